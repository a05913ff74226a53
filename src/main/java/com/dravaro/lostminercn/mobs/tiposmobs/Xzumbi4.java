/*
 * Configures a BaseMob subclass for type 65 with agressivo on, attack_time 0.2f, walk cap 8 and
 * run cap 15.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xzumbi4 extends BaseMob {

    /**
     * Hides the inherited tipo; the constructor's reads of tipo resolve to this 65.
     */
    public int tipo = 65;

    public Xzumbi4() {
        MAX_coracoes = MobsValues.getMaxCoracoes(65);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = false;
        fujao_on_low_energy = false;
        maxSpeed_walk = 8;
        maxSpeed_run = 15;
        agressivo = true;
        tem_pulo_longo = false;
        attack_time = 0.2f;
    }

}
