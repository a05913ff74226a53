/*
 * Gives a non-aggressive BaseMob subclass its fixed stats, with MAX_coracoes and coracoes looked
 * up in MobsValues under number 31.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XfrangoBebe extends BaseMob{
	public XfrangoBebe() {
		this.MAX_coracoes = MobsValues.getMaxCoracoes(31);
		// tipo already holds 31 here, since field initializers run first.
		coracoes = MobsValues.getMaxCoracoes(tipo);
		this.cor_sangue = FumacaEffect.RED;
		

		this.fujao = true;
		this.fujao_on_low_energy = true;

		this.maxSpeed_walk = 2;
		this.maxSpeed_run = 14;

		this.agressivo = false;
		this.tem_pulo_longo = false;
		// view, longedecasa and tempo_fuga take the same values as in Xfrango.
		this.view = 4;
		this.longedecasa = 2;
		this.tempo_fuga = 6;
	}


	public int tipo = 31;

}
