/*
 * Configures a BaseMob subclass for type 64 with agressivo on, attack_time 0.2f, walk cap 6 and
 * run cap 12.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xzumbi3 extends BaseMob {

    public int tipo = 64;

    public Xzumbi3() {
        // Keep the literal 64 equal to tipo so both lookups use one key.
        MAX_coracoes = MobsValues.getMaxCoracoes(64);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = false;
        fujao_on_low_energy = false;
        maxSpeed_walk = 6;
        maxSpeed_run = 12;
        agressivo = true;
        tem_pulo_longo = false;
        attack_time = 0.2f;
    }

}
