/*
 * Configures an aggressive, non-fleeing, long-jumping mob with red death smoke, walk 5, run 11,
 * attack_time 0.8 and distataque 9.12.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XBossMinotaur extends BaseMob {

    public int tipo = 76;

    public XBossMinotaur() {

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = false;
        this.fujao_on_low_energy = false;
        maxSpeed_walk = 5;
        maxSpeed_run = 11;
        agressivo = true;
        tem_pulo_longo = true;

        attack_time = 0.8f;
        // 9.12 is 1.2 × the 7.6 default, the same value type 60 uses.
        distataque = 9.12f;

    }

}
