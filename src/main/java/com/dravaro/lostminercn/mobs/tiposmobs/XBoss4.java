/*
 * Configures an aggressive, non-fleeing, long-jumping mob with black death smoke, attack_time 0.2,
 * distataque 7.6, and walk and run both 12.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XBoss4 extends BaseMob {

    public int tipo = 54;

    public XBoss4() {

        // MAX_coracoes is the value resetBaseMob later copies back into coracoes.
        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.BLACK;
        fujao = false;
        this.fujao_on_low_energy = false;
        maxSpeed_walk = 12;
        maxSpeed_run = 12;
        agressivo = true;
        tem_pulo_longo = true;

        attack_time = 0.2f;
        distataque = 7.6f;

    }

}
