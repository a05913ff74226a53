/*
 * Draws the off-game title menu each frame and handles its touches. The first frame builds the
 * layout (play, options, leaderboard and premium buttons, small corner icons, footer text, info
 * and confirmation dialogs), and it is rebuilt after a language change, a change of
 * GameConfigs.ehtop, or release. touch hit-tests buttons on press and acts on release, or hands
 * input to whichever dialog is open. blit also runs two timers: one that can lock the screen when
 * the renderer requests it, and a 400 ms window opened by clicouAlgoEspecial.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_alt;
import com.dravaro.lostminercn.menus.Button_menu1;
import com.dravaro.lostminercn.menus.Button_premium;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.playservices.LeaderBoardsAux;
import com.dravaro.lostminercn.playservices.OtherStuff;
import com.dravaro.lostminercn.plus.Base64;
import com.dravaro.lostminercn.plus.Base64DecoderException;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Screen1 {
	/**
	 * While false, the next blit rebuilds the layout and touch ignores all input.
	 */
	private boolean iniciou = false;
	private Texture guis = null, guis5 = null, guis2 = null;
	public boolean exibindoinfo = false;
	private ManagerMenusOffGame menuManager;

	private Button_premium botao_premium;
	private Button_menu1 botao1, botao2, botao_leaderborad;

	private AGLFont glFont, glFont2, glFont3;
	private Rectangle bounds;
	private String tamanho = GameConfigs.baseTamString, version;
	private Button_alt botaoX, info, gps, share;
	private boolean ehtop = false, showingdialoggps = false;
	private Dialog dialog, gpsdialog1;
	private SimpleDialogGameInfo textDialog;
	/**
	 * Compared with Textos.reset_aux every frame; a change forces a rebuild so texts are fetched
	 * again in the new language.
	 */
	private int lastLang = -1;

	private String allr = "";

	/**
	 * Set only by the once-a-second check in blit; nothing in this class clears it.
	 */
	private boolean bloqueia = false;
	private long dtaux;
	/**
	 * Milliseconds accumulated toward the next one-second lock check.
	 */
	private long dtaux2 = 0;
	private int btam;

	private boolean inicioups = false;

	/**
	 * Only caches fonts and textures; buttons and dialogs need the frame buffer size, so blit
	 * builds them.
	 */
	public Screen1(final AGLFont glFont,
				   final AGLFont glFont2,
				   final AGLFont glFont3,
				   final Rectangle bounds,
				   final Resources res,
				   final ManagerMenusOffGame menuManager,
				   final String version,
				   final Context c,
				   final Activity main){
		this.version = version;
		this.menuManager = menuManager;
		this.glFont = glFont;
		this.glFont2 = glFont2;
		this.glFont3 = glFont3;
		this.bounds = bounds;
		this.guis = TextureManager.getInstance().getTexture("guis");
		this.guis5 = TextureManager.getInstance().getTexture("guis5");

		this.guis2 = TextureManager.getInstance().getTexture("guitut");
		this.btam = GameConfigs.getCorrecterTam(16);
	}

	private long dtauxb;
	private long dtaux2b;
	public boolean something_aux = false;
	int fbW, fbH;

	public void blit(final FrameBuffer fb, float f) {
		if(lastLang != Textos.reset_aux){
			lastLang = Textos.reset_aux;
			iniciou = false;
		}
		this.bounds = glFont.getStringBounds(tamanho, this.bounds);
		// largura is 1.5 times the width of the base sizing string and alttop is half its height;
		// both size the title and place the buttons.
		int altura = bounds.height, largura = (int) (bounds.width*1.5f), alttop = (altura/2);

		int DELTA = GameConfigs.getCorrecterTam(1);
		float escalaao = largura;
		// escalaao ends up as half of largura, truncated: largura 301 gives 150, and the version
		// text is then drawn at y = 150*0.69 = 103.
		escalaao = (int) (escalaao*256f/512f);


		if(ehtop != GameConfigs.ehtop){
			iniciou = false;
			ehtop = GameConfigs.ehtop;
		}

		if(!iniciou){
			Rectangle bounds = new Rectangle();
			this.rheight = this.glFont3.getStringBounds("C", bounds).height;
			// Footer spacing is one fourteenth of the height of "C": a height of 28 gives a margin
			// of 2.
			this.pixelm = (int) (rheight/14f);

			String cred1 = Textos.getString(R.string.ui2);
			String designBy = Textos.getString(R.string.ui3);

			// credits shown in the info dialog; "com" is used for any part that fails to decode
			String dsms3 = "com";
			String dsms1 = "com", dsms2 = "com";
			try {
				// If a decode throws, strings decoded earlier keep their values; dsms3 stays "com"
				// unless all three of its parts decode.
				dsms1 = new String(Base64.decode("TE9TVE1JTkVS"));
				dsms2= new String(Base64.decode("TUFSQ0VMTyBTSUxWQQ=="));
				String sdm = new String(Base64.decode("U1VQUE9SVA=="));
				String sdm1 = new String(Base64.decode("QA=="));
				String sdm2 = new String(Base64.decode("TE9TVE1JTkVSLk5FVA=="));
				dsms3 = sdm+" "+sdm1+" "+sdm2;
			} catch (Base64DecoderException e) {
				e.printStackTrace();
			}

			textDialog = new SimpleDialogGameInfo(ClassContainer.renderer.glFont3, fb, dsms1, cred1+" "+dsms2, dsms3, designBy, "2021");
			swh = GameConfigs.getCorrecterTam(15);
			pixel = GameConfigs.getCorrecterTam(2);

			// Restarts the lock timer so the first interval is measured from the rebuild.
			dtaux = System.currentTimeMillis();

			int middle = fb.getWidth()/2, delta = GameConfigs.getCorrecterTam(3), middle2 = fb.getHeight()/2;

			int menos = this.menuManager.getTitleHeight(largura), altbutao = GameConfigs.getCorrecterTam(40);

			// The lowest allowed button centre is the title height plus alttop plus half of the
			// scaled button height, minus a small gap: altbutao 40 adds (int)(52.8)/2 = 26.
			menos = menos+alttop+(int)(altbutao*1.2f*1.1f)/2-GameConfigs.getCorrecterTam(5);

			// keep the buttons below the title
			middle2 = middle2 < menos?menos:middle2;

			botao1 = new Button_menu1(fb.getWidth()/2, middle2, Button_menu1.PLAY, 1.1f, 0);
			// Options sits left and leaderboard right of the centred play button, each offset by
			// half the play width plus delta.
			botao2 = new Button_menu1(middle-botao1.destWidth/2-delta, middle2, Button_menu1.OP, 0.8f, -1);
			botao_leaderborad = new Button_menu1(middle+botao1.destWidth/2+delta, middle2, Button_menu1.LEADERBOARD, 0.8f, 1);

			botao_premium = new Button_premium(TextureManager.getInstance().getTexture("guiad"), fb.getWidth());

			botaoX = new Button_alt(this.guis, 0, -1, -1, btam);
			// Icons run right to left from the bottom-right corner, one btam+DELTA apart: with
			// width 1000, btam 16 and DELTA 1, x is 983 for info, 966 for share and 949 for gps.
			info = new Button_alt(this.guis,5, fb.getWidth()-DELTA-btam, fb.getHeight()-DELTA-btam, btam);
			share = new Button_alt(this.guis,6, fb.getWidth()-DELTA*2-btam*2, fb.getHeight()-DELTA-btam, btam);
			gps = new Button_alt(this.guis5,8, fb.getWidth()-DELTA*3-btam*3, fb.getHeight()-DELTA-btam, btam);

			dialog = new Dialog(this.glFont, this.glFont2, fb, Textos.getString(R.string.ui33), true);
			gpsdialog1 = new Dialog(this.glFont, this.glFont2, fb, Textos.getString(R.string.ui86), true);

			// Cached for the footer, so footer positions change only when the layout is rebuilt.
			fbW = fb.getWidth();
			fbH = fb.getHeight();
			allr = "ACME GAMES. "+Textos.getString(R.string.ui5);

			iniciou = true;
		}

		menuManager.blit_title(fb, alttop, largura);

		botao1.blit(fb, bounds, guis2, glFont, 10);
		botao2.blit(fb, bounds, guis2, glFont, 10);
		botao_leaderborad.blit(fb, bounds, guis2, glFont, 10);
		botao_premium.blit(fb, bounds, this.guis, glFont, 10);

		botaoX.blit(fb, bounds, this.guis, glFont, 10);

		info.blit(fb, bounds, this.guis, glFont, 10);
		share.blit(fb, bounds, this.guis, glFont, 10);
		gps.blit(fb, bounds, this.guis5, glFont, 10);

		// Footer icon is an rheight square at the bottom-left, and the footer text starts just to
		// its right.
		fb.blit(this.guis, 24f, 112f, 0, (fbH-this.rheight), 13f, 13f, this.rheight, this.rheight, 10, false);

		this.glFont3.blitString(fb, allr, this.rheight+this.pixelm, fbH-this.pixelm, 10, RGBColor.WHITE);

		bounds = this.glFont2.getStringBounds(this.version, bounds);
		// Version text ends near the right edge of the title width, shifted left by 0.7 of its own
		// width.
		this.glFont2.blitString(fb, this.version, (int) ((fbW/2)+(largura/2)-(bounds.width*0.7)), (int) (escalaao*0.69f), 10, RGBColor.WHITE);

		if(LostMiner.debug || AdControl.TESTE_ADS|| AdControl.FORCE_ADS){

			this.glFont2.blitString(fb, "WARNING!!! CHECK GAMECONFIGS (DEBUG)!", 0, bounds.height, 10, RGBColor.WHITE);
			this.glFont2.blitString(fb, "DEBUG ON! PLEASE CONTACT DEVELOPER! WARNING!!!", 0, bounds.height*2, 10, RGBColor.WHITE);
			this.glFont2.blitString(fb, "RUN RELEASE_FIX BEFORE RELEASING!!!", 0, bounds.height*3, 10, RGBColor.WHITE);
		}

		if(showingdialog){
			// The dialog's blit result decides whether it stays open.
			showingdialog = dialog.blit(fb);
		}

		if(exibindoinfo){
			// The info dialog closes only through touch.
			textDialog.blit(fb);
		}

		if(showingdialoggps){
			showingdialoggps = gpsdialog1.blit(fb);
		}

		if(bloqueia){
			fb.blit(guis, 52f+78f, 52f, 0f, 0f, 12f, 12f, pixel, pixel, 1, false);
		}

		// once a second, lock the screen if the renderer asks for it
		if(!bloqueia){
			// Frame time is summed until it reaches a second; the counter then resets to 0,
			// dropping any remainder.
			long dt = System.currentTimeMillis() - dtaux;

			dtaux = System.currentTimeMillis();
			dtaux2 += dt;

			if(dtaux2 >= 1000){
				dtaux2 = 0;
				if(MRenderer.bloqueiaAfterAWhile){
					bloqueia = true;
				}
			}
		}

		if(!inicioups){
			// Play services are initialised once, on the first drawn frame.
			ClassePonte.initPlayServices();
			inicioups = true;
		}
		if(something_aux){
			// dtauxb starts at the click, so something_aux clears about 400 ms after
			// clicouAlgoEspecial.
			long daux = System.currentTimeMillis()-dtauxb;

			dtauxb = System.currentTimeMillis();

			dtaux2b += daux;

			if(dtaux2b >= 400){
				dtaux2b = 0;
				something_aux = false;
			}
		}

	}

	private int rheight;
	private int pixel, pixelm;
	private int swh;

	/**
	 * Opens the 400 ms something_aux window timed in blit.
	 */
	public void clicouAlgoEspecial(){
		dtauxb = System.currentTimeMillis();
		something_aux = true;
	}

	public void proceedToQuit(){
		// Passing r=false closes the dialog without resuming title music, which stays paused while
		// leaving.
		showDialog(false, false);
		ManejaEfeitos.getInstance().pauseMusicTitle();

		menuManager.exit();
	}
	public void release(){
		// Clearing iniciou makes the next blit rebuild the buttons and dialogs.
		iniciou = false;
		botao1 = null;
		botao2 = null;

		guis = null;
		guis5 = null;
		guis2 = null;
	}

	public boolean showingdialog = false, wasPlayingMusic = false;

	/**
	 * b opens or closes the quit dialog; r asks for title music to resume on close. Music is
	 * paused and its state saved only on a closed-to-open change, and resumed only on an
	 * open-to-closed change with r set and music playing before.
	 */
	public void showDialog(boolean b, boolean r){
		if(!showingdialog && b){
			wasPlayingMusic = ManejaEfeitos.getInstance().isPlayingMusicTitle();
			ManejaEfeitos.getInstance().pauseMusicTitle();
		}

		if(r && showingdialog && !b){
			if(wasPlayingMusic){
				ManejaEfeitos.getInstance().resumeMusicTitle();
			}

			wasPlayingMusic = false;
		}
		showingdialog = b;
	}

	public void showDialogGPS(boolean b){
		showingdialoggps = b;
	}

	public void showInfo(boolean b){
		exibindoinfo = b;
	}

	/**
	 * Counts the info and quit dialogs but not the GPS dialog.
	 */
	public boolean showingDialog(){
		return (exibindoinfo || showingdialog);
	}

	/**
	 * A press, or pid -2, hit-tests every control; any other call is a release, and each control
	 * is asked whether it was released over.
	 */
	public void touch(int pid, boolean pressed, float x, float y) {
		if(iniciou){
			if(!showingdialog && !exibindoinfo && !showingdialoggps){
				if(pressed || pid == -2){
					botao1.has_touch((int)x, (int)y);
					botao2.has_touch((int)x, (int)y);
					botao_premium.has_touch((int)x, (int)y);
					botaoX.has_touch((int)x, (int)y);
					info.has_touch((int)x, (int)y);
					share.has_touch((int)x, (int)y);
					gps.has_touch((int)x, (int)y);
					botao_leaderborad.has_touch((int)x, (int)y);
				}else{
					if(info.soltou()){
						showInfo(true);
					}
					if(gps.soltou()){
						// When connected, gps opens the sign-out confirmation; otherwise it starts
						// sign-in.
						if(LostMiner.conectadoGS()){
							showDialogGPS(true);
						}else {
							LostMiner.signIn();
						}
					}
					if(botao_leaderborad.soltou()){
						this.clicouAlgoEspecial();
						LeaderBoardsAux.displayNewLB();
					}
					if(share.soltou()){
						this.clicouAlgoEspecial();
						OtherStuff.share(ClassContainer.main);
					}
					if(botaoX.soltou()){
						showDialog(true, false);
					}
					if(botao1.soltou()){
						menuManager.setScreen(1);
					}
					if(botao2.soltou()){
						menuManager.setScreen(4);
					}
					if(botao_premium.soltou()){
						// Premium leads to screen 5 unless ehtop is set, in which case it leads to
						// ManagerMenusOffGame.pros.
						if(!GameConfigs.ehtop){
							menuManager.setScreen(5);
						}else{
							menuManager.setScreen(ManagerMenusOffGame.pros);
						}
					}
				}
			}else{
				// Only one dialog gets input, in priority info, then GPS, then quit.
				if(exibindoinfo){
					if(pressed || pid == -2){
						textDialog.touch(pid, pressed, x, y);
					}else{
						int click = textDialog.soltou();
						// Any answer, not -1, closes the info dialog.
						if(click != -1){
							showInfo(false);
						}
					}
				}else if(showingdialoggps){
					if(pressed || pid == -2){
						gpsdialog1.touch(pid, pressed, x, y);
					}else{
						int touched = gpsdialog1.soltou();
						if(touched != -1){
							showDialogGPS(false);

							// Choice 1 signs out; any other answer only closes the dialog.
							if(touched == 1){
								LostMiner.signOut();
							}
						}
					}
				}else{
					if(pressed || pid == -2){
						dialog.touch(pid, pressed, x, y);
					}else{
						int touched = dialog.soltou();
						if(touched != -1){
							// Choice 1 quits; any other answer closes the dialog and resumes music
							// if it was playing.
							if(touched == 1){
								proceedToQuit();
							}else{
								showDialog(false, true);
							}
						}
					}
				}
			}
		}
	}

}
