/*
 * Configures a non-aggressive mob with both flee flags on, walk and run both 2, and view 2, the
 * smallest view among these types.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XBird extends BaseMob {

    public int tipo = -11;

    public XBird() {

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = true;
        this.fujao_on_low_energy = true;
        maxSpeed_walk = 2;
        maxSpeed_run = 2;
        agressivo = false;
        tem_pulo_longo = false;

        view = 2;
        // Kept at view / 2 by hand, since the base initializer had already fixed longedecasa at 4.
        longedecasa = 1;

    }

}
