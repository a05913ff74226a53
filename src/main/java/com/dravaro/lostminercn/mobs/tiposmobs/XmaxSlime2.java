/*
 * Configures a BaseMob subclass for type 16 with agressivo on, attack_time 0.2f and distataque
 * 15.2f.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XmaxSlime2 extends BaseMob {

    public int tipo = 16;

    public XmaxSlime2() {
        MAX_coracoes = MobsValues.getMaxCoracoes(16);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.BLACK;
        fujao = false;
        fujao_on_low_energy = false;
        // Walk and run caps are both 3f, so the run cap is no higher than the walk cap.
        maxSpeed_walk = 3f;
        maxSpeed_run = 3f;
        agressivo = true;
        tem_pulo_longo = true;
        attack_time = 0.2f;
        distataque = 15.2f;
    }
}
