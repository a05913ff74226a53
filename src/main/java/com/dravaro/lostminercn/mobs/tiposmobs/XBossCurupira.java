/*
 * Configures an aggressive, non-fleeing, long-jumping mob with black death smoke, walk and run
 * both 32, attack_time 0.3 and distataque 100.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XBossCurupira extends BaseMob {

    public int tipo = 85;

    public XBossCurupira() {

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.BLACK;
        fujao = false;
        this.fujao_on_low_energy = false;
        maxSpeed_walk = 32;
        maxSpeed_run = 32;
        agressivo = true;
        tem_pulo_longo = true;

        attack_time = 0.3f;
        // Over thirteen times the 7.6 default, as on types 75 and 83.
        distataque = 100;

    }

}
