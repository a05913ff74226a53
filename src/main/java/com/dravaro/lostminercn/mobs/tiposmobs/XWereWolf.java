/*
 * Gives a BaseMob subclass its fixed stats, with MAX_coracoes and coracoes looked up in MobsValues
 * under number 52.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XWereWolf extends BaseMob {
	public XWereWolf() {
		this.MAX_coracoes = MobsValues.getMaxCoracoes(52);
		// tipo already holds 52, so both lookups use one number.
		coracoes = MobsValues.getMaxCoracoes(tipo);
		this.cor_sangue = FumacaEffect.RED;
		

		this.fujao = false;
		this.fujao_on_low_energy = false;

		this.maxSpeed_walk = 16;
		this.maxSpeed_run = 40;

		this.agressivo = true;
		this.tem_pulo_longo = true;
		this.attack_time = 0.2f;
		// 10 × 1.52 gives 15.2.
		this.distataque = 10f * 1.52f;
	}


	public int tipo = 52;

}
