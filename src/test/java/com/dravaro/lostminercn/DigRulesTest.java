/*
 * Digs one block after another in the cell below the player, each time with a different item in
 * hotbar slot 2, and checks the time taken, the drop, the wear and when the tool breaks. The test
 * method sets what is in hand. It then calls dig, which replaces the block, selects the slot and
 * feeds quarter-second frames to the dig routine until the cell's block changes. The fields i and
 * j are read once, after stop, so every dig works on the same cell.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.SimpleVector;
import org.junit.Test;

/**
 * The dig rules, frame by frame as the renderer asks (stick down, button 1 held, 250 ms a frame):
 * what is in hand decides how long a block takes and whether it gives anything, tools wear, and
 * bedrock never breaks. The device is stopped first, so these frames are the only ones.
 */
public class DigRulesTest extends BlockHost {

	/**
	 * Block ids from BlocosTipos. COBBLE is what the assertions expect stone to drop, and IRON is
	 * dug as an ore.
	 */
	private static final int PEDRA = BlocosTipos.PEDRA, COBBLE = BlocosTipos.COBLESTONE, IRON = BlocosTipos.IRON;
	/**
	 * Item ids that the assertions treat as the wooden and the diamond pickaxe; the test only
	 * needs the second one to dig faster.
	 */
	private static final int PICK_WOOD = 100, PICK_DIAMOND = 105;

	private MRenderer r;
	private int i, j;

	@Test
	public void whatIsInHandDecidesTimeAndDropToolsWearAndBedrockStays() throws Exception {
		r = enterWorld();
		stop();
		i = r.last_pos[0];
		j = r.last_pos[1];

		// Empties slot 2 (id 0, amount 0), so the first dig is done bare-handed.
		r.gui1.setItem(2, false, 0, false, 0, -1, null);
		int hand = dig(PEDRA, 2);
		// 25000 ms is 100 frames. A result of -1 would also fail this check, so the stone must
		// still break within the 60 s limit of dig.
		assertTrue("stone by hand takes long: " + hand, hand >= 25000);
		assertEquals("and gives nothing", 0, count(COBBLE, true));

		// The pickaxe gets its full durability from maxGastavel, so after one dig it must read
		// that value minus 1.
		int wood = dig(PEDRA, 2, PICK_WOOD, OtherTipos.maxGastavel(PICK_WOOD, false));
		assertTrue("a pickaxe is quicker: " + wood, wood <= 2250);
		assertEquals("and gives cobblestone", 1, count(COBBLE, true));
		assertEquals("one use worn off", OtherTipos.maxGastavel(PICK_WOOD, false) - 1, r.gui1.durab_box[1]);

		int diamond = dig(PEDRA, 2, PICK_DIAMOND, OtherTipos.maxGastavel(PICK_DIAMOND, false));
		assertTrue("a better pickaxe is quicker still: " + diamond, diamond < wood);

		// Uses the same 25000 ms threshold as the bare hand: iron ore dug with a wooden pickaxe
		// must be just as slow, and must give nothing.
		int ore = dig(IRON, 2, PICK_WOOD, OtherTipos.maxGastavel(PICK_WOOD, false));
		assertTrue("iron ore resists a wooden pickaxe: " + ore, ore >= 25000);
		assertEquals("and gives nothing", 0, count(IRON, true));

		// -1 means all 240 frames (60 s) passed with the bedrock still in place.
		assertEquals("bedrock never breaks", -1, dig(BlocosTipos.BEDROCK, 2, PICK_DIAMOND, 100));

		// With uses set to 1, this dig takes the last use, and the slot then reports id 0.
		dig(PEDRA, 2, PICK_WOOD, 1);
		assertEquals("a pickaxe on its last use breaks", 0, r.gui1.getIdSelected());
	}

	/**
	 * Puts the tool into the slot with amount 1 and the given durability, then digs the way the
	 * two-argument dig does.
	 */
	private int dig(int block, int slot, int tool, int uses) {
		r.gui1.setItem(slot, false, tool, false, 1, uses, null);
		return dig(block, slot);
	}

	/** Puts the block under the player and digs it; the milliseconds it took, or -1 if it stayed. */
	private int dig(int block, int slot) {
		// Clears the cell first, so addBlock puts the new block into an empty cell.
		AllChunks.removeBlock(i + 1, j, 1);
		AllChunks.addBlock(block, i + 1, j, 1, false, ClassContainer.cv.objs);
		// Selects the slot, so that getIdSelected and getTypeSelected describe what is in hand.
		r.gui1.tocaBot(slot);
		int id = r.gui1.getIdSelected();
		// A selected type of 1 is passed to estaCavucando as the block flag.
		boolean isBlock = r.gui1.getTypeSelected() == 1;
		// Runs up to 240 frames of 250 ms each. ms is the time after the current frame, so a block
		// that breaks in the first frame returns 250.
		for (int ms = 250; ms <= 60000; ms += 250) {
			ClassContainer.cv.estaCavucando(r.player, new SimpleVector(), 0, -1, 0, i, j, true, false, 250, id, isBlock, false);
			if (front(i + 1, j) != block) {
				return ms;
			}
		}
		// Runs only when the block outlasted every frame. Unlike the loop's calls, it passes false
		// for the flag that follows j.
		ClassContainer.cv.estaCavucando(r.player, new SimpleVector(), 0, -1, 0, i, j, false, false, 250, id, isBlock, false);
		return -1;
	}
}
