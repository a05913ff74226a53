/*
 * Runs short-lived sprite particle effects inside a jPCT World, shared through a lazily created
 * singleton. Every particle is a textured sprite that steps through cells of the "anim" atlas by
 * shifting its own texture matrix, while it moves and scales according to flags the caller sets.
 * There are two sources of particles: emitters, at most one per block cell (i,j), which spawn
 * particles from a reusable pool at a fixed period, and a fixed ring of 20 particles that one-off
 * effects overwrite in turn. The call order is getInstance, then init(World), then processa(dt)
 * once per frame. Block coordinates map to world space as x = j*10 and y = i*10, and particulaon
 * tells callers whether anything may still be animating.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.MyLinkedList;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class ParticlesNew {
	/**
	 * Particle type codes: they select the atlas cell, the sprite count and the lifetime in
	 * getColuna, getLinha and getSprites.
	 */
	public static int CORACOES = 12;
	public static int FOLLOWOFF = 13;
	
	//privados emmiters
	private static int EMMITERCAMPFIRE = 3;
	/**
	 * Emitter type codes form a separate numbering from the particle codes, so EMMITERLAVA_MEDIO
	 * and FOGO can both be 5 without clashing, because each set is only compared within its own
	 * context.
	 */
	private static int EMMITERFORNO = 0;
	private static int EMMITERTOCHA1 = 1;
	private static int EMMITERTOCHA2 = 2;
	
	private static int FUMACINHA = 15;
	private static int LAVINHA = 14;
	
	//emLava
	public static int EMMITERLAVA_ALTO = 4;
	public static int EMMITERLAVA_MEDIO = 5;
	public static int EMMITERLAVA_BAIXO = 6;
	public static int EMMITERLAVA_CALOR = 7;
	
	//teste
	public static int TEST1 = 16;
	public static int TEST2 = 17;
	
	private static int FOGO = 5;
	private static int FOGOS = 6;
	private static int FUMACA = 4;
	
	//folhas de sapling
	private static int FOLHA1 = 7;
	private static int FOLHA2 = 8;
	private static int FOLHA3 = 9;
	private static int FOLHA4 = 10;
	private static int FOLHA5 = 11;
	
	//sprites private
	private float iniXY = 1.0f/8*7; //inicio no map
	/**
	 * Atlas cells are 1/64 wide, and the block used here starts at 7/8 in both axes. For example,
	 * FUMACA (column 0, row 7) starts at (0.875, 0.875+7/64 = 63/64).
	 */
	private float iniXYPP =1.0f/64;
	
	private static ParticlesNew instance;
	/**
	 * Edge length of each sprite in world units; it is also the unit for the random spacing and
	 * jitter offsets below.
	 */
	private float tamanhop = 3.1999998f;
	
	//aux general
	public boolean particulaon = false;
	
	
	/**
	 * One pooled sprite with its own timers. Its motion flags are not cleared by set, so each
	 * caller assigns the flags it needs after set and before start.
	 */
	private class ParticleAux{
		private Object3D obj;
		private SimpleVector pos = new SimpleVector();
		
		//variaveis aux private
		private boolean ativo = false;
		private boolean floatup = false;
		private boolean floatd = false;
		private boolean scaled = false;
		private boolean scaleu = false;
		private boolean showrastro = false;
		private float timeaux = 0;//tempo de cada sprite
		private float dtaux = 0;
		private float dtTotal = 0;
		private int tipo = 0;
		private int qualSprite = 0;
		private float initialscale = 1;
		private float v_aux = 2;
		/**
		 * Seconds left before the particle appears; while it is positive the animation timers are
		 * frozen.
		 */
		private float delay = 0;
		private float dtaux2 = 0;
		
		/**
		 * Starting velocity of the arcing lava trajectory, used only while showrastro is on.
		 */
		public float nv0x = 10,nv0y = -40;
		
		//metodos
		public void processa(float dt) {
			// Advances one frame: it applies the movement and scale for the active flags, counts
			// down any delay, and then steps the atlas frame, stopping the particle after its last
			// sprite.
			if(!ativo) return;//nao eh pra mexer
			//calcular movimentacao de posicao
			if(delay == 0) {
				// Timers advance only when delay is exactly 0, so a particle that is still waiting
				// keeps its sprite and scale timers at zero.
				dtaux+= dt;
				dtTotal+= dt;
				dtaux2+= dt;
			}
			
			if(delay<=0) {//senao tiver em delay... continua
				if(showrastro) {
					float nvx,nvy;
					nvx = nv0x*dt;
					// Constant acceleration of 40 toward +y. Floating particles use a negative
					// v_aux, so this pulls the blob back after its negative-y launch (nv0y between
					// -8 and -17).
					nv0y+=40*dt;
					nvy = nv0y;
					nvy= nvy*dt+(40*dt*dt)/2;
					pos.y+=nvy;
					pos.x+=nvx;
					obj.translate(nvx, nvy, 0);
					
					// Shrinks linearly from initialscale at 1/2.4 per second, so a scale of 1
					// reaches 0.5 after 1.2 s and is then clamped at 0.1.
					float ss = (initialscale - dtTotal/2.4f);
					if(ss<=0.1f) ss = 0.1f;
					obj.setScale(ss);
				}else {
					if(scaled) {
						float ss = (initialscale - dtTotal/2.4f);
						if(ss<=0.05f) ss = 0.05f;
						obj.setScale(ss);
					}
					if(scaleu) {
						// Grows at half the rate of shrinking: a scale of 1 becomes 1.25 after 1.2
						// s.
						float ss = initialscale + dtTotal/(2.4f*2);
						if(ss<=0.05f) ss = 0.05f;
						obj.setScale(ss);
					}
					
					if(floatd) {
						float ss = (initialscale - dtTotal/2.4f);
						if(ss<=0.05f) ss = 0.05f;
						obj.setScale(ss);
						
						// Random drift scaled by the wind direction. With tamanhop at about 3.2
						// and getVentoDir 1, the factor (0.25-r)*(-19.2) ranges from -4.8 to 14.4
						// units per second, so drift mostly follows the wind.
						float nx = (float)((0.25f-Math.random())*tamanhop*(-6)*ClassContainer.renderer.daycycle.getVentoDir()*dt);
						float ny = (8*dt);
						pos.y += ny;
						
						pos.x += nx;
						obj.translate(nx, ny, 0);
						obj.rotateZ((2*dt));
					}else if(floatup) {
						float ny = (v_aux*dt);
						pos.y +=ny;
						obj.translate(0,ny,0);
					}else if(scaled) {
						float ny = (0.2f*dt);
						pos.y += ny;
						obj.translate(0,ny,0);
					}
				}
			}
			
			// While counting down, dtTotal is held at 0 so that scaling starts from initialscale
			// once the particle becomes visible.
			if(delay>0) {
				dtTotal = 0;
				delay-=dt;
				if(delay<=0) {//inicio... como delay>0 soh eh diferente se realmente definiu agora
				//iniciou...
					delay = 0;
					obj.setVisibility(true);
				}
			}
			
			if(delay<=0) {
				// Each sprite lasts timeaux seconds. Once qualSprite reaches getSprites(tipo) the
				// particle stops; for example, FUMACA shows 8 frames of 0.15 s each.
				if(dtaux>=timeaux) {//proximo sprite
					// The overshoot past timeaux is dropped, so frames can run slightly longer
					// than timeaux.
					dtaux=0;//em realidade deveria subtair o -dTotal qnd maior 0 por comodidade zerei
					qualSprite++;
					if(qualSprite<getSprites(tipo)) {//eh com um menor por ser a proxima
						obj.getTextureMatrix().translate(iniXYPP, 0, 0);
						obj.touch();
						obj.setVisibility(true);
					}else{
						this.stop();
					}
				}
				
				// Every 0.2 s an arcing particle that is still visible has an 80% chance to leave
				// a FUMACINHA trail puff at its current position.
				if(dtaux2 >= 200/1000f) {
					dtaux2 = 0;
					if(showrastro&&Math.random()<=0.8f&&obj.getVisibility()) {
						showRastro(pos);
					}
				}
				
			}
		}
		
		/**
		 * Same as the full set, with no start delay.
		 */
		public void set(int tipo,float x,float y,float z,float initialscale) {
			set(tipo, x, y, z, initialscale,0);
		}
		/**
		 * Resets the particle for reuse: it hides it, clears the timers, points the texture matrix
		 * at the first atlas cell of tipo and moves it to (x,y,z). It leaves the particle
		 * inactive, so start() must follow.
		 */
		public void set(int tipo,float x,float y,float z,float initialscale,float delayini) {
			//set aux
			ativo = false;
			obj.setVisibility(false);
			this.tipo = tipo;
			dtaux = 0;
			dtTotal = 0;
			qualSprite = 0;
			//pega matriz para tomar
			Matrix ma = this.obj.getTextureMatrix();
			// The texture matrix is rebuilt from identity; a shift from an earlier use would
			// otherwise offset the atlas cell.
			ma.setIdentity();
			//seta para coordenada certa
			ma.translate(iniXY+getColuna(tipo)*iniXYPP,iniXY+getLinha(tipo)*iniXYPP,0);
			//atualiza o objeto
			obj.touch();
			obj.clearRotation();
			obj.clearTranslation();
			this.initialscale = initialscale;//escala inicial
			obj.setScale(this.initialscale);
			
			pos.set(x, y, z);
			obj.translate(pos);//coloca na posicao inicial
			
			// Spreads a default lifetime of 1.2 s over the sprite count; for example, FOGO with 4
			// sprites gives 0.3 s per frame.
			this.timeaux = 1.2f/getSprites(tipo);//1.2 segundos distribuidos entre os sprites
			delay = delayini;
			showrastro = false;
			dtaux2 = 0;
			
		}
		
		/**
		 * Overrides the per-sprite time computed by set; with one sprite this becomes the whole
		 * lifetime.
		 */
		public void set(int tipo,float x,float y,float z,float initialscale,float delayini,float timeaux) {
			this.set(tipo, x, y, z, initialscale,delayini);
			this.timeaux = timeaux;
		}
		
		/**
		 * Activates the particle; with a pending delay it stays hidden until processa ends the
		 * countdown.
		 */
		public void start() {
			ativo = true;
			if(delay<=0)
				obj.setVisibility(true);
		}
		/**
		 * Restores every field to its initializer value so that a particle returned to free_ps
		 * starts clean.
		 */
		public void stop() {
			ativo = false;
			obj.setVisibility(false);
			floatup = false;
			floatd = false;
			scaled = false;
			scaleu = false;
			showrastro = false;
			timeaux = 0;
			dtaux = 0;
			dtTotal = 0;
			tipo = 0;
			qualSprite = 0;
			initialscale = 1;
			v_aux = 2;
			delay = 0;
			dtaux2 = 0;
			nv0x = 10;nv0y = -40;
			
		}
		
	}
	
	/**
	 * Spawns particles for one block cell every timeem seconds and owns the pooled particles it
	 * has launched until they finish.
	 */
	private class EmmitterParticle{
		public float dtaux = 0;
		public float timeem = 1.2f;
		public int emtaux = 0;
		private boolean primeiro = true;
		
		public int tipo;
		public int i,j;
		
		public MyLinkedList ative_ps;

		public EmmitterParticle(int tipo,int i,int j,float timeem) {
			//set aux
			this.tipo = tipo;
			this.i = i;
			this.j = j;
			this.timeem = timeem;
			// The initial time is random in [timeem/2, timeem), so emitters added together fire
			// out of step; for timeem 1.2 the first regular emission comes 0 to 0.6 s in.
			dtaux = ((float)(Math.random()*timeem))/2+timeem/2;//ja inicia com metade
			
			//set params others
			ative_ps = new MyLinkedList();
		}
		
		/**
		 * Advances each owned particle and hands finished ones back to the shared free_ps pool.
		 * remove_atual is called on the element just returned by getNext.
		 */
		public void processa(float dt) { 
			if(ative_ps.size>0) {
				ative_ps.reset();
				ParticleAux p = null;
				Object objpar = ative_ps.getNext();
				if(objpar!=null) p = (ParticleAux) objpar;
				while(p!=null) {
					//processa...
					p.processa(dt);
					if(p.ativo == false) {//deve remover
						ative_ps.remove_atual();
						free_ps.insert_beginning(p);
					}
					objpar = ative_ps.getNext();
					if(objpar!=null) p = (ParticleAux) objpar;
					else p = null;
				}
			}
		}
		
		public void showParticle(ParticleAux p) {
			// Copies the emitter's accumulated time into the particle's frame timer. After a
			// regular emission that time has just been reset to 0.
			p.dtaux = dtaux;//soh sincroniza o dtaux
			ative_ps.insert_beginning(p);
		}
		
		/**
		 * Stops and returns every owned particle to the pool. The emitter itself stays in the
		 * outer list unless the caller removes it.
		 */
		public void stop() {//remover todos ative_ps q resta
			if(ative_ps.size>0) {
				ative_ps.reset();
				ParticleAux p = null;
				Object objp = ative_ps.getNext();
				if(objp!=null) p = (ParticleAux) objp;
				while(p!=null) {
					//removeu
					p.stop();
					ative_ps.remove_atual();
					free_ps.insert_beginning(p);
					objp = ative_ps.getNext();
					if(objp!=null) p = (ParticleAux) objp;
					else p = null;
				}
			}
		}
		
	}
	
	/**
	 * Active emitters, searched by cell in addEmmitter and the stop methods.
	 */
	public MyLinkedList emmitter;
	/**
	 * Recycled pooled particles; getAParticle takes from here first.
	 */
	public MyLinkedList free_ps;
	/**
	 * Fixed ring of 20 particles for one-off effects, indexed round-robin by getIndex.
	 */
	public ParticleAux direct_ps[];
	private World world;
	private boolean lasttest = false;
	/**
	 * The x position of the last non-smoke exact particle, used to push apart consecutive ones.
	 */
	private float lastx = -1;
	/**
	 * Side, -1 or 1, for the next leaf, heart or test offset; it flips as particles are spawned.
	 */
	private int lastsign = -1;
	private int lastindex = -1;
	
	//metodos privados gerais
	private int getColuna(int tipo) {
		// Atlas column for each particle type; unlisted types fall back to column 0.
		if(tipo == FUMACA) return 0;//fumaca
		else if(tipo == FOGO) return 0;//fogo
		else if(tipo == FOGOS) return 0;//fogo
		else if(tipo == FOLHA1) return 0;//folha
		else if(tipo == FOLHA2) return 1;//folha
		else if(tipo == FOLHA3) return 2;//folha
		else if(tipo == FOLHA4) return 3;//folha
		else if(tipo == FOLHA5) return 4;//folha
		else if(tipo == CORACOES) return 5;//coracao
		else if(tipo == FOLLOWOFF) return 6;//follwoff
		else if(tipo == LAVINHA) return 4;//lavinha
		else if(tipo == FUMACINHA) return 5;//fumacinha
		else if(tipo == TEST1) return 6;//teste
		else if(tipo == TEST2) return 7;//teste
		return 0;
	}
	
	private int getLinha(int tipo) {
		if(tipo == FUMACA) return 7;//fumaca
		else if(tipo == FOGO) return 6;//fogo
		else if(tipo == FOGOS) return 5;//fogo
		else if(tipo == FOLHA1 || tipo == FOLHA2 || tipo == FOLHA3||tipo == FOLHA4 ||tipo == FOLHA5) return 4;//folhas
		else if(tipo == CORACOES) return 4;//coracao
		else if(tipo == FOLLOWOFF) return 4;//follwoff
		else if(tipo == LAVINHA) return 5;//lavinha
		else if(tipo == FUMACINHA) return 5;//fumacinha
		else if(tipo == TEST1||tipo==TEST2) return 5;//teste
		return 0;
	}
	
	/**
	 * Number of animation frames per type; unlisted types count as 1, which keeps the timeaux
	 * division in set from dividing by zero.
	 */
	private int getSprites(int tipo) {
		if(tipo == TEST1||tipo==TEST2) return 1;//teste
		else if(tipo == FUMACA) return 8;//fumaca
		else if(tipo == FOGO) return 4;//fogo
		else if(tipo == FOGOS) return 4;//fogo
		else if(tipo == FOLHA1 || tipo == FOLHA2 || tipo == FOLHA3||tipo == FOLHA4 ||tipo == FOLHA5) return 1;//folhas
		else if(tipo == CORACOES) return 1;
		else if(tipo == FOLLOWOFF) return 1;
		else if(tipo == LAVINHA) return 1;//lavinha
		else if(tipo == FUMACINHA) return 1;
		return 1;
	}
	
	/**
	 * Maps a block code to a leaf particle type; 0 means the code has no leaf effect.
	 */
	private int getPerSapling(int sap) {
		if(sap == 8) return FOLHA1;
		if(sap == 76) return FOLHA2;
		if(sap == 34) return FOLHA3;
		if(sap == 35) return FOLHA4;
		if(sap == -28) return FOLHA5;
		return 0;
	}
	
	/**
	 * Maps a lava block code to an emitter intensity; any unlisted code becomes EMMITERLAVA_CALOR.
	 */
	private int getLavaEmmiter(int lavatipo) {
		//329,328,335,332,337,336,341,340,
		if(lavatipo == 329) return EMMITERLAVA_ALTO;
		else if(lavatipo == 328||lavatipo == 335||lavatipo == 340) return EMMITERLAVA_MEDIO;
		else if(lavatipo == 332||lavatipo == 337||lavatipo == 336||lavatipo == 341) return EMMITERLAVA_BAIXO;
		else if(lavatipo == 330) return EMMITERLAVA_CALOR;//que eh o 330
		return EMMITERLAVA_CALOR;
	}
	
	private boolean ehLavaEmiter(int emmitter) {
		return emmitter == EMMITERLAVA_ALTO||
				emmitter == EMMITERLAVA_MEDIO||
				emmitter == EMMITERLAVA_BAIXO||
				emmitter == EMMITERLAVA_CALOR;
	}
	
	/**
	 * Has lava set nearby blocks alight through putLavaFire. After a 40% gate it makes one random
	 * draw and compares it against per-neighbour thresholds.
	 */
	private void checkaBlocosForLavaBurn(int emmitter,int i,int j) {
		//tem efeitinho...
		if(Math.random()>0.4f) return;
		int layer = 0;
		int emmiterLava_max = this.EMMITERLAVA_ALTO;
		// Thresholds: MEDIO gives 0.8, BAIXO and CALOR give 0.4, and any other code gives 1. For
		// BAIXO, chance is 0.4, chancevert 0.32 and chancediag 0.24, so a draw of 0.3 ignites the
		// own and (i+1,j) cells and both (i,j±1) cells, but not (i-1,j).
		float fatorChance = emmitter==EMMITERLAVA_MEDIO?4.0f/5:1;
		int EBA = this.EMMITERLAVA_BAIXO;
		if(emmitter==EBA) fatorChance = 1.0f/2.5f;
		if(emmitter == EMMITERLAVA_CALOR) fatorChance = 1.0f/2.5f;
		float chance = fatorChance*1.0f;//exato acabra pesado
		
		//vertical proximo e diagonais no proximo
		float chancevert = fatorChance*0.8f;
		float chancediag = fatorChance*0.6f;
		
		
		// The own cell is read only on layer 0; the neighbours are read on both layer 0 and layer
		// 1.
		int me = AllChunks.getBlockTipo(i, j, layer);
		int meP1 = AllChunks.getBlockTipo(i+1, j, layer);
		int meP2 = AllChunks.getBlockTipo(i+1, j, 1);
		int mc = AllChunks.getBlockTipo(i, j+1, layer);
		int mb = AllChunks.getBlockTipo(i, j+1, 1);
		int mba = AllChunks.getBlockTipo(i, j-1, layer);
		int mbb = AllChunks.getBlockTipo(i, j-1, 1);
		int mdl = AllChunks.getBlockTipo(i-1, j, layer);
		int mdl1 = AllChunks.getBlockTipo(i-1, j, 1);
		
		MRenderer r = ClassContainer.renderer;
		
		//um unico sorteio para todos os vizinhos
		float sorteio = (float)Math.random();
		
		// A cell ignites when a block there can burn, or when none can but temPlant reports true,
		// in which case plant=true is passed on.
		if(sorteio<=chance) {
			boolean plant = false;
			if(BlocosTipos.pegafogo(me)==false&&ClassContainer.cv.temPlant(i-1, j)) plant = true;
			if(BlocosTipos.pegafogo(me)||plant) {
				r.putLavaFire(i, j, plant);
			}
		}
		if(sorteio<=chance) {
			boolean plant = false;
			if(BlocosTipos.pegafogo(meP1)==false&&BlocosTipos.pegafogo(meP2)==false&&ClassContainer.cv.temPlant(i, j)) plant = true;
			if(BlocosTipos.pegafogo(meP1)||BlocosTipos.pegafogo(meP2)||plant) {
				r.putLavaFire(i+1, j, plant);
			}
		}
		
		//proximos
		if(sorteio<=chancevert) {
			// The (i,j±1) pair uses chancevert and the (i-1,j) cell uses chancediag, so fewer
			// draws reach them.
			boolean plant = false;
			if(BlocosTipos.pegafogo(mc)==false&&BlocosTipos.pegafogo(mb)==false&&ClassContainer.cv.temPlant(i-1, j+1)) plant = true;
			if(BlocosTipos.pegafogo(mc)||BlocosTipos.pegafogo(mb)||plant) {
				r.putLavaFire(i,j+1, plant);
			}
		}
		if(sorteio<=chancevert) {
			boolean plant = false;
			if(BlocosTipos.pegafogo(mba)==false&&BlocosTipos.pegafogo(mbb)==false&&ClassContainer.cv.temPlant(i-1, j-1)) plant = true;
			if(BlocosTipos.pegafogo(mba)||BlocosTipos.pegafogo(mbb)||plant) {
				r.putLavaFire(i, j-1, plant);
			}
		}
		if(sorteio<=chancediag) {
			boolean plant = false;
			if(BlocosTipos.pegafogo(mdl)==false&&BlocosTipos.pegafogo(mdl1)==false&&ClassContainer.cv.temPlant(i-2, j)) plant = true;
			if(BlocosTipos.pegafogo(mdl)||BlocosTipos.pegafogo(mdl1)||plant) {
				r.putLavaFire(i-1, j, plant);
			}
		}
		
	}
	
	//metodos privados da criacao
	private ParticleAux criaParticula() {
		// Builds a hidden sprite, gives it its own texture Matrix so its atlas shift is
		// independent, and adds it to the world once; pooling afterwards only toggles its
		// visibility.
		ParticleAux p = new ParticleAux();
		
		p.obj = SpriteAux.criaSprite(tamanhop, tamanhop);
		p.obj.setTransparency(10);
		
		SpriteAux.setSpriteTexture(p.obj, "anim", 0f, 0f,1.0f/64, 0f, 0f,1.0f/64,1.0f/64,1.0f/64);
		SpriteAux.setTransparency(p.obj, 10,GameConfigs.objmeio);
		
		
		boolean pfog = false;
		
		SpriteAux.initObject(p.obj, pfog);
		p.obj.setVisibility(false);
		p.obj.setTexture("anim");
		Matrix m = new Matrix();
		p.obj.setTextureMatrix(m);
		
		world.addObject(p.obj);
		
		return p;
	}
	
	//privados de controle
	private void addEmmitter(int emmitterTipo,int i,int j,float tempoem) {
		// Keeps at most one emitter per cell: an existing one is retyped and retimed in place,
		// except that a lava emitter is not replaced by a non-lava type.
		particulaon = true;//de qualquer forma...
		if(emmitter.size>0) {
			//verifica se ja esta emitindo no bloco criado
			emmitter.reset();
			ParticlesNew.EmmitterParticle obj = null;
			Object objem = emmitter.getNext();
			if(objem!=null) obj = (EmmitterParticle) objem;
			while(obj!=null) {
				if(obj.i == i && obj.j == j) {//esta atualizando
					if(ehLavaEmiter(obj.tipo)&&ehLavaEmiter(emmitterTipo)==false) {
						//nao atualiza
					}else {
					obj.timeem = tempoem;
					obj.tipo = emmitterTipo;
					obj.emtaux = 0;//ajustar valor auxiliar
					}
					return;
				}
				objem = emmitter.getNext();
				
				if(objem!=null) obj = (EmmitterParticle) objem;
				else obj = null;
			}
		}
		
		//aki se nao tiver nenhum he para inicar...
		EmmitterParticle obj = new EmmitterParticle(emmitterTipo, i, j, tempoem);
		
		emmitter.insert_beginning(obj);

	}
	
	/**
	 * Emits one wave for an emitter. Lava emitters still roll fire spread and ambient sound when
	 * new particles are turned off; other types emit nothing in that case.
	 */
	private void showParticle(EmmitterParticle em) {
		if(GameConfigs.showNewParticles==false&&ehLavaEmiter(em.tipo)==false) return;
		
		int tipo = em.tipo;
		int i = em.i,j = em.j;
		
		if(ehLavaEmiter(tipo)) {
			checkaBlocosForLavaBurn(tipo,i, j);
			//som
			if(Math.random()<=0.25) {
				ManejaEfeitos.getInstance().lava_amb(i, j);
			}
			
			// CALOR emitters only spread fire and play sound; they spawn no visible particles.
			if(tipo != EMMITERLAVA_CALOR&&GameConfigs.showNewParticles) {//adiciona
				float dif = 0;
				// Height shift by intensity: ALTO is about -3.33 units and BAIXO is +5.
				if(tipo == EMMITERLAVA_ALTO) dif = -100/30f;
				if(tipo == EMMITERLAVA_BAIXO) dif = (100f/20);
				// About 20% of waves launch an arcing lava blob that leaves a trail. Otherwise
				// there is a 25% roll, about 20% overall, for a rising smoke puff.
				if(Math.random()<=0.2f) {
					ParticleAux p = getAParticle();
					p.set(LAVINHA, (float)(j*10 + (0.5-Math.random())*10), (float) (i*10-100/30f + (0.5*Math.random())+dif), -56.0f/10,(float) (0.5+Math.random()*0.5),(float) (Math.random()*0.5));
					p.floatd = false;
					p.floatup = true;
					p.scaled = true;
					p.scaleu = false;
					p.showrastro = true;
					p.v_aux = -20/10.0f;
					p.nv0x = (float) (17*(0.5-Math.random()));
					p.nv0y = (float) (-8 - Math.random()*9);
					p.timeaux = 9/10f;
					p.start();
					em.showParticle(p);
					ManejaEfeitos.getInstance().lava_pop(i, j);
				}else if(Math.random()<=0.25f) {
					ParticleAux p = getAParticle();
					p.set(FUMACA, (float)(j*10 + (0.5-Math.random())*10), (float) (i*10-100/30f + (Math.random()*2)+dif),-56.0f/10, 1.3f);
					p.floatup = true;
					p.scaled = false;
					p.scaleu = true;
					p.v_aux = -20/10.0f;
					p.start();
					em.showParticle(p);
				}
			}
		}
		if(tipo == EMMITERFORNO) {
			ParticleAux p = null;
			//nesta caso adiciona fogo
			p = getAParticle();	
			
			float px = (float)(j*10 + (0.5-Math.random())*tamanhop/4);
			float py = (i*10+100/30f);
			p.set(FOGO, px, py, -56.0f/10, 1.0f);
			
			// emtaux toggles between 0 and 1, so a furnace can add smoke (with 80% odds) only on
			// every other wave, while fire appears on every wave.
			if(Math.random()<=0.8f&&em.emtaux==0) {	
				ParticleAux q = getAParticle();
				q.set(FUMACA, (float)(px+ (0.5-Math.random())*tamanhop*2/4), (py-5.0f/2) ,-56.0f/10,1.0f);
				q.floatup = true;
				q.scaled = false;
				q.scaleu = true;
				q.v_aux = -20/10.0f;
				q.start();
				em.showParticle(q);
			}
			em.emtaux = 1-em.emtaux;
			p.floatup = false;
			p.scaled = true;
			p.scaleu = false;
			p.start();
			em.showParticle(p);
			
		}
		// Torches use the FOGOS sprites and the campfire uses FOGO. Torch type 2 and the campfire
		// sit at z -5.1, and only the campfire jitters x.
		if(tipo == EMMITERTOCHA1||tipo == EMMITERTOCHA2||tipo == EMMITERCAMPFIRE) {
			ParticleAux q = null;
			q = getAParticle();	
			float px = j*10 -(tamanhop/10);
			float py = (i*10-0.8f*tamanhop);
			float pz = -0.1f;
			if(tipo == EMMITERTOCHA2|| tipo == EMMITERCAMPFIRE) {
				pz = -5.1f;
				if(tipo == EMMITERCAMPFIRE) {
					px = (float)((0.5-Math.random())*tamanhop/4+j*10);
				}
				py = (i*10+100/30f-tamanhop/2);
			}
			
			
			q.set(tipo == EMMITERTOCHA1||tipo == EMMITERTOCHA2? FOGOS:FOGO, px,py,pz,1);
			q.floatup = false;
			q.scaled = true;
			q.scaleu = false;
			q.start();
			em.showParticle(q);
			
			// emtaux is not toggled in this branch, so the 40% smoke roll applies on each wave.
			if(Math.random()<=0.4f&&em.emtaux==0) {
				ParticleAux q2 = getAParticle();
				q2.set(FUMACA, (float)(px+(0.5-Math.random())*tamanhop/2), tipo == EMMITERTOCHA1||tipo == EMMITERTOCHA2?py-1:py-2.5f,pz,1);
				q2.floatup = true;
				q2.scaled = false;
				q2.scaleu = true;
				q2.v_aux = -20/10.0f;
				q2.start();
				em.showParticle(q2);
			}
		}
		particulaon = true;//nao teria nescessidade mas
	}
	
	//metodo particles
	private ParticleAux getAParticle() {
		// The pool only grows: when free_ps is empty a new sprite is created and added to the
		// world.
		if(free_ps.size>0) {
			return (ParticleAux) free_ps.getAndRemoveFirst().value;
		}else {
			
			return criaParticula();
		}
		
	}
	
	/**
	 * Shows one ring particle at exact world coordinates. Non-smoke particles get a fixed 0.8 s
	 * lifetime and a spacing rule; the return value is always false.
	 */
	private boolean showParticleExactInterno(int tipo,float x,float y,float z) {
		int index = getIndex();
		ParticleAux p = direct_ps[index];
		float nx = x;
		if(tipo != FUMACA) {
			// If the new x lies within 0.4*tamanhop (about 1.28) of the last one, it is moved by
			// half a sprite; for example, a last x of 10 and a new x of 10.5 gives 8.4 or 11.6.
			if(Math.abs(nx-lastx)<tamanhop*0.4f) {
				int sign = Math.random()<0.5?-1:1;
				nx = (float)(x+(0.5*sign)*tamanhop);
			}
			lastx = nx;
		}
		
		if(tipo != FUMACA) {
			p.set(tipo, nx, y, z,0.8f,0,0.8f);
			p.floatup = true;
			p.floatd = false;
			p.scaled = false;
			p.scaleu = true;
			p.v_aux = -4.0f;
		}else {
			p.set(tipo, x, y, z,1);
			p.floatup = true;
			p.scaled = false;
			p.scaleu = true;
			p.v_aux = -20/10.0f;
		}
		
		p.start();
		particulaon = true;
		return false;
	}
	
	/**
	 * Cycles through 0 to 19. The 21st request reuses the oldest slot even if that particle is
	 * still active, and set restarts it.
	 */
	private int getIndex() {
		lastindex++;
		if(lastindex>=direct_ps.length)
			lastindex = 0;
		return lastindex;
	}
	
	/**
	 * Spawns a lava trail puff in the ring. Its frame timer starts at 0.8 against a 1.2 s single
	 * sprite, so it lives for about 0.4 s.
	 */
	private void showRastro(SimpleVector v) {
		//danger eh para alta performence!
		//controlar auxiliarvente
		int index = getIndex();
		ParticleAux p = direct_ps[index];
		p.set(FUMACINHA, v.x, v.y, v.z, 1);
		p.floatup = true;
		p.scaled = false;
		p.scaleu = false;
		p.v_aux = 1f;
		p.dtaux = 0.8f;
		p.showrastro = false;
		p.start();
		particulaon = true;
	}
	
	//methods public do controle
	public static void disableParticles() {
		// No-op before the first getInstance or after dispose.
		if(instance!=null) instance._disableParticles();
	}
	
	/**
	 * Stops the particles of non-lava emitters but keeps the emitters listed.
	 */
	private void _disableParticles() {
		if(emmitter!=null&&emmitter.size>0) {
			emmitter.reset();
			ParticlesNew.EmmitterParticle obj = null;
			Object objem = emmitter.getNext();
			if(objem!=null) obj = (EmmitterParticle) objem;
			while(obj!=null) {
				if(ehLavaEmiter(obj.tipo)==false) {
					obj.dtaux = 0;
					obj.stop();
				}
				
				objem = emmitter.getNext();
				
				if(objem!=null) obj = (EmmitterParticle) objem;
				else obj = null;
			}
		}
	}
	
	public static ParticlesNew getInstance() {
		if(instance == null) instance = new ParticlesNew();
		return instance;
	}
	
	/**
	 * Drops the ring and the singleton reference; the next getInstance creates a fresh instance
	 * that needs init again. The World is not touched.
	 */
	public void dispose() {
		//free vetores de particulas...
		if(direct_ps!=null) {
		for(int i=0;i<direct_ps.length;i++)
			direct_ps[i] = null;
		}
		direct_ps = null;
		instance = null;
	}
	
	/**
	 * Must run before processa and the show methods, since these use the world and the lists
	 * created here. It pre-creates 20 ring sprites in the world.
	 */
	public void init(World w) {
		this.world = w;
		
		free_ps = new MyLinkedList();
		direct_ps = new ParticleAux[20];
		emmitter = new MyLinkedList();//esse eh para verificar obviamete se ja existe
		for(int i=0;i<direct_ps.length;i++)
			direct_ps[i] = criaParticula();//adiciona ao world
		
	}
	/**
	 * Per-frame driver: emitters first, which may spawn particles, then every active ring
	 * particle.
	 */
	public void processa(float dt) {
		//emitter...
		if(emmitter.size>0) {
			emmitter.reset();
			ParticlesNew.EmmitterParticle obj = null;
			Object objem = emmitter.getNext();
			if(objem!=null) obj = (EmmitterParticle) objem;
			while(obj!=null) {
				obj.dtaux+=dt;
				boolean t = false;
				// The overshoot past timeem is discarded on reset.
				if(obj.dtaux>=obj.timeem) {
					obj.dtaux = 0;
					t = true;
				}
				// A new emitter fires on its first frame regardless of its timer.
				if(t||obj.primeiro) {
					obj.primeiro = false;
					showParticle(obj);//processa particle e emmitter ao msm tempo..
				}
				obj.processa(dt);
				
				objem = emmitter.getNext();
				
				if(objem!=null) obj = (EmmitterParticle) objem;
				else obj = null;
			}
			
		}
		
		boolean controle = false;
		for(int i=0;i<direct_ps.length;i++) {
			ParticleAux p = direct_ps[i];
			if(p.ativo) {
				p.processa(dt);
				controle = true;
			}
		}
		// Any listed emitter keeps particulaon true even while it spawns nothing.
		if(emmitter.size == 0&&controle==false)
			particulaon = false;
	}
	
	/**
	 * Shows the FOLLOWOFF sprite at world coordinates, in front of block effects at z -11.
	 */
	public void showUnFollow(float x,float y) {
		showParticleExactInterno(FOLLOWOFF, x, y, -110/10.0f);
	}
	
	public void showFollow(float x,float y) {
		showParticleExactInterno(CORACOES, x, y, -110/10.0f);
	}
	
	/**
	 * Same burst as block code 288 in showParticle.
	 */
	public void showCoracoes(int i,int j) {
		showParticle(288, i, j);
	}
	
	/**
	 * Removes the first non-lava emitter at the cell and returns its particles to the pool; lava
	 * emitters there are kept.
	 */
	public void stopParticle(int i,int j) {
		if(emmitter.size>0) {
			emmitter.reset();
			ParticlesNew.EmmitterParticle obj = null;
			Object objem = emmitter.getNext();
			if(objem!=null) obj = (EmmitterParticle) objem;
			while(obj!=null) {
				if(ehLavaEmiter(obj.tipo)==false&&obj.i == i && obj.j == j) {
					obj.dtaux = 0;
					emmitter.remove_atual();
					obj.stop();
					return;
				}
				
				objem = emmitter.getNext();
				
				if(objem!=null) obj = (EmmitterParticle) objem;
				else obj = null;
			}
		}
	}
	
	/**
	 * Lava counterpart of stopParticle.
	 */
	public void stopLava(int i,int j) {
		if(emmitter.size>0) {
			emmitter.reset();
			ParticlesNew.EmmitterParticle obj = null;
			Object objem = emmitter.getNext();
			if(objem!=null) obj = (EmmitterParticle) objem;
			while(obj!=null) {
				if(ehLavaEmiter(obj.tipo)&&obj.i == i && obj.j == j) {
					obj.dtaux = 0;
					emmitter.remove_atual();
					obj.stop();
					return;
				}
				
				objem = emmitter.getNext();
				
				if(objem!=null) obj = (EmmitterParticle) objem;
				else obj = null;
			}
		}
	}
	
	/**
	 * Alternates TEST1 and TEST2. lastsign flips on each TEST2, so the side of the x jitter
	 * changes every second call.
	 */
	public void showTest(int i,int j) {
		int index = getIndex();
		ParticleAux p = direct_ps[index];
		float nx = (float) (j*10 + lastsign*Math.random()*3);
		float ny = (float) (i*10-Math.random()*10*0.3f);
		int tipo = TEST1;
		if(lasttest) {
			lastsign*=-1;
			tipo = TEST2;
		}
		p.set(tipo, nx , ny,-11.0f, 1.2f,0,0.8f);
		lasttest = !lasttest;
		p.floatup = false;
		p.floatd = false;
		p.scaled = false;
		p.scaleu = true;
		p.v_aux = -4.0f;
		p.start();
		
		particulaon = true;//so uma boa manha...
	}
	
	/**
	 * Removes emitters of any type whose cell lies inside the inclusive rectangle i in [ii,fi] and
	 * j in [ji,ff]. For a single-cell rectangle it stops after the first match.
	 */
	public void stopAllParticles(int ii,int ji,int fi,int ff) {
		if(emmitter.size>0) {
			emmitter.reset();
			ParticlesNew.EmmitterParticle obj = null;
			Object objem = emmitter.getNext();
			if(objem!=null) obj = (EmmitterParticle) objem;
			while(obj!=null) {
				if(obj.i >= ii && obj.j >= ji &&obj.i <= fi && obj.j <= ff) {
					obj.dtaux = 0;
					emmitter.remove_atual();
					obj.stop();
					if(ii==fi&&ji==ff) return;
				}
				
				objem = emmitter.getNext();
				
				if(objem!=null) obj = (EmmitterParticle) objem;
				else obj = null;
			}
		}
	}
	
	/**
	 * Dispatches a block code. The codes handled in the first chain register an emitter and return
	 * true; the other codes spawn one-off ring effects, and the method returns false.
	 */
	public boolean showParticle(int emmiter,int i,int j) {
		if(GameConfigs.showNewParticles==false) return false;
		
		if(emmiter == 1) {//adicionar emmiter
			addEmmitter(EMMITERTOCHA1,i, j,1.2f);
			return true;
		}else if(emmiter == 33) {
			addEmmitter(EMMITERTOCHA2,i, j,1.2f);
			return true;
		}else if(emmiter == 530 || emmiter == 531) {
			addEmmitter(EMMITERCAMPFIRE,i, j,0.8f);
			return true;
		}else if(OtherTipos.ehForno(emmiter)) {//Fornos
			addEmmitter(EMMITERFORNO, i, j,0.8f);
			return true;
		}
		
		//special p_sapling...
		if(getPerSapling(emmiter)!=0) {
			// Leaf effect: offset 2 to 5 units to one side and drifting with the wind. The side
			// flips with 80% odds so that leaves mostly alternate.
			int index = getIndex();
			ParticleAux p = direct_ps[index];
			
			p.set(getPerSapling(emmiter),(float) (j*10+ lastsign* (0.4f+Math.random()*0.6f)*5), (i*10-7-((float)(Math.random()*10)/4.0f)), 98/10.0f, 1);
			p.floatup = false;
			p.floatd = true;
			p.scaled = false;
			p.scaleu = false;
			
			if(Math.random()>0.2f) lastsign*=-1;
			
			p.start();
			particulaon = true;
		}
		
		if(emmiter == 288) {
			//saltar 2-3 particulas...
			int qnt = (int) (2.0f + Math.random()*2);
			// qnt is 2 or 3; the delays a*0.2 stagger the hearts at 0, 0.2 and 0.4 s.
			for(int a=0;a<qnt;a++) {
				int index = getIndex();
				ParticleAux p = direct_ps[index];
				p.set(CORACOES,(float) (j*10+ lastsign* (0.2f+Math.random()*0.8f)*3), (i*10+1-((float)(Math.random()*10)/2.0f)), -11,0.8f,a*200/1000f);
				p.floatup = true;
				p.floatd = false;
				p.scaled = false;
				p.scaleu = true;
				p.v_aux = -3.0f-(float) (Math.random()*2.0f);
				
				if(Math.random()>0.2f) lastsign*=-1;
				
				p.start();
				particulaon = true;
			}
		}
		// 289 shows FOLLOWOFF and 287 shows CORACOES, each as a single rising particle at the
		// cell.
		if(emmiter == 287||emmiter == 289) {
				
				int index = getIndex();
				ParticleAux p = direct_ps[index];
				p.set(emmiter==289?FOLLOWOFF:CORACOES,(float) (j*10), (float) (i*10+1), -11,0.8f);
				p.floatup = true;
				p.floatd = false;
				p.scaled = false;
				p.scaleu = true;
				p.v_aux = -3.0f;
				p.start();
				particulaon = true;
			
		}
		if(emmiter == 290) {
				
				int index = getIndex();
				ParticleAux p = direct_ps[index];
				p.set(FOLLOWOFF,(float) (j*10), (float) (i*10+2), -2/10.0f ,0.8f);
				p.floatup = true;
				p.floatd = false;
				p.scaled = false;
				p.scaleu = true;
				p.v_aux = -2.0f;
				p.start();
				particulaon = true;
			
		}
		return false;
	}
	
	public void showFumaca(float x,float y,float z) {
		showParticleExactInterno(FUMACA, x, y, z);
	}
	
	/**
	 * Lava emitters fire once per second; the block code only chooses the intensity.
	 */
	public void showLava(int tipo,int i,int j) {
		addEmmitter(getLavaEmmiter(tipo), i, j,1);
	}
	
	public void showStable(int i,int j) {
		showParticle(290, i, j);
	}
}
