/*
 * Shows the furnace recipe list as pages of 14 slots, in two rows of seven, plus a detail panel
 * for one chosen recipe. The constructor works out every screen position once; blit draws each
 * frame and touch updates the shared state that the next blit reads: current page, pressed slot,
 * open slot iClicado and selected ingredient. The panel is opened by touch or setToItemSelected,
 * which fill iClicado and the title lines before exibindoStats turns true. Tapping the ingredient
 * twice jumps to the recipe that makes it, either in this dialog or in the recipe book.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.itens.FornoRecipes;
import com.dravaro.lostminercn.itens.RecipeSimpleForno;
import com.dravaro.lostminercn.itens.Recipes;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class RecipesSmeltDialog {
	
	/**
	 * Pixel layout values, all scaled through GameConfigs.getCorrecterTam in the constructor.
	 */
	private int br, WH, destWH, XIni, YIni1, m, destWHm, espaX,
	YTextos, XiniTextos, destWHp;
	
	private int espaco, YIng1, XInif, YInif, XIng1,
	destWf, destHf, textx,textx2, texty2, ofX, ofY, XIniS,texty,
	YIni1S, destWidth, destHeight, destX, destY, maxL, YTextos2;
	
	private boolean fechou = false;
	
	private BGDialog background, background2;
	
	/**
	 * Recipes of the current page: slots 0-6 are the top row and 7-13 the bottom row, null once
	 * the list has ended.
	 */
	public RecipeSimpleForno[] pageitens = new RecipeSimpleForno[14];
	
	private int pagAtual = 0;
	
	/**
	 * When true, the next blit goes back to page 0 with the panel closed; it is set after a close
	 * and when leaving for the recipe book.
	 */
	private boolean restart = true;
	
	private Texture itens, blocos, achivements, guis, guis3;
	
	private boolean exibindoStats = false;
	private String titleA = "", titleB = "";
	
	private int textaux1, textaux2, destWH2, destWH3;
	
	private float sizeSpriteItem= GameConfigs.sizeSpriteItem;
	private float sizeSpriteBloco= GameConfigs.sizeSpriteBloco;
	
	/**
	 * Time the shown alternative last changed; once timetochange ms have passed, blit moves to the
	 * next one.
	 */
	private long dtaux = 0;
	private long timetochange = 2000;
	
	/**
	 * ing is 1 while the ingredient slot is selected and -1 otherwise; nomeing holds that
	 * ingredient's name for the caption.
	 */
	private int ing = -1;
	private String nomeing = null;
	
	/**
	 * Recipe shown in the panel, including the current alternative. recipeing is the index of the
	 * recipe producing the ingredient, or -1; recipeingforno tells whether that index is in the
	 * furnace list or the crafting list.
	 */
	public RecipeSimpleForno rsatual = null;
	private int recipeing = -1;
	private boolean recipeingforno = false;
	
    private RGBColor preto = new RGBColor(67,61,53);
    
    /**
     * Row and column under the finger while pressing, -1 when none; iClicado is the page slot open
     * in the panel.
     */
    private int lastL = -1, lastC = -1, iClicado = -1;
    
    /**
     * Set by setToItemSelected: the next blit clears ing, and until then taps on the ingredient
     * slot only clear the selection.
     */
    private boolean reset_ing = false;
    
	
	private AGLFont font1 = ClassContainer.renderer.glFont3;
	private AGLFont font2 = ClassContainer.renderer.glFont2;
	
	private int yoff_block,xoff_block;
	
	
	public RecipesSmeltDialog(FrameBuffer buffer) {
		refreshTextures();
		
		destWHp = GameConfigs.getCorrecterTam(5);
		
		br = GameConfigs.getCorrecterTam(1);
		
		WH = 18;
		destWH = GameConfigs.getCorrecterTam(WH);
		espaX = GameConfigs.getCorrecterTam(3);
		YIni1 = GameConfigs.getCorrecterTam(12);
		int fromBorders = GameConfigs.getCorrecterTam(1);
		m = GameConfigs.getCorrecterTam(1);
		destWHm = GameConfigs.getCorrecterTam(16);
		
		// Background width fits two slots and five gaps.
		background = new BGDialog(((destWH * 2) + (espaX * 5)), true, true,0,0);
		background.hasNext =true;
		background.hasBack =true;
		
		textx = background.destX + GameConfigs.getCorrecterTam(11);

		texty = background.destY;
		Rectangle r = new Rectangle();
		font1.getStringBounds("A", r);
		texty += r.height;
		
		
		ofX = -(espaX*2);
		ofY = -(espaX*2);
		background2 = new BGDialog(0, true, false,ofX, ofY);
		background2.escureceFundo = true;
		
		// Width of one row of seven slots and six gaps, used to centre the grid; e.g. destWH 36
		// and espaX 6 give 252+36 = 288.
		int xIni = (destWH * 7 )+ (espaX * 6);
		destWf= GameConfigs.getCorrecterTam(13);
		// Keeps the 18:10 shape of the furnace sprite; e.g. destWf 26 gives 260/18 = 14 by integer
		// division.
		destHf = (destWf*10)/18;
		XInif = background2.destX + GameConfigs.getCorrecterTam(1);
		YInif = background2.destY + GameConfigs.getCorrecterTam(1);

		XIni = ((background.destW-xIni)/2);
		// Centres two rows and one gap vertically inside the background.
		YIni1 = ((background.destHTotal - (destWH*2) - (espaX))/2);
		XIni += (background.destX);
		YIni1 +=background.destY;

		
		
		XIniS = ((background2.destW-xIni)/2) - (fromBorders*2);
		YIni1S = fromBorders*11;
		XIniS += background2.destX;
		YIni1S +=background2.destY;
		
		r = new Rectangle();
		font1.getStringBounds("A", r);
		int yini = r.height;
		
		XiniTextos = XIniS + destWH + espaX;
		YTextos = YIni1S + yini/2 + fromBorders + (fromBorders/2);
		
		r = new Rectangle();
		font2.getStringBounds("A", r);
		
		espaco = GameConfigs.getCorrecterTam(18);
		XIng1 = XIniS + m + espaco;
		YIng1 = YIni1S + m + r.height +  GameConfigs.getCorrecterTam(2);

		textx2 = background2.destX + GameConfigs.getCorrecterTam(11);
		texty2 = background2.destY +background2.destHTotal- GameConfigs.getCorrecterTam(3);
		
		r = new Rectangle();
		font1.getStringBounds("+", r);
		YTextos2 = YTextos + r.height - (fromBorders*2);
		textaux1 = r.width/2;
		textaux2 = r.height/4;
		
		
		destWH2 = GameConfigs.getCorrecterTam(16);
		
		destWH3 = GameConfigs.getCorrecterTam(9);
		
		yoff_block = GameConfigs.getCorrecterTam(5);
		xoff_block = GameConfigs.getCorrecterTam(2);
		
		destWidth= GameConfigs.getCorrecterTam(50);
		// Keeps the 40x11 shape of the tab graphic (e.g. width 100 gives 27); the tab sits
		// directly above the background.
		destHeight = (destWidth * 11)/40; 
		destX = background.destX + GameConfigs.getCorrecterTam(8);
		destY = background.destY - destHeight;
		
		// Width available for the product name before it wraps to the second title line.
		maxL = (background2.Xini_Close-XiniTextos)+(fromBorders*3);
		
	}
	
	
	/**
	 * Draws a block sprite shrunk to destWH3 and inset by xoff_block/yoff_block, then a frame from
	 * guis over it at (xC, yC); the flag picks the frame at source row 16 or row 0.
	 */
	private void blitBloco(FrameBuffer buffer,boolean ehEscada, int X, int Y, int xC, int yC){
		buffer.blit(blocos, X*sizeSpriteBloco, Y*sizeSpriteBloco,
				xoff_block + xC, yoff_block+yC, sizeSpriteBloco, sizeSpriteBloco,destWH3,
				destWH3, -1, false);
		if(ehEscada){
			buffer.blit(guis, 128, 16, xC, yC, 16, 16,destWH2,destWH2, 10, false);
		}else{
			buffer.blit(guis, 128, 0, xC, yC, 16, 16,destWH2,destWH2, 10, false);
		}
	}

	
	/**
	 * Draws the ingredient at 1-based position ind, espaco pixels right of the previous one; id 0
	 * draws nothing. From position 2 on, a "+" is centred in the gap before it.
	 */
	private void blitItem(int idIngrediente1, boolean ehBox1, boolean isEscada, int X, int Y, int ind, FrameBuffer buffer){
			if(idIngrediente1 != 0){
				if(ehBox1){
					blitBloco(buffer, isEscada,X,Y, (XIng1+ ((ind-1)*espaco)), YIng1);
				}else{
					buffer.blit(itens, X*sizeSpriteItem, Y*sizeSpriteItem,
							(XIng1+ ((ind-1)*espaco)), YIng1,sizeSpriteItem,sizeSpriteItem, destWHm,
							destWHm, 10, false);					
				}
				
				if(ind > 1){
					font1.blitString(buffer, "+", (XIng1 + ((ind-1)*espaco) - ( (espaco-destWHm)/2) - textaux1),
							YIng1+(destWHm/2)+textaux2, 10,preto, false);
				}

			}
		
	}
	
	
	/**
	 * Finds the recipe that produces the ingredient, trying the crafting list first and then the
	 * furnace list. recipeingforno is true only when the furnace list matched, and recipeing stays
	 * -1 when neither does.
	 */
	private void searchIng(boolean ehBox1, int idIngrediente1) {
		recipeing = -1;
		recipeingforno = false;
		recipeing = Recipes.getIntancia().procuraitem(ehBox1, idIngrediente1);
		if(recipeing == -1){
			recipeing = FornoRecipes.getIntancia().procuraitem(ehBox1, idIngrediente1);
			if(recipeing != -1){
				recipeingforno = true;
			}
		}
	}

	/**
	 * Loads page i: slot k gets furnace recipe i*14+k, so page 2 holds 28 to 41. Each loaded
	 * recipe's pos is reset to -1 so it starts on its base form. hasNext is on only when index
	 * i*14+14, the first recipe of the next page, exists.
	 */
	@SuppressWarnings("null")
	private void setPage(int i) {
		dtaux = System.currentTimeMillis();
			pagAtual = i;
			
			
 			RecipeSimpleForno r;
			for(int k = 0; k < 14;k++){
				r = FornoRecipes.getIntancia().getRecipe( (i*14) + k);
				if(r != null){
					pageitens[k] = r;
					r.pos = -1;
				}else{
					pageitens[k] = null;
				}
				
			}
	
			if(FornoRecipes.getIntancia().getRecipe( (i*14) + 14 ) == null){
				background.hasNext = false;
			}else{
				background.hasNext = true;
			}

		
			
	}
	
	

	/**
	 * Draws one frame and returns false once after a close request, true otherwise. restart is
	 * handled before fechou, so after a close the following blit starts again at page 0 with the
	 * panel shut.
	 */
	public boolean blit(FrameBuffer buffer, float timeNow) {
		if(reset_ing){
			ing = -1;
			reset_ing = false;
		}
		
		if(restart){
			background.hasBack = false;
			pagAtual = 0;
			setPage(pagAtual);
			restart = false;
			exibindoStats = false;
			dtaux = System.currentTimeMillis();
		}
		
		if(fechou){
			fechou= false;
			restart = true;
			return false;
		}
		
		background.blit(buffer, timeNow,0);
		
		
		// Tab graphic above the background; touch makes its left half open the recipe book.
		buffer.blit(guis3, 0,117, destX, destY, 40, 11,
				destWidth, destHeight, 10, false);

		int X, Y;
		// Top row: slot i is drawn at XIni + i*(destWH+espaX).
		for(int i = 0; i < 7; i ++){
			if(pageitens[i] != null){
				X= XIni + (i*(destWH+espaX));
				Y= YIni1;
				
				buffer.blit(achivements, 122, 2, X, Y, WH, WH,
						destWH,destWH, 10, false);
	
				RecipeSimpleForno r = pageitens[i];
				if(r.ehBoxProduto){
					blitBloco(buffer, r.ehEscada, r.X, r.Y, X+m, Y+m);
				}else{
					buffer.blit(itens, r.X*sizeSpriteItem, r.Y*sizeSpriteItem,
							X+m, Y+m,sizeSpriteItem,sizeSpriteItem, destWHm,
							destWHm, 10, false);	
					
				}

				// Small corner badge when the recipe has alternatives.
				if(r.alternatives != null){
					buffer.blit(achivements, 182, 2, X+destWH-destWHp+ br,
							Y+destWH-destWHp+ br, 7, 7,destWHp,destWHp,
							10, false);
				}
				
			}
			
		}
		
		// Bottom row, one slot height plus a gap below the top row.
		for(int i = 0; i < 7; i ++){
			if(pageitens[i+7] != null){
				X= XIni + (i*(destWH+espaX));
				Y= YIni1+ destWH + espaX;
				
				buffer.blit(achivements, 122, 2, X, Y, WH, WH,
						destWH,destWH, 10, false);
	
				RecipeSimpleForno r = pageitens[i+7];
				if(r.ehBoxProduto){
					blitBloco(buffer, r.ehEscada, r.X, r.Y, X+m, Y+m);
				}else{
					buffer.blit(itens, r.X*sizeSpriteItem, r.Y*sizeSpriteItem,
							X+m, Y+m,sizeSpriteItem,sizeSpriteItem, destWHm,
							destWHm, 10, false);	
					
				}
				if(r.alternatives != null){
					buffer.blit(achivements, 182, 2, X+destWH-destWHp+ br,
							Y+destWH-destWHp+ br, 7, 7,destWHp,destWHp,
							10, false);
				}
			}
			
		}
		font1.blitString(buffer,  Textos.getString(R.string.ui36)+
				" "+Textos.getString(R.string.ui36b),textx,
		         texty, 10,RGBColor.WHITE);
		boolean chkTime = false;
		// Detail panel. chkTime becomes true at most once per timetochange ms, and the clock then
		// restarts.
		if(exibindoStats){
			if(System.currentTimeMillis()-dtaux >= timetochange){
				chkTime = true;
				dtaux=System.currentTimeMillis();
			}	

			
			
			background2.blit(buffer, timeNow,0);
			buffer.blit(achivements, 162, 2, XIniS, YIni1S, WH, WH,
					destWH,destWH, 10, false);
			buffer.blit(guis3, 0, 96, XInif, YInif, 18, 10,
					destWf,destHf, 10, false);
		
			RecipeSimpleForno r = pageitens[iClicado];
			
			// pos steps through the alternatives and wraps to -1, the base recipe; with two
			// alternatives the panel shows base, 0, 1, base, each for 2 s.
			if(r.alternatives != null){
				if(chkTime){
					r.pos++; 
					if(r.pos >= r.alternatives.size()){
						r.pos = -1;
					}
				}
				if(r.pos != -1){
					r = r.alternatives.get(r.pos);
				}

				// rsatual and the two title lines are rebuilt only on a change. A selected
				// ingredient is looked up again, since the new alternative may use another one.
				if(chkTime){
					rsatual = r;
					if(r.ehBoxProduto){
						String[] titles = Textos.getLinhas(BlocosTipos.getName(r.idProduto), maxL, font1, 2);
						titleA = titles[0];
					
						titleB = titles[1];
						
					}else{
						String[] titles = Textos.getLinhas(OtherTipos.getName(r.idProduto), maxL, font1, 2);
						titleA = titles[0];
						
						titleB = titles[1];
					}
		
					if(ing == 1){
						searchIng(rsatual.ehBox1, rsatual.idIngrediente1);
					    	
						int idIngrediente1 = r.idIngrediente1;
						if(r.ehBox1){
							this.nomeing = BlocosTipos.getName(idIngrediente1);
						}else{
							this.nomeing = OtherTipos.getName(idIngrediente1);
						}
					}
				}
				
			}
			
			if(r.ehBoxProduto){
				blitBloco(buffer, r.ehEscada, r.X, r.Y, XIniS+m, YIni1S+m);
			}else{
				buffer.blit(itens, r.X*sizeSpriteItem, r.Y*sizeSpriteItem,
						XIniS+m, YIni1S+m,sizeSpriteItem,sizeSpriteItem, destWHm,
						destWHm, 10, false);	
				
			}
			
			font1.blitString(buffer,  titleA,XiniTextos,
			         YTextos, 10,preto, false);
			
			
			// The second title line is drawn only when it is non-null.
			if(titleB != null){
				font1.blitString(buffer,  titleB,XiniTextos,
				         YTextos2, 10,preto, false);
			}

			// Caption with the ingredient name at the bottom of the panel, plus a highlight over
			// the selected ingredient slot.
			if(ing != -1 && nomeing != null){
				font2.blitString(buffer,  nomeing,textx2,
						         texty2, 10,RGBColor.WHITE);
				
				int Xmarc = XIng1 + ((ing-1)*espaco);
				
				buffer.blit(guis, 0, 96, Xmarc, YIng1, 4, 4,
						destWH2,destWH2, 3, false);
				buffer.blit(guis, 0, 68, Xmarc, YIng1, 18, 18,
						destWH2,destWH2, 10, false);
				
			}
			
			// Only the first ingredient is drawn, at position 1.
			int idIngredienteTemp = r.idIngrediente1;
			blitItem(idIngredienteTemp, r.ehBox1, r.ehEscada1, r.X1, r.Y1, 1, buffer);
			
			
		
			// Badge on the selected ingredient when a recipe producing it was found.
			if(ing != -1 && nomeing != null){
				if(recipeing != -1){
					buffer.blit(achivements, 182, 13, (XIng1 + ((ing-1)*espaco)+destWH2-destWHp+ br), 
							YIng1-br, 7, 7,destWHp,destWHp, 10,  false);
				}
					
			}
			
			
			
		}
		
		return true;
	}

	/**
	 * Back closes the whole dialog from the list, but only the panel while it is open, clearing
	 * the ingredient selection.
	 */
	public void onBack() {
			if(!exibindoStats){
				fechou = true;
			}else{
				ing = -1;
				nomeing = null;
				recipeing = -1;
				exibindoStats = false;
			}
	}

	/**
	 * Re-reads the textures by name and the sprite sizes, so later blits use the current ones.
	 */
	public void refreshTextures() {
		itens = TextureManager.getInstance().getTexture("itens");
		blocos = TextureManager.getInstance().getTexture("terrain");
		achivements = TextureManager.getInstance().getTexture("achievements");
		guis = TextureManager.getInstance().getTexture("guis");
		guis3 = TextureManager.getInstance().getTexture("guis3");
		
		sizeSpriteItem= GameConfigs.sizeSpriteItem;
		sizeSpriteBloco= GameConfigs.sizeSpriteBloco;
	}
	
	/**
	 * Opens the panel on overall furnace index itemSel; e.g. 30 goes to page 30/14 = 2, slot 30-28
	 * = 2, the top row's third column. restart is cleared so the next blit keeps this page.
	 * itemSel must name an existing recipe, because the slot is read without a null check.
	 */
	public void setToItemSelected(int itemSel){
		ManejaEfeitos.getInstance().pressMiniFull();
		reset_ing = true;
		this.ing = -1;
		restart = false; 
		int tOffset = (itemSel/14);
		setPage(tOffset);
		int posItem = itemSel-(tOffset*14);
		rsatual = pageitens[posItem];
		iClicado = posItem;
		pageitens[posItem].pos = -1;
		dtaux = System.currentTimeMillis();
		
		int idProduto = this.pageitens[posItem].idProduto;
		if(this.pageitens[posItem].ehBoxProduto){
			String[] titles = Textos.getLinhas(BlocosTipos.getName(idProduto), maxL, font1, 2);
			titleA = titles[0];
			titleB = titles[1];
		}else{
			String[] titles = Textos.getLinhas(OtherTipos.getName(idProduto), maxL, font1, 2);
			titleA = titles[0];
			titleB = titles[1];
		}

		this.exibindoStats = true;
	}


	/**
	 * Always returns false. In the list, a press or drag marks the slot under the finger and a
	 * release opens it. In the panel, it handles the close button and ingredient taps.
	 */
	public boolean touch(int type, boolean down, float X, float Y) {
		
		if(!exibindoStats){
			
			if(!down && type == 0){
				// A release on the tab reacts only in its left half, switching to the recipe book.
				if(X >= destX && X <= destX + destWidth && Y >= destY && Y <= destY+ destHeight){
					if(X < destX + destWidth/2){
						ManejaEfeitos.getInstance().pressMiniFull();
						DialogsCentral.qual = DialogsCentral.RECIPEBOOK;
					}
					
				}
			}
			
			// Per the branches below, 2 closes the dialog, -1 goes to the previous page and 1 to
			// the next.
			int clicouNaborda = background.touch(type, down, X, Y);
			
			if(clicouNaborda != 0 ){
				if(clicouNaborda == 2){
					TutorialManager.UsualGuiClicou();
					fechou = true;
					
				}
				
				
				// Reaching page 0 hides the back button.
				if(clicouNaborda == -1 && background.hasBack){
					pagAtual--;
					if(pagAtual <= 0){
						pagAtual = 0;
						background.hasBack = false;
					}
					setPage(pagAtual);
				}

				if(clicouNaborda == 1 && background.hasNext){
					background.hasBack = true;
					pagAtual++;
					setPage(pagAtual);
				}

				
			}
			
			// On release, the marked slot lastL*7+lastC (row 1, column 3 is slot 10) opens only if
			// it holds a recipe; the mark is cleared either way.
			if(!down && type != -2){
				if(!down && lastL != -1){
					int iL = (lastL*7) + lastC;
					if(pageitens[iL] != null){
						iClicado = iL;
						rsatual = pageitens[iL];
						pageitens[iL].pos = -1;
						dtaux = System.currentTimeMillis();
						int idProduto = this.pageitens[iClicado].idProduto;
						if(this.pageitens[iClicado].ehBoxProduto){
							String[] titles = Textos.getLinhas(BlocosTipos.getName(idProduto), maxL, font1, 2);
							titleA = titles[0];
							titleB = titles[1];
						}else{
							String[] titles = Textos.getLinhas(OtherTipos.getName(idProduto), maxL, font1, 2);
							titleA = titles[0];
							titleB = titles[1];
						}
						ManejaEfeitos.getInstance().pressMini(false);
						exibindoStats = true;				
					}
				}
			
				lastL = -1;
				lastC = -1;
			}else if(!BGDialog.bloqToX){
				// While pressing, the column is found by x and the row by y; leaving the grid
				// clears the mark. A sound plays only on entering a different non-empty slot.
				int touched = -1;
				for(int i = 0; i < 7;i++){
					int _xCordI = XIni + (i*(destWH+espaX));
					int _xMinI = _xCordI;
					int _xMaxF = _xMinI + destWH;
					
					if(X >= _xMinI && X <= _xMaxF){
						touched = i;
					}
				}
				
				
				if(touched != -1 && Y >= YIni1 && Y <= YIni1 + destWH){
					if(lastL != 0 || lastC != touched){
						lastL = 0;
						lastC = touched;
						if(pageitens[0*7 + touched]!= null){
							ManejaEfeitos.getInstance().pressMini(true);
						}
						
					}
					
					
				}else if(touched != -1 && Y >= YIni1+ destWH + espaX && Y <= YIni1+ destWH + espaX + destWH){
					if(lastL != 1 || lastC != touched){
						lastL = 1;
						lastC = touched;
						if(pageitens[1*7 + touched]!= null){
							ManejaEfeitos.getInstance().pressMini(true);
						}
					}
				}else{
					lastL = -1;
					lastC = -1;
				}
				
				
			}
			

		}else{
			
			// The panel's close button (2) shuts the panel and drops the ingredient selection.
			int clicouNaborda = background2.touch(type, down, X, Y);
			if(clicouNaborda != 0 ){
				if(clicouNaborda == 2){
					ing = -1;
					nomeing = null;
					exibindoStats = false;
					dtaux = System.currentTimeMillis();
				}
			}
			
			// On the first ingredient slot, the first release selects it and looks up its recipe.
			// A second release jumps to that recipe: in this dialog when it is a furnace recipe,
			// otherwise in the recipe book after arming restart. Any touch outside the slot clears
			// the selection.
			if(Y >= YIng1 && Y <= YIng1+destWHm){
				if(X >= XIng1 && X <= XIng1+destWHm){
					if(!reset_ing){
						if(!down && type == 0 && !BGDialog.bloqToX){
							if(rsatual != null){
								if(rsatual.idIngrediente1 !=0){
									if(ing != 1){
										ManejaEfeitos.getInstance().pressMiniFull();
										searchIng(rsatual.ehBox1, rsatual.idIngrediente1);
									    	
										this.ing = 1;
										int idIngrediente1 = rsatual.idIngrediente1;
										if(rsatual.ehBox1){
											this.nomeing = BlocosTipos.getName(idIngrediente1);
										}else{
											this.nomeing = OtherTipos.getName(idIngrediente1);
										}
									}else{
										this.ing = -1;
										nomeing = null;
										if(recipeing != -1){
											if(recipeingforno){
												setToItemSelected(this.recipeing);
											}else{
												this.exibindoStats = false;
												this.restart = true;
												// Hands the crafting index to the recipe book, which
												// then becomes the active dialog.
												DialogsCentral.recipes.setToItemSelected(this.recipeing);
												DialogsCentral.qual = DialogsCentral.RECIPEBOOK;
											}

											recipeing = -1;
										}
									}
								}else{
									this.ing = -1;
									nomeing = null;
									recipeing = -1;
								}

							}
						}
					}else{
						// While reset_ing is pending, an ingredient tap only clears the selection.
						this.ing = -1;
						nomeing = null;
						recipeing = -1;
					}
					
					
				}else{
					
					this.ing = -1;
					nomeing = null;
					
					recipeing = -1;
					
				}
			}else{
				this.ing = -1;
				nomeing = null;
				recipeing = -1;
			}
				
			
		}		
		
		return false;
	}

}
