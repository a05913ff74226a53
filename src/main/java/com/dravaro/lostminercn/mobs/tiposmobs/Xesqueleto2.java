/*
 * Gives a BaseMob subclass its fixed stats, with MAX_coracoes and coracoes looked up in MobsValues
 * under number 9.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xesqueleto2 extends BaseMob {
	public Xesqueleto2() {
		this.MAX_coracoes = MobsValues.getMaxCoracoes(9);
		// tipo is already 9, so both lookups use one number.
		coracoes = MobsValues.getMaxCoracoes(tipo);
		this.cor_sangue = FumacaEffect.BLACK;
		

		this.fujao = false;
		this.fujao_on_low_energy = false;

		this.maxSpeed_walk = 9;
		this.maxSpeed_run = 14;

		this.agressivo = true;
		this.tem_pulo_longo = true;
		this.attack_time = 0.2f;
		// 6 × 1.52 makes distataque 9.12.
		this.distataque = 6f * 1.52f;
	};


	public int tipo = 9;

}
