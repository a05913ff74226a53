/*
 * Plays through torch crafting and checks the achievement end to end: the flag, its banner, its
 * place and card in the achievements list, and its return after a save and reload. Private fields
 * are read by name through get and num, and every tap is aimed at a centre computed from them.
 * Each step waits for the screen the previous one opened, so the order matters.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.menus.AchievementBlit1;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import org.junit.Test;

public class AchievementsListTest extends InventoryHost {

	private static final int COAL = 24, STICK = 6, TORCH = 79, LIGHT_IT_UP = 16;

	/** Crafting torches from coal completes an achievement; the list shows it and the save keeps it. */
	@Test
	public void craftingTorchesCompletesAnAchievement() throws Exception {
		newWorld();
		assertFalse(Achievements.jaFezO(LIGHT_IT_UP));
		give(COAL, false, 1, -1);
		give(STICK, false, 1, -1);
		inventoryButton();
		waitFor("the inventory", 100, () -> renderer().exibindo_invent);
		drag(boxXY(box(COAL)), cellXY(1));
		drag(boxXY(box(STICK)), cellXY(2));
		assertEquals(TORCH, craft().produto_id[0]);
		// Cell 7 is the first product cell; taking the product from there spends the ingredients
		// and earns the achievement.
		drag(cellXY(7), slotXY(0));
		assertEquals(TORCH, inventory().pagina[0]);
		assertEquals(2, inventory().quantidade[0]);
		assertTrue(Achievements.jaFezO(LIGHT_IT_UP));
		assertFalse("the banner is up", AchievementBlit1.achievementbanner.isEmpty());
		inventoryButton();
		waitFor("the inventory to close", 100, () -> !renderer().exibindo_invent);

		// the list: 14 a page, 7 a row, in ordemExibicao's order
		tap((num(gui1(), "Xach") + num(gui1(), "mdestTW") / 2f), num(gui1(), "Yach") + num(gui1(), "mdestTH") / 2f);
		waitFor("the achievements", 100, () -> DialogsCentral.qual == DialogsCentral.ACHIEVEMENTS1);
		Object list = get(DialogsCentral.class, "alist");
		// restart stays true until the list has built its first page.
		waitFor("the first page", 100, () -> !(boolean) get(list, "restart"));
		int pos = Achievements.ordemExibicao.indexOf(LIGHT_IT_UP);
		assertTrue("on the first page", pos >= 0 && pos < 14);
		assertTrue(((boolean[]) get(list, "completou"))[pos]);
		int size = num(list, "m_nIconDrawSize"), step = size + num(list, "m_nSpaceBetweenIcons");
		// Icon pos sits at column pos % 7 and row pos / 7. With pos 9 that is column 2, row 1, so
		// the tap lands 2 steps right of XIni and 1 step below YIni1, plus half an icon.
		tap(num(list, "XIni") + step * (pos % 7) + size / 2f, num(list, "YIni1") + step * (pos / 7) + size / 2f);
		assertTrue("its card is shown", (boolean) get(list, "exibindoStats"));
		assertEquals(Achievements.getName(LIGHT_IT_UP), get(list, "title"));
		// The first back closes only the card; the second closes the list.
		key(KeyEvent.KEYCODE_BACK);
		assertFalse("back to the list", (boolean) get(list, "exibindoStats"));
		key(KeyEvent.KEYCODE_BACK);
		waitFor("the list to close", 100, () -> DialogsCentral.qual == DialogsCentral.NO_DIALOG);

		// a world start begins a fresh list and its load puts the saved one back
		saveAndLeave();
		enterAgain();
		assertTrue("kept by the save", Achievements.jaFezO(LIGHT_IT_UP));
		assertFalse(Achievements.jaFezO(8));
	}
}
