/*
 * Mirrors one remote multiplayer player on the local screen: updatePos takes timestamped network
 * state, stores the flags in volatile fields and queues position segments in fila, and processa,
 * called every frame, turns that state into visuals. Each frame processa interpolates the
 * position, drives the animation, held item, bow, fishing line, flame, shield, web, digging cracks
 * and death effect. init must run first: every object is built into the private myWorld_aux and
 * then copied into the renderer's world, and desconecta removes them again. Until init succeeds,
 * most public methods do nothing because they check iniciou. setSkin works on its own thread under
 * Locks.lock_multiplayer, the same lock init and desconecta hold. The position queue is guarded by
 * this object's monitor and the held item by the itemsegurando array's monitor.
 */
package com.dravaro.lostminercn.multiplayer.game;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.ChunkEnvelope;
import com.dravaro.lostminercn.game.BaseAnim;
import com.dravaro.lostminercn.game.ManejaAnimacoes;
import com.dravaro.lostminercn.game.ObjetoAnimadoPlayer;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.Armors;
import com.dravaro.lostminercn.itens.PoolObjs;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.DragonFlame;
import com.dravaro.lostminercn.objs.MobFire;
import com.dravaro.lostminercn.objs.Planta;
import com.dravaro.lostminercn.objs.Rachadura;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.Locks;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public class PlayerDumb {
	/**
	 * Incremented by each constructor, so every instance gets its own skin_ID and therefore its
	 * own texture name "player_skin_<n>".
	 */
	public static int skin_ID_aux=0;
	/**
	 * Largest row or column distance, in tiles, from the caller's tile at which processa still
	 * shows and animates this player; farther away the model is hidden.
	 */
	public static float dist_max;
	/**
	 * World units per tile, used to turn mypos into the tile indices myI and myJ.
	 */
	private static float tiles_wh = 10;
	public int skin_ID=0;
	public String my_Name="";	
	public MobsListAux lista_aux=null;
	public int my_ID;
	private boolean invisivel = false;
	/**
	 * One ninth of time_to_destroy; each fatia of digging time advances the crack by one stage.
	 */
	private float fatia;
	/**
	 * id through multiid hold the arguments of the last shoot call until processa fires the shot
	 * and clears vaiatirar.
	 */
	private volatile int id;
	private volatile boolean ehBox;
	private volatile float posx;
	private volatile float posy;
	private volatile int dir;
	private volatile float vx,vy;
	private volatile int multiid;
	public boolean montado=false;
	public volatile SimpleVector oldpos = new SimpleVector();
	public volatile SimpleVector lastpos = new SimpleVector();
	public volatile SimpleVector mypos = new SimpleVector();
	/**
	 * -1 means no position has been received yet; the first accepted updatePos uses it to seed the
	 * queue, then stores the segment duration in ms here.
	 */
	private volatile float diftime =-1;
	public int myJ=0,myI;
	public volatile int newdir=0;
	public volatile SimpleVector vel = new SimpleVector();
	public volatile boolean no_chao=false,na_agua=false, cagandoeandando=false, bloqueado=false, queratiraralgo=false;
	private boolean wasmostrandoarco = false;
	public volatile boolean temflecha=false;
	public volatile float angarco=0;
	private InputStream ip1;
	public ObjetoAnimadoPlayer esse;
	private float time_to_destroy;
	public Rachadura rachaduras;
	private BaseAnim sangue=null;
	private Polyline line;
	public volatile boolean paused=false;
	/**
	 * [0] is the block type being dug and [1] is set to 1; the array is handed to the dig effect.
	 */
	private int[] sendo_quebrado = new int[2];
	public Object3D[] escudo;
	private boolean wasprotegido=false,wasCuspindo=false;
	/**
	 * Holds only this player's objects, so they can be added to or removed from the renderer's
	 * world as a group.
	 */
	private World myWorld_aux = new World();
	public  boolean iniciou=false,mandouiniciar=false;
	private DragonFlame flame=null;
	public boolean totallyready_passo1=false,totallyready=false;
	public boolean escudo_on = false;
	private MobFire fire = null;
	public boolean pegando_fogo = false;
	private Object3D anzolaux;
	public Object3D[] teia;
	public Object3D pasedborder;
	private SimpleVector[] line_points = new SimpleVector[2];
	private int skin=0;
	public volatile boolean setouskin=false;
	private boolean teia_lock_on = false, teia_lock_off = false;
	private float teia_lock_time = 0;
	private boolean protegido = false;
	private int escudoAnimAux=0;
	/**
	 * Shield duration in seconds; from DURACAO_FINAL (28 s) on, both shield sprites are hidden for
	 * part of every blink cycle, and at 30 s the shield ends.
	 */
	private float DURACAO_ESCUDO = 30, DURACAO_FINAL = DURACAO_ESCUDO-2,tempoEscudo=0,tempoEscudoAux=0;
	private boolean pausevisivel=true;
	private float pausedt=0;
	private boolean mostrandosangue=false;
	/**
	 * Starts at Integer.MIN_VALUE so that the first packet with any larger timestamp is accepted.
	 */
	public volatile int lasttimestamp=Integer.MIN_VALUE;
	private volatile int last_anim=0,last_cavando_dir=0;
	private volatile boolean cabeca_cavando=false,batendo_planta=false;
	public volatile boolean pescando=false,na_escada=false;
	/**
	 * Up to three queued interpolation segments; iatual counts how many are filled, and fila[0] is
	 * the one being played.
	 */
	private mult_pos[] fila = new mult_pos[3];
	public boolean setoupos=false;
	private int iatual=0,rodando_dir=0;
	public float ang = 0;
	/**
	 * One tenth of PI, so a turn between 0 and PI takes about ten calls of changeAng.
	 */
	private float ang_per_cicle = 0.31415927f;
	
	private volatile int armort_tronco=0,armort_capacete=0,armort_calca=0,armort_capaceteid=0,armort_troncoid=0,armort_calcaid=0;
	private volatile boolean vaiatirar=false;
	private volatile SimpleVector anzolnpos = new SimpleVector();
	private volatile SimpleVector anzololdpos = new SimpleVector();
	public boolean morreu=false,morreuaux=false;
	public int [] lastIJ = new int[2];
	public int idescudo=0;
	/**
	 * Fixed z depth given to every position, hook and line point of this player.
	 */
	public static float posz = -10;
	private float dt_cav_aux=0;
	/**
	 * Cell last targeted by digging; -1 means none, so the next target always counts as new.
	 */
	private int lastqI,lastqJ,lastqH=-1;
	private int hQuebra=1;
	private int qual_rachadura_atual=0;
	private double debug_time_cabeca=0;
	private float last_item_time_aux=0;
	private boolean anzolvisivel=false;
	private boolean contou_batida=false;
	private boolean was_no_chao =true;
	public boolean escudo_selected=false;
	private long lastdthit=0;
	
	private float PI = (float) Math.PI;
	/**
	 * One-element array passed to BlocosTipos.getDurabilidade and read afterwards; false selects
	 * crack type 2.
	 */
	private boolean[] dropa = new boolean[1];
	
	/**
	 * [0] is the held item id and [1] is 1 when the item is a box; written by updatePos and read
	 * by processa under this array's monitor.
	 */
	public int [] itemsegurando = new int[2];

	
	
	/**
	 * Moves ang one step toward 0 when rodando_dir is 1, or toward PI when it is -1, clamping on
	 * arrival and setting rodando_dir to 0 so the turn stops.
	 */
	private void changeAng(){
		if(!iniciou)return;
		if(rodando_dir==1){
			ang-=ang_per_cicle;
			rodando_dir=1;
			if(ang<=0){
				ang=0;rodando_dir=0;
			}
		}else if(rodando_dir==-1){
			ang+=ang_per_cicle;
			rodando_dir=-1;
			if(ang>=PI){
				ang=PI;rodando_dir=0;
			}
		}
	}
	
	/**
	 * id is what igual compares against; the name is kept as given.
	 */
	public PlayerDumb(int id,String nome) {
		this.my_ID=id;	
		this.my_Name = nome;
		this.skin_ID = skin_ID_aux++;
	}
	
	
	/**
	 * One interpolation segment from (x0,y0) to (x1,y1), played over diftime ms; dtaux counts the
	 * ms already played.
	 */
	private class mult_pos{
		public float x0,x1,y0,y1;
		public float dtaux=0;
		public float diftime;
		public mult_pos(){
		
		}
		public void set(float x0,float y0,float x1,float y1,float diftime){
			this.x0=x0;
			this.x1=x1;
			this.y0=y0;
			this.y1=y1;
			this.diftime=diftime;
			this.dtaux=0;
		}
		/**
		 * Copies the endpoints and duration but restarts dtaux at 0.
		 */
		public void setTo(mult_pos m){
			this.x0=m.x0;
			this.x1=m.x1;
			this.y0=m.y0;
			this.y1=m.y1;
			this.diftime=m.diftime;
			this.dtaux=0;
		}
	}
	
	/**
	 * Places the fire sprite one unit below mypos on y, then advances its animation by dt seconds.
	 */
	private void checkFire(float dt){
		if(pegando_fogo){
			if(fire!=null){
				SimpleVector a = mypos;
				if(a!=null){
					fire.obj.clearTranslation();
					fire.obj.translate(a);
					fire.obj.translate(0,-1,0);	
				}
				fire.processa(dt);
			}
			
		}
	}
	
	/**
	 * Runs once per death (processa guards it with morreuaux): starts the blood animation at the
	 * last received position, hides the model and fishing line, and splats blood on the player's
	 * tile.
	 */
	private void exibemorte() {
		if (!iniciou)
			return;

		mostrandosangue = true;

		sangue.translate(lastpos);
		sangue.start();

		esse.setVisible(false);
		line.setVisible(false);
		ClassContainer.renderer.splatBlood(myI, myJ, lastpos.x, lastpos.y,false,false);
	}
	
	/**
	 * Hides everything this player shows, removes its objects from the renderer's world and clears
	 * iniciou, so a later init can rebuild them.
	 */
	public void desconecta(){
		if(!iniciou)return;
		this.setTeia(false);
		this.paused=false;
		anzolaux.setVisibility(false);
		pasedborder.setVisibility(false);
		this.esse.setVisible(false);
		this.line.setVisible(false);
		{
		
			for(int i=0;i<escudo.length;i++){
				escudo[i].setVisibility(false);			
			}
		}
		synchronized(Locks.lock_multiplayer){
			// Each removal is wrapped on its own, so one failing object does not stop the rest
			// from being removed.
			Enumeration<Object3D> e = this.myWorld_aux.getObjects();	
			while(e.hasMoreElements())
			{	
				try{
					ClassContainer.renderer.world.removeObject(e.nextElement());
				}catch(Exception err){

				}
			}
			
			myWorld_aux.removeAll();
		}
		
		iniciou=false;
	}
	
	public boolean igual(int id){
		return this.my_ID==id;
	}
	/**
	 * Builds every render object for this player under the multiplayer lock; if any step throws,
	 * the exception is swallowed and iniciou stays false.
	 */
	public void init(){
		synchronized(Locks.lock_multiplayer){
			try{
				myWorld_aux.removeAll();
				rachaduras = new Rachadura();
				rachaduras.addToWorld(myWorld_aux);
				
				escudo=ManejaAnimacoes.createEscudo(myWorld_aux);

				// Border sprite shown around the player while paused (see setToPause).
				pasedborder = SpriteAux.criaSprite(10,10,false);
				SpriteAux.setTexture(pasedborder,"anim",32,32,11, 9, true);	
				SpriteAux.setTransparency(pasedborder, 10,-100010f);
				pasedborder.setOrigin(new SimpleVector(-5,-5,-1));
				pasedborder.setVisibility(false);
				
				myWorld_aux.addObject(pasedborder);	
				
				anzolaux  = SpriteAux.criaSprite(4,4);
				SpriteAux.setTexture(anzolaux,"itens",32,32,OtherTipos.getLinha(319),OtherTipos.getColuna(319), false);	
				anzolaux.setTransparency(10);
				anzolaux.setVisibility(false);
				
				myWorld_aux.addObject(anzolaux);
				sangue = ManejaAnimacoes.criaBaseAnimMain(9,"anim",7,4,4,myWorld_aux,0,true);
				flame = PoolObjs.getInstance().getDragonFlame();
				
				// The queue entries are only created here; updatePos and processa read them.
				for(int i=0;i<fila.length;i++){
					fila[i] = new mult_pos();
				}
				MLogger.println("criando objeto com skin "+this.skin+" "+(ip1 != null));
				String ID ="player_skin_" +this.skin_ID;
				// A negative skin falls back to 0; ip1 is only non-null if setSkin stored a stream
				// before init ran.
				int skin = this.skin;
				if(skin<0)skin=0;
				ClassContainer.renderer.loadResources.setTextureInputStream(ID, skin, ip1);
				esse = ClassContainer.renderer.loadResources.getAnimPlayer(myWorld_aux,ID);
				this.esse.main_player=false;
				if(invisivel)
					esse.setVisible(false);
				// Once a skin has been set, the stream is closed and dropped, as it is no longer
				// needed after the texture is loaded.
				if(setouskin && ip1!=null){
					MLogger.println("close em ip");
					try {
						
						ip1.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					ip1 = null;
					
				}
				
				line_points[0] = new SimpleVector(0,0,0);
				line_points[1] = new SimpleVector(0,0,0);
								
				line = new Polyline(line_points,new RGBColor(190,190,190,200));
				line.setVisible(false);
				line.setWidth(1);
				
				teia = new Object3D[2];
				teia[0] = SpriteAux.criaSprite(10,10,false);
				teia[0].setOrigin(new SimpleVector(-5,-5,-1));
				// The clone is parented to teia[0], so it follows teia[0]'s translation.
				teia[1] = teia[0].cloneObject();
				teia[1].addParent(teia[0]);
				SpriteAux.setTransparency(teia[0], 10,-100020f);	
				SpriteAux.setTransparency(teia[1], 10,-100020f);	
				SpriteAux.setTexture(teia[0],"anim",32,32,17,15, false);
				SpriteAux.setTexture(teia[1],"anim",32,32,17,14, false);
				teia[0].setVisibility(false);
				myWorld_aux.addObject(teia[0]);
				teia[1].setVisibility(false);
				myWorld_aux.addObject(teia[1]);
				
				// Copies every object of the private world into the renderer's world; the fishing
				// line goes into Partiworld2 instead.
				for(Enumeration<Object3D> e = this.myWorld_aux.getObjects(); e.hasMoreElements();) 
				{	
					ClassContainer.renderer.world.addObject(e.nextElement());
				}
				ClassContainer.renderer.Partiworld2.addPolyline(line);
				iniciou=true;
			}catch(Exception e){

		

			}
		}
	}
	
	public boolean ready(){
		return iniciou;
	}
	
	
	/**
	 * Switches the mount state of the model; montaavestruz and montapig do the same with fixed
	 * types 43 and 56.
	 */
	public void monta(boolean monta,int tipo) {
		if(!iniciou)return;
		this.esse.setMontado(monta, tipo);	
		montado=monta;
	}
	
	public void montaavestruz(boolean monta) {
		if(!iniciou)return;
		this.esse.setMontado(monta,43);	
		montado=monta;
	}
	
	public void montapig(boolean monta) {
		if(!iniciou)return;
		this.esse.setMontado(monta,56);	
		montado=monta;
	}
	
	
	/**
	 * dtms is the frame time in ms (dt is the same in seconds); playerI and playerJ are the
	 * caller's tile, used for the distance cut-off.
	 */
	public void processa(float dtms,int playerI,int playerJ){	
		if(!iniciou)return;
		if(invisivel)return;
		float dt =  dtms*0.001f;
		// A shot stored by shoot on another thread is started here, once, on the frame thread.
		if(vaiatirar){
			PoolObjs.getInstance().startAlgo(id, ehBox, posx, posy, dir, vx, vy, false, false, false, multiid);
			vaiatirar=false;
		}
		
		if(pegando_fogo){
			checkFire(dt);	
		}
		
		// While the web is on, it follows the player each frame; after it is released, teia[1]
		// stays visible for 0.2 s.
		if(teia_lock_on){
			teia[0].clearTranslation();
			teia[0].translate(mypos);
		}
		if(teia_lock_off){
			teia_lock_time+=dt;
			if(teia_lock_time>=0.2f){
				teia_lock_time=0;
				teia[1].setVisibility(false);
				teia_lock_off=false;
			}
		}
		
		int iditem=0;
		boolean item_eh_box=false;
		
		if(!this.paused){		 
			synchronized (this) {
				// Progress av is the ms played divided by the segment's duration; with diftime 100
				// and three frames of 16 ms, av is 0.48 and the player is 48% of the way along.
				float x0 = (fila[0].x0);
				float y0 = (fila[0].y0);
				float x1 = (fila[0].x1);
				float y1 = (fila[0].y1);
				float diftime =(fila[0].diftime);
				fila[0].dtaux+=dtms;
				float av = fila[0].dtaux/diftime;
				// With at most one segment queued, the player stops at its end; otherwise finished
				// segments are shifted out and the overflow carries on into the next, e.g. av 1.3
				// with two queued gives av 0.3 with one left.
				if(av>=1 && iatual<=1){
					av=1;
					iatual=0;
				}else{				
					while(av>=1 && iatual>1){		
						 for(int q=0;q<fila.length-1;q++){
							 fila[q].setTo(fila[q+1]);
						 }
						 av-=1;

						 x0 = (fila[0].x0);
						 y0 = (fila[0].y0);
						 x1 = (fila[0].x1);
						 y1 = (fila[0].y1);
						 diftime=(fila[0].diftime);

						iatual--;
					}		 
				}
				if(av>=1 && iatual==1){
					 av=1;
					 iatual=0;
				}
				
				// A jump of at least 40 units on either axis while moving, or at least 10 while
				// standing still, is not interpolated: the player snaps to the end point, e.g.
				// from x 0 to x 50.
				int valor_teia = 40;
				
				if(vel.x==0 && vel.y==0){
					valor_teia = 10;
				}
				
				float difx = (x1-x0);
				float dify = (y1-y0);
				
				if((Math.abs(difx)>=valor_teia || Math.abs(dify) >= valor_teia)){
					av=1;
					iatual=0;
				}
				mypos.x = x0+difx*av;
				mypos.y = y0+dify*av;
				 
				mypos.z = posz;
			}
			
			synchronized(itemsegurando){
				iditem = itemsegurando[0];				
				int aux = itemsegurando[1];
				if(aux == 1){
					item_eh_box=true;
				}else{
					item_eh_box = false;
				}
			}
			
			
			if(!this.morreuaux && this.morreu){
				exibemorte();
				this.morreuaux=true;
			}
			
			 // Tiles are centred on multiples of tiles_wh: y 14 gives floor(19/10) = 1, while y 15
			 // gives 2.
			 myI = (int) Math.floor((mypos.y+(tiles_wh)/2.0f)/tiles_wh);
			 myJ = (int) Math.floor((mypos.x+(tiles_wh)/2.0f)/tiles_wh);
			
			
			this.esse.bloco_abaixo = AllChunks.getBlockTipoSEMPRECONCEITO(myI+1,myJ,1);
			
			// Landing effect when no_chao turns true, at most once per 100 ms; if the block below
			// is empty, the block one row further down sets the effect type.
			if(no_chao && !was_no_chao){
			
				long time = System.currentTimeMillis()-lastdthit;
				int tipo_=this.esse.bloco_abaixo;
				if(time>=100){
					if(tipo_==0){
						tipo_=AllChunks.getBlockTipoSEMPRECONCEITO(myI+2,myJ,1);
					}
					ManejaEfeitos.getInstance().floorHit(mypos.x, mypos.y, tipo_);
					lastdthit = System.currentTimeMillis();					
				}
			}
			
			was_no_chao = no_chao;
			
			lastIJ[0] = myI;
			lastIJ[1] = myJ;
			
			//linha..
			if(this.pescando){
				if(!anzolvisivel){
					anzolaux.clearTranslation();
					anzolnpos.set(mypos.x, mypos.y, posz);
					
					anzololdpos.set(mypos.x, mypos.y, posz);
					
					anzolaux.translate(mypos);
					anzolaux.setVisibility(true);
					anzolvisivel=true;
					
					line_points[0].set(mypos.x, mypos.y,-10);
					line_points[1].set(mypos.x, mypos.y,-10);
					
					line.update(line_points);
					line.setVisible(true);
					
					
				}else{
					
					anzolaux.clearTranslation();
					
					float difx = anzolnpos.x-anzololdpos.x;
					float dify = anzolnpos.y-anzololdpos.y;
					if(Math.abs(difx)<0.5f){
						anzololdpos.x = anzolnpos.x;
					}else
						anzololdpos.x += (difx*dt)*16;
					
					if(Math.abs(dify)<0.5f){
						anzololdpos.y = anzolnpos.y;
					}else{
						anzololdpos.y += (dify*dt)*16;					
					}
					anzolaux.translate(anzololdpos);
					
					// The rod end of the line sits 4.5 units behind the facing direction and 2.25
					// units below the player's centre.
					line_points[0].set(mypos.x-newdir*4.5f, mypos.y-2.25f,-10);
					line_points[1].set(anzololdpos.x, anzololdpos.y-2.0f,anzololdpos.z);
					
					line.update(line_points);
					line.setVisible(true);					
				}			
				
			}else{
				if(anzolvisivel){
					anzolaux.setVisibility(false);
					anzolvisivel=false;
					line.setVisible(false);
				}
			}
			
			
			// The flame shows only during animation 36 or 42 while on the ground with no vertical
			// speed; on the first such frame it is placed and given type 69 or 92, chosen by which
			// animation is running.
			boolean ehcuspindo = this.esse.getAnimacaoAtual()==36||this.esse.getAnimacaoAtual()==42;
			
			boolean podecuspir = ehcuspindo && no_chao && vel.y==0;
			if(podecuspir){				
				if(!wasCuspindo){
					flame.setPosDir(mypos.x, mypos.y, this.esse.qualdirecao);
					flame.setVis(true);
					int id = 69;
					if(this.esse.getAnimacaoAtual()==42)
						id=92;
					flame.setTo(id);
					wasCuspindo=true;
				}
				flame.processaToMob(1000*dt);
				
				// With PVP on, flame hits on the local player are turned into damage for that
				// player.
				if(MultiPlayer.PVP){
					int dano=flame.acertouPlayer(ClassContainer.renderer.player.posJPCT.x, ClassContainer.renderer.player.posJPCT.y);
				
					if(dano>0){
						ClassContainer.renderer.player.hurt(dano, false, false,false);
					}				
				}
			}else if(wasCuspindo){
				wasCuspindo=false;
				flame.setVis(false);
			}
			
			// The held shield is shown while animation 37 runs and a shield id is set, and is
			// hidden again on the first frame either condition fails.
			boolean ehEscudo = (this.esse.getAnimacaoAtual() == 37);
			if(ehEscudo && idescudo !=0){
				if(!escudo_on){
					esse.setEscudoTexture(idescudo);
					esse.setEscudoVisibility(true);
					escudo_on = true;
				}
			}else if (escudo_on){
				esse.setEscudoVisibility(false);
				escudo_on=false;
			}
			
			if(escudo_on)
				esse.setEscudoPos(lastpos);
			
			boolean ehArco = false,ehAncara=false;
			
			// Bow and item 601 are only considered while queratiraralgo is set; temflecha picks
			// the loaded texture.
			if(queratiraralgo){
				ehArco=OtherTipos.ehArco(this.esse.itemid,this.esse.item_eh_box);	
				ehAncara = this.esse.itemid==601 && !this.esse.item_eh_box;
			}
			
			if((ehArco || ehAncara )){
				wasmostrandoarco=true;	
				if(ehArco){
					if(temflecha){
						esse.setArcoTexture(this.esse.itemid, 1, 357);
					}else{
						esse.setArcoTexture(this.esse.itemid, 0, 0);
					}					
				}
				if(ehAncara){
					if(temflecha){
						esse.setArcoTexture(601, 3, 357);
					}else{
						esse.setArcoTexture(601, 3, 0);
					}	
				}	
				esse.arco.clearTranslation();
				esse.arco.clearRotation();
				esse.arco.translate(mypos);
				esse.arco.rotateZ(angarco);
				
				// When mounted, the bow is shifted on y by an amount that depends on the mount
				// type (43 or 56).
				float dif_y=0;
				if(montado)
				{
					if(montado && esse.montaria.qual_montaria == 43)
						dif_y = -3.5f;
					
					if(montado && esse.montaria.qual_montaria == 56){
						dif_y = -0.875f;
					}
				}
				
				esse.arco.translate(0,dif_y,0);
				
			}else{
				if(wasmostrandoarco){
					esse.setArcoInvisible();
					wasmostrandoarco =false;					
				}				
			}
			
			int itemaux = iditem;
			boolean item_eh_box_aux = item_eh_box;

			// diffx is the row distance and diffy the column distance; each is checked against
			// dist_max.
			int diffx = Math.abs(myI-playerI);
			int diffy = Math.abs(myJ-playerJ);
			
			if(!(diffx>dist_max) && !(diffy>dist_max)){
			
				Object3D obje = esse.obj_base;
	
				// Both branches place the model the same way; the second first makes the model
				// visible again when it was hidden.
				if(esse.getVisible()|| invisivel){
					obje.clearTranslation();
					
					obje.translate(mypos);
					obje.clearRotation();
					obje.rotateY(ang);
				}else{
					if(!invisivel)
						esse.setVisible(true);
					obje.clearTranslation();
					
					obje.translate(mypos);
					obje.clearRotation();
					obje.rotateY(ang);
				}	
				// A new facing direction starts a turn with rodando_dir set to minus qualdirecao,
				// unless a turn is already running; e.g. qualdirecao 1 turns ang up toward PI.
				if(newdir != this.esse.qualdirecao){
					if( rodando_dir==0){
						rodando_dir = this.esse.qualdirecao*-1;
					}
					newdir = this.esse.qualdirecao;
				}
				
				
				// Each armor piece is reapplied only when the id stored by setArmor differs from
				// the one last applied to the model.
				if(esse.last_armor_capacete_id!=armort_capaceteid) {
					esse.setArmor(armort_capacete, armort_capaceteid);
				}
				if(esse.last_armor_tronco_id!=armort_troncoid) {
					esse.setArmor(armort_tronco, armort_troncoid);
				}
				if(esse.last_armor_calca_id!=armort_calcaid) {
					esse.setArmor(armort_calca, armort_calcaid);
				}
				if(rodando_dir!=0){
					changeAng();				
				}
				// The animation from the network overrides the model's current one; 0 leaves it
				// alone.
				if(last_anim!=0){
					if(esse.getAnimacaoAtual()!=last_anim){
						esse.set_animacao(last_anim);
					}
				}
				esse.roda_animacao_atual(dt, vel, true, no_chao,na_agua, mypos);
				if(esse.itemid!=itemaux  || esse.item_eh_box!=item_eh_box_aux){
					esse.setItem(itemaux, item_eh_box_aux);
				}
				int direcao = ang > Math.PI/2?-1:1;
				esse.setDir(direcao);
				boolean dar_soco = 1 == last_anim;
				boolean usar_item = 17 == last_anim;
				boolean ehgolpinho = 5 == last_anim;
				
				// Each group of animation ids forces a mount type on the model and mounts the
				// player if not already mounted.
				if(23 == last_anim ||24 == last_anim||
						20 == last_anim||22 == last_anim||21 == last_anim ){
					if(esse.montaria.qual_montaria!=43)
						esse.montaria.setTipo(43);
					if(!montado)
					{
						montaavestruz(true);
					}
				}
				
				if(30 == last_anim ||
						31 == last_anim||
						27 == last_anim||
						29 == last_anim||
						28 == last_anim
						){
					if(esse.montaria.qual_montaria!=56)
						esse.montaria.setTipo(56);
					if(!montado)
					{
						montapig(true);
					}
				}
				
				if(35 == last_anim ||
						36 == last_anim||
						32 == last_anim||
						34 == last_anim||
						33 == last_anim
						){
					if(esse.montaria.qual_montaria!=69)
						esse.montaria.setTipo(69);
					if(!montado)
					{
						monta(true,69);
					}
				}
				
				if(41 == last_anim ||
						42 == last_anim||
						38 == last_anim||
						40 == last_anim||
						39 == last_anim
						){
					if(esse.montaria.qual_montaria!=92)
						esse.montaria.setTipo(92);
					if(!montado)
					{
						monta(true,92);
					}
				}				
				
				// Some animations pin the key frame handed to processaItem instead of the model's
				// current frame.
				byte frame__=esse.getKeyFrame();			
				if(3 == last_anim ||
						4 == last_anim){
					frame__ = 16;
				}
					
				if(6 == last_anim ){
					frame__ = 26;
				}
				
				if(11 == last_anim){
					frame__=0;
				}
				
				esse.processaHat(mypos, ang);
				
				if(!bloqueado){
					
					// The held item shows only outside animations 7 and 15, when no turn is
					// running and the model is visible, and, while aiming, only for magic items;
					// it is hidden when mounted, empty-handed or with the shield selected.
					boolean visivelitem = (7 != last_anim)&&(15 != last_anim)&&rodando_dir==0&&esse.getVisible();
					visivelitem = visivelitem && ((queratiraralgo && OtherTipos.ehMagic(iditem,item_eh_box) || !queratiraralgo));
					if(visivelitem&&!montado){
						esse.processaItem(mypos, frame__, usar_item || (escudo_on && !this.escudo_selected), ehgolpinho, dar_soco, cagandoeandando);
						
						if(iditem==0||(escudo_on &&escudo_selected)){
							esse.setItemVisible(false,false);
						}
						
					}else{
						esse.setItemVisible(false,false);
	
					}					
				}else{
					esse.setItemVisible(false);				
				}
			
				if(esse.usandoluz||esse.usandocapaceteluz){
					ClassContainer.renderer.luminosity.setLuzArtificial(myI,myJ);					
				}
			
									
				// With no dig direction and no head digging, any visible crack is reset along with
				// the dig state.
				if(last_cavando_dir==0 && !cabeca_cavando){
					if(rachaduras.isVisible){						
						lastqI=-1;
						lastqJ=-1;
						lastqH=-1;
						qual_rachadura_atual=0;
						dt_cav_aux=0;
						rachaduras.reset();
					}
				}else{		
									
					if(!cabeca_cavando){
						byte frame_cav = this.esse.getKeyFrame();					
						if(frame_cav==0){						
							this.contou_batida=false;							
						}
						
						// The dig effect plays once per animation cycle: frame 0 clears
						// contou_batida and frame 1 plays the effect and sets it.
						if(frame_cav==1&& (!this.contou_batida)){
							this.contou_batida=true;
							ManejaEfeitos.getInstance().dig(sendo_quebrado, myI, myJ);
						}
					}

					int i=myI;
					int j=myJ;
					int h=1;

					// The target cell follows cavando_dir: -1 and 1 are the columns left and
					// right, -2 and 2 the rows above and below, and 3 is layer 0 of the player's
					// own cell; head digging always targets the cell above on layer 1.
					if(last_cavando_dir==-1){
						j = myJ-1;
					}
					if(last_cavando_dir==1){
						j = myJ+1;
					}
					if(last_cavando_dir==-2){
						i = myI-1;
					}
					if(last_cavando_dir==2){
						i = myI+1;
					}
					if(last_cavando_dir==3){
						h=0;
					}
					if(cabeca_cavando){
						i=myI-1;
						j=myJ;
						h=1;
					}
					
					boolean commudaquebra = false;
				
					// A new target, or a counter at zero, restarts the crack and looks up the
					// block again.
					if( !(i==lastqI && j==lastqJ && h==lastqH) || dt_cav_aux==0){
						lastqI=i;
						lastqJ=j;
						lastqH=h;
						dt_cav_aux=0;
						commudaquebra=true;
					}
					
					if(commudaquebra){
						debug_time_cabeca = System.currentTimeMillis();
						int tip = AllChunks.getBlockTipoSEMPRECONCEITO(i, j, h);
						// An empty layer 1 falls back to layer 0 of the same cell, except when
						// digging upward.
						if(tip==0 && h==1 && !cabeca_cavando){
							tip = AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 0);
							h=0;
						}
						hQuebra=h;
						if(tip!=0){							
							time_to_destroy=BlocosTipos.getDurabilidade(tip, iditem, item_eh_box, dropa,this.na_agua);
							
						
							// Nine stages per block, e.g. a durability of 900 gives stages of 100.
							fatia = time_to_destroy/9;
							qual_rachadura_atual=0;
							
							sendo_quebrado[0] = tip;
							sendo_quebrado[1] = 1;
							if(BlocosTipos.ehEscada(tip)!=0){
								if(BlocosTipos.ehEscada(tip)==1)
									rachaduras.setTipo(1);

								if(BlocosTipos.ehEscada(tip)==-1)
									rachaduras.setTipo(-1);
							}else if(!dropa[0]){
								rachaduras.setTipo(2);
							}else{
								rachaduras.setTipo(0);
							}
						}
					}
					
					h=hQuebra;
					// Head digging counts wall-clock time since the last frame instead of dtms.
					if(!cabeca_cavando){
						dt_cav_aux+=dtms;	
					}else{
						double time = (double)dt_cav_aux;

						time+=(System.currentTimeMillis() - debug_time_cabeca);
						 
						 dt_cav_aux=(float) time;
					
						debug_time_cabeca=System.currentTimeMillis();
					}
					// Turns the elapsed time into whole stages, at most 8 per frame, and keeps the
					// remainder: with fatia 100 and 250 elapsed, two stages are added and 50
					// carries over.
					if(dt_cav_aux>=fatia){								
						int qtd = 1;
						float aux = dt_cav_aux-fatia; 

						if(dt_cav_aux>=fatia*2){
							qtd=2;
							aux = dt_cav_aux-fatia*2; 

						}

						if(dt_cav_aux>=fatia*3){
							qtd=3;
							aux = dt_cav_aux-fatia*3; 
						}
						if(dt_cav_aux>=fatia*4){
							qtd=4;
							aux = dt_cav_aux-fatia*4; 
						}
						if(dt_cav_aux>=fatia*5){
							qtd=5;
							aux = dt_cav_aux-fatia*5; 
						}
						if(dt_cav_aux>=fatia*6){
							qtd=6;
							aux = dt_cav_aux-fatia*6; 
						}
						if(dt_cav_aux>=fatia*7){
							qtd=7;
							aux = dt_cav_aux-fatia*7; 
						}
						if(dt_cav_aux>=fatia*8){
							qtd=8;
							aux = dt_cav_aux-fatia*8; 
						}
						dt_cav_aux=aux;
						qual_rachadura_atual+=qtd;								
					}
					
				
					
					// When the crack can no longer be shown, the dig is over: the target is
					// cleared and last_cavando_dir stays 0 until the next update.
					boolean visivel = rachaduras.setVisible(i, j, h, qual_rachadura_atual);
					if(!visivel){
						lastqI=-1;
						lastqJ=-1;
						lastqH=-1;
						qual_rachadura_atual=8;
						last_cavando_dir=0;
					}		
				}
				
				// While batendo_planta is set, the plant on the player's tile is made to sway
				// every 2*FPS_ANIMS seconds.
				if(batendo_planta){
					last_item_time_aux+=dt;
					if(last_item_time_aux>=GameConfigs.FPS_ANIMS*2){
						last_item_time_aux=0;
						ChunkEnvelope el = ClassContainer.cv.achaEnv(myI, myJ);
						if(el!=null&&el.plants_id!=null){
							Planta p = ClassContainer.cv.getPlant(el, myI, myJ, false,false);
							if(p!=null)
							ClassContainer.renderer.animplants.addToBalanca(p, myI, myJ);
						}
					}
				}else{
					last_item_time_aux=0;
				}
				
			}else if(esse.getVisible())
				esse.setVisible(false);			
			
			// After death the blood animation runs until anima returns false, and the model and
			// line are hidden every frame.
			if(morreu){
				if(mostrandosangue){			
					boolean visi=sangue.anima(dt);
					if(!visi){
						mostrandosangue=false;
						sangue.setVisible(false);
					}
				}
				esse.setVisible(false);			
				line.setVisible(false);
			}else{
				if(mostrandosangue){
					sangue.setVisible(false);
					mostrandosangue=false;	
				}
				// The shield blinks on a 1/15 s tick: escudo[0] shows on every second tick and
				// escudo[1] on the others; it ends after DURACAO_ESCUDO seconds.
				if(protegido){
					this.wasprotegido=true;
					tempoEscudo+=dt;
					tempoEscudoAux+=dt;
					if(tempoEscudoAux>=1/15.0f){
						tempoEscudoAux=0;
						boolean aux = false;
						escudoAnimAux++;
						if(escudoAnimAux>=2){
							aux=true;
							escudoAnimAux=0;
						}
						escudo[0].setVisibility(aux);
						escudo[1].setVisibility(!aux);
					}
					
					
					escudo[0].clearTranslation();
					escudo[0].translate(mypos);
					
					if(tempoEscudo>=DURACAO_FINAL&&tempoEscudoAux>=1/30.0f){
						escudo[0].setVisibility(false);
						escudo[1].setVisibility(false);
					}
					
					if(tempoEscudo>=DURACAO_ESCUDO){
						tempoEscudo=0;
						tempoEscudoAux=0;
						escudo[0].setVisibility(false);
						escudo[1].setVisibility(false);
						protegido=false;
					}
				}else if(this.wasprotegido){
					this.wasprotegido=false;
					escudo[0].setVisibility(false);
					escudo[1].setVisibility(false);
				}
				
			}
			
			// totallyready turns true one frame after updatePos has set the first step.
			if(totallyready_passo1){
				totallyready_passo1 = false;
				totallyready=true;
			}
			
		}else{
			// While paused, animation 11 is shown and the model blinks, switching visibility every
			// 300 ms.
			esse.set_animacao(11);
			if(!pausevisivel)
				esse.setVisible(false);
			else{
				if(!invisivel)
					esse.setVisible(true);				
			}
			 pausedt+=dtms;
			 if(pausedt >300){
				 pausedt = 0;
				 pausevisivel = !pausevisivel;
			 }
			
		}
	}

	/**
	 * Applies a skin on a new thread under the multiplayer lock; if init has already run, the
	 * texture is loaded and the stream closed at once, otherwise the stream is kept for init.
	 */
	public void setSkin(final int skin,final InputStream ip){
		Thread t = new Thread(){
			@Override
			public void run() {
				synchronized(Locks.lock_multiplayer){  
					PlayerDumb.this.skin=skin;
					PlayerDumb.this.ip1=ip;
					
					String ID = "player_skin_"+skin_ID;
					int skin_aux = PlayerDumb.this.skin;
					if(skin_aux<0)skin_aux=0;
					
					if(PlayerDumb.this.iniciou){
						ClassContainer.renderer.loadResources.setTextureInputStream(ID, skin_aux, PlayerDumb.this.ip1);
						MLogger.println("set Skin SIM!");
						if(PlayerDumb.this.ip1!=null){
							try {
								PlayerDumb.this.ip1.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							ip1=null;
						}
						PlayerDumb.this.invisivel = false;
					}else{

						
						MLogger.println("set Skin NAO!");
					}
					PlayerDumb.this.setouskin=true;
					
				}	
			}	
		};
		t.start();

    }
	/**
	 * On pause the model and border are placed at the last received position, because processa
	 * stops moving the player while paused.
	 */
	public void setToPause(boolean pause) {
		if(!iniciou)return;
		if(pause){
			synchronized(this){
				Object3D obje = esse.obj_base;
				if(!invisivel){
					esse.setVisible(true);
					obje.clearTranslation();
					obje.translate(lastpos);

					pasedborder.clearTranslation();
					pasedborder.setVisibility(true);
					pasedborder.translate(lastpos);
				}

			}
		}else
		{		
			pasedborder.clearTranslation();
			pasedborder.setVisibility(false);
		}
		this.paused=pause;
		this.pausevisivel=true;
		pausedt=0;
	}
	
	/**
	 * The fire object is taken from the pool on the first call and reused afterwards; it is only
	 * positioned here, not advanced.
	 */
	public void setFire(boolean add){
		this.pegando_fogo=add;
		if(fire==null)fire = PoolObjs.getInstance().getFreeFire();
		checkFire(0);
		fire.setVisibility(pegando_fogo);
	}
	
	/**
	 * morreuaux is cleared only when the player was alive before, so processa plays the death
	 * effect once per death.
	 */
	public void setToDeath(){		
		if(!iniciou)return;
		if(!morreu)
			morreuaux=false;
		morreu=true;	
	}
	
	/**
	 * Only stores the part and id; processa applies them on the model when an id changes.
	 */
	public void setArmor(int partedocorpo,int id){
		if(!iniciou)return;
		if(partedocorpo==Armors.TRONCO){
			this.armort_tronco=partedocorpo;
			armort_troncoid=id;
		}
		if(partedocorpo==Armors.CALCA){
			this.armort_calca=partedocorpo;
			armort_calcaid=id;
		}
		if(partedocorpo==Armors.CAPACETE){
			this.armort_capacete=partedocorpo;
			armort_capaceteid=id;
		}
	}
	
	/**
	 * Turning the web off when it was showing swaps to teia[1], which processa hides 0.2 s later.
	 */
	public void setTeia(boolean on){
		teia_lock_time=0;
		if(on){
			teia[0].clearTranslation();
			teia[0].translate(mypos);
			teia[0].setVisibility(true);;
			teia[1].setVisibility(false);
			teia_lock_off=false;
			teia_lock_on=true;
			
			
		}else{
			if(teia[0].getVisibility()){
				teia[0].setVisibility(false);
				teia[1].setVisibility(true);
				teia_lock_off=true;				
			}
			teia_lock_on=false;		
		}
	}
	
	/**
	 * Turning the shield on restarts its timers, so the full DURACAO_ESCUDO starts again.
	 */
	public void setProtegido(boolean escudo)
	{
		if(!iniciou)return;
		if(escudo){
			tempoEscudo=0;
			tempoEscudoAux=0;
			escudoAnimAux=0;
			protegido=true;
		}else
			protegido=false;
	}
	
	public void setAnzolPos(float x,float y )
	{
		if(!iniciou)return;
		anzolnpos.set(x, y,posz);

	}

	/**
	 * vaiatirar is cleared before the fields are written and set again only after, so processa
	 * sees the flag only once every field is written.
	 */
	public void shoot(int id,boolean ehBox,float posx,float posy,int dir,float vx,float vy,int multiid){	
		if(!iniciou)return;
		vaiatirar = false;
		this.id=id;
	
		this.ehBox=ehBox;
		
		this.posx=posx;
		this.posy=posy;
		this.dir=dir;
	
		this.vx=vx;
		this.vy=vy;
		
		
		this.multiid=multiid;
		vaiatirar=true;	
	}
	
	public void updateAngleAtirar(float angle){
		if(!iniciou)return;
		this.angarco=angle;
	}
	
	public boolean sleeping(){
		if(iniciou){
			return esse.getAnimacaoAtual()==7;
		}else
			return false;
	}
	
	/**
	 * Timestamps must increase; a packet more than 100 older than the last is dropped but resets
	 * lasttimestamp just below it, e.g. last 500 and incoming 350 sets it to 349 so later packets
	 * from 350 on are accepted, while an incoming 450 is simply dropped.
	 */
	public void updatePos(int timestamp,float x,float y, byte dir, float vx, float vy, boolean no_chao,boolean na_agua,
			byte anim_atual,int cavando_dir,boolean cabeca_cavando,boolean cagandoeandando,boolean bloqueado,
			boolean queratiraralgo,int iditem,boolean ehbox,boolean batendo_planta, boolean temflecha,boolean pescando,boolean na_escada,
			boolean morreu,boolean paused){
		
		if(timestamp<=lasttimestamp && Math.abs(lasttimestamp - timestamp)>100){
			lasttimestamp = timestamp-1; //forca a atualizar os dados
		}else					
		if(timestamp>lasttimestamp){
			if(paused!=this.paused){
				setToPause(paused);			
			}
			if(last_cavando_dir==0 && !cabeca_cavando){
				lastqI=-1;
				lastqJ=-1;
				lastqH=-1;
			}
			if(!morreu){				
				this.morreuaux=false;
			}			
			this.na_escada=na_escada;
			
			this.temflecha=temflecha;
	
			this.pescando=pescando;
			this.batendo_planta=batendo_planta;
			this.cagandoeandando=cagandoeandando;
			this.cabeca_cavando=cabeca_cavando;
			this.last_cavando_dir=cavando_dir;
			this.last_anim=anim_atual;
			this.vel.x=vx;
			this.vel.y=vy;
			this.no_chao=no_chao;
			this.na_agua=na_agua;
			this.bloqueado=bloqueado;
			this.queratiraralgo=queratiraralgo;
			
			synchronized(itemsegurando){
				itemsegurando[0]=iditem;
				if(ehbox){
					itemsegurando[1]=1;
				}else
					itemsegurando[1]=0;
			}
		
			// Each timestamp step is played as 50 ms of interpolation, e.g. a jump of 2 gives a
			// 100 ms segment; 0 or less becomes 1 ms.
			int timestamp_dif = timestamp-lasttimestamp;
			lasttimestamp=timestamp;
			synchronized (this) {
				// First accepted packet: every queue entry becomes a zero-length segment at the
				// received point, so interpolation starts in place.
				if(diftime==-1){
					lastpos.set(x, y, posz);
					this.oldpos.set(x, y,posz);
					diftime=1;
					iatual=0;
					for(int q=0;q<fila.length;q++){
						fila[q].set(x, y,x,y,1);
					}
				}
				
				diftime = timestamp_dif*50.0f;
				if(diftime<=0)diftime=1;
				
				
				this.oldpos.set(lastpos.x, lastpos.y, posz);
			    lastpos.set(x, y,posz);
			    // With all three entries filled, the oldest segment is dropped to make room for
			    // the new one.
			    if(iatual==fila.length){
			    	 for(int q=0;q<fila.length-1;q++){
						 fila[q].setTo(fila[q+1]);
					 }
			    	 iatual=fila.length-1;
			    }
			  
			    fila[iatual].set(oldpos.x, oldpos.y, lastpos.x, lastpos.y, diftime);					
				fila[iatual].dtaux=0;
				iatual++;
			}
			
			this.newdir=dir;

			// Once a skin has been set, processa completes readiness on its next frame.
			if(!totallyready && setouskin){				
				totallyready_passo1=true;
			}
			this.morreu = morreu;
			setoupos=true;
		}
	}

}
