/*
 * Draws a quest indicator button and, once opened, a centred quest panel showing the word-wrapped
 * quest text, the prize icon and quantity, the target icon with its counter, and a cancel button.
 * The constructor fixes the scaled panel geometry from the screen size. blit lazily builds the
 * text lines, icons and button on its first call after setQuest or a change of Textos.reset_aux,
 * then counts down any quest timer and draws each frame. touch reads the layout that blit built
 * and flips the hover flags that blit draws; releasing over a control opens or closes the panel
 * through exibeMenuAvancado or cancels the quest via ClassContainer.renderer.
 */
package com.dravaro.lostminercn.menus;

import android.content.res.Resources;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.QuestKill;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.mobs.actions.QuestBase;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class QuestBlit {
	
	private AGLFont glFont;
	private Rectangle r;
	/**
	 * Scaled layout values: the panel is W by H source pixels drawn at destW by destH, centred at
	 * destX, destY; nlinhas and nletras_por_linhas bound the text rows per page and the characters
	 * per row.
	 */
	private int H,W,destH,destW,Xini_Close,Yini_Close,destWClose,destHClose,
	XiniTextos,destX,destY,destHWicons,Yiniprize,Yiniicons,sombraoffset,nlinhas,nletras_por_linhas;
	/**
	 * Per-row text Y positions, the X of each of the four icon slots and of their counters, and
	 * the Y of the prize row and the target row counters.
	 */
	private int YTextos[],Xiniicons[],XiniNumbers[],Xiniprize,YNumbers1,YNumbers2,XiniNumberprize;
	
	/**
	 * Size and position of the small indicator button, copied from UsualGui when the layout is
	 * built.
	 */
	private int mdestTW,mdestTH,Xq,Yq;
	
	private Texture guis = null;
	private Texture guis2 = null;
	private Texture blocos = null;
	private Texture itens = null;
	private Texture anim = null;
	
	private boolean exibindo_status = false;
	public boolean quest_completed = false;
	private boolean sobreBotao1 = false;
	
	public QuestBase quest = null;
	
	private boolean sobreClose = false;

	private int tam_per_icon = 0; 
	
	private float sizeSpriteItem = GameConfigs.sizeSpriteItem;
	private float sizeSpriteBloco = GameConfigs.sizeSpriteBloco;
	/**
	 * Source cell size for the target icon; it becomes 16 for mobs, or the block or item sprite
	 * size, depending on quest.tipo1.
	 */
	private float sizeTo = sizeSpriteItem;
	private float sizePrize = sizeTo;
	
	/**
	 * Pages of wrapped text; blit draws only the nlinhas lines of page pagAtual.
	 */
	private int nPaginas = 1;
	private int pagAtual = 1;
	
	private int posPrizeTextX = 0;
	private int posPrizeTextY = 0;
	
	private int posTextX1 = 0;
	private int posTextY1 = 0;
	private boolean tem1 = false;
	private Texture qualPrize = null;
	private Texture qual1 = null;
	
	private boolean temCrono = false;
	/**
	 * Remaining seconds, reloaded from quest.cronometer on each rebuild; cronometer_ms_aux
	 * accumulates frame time until a full second has passed.
	 */
	private int cronometer = 0;
	public int cronometer_temp = 0;
	private float cronometer_ms_aux = 0;
	
	/**
	 * Set when the panel was opened together with a talk, so closing it must also release the
	 * talk.
	 */
	private boolean exibindoStatusComtalk = false;
	
	private String textAtual;
	private RGBColor preto = new RGBColor(67, 61, 53);
	/**
	 * Starts at -1 so the first blit always differs from Textos.reset_aux and forces a rebuild.
	 */
	private int lastLang = -1;
	
	private Button_aux botao1 ;
	
	public int pos_mobI;
	public int pos_mobJ;
	
	/**
	 * Builds all geometry from the 173 by 99 panel scaled with GameConfigs.getCorrecterTam and
	 * centred on the screen; per-quest content waits for blit.
	 */
	public QuestBlit(AGLFont glFont ,Rectangle r, Resources res,int scrW,int scrH){
		this.glFont = glFont;
		this.r = r;
		refreshTextures();
		
		
		H = 99;
		W = 173;
		
		destH = GameConfigs.getCorrecterTam(H);
		destW = GameConfigs.getCorrecterTam(W);
		
		int correcao_x_pixel = GameConfigs.getCorrecterTam(4);
		int offsetY = GameConfigs.getCorrecterTam(10);
		int tamAreaTextoX = GameConfigs.getCorrecterTam(149);
		int tamAreaTextoY = GameConfigs.getCorrecterTam(76);
		int offsetObject = GameConfigs.getCorrecterTam(1);
		
		
		Xini_Close = GameConfigs.getCorrecterTam(152);
		Yini_Close = GameConfigs.getCorrecterTam(1);
		destWClose = GameConfigs.getCorrecterTam(14);
		destHClose = GameConfigs.getCorrecterTam(12);
		
		XiniTextos = GameConfigs.getCorrecterTam(14);
		destX = scrW / 2 - destW / 2;
		destY = scrH / 2 - destH / 2;
		
		// The close button Y is given relative to the panel and is shifted to screen space here.
		Yini_Close+=destY;
			
		// Icons are a fifth of the text area height and each of the four slots a quarter of its
		// width; for example, scaled sizes of 76 and 149 give 15-pixel icons in 37-pixel slots.
		destHWicons = tamAreaTextoY / 5;
		
		tam_per_icon = tamAreaTextoX / 4;
		
		// Text area height left after two icon rows and their spacing; with 76, 15 and 1 this is
		// 76 - 30 - 2 = 44.
		int Yini_Icons_Aux = tamAreaTextoY - (destHWicons*2) - offsetObject*2;
		
		Yiniprize = Yini_Icons_Aux + offsetObject*2 + offsetY + destY;
		
		Yiniicons = Yiniprize + destHWicons + offsetObject*2;
		
		sombraoffset = correcao_x_pixel;
		
		// Pins the close button to the panel's top-right corner, replacing the earlier scaled
		// value.
		Xini_Close = destX + destW - destWClose;
		
		Rectangle r1 = glFont.getStringBounds("I", r);
		
		XiniTextos += destX;
		
		// The width and height of "I" serve as the character cell, so with a 10-pixel cell and 44
		// pixels left there are 4 rows; two extra characters are then allowed per row.
		nlinhas = Yini_Icons_Aux / r1.height;
		nletras_por_linhas = tamAreaTextoX / r1.width; 
		nletras_por_linhas += 2;
				
		YTextos = new int[nlinhas];
		int posYini = destY + offsetY;
		for(int i = 0 ; i < nlinhas; i ++){
			// Row i sits (i+1) text heights below the top offset.
			YTextos[i] = posYini + (i+1)*r1.height;
		}
		
		Xiniicons = new int[4];
		Xiniicons[0] = XiniTextos;
		Xiniicons[1] = Xiniicons[0] + tam_per_icon;
		Xiniicons[2] = Xiniicons[0] + tam_per_icon*2; 
		Xiniicons[3] = Xiniicons[0] + tam_per_icon*3;
		
		XiniNumbers = new int[4];
		// Each counter starts just right of its icon.
		XiniNumbers[0] = Xiniicons[0] + destHWicons + offsetObject;
		XiniNumbers[1] = Xiniicons[1] + destHWicons + offsetObject;
		XiniNumbers[2] = Xiniicons[2] + destHWicons + offsetObject;
		XiniNumbers[3] = Xiniicons[3] + destHWicons + offsetObject;
		
		Xiniprize = Xiniicons[1];
		
		// Counter Y is lowered to sit alongside the lower part of its icon row.
		YNumbers1 = Yiniprize + destHWicons - r1.height/2 - r1.height/8;
		YNumbers2 = Yiniicons + destHWicons - r1.height/2 - r1.height/8;
		
		XiniNumberprize = Xiniprize + destHWicons;
		
	}
	
	/**
	 * Rebuilds the per-quest content when needed, advances the timer by segF, then draws the
	 * indicator and, if open, the panel; quest must have been set before the first call.
	 */
	public void blit(FrameBuffer fb, float segF){
		
		if(lastLang != Textos.reset_aux){
			
				lastLang = Textos.reset_aux;
				iniciou = false;
				
		}
		
		if(!iniciou){
			
			mdestTW = UsualGui.mdestTW;
			mdestTH = UsualGui.mdestTH;
			Xq = UsualGui.Xq;
			Yq = UsualGui.Yq;
			
			
			int nletras_encher_linhas = 0;
			
			mdestTW = UsualGui.mdestTW;
			mdestTH = UsualGui.mdestTH;

			// Text is fetched again on every rebuild, so a language change shows up after the
			// reset_aux check.
			textAtual = QuestKill.getText(quest.q1, quest.id1);
			
			if(linhas == null){
				linhas = new ArrayList<String>();
			}else{
				linhas.clear();
			}
			
			// nletras_encher_linhas is an absolute index into textAtual where the current row's
			// limit falls; after each row it becomes that row's end plus nletras_por_linhas.
			nletras_encher_linhas = nletras_por_linhas;
			int ini = 0, fim = 0;
			
			// word-wraps the quest text into lines of at most nletras_por_linhas characters
			while(ini < textAtual.length()){
				
				// Once the limit reaches the last character, the rest of the text becomes the
				// final row.
				if(nletras_encher_linhas >= textAtual.length()-1){
					String temp_1 = textAtual.substring(ini);
					fim = textAtual.length();
					linhas.add(temp_1);
					break;
				}
				
				int id_new_linha = textAtual.indexOf("\n",ini);
				
				// An explicit newline before the limit ends the row there; otherwise the row is
				// cut near the limit.
				if( id_new_linha == -1 || id_new_linha >= nletras_encher_linhas){
					
					// With a limit of 10 in "hello world again", index 10 is 'd' and 11 is a
					// space, so fim becomes 11, the row is "hello world", and the next row starts
					// at 12 past the space.
					if(textAtual.charAt(nletras_encher_linhas) == ' ' || textAtual.charAt(nletras_encher_linhas+1) == ' '){
						if(textAtual.charAt(ini) == ' ' && ini < nletras_encher_linhas ){
							ini ++;
						}
						fim = nletras_encher_linhas;
						
						if(textAtual.charAt(fim + 1) == ' ') fim++;
						
					}else{
						
						// Otherwise the scan moves back from just before the limit to the last
						// space, so no word is split.
						fim = nletras_encher_linhas - 1;
						
						while(fim > ini && textAtual.charAt(fim) != ' '){ 
							fim--;
						}
						
						// No space in this segment, so the line is cut at the limit and no
						// character is skipped.
						if(fim == ini){
							fim = nletras_encher_linhas;
							if(textAtual.charAt(ini) == ' ') ini ++;
							linhas.add(textAtual.substring(ini, fim));
							nletras_encher_linhas = nletras_por_linhas + fim;
							ini = fim;
							continue;
						}
						
						if(textAtual.charAt(ini) == ' ' && ini < fim){ 
							ini ++;
						}
						
					}
				
					String temp_1 = textAtual.substring(ini , fim);
					fim ++;
					
					linhas.add(temp_1);
					nletras_encher_linhas = nletras_por_linhas + fim;
					ini = fim;
					
				}else{
					fim = id_new_linha;
					String temp_1 = textAtual.substring(ini, fim);
					// Skips the newline itself.
					fim = fim + 1;
					linhas.add(temp_1);
					nletras_encher_linhas = nletras_por_linhas + fim;
					ini = fim;
					
				}
				
				
			}
			
			// Rounds up: 7 rows with 3 per page give 7/3 = 2, and since 7 > 6 there are 3 pages.
			nPaginas = linhas.size()/nlinhas;
			if( linhas.size() > (nlinhas*nPaginas) )
			{
				nPaginas++;
			}
			
			pagAtual = 1;
			
			
			tem1 = false; 
			// A zero id1 means no target icon; tipo1 picks the sheet, 2 for mobs in 16-pixel
			// cells, 1 for terrain blocks, anything else for items.
			if(quest.id1 != 0){
				
					tem1 = true;
					int id = quest.id1;
					
					if(quest.tipo1 == 2){
						qual1 = anim;
						posTextX1 = (MobsValues.getColunaInicial(id) * 16);
						posTextY1 = (MobsValues.getLinhaInicial(id) * 16);
						sizeTo = 16;
					}else if ( quest.tipo1 == 1 ){
						
						qual1 = blocos;
						posTextX1 = (int) (sizeSpriteBloco * BlocosTipos.getColuna(id, 1));
						posTextY1 = (int) (sizeSpriteBloco * BlocosTipos.getLinha(id, 1));
						sizeTo = sizeSpriteBloco;
						
					}else{
						
						qual1 = itens;
						posTextX1 = (int) (sizeSpriteItem * OtherTipos.getColuna(id));
						posTextY1 = (int) (sizeSpriteItem * OtherTipos.getLinha(id));
						sizeTo = sizeSpriteItem;
						
					}
					
				}
			
			// The prize comes from the terrain sheet or the item sheet, with cell size to match.
			if(quest.ehBlocoPrize){
			
				qualPrize = blocos;
				posPrizeTextX = (int) (sizeSpriteBloco * BlocosTipos.getColuna(quest.prize, 1));
				posPrizeTextY = (int) (sizeSpriteBloco * BlocosTipos.getLinha(quest.prize, 1));
				sizePrize = sizeSpriteBloco;
				
			}else{
				
				qualPrize = itens;
				posPrizeTextY = (int) (sizeSpriteItem * OtherTipos.getLinha(quest.prize));
				posPrizeTextX = (int) (sizeSpriteItem * OtherTipos.getColuna(quest.prize));
				sizePrize = sizeSpriteItem;				
				
			}
						
			if (quest.cronometer > 0){
				
				cronometer = quest.cronometer;
				cronometer_temp = cronometer;
				temCrono = true;
				cronometer_ms_aux = 0;
				
			}else{
				
				temCrono = false;
				
			}
			
			// r is reused as a scratch rectangle: first to size the cancel button from its label,
			// which is placed flush with the panel's right edge.
			r = glFont.getStringBounds(Textos.getString(R.string.ui46), r);
			int placeW1 = r.width;
			int placeH1 = r.height * 2;
			
			botao1 = new Button_aux(guis, Textos.getString(R.string.ui46), destX + destW - placeW1 , YNumbers1 - r.height/4, placeW1, placeH1);
			
			r = glFont.getStringBounds(Textos.getString(R.string.ui45) + " + " , r);
			
			// The prize icon is moved to start just after the prize label "ui45 + ", backed off by
			// half a text height.
			Xiniprize = XiniTextos + r.width - r.height/2;
			XiniNumberprize = Xiniprize + destHWicons;
			
			iniciou = true;
			
		}
		
		// Subtracts at most one second per frame; at zero the quest is cancelled with code 2 on
		// every frame until the timer is cleared.
		if(temCrono){
			
			cronometer_ms_aux += segF; 
			
			if(cronometer_ms_aux >= 1000){
				
				cronometer_temp --; 
				cronometer_ms_aux -= 1000;
				
			}
			
			if(cronometer_temp <= 0){
				
				ClassContainer.renderer.cancelQuest(2);
				
			}
			
		}
		
		// The indicator's source cell changes once the quest is completed, and a pressed overlay
		// is drawn while the finger is on it.
		if (!quest_completed) {
			
			fb.blit(guis, 0, 216, Xq, Yq, 20, 12,mdestTW,mdestTH, UsualGui.TRANSP_AUX, false);
					
		}else if(quest_completed){
			
			fb.blit(guis, 20, 216, Xq, Yq, 20,12, mdestTW,mdestTH, UsualGui.TRANSP_AUX, false);
			
		}
		
		if(sobreBotao1){
			
			fb.blit(guis, 49, 152, Xq, Yq, 20, 12,mdestTW,mdestTH, 10, false);
			
		}else{
			
			fb.blit(guis, 49, 141, Xq, Yq, 20, 12,mdestTW,mdestTH, 10, false);
			
		}
		
		// Panel order: offset shadow, panel body, close button in normal or hovered state, then
		// text and icons on top.
		if(exibindo_status){
			
			fb.blit(guis2, 61, 216, destX + sombraoffset , destY + sombraoffset, 12, 12,destW,destH, 4, false);
			
			fb.blit(guis2, 0, 113, destX , destY, W, H,destW,destH, 10, false);
			
			if(sobreClose){
				
				fb.blit(guis2, 157, 100, Xini_Close, Yini_Close, 14, 12, destWClose, destHClose, 10, false);
				
			}else{
				
				fb.blit(guis2, 141, 100, Xini_Close, Yini_Close, 14, 12, destWClose, destHClose, 10, false);
				
			}
			
			
			
			// Rows of the current page; the end is clamped so a partial last page draws only the
			// rows that exist.
			int pos_inica = ((pagAtual - 1) * nlinhas);
			
			int pos_final = (pos_inica + nlinhas);
			
			if(pos_final >= linhas.size() ){
				
				pos_final = linhas.size();
				
			}
			
			for(int i = pos_inica ; i < pos_final; i++){
				
				String linha_aux = linhas.get(i);
				glFont.blitString(fb, linha_aux, XiniTextos , YTextos[i - pos_inica] , 10, preto, false );
				
			}
			
			glFont.blitString(fb, Textos.getString(R.string.ui45) + " + " , Xiniicons[0], YNumbers1 , 10, preto, false );
			
			fb.blit(qualPrize, posPrizeTextX, posPrizeTextY, Xiniprize,Yiniprize, sizePrize, sizePrize, destHWicons, destHWicons, 10, false);
			glFont.blitString(fb, "X " + quest.quant, XiniNumberprize , YNumbers1 , 10, preto, false );
			
			
			// The target icon gets the live counter q1_aux, plus a tick overlay from guis once
			// completou1 is set.
			if(tem1){
				
				fb.blit(qual1, posTextX1, posTextY1, Xiniicons[0],Yiniicons, sizeTo, sizeTo, destHWicons, destHWicons, 10, false);
				
				glFont.blitString(fb, "" + quest.q1_aux , XiniNumbers[0], YNumbers2 , 10, preto, false); 
				
				if(quest.completou1){
					fb.blit(guis, 48, 214, Xiniicons[0],Yiniicons, 16, 16,destHWicons,destHWicons, 10, false);
				}
				
			}
			
			// The cancel button is drawn last, using r as scratch space.
			botao1.blit(fb, r, guis, glFont, 10);
			
		}
				
	}
	
	/**
	 * Shows or hides the panel and mirrors the state into the renderer; the talk flag is kept only
	 * when showing, and hiding a panel opened with a talk releases it.
	 */
	public void exibeMenuAvancado(boolean exibe, boolean exibindoStatusComtalk){
		
		if(!exibe && this.exibindoStatusComtalk ){
			
			ClassContainer.renderer.releaseTalk();
			
		}
		
		if(exibe){
			
			this.exibindoStatusComtalk = exibindoStatusComtalk;
			
		}else{
			
			this.exibindoStatusComtalk = false;
			
		}
		
		ClassContainer.renderer.exibindoMenuAvancadoQuest = exibe;
		exibindo_status = exibe;		
		
	}
	
	/**
	 * Reloads the five textures by name from the TextureManager and re-reads the sprite sizes; the
	 * constructor calls it first.
	 */
	public void refreshTextures(){
		guis = TextureManager.getInstance().getTexture("guis");
		guis2 = TextureManager.getInstance().getTexture("guis2");		
		itens = TextureManager.getInstance().getTexture("itens");
		anim = TextureManager.getInstance().getTexture("anim");
		blocos = TextureManager.getInstance().getTexture("terrain");
		
		sizeSpriteItem = GameConfigs.sizeSpriteItem;
		sizeSpriteBloco = GameConfigs.sizeSpriteBloco;
		
	}
	
	
	private boolean iniciou = false;
	
	private ArrayList<String> linhas;
	
	/**
	 * Swapping the quest clears iniciou so the next blit rebuilds text, icons and timer.
	 */
	public void setQuest(QuestBase _quest){
		
		quest = _quest;
		iniciou = false;
		
	}
	
	/**
	 * Ignores input until blit has built the layout, since the button and sizes are not ready
	 * before then.
	 */
	public void touch(int id_pointer, boolean press, float x,float y){
		
		if(!iniciou) return;
		
		// A press, or pointer id -2, only updates hover states; any other call is a release and
		// triggers the hovered control.
		if(press || id_pointer == -2){
			
			if(!exibindo_status){
				
				if( 
						(x >= Xq && x <= Xq + mdestTW)
						&&
						(y >= Yq && y <= Yq + mdestTH)
						
					)
				{
					
					// The click sound plays only when the finger first enters the indicator, not
					// on every move.
					if(!sobreBotao1) {
						
						sobreBotao1 = true;
						ManejaEfeitos.getInstance().pressMini(true);
						
					}
					
				}else{
					
					if(sobreBotao1) {
						
						sobreBotao1 = false;
						
					}
					
				}
				
			}else{
				
				
				// While the panel is open, the indicator is not tested; the cancel button and the
				// close box are.
				botao1.has_touch((int)x, (int)y);
				
				if( 
					(x >= Xini_Close && x <= Xini_Close + destWClose)
					&&
					(y >= Yini_Close && y <= Yini_Close + destHClose)
					
				){
					
					if(!sobreClose) {
						
						sobreClose = true;
						ManejaEfeitos.getInstance().pressMini(true);
						
					}
					
				}else{
					
					sobreClose = false;
					
				}
				
			}
			
		}else{
			
			if(!press && exibindo_status){				
				
				// Releasing on the cancel button closes the panel and cancels the quest with code
				// 0.
				if(botao1.soltou()){
					
					exibeMenuAvancado(false, false);
        			ClassContainer.renderer.cancelQuest(0);
					
				}
				
			}			
			
			// Releasing over the indicator opens the panel without a talk; releasing over the
			// close box hides it, and each flag is cleared so the action fires once.
			if(sobreBotao1){
				
				ManejaEfeitos.getInstance().pressMini(false);
				exibeMenuAvancado(true, false);
				sobreBotao1 = false;
				
			}
			
			if(sobreClose){
				
				ManejaEfeitos.getInstance().pressMini(false);
				exibeMenuAvancado(false,false);
				sobreClose = false;
				
			}
			
		}
	}

}
