/*
 * Configures an aggressive, non-fleeing mob without long jump, with black death smoke, walk and
 * run both 2, attack_time 0.8 and distataque 80.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XMage2 extends BaseMob {

    public int tipo = 73;

    public XMage2() {

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.BLACK;
        fujao = false;
        this.fujao_on_low_energy = false;
        maxSpeed_walk = 2;
        maxSpeed_run = 2;
        agressivo = true;
        tem_pulo_longo = false;

        attack_time = 0.8f;
        // The largest of the three XMage types, against 20 and 60.
        distataque = 80;

    }

}
