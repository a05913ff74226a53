/*
 * Sets up XP, hunger and a held steak, then lifts the player so that he falls. After that it
 * respawns him from the death menu and checks his position, bars, items and XP.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dravaro.lostminercn.game.ManageEnergia;
import com.dravaro.lostminercn.game.ManejaXP;
import com.dravaro.lostminercn.game.ObjetoPlayer;
import org.junit.Test;

public class DeathTest extends SurvivalHost {

	private static final int STEAK = 15;

	/**
	 * A fall from high up kills the player; the death menu's respawn button brings him back at
	 * his spawn point with full life and hunger, without what he held and with less XP.
	 */
	@Test
	public void fallKillsAndMenuRespawns() throws Exception {
		newWorld();
		ObjetoPlayer player = renderer().player;
		ManageEnergia energia = renderer().energia;
		int[] spawn = renderer().last_pos.clone();
		// All of the setup runs in one paused block, before the fall begins.
		paused(() -> {
			ManejaXP.init(40);
			energia.fome_atual = 10;
			renderer().gui1.setItem(1, false, STEAK, false, 5, -1, null);
			// The player moves 250 units up in world y, high enough for the fall to kill.
			player.setPos(player.posJPCT.x, player.posJPCT.y - 250);
		});
		waitFor("the fall to kill", 300, () -> player.morreu);
		Object menu = renderer().menusdead;
		waitFor("the death menu", 200, () -> renderer().menu_showing && get(menu, "botao2_b") != null);

		tapButton(get(menu, "botao2_b"));
		waitFor("the respawn", 300, () -> !player.morreu && !renderer().menu_showing && player.no_chao);
		assertArrayEquals(spawn, renderer().last_pos);
		assertEquals(energia.BARRA_CORACAO, energia.coracao_atual);
		assertEquals(energia.BARRA_FOME, energia.fome_atual);
		// setItem's first argument is one-based, so box 1 is item_box[0], which is now empty.
		assertEquals(0, renderer().gui1.item_box[0]);
		// The penalty is applied over time; mexeuPontos turning false means it is done.
		waitFor("the XP penalty", 300, () -> !ManejaXP.mexeuPontos);
		// 80% of 40, less the points of level 2
		assertEquals(32 - 16, ManejaXP.XPAtual);
		assertFalse(player.morreu);
	}
}
