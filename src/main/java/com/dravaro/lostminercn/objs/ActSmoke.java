/*
 * Plays two one-shot smoke animations, one for a double jump and one for ground contact, through
 * one shared static instance. The constructor builds both animations and registers itself, so the
 * static showSmoke only has an effect after construction and before free. showSmoke places the
 * chosen animation at a point and restarts it. anima_smokes has to run every frame to advance each
 * active animation and hide it once its anima call returns false.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.game.BaseAnim;
import com.dravaro.lostminercn.game.ManejaAnimacoes;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class ActSmoke {
	private static ActSmoke instancia = null;
	public static int DJUMP = 1;
	public static int CHAO = 2;
	
	private boolean temdjump=false;
	private boolean temchao=false;

	private BaseAnim djump1,chao1;
	
	
	public ActSmoke(World world) {
		djump1 = ManejaAnimacoes.criaBaseAnimMain(25, "anim", 6, 0, 4, world, 0, true);
		ManejaAnimacoes.setAnimTransp(djump1, 6);
		
		chao1 = ManejaAnimacoes.criaBaseAnimMain(26, "anim", 7, 0, 3, world, 0, true);
		ManejaAnimacoes.setAnimTransp(chao1, 3);
	
		instancia = this;
	}
	
	private void _showSmoke(int qual, SimpleVector local) {
		BaseAnim direita = null;
		// A qual matching neither DJUMP nor CHAO leaves direita null, so nothing is shown and no
		// flag is set.
		if(qual == DJUMP) { direita = djump1;temdjump=true;} 
	

		if(qual == CHAO) { direita = chao1;temchao = true;} 
		
		
		if(direita != null && local != null) {
			direita.translate(local);
			direita.setVisible(true);
			direita.restart();
		}
		

	}
	
	public static void showSmoke(int qual, SimpleVector local) {
		if(instancia != null) {
			instancia._showSmoke(qual, local);
		}
	}
	
	public void anima_smokes(float dt) {
		if(temdjump) {
			if(djump1.anima(dt)==false) {
				djump1.setVisible(false);
				temdjump=false;
			}
		}
		
	

		if(temchao) {
			if(chao1.anima(dt)==false) {
				chao1.setVisible(false);
				temchao=false;
			}
		}

	}
	
	public void free() {
		instancia = null;
	}

}
