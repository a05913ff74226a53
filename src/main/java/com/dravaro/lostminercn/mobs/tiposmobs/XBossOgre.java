/*
 * Configures an aggressive, non-fleeing mob without long jump, with red death smoke, walk 6, run
 * 12, attack_time 0.8 and distataque 9.12.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XBossOgre extends BaseMob {

    public int tipo = 60;

    public XBossOgre() {

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = false;
        this.fujao_on_low_energy = false;
        maxSpeed_walk = 6;
        maxSpeed_run = 12;
        agressivo = true;
        // One of three boss types, with Cyclope and Ogre2, that have no long jump.
        tem_pulo_longo = false;

        attack_time = 0.8f;
        distataque = 9.12f;

    }

}
