/*
 * Configures a BaseMob subclass for type 11, a slower form of the type 1 settings with walk 2 and
 * run 8.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XovelhaBebe extends BaseMob {

    public int tipo = 11;

    public XovelhaBebe() {
        // The literal 11 must track tipo for coracoes to start at MAX_coracoes.
        MAX_coracoes = MobsValues.getMaxCoracoes(11);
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
