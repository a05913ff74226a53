/*
 * Taps the centre of the bar's zoom button and waits for the far view to be built. It then checks
 * that play is paused, that the camera height is ZOOM_FACTOR * ALTURA_CAM / 2, and that chunks
 * were loaded for the view. A drag from three quarters to a quarter of the width must move the
 * camera's x. A tap in the middle of the zoom menu returns to play: the height goes back to
 * ALTURA_CAM, and the far world and the loaded list are emptied.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.game.MCamera;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.menus.UsualGui;
import com.threed.jpct.World;
import java.util.List;
import org.junit.Test;

/** The zoom button shows the land around from far up, a drag moves over it, and back returns to play. */
public class ZoomMapTest extends ObjectsHost {

	@Test
	public void zoomOutPanAndBack() throws Exception {
		MRenderer r = enterWorld();
		UsualGui bar = r.gui1;
		MCamera cam = (MCamera) get(r, "cam");
		World far = (World) get(r, "farWorldAux");

		tap((int) get(bar, "Xz") + UsualGui.mdestTW / 2f, (int) get(bar, "Yz") + UsualGui.mdestTH / 2f);
		// All three must hold: zoomed is set, iniciou_zoom has cleared, and the far world holds
		// objects. Only then do the assertions run on a finished view.
		waitFor("the far view", 300, () -> (boolean) get(r, "zoomed") && !(boolean) get(r, "iniciou_zoom") && far.getSize() > 0);
		assertTrue(MRenderer.estazoom);
		assertTrue("play stops under the map", r.pause);
		assertEquals(GameConfigs.ZOOM_FACTOR * GameConfigs.ALTURA_CAM / 2, cam.getAltura(), 0.01f);
		assertFalse("the chunks beyond sight were read for it", ((List<?>) get(r, "loaded")).isEmpty());

		// The camera's x before the drag is kept, so the wait below can tell that the drag moved
		// it.
		float x0 = cam.getX();
		swipe(WIDTH * 0.75f, HEIGHT / 2f, WIDTH * 0.25f, HEIGHT / 2f);
		waitFor("the view to move", 60, () -> cam.getX() != x0);

		Object map = r.menuzoom;
		int corner = (int) get(map, "YIni");
		tap(corner + (int) get(map, "destWidth") / 2f, corner + (int) get(map, "destHeight") / 2f);
		waitFor("the game view", 100, () -> !(boolean) get(r, "zoomed"));
		assertFalse(MRenderer.estazoom);
		assertFalse(r.pause);
		assertEquals(GameConfigs.ALTURA_CAM, cam.getAltura(), 0.01f);
		assertEquals(0, far.getSize());
		assertTrue(((List<?>) get(r, "loaded")).isEmpty());
	}
}
