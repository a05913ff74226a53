/*
 * Shows short-lived one- or two-digit numbers as pairs of sprites that fade out while moving along
 * y. The constructor adds a fixed pool of hidden tens and ones sprites to the world. showNumber
 * fills the next slot in ring order, and atualiza, called with the elapsed time, moves and fades
 * the visible slots and hides each one once it has faded. algum_on reports whether any slot is
 * still visible.
 */
package com.dravaro.lostminercn.utils;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class Numbers {
	private static int maxNumbers;
	private static int tamNum = 3;
	private static float tempo_de_duracao = 0.4f;
	private static float fps = GameConfigs.FPS_ANIMS*2f;
	
	private Object3D[] numeros_10;
	private Object3D[] numeros_1;

	private int pos_liberada = 0;

	public boolean algum_on = false;
	
	public Numbers(World world) {
		// The pool size is the lifetime divided by fps, rounded up, with a minimum of one. For
		// example, an fps of 0.1 gives ceil(0.4/0.1) = 4 slots; when all are busy, the oldest slot
		// is reused.
		maxNumbers = (int)Math.ceil(tempo_de_duracao/fps);
		if(maxNumbers <= 0) {
			maxNumbers = 1;
		}
		numeros_10 = new Object3D[maxNumbers];
		numeros_1 = new Object3D[maxNumbers];

		for(int i=0;i<maxNumbers;i++)
		{
			Object3D obj_10 = SpriteAux.criaSprite(tamNum, tamNum);
			Object3D obj_1 = SpriteAux.criaSprite(tamNum, tamNum);
			
			obj_10.setSortOffset(-900000000f);
			obj_10.setTransparency(10);
			obj_1.setSortOffset(-900000000f);
			obj_1.setTransparency(10);
			
			obj_10.setOrigin(new SimpleVector(-tamNum,-5,-10));
			obj_1.setOrigin(new SimpleVector(-tamNum,-5,-10));

			world.addObject(obj_10);
			world.addObject(obj_1);
			
			obj_10.setVisibility(false);
			obj_10.compile(true, false);
			obj_10.build(false);
			
			obj_1.setVisibility(false);
			obj_1.compile(true, false);
			obj_1.build(false);
			
			numeros_10[i] = obj_10;
			numeros_1[i] = obj_1;
		}
	}

	public void atualiza(float deltaTime) {
		boolean algum_visivel = false;
		for(int i=0;i<maxNumbers;i++) {
			if(numeros_1[i].getVisibility()) {
				// Transparency starts at 10 and drops by deltaTime/0.4*10 on each update,
				// truncated to an int. With a deltaTime of 0.1 it goes 10, 7, 4, 1, -1, so the
				// slot is hidden on the fourth update.
				int trans = (int)(numeros_1[i].getTransparency()-((deltaTime/tempo_de_duracao)*10));
				numeros_1[i].translate(0, -20f*deltaTime, 0);
				numeros_1[i].setTransparency(trans);
				if(numeros_10[i].getVisibility()) {
					numeros_10[i].translate(0, -20f*deltaTime, 0);
					numeros_10[i].setTransparency(trans);
				}
				if(trans<=0) {
					numeros_1[i].setVisibility(false);
					numeros_10[i].setVisibility(false);
				} else {
					algum_visivel = true;
				}
			}
		}
		if(algum_visivel) {
			algum_on = true;
		} else {
			algum_on = false;
		}
		
	}

	public void showNumber(int number, float x, float y) {
		// Splits the value into tens and ones; for example, 47 gives dez 4 and number 7. The tens
		// sprite is used only when dez is above 0, and it sits tamNum to the left of the ones
		// sprite. A value of zero shows nothing but still uses a slot.
		int dez = 0;
		if(number >= 10) {
			dez = number/10;
			number = number-(dez*10);
		}
		Object3D num_dez = numeros_10[pos_liberada];
		if(dez>0) {
			SpriteAux.setTexture(num_dez, "guis", 16, 16, 0+dez, 15, true);
			num_dez.touch();
			num_dez.setTransparency(10);
			num_dez.setVisibility(true);
			num_dez.clearTranslation();
			num_dez.translate(x-tamNum, y, 0);
		}
		
		Object3D num_1 = numeros_1[pos_liberada];
		if(number > 0 || dez>0) {
			SpriteAux.setTexture(num_1, "guis", 16, 16, 0+number, 15, true);
			num_1.touch();
			num_1.setTransparency(10);
			num_1.setVisibility(true);
			num_1.clearTranslation();
			num_1.translate(x, y, 0);
		}
		algum_on = true;

		// sprite slots are reused in a ring
		pos_liberada++;
		if(pos_liberada >= maxNumbers) {
			pos_liberada = 0;
		}
	}

}
