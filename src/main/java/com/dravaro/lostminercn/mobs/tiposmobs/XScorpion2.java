/*
 * Gives a BaseMob subclass its fixed stats, with MAX_coracoes and coracoes looked up in MobsValues
 * under number 82.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XScorpion2 extends BaseMob {
	public XScorpion2() {
		this.MAX_coracoes = MobsValues.getMaxCoracoes(82);
		// tipo already holds 82 here, because field initializers run before the constructor body.
		coracoes = MobsValues.getMaxCoracoes(tipo);
		this.cor_sangue = FumacaEffect.BLACK;
		

		this.fujao = false;
		this.fujao_on_low_energy = false;

		this.maxSpeed_walk = 5f;
		this.maxSpeed_run = 7f;

		this.agressivo = true;
		this.tem_pulo_longo = false;
		this.attack_time = 0.35f;
		// 5 × 1.52 makes distataque 7.6.
		this.distataque = 5f * 1.52f;
	}


	public int tipo = 82;

}
