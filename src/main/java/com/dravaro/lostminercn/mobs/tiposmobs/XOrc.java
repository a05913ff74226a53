/*
 * Configures an aggressive, long-jumping mob with fujao set, red death smoke, walk 4, run 16,
 * attack_time 0.8 and distataque 60.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XOrc extends BaseMob {

    public int tipo = 57;

    public XOrc() {

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = true;
        // Of the two flee flags, only fujao is on here, the reverse of the lizard types.
        this.fujao_on_low_energy = false;
        maxSpeed_walk = 4;
        maxSpeed_run = 16;
        agressivo = true;
        tem_pulo_longo = true;

        attack_time = 0.8f;
        distataque = 60;

    }

}
