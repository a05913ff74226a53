/*
 * Gives a non-aggressive BaseMob subclass its fixed stats, with MAX_coracoes and coracoes looked
 * up in MobsValues under number 44.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xcoelho extends BaseMob{
	public Xcoelho() {
		this.MAX_coracoes = MobsValues.getMaxCoracoes(44);
		coracoes = MobsValues.getMaxCoracoes(tipo);
		this.cor_sangue = FumacaEffect.RED;
		

		this.fujao = true;
		this.fujao_on_low_energy = true;

		this.maxSpeed_walk = 2;
		this.maxSpeed_run = 10;

		// attack_time and distataque are left unset, so they keep their BaseMob values.
		this.agressivo = false;
		this.tem_pulo_longo = true;
	};


	public int tipo = 44;

}
