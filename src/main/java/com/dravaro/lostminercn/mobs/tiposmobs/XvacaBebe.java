/*
 * Configures a BaseMob subclass for type 21 with the same field values as type 2; only the
 * MobsValues lookup differs.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XvacaBebe extends BaseMob {

    public int tipo = 21;

    public XvacaBebe() {
        // The literal 21 must match tipo on the next line.
        MAX_coracoes = MobsValues.getMaxCoracoes(21);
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
