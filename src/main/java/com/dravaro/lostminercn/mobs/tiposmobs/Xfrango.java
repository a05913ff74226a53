/*
 * Gives a non-aggressive BaseMob subclass its fixed stats, with MAX_coracoes and coracoes looked
 * up in MobsValues under number 3.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class Xfrango extends BaseMob{
	public Xfrango() {
		this.MAX_coracoes = MobsValues.getMaxCoracoes(3);
		// Xfrango2 and Xfrango3 run this constructor too, and it reads this class's tipo, so they
		// also get the lookups for 3.
		coracoes = MobsValues.getMaxCoracoes(tipo);
		this.cor_sangue = FumacaEffect.RED;
		

		this.fujao = true;
		this.fujao_on_low_energy = true;

		this.maxSpeed_walk = 4;
		this.maxSpeed_run = 20;

		this.agressivo = false;
		this.tem_pulo_longo = true;
		this.view = 4;
		this.longedecasa = 2;
		this.tempo_fuga = 6;
	}


	public int tipo = 3;

}
