/*
 * Gives a non-aggressive BaseMob subclass its fixed stats, with MAX_coracoes and coracoes looked
 * up in MobsValues under number 42.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xavestruz extends BaseMob{
	public Xavestruz() {
		this.MAX_coracoes = MobsValues.getMaxCoracoes(42);
		// tipo is already 42 here, since field initializers run first.
		coracoes = MobsValues.getMaxCoracoes(tipo);
		this.cor_sangue = FumacaEffect.RED;
		

		this.fujao = false;
		this.fujao_on_low_energy = true;

		this.maxSpeed_walk = 4;
		this.maxSpeed_run = 20;

		this.agressivo = false;
		this.tem_pulo_longo = true;
		this.attack_time = 0.2f;
		// 10 × 1.52 gives 15.2.
		this.distataque = 10f * 1.52f;
	};


	public int tipo = 42;

}
