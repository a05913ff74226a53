/*
 * Configures a non-aggressive, non-fleeing, long-jumping mob with red death smoke, walk 2 and run
 * 36.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XPetcoelho extends BaseMob {

    public int tipo = 86;

    /**
     * attack_time, distataque, view and tempo_fuga keep the BaseMob defaults of 0.5, 7.6, 8 and
     * 10.
     */
    public XPetcoelho() {

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = false;
        this.fujao_on_low_energy = false;
        maxSpeed_walk = 2f;
        maxSpeed_run = 36;
        agressivo = false;
        tem_pulo_longo = true;

    }

}
