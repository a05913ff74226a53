/*
 * Runs a fixed pool of 48 small terrain-textured sprites that burst out of a destroyed block, fall
 * under gravity, stop on solid blocks and hide after a short time. The constructor builds every
 * sprite once and adds it, hidden, to the world. destruiu then restarts the next 16 to 21 slots of
 * the ring after lastini and sets particulaon. processa must be called each frame with the elapsed
 * time: it moves active particles, tests them against AllChunks block types, and clears
 * particulaon once none is active.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.Random;

public class ParticulasBreak {
	
	/**
	 * Half a tile, with 10 world units per tile. Adding it before dividing by 10 rounds a
	 * coordinate to the nearest tile, e.g. x = 14 gives floor(19/10) = 1.
	 */
	private float tileswhp2 = 5.0f;
	public boolean particulaon = false;
    private int numpart = 48;
    /**
     * Last slot handed out. The next burst starts one slot after it, wrapping to 0, so bursts
     * reuse the pool as a ring.
     */
    private int lastini = 0;
    private ParticulasBreakAux particula[] = new ParticulasBreakAux[numpart];
    
	public ParticulasBreak(World w) {
		// Fixed seeds give every pool the same sprite sizes, each side between 0.7 and 2.2 units.
		Random r =   new Random(63525906866585L);
		Random r1 =  new Random(33542665l);
		for(int i = 0; i < numpart; i++){
			particula[i] = new ParticulasBreakAux();
			float tamanhox = 0.7f + (r.nextFloat()*1.5f);
			float tamanhoy = 0.7f + (r1.nextFloat()*1.5f);
			particula[i].tamx = tamanhox;
			particula[i].tamy = tamanhoy;
		    particula[i].obj = SpriteAux.criaSprite(tamanhox, tamanhoy);
		    if(tamanhoy > tamanhox) particula[i].obj.rotateZ(1.5707964f);
		    // The texture window spans one tenth of an atlas cell per unit of sprite size. start
		    // later moves this window with the texture matrix.
		    SpriteAux.setSpriteTexture(particula[i].obj, "terrain", 
		    		0f, 0f,
		    		(1f/GameConfigs.LARGURA_IMAGEM_TERRENO)*tamanhox/10f,0,
		    		0, (1f/16f)*tamanhoy/10f,
		    		(1f/GameConfigs.LARGURA_IMAGEM_TERRENO)*tamanhox/10f,(1f/16f)*tamanhoy/10f);
		    
		    particula[i].obj.setOrigin(new SimpleVector(tamanhox/2f, -tamanhoy/2f, 0));
		    particula[i].obj.setVisibility(false);
		    particula[i].obj.setTexture( "terrain");
		    // Each sprite needs its own matrix so that start can shift its texture window
		    // independently of the others.
		    particula[i].obj.setTextureMatrix( new Matrix() );
		    w.addObject(particula[i].obj);
		}
		
	}
	
	public void destruiu(int tipo, int i, int j, int h){
		// Burst size is 16 to 21, since 16 + [0,6) is truncated.
		int inum = (int) (Math.random()*6 + 16);
		int lastinaux = lastini;
		// A slot that is still active is simply restarted. For example, with lastini 40, 18
		// particles take slots 41..47 and then 0..10, leaving lastini at 10.
		for(int k = 0; k < inum; k++){
			lastinaux++;
			if(lastinaux >= numpart) lastinaux = 0;
			particula[lastinaux].start(tipo,i,j,h);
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
			ParticulasBreakAux p = particula[i];
			//so processa se particula estiver ativa
			if(p.ativo){
				paton = true;
				
				// Tile row and column under the particle. p1f.z holds the layer given as h to
				// start.
				int blocoi = (int) Math.floor((p.pos.y+tileswhp2)/10f );
				int blocoj = (int) Math.floor((p.pos.x+tileswhp2)/10f );
				int tipo = AllChunks.getBlockTipo(blocoi, blocoj, (int)p.p1f.z);	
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
				tipo = AllChunks.getBlockTipo(blocoi, blocoj, (int) p.p1f.z);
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
				
				// Remembering this frame's tile lets the next frame detect a crossing into a new
				// row or column.
				p.last_i = blocoi;
				p.last_j = blocoj;
			
				if(!p.proc_x) p.p1f.x = 0;
					
				//componentes nas duas direcoes
				if(p.proc_y){
					float dx = p.p1f.x*dt;
					p.p1f.y += 200f*dt;
					float dy = (p.p1f.y)*dt + 200f*dt*dt;
					p.pos.x += dx;
					p.pos.y += dy;
					p.obj.translate(dx, dy, 0);
				}
				// start seeds dtaux with 0 to 0.5 s, so particles hide after 0.7 to 1.2 s,
				// staggering their ends.
				p.dtaux += dt;
				if(p.dtaux > 1.2f){
					p.ativo = false;
					p.obj.setVisibility(false);
				}
					
			}
		}
		
		if(!paton) particulaon = false;
	}
	
	private class ParticulasBreakAux {
		
		private Object3D obj;
		private SimpleVector pos = new SimpleVector();
		public float tamx;
		public float tamy;
		//velocidade da particula (z guarda a camada)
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
		
		public void atualizaorigim(boolean alto){
			if(alto){
				obj.setOrigin(new SimpleVector(tamx/2f, -tamy*1.2f, 0));
			}
			else {
				obj.setOrigin(new SimpleVector(tamx/2f, -tamy*0.55, 0));
			}
		}
		
		/**
		 * Restarts this slot with a random window inside the block's atlas cell, a random velocity
		 * and a random spot inside the tile.
		 */
		public void start(int tipo, int i, int j, int h){
			
			ativo = true;
			dtaux = (float) (Math.random()*0.5f);
			
			Matrix m = obj.getTextureMatrix();
			m.setIdentity();
			
			//localizacao da imagem no terrain.png
			float raiox = (float) (((1-(tamx/10f))/GameConfigs.LARGURA_IMAGEM_TERRENO)*Math.random());
			float raioy = (float) (((1-(tamy/10f))/16f)*Math.random());
			m.translate(
					(float) BlocosTipos.getColuna(tipo, 1)/GameConfigs.LARGURA_IMAGEM_TERRENO + raiox
					,
					BlocosTipos.getLinha(tipo, 1)/16f + raioy
					, 0);
			obj.touch();
			
			p1f.z = h;
			// Horizontal speed is -20 to 20; vertical speed is -10 to -30, against the direction
			// gravity adds.
			p1f.x = (float) (0.5 - Math.random())*40f;
			p1f.y = (float) (-10-(Math.random()*20f));
			
			last_i = i;
			last_j = j;
			// Clearing the translation first makes the translation equal pos, which processa then
			// keeps in step.
			obj.clearTranslation();
			obj.setVisibility(true);
			
			// Scatter is up to ±5 units from the tile centre in x and y, and ±2.5 in z, around a
			// depth of -10 per layer plus 5.
			float posx = (float) ((0.5 - Math.random())*10);
			float posy = (float) ((0.5 - Math.random())*10);
			float posz = (float) ((0.5 - Math.random())*10)/2f;
		
			pos.set(j*10f + posx, 
					i*10f + posy, 
					p1f.z*(-10f) + 5f +  posz);
			obj.translate(pos);
			proc_y = true;
			proc_x = true;
		}
	}
}
