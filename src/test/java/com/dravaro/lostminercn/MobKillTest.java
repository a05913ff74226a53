/*
 * Puts a sword in slot 1 and a skeleton on the player's cell while paused, then swings until the
 * mob is dead. Id 66 is then looked for both in the hotbar and among the visible dropped items.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.DroppedItem;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.mobs.tiposmobs.BaseMob;
import com.dravaro.lostminercn.utils.MyLinkedListNode;
import java.util.Arrays;
import org.junit.Test;

public class MobKillTest extends MobsHost {

	/** Blows of a diamond sword kill a skeleton; its bones fall where it died. */
	@Test
	public void theSwordKillsASkeletonAndItsBonesDrop() throws Exception {
		newWorld();
		MRenderer r = renderer();
		pauseMenu();
		r.gui1.selected = 1;
		// The sword gets all its uses from maxGastavel, so it starts new.
		r.gui1.setItem(1, false, 123, false, 1, OtherTipos.maxGastavel(123, false), null);
		Mob s = letLoose(MobsValues.ESQUELETO, r.last_pos[0], r.last_pos[1]);
		// The mob and its body are compared together below, so only this same skeleton counts as
		// still alive.
		BaseMob corpo = s.thismob;
		resume();
		for (int k = 0; k < 20 && !s.morto; k++) {
			swing();
		}
		assertTrue("killed", s.morto);
		waitFrames(5);
		assertFalse("gone", live().stream().anyMatch(m -> m == s && m.thismob == corpo));
		// The drop may already have been picked up, so the boxes are checked first and then every
		// node of visible_dps.
		boolean ossos = Arrays.stream(r.gui1.item_box).anyMatch(id -> id == 66);
		for (Object o = r.visible_dps.getFirst(); o != null; o = ((MyLinkedListNode) o).next) {
			ossos |= ((DroppedItem) ((MyLinkedListNode) o).value).id_item == 66;
		}
		assertTrue("bones on the ground or picked up", ossos);
	}
}
