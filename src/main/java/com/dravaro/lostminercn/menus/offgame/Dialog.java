/*
 * Draws a box centred on a darkened screen, with word-wrapped text and one or two buttons, and
 * reports which button was released. The constructor sizes the box from the wrapped line count and
 * the layout type, then calls init to build the buttons. blit calls init again whenever
 * Textos.reset_aux has changed since the last build, so the button labels follow a language
 * change. Callers forward touches through touch and poll soltou for the result.
 */
package com.dravaro.lostminercn.menus.offgame;

import com.dravaro.lostminercn.R;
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

public class Dialog {

	private int Wpag=48;
	private int Hpag=70;
	public  RGBColor preto = new RGBColor(67, 61, 53);
	private boolean temaux=false;
	private Button_aux botao1;
	private int lastLang=-1;
	
	private boolean iniciou=false;
	private int tipob=0;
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
	private int sombraoffset;
	private int destX;

	private Rectangle textBounds;
	/**
	 * Layout types passed as tipob. YNBUTTON, the default 0, gives two buttons and ONEBUTTON gives
	 * one. Both OKC types add room below the text: OKCBUTTON draws a framed box there, and
	 * OKCBUTTON2 hides the text lines.
	 */
	public static final int YNBUTTON=0;
	public static final int ONEBUTTON=1;
	public static final int OKCBUTTON=2;
	public static final int OKCBUTTON2=3;
	public int largura;
	public int larguraCentro;
	public int alturaCentro;
	private int totalH;
	private int destY;
	private int destY2;
	private int destYaux;
	private int destHaux;
	private int[] YTextos;
	private int[] XTextos;
	public int Xb;
	public int Yb;
	
	public Dialog(AGLFont glFont, AGLFont glFont2,
			FrameBuffer fb, String texto, boolean center) {
		this( glFont,  glFont2,fb,  texto,  center,0);
	}
	public Dialog(AGLFont glFont, AGLFont glFont2,
			FrameBuffer fb, String texto, boolean center, int tipob) {
		super();
		this.tipob=tipob;
		this.glFont = glFont;
		this.glFont2 = glFont2;
		guis = TextureManager.getInstance().getTexture("guis");
		guis2 = TextureManager.getInstance().getTexture("guis2");
		H = 42; W = 173;
		destH = GameConfigs.getCorrecterTam(H);
		destW = GameConfigs.getCorrecterTam(W);
		destH2 = GameConfigs.getCorrecterTam(25);
		Wpag = GameConfigs.getCorrecterTam(W-28);
		Hpag = GameConfigs.getCorrecterTam(fb.getHeight()-24);
		linhas = Textos.getLinhas(texto, Wpag, glFont, linhas);

		int XiniTextos = GameConfigs.getCorrecterTam(14);
		int inicioY = GameConfigs.getCorrecterTam(10);
		
		sombraoffset = GameConfigs.getCorrecterTam(4);
		destX = fb.getWidth()/2-destW/2;
		textBounds = glFont.getStringBounds("I",textBounds=new Rectangle());
		largura = GameConfigs.getCorrecterTam(16)/14;
		larguraCentro = Wpag;
		alturaCentro = textBounds.height*2;
		int Hbotao = textBounds.height*2;
		int YbTemp = GameConfigs.getCorrecterTam(13);
		// If every scaled size is taken as its own number, 3 lines of height 12 give 10+36+24+13+3
		// = 86, which beats 42+25 = 67, so totalH is 86. A single line gives 62, so the box keeps
		// the header-plus-footer height of 67.
		totalH = Math.max(inicioY+textBounds.height*linhas.size()+
				Hbotao+YbTemp+GameConfigs.getCorrecterTam(3),destH+destH2);
		// dialogs with an input area need extra room below the text
		if(tipob==OKCBUTTON||tipob==OKCBUTTON2)
			totalH = Math.max(inicioY+textBounds.height*linhas.size()+
					Hbotao+YbTemp+alturaCentro+largura*2+GameConfigs.getCorrecterTam(6)
					,destH+destH2);
		
		// Centres the box vertically. destY2 is the top of the footer, and destHaux is the gap
		// between header and footer (19 in the 3-line example). That gap is filled by a stretched
		// strip only when it is positive.
		destY = fb.getHeight()/2-totalH/2;
		destY2 = destY+totalH-destH2;
		destYaux = destY+destH;
		destHaux = totalH-destH-destH2;
		if(destHaux>0)temaux=true;
		int Ymsg = inicioY+destY+textBounds.height;

		YTextos = new int[linhas.size()];
		XTextos = new int[linhas.size()];
		for (int i = 0; i < YTextos.length; i++) {
			YTextos[i] = Ymsg+textBounds.height*i;
			XTextos[i] = XiniTextos+destX;
					// When centring, each line's X comes from its own measured width and replaces
					// the left margin. textBounds is reused as scratch here and is overwritten
					// again in init.
					if(center){
                    textBounds = glFont.getStringBounds(linhas.get(i), textBounds);
                    XTextos[i] = (fb.getWidth()-textBounds.width)/2;
                }
		}
		// Storing the current language stamp here stops the first blit from rebuilding the buttons
		// that init just made.
		lastLang=Textos.reset_aux;
		iniciou = false;
		init(fb);
		iniciou = true;
		
	}
	
	/**
	 * Both buttons take the width of the ui7 label measured in glFont2, and this textBounds is
	 * later passed to each button's blit. Xb and Yb place the framed box just below the last text
	 * line, so the text must wrap to at least one line.
	 */
	private void init(FrameBuffer fb) {
      int  YbTemp = GameConfigs.getCorrecterTam(13);
		textBounds = glFont2.getStringBounds(Textos.getString(R.string.ui7),textBounds);
		
		Xb = XTextos[0];
		Yb = YTextos[YTextos.length-1]+GameConfigs.getCorrecterTam(3);
		largura = GameConfigs.getCorrecterTam(16)/14;
		larguraCentro = Wpag;
		alturaCentro = textBounds.height*2;
		int Hbotao = textBounds.height*2;
		int intv = textBounds.height/4;
		int wbotao = textBounds.width;
			// Puts the button row's vertical centre YbTemp plus half a button height above the
			// bottom of the box.
			int Ybotao=destY+totalH-YbTemp-Hbotao/2;
	if(tipob==ONEBUTTON) 
		botao1 = new Button_aux(guis,Textos.getString(R.string.ui6),
					fb.getWidth()/2, Ybotao, wbotao  ,Hbotao  );
	else{
		String t2 =Textos.getString(R.string.ui9);
		String t1 =Textos.getString(R.string.ui8);
		if(tipob==OKCBUTTON||tipob==OKCBUTTON2){
			t2 =Textos.getString(R.string.ui7);
			t1 =Textos.getString(R.string.ui6);
		}
			
		// botao1 goes right of centre and botao2 left of it, each offset by half a button width, a
		// quarter of the button height and intv. With wbotao 60, Hbotao 32 and intv 4, the x
		// values are the screen centre plus and minus 42.
		botao1 = new Button_aux(guis,t2,
				fb.getWidth()/2+wbotao/2+8*Hbotao/32+intv, Ybotao, wbotao  ,Hbotao  );
		botao2 = new Button_aux(guis,t1,
				fb.getWidth()/2-wbotao/2-8*Hbotao/32-intv, Ybotao, wbotao  ,Hbotao  );
	
	
	}
			
	}
	public boolean blit(FrameBuffer fb){
		// rebuild the buttons when the language changed
		if (lastLang!=Textos.reset_aux) {
			lastLang=Textos.reset_aux;
			iniciou = false;
		}
			if(!iniciou){
				init(fb);
				iniciou = true;
			}

		ManagerMenusOffGame.blitEscuro( fb);
		// Drawn in order: the shadow first, then the header, the stretched middle strip and the
		// footer, so each later piece covers the one before.
		fb.blit(guis2,  61,  216, destX+sombraoffset, destY+sombraoffset, 12, 12, destW, totalH, 4, false);
		fb.blit(guis2,  0, 113, destX, destY, W, H, destW, destH, 10, false);
		if(temaux)
			fb.blit(guis2,  0, 113+53, destX, destYaux, W, 2, destW, destHaux, 10, false);
		fb.blit(guis2,  0,188, destX, destY2, W, 25, destW, destH2, 10, false);
		int lenth = linhas.size();
		if(tipob!=OKCBUTTON2){
			for (int i = 0; i < lenth; i++) {
				String linha = linhas.get(i);
				glFont.blitString(fb, linha, XTextos[i], YTextos[i], 10, preto,false);
			}
		}
		botao1.blit(fb, textBounds, guis, glFont2,10);
		if(tipob!=ONEBUTTON)
			botao2.blit(fb, textBounds, guis, glFont2,10);
		// Only OKCBUTTON draws the framed box: a stretched pixel makes a border largura wide, and
		// a second piece fills the inside of size larguraCentro by alturaCentro.
		if(tipob==OKCBUTTON)
		fb.blit(guis, 207, 40, Xb-largura, Yb-largura, 1, 1, larguraCentro+largura*2, alturaCentro+largura*2, 10, false);
		if(tipob==OKCBUTTON)
		fb.blit(guis, 208, 41, Xb, Yb, 8, 8, larguraCentro,alturaCentro, 10, false);
		return true;
	}

	public int getFirstLine() {
		return YTextos[0];
	}

	/**
	 * Returns 2 when botao1 (the right button) was released, 1 for botao2 and -1 otherwise. botao1
	 * is checked first, and botao2 is never consulted in a one-button dialog.
	 */
	public int soltou() {

		if(botao1.soltou())return 2;
		else if(tipob!=ONEBUTTON&&botao2.soltou())return 1;
		return -1;
	}
	/**
	 * Only passes the point to the buttons; key and pressIn are unused, and the result is always
	 * false.
	 */
	public boolean touch(int key, boolean pressIn, float x, float y) {
		botao1.has_touch((int)x, (int)y);
		if(tipob!=ONEBUTTON)
			botao2.has_touch((int)x, (int)y);
		return false;
	}

}
