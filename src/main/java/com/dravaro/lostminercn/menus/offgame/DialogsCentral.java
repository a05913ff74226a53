/*
 * Keeps one static record, qual, of which in-game dialog is open, and routes each frame's draw,
 * touch, back and key input to the matching dialog object. init must run first: it builds every
 * dialog and waiting overlay and computes the shared layout sizes P, alturaCentro, alturaButton
 * and larguraCentro. showDialog sets qual and pauses the renderer. blit resets qual and unpauses
 * once the active dialog's blit returns false, and close does the same at once. A bottom banner is
 * requested in showDialog, shown by the next blit and hidden on close, while the three waiting
 * overlays draw on their own flags whatever qual is.
 */
package com.dravaro.lostminercn.menus.offgame;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.AchievementsList;
import com.dravaro.lostminercn.menus.DialogItemSpecial;
import com.dravaro.lostminercn.menus.LojaDialog;
import com.dravaro.lostminercn.menus.PlacaBlit;
import com.dravaro.lostminercn.menus.PlacaTextBlit;
import com.dravaro.lostminercn.menus.RecipesDialog;
import com.dravaro.lostminercn.menus.RecipesSmeltDialog;
import com.dravaro.lostminercn.menus.TelePortBlit;
import com.dravaro.lostminercn.menus.TelePortNameBlit;
import com.dravaro.lostminercn.menus.UpgradeDialog;
import com.dravaro.lostminercn.menus.ads.BannerAux;
import com.dravaro.lostminercn.menus.mykeyboard.MyKeyBoard;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.playservices.PlayServicesAux;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogsCentral {
	
	/**
	 * Set by keyboard(true); blit polls typed characters only while this is true.
	 */
	public static boolean mostrando_teclado = false;
	
	public static DialogConnecting waitinghostdialog, waitingdialog, waitingsaving; 
	public static DialogItemSpecial special;
	public static RecipesDialog recipes; 
	public static RecipesSmeltDialog fornorecipes;
	/**
	 * Each flag makes blit draw its waiting overlay after the active dialog, even when qual is 0.
	 */
	public static boolean exibindowaiting = false;
	public static boolean exibindowaitinghost = false;
	public static boolean exibindosaving = false;
	private static LojaDialog lojaDialog;
	private static UpgradeDialog upDialog;
	private static TelePortBlit teleportblit;
	private static TelePortNameBlit teleportnameblit;
	private static PlacaBlit placablit;
	private static PlacaTextBlit placatextblit;
	private static AchievementsList alist;
	/**
	 * Last value returned by the active dialog's blit; false means the dialog has finished.
	 */
	private static boolean exibindo = false;
	/**
	 * exibe_banner is a request from showDialog that the next blit consumes; exibindo_banner
	 * records that the bottom banner is showing, so BannerAux.setVisible runs once per show and
	 * once per hide.
	 */
	private static boolean exibe_banner = false, exibindo_banner = false;
	
	/**
	 * Set at the end of init; keyResp and keyboard return early until then.
	 */
	private static boolean iniciou = false;
	/**
	 * qual holds the open dialog's id, 0 meaning none. Some ids share one object: UPGRADE,
	 * COMBUSTIVEL, TESOURO and ENVIL all use upDialog, and PLACATEXT and BOOKTEXT both use
	 * placatextblit.
	 */
	public static int	qual = 0, NO_DIALOG = 0, LOJA = 2, UPGRADE = 3, 
			          TELEPORT = 4, TELEPORTNEW = 5,
			          PLACA = 6, PLACATEXT = 7, COMBUSTIVEL = 8, BOOKTEXT = 16,
			          TESOURO = 9, ACHIEVEMENTS1 = 10, RECIPEBOOK = 11, RECIPESMELTBOOK = 12, ENVIL = 13, SPECIALITEM = 15;
	
	public static int P, alturaCentro, alturaButton, larguraCentro;
	public static long timeini;
	
	public static void blit(FrameBuffer buffer, float deltaTime){	
		
		if(qual != 0 ){
			
			if(mostrando_teclado) {
				// The typed text is copied and the field cleared before dispatch, so each
				// character reaches keyResp once.
				if(ClassContainer.renderer.keyboard.digitado != "") {
					String teste = "" + ClassContainer.renderer.keyboard.digitado;
					ClassContainer.renderer.keyboard.digitado = "";
					char[] achars = teste.toCharArray();
					for(int i = 0; i < achars.length; i++)
						keyResp(achars[i]);
				}
				
				// If the keyboard was dismissed by its own controls, keyboard(false) brings
				// mostrando_teclado back in line.
				if(!ClassContainer.renderer.keyboard.exibindokeyboard) {
					keyboard(false);
				}
			}
			
			// qual holds a single id, so at most one of these branches draws.
			if(qual == LOJA) 			
				exibindo = lojaDialog.blit(buffer);		
			
			if(qual == UPGRADE||
			   qual == COMBUSTIVEL||
			   qual == TESOURO ||
			   qual == ENVIL) 			
				exibindo = upDialog.blit(buffer);
			
			if(qual == TELEPORT) 			
				exibindo = teleportblit.blit(buffer);
			
			if(qual == TELEPORTNEW) 			
				exibindo = teleportnameblit.blit(buffer);
			
			if(qual == PLACA) 			
				exibindo = placablit.blit(buffer);
			
			if(qual == PLACATEXT||qual == BOOKTEXT) 			
				exibindo = placatextblit.blit(buffer);
			
			if(qual == ACHIEVEMENTS1) 			
				exibindo = alist.blit(buffer, deltaTime);
			
			if(qual == SPECIALITEM) 			
				exibindo = special.blit(buffer, deltaTime);
			
			if(qual == RECIPEBOOK) 
				exibindo = recipes.blit(buffer, deltaTime);
			
			if(qual == RECIPESMELTBOOK) 
				exibindo = fornorecipes.blit(buffer, deltaTime);
							
			// The dialog has finished: unpause the renderer, clear qual and hide any banner it
			// showed.
			if(!exibindo) {
				ClassContainer.renderer.DialogPause(false,false,false);
				qual = 0;
				
				if(exibindo_banner) {
					exibe_banner = false;
					exibindo_banner = false;
					BannerAux.setVisible(false, 0);
				}
				
				if(VersionValues.setToCN && VersionValues.setToCNAleternative != 0)
					PlayServicesAux.hideBanner();
				
			} else {
				// The banner request is consumed here on the first drawn frame, and
				// exibindo_banner blocks repeat setVisible calls.
				if(exibe_banner) {
					exibe_banner = false;
					if(!exibindo_banner) {
						exibindo_banner = true;
						BannerAux.setVisible(true, BannerAux.BOTTOM);
					}
				}
			}
		}
			
		// Overlays are drawn last so they sit on top of any dialog.
		if(exibindowaitinghost) {
			waitinghostdialog.blit(buffer, deltaTime);
		}
		if(exibindowaiting) {
			waitingdialog.blit(buffer, deltaTime);
		}
		
		if(exibindosaving) {
			waitingsaving.blit(buffer, deltaTime);
		}
	}
	
	/**
	 * Same teardown blit does when a dialog ends, but immediate, and it also clears exibindo.
	 */
	public static void close() {
		ClassContainer.renderer.DialogPause(false,false,false);
		qual = 0;
		exibindo = false;
		
		if(exibindo_banner) {
			exibe_banner = false;
			exibindo_banner = false;
			BannerAux.setVisible(false, 0);
		}
		
		if(VersionValues.setToCN && VersionValues.setToCNAleternative != 0)
			PlayServicesAux.hideBanner();
		
	}
	
	/**
	 * True only when the teleport dialog is open with base coordinates i and j.
	 */
	public static boolean exibindoTeleport(int i, int j) {
		return qual == TELEPORT &&
			   teleportblit.iBase == i &&
			   teleportblit.jBase == j; 
	}
	
	/**
	 * Needs ClassContainer.renderer with glFont and glFont3 ready, since the sizes below are
	 * measured from them.
	 */
	public static void init(AGLFont aglFont, AGLFont glFont2, FrameBuffer buffer){	
		
		lojaDialog = new LojaDialog(aglFont, buffer);
		upDialog = new UpgradeDialog(aglFont, buffer);
		teleportblit = new TelePortBlit(aglFont, glFont2, buffer);
		teleportnameblit = new TelePortNameBlit(aglFont, glFont2, buffer);
		placablit = new PlacaBlit(aglFont, buffer);
		placatextblit = new PlacaTextBlit(aglFont, glFont2, buffer);
		alist = new AchievementsList(buffer);
		special = new DialogItemSpecial(buffer);
		recipes = new RecipesDialog(buffer);
		fornorecipes = new RecipesSmeltDialog(buffer);
		
		waitinghostdialog = new DialogConnecting(buffer, Textos.getString(R.string.mp2), 
				 DialogConnecting.SOMBRA);
		
		waitingdialog = new DialogConnecting(buffer, null, 
											 DialogConnecting.SOMBRA);
		
		// The saving overlay is offset from the bottom-right edges by default_square plus
		// padding_pause; if these were 20 and 8 on an 800x480 buffer, the positions would be 772
		// and 452.
		int padding_pause = GameConfigs.getCorrecterTam(4);
		int default_square = GameConfigs.getCorrecterTam(10);
		
		waitingsaving = new DialogConnecting(buffer, 
											 default_square, 
											 buffer.getWidth() - default_square - padding_pause,  
											 buffer.getHeight() - default_square - padding_pause,  
											 null, 
											 DialogConnecting.BLACK);
		
		Rectangle bounds2 = new Rectangle();
		Rectangle bounds = ClassContainer.renderer.glFont3.getStringBounds("A", bounds2);
		// With a glyph height of 16: padding 16/4 = 4, border 32*8/32 = 8, so P = 12 and
		// alturaCentro = 16 + 24 = 40.
		int default_padding = bounds.height/4;
		int default_border = (bounds.height * 2) * 8 / 32;
		
		// 80% of the buffer width, capped at getCorrecterTam(173); a 480 px buffer gives 384
		// unless the cap is smaller.
		larguraCentro = Math.min((int)(buffer.getWidth() * 0.8), GameConfigs.getCorrecterTam(173));
		
		P = (default_padding  + default_border  );
		alturaCentro = bounds.height + (P*2); 
		
		// The rectangle is reused, this time measured with glFont, so buttons are one glyph plus
		// one P tall.
		bounds = ClassContainer.renderer.glFont.getStringBounds("A", bounds);
		alturaButton = bounds.height + P;
		
		iniciou = true;
	
	}

	/**
	 * ENTER and BACK go to keyRespEsp and other characters to keyResp; only TELEPORTNEW, PLACATEXT
	 * and BOOKTEXT take keys, so other dialogs ignore them.
	 */
	public static void keyResp(char k){
		if(!iniciou) return;
		
		if(k == MyKeyBoard.ENTER || k == MyKeyBoard.BACK) {
			
			if(qual == TELEPORTNEW) 			
				teleportnameblit.keyRespEsp(k);	
			
			if(qual == PLACATEXT||qual == BOOKTEXT) 			
				placatextblit.keyRespEsp(k);
				
		} else {

			if(qual == TELEPORTNEW) 			
				teleportnameblit.keyResp(k);	
			
			if(qual == PLACATEXT||qual == BOOKTEXT) 			
				placatextblit.keyResp(k);
		}
		
	}
	
	/**
	 * mostrando_teclado mirrors the requested state, which lets blit poll typed input.
	 */
	public static void keyboard(boolean exibe){
		if(!iniciou) return;
		
		ClassContainer.renderer.keyboard.exibeTeclado(exibe);
		if(exibe) mostrando_teclado = true;
		else mostrando_teclado = false;
	}
	
	/**
	 * Forwards back to the active dialog only; with qual 0 no branch matches and nothing happens.
	 */
	public static void onBack(){
		
		if(qual == LOJA) 			
			lojaDialog.onBack();		
		
		if(qual == UPGRADE||
		   qual == COMBUSTIVEL||
		   qual == TESOURO||
		   qual == ENVIL) 			
			upDialog.onBack();
		
		if(qual == TELEPORT) 			
			teleportblit.onBack();	
		
		if(qual == TELEPORTNEW) 			
			teleportnameblit.onBack();	
		
		if(qual == PLACA) 			
			placablit.onBack();	
		
		if(qual == PLACATEXT||qual == BOOKTEXT) 			
			placatextblit.onBack();	
		
		if(qual == ACHIEVEMENTS1) 			
			alist.onBack();	
		
		if(qual == SPECIALITEM) 			
			special.onBack();	
		
		if(qual == RECIPEBOOK) 
			recipes.onBack();
		
		if(qual == RECIPESMELTBOOK) 
			fornorecipes.onBack();

	}	
	
	/**
	 * Refreshes the shop dialog whatever qual is.
	 */
	public static void refresh(){
		lojaDialog.refresh() ;		
		
	}

	
	/**
	 * Re-runs setVas with the dialog's own stored base, so an open teleport dialog reloads for the
	 * same place.
	 */
	public static void refreshTeleport(){
		
		if(qual == TELEPORT) 			
			setVas(TELEPORT, teleportblit.iBase, teleportblit.jBase);	
	}	
	
	/**
	 * Null checks let this run before init has built the recipe dialogs.
	 */
	public static void refreshTextures(){
		if(fornorecipes != null)
			fornorecipes.refreshTextures();
		
		if(recipes != null) 
			recipes.refreshTextures();
	}
	
	/**
	 * Loads data into the dialog for id pos without changing qual; showDialog opens it separately.
	 */
	public static void setVas(int pos, int v1, int v2){
		
		if(pos == SPECIALITEM) 			
			special.setItem(v1);	
		
		if(pos == UPGRADE) 			
			upDialog.setToForno(v1, v2);	
		
		if(pos == TELEPORT) 			
			teleportblit.setVas(v1, v2);	
		
		if(pos == TELEPORTNEW) 			
			teleportnameblit.setVas(v1, v2);
		
		if(pos == PLACA) 			
			placablit.setVas(v1, v2);
		
		if(pos == PLACATEXT||pos == BOOKTEXT) 			
			placatextblit.setVas(v1, v2,pos);
		
		if(pos == COMBUSTIVEL) {
			
			// Fuel after adding v1 as a percentage of capacity, clamped to 1..100; exactly full
			// gives 100 with no division. Example: 30 + 20 over 200 gives 5000/200 = 25.
			int porcent = 100;
			
			if((ClassContainer.renderer.lastCombustivel + v1) != ClassContainer.renderer.lastCapacidade) {
				porcent = 
						(((ClassContainer.renderer.lastCombustivel + v1) * 100)/ClassContainer.renderer.lastCapacidade);
				
				porcent = (porcent < 1)?1:porcent;
				
				porcent = (porcent < 100)?porcent:100;				
			}
			
			upDialog.setToCombutivel(v1, v2, porcent);	
		}
		
		if(pos == TESOURO) 			
			upDialog.setToTestouso(v1, v2);	
		
		if(pos == ENVIL) 			
			upDialog.setToEnvil(v1, v2);	
	}
	
	/**
	 * Id 0 closes. Any other id hides the keyboard and pauses the renderer, but qual changes only
	 * when no dialog is open, so a second dialog requested on top is not shown.
	 */
	public static void showDialog(int dialogmode){
		if(dialogmode == NO_DIALOG) {			
			close();
		}
				
		if(dialogmode!=0){
			
			if(mostrando_teclado)
				keyboard(false);
			
			ClassContainer.renderer.DialogPause(true, false,false);
			
			if(qual == 0 ) {
				qual = dialogmode;
				
				// Extra popup and banner calls only for the recipe books and achievements list.
				if(VersionValues.setToCN && VersionValues.setToCNAleternative != 0) {
					if( qual == RECIPEBOOK || qual == RECIPESMELTBOOK || qual == ACHIEVEMENTS1)
						PlayServicesAux.showPopup(3);
					
					if(qual == RECIPEBOOK || qual == RECIPESMELTBOOK || qual == ACHIEVEMENTS1)
						PlayServicesAux.showBanner((qual == ACHIEVEMENTS1), 5);
				}
				
				// When ehtop is true, any pending banner is cancelled and a shown one hidden;
				// otherwise these dialogs request a banner unless a tutorial is showing.
				if(!GameConfigs.ehtop) {
					if(qual == RECIPEBOOK || qual == RECIPESMELTBOOK || qual == ACHIEVEMENTS1) { 
						if(!TutorialManager.exibindoTutorial)
							exibe_banner = true;
					}
				} else {
					exibe_banner = false;
					if(exibindo_banner) {
						exibindo_banner = false;
						BannerAux.setVisible(false, 0);
					}
				}
				
			}
		}

	}	
	
	/**
	 * Returns true whether or not a dialog is open.
	 */
	public static boolean touch(int button, boolean isDown, float x, float y){
		
		if(qual != 0 ) {
			
			if(qual == LOJA) 			
				lojaDialog.touch(button, isDown, x, y);	
			
			if(qual == UPGRADE||
					   qual == COMBUSTIVEL||
					   qual == TESOURO ||
					   qual == ENVIL) 			
				upDialog.touch(button, isDown, x, y);
			
			if(qual == TELEPORT) 			
				teleportblit.touch(button, isDown, x, y);	
			
			if(qual == TELEPORTNEW) 			
				teleportnameblit.touch(button, isDown, x, y);	
			
			if(qual == PLACA) 			
				placablit.touch(button, isDown, x, y);	
			
			if(qual == PLACATEXT||qual == BOOKTEXT) 			
				placatextblit.touch(button, isDown, x, y);	
			
			if(qual == ACHIEVEMENTS1) 			
				alist.touch(button, isDown, x, y);	
			
			if(qual == SPECIALITEM) 			
				special.touch(button, isDown, x, y);	
			
			if(qual == RECIPEBOOK) 
				recipes.touch(button, isDown, x, y);
			
			if(qual == RECIPESMELTBOOK) 
				fornorecipes.touch(button, isDown, x, y);
		}
		
		return true;
	}


}
