/*
 * Debug screen for nearby multiplayer that lists the last six received messages, sends a fixed
 * "HI" message, exits the room and closes through the menu manager. blit builds the layout and
 * buttons lazily whenever iniciou is false. iniciou starts out false and is reset by refresh, by
 * release or by a change of Textos.reset_aux. touch returns early until that build has run, so
 * blit must run before any button can respond. recebeuMsg writes into six display strings that are
 * used as a ring.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_alt;
import com.dravaro.lostminercn.menus.Button_aux;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.multiplayer.NearbyConnectionsAux;
import com.lorneto.StaticValues;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenMultiDebug {

	private ManagerMenusOffGame menus;

	private volatile boolean iniciou = false;
	private Texture guis = null;

	private String p1 = "-";
	private String p2 = "-";
	private String p3 = "-";
	private String p4 = "-";
	private String p5 = "-";
	private String p6 = "-";

	private boolean preco_longo = false;
	private String precofinal = "";

	private String tamanho = GameConfigs.baseTamString;

	private String restore  = "RESTORE";

	private int lastLang = -1;

	private AGLFont glFont;
	private AGLFont glFont2;
	private Rectangle textBounds;

	private int btam;
	private int textX, textY;
	int fbW, fbH;
	private int xpf, ypf;
	private int iniy;

	private Button_alt botaoX;
	private Button_aux botao_premium, botao_recupera;

	public ScreenMultiDebug(AGLFont glFont, AGLFont glFont2, Rectangle textBounds, Resources resources, ManagerMenusOffGame menus, SharedPreferences prefs) {

		this.menus = menus;

		this.glFont = glFont;
		this.glFont2 = glFont2;
		this.textBounds = textBounds;

		guis = TextureManager.getInstance().getTexture("guis");

		btam = GameConfigs.getCorrecterTam(16);
		textX = GameConfigs.getCorrecterTam(2);


		textBounds = glFont2.getStringBounds(p1, textBounds);
		// The first message row sits two and a half glFont2 line heights below the top, measured
		// on the placeholder "-".
		textY = (textBounds.height/2 + (textBounds.height*2));



	}

	public void blit(FrameBuffer buffer) {

		// se mudou o idioma, recria os botões
		if (lastLang != Textos.reset_aux){
			lastLang = Textos.reset_aux;
			iniciou = false;
		}


		textBounds = this.glFont.getStringBounds(tamanho,textBounds);
		int padY = (textBounds.height/4);


		// The buttons are built here rather than in the constructor, so their sizes and positions
		// follow the buffer that is being drawn.
		if (!iniciou){


			buffer.getWidth();


			int padX = (textBounds.height/4);
			padY = padX;


			GameConfigs.getCorrecterTam(2);



			iniy = padY*2 + textBounds.height*2;

			botaoX = new Button_alt(guis, 1,-1,-1, btam);

			fbW = buffer.getWidth();
			fbH = buffer.getHeight();


			textBounds = glFont.getStringBounds("__restore__",textBounds);
			int destWidth = textBounds.width;
			int destHeight = (textBounds.height*2);


			textBounds = glFont2.getStringBounds(p1, textBounds);
			int w = textBounds.height;
			int esp = GameConfigs.getCorrecterTam(6);


			// The buttons start nine line heights below the first message, which clears the six
			// message rows and leaves three rows of space.
			int yb = textY + w*8 + w;



			// The two x positions sit half a button width plus esp on either side of mid-screen.
			// With width 1280, destWidth 200 and esp 12 they are 528 and 752.
			botao_premium = new Button_aux(guis, "SEND MSG",buffer.getWidth()/2 - destWidth/2 - esp, yb + destHeight/2, destWidth, destHeight,1);

			botao_recupera = new Button_aux(guis, "EXIT ROOM",buffer.getWidth()/2 + destWidth/2 + esp, yb + destHeight/2, destWidth, destHeight,0);


			iniciou = true;


		}


		textBounds = glFont.getStringBounds(p1,textBounds);


		botaoX.blit(buffer, textBounds,guis,glFont,10);


		textBounds = glFont2.getStringBounds(p1,textBounds);
		// One glFont2 line height is used as the row spacing for all six message slots.
		int w = textBounds.height;


		glFont2.blitString(buffer,p1, textX, textY + w*0, 10, RGBColor.WHITE);
		glFont2.blitString(buffer,p2, textX, textY + w*1, 10, RGBColor.WHITE);
		glFont2.blitString(buffer,p3, textX, textY + w*2, 10, RGBColor.WHITE);
		glFont2.blitString(buffer,p4, textX, textY + w*3, 10, RGBColor.WHITE);
		glFont2.blitString(buffer,p5, textX, textY + w*4, 10, RGBColor.WHITE);
		glFont2.blitString(buffer,p6, textX, textY + w*5, 10, RGBColor.WHITE);



		botao_premium.blit(buffer, textBounds,guis,glFont,10);

		botao_recupera.blit(buffer, textBounds,guis,glFont,10);


		if (preco_longo){
			glFont2.blitString(buffer,precofinal, xpf, ypf, 10, RGBColor.WHITE);
		}


	}

	public void onBack() {

	}


	private int lasti = 0;
	private int total = 0;

	public void recebeuMsg(String msg) {

		// lasti picks the slot to overwrite and total numbers every message. After six messages,
		// the seventh (total 6) replaces p1 as "6- msg".
		if (lasti == 0){
			p1 = (total) + "- "+ msg;
		}
		if (lasti == 1){
			p2 = (total) + "- "+ msg;

		}
		if (lasti == 2){
			p3 = (total) + "- "+ msg;

		}
		if (lasti == 3){
			p4 = (total) + "- "+ msg;

		}
		if (lasti == 4){
			p5 = (total) + "- "+ msg;

		}
		if (lasti == 5){
			p6 = (total) + "- "+ msg;

		}

		lasti ++;

		// Wraps the slot index back to 0, so the next message replaces the oldest of the six
		// lines.
		if (lasti >= 6){
			lasti = 0;
		}

		total ++ ;
	}


	public void refresh(){

		iniciou = false;

	}

	public void release() {
		iniciou = false;
		guis = null;
	}

	public void touch(int id, boolean pressed, float x, float y) {

		if (!iniciou){
			return;
		}

		// Presses, and id -2, only pass coordinates to the buttons and then return. The release
		// checks run on the next event that is not a press.
		if (pressed || id == -2){
			botaoX.has_touch((int)x, (int)y);
			botao_premium.has_touch((int) x, (int) y);
			botao_recupera.has_touch((int)x, (int)y);
			return;
		}else{
			if (botaoX.soltou()){
				menus.onBack();

			}

			if (botao_premium.soltou()){
				System.out.println("send msg");
				// Builds a packet with StaticValues.getMsg from type 8 and the bytes of "HI", then
				// passes it to NearbyConnectionsAux.sendMsg.
				NearbyConnectionsAux.sendMsg(StaticValues.getMsg(8, true, -1, -1, -1, StaticValues.getArray("HI".getBytes()), false), true);

			}

			if (botao_recupera.soltou()){

				System.out.println("exit");
				NearbyConnectionsAux.stopAll(true);

			}



		}

	}






}
