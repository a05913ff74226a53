/*
 * Configures a BaseMob subclass for type 18 with agressivo on and an attack_time of 0.15f, the
 * shortest among these mob classes.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XminiSlime2 extends BaseMob {

    public int tipo = 18;

    public XminiSlime2() {
        MAX_coracoes = MobsValues.getMaxCoracoes(18);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.BLACK;
        fujao = false;
        fujao_on_low_energy = false;
        // Equal caps of 4f mean the run cap adds nothing over the walk cap.
        maxSpeed_walk = 4f;
        maxSpeed_run = 4f;
        agressivo = true;
        tem_pulo_longo = true;
        attack_time = 0.15f;
        distataque = 15.2f;
    }

}
