package com.dravaro.lostminercn.game;
import android.opengl.GLSurfaceView;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.Forno;
import com.dravaro.lostminercn.itens.FornoManager;
import com.dravaro.lostminercn.itens.PoolObjs;
import com.dravaro.lostminercn.menus.InventoryCriativoGui;
import com.dravaro.lostminercn.menus.InventoryGui;
import com.dravaro.lostminercn.menus.Livros;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.SpecialItems;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.menus.ads.BannerAux;
import com.dravaro.lostminercn.menus.ads.adaux.AdControlEspecial;
import com.dravaro.lostminercn.menus.ads.adaux.BoxManager;
import com.dravaro.lostminercn.menus.ads.adaux.DialogEsp;
import com.dravaro.lostminercn.menus.ads.adaux.ScreenSpin;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.MagePower;
import com.dravaro.lostminercn.objs.MageSpine;
import com.dravaro.lostminercn.playservices.PlayServicesAux;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.DayCycle;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.MyLinkedList;

public class MRenderer implements GLSurfaceView.Renderer {
	public DayCycle daycycle = new DayCycle();
	public ObjetoPlayer player = null;
	public ManagerMenusOffGame menus0;
	public UsualGui gui1; //gui mesmo, botoes, etc., hud
	public InventoryGui gui2; //menu presionado de invent
	public InventoryCriativoGui gui3;
	private Livros guiLivro; //menu livro
	public boolean exibindoLivro;
	public boolean exibindo_invent;
	public boolean exibindo_invent_criativo;
	public boolean exibindo_forno;
	public boolean exibindo_bau;
	private boolean exibindo_envil;
	private boolean exibindo_shop;
	private ManageMobs mm;
	public MyLinkedList visible_spines;
	public MyLinkedList visible_powers1; //usados para ordem dos desenhos
	public Mob animal_mob_carregando;
	private PoolObjs poolobjs;
	private boolean temadspecial;
	private DialogEsp adsesps; //videos anuncios, premios, etc
	private float dt_aux_waiting;
	private boolean aux_waiting;
	public boolean menusoffgame; //options no jogo
	public int[] last_pos; //[2]
	public boolean bot1;
	public boolean quebrando;
	private int clicando_em_livro;
	public boolean bot1_aux;
	private boolean was_bot1;
	private int spintest;
	
	public boolean exibespin;
	private boolean exibeovo;
	
	public boolean dialog_pause;
	private int apagar1;
	
	public boolean assitiuvideocompensado2;
	public long waitingrewresp;
	
	public int videoprize;
	private boolean videotreasure;
	private boolean videoteleporte;
	private boolean videoenvil;
	private boolean videodead;
	private boolean videodead_inter;
	private boolean videoovo1;
	private boolean videoovo_change;
	public boolean videospin;
	public boolean videospin2;
	public boolean videonewspin;
	private boolean videotime;
	private boolean videoupgrade;
	private int trea_i, trea_j;
	public boolean temWereWolf;
	public long lastSpawn;
	public BoxManager boxaux;
	
	public void showSpin(int qual) {
		// The spin is reset only when opening. Each call toggles the dialog, and the pause and the
		// temadspecial flag always follow the new state.
		if (!exibespin) adsesps.resetSpin(qual);
		exibespin = !exibespin;
		if (exibespin) {
			temadspecial = true;
			pausa();
		} else {
			temadspecial = false;
			despausa();
		}
		if (exibespin) adsesps.show(DialogEsp.SPIN);
		else adsesps.hide();
	}
	
	public void showGUI(Bau bau, Forno forno, boolean forca_bau_ou_forno, boolean envil, boolean shop, boolean force) {
		if (!exibindo_invent) {
			if (VersionValues.setToCN && (VersionValues.setToCNAleternative != 0)) {
				PlayServicesAux.showPopup(3);
			}
			if (player != null) player.abriu_invent();
			// The game is saved before the inventory opens, when goodToSave allows it.
			if (goodToSave(1)) save(2,false,false);
			
			exibindo_invent = true;
			if (shop) {
				gui2.setToShop();
				exibindo_shop = true;
				ManejaEfeitos.getInstance().oreseller(true);
			}
			if (envil) {
				gui2.setEnvil();
				exibindo_envil = true;
				ManejaEfeitos.getInstance().envil(true);
			}
			
			//bau externo apenas de variaveis i j setadas no cursor
			if (forca_bau_ou_forno) {
				// With no chest passed in, it is looked up at last_pos, the cursor cell. If none
				// is there, a furnace at the same cell is tried.
				if (bau == null) bau = BauManager.getBau(last_pos[0],last_pos[1]);
				if (bau != null) {
					boolean aceita = true;
					// If the other player already has this chest open, exibindo_invent is turned
					// back off. Nothing opens, and the HUD is told the inventory is closed.
					if (MultiPlayer.ehMultiPlayer() && MultiPlayer.bauIsOpened(bau.i, bau.j, -1)) {
						exibindo_invent = false;
						aceita = false;
					}
					
					if (aceita) {
						if (MultiPlayer.ehMultiPlayer()) {
							MultiPlayer.abriuBau(last_pos[0],last_pos[1]);
						}
						gui2.setBau(bau,0,false);
						exibindo_bau = true;
						ManejaEfeitos.getInstance().bau(true,-1,-1);
						if (player.montado && (player.montaria_qual == 56) && (player.getBauPig() != null)) {
							gui2.setBotoesPorco(true);
						}
					}
				} else {//nao bau
					if (forno == null) forno = FornoManager.getForno(last_pos[0],last_pos[1]);
					if (forno != null) {
						boolean aceita = true;
						if (MultiPlayer.ehMultiPlayer() && MultiPlayer.fornoIsOpened(forno.i, forno.j, -1)) {
							exibindo_invent = false;
							aceita = false;
						}
						if (aceita) {
							if (MultiPlayer.ehMultiPlayer()) {
								MultiPlayer.atualizaforno(forno.i,forno.j,(byte)forno.quantidade[0],(byte)forno.quantidade[1],(byte)forno.quantidade[2],forno.dt,forno.dt_comb,forno.aceso);
								MultiPlayer.abriuForno(last_pos[0],last_pos[1]);
							}
							gui2.setForno(forno);
							exibindo_forno = true;
							ManejaEfeitos.getInstance().forno(true,-1,-1);
						}
					}
				}
			}
			
			// Opening the plain inventory while on mount type 56 with a pig chest shows that chest
			// alongside it.
			if (!exibindo_forno && !exibindo_bau && !exibindo_shop && !exibindo_envil) {
				if (player.montado && (player.montaria_qual == 56) && (player.getBauPig() != null)) {
					gui2.setBau(player.getBauPig(),0,true);
					exibindo_bau = true;
				}
			}
		} else {
			AdControlEspecial.hideGui();
			
			// While an item is being dragged, closing is refused unless force is set, so the held
			// item is never dropped by a stray close.
			if (!gui2.carregando_item || force) {
				gui2.close();
				
				// Crafting-table items are spilled only when the plain inventory was open. Chest
				// and furnace contents stay in their own containers.
				if (!exibindo_bau && !exibindo_forno && !exibindo_envil && !exibindo_shop) espalha_itens_from_Crafting_table();
				
				if (exibindo_forno) {
					fechouforno();
				}
				if (exibindo_envil) {
					espalha_itens_from_Envil();
					ManejaEfeitos.getInstance().envil(false);
				}
				if (exibindo_shop) {
					espalha_itens_from_Shop();
					ManejaEfeitos.getInstance().oreseller(false);
				}
				// All display flags are cleared together, so the next open starts with no leftover
				// chest, furnace, anvil or shop mode.
				exibindo_bau = false;
				exibindo_forno = false;
				exibindo_invent = false;
				exibindo_envil = false;
				exibindo_shop = false;
			}
		}
		gui1.mostrandoInvent(exibindo_invent);
	}
	
	public void showGUICriativo() {
		// Only the last branch toggles the flag, and only from off to on. The other two branches
		// leave it for onBack or gui3.finish to change.
		if (exibindo_invent && !exibindo_invent_criativo) {
			onBack(false); //fecha invent basico
			AdControlEspecial.hideGuiCriativo();
		} else if (exibindo_invent_criativo) {
			gui3.finish();
		} else {
			gui3.start();
			
			exibindo_invent_criativo = !exibindo_invent_criativo;
			if (!GameConfigs.ehtop && exibindo_invent_criativo) {
				if (BannerAux.ENABLE_CREATIVEINVENT || !gui3.exibindoNome) {
					BannerAux.setVisible(true,BannerAux.SPECIAL);
					gui3.banner_on = true;
				}
			}
			gui1.mostrandoInvent(exibindo_invent_criativo);
		}
		// Outside top builds, the banner is hidden whenever the creative inventory is not showing
		// after this call.
		if (!GameConfigs.ehtop && !exibindo_invent_criativo) {
			BannerAux.setVisible(false,0);
		}
	}
	
	public void showGUI_test(Bau bau, Forno forno, boolean forca_bau_ou_forno, boolean envil, boolean shop) {
		// apagar1 cycles 0 to 3, so the special item is set on every fourth call only.
		if (apagar1 == 0) {
			SpecialItems.setToItem(SpecialItems.TRADE);
		}
		apagar1++;
		if (apagar1 >= 4) {
			apagar1 = 0;
		}
	}
	
	public void showLivro(boolean show) {
		if (!show) {
			gui1.mostrandoOutro(false);
			exibindoLivro = false;
		} else {
			gui1.mostrandoOutro(true);
			exibindoLivro = true;
		}
	}
	
	public void showMagePower(int dir, float x, float y, int tipo, float pospx, float pospy, boolean avisamultiplayer, int multiid) {
		showMagePower(dir,x,y,tipo,null,pospx,pospy,avisamultiplayer,multiid);
	}
	
	public void showMagePower(int dir, float x, float y, int tipo, Mob mob, float pospx, float pospy, boolean avisamultiplayer, int multiid) {
		// Boss spines go to the spine list, using pool index 1 or 2. Every other type becomes a
		// MagePower in the power list.
		if ((tipo == MagePower.SPINE_BOSS) || (tipo == MagePower.SPINE_BOSSMUMMY)) {
			int oide = 1;
			if (tipo == MagePower.SPINE_BOSSMUMMY) oide = 2;
			
			MageSpine spine = poolobjs.getSpine(oide);
			spine.setPosDir(x,y);
			// New objects go at the head of the list because list order sets draw order.
			visible_spines.insert_beginning(spine);
			
			//avisa que caiu uma spine no outro player - nada mais
			if (avisamultiplayer && MultiPlayer.ehMultiPlayer()) {
				MultiPlayer.showMage(dir,tipo,x,y,pospx,pospy);
			}
		} else {
			//seta tudo na power
			MagePower mage = poolobjs.getMagePower(tipo);
			mage.setPosDir(x,y,dir,pospx,pospy);
			mage.setMob(mob);
			
			visible_powers1.insert_beginning(mage);
			
			if (avisamultiplayer && MultiPlayer.ehMultiPlayer()) {
				// When announcing in multiplayer, the id comes from the session. Otherwise the
				// caller's multiid is used, so both sides refer to the same power.
				mage.multid = MultiPlayer.showMage(dir,tipo,x,y,pospx,pospy);
			} else {
				mage.multid = multiid;
			}
		}
	}
	
	public void showMagePowerByPlayer(int dir, float x, float y, int tipo, float pospx, float pospy, boolean avisamultiplayer, int multiid, boolean foi_esse) {
		//seta tudo na power
		MagePower mage = poolobjs.getMagePower(tipo);
		mage.setPosDir(x,y,dir,pospx,pospy);
		mage.setMob(null);
		mage.affectAux(true,foi_esse);
		
		visible_powers1.insert_beginning(mage);
		
		if (avisamultiplayer && MultiPlayer.ehMultiPlayer()) {
			mage.multid = MultiPlayer.showMageByPlayer(dir,tipo,x,y,pospx,pospy);
		} else {
			mage.multid = multiid;
		}
		
		ManejaEfeitos.getInstance().magic(x,y);
	}
	
	public void showMummySpine(int tipomob, int imob, int jmob, int i, int j, boolean avisamultiplayer) {
		ManejaEfeitos.getInstance().attack(tipomob,imob,imob,false);
		
		MageSpine spine = poolobjs.getSpine(0);
		// The grid cell is scaled by 10 into world units, with x from the column and y from the
		// row. For example, i=3 and j=5 give (50, 30).
		spine.setPosDir(j*10.0f, i*10.0f);
		visible_spines.insert_beginning(spine);
		
		if (avisamultiplayer && MultiPlayer.ehMultiPlayer()) MultiPlayer.showSpine(62,imob,jmob,0,i,j);
	}
	
	public void showOptionsInGame(boolean show) {
		menusoffgame = show;
		menus0.setInGame(show); //avisar menu principal
		menus0.setScreen(4);
	}
	
	public void showOvo(boolean liberado) {
		showOvo(liberado,false,true);
	}
	
	public void showOvo(boolean liberado, boolean toCoin, boolean enableTroca) {
		if (!exibeovo) {
			adsesps.resetOvo(toCoin,enableTroca);
			if (liberado) adsesps.abriuOvo();
		}
		
		exibeovo = !exibeovo;
		if (exibeovo) {
			temadspecial = true;
			pausa();
		} else {
			temadspecial = false;
			despausa();
		}
		if (exibeovo) adsesps.show(DialogEsp.OVO);
		else adsesps.hide();
	}
	
	//anuncio popup apos salvar
	public void showPosScreen(boolean show) {
		if (show) {
			// The creative inventory uses the special banner, so that one is hidden instead of the
			// normal banner.
			if (exibindo_invent_criativo) {
				BannerAux.hideSpecial();
			} else {
				BannerAux.hideBanner();
			}
		}
		if (show) adsesps.show(DialogEsp.POSAD);
		else adsesps.hide();
		if (show) pausa();
		else despausa();
		temadspecial = show;
	}
	
	public void showPreVideo() {
		if (AdControl.hasDisponibel(1)) {
			pausa();
			temadspecial = true;
			adsesps.show(DialogEsp.INTERSAVE);
		}
	}
	
	public void showRewarderVideo (int prize, int t_i, int t_j, int tipo) {
		// Every reward flag is cleared first, so a reward from an earlier video that was never
		// granted cannot be paid out with this one.
		assitiuvideocompensado2 = false;
		waitingrewresp = 0;
		videoprize = 0;
		videotime = false;
		videotreasure = false;
		videoteleporte = false;
		videoenvil = false;
		videodead = false;
		videodead_inter = false;
		videoovo1 = false;
		videoovo_change = false;
		videospin = false;
		videospin2 = false;
		videoupgrade = false;
		
		if (prize > 0) MLogger.println("exibeVideo com recompensa de "+prize);
		else MLogger.println("exibeVideo com recompensa!");
		
		// Types 7 and 14 show an interstitial and set no reward flag, so the reward-video
		// availability check below does not apply to them.
		if (tipo == 7) {
			if (AdControl.hasDisponibel(1)) AdControlEspecial.showInter(false);
		} else if (tipo == 14) {
			
			if (AdControl.adcontrol != null) {
				videodead_inter = true;
				AdControl.adcontrol.force_pref_video = true;
				AdControlEspecial.showInter(false);
			}
			
		} else {
			boolean disponible_vid_reward = AdControl.hasDisponibel(0);
			// CN builds ask prepareRewCN whether a rewarded video can be shown. Other builds ask
			// hasDisponibel(0). If the answer is no, noRewarderVideo runs and no flag is set.
			if (
				(VersionValues.setToCN && !AdControl.prepareRewCN()) || 
				(!VersionValues.setToCN && !disponible_vid_reward)
			) {
				noRewarderVideo();
			} else {
				if (tipo == 3) videoprize = prize;
				if (tipo == 4) videodead = true;
				if (tipo == 2) videoenvil = true;
				if (tipo == 0) videoprize = prize;
				if (tipo == 1) {
					videotreasure = true;
					// The target cell is kept for types 1 and 9 so the reward can be applied there
					// once the video ends.
					trea_i = t_i;
					trea_j = t_j;
				}
				if (tipo == 5) {videoovo1 = true;
				MLogger.println("premio!");
				boxaux.viewVideoOvo();
				}
				if (tipo == 6) {videoovo_change = true;
				MLogger.println("premio!");
				}
				if (tipo == 13) {
					MLogger.println("change PRIZE!");
					videonewspin = true;
				}
				if (tipo == 11) videospin = true;
				if (tipo == 12) videospin2 = true;
				if (tipo == 8) videotime = true;
				if (tipo == 9) {videoteleporte = true;
				trea_i = t_i;
				trea_j = t_j;
				}
				if (tipo == 10) videoupgrade = true;
				AdControlEspecial.showVideoRecomp();
			}
		}
	}

	public void showTestSpin() {
		int tipo = DialogEsp.SPIN;
		int qual = ScreenSpin.SPIN_FOR_COINS;
		
		if (spintest == 0) {tipo = DialogEsp.SPIN; qual = ScreenSpin.SPIN_FOR_COINS; };
		if (spintest == 1) {tipo = DialogEsp.SPIN; qual = ScreenSpin.SPIN_FOR_UPFORNO; };
		if (spintest == 2) {tipo = DialogEsp.SPIN; qual = ScreenSpin.SPIN_FOR_PRIZE; };
		if (spintest == 3) {tipo = DialogEsp.SPIN; qual = ScreenSpin.SPIN_FOR_COINS_NOVIS; };
		if (spintest == 4) {tipo = DialogEsp.REWCRIATIVO; };
		if (spintest == 5) {tipo = DialogEsp.INTERSAVE; };
		
		if (!exibespin && (tipo == DialogEsp.SPIN)) adsesps.resetSpin(qual);
		
		exibespin = !exibespin;
		if (exibespin) {
			temadspecial = true;
			pausa();
		} else {
			temadspecial = false;
			despausa();
		}
		if (exibespin) adsesps.show(tipo);
		else adsesps.hide();
		
		// spintest cycles 0 to 5, trying one dialog per call. Every sixth call also shows an
		// interstitial.
		spintest++;
		if (spintest == 6) {
			spintest = 0;
			AdControlEspecial.showInter(true);
		}
	}
	
	public void showToast(final String texto) {
		ClassePonte.showtoast(texto);
	}

	public void showWaiting(boolean show) {
		// This acts only when the state changes. The reset runs only on hide, because the dialog
		// was showing before this call.
		if (show != DialogsCentral.exibindowaiting) {
			if (!show) {
				this.aux_waiting = false;
				this.dt_aux_waiting = 0;
			}
			
			this.dialog_pause = show;
			if (DialogsCentral.exibindowaiting) DialogsCentral.waitingdialog.reset();
			
			DialogsCentral.exibindowaiting = show;
		}
	}
	
	public void showWaitingForHost(boolean show) {
		this.dialog_pause = show;
		
		// There is no change check here, so a dialog that is already showing is reset even when
		// show is true again.
		if (DialogsCentral.exibindowaitinghost) DialogsCentral.waitinghostdialog.reset();
		DialogsCentral.exibindowaitinghost = show;
	}
	
	public void showWaitingSaving(boolean show) {
		this.dialog_pause = show;
		if (DialogsCentral.exibindosaving) DialogsCentral.waitingsaving.reset();
		DialogsCentral.exibindosaving = show;
		
		// Hiding the saving dialog is taken as the end of a save-and-exit, which leads back to the
		// menu.
		if (!show) {
			AdControlEspecial.exitToMenu();
		}
		
	}
	
	public void soltaBotao(int i) {
		// The release only counts if a press was recorded. The book is handled only for button 2
		// while not breaking: 1 opens the held book, any other nonzero value writes one.
		if (bot1) {
			was_bot1 = false;
			bot1_aux = false;
			bot1 = false;
			
			if (i == 2) {
				if ((clicando_em_livro != 0) && !quebrando
				&& (gui1 != null) && (guiLivro != null)) {
					if (clicando_em_livro == 1) {
						Book livro = gui1.getBookItem();
						if (livro != null) {
							showLivro(true);
							guiLivro.carregaLivro(livro);
						}
					} else {
						escreveLivro();
					}
				}
			}
			
			// The book-click state is cleared on every release, whichever button it was.
			clicando_em_livro = 0;
		}
	}
	
	//retorna se largou um mob
	public boolean soltaMob() {
		boolean aux = false;
		if (player != null) {
			// The carry state is cleared even when no mob is held. The return value is whatever
			// setToCarry reports for the mob that was held.
			player.carregando_animal = false;
			if (animal_mob_carregando != null) {
				aux = animal_mob_carregando.setToCarry(false,null,false);
				animal_mob_carregando.checka_achs_epscial = true;
				animal_mob_carregando = null;
			}
		}
		return aux;
	}

	public void spawnWereWolf(int i, int j) {
		// Only one werewolf at a time. The flag is cleared only when a later call finds that it is
		// no longer full moon, so the next spawn must wait for that.
		if (!temWereWolf) {
			// This is to have the spawns be at reasonable time intervals
			if (daycycle.CanSpawnWereWolf() && ((float)(System.currentTimeMillis() - lastSpawn) >= 1.92E06F)) {
				lastSpawn = System.currentTimeMillis();
				mm.addMobVisivel(6,52,i,j,MobsValues.getMaxCoracoes(52),daycycle.tiques,daycycle.tiques,0,0,0,0,0,null);
				ManejaEfeitos.getInstance().startWolf(i,j);
				temWereWolf = true;
			}
		} else {
			if (temWereWolf) {
				if (!daycycle.ehLuaCheia()) temWereWolf = false;
			}
		}
	}
}
