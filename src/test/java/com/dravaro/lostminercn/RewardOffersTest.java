/*
 * Walks the special reward offers through AdControlEspecial's schedule in a new world. segundos is
 * set to a chosen time and setToEsperar puts the offer off, so that the offer comes on a later
 * turn. The first turn shows the coin box, whose video spin stays locked and pays nothing. The
 * second turn opens the free spin, whose prize must be added to the coins read at the start.
 * dialog reads the renderer's adsesps field, which holds the spin screen.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.menus.ads.adaux.AdControlEspecial;
import org.junit.Test;

/**
 * The reward offers in a world. The MAR stand-in never has a video: an offer that asks for one
 * stays locked, the free coin spin pays, and nothing makes the player premium.
 */
public class RewardOffersTest extends GameHost {

	@Test
	public void theCoinBoxSpinStaysLockedWithoutAVideoAndTheFreeSpinPaysCoins() throws Exception {
		toMainMenu();
		toWorldList();
		createWorld(null, "BLOCOS", false);
		calm();
		assertFalse("the coin box stays out of water", renderer().player.na_agua);
		int coins = renderer().coinsgui.getCoinsInt();

		// Two minutes into the world on the scheduler's clock (its 30 s turns), the bonus offer's
		// turn is put off, as tick() does when the moment is not good; it comes on a later turn.
		AdControlEspecial.segundos = 120;
		AdControlEspecial.setToEsperar(5);
		Object box = get(get(renderer(), "boxaux"), "coin");
		waitFor("the coin box", 600, () -> (boolean) get(box, "exibindo") && !(boolean) get(box, "entrando"));
		assertFalse(AdControlEspecial.espera);

		// Tapped, the coin box offers a spin for a video.
		tap((int) get(box, "posX") + (int) get(box, "W") / 2, (int) get(box, "posY") + (int) get(box, "H") / 2);
		waitFor("the video spin", 100, () -> renderer().exibespin && (int) get(dialog(), "qual") != 0);
		Object spin = get(dialog(), "screespin");
		Object folder = get(spin, "folderCoin");
		waitFor("the video button", 300, () -> get(folder, "chegoufim").equals(true));
		tapButton(get(folder, "botao"));
		waitFrames(30);
		assertNotNull("the no-video message", get(renderer(), "novideo1"));
		assertFalse("still locked", (boolean) get(spin, "liberado"));
		assertTrue(renderer().exibespin);
		// The close box is square, so whclose gives both the width and the height for its centre.
		tap((int) get(folder, "xclose") + (int) get(folder, "whclose") / 2, (int) get(folder, "yclose") + (int) get(folder, "whclose") / 2);
		waitFor("the offer to close", 100, () -> !renderer().exibespin);
		assertEquals(coins, renderer().coinsgui.getCoinsInt());

		// The bonus offer's next turn, put off in the same way a while later, opens the free spin.
		AdControlEspecial.segundos = 240;
		AdControlEspecial.setToEsperar(5);
		waitFor("the free spin", 600, () -> (boolean) get(spin, "liberado") && (int) get(dialog(), "qual") != 0);
		tapButton(get(spin, "botao"));
		waitFor("the spin to pay", 600, () -> !renderer().exibespin);
		// lastPremio is the prize of the spin just paid, and the coin count must have risen by
		// exactly that amount.
		int prize = (int) get(spin, "lastPremio");
		assertTrue("a coin card", prize > 0);
		assertEquals(coins + prize, renderer().coinsgui.getCoinsInt());
		assertFalse(renderer().pause);
		assertFalse(GameConfigs.ehtop);

		// Put off again before 15 s have passed since that coin: the offer comes once they have.
		assertFalse(AdControlEspecial.goodToQQcoisa());
		AdControlEspecial.setToEsperar(5);
		waitFor("the put-off offer", 1500, () -> !AdControlEspecial.espera);
	}

	private static Object dialog() {
		return get(renderer(), "adsesps");
	}
}
