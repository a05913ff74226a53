/*
 * Gives a BaseMob subclass its fixed stats, with MAX_coracoes and coracoes looked up in MobsValues
 * under number 80.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xbeast extends BaseMob{
	public Xbeast() {
		this.MAX_coracoes = MobsValues.getMaxCoracoes(80);
		// tipo already holds 80, so both lookups agree.
		coracoes = MobsValues.getMaxCoracoes(tipo);
		this.cor_sangue = FumacaEffect.BLACK;
		

		this.fujao = false;
		this.fujao_on_low_energy = false;

		this.maxSpeed_walk = 16;
		this.maxSpeed_run = 16;

		this.agressivo = true;
		this.tem_pulo_longo = true;
		this.attack_time = 0.2f;
		// 11 × 1.52 makes distataque 16.72.
		this.distataque = 11f * 1.52f;
	};


	public int tipo = 80;

}
