/*
 * Gives an aggressive BaseMob subclass its fixed stats, with MAX_coracoes and coracoes looked up
 * in MobsValues under number 7.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xdemon extends BaseMob {
	public Xdemon() {
		this.MAX_coracoes = MobsValues.getMaxCoracoes(7);
		coracoes = MobsValues.getMaxCoracoes(tipo);
		this.cor_sangue = FumacaEffect.RED;
		

		this.fujao = false;
		this.fujao_on_low_energy = false;

		this.maxSpeed_walk = 6;
		this.maxSpeed_run = 12;

		// attack_time and distataque are not set, so they keep their BaseMob values.
		this.agressivo = true;
		this.tem_pulo_longo = true;
	};


	public int tipo = 7;

}
