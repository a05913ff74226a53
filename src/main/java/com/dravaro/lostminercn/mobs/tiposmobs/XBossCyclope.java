/*
 * Configures an aggressive, non-fleeing mob without long jump, with red death smoke, walk 3, run
 * 10, attack_time 0.6 and distataque 11.4.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XBossCyclope extends BaseMob {

    public int tipo = 90;

    public XBossCyclope() {

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = false;
        this.fujao_on_low_energy = false;
        maxSpeed_walk = 3;
        maxSpeed_run = 10;
        agressivo = true;
        tem_pulo_longo = false;

        attack_time = 0.6f;
        // 11.4 is 1.5 × 7.6, between the default and the 15.2 used by type 46.
        distataque = 11.4f;

    }

}
