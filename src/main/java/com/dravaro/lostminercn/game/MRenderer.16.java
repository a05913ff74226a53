package com.dravaro.lostminercn.game;

import android.opengl.GLSurfaceView;
import com.dravaro.lostminercn.menus.DialogAchsReached;
import com.dravaro.lostminercn.menus.InventoryGui;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.Milking;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.adaux.DialogEsp;
import com.dravaro.lostminercn.menus.mykeyboard.MyKeyBoard;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiChat;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiClientDats;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiHostDats;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.multiplayer.NearbyConnectionsAux;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.SDManage;

public class MRenderer implements GLSurfaceView.Renderer {

	public boolean pause = false;

	public boolean menu_showing = false;
	public ManagerMenusOffGame menus0 = null;

	//invents
	public UsualGui gui1;
	public InventoryGui gui2;
	public boolean exibindoLivro = false;
	public boolean exibindo_invent = false;
	public boolean exibindo_invent_criativo = false;
	public boolean exibindo_forno = false;
	public boolean exibindo_bau = false;
	private boolean exibindo_envil = false;
	private boolean exibindo_shop = false;
	public boolean exibindoMenuAvancadoQuest = false;
	public boolean exibindoFala = false;

	private boolean temadspecial = false;

	private DialogEsp adsesps;

	private boolean achs_completedd = false;
	private DialogAchsReached achs_completed;

	public ScreenMultiHostDats hostingame;
	public ScreenMultiClientDats clientingame;
	public ScreenMultiChat screenchat;

	public boolean ingame = false;
	
	public boolean pause2 = false;
	public volatile boolean finished = false;
	public boolean menusoffgame;

	public boolean sleeping = false;
	public boolean milking=false;
	public boolean domando = false;
	public MyKeyBoard keyboard;
	private boolean zoomed = false;

	public boolean dialog_pause=false;

	public boolean exibindohostdats=false;

	public boolean exibindochat=false;

	private boolean cn_pause_aux=false;

	/** BOTO --VOLTAR-- */
	public void onBack(boolean sound) {

		// Stored on every call, including the early returns below.
		cn_pause_aux=sound;

		// A menu with watingPS set takes the press before every other check, even the saving
		// dialog.
		if(menus0!=null && menus0.watingPS){

			menus0.onBack();
			return;

		}

		if (DialogsCentral.exibindosaving) {
			return;
		}

		if (TutorialManager.exibindoTutorial) {

			TutorialManager.onBack();
			return;

		}

		if(!exibindohostdats && !exibindochat){

			if(DialogsCentral.exibindowaitinghost){

				// While the waiting-host dialog holds dialog_pause, one back press moves that hold
				// into pause and clears dialog_pause, then stops; the next press is handled
				// normally.
				if(dialog_pause){
					pause=dialog_pause;
					dialog_pause=!dialog_pause;
					return;
				}

			}
			if(achs_completedd){

				if(sound)ManejaEfeitos.getInstance().pressMiniFull();
				achs_completed.onBack();

			}else if (temadspecial) {

				adsesps.onBack();

			} else {

				// A nonzero qual means a central dialog is open, and it gets the press instead.
				if (DialogsCentral.qual == 0) {

					if (exibindo_invent && !pause) {

						gui2.close();

						// Crafting-table items are scattered only when the plain inventory is
						// open, not a chest, furnace, anvil or shop.
						if (!exibindo_bau && !exibindo_forno && !exibindo_envil && !exibindo_shop)
							espalha_itens_from_Crafting_table();

						if (exibindo_forno)
							fechouforno();
						if (exibindo_envil) {
							espalha_itens_from_Envil();
							ManejaEfeitos.getInstance().envil(false);
						}
						if (exibindo_shop) {
							espalha_itens_from_Shop();
							ManejaEfeitos.getInstance().oreseller(false);
						}

						// These flags are cleared only after the close handlers above, because
						// those handlers are chosen by the flags.
						exibindo_shop = false;
						exibindo_envil = false;
						exibindo_bau = false;

						exibindo_forno = false;

						exibindo_invent = false;
						gui1.mostrandoInvent(false);
						if(sound)ManejaEfeitos.getInstance().pressMiniFull();
					} else if (exibindo_invent_criativo) {

						if(sound)ManejaEfeitos.getInstance().pressMiniFull();
						showGUICriativo();

					} else {

						if (domando) {
							saiDeDomacao(false);

						} else if (milking) {
							Milking.finished(false);
						} else {

							if (exibindoLivro) {

								showLivro(false);

							} else if (keyboard != null && keyboard.exibindokeyboard){

								keyboard.exibeTeclado(false);

							}else {

								// while a dialog holds the pause, the back press is ignored
								if(!dialog_pause){

									if (menusoffgame || pause2) {
										if(sound)ManejaEfeitos.getInstance().pressMiniFull();
										if (menus0 != null)
											menus0.onBack();

									} else if (pause) {

										// While zoomed, back leaves zoom and the game stays
										// paused.
										if (!zoomed) {
											if(sound)ManejaEfeitos.getInstance().pressMiniFull();
											despausa();
										} else {
											if(sound)ManejaEfeitos.getInstance().pressMiniFull();
											zoom(false);
										}

									} else {

										// Back pauses only when no menu, sleep, inventory, book,
										// quest menu or speech is showing.
										if (!menu_showing && !sleeping
												&& !exibindo_invent && !exibindoLivro && !exibindoMenuAvancadoQuest && !exibindoFala) {
											if(sound)ManejaEfeitos.getInstance().pressMiniFull();
											pausa();
										}

									}

								}

							}

						}

					}

				} else {
					if(sound)ManejaEfeitos.getInstance().pressMiniFull();
					DialogsCentral.onBack();
				}

			}

		}else{

			if(exibindochat){

				screenchat.onBack();
				mostraMultiPlayerChat(false);

			}else{

				if (!MultiPlayer.ehCliente()){

					if(hostingame !=null){

						// A false return from hostingame.onBack() means that screen took the
						// press, so the data screen stays open and no sound plays; with no screen,
						// it closes directly.
						if(!hostingame.onBack()){
							return;
						}

					}

				}else{

					if(clientingame !=null){

						if(!clientingame.onBack()){
							return;
						}

					}
				}

			}

			if(sound)ManejaEfeitos.getInstance().pressMiniFull();
			mostraMultiPlayerDats(false);

		}

	}

	public void onDestroy() {

		// Set first, and volatile, so the render thread sees shutdown before the SD and network
		// teardown below runs.
		finished = true;
		SDManage.dispose();

		if(ingame){

			// Errors are ignored so destroy still finishes.
			try{

				NearbyConnectionsAux.stopAll(true);

			}catch(Exception ignored){

			}

		}

	}

}
