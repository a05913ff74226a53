/*
 * Configures a BaseMob subclass for type 22, with field values identical to types 2 and 21 apart
 * from the lookup.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XvacaL extends BaseMob {

    public int tipo = 22;

    public XvacaL() {
        MAX_coracoes = MobsValues.getMaxCoracoes(22);
        // Uses tipo, already 22, so coracoes starts equal to MAX_coracoes.
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = true;
        fujao_on_low_energy = true;
        maxSpeed_walk = 2;
        maxSpeed_run = 8;
        agressivo = false;
        tem_pulo_longo = false;
    }

}
