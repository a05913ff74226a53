/*
 * Configures an aggressive, non-fleeing mob without long jump, with black death smoke, walk 3, run
 * 5, attack_time 0.4 and distataque 7.6.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XScorpion extends BaseMob {

    public int tipo = 61;

    public XScorpion() {

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        // Both heart fields come from the same table lookup keyed by 61, so the mob starts full.
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.BLACK;
        fujao = false;
        this.fujao_on_low_energy = false;
        maxSpeed_walk = 3;
        maxSpeed_run = 5;
        agressivo = true;
        tem_pulo_longo = false;

        attack_time = 0.4f;
        distataque = 7.6f;

    }

}
