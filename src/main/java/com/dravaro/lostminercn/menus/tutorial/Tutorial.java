/*
 * Lays out and draws a tutorial message box with optional yes/no buttons. setTexto wraps the
 * message into rows, optionally adds the touch-to-continue row and two blank rows for buttons,
 * sizes the box to the widest row and places it. It also turns icon markers into gaps and records
 * where to draw their sprites. blit draws the framed box, the rows, the blinking prompt, the icons
 * and the buttons; touch and soltou pass input to the buttons. setTexto must run before blit, and
 * touch and soltou need buttons created by setTexto with exibebotoes true.
 */
package com.dravaro.lostminercn.menus.tutorial;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Tutorial {

	/**
	 * Row height is the height of "A" in the large font. Icons are one scaled unit taller and keep
	 * a 16:14 ratio, e.g. with an icon height of 21, the width is 21*16/14 = 24 after integer
	 * division.
	 */
	public Tutorial(){
		Rectangle bounds = new Rectangle();
		glfont.getStringBounds("A", bounds);
		destHeightLinhas = bounds.height;
		
		iconH = bounds.height+GameConfigs.getCorrecterTam(1);
		iconW = iconH*16/14;
		
		textoH = bounds.height;
		HWbordas1 = GameConfigs.getCorrecterTam(5);
		//mostrar automaticamente um continue
		glfontsmall.getStringBounds(tocuhcontinue = Textos.getString(R.string.tut1), bounds);
		// These static fields are rewritten by every construction; blit uses them to right-align
		// the prompt and set its baseline.
		tamContinue = bounds.width;
		altContinue = bounds.height;
	}
	
	/**
	 * Vertical placement codes for setTexto; any other value leaves upperY as it was.
	 */
	public static int CENTRO = 1;
	public static int CIMA =0;
	public static int BAIXO =2;
	private static int tamContinue =0;
	private static int altContinue =0;
	private static String tocuhcontinue;
	public static int bloqInvent=0;
	public static int bloqRecipe=1;
	public static int bloqAchs=2;
	public static int bloqZoom=3;
	public static int closeInvent=4;
	public static int closeAchRecipe=5;
	public static int closeZoom=6;
	public static int hold1=9;
	public static int hold2=10;
	public static int hold3=11;
	public static int hold4=12;
	public static int placeR=7;	
	public static int placeL=71;	
	public static int placeC=72;	
	private ArrayList<String> linhas;
	/**
	 * Row count including the prompt row and blank button rows; it sets the height of the frame's
	 * middle band.
	 */
	private int totlinhas=1;
	private int nletras_por_linhas=0;
	public boolean waitMoment = false;
	public boolean lastequal = false;
	public int bloqToqual = -1;
	public int indiqQual = -1;
	public int indiqQual2 = -1;
	public boolean exibeTouchCont = true;
	/**
	 * Accumulated frame time driving the prompt blink.
	 */
	private float dtaux =0;
	private boolean exibindotouchind = false;
	private static RGBColor YELLOW = new RGBColor(232,238,22);
	private int destHeightLinhas;
	/**
	 * Inner box width, reset by setTexto to the widest row.
	 */
	private int destWidthLinhas;
	private int upperX;
	private int upperY;
	/**
	 * Frame border thickness, in pixels after scaling.
	 */
	private int HWbordas1;
	private Texture icons = TextureManager.getInstance().getTexture("guitut");
	private AGLFont glfontsmall = ClassContainer.renderer.glFont2;
	private AGLFont glfont = ClassContainer.renderer.glFont3;
	private int textoH;
	private TutorialBotao yes,no;
	public boolean hasBotoes = false;
	private int centroX;
	private int botsYaux;
	/**
	 * Icons found in the current text, cleared and rebuilt by each setTexto call.
	 */
	private ArrayList<IconAux> iconsAux;
	private int iconW;
	private int iconH;
	
	/**
	 * Looks for one marker in row i and returns whether it was found. The marker is replaced by
	 * five spaces, and the icon is centred in that gap. Its x is the box's inner left plus the
	 * width of the text before the marker plus half the gap, minus half the icon width. Its y is
	 * centred on the row.
	 */
	private boolean Search(String qualt, int i) {
		String at = linhas.get(i);
		int po = at.indexOf(qualt, 0);
		Rectangle bounds = new Rectangle();
		glfont.getStringBounds("     ", bounds);
		int lar = bounds.width;
		if(po != -1){
			if(iconsAux == null)iconsAux = new ArrayList<>();
			IconAux icn = new IconAux();
			String aux;
			//pra o icon tem q ter X e Y do espaço q sobrar... mas sem contar o invisivel
			aux = at.substring(0, po);
			linhas.set(i, at.replace(qualt, "     "));
			setXYicon(qualt, icn);
			glfont.getStringBounds(aux,bounds);
			icn.posIconX =upperX+HWbordas1+bounds.width+lar/2-iconW/2;
			icn.posIconY =upperY+HWbordas1+(i)*destHeightLinhas+bounds.height/2-iconH/2;
			iconsAux.add(icn);			
			return true;
		}
		return false;
	}
	/**
	 * Places the two buttons symmetrically about the screen centre on row botsYaux, each offset by
	 * one unit plus lar. In the CN build, lar becomes the yes label's width plus two units, so the
	 * spacing follows the label length.
	 */
	private void setBotoesYesNo(){
		hasBotoes = true;
		int lar = GameConfigs.getCorrecterTam(20);
		if(VersionValues.setToCN){
			lar = ClassContainer.renderer.glFont3.getStringBounds(Textos.getString(R.string.ui8),null).width+GameConfigs.getCorrecterTam(2);
		}
		int yesX = centroX-GameConfigs.getCorrecterTam(1)-lar;
		int YesY = botsYaux;
		int noX = centroX+GameConfigs.getCorrecterTam(1)+lar;
		int noY = botsYaux;
		yes = new TutorialBotao(Textos.getString(R.string.ui8), yesX, YesY);
		no = new TutorialBotao(Textos.getString(R.string.ui9), noX, noY);
		
	}
	private class IconAux{
		public int posIconX;
		public int posIconY;
		public int iconX;
		public int iconY;
	}
	/**
	 * Picks the icon's source tile in the "guitut" sheet for a marker; a marker matching none of
	 * these leaves the tile at 0,0.
	 */
	private void setXYicon(String qual, IconAux icn){
		if(qual.equals(TutorialManager.iconInvent)){
			icn.iconX = 112;
			icn.iconY = 0;
		}
		
		if(qual.equals(TutorialManager.iconRecipes)){
			icn.iconX = 112;
			icn.iconY = 14;
		}
		
		if(qual.equals(TutorialManager.iconAchs)){
			icn.iconX = 112;
			icn.iconY = 28;
		}
		
		if(qual.equals(TutorialManager.iconZoom)){
			icn.iconX = 112;
			icn.iconY = 42;
		}
		
		if(qual.equals(TutorialManager.iconClose)){
			icn.iconX = 112;
			icn.iconY = 56;
		}
		
		if(qual.equals(TutorialManager.iconLR)){
			icn.iconX = 112;
			icn.iconY = 93;
		}
		
		if(qual.equals(TutorialManager.iconHappy)){
			icn.iconX = 112;
			icn.iconY = 106;
		}
		if(qual.equals(TutorialManager.iconPoint)){
			icn.iconX = 112;
			icn.iconY = 120;
		}
		
		
	}
	 
	/**
	 * Whenever accumulated dt reaches 500, the prompt's visibility flips and the timer restarts,
	 * so the prompt blinks. Each frame is drawn as a 3x3 grid: corners at border size and edges
	 * and centre stretched from 5x5 tiles. Two grids are stacked, the first with transparency
	 * value 3 and the second with 10.
	 */
	public boolean blit(FrameBuffer buffer, float dt){
		
		dtaux +=dt;
		//pisca o "toque para continuar"
		if(dtaux >= 500){
			dtaux = 0;
			exibindotouchind^=true;
		}
		//quadrado 
		
		//bordas e centro do quadro
		buffer.blit(icons,65,0,upperX,upperY,5,5,HWbordas1,HWbordas1,3,false);
		buffer.blit(icons,70,0,upperX+HWbordas1,upperY,5,5,destWidthLinhas,HWbordas1,3,false);
		buffer.blit(icons,75,0,upperX+HWbordas1+destWidthLinhas,upperY,5,5,HWbordas1,HWbordas1,3,false);
		
		buffer.blit(icons,65,5,upperX,upperY+HWbordas1,5,5,HWbordas1,destHeightLinhas*(totlinhas),3,false);
		buffer.blit(icons,70,5,upperX+HWbordas1,upperY+HWbordas1,5,5,destWidthLinhas,destHeightLinhas*(totlinhas),3,false);
		buffer.blit(icons,75,5,upperX+HWbordas1+destWidthLinhas,upperY+HWbordas1,5,5,HWbordas1,destHeightLinhas*(totlinhas),3,false);
		
		buffer.blit(icons,65,10,upperX,upperY+HWbordas1+destHeightLinhas*(totlinhas),5,5,HWbordas1,HWbordas1,3,false);
		buffer.blit(icons,70,10,upperX+HWbordas1,upperY+HWbordas1+destHeightLinhas*(totlinhas),5,5,destWidthLinhas,HWbordas1,3,false);
		buffer.blit(icons,75,10,upperX+HWbordas1+destWidthLinhas,upperY+HWbordas1+destHeightLinhas*(totlinhas),5,5,HWbordas1,HWbordas1,3,false);
		
		//quadrado menor da Layer 
		buffer.blit(icons,80,0,upperX,upperY,5,5,HWbordas1,HWbordas1,10,false);
		buffer.blit(icons,85,0,upperX+HWbordas1,upperY,5,5,destWidthLinhas,HWbordas1,10,false);
		buffer.blit(icons,90,0,upperX+HWbordas1+destWidthLinhas,upperY,5,5,HWbordas1,HWbordas1,10,false);
		
		buffer.blit(icons,80,5,upperX,upperY+HWbordas1,5,5,HWbordas1,destHeightLinhas*(totlinhas),10,false);
		buffer.blit(icons,85,5,upperX+HWbordas1,upperY+HWbordas1,5,5,destWidthLinhas,destHeightLinhas*(totlinhas),10,false);
		buffer.blit(icons,90,5,upperX+HWbordas1+destWidthLinhas,upperY+HWbordas1,5,5,HWbordas1,destHeightLinhas*(totlinhas),10,false);
		
		buffer.blit(icons,80,10,upperX,upperY+HWbordas1+destHeightLinhas*(totlinhas),5,5,HWbordas1,HWbordas1,10,false);
		buffer.blit(icons,85,10,upperX+HWbordas1,upperY+HWbordas1+destHeightLinhas*(totlinhas),5,5,destWidthLinhas,HWbordas1,10,false);
		buffer.blit(icons,90,10,upperX+HWbordas1+destWidthLinhas,upperY+HWbordas1+destHeightLinhas*(totlinhas),5,5,HWbordas1,HWbordas1,10,false);
		
		// When the prompt is enabled, the loop draws one row fewer, leaving the last row for the
		// yellow blinking prompt drawn below.
		int ps = totlinhas;
		if(exibeTouchCont)ps--;
		for(int u = 0;u<ps;u++){
			//text
			glfont.blitString(buffer, linhas.get(u),
					upperX+HWbordas1,
					upperY+HWbordas1+destHeightLinhas/2+textoH/3+textoH*(u),10,RGBColor.WHITE,true);
		} 
		  
		// The prompt is right-aligned to the inner right edge of the last row.
		if(exibeTouchCont && exibindotouchind)
		glfontsmall.blitString(buffer, tocuhcontinue,
				(upperX+HWbordas1+destWidthLinhas-tamContinue),
				upperY+HWbordas1+destHeightLinhas/2+(totlinhas-1)*(textoH)+altContinue,
				10,YELLOW,false);
		
		//icones
		if(iconsAux != null){
			for(int u = 0;u<iconsAux.size();u++){
				IconAux icn =iconsAux.get(u);
				buffer.blit(icons,
						icn.iconX,
						icn.iconY,
						icn.posIconX,
						icn.posIconY,
						16,
						14,
						iconW,
						iconH,
						10,
						false);
			}
		}
		// Buttons are drawn last so they sit on top of the frame.
		if(hasBotoes){
			yes.blit(buffer);
			no.blit(buffer);
		}
		return true;
	}
	
	public void setTexto(int posicao,String texto,FrameBuffer buffer, boolean exibetouchtocontinue){
		setTexto(posicao, texto, buffer, exibetouchtocontinue, false);
	}
	/**
	 * Trace: with a buffer 800 wide and "A" 20 wide, nletras_por_linhas is 600/20 = 30, and text
	 * wraps at 600 pixels. The box is then centred horizontally, and upperY is set by posicao.
	 */
	public void setTexto(int posicao,String texto,FrameBuffer buffer, boolean exibetouchtocontinue, boolean exibebotoes){
		exibeTouchCont = exibetouchtocontinue;
		Rectangle bounds = new Rectangle();
		glfont.getStringBounds("A",bounds);
		destWidthLinhas = bounds.width;
		nletras_por_linhas = (buffer.getWidth()*3/4)/(bounds.width);
		
		// The list is reused across calls, so old rows and icons are discarded here.
		if(linhas == null)linhas = new ArrayList<>();
		else linhas.clear();
		if(iconsAux != null)iconsAux.clear();
		String[] strs = Textos.getLinhas(texto, nletras_por_linhas*bounds.width, glfont, 10);
		for (int i = 0; i < strs.length; i++) {
			if(strs[i] != null)linhas.add(strs[i]);
		}
		//adicionando a "linha de touch-continue"
		if(exibeTouchCont)linhas.add(Textos.getString(R.string.tut1));
		//adicionando "linhas em branco"
		if(exibebotoes){
			linhas.add(" ");
			linhas.add(" ");}
		
		totlinhas = linhas.size();
		//pegar a maior linha
		int maior =0;
		for(int u = 0;u<totlinhas;u++){
			glfont.getStringBounds(linhas.get(u), bounds);
			if(maior < bounds.width)maior = bounds.width;
		}
		destWidthLinhas = maior;
		upperX = buffer.getWidth()/2 - (destWidthLinhas)/2 - HWbordas1;
		if(posicao == CENTRO)
			upperY =  buffer.getHeight()/2 - (totlinhas*destHeightLinhas)/2 - HWbordas1 - GameConfigs.getCorrecterTam(4);
		if(posicao == CIMA)
			upperY =  GameConfigs.getCorrecterTam(5);
		if(posicao == BAIXO)
			upperY =  buffer.getHeight() -GameConfigs.getCorrecterTam(5) - totlinhas*(destHeightLinhas) - HWbordas1*2;
		
		//achar e salvar no quadro os icones:
		for (int i = 0; i < totlinhas; i++) {
			if(Search(TutorialManager.iconInvent, i));
			if(Search(TutorialManager.iconRecipes, i));
			if(Search(TutorialManager.iconAchs, i));
			if(Search(TutorialManager.iconZoom, i));
			if(Search(TutorialManager.iconClose, i));
			if(Search(TutorialManager.iconLR, i));
			if(Search(TutorialManager.iconHappy, i));
			if(Search(TutorialManager.iconPoint, i));
		}
		
		centroX = buffer.getWidth()/2;
		// Buttons are centred vertically on this y, which lies inside the blank rows at the bottom
		// of the box.
		botsYaux = upperY+totlinhas*(destHeightLinhas);
		// Cleared first, so buttons from an earlier message stop drawing unless requested again.
		hasBotoes = false;
		if(exibebotoes)setBotoesYesNo();
		
		
	}
	/**
	 * Returns 1 for a yes release, 2 for no and 0 otherwise. If yes fires, no's flag is not read
	 * or cleared this call.
	 */
	public int soltou() {
		if(yes.soltou()){
			return 1;
		}else if(no.soltou()){
			return 2;
		}else{
			return 0;
		}
	}
	/**
	 * Only the coordinates matter: each event sets or clears both buttons' pressed state, and
	 * pointer and apertou are ignored.
	 */
	public void touch(int pointer, boolean apertou,
			float x, float y) {
		yes.has_touch((int)x, (int)y);
		no.has_touch((int)x, (int)y);
		
	}
	
}
