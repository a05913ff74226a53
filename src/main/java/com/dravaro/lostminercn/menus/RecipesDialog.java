/*
 * Draws a paged recipe book with jPCT blits and handles its touch input. The grid shows 14 recipes
 * per page from the Recipes singleton, in two rows of 7. Tapping a slot opens a detail panel
 * showing the product, its name, its quantity and up to four ingredients, and cycles through any
 * alternative recipes on a timer. The blit method runs every frame and returns false once the
 * dialog has closed. The touch method and setToItemSelected only change shared flags and fields
 * (restart, fechou, reset_ing, exibindoStats, ing, recipeing), which blit reads on the next frame.
 * Tapping an ingredient once selects it and looks up its recipe, and tapping it again opens that
 * recipe here or in the furnace book.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.itens.FornoRecipes;
import com.dravaro.lostminercn.itens.RecipeSimple;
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

public class RecipesDialog {

	/**
	 * Set by onBack or by the close button; the next blit consumes it, returns false and arms
	 * restart so the book reopens on page 0.
	 */
	private boolean fechou = false;
	
	/**
	 * Slots 0 to 6 are the top row and 7 to 13 the bottom row; a slot is null when the recipe list
	 * ends before it.
	 */
	public RecipeSimple[] pageitens = new RecipeSimple[14];
	/**
	 * Recipe whose ingredient ids touch reads; blit replaces it with the current alternative each
	 * time the variants cycle.
	 */
	private RecipeSimple rsatual = null;
	private int pagAtual=0;
	/**
	 * While true, the next blit resets the book to page 0 in grid view; setToItemSelected clears
	 * it so a jump is not undone.
	 */
	private boolean restart=true;
	/**
	 * Chooses between grid view and detail panel in both blit and touch.
	 */
	private boolean exibindoStats=false;
	/**
	 * Product name wrapped into at most two lines no wider than maxL.
	 */
	private String titleA="";
	private String titleB="";
	/**
	 * Product count text, kept null when quantProduto is 1 or less so nothing is drawn.
	 */
	private String quant=null;
	private int textaux2=0;
	private float sizeSpriteItem = GameConfigs.sizeSpriteItem;
	private float sizeSpriteBloco = GameConfigs.sizeSpriteBloco;
	/**
	 * Time of the last variant change; alternatives advance once every timetochange ms (2000).
	 */
	private long dtaux=0;
	private long timetochange=2000;
	private RGBColor preto = new RGBColor(67, 61, 53);
	private Texture itens, blocos, achivements, guis, guis3;


	/**
	 * Grid row and column under the finger while pressed, -1 when none; a release opens that cell.
	 */
	private int lastL=-1, lastC=-1;
	/**
	 * Index into pageitens of the recipe shown in the detail panel.
	 */
	private int iClicado=-1;
	/**
	 * Selected ingredient slot, 1 to 4, or -1 for no selection.
	 */
	private int ing=-1;
	private String nomeing=null;
	/**
	 * Recipe index found for the selected ingredient, -1 when none; recipeingforno tells whether
	 * it came from FornoRecipes rather than Recipes.
	 */
	private int recipeing=-1;
	private boolean recipeingforno=false;
	/**
	 * Set by setToItemSelected so the tap that caused a jump cannot select an ingredient in the
	 * new recipe; blit clears it and ing on the next frame.
	 */
	private boolean reset_ing=false;
	private AGLFont font1 = ClassContainer.renderer.glFont3;
	private AGLFont font2 = ClassContainer.renderer.glFont2;
	
	/**
	 * Cached quantity text per ingredient slot; blitItem builds each one only while it is null, so
	 * every place that changes the shown recipe nulls all four.
	 */
	private String quant1;
	private String quant2;
	private String quant3;
	private String quant4;
	private int WH, destWH,destWHp,br,espaX, YIni1,margem,destWHm;
	private BGDialog background;
	private int textx,texty,ofX,ofY;
	private BGDialog background2;
	private int destWf,destHf,XInif,YInif,XIni,XIniS,YIni1S;
	private int XiniTextos,YTextos,htext1,espaco,XIng1,YIng1,textx2,texty2,textaux;
	private int YTextos2,textaux1;
	private int destWH2,destWH3,yoff_block,xoff_block;
	private int destWidth,destHeight,destX,destY,maxL;
	
	public RecipesDialog(FrameBuffer fb){
		this.refreshTextures();
		
		WH=18;
		// Every pixel size goes through getCorrecterTam so the layout scales with the screen; WH
		// itself stays the source sprite size.
		destWH = GameConfigs.getCorrecterTam(WH);
		destWHp=GameConfigs.getCorrecterTam(5);
		br=GameConfigs.getCorrecterTam(1);
		espaX=GameConfigs.getCorrecterTam(3);
		YIni1 = GameConfigs.getCorrecterTam(12);
		int espa_linhas=GameConfigs.getCorrecterTam(1);
		margem=GameConfigs.getCorrecterTam(1);
		destWHm = GameConfigs.getCorrecterTam(16);
		// The background dialogs must exist before the coordinates below, which are all offsets
		// from their destX and destY.
		background = new BGDialog(destWH*2+espaX*5,true,true,0,0);
		background.hasNext=true;
		background.hasBack=true;
		textx = background.destX+ GameConfigs.getCorrecterTam(11);
		texty = background.destY;
		Rectangle r1 = new Rectangle(); 
		font1.getStringBounds("A", r1);
		// Moves the title baseline down by one glyph height so the text sits inside the dialog.
		texty=texty+r1.height;
		ofX=-2*espaX;
		ofY=-2*espaX;
		background2 = new BGDialog(0,true,false,ofX,ofY);
		background2.escureceFundo=true;
		// Width of one grid row: 7 cells plus 6 gaps.
		int centerisX=destWH*7+espaX*6;
		destWf=GameConfigs.getCorrecterTam(13);
		// Keeps the 18x10 aspect of the sprite blitted at XInif; a width of 26 gives a height of
		// 14.
		destHf=10*destWf/18;
		XInif=background2.destX+GameConfigs.getCorrecterTam(1);
		YInif=background2.destY+GameConfigs.getCorrecterTam(1);
		// Centres the grid; with destW 300 and centerisX 200 the offset is 50, then destX is
		// added.
		XIni = (background.destW-centerisX)/2;
		// Replaces the earlier value with the vertical centre of two cell rows and the gap between
		// them.
		YIni1 = (background.destHTotal-destWH*2-espaX)/2;
		XIni=XIni+background.destX;
		YIni1=YIni1+background.destY;
		XIniS=(background2.destW-centerisX)/2-espa_linhas*2;
		YIni1S=espa_linhas*11;
		XIniS=XIniS+background2.destX;
		YIni1S=YIni1S+background2.destY;
		font1.getStringBounds("A", r1);
		int _aux=r1.height;
		XiniTextos=XIniS+destWH+espaX;
		YTextos = YIni1S+_aux/2+espa_linhas+espa_linhas/2;
		font2.getStringBounds("A", r1);
		htext1=r1.height-espa_linhas;
		espaco = GameConfigs.getCorrecterTam(18);
		// The first ingredient sits one slot width (espaco) right of the product icon; the later
		// ones follow at the same spacing.
		XIng1 = XIniS+margem+espaco;
		YIng1 = YIni1S+margem+r1.height+GameConfigs.getCorrecterTam(2);
		textx2 = background2.destX+GameConfigs.getCorrecterTam(11);
		texty2 = background2.destY+background2.destHTotal-GameConfigs.getCorrecterTam(3);
		font1.getStringBounds("0", r1);
		// Width of a digit, used to right-align quantity text against a slot's edge.
		textaux=r1.width;
		YTextos2 = YTextos+r1.height-espa_linhas*2;
		font1.getStringBounds("+", r1);
		// Half the width and a quarter of the height of the plus sign, used to centre it in the
		// gap between ingredient slots.
		textaux1=r1.width/2;
		textaux2=r1.height/4;
		destWH2 = GameConfigs.getCorrecterTam(16);
		destWH3 = GameConfigs.getCorrecterTam(9);
		yoff_block=GameConfigs.getCorrecterTam(5);
		xoff_block=GameConfigs.getCorrecterTam(2);
		destWidth=GameConfigs.getCorrecterTam(50);
		// Matches the 40x11 source rectangle of the header tab; the tab sits directly above the
		// background.
		destHeight=11*destWidth/40;
		destX=background.destX+GameConfigs.getCorrecterTam(8);
		destY=background.destY-destHeight;

		// Width available for the title, from where the text starts to the close button, plus a
		// small margin.
		maxL=background2.Xini_Close-XiniTextos+espa_linhas*3;
	}
	/**
	 * Draws a block sprite shrunk to destWH3 and shifted into a 16x16 frame from the guis texture;
	 * ehescada chooses the frame at row 0 or row 16.
	 */
	private void blitBloco(FrameBuffer fb,boolean ehescada,int xbloco,int ybloco,int X,int Y)
	{
		fb.blit(blocos,xbloco*sizeSpriteBloco,ybloco*sizeSpriteBloco,X+xoff_block,Y+yoff_block,sizeSpriteBloco,sizeSpriteBloco,destWH3,destWH3,-1,false);
		if(ehescada==false)
			fb.blit(guis,128,0,X,Y,16,16,destWH2,destWH2,10,false);
		else
			fb.blit(guis,128,16,X,Y,16,16,destWH2,destWH2,10,false);
	}
	/**
	 * Draws one ingredient in slot pos (1 to 4) along the detail panel's ingredient row; an id of
	 * 0 marks an empty slot, and nothing is drawn for it.
	 */
	private void blitItem(int id,boolean ehbox,boolean ehescada,int Xicon,int Yicon,int q,int pos,FrameBuffer fb){
		if(id!=0)
		{
			if(!ehbox)
			{
				//itens
				fb.blit(itens,Xicon*sizeSpriteItem,Yicon*sizeSpriteItem,XIng1+espaco*(pos-1),YIng1,sizeSpriteItem,sizeSpriteItem,destWHm,destWHm,10,false);
			}
			else
			{
				//blocos
				int l=Xicon;
				int c=Yicon;
				this.blitBloco(fb, ehescada, l,c, XIng1+espaco*(pos-1), YIng1);
			}
			// Slots 2 to 4 get a plus sign centred in the gap to their left.
			if(pos>1)
				font1.blitString(fb,"+",XIng1+(pos-1)*espaco-(espaco-destWHm)/2-textaux1, YIng1+destWHm/2+textaux2, 10,preto, false);
			if(q>0)
			{

				// Falls back to the first slot's text when pos is outside 1 to 4.
				String _my1 = quant1;
				
				if(pos==1){
					// The string is built once and reused on later frames until the cache is
					// nulled again.
					if(quant1==null)
						quant1 = ""+q;
					_my1 = quant1;
				}
				if(pos==2){
					if(quant2==null)
						quant2 = ""+q;
					_my1 = quant2;
				}
				if(pos==3){
					if(quant3==null)
						quant3 = ""+q;
					_my1 = quant3;
				}
				if(pos==4){
					if(quant4==null)
						quant4 = ""+q;
					_my1 = quant4;
				}
				font1.blitString(fb,_my1,XIng1+(pos-1)*espaco+destWHm-textaux, YIng1+destWHm, 10, RGBColor.WHITE);
			}
		}
	}
	/**
	 * Looks in the crafting recipes first and only checks the furnace recipes when nothing is
	 * found, so a crafting match always wins.
	 */
	private void searchIng(boolean isBox,int idtouch){
			recipeing=-1;
			recipeingforno=false;
			recipeing = Recipes.getIntancia().procuraitem(isBox, idtouch);
			if(recipeing==-1){
				recipeing = FornoRecipes.getIntancia().procuraitem(isBox, idtouch);
				if(recipeing!=-1){
					recipeingforno=true;
				}
			}
	}
	/**
	 * Loads recipes p*14 to p*14+13; for p=2 these are indexes 28 to 41. Resetting pos to -1 makes
	 * each recipe start on its base variant.
	 */
	private void setPage(int p){

		dtaux=System.currentTimeMillis();
		this.pagAtual=p;
		for(int i=0;i<14;i++){
			RecipeSimple r = Recipes.getIntancia().getRecipe((p*14)+(i));
			
			if(r!=null){
				this.pageitens[i] = r;
				this.pageitens[i].pos=-1;
			}
			else{
				this.pageitens[i] = null;
			}
		}
		// Checks for a recipe at the first index of the next page to decide whether the next arrow
		// is shown.
		RecipeSimple proximo = Recipes.getIntancia().getRecipe((p*14)+(14));
		if((proximo)==null){
			background.hasNext=false;
		}
		else{
			background.hasNext=true;
		}
	}

	public boolean blit(FrameBuffer fb, float tm) {
		
		
		// Handled before anything else so the jump set up by setToItemSelected draws with no
		// ingredient selected.
		if(this.reset_ing){
			this.ing=-1;
			reset_ing=false;
		}
		
		
		
		if(this.restart){
			background.hasBack=false;
			setPage(0);
			this.pagAtual=0;
			this.restart=false;
			this.exibindoStats=false;
			dtaux=System.currentTimeMillis();
		}
		
		// Checked after restart, so the reset happens on the first blit after the dialog reopens,
		// not on the closing frame.
		if(fechou){
			fechou=false;
			this.restart=true;
			return false;
			
		}
		
		background.blit(fb, tm, 0);
		fb.blit(this.guis3,0,106,destX,destY,40,11,destWidth,destHeight ,10,false); 
		// Top row; the loop at 269 draws the bottom row, offset by one cell height plus the gap.
		for(int i=0;i<7;i++){
			if((this.pageitens[i])!=null){
				fb.blit(achivements,122,2,XIni+(destWH+espaX)*i,YIni1, WH,WH,destWH,destWH, 10, false);
				RecipeSimple r = this.pageitens[i];
				if(r.ehBoxProduto){
					int l=r.X;
					int c=r.Y;

					this.blitBloco(fb, r.ehEscada, l,c, XIni+(destWH+espaX)*i+margem, YIni1+margem);
				}
				else{
					fb.blit(itens,this.pageitens[i].X*sizeSpriteItem,this.pageitens[i].Y*sizeSpriteItem,XIni+(destWH+espaX)*i+margem,YIni1+margem,sizeSpriteItem,sizeSpriteItem, destWHm,destWHm, 10, false);
				}
				// Recipes with alternatives get a small badge in the cell's bottom-right corner.
				if(r.alternatives!=null){
					fb.blit(achivements,182,2,XIni+(destWH+espaX)*i+destWH-destWHp+br,YIni1+destWH-destWHp+br,7,7, destWHp,destWHp, 10, false);
				}
				}
		}
		for(int i=0;i<7;i++){
			if((this.pageitens[i+7])!=null){
				fb.blit(achivements,122,2,XIni+(destWH+espaX)*i,YIni1+destWH+espaX, WH,WH,destWH,destWH, 10, false);
				RecipeSimple r = this.pageitens[i+7];
				if(r.ehBoxProduto){
					int l=r.X;
					int c=r.Y;

					this.blitBloco(fb, r.ehEscada, l,c, XIni+(destWH+espaX)*i+margem, YIni1+destWH+espaX+margem);
				}
				else{
					fb.blit(itens,this.pageitens[i+7].X*sizeSpriteItem,this.pageitens[i+7].Y*sizeSpriteItem,XIni+i*(destWH+espaX)+margem,YIni1+destWH+espaX+margem,sizeSpriteItem, sizeSpriteItem,destWHm,destWHm, 10, false);
				}
				if(r.alternatives!=null){
					fb.blit(achivements,182,2,XIni+(destWH+espaX)*i+destWH-destWHp+br,YIni1+destWH+espaX+destWH-destWHp+br,7,7, destWHp,destWHp, 10, false);
				}
			}
		}

		font1.blitString(fb, Textos.getString(R.string.ui36)+" "+Textos.getString(R.string.ui36a), textx, texty, 10, RGBColor.WHITE);
	
		// Becomes true at most once per timetochange ms and drives both the variant cycling and
		// the text rebuild below.
		boolean testa=false;
		if(exibindoStats){
			long now = System.currentTimeMillis();
			if(now-dtaux >= this.timetochange){
				dtaux = System.currentTimeMillis();
				testa=true;
			}
			background2.blit(fb, tm,0);
			fb.blit(achivements,162,2,XIniS,YIni1S,WH,WH,destWH,destWH, 10, false);
			
			fb.blit(this.guis3,18,96,XInif,YInif,18,10,destWf,destHf,10,false);
			// Starts from the base recipe in the grid; r may be replaced below by the current
			// alternative.
			RecipeSimple r = this.pageitens[iClicado];
			if(r.alternatives!=null){
				// cycle through the alternative recipes every timetochange ms
				if(testa){
					// pos steps -1, 0, ..., size-1 and wraps to -1, where -1 means the base
					// recipe; with 2 alternatives it goes -1, 0, 1, -1.
					r.pos++;
					if(r.pos>=r.alternatives.size()){
						r.pos=-1;
					}
				}
				if(r.pos!=-1)
					r = r.alternatives.get(r.pos);
				
				if(testa)
				{
	
					// On a change the title, quantity, ingredient lookup and quantity cache are
					// rebuilt for the new variant; between changes the cached values are drawn.
					rsatual = r;
					
					if(r.ehBoxProduto){
						int id = r.idProduto;
						String[] linhas = Textos.getLinhas(BlocosTipos.getName(id),maxL,font1,2);
						titleA = linhas[0];
						titleB = linhas[1];
						
					}
					else{
						int id = r.idProduto;
						String[] linhas = Textos.getLinhas(OtherTipos.getName(id),maxL,font1,2);
						titleA = linhas[0];
						titleB = linhas[1];
					}
					if(r.quantProduto>1){
						quant = ""+r.quantProduto;
					}
					else{
						quant=null;
					}
					// Keeps the same ingredient slot selected and looks it up again in the new
					// variant.
					if(ing==1){
						this.searchIng(rsatual.ehBox1,rsatual.idIngrediente1);
						int idtouch = r.idIngrediente1;
						if(r.ehBox1){
							nomeing = BlocosTipos.getName(idtouch);
						}
						else{
							nomeing = OtherTipos.getName(idtouch);
						}
					}
					if(ing==2){
						this.searchIng(rsatual.ehBox2,rsatual.idIngrediente2);

						int idtouch = r.idIngrediente2;
						if(r.ehBox2){
	
							nomeing = BlocosTipos.getName(idtouch);
						}
						else{
							nomeing = OtherTipos.getName(idtouch);
						}
					}
					if(ing==3){
						this.searchIng(rsatual.ehBox3,rsatual.idIngrediente3);

						int idtouch = r.idIngrediente3;
						if(r.ehBox3){
							nomeing = BlocosTipos.getName(idtouch);
						}
						else{
							nomeing = OtherTipos.getName(idtouch);
						}
					}
					if(ing==4){
						this.searchIng(rsatual.ehBox4,rsatual.idIngrediente4);
						int idtouch = r.idIngrediente4;
						if(r.ehBox4){
								nomeing = BlocosTipos.getName(idtouch);
						}
						else{
							nomeing = OtherTipos.getName(idtouch);
						}
					}
					quant1=null;
					quant2=null;
					quant3=null;
					quant4=null;
				}
			}
			
			
			
			if(r.ehBoxProduto){
				int l=r.X;
				int c=r.Y;
				

				this.blitBloco(fb,r.ehEscada, l,c, XIniS+margem, YIni1S+margem);
			}
			else{
				fb.blit(itens,r.X*sizeSpriteItem,r.Y*sizeSpriteItem,XIniS+margem,YIni1S+margem,sizeSpriteItem, sizeSpriteItem,destWHm,destWHm, 10, false);
			}
			font1.blitString(fb,titleA, XiniTextos, YTextos, 10, preto, false);
			if(titleB!=null)
				font1.blitString(fb,titleB, XiniTextos, YTextos2, 10, preto, false);

			// Only a non-block product with idProduto 350 gets an extra description line under its
			// title.
			if(!r.ehBoxProduto){

				if(r.idProduto==350){
					font2.blitString(fb, Textos.getString(R.string.descaux1), XiniTextos, YTextos+htext1, 10, preto, false);
				}
			}
			if(quant!=null){
				font1.blitString(fb,quant, XIniS+margem+destWHm-textaux, YIni1S+margem+destWHm, 10, RGBColor.WHITE);
			}

			// The highlight frame is drawn before the ingredient icons so the icons appear on top
			// of it.
			if(ing!=-1){
				if(nomeing!=null){
					font2.blitString(fb,nomeing, textx2, texty2, 10, RGBColor.WHITE);

				    fb.blit(guis,0,96,XIng1+espaco*(ing-1),YIng1,4,4,destWH2,destWH2,3,false);
				    fb.blit(guis,0,68,XIng1+espaco*(ing-1),YIng1,18,18,destWH2,destWH2,10,false);
				}
			}

			this.blitItem(r.idIngrediente1,r.ehBox1,r.ehEscada1,r.X1,r.Y1,r.quant1,1,fb);
			this.blitItem(r.idIngrediente2,r.ehBox2,r.ehEscada2,r.X2,r.Y2,r.quant2,2,fb);
			this.blitItem(r.idIngrediente3,r.ehBox3,r.ehEscada3,r.X3,r.Y3,r.quant3,3,fb);
			this.blitItem(r.idIngrediente4,r.ehBox4,r.ehEscada4,r.X4,r.Y4,r.quant4,4,fb);
			// A badge marks the selected ingredient when a recipe for it was found.
			if(ing!=-1 && nomeing!=null){
				if(recipeing!=-1){
					fb.blit(achivements,182,13,XIng1+espaco*(ing-1)+this.destWH2-destWHp+br,YIng1-br,7,7,destWHp,destWHp,10,false);
				}
			}
			
		}
		return true;
	}
	/**
	 * In detail view this returns to the grid; in grid view it arms fechou so the next blit closes
	 * the dialog.
	 */
	public void onBack(){
		ing=-1;
		nomeing=null;
		dtaux=System.currentTimeMillis();

		if(!exibindoStats){
			fechou = true;
			
		}else{
			exibindoStats=false;
		}
	}

	/**
	 * Also called from the constructor; reloads textures by name and sprite sizes, for example
	 * after the texture manager has been reloaded.
	 */
	public void refreshTextures() {
		itens = TextureManager.getInstance().getTexture("itens");
		blocos =TextureManager.getInstance().getTexture("terrain");
		achivements =TextureManager.getInstance().getTexture("achievements");
		guis = TextureManager.getInstance().getTexture("guis");
		guis3 =TextureManager.getInstance().getTexture("guis3");
		sizeSpriteItem = GameConfigs.sizeSpriteItem;
		sizeSpriteBloco = GameConfigs.sizeSpriteBloco;
	}

	/**
	 * Opens the detail panel for a global recipe index: 31 gives page 31/14 = 2 and slot 31 - 28 =
	 * 3. The index must name an existing recipe, since the slot is dereferenced with no null
	 * check.
	 */
	public void setToItemSelected(int idReceita) {
		ManejaEfeitos.getInstance().pressMiniFull();
		this.reset_ing=true;
		this.ing=-1;
		// Clearing restart stops the next blit from throwing the view back to page 0.
		restart=false;
		
		int p = (idReceita)/14;
		this.setPage(p);

		int iClicado = (idReceita)-(14*p);
	    RecipeSimple r = this.pageitens[iClicado];
	    this.rsatual=r;
	    this.iClicado=iClicado;
		this.pageitens[iClicado].pos=-1;
		dtaux=System.currentTimeMillis();
		int id = this.pageitens[this.iClicado].idProduto;

		if(this.pageitens[this.iClicado].ehBoxProduto){
			String[] linhas = Textos.getLinhas(BlocosTipos.getName(id),maxL,font1,2);
			titleA = linhas[0];
			titleB = linhas[1];
			
		}
		else{
			String[] linhas = Textos.getLinhas(OtherTipos.getName(id),maxL,font1,2);
			titleA = linhas[0];
			titleB = linhas[1];
		}
		if(this.pageitens[this.iClicado].quantProduto>1){
			quant = ""+this.pageitens[this.iClicado].quantProduto;
		}
		else{
			quant=null;
		}

		quant1=null;
		quant2=null;
		quant3=null;
		quant4=null;
		exibindoStats=true;
	}

	/**
	 * Routes input by mode: grid taps page, close or open a recipe, and detail taps select or
	 * follow ingredients. Every path shown returns false.
	 */
	public boolean touch(int lastBotao, boolean ent, float X, float Y) {
		if(!exibindoStats){
		
			if(!ent){
				if(lastBotao==0){
					// A release on the right half of the header tab switches to the furnace recipe
					// book.
					if(X>= destX && X<= destX+destWidth && Y>= destY && Y<= destY+destHeight){
						if(X>=destX+destWidth/2){
							ManejaEfeitos.getInstance().pressMiniFull();
							DialogsCentral.qual=DialogsCentral.RECIPESMELTBOOK;
						}
					}
				}
			}
			
			// In the handling below, background.touch returns 2 for close, -1 for back and 1 for
			// next.
			int valor = background.touch(lastBotao, ent, X, Y);
			if(valor!=0){	
				if(valor==2){
					TutorialManager.UsualGuiClicou();
					fechou=true;
				}
				if(valor==-1){
					if(background.hasBack){
						this.pagAtual--;
						// Clamps at the first page and hides the back arrow there.
						if(pagAtual<=0){
							pagAtual=0;
							background.hasBack=false;
						}
						
						this.setPage(pagAtual);
					}
				}
				if(valor==1){
					if(background.hasNext){
						background.hasBack=true;
						pagAtual++;
						this.setPage(pagAtual);
					}
				}
			}
			// On release, opens the cell last hovered; row 1 column 3 gives index 1*7+3 = 10. The
			// hover is then cleared whether or not the cell held a recipe.
			if(!ent && lastBotao!=-2){
				if(!ent){
					if(lastL!=-1){
						int iClicado = lastL*7+lastC;
						if(this.pageitens[iClicado]!=null)
						{
						    RecipeSimple r = this.pageitens[iClicado];
						    this.rsatual=r;
						    this.iClicado=iClicado;
							this.pageitens[iClicado].pos=-1;
							dtaux=System.currentTimeMillis();
							int id = this.pageitens[this.iClicado].idProduto;
							if(this.pageitens[this.iClicado].ehBoxProduto){
								String[] linhas = Textos.getLinhas(BlocosTipos.getName(id),maxL,font1,2);
								titleA = linhas[0];
								titleB = linhas[1];
								
							}
							else{
								String[] linhas = Textos.getLinhas(OtherTipos.getName(id),maxL,font1,2);
								titleA = linhas[0];
								titleB = linhas[1];
							}
							if(this.pageitens[this.iClicado].quantProduto>1){
								quant = ""+this.pageitens[this.iClicado].quantProduto;
							}
							else{
								quant=null;
							}
							quant1=null;
							quant2=null;
							quant3=null;
							quant4=null;
							ManejaEfeitos.getInstance().pressMini(false);
							exibindoStats=true;
						}
					}
					lastL=-1;
					lastC=-1;
				}	
			}
			else{
				if(!background.bloqToX){
					// While pressed, finds the column under X; a point in the gap between cells
					// matches no column.
					int CCerto =-1;
					for(int c=0;c<7;c++){
						int Xini = XIni+(destWH+espaX)*c;
						
						if(X>=Xini && X<= Xini+destWH){
							CCerto=c;
						}
					}
					if(CCerto!=-1){
						int L=-1;
						int Yini = YIni1;
						if(Y>=Yini && Y<=Yini+destWH){
							L=0;
							// The click sound plays only when the hovered cell changes and holds a
							// recipe, not on every move event.
							if(L!=lastL || CCerto!=lastC){
								lastL=L;
								lastC=CCerto;
								if(this.pageitens[L*7+lastC]!=null)
									ManejaEfeitos.getInstance().pressMini(true);
							}
						}
						else{
						if(Y>=Yini+destWH+espaX && Y<= Yini+destWH+espaX+destWH){
							L=1;
							if(L!=lastL || CCerto!=lastC){
								lastL=L;
								lastC=CCerto;
								if(this.pageitens[L*7+lastC]!=null)
									ManejaEfeitos.getInstance().pressMini(true);
							}
						}
						else{
							lastL=-1;
							lastC=-1;
						}
						}
					}
					else{
						lastL=-1;
						lastC=-1;
					}
				}
			}
		}else{
			// Detail mode: a result of 2 closes the panel and drops any ingredient selection.
			int valor = background2.touch(lastBotao, ent, X, Y);
			
			
			if(valor!=0){ 	
				if(valor==2){
					ing=-1;
					nomeing=null;
					exibindoStats=false;
					dtaux=System.currentTimeMillis();
				}
			}
			// The hit box spans all four ingredient slots; the checks below split it per slot, so
			// taps in the gaps select nothing. It is ignored while reset_ing is set.
			if(Y>=YIng1 && Y<= YIng1+destWHm
					&& X>=XIng1 && X<= XIng1+espaco*3+destWHm && !reset_ing){
					if(!ent && lastBotao==0){
						if(!background2.bloqToX){
							if(rsatual!=null){
								
								
								if(X>= XIng1 && X<= XIng1+destWHm){
									if(rsatual.idIngrediente1!=0){
										// second tap on the selected ingredient opens its own recipe
										if(ing==1){
											ing=-1;
											nomeing=null;
											// Recipes from this book reopen here through
											// setToItemSelected; furnace recipes go to the furnace
											// book, and restart makes this book reset when it is
											// shown again.
											if(recipeing!=-1){
												if(recipeingforno==false)
												{
													
													this.setToItemSelected(recipeing);
													
												}else{
													exibindoStats=false;
													
													this.restart=true;
													DialogsCentral.fornorecipes.setToItemSelected(recipeing);
													DialogsCentral.qual=DialogsCentral.RECIPESMELTBOOK;
												}
												recipeing=-1;
											}
										}
										else{
											ManejaEfeitos.getInstance().pressMiniFull();
											this.searchIng(rsatual.ehBox1,rsatual.idIngrediente1);
											ing=1;
											if(rsatual.ehBox1){
												int idtouch=rsatual.idIngrediente1;
												nomeing = BlocosTipos.getName(idtouch);
											}
											else{
												int idtouch=rsatual.idIngrediente1;
												nomeing = OtherTipos.getName(idtouch);
											}
										}
									}
									else{
										// Tapping an empty slot clears the selection.
										ing=-1;
										nomeing=null;
										recipeing=-1;
									}
								}
								if(X>= XIng1+espaco && X<= XIng1+espaco+destWHm){
									if(rsatual.idIngrediente2!=0){
										if(ing==2){
											ing=-1;
											nomeing=null;
											if(recipeing!=-1){
												if(recipeingforno==false)
												{
													this.setToItemSelected(recipeing);
												}else{
													exibindoStats=false;
													this.restart=true;
													DialogsCentral.qual=DialogsCentral.RECIPESMELTBOOK;
													DialogsCentral.fornorecipes.setToItemSelected(recipeing);
												}
												recipeing=-1;
											}
										}
										else{
											ManejaEfeitos.getInstance().pressMiniFull();
											this.searchIng(rsatual.ehBox2,rsatual.idIngrediente2);
											ing=2;
											if(rsatual.ehBox2){
												int idtouch = rsatual.idIngrediente2;
												nomeing = BlocosTipos.getName(idtouch);
											}
											else{
												int idtouch = rsatual.idIngrediente2;
												nomeing = OtherTipos.getName(idtouch);
											}
										}
									}
									else{
										ing=-1;
										nomeing=null;
										recipeing=-1;
									}
								}
								if(X>= XIng1+espaco*2 && X<= XIng1+espaco*2+destWHm){
									if(rsatual.idIngrediente3!=0){
										if(ing==3){
											ing=-1;
											nomeing=null;
											if(recipeing!=-1){
												if(recipeingforno==false)
												{
													this.setToItemSelected(recipeing);
												}else{
													exibindoStats=false;
													
													this.restart=true;
													
													DialogsCentral.qual=DialogsCentral.RECIPESMELTBOOK;
													DialogsCentral.fornorecipes.setToItemSelected(recipeing);
												}
												recipeing=-1;
											}
										}
										else{
											ManejaEfeitos.getInstance().pressMiniFull();
											this.searchIng(rsatual.ehBox3,rsatual.idIngrediente3);
											ing=3;
											if(rsatual.ehBox3){
												int idtouch=rsatual.idIngrediente3;
												nomeing = BlocosTipos.getName(idtouch);
											}
											else{
												int idtouch=rsatual.idIngrediente3;
												nomeing = OtherTipos.getName(idtouch);
											}
										}
									}
									else{
										ing=-1;
										nomeing=null;
										recipeing=-1;
									}
								}
								if(X>= XIng1+espaco*3 && X<= XIng1+espaco*3+destWHm){
									if(rsatual.idIngrediente4!=0){
										if(ing==4){
											ing=-1;
											nomeing=null;
											if(recipeing!=-1){
												if(recipeingforno==false)
												{
													this.setToItemSelected(recipeing);
												}else{
													exibindoStats=false;
													
													this.restart=true;
													DialogsCentral.qual=DialogsCentral.RECIPESMELTBOOK;
													DialogsCentral.fornorecipes.setToItemSelected(recipeing);
												}
												recipeing=-1;
											}
											
											return false;
										}
										else{
											ManejaEfeitos.getInstance().pressMiniFull();
											this.searchIng(rsatual.ehBox4,rsatual.idIngrediente4);
											ing=4;
											if(rsatual.ehBox4){
												int idtouch=rsatual.idIngrediente4;
												nomeing = BlocosTipos.getName(idtouch);
											}
											else{
												int idtouch=rsatual.idIngrediente4;
												nomeing = OtherTipos.getName(idtouch);
											}
										}
									}
									else{
										ing=-1;
										nomeing=null;
										recipeing=-1;
									}
								}
							
							}
						}
					}
			}else{
				// Any touch outside the ingredient row, including a release on the close button,
				// clears the ingredient selection.
				ing=-1;
				nomeing=null;
				recipeing=-1;
			}
			
		}
		
		return false;
	}

}
