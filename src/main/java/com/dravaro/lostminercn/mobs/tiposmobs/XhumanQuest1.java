/*
 * Configures a BaseMob subclass whose type number comes from the constructor argument.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XhumanQuest1 extends BaseMob {

    public XhumanQuest1(int tip) {

        // Must come before the two lookups, which read tipo; it writes the inherited field because
        // this class declares no tipo of its own.
        tipo = tip;

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = false;
        fujao_on_low_energy = true;
        maxSpeed_walk = 2;
        maxSpeed_run = 10;
        agressivo = false;
        tem_pulo_longo = false;
        view = 2;
        longedecasa = 1;
        tempo_fuga = 6;
    }

}
