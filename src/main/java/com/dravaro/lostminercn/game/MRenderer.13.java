package com.dravaro.lostminercn.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.MSurfaceView;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.DroppedItem;
import com.dravaro.lostminercn.itens.Inventory;
import com.dravaro.lostminercn.itens.ObjetoPaupavel;
import com.dravaro.lostminercn.menus.BoxChat;
import com.dravaro.lostminercn.menus.CoinsGui;
import com.dravaro.lostminercn.menus.DialogAchsReached;
import com.dravaro.lostminercn.menus.InventoryCriativoGui;
import com.dravaro.lostminercn.menus.InventoryGui;
import com.dravaro.lostminercn.menus.Livros;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.MenuLeaveBed;
import com.dravaro.lostminercn.menus.MenuZoomOut;
import com.dravaro.lostminercn.menus.MenusDead;
import com.dravaro.lostminercn.menus.MenusPause;
import com.dravaro.lostminercn.menus.MiniMenuGui;
import com.dravaro.lostminercn.menus.QuestBlit;
import com.dravaro.lostminercn.menus.SpeakBlit;
import com.dravaro.lostminercn.menus.SpeakTradeBlit;
import com.dravaro.lostminercn.menus.SpecialItems;
import com.dravaro.lostminercn.menus.Terminal;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.adaux.BoxManager;
import com.dravaro.lostminercn.menus.ads.adaux.CriativoTimeAux;
import com.dravaro.lostminercn.menus.ads.adaux.DialogEsp;
import com.dravaro.lostminercn.menus.offgame.Dialog2;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.plus.Base64;
import com.dravaro.lostminercn.plus.Base64DecoderException;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.DPtoSave;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaModelos;
import com.dravaro.lostminercn.utils.MyLinkedList;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.weldalia.DiscreteDynamicsWorld;
import com.threed.jpct.Config;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Logger;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class MRenderer implements GLSurfaceView.Renderer {

	private BoxChat boxchat;

	public void finallyProcessLastPremioSpin(){
		adsesps.finallyProcessLastPremio();
	}
	
	/**
	 * menusoffgame is cleared here, which also lets goodToSave pass again.
	 */
	public void finishload() {
		jahinicializou=true;
		carregando = false;

		iniciou_jogo = true;
		menusoffgame=false;
		acabou_de_carregar=true;
		
		menusoffgame=false;

	}


	public ManejaModelos loadResources;
	
	private float sizeSpriteItem=GameConfigs.sizeSpriteItem;
	private float sizeSpriteBloco=GameConfigs.sizeSpriteBloco;

	
	public boolean jahinicializou=false;
	public FrameBuffer fb = null;

	private World worldaux = null;

	private MCamera cam=null;
	private SimpleVector pos_aux = new SimpleVector();

	public DiscreteDynamicsWorld dynamicWorld=null;

	public ObjetoPlayer player=null;

	private ManageInventario inventario;
	public MenusDead menusdead;
	public ManagerMenusOffGame menus0;
	private MenusPause menuspause;
	private MenuLeaveBed menussleep;
	public UsualGui gui1;
	public InventoryGui gui2;
	public InventoryCriativoGui gui3;

	private Livros guiLivro;

	private Texture guis;


	private Inventory inventory;

	public boolean carregando;
	
	private SimpleVector centro_ij;
	
	public int fbH;
	public int fbW;

	public CraftTable craft;


	public Terminal terminal;

	public MyLinkedList visible_dps,visible_explosion,visible_flames,visible_spines,visible_powers1,visible_birds,visible_ls;
	
	public boolean compressTextures=false;
	
	private Dialog2 dialog_unreg;
	private String m1;
	private String m2;
	private String m3;

	public QuestBlit questblit;
	private SpeakBlit speakblit;
	public MiniMenuGui minimenu;
	public MenuZoomOut menuzoom;
	public CoinsGui coinsgui;
	public ArrayList<ObjetoPaupavel> teleportes,teleportesToActivate,placas,latex,tnts,campfire_food;
	
	public GLSLShader objsShader;
	public GLSLShader waterShader;
	public GLSLShader lumiShader;
	public GLSLShader myCapsuleShader;
	public GLSLShader mySkinShader;
	public GLSLShader blocsShader;
	public GLSLShader myBonusShader;
	public GLSLShader myColorShader;


	public float divaux;

	
	private DialogEsp adsesps;
	private DialogAchsReached achs_completed;


	public int partidasvideoaux;
	
	public String key;
	
	public volatile boolean saving;
	public boolean iniciou_jogo;
	
	public boolean acabou_de_carregar;

	
	private Rectangle r;
	
	public boolean menusoffgame;


	public AGLFont glFont;
	public AGLFont glFont2;
	public AGLFont glFont3;
	public AGLFont glFontG;
	public AGLFont glFontVs;
	
	private Texture blocos;
	private Texture itens;
	
	private int rheight;

	private Texture controls;

	private CriativoTimeAux criatblit;
	public BoxManager boxaux;
	public SpecialItems specialitems;

	public void init() {
		SpriteAux.init();

		Logger.setLogLevel(-1);


		key = getStringResourceByName(ClassContainer.main);

		SharedPreferences prefs = ClassContainer.preferences;
		// Play-session counter, bumped and committed synchronously on every call to init.
		partidasvideoaux = prefs.getInt("partidas", 0);
		partidasvideoaux++;
		SharedPreferences.Editor settings = prefs.edit();
		settings.putInt("partidas",partidasvideoaux);
		settings.commit();

		loadResources = new ManejaModelos(ClassContainer.res,ClassContainer.context);
		mySkinShader = loadResources.LoadShader("shaders/skinsel_vec.glsl",
				"shaders/skinsel_frag.glsl");
		objsShader = loadResources.LoadShader("shaders/objs_vec.glsl",
				"shaders/objs_frag.glsl");
		waterShader = loadResources.LoadShader("shaders/water_vec.glsl",
				"shaders/water_frag.glsl");
		lumiShader = loadResources.LoadShader("shaders/lumi_vec.glsl",
				"shaders/lumi_frag.glsl");

		myCapsuleShader = loadResources.LoadShader("shaders/capsule_vec.glsl",
				"shaders/capsule_frag.glsl");

		blocsShader = loadResources.LoadShader("shaders/blocs_vec.glsl",
				"shaders/blocs_frag.glsl");

		myBonusShader = loadResources.LoadShader("shaders/bonus_vec.glsl",
				"shaders/bonus_frag.glsl");

		myColorShader = loadResources.LoadShader("shaders/color_vec.glsl",
				"shaders/color_frag.glsl");


		divaux=6.28f;
		waterShader.setStaticUniform("amplitude", -0.6f);
		// This multiplies the existing value, so calling init again with both debug flags on
		// compounds the camera height.
		if (GameConfigs.debugadjustCamera && GameConfigs.debugVIEWFROMFAR) GameConfigs.ALTURA_CAM *= GameConfigs.debugMultFactor;


		Config.glTransparencyMul=0.1f;
		  
		Config.glTransparencyOffset=0.06f;
		
	
		visible_dps= new MyLinkedList();
		visible_explosion= new MyLinkedList();
		visible_flames= new MyLinkedList();
		visible_spines= new MyLinkedList();
		visible_powers1= new MyLinkedList();
		visible_birds= new MyLinkedList();
		visible_ls= new MyLinkedList();

		// If any decode fails, the remaining strings stay null and only the stack trace is
		// printed.
		try {
			this.m1 = new String(
					 Base64.decode("WW91IGFyZSBwbGF5aW5nIGFuIHVucmVnaXN0ZXJlZCB2ZXJzaW9uIG9mIExvc3RNaW5lci4uLiBJZiB5b3UgbGlrZWQgdGhpcyBnYW1lLCBwbGVhc2Ugc3VwcG9ydCB0aGUgZGV2ZWxvcG1lbnQgYW5kIGRvd25sb2FkIHRoZSBvZmZpY2lhbCB2ZXJzaW9uIGZyb20gR29vZ2xlIFBsYXkh"));
	
				
		this.m2 = new String(
					 Base64.decode(
					 "T0s="));
			this.m3 = new String(
					 Base64.decode(
					 "RVhJVA=="));
		} catch (Base64DecoderException e1) {
			e1.printStackTrace();
		}
	
		
	}

	public void iniciaTextures(int step) {

		Resources res=ClassContainer.res;
		Context context=ClassContainer.context;
		LostMiner main=ClassContainer.main;
		
		// Step 0 must run before any other step. It creates the fonts and the rectangle r that
		// every GUI built in the else branch depends on.
		if (step==0){
		
		if (worldaux==null) worldaux = new World();
		MLogger.println("iniciando texturas 0");
		
		loadResources.preInitTextures(compressTextures);
		guis = null;
		guis = TextureManager.getInstance().getTexture("guis");
		
		
		
		glFont = null;
		glFont = ManejaModelos.getFonte(26, res, false);
		glFont2 = null;
		glFont2 = ManejaModelos.getFonte(16, res, false);
		this.glFont3 = null;
		this.glFont3 = ManejaModelos.getFonte(20, res, false);
		
		glFontG = null;
		glFontG = ManejaModelos.getFonte(46, res, true);
	
		glFontVs = null;
		glFontVs = ManejaModelos.getFonte(11, res, true);
		
		r = null;
		r = new Rectangle();
		
		// The bounds of a wide sample string give the row height that all menus share; rheight
		// keeps 90% of it.
		r  =glFont.getStringBounds("$ 1000000", r);
		rheight=(int)((float)r.height*0.9f);
		
		
		menus0=null; 
		ClassContainer.setMenus(menus0=new ManagerMenusOffGame(context,res,ClassContainer.preferences,main));
		
		}
		else {
		// This branch also needs fb, fbW and fbH set, and m1..m3 for the dialog. These stay null
		// if decoding failed in init.
		MLogger.println("iniciando texturas 1");
		
		loadResources.setTextures(compressTextures);
		
		adsesps = new DialogEsp(this.fb); 
		achs_completed= new DialogAchsReached(this.fb);
		
		dialog_unreg = new Dialog2(this.glFont3, this.glFont3, this.fb,
				m1, m2, m3);
		
		menusdead = null;
		menusdead = new MenusDead(glFont,r, res);
		
		menuspause = null;
		menuspause = new MenusPause(glFont,r, res);

		menussleep = null;
		menussleep = new MenuLeaveBed(glFont,r, res);


		terminal = null;
		terminal = new Terminal(glFont2,r,res);
		
		controls = null;
		controls = TextureManager.getInstance().getTexture("control");
		blocos = null;
		blocos = TextureManager.getInstance().getTexture("terrain");
		itens = null;
		itens = TextureManager.getInstance().getTexture("itens");

		// Sprite sizes are read again here so that a reload picks up the current config values.
		sizeSpriteItem=GameConfigs.sizeSpriteItem;
		sizeSpriteBloco=GameConfigs.sizeSpriteBloco;

		// gui1 must be built before gui2 and gui3, which take it as an argument. gui2 in turn must
		// precede guiLivro and speakblit.
		UsualGui novo = new UsualGui(glFont,r, res, fbW);
		UsualGui antigo = gui1; 
		
		// keeps the state of the previous gui
		if (antigo!=null){
			novo.setTO(antigo);
		}
		gui1 = novo;
		
		gui2 = null;

		gui2 = new InventoryGui(glFont,r, res,this.gui1, fb); 
		// On the first load inventory is still null, so the inventory GUI gets its data only on
		// later rebuilds.
		if (inventory!=null)
		gui2.setVars(inventory, inventario, craft);
		
		
		gui3 = null;

		gui3 = new InventoryCriativoGui(this.gui1, this.fb); 

		guiLivro = null;
		guiLivro = new Livros(glFont3, r, res, fb, gui2);

		questblit = null;
		questblit = new QuestBlit(glFont3, r, res, fbW, fbH);
		
		SpeakTradeBlit speaktradeblit = new SpeakTradeBlit(glFont3, glFont, fb);
		this.speakblit = null;
		this.speakblit = new SpeakBlit(glFont3, r, res, fb, gui2, speaktradeblit);
		
		minimenu=null;
		minimenu = new MiniMenuGui(res);
		
		menuzoom=null;
		menuzoom = new MenuZoomOut(res, fb.getHeight(), fb.getWidth());
		
		
		coinsgui= null;
		coinsgui = new CoinsGui(res);
		
		criatblit = new CriativoTimeAux(fb);
		
		boxaux = new BoxManager(fb);
		
		this.boxchat = new BoxChat(fb);
		
		this.specialitems = new SpecialItems(fb);
		
		}
	}

	private long seconds_since_lastsave;

	public void flechaexplosiva(float xb, float yb,boolean acertoumob, boolean avisamultiplayer) {
		Achievements.fezO(103);	
			//spawna explosao
			int i = (int) Math.floor((yb+5)/10f);
			int j = (int) Math.floor((xb+5)/10f);
			makeExplodeOutros(xb,yb,i,j,1,1,avisamultiplayer);
	}

	public void freeMobGarrafa(float x, float y, int tipo) {
		float ycentro = y+5f;
		int i = (int) Math.floor(ycentro/10f);
		int j = (int) Math.floor((x+5f)/10f);
		int ilivre;
		// if the block is taken, tries the free block above or below
		if (AllChunks.getBlockTipo(i, j, 1)!=0){
			// Java's % keeps the sign of ycentro, so a negative ycentro always lands in this
			// lower-half branch. Example: y=14 gives ycentro=19, i=1, remainder 9, so row 2 is
			// tried and y becomes 15 if it is free.
			if (ycentro%10f<5f){
				ilivre = i-1;
				if (AllChunks.getBlockTipo(ilivre, j, 1)==0){
					y = ilivre*10f;
				} else {
					ilivre = i;
				}
			} else {
				ilivre = i+1;
				if (AllChunks.getBlockTipo(ilivre, j, 1)==0){
					y = ilivre*10f-5f;
				} else {
					ilivre = i;
				}
			}
		} else {
			ilivre = i;
		}
		if (MobsValues.slimeExplosivo(tipo)){
			if (MultiPlayer.ehMultiPlayer()){
				MultiPlayer.showExplosiveSlime(tipo, 1, ilivre, j, x, y);
			}
			showEspSlime(1, ilivre, j, x, y, tipo, true);
		} else {
			ClassContainer.mm.addMobVisivel(6, tipo, -1, -1, MobsValues.getMaxCoracoes(tipo),
					ClassContainer.renderer.daycycle.tiques, ClassContainer.renderer.daycycle.tiques, x, y, 0, 0, 0,
					null);
		}
	}

	/**
	 * This overwrites tipo on the stored objects themselves. Every entry of a list gets one code,
	 * so latex entries filed under 351 or 344 come back as 350. The lists are appended in a fixed
	 * order, and all six must be non-null.
	 */
	public ArrayList<ObjetoPaupavel> getAllObjsPaupavel() {
		ArrayList<ObjetoPaupavel> list = new ArrayList<ObjetoPaupavel>();
		for (int i=0;i<this.teleportes.size();i++){
			ObjetoPaupavel op = teleportes.get(i);			
			op.tipo=293;
			list.add(op);
		}
		for (int i=0;i<teleportesToActivate.size();i++){
			ObjetoPaupavel op = teleportesToActivate.get(i);
			op.tipo=0;
			list.add(op);
		}
		for (int i=0;i<placas.size();i++){
			ObjetoPaupavel op = placas.get(i);
			op.tipo=294;
			list.add(op);
		}
		for (int i=0;i<latex.size();i++){
			ObjetoPaupavel op = latex.get(i);
			op.tipo=350;
			list.add(op);
		}

		for (int i=0;i<tnts.size();i++){
			ObjetoPaupavel op = tnts.get(i);
			op.tipo=367;
			list.add(op);
		}
		
		for (int i=0;i<campfire_food.size();i++){
			ObjetoPaupavel op = campfire_food.get(i);
			op.tipo=531;
			list.add(op);
		}
		return list;
	}

	/**
	 * Example: 3725 seconds gives "1h:02:05". Hours are neither padded nor wrapped, so 90000 gives
	 * "25h:00:00".
	 */
	public String getInGameTime(long tempojogo) {
		int hora=(int) (tempojogo/3600);
		tempojogo-=(hora*3600);
		int min=(int) (tempojogo/60);
		tempojogo-=(min*60);
		int secs=(int) (tempojogo);
		
		String hs = ""+hora;
		String mins = min<10?"0"+min:""+min;
		String minus = secs<10?"0"+secs:""+secs;

		return hs+"h:"+mins+":"+minus;
	}

	public DiscreteDynamicsWorld getPhysicsWorld() {
		return dynamicWorld;
	}

	/**
	 * Returns null rather than an empty array when there is nothing to save. This resets the
	 * shared cursor of visible_dps. If the list yields fewer items than size, the trailing slots
	 * stay null.
	 */
	public DPtoSave[] getListToSave() {
		int size = visible_dps.size;
		if (size>0){
			MLogger.println("saving dps!");
			DPtoSave[] list = new DPtoSave[size];
			
			visible_dps.reset();
			DroppedItem temp= (DroppedItem) visible_dps.getNext();
			for (int i = 0; (temp!=null&&i<size); i++) {
				list[i]=this.getDPtoSave(temp);
				temp= (DroppedItem) visible_dps.getNext();
			}
			return list;
		} else return null;
	}

	public void goToDepend(float segF2) {
		// getCentrojPCT fills pos_aux, which is then copied into centro_ij before the camera
		// slides toward it.
		pos_aux = player.getCentrojPCT(pos_aux);
		this.centro_ij.set(pos_aux);
		// CAMERA SLIDE HORIZONTAL!!!!!
		cam.slowlyslideHorizontal(pos_aux, segF2);
	}

	/**
	 * Only QUAL_SAVE 0, 1 and 4 can pass, after at least 60, 30 and 2 seconds respectively. Any
	 * other value, or any blocking flag, returns false.
	 */
	public boolean goodToSave(int QUAL_SAVE) {
		if (saving== false && menusoffgame== false && LostMiner.finished== false&&LostMiner.CRASH==false&&MSurfaceView.onbackground==false) {
			if (QUAL_SAVE==0&&seconds_since_lastsave >= 60L) return true;
			else if (QUAL_SAVE==4&&seconds_since_lastsave>=2L) return true;
			else if (QUAL_SAVE==1&&seconds_since_lastsave>=30L) return true;
		}
		return false;
	}

	/**
	 * Any nonzero slot counts as occupied. The quick-bar item_box is checked first, then the
	 * inventory page.
	 */
	public boolean hasSomeItemInvent() {
		int[] box = gui1.item_box;
		for (int i=0;i<box.length;i++){
			if (box[i]!=0){
				return true;
			}
		}
		
		box = inventory.pagina;
		for (int i=0;i<box.length;i++){
			if (box[i]!=0){
				return true;
			}
		}
		return false;
	}

	public void hideDialogSpc() {
		showDialogSpc(false,0);
	}

	public void hideOvo() {
		// Guarded so that hiding runs only while the egg is actually shown.
		if (exibeovo) showOvo(false, false, true);
	}

	/**
	 * Several item codes share one list. Codes not listed here return null, so callers must check
	 * for it.
	 */
	public ArrayList<ObjetoPaupavel> getOPList(int tipo) {
		if (tipo==294){
			return placas;
		} else if (tipo==350||tipo==351||tipo==344){
			return latex;
		} else if (tipo==293){
			return teleportes;
		} else if (tipo==0){
			return teleportesToActivate;
		} else if (tipo==367||tipo==368){
			return tnts;
		} else if (tipo==531||tipo==530){
			return campfire_food;
		} else return null;
	}
	/**
	 * An out-of-range index, including a negative one, yields null instead of throwing.
	 */
	public ObjetoPaupavel getObjetoPaupavel(ArrayList<ObjetoPaupavel> lista, int index) {
		int size = lista.size();
		if (index>=0&&index<size){
			return lista.get(index);
		}
		return null;
	}
	/**
	 * Returns the first entry at (i, j), or -1 when none matches or the list is empty.
	 */
	public int getObjetoPaupavelIndex(ArrayList<ObjetoPaupavel> lista, int i, int j) {
		int size = lista.size();
		if (size>0){
			for (int k=0;k<size;k++){
				ObjetoPaupavel op = lista.get(k);
				if (op.i==i&&op.j==j){
					return k;
				}
			}
		}
		return -1;
	}

	private boolean exibeovo;
	
}
