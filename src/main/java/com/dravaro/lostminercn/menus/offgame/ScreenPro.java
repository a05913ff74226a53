/*
 * Lets the player toggle three options, each backed by a CheckBox and a static flag in
 * GameConfigs. The constructor loads the flags from SharedPreferences under the keys pro1 to pro3
 * (defaulting to true), and blit seeds the checkboxes from those flags when it builds the layout.
 * A release on a checkbox copies its state into GameConfigs at once, while closeScreen writes all
 * three to storage. closeScreen reads the checkboxes, so blit must have built them first.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_alt;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenPro {
	private boolean iniciou = false;
	private int iniy;
	private Texture guis;
	private AGLFont glFont, glFont2;
	private Rectangle textBounds;
	private ManagerMenusOffGame m;
	private Button_alt botaoX;
	private int btam;
	private CheckBox box1,box2,box3;
	private String tamanho = GameConfigs.baseTamString;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	int fbW, fbH;
	private int lastLang = -1;
	public ScreenPro(AGLFont g1,AGLFont g2,Rectangle bounds,
			Resources res,ManagerMenusOffGame m,SharedPreferences prefs) {
		this.prefs = prefs;
		this.editor = prefs.edit();
		this.m = m;
		glFont = g1;
		glFont2 = g2;
		textBounds = bounds;
		guis = TextureManager.getInstance().getTexture("guis");
		btam = GameConfigs.getCorrecterTam(16);
		GameConfigs.PRO_KEEPITENS = this.prefs.getBoolean("pro1", true);
		GameConfigs.PRO_MORECOINS = this.prefs.getBoolean("pro2", true);
		GameConfigs.PRO_OFFERS = this.prefs.getBoolean("pro3", true);
	}

	public void blit(FrameBuffer fb) {
		if(lastLang != Textos.reset_aux) {
			lastLang = Textos.reset_aux;
			iniciou = false;
		}
		
		textBounds = glFont.getStringBounds(tamanho, textBounds);
		int pada = textBounds.height / 4;
		// Example with a 20 px text height: pada = 5, so the first row starts at 10 + 32 = 42.
		int itemsize_ini = pada * 2 + (int) (textBounds.height * 1.6f);
		if (!iniciou) {
			iniy = itemsize_ini;
			botaoX = new Button_alt(guis, 1, -1, -1, btam);
			fbW = fb.getWidth();fbH = fb.getHeight();
			
			int ys = iniy;
			// With vdist 0 the boxes touch each other: at a 20 px height each box is 30 px, giving
			// rows at 42, 72 and 102.
			int box = (int) (textBounds.height*1.5f);
			int xs = pada;
			int vdist = 0;
			// Label width is what is left after the two side margins, the box itself and half a
			// line of spacing.
			int w = this.fbW-pada*2-box-textBounds.height/2;
			box1 = new CheckBox(guis, Textos.getString(R.string.ui102), glFont2, xs, ys, box, w);
			box2 = new CheckBox(guis, Textos.getString(R.string.ui103), glFont2, xs, ys+vdist+box, box, w);
			box3 = new CheckBox(guis, Textos.getString(R.string.ui119), glFont2, xs, ys+2*(vdist+box), box, w);
			// Seeding from GameConfigs rather than prefs keeps unsaved toggles when a language
			// change rebuilds the boxes.
			box1.ON = GameConfigs.PRO_KEEPITENS;
			box2.ON = GameConfigs.PRO_MORECOINS;
			box3.ON = GameConfigs.PRO_OFFERS;
			iniciou = true;
		}

		m.blit_textTitle(fb, Textos.getString(R.string.ui101));
		
		botaoX.blit(fb, textBounds, guis, glFont, 10);
		
		box1.blit(fb, guis, 10);
		box2.blit(fb, guis, 10);
		box3.blit(fb, guis, 10);
	}

	public void closeScreen() {
		editor.putBoolean("pro1", box1.ON);
		editor.putBoolean("pro2", box2.ON);
		editor.putBoolean("pro3", box3.ON);
		// commit writes synchronously, so the values are stored before this method returns.
		editor.commit();
	}

	public void release() {
		iniciou = false;
		guis = null;
	}

	public void touch(int botao, boolean apertando, float x, float y) {
		if (!iniciou) {
			return;
		}
		// botao -2 = autorepit e apertando pode virar true ou false!
		if (apertando || botao == -2) {
			botaoX.has_touch((int) x, (int) y);
			box1.has_touch((int) x, (int) y);
			box2.has_touch((int) x, (int) y);
			box3.has_touch((int) x, (int) y);
			return;
		}
		if (botaoX.soltou()) {
			m.onBack();
		}
		if (box1.soltou()) {
			// The flag changes as soon as the box is released, even if closeScreen is never
			// called.
			GameConfigs.PRO_KEEPITENS = box1.ON;
		}
		if (box2.soltou()) {
			GameConfigs.PRO_MORECOINS = box2.ON;
		}
		if (box3.soltou()) {
			GameConfigs.PRO_OFFERS = box3.ON;
		}
	}
}
