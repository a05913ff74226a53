/*
 * Draws a centred modal dialog for choosing the game language: a wrapped text body, two select
 * buttons (four when Textos.enableRUaES is set) and one confirm button. The constructor derives
 * the panel geometry and text rows from the frame buffer size and font metrics, then init wraps
 * the text and builds the buttons. blit reruns init whenever Textos.reset_aux differs from the
 * value last seen. touch only marks which control is under the pointer; soltou then consumes those
 * marks, keeps the select buttons mutually exclusive, calls Textos.changeLang and reports a
 * confirm release as 2.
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

public class DialogIdioma 
{
	private int Wpag=48;
	private int Hpag=70;
	private int nPaginas=1;
	private int pagAtual=1;
	private RGBColor preto=new RGBColor(67,61, 53);
	/**
	 * Wrapped lines of the current text; refilled by setMyTexto on every init.
	 */
	private ArrayList<String>linhas;
	private SelectButton2 sel1, sel2,sel3,sel4;
	/**
	 * Read once at construction; decides whether sel3 and sel4 are ever created, touched or drawn.
	 */
	private boolean enableOther=Textos.enableRUaES;
	private Button_aux botao1;
	private int pixel=1;
	private String textAtual;
	private int lastLang=-1;private boolean iniciou=false;
	private AGLFont glFont,glFont2,glFont3;
	private Texture guis,guis2,guis5;
	/**
	 * Shared scratch rectangle, overwritten by every string measurement here and in SelectButton2,
	 * and also passed to botao1.blit.
	 */
	private Rectangle stringBounds;
	private int destW;
	private int destH;
	private int destH2;
	private int sombraoffset;
	private int destX;
	private int destY;
	private int W;
	private int H;
	private int destY2;
	
	/**
	 * posicoes das linhas do texto
	 */
	private int[]YTextos;
	private int nlinhas;
	private int nletras_por_linhas;
	private int XiniTextos;



	
	public DialogIdioma(AGLFont glFont,AGLFont glFont2,AGLFont glFont3,FrameBuffer fb) 
	{
		this.glFont=glFont;this.glFont2=glFont2;this.glFont3=glFont3;
		guis=TextureManager.getInstance().getTexture("guis");
		guis2=TextureManager.getInstance().getTexture("guis2");
		guis5=TextureManager.getInstance().getTexture("guis5");
		// Measuring "I" gives the line height and a single glyph width, which size the text rows
		// below.
		stringBounds=glFont.getStringBounds("I", stringBounds=new Rectangle());
		
		H=64;W=173;pixel=GameConfigs.getCorrecterTam(1);
		destH=GameConfigs.getCorrecterTam(H);destW=GameConfigs.getCorrecterTam(W); destH2=GameConfigs.getCorrecterTam(25);
		Wpag=GameConfigs.getCorrecterTam(149); Hpag=GameConfigs.getCorrecterTam(37);
		int ini=GameConfigs.getCorrecterTam(10);
		XiniTextos=GameConfigs.getCorrecterTam(14);
		sombraoffset=GameConfigs.getCorrecterTam(4);
		destX=fb.getWidth()/2-destW/2;
		// Centres header plus footer vertically, e.g. a 480-pixel-high buffer with destH 64 and
		// destH2 25 gives 240-89/2 = 196.
		destY=fb.getHeight()/2-(destH+destH2)/2;
		destY2=destY+destH;
		XiniTextos+=destX;
		
		
		// Number of text rows that fit on one page; setMyTexto divides by this value.
		nlinhas=Hpag/stringBounds.height;
		nletras_por_linhas=Wpag/stringBounds.width;
		nletras_por_linhas+=2;
		YTextos=new int[nlinhas];
		int y=destY+ini+stringBounds.height;
		for(int i=0;i<nlinhas;i++)
			YTextos[i]=y+i*stringBounds.height;
		
		
		// Recording the current reset_aux first stops the first blit from rebuilding again
		// straight away.
		lastLang=Textos.reset_aux;iniciou=false;
		init(fb);
		iniciou=true;
	}



	private void init(FrameBuffer fb) 
	{
		this.setMyTexto(Textos.getString(R.string.idioma2));
		// The confirm button is as wide as "ACEPTAR" in glFont2 and twice its line height.
		int destWbtt=(stringBounds=glFont2.getStringBounds("ACEPTAR", stringBounds)).width,destHbtt=stringBounds.height*2;

		
	
		//criar botoes de idioma
		int selX=XiniTextos;
		// The wrapped text must have between 1 and nlinhas lines, because this uses
		// linhas.size()-1 as a YTextos index.
		int selY=YTextos[linhas.size()-1]+GameConfigs.getCorrecterTam(6);
		
		sel1=new SelectButton2(0,selX,selY);	
		sel2=new SelectButton2(1,selX,selY+sel1.destHeight1+GameConfigs.getCorrecterTam(3));

		if(enableOther)
		{
			// The second column starts one full select button width (box plus label) and 12 scaled
			// units to the right of the first.
			selX+=sel1.destWidth1+sel1.destWidth2+GameConfigs.getCorrecterTam(12);
			sel3=new SelectButton2(2,selX,selY);
			sel4=new SelectButton2(3,selX,selY+sel1.destHeight1+GameConfigs.getCorrecterTam(3));
		}
		
		int ini=GameConfigs.getCorrecterTam(13);
		int destY=this.destY+destH+destH2-ini-destHbtt/2;int destX=fb.getWidth()/2;
		botao1=new Button_aux(guis, Textos.getString(R.string.ui6), destX,destY, destWbtt, destHbtt);
	}
	
	private void setMyTexto(String text)
	{
		this.textAtual=text;
		linhas=Textos.getLinhas(text, Wpag, glFont,linhas,nlinhas);
		// Rounds the page count up, e.g. 7 lines with 3 rows per page gives 7/3 = 2, and 7 > 6
		// raises it to 3.
		nPaginas=linhas.size()/nlinhas;
		if(linhas.size()>nlinhas*nPaginas)
			nPaginas++;
		pagAtual=1;
	}


	public boolean blit(FrameBuffer fb) 
	{
		// A rebuild through init makes new select buttons with ON false, so the caller must call
		// setTipo again to show the current choice.
		if(lastLang!=Textos.reset_aux){lastLang=Textos.reset_aux;iniciou=false;}
		if(!iniciou)
		{
			init(fb);iniciou=true;			
		}	
		
		ManagerMenusOffGame.blitEscuro(fb);
		
		// The shadow is drawn first, offset by sombraoffset and stretched from a 12x12 source, so
		// the header and footer blits cover it.
		fb.blit(guis2,61, 216, destX+sombraoffset,destY+sombraoffset,12, 12, destW, destH+destH2, 4, false);
		fb.blit(guis2,0, 113, destX,destY, W,H, destW, destH, 10, false);
		fb.blit(guis2,0, 188, destX,destY2, W,25, destW, destH2, 10, false);

		//blit texto das informacoes

		int inic=(pagAtual-1)*nlinhas;
		int fim=inic+nlinhas;
		if(fim>=linhas.size())
			fim=linhas.size();
		
		String line;
		for(int i=inic;i<fim;i++)
		{
			line=linhas.get(i);
			glFont.blitString(fb, line,XiniTextos,YTextos[i-inic],10, preto, false);

		}
		
		
		sel1.blit(fb);
		sel2.blit(fb);
		if(enableOther)
		{
			sel3.blit(fb);
			sel4.blit(fb);
		}
		
		botao1.blit(fb, stringBounds, guis, glFont2, 10);
		
		return true;
	}

	/**
	 * Clears every button, then turns on only the one matching tipo; an unknown tipo leaves none
	 * selected.
	 */
	public void setTipo(int tipo)
	{
		sel1.ON=false;
		sel2.ON=false;
		if(enableOther)
		{
			sel3.ON=false;
			sel4.ON=false;
		}
		if(tipo==Textos.INGLES)
			sel1.ON=true;
		if(tipo==Textos.PORTUGUES)
			sel2.ON=true;
		if(enableOther)
		{
			if(tipo==Textos.RUSSO)
				sel3.ON=true;
			if(tipo==Textos.ESPANHOL)
				sel4.ON=true;
		}
	}
/**
 * 2-botao1 solto
 * -1 nada
 * @return
 */
	public int  soltou()
	{
		// A released button is always ON afterwards, so the others become false; changeLang runs
		// even when that language was already chosen.
		if(sel1.soltou())
		{
			sel2.ON=!sel1.ON;
			if(enableOther)
			{
				sel3.ON=!sel1.ON;
				sel4.ON=!sel1.ON;
			}
			Textos.changeLang(Textos.INGLES);
		}
		if(sel2.soltou())
		{
			sel1.ON=!sel2.ON;
			if(enableOther)
			{
				sel3.ON=!sel2.ON;
				sel4.ON=!sel2.ON;
			}
			Textos.changeLang(Textos.PORTUGUES);
		}
		if(enableOther)
		{
			if(sel3.soltou())
			{
				sel1.ON=!sel3.ON;
				sel2.ON=!sel3.ON;
				sel4.ON=!sel3.ON;
				Textos.changeLang(Textos.RUSSO);
			}
			
			if(sel4.soltou())
			{
				sel1.ON=!sel4.ON;
				sel2.ON=!sel4.ON;
				sel3.ON=!sel4.ON;
				Textos.changeLang(Textos.ESPANHOL);
			}
		}

		if(botao1.soltou())
			return 2;
		return -1;		
	}
	/**
	 * Called for each pointer event; moving off a control clears its pressed mark, so lifting the
	 * pointer there does not count as a release. Always returns false.
	 */
	public boolean touch(int btn, boolean STATE, float x, float y) 
	{
		botao1.has_touch((int) x, (int) y);
		sel1.has_touch((int) x, (int) y);
		sel2.has_touch((int) x, (int) y);

		if(enableOther)
		{
			sel3.has_touch((int) x, (int) y);
			sel4.has_touch((int) x, (int) y);
		}
		
		return false;
	}
	private class SelectButton2
	{
		public int destWidth1;
		public int destHeight1;
		public int destXn;
		public int destYn;
		public int destXn2;
		public int destWidth2;
		public int myY2=0;
		public boolean ON=false;
		private boolean pressed=false;//checar com toke se este botao foi pressionado
		private int qual=0;
		/**
		 * Lays out a check box and a label box to its right; the hit area spans both.
		 */
		public SelectButton2(int qual, int destXinit,int destYinit)
		{
			destWidth1=GameConfigs.getCorrecterTam(11);destHeight1=destWidth1;
			destXn=destXinit;destYn=destYinit;
			destXn2=destXinit+destWidth1+GameConfigs.getCorrecterTam(3);
			// Keeps the label at the 51:11 aspect of its source region, e.g. an 11-pixel box gives
			// a 51-pixel label.
			destWidth2=(int) (destWidth1*51f/11f);
			myY2=234;
			this.qual=qual;
		}
		public void blit(FrameBuffer fb) 
		{	
			int destY2=234;
			// Row 234 of guis5 is used for the box when ON and row 245 when not; the label always
			// comes from row 234.
			if(!ON)
				destY2=245;

			fb.blit(guis5,132, destY2, destXn,destYn, 11, 11, destWidth1, destHeight1, -1, false);		
			//texto
				fb.blit(guis5,143, myY2, destXn2,destYn, 51, 11, destWidth2, destHeight1, -1, false);

			if(qual==0)
			{
				stringBounds=glFont3.getStringBounds(Textos.getString(R.string.en), stringBounds);
				int destYn2=(destYn+stringBounds.height)+pixel/4;
				// Centres the language name on the label box, with its baseline one line height
				// below the top.
				int dest=destXn2+destWidth2/2;
				int destXn3=dest-stringBounds.width/2;
				glFont3.blitString(fb, Textos.getString(R.string.en),destXn3,destYn2,10, RGBColor.WHITE, false);				
			}
			if(qual==1)
			{
				stringBounds=glFont3.getStringBounds(Textos.getString(R.string.br), stringBounds);
				int destYn2=(destYn+stringBounds.height)+pixel/4;
				int dest=destXn2+destWidth2/2;
				int destXn3=dest-stringBounds.width/2;
				glFont3.blitString(fb, Textos.getString(R.string.br),destXn3,destYn2,10, RGBColor.WHITE, false);				
			}
			if(qual==2)
			{
				stringBounds=glFont3.getStringBounds(Textos.getString(R.string.ru), stringBounds);
				int destYn2=(destYn+stringBounds.height)+pixel/4;
				int dest=destXn2+destWidth2/2;
				int destXn3=dest-stringBounds.width/2;
				glFont3.blitString(fb, Textos.getString(R.string.ru),destXn3,destYn2,10, RGBColor.WHITE, false);				
			}
			if(qual==3)
			{
				stringBounds=glFont3.getStringBounds(Textos.getString(R.string.es), stringBounds);
				int destYn2=(destYn+stringBounds.height)+pixel/4;
				int dest=destXn2+destWidth2/2;
				int destXn3=dest-stringBounds.width/2;
				glFont3.blitString(fb, Textos.getString(R.string.es),destXn3,destYn2,10, RGBColor.WHITE, false);				
			}
		}

		public boolean has_touch(int x,int y)
		{
			if(x<destXn || x>destXn2+destWidth2||y<destYn||y>destYn+destHeight1)
			{
				pressed=false;
				return false;
			}
			else
			{
				if(!pressed)
					pressed=true;
				return true;

			}
		}
		/**
		 * Consumes a pending press, forces ON to true and reports it; it never clears ON, so the
		 * enclosing dialog does that.
		 */
		public boolean soltou()
		{
			if(pressed)
			{
				if(!ON)
					ON=true;
				pressed=false;
				return true;

			}
			return false;
		}
	}
}
