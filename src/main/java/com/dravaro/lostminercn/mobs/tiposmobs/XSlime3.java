/*
 * Gives a BaseMob subclass its fixed stats, with MAX_coracoes and coracoes looked up in MobsValues
 * under number 71.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XSlime3 extends BaseMob{
	public XSlime3() {
		this.MAX_coracoes = MobsValues.getMaxCoracoes(71);
		// tipo already holds 71, so both lookups use the same number.
		coracoes = MobsValues.getMaxCoracoes(tipo);
		this.cor_sangue = FumacaEffect.BLACK;
		

		this.fujao = false;
		this.fujao_on_low_energy = false;

		this.maxSpeed_walk = 3;
		this.maxSpeed_run = 3;

		this.agressivo = true;
		this.tem_pulo_longo = true;
		this.attack_time = 0.25f;
		// 10 × 1.52 gives 15.2.
		this.distataque = 10f * 1.52f;
	};


	public int tipo = 71;

}
