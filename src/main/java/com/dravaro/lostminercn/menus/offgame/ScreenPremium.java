/*
 * Draws the purchase screen: a title, six wrapped feature lines, a buy button and a restore
 * button, plus a waiting overlay while a restore request is pending. Like the other menus, blit
 * builds everything lazily and rebuilds after a language change or refresh(). Button availability
 * is re-evaluated only when recheck is set, which happens after a rebuild and after onBack. touch
 * uses the press/release protocol, ignores all input while waiting, and hands buy and restore
 * requests to ClassePonte; recebeuResposta, onBack or release clear the waiting state.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_alt;
import com.dravaro.lostminercn.menus.Button_aux;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.MLogger;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenPremium {
	private volatile boolean iniciou = false;
	private int iniy;
	private Texture guis;
	private AGLFont glFont, glFont2;
	private Rectangle textBounds;
	private ManagerMenusOffGame m;
	private Button_alt botaoX;
	private Button_aux botao_premium,botao_recupera;
	private int btam;
	int fbW, fbH;
	private String p1 = "SUPPORT THE DEVELOPMENT!";
	private String p2 = "- REMOVE ADS!";
	private String p3 = "- ALL SKINS UNLOCKED!";
	private String p4 = "- UNLIMITED BLOCKS IN CREATIVE MODE!";
	private String p5 = "- NO TIME TO UNLOCK TELEPORTS AND TREASURES!";
	private String p6 = "- OPTION TO MORE COINS BY KILLING MONSTERS!";
	private String p7 = "- OPTION TO KEEP ITEMS WHEN DIE!";
	private String[] texto1 = new String[2],
			texto2 = new String[2],
			texto3 = new String[2],texto4 = new String[2],texto5 = new String[2],texto6 = new String[2];
	private int xs,sty;
	private boolean preco_longo = false;
	private String precofinal = "";
	private int xpf,ypf;
	private boolean waiting = false;
	private DialogConnecting wait;
	private String tamanho = GameConfigs.baseTamString;
	private String restore = "RESTORE";
	private boolean recheck = true;
	private int lastLang = -1;
	
	/**
	 * Read together with GameConfigs.preco_disponible and AdControl.hasnet() whenever availability
	 * is rechecked.
	 */
	public static volatile boolean biling_ok = true;
	
	public ScreenPremium(AGLFont g1, AGLFont g2, Rectangle bounds,
			Resources res, ManagerMenusOffGame m, SharedPreferences prefs) {
		this.m = m;
		glFont = g1;
		glFont2 = g2;
		textBounds = bounds;
		guis = TextureManager.getInstance().getTexture("guis");
		btam = GameConfigs.getCorrecterTam(16);
		xs = GameConfigs.getCorrecterTam(2);
		Rectangle bundle = glFont2.getStringBounds(p1, textBounds);
		// Top offset for the text block: half a line plus two lines, e.g. a 20 px line height
		// gives 10 + 40 = 50.
		sty = (int) ((bundle.height / 2) + 2 * bundle.height);
	}

	/**
	 * Draws one entry at row next and, if it has a second wrapped line, at row next+1; it returns
	 * how many rows it used so the caller can place the following entry.
	 */
	private int blitNext(FrameBuffer fb, String[] string, int next, int sh) {
		glFont2.blitString(fb, string[0], xs, next * sh + sty, 10,
				RGBColor.WHITE);
		if (string[1] != null) {
			glFont2.blitString(fb, string[1], xs, sty + (next + 1) * sh,
					10, RGBColor.WHITE);
			return 2;
		} else {
			return 1;
		}
	}

	public void blit(FrameBuffer fb, float deltaT) {
		if (lastLang != Textos.reset_aux) {
			lastLang = Textos.reset_aux;
			iniciou = false;
		}
		textBounds = glFont.getStringBounds(tamanho, textBounds);
		int pada = textBounds.height / 4;
		int itemsize_ini = pada * 2 + (int) (textBounds.height * 2);
		if (!iniciou) {
			wait = new DialogConnecting(fb, null,DialogConnecting.SOMBRA);
			p1 = Textos.getString(R.string.noads1);
			p2 = Textos.getString(R.string.noads2);
			p3 = Textos.getString(R.string.noads3);
			p4 = Textos.getString(R.string.noads4);
			p5 = Textos.getString(R.string.noads5);
			p6 = Textos.getString(R.string.noads6);
			p7 = Textos.getString(R.string.noads7);
			// Available width is the frame width minus two quarter-line margins and a small
			// correction.
			int tamtext = fb.getWidth() - textBounds.height / 4 * 2
					- GameConfigs.getCorrecterTam(2);
			// Each feature text is wrapped into at most two lines; the second slot is checked for
			// null in blitNext.
			String[] array = Textos.getLinhas(p2, tamtext, glFont2, 2);
			texto1[0] = array[0];
			texto1[1] = array[1];
			array = Textos.getLinhas(p3, tamtext, glFont2, 2);
			texto2[0] = array[0];
			texto2[1] = array[1];
			array = Textos.getLinhas(p4, tamtext, glFont2, 2);
			texto3[0] = array[0];
			texto3[1] = array[1];
			array = Textos.getLinhas(p5, tamtext, glFont2, 2);
			texto4[0] = array[0];
			texto4[1] = array[1];
			array = Textos.getLinhas(p6, tamtext, glFont2, 2);
			texto5[0] = array[0];
			texto5[1] = array[1];
			array = Textos.getLinhas(p7, tamtext, glFont2, 2);
			texto6[0] = array[0];
			texto6[1] = array[1];
			iniy = itemsize_ini;
			botaoX = new Button_alt(guis, 1, -1, -1, btam);
			fbW = fb.getWidth();
			fbH = fb.getHeight();
			// Button width comes from a fixed measuring string so both buttons are equal and
			// independent of the translated labels.
			textBounds = glFont.getStringBounds("__restore__", textBounds);
			int wbot = textBounds.width;
			int btamanho = (int) (textBounds.height * 2f);
			textBounds = glFont2.getStringBounds(p1, textBounds);
			int bsize = textBounds.height;
			int dst = GameConfigs.getCorrecterTam(6);
			String texto = GameConfigs.preco;
			// A price of eight or more characters does not go on the button: the button shows
			// "BUY" and the full price is drawn centered above the button row instead.
			if (GameConfigs.preco.length() >= 8) {
				preco_longo = true;
				precofinal = GameConfigs.preco;
				textBounds = glFont2.getStringBounds(precofinal, textBounds);
				xpf = fb.getWidth() / 2 - textBounds.width / 2;
				ypf = sty + bsize * 9 - textBounds.height / 2;
				texto = "BUY";
			} else {
				preco_longo = false;
				precofinal = "";
			}
			// Both buttons sit on the same row nine text lines below sty, placed left and right of
			// center by half a button width plus dst.
			botao_premium = new Button_aux(guis, texto, (fb.getWidth() / 2)
					- (wbot / 2) - dst, sty + bsize * 9
					+ (btamanho / 2), wbot, btamanho,1);
			botao_recupera = new Button_aux(guis, restore, (fb.getWidth() / 2)+ (wbot / 2) + dst, sty+ bsize * 9 + (btamanho / 2), wbot, btamanho,0);
			iniciou = true;
			recheck = true;
		}
	
		if (recheck) {
			recheck = false;
			// The two conditions are exact complements, so exactly one branch runs and both
			// buttons always end up in the same state.
			if (!biling_ok || !GameConfigs.preco_disponible || !AdControl.hasnet()) {
				botao_premium.setDisponibilidade(false);
				botao_recupera.setDisponibilidade(false);
			}
			if (biling_ok && GameConfigs.preco_disponible && AdControl.hasnet()) {
				botao_premium.setDisponibilidade(true);
				botao_recupera.setDisponibilidade(true);
			}
		}

		m.blit_textTitle(fb, p1);
		botaoX.blit(fb, textBounds, guis, glFont, 10);
		textBounds = glFont2.getStringBounds(p1, textBounds);
		int next = 1;
		int sh = textBounds.height;
		// Example: if texto1 wraps into two lines it fills rows 1 and 2 and returns 2; n++ makes
		// it 3, the next free row. With one line n becomes 2, directly after it.
		int n = blitNext(fb, texto1, next, sh);
		n++;
		n += blitNext(fb, texto2, n, sh);
		n += blitNext(fb, texto3, n, sh);
		n += blitNext(fb, texto4, n, sh);
		n += blitNext(fb, texto5, n, sh);
		n += blitNext(fb, texto6, n, sh);

		botao_premium.blit(fb, textBounds, guis, glFont, 10);
		botao_recupera.blit(fb, textBounds, guis, glFont, 10);
		if (preco_longo) {
			glFont2.blitString(fb, precofinal, xpf, ypf, 10,
					RGBColor.WHITE);
		}
		if (waiting) {
			// The overlay is animated with the frame time while a restore is pending.
			wait.blit(fb, deltaT);
		}
	}

	public void recebeuResposta() {
		waiting = false;
	}

	public void refresh() {
		// Forces a full rebuild on the next blit, which also re-reads GameConfigs.preco and
		// rechecks availability.
		iniciou = false;
	}
	
	public void onBack() {
		waiting = false;
		recheck = true;
	}

	public void release() {
		iniciou = false;
		guis = null;
		waiting = false;
	}

	public void touch(int botao, boolean apertando, float x, float y) {
		if (!iniciou) {
			return;
		}
		// Any pending restore blocks all input, including the back button.
		if(waiting) {
			return;
		}
		// botao -2 = autorepit e apertando pode virar true ou false!
		if (apertando || botao == -2) {
			botaoX.has_touch((int) x, (int) y);
			botao_premium.has_touch((int) x, (int) y);
			botao_recupera.has_touch((int) x, (int) y);
			return;
		}
		// clicou!
		if (botaoX.soltou()) {
			m.onBack();
		}
		if (botao_premium.soltou()) {
			// A nonzero GameConfigs.root_error stops the purchase and shows its code instead.
			if (GameConfigs.root_error != 0) {
				ClassePonte.showtoast("ERROR CODE "+GameConfigs.root_error);
			} else if(AdControl.hasnet()) {
				MLogger.println("THANK you!");
				LostMiner.clicoubuyaux = true;
				ClassePonte.buyItem("lostminer.premiumac");
			} else {
				ClassePonte.showtoast("NO INTERNET");
			}
		}
		if (botao_recupera.soltou()) {
			// waiting is set before the request is sent and stays set until recebeuResposta,
			// onBack or release clears it.
			waiting = true;
			wait.reset();
			ClassePonte.restoreItem("lostminer.premiumac");
		}
	}
}
