package com.dravaro.lostminercn.game;
import android.opengl.GLSurfaceView;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.Atmosphere;
import com.dravaro.lostminercn.chunk.Luminosity;
import com.dravaro.lostminercn.chunk.Objs;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.itens.Armors;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.DroppedItem;
import com.dravaro.lostminercn.itens.FornoManager;
import com.dravaro.lostminercn.itens.FornoRecipes;
import com.dravaro.lostminercn.itens.PoolObjs;
import com.dravaro.lostminercn.itens.Recipes;
import com.dravaro.lostminercn.itens.StableManager;
import com.dravaro.lostminercn.menus.InventoryCriativoGui;
import com.dravaro.lostminercn.menus.InventoryGui;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.QuestBlit;
import com.dravaro.lostminercn.menus.SpeakBlit;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.adaux.DialogEsp;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiChat;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiClientDats;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiHostDats;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.mobs.poolmobs.PoolMobs;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.multiplayer.game.ManageChunksMultiplayer;
import com.dravaro.lostminercn.objs.ParticlesNew;
import com.dravaro.lostminercn.objs.Water;
import com.dravaro.lostminercn.plus.Base64;
import com.dravaro.lostminercn.plus.Base64DecoderException;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.DPtoSave;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.ManejaModelos;
import com.dravaro.lostminercn.utils.Object3DAux;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.weldalia.DiscreteDynamicsWorld;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class MRenderer implements GLSurfaceView.Renderer {
	/**
	 * freequeue recycles InputAux objects that have already been processed, and queue holds
	 * pending input. Both are concurrent queues, so they can be filled from another thread while
	 * the GL thread drains them.
	 */
	private static Queue<InputAux> freequeue = new ConcurrentLinkedQueue<>();
	private static Queue<InputAux> queue = new ConcurrentLinkedQueue<>();
	
	
	public static boolean saiu=false;
	public static int RESTARTDATS=1;
	public static int TELEPORTE=2;

	private float sizeSpriteItem=GameConfigs.sizeSpriteItem;
	private float sizeSpriteBloco=GameConfigs.sizeSpriteBloco;

	private int qualP;
	
	public FrameBuffer fb=null;
    public World world = null;
    public World ChunksWorld = null;
    public World farWorldAux = null;
    public World farWaterWorldAux = null;
    private World skyworld=null;
    private World bgworld=null;
    private World layer1world=null;
    private World bussolaworld=null;
    private World Sombraworld=null;
    private World WaterWorldFront = null;
    private World WaterWorldLado = null;
    private World Partiworld=null;
    public World Partiworld2=null;
    public World Bolhasworld=null;
    private World ovoworld=null;
    private World bonusworld=null;
    private World spinworld=null;
   
	private MCamera cam=null;
    private SimpleVector pos_aux=new SimpleVector(); 
       
    public DiscreteDynamicsWorld dynamicWorld=null;
    
    public ObjetoPlayer player=null;
    private ManageInventario inventario;
    public ManagerMenusOffGame menus0;
    public Objs objetos;
    public ManejaModelos loadResources;


   
	public UsualGui gui1; 
	public InventoryGui gui2;
	public InventoryCriativoGui gui3;
	       
    private ManageChunks cv;
	private ManageMobs mm;

	private ParticlesNew particlesNew;
	 
	private Water water;
	
	public CraftTable craft;
	public QuestBlit questblit;
	public Mob animal_mob_carregando;


	private SpeakBlit speakblit;
	public Luminosity luminosity;
	public ScreenMultiHostDats hostingame;
	public ScreenMultiClientDats clientingame;
	public ScreenMultiChat screenchat;
	public boolean multiplayer_init;

	

	
	
	public boolean iniciou_jogo;
	public boolean comecouDead;
	public boolean savedDead;

 
	private PoolObjs poolobjs;
	public Atmosphere atmosphere;
	
	private Rectangle r;
	public boolean menusoffgame;
	public AGLFont glFont;
	public AGLFont glFont2;
	
	public int[] last_pos;
	
	private Texture blocos;
	private Texture itens;
	@SuppressWarnings("unused")
	private Texture controls;
	
	private boolean restartall=false;
	public boolean waiting_chunk;
	private boolean clicourestart;
	private int TO_POS_TIPO;
	private int playerToPos;  
	private int []playerToPos_aux;
	private SimpleVector playerToPos_aux2;
	
	
	public boolean exibindobutton_chat=false;

	private void escreveLivro() {
		DialogsCentral.setVas(DialogsCentral.BOOKTEXT, last_pos[0], last_pos[1]);
		DialogsCentral.showDialog(DialogsCentral.BOOKTEXT);
	}
	// processa as entradas pendentes; com fila grande processa todas de uma vez
	private void executaInputs(){
		InputAux aux=null;
		boolean eaux=false;
		boolean f=true;
		// Only the entries counted here are handled this frame; anything queued after this point
		// waits for the next call.
		int u=queue.size();
		int g=0;
		int min_tempo=7;
		// A backlog of 7 or more entries turns on catch-up mode, which drains the whole snapshot.
		// Below 7, the loop may stop early to spread presses over several frames.
		int reajx_tempo=min_tempo<=u?1:0;
    	if(!queue.isEmpty()) {
    		aux=queue.poll();
			g++;
    	}
    	
    	if(aux!=null){
			entradaXY(aux.apertou, aux.moveu,aux.x1, aux.y1, aux.x2, aux.y2,aux.pointer);
			eaux=aux.moveu;
			// The pool is capped at 80 entries; any beyond that are dropped and left to the
			// garbage collector.
			if(freequeue.size()<80)freequeue.offer(aux);
		}
    	if(g>=u) f=false;    	
    	if(f){
    		while(f){
    			if(LostMiner.finished || queue.isEmpty())break;
    			aux=queue.peek();
    		   	// In normal mode, two non-move events in a row are not handled in the same frame.
    		   	// The second one stays queued.
    		   	if(!aux.moveu && !eaux && reajx_tempo==0)return;
    	    	queue.poll();
    	    	g++;
    			entradaXY(aux.apertou, aux.moveu,aux.x1, aux.y1, aux.x2, aux.y2,aux.pointer);
    			if(freequeue.size()<80)freequeue.offer(aux);
    			if(reajx_tempo==0){
    				// In normal mode, a non-move that follows a move is handled, but it ends the
    				// frame.
    				if(!aux.moveu && eaux)return;
    			}
    			if(g>=u)f=false;
    		}
    	}


	}
	private void exitAll() {saiu=true;menus0.setScreen(ManagerMenusOffGame.TELASAIDA);menusoffgame=true;}

	/**
	 * Applies a pending reposition only once every chunk reports ready. Otherwise it flags
	 * waiting_chunk and does nothing, so the caller can retry later.
	 */
	private void finallyPos() {
		if(cv.checkAllReady()){
			if(playerToPos_aux2==null){
				int qi=playerToPos_aux[0];
				int qj=playerToPos_aux[1];
				while(AllChunks.getBlockTipo(qi, qj, 1)!=0)qi--;
				// Grid to world units use 10 per cell, with x from the column and y from the row.
				// For example, row 50 and column 20 give (200, 500, -10).
				SimpleVector to=new SimpleVector(qj*10,qi*10, -10);
				playerToPos_aux2=to;
			}
			// Keeps the old cell, because calcJ_light overwrites last_pos and restartall needs
			// both the old and the new positions.
			int f=last_pos[0];
			int g=last_pos[1];
			
			cv.calcJ_light(playerToPos_aux2,last_pos);
			// The teleport flag must be set before player.restart takes the new position.
			if(TO_POS_TIPO==TELEPORTE) player.setToTeleporte(true,last_pos[0], last_pos[1]);
			player.restart(playerToPos_aux2);
			cv.restart(last_pos[0], last_pos[1]);
			// Atmosphere is computed before luminosity.reset, because that reset takes the
			// atmosphere as an argument.
			atmosphere.calc(last_pos[0], last_pos[1]);
			luminosity.reset(last_pos[0], last_pos[1],atmosphere);
			objetos.reset(last_pos[0],last_pos[1],false);
			qualP=0;
			
			water.reset(last_pos[0], last_pos[1]);
			water.setAltura(last_pos[0], last_pos[1]);
			water.PutOnBeach(0);
			
			if(TO_POS_TIPO==RESTARTDATS) restartall(f, g, last_pos[0], last_pos[1]);
			 
			// Clearing these fields makes the reposition one-shot. The dead state is applied only
			// after the player has been restarted.
			playerToPos_aux2=null;
			clicourestart=false;
			playerToPos=0;
			cv.pos_restartGrupoChunks();
			if(comecouDead){MLogger.println("COMECOU DEAD!");player.setToDead();comecouDead=false;savedDead=true;}
			
		}
		else {
			waiting_chunk=true;
		}
	}
	/**
	 * Uses the same target as finallyPos, but without the search for an empty row, so chunk
	 * preloading can start before the final row is known.
	 */
	private void finallyPre() {
		SimpleVector to=playerToPos_aux2;
		if(to==null){
			int qi=playerToPos_aux[0];
			int qj=playerToPos_aux[1];
			to=new SimpleVector(qj*10,qi*10, -10);
		}
		cv.pre_restartGrupoChunks(to);
	}
	private void finallyrefreshTextures() {
		 TextureManager texmanager=TextureManager.getInstance();
		 controls =texmanager.getTexture("control");
			 
		 blocos=texmanager.getTexture("terrain");
		 itens=texmanager.getTexture("itens");
		 // Sprite size comes from integer division of the sheet width. The item sheet has 32
		 // columns, so a 512-pixel-wide sheet gives 16.
		 GameConfigs.sizeSpriteItem =itens.getWidth()/32;
		 GameConfigs.sizeSpriteBloco=blocos.getWidth()/GameConfigs.LARGURA_IMAGEM_TERRENO;
		 // The fields were initialised from GameConfigs when the object was built, so they are
		 // copied again here to match the reloaded textures.
		 sizeSpriteItem=GameConfigs.sizeSpriteItem;
		 sizeSpriteBloco=GameConfigs.sizeSpriteBloco;
		 DialogEsp.refreshTextures();
		 DialogsCentral.refreshTextures();
		 if(speakblit!=null) speakblit.refreshTextures();
		 if(questblit!=null) questblit.refreshTextures();
		 if(gui2!=null) gui2.refreshTextures();
		 if(gui1!=null)gui1.refreshTextures();
		 if(gui3!=null) gui3.refreshTextures();
		 // Bloody item textures are reloaded only when the creative inventory exists.
		 if(gui3!=null)loadResources.refreshTextureBloodyItens(false,ClassContainer.res);
	}
	private void finishAll() {
		if(loadResources!=null)loadResources.textureFree();
		loadResources=null;
		fb=null;
		world = null;
		Sombraworld=null;
		WaterWorldFront = null;
		WaterWorldLado = null;
		Bolhasworld=null;
		skyworld=null;
		bgworld=null;
		layer1world=null;
		cam=null;
		pos_aux=null;
		dynamicWorld=null;
		Partiworld=null;
		Partiworld2=null;
		MultiPlayer.finishWorlds();
		player=null;
		cv=null;
		// The chunk store is released only if a game was started.
		if(iniciou_jogo)	AllChunks.release();
	}

	/**
	 * Empties every world that exists but keeps the World objects themselves, unlike finishAll.
	 */
	private void freeLevel() {
		if (world != null)world.removeAllObjects();
		if (ChunksWorld != null)ChunksWorld.removeAllObjects();
		if (farWorldAux != null) farWorldAux.removeAllObjects();
		if (farWaterWorldAux != null)farWaterWorldAux.removeAllObjects();
		if (skyworld != null)skyworld.removeAllObjects();
		if (bgworld != null)bgworld.removeAllObjects();
		if (layer1world != null)layer1world.removeAllObjects();
		if (bussolaworld != null)bussolaworld.removeAllObjects();	
		if (Sombraworld != null)Sombraworld.removeAllObjects();
		if (WaterWorldFront != null)WaterWorldFront.removeAllObjects();
		if (WaterWorldLado != null)WaterWorldLado.removeAllObjects();
		if (Partiworld != null)Partiworld.removeAllObjects();
		if (Partiworld2 != null)Partiworld2.removeAllObjects();
		if (Bolhasworld != null)Bolhasworld.removeAllObjects();	
		if (ovoworld != null)ovoworld.removeAllObjects();
		if (bonusworld != null)bonusworld.removeAllObjects();
		if (spinworld != null)spinworld.removeAllObjects();
	}

	private void freeStatic() {

		// Each group has its own try block, so a failure in one group does not skip the groups
		// after it. Within a group, a throw skips the remaining calls, so poolobjs may keep its
		// reference.
		try{Recipes.free();	FornoRecipes.free();	SpriteAux.free();	PoolObjs.free();poolobjs=null;	PoolMobs.free();}catch(Exception e){MLogger.println("here1a");}
		try{ 	Object3DAux.free();}catch(Exception e){MLogger.println("here1b");}
		try{	StableManager.exit();FornoManager.clear();BauManager.clear();}catch(Exception e){MLogger.println("here5");}
		try{	AllChunks.release();}catch(Exception e){MLogger.println("here5b");}
	}
	private DPtoSave getDPtoSave(DroppedItem dp){
		DPtoSave v=new DPtoSave();
		// Refreshes coluna_atual and linha_atual from the item's position before they are copied.
		dp.calcIJ();
		v.j=dp.coluna_atual;
		v.i=dp.linha_atual;
		v.quantidade=dp.quantidade;
		v.durabilidade=dp.durabilidade;
		v.livro=dp.book;
		v.eh_box=dp.eh_box;
		v.id_item=dp.id_item;
		v.dt_aux=dp.dt_aux;
		v.myID=dp.MYID;
		v.x=dp.x;
		v.y=dp.y;
		return v;
	}
	private String getStringResourceByName(LostMiner ativ) {
		String packageName= ativ.getPackageName();
		String aName;
		try {
			aName = new String(Base64.decode("YXBwX25hbWU="));
		} catch (Base64DecoderException e) {
			e.printStackTrace();
			aName="";
		}
		// getIdentifier returns 0 when no string resource has that name, and getString(0) then
		// throws.
		int resId = ativ.getResources().getIdentifier(aName, "string", packageName);
		
		return ativ.getString(resId);
		
	}
	private void initMultiPlayerValues() {
		
		// The screens are created lazily and kept for later calls.
		if (hostingame==null)hostingame=new ScreenMultiHostDats(fb);
		if(screenchat==null){
			screenchat=new ScreenMultiChat(ClassContainer.context,glFont,glFont2,r,ClassContainer.res);
		}
		if(clientingame==null)	clientingame=new ScreenMultiClientDats(fb);
		ManageChunksMultiplayer.initMultiplayer(cv);
			
			if(MultiPlayer.ehMultiPlayer()){
				exibeMultiPlayerChat(true);
				MultiPlayer.startedGame();
			}
			// The chat button is shown in this build variant even outside multiplayer.
			if(VersionValues.setToCN){
				exibindobutton_chat=true;
			}
			multiplayer_init=true;
		}
	private void invent_inicial(){
		
		addArmorToPlayer(-106, Armors.CAPACETE);
		craft.setItem(0, -106,false, 1, false, -1, null, inventario);
		if(TutorialManager.exibeTutAdvanced){
			gui1.setItem(1, true, 35,false, 2, -1, null);
		}
	}
	/**
	 * Checks run in priority order: treating first, then domestication, then taming with the
	 * selected item, then mounting, and finally follow or carry.
	 */
	private void levantaMob(Mob animal_mob_aux) {
		int idAux=animal_mob_aux.tipo;
		boolean maoinv=false,maozinha=false,domando58=false,domando59=false;
		 maoinv=idAux==42 && gui1.getIdSelected()==442 && gui1.getTypeSelected()==2;
		 maozinha=animal_mob_aux.tipo==4 && gui1.getIdSelected()==442 && gui1.getTypeSelected()==2;
		
		 domando58=animal_mob_aux.tipo==58 && gui1.getIdSelected()==442 && gui1.getTypeSelected()==2;
		 domando59=animal_mob_aux.tipo==59 && gui1.getIdSelected()==442 && gui1.getTypeSelected()==2;
		if(!mm.tentaTratar(gui1.getIdSelected(),gui1.getTypeSelected()==1,animal_mob_aux)){
			if(mm.tentaDomestica(gui1.getIdSelected(),gui1.getTypeSelected()==1, animal_mob_aux)
					&& animal_mob_aux.maybedomestica){
				domestica(animal_mob_aux,gui1.getIdSelected());
			}
			else if(maoinv || maozinha || domando58 || domando59){
				entraEmDomacao(animal_mob_aux);

			}
			else if (animal_mob_aux.tipo==69||animal_mob_aux.tipo==92) {
				int jaux=animal_mob_aux.thismob.coracoes;
				animal_mob_aux.thismob.esse.setVisible(false);
				animal_mob_aux.freethis=true;
				player.montariacoracoes=jaux;
				player.monta_animal(true,false,false, animal_mob_aux.tipo,animal_mob_aux.thismob.idAcao,true);
			}
			else if (animal_mob_aux.tipo==56) {
				int jaux=animal_mob_aux.thismob.coracoes;
				animal_mob_aux.thismob.esse.setVisible(false);
				animal_mob_aux.freethis=true;
				player.montariacoracoes=jaux;
				player.monta_animal(true,false,false, 56,animal_mob_aux.thismob.idAcao,true);
			}
			else if (animal_mob_aux.tipo==43) {
				int jaux=animal_mob_aux.thismob.coracoes;
				animal_mob_aux.thismob.esse.setVisible(false);
				animal_mob_aux.freethis=true;
				player.montariacoracoes=jaux;
				player.monta_animal(true,false,false, 43,animal_mob_aux.thismob.idAcao,true);
			}
			else {
				// Only one animal can be carried at a time. Pets are never carried; instead they
				// toggle between following and not following.
				if(MobsValues.ehAnimal(animal_mob_aux.tipo) && animal_mob_carregando==null){
					if(MobsValues.ehPET(animal_mob_aux.tipo)){
						animal_mob_aux.follow_empurra();
						boolean f= animal_mob_aux.setToFollow(!animal_mob_aux.petfollowing,player.posJPCT,false);
						if(f){
							particlesNew.showFollow(animal_mob_aux.posJPCT.x, animal_mob_aux.posJPCT.y);
							Achievements.fezO(147);
						}
						else{
							particlesNew.showUnFollow(animal_mob_aux.posJPCT.x, animal_mob_aux.posJPCT.y);
						}
						ManejaEfeitos.getInstance().petfollow(animal_mob_aux.tipo, animal_mob_aux.i, animal_mob_aux.j,f);
						
					}
					else{
						animal_mob_aux.setToCarry(true,player.posJPCT,false);
						animal_mob_carregando=animal_mob_aux;
						player.carregando_animal=true;
						Achievements.fezO(37);
					}
					
				}
			}
		}
	}
}
