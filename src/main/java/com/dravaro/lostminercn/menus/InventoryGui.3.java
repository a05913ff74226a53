package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.game.ManageInventario;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.Armors;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.EnvilManager;
import com.dravaro.lostminercn.itens.Forno;
import com.dravaro.lostminercn.itens.FornoManager;
import com.dravaro.lostminercn.itens.Inventory;
import com.dravaro.lostminercn.itens.ShopManager;
import com.dravaro.lostminercn.utils.MLogger;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Inventory screen logic: draws the slots of the inventory (box 1), the craft/container area (box
 * 2) and the gui1 bar (box 3), and moves items between them.
 */
public class InventoryGui {

	private Book[] baubook;
	private int[] baudurab;
	private int[] baupagina;
	private boolean[] baupagina_aux;
	private int[] bauquantidade;
	private int contando_box_dest;
	private int contando_durabilidade_item_carregado;
	private boolean contando_item_carregado_eh_box;
	private int contando_item_carregado_id;
	private int contando_posicao_item_carregado;
	private int contando_posicao_item_carregado_dest;
	private CraftTable craft;
	private Inventory invent;
	private ManageInventario mi;
	private RGBColor cor_w = new RGBColor(255, 255, 255);
	private Texture guis = null;
	private Texture guis2 = null;
	private Texture blocos = null;
	private Texture itens = null;
	private int YIni = 0;
	private int XIni = 0;
	private int qual_aba = 0;
	private int transpMax = 10;
	private float sizeSpriteItem;
	private float sizeSpriteBloco;
	private boolean exibindo_bau;
	private Bau bau;
	private int baupaginaAtual;
	private int baupaginas;
	private boolean temBauNext;
	private boolean temBauPrev;
	private boolean sobreBauNext;
	private boolean sobreBauPrev;
	private String numBauPag;
	private boolean exibindo_envil;
	private boolean exibindo_shop;
	private boolean exibindo_forno;
	private Forno forno;
	private int fornoUpgrade;
	public boolean carregando_item;
	private int item_carregado_id;
	private boolean item_carregado_eh_box;
	private int posicao_item_carregado;
	private int box_origem_carregado;
	private int quantidade_item_carregado;
	private int durabilidade_item_carregado;
	private boolean contando;
	private int quantidade_atual;
	private int quantidade_atual_contada;
	private float xzao_aux;
	private boolean jogando_no_lixo;
	private int contando_box_origem;
	/**
	 * Set when a click starts and read by blita_fade_out, so the fade timing runs from the latest
	 * click.
	 */
	long time_aux;
	boolean swapou;
	/**
	 * Snapshot of the item picked up by the first click. A second click on another slot drops it
	 * there.
	 */
	private boolean locked_algum;
	private int locked_pos;
	private int locked_box;
	private int locked_quantidade_item_carregado;
	private int locked_durabilidade_item_carregado;
	private int locked_item_carregado_id;
	private boolean locked_item_carregado_eh_box;
	private Book locked_book_carregeado;
	private Rectangle r_aux;
	private int[] boxGrandeXs;
	private int[] boxGrandeYs;
	private int[] boxCraftXs;
	private int[] boxCraftYs;
	private AGLFont glFont;
	private UsualGui gui1;
	private int destWH2;
	private int destWH3;
	private int destWFaux2;
	private int Faux21;
	private int Faux22;
	private int destWbox2;
	private int yoff_block;
	private int xoff_block;
	private int Xzao;
	private int Hboxaux;
	private int destHbarrinha;
	private int Xinifurn1;
	private int Yinifurn1;
	private int WHfurn1;
	private int Xinifurn2;
	private int Yinifurn2;
	private int Wfurn2;
	private int Xinifurn3;
	private int Yinifurn3;
	private int Wfurn3;
	private int Hfurn3;
	private int Hfurn3b;

	/**
	 * The furnace is processed on every call, whatever the tab. Only the drawing is limited to tab
	 * 3.
	 */
	private void atualizaTemposForno(FrameBuffer fb, float delta_time) {
		float pcto = FornoManager.processaComTelaOn(this.forno, delta_time);
		float pct_fuel = FornoManager.processaComTelaOnComb(this.forno, delta_time);

		if (qual_aba == 3) {
			// A negative percentage means there is nothing to show, so that bar is skipped.
			if (pcto >= 0f) {
				fb.blit(this.guis2, 2f, 97f, Xinifurn1, Yinifurn1, 4f, 4f, WHfurn1, WHfurn1, 10, false);
				// The progress bar is 22 source pixels wide at 100%. For example, pcto 0.5 draws
				// 11 pixels.
				int szBarrinha = (int) (22f * pcto);
				Wfurn2 = GameConfigs.getCorrecterTam(szBarrinha);
				fb.blit(this.guis2, 7f, 94f, Xinifurn2, Yinifurn2, szBarrinha, 10f, Wfurn2, Hboxaux, 10, false);
			}
			if (pct_fuel >= 0f) {
				// The fuel gauge is 12 source pixels tall. The used part is skipped at the top,
				// both in the source row and in the destination y. For example, pct_fuel 0.25
				// skips 3 rows and draws the remaining 9.
				int szBarrinha2 = (int) (12f * pct_fuel);
				int szBarrinha1 = (int) (12f * (1f - pct_fuel));
				Hfurn3 = GameConfigs.getCorrecterTam(szBarrinha1);
				Hfurn3b = GameConfigs.getCorrecterTam(szBarrinha2);
				if (this.fornoUpgrade == 0) {
					fb.blit(this.guis2, 32f, 94f + szBarrinha2, Xinifurn3, Yinifurn3 + Hfurn3b, 8f, szBarrinha1, Wfurn3,
							Hfurn3, 10, false);
				}
				// Upgraded furnaces use another sprite column (x 216), with one row 24 pixels
				// apart per level, drawn at the container's offset.
				if (this.fornoUpgrade == 1) {
					fb.blit(this.guis2, 216f, 100f + szBarrinha2, XIni - destWbox2 + Faux21, YIni + Faux22 + Hfurn3b,
							22f, szBarrinha1, destWFaux2, Hfurn3, 10, false);
				}
				if (this.fornoUpgrade == 2) {
					fb.blit(this.guis2, 216f, 124f + szBarrinha2, XIni - destWbox2 + Faux21, YIni + Faux22 + Hfurn3b,
							22f, szBarrinha1, destWFaux2, Hfurn3, 10, false);
				}
				if (this.fornoUpgrade == 3) {
					fb.blit(this.guis2, 216f, 148f + szBarrinha2, XIni - destWbox2 + Faux21, YIni + Faux22 + Hfurn3b,
							22f, szBarrinha1, destWFaux2, Hfurn3, 10, false);
				}

			}
		}

	}

	/**
	 * Does nothing unless more than one unit is carried. The carried item's state is copied into
	 * the contando_ fields so that contou() works on the values from this moment.
	 */
	private void abre_contagem(boolean no_lixo, int box_dest, int posicao_dest, boolean meio) {
		if (this.quantidade_item_carregado > 1) {
			if (item_carregado_eh_box || OtherTipos.isColecionavel(item_carregado_id)) {
				if (!meio) {
					MLogger.println("abriu opcao de contar para objeto carregado");

					contando = true;
					quantidade_atual = this.quantidade_item_carregado;
					quantidade_atual_contada = this.quantidade_item_carregado;

					// Screen width given to each unit. For example, Xzao 200 with 8 units gives 25
					// per unit.
					xzao_aux = Xzao / (float) this.quantidade_item_carregado;
					jogando_no_lixo = no_lixo;
					contando_box_origem = box_origem_carregado;
					contando_posicao_item_carregado = posicao_item_carregado;
					contando_item_carregado_id = item_carregado_id;
					contando_durabilidade_item_carregado = durabilidade_item_carregado;
					contando_item_carregado_eh_box = item_carregado_eh_box;
					contando_box_dest = box_dest;
					contando_posicao_item_carregado_dest = posicao_dest;
				} else {
					this.quantidade_atual_contada = this.quantidade_item_carregado / 2;
					quantidade_atual = this.quantidade_item_carregado - this.quantidade_atual_contada;
					this.quantidade_item_carregado = quantidade_atual;
					jogando_no_lixo = no_lixo;
					contando_box_origem = box_origem_carregado;
					contando_posicao_item_carregado = posicao_item_carregado;
					contando_item_carregado_id = item_carregado_id;
					contando_durabilidade_item_carregado = durabilidade_item_carregado;
					contando_item_carregado_eh_box = item_carregado_eh_box;
					contando_box_dest = box_dest;
					contando_posicao_item_carregado_dest = posicao_dest;
					contou();
				}
			} else {
				this.quantidade_item_carregado = 1;
				quantidade_atual = 1;
				quantidade_atual_contada = 1;
				jogando_no_lixo = no_lixo;
				contando_box_origem = box_origem_carregado;
				contando_posicao_item_carregado = posicao_item_carregado;
				contando_item_carregado_id = item_carregado_id;
				contando_durabilidade_item_carregado = durabilidade_item_carregado;
				contando_item_carregado_eh_box = item_carregado_eh_box;
				contando_box_dest = box_dest;
				contando_posicao_item_carregado_dest = posicao_dest;
				contou();
			}
		}
	}

	/**
	 * Furnace slots can change while an item is locked. This reloads the locked snapshot from the
	 * slot so that the swap does not write back stale values.
	 */
	private void atualizaLockedFornoFix() {
		if (this.exibindo_forno && this.locked_pos >= 0 && this.locked_box == 2) {
			MLogger.println("atualizou locked!");
			this.locked_item_carregado_id = FornoManager.getFornosIds(this.forno)[this.locked_pos];
			this.locked_quantidade_item_carregado = FornoManager.getFornosQuantidade(this.forno)[this.locked_pos];
			this.locked_durabilidade_item_carregado = FornoManager.getFornoDur(this.forno)[this.locked_pos];
			this.locked_item_carregado_eh_box = FornoManager.getFornoEhBox(this.forno)[this.locked_pos];
			this.locked_book_carregeado = FornoManager.getFornoBooks(this.forno)[this.locked_pos];

		}
	}

	/**
	 * A negative pos draws nothing. Box 1 uses the inventory grid coordinates; any other box uses
	 * the craft grid.
	 */
	private void blitBloco(FrameBuffer fb, int pos, int text_col_box1, int text_line_box1, boolean escada, int num,
			int box) {
		if (pos >= 0) {
			int Xdest;
			int Ydest;
			int posBox = pos;
			if (box == 1) {
				Xdest = this.boxGrandeXs[posBox];
				Ydest = this.boxGrandeYs[posBox];
			} else {
				Xdest = this.boxCraftXs[posBox];
				Ydest = this.boxCraftYs[posBox];
			}

			fb.blit(this.blocos, sizeSpriteBloco * text_col_box1, sizeSpriteBloco * text_line_box1,
					this.xoff_block + Xdest, this.yoff_block + Ydest, sizeSpriteBloco, sizeSpriteBloco, destWH3,
					destWH3, -1, false);
			// Ladder blocks get the overlay frame from sprite row 1; every other block gets row 0.
			if (escada) {
				fb.blit(this.guis, 16f * 8f, 16f * 1f, Xdest, Ydest, 16f, 16f, this.destWH2, this.destWH2,
						this.transpMax, false);
			} else {
				fb.blit(this.guis, 16f * 8f, 16f * 0f, Xdest, Ydest, 16f, 16f, this.destWH2, this.destWH2,
						this.transpMax, false);
			}

			String numstr = "" + num;

			r_aux = glFont.getStringBounds(numstr, r_aux);
			// The count is right-aligned against the slot's right edge, using the measured string
			// width.
			glFont.blitString(fb, numstr, Xdest + this.destWH2 - r_aux.width, Ydest + this.destWH2, this.transpMax,
					this.cor_w);
		}
	}

	private void blitObj(FrameBuffer fb, int pos, int text_col_box1, int text_line_box1, int cod, int num, int durab,
			int box) {
		if (pos >= 0) {
			int Xdest;
			int Ydest;
			int posBox = pos;
			if (box == 1) {
				Xdest = this.boxGrandeXs[posBox];
				Ydest = this.boxGrandeYs[posBox];
			} else {
				Xdest = this.boxCraftXs[posBox];
				Ydest = this.boxCraftYs[posBox];
			}
			fb.blit(this.itens, this.sizeSpriteItem * text_col_box1, this.sizeSpriteItem * text_line_box1, Xdest, Ydest,

					this.sizeSpriteItem, this.sizeSpriteItem, this.destWH2, this.destWH2, this.transpMax, false);

			// Collectibles show a count. Other items show a durability bar only when durab is not
			// -1.
			if (OtherTipos.isColecionavel(cod)) {
				String numstr = "" + num;
				r_aux = glFont.getStringBounds(numstr, r_aux);
				glFont.blitString(fb, numstr, Xdest + this.destWH2 - r_aux.width, Ydest + this.destWH2, this.transpMax,
						this.cor_w);
			} else {

				if (durab != -1) { // se gastavel!

					final float maxDur = OtherTipos.maxGastavel(cod, false);
					// Clamped so that the bar never grows past the slot width. For example, durab
					// 30 of max 60 fills half the slot.
					float pct = (float) durab / maxDur;
					if (pct > 1f) {
						pct = 1f;
					}
					Texture barra = this.guis;

					// fundo da barra de durabilidade, depois a parte preenchida
					fb.blit(barra, 3f * 16f + 2f, 6f, Xdest, Ydest + this.destWH2 - this.destHbarrinha, 6f, 6f,
							this.destWH2, this.destHbarrinha, this.transpMax, false);
					fb.blit(barra, 3f * 16f + 2f, 0f, Xdest, Ydest + this.destWH2 - this.destHbarrinha, 6f, 6f,
							(int) (this.destWH2 * pct), this.destHbarrinha, this.transpMax, false);

				}
			}

		}

	}

	private void blita_fade_out(FrameBuffer fb, int pto_atual_x, int pto_atual_y) {
		if (quantidade_item_carregado > 0) {
			// Fades from 10 to 0 over 100 ms after time_aux. For example, 50 ms gives 5. After 100
			// ms the value goes negative.
			int t_aux = (int) (10f - ((System.currentTimeMillis() - time_aux) * 10f / 100f));
			if (pto_atual_x != -10 && pto_atual_x != (-10)) {
				fb.blit(this.guis, 0f, 30f, pto_atual_x, pto_atual_y, 16f, 16f, this.destWH2, this.destWH2, t_aux,
						false);
			} else {
				// An x of -10 means there is no screen point, so the fade is drawn on the gui1 box
				// at the carried position instead.
				this.gui1.blitFadeBox(fb, (int) t_aux, posicao_item_carregado);
			}
		}
	}

	/**
	 * Ignored while an item is carried or when the page is out of range. The locked item is
	 * released first because its position refers to the old page.
	 */
	private void changeBauPag(int pagina) {
		if (this.bau != null && this.bau.paginas > pagina && !carregando_item) {
			releaseLockedItem();
			this.baupaginaAtual = pagina;
			this.baupagina = BauManager.getBauIds(this.bau, pagina);
			this.baupagina_aux = BauManager.getBauEhBox(this.bau, pagina);
			this.bauquantidade = BauManager.getBauQuantidade(this.bau, pagina);
			this.baudurab = BauManager.getBauDur(this.bau, pagina);
			this.baubook = BauManager.getBauBooks(this.bau, pagina);
			this.temBauNext = hasBauNextPage();
			this.temBauPrev = hasBauPreviousPage();
			this.sobreBauNext = false;
			this.sobreBauPrev = false;
			this.baupaginas = this.bau.paginas;
			// The label is 1-based. For example, page index 0 of 3 shows "1/3".
			this.numBauPag = (this.baupaginaAtual + 1) + "/" + this.baupaginas;
		}
	}

	/**
	 * First click: only stores the click time. Second click: drops the locked item. Clicking the
	 * same slot again, or a negative slot, just cancels.
	 */
	private void clicouItem(int box, int posicao_clicada) {
		if (locked_algum)// levou algum e vai jogar dentro do slot!
		{
			if (locked_box != box || locked_pos != posicao_clicada) {

				if (posicao_clicada >= 0) {

					MLogger.println(posicao_clicada);
					MLogger.println("tinha selecionado algum!");
					// Nothing is dropped when the item came from box 2 with a negative position.
					if (locked_box != 2 || locked_pos >= 0)
					{
						// faz o merge aqui
						boolean deu_merge = mergeItens(posicao_clicada, box);
						// A merge into a matching stack takes priority. Set/swap runs only if the
						// merge fails and preSwap allows it.
						if (!deu_merge) {
							boolean passou_preswap = preSwap(posicao_clicada, box);
							if (passou_preswap) {

								{ // swap ou set
									if (box == 1) {
										invent.setItem(posicao_clicada, this.locked_item_carregado_id,
												this.locked_item_carregado_eh_box,
												this.locked_quantidade_item_carregado,
												this.locked_durabilidade_item_carregado, this.locked_book_carregeado);
									}
									if (box == 2) {
										if (exibindo_bau || exibindo_forno || exibindo_envil || exibindo_shop) {
											// Chest writes go to the page currently shown.
											if (exibindo_bau) {
												BauManager.setItem(this.bau, posicao_clicada,
														this.locked_item_carregado_id,
														this.locked_item_carregado_eh_box,
														this.locked_quantidade_item_carregado,
														this.locked_durabilidade_item_carregado,
														this.locked_book_carregeado, this.baupaginaAtual);
											}
											// Only furnace slots 1 and 7 accept a dropped item.
											// Other furnace positions keep nothing.
											if (exibindo_forno && (posicao_clicada == 1 || posicao_clicada == 7)) {

												FornoManager.setItem(this.forno, posicao_clicada,
														this.locked_item_carregado_id,
														this.locked_item_carregado_eh_box,
														this.locked_quantidade_item_carregado,
														this.locked_durabilidade_item_carregado,
														this.locked_book_carregeado);

											}
											// Anvil and shop take items only in slot 4.
											if (exibindo_envil && posicao_clicada == 4) {

												EnvilManager.setItem(posicao_clicada, this.locked_item_carregado_id,
														this.locked_item_carregado_eh_box,
														this.locked_quantidade_item_carregado,
														this.locked_durabilidade_item_carregado,
														this.locked_book_carregeado);

											}
											if (exibindo_shop && posicao_clicada == 4) {

												ShopManager.setItem(posicao_clicada, this.locked_item_carregado_id,
														this.locked_item_carregado_eh_box,
														this.locked_quantidade_item_carregado,
														this.locked_durabilidade_item_carregado,
														this.locked_book_carregeado);

											}
										} else if (posicao_clicada == 0 || posicao_clicada == 3 || posicao_clicada == 6)
										{
											// caso seja o bloco de roupa
											if (this.locked_item_carregado_eh_box == false
													&& OtherTipos.isRoupa(this.locked_item_carregado_id) != -1) {
												MLogger.println("tentando colocar roupa!");
												boolean complete = false;
												// Craft slots 0, 3 and 6 are armor slots. They
												// accept only the matching piece: helmet at 0, torso
												// at 3, pants at 6. Anything else is left untouched.
												if (posicao_clicada == 0 && OtherTipos.isRoupa(
														this.locked_item_carregado_id) == Armors.CAPACETE) {
													complete = true;
												}
												if (posicao_clicada == 3 && OtherTipos.isRoupa(
														this.locked_item_carregado_id) == Armors.TRONCO) {
													complete = true;
												}
												if (posicao_clicada == 6 && OtherTipos.isRoupa(
														this.locked_item_carregado_id) == Armors.CALCA) {
													complete = true;
												}
												if (complete == true) {
													craft.setItem(posicao_clicada, this.locked_item_carregado_id,
															this.locked_item_carregado_eh_box,
															this.locked_quantidade_item_carregado, true,
															this.locked_durabilidade_item_carregado,
															this.locked_book_carregeado, mi);
												}

											}
										} else {
											craft.setItem(posicao_clicada, this.locked_item_carregado_id,
													this.locked_item_carregado_eh_box,
													this.locked_quantidade_item_carregado, true,
													this.locked_durabilidade_item_carregado,
													this.locked_book_carregeado, mi);
										}

									}
									if (box == 3) {
										this.gui1.setItem(posicao_clicada, this.locked_item_carregado_eh_box,
												this.locked_item_carregado_id,
												BlocosTipos.ehEscada(this.locked_item_carregado_id) != 0,
												this.locked_quantidade_item_carregado,
												this.locked_durabilidade_item_carregado,
												this.locked_book_carregeado);
									}

								}
							}
						}
					}
				}
			}
			// The recipe is rechecked whenever the item was taken from box 2, whether or not the
			// drop happened.
			if (this.locked_box == 2) {
				this.craft.verificaReceita();
			}
			// The lock and the carried item are always cleared here, so every second click ends
			// the carry.
			releaseLockedItem();
			releaseItem();
			swapou = true;
		} else {
			// armazena o inicio do click aqui:
			MLogger.println("pegou item");
			time_aux = System.currentTimeMillis();
		}

	}

}
