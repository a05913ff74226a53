package com.dravaro.lostminercn.game;

import android.opengl.GLSurfaceView;
import com.dravaro.lostminercn.MSurfaceView;
import com.dravaro.lostminercn.chunk.Foco;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.menus.BoxChat;
import com.dravaro.lostminercn.menus.DialogAchsReached;
import com.dravaro.lostminercn.menus.InventoryCriativoGui;
import com.dravaro.lostminercn.menus.InventoryGui;
import com.dravaro.lostminercn.menus.Livros;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.MenuLeaveBed;
import com.dravaro.lostminercn.menus.MenuZoomOut;
import com.dravaro.lostminercn.menus.MenusDead;
import com.dravaro.lostminercn.menus.MenusPause;
import com.dravaro.lostminercn.menus.Milking;
import com.dravaro.lostminercn.menus.MiniGameDomar;
import com.dravaro.lostminercn.menus.MiniMenuGui;
import com.dravaro.lostminercn.menus.QuestBlit;
import com.dravaro.lostminercn.menus.SpeakBlit;
import com.dravaro.lostminercn.menus.SpecialItems;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.menus.ads.adaux.BoxManager;
import com.dravaro.lostminercn.menus.ads.adaux.CriativoTimeAux;
import com.dravaro.lostminercn.menus.ads.adaux.DialogEsp;
import com.dravaro.lostminercn.menus.mykeyboard.MyKeyBoard;
import com.dravaro.lostminercn.menus.offgame.Dialog2;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiChat;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiClientDats;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiHostDats;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.plusToo.Processo;
import com.dravaro.lostminercn.utils.MLogger;

public class MRenderer implements GLSurfaceView.Renderer {

	public  static boolean CRIATIVO = false;

	public ObjetoPlayer player = null;

	public boolean pause = false;

	public MenusDead menusdead;
	public ManagerMenusOffGame menus0;
	private MenusPause menuspause;
	private MenuLeaveBed menussleep;

	public Foco foco;
	public UsualGui gui1;
	public InventoryGui gui2;
	public InventoryCriativoGui gui3;
	private Livros guiLivro;
	public boolean exibindoLivro=false;

	private float lastClicked_x;
	private float lastClicked_y;

	public boolean exibindo_invent;
	public boolean exibindo_invent_criativo;

	public boolean menu_showing;

	private Dialog2 dialog_unreg;

	public QuestBlit questblit;
	public boolean em_alguma_quest=false;
	public boolean exibindoMenuAvancadoQuest=false;
	private SpeakBlit speakblit;
	public boolean exibindoFala=false;

	public MiniMenuGui minimenu;

	public MenuZoomOut menuzoom;
	private boolean temadspecial = false;
	private DialogEsp adsesps;

	private boolean achs_completedd;
	private DialogAchsReached achs_completed;

	public ScreenMultiHostDats hostingame;
	public ScreenMultiClientDats clientingame;

	private boolean bloqueoufalsario=false;
	public boolean ingame;

	private boolean saindo_all = false;

	public boolean pause2 = false;

	public boolean menusoffgame;

	public boolean sleeping=false;

	public int[] last_pos;

	private int ponteiro;

	public boolean milking;

	public boolean domando;

	public MyKeyBoard keyboard;

	public boolean bot1=false;
	public boolean bot2=false;

	private boolean stickIsPressed = false;
	private int touchX;
	private int touchY;
	public int setasHoriz=0;
	public int setasVert=0;
	private int setaCentral=0;

	private float click_tempo;
	private boolean click_aux;
	private float click_tempo2;
	private boolean click_aux2;
	private int lastHoriz;
	public boolean comendo,bebendo,bebendo_aux;

	private boolean zoomed;
	private boolean iniciou_zoom;

	public boolean dialog_pause = false;

	public boolean waiting_chunk;

	public boolean assitiuvideocompensado2 = false;
	public boolean exibindohostdats=false;
	public boolean exibindochat=false;

	private CriativoTimeAux criatblit;
	public BoxManager boxaux;
	private BoxChat boxchat;
	public ScreenMultiChat screenchat;
	public SpecialItems specialitems;
	public boolean exibindobutton_chat;

	// Dispatches a press, move or release (pointer: second finger at x1,y1) to the tutorial,
	// the menus and dialogs, the in-game GUIs, the movement stick and the action buttons.
	private int entradaXY(boolean apertou,boolean moveu,float x0,float y0,float x1,float y1,boolean pointer){
		// While the off-game menus wait on watingPS, every event is dropped. Nothing is dispatched
		// and no button or stick state is cleared.
		if(menus0!=null && menus0.watingPS){
			return -1;
		}

		// Dispatch runs only when neither reward flag is set. Otherwise the event is just logged
		// at the bottom and -1 is returned.
		if(!assitiuvideocompensado2 && !AdControl.madousalvar_passo1()){
			// While a chunk is awaited in game and unpaused, only the stick and the two buttons
			// react. A release clears every arrow and button. Outside the game the flag is dropped
			// and normal dispatch goes on. In game but paused, the flag stays and normal dispatch
			// goes on.
			if(waiting_chunk){
				if(ingame) {
					if (!pause){
						// With pointer set, the second finger's x1,y1 replaces the first finger's
						// point for the rest of this branch.
						if(pointer){
							x0=x1;
							y0=y1;
						}
						if (moveu || apertou) {
							int m = qual_bot(x0,y0);
							moveStick(x0,y0,apertou);
							if(m==1)
								apertaBotao1();
							if(m==2)
								apertaBotao2();
						}else{
							setasHoriz = 0;
							setasVert = 0;
							setaCentral = 0;
							bot1 = false;
							bot2 = false;
						}
						return -1;
					}
				}else {
					waiting_chunk=false;
				}
			}

			boolean running=false;
			boolean ativou_sensores=false;

			// The running state is captured before dispatch so the sensor arrows applied at the
			// end can restore it. Calls below may change player.running in between.
			if(MSurfaceView.usoutouch){
				ativou_sensores=true;
				if(player!=null)
					running=player.running;
			}

			// When TutorialManager.touch accepts the event, it is consumed here and -1 is
			// returned. Otherwise pause and pause2 are forced false for the rest of dispatch and
			// set again at the end while the tutorial is still shown.
			if(TutorialManager.exibindoTutorial){
				if(TutorialManager.touch(apertou,moveu,x0,y0)){

					if(!TutorialManager.actscpecial
							&& !TutorialManager.apertouTutAux
							&& TutorialManager.TuaAuxReady){

						// For steps 1 to 3, a press or move that misses every control locks the
						// tutorial target to last_pos, with the second index shifted by +1, -1 or
						// 0 for steps 1, 2 and 3. A release writes -8 to lastClicked; a hit on a
						// control writes -99.
						if(TutorialManager.clickAux() == 1
								|| TutorialManager.clickAux() == 2
								|| TutorialManager.clickAux() == 3){

							if(!apertou && !moveu){
								lastClicked_x = -8;
								lastClicked_y = -8;
								TutorialManager.apertouTutAux=false;
								return -1;
							}else{
								if(apertou || moveu){
									if(pointer){
										x0 = x1;
										y0 = y1;
									}
									int c = qual_bot(x0,y0);
									if(c == -1){
										lastClicked_x = x0;
										lastClicked_y = y0;
										if(TutorialManager.clickAux() == 1){
											TutorialManager.lockToI = last_pos[0];
											TutorialManager.lockToJ = last_pos[1]+1;
										}
										if(TutorialManager.clickAux() ==2){
											TutorialManager.lockToI = last_pos[0];
											TutorialManager.lockToJ = last_pos[1]-1;
										}
										if(TutorialManager.clickAux() ==3){
											TutorialManager.lockToI = last_pos[0];
											TutorialManager.lockToJ = last_pos[1];
										}
									}else{
										lastClicked_x = -99;
										lastClicked_y = -99;
									}
								}
							}
						}

						if(TutorialManager.clickAux() == 4
								|| TutorialManager.clickAux() == 5
								|| TutorialManager.clickAux() == 6
								|| TutorialManager.clickAux() == 7
								){

							//algumas manipulações com movimentos nas abas de ajuda do sistema de controle.

							if(pointer){
								x0 = x1;
								y0 = y1;
							}

							// Pause is lifted only around moveStick and restored afterwards, so
							// the tutorial's paused state is unchanged when this step ends.
							boolean despaudo = false;
							if(pause){
								despaudo = true;
								despausa();
							}
							int c = qual_bot(x0,y0);
							boolean tocouemstick = ehStick(x0,y0);
							setasHoriz = 0;
							setasVert = 0;
							moveStick(x0,y0,apertou);

							if(despaudo){
								pausa();
							}

							// On release, the button and stick directions reported to the tutorial
							// are zeroed.
							if(!apertou && !moveu){

								if(c != -1){
									bot1 = false;
									bot2 = false;
									c= -1;
									TutorialManager.bot = c;
								}
								if(tocouemstick){
									TutorialManager.dirLat = 0;
									TutorialManager.dirVert = 0;
									setasHoriz=0;
									setasVert=0;
								}

							}

							if(tocouemstick){
								TutorialManager.dirLat = setasHoriz;
								TutorialManager.dirVert = setasVert;
							}else {
								TutorialManager.bot = c;
							}
							// The arrows are cleared again after being copied to dirLat/dirVert,
							// so the player only moves through the step checks below.
							setasHoriz=0;
							setasVert=0;
						}

						// Steps 4, 5 and 7 fire button 1 only when it is held together with the
						// matching stick direction. Step 6 needs just button 2. Each unpauses
						// first so the press takes effect.
						if(TutorialManager.clickAux() == 4
								&& (TutorialManager.bot == 1 && TutorialManager.dirVert==-1)){
							if(pause){
								despausa();
							}
							setasVert=-1;
							apertaBotao1();
						}
						if(TutorialManager.clickAux() == 5
								&& (TutorialManager.bot == 1 && TutorialManager.dirLat==1)){
							if(pause){
								despausa();
							}
							setasHoriz=1;
							apertaBotao1();
						}
						if(TutorialManager.clickAux() == 6
								&& (TutorialManager.bot == 2)){
							if(pause){
								despausa();
							}
							apertaBotao2();
						}
						if(TutorialManager.clickAux() == 7
								&& (TutorialManager.bot == 1 && TutorialManager.dirVert==1)){
							if(pause){
								despausa();
							}
							setasVert=1;
							apertaBotao1();
						}

					}else{
						//daqui impede que qualque outra interacao continua.

						if(!apertou && !moveu)
							TutorialManager.apertouTutAux=false;
						else
							TutorialManager.apertouTutAux=true;
						// Any touch the tutorial accepts outside the special steps releases all
						// buttons and arrows. This keeps a held control from carrying into the
						// tutorial.
						bot1 = false;
						bot2 = false;
						setasVert=0;
						setasHoriz=0;
						setaCentral=0;
						TutorialManager.bot = -1;
						TutorialManager.dirLat = 0;
						TutorialManager.dirVert = 0;
					}
					// A release always resets the controls. When the game is not paused and no
					// pause is pending, the tutorial timer dtaux is restarted and
					// actscpecialToPause2 is raised.
					if(!apertou && !moveu){
						TutorialManager.apertouTutAux=false;
						bot1 = false;
						bot2 = false;
						setasVert=0;
						setasHoriz=0;
						setaCentral=0;
						TutorialManager.bot = -1;
						TutorialManager.dirLat = 0;
						TutorialManager.dirVert = 0;
						if(!pause && !TutorialManager.actscpecialToPause)
						{
							TutorialManager.dtaux=0;
							TutorialManager.actscpecialToPause2=true;
						}

					}

					return -1;
				}
				//not exibindo tut
				pause2 = false;
				pause = false;
			}

			// The zoom menu receives every event, before and in addition to the handling below.
			if(zoomed){
				menuzoom.entradaXY(apertou,moveu,x0,y0,x1,y1,pointer,!iniciou_zoom);
			}
			//in game
			if(!menusoffgame && !dialog_pause) {
				if (milking) {
					Milking.entradaXY(apertou, moveu, x0, y0, x1, y1, pointer);

				} else if (domando) {
					MiniGameDomar.entradaXY(apertou, moveu, x0, y0, x1, y1, pointer);
				}else{

					boxaux.touch(apertou, moveu, x0, y0);
					if (exibindobutton_chat)
						boxchat.touch(apertou, moveu, x0, y0);
					if (exibindo_invent && SpecialItems.hasItem) {
						specialitems.touch(apertou, moveu, x0, y0);
					}
				}
			}

			// lastClicked is reset on every event. Only a world tap below writes real coordinates
			// back.
			lastClicked_x = -99;
			lastClicked_y = -99;

			boolean dialogKeyboard = false;

			if (keyboard != null)
				dialogKeyboard = keyboard.exibindokeyboard;

			// While this dialog is up it takes all input, and this is the only path that returns
			// 0. Both selections end in Processo.sendToMarket.
			if (bloqueoufalsario) {
				if(!apertou){
					int select = dialog_unreg.soltou();
					if (select != -1) {
						if (select == 1) {
							Processo.sendToMarket();
						} else {
							Processo.sendToMarket();
						}
					}
				}else{
					dialog_unreg.touch(0,apertou,x0,y0);
				}
				return 0;
			}else if (!saindo_all && !dialogKeyboard && !temadspecial) {

				// With pause2 set, nothing in this block runs, including the world-lock release
				// after it.
				if(!pause2){

					// Presses and releases are handled here, moves further down. A press on the
					// stick sets moveu, so the same event also reaches the move block and moves
					// the stick.
					if (!moveu) {
						if (zoomed) {
							if (!iniciou_zoom) {
								if(pointer)
									menuzoom.touch(0, apertou, x1, y1);
								else
									menuzoom.touch(0, apertou, x0, y0);
							}
						} else if (!menu_showing && !menusoffgame && !pause && !sleeping && !dialog_pause) {
							int m = -1;
							if (apertou) {
								if(pointer) {
									m = qual_bot(x1, y1);
									// ponteiro remembers which control the second finger pressed,
									// as returned by qual_bot, so a later release or move knows
									// which finger holds what. A first-finger press clears it to
									// -1.
									ponteiro = m;
									if (m == -1) {

										if (exibindoLivro) {
											if(guiLivro!=null)
												guiLivro.touch(1, apertou, x1, y1);
											else
												exibindoLivro=false;
										} else if (!(exibindoMenuAvancadoQuest || exibindoFala)) {

											boolean ql = false;
											if(player!=null)
												ql = player.queratiraralgo;
											if (sleeping || ql || domando)
											{
												if(player!=null) {
													if (player.queratiraralgo) {
														lastClicked_x = x1;
														lastClicked_y = y1;
													}
												}else{
													if(ql){
														lastClicked_x = x1;
														lastClicked_y = y1;
													}
												}
											}
											else {
												if(CRIATIVO && !GameConfigs.ehtop){
													criatblit.touch(1,apertou,x1,y1);
												}
												// A touch the GUI does not need, and that the
												// creative bar did not take, becomes a world click.
												// Otherwise the focus is hidden.
												boolean NEEDS_CLICK = gui1.touch(1, apertou, x1, y1);
												if (!NEEDS_CLICK && !criatblit.tocandob) {
													lastClicked_x = x1;
													lastClicked_y = y1;
												} else {
													foco.makeInvisible();
												}
											}
										}

										// The second finger never reaches the inventories. Only
										// speech and quest widgets get it here.
										if (exibindo_invent || exibindo_invent_criativo) {

										} else if (exibindoFala) {
											speakblit.touch(1, apertou, x1, y1);
										} else if (em_alguma_quest) {
											questblit.touch(1, apertou, x1, y1);
										}
									}

								}else{

									m = qual_bot(x0, y0);
									ponteiro = -1;
									if (m == -1) {

										if (exibindoLivro) {
											if(guiLivro!=null)
												guiLivro.touch(1, apertou, x0, y0);
											else
												exibindoLivro=false;
										} else {

											boolean ql=false;
											if(player!=null)
												ql = player.queratiraralgo;
											if (exibindoMenuAvancadoQuest || exibindoFala || milking) {

											}else if (sleeping || ql || domando)
											{
												if(ql){
													lastClicked_x = x0;
													lastClicked_y = y0;
												}
											}
											else {
												if(CRIATIVO && !GameConfigs.ehtop){
													criatblit.touch(1,apertou,x0,y0);
												}
												boolean NEEDS_CLICK = gui1.touch(1, apertou, x0, y0);
												if (!NEEDS_CLICK && !criatblit.tocandob) {
													lastClicked_x = x0;
													lastClicked_y = y0;
												} else {
													foco.makeInvisible();
												}
											}
										}

										if (exibindo_invent) {
											gui2.touch(1, apertou, x0, y0);
											minimenu.touch(1, apertou, x0, y0);
										} else if (exibindo_invent_criativo) {
											gui3.touch(1, apertou, x0, y0);
											minimenu.touch(1, apertou, x0, y0);
										} else if (exibindoFala) {
											speakblit.touch(1, apertou, x0, y0);
										} else if (em_alguma_quest) {
											questblit.touch(1, apertou, x0, y0);
										}
									}
								}

								if (m == 1) {
									apertaBotao1();
								}

								if (m == 2) {
									apertaBotao2();
								}

								if (m == 0) {
									stickIsPressed = true;
									moveu = true;
								}

								//se ta no menu, la em cima, n pode apertar nada, mas depois que terminar de apertar, deve soltar os botoes caso estivesse apertado
								if (menu_showing || menusoffgame || pause || sleeping) {
									soltaBotao(1);
									bot2 = false;
									comendo = false;
									this.bebendo = false;
									bebendo_aux = false;
								}

							}else {
								// A release writes -8, set apart from the -99 used when a control
								// was hit.
								lastClicked_x = -8;
								lastClicked_y = -8;

								if(pointer){
									m = qual_bot(x1,y1);

									if(!exibindoLivro){
										if (exibindoMenuAvancadoQuest
												|| exibindoFala || milking || domando) {
										}else{
											boolean ql = false;
											if(player!=null)
												ql = player.queratiraralgo;
											if (sleeping || ql) {
											}else {
												if(CRIATIVO && !GameConfigs.ehtop){
													criatblit.touch(1,false,x1,y1);
												}
												gui1.touch(1, false, x1, y1);
											}
										}
									}else{
										if(guiLivro!=null)
											guiLivro.touch(1, false, x1, y1);
										else
											exibindoLivro=false;
									}

									if(exibindo_invent || exibindo_invent_criativo){
									}else if (exibindoFala) {
										speakblit.touch(1, false, x1, y1);
									}else if(em_alguma_quest){
										questblit.touch(1, false, x1, y1);
									}
									// ponteiro is overwritten with the control under the second
									// finger at release, before the checks below.
									ponteiro = m;

								}else{

									if(!exibindoLivro){
										if (exibindoMenuAvancadoQuest
												|| exibindoFala || milking || domando) {
										}else{
											boolean ql = false;
											if(player!=null)
												ql = player.queratiraralgo;
											if (sleeping || ql) {
											}else {
												if(CRIATIVO && !GameConfigs.ehtop){
													criatblit.touch(1,false,x0,y0);
												}
												gui1.touch(1, false, x0, y0);
											}
										}
									}else{
										if(guiLivro!=null)
											guiLivro.touch(1, false, x0, y0);
										else
											exibindoLivro=false;
									}
									if(exibindo_invent){
										gui2.touch(1, false, x0, y0);
										minimenu.touch(1,false, x0, y0);
									}
									else if(exibindo_invent_criativo){
										gui3.touch(1, false, x0, y0);
										minimenu.touch(1,false, x0, y0);
									}
									else if (exibindoFala) {
										speakblit.touch(1, false, x0, y0);
									}else if(em_alguma_quest){
										questblit.touch(1, false, x0, y0);
									}
									// 88 is a marker for a first-finger release, so both the
									// button release and the stick release below run.
									m = 88;
								}

								if(m==1
										||m==2||m==88
										||ponteiro==1||ponteiro==2){

									// Any release that could involve a button stops eating,
									// drinking and the jet pack.
									soltaBotao(2);
									bot2 = false;
									comendo = false;
									bebendo = false;
									bebendo_aux = false;
									if(player!=null)
										player.setJetPack(false,0,0);
								}

								if(m==0
										||m==88
										||ponteiro==0){
									stickIsPressed=false;
									// A stick release with a horizontal arrow records the time and
									// direction. When click_aux2 is set, click_tempo2 holds an
									// earlier nanoTime stamp and becomes elapsed milliseconds,
									// e.g. 250,000,000 ns / 1,000,000 = 250.
									if (setasHoriz != 0) {
										click_tempo = System.nanoTime();
										click_aux = true;

										lastHoriz=setasHoriz;
										if (click_aux2) {
											click_aux2 = false;
											click_tempo2 = System.nanoTime() - click_tempo2;
											float frames_imp = 1000000;
											click_tempo2 = click_tempo2 / frames_imp;
										}
									} else {
										click_aux = false;
										lastHoriz=0;
									}
									if(player!=null)
										player.setRun(false);
									touchX = 0;
									touchY = 0;
									this.setasVert = 0;
									this.setasHoriz = 0;
									this.setaCentral = 0;
								}

								ponteiro = -1;

							}
						}else if(!menusoffgame){

							// Outside the off-game menus, priority is pause menu, then sleep menu,
							// then dialogs, then the death menu if present.
							if(pause && !dialog_pause){
								if(pointer)
									menuspause.touch(0,apertou,x1,y1);
								else
									menuspause.touch(0,apertou,x0,y0);
							}
							else if(sleeping){
								if(pointer)
									menussleep.touch(0,apertou,x1,y1);
								else
									menussleep.touch(0,apertou,x0,y0);
							}
							else if(dialog_pause){
								// Inside a dialog, chat takes precedence over the host/client data
								// screens, which are chosen by MultiPlayer.ehCliente().
								if (!exibindohostdats && !exibindochat){
									if(pointer)
										DialogsCentral.touch(0,apertou,x1,y1);
									else
										DialogsCentral.touch(0,apertou,x0,y0);
								}else{
									if(exibindochat){
										if(pointer)
											screenchat.touch(0,apertou,x1,y1);
										else
											screenchat.touch(0,apertou,x0,y0);
									}else{
										if(!MultiPlayer.ehCliente()){
											//Host
											if(pointer)
												hostingame.touch(0,apertou,x1,y1);
											else
												hostingame.touch(0,apertou,x0,y0);
										}else{
											//Cliente
											if(pointer)
												clientingame.touch(0,apertou,x1,y1);
											else
												clientingame.touch(0,apertou,x0,y0);
										}
									}
								}

							}else{

								if(menusdead!=null){
									if(pointer)
										menusdead.touch(0, apertou, x1, y1);
									else
										menusdead.touch(0, apertou, x0, y0);
								}

							}

						}else{

							if(menus0!=null){

								if(this.dialog_pause){
									if (!exibindohostdats && !exibindochat){
										if(pointer)
											DialogsCentral.touch(0,apertou,x1,y1);
										else
											DialogsCentral.touch(0,apertou,x0,y0);
									}else{
										if(exibindochat){
											if(pointer)
												screenchat.touch(0,apertou,x1,y1);
											else
												screenchat.touch(0,apertou,x0,y0);
										}else{
											if(!MultiPlayer.ehCliente()){
												//Host
												if(pointer)
													hostingame.touch(0,apertou,x1,y1);
												else
													hostingame.touch(0,apertou,x0,y0);
											}else{
												//Cliente
												if(pointer)
													clientingame.touch(0,apertou,x1,y1);
												else
													clientingame.touch(0,apertou,x0,y0);
											}
										}
									}

								}else{

									// touch_esp selects the form that receives the whole event,
									// both points and the pointer flag.
									if(menus0.touch_esp()){
										menus0.touch(apertou,
												moveu,
												x0,y0,
												x1,y1
												,pointer);
									}else{

										if(pointer)
											menus0.touch(0, apertou, x1, y1);
										else
											menus0.touch(0, apertou, x0, y0);
									}
								}

							}

						}
					}
					if (moveu) {
						if (zoomed) {
							if (!iniciou_zoom) {
								if (pointer)
									menuzoom.touch(-2, apertou, x1, y1);
								else
									menuzoom.touch(-2, apertou, x0, y0);
							}
						} else if (!menu_showing && !menusoffgame && !pause && !dialog_pause) {

							// The first finger is always read from x0,y0 here, even with pointer
							// set. The second finger is handled separately at the pointer block
							// below.
							int m = this.qual_bot(x0,y0);
							if (m == -1) {
								// First-finger moves act on the world only when the stick is free
								// or held by the second finger.
								if(ponteiro==0 || !stickIsPressed) {

									if(!exibindoLivro){
										if(exibindoMenuAvancadoQuest
												|| exibindoFala || milking || domando){

										}else{
											boolean ql=false;
											if(player!=null)
												ql = player.queratiraralgo;
											if(sleeping||ql){
												if (ql){
													lastClicked_x = x0;
													lastClicked_y = y0;}
											}else{
												if(CRIATIVO && !GameConfigs.ehtop){
													criatblit.touch(-2,true,x0,y0);
												}
												boolean NEEDS_CLICK = gui1.touch(-2, true, x0, y0);
												if (!NEEDS_CLICK && !criatblit.tocandob) {
													lastClicked_x = x0;
													lastClicked_y = y0;
												} else {
													foco.makeInvisible();
												}

											}
										}
									}else{
										if(guiLivro!=null){
											guiLivro.touch(-2, true ,x0,y0);
										}else
											exibindoLivro=false;
									}

									if(exibindo_invent){
										gui2.touch(-2, true, x0, y0);
										minimenu.touch(-2, true ,x0,y0);
									}
									else if(exibindo_invent_criativo){
										gui3.touch(-2, true, x0, y0);
										minimenu.touch(-2, true ,x0,y0);

									}
									else if (exibindoFala) {
										speakblit.touch(-2, true, x0,y0);
									}else if(em_alguma_quest){
										questblit.touch(-2, true, x0,y0);
									}

								}
							}else{
								lastClicked_x = -99;
								lastClicked_y = -99;

							}

							if (m == 1) {
								apertaBotao1();
							} else if (ponteiro!=1 && bot1) {
								comendo = false;
								bebendo = false;
								bebendo_aux = false;
							}
							if (m == 2) {
								apertaBotao2();
							}
							if (m == 0) {
								moveStick(x0, y0, apertou);
								stickIsPressed=true;
							}

							if(pointer){
								m = qual_bot(x1,y1);

								if (m == -1) {
									// A second finger that pressed the stick is ignored for world
									// input while it moves.
									if(ponteiro==0){

									}else{

										if(!exibindoLivro){
											if(exibindoMenuAvancadoQuest
													|| exibindoFala || milking || domando){

											}else{
												boolean ql=false;
												if(player!=null)
													ql = player.queratiraralgo;
												if(sleeping||ql){
													if (ql){
														lastClicked_x = x1;
														lastClicked_y = y1;}
												}else{
													if(CRIATIVO && !GameConfigs.ehtop){
														criatblit.touch(-2,true,x1,y1);
													}
													boolean NEEDS_CLICK = gui1.touch(-2, true, x1, y1);
													if (!NEEDS_CLICK && !criatblit.tocandob) {
														lastClicked_x = x1;
														lastClicked_y = y1;
													} else {
														foco.makeInvisible();
													}

												}
											}
										}else{
											if(guiLivro!=null)
												guiLivro.touch(-2, true, x1, y1);
											else
												exibindoLivro=false;
										}

										if(exibindo_invent || exibindo_invent_criativo){

										} else if (exibindoFala) {
											speakblit.touch(-2, true, x1, y1);
										}else if(em_alguma_quest){
											questblit.touch(-2, true, x1, y1);
										}
									}
								}else{
									lastClicked_x = -99;
									lastClicked_y = -99;
								}

								if (m == 1) {
									apertaBotao1();
								} else if (ponteiro==1&&bot1) {
									comendo = false;
									bebendo = false;
									bebendo_aux = false;
								}
								if (m == 2) {
									apertaBotao2();
								}
								if (m == 0) {
									moveStick(x1, y1, apertou);
									stickIsPressed=true;
								}
							}

						} else if (!menusoffgame) {
							if(pause && !dialog_pause){
								if(pointer)
									menuspause.touch(-2,apertou,x1,y1);
								else
									menuspause.touch(-2,apertou,x0,y0);
							}else if(sleeping){
								if(pointer)
									menussleep.touch(-2,apertou,x1,y1);
								else
									menussleep.touch(-2,apertou,x0,y0);
							}
							else if(dialog_pause){
								if (!exibindohostdats && !exibindochat){
									if(pointer)
										DialogsCentral.touch(-2,apertou,x1,y1);
									else
										DialogsCentral.touch(-2,apertou,x0,y0);
								}else{
									if(exibindochat){
										if(pointer)
											screenchat.touch(-2,apertou,x1,y1);
										else
											screenchat.touch(-2,apertou,x0,y0);
									}else{
										if(!MultiPlayer.ehCliente()){
											//Host
											if(pointer)
												hostingame.touch(-2,apertou,x1,y1);
											else
												hostingame.touch(-2,apertou,x0,y0);
										}else{
											//Cliente
											if(pointer)
												clientingame.touch(-2,apertou,x1,y1);
											else
												clientingame.touch(-2,apertou,x0,y0);
										}
									}
								}

							}
							else{
								if(menusdead!=null){

									if(pointer)
										menusdead.touch(-2, apertou, x1, y1);
									else
										menusdead.touch(-2, apertou, x0, y0);
								}
							}
						}else{

							if(menus0!=null){
								if(this.dialog_pause){
									if (!exibindohostdats && !exibindochat){
										if(pointer)
											DialogsCentral.touch(-2,apertou,x1,y1);
										else
											DialogsCentral.touch(-2,apertou,x0,y0);
									}else{
										if(exibindochat){
											if(pointer)
												screenchat.touch(-2,apertou,x1,y1);
											else
												screenchat.touch(-2,apertou,x0,y0);
										}else{
											if(!MultiPlayer.ehCliente()){
												//Host
												if(pointer)
													hostingame.touch(-2,apertou,x1,y1);
												else
													hostingame.touch(-2,apertou,x0,y0);
											}else{
												//Cliente
												if(pointer)
													clientingame.touch(-2,apertou,x1,y1);
												else
													clientingame.touch(-2,apertou,x0,y0);
											}
										}
									}
								}else{

									if(menus0.touch_esp()){
										menus0.touch(apertou,
												moveu,
												x0,y0,
												x1,y1
												,pointer);
									}else{
										if(pointer)
											menus0.touch(-2, apertou, x1, y1);
										else
											menus0.touch(-2, apertou, x0, y0);
									}
								}

							}

						}

					}

					// While inventory, book, quest menu, speech, milking or creative inventory is
					// shown, every event releases the buttons and arrows so the world stays still.
					if(exibindo_invent || exibindoLivro
							|| exibindoMenuAvancadoQuest || exibindoFala || milking || exibindo_invent_criativo){
						//bloquear o mundo
						soltaBotao(5);
						bot2 = false;
						comendo = false;
						this.bebendo = false;
						bebendo_aux = false;

						setasVert=0;
						setasHoriz=0;
						setaCentral=0;

					}

				}
			}else{
				// The keyboard gets a release flag rather than press/move. For sign and book text
				// dialogs, DialogsCentral also gets the event, with code -2 for a move and 0
				// otherwise.
				boolean NOT_APERTOU = !apertou && !moveu;
				if(keyboard.exibindokeyboard){
					keyboard.touch(NOT_APERTOU,x0,y0);
					if (DialogsCentral.qual == DialogsCentral.PLACATEXT
							|| DialogsCentral.qual == DialogsCentral.BOOKTEXT) {
						int b = 0;
						if (moveu) {
							b = -2;
						}

						if(pointer){
							DialogsCentral.touch(b, apertou, x1, y1);
						}else{
							DialogsCentral.touch(b, apertou, x0, y0);
						}
					}

				}
				if(temadspecial){
					adsesps.touch(moveu,apertou,x0,y0);
				}
				if(achs_completedd){
					achs_completed.touch(moveu,apertou,x0,y0);
				}

			}

			// The tutorial keeps the game paused between events. The flags cleared earlier are
			// raised again here.
			if(TutorialManager.exibindoTutorial){

				pause2=true;
				pause=true;

			}
			// Sensor directions override whatever the touch set. If both are raised, left wins
			// because it is applied last. Running is restored from the value captured before
			// dispatch.
			if (ativou_sensores) {
				if (MSurfaceView.qdirsDir) {
					setasHoriz = 1;
					if (running) {
						if(player!=null)
							player.setRun(true);
					}
				}
				if (MSurfaceView.qdirsEsq) {
					setasHoriz = -1;
					if (running) {
						if(player!=null)
							player.setRun(true);
					}
				}
			}
		}else{
			// Reached only while a reward flag blocks input.
			MLogger.println("waiting rew resp...");
		}
		return -1;

	}


}
