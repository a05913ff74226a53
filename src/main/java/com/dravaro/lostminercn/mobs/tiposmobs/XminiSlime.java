/*
 * Configures a BaseMob subclass for type 13 with agressivo on and fujao and fujao_on_low_energy
 * both off.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XminiSlime extends BaseMob {

    public int tipo = 13;

    public XminiSlime() {
        MAX_coracoes = MobsValues.getMaxCoracoes(13);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.BLACK;
        fujao = false;
        fujao_on_low_energy = false;
        // The equal caps of 3f leave the run cap no higher than the walk cap.
        maxSpeed_walk = 3f;
        maxSpeed_run = 3f;
        agressivo = true;
        tem_pulo_longo = true;
        attack_time = 0.2f;
        distataque = 15.2f;
    }

}
