/*
 * Configures a BaseMob subclass for type 41 with agressivo and tem_pulo_longo off, walk cap 2 and
 * run cap 10.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XporcoBebe extends BaseMob {

    public int tipo = 41;

    public XporcoBebe() {
        // Keep the literal 41 equal to tipo so the two lookups agree.
        MAX_coracoes = MobsValues.getMaxCoracoes(41);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = true;
        fujao_on_low_energy = true;
        maxSpeed_walk = 2;
        maxSpeed_run = 10;
        agressivo = false;
        tem_pulo_longo = false;
    }

}
