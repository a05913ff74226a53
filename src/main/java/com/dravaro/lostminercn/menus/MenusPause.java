/*
 * Draws the in-game pause menu and turns touches on it into renderer actions. Layout is computed
 * lazily inside blit, which builds three buttons, or four unless VersionValues.setToCN is set, in
 * a column centred together with the title. Layout is redone whenever Textos.reset_aux changes.
 * touch uses the same button objects, so it does nothing until blit has run once.
 */
package com.dravaro.lostminercn.menus;

import android.content.res.Resources;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.menus.offgame.DialogRate;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class MenusPause {
	private boolean iniciou=false;
	private Rectangle r;
	private Texture guis=null;
	/**
	 * Only measured, never drawn: its bounds set every button's height (1.6 times the text height)
	 * and the width shared by all buttons.
	 */
	private String tamanho="SALVAR & SAIR";
	Button_aux botao1,botao2,botao3,botao4;
	private AGLFont glFont;
	private int textiniy=0;
	/**
	 * Holds the Textos.reset_aux value from the last layout; the starting -1 forces the first
	 * layout.
	 */
	private int lastLang=-1;
	private int pixel=0;
	public MenusPause(AGLFont font,Rectangle rr,Resources res){
		glFont=font;
		r=rr;
		guis=TextureManager.getInstance().getTexture("guis");
		iniciou=false;

	}

	public void blit(FrameBuffer fb){
		if(lastLang!=Textos.reset_aux){
			lastLang=Textos.reset_aux;
			iniciou=false;
		}
		if(!iniciou){
			r=glFont.getStringBounds(tamanho, r);
			int tambot_aux=(int)(r.height*1.6f);
			int esp_aux=GameConfigs.getCorrecterTam(2);
			int ydabase=((fb.getHeight()/2)-1*(tambot_aux+esp_aux)-(tambot_aux+esp_aux));
			textiniy=ydabase-r.height*2+r.height/2;
			int nbot=4;
			if(VersionValues.setToCN)
				nbot=3;
			// Column height: for example, four buttons of 32 with spacing 2 give 134; adding the
			// 14 offset and 20 of text gives 168, which the next lines centre.
			int tot_south=(nbot*tambot_aux+(nbot-1)*esp_aux);
			// After this step ydabase no longer depends on screen height: it is about 1.5 text
			// heights minus half a button, the offset from the title's y to the first button's y.
			// For example, text height 20 and button 32 give 30-16=14.
			ydabase=ydabase-tambot_aux/2-textiniy;
			tot_south=tot_south+ydabase;
			tot_south=tot_south+r.height;
			// center the title plus the button column vertically
			textiniy=(fb.getHeight()/2)-tot_south/2+r.height/2;
			int ydabote=textiniy+ydabase+tambot_aux/2;
			botao1=new Button_aux(guis, Textos.getString(R.string.ui44), fb.getWidth()/2,ydabote,r.width, tambot_aux);
			
			botao3=new Button_aux(guis, Textos.getString(R.string.ui15), fb.getWidth()/2,ydabote+tambot_aux+esp_aux,r.width, tambot_aux);
			// botao2 takes the last slot: index 3 below the optional button, or 2 when that button
			// is absent.
			int pos=2;
			if(!VersionValues.setToCN){
				pos=3;
				botao4=new Button_aux(guis, Textos.getString(R.string.mp0b), fb.getWidth()/2,ydabote+2*(tambot_aux+esp_aux),r.width, tambot_aux);
			}
			botao2=new Button_aux(guis, Textos.getString(R.string.ui40b), fb.getWidth()/2,ydabote+pos*(tambot_aux+esp_aux),r.width, tambot_aux);
			
			pixel=GameConfigs.getCorrecterTam(1);
			iniciou=true;
		}
		r=glFont.getStringBounds(Textos.getString(R.string.ui43), r);
		glFont.blitString(fb, Textos.getString(R.string.ui43), (fb.getWidth()-r.width)/2, textiniy, 10, RGBColor.WHITE);
		
		botao1.blit(fb,r,guis,glFont,10);
		botao2.blit(fb,r,guis,glFont,10);
		botao3.blit(fb,r,guis,glFont,10);
		if(botao4!=null){
			// Checked every frame, so the optional button is enabled only while
			// MultiPlayer.HostOrSolo() holds.
			if(MultiPlayer.HostOrSolo())
				botao4.setDisponibilidade(true);
			else
				botao4.setDisponibilidade(false);
			botao4.blit(fb,r,guis,glFont,10);
		}
		
		
		// The in-game time is drawn in the top-right corner, inset pixel from the right edge.
		r=glFont.getStringBounds(ClassContainer.renderer.lastInGameTime, r);
		glFont.blitString(fb, ClassContainer.renderer.lastInGameTime, fb.getWidth()-r.width-pixel, r.height, 10, RGBColor.WHITE);
		
	}
	public void touch(int botao, boolean apertou, float x, float y) {
		// The buttons exist only after the first blit, so earlier touches are dropped.
		if(botao1==null||botao2==null)return;
		// Releases, other than code -2, fire actions through soltou. Presses and code -2 only
		// update each button's touch state through has_touch.
		if(!apertou&&botao!=-2){
			if(botao1.soltou())
				ClassContainer.renderer.despausa();
			if(botao3.soltou())
				ClassContainer.renderer.showOptionsInGame(true);
			if(botao4!=null && botao4.soltou()){
				// Without a connection a toast is shown, but the multiplayer screen still opens.
				if(!AdControl.hasnet()){
					ClassePonte.showtoast("NO INTERNET");
				}
				ClassContainer.renderer.mostraMultiPlayerDats(true);
			}
			if(botao2.soltou()){
				DialogRate.clicouSair();
				ClassContainer.renderer.exitToMenu();
			}
		}else{
			int x_aux=(int)x, y_aux=(int)y;
			botao1.has_touch(x_aux,y_aux);
			botao2.has_touch(x_aux,y_aux);
			botao3.has_touch(x_aux,y_aux);
			if(botao4!=null){
				botao4.has_touch(x_aux,y_aux);
			}
		}

	}

	
	
	
}
