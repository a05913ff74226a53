/*
 * Configures a BaseMob subclass for type 4 with the same speeds as type 56, walk 4 and run 12.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xporco extends BaseMob {

    public int tipo = 4;

    public Xporco() {
        MAX_coracoes = MobsValues.getMaxCoracoes(4);
        // tipo already holds 4, so coracoes starts at MAX_coracoes.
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
