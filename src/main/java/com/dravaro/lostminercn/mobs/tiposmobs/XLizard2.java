/*
 * Configures an aggressive mob with only fujao_on_low_energy among the flee flags, red death
 * smoke, walk 4, run 8, attack_time 1 and distataque 15.2.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XLizard2 extends BaseMob {

    public int tipo = 59;

    public XLizard2() {

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = false;
        this.fujao_on_low_energy = true;
        maxSpeed_walk = 4;
        maxSpeed_run = 8;
        agressivo = true;
        tem_pulo_longo = false;

        attack_time = 1f;
        distataque = 15.2f;
        // Narrower than the base value of 4, as on type 58.
        longedecasa = 3;

    }

}
