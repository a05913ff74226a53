/*
 * Shows a speech box for talking to game characters: the text is wrapped into lines, split into
 * pages and drawn centred on the frame buffer, or the screen is handed to the trade or quest
 * dialog instead. The constructor fixes the scaled layout once; carregaVars or setFala must then
 * load a line before blit is called, since only setFala fills linhas, largura and altura. touch
 * moves through the pages and, after the last page or a closed trade, reports back to
 * ClassContainer.renderer.
 */
package com.dravaro.lostminercn.menus;

import android.content.res.Resources;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.menus.ads.adaux.AdControlEspecial;
import com.dravaro.lostminercn.mobs.actions.ActionCreator;
import com.dravaro.lostminercn.mobs.actions.TraderInvent;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class SpeakBlit {

	 /**
	  * Default sizes that the constructor replaces with scaled values.
	  */
	 private int Wpag = 48, Hpag = 70; 
	 
	 
	 /**
	  * Page numbers start at 1; hasNext is true while pagAtual is below nPaginas.
	  */
	 private int nPaginas = 1, pagAtual = 1;
	 private boolean hasNext = false;
		 
	 private AGLFont glFont;
	 private Rectangle r;
	 private RGBColor preto = new RGBColor(67, 61, 53);
	 
	 
	 private ArrayList<String> linhas;
	 private String textAtual; 
	 
	 private int fbW;

	 private Texture guis2;
	 
	 /**
	  * When true, blit and touch hand everything to speaktradeblit.
	  */
	 private boolean exibindoTradeDialogo=false;
	
	 int largura, altura_borda1, altura;
	 private int pixel;
	 private int tseta;
	 private int H;
	 private int destH, destY;
	 private int nlinhas, nletras_por_linhas; 
	 /**
	  * Screen y of each text row on a page, indexed from 0 to nlinhas-1.
	  */
	 private int[] YTextos;
		
	 public SpeakTradeBlit speaktradeblit;
	 /**
	  * Set by a press so that only a later release turns the page.
	  */
	 private boolean clicou=false;
	 
	 
		
	public SpeakBlit(AGLFont glFont, Rectangle r,
			 Resources res,			 FrameBuffer fb, InventoryGui iv, SpeakTradeBlit speaktradeblit){

		 this.fbW=fb.getWidth();
		 
		 this.r=r;
		 this.glFont=glFont;
		 
		 guis2= TextureManager.getInstance().getTexture("guis");
		 
		 H=99;
		 destH=GameConfigs.getCorrecterTam(99);
		
		 Wpag= GameConfigs.getCorrecterTam(149);
		 Hpag= GameConfigs.getCorrecterTam(76); 
		 int baseYText=GameConfigs.getCorrecterTam(10);
		 altura_borda1=GameConfigs.getCorrecterTam(3);
		 pixel=GameConfigs.getCorrecterTam(1);
		 
		 tseta=GameConfigs.getCorrecterTam(5);
		 
		 // The size of "I" sets how many rows and characters fit in the scaled page area.
		 Rectangle bounds=glFont.getStringBounds("I", r);
		 
		 destY=fb.getHeight()/2-destH/2;
		 
		 int yi=destY+baseYText+bounds.height;

		 nlinhas=Hpag/bounds.height;
		 nletras_por_linhas=Wpag/bounds.width;
		 // Two extra characters are allowed per line beyond what the width divides into.
		 nletras_por_linhas+=2;
		 YTextos=new int[nlinhas];	 
		 
		 for(int i=0;i<nlinhas;++i){
			 YTextos[i]=yi+i*bounds.height;
		 }
			 
		 
		 // Measures "0" into the same rectangle, then moves the box top one text height above the
		 // first row.
		 glFont.getStringBounds("0", bounds);
		 destY=YTextos[0]-bounds.height;
		 this.speaktradeblit=speaktradeblit;

	}
	 
	 
	 public void blit(FrameBuffer fb){
		 
			if(!this.exibindoTradeDialogo){	
				
				// Draws the box from guis2 regions: the fill, the top and bottom edges, the left
				// and right edges, then the four corners, each a scaled tile.
				fb.blit(guis2, 	5f,		236f,		fbW/2-largura/2,	destY, 		1f,1f,		largura,altura,10,false);
				 fb.blit(guis2, 	5f,		232f,		fbW/2-largura/2,	destY-altura_borda1+pixel, 		1f,3f,		largura,altura_borda1,10,false);
				 fb.blit(guis2, 	5f,		250f,		fbW/2-largura/2,	destY+altura-pixel, 		1f,3f,		largura,altura_borda1,10,false);
				 
				 fb.blit(guis2, 	1f,		236f,		fbW/2-largura/2-altura_borda1,			destY, 		3f,1f,		altura_borda1,altura,10,false);
				 fb.blit(guis2, 	49f,		236f,		fbW/2+largura/2,			destY, 		3f,1f,		altura_borda1,altura,10,false);
				 
				 fb.blit(guis2, 	1f,		232f,		fbW/2-largura/2-altura_borda1,			destY-altura_borda1+pixel, 		3f,3f,		altura_borda1,altura_borda1,10,false);
				 fb.blit(guis2, 	49f,		232f,		fbW/2+largura/2,			destY-altura_borda1+pixel, 		3f,3f,		altura_borda1,altura_borda1,10,false);
				 
				 fb.blit(guis2, 	1f,		250f,		fbW/2-largura/2-altura_borda1,			destY+altura-pixel, 		3f,3f,		altura_borda1,altura_borda1,10,false);
				 fb.blit(guis2, 	49f,		250f,		fbW/2+largura/2,			destY+altura-pixel, 		3f,3f,		altura_borda1,altura_borda1,10,false);
			 
				 
				 
					 // seta de continuar

				 
				 fb.blit(guis2, 	54f,		250f,		fbW/2-tseta/2, 	destY+altura-pixel, 		5f,5f,		tseta,tseta,10,false);


				 // Draws only the rows of the current page, capped at the list's end, each centred
				 // on the screen.
				 int inicial=(pagAtual-1)*nlinhas;
				 int limite=inicial+nlinhas;
				 if(limite>=linhas.size())
				limite=linhas.size();
				 
				for(int i=inicial;i<limite;++i){
					  String s=linhas.get(i);
					  glFont.getStringBounds(s, r);
					  glFont.blitString(fb, 
							  s, fbW/2-r.width/2, YTextos[i-inicial], 10, 
							  preto, false);
				 }
				
			}else if (exibindoTradeDialogo){
				 
				speaktradeblit.blit(fb);
				
			}
			
	 }

	 
		public void carregaVars(int tipoEvento, int especial,
				int idDialogo, TraderInvent ti) {

			// For kill quests, AdControlEspecial may turn the quest into a video offer; when it
			// returns a positive count, the trade dialog shows that offer and no other quest is
			// started.
			boolean EspecialQuest=false;
			if(tipoEvento==ActionCreator.idKillQuest||
					tipoEvento==ActionCreator.idKillQuestVOLATIL){
				
				/// trigga quests
				int nP;
				if((nP=AdControlEspecial.turnQuestIntoVideo())>0){
					exibindoTradeDialogo=true;
				speaktradeblit.setVars(
						true,0,false,1,
						true,125,false,nP,null,true);
				
				EspecialQuest=true;
				}
	
			}
			
			
			if(!EspecialQuest){ /// nunca trigga duas quests à mesma vez
			
			// setSeed fills ActionCreator's static fields; a null fala means a quest or trade
			// offer rather than plain speech.
			ActionCreator.setSeed(tipoEvento, especial, idDialogo);
			String fala2=ActionCreator.fala;
			
			exibindoTradeDialogo=false;
			 if(fala2==null){
			
				exibindoTradeDialogo=true;
			
			 speaktradeblit.setVars(ActionCreator.ehQuest,
					 ActionCreator.id1,	 ActionCreator.ehBloco1,	 ActionCreator.q1,
					 ActionCreator.ehKill,	 ActionCreator.id2,	 ActionCreator.ehBloco2,		 ActionCreator.q2,
					 (tipoEvento!=ActionCreator.idKillQuest&&
					 tipoEvento!=ActionCreator.idKillQuestVOLATIL)?ti:null
					 ,false);
			 
			 }else{
			
					setFala(fala2);
			 }
			
			}
			
		}
	 
	 

		public void refreshTextures() {

			speaktradeblit.refreshTextures();
			 
		}
	 

	/** a fala pode ter quebras de linha explícitas */
	public void setFala(String Fala){
		
		exibindoTradeDialogo=false;
		this.textAtual=Fala;
		
		if(linhas==null)
			linhas=new ArrayList<String>();
		else linhas.clear();
	
		// aux is the last index allowed on the current line. For example, with 5 characters per
		// line, "ab cd efgh" has a space at index 5, so "ab cd" is cut; then i=6 and aux=11, which
		// is past the end, so "efgh" becomes the last line.
		int i=0,aux=nletras_por_linhas;
		while(i < textAtual.length() ){
			
			int indexespaco=textAtual.indexOf("\n", i);
			
			// limite da fala, comeco da proxima linha
			if(aux >= textAtual.length()-1 && indexespaco == -1){

				linhas.add(textAtual.substring(i, 
						textAtual.length()-0));
				break;
			}else {
				
				// An explicit newline within the limit ends the line there and is not copied.
				if((indexespaco) != -1 && indexespaco<=aux) { // continua depois da quebra de linha
					linhas.add(textAtual.substring(i, 
							indexespaco));

					i=indexespaco+1;
					aux=i+nletras_por_linhas;
					continue;
				}
				
				if(textAtual.charAt(aux)==' ' ||
						textAtual.charAt(aux+1)==' '){ // split certo
					// A leading space on the new line is skipped.
					if(textAtual.charAt(i)==' '&&i<aux)
						++i;
					
					if(textAtual.charAt(aux+1)==' ')
						++aux;
					
					linhas.add(textAtual.substring(i, 
							aux-0));
					i=aux+1;
					aux=i+nletras_por_linhas;
				
				}else{
					// recua até ao último espaço
					int corte=aux;
					--aux;
					// Backs up to the last space so a word is not cut, unless the line has no space.
					while(aux > i && textAtual.charAt(aux) !=' ' )
						--aux;
					// A word longer than the line is cut hard at the limit.
					if(aux==i){ // no space in the line: cut at the line limit
						linhas.add(textAtual.substring(i, corte));
						i=corte;
						aux=i+nletras_por_linhas;
						continue;
					}
						if(textAtual.charAt(i)==' '&&i<aux)
							++i;
						
					linhas.add(textAtual.substring(i, aux));
					i=aux+1;
					aux=i+nletras_por_linhas;
				}
			}
			
			
			
		}
		
		/*
		 * PAGINAÇÂO	
		 */
		
		nPaginas=linhas.size()/nlinhas;
		// Rounds up: 7 lines at 3 per page gives 7/3=2, and since 7>6 there are 3 pages.
		if(linhas.size()>nlinhas*nPaginas)
			++nPaginas;

		pagAtual=1;
		
		if(pagAtual<nPaginas)
			hasNext=true;
		else hasNext=false;
		
		////
		glFont.getStringBounds("0", r);
		 // The height covers the rows on the first page plus half a row; the width is the per-line
		 // character count times the width of "0".
		 altura = (linhas.size()>nlinhas?nlinhas:linhas.size())*r.height+r.height/2;
		 
		 largura=nletras_por_linhas*r.width;
		 
	}

		public boolean touch(int pointerIF, boolean mTouched, float xj, float yj) {

			if(exibindoTradeDialogo) {
			 // A press, or pointer id -2, goes to the trade dialog; on release, a result other
			 // than -1 closes it and is passed to releaseTrade.
			 if(mTouched||pointerIF==-2)
				speaktradeblit.touch(pointerIF, mTouched,xj,yj);
			 else{
				 int somiu=speaktradeblit.soltou();
				 
				 
				 if(!mTouched&&somiu!=-1){ // soltou
				 exibindoTradeDialogo=false;
				 clicou=false;
					 ClassContainer.renderer.releaseTrade(somiu);
					}
						 
			 }
			}else {
				
				
				 if(mTouched||pointerIF==-2)
					 clicou=true;

				else if(!mTouched&&clicou){// soltou

					clicou=false;
					// Turning the page recomputes altura for the rows on the new page, which can
					// be fewer on the last page.
					if(hasNext)	{
						++pagAtual;
						
						
						glFont.getStringBounds("0", r);
						
						int inicial=(pagAtual-1)*nlinhas;
						 int limite=inicial+nlinhas;
						 if(limite>=linhas.size())
						limite=linhas.size();
						
						
						 altura = (limite-inicial)*r.height+r.height/2;
							 
					
							if(pagAtual<nPaginas)
								hasNext=true;
							else hasNext=false;
						 
					}else{
						
						// After the last page, the box rewinds to page 1 and the renderer is told
						// the talk has ended.
						pagAtual=1;
						if(pagAtual<nPaginas)
							hasNext=true;
						else hasNext=false;
						
						ClassContainer.renderer.releaseTalk();
					}
						
				}
				
				
			}
			
			
			// The result is false on every path.
			return false;
		}

}
