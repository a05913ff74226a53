/*
 * Takes every setting from Xfrango's constructor, which still looks up MobsValues with 3.
 */
package com.dravaro.lostminercn.mobs.tiposmobs;

public class Xfrango3 extends Xfrango {

	public int tipo = 33;

}
