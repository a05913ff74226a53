/*
 * Gives a BaseMob subclass its fixed stats, with MAX_coracoes and coracoes looked up in MobsValues
 * under number 66.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xesqueleto3 extends BaseMob{
	public Xesqueleto3() {
		this.MAX_coracoes = MobsValues.getMaxCoracoes(66);
		// tipo already holds 66 here, as field initializers run first.
		coracoes = MobsValues.getMaxCoracoes(tipo);
		this.cor_sangue = FumacaEffect.BLACK;
		

		this.fujao = false;
		this.fujao_on_low_energy = false;

		this.maxSpeed_walk = 8;
		this.maxSpeed_run = 14;

		this.agressivo = true;
		this.tem_pulo_longo = true;
		this.attack_time = 0.2f;
		// 6 × 1.52 gives 9.12.
		this.distataque = 6f * 1.52f;
	};


	public int tipo = 66;

}
