/*
 * Gives a non-aggressive BaseMob subclass its fixed stats, with MAX_coracoes and coracoes looked
 * up in MobsValues under number 43.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xavestruzmount extends BaseMob{
	public Xavestruzmount() {
		this.MAX_coracoes = MobsValues.getMaxCoracoes(43);
		coracoes = MobsValues.getMaxCoracoes(tipo);
		this.cor_sangue = FumacaEffect.RED;
		

		this.fujao = true;
		this.fujao_on_low_energy = true;

		this.maxSpeed_walk = 4;
		this.maxSpeed_run = 28;

		// attack_time and distataque are never assigned here, so whatever BaseMob holds for them
		// stays.
		this.agressivo = false;
		this.tem_pulo_longo = false;
	};


	public int tipo = 43;

}
