/*
 * Sets up a BaseMob subclass for type 91 by assigning inherited fields in its constructor.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xfrog extends BaseMob {

    public int tipo = 91;

    public Xfrog() {
        MAX_coracoes = MobsValues.getMaxCoracoes(91);
        // The field initializer has already set tipo to 91, so coracoes starts equal to
        // MAX_coracoes.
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
