/*
 * Configures an aggressive, non-fleeing mob without long jump, with black death smoke, walk and
 * run both 2, attack_time 0.2 and the default distataque of 7.6.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XMummy extends BaseMob {

    public int tipo = 62;

    public XMummy() {

        // Read from MobsValues for type 62 so that resetBaseMob can restore it.
        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.BLACK;
        fujao = false;
        this.fujao_on_low_energy = false;
        maxSpeed_walk = 2;
        maxSpeed_run = 2;
        agressivo = true;
        tem_pulo_longo = false;

        attack_time = 0.2f;
        distataque = 7.6f;

    }

}
