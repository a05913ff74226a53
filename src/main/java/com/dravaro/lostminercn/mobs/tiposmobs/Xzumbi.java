/*
 * Configures a BaseMob subclass for type 5 with agressivo on, attack_time 0.3f, walk cap 5 and run
 * cap 10.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xzumbi extends BaseMob {

    public int tipo = 5;

    public Xzumbi() {
        // The literal 5 must equal tipo so both lookups use the same key.
        MAX_coracoes = MobsValues.getMaxCoracoes(5);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = false;
        fujao_on_low_energy = false;
        maxSpeed_walk = 5;
        maxSpeed_run = 10;
        agressivo = true;
        tem_pulo_longo = false;
        attack_time = 0.3f;

    }


}
