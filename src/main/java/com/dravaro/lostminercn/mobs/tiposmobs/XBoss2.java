/*
 * Matches XBoss1 except for black death smoke and attack_time 0.2: aggressive, non-fleeing, long
 * jump, speed 3, distataque 15.2.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XBoss2 extends BaseMob {

    public int tipo = 51;

    public XBoss2() {

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        // provoca_dano passes this colour to FumacaEffect once hearts reach zero or below.
        cor_sangue = FumacaEffect.BLACK;
        fujao = false;
        this.fujao_on_low_energy = false;
        maxSpeed_walk = 3;
        maxSpeed_run = 3;
        agressivo = true;
        tem_pulo_longo = true;

        attack_time = 0.2f;
        distataque = 15.2f;

    }

}
