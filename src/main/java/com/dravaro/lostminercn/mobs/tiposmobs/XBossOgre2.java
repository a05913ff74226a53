/*
 * Configures an aggressive, non-fleeing mob without long jump, with red death smoke, walk 4, run
 * 10, attack_time 1 and distataque 9.88.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XBossOgre2 extends BaseMob {

    public int tipo = 84;

    public XBossOgre2() {

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = false;
        this.fujao_on_low_energy = false;
        maxSpeed_walk = 4;
        maxSpeed_run = 10;
        agressivo = true;
        tem_pulo_longo = false;

        // The largest attack_time among the boss types, twice the 0.5 default.
        attack_time = 1f;
        distataque = 9.879999f;

    }

}
