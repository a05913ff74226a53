/*
 * Configures a BaseMob subclass for type 14 with agressivo on and attack_time and distataque set.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xgoblin extends BaseMob {

    /**
     * Hides the tipo inherited from BaseMob; uses of tipo inside this class resolve to this field.
     */
    public int tipo = 14;

    public Xgoblin() {
        MAX_coracoes = MobsValues.getMaxCoracoes(14);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.BLACK;
        fujao = false;
        fujao_on_low_energy = true;
        maxSpeed_walk = 7;
        maxSpeed_run = 14;
        agressivo = true;
        tem_pulo_longo = true;
        attack_time = 0.3f;
        distataque = 15.2f;
    }

}
