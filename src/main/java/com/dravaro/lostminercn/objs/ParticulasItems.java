/*
 * Shows a broken item as a pool of 8 half-item sprites that jump up, spin, fall and fade out. The
 * constructor creates the hidden sprites in the world. ItemBreak starts the next two ring slots at
 * a position and sets particulaon. processa, called every frame, applies gravity and layer-1 block
 * collisions from AllChunks. It counts each particle's fade value t down, lowers transparency and
 * hides the particle when t runs out or its timer passes 2 s.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class ParticulasItems {

    private float tileswhp2 = 5.0f;
    public boolean particulaon = false;
    private int numpart = 8;
    private int lastini = 0;
    private ParticulasItemAux particula[] = new ParticulasItemAux[numpart];
    
	public ParticulasItems(World w) {
		for(int i = 0; i < numpart; i++){
			particula[i] = new ParticulasItemAux();
			// These sizes, a quarter of the real 4.5 by 2.25 sprite, are used only by
			// atualizaorigim when the particle lands.
			particula[i].tamx = 4.5f/4f;
			particula[i].tamy = 2.25f/4f;
		    particula[i].obj = SpriteAux.criaSprite(4.5f, 2.25f);
		    // The window is one item cell wide (1/32) and half a cell tall (1/64), so each sprite
		    // shows one half of the item.
		    SpriteAux.setSpriteTexture(particula[i].obj, "itens", 
		    		0f, 0f,
		    		(1f/32f),0,
		    		0, (1f/64f),
		    		(1f/32f),(1f/64f));
		    
		    particula[i].obj.setOrigin(new SimpleVector(4.5f/2f, -2.25f/2f, 0));
		    particula[i].obj.setVisibility(false);
		    particula[i].obj.setTransparency(10);
		    particula[i].obj.setTexture( "itens");
		    particula[i].obj.setTextureMatrix( new Matrix() );
		    w.addObject(particula[i].obj);
		}
		
	}
	
	/**
	 * Each call takes the next two slots after lastini, wrapping at 8, and restarts them even if
	 * they are still active.
	 */
	public void ItemBreak(int tipo, SimpleVector pos){
		int lastinaux = lastini;
		for(int k = 0; k < 2; k++){
			lastinaux++;
			if(lastinaux >= numpart) lastinaux = 0;
			particula[lastinaux].start(tipo,pos.x,pos.y);
		}
		lastini = lastinaux;
		particulaon = true;
	}
	
	//libera memoria da classe
	public void free(){
		if(particula != null) for(int i = 0; i < numpart; i++) particula[i] = null;
		particula = null;
	}
	
	public void processa(float dt) {

		boolean paton = false;

		for (int i = 0; i < numpart; i++) {
			ParticulasItemAux p = particula[i];
			//so processa se particula estiver ativa
			if(p.ativo){
				paton = true;
				
				// t starts at 20 and drops 22 per second, reaching 0 after about 0.91 s. Once
				// below 10, its integer part becomes the transparency, going 9 down to 1.
				p.t -= 22*dt;
				if(p.t <= 0){
					p.t = 0;
				}
				int blocoi = (int) Math.floor((p.pos.y+tileswhp2)/10f );
				int blocoj = (int) Math.floor((p.pos.x+tileswhp2)/10f );
				int tipo = AllChunks.getBlockTipo(blocoi, blocoj, 1);	
				//entrou de lado num bloco: desfaz o passo em x
				if(tipo != 0 
						&& p.last_j != blocoj
						&& p.p1f.x != 0){
					
					p.proc_x = false;
					float dx = -p.p1f.x*dt;
					p.obj.translate(dx, 0, 0);
					//posicao x
					p.pos.x += dx;
					blocoj--;
				}
				tipo = AllChunks.getBlockTipo(blocoi, blocoj, 1);
				if(tipo != 0){
					
					//Processamento: Brick Ir para o chao
					if(blocoi > p.last_i){
						p.proc_y = false;
						p.proc_x = false;
						if(BlocosTipos.semBorda(tipo)){
							p.atualizaorigim(false);
						}
						else {
							p.atualizaorigim(true);
						}
					}
				}
				else {
					//Processamento: Brick Ir para o ar
					if(!p.proc_y){
						p.proc_y = true;
						p.p1f.y = 0;
					}
					
				}
				
				p.last_i = blocoi;
				p.last_j = blocoj;
			
				if(!p.proc_x) p.p1f.x = 0;
					
				//componentes nas duas direcoes
				if(p.proc_y){
					float dx = p.p1f.x*dt;
					// Gravity here is 94 units per second squared. The sprite spins at 6.4 radians
					// per second in the direction of sig whenever it moves vertically.
					p.p1f.y += 47f*2f*dt;
					float dy = (p.p1f.y)*dt + 47f*2f*dt*dt;
					p.pos.x += dx;
					p.pos.y += dy;
					if(dy != 0){
						p.obj.rotateZ(p.sig*6.4f*dt);
					}
					p.obj.translate(dx, dy, 0);
				}
				p.dtaux += dt;
				if(p.t < 10 && p.t > 0) p.obj.setTransparency((int) p.t);
				// Transparency is reset to 10 on hiding so that a later start begins fully drawn.
				if(p.dtaux > 2f || p.t <= 0){
					p.ativo = false;
					p.obj.setTransparency(10);
					p.obj.setVisibility(false);
				}
					
			}
		}
		
		if(!paton) particulaon = false;
	}
	
	private class ParticulasItemAux {
		
		private Object3D obj;
		private SimpleVector pos = new SimpleVector();
		public float tamx;
		public float tamy;
		//velocidade da particula
		private SimpleVector p1f = new SimpleVector();
		//status do tile da particula
		private boolean proc_y = true;
		private boolean proc_x = true;
		//auxiliador
		private int last_j = -1;
		private int last_i;
		private float dtaux = 0;
		//indica que a particula esta ativa
		private boolean ativo = false;
		//alterna o lado e a metade da textura a cada particula iniciada
		private boolean sig_aux = false;
		private float sig = 1f;
		private float startP = 20f;
		/**
		 * Fade counter, reset to startP by start.
		 */
		private float t = startP;
		
		public void atualizaorigim(boolean alto){
			if(alto){
				obj.setOrigin(new SimpleVector(tamx/2f, -tamy*1.2f, 0));
			}
			else {
				obj.setOrigin(new SimpleVector(tamx/2f, -tamy*0.55, 0));
			}
		}
		
		/**
		 * Restarts this slot: it picks the item's atlas cell, with the lower half and leftward
		 * motion when sig_aux was set. It sets a fixed sideways speed of ±6 and an upward speed of
		 * -32 to -36, and places the sprite 2 units to that side.
		 */
		public void start(int tipo, float posx, float posy){
			ativo = true;
			t = startP;
			dtaux = (float) (Math.random()*0.5f);
			
			Matrix m = obj.getTextureMatrix();
			m.setIdentity();
			
			sig = 1;
			//metade inferior da textura e sentido oposto
			float raioy = 0;
			if(sig_aux){
				raioy = (1/64f);
				sig = -1;
			}
			sig_aux = !sig_aux;
			//localizacao da imagem no itens.png
			m.translate(
					OtherTipos.getColuna(tipo)/32f
					,
					OtherTipos.getLinha(tipo)/32f + raioy
					, 0);
			obj.touch();
			
			p1f.z = 1;
			p1f.x = sig*6;
			p1f.y = (float) (-32 -(Math.random()*4f));
			
			last_i = (int) (posy/10f);
			last_j = (int) (posx/10f);
			obj.clearTranslation();
			obj.setVisibility(true);
			
			float gx = sig*2;
			// Vertical scatter is ±1.9, scaled by 0.3 to ±0.57; the depth is fixed at -9.9.
			float gy = (float) ((0.5 - Math.random())*7.6f)/2f;
		
			pos.set(posx + gx, posy + gy*0.3f, -9.9f);
			obj.translate(pos);
			proc_y = true;
			proc_x = true;
		}
	}
}
