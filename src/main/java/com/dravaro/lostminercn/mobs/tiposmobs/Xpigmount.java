/*
 * Configures a BaseMob subclass for type 56, also setting idAcao to 0.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xpigmount extends BaseMob {

    public int tipo = 56;

    public Xpigmount() {
        idAcao = 0;
        // tipo is 56 here because field initializers run before the constructor body, so both
        // lookups use 56.
        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = true;
        fujao_on_low_energy = true;
        maxSpeed_walk = 4;
        maxSpeed_run = 12;
        agressivo = false;
        tem_pulo_longo = false;
    }

}
