package com.dravaro.lostminercn.game;
import android.opengl.GLSurfaceView;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.MSurfaceView;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.DroppedItem;
import com.dravaro.lostminercn.itens.Inventory;
import com.dravaro.lostminercn.itens.PoolObjs;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.Terminal;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.adaux.BoxManager;
import com.dravaro.lostminercn.menus.ads.adaux.ScreenSpin;
import com.dravaro.lostminercn.multiplayer.ChunkOwner;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.Bird;
import com.dravaro.lostminercn.objs.DragonFlame;
import com.dravaro.lostminercn.objs.EspSlime;
import com.dravaro.lostminercn.objs.Explosion;
import com.dravaro.lostminercn.objs.MageSpine;
import com.dravaro.lostminercn.utils.Locks;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.MyLinkedList;
import com.dravaro.lostminercn.utils.SDManage;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;

import java.util.ArrayList;

public class MRenderer implements GLSurfaceView.Renderer {

    public static boolean saiu;
    private PoolObjs poolobjs;
    public FrameBuffer fb = null;
    public ObjetoPlayer player = null;
    private ManageInventario inventario;
    public ManagerMenusOffGame menus0;
    public UsualGui gui1;
    private Inventory inventory;
    private ManageChunks cv;
    private ManageMobs mm;
    public ManageEnergia energia;
    public CraftTable craft;
    public Terminal terminal;
    public MyLinkedList visible_dps;
    public MyLinkedList visible_explosion;
    public MyLinkedList visible_flames;
    public MyLinkedList visible_spines;
    public MyLinkedList visible_powers1;
    public MyLinkedList visible_birds;
    public MyLinkedList visible_ls;
    public boolean exibindo_bussola;
    public int destBussolaI;
    public int destBussolaJ;
    public ArrayList<Object3D> bloods;
    public MyLinkedList fluid_to_touch;
    public MyLinkedList fluid_to_touch_fast;
    private int x_a;
    private int y_a;
    private int x_b;
    private int y_b;
    private int x_c;
    private int y_c;
    private boolean save_exit_aux;
    
    public volatile boolean saving;
    private volatile int quantossaving;

    public volatile boolean saving_critic;
    public volatile boolean inside_saving_critic;
	private long lastsavemsg;
    public volatile boolean finished;
    public boolean menusoffgame;
    public int[]last_pos;
    private volatile float toaddcam;
    private int[] chunks_aux1;

    private long seconds_since_lastsave;
    private long savesecondsaux;
    public BoxManager boxaux;

    /**
     * Salva o jogo em uma thread separada: dados basicos do jogador e os grupos de chunks.
     * Quando saindo1 == 1 (saindo do mundo) tambem libera mobs e limpa os objetos visiveis.
     */
    public void save(final int saindo1,final boolean showmsg, final boolean force) {
    	if(cv == null || mm == null){
    		return;
    	}
    	if(LostMiner.finished || MSurfaceView.onbackground){
    		return;
    	}
    	if(saindo1!=1){
    		if(save_exit_aux || saiu){
        		return;	
        	}
    	}
    	// The counter lets overlapping saves share one flag: each call adds one here, and the
    	// finally block subtracts one and clears saving only when the count reaches zero.
    	saving = true;
    	quantossaving++;
    	new Thread(){
    			int saindo = saindo1;
    			@Override
    			public void run() {
    				// Every save thread holds Locks.savelock, so saves run one at a time; the
    				// notifyAll at the end wakes anyone waiting on that lock for a save to finish.
    				synchronized (Locks.savelock) {
		    		try{
		    			saving = true;
		    			boolean ok = cv!=null && mm!=null;
		    			if(LostMiner.finished || LostMiner.stopou){
		    				ok = false;
		    			}
		    	    	// Only an exit save (saindo == 1) ignores saiu, save_exit_aux and the time
		    	    	// since the last save.
		    	    	if(saindo!=1){
		    	    		if(saiu||save_exit_aux){
		    	        		ok = false;	
		    	        	}
		    	    		if(!force){
		    	    			if(seconds_since_lastsave<=1){
		    	    				ok = false;
		    	    			}	
		    	    		}
	    	    			// A value of 0 blocks even a forced save, so two saves cannot run back
	    	    			// to back before the counter advances.
	    	    			if(seconds_since_lastsave==0){
	    	    				ok = false;
	    	    			}
		    	    	}
		    	    	if(ok){
		    	    		MLogger.println("INICIANDO SALVAMENTO!");
		    	    		if(showmsg && saindo != 1){
		    	    			if(System.currentTimeMillis()-lastsavemsg>3000){
		    	    				lastsavemsg = System.currentTimeMillis();
		    		    			terminal.addMsg(Textos.getString(R.string.ui73));	
		    	    			}
		    	    		}
		    	    		long t1aux = System.currentTimeMillis();
		    	    		if(!LostMiner.finished){
		    	    			SDManage.saveBasicDados(energia,inventario, player,gui1, inventory,craft);
		    	    		}
		    	    		boolean salvoumundo;
		    	    		boolean ehfinal_;
		    	    		if(saindo == 1){
		    	    			bloods.clear();
		    	    			mm.freeAllMobs();
		    	    			cv.saveVisibleFornos();
		    	    			// This clamps the column into 0..LADOCHUNKS-1 and puts the player
		    	    			// on it at 10 world units per cell, so the last column maps to x =
		    	    			// (LADOCHUNKS-1)*10.
		    	    			if(last_pos[1]<0||last_pos[1]>=ChunkValues.LADOCHUNKS){
		    	    				if(last_pos[1]>=ChunkValues.LADOCHUNKS){
		    	    					last_pos[1] = ChunkValues.LADOCHUNKS-1;
		    	    					player.posJPCT.x = (ChunkValues.LADOCHUNKS-1)*10.0F;
		    	    				}else{
		    	    					last_pos[1] = 0;
		    	    					player.posJPCT.x = 0;
		    	    				}
		    	    			}
		    	    			if(MultiPlayer.ehHost()){
		    		    			// This is a handshake with the code that sets
		    		    			// inside_saving_critic. Setting saving_critic under mm's
		    		    			// monitor asks it to stop, and the 100 ms waits end once it
		    		    			// leaves or the game finishes.
		    		    			synchronized (mm) {
		    	    					saving_critic = true;
		    	    					while(inside_saving_critic && !LostMiner.finished){
		    	    						try {
		    	    							mm.wait(100);
		    	    						} catch (InterruptedException e) {}
		    	    					}
	    	    					}
		    	    				synchronized(Locks.lock_chunks){
		    	    					// On exit the host writes every chunk group that still has
		    	    					// an owner, holding lock_chunks so the table cannot change
		    	    					// mid-loop.
		    	    					for(int i = 0; i < cv.addedchunks.length; i++){
		    	    						ChunkOwner d = cv.addedchunks[i];
		    	    						if(d!=null && d.getOwners()>0){
		    	    							MLogger.println("saving "+i+".dat");
		    	    							if(!LostMiner.finished){
		    	    								SDManage.saveGrupoChunk(i, true);
		    	    							}
		    	    						}
		    	    					}
		    	    				}
		    		    			synchronized (mm) {
		    	    					saving_critic = false;
			    	    				salvoumundo = true;
	    	    					}
		    	    			}else{
		    	    				salvoumundo = false;
		    	    			}
		    	    			// On exit a client never writes the chunk groups around the
		    	    			// player.
		    	    			if(MultiPlayer.ehCliente()){
		    	    				salvoumundo = true;
		    	    			}
		    	    			ehfinal_ = true;
		    	    		}else{
		    	    			salvoumundo = false;
		    	    			ehfinal_ = false;
		    	    		}
		    	    		// This runs for any save that is not an exit, and for an exit that is
		    	    		// neither host nor client. It writes up to four groups near the
		    	    		// player.
		    	    		if(!salvoumundo){
		    	    			boolean restartar_mobs;
		    	    			// For a normal save the mobs are frozen by preSave before the
		    	    			// write and restarted by posSave after it. Exit saves skip both,
		    	    			// because freeAllMobs already ran.
		    	    			if(saindo != 1){
			    		    		synchronized (mm) {
			    	    				saving_critic = true;
			    	    				while(inside_saving_critic && !LostMiner.finished){
			    	    					try {
			    	    						mm.wait(100);
			    	    					} catch (InterruptedException e) {}
			    	    				}
		    	    				}
				    	    		if(!LostMiner.finished){
										mm.preSave();
										cv.saveVisibleFornos();
									}
				    	    		restartar_mobs = true;
			    	    		}else{
			    	    			restartar_mobs = false;
			    	    		}
		    	    			cv.getGrupoChunks(chunks_aux1);
					    		int grupo1 = chunks_aux1[0];
		    	    			int grupo2 = chunks_aux1[1];
		    	    			int grupo3 = chunks_aux1[2];
		    	    			int grupo4 = chunks_aux1[3];
		    		    		if(!LostMiner.finished){
		    		    			// A group index outside 0..QUANTOSCHUNKDISK-1, such as a
		    		    			// negative one, means there is no group in that slot, so it is
		    		    			// skipped.
		    		    			if(grupo1>=0&& grupo1<ChunkValues.QUANTOSCHUNKDISK){
		    		    				SDManage.saveGrupoChunk(grupo1,ehfinal_);	
			    		    		}
					    			if(grupo2>=0&& grupo2<ChunkValues.QUANTOSCHUNKDISK){
					    				SDManage.saveGrupoChunk(grupo2,ehfinal_);
					    			}
					    			if(grupo3>=0&& grupo3<ChunkValues.QUANTOSCHUNKDISK){
					    				SDManage.saveGrupoChunk(grupo3,ehfinal_);
					    			}
					    			if(grupo4>=0&& grupo4<ChunkValues.QUANTOSCHUNKDISK){
					    				SDManage.saveGrupoChunk(grupo4,ehfinal_);
					    			}
				    			}
		        		    	if(restartar_mobs){
		        		    		if(!LostMiner.finished){
		        		    			mm.posSave();
		        		    		}
		    		    			synchronized (mm) {
		        		    			saving_critic = false;
		        		    		}
		        		    	}
		    	    		}
		    	    		if(saindo == 1){
		    	    			MLogger.println("Cleared dps");
		    		    		// reset rewinds the list cursor so that getNext walks all size
		    		    		// entries from the start. Each item goes back to the pool before
		    		    		// the list is cleared.
		    		    		visible_dps.reset();
		    		    		int s = visible_dps.size;
		    		    		for(int i = 0; i < s; i++){
		    		    			DroppedItem dp = (DroppedItem) visible_dps.getNext();
		    		    			if(dp != null){
		    		    				poolobjs.freeObj(dp);
		    		    			}
		    		    		}
		    		    		visible_dps.clear();
		    		    		visible_explosion.clear();
		    		    		visible_flames.clear();
		    		    		visible_spines.clear();
		    		    		visible_powers1.clear();
		    		    		visible_birds.clear();
		    		    		visible_ls.clear();
			    		    	fluid_to_touch.clear();
			    		    	fluid_to_touch_fast.clear();
			    		    	cv.clearFluido();
		    	    		}
		    	    		// The counters reset only after a save that actually ran. Skipped or
		    	    		// failed saves leave them alone, so the next attempt is not throttled.
		    	    		seconds_since_lastsave = 0;
		    	    		savesecondsaux = 0;
		    	    		MLogger.println("saved in "+(System.currentTimeMillis()-t1aux)+"ms");
		    	    	}
		    		}catch(Exception e){
		    			// Any exception ends this save quietly, and the finally block still
		    			// releases the counter.
		    			MLogger.println("Some exeption...");
		    		}finally{
		    			MLogger.println("finally block "+quantossaving);
		    			quantossaving--;
		    			if(quantossaving<=0){
		    				quantossaving = 0;
		    				saving = false;
		    			}
		    		}
		    		Locks.savelock.notifyAll();
    				}
    			}
    	}.start();
    }
   
    public void scaleZoom(float f) {
    	// Zoom steps add up here until something reads and uses toaddcam.
    	toaddcam+=f;
	}

	public void setBufferPC(FrameBuffer fb) {
		this.fb = fb;
	}

	public void setBussolaDir(int iTo, int jTo) {
		exibindo_bussola = true;
		destBussolaI = iTo;
		destBussolaJ = jTo;
	}

    public void setControlLayout(int qual) {
    	// Layout 0 uses the left block of coordinates. Every other value shifts x by 64.
    	if(qual == 0){
    		x_a = 0;
    		y_a = 64;
    		x_b = 32;
    		y_b = 64;
    		x_c = 0;
    		y_c = 0;
    	}else{
    		x_a = 64;
    		y_a = 64;
    		x_b = 96;
    		y_b = 64;
    		x_c = 64;
    		y_c = 0;
    	}
    }
    public void showAndFreeSkin(int qualpos){
    	pausa();
    	// -1 keeps the skin that is already selected.
    	if(qualpos != -1){
    		 menus0.screenskin.setToQual(qualpos);
    	}
    	menusoffgame = true;
    	menus0.setInGame(true);
    	menus0.setScreen(ManagerMenusOffGame.skinaux);
    }
    
    
	public void showAnimExpl(int i, int j, int dano, int touch, int quem){
		// Damage is at least 1, so a zero or negative value still makes a small blast.
		if(dano <= 0){
			dano = 1;
		}
		if(quem == 0){
			ManejaEfeitos.getInstance().explode(i, j);
		}else{
			ManejaEfeitos.getInstance().bighit(i, j);
		}
		int n = 2;
		Explosion ex = poolobjs.getExplosion();
		// Cell (i, j) maps to world (j*10, i*10).
		float px = j*10.0F;
		float py = i*10.0F;
		ex.obj.translate(px, py, -10.0F);
		ex.obj.setTransparency(8);
		visible_explosion.insert_beginning(ex);
		ex.x = px;
		ex.y = py;
		ex.main_expl = true;
		// A blast with damage above 1 adds 4 offset fragments instead of 2. Each fragment lands
		// within ±6.25 units of the center.
		if(dano>1){
			n = 4;
		}
		ex.forcaDano = dano;
		ex.forcaImpacto = touch;
		ex.quem = quem;
		for(int t = 0; t < n; t++){
			float k = 12.5f;
			ex = poolobjs.getExplosion();
			ex.main_expl = false;
			float dx = (float) ((Math.random()-0.5f)*k);
			float dy = (float) ((Math.random()-0.5f)*k);
			float dxx = dx+px;
			float dyy = dy+py;
			ex.obj.translate(dxx, dyy, -10.0F);
			ex.x = dxx;
			ex.y = dyy;
			ex.forcaDano = dano;
			ex.forcaImpacto = touch;
			visible_explosion.insert_beginning(ex);
		}
	}
	public void showAnimExplOutros(float x, float y, int dano, int touch){
		// Adding 5 rounds x to the nearest column: x=14 gives j=1 and x=16 gives j=2.
		int i = (int) ((y)/10.0F);
    	int j = (int) ((x+5.0F) / 10.0F);
		if(dano <= 0){
			dano = 1;
		}
		ManejaEfeitos.getInstance().bighit(i, j);
		int n = 1;
		Explosion ex = poolobjs.getExplosion();
		ex.obj.translate(x, y, -10.0F);
		ex.obj.setTransparency(8);
		visible_explosion.insert_beginning(ex);
		ex.x = x;
		ex.y = y;
		ex.forcaDano = dano;
		ex.forcaImpacto = touch;
		ex.quem = -1;
		ex.main_expl = true;
		for(int t = 0; t < n; t++){
			ex = poolobjs.getExplosion();
			ex.main_expl = false;
			float k = 12.5f;
			float dx = (float) ((Math.random()-0.5f)*k);
			float dy = (float) ((Math.random()-0.5f)*k);
			// The extra fragment is placed around the cell center (j*10, i*10), not around x and
			// y.
			float dxx = dx+(j*10.0F);
			float dyy = dy+(i*10.0F);
			ex.obj.translate(dxx, dyy, -10.0F);
			ex.x = dxx;
			ex.y = dyy;
			ex.forcaDano = dano;
			ex.forcaImpacto = touch;
			visible_explosion.insert_beginning(ex);
		}
	}
	public DragonFlame showFlame(int tipomob, int q, int cont,float dtl, float dtc,
			int dir, boolean b, int i) {
		ManejaEfeitos.getInstance().attack(tipomob,q,cont, false);
		DragonFlame espj = poolobjs.getDragonFlame();
		espj.setPosDir(dtl, dtc, dir);
		espj.multid = i;
		visible_flames.insert_beginning(espj);
		// multid starts as the caller's id and is replaced by the id from MultiPlayer only when
		// this side broadcasts the flame.
		if(b && MultiPlayer.ehMultiPlayer()){
			espj.multid = MultiPlayer.showFlame(dir,dtl,dtc,tipomob,q,cont);
		}
		return espj;
	}
	public void showCyclopeSpine(int imob, int jmob, int i, int j,
			boolean b) {
		ManejaEfeitos.getInstance().attack(90, imob, jmob, false);
		ManejaEfeitos.getInstance().bighit(imob, jmob);
		MageSpine espj = poolobjs.getSpine(3);
		espj.setPosDir(j*10.0F, i*10.0F);
		visible_spines.insert_beginning(espj);
		if(b && MultiPlayer.ehMultiPlayer()){
			MultiPlayer.showSpine(90, imob, jmob, 3, i, j);
		}
	}
	public Bird showBird(int tipo,int dir,float x, float y,boolean multi) {
		Bird b = poolobjs.getBird(tipo, dir, x, y);
		visible_birds.insert_beginning(b);
		if(multi && MultiPlayer.ehMultiPlayer()){
			MultiPlayer.toShowBird(tipo, x, y, (byte) dir);
		}
		return b;
	}
	
	
	public void showBonusCoin(boolean b) {
		// A non-top build with b set shows the spin screen. Otherwise the coin box appears for
		// non-top builds, or when PRO_OFFERS is set.
		if(!GameConfigs.ehtop && b){
			MRenderer.this.showSpin(ScreenSpin.SPIN_FOR_COINS_NOVIS);
		}else if(!GameConfigs.ehtop ||GameConfigs.PRO_OFFERS){
    		boxaux.showCoin();
    	}
	}
	public EspSlime showEspSlime(int dir,int i, int j, float x, float y,int tipo,boolean showefeito) {
		EspSlime espj = poolobjs.getEspSlime(tipo, dir, i, j, x, y, showefeito);
		visible_ls.insert_beginning(espj);
		return espj;
	}
}
