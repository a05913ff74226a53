/*
 * Gives a BaseMob subclass its fixed stats, with MAX_coracoes and coracoes looked up in MobsValues
 * under number 67.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xesqueleto4 extends BaseMob{
	public Xesqueleto4() {
		this.MAX_coracoes = MobsValues.getMaxCoracoes(67);
		// tipo is 67 by now, so both lookups agree.
		coracoes = MobsValues.getMaxCoracoes(tipo);
		this.cor_sangue = FumacaEffect.BLACK;
		

		this.fujao = false;
		this.fujao_on_low_energy = false;

		this.maxSpeed_walk = 10;
		this.maxSpeed_run = 14;

		this.agressivo = true;
		this.tem_pulo_longo = true;
		this.attack_time = 0.2f;
		// 5 × 1.52 makes distataque 7.6.
		this.distataque = 5f * 1.52f;
	};


	public int tipo = 67;

}
