/*
 * Configures a non-aggressive, fleeing, long-jumping mob with walk 10, run 40 and a tempo_fuga of
 * 2.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XSaci extends BaseMob {

    public int tipo = 47;

    public XSaci() {

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        // Starts at 1 heart rather than the table maximum, so any positive provoca_dano kills it;
        // resetBaseMob later raises it to MAX_coracoes.
        coracoes = 1;
        cor_sangue = FumacaEffect.RED;
        fujao = true;
        this.fujao_on_low_energy = true;
        maxSpeed_walk = 10;
        maxSpeed_run = 40;
        agressivo = false;
        tem_pulo_longo = true;

        attack_time = 0.2f;
        distataque = 15.2f;
        tempo_fuga = 2;

    }

}
