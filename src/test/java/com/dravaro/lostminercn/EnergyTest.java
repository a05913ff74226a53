package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dravaro.lostminercn.game.ManageEnergia;
import com.dravaro.lostminercn.menus.UsualGui;
import org.junit.Test;

/**
 * Starves the player, then feeds him two steaks and a milk bottle from the hotbar, and follows
 * hunger and life on the renderer's ManageEnergia. All the setup runs while the game is paused, so
 * no frame passes between zeroing hunger and filling the hotbar. The waits expect hunger to reach
 * 8, 16 and then 18: each steak adds 8 and the bottle adds 2.
 */
public class EnergyTest extends SurvivalHost {

	/**
	 * Item ids put into hotbar slots 1 and 2.
	 */
	private static final int STEAK = 15, MILK_BOTTLE = 292;

	/**
	 * A starving player loses life; two steaks eaten with button A fill his hunger, after which
	 * his life comes back, and a drink adds to his hunger too. Each is used up.
	 */
	@Test
	public void starvingHurtsAndFoodRestores() throws Exception {
		newWorld();
		ManageEnergia energia = renderer().energia;
		UsualGui hotbar = renderer().gui1;
		// The assertions treat BARRA_CORACAO as full life; starving must bring coracao_atual below
		// it.
		int life = energia.BARRA_CORACAO;
		paused(() -> {
			energia.fome_atual = 0;
			hotbar.setItem(1, false, STEAK, false, 2, -1, null);
			hotbar.setItem(2, false, MILK_BOTTLE, false, 1, -1, null);
			// Selects slot 1, the steaks, so the first presses of button A eat from it.
			hotbar.tocaBot(1);
		});
		waitFor("starving to hurt", 400, () -> energia.coracao_atual < life);
		// Hunger stays at zero until something is eaten.
		assertEquals(0, energia.fome_atual);

		buttonA();
		waitFor("the first steak", 150, () -> energia.fome_atual == 8);
		buttonA();
		waitFor("the second steak", 150, () -> energia.fome_atual == 16);
		// Eating both steaks empties the slot, so nothing is selected.
		assertEquals(0, hotbar.getIdSelected());
		int hurt = energia.coracao_atual;
		waitFor("life to come back", 400, () -> energia.coracao_atual > hurt);

		hotbar.tocaBot(2);
		buttonA();
		waitFor("the drink", 150, () -> energia.fome_atual == 18);
		// The single bottle is used up as well.
		assertEquals(0, hotbar.getIdSelected());
		assertFalse(renderer().player.morreu);
	}
}
