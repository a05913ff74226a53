/*
 * Configures a BaseMob subclass for type 15 with agressivo on, attack_time 0.2f and distataque
 * 15.2f.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xspider extends BaseMob {

    public int tipo = 15;

    public Xspider() {
        MAX_coracoes = MobsValues.getMaxCoracoes(15);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.BLACK;
        fujao = false;
        fujao_on_low_energy = false;
        // Equal caps of 4 mean the run cap is no higher than the walk cap.
        maxSpeed_walk = 4;
        maxSpeed_run = 4;
        agressivo = true;
        tem_pulo_longo = true;
        attack_time = 0.2f;
        distataque = 15.2f;
    }

}
