/*
 * Draws a centred dialog for starting a new game: wrapped text centred line by line, two select
 * buttons for the game type and two buttons below them. layout wraps the text and derives the
 * panel height from the number of lines. init then measures the button label and places the
 * buttons under the last text line. Both run again from blit when Textos.reset_aux changes. touch
 * marks the pressed controls, and soltou turns those marks into an exclusive type choice
 * (isCreativo reads sel2) and returns 2 for botao1, 1 for botao2 and -1 otherwise.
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

public class DialogNewSC
{
	private SelectButton1 sel1,sel2;
	private Button_aux botao1,botao2;
	/**
	 * Public point just under the last text line, set in init.
	 */
	public int Xb,Yb;
	private int Wpag=48;
	private int Hpag=70;
	public RGBColor preto=new RGBColor(67,61, 53);
	/**
	 * Set by layout when the text needs a filler strip between the header and the footer.
	 */
	private boolean temaux=false;
	private RGBColor green=new RGBColor(36,246, 0);
	private RGBColor yellow=new RGBColor(251,252, 0);
	private AGLFont glFont,glFont2;
	private Texture guis,guis2,guis5;
	private int lastLang=-1;private boolean iniciou=false;
	private int H;
	private int W;
	private int destH;
	private int destW;
	private int destH2;
	private ArrayList<String>linhas;
	private int sombraoffset;
	private int destX;
	private Rectangle r;
	public int largura;
	public int larguraCentro;
	public int alturaCentro;
	private int totalH;
	private int destY2;
	private int destYaux;
	private int destHaux;
	private int destY;
	private int[]YTextos;
	private int[]XTextos;
	public DialogNewSC(AGLFont glFont,AGLFont glFont2,FrameBuffer fb) 
	{
		this.glFont=glFont;this.glFont2=glFont2;
		guis=TextureManager.getInstance().getTexture("guis");
		guis2=TextureManager.getInstance().getTexture("guis2");
		guis5=TextureManager.getInstance().getTexture("guis5");

		H=42;W=173;
		destH=GameConfigs.getCorrecterTam(42);destW=GameConfigs.getCorrecterTam(W);
		destH2=GameConfigs.getCorrecterTam(25);
		Wpag=GameConfigs.getCorrecterTam(W-28);
		Hpag=GameConfigs.getCorrecterTam(fb.getHeight()-24);
		layout(fb);
		lastLang=Textos.reset_aux;iniciou=false;
		init(fb);
		iniciou=true;
	}
	
	private void layout(FrameBuffer fb)
	{
		linhas=Textos.getLinhas(Textos.getString(R.string.ui34), Wpag, glFont,linhas);// quebrar o texto em varias linhas
		int ini=GameConfigs.getCorrecterTam(14);
		int ini2=GameConfigs.getCorrecterTam(10);
		sombraoffset=GameConfigs.getCorrecterTam(4);
		destX=fb.getWidth()/2-destW/2;
		r=glFont.getStringBounds("I", r=new Rectangle());
		largura=GameConfigs.getCorrecterTam(16)/14;
		larguraCentro=Wpag;
		alturaCentro=2*r.height;
		// Panel height from content, e.g. 3 lines of height 10 at scale 1: 30+30+22+12+13 = 107,
		// then max(107, 42+25) keeps 107.
		totalH=linhas.size()*r.height+3*r.height;
		totalH+=GameConfigs.getCorrecterTam(11)*2+GameConfigs.getCorrecterTam(3)*4+GameConfigs.getCorrecterTam(13);
		totalH=Math.max(totalH, destH+destH2);
		destY=fb.getHeight()/2-totalH/2;
		// The footer sits at the panel bottom; the filler gets what is left, here 107-42-25 = 40,
		// which sets temaux.
		destY2=destY+totalH-destH2;
		destYaux=destY+destH;destHaux=totalH-destH-destH2;if(destHaux>0)temaux=true;
		
		
		int Hatual=destY+ini2+r.height;
		int size=linhas.size();
		YTextos=new int[size];
		XTextos=new int[size];
		for(int i=0;i<size;i++)
		{
			YTextos[i]=Hatual+i*r.height;
			XTextos[i]=destX+ini;
			r=glFont.getStringBounds(linhas.get(i), r);
			// Each line is centred on the whole frame buffer using its own measured width.
			XTextos[i]=(fb.getWidth()-r.width)/2;
		}
	}
	
	private void init(FrameBuffer fb) 
	{
		int ini=GameConfigs.getCorrecterTam(13);
		r=glFont2.getStringBounds(Textos.getString(R.string.ui7), r);
		// XTextos and YTextos must be non-empty, so the wrapped text needs at least one line.
		Xb=XTextos[0];
		Yb=YTextos[YTextos.length-1]+GameConfigs.getCorrecterTam(3);
		
		largura=GameConfigs.getCorrecterTam(16)/14;
		larguraCentro=Wpag;
		alturaCentro=2*r.height;
		// Both buttons share the size of the ui7 label in glFont2; ini2 is a quarter line height
		// of extra gap.
		int destWbtt=r.width,destHbtt=r.height*2,ini2=r.height/4;
		int destY=this.destY+totalH-ini-destHbtt/2;
		String txt=Textos.getString(R.string.ui7);
		String txt2=Textos.getString(R.string.ui6);
		// botao1 goes right of centre and botao2 left, mirrored by half a button width plus
		// destHbtt*8/32 (a quarter of its height) plus ini2.
		botao1=new Button_aux(guis, txt,fb.getWidth()/2+destWbtt/2+destHbtt*8/32+ini2,destY, destWbtt, destHbtt);
		botao2=new Button_aux(guis, txt2,fb.getWidth()/2-destWbtt/2-destHbtt*8/32-ini2,destY, destWbtt, destHbtt);
		//criar botoes de tipo de personagem
		
		int selX=fb.getWidth()/2;
		int selY=YTextos[YTextos.length-1]+GameConfigs.getCorrecterTam(6);
	
		sel1=new SelectButton1(0,destX+GameConfigs.getCorrecterTam(14),selY);	
		sel2=new SelectButton1(1,destX+GameConfigs.getCorrecterTam(14),selY+sel1.destHeight1+GameConfigs.getCorrecterTam(3));
	}
	
	public boolean blit(FrameBuffer fb) 
	{
		// A language change wraps the new text and resizes the panel before init. The new select
		// buttons start with ON false until setTipo is called again.
		if(lastLang!=Textos.reset_aux){lastLang=Textos.reset_aux;iniciou=false;layout(fb);}
		if(!iniciou)
		{
			init(fb);iniciou=true;			
		}	
		
		ManagerMenusOffGame.blitEscuro(fb);
		
		fb.blit(guis2,61, 216, destX+sombraoffset,destY+sombraoffset,12, 12, destW, totalH, 4, false);
		fb.blit(guis2,0, 113, destX,destY, W,H, destW, destH, 10, false);
		// The 2-pixel-high source strip is stretched over the gap only when layout found one.
		if(temaux)
			fb.blit(guis2,0, 166, destX,destYaux, W,2, destW, destHaux, 10, false);
		fb.blit(guis2,0, 188, destX,destY2, W,25, destW, destH2, 10, false);

		int size=linhas.size();
		for(int i=0;i<size;i++)
		{
			String line=linhas.get(i);
			glFont.blitString(fb, line,XTextos[i],YTextos[i],10, preto, false);
		}
		
		botao1.blit(fb, r, guis, glFont2, 10);
		botao2.blit(fb, r, guis, glFont2, 10);
		
		
		sel1.blit(fb);
		sel2.blit(fb);
		
		
		return true;
	}
	
	public int getFirstLine()
	{
		return YTextos[0];
	}
	/**
	 * True when the second select button is chosen.
	 */
	public boolean isCreativo()
	{
		return sel2.ON;
	}
	public void setTipo(boolean ehcriativo)
	{
		if(!ehcriativo)
		{
			sel1.ON=true;
			sel2.ON=false;
		}else
		{
			sel1.ON=false;
			sel2.ON=true;
		}
		
	}
	/**
	 * botao2 - retorna codigo 1
	 * botao1 - retorna codigo 2
	 * @return -1 se nenhum botao foi solto, senao o codigo do botao
	 */
	public int  soltou()
	{
		// Select buttons are checked before the buttons, so a type change in the same call is kept
		// even when a code is returned.
		if(sel1.soltou())
		{
			//selecionador de qual tipo de jogador(criativo/sobrevivencia)
			sel2.ON=!sel1.ON;
		}
		if(sel2.soltou())
		{
			//selecionador de qual tipo de jogador(criativo/sobrevivencia)
			sel1.ON=!sel2.ON;
		}
		
		// botao1 is checked first; once it reports a release, botao2 is not checked in that call.
		if(botao1.soltou())
			return 2;

		if(botao2.soltou())
			return 1;
		return -1;		
	}
	public boolean touch(int btn, boolean STATE, float x, float y) 
	{
		botao1.has_touch((int) x, (int) y);
		botao2.has_touch((int) x, (int) y);
		
		sel1.has_touch((int) x, (int) y);
		sel2.has_touch((int) x, (int) y);

		return false;
	}	
	private class SelectButton1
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
		public int destWidthT;
		/**
		 * Same geometry as a check box plus label, but the second button takes its label
		 * background from row 245 of guis5.
		 */
		public SelectButton1(int qual, int destXinit,int destYinit)
		{
			destWidth1=GameConfigs.getCorrecterTam(11);destHeight1=destWidth1;
			destXn=destXinit;destYn=destYinit;
			destXn2=destXinit+destWidth1+GameConfigs.getCorrecterTam(3);//espaço entre começo branco e o proximo botao
			destWidth2=(int) (destWidth1*51f/11f);//tamanho do texto
			myY2=234;
			if(qual!=0)
				myY2=245;
			this.qual=qual;
			// Full width of box, gap and label.
			destWidthT=+destWidth1+destWidth2+GameConfigs.getCorrecterTam(3);
		}
		public void blit(FrameBuffer fb) 
		{	
			
			//caixa branca
			int destY2=234;
			if(!ON)
				destY2=245;
			fb.blit(guis5,132, destY2, destXn,destYn, 11, 11, destWidth1, destHeight1, -1, false);
			
			//texto
			fb.blit(guis5,143, myY2, destXn2,destYn, 51, 11, destWidth2, destHeight1, -1, false);

			
			//texto
			if(qual!=0)
			{
				r=glFont2.getStringBounds(Textos.getString(R.string.ui11), r);
				// Baseline one line height below the top, centred on the label box; ui11 is drawn
				// in green for the second button and ui12 in yellow for the first.
				int destYn2=destYn+r.height+GameConfigs.getCorrecterTam(1)/4;
				int destXn2=(this.destXn2+destWidth2/2)-r.width/2;
				glFont2.blitString(fb, Textos.getString(R.string.ui11),destXn2,destYn2,10, green, false);
				
			}else
			{
				r=glFont2.getStringBounds(Textos.getString(R.string.ui12), r);
				int destYn2=destYn+r.height+GameConfigs.getCorrecterTam(1)/4;
				int destXn2=(this.destXn2+destWidth2/2)-r.width/2;
				glFont2.blitString(fb, Textos.getString(R.string.ui12),destXn2,destYn2,10, yellow, false);				
			}


		}
		/**
		 * Retorna true se estiver dentro da area de toque
		 * @param x
		 * @param y
		 * @return
		 */
		public boolean has_touch(int x,int y)
		{
			// Leaving the area clears pressed, so the press is cancelled if the pointer is lifted
			// outside.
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
		 * Sets ON but never clears it; DialogNewSC.soltou clears the other button.
		 */
		public boolean soltou()
		{
			if(pressed)
			{
				//selecionador de qual tipo de jogador(criativo/sobrevivencia)
				if(!ON)
					ON=true;
				pressed=false;
				return true;

			}
			return false;
		}
	}
}
