/*
 * Animates a pool of 8 sprites cut from the items atlas that fly out when something is eaten,
 * fall, rest on solid blocks and hide after a short time. The constructor creates and hides all
 * sprites in the world. toEat restarts two ring slots at a world position and sets particulaon.
 * processa must then run every frame to move active particles against layer-1 blocks from
 * AllChunks and to clear particulaon when none is left.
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

import java.util.Random;

public class ParticulasFood {

    /**
     * Half a tile of 10 units. It shifts coordinates so that floor(/10) picks the nearest tile,
     * e.g. 14 maps to tile 1.
     */
    private float tileswhp2 = 5.0f;
    public boolean particulaon = false;
    private int numpart = 8;
    private int lastini = 0;
    private ParticulasFoodAux particula[] = new ParticulasFoodAux[numpart];
    
	public ParticulasFood(World w) {
		
		// Seeded generators repeat the same sizes each run, with each side between 0.8 and 1.4
		// units.
		Random r =   new Random(63525906866585l);
		Random r1 =  new Random(33542665l);
		float tamanhox = 0;
		float tamanhoy = 0;
		for(int i = 0; i < numpart; i++){
			
			particula[i] = new ParticulasFoodAux();
			tamanhox = 0.8f + (r.nextFloat()*0.6f);
			tamanhoy = 0.8f + (r1.nextFloat()*0.6f);
			
			particula[i].tamx = tamanhox;
			particula[i].tamy = tamanhoy;
			
		    particula[i].obj = SpriteAux.criaSprite(tamanhox, tamanhoy);
		    if(tamanhoy > tamanhox) particula[i].obj.rotateZ(1.5707964f);
		    // The items atlas is a 32 by 32 grid. The window is a tenth of a cell per unit of
		    // sprite size, and start moves it to the item's cell.
		    SpriteAux.setSpriteTexture(particula[i].obj, "itens", 
		    		0f, 0f,
		    		(1f/32f)*tamanhox/10f,0,
		    		0, (1f/32f)*tamanhoy/10f,
		    		(1f/32f)*tamanhox/10f,(1f/32f)*tamanhoy/10f);
		    
		    particula[i].obj.setOrigin(new SimpleVector(tamanhox/2f, -tamanhoy/2f, 0));
		    particula[i].obj.setVisibility(false);
		    particula[i].obj.setTransparency(10);
		    particula[i].obj.setTexture( "itens");
		    particula[i].obj.setTextureMatrix( new Matrix() );
		    w.addObject(particula[i].obj);
		}
		
	}
	
	//libera memoria da classe
	public void free(){
		if(particula != null) for(int i = 0; i < numpart; i++) particula[i] = null;
		particula = null;
	}
	
	public void processa(float dt) {

		boolean paton = false;

		for (int i = 0; i < numpart; i++) {
			ParticulasFoodAux p = particula[i];
			//so processa se particula estiver ativa
			if(p.ativo){
				paton = true;
				
				int blocoi = (int) Math.floor((p.pos.y+tileswhp2)/10f );
				int blocoj = (int) Math.floor((p.pos.x+tileswhp2)/10f );
				// Collision lookups always use layer 1.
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
					// Gravity adds 200 units per second to the vertical speed; the extra 200*dt*dt
					// term is added to the step.
					float dx = p.p1f.x*dt;
					p.p1f.y += 200f*dt;
					float dy = (p.p1f.y)*dt + 200f*dt*dt;
					p.pos.x += dx;
					p.pos.y += dy;
					p.obj.translate(dx, dy, 0);
				}
				p.dtaux += dt;
				// dtaux starts at 0 to 0.5 s, so each particle lives 0.7 to 1.2 s.
				if(p.dtaux > 1.2f){
					p.ativo = false;
					p.obj.setVisibility(false);
				}
					
			}
		}
		
		// The flag drops only after a pass that found no active particle.
		if(!paton) particulaon = false;
	}
	
	/**
	 * Starts two particles at world position (px, py) in the next two ring slots. For example,
	 * with lastini 7 it uses slots 0 and 1 and leaves lastini at 1.
	 */
	public void toEat(int tipo, float px, float py){
		int lastinaux = lastini;
		for(int k = 0; k < 2; k++){
			lastinaux++;
			if(lastinaux >= numpart) lastinaux = 0;
			particula[lastinaux].start(tipo,px, py);
		}
		lastini = lastinaux;
		particulaon = true;
	}
	
	private class ParticulasFoodAux {
		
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
		
		public void atualizaorigim(boolean alto){
			if(alto){
				obj.setOrigin(new SimpleVector(tamx/2f, -tamy*1.2f, 0));
			}
			else {
				obj.setOrigin(new SimpleVector(tamx/2f, -tamy*0.55, 0));
			}
		}
		
		public void start(int tipo, float posx, float posy){
			
			ativo = true;
			dtaux = (float) (Math.random()*0.5f);
			
			Matrix m = obj.getTextureMatrix();
			m.setIdentity();
			
			//localizacao da imagem no itens.png
			float raiox = (((1-(tamx/10f))/32f)*(0.2f + (float)Math.random()*0.6f));
			float raioy = (((1-(tamy/10f))/32f)*(0.2f + (float)Math.random()*0.6f));
			m.translate(
					OtherTipos.getColuna(tipo)/32f + raiox
					,
					OtherTipos.getLinha(tipo)/32f + raioy
					, 0);
			obj.touch();
			
			p1f.z = 1;
			// Horizontal speed is -12 to 12; vertical speed is -15 to -30.
			p1f.x = (float) (0.5 - Math.random())*24f;
			p1f.y = (float) (-15-(Math.random()*15f));
			
			// Truncation here differs from processa's half-tile rounding. For example, px 18 gives
			// last_j 1 here but tile 2 there.
			last_i = (int) (posy/10f);
			last_j = (int) (posx/10f);
			obj.clearTranslation();
			obj.setVisibility(true);
			
			// Scatter is within ±1.9 units, since (0.5 - r)*7.6/2 is used, and the depth is fixed
			// at -9.9.
			float gx = (float) ((0.5 - Math.random())*7.6f)/2f;
			float gy = (float) ((0.5 - Math.random())*7.6f)/2f;
		
			pos.set(posx + gx, posy + gy, -9.9f);
			obj.translate(pos);
			proc_y = true;
			proc_x = true;
		}
	}
}
