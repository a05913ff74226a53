/*
 * While the pause menu holds the game still, a zombie is put on the player's cell; the first heart
 * lost after resuming must equal the zombie's damage from MobsValues.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import org.junit.Test;

public class MobAttackTest extends MobsHost {

	/** A zombie let loose beside the player bites him: a bite takes the zombie's damage in hearts. */
	@Test
	public void aZombieHurtsThePlayer() throws Exception {
		newWorld();
		MRenderer r = renderer();
		int hearts = r.energia.coracao_atual;
		pauseMenu();
		letLoose(MobsValues.ZUMBI, r.last_pos[0], r.last_pos[1]);
		resume();
		waitFor("a bite", 300, () -> r.energia.coracao_atual < hearts);
		assertEquals(hearts - MobsValues.getDano(MobsValues.ZUMBI), r.energia.coracao_atual);
	}
}
