/*
 * Runs the options screen for sound, vibration, blood, weather, particles and orientation lock.
 * The constructor loads these settings from SharedPreferences into GameConfigs and writes them
 * straight back. blit builds the layout on its first call, and again after a language change, then
 * draws the widgets each frame. touch works in two phases: presses go to each visible widget's
 * has_touch, and releases read soltou to apply changes. While showing_dialog is true, the blood
 * colour dialog gets every touch. closeScreen writes the checkbox states back to the preferences.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_alt;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.objs.ParticlesNew;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;
import raft.glfont.android.TexturePack;

public class ScreenSoundOptions {
	/**
	 * Cleared when Textos.reset_aux changes or by release, so the next blit rebuilds every widget
	 * with fresh strings.
	 */
	private boolean iniciou = false;
	private Texture guis = null;
	private Texture guis4 = null;
	int fbW,fbH;
	
	/**
	 * Blood option as last saved; closeScreen compares it with GameConfigs.BLOODOPTION to spot a
	 * change.
	 */
	private int bloodCorAux = 0;
	
	private int iniy;
	
	private String tamanho = GameConfigs.baseTamString;
	
	private int text2x, text2y;
	private Button_alt botaoX;
	
	private CheckBox box_sons, box_vib, boxB, boxW, boxP, boxScreen;
	private Button_color bcolor;
	
	private Dialog4Blood dialogchange;
	public boolean showing_dialog = false;
	
	private int lastLang = -1;
	
	
	/**
	 * False when VersionValues.setToCN is set, which hides the blood checkbox and colour button
	 * and forces showBlood off.
	 */
	private boolean showSelectBlood = true;
	
	private ButtonLink privacy, useragree;
	private String emailtext, emailtext2;
	private int emailX, emailY, emailX2, arrowSize, arrowX, arrowY, arrowX2, arrowY2;
	private boolean useNewCn = false;
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private ManagerMenusOffGame m;
	private AGLFont glFont;
	private AGLFont glFont2;
	private int btam;
	private Rectangle r;
	
	public ScreenSoundOptions(AGLFont glFont, AGLFont glFont2, Rectangle r, Resources res, ManagerMenusOffGame m, SharedPreferences prefs){
		showSelectBlood = !VersionValues.setToCN;
		GameConfigs.showLockOrientationButton = GameConfigs.showLockOrientationButton && !VersionValues.setToCN;
		this.prefs = prefs;
		GameConfigs.showBlood = prefs.getBoolean("blood", false);
		if(!showSelectBlood){
			GameConfigs.showBlood = false;
		}
		GameConfigs.BLOODOPTION = prefs.getInt("bloodtipo", 0);		
		GameConfigs.showWeatherEffects = prefs.getBoolean("weather", true);
		GameConfigs.showNewParticles = prefs.getBoolean("newpartcls", true);
		bloodCorAux = GameConfigs.BLOODOPTION;
		editor = prefs.edit();
		this.m = m;
		this.glFont = glFont;
		this.glFont2 = glFont2;
		this.r = r;
		guis = TextureManager.getInstance().getTexture("guis");
		btam = GameConfigs.getCorrecterTam(16);
		guis4 = TextureManager.getInstance().getTexture("guis4");
		// Missing keys fall back to their defaults and are written back, so after this commit
		// every key holds what GameConfigs now holds.
		boolean sound_hab = prefs.getBoolean("soundhab", true);
		boolean vib_hab = prefs.getBoolean("vibhab", true);
		editor.putBoolean("soundhab", sound_hab);
		editor.putBoolean("vibhab", vib_hab);
		editor.putBoolean("blood", GameConfigs.showBlood);
		editor.putBoolean("weather",GameConfigs.showWeatherEffects);
		editor.putBoolean("newpartcls", GameConfigs.showNewParticles);
		editor.putInt("bloodtipo", GameConfigs.BLOODOPTION);
		
		editor.commit();
	}
	
	
	public void blit(FrameBuffer fb){
		if(lastLang != Textos.reset_aux){
			lastLang = Textos.reset_aux;
			iniciou = false;
		}
		
		// The bounds of baseTamString act as the row metric, with esp a quarter of the text
		// height; for example, height 40 gives esp 10 and iniy 100.
		r = glFont.getStringBounds(tamanho, r);
		int esp = r.height / 4;
		if(!iniciou){
			
			dialogchange = new Dialog4Blood(glFont, glFont, glFont2, fb);
			
			iniy = (esp+ r.height) * 2;
			botaoX = new Button_alt(guis, 1, -1, -1, btam);
			fbW = fb.getWidth();			
			fbH = fb.getHeight();
			
			int coluna2 = r.width / 2;
			int coluna1 = esp;
			
			// Each box side is 1.5 text heights; with height 40 the rows sit at y 100, 170, 240
			// and 310.
			box_sons = new CheckBox(guis, Textos.getString(R.string.ui23), glFont2, coluna1, iniy, (int)(r.height*1.5));
			// The right column starts at half the reference width plus one box side plus six esp.
			box_vib = new CheckBox(guis, Textos.getString(R.string.ui25), glFont2, coluna2+(int)(r.height*1.5) + esp+(esp*5), iniy, (int)(r.height*1.5));
			boxW = new CheckBox(guis, Textos.getString(R.string.ui99), glFont2, coluna1, iniy + (int)(r.height*1.5)+esp, (int)(r.height*1.5));
			boxP = new CheckBox(guis, Textos.getString(R.string.ui104), glFont2, coluna2+(int)(r.height*1.5) + esp+(esp*5), iniy + (int)(r.height*1.5)+esp, (int)(r.height*1.5));
			// The orientation row is laid out even when its checkbox is hidden, so the blood row
			// below it never moves.
			boxScreen = new CheckBox(guis, "LOCK SCREEN ORIENTATION", glFont2, coluna1, iniy + (int)(r.height*1.5)+esp+(int)(r.height*1.5)+esp, (int)(r.height*1.5));
			boxB = new CheckBox(guis, Textos.getString(R.string.ui92), glFont2, coluna1, iniy + (int)(r.height*1.5)+esp+(int)(r.height*1.5)+esp+(int)(r.height*1.5)+esp, (int)(r.height*1.5));
			box_sons.ON = ManejaEfeitos.getInstance().getPlaySound();
			box_vib.ON = ManejaEfeitos.getInstance().getPlayVib();			
			boxP.ON = GameConfigs.showNewParticles;
			boxB.ON = GameConfigs.showBlood;
			boxW.ON = GameConfigs.showWeatherEffects;
			boxScreen.ON = GameConfigs.lockOrientation;
			
			// row and size of the blood checkbox, taken before r is reused for other bounds
			int tamBox = (int)(r.height*1.5);
			int linhaB = iniy + tamBox+esp+tamBox+esp+tamBox+esp;
			
			// The colour label sits to the right of the blood checkbox; bcolor then goes after the
			// label's measured width.
			text2x = boxB.widthTotal + esp+(esp*5);
			text2y = boxB.texto_Y;
			
			// r is overwritten here, which is why tamBox and linhaB are taken first.
			r = glFont2.getStringBounds(Textos.getString(R.string.ui94), r);
			bcolor = new Button_color(guis4, text2x + r.width + esp, boxB.destHeight/2 + linhaB);
			
			dialogchange.setTipo(GameConfigs.BLOODOPTION);
			
			
			r = glFont.getStringBounds(Textos.getString(R.string.ui35), r);
			int princy = coluna1;
			
			// The contact text and link buttons exist only in this mode; both blit and touch check
			// the same flag.
			useNewCn = VersionValues.setToCN && !SimpleDialogGameInfo.useNewCn;
			
			if(useNewCn){
				emailY = linhaB;
				emailX = princy;
				
				privacy = new ButtonLink(Textos.getString(R.string.privacy), glFont, princy, linhaB + tamBox);
				useragree = new ButtonLink(Textos.getString(R.string.usera), glFont, princy + privacy.destWidth + esp+(esp*5), linhaB + tamBox);
				
				// contact info
				emailtext = Textos.getString(R.string.contact) + ": support";
				emailtext2 =  "publisher.example";

				
				r = glFont.getStringBounds(emailtext, r);
				
				
				// The two arrows sit one TexturePack.t1 apart diagonally at 70% of the text
				// height, and the second text starts after the second arrow.
				arrowSize = (int)(r.height*0.7);
				arrowX = emailX + r.width;
				arrowY = emailY - arrowSize + TexturePack.t1;
				
				arrowX2 = arrowX + TexturePack.t1;
				arrowY2 = arrowY + TexturePack.t1;				
				
				emailX2 = arrowX2 + arrowSize;
			
			}
			
			
			iniciou = true;
		}
		// Draw order decides overlap: the dialog comes after the widgets so it covers them.
		m.blit_textTitle(fb, Textos.getString(R.string.ui57));
		
		botaoX.blit(fb, r, guis, glFont, 10);
		
		box_sons.blit(fb, guis, 10);
		box_vib.blit(fb, guis, 10);
		
		if(showSelectBlood)
			boxB.blit(fb, guis, 10);
		
		boxW.blit(fb, guis, 10);
		boxP.blit(fb, guis, 10);
		
		if(GameConfigs.showLockOrientationButton){
			boxScreen.blit(fb, guis, 10);
		}
		
		
		if(GameConfigs.showBlood && showSelectBlood){
			glFont2.blitString(fb, Textos.getString(R.string.ui94), text2x, text2y, 10, RGBColor.WHITE);
			bcolor.blit(fb);
		}
		
		if(showing_dialog){
			dialogchange.blit(fb);
		}
		
		if(useNewCn){			
			// Setting 2 hides only the contact text and arrows; the two links still draw.
			if(VersionValues.setToCNAleternative != 2) {
				glFont.blitString(fb, emailtext, emailX, emailY, 10, RGBColor.WHITE);
				glFont.blitString(fb, emailtext2, emailX2, emailY, 10, RGBColor.WHITE);

				fb.blit(guis, 64, 35, arrowX2,arrowY2, 11, 11, arrowSize, arrowSize, 10, false);
				fb.blit(guis, 53, 35, arrowX,arrowY, 11, 11, arrowSize, arrowSize, 10, false);
			}
			
			privacy.blit(fb);
			useragree.blit(fb);			
		}
	}
	
	/**
	 * Saves the checkbox states. For orientation it saves GameConfigs.lockOrientation, not
	 * boxScreen.ON.
	 */
	public void closeScreen(){
		editor.putBoolean("soundhab", box_sons.ON);
		editor.putBoolean("vibhab", box_vib.ON);
		editor.putBoolean("blood", boxB.ON);
		editor.putBoolean("weather",boxW.ON);
		editor.putBoolean("newpartcls", boxP.ON);
		editor.putBoolean("lockOrientation", GameConfigs.lockOrientation);
		//blood
		if(bloodCorAux != GameConfigs.BLOODOPTION){
			bloodCorAux = GameConfigs.BLOODOPTION;
			editor.putInt("bloodtipo", GameConfigs.BLOODOPTION);
			ClassContainer.renderer.loadResources.resetColor();
		}
		
		if(!GameConfigs.showNewParticles){
			ParticlesNew.disableParticles();
		}
		
		ClassContainer.renderer.daycycle.enableEffects(boxW.ON);
		
		editor.commit();
	}	

	/**
	 * Drops the texture references and clears iniciou so the layout is rebuilt.
	 */
	public void release(){
		iniciou = false;
		guis = null;
		guis4 = null;				
	}
	
	/**
	 * botao -2 counts as a press even when apertou is false; touches are ignored until the first
	 * blit has built the widgets.
	 */
	public void touch(int botao, boolean apertou, float x, float y){
		if(iniciou){			
			if(apertou || botao == -2){
				if(!showing_dialog){
					
					botaoX.has_touch((int)x, (int)y);
					box_sons.has_touch((int)x, (int)y);
					box_vib.has_touch((int)x, (int)y);					
					if(showSelectBlood)
						boxB.has_touch((int)x, (int)y);
					boxW.has_touch((int)x, (int)y);
					boxP.has_touch((int)x, (int)y);
					// The colour button takes touches only while it is drawn, which is when blood
					// is on and selectable.
					if(GameConfigs.showBlood && showSelectBlood)
						bcolor.has_touch((int)x, (int)y);
					
					if(GameConfigs.showLockOrientationButton){
						boxScreen.has_touch((int)x, (int)y);
					}
					
					if(useNewCn){
						privacy.has_touch((int)x, (int)y);
						useragree.has_touch((int)x, (int)y);						
					}
				} else {
					dialogchange.touch(botao, apertou, x, y);
				}
				
			} else {
				if(!showing_dialog){
					if(botaoX.soltou()){
						m.onBack();
					}
					
					if(box_sons.soltou()){
						ManejaEfeitos.getInstance().setPlaySound(box_sons.ON);
					}
					
					if(box_vib.soltou()){
						ManejaEfeitos.getInstance().setPlayVib(box_vib.ON);
					}
					
					if(showSelectBlood && boxB.soltou()){
						GameConfigs.showBlood = boxB.ON;
					}
					
					if(boxW.soltou()){
						GameConfigs.showWeatherEffects = boxW.ON;
					}
					
					if(boxP.soltou()){
						GameConfigs.showNewParticles = boxP.ON;
					}
					
					// The orientation change goes through ClassePonte.runOnUI, because Android
					// views must be changed on the UI thread.
					if(GameConfigs.showLockOrientationButton && boxScreen.soltou()){
						ClassePonte.runOnUI(	new Runnable() {
					
						@Override
						public void run() {
							ClassContainer.main.lockOrientation(boxScreen.ON);							
						}
					});
					}
					
					if(bcolor.soltou()){
						showing_dialog = true;						
					}
					
					if(useNewCn){						
						if(privacy.soltou() && ClassContainer.main.playaux != null){
							ClassContainer.main.playaux.goToPrivacy();
						}
						
						if(useragree.soltou() && ClassContainer.main.playaux != null){
							ClassContainer.main.playaux.goToUser();
						}
					}					
				} else {
					// -2 closes the dialog and a value of 0 or more selects a blood option;
					// picking one leaves the dialog open.
					int temp = dialogchange.soltou();
					if(temp == -2){
						showing_dialog = false;
					}

					if (temp >= 0){
						GameConfigs.BLOODOPTION = temp;
					}
				}
			}
		}
	}

}
