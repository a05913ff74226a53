/*
 * Shows a panel where the player types up to four short lines of text, then turns them into a
 * placed sign object or a dropped book item. setVas must run first to clear the lines and record
 * the world position and kind. Keys arrive through keyResp and keyRespEsp, touches through touch,
 * and the game loop calls blit each frame. Input only raises flags (show keyboard, OK pressed),
 * which the next blit acts on; blit returns false once the text has been committed, telling the
 * caller to close the panel.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.menus.mykeyboard.MyKeyBoard;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class PlacaTextBlit {

	private Rectangle r;
	private Texture guis;
	private Texture guis2;
	private raft.glfont.android.AGLFont glFont;
	private raft.glfont.android.AGLFont glFont2;

	private Button_aux botao1;
	private int W,H;
	
	private RGBColor preto=new RGBColor(67, 61, 53);
	private int Wpag=48;
	private int destW,destH,destH2,destX,destY;
	private int destY2;
	private int dist,dist2;
	private int destWs,destHs;
	
	
	private int nlinhas;

	private int[] YTextos;
	private String textos[];

	private StringBuilder textoBuilder[];
	private int tam_texto[];
	private boolean textovazio[];
	private int maxChars=10;
	
	private boolean exit=false;


	private int lastLang=-1;
	private boolean iniciou=false;
	private int posX;
	private int posY;

	private long tempo=0;
	private boolean blink=false;
	private boolean mostra_teclado=false;
	private int editando_linha_n=0;
	private int sombraoffset;

	private boolean clicouOK=false;
	private int tipo=0;
	
	public PlacaTextBlit(AGLFont glFont, final AGLFont glFont2,
			FrameBuffer pjo) {
		this.glFont = glFont;
		this.glFont2 = glFont2;
		guis = TextureManager.getInstance().getTexture("guis");
		guis2 = TextureManager.getInstance().getTexture("guis2");

		H=42;
		W=173;
		
		int off=4;
		
		destH=(GameConfigs.getCorrecterTam(H));
		destW=(GameConfigs.getCorrecterTam(W));
		destH2=(GameConfigs.getCorrecterTam(25));
		Wpag=(GameConfigs.getCorrecterTam(149));
		int sombraoffset_o=GameConfigs.getCorrecterTam(off);
		
		
		int ss=GameConfigs.getCorrecterTam(1);
		
		destWs=(GameConfigs.getCorrecterTam(4));
		destHs=(GameConfigs.getCorrecterTam(7));
		
		dist=(GameConfigs.getCorrecterTam(6));
		dist2=(GameConfigs.getCorrecterTam(1));
		
		sombraoffset=sombraoffset_o;
		// Centers the panel horizontally; vertically it starts just one shadow offset below the
		// top.
		destX=((pjo.getWidth() / 2) - destW / 2);
		destY=(sombraoffset);

		// The lower strip is drawn directly beneath the upper strip.
		destY2=(destY + destH);
		
		r = new Rectangle();
		r = glFont.getStringBounds("I", r);
		

		
		nlinhas=4;

		// Integer division: the number of "I" widths that fit in the page width, e.g. a width of
		// 298 and an "I" of 10 gives 29 characters per line.
		maxChars=Wpag/r.width;
		YTextos=new int[nlinhas];
		textos=new String[nlinhas];
		textovazio=new boolean[nlinhas];

		textoBuilder= new StringBuilder[nlinhas];
		tam_texto=new int[nlinhas];

		int altTexto=r.height*4;
		// Centers the block of four line heights inside both strips together, shifted down a
		// quarter line. Example: destY 8, destH 84, destH2 50, height 20 gives 8+67-40+5 = 40, so
		// the lines sit at 40, 60, 80 and 100.
		int AltTextos = destY+((destH+destH2)/2)-(altTexto/2)+r.height/4;

		
		for (int i = 0; i < nlinhas; i++) {

			YTextos[i]= AltTextos+i*r.height;
			textoBuilder[i]=new StringBuilder();

		}
		
		
	}
	/**
	 * Only sets a flag; the commit itself runs inside blit.
	 */
	private void clicouOK() {
		clicouOK=true;
	}
	
	private void finallyOK() {
		String conteudo=getTexto();
		// A sign becomes object 294 at the stored position; a book removes one held item and drops
		// a Book carrying the text there.
		if (tipo==DialogsCentral.PLACATEXT)
			ClassContainer.renderer.addObjetoPaupavel(294, posX, posY, conteudo, -1, null,true);
		
		if (tipo==DialogsCentral.BOOKTEXT) {
			Achievements.fezO(145);
			ClassContainer.renderer.gui1.subtractItem();
			int vint=17;
			ClassContainer.renderer.joga_item_no_chao(vint, false, 1, -1, new Book(conteudo), posX, posY, true, false);
		}
		keyboard(false);
		exit=true;
	}

	/**
	 * Joins the lines with a newline between each pair but none after the last; it reads textos,
	 * so setVas must have filled every entry.
	 */
	private String getTexto() {
		String r="";
		for (int i = 0; i < nlinhas; i++) {
			if (i<nlinhas-1)
				r+=textos[i].toString()+"\n";
			else
				r+=textos[i].toString();
		}
		
		return r;
	}

	/**coloca aquepla coisinha na frente para a pessoa tipar***/
	private void keyboard(boolean show) {
		if (show==false) {
			fechouTeclado();

		}
		else {
			// Refreshes the shown string of the edited line from its builder before the keyboard
			// opens.
			textos[editando_linha_n]=textoBuilder[editando_linha_n].toString();
		}
		DialogsCentral.keyboard(show);
	}

	public boolean blit(FrameBuffer pjo) {
		
		// A change in Textos.reset_aux forces the button to be rebuilt so its label and width
		// match the current strings.
		if (lastLang!=Textos.reset_aux) {
			lastLang=Textos.reset_aux;
			iniciou=false;
		}
		if (iniciou==false) {
			int BARRA=GameConfigs.getCorrecterTam(1);
			int ww1 = (r = glFont2.getStringBounds(Textos.getString(R.string.ui6), r)).width;
		int AltBotao=r.height*2;

			int YBotCima=destY+AltBotao/2+BARRA;
			// Places the button near the panel's right edge, set in by half its label width.
			int XBotEsquerda=destX+destW-(ww1/2)-AltBotao*8/32-BARRA;
			
			botao1=new Button_aux(guis, Textos.getString(R.string.ui6),
					XBotEsquerda,YBotCima,ww1,AltBotao);
			
			
			iniciou=true;
		}

		// Pending requests are handled before the exit check, so a commit made in this frame
		// returns false at once without drawing.
		if (mostra_teclado) {
			keyboard(true);
			mostra_teclado=false;
		}
		if (clicouOK) {
			clicouOK=false;
			finallyOK();
		}
		if (exit) {
			exit=false;
			return false;
		}
		// Stretches a small texture region over the whole screen as a backdrop.
		pjo.blit(guis, 132, 42, 0, 0,8, 8 , pjo.getWidth(), pjo.getHeight(), 4, false);
		
		
		// Shadow behind both strips, shifted right and down by sombraoffset.
		pjo.blit(guis2, 61, 216, destX+sombraoffset,destY+sombraoffset, 12, 12 , destW, destH+destH2, 4, false);

		pjo.blit(guis2, 0, 113, destX,destY, W, H , destW, destH, 10, false);
		pjo.blit(guis2, 0, 188, destX,destY2, W, 25 , destW, destH2, 10, false);

		
		//desenha qlq botao que esteja aqui
		botao1.blit(pjo, r,guis, glFont2, 10);
		

		for (int i = 0; i < nlinhas; i++) {
			r = glFont.getStringBounds(textos[i], r);
			glFont.blitString(pjo, textos[i], pjo.getWidth()/2-r.width/2, YTextos[i]+r.height/4,
					10, preto, false); 
		}
		
		// The cursor markers flip every 300 ms and are drawn while blink is false.
		if (System.currentTimeMillis()-tempo>=300) {
			tempo=System.currentTimeMillis();
			blink=!blink;
		}
		if (blink==false) {
			r = glFont.getStringBounds(textos[editando_linha_n], r);
			
			// Two markers bracket the edited line: one dist left of the text's start, the other
			// dist2 right of its end.
			pjo.blit(guis, 58, 222, pjo.getWidth()/2-r.width/2-dist, 
					YTextos[editando_linha_n]-r.height/2
 , 4, 7, destWs, destHs, 10, false);
			pjo.blit(guis, 63, 222, pjo.getWidth()/2+r.width/2+dist2,YTextos[editando_linha_n]-r.height/2 , 4 , 7, destWs, destHs, 10, false);
		}
		
		return true;
	}

	public void fechouTeclado() {

	}


	public void keyResp(char keyChar) {

		// Input past maxChars is ignored, as is a leading space on an empty line; letters are
		// stored upper-cased, and tam_texto tracks the builder's length.
		if (tam_texto[editando_linha_n]<maxChars) {
			if (tam_texto[editando_linha_n]==0&&keyChar==' ') {

			}
			else {
				textoBuilder[editando_linha_n]=textoBuilder[editando_linha_n].append(Character.toUpperCase(keyChar));
				tam_texto[editando_linha_n]++;
				textos[editando_linha_n]=textoBuilder[editando_linha_n].toString();
				textovazio[editando_linha_n]=false;
			}
		}
		

	}



	public void keyRespEsp(char keyChar) {
		// Enter moves to the next line, wrapping from the last back to the first, and asks for the
		// keyboard again on the next blit.
		if (keyChar==MyKeyBoard.ENTER) {

			MLogger.println("apertou enter");
			editando_linha_n++;
			if (editando_linha_n>=nlinhas)
				editando_linha_n=0;
			mostra_teclado=true;
		}

		if (keyChar==MyKeyBoard.BACK) {

			// Backspace removes the last character; on an empty line it only marks the line empty.
			if (tam_texto[editando_linha_n]>0) {
				textoBuilder[editando_linha_n]=textoBuilder[editando_linha_n].deleteCharAt(tam_texto[editando_linha_n]-1);
				tam_texto[editando_linha_n]--;

				textos[editando_linha_n]=textoBuilder[editando_linha_n].toString();

				MLogger.println("deletou "+tam_texto[editando_linha_n]);
			}
			else {
				MLogger.println(tam_texto[editando_linha_n]);

				tam_texto[editando_linha_n]=0;
				textovazio[editando_linha_n]=true;
			}
		}
	}

	public void onBack() {
		clicouOK();
	}

	public void setVas(int posX, int posY, int tipo) {
		this.tipo=tipo;
		MLogger.println("setVas");
		this.posX=posX;
		this.posY=posY;
		for (int i = 0; i < nlinhas; i++) {

			textos[i]="";
			if (tam_texto[i]>0) {
				textoBuilder[i].delete(0, tam_texto[i]);
				tam_texto[i]=0;
			}
			textovazio[i]=true;
		}

		mostra_teclado=true;
		editando_linha_n=0;
		tempo=System.currentTimeMillis();
	}

	public boolean touch(final int pointerId, final boolean isPressDown,
			final float x, final float y) {

		// A press, or pointer id -2, updates the button's touch state; any other event triggers OK
		// when soltou returns true. The method returns false in every case.
		if (isPressDown|| pointerId==-2) {
			botao1.has_touch((int)x,(int)y);
		}
		else {
			if (botao1.soltou())
				clicouOK();
		}
		
		return false;

	}

}
