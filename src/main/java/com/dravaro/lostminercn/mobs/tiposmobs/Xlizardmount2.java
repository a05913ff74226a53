/*
 * Configures a BaseMob subclass for type 92 with agressivo off and a run cap of 8, twice its walk
 * cap of 4.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xlizardmount2 extends BaseMob {

    public int tipo = 92;

    public Xlizardmount2() {
        // Keep this literal equal to tipo so both lookups use the same key.
        MAX_coracoes = MobsValues.getMaxCoracoes(92);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = true;
        fujao_on_low_energy = true;
        maxSpeed_walk = 4;
        maxSpeed_run = 8;
        agressivo = false;
        tem_pulo_longo = false;
    }

}
