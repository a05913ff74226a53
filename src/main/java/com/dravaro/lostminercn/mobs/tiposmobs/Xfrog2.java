/*
 * Configures a BaseMob subclass for type 95 through its constructor.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xfrog2 extends BaseMob {

    public int tipo = 95;

    public Xfrog2() {
        // Passes the literal 95 while the next line passes tipo; both must stay equal to keep
        // coracoes at the maximum.
        MAX_coracoes = MobsValues.getMaxCoracoes(95);
        coracoes = MobsValues.getMaxCoracoes(tipo);
        cor_sangue = FumacaEffect.RED;
        fujao = true;
        fujao_on_low_energy = true;
        maxSpeed_walk = 10f;
        maxSpeed_run = 16f;
        agressivo = false;
        tem_pulo_longo = true;
        view = 4;
        longedecasa = 2;
        tempo_fuga = 1;
    }

}
