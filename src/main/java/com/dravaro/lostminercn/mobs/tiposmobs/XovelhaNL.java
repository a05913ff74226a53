/*
 * Configures a BaseMob subclass for type 79 with field values matching type 1, only the MobsValues
 * lookup differing.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XovelhaNL extends BaseMob {

    public int tipo = 79;

    public XovelhaNL() {
        MAX_coracoes = MobsValues.getMaxCoracoes(79);
        // Reads tipo, set to 79 by its initializer before this body runs.
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = true;
        fujao_on_low_energy = true;
        maxSpeed_walk = 3;
        maxSpeed_run = 10;
        agressivo = false;
        tem_pulo_longo = false;
    }

}
