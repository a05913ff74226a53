/*
 * Test helpers on GameHost that drive the game with synthetic touch events and read its state
 * through fields looked up by name. stick and cellOnScreen turn a direction or a cell into screen
 * coordinates, and hold and tapCell send the touches. front, back, count and drops read the world
 * and the player's items back for assertions.
 */
package com.dravaro.lostminercn;

import android.os.SystemClock;
import android.view.MotionEvent;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.itens.DroppedItem;
import com.dravaro.lostminercn.itens.Inventory;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MyLinkedListNode;
import com.threed.jpct.Camera;
import com.threed.jpct.Interact2D;
import com.threed.jpct.SimpleVector;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A player's hands in a world: the stick and button 1 held with two fingers, taps on the cells of
 * the cursor grid around the player, and what the world and the inventory hold.
 */
abstract class BlockHost extends GameHost {

	/** Starts the app and enters a new calm world, always the same one (a fixed seed). */
	MRenderer enterWorld() throws Exception {
		newWorld(null, "BLOCOS", false);
		calm();
		return renderer();
	}

	/** A finger on the stick, pushed to its edge in the direction (dx, dy), screen axes. */
	float[] stick(int dx, int dy) {
		MRenderer r = renderer();
		// The reach is three pixels short of the stick's half-height, so the finger stays inside
		// it: with destHeightdiv2 60, stick(1, 0) lands 57 to the right of the centre.
		float reach = (int) get(r, "destHeightdiv2") - 3;
		return new float[] {(int) get(r, "centroX") + dx * reach, (int) get(r, "centroY") + dy * reach};
	}

	/**
	 * Holds one or two fingers down (the second lands a frame after the first) until the condition
	 * holds or maxFrames pass, then lifts them in reverse order.
	 */
	void hold(BooleanSupplier until, int maxFrames, float[]... fingers) throws InterruptedException {
		// The second finger is sent one frame after the first, as a pointer-down for pointer index
		// 1 that carries both pointers.
		touch(MotionEvent.ACTION_DOWN, fingers[0]);
		if (fingers.length > 1) {
			waitFrames(1);
			touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers);
		}
		// The condition is checked before each frame, so a condition already true sends no wait at
		// all.
		for (int k = 0; k < maxFrames && !until.getAsBoolean(); k++) {
			waitFrames(1);
		}
		if (fingers.length > 1) {
			touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers);
			waitFrames(1);
		}
		touch(MotionEvent.ACTION_UP, fingers[0]);
		waitFrames(3);
	}

	private void touch(int action, float[]... fingers) {
		// DOWN and UP carry only the first finger; pointer actions carry every finger given, with
		// ids 0 and 1 in order.
		int n = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ? 1 : fingers.length;
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
		for (int k = 0; k < n; k++) {
			pp[k] = new MotionEvent.PointerProperties();
			pp[k].id = k;
			pp[k].toolType = MotionEvent.TOOL_TYPE_FINGER;
			pc[k] = new MotionEvent.PointerCoords();
			pc[k].x = fingers[k][0];
			pc[k].y = fingers[k][1];
			pc[k].pressure = 1;
			pc[k].size = 1;
		}
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0x1002, 0);
		// The event is recycled right after dispatch, so the game must not keep it.
		ClassContainer.main.dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * Where cell (i, j) shows on screen: the cursor grid (Foco) spans the 5x5 cells around the
	 * player, laid out from its corners projected at the start and moved to where the player is seen.
	 */
	float[] cellOnScreen(int i, int j) {
		MRenderer r = renderer();
		Object foco = r.foco;
		SimpleVector topLeft = (SimpleVector) get(foco, "screenTopLeft");
		SimpleVector origin = (SimpleVector) get(foco, "screenCenter");
		float tam = (float) get(foco, "tam");
		int pi = (int) get(foco, "lastPlayerI"), pj = (int) get(foco, "lastPlayerJ");
		// Projects the player's cell to the screen: column j maps to x and row i to y, at 10 world
		// units per cell.
		SimpleVector p = Interact2D.project3D2D((Camera) get(r, "cam"), r.fb, new SimpleVector(pj * 10f, pi * 10f, -10f));
		// Adds the grid's drift since its corners were taken, then the cell's offset from the grid
		// corner. The player's own cell sits 2.5 tam in, at its centre; with tam 40, the next
		// column to the right sits 140 in.
		return new float[] {topLeft.x + p.x - origin.x + (j - pj + 2.5f) * tam, topLeft.y + p.y - origin.y + (i - pi + 2.5f) * tam};
	}

	void tapCell(int i, int j) throws InterruptedException {
		float[] c = cellOnScreen(i, j);
		tap(c[0], c[1]);
	}

	static int front(int i, int j) {
		return AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 1);
	}

	static int back(int i, int j) {
		return AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 0);
	}

	/** How many of the thing the player carries, in the bar and in the inventory. */
	static int count(int id, boolean block) {
		UsualGui bar = renderer().gui1;
		Inventory inv = (Inventory) get(renderer(), "inventory");
		int n = 0;
		// Counts four bar boxes, then sixteen inventory slots; stacks with the same id but the
		// other block flag are not counted.
		for (int k = 0; k < 4; k++) {
			if (bar.has_item_box[k] && bar.item_box[k] == id && bar.is_block_box[k] == block) n += bar.quant_box[k];
		}
		for (int k = 0; k < 16; k++) {
			if (inv.pagina[k] == id && inv.pagina_aux[k] == block) n += inv.quantidade[k];
		}
		return n;
	}

	/** The items lying in the world (read along the list's links, leaving its cursor alone). */
	static List<DroppedItem> drops() {
		List<DroppedItem> l = new ArrayList<>();
		// A node with a null value is skipped, so the list holds only real items.
		for (Object n = renderer().visible_dps.getFirst(); n != null; n = ((MyLinkedListNode) n).next) {
			if (((MyLinkedListNode) n).value != null) l.add((DroppedItem) ((MyLinkedListNode) n).value);
		}
		return l;
	}
}
