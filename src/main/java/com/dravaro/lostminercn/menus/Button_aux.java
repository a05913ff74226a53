/*
 * Draws a wide text button from three atlas slices (left cap, stretched middle, right cap) with a
 * centred label and optional icons at its sides, chosen by case_mode. Film and dead buttons read
 * AdControl.hasDisponibel(0) on every blit to set disponivel, and while it is unavailable they
 * show a DialogConnecting spinner. The caller sends each touch point to has_touch and calls soltou
 * on release.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.menus.offgame.DialogConnecting;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Button_aux {

	/**
	 * The case_mode constructor sets at most one of these icon flags.
	 */
	private boolean pressed = false, star = false,
			film = false, skin = false, plus = false, play = false,
			dead=false;
	/**
	 * For film buttons, and for dead buttons in check mode, blit overwrites this on every frame
	 * from the ad state.
	 */
	public boolean disponivel = true;
	
	private DialogConnecting wait;
	/**
	 * dtaux holds the last frame time in ms, and dtini the time in ms gathered since the spinner
	 * was last reset.
	 */
	private long dtaux = 0;
	private float dtini;
	private boolean checkdead=false;

	private String s;
	private RGBColor fontColor;
	private RGBColor fontColor_ind;

	int x_ini, x_f, y_ini, y_f;
	private int destWidth, destHeight, sw, sh, desls;

	/**
	 * x and y give the centre, e.g. width 100 and height 32 give ws 8, x_ini x-58, x_f x+58, y_ini
	 * y-16, sw 20 and desls 6.
	 */
	public Button_aux(Texture texture, String string, int x, int y,
			int scale_width, int scale_heigth) {
fontColor=RGBColor.WHITE;
fontColor_ind=new RGBColor(128,128, 128);


		
		s = string;
		// raito 32/8=4
		int ws = (scale_heigth * 8 / 32);// borda
		int wss = ws + (scale_width / 2);// mais a metade e a borda

		x_ini = x - (scale_width / 2) - ws;
		x_f = x + wss;
		y_ini = y - (scale_heigth / 2);
		y_f = y_ini + scale_heigth;
		destWidth = scale_width;
		destHeight = scale_heigth;

		// The icon is 10/16 of the height with a 3/16 gap on each side, so 3+10+3 fills the
		// height.
		sw = (scale_heigth * 10 / 16);// bate raito 16pix
		sh = sw;
		// deslocamento como 3/16
		desls = (scale_heigth * 3 / 16);
	}

	/*
	 * icones: 1 star, 2 film, 3 skin, 4 play, 5 plus, 6 dead
	 */
	public Button_aux(Texture texture, String string, int x, int y,
			int scale_width, int scale_heigth, int case_mode) {
		// A case_mode outside 1..6 leaves every icon flag false and gives a plain button.
		this(texture, string, x, y, scale_width, scale_heigth);
		if (case_mode == 1)
			star = true;
		if (case_mode == 2)
			film = true;
		if (case_mode == 3)
			skin = true;
		if (case_mode == 4)
			play = true;
		if (case_mode == 5)
			plus = true;
		if (case_mode == 6)
			dead = true;
	}

	public void blit(FrameBuffer fb, Rectangle r, Texture txt0,
			AGLFont glFont, int alpha) {

		
		if(film==true||dead==true){
			if(wait==null){
				// Made on the first blit because it needs the FrameBuffer.
				wait = new DialogConnecting(fb, sw, x_ini + desls, y_ini
						+ desls, null, DialogConnecting.NO_SOMBRA);
				dtaux = System.currentTimeMillis();
				dtini = 0;
			}
			
			if (dead && (!checkdead)){
				// A dead button outside check mode is always forced enabled.
				disponivel=true;
			}
			
		if ((film == true) || (checkdead==true) ) {
			if (AdControl.hasDisponibel(0) == true) {
				// Acts only when availability flips: the timers and the spinner restart, so the
				// spinner starts over each time the ad becomes unavailable.
				if (disponivel == false) {
					dtaux = System.currentTimeMillis();
					disponivel = true;
					dtini = 0;
					wait.reset();
				}
			} else {
				// sem disp
				if (disponivel == true) {
					dtaux = System.currentTimeMillis();
					disponivel = false;
					dtini = 0;
					wait.reset();
				}
			}
		}
		}
		

		
		Rectangle shadDowRec = glFont.getStringBounds(s, r);

		// Each cap is 8/32 of the height, matching the 8x32 source slices. The caps plus the
		// middle span destWidth + 2*ddh, the same width the constructor gave the touch rectangle.
		int ddh = (destHeight * 8) / 32;// borda
		int ddw=ddh;
		int ws = ddh;

		RGBColor lefontColor=fontColor;
		if (disponivel == true) {
			if (pressed == false) {
				fb.blit(txt0, 88, 48, x_ini + ddh, y_ini, 8, 32,
					 destWidth, destHeight, alpha, false);
				
				fb.blit(txt0, 80, 48, x_ini, y_ini, 8, 32,  ws,
						destHeight, alpha, false);

				fb.blit(txt0, 96, 48, x_ini + ws + (destWidth), y_ini,
						8, 32,  ddw, destHeight, alpha,
						false);
			} else {
				fb.blit(txt0, 112, 48, x_ini + ddh, y_ini, 8, 32,
						 destWidth, destHeight, alpha, false);

				fb.blit(txt0, 104, 48, x_ini, y_ini, 8, 32,
						ddh, destHeight, alpha, false);

				fb.blit(txt0, 120, 48, x_ini + ddh + (destWidth), y_ini,
						8, 32,  ddh, destHeight, alpha,
						false);
			}
		} else {//nao disponivel deixa escuros
			fb.blit(txt0, 191, 40, x_ini + ddh, y_ini, 8, 32,
					 destWidth, destHeight, alpha, false);

			fb.blit(txt0, 183, 40, x_ini, y_ini, 8, 32,
					ddh, destHeight, alpha, false);

			fb.blit(txt0, 199, 40, x_ini + ddh + (destWidth), y_ini,
					8, 32,  ws, destHeight, alpha, false);
			// A disabled button draws its label in grey.
			lefontColor=fontColor_ind;
		}
		
		int desl_v=0;
		// A play or plus label wider than half the middle shifts left by 0.36*sw, e.g. 7 pixels
		// when sw is 20, to clear the right icon.
		if((play==true||plus==true) && (shadDowRec = glFont.getStringBounds(s, shadDowRec)).width>(destWidth/2)){
			desl_v=(int)(((float)sw*0.36f));
		}

		// estrelas nos dois lados
		if (star == true) {
			// Side icons always use alpha 10, whatever alpha is passed. The right copy sits desls
			// plus sw in from the right edge.
			fb.blit(txt0, 0, 112, x_ini + desls, y_ini + desls, 15,
					15, sw, sh, 10, false);
			fb.blit(txt0, 0, 112, (x_ini + ws + (destWidth) + ws) - desls
					- sw, y_ini + desls, 15, 15, sw, sh, 10, false);
		}

		if (skin == true) {
			fb.blit(txt0, 241, 176, x_ini + desls, y_ini + desls, 15,
					15, sw, sh, 10, false);
			fb.blit(txt0, 241, 176, (x_ini + ws + (destWidth) + ws) - desls
					- sw, y_ini + desls, 15, 15, sw, sh, 10, false);

		}

		if (play == true) {
			float ty = 168;
			if (disponivel == false)
				ty = 153;// botao desativado

			// no lado direito
			fb.blit(txt0, 111, ty, (x_ini + ws + (destWidth) + ws) - desls
					- sw, y_ini + desls, 15, 15, sw, sh, 10, false);
		}

		if (plus == true) {
			float ty = 168;
			if (disponivel == false)
				ty = 153;// botao desativado

			// no lado direito
			fb.blit(txt0, 126, ty, (x_ini + ws + (destWidth) + ws) - desls
					- sw, y_ini + desls, 15, 15, sw, sh, 10, false);
		}
		
		if(film==true||dead==true){
		ManagerMenusOffGame.blit_videoicon(fb, x_ini + desls, y_ini
					+ desls, sw, false);
			
		ManagerMenusOffGame.blit_videoicon(fb, (x_ini + ws + (destWidth) + ws) - desls
					- sw, y_ini + desls, sw, false);
		
			if(disponivel==false){
					// Any gap of 30 ms or more counts as 33, so a long pause adds only one step.
					// The spinner shows once 60 ms have built up, which takes at least two capped
					// frames.
					float element_ms=System.currentTimeMillis()-dtaux;
					if(element_ms>=30)
						element_ms=33;// limita o passo a ~30FPS
					dtaux = System.currentTimeMillis();
	
					dtini += element_ms;
	
					if (dtini >= 60) {
						wait.blit(fb,element_ms);
					}
			}
		}
		
		// x_ini + ddh + destWidth/2 is the centre of the middle slice.
		glFont.blitString(fb, s, x_ini + (destWidth / 2)
				+ ddh - (shadDowRec.width / 2)-desl_v, y_ini
				+ (destHeight / 2) + (shadDowRec.height / 4), alpha,lefontColor);
		
		
	}
	

	/**
	 * Unlike Button_alt, sliding off a pressed button plays the release effect.
	 */
	public boolean has_touch(int x, int y) {
		boolean t = false;
		if (disponivel == true) {
			if (x >= x_ini && x <= x_f && y >= y_ini && y <= y_f) {
				if (pressed == false)
					ManejaEfeitos.getInstance().press(true);

				pressed = true;
				t = true;
			} else {
				if(pressed==true){
					ManejaEfeitos.getInstance().press(false);
					pressed = false;}
				t = false;
			}
		} else
			pressed = false;

		return t;
	}

	/**
	 * Turns ad-driven availability on or off for a dead button and restarts the spinner timing.
	 * Before the first blit there is no spinner to reset.
	 */
	public void setDeadCheck(boolean b) {
		dtini = 0;
		dtaux = System.currentTimeMillis();
		if(wait!=null)
			wait.reset();
		checkdead=b;
	}

	public void setDisponibilidade(boolean disp) {
		disponivel = disp;
	}

	/**
	 * Returns true once per press of an enabled button, plays the release effect and clears
	 * pressed.
	 */
	public boolean soltou() {
		if (disponivel == true && pressed == true) {
			ManejaEfeitos.getInstance().press(false);
			pressed = false;
			return true;
		} else
			return false;

	}
}
