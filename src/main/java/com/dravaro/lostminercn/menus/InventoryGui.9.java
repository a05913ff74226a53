package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.Inventory;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Draws the inventory grid, the furnace and anvil pages, and the item being carried into a jPCT
 * FrameBuffer.
 */
public class InventoryGui  {
	private int[] fornopagina;
	private boolean[] fornopagina_aux;
	private int[] fornoquantidade;
	private int[] fornodurab;

	private int[] envilpagina;
	private boolean[] envilpagina_aux;
	private int[] envilquantidade;
	private int[] envildurab;

	private Inventory invent;

	private int[] pagina;
	private boolean[] pagina_aux;

	private int x, y;

	//interfaceGraph
	private RGBColor cor_w = new RGBColor(255, 255, 255);
	private Texture guis = null;
	private Texture blocos = null;
	private Texture itens = null;
	private int transpMax = 10;
	private float sizeSpriteItem, sizeSpriteBloco;
	public boolean carregando_item;
	private int item_carregado_id;
	private boolean item_carregado_eh_box;
	private int posicao_item_carregado;
	private int box_origem_carregado;//1 inventario principal, //2 craftbox
	private int quantidade_item_carregado;
	private int durabilidade_item_carregado;
	private boolean contando;
	private boolean jogando_no_lixo;
	private int contando_box_origem;
	private int contando_posicao_item_carregado;
	long time_aux;


	private Rectangle r_aux;

	private int[] boxGrandeXs, boxGrandeYs;
	private int[] boxCraftXs, boxCraftYs;

	private AGLFont glFont;

	private UsualGui gui1;

	private int destWH2;
	private int destWH3;
	
	private int destWH2_pego;
	private int destWH3_pego;
	
	
	//item carregado
	private int xoff_blockp, yoff_blockp;
	private int xoff_pego;
	
	private int xoff_block, yoff_block;
	private int destHbarrinha;

	public  void blit_envil(FrameBuffer fb,float dt) {

		// Twelve craft boxes are drawn, so the anvil arrays and boxCraftXs/boxCraftYs need at
		// least 12 entries.
		for(int i = 0; i < 12; ++i) {

			boolean aselecionada = false;
			// Only slot 11 can show as selected here, and only when the carried item came from box
			// 2. A selected slot is drawn dimmed at transp 3 with no count or durability.
			if(box_origem_carregado==2) {
				if(posicao_item_carregado==11 && i==11)aselecionada = true;
			}

			// In the _aux arrays, true means the entry is a block read through BlocosTipos, and
			// false means an item read through OtherTipos.
			if(!envilpagina_aux[i]) {

				if(envilpagina[i]!=0) {


					int text_line_box2 = OtherTipos.getLinha(envilpagina[i]);
					int text_col_box2 = OtherTipos.getColuna(envilpagina[i]);

					int transp = transpMax;
					if(aselecionada)transp = 3;

					//box 2

					fb.blit(itens, text_col_box2*sizeSpriteItem, text_line_box2*sizeSpriteItem,
							boxCraftXs[i], boxCraftYs[i],
							sizeSpriteItem, sizeSpriteItem, destWH2, destWH2,
							transp, false);

					if(!aselecionada) {
						if(OtherTipos.isColecionavel(envilpagina[i])) {
							String produto_box1 = ""+envilquantidade[i];
							r_aux = glFont.getStringBounds(produto_box1, r_aux);
							// The count is right-aligned to the slot's right edge, since x is
							// destWH2 minus the string width.
							glFont.blitString(fb, produto_box1, boxCraftXs[i]+destWH2-r_aux.width, boxCraftYs[i]+destWH2,
									transpMax,cor_w);

						}else {
							int durab_int = envildurab[i];
							// A durability of -1 means no bar is drawn.
							if(durab_int!=-1) {
								// The fraction is clamped to 1 so the bar never outgrows the slot.
								// For example, 30 of a maximum of 40 gives 0.75, so the bar is
								// destWH2*0.75 wide.
								float percentDurab = (((float)durab_int)/((float)OtherTipos.maxGastavel(envilpagina[i],false)));
								if(percentDurab>1)percentDurab=1;

								// The full-width background bar goes first, so the partial bar
								// drawn next covers it from the left.
								fb.blit(guis, 50, 6, boxCraftXs[i], boxCraftYs[i]+destWH2-destHbarrinha,
										6, 6, (destWH2), destHbarrinha, transpMax, false);

								fb.blit(guis, 50, 0, boxCraftXs[i], (boxCraftYs[i]+destWH2)-destHbarrinha,
										6, 6, (int)(destWH2*(percentDurab)), destHbarrinha, transpMax, false);
							}
						}
					}
				}
			}
			else {

				if(envilpagina[i]!=0) {


					boolean is_escada_box2 = BlocosTipos.ehEscada(envilpagina[i])!=0;
					int text_col_box2 = BlocosTipos.getColuna(envilpagina[i],1);
					int text_line_box2 = BlocosTipos.getLinha(envilpagina[i],1);
					
					//BLOCO EMBAIXO
					int transp = -1;
					if(aselecionada)transp = 3;

					fb.blit(blocos, text_col_box2*sizeSpriteBloco, text_line_box2*sizeSpriteBloco,
							boxCraftXs[i]+xoff_block, boxCraftYs[i]+yoff_block,
							sizeSpriteBloco, sizeSpriteBloco, destWH3, destWH3,
							transp, false);

					//CAIXA
					if(!aselecionada)transp = transpMax;
					// Stair blocks use the overlay one row lower in guis, at 128,16 instead of
					// 128,0.
					if(is_escada_box2) {
						fb.blit(guis, 128, 16, boxCraftXs[i], boxCraftYs[i],
								16, 16, destWH2, destWH2,
								transp, false);
					}else {
						fb.blit(guis, 128, 0, boxCraftXs[i], boxCraftYs[i],
								16, 16, destWH2, destWH2,
								transp, false);
					}


					if(!aselecionada) {
						String produto_box2 = ""+envilquantidade[i];
						r_aux = glFont.getStringBounds(produto_box2, r_aux);
						glFont.blitString(fb, produto_box2, boxCraftXs[i]+destWH2-r_aux.width, boxCraftYs[i]+destWH2,
								transpMax,cor_w);
					}
				}

			}
		}
	}

	public  void blit_forno(FrameBuffer fb,float dt) {

		// This mirrors blit_envil, reading from the forno arrays.
		for(int i = 0; i < 12; ++i) {

			boolean aselecionada = false;
			if(box_origem_carregado==2) {
				if(posicao_item_carregado==11 && i==11)aselecionada = true;
			}
			if(!fornopagina_aux[i]) {

				if(fornopagina[i]!=0) {

					int text_line_box2 = OtherTipos.getLinha(fornopagina[i]);
					int text_col_box2 = OtherTipos.getColuna(fornopagina[i]);

					int transp = transpMax;
					if(aselecionada)transp = 3;
					fb.blit(itens, text_col_box2*sizeSpriteItem, text_line_box2*sizeSpriteItem,
							boxCraftXs[i], boxCraftYs[i],
							sizeSpriteItem, sizeSpriteItem, destWH2, destWH2,
							transp, false);

					if(!aselecionada) {
						if(OtherTipos.isColecionavel(fornopagina[i])) {
							String produto_box1 = ""+fornoquantidade[i];
							r_aux = glFont.getStringBounds(produto_box1, r_aux);
							glFont.blitString(fb, produto_box1, boxCraftXs[i]+destWH2-r_aux.width, boxCraftYs[i]+destWH2,
									transpMax,cor_w);

						}else {
							int durab_int = fornodurab[i];
							if(durab_int!=-1) {
								float percentDurab = (((float)durab_int)/((float)OtherTipos.maxGastavel(fornopagina[i],false)));
								if(percentDurab>1)percentDurab=1;

								fb.blit(guis, 50, 6, boxCraftXs[i], boxCraftYs[i]+destWH2-destHbarrinha,
										6, 6, (destWH2), destHbarrinha, transpMax, false);

								fb.blit(guis, 50, 0, boxCraftXs[i], (boxCraftYs[i]+destWH2)-destHbarrinha,
										6, 6, (int)(destWH2*(percentDurab)), destHbarrinha, transpMax, false);
							}
						}
					}
				}
			}else {

				if(fornopagina[i]!=0) {
					

					boolean is_escada_box2 = BlocosTipos.ehEscada(fornopagina[i])!=0;
					int text_col_box2 = BlocosTipos.getColuna(fornopagina[i],1);
					int text_line_box2 = BlocosTipos.getLinha(fornopagina[i],1);
						
					//BLOCO EMBAIXO
					int transp = -1;
					if(aselecionada)transp = 3;

					fb.blit(blocos, text_col_box2*sizeSpriteBloco, text_line_box2*sizeSpriteBloco,
							boxCraftXs[i]+xoff_block, boxCraftYs[i]+yoff_block,
							sizeSpriteBloco, sizeSpriteBloco, destWH3, destWH3,
							transp, false);

					//CAIXA
					if(!aselecionada)transp = transpMax;
					if(is_escada_box2) {
						fb.blit(guis, 128, 16, boxCraftXs[i], boxCraftYs[i],
								16, 16, destWH2, destWH2,
								transp, false);
					}else {
						fb.blit(guis, 128, 0, boxCraftXs[i], boxCraftYs[i],
								16, 16, destWH2, destWH2,
								transp, false);
					}


					if(!aselecionada) {
						String produto_box2 = ""+fornoquantidade[i];
						r_aux = glFont.getStringBounds(produto_box2, r_aux);
						glFont.blitString(fb, produto_box2, boxCraftXs[i]+destWH2-r_aux.width, boxCraftYs[i]+destWH2,
								transpMax,cor_w);
					}
				}
				
			}
		}
	}

	public  void blit_item_carregado(FrameBuffer fb) {
		if(carregando_item) {
			// For the first 100 ms after time_aux, the carried item is still drawn at its origin
			// slot over a fade. After that, it is drawn following x, y.
			if(System.currentTimeMillis()-time_aux<100L) {
				int text_line_linha_item = 0;
				int text_col_linha_item = 0;
				boolean is_escada_box_item = false;
				if(item_carregado_eh_box) {
					is_escada_box_item = ehEscada(item_carregado_id,item_carregado_eh_box);
					text_col_linha_item = BlocosTipos.getColuna(item_carregado_id,1);
					text_line_linha_item = BlocosTipos.getLinha(item_carregado_id,1);
				}else {	
					text_col_linha_item = OtherTipos.getColuna(item_carregado_id);
					text_line_linha_item = OtherTipos.getLinha(item_carregado_id);
				}
				if(box_origem_carregado==1) {
					// Origin 1 indexes boxGrandeXs directly, so posicao_item_carregado must be
					// between 0 and 15 here.
					blita_fade_out(fb, boxGrandeXs[posicao_item_carregado], boxGrandeYs[posicao_item_carregado]);
					if(item_carregado_eh_box) {
						blitBloco( fb, posicao_item_carregado, ( text_col_linha_item),  ( text_line_linha_item), is_escada_box_item,quantidade_item_carregado,1);
					}else {//OBJS
						blitObj( fb, posicao_item_carregado, (text_col_linha_item),  (text_line_linha_item), item_carregado_id, quantidade_item_carregado, durabilidade_item_carregado,1);
					}
				}
				if(box_origem_carregado==2) {
					int normalizador_envil = posicao_item_carregado;
					// Negative positions are anvil slots, encoded as -(slot index)-1 and then
					// remapped to craft boxes. For example, -1 gives 0, which maps to box 7, and
					// -4 gives 3, which maps to box 11. Anything from -5 downwards keeps its plain
					// value, so -5 lands on box 4.
					if (posicao_item_carregado < 0) {
						normalizador_envil = posicao_item_carregado * -1 - 1;
						if (normalizador_envil == 0) normalizador_envil = 7;
						if (normalizador_envil == 1) normalizador_envil = 8;
						if (normalizador_envil == 2) normalizador_envil = 10;
						if (normalizador_envil == 3) normalizador_envil = 11;
					}

					blita_fade_out(fb, boxCraftXs[normalizador_envil], boxCraftYs[normalizador_envil]);
					if(item_carregado_eh_box) {
						// This passes the raw position, not normalizador_envil, so a negative
						// position reaches blitBloco unchanged.
						blitBloco( fb, posicao_item_carregado, ( text_col_linha_item),  ( text_line_linha_item), is_escada_box_item,quantidade_item_carregado,2);
					}else {//OBJS
						blitObj( fb, posicao_item_carregado, (text_col_linha_item),  (text_line_linha_item), item_carregado_id, quantidade_item_carregado, durabilidade_item_carregado,2);
					}
				}
				//CASO DOUBLE CLIC NO CRAFTBOX
				if(box_origem_carregado==3) {
					// For a double click in the craft box, the fade is drawn at -10,-10, and gui1
					// then draws the item itself.
					blita_fade_out(fb, 0-(int)(10), 0-(int)(10));
					gui1.blitDoubleClique( fb, text_col_linha_item,  text_line_linha_item,item_carregado_eh_box, is_escada_box_item,item_carregado_id,quantidade_item_carregado,posicao_item_carregado);
				}
			}else {
				
				
				//OBJS
				if(!item_carregado_eh_box) {
					int	linha = OtherTipos.getLinha(item_carregado_id);
					int	coluna = OtherTipos.getColuna(item_carregado_id);
					// The dragged sprite is offset from x, y by xoff_pego on both axes.
					fb.blit(itens, coluna*sizeSpriteItem, linha*sizeSpriteItem,
							x-xoff_pego, y-xoff_pego,
							sizeSpriteItem, sizeSpriteItem, destWH2_pego, destWH2_pego,
							transpMax, false);
					
				// BLOCOS
				}else {
					boolean is_escada_box_item = false;
					is_escada_box_item = (BlocosTipos.ehEscada(item_carregado_id)!=0);
					int	linha = BlocosTipos.getLinha(item_carregado_id,1);
					int	coluna = BlocosTipos.getColuna(item_carregado_id,1);
					fb.blit(blocos, coluna*sizeSpriteBloco, linha*sizeSpriteBloco,
							x+xoff_blockp-xoff_pego, y+yoff_blockp-xoff_pego,
							sizeSpriteBloco, sizeSpriteBloco, destWH3_pego, destWH3_pego,
							-1, false);
					
					if(is_escada_box_item) {
						fb.blit(guis, 128, 16, x-xoff_pego, y-xoff_pego,
								16, 16, destWH2_pego, destWH2_pego,
								transpMax, false);
					}else {
						fb.blit(guis, 128, 0, x-xoff_pego, y-xoff_pego,
								16, 16, destWH2_pego, destWH2_pego,
								transpMax, false);
					}
				}
				


			}
		}
	}

	//blita os itens no grid
	public  void blit_itens(FrameBuffer fb) {
		// The main grid has 16 slots, and pagina, pagina_aux, invent.quantidade and
		// invent.durabilidade must each hold at least 16 entries.
		for(int i = 0;  i<16;++i) {
			// Skips the slot whose item is being carried out of the main grid, and the slot being
			// counted down for the trash. This stops the item appearing twice.
			if(!(i==posicao_item_carregado && box_origem_carregado==1) &&
					!   (contando && jogando_no_lixo && contando_box_origem==1 && contando_posicao_item_carregado==i)
					) {
				if(!pagina_aux[i]) {//itens
					if(pagina[i]!=0) {
						int linha_atual = OtherTipos.getLinha(pagina[i]);
						int coluna_atual = OtherTipos.getColuna(pagina[i]);

						blitObj( fb, i,  coluna_atual,  linha_atual, pagina[i], invent.quantidade[i], invent.durabilidade[i],1);
					}
				}else {	//blocos
					if(pagina[i]!=0) {
						boolean is_escada_box = BlocosTipos.ehEscada(pagina[i])!=0;
						int linha_atual = BlocosTipos.getLinha(pagina[i],1);
						int coluna_atual = BlocosTipos.getColuna(pagina[i],1);
						blitBloco( fb, i, (coluna_atual),  linha_atual, is_escada_box,invent.quantidade[i],1);
					}

				}
			}

		}
	}
}
