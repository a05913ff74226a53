/*
 * Configures a BaseMob subclass for type 2 with agressivo off, walk cap 2 and run cap 8.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xvaca extends BaseMob {

    public int tipo = 2;

    public Xvaca() {
        MAX_coracoes = MobsValues.getMaxCoracoes(2);
        // Reads tipo, which its initializer set to 2.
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
