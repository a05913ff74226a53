package com.dravaro.lostminercn.game;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.MSurfaceView;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.Atmosphere;
import com.dravaro.lostminercn.chunk.Luminosity;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.ObjetoPaupavel;
import com.dravaro.lostminercn.itens.PoolFire;
import com.dravaro.lostminercn.itens.StableManager;
import com.dravaro.lostminercn.menus.InventoryGui;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.QuestBlit;
import com.dravaro.lostminercn.menus.SpeakBlit;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.BannerAux;
import com.dravaro.lostminercn.menus.ads.adaux.BoxManager;
import com.dravaro.lostminercn.menus.ads.adaux.DialogEsp;
import com.dravaro.lostminercn.menus.mykeyboard.MyKeyBoard;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiChat;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.playservices.PlayServicesAux;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MRenderer implements GLSurfaceView.Renderer {
	
	
	public static boolean notPC = true;
	public static int NONE = 0;
	
	public Atmosphere atmosphere;
	public ScreenMultiChat screenchat;
	private World worldaux = null;
	private MCamera cam = null;
	private SimpleVector pos_aux = new SimpleVector();
	public ObjetoPlayer player = null;
	public boolean pause = false;
	public ManagerMenusOffGame menus0;
	public UsualGui gui1;
	public PoolFire fires;
	public Mob talking;
	public ArrayList<ObjetoPaupavel> tnts;
	private DialogEsp adsesps;
	public int partidasvideoaux;
	public Luminosity luminosity;
	public String lastInGameTime;
	public MyKeyBoard keyboard;
	public boolean iniciou;
	private boolean recriaopengl;
	public boolean opengln_ready;
	public int setasHoriz;
	public int setasVert;
	private float click_tempo;
	private boolean restartcompenalidade;
	private int[] res_aux;
	private boolean completou_rew_video;
	private boolean criaSurface;
	private int criaSurface_aux;
	private int surfacew;
	private int surfaceh;
	
	public boolean pause2;
	public InventoryGui gui2;
	public boolean exibindo_invent;
	public boolean exibindo_invent_criativo;
	private ManageChunks cv;
	private SimpleVector centro_ij;
	public int fbW;
	public int fbH;
	public QuestBlit questblit;
	public boolean em_alguma_quest;
	private boolean completou_quest;
	private SpeakBlit speakblit;
	public boolean exibindoFala;
	
	public boolean exibindochat;
	public BoxManager boxaux;

	private boolean clicourestart;
	
	private int playerToPos;
	
	public boolean recebeu_rew_resposta;
	
	private int TO_POS_TIPO;
	
	public long segundos_de_jogo = 0;
	
	/**
	 * The game is saved only in-game, when goodToSave(3) allows it and the app has not finished. A
	 * carried inventory item is released before pausing. In the off-game menus, it records whether
	 * title music was playing so it can be resumed.
	 */
	public void onPause() {
		ManejaEfeitos.onPause();
		if(menus0 != null) {
			menus0.pause();
		}
		if(!menusoffgame) {			
			if(goodToSave(3) && LostMiner.finished == false) {
				save(2,false,false);
			}
			if(exibindo_invent_criativo) BannerAux.hideSpecial();
			else BannerAux.hideBanner();
			if(exibindochat) {screenchat.onBack(); mostraMultiPlayerChat(false);}
			if(gui2!=null && exibindo_invent && gui2.carregando_item) {
				gui2.release_carregando();
			}
			pausa();
		} else {
			wasPlayingMusic = ManejaEfeitos.getInstance().isPlayingMusicTitle();
			ManejaEfeitos.getInstance().pauseMusicTitle();
		}
	}
	
	private boolean wasPlayingMusic;
	
	public void onStopMultiPlayer() {
		if(run_onStopMultiPlayer()) {
			avisaBackThread();
		}
	}
	
	@Override
	public void onSurfaceChanged(GL10 glError, int w, int h) {
		// Only a size change that follows onSurfaceCreated rebuilds anything. A plain resize on a
		// live surface leaves the state alone. The flag is cleared so further changes do not
		// restart the rebuild.
		if(this.recriaopengl) {
			this.opengln_ready = false;
			this.surfacew = w;
			this.surfaceh = h;
			this.criaSurface_aux = 0;
			criaSurface = true;
			this.recriaopengl = false;
		}
	}
	/**
	 * Textures and the keyboard are created only on the first call, guarded by iniciou. The player
	 * reloads its context on every call.
	 */
	public void onSurfaceChangedPC(int w, int h) {
		MRenderer.notPC = false;
		worldaux = new World();
		 if(!iniciou) {
			 iniciaTextures(0);
			 iniciou = true; menus0.iniciou = false;
			 keyboard = new MyKeyBoard(fbW,fbH);
		 }
		 if(player != null) {
			 player.reloadContext();
		 }
	}
	@Override
	public void onSurfaceCreated(GL10 glError, EGLConfig config) {
		// Nothing is built here. The next onSurfaceChanged is marked to recreate the GL state,
		// because a new surface can mean the old context and its textures are gone.
		this.recriaopengl = true;
	}
	
	public boolean ovoDisponivel() {
		return boxaux.ovoDisponivel();
	}
	
	public void pausa() {
		if(exibindo_invent_criativo) BannerAux.hideSpecial();
		MLogger.println("pausa");
		if(ManejaEfeitos.getInstance().chuvendo == true) ManejaEfeitos.getInstance().pauseChuva();
		lastInGameTime = this.getInGameTime(segundos_de_jogo);
		// pause2 is decided only on the change from running to paused. MSurfaceView.byad is
		// cleared on every call.
		if(pause == false) {
			pause2 = false;
			if(TutorialManager.exibindoTutorial || MSurfaceView.byad) {
				pause2 = true;
			}
		}
		MSurfaceView.byad = false;
		pause = true;
		if(this.player!=null) {
			this.player.getRigidBody().ativo = false;
		}
		
		if(MultiPlayer.ehMultiPlayer())MultiPlayer.pause(true);
	}
	
	public void pescaPeixe() {
		gui1.gastaItemAtual();
		int peixe = OtherTipos.getRandomFish();
		int[] result = joga_invetario(peixe, 1, false, false, false, -1, last_pos[0], last_pos[1],0, 0, null, null, false);

		if(result[0] == 0) {
			joga_item_no_chao(peixe, false, 1,-1, null, last_pos[0], last_pos[1], true, false);
		}
		Achievements.fezO(90);
		Achievements.fezO(99);
	}
	
	public void playerToPos(int i, int j) {
		this.playerToPos(i, j, NONE);
	}
	
	private int[] playerToPos_aux;
	private SimpleVector playerToPos_aux2;
	/**
	 * This only stores the target and raises playerToPos; nothing moves here. The grid form clears
	 * playerToPos_aux2 so the i,j target is the one used.
	 */
	public void playerToPos(int i, int j, int tipo) {
		TO_POS_TIPO = tipo;
		this.playerToPos_aux[0] = i;
		this.playerToPos_aux[1] = j;
		
		this.playerToPos_aux2 = null;
		
		playerToPos = 1;
	}	
	
	public void playerToPos(SimpleVector pos) {
		this.playerToPos(pos, NONE);
	}
	
	public void playerToPos(SimpleVector pos, int tipo) {
		
		TO_POS_TIPO = tipo;
		this.playerToPos_aux2 = pos;
		
		playerToPos = 1;
	}

	
	private int loadp;
	private long dtloadaux;
	public void pointLoading() {
		pointLoading(false,false);
	}
	/**
	 * A loadp of -1 starts the timer. Progress is reported at most every 40 ms unless forced, but
	 * loadp counts every call. The divisor is 24 while loadinggame and 1028 otherwise, so 12 calls
	 * while loading a game give 0.5. Results are clamped to 1.0, and last forces 1.0.
	 */
	public void pointLoading(boolean force, boolean last){
		if(loadp == -1) {dtloadaux = System.currentTimeMillis(); loadp = 0;}
		if((System.currentTimeMillis() - dtloadaux >= 40) || force) {
			float p = 0;
			if(this.loadinggame) p = (float)this.loadp/24.0f;
			else  p = (float)this.loadp/1028.0f;
			if(p >= 1.0f || last) {
				p = 1.0f;
			}
			ClassePonte.comunicapercent(p);
			dtloadaux = System.currentTimeMillis();
		}
		loadp++;
	}
	public void posDepend() {
		pos_aux = player.getCentrojPCT(pos_aux); 
		centro_ij.set(pos_aux);
		
		cam.moveHorizontal(pos_aux);

	}
	public boolean loadinggame;
	public boolean menusoffgame;
	public int[] last_pos;
	
	public void posDirKeyboard(boolean apertou)
	{
		// On release, click_tempo holds a nanoTime stamp. On the next press it is reused as the
		// elapsed milliseconds. A press within 200 ms, on the ground, with only a horizontal arrow
		// held, starts running.
		if(this.setasHoriz != 0 && apertou == false)
		{
			this.click_tempo = System.nanoTime();
			if(player!=null)	player.setRun(false);
		}
		if(player!=null && this.setasHoriz != 0 && this.setasVert==0 && player.no_chao == true && apertou == true)
		{
			this.click_tempo = (System.nanoTime() - click_tempo)/1000000.0f;
			if(this.click_tempo <= 200)
			{
				player.setRun(true);
			}
		}
	}
	public void posSoltouMobAchievements(Mob m) {
		if(m != null) {
			StableManager.checkaAchievements();
			if(OtherTipos.ehCercado(AllChunks.getItem(m.i,m.j))) {
				Achievements.fezO(38);
			}
		}
	}
	public void putLavaFire(int i, int j, boolean so_para_planta) {
		int t = 11;
		if(so_para_planta == true) t = 666;
		fires.putFire(i,j, t, false);
	}
	public void recebePremioQuest() {
		// The prize goes through removeuAlgo with dropa set, so it falls to the ground if the
		// inventory is full.
		if(this.completou_quest && talking.marcado) {
			if(questblit.quest != null) {
				int prize = questblit.quest.prize;
				boolean ehbp = questblit.quest.ehBlocoPrize;
				int quant = questblit.quest.quant;
				this.removeuAlgo(prize, quant, ehbp, false, false, last_pos[0], last_pos[1], 0, 0, null, true,false,true);
				this.cancelQuest(10);
				talking.turnQuest(false);
				Achievements.fezO(53);
				Achievements.fezO(87);
			}
		}
	}
	public void refactTNT(int i, int j) {
		int qtdObjs = this.tnts.size();
		if(qtdObjs > 0) {
			for(int k = 0 ; k < qtdObjs; k++) {
				ObjetoPaupavel op = this.tnts.get(k);
				// Every TNT at (i,j) is marked, not just the first.
				if(op!=null && i == op.i && j == op.j) {
					op.values_aux = 1;
				}
			}
		}
	}
	
	private volatile boolean refreshTextures;
	
	public void refreshTextures() {
		refreshTextures = true;
	}
	
	public void refused(final String error) {
		ClassePonte.showtoast(error);
	}
	
	public void releaseTalk() {
		if(MultiPlayer.ehMultiPlayer()) {
			if(this.talking != null) {
				MultiPlayer.freeTalk(talking.UIDD);
			}
		}
		talking.falando = false;
		exibindoFala = false;
		talking = null;
	}
	
	public void releaseTrade(int t) {
		MLogger.println("saiu de um dialogo de trade com "+t);
		if(VersionValues.setToCN && VersionValues.setToCNAleternative != 0) {
			PlayServicesAux.hideBanner();
		}
		// t == 1 applies the trade. The trade fields are read before releaseTalk clears talking. A
		// video quest is switched off before the video is shown.
		if(t == 1) {
			int idIn = this.speakblit.speaktradeblit.idIn;
			boolean blocoIn = speakblit.speaktradeblit.ehBoxIn;
			int quantiIn = speakblit.speaktradeblit.quantIn;
			int idOut = this.speakblit.speaktradeblit.idOut;
			boolean blocoOut = speakblit.speaktradeblit.ehBoxOut;
			int quantiOut = speakblit.speaktradeblit.quantOut;
			if(speakblit.speaktradeblit.ehQuest) {
				if(speakblit.speaktradeblit.ehVideo) {
					this.talking.turnQuest(false);
					this.showRewarderVideo(quantiOut, 0, 0, 3);
				} else {
					entraQuest();
				}
			} else {
				MLogger.println("fez trade!");
				this.makeTrade(idIn, blocoIn, quantiIn, idOut, blocoOut, quantiOut);
			}
		}
		this.releaseTalk();
	}
	
	private boolean relive;
	public void relive() {
		relive = true;
		restartByDeath(false);
	}
	
	/**
	 * Removes the first object at (i,j) and returns at once, so removing inside the loop never
	 * skips an entry. Item 293 falls back to the list for item 0.
	 */
	public boolean removeObjetoPaupavel(int item, int i, int j) {		
		ArrayList<ObjetoPaupavel> aux = this.getOPList(item);
		if(aux != null) {
			int qtdObjs = aux.size();
			if(qtdObjs > 0) {
				for(int k = 0 ; k < qtdObjs; k++) {
					ObjetoPaupavel op = aux.get(k);
					if(op.i==i&&op.j==j) {
						aux.remove(op);
						return true;
					}
				}
			}
		}
		if(item == 293) return removeObjetoPaupavel(0,i,j);
		return false;
	}
	
	public void removeuAlgo(int id_item, int quantidade, boolean eh_box, boolean eh_ore, boolean eharvore, int i, int j, float dx, float dy, Book book, boolean dropa, boolean derrubou_arv, boolean play_get_sound) {
		// Item 125 as a non-box only adds coins. It skips every drop, achievement and tool-wear
		// step below.
		if(id_item == 125 && !eh_box) {
			comprouCoins(quantidade);
		} else {
		// the tool wear at the end is decided by the item as it was removed, not by what it drops
		int id_original = id_item;
		boolean eh_box_original = eh_box;
	
		// Natural blocks become their equivalent, and the quantity is multiplied: 2 with a factor
		// of 3 gives 6. eh_ore is set so tool wear still applies below.
		if(eh_box && BlocosTipos.blocosNaturais(id_item)) {
			OtherTipos.getEquivalente(id_item,true,res_aux);
			id_item = res_aux[0];
			eh_box = res_aux[1] == 1 ? true : false;
			quantidade = quantidade * res_aux[2];
			eh_ore = true;
		}
		if(eh_box && (id_item == 45 || id_item == 53)) {
			int lp = AllChunks.getItem(i + 1,j);
			if(AllChunks.getItem(i + 1,j) == 59 || lp == 60 || lp == 57 || lp == 58) {
				cv.deleteObj(i + 1,j);
			}
			if(id_item == 53) {
				id_item = 65;
				quantidade = 4;
				eh_box = false;
			}
		}
		// For non-box equivalents, the quantity is replaced, not multiplied.
		if(eh_box == false && OtherTipos.getEquivalente(id_item, false,res_aux)) {
			id_item = res_aux[0];
			if(res_aux[1] == 1) {
				eh_box = true;
			}
			quantidade = res_aux[2];
		}
		
		if(eh_box && BlocosTipos.ehEscada(id_item) != 0) {
			id_item = BlocosTipos.getRealEscada(id_item);
		}
		if(dropa && id_item != 0) {
			if(eh_box == false && id_item == 351 && (float) Math.random() <= 0.25) {
				ManejaEfeitos.getInstance().quebra();
				quantidade = 8;
				id_item = 352;
			}
			
			int[] result = this.joga_invetario(id_item, quantidade, eh_box, false, eharvore, -1, i, j, dx, dy, null, book, play_get_sound);

			// result[0] == 0 means the inventory took nothing, so result[1] items fall to the
			// ground at (i,j).
			if(result[0] == 0) {

				this.joga_item_no_chao(id_item, eh_box, result[1],-1, book, i, j, true, false );
			}
		
		}
		
		if(eh_box == false && OtherTipos.ehStable(id_item)) {
			StableManager.removeStable(i, j);
		}
		
		// A 350 or 344 with no matching object in the 350 list is handled as 351.
		if(eh_box==false && (id_item == 350 || id_item == 344) ) {
			
			if(this.removeObjetoPaupavel(350, i, j) == false) {
				id_item = 351;
			}
		}
		if(eh_box==false && id_item == 350) {
			this.addToPrint(Textos.getString(R.string.ui95), GameConfigs.RGB_MONEY);
		}
		if(eh_box==false && id_item == 351) {
			// Math.random()*4 lies in [0,4), so 2 to 5 coins of 352 drop at last_pos. The item
			// then counts as 350.
			int moeds = (int) (((float)(Math.random()*4))+2);
			removeuAlgo(352, moeds, false, false, false, last_pos[0], last_pos[1], 0, 0, null, true, false, true);
			id_item = 350;
		}

		if(eh_box==false) {
			this.removeObjetoPaupavel(id_item, i, j);
		}
		
		if(derrubou_arv && gui1.getTypeSelected() == 2 && OtherTipos.ehMachado(gui1.getIdSelected())) {
			Achievements.fezO(11);
			Achievements.fezO(26);
		}
		if(eh_box && BlocosTipos.ehDirt(id_item) && gui1.getTypeSelected() == 2 && OtherTipos.ehPa(gui1.getIdSelected())) {
			Achievements.fezO(12);
		}
		if(eh_box) Achievements.fezO(71);
		if(eh_box && (id_item  == 60 || id_item == -67)) Achievements.fezO(15);
		if(eh_box==false && id_item == 24) Achievements.fezO(15);
		
		if(eh_box && BlocosTipos.ehDirt(id_item)) Achievements.fezO(58);
		if(eh_box && (id_item == 4 || id_item == -56 || 
				id_item == 5 ||id_item == -57 ||
				id_item == 30 || id_item == 36 ||
				id_item==37)) {
			Achievements.fezO(29);
			Achievements.fezO(59);
		}
		if(eh_box && (id_item == 24 || id_item ==-71)) Achievements.fezO(74);
		if(eh_box==false && id_item == 46) Achievements.fezO(74);
		
		// Wear is judged by id_original, the block as mined, and only when the selection is not a
		// block. A tree counts only against the tool type of item 112. isPico wears only with the
		// matching tool type. isPa also wears whenever quantidade > 0.
		if(gui1.is_block_box_atual == false) {
			if(eharvore && derrubou_arv){
				if(OtherTipos.getToolTipo(gui1.item_box_atual) == OtherTipos.getToolTipo(112)) {
					gui1.gastaItemAtual();
				}
			} else if(eh_box_original || eh_ore) {	
				int toolItem = OtherTipos.getToolTipo(this.gui1.item_box_atual);
				if(toolItem != -1) {
					boolean isPico = BlocosTipos.getTool(id_original) == OtherTipos.getToolTipo(106);
					boolean isPa = BlocosTipos.getTool(id_original) == OtherTipos.getToolTipo(100);
					if(isPico && BlocosTipos.getTool(id_original) == toolItem) {
						this.gui1.gastaItemAtual();
					} else if(isPa && (BlocosTipos.getTool(id_original) == toolItem || quantidade > 0)) {
						this.gui1.gastaItemAtual();
					}
				}
			} 
		}
		}
	}
	
	public void renewSpin() {
		this.adsesps.renewSpin();
	}
	
	public void resetLumi() {
		atmosphere.calc(last_pos[0], last_pos[1]);
		luminosity.reset(last_pos[0], last_pos[1], atmosphere);
	}

	public void resetpartvideoaux() {
		// The counter restarts at 1. commit writes synchronously.
		partidasvideoaux = 1;
		SharedPreferences.Editor sss = ClassContainer.preferences.edit();
		sss.putInt("partidas", partidasvideoaux);
		sss.commit();
	}


	public void respostaRewVideo(boolean c) {
		this.completou_rew_video = c;
		this.recebeu_rew_resposta = true;
		this.boxaux.recebeuResposta(c);
	}

	private boolean restartall;
	public void restart() {
		this.restartall = true;
		this.restartcompenalidade = false;
	}
	private boolean restartByDeath;
	public void restartByDeath(boolean restartcompenalidade) {
		clicourestart = true;
		this.restartall = true;
		this.restartByDeath = true;
		this.restartcompenalidade = restartcompenalidade;
		// A quest whose morteCancela is set is cancelled on death, unless relive() set relive
		// first.
		if(em_alguma_quest && relive == false) {
			if(this.questblit.quest != null && questblit.quest.morteCancela) {
				cancelQuest(1);
			}
		}
	}

	
	/**
	 * True only in-game during multiplayer. onStopMultiPlayer notifies the back thread only then.
	 */
	public boolean run_onStopMultiPlayer() {
		return !menusoffgame && MultiPlayer.ehMultiPlayer();
	}

}
