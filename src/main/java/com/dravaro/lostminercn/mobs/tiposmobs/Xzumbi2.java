/*
 * Configures a BaseMob subclass for type 10 with agressivo on, attack_time 0.2f, walk cap 7 and
 * run cap 14.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xzumbi2 extends BaseMob {

    public int tipo = 10;

    public Xzumbi2() {
        MAX_coracoes = MobsValues.getMaxCoracoes(10);
        // tipo is already 10 here from its field initializer.
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = false;
        fujao_on_low_energy = false;
        maxSpeed_walk = 7;
        maxSpeed_run = 14;
        agressivo = true;
        tem_pulo_longo = false;
        attack_time = 0.2f;
    }

}
