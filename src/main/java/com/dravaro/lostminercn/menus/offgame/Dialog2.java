/*
 * Shows a fixed-size box over a darkened screen, with text split into pages and two buttons whose
 * labels the caller supplies. The constructor works out how many lines fit in the text area and
 * wraps the text through setMyTexto, which counts the pages and resets to page one. It then sizes
 * both buttons to the wider label. blit draws only the lines of pagAtual, and touch and soltou
 * report button releases.
 */
package com.dravaro.lostminercn.menus.offgame;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_aux;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Dialog2 {

	private int Wpag=48;
	private int Hpag=70;

	private int nPaginas=1;
	private int pagAtual=1;
	private RGBColor preto = new RGBColor(67, 61, 53);
	private String textAtual;
	private Button_aux botao1;
	private Button_aux botao2;
	private AGLFont glFont;
	private AGLFont glFont2;
	private Texture guis;
	private Texture guis2;
	private int H;
	private int W;
	private int destH;
	private int destW;
	private int destH2;
	private ArrayList<String> linhas;
	private int XiniTextos;
	private int sombraoffset;
	private int destX;
	private int destY;

	private Rectangle textBounds;
	
	private int[] YTextos;
	private int nlinhas;
	private int destY2;
	private int nletras_por_linhas;
	public Dialog2(AGLFont glFont, AGLFont glFont2,
			FrameBuffer fb,	String texto,String textobotao1,String textobotao2) {

		this.glFont = glFont;
		this.glFont2 = glFont2;
		guis = TextureManager.getInstance().getTexture("guis");
		guis2 = TextureManager.getInstance().getTexture("guis2");
		H = 64; W =173;
		destH = GameConfigs.getCorrecterTam(H);
		destW = GameConfigs.getCorrecterTam(W);
		destH2 = GameConfigs.getCorrecterTam(25);
		Wpag = GameConfigs.getCorrecterTam(149);
		Hpag = GameConfigs.getCorrecterTam(60);
		XiniTextos = GameConfigs.getCorrecterTam(14);
		int inicioY = GameConfigs.getCorrecterTam(10);
		sombraoffset = GameConfigs.getCorrecterTam(4);
		int YbTemp = GameConfigs.getCorrecterTam(13);
		destX = fb.getWidth()/2-destW/2;
		// This local destY hides the field until it is copied in below. destY2 is the top of the
		// footer, directly under the fixed-height header.
		int destY = fb.getHeight()/2-(destH+destH2)/2;
		this.destY2 = destY+destH;
		this.destY = destY;
		XiniTextos += destX;
		textBounds = glFont.getStringBounds("I",textBounds=new Rectangle());
		// Lines per page is the number of line heights that fit in Hpag. YTextos therefore holds
		// one Y per slot on a page, not one per text line.
		nlinhas = Hpag/textBounds.height;
		nletras_por_linhas = Wpag/textBounds.width;
		nletras_por_linhas+=2;
		YTextos = new int[nlinhas];
		int Ymsg = inicioY+destY+textBounds.height;
		for (int i = 0; i < YTextos.length; i++) {
			YTextos[i] = Ymsg+textBounds.height*i;
		}
		setMyTexto(texto);
		// both buttons take the size of the wider label
		Rectangle textBounds1 = new Rectangle();
		Rectangle textBounds2 = new Rectangle();
		textBounds1 = glFont2.getStringBounds(textobotao1,textBounds1);
		textBounds2 = glFont2.getStringBounds(textobotao2,textBounds2);
		if(textBounds1.width>textBounds2.width)
			textBounds = glFont2.getStringBounds(textobotao1,textBounds);
		else textBounds = glFont2.getStringBounds(textobotao2,textBounds);
		int wbotao = textBounds.width;
		int Hbotao = textBounds.height*2;
		int intv = textBounds.height/4;
		
		int Ybotao=destY+this.destH+destH2-YbTemp-Hbotao/2;
		// botao1 carries textobotao2 and sits right of centre, while botao2 carries textobotao1 on
		// the left. soltou reports botao1 as 2 and botao2 as 1.
		botao1 = new Button_aux(guis,textobotao2,
				fb.getWidth()/2+wbotao/2+8*Hbotao/32+intv, Ybotao, wbotao  ,Hbotao  );
		botao2 = new Button_aux(guis,textobotao1,
				fb.getWidth()/2-wbotao/2-8*Hbotao/32-intv, Ybotao, wbotao ,Hbotao  );
	}
	
	private void setMyTexto(String texto) {
		textAtual = texto;
		linhas = Textos.getLinhas(texto, Wpag, glFont, linhas);
		// Ceiling division: 23 lines at 5 per page gives 23/5 = 4, and because 23 is more than 20
		// one page is added, making 5.
		nPaginas = linhas.size()/(nlinhas);
		if(linhas.size()>(nlinhas)* nPaginas)
			nPaginas++;
			pagAtual=1;
			
	}
	public boolean blit(FrameBuffer fb){

		ManagerMenusOffGame.blitEscuro( fb);
		fb.blit(guis2,  61,  216, destX+sombraoffset, destY+sombraoffset, 12, 12, destW, destH+destH2, 4, false);
		fb.blit(guis2,  0, 113, destX, destY, W, H, destW, destH, 10, false);

		fb.blit(guis2,  0, 188, destX, destY2, W, 25, destW, destH2, 10, false);

		// lines of the current page only
		int index = (pagAtual-1)*nlinhas;
		// On the last page bottom is clamped to the line count, so with 23 lines and 5 per page,
		// page 5 runs from 20 to 23. i-index maps each text line to its slot in YTextos.
		int bottom = nlinhas+index;
		if(bottom>=linhas.size())bottom=linhas.size();
		for (int i = index; i < bottom; i++) {
			String linha = linhas.get(i);
			
			glFont.blitString(fb, linha, XiniTextos, YTextos[i-index], 10, preto,false);
		}
		botao1.blit(fb, textBounds, guis, glFont2,10);
	  botao2.blit(fb, textBounds, guis, glFont2,10);
		return true;
	}


public int soltou() {
	// botao1 is checked first, so if both buttons report a release in the same poll the result is
	// 2.
	if(botao1.soltou())return 2;
	else if(botao2.soltou())return 1;
	return -1;
}
/**
 * Passes the point to both buttons; key and pressIn are unused, and the result is always false.
 */
public boolean touch(int key, boolean pressIn, float x, float y) {
	botao1.has_touch((int)x, (int)y);
	botao2.has_touch((int)x, (int)y);
	return false;
}

}
