/*
 * Draws a three-slice button from the "guitut" sheet with a centred label and tracks whether a
 * touch is over it. Sizing uses the longest of the two stock labels and its own text, so paired
 * buttons get equal widths. has_touch sets the pressed flag and soltou reads and clears it.
 */
package com.dravaro.lostminercn.menus.tutorial;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;
import raft.glfont.android.TexturePack;

public class TutorialBotao {
	private Texture icons = TextureManager.getInstance().getTexture("guitut");
	private AGLFont glfont = ClassContainer.renderer.glFont3;
	private int destWidth,destWidthCentro,destHeight;
	private int destX,destY;
	private String texto;
	private int xt,yt;
	private boolean tocando = false;
	/**
	 * Height is text height plus six units; the end caps keep the 4:15 source ratio, e.g. height
	 * 30 gives caps 8 wide. The button is centred on x,y.
	 */
	public TutorialBotao(String texto, int x, int y){
		String maior = Textos.getString(R.string.ui8);
		if(texto.length() >= maior.length())maior = texto;
		String segundomaior = Textos.getString(R.string.ui9);
		if(maior.length() < segundomaior.length())maior = segundomaior;
		Rectangle bounds = new Rectangle();
		glfont.getStringBounds(maior, bounds);
		destHeight = bounds.height+GameConfigs.getCorrecterTam(6);
		destWidth =destHeight*4/15;// será a mesma proporção da textura ampliada
		destWidthCentro = bounds.width;
		this.texto = texto;
		//pegar os xt e yt 
		glfont.getStringBounds(texto, bounds);
		xt=x-bounds.width/2;
		yt=y+bounds.height/3-TexturePack.t1/2;
		destX = x-destWidthCentro/2-destWidth;
		destY = y-destHeight/2;
		
	}
	public void blit(FrameBuffer fb){
		
		//buffer do botão
		fb.blit(icons,65,0,destX,destY,4,15,destWidth,destHeight,10,false);
		fb.blit(icons,69,0,destX+destWidth,destY,4,15,destWidthCentro,destHeight,10,false);
		fb.blit(icons,76,0,destX+destWidth+destWidthCentro,destY,4,15,destWidth,destHeight,10,false);
		//texto
		glfont.blitString(fb, texto,xt,yt,10,RGBColor.WHITE);
	}
	/**
	 * Any point outside the caps-plus-middle span clears the flag, so sliding off cancels the
	 * press.
	 */
	public void has_touch(int x, int y) {
		if(x>=destX && x<=destX+destWidth*2+destWidthCentro)
		if(y>=destY && y<=destY+destHeight){
			tocando = true;
			return;
		}
		tocando = false;
	}
	/**
	 * Reading clears the flag, so one release is reported only once.
	 */
	public boolean soltou(){
		boolean val = tocando;
		tocando = false;
		return val;
	}
	
}
