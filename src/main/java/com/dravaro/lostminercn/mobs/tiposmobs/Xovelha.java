/*
 * Configures a BaseMob subclass for type 1 with fujao and fujao_on_low_energy on and agressivo
 * off.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xovelha extends BaseMob {

    public int tipo = 1;

    public Xovelha() {
        MAX_coracoes = MobsValues.getMaxCoracoes(1);
        // tipo already holds 1 here, matching the literal above.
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
