/*
 * Configures a BaseMob subclass for type 69 with agressivo and tem_pulo_longo off, walk cap 3 and
 * run cap 10.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xlizardmount extends BaseMob {

    public int tipo = 69;

    public Xlizardmount() {
        MAX_coracoes = MobsValues.getMaxCoracoes(69);
        // Reads tipo, already 69 from its initializer.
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
