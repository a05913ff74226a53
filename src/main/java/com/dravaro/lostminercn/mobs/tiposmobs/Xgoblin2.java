/*
 * Configures a BaseMob subclass for type 78, matching type 14 in its attack fields but faster
 * (walk 14, run 18) and with fujao_on_low_energy off.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xgoblin2 extends BaseMob {

    public int tipo = 78;

    public Xgoblin2() {
        // The literal 78 must match tipo on the next line.
        MAX_coracoes = MobsValues.getMaxCoracoes(78);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.BLACK;
        fujao = false;
        fujao_on_low_energy = false;
        maxSpeed_walk = 14;
        maxSpeed_run = 18;
        agressivo = true;
        tem_pulo_longo = true;
        attack_time = 0.3f;
        distataque = 15.2f;
    }
}
