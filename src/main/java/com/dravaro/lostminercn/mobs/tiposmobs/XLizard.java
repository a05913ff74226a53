/*
 * Configures an aggressive mob with only fujao_on_low_energy set, red death smoke, walk 3, run 10,
 * attack_time 1.5 and distataque 15.2.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XLizard extends BaseMob {

    public int tipo = 58;

    public XLizard() {

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = false;
        this.fujao_on_low_energy = true;
        maxSpeed_walk = 3;
        maxSpeed_run = 10;
        agressivo = true;
        tem_pulo_longo = false;

        attack_time = 1.5f;
        distataque = 15.2f;
        // Set directly, because view stays at 8 and its half, 4, was the base value.
        longedecasa = 3;
    }

}
