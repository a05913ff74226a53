/*
 * Draws and handles input for an off-game title menu: a large centred play button with two smaller
 * buttons beside it, a quit button, an info button, and three overlays (the info panel, the quit
 * dialog and a GPS dialog). blit builds the layout lazily on its first frame and rebuilds it when
 * Textos.reset_aux or GameConfigs.ehtop changes; touch ignores input until that has happened.
 * Touches go to the open overlay in priority order (info, GPS, quit), otherwise to the buttons,
 * and choices act on release through soltou. Title music state is saved when the quit dialog opens
 * and resumed only when it is dismissed with notnow.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_alt;
import com.dravaro.lostminercn.menus.Button_menu1;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.playservices.PlayServicesAux;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Screen1CN {

	private Dialog gpsdialog1;

	private Texture guis = null;
	private Texture guis5 = null;
	/**
	 * True while the info panel is open; it takes touch priority over both dialogs and closes only
	 * through showInfo(false).
	 */
	public boolean exibindoinfo = false;

	/**
	 * Captured only when the quit dialog opens from hidden, so a repeated open cannot overwrite it
	 * with the already-paused state.
	 */
	public boolean wasPlayingMusic = false;
	/**
	 * Set by clicouAlgoEspecial and cleared by blit once about 400 ms of frame time has passed.
	 */
	public boolean something_aux = false;

	private String tamanho = GameConfigs.baseTamString;

	private AGLFont glFont;
	private Rectangle textBounds;

	private String version;

	private boolean ehtop = false;

	private Dialog dialog;
	private SimpleDialogGameInfo textDialog;

	private boolean showingdialoggps = false;

	private ManagerMenusOffGame manager;

	// dimensões btns
	private int btam;

	private Texture guis2 = null;

	private Button_menu1 botao1, botao2;
	private Button_alt botaoX, info;
	private Button_menu1 botao_leaderborad;
	private int pixel, pixelm;
	private int rheight;
	private String allr = "";
	/**
	 * True once blit has built buttons and dialogs; a language change, an ehtop change or release
	 * clears it.
	 */
	private boolean iniciou = false;
	/**
	 * Once set, it stays set: blit then draws the lock icon and stops running the one-second
	 * timer.
	 */
	private boolean bloqueia = false;

	private int swh;

	/**
	 * Last frame timestamp and accumulated milliseconds for the one-second check in blit.
	 */
	private long dtaux = 0;
	private long dtaux2 = 0;

	private boolean inicioups = false;

	private long dtauxb = 0;
	private long dtaux2b = 0;

	public boolean showingdialog = false;

	private AGLFont glFont3;

	/**
	 * Compared with Textos.reset_aux each frame; a change rebuilds the layout so strings are
	 * fetched again in the current language.
	 */
	private int lastLang = -1;

	private AGLFont glFont2;

	int fbW;
	int fbH;

	public Screen1CN(AGLFont glFont, AGLFont glFont2,AGLFont glFont3, Rectangle textBounds, Resources res,
			ManagerMenusOffGame title, String pack, Context context,Activity mactivity) {
		this.version = pack;

		this.manager = title;

		this.glFont = glFont;
		this.glFont2 = glFont2;
		this.glFont3 = glFont3;
		this.textBounds = textBounds;

		// Textures are fetched by name and must already be registered with TextureManager before
		// this screen is built.
		guis = TextureManager.getInstance().getTexture("guis");
		guis5 = TextureManager.getInstance().getTexture("guis5");
		guis2 = TextureManager.getInstance().getTexture("guitut");

		btam = GameConfigs.getCorrecterTam(16);
	}

	/**
	 * Pauses title music and records whether it was playing, but only on the transition from
	 * hidden to shown.
	 */
	public void _showDialog() {

		if (!showingdialog) {
			wasPlayingMusic = ManejaEfeitos.getInstance().isPlayingMusicTitle();
			ManejaEfeitos.getInstance().pauseMusicTitle();
		}

		showingdialog = true;

	}

	public void blit(FrameBuffer buffer, float mySpeed) {

		if (lastLang != Textos.reset_aux) {
			lastLang = Textos.reset_aux;
			iniciou = false;
		}

		textBounds = glFont.getStringBounds(tamanho, textBounds);

		// Width of the reference string times 1.5, truncated, e.g. 201 gives 301; this local hides
		// the field of the same name.
		int rheight = textBounds.width;
		rheight *= 1.5;

		int destHeight = textBounds.height / 2;

		int diff = GameConfigs.getCorrecterTam(1);
		
		if (ehtop != GameConfigs.ehtop) {
			iniciou = false;
			ehtop = GameConfigs.ehtop;
		}

		if (!iniciou) {

			Rectangle rt = new Rectangle();
			// The field holds the height of "C" in glFont3, and pixelm is a fourteenth of it, e.g.
			// 42 gives 3.
			this.rheight = glFont3.getStringBounds("C", rt).height;

			pixelm = this.rheight/14;

			String s1t = Textos.getString(R.string.app_name);
			String s2t = Textos.getString(R.string.bymarcelosilva);
			
			textDialog = new SimpleDialogGameInfo(ClassContainer.renderer.glFont3, buffer, s1t, s2t," "," ","2021");

			swh = GameConfigs.getCorrecterTam(15);
			pixel = GameConfigs.getCorrecterTam(2);

			// Starts the timer from now; otherwise the first elapsed time would be measured from
			// zero and pass one second at once.
			dtaux = System.currentTimeMillis();

			int midW = buffer.getWidth() / 2;
			int diffbt = GameConfigs.getCorrecterTam(3);
			int midH = buffer.getHeight() / 2;
			
			// buttons must not overlap the title
			int rhp = this.manager.getTitleHeight(rheight);
			
			rhp+=destHeight;
			
			// Adds half of a 40-unit button scaled by 1.2 and 1.1, e.g. getCorrecterTam(40)=80
			// gives (int)105.6/2=52.
			rhp+= (int) (GameConfigs.getCorrecterTam(40) * 1.2f * 1.10f) / 2;
			rhp-=GameConfigs.getCorrecterTam(5);
			
			// The row moves down only when the screen centre would put it over the title.
			if(midH < rhp){
				midH = rhp;
			}

			botao1 = new Button_menu1(buffer.getWidth() / 2, midH, Button_menu1.PLAY,
					1.1f,0);
			
			botao2 = new Button_menu1(midW - (botao1.destWidth / 2) - diffbt, midH,
					Button_menu1.OP, 0.8f,-1);
			
			// The side buttons sit half the play width plus diffbt away from centre on each side.
			botao_leaderborad = new Button_menu1(midW + (botao1.destWidth / 2) + diffbt, midH, Button_menu1.LEADERBOARD,
					0.8f,1);

			botaoX = new Button_alt(guis, 0, -1, -1, btam);
			// Anchors the info button to the bottom-right with a diff margin, e.g. width 1280,
			// diff 2, btam 32 gives x=1246.
			info = new Button_alt(guis5,5,buffer.getWidth() - diff - btam,buffer.getHeight() - diff - btam,btam);

			dialog = new Dialog(glFont, glFont2,buffer, Textos.getString(R.string.ui33), true);
			gpsdialog1 = new Dialog(glFont, glFont2,buffer, Textos.getString(R.string.ui86), true);

			fbW = buffer.getWidth();
			fbH = buffer.getHeight();
			
			allr = "CAFFETTERIA DEV. "+Textos.getString(R.string.ui5);
			
			iniciou = true;
		}

		// Overlays are drawn after the buttons so they appear on top.
		manager.blit_title(buffer, destHeight, rheight);

		botao1.blit(buffer, textBounds, guis2, glFont,10);

		botao2.blit(buffer, textBounds, guis2, glFont,10);

		botao_leaderborad.blit(buffer, textBounds, guis2, glFont,10);
		
		botaoX.blit(buffer, textBounds, guis, glFont,10);
		info.blit(buffer, textBounds, guis5, glFont, 10);

if(LostMiner.debug || AdControl.TESTE_ADS || AdControl.FORCE_ADS) {
	glFont2.blitString(buffer, "WARNING!!! CHECK GAMECONFIGS (DEBUG)!",0,textBounds.height,10,RGBColor.WHITE);
	glFont2.blitString(buffer, "DEBUG ON! PLEASE CONTACT DEVELOPER! WARNING!!!",0,textBounds.height*2,10,RGBColor.WHITE);
	glFont2.blitString(buffer, "RUN RELEASE_FIX BEFORE RELEASING!!!",0,textBounds.height*3,10,RGBColor.WHITE);
}

		
		if (showingdialog) {
			// A false return closes the dialog directly, without closeDialog, so music is not
			// resumed on this path.
			showingdialog = dialog.blit(buffer);
		}

		if (exibindoinfo) {
			textDialog.blit(buffer);
		}

		if (showingdialoggps) {
			showingdialoggps = gpsdialog1.blit(buffer);
		}

		if (bloqueia) {
			// Draws the 12x12 region at (130,52) of guis at the origin, scaled to pixel by pixel.
			buffer.blit(guis, 130.0f, 52.0f, 0.0f, 0.0f, 12.0f, 12.0f, pixel, pixel, 1, false);
		}

		if (!bloqueia) {
			long currentTime = System.currentTimeMillis();
			long dt = currentTime - dtaux;
			dtaux = System.currentTimeMillis();
			dtaux2 += dt;
			// Each full second checks MRenderer.bloqueiaAfterAWhile; once true, bloqueia latches.
			if (dtaux2 >= 1000) {
				dtaux2 = 0;
				if (MRenderer.bloqueiaAfterAWhile) {
					bloqueia = true;
				}
			}
		}
		
		// Play services are started once per instance, on the first frame.
		if(!inicioups) {
			ClassePonte.initPlayServices();
			inicioups = true;
		}

		if (something_aux) {

			long currentTime = System.currentTimeMillis();
			long dt = currentTime - dtauxb;
			dtauxb = System.currentTimeMillis();
			dtaux2b += dt;
			if (dtaux2b >= 400) {
				dtaux2b = 0;
				something_aux = false;
				
			}
		}

	}

	/**
	 * Stores the start time so blit measures the 400 ms window from this call.
	 */
	public void clicouAlgoEspecial() {
		dtauxb = System.currentTimeMillis();
		something_aux = true;
	}

	/**
	 * Music resumes only when notnow is true, the dialog was open and music was playing before it
	 * opened.
	 */
	public void closeDialog(boolean notnow) {

		if (notnow && showingdialog) {

			if (wasPlayingMusic) {
				ManejaEfeitos.getInstance().resumeMusicTitle();
			}

			wasPlayingMusic = false;
		}

		showingdialog = false;
	}

	public void proceedToQuit() {
		// Passing false skips the resume so the music stays paused while exiting.
		closeDialog(false);
		ManejaEfeitos.getInstance().pauseMusicTitle();
		manager.exit();
	}

	/**
	 * Clears iniciou, so touch ignores input until the layout is built again.
	 */
	public void release() {
		iniciou = false;
		botao1 = null;
		botao2 = null;

		guis = null;

		guis5 = null;

		guis2 = null;

	}

	public void showDialog(boolean _n_t, boolean notnow) {

		// When playaux exists, its exit is called instead of opening the quit dialog.
		if (ClassContainer.main.playaux != null) {
			ClassContainer.main.playaux.exit();
		} else {

			_showDialog();
		}
	}

	public void showDialogGPS(boolean _n_t) {
		showingdialoggps = _n_t;
	}

	public void showInfo(boolean _n_t) {
		exibindoinfo = _n_t;
		
		// Under the CN alternative configuration, closing the info panel also hides the banner.
		if(VersionValues.setToCN && VersionValues.setToCNAleternative != 0) {
			if(!exibindoinfo) {
				PlayServicesAux.hideBanner();
			}
		}
	}
	
	/**
	 * 
	 * @return true if this screen is showing the info or the quit dialog
	 */
	public boolean showingDialog() {
		return exibindoinfo || showingdialog;
	}
	
	public void touch(int action, boolean touching, float touchX, float touchY) {

		if (!iniciou)
			return;

		if (showingdialog || exibindoinfo || showingdialoggps) {
			if (exibindoinfo) {
				// Action -2 counts as a press; on release, soltou returns -1 while no choice was
				// made.
				if (touching || action == -2) {
					textDialog.touch(action, touching, touchX, touchY);
				} else {
					if (textDialog.soltou() != -1) {
						showInfo(false);
					}
				}
			} else {
				if (showingdialoggps) {
					if (touching || action == -2) {
						gpsdialog1.touch(action, touching, touchX, touchY);
					} else {
						int _r = gpsdialog1.soltou();
						if (_r != -1) {
							showDialogGPS(false);
							// Result 1 from the GPS dialog signs the player out after closing it.
							if (_r == 1) {
								LostMiner.signOut();
							}
						}
					}
				} else {

					if (touching || action == -2) {
						dialog.touch(action, touching, touchX, touchY);
					} else {
						int _r = dialog.soltou();
						if (_r != -1) {
							// Result 1 quits; any other result dismisses the dialog and resumes
							// music.
							if (_r == 1) {
								proceedToQuit();
							} else {
								closeDialog(true);
							}
						}
					}

				}
			}

		} else {
			// Every button is tested on press; on release each is checked on its own, so more than
			// one may act.
			if (touching || action == -2) {
				botao1.has_touch((int) touchX, (int) touchY);
				botao2.has_touch((int) touchX, (int) touchY);
				botaoX.has_touch((int) touchX, (int) touchY);
				info.has_touch((int) touchX, (int) touchY);
				botao_leaderborad.has_touch((int) touchX, (int) touchY);
				
			} else {
				if(info.soltou() && ClassContainer.main.playaux != null) {
					ClassContainer.main.playaux.loginFora();
				}
				if (botao_leaderborad.soltou()) {
					showInfo(true);
				}
				if (botaoX.soltou()) {
					showDialog(true, false);
				}
				if (botao1.soltou()) {
					manager.setScreen(1);
				}
				if (botao2.soltou()) {
					manager.setScreen(4);
				}
			}
		}
	}
}
