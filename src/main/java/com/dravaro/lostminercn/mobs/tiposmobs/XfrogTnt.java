/*
 * Configures a BaseMob subclass for type 94 through its constructor, with fujao and
 * fujao_on_low_energy both on and agressivo off.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XfrogTnt extends BaseMob {

    public int tipo = 94;

    public XfrogTnt() {
        MAX_coracoes = MobsValues.getMaxCoracoes(94);
        // tipo is already 94 here because field initializers run before the constructor body.
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = true;
        fujao_on_low_energy = true;
        maxSpeed_walk = 10f;
        maxSpeed_run = 16f;
        agressivo = false;
        tem_pulo_longo = true;
        view = 4;
        longedecasa = 2;
        tempo_fuga = 1;

    }

}
