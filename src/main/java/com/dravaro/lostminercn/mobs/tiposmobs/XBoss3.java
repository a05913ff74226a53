/*
 * Configures an aggressive, non-fleeing, long-jumping mob with speed 3, red death smoke and
 * attack_time 0.2.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XBoss3 extends BaseMob {

    public int tipo = 53;

    public XBoss3() {

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = false;
        this.fujao_on_low_energy = false;
        maxSpeed_walk = 3;
        maxSpeed_run = 3;
        agressivo = true;
        tem_pulo_longo = true;

        attack_time = 0.2f;
        // Equal to BaseMob's default, so this only restates it; it is half of XBoss1's 15.2.
        distataque = 7.6f;

    }

}
