/*
 * Configures an aggressive, non-fleeing, long-jumping mob with red death smoke, walk 4, run 14,
 * attack_time 0.9 and distataque 50.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XOrc3 extends BaseMob {

    public int tipo = 81;

    public XOrc3() {

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        // The only XOrc type with fujao off.
        fujao = false;
        this.fujao_on_low_energy = false;
        maxSpeed_walk = 4;
        maxSpeed_run = 14;
        agressivo = true;
        tem_pulo_longo = true;

        attack_time = 0.9f;
        distataque = 50;

    }

}
