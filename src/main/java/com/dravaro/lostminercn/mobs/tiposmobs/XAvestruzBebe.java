/*
 * Configures a non-aggressive mob with both flee flags on, red death smoke, walk 2, run 14 and a
 * tempo_fuga of 6 seconds instead of the default 10.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XAvestruzBebe extends BaseMob {

    public int tipo = 55;

    public XAvestruzBebe() {

        MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = true;
        this.fujao_on_low_energy = true;
        maxSpeed_walk = 2;
        maxSpeed_run = 14;
        agressivo = false;
        tem_pulo_longo = false;

        view = 4;
        // Set by hand because BaseMob already computed longedecasa as view / 2 = 4 before this
        // body ran; changing view does not recompute it.
        longedecasa = 2;
        tempo_fuga = 6f;

    }

}
