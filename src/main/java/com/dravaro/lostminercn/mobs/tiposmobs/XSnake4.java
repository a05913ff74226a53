/*
 * Gives a BaseMob subclass its fixed stats, with MAX_coracoes and coracoes looked up in MobsValues
 * under number 93.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.objs.FumacaEffect;

public class XSnake4 extends BaseMob{
	public XSnake4() {
		this.MAX_coracoes = MobsValues.getMaxCoracoes(93);
		// tipo is 93 by now, as field initializers run before this body.
		coracoes = MobsValues.getMaxCoracoes(tipo);
		this.cor_sangue = FumacaEffect.RED;
		

		this.fujao = false;
		this.fujao_on_low_energy = false;

		this.maxSpeed_walk = 3;
		this.maxSpeed_run = 5;

		this.agressivo = true;
		this.tem_pulo_longo = true;
		this.attack_time = 0.2f;
		// 5 × 1.52 gives 7.6.
		this.distataque = 5f * 1.52f;
	}


	public int tipo = 93;

}
