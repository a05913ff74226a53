package com.dravaro.lostminercn.menus;
import com.dravaro.lostminercn.game.ManageInventario;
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

/**
 * Handles moving items between the inventory, crafting, chest, furnace, anvil,
 * shop and side-box slots, checking armor placement, swapping locked items,
 * and resetting the carried-item state.
 */
public class InventoryGui {

	private int[] baupagina;
	private boolean[] baupagina_aux;
	private int[] bauquantidade;
	private CraftTable craft;
	private int[] envilpagina;
	private boolean[] envilpagina_aux;
	private int[] envilquantidade;
	private int[] fornopagina;
	private boolean[] fornopagina_aux;
	private int[] fornoquantidade;
	private ManageInventario mi;
	private int[] shoppagina;
	private boolean[] shoppagina_aux;
	private int[] shopquantidade;

	/** Aba ativa: 0 = crafting, 2 = baú, 3 = forno, 4 = forja, 5 = loja */
	private int qual_aba = 0;

	private boolean exibindo_bau;
	/** Referência ao objeto Bau aberto atualmente (null se não aberto) */
	private Bau bau;
	/** Página atual do baú (para baús com várias páginas) */
	private int baupaginaAtual;
	private boolean exibindo_envil;
	private boolean exibindo_shop;
	private boolean exibindo_forno;
	/** Forno aberto atualmente */
	private Forno forno;
	private boolean exibindoNome;

	public boolean carregando_item;
	private int item_carregado_id;
	private boolean item_carregado_eh_box;
	private int posicao_item_carregado;
	private int box_origem_carregado;
	private int quantidade_item_carregado;
	private int durabilidade_item_carregado;
	private Book book_carregeado;

	private boolean locked_algum;
	private int locked_pos;
	private int locked_box;
	private int locked_quantidade_item_carregado;
	private int locked_durabilidade_item_carregado;
	private int locked_item_carregado_id;
	private boolean locked_item_carregado_eh_box;
	private Book locked_book_carregeado;

	/** Inventário do jogador */
	private Inventory invent;

	private UsualGui gui1;
	/**** metodos para contemplar o que vai ser feito (merge de itens) ****/

	private boolean merge_objetos(int box_dest, int pos) {
		boolean box_igual_item = false;

		if (box_dest == 1 && pos >= 0 && pos < invent.pagina.length) {

			// A slot counts as empty if either its quantity or its id is 0.
			if (invent.quantidade[pos] == 0 || invent.pagina[pos] == 0) {
				box_igual_item = true; // esta vaio
				return box_igual_item;
			}

			// The origin-slot check stops a stack merging with itself when it is dropped back
			// where it was picked up. The block flag must also match, since the same id can be a
			// block or an item.
			if (((box_origem_carregado == 1 && pos != posicao_item_carregado) || box_origem_carregado != 1)
					&& invent.pagina_aux[pos] == item_carregado_eh_box) {
				// Only blocks or collectibles stack. Any other item with the same id is never
				// merged.
				if (invent.pagina[pos] == item_carregado_id && (item_carregado_eh_box || OtherTipos.isColecionavel(item_carregado_id))) {

					if (invent.quantidade[pos] < 64) {

						// The carried stack absorbs the slot, capped at 64. For example, slot 40
						// plus carried 30 gives 70: the hand keeps 64 and 6 stay in the slot. Slot
						// 20 plus carried 30 gives 50 in hand and an emptied slot.
						int dopms = invent.quantidade[pos] + quantidade_item_carregado;

						if (dopms <= 64) {
							quantidade_item_carregado = dopms;
							invent.setItem(pos, 0, false, 0, -1, null);

						} else {

							quantidade_item_carregado = 64;
							invent.quantidade[pos] = dopms - 64;

						}

					}

				}

			}

		}

		if (box_dest == 2) {// craft
			if (qual_aba == 0) {// crafting
				if (pos >= 0) {

					// A craft position past the grid returns false without merging.
					if (pos >= craft.pagina.length || pos >= craft.quantidade.length) {
						return box_igual_item; // nao tem nada
					}

					if (craft.quantidade[pos] == 0 || craft.pagina[pos] == 0) {
						box_igual_item = true; // esta vaio
						return box_igual_item;
					}

					if ((craft.pagina_aux[pos] && item_carregado_eh_box)
							|| (!craft.pagina_aux[pos] && !item_carregado_eh_box)) {
						if (craft.pagina[pos] == item_carregado_id && (item_carregado_eh_box || OtherTipos.isColecionavel(item_carregado_id))) {

							if (craft.quantidade[pos] < 64) {

								int dopms = (int) (craft.quantidade[pos] + quantidade_item_carregado);

								if (dopms <= 64) {
									quantidade_item_carregado = dopms;
									craft.zeraItem(pos);

								} else {

									quantidade_item_carregado = 64;
									craft.quantidade[pos] = dopms - 64;

								}

							}

						}

					}
				}
			} else if (qual_aba == 2) { // bau
				if (pos >= baupagina.length) {
					return box_igual_item; // nao tem nada
				}

				if (bauquantidade[pos] == 0 || baupagina[pos] == 0) {
					box_igual_item = true; // esta vaio
					return box_igual_item;
				}

				if (((box_origem_carregado == 2 && pos != posicao_item_carregado) || box_origem_carregado != 2)
						&& (baupagina_aux[pos] == item_carregado_eh_box)) {
					if (baupagina[pos] == item_carregado_id && (item_carregado_eh_box || OtherTipos.isColecionavel(item_carregado_id))) {

						if (bauquantidade[pos] < 64) {

							int dopms = bauquantidade[pos] + quantidade_item_carregado;

							if (dopms <= 64) {
								quantidade_item_carregado = dopms;
								BauManager.setItem(bau, pos, 0, false, 0, -1, null, baupaginaAtual);
							} else {

								quantidade_item_carregado = 64;
								BauManager.setItem(bau, pos, item_carregado_id, item_carregado_eh_box, dopms - 64, -1,
										book_carregeado, baupaginaAtual);

							}

						}

					}

				}
			} else if (qual_aba == 3) { // fornalha
				if (pos >= fornopagina.length) {
					return box_igual_item; // nao tem nada
				}

				if (fornoquantidade[pos] == 0 || fornopagina[pos] == 0) {
					box_igual_item = true; // esta vaio
					return box_igual_item;
				}

				if (((box_origem_carregado == 2 && pos != posicao_item_carregado) || box_origem_carregado != 2)
						&& (fornopagina_aux[pos] == item_carregado_eh_box)) {
					if (fornopagina[pos] == item_carregado_id && (item_carregado_eh_box || OtherTipos.isColecionavel(item_carregado_id))) {

						if (fornoquantidade[pos] < 64) {

							int dopms = fornoquantidade[pos] + quantidade_item_carregado;

							if (dopms <= 64) {
								quantidade_item_carregado = dopms;
								FornoManager.setItem(forno, pos, 0, false, 0, -1, null);
							} else {

								quantidade_item_carregado = 64;
								FornoManager.setItem(forno, pos, item_carregado_id, item_carregado_eh_box, dopms - 64,
										-1, book_carregeado);

							}
						}
					}
				}
			} else if (qual_aba == 4) { // forja
				if (pos >= envilpagina.length) {
					return box_igual_item; // nao tem nada
				}

				if (envilquantidade[pos] == 0 || envilpagina[pos] == 0) {
					box_igual_item = true; // esta vaio
					return box_igual_item;
				}

				if (((box_origem_carregado == 2 && pos != posicao_item_carregado) || box_origem_carregado != 2)
						&& (envilpagina_aux[pos] == item_carregado_eh_box)) {
					if (envilpagina[pos] == item_carregado_id && (item_carregado_eh_box || OtherTipos.isColecionavel(item_carregado_id))) {

						if (envilquantidade[pos] < 64) {

							int dopms = envilquantidade[pos] + quantidade_item_carregado;

							if (dopms <= 64) {
								quantidade_item_carregado = dopms;
								EnvilManager.setItem(pos, 0, false, 0, -1, null);
							} else {

								quantidade_item_carregado = 64;
								EnvilManager.setItem(pos, item_carregado_id, item_carregado_eh_box, dopms - 64, -1,
										book_carregeado);

							}
						}
					}
				}
			} else if (qual_aba == 5) { // shop
				if (pos >= shoppagina.length) {
					return box_igual_item; // nao tem nada
				}

				if (shopquantidade[pos] == 0 || shoppagina[pos] == 0) {
					box_igual_item = true; // esta vaio
					return box_igual_item;
				}

				if (((box_origem_carregado == 2 && pos != posicao_item_carregado) || box_origem_carregado != 2)
						&& (shoppagina_aux[pos] == item_carregado_eh_box)) {
					if (shoppagina[pos] == item_carregado_id && (item_carregado_eh_box || OtherTipos.isColecionavel(item_carregado_id))) {

						if (shopquantidade[pos] < 64) {

							int dopms = shopquantidade[pos] + quantidade_item_carregado;

							if (dopms <= 64) {
								quantidade_item_carregado = dopms;
								ShopManager.setItem(pos, 0, false, 0, -1, null);
							} else {

								quantidade_item_carregado = 64;
								ShopManager.setItem(pos, item_carregado_id, item_carregado_eh_box, dopms - 64, -1,
										book_carregeado);

							}
						}
					}
				}
			}

		}

		if (box_dest == 3) {
			// Box 3 positions are 1-based, so pos must be at least 1. Emptiness is decided from
			// has_item_box before any merge.
			box_igual_item = !gui1.has_item_box[pos - 1];

			if ((gui1.is_block_box[pos - 1] == item_carregado_eh_box)
					&& (gui1.item_box[pos - 1] == item_carregado_id && (item_carregado_eh_box || OtherTipos.isColecionavel(item_carregado_id)))) {

				if (gui1.quant_box[pos - 1] < 64) {

					int dopms = gui1.quant_box[pos - 1] + quantidade_item_carregado;

					if (dopms <= 64) {
						quantidade_item_carregado = dopms;

						gui1.setItem(pos, false, 0, false, 0, -1, null);
					} else {

						quantidade_item_carregado = 64;
						gui1.quant_box[pos - 1] = dopms - 64;

					}
				}
			}
		}

		return box_igual_item;
	}

	/** Verifica se o id corresponde à roupa pedida pelo slot (boneco) do jogador */
	private boolean podeArmadura(int pos, int id_dest, boolean box_dest) {

		// With a chest, furnace or anvil shown, slots 0, 3 and 6 are not armor slots, so any item
		// passes.
		if (exibindo_bau || exibindo_forno || exibindo_envil)
			return true;

		// An empty id always fits.
		if (id_dest == 0)
			return true;

		if (pos != 0 && pos != 3 && pos != 6)
			return true;

		boolean resultado = false;

		// A block never fits an armor slot, whatever its id.
		if (!box_dest) {

			if (pos == 0)
				if (OtherTipos.isRoupa(id_dest) == Armors.CAPACETE)
					resultado = true;
				else
					MLogger.println("n eh capacete");

			if (pos == 3)
				if (OtherTipos.isRoupa(id_dest) == Armors.TRONCO)
					resultado = true;

			if (pos == 6)
				if (OtherTipos.isRoupa(id_dest) == Armors.CALCA)
					resultado = true;

		} else {
			resultado = false;
		}

		return resultado;
	}

	/**
	 * Move o item do slot (box, pos) para o slot travado, se permitido.
	 * Verifica restrições (bau, forno, armaduras, etc.)
	 */
	private boolean preSwap(int pos, int box) {

		boolean ja_aceitou = false;

		int quantidade = 0;
		int dur = -1;
		int id = 0;
		boolean is_box = false;
		Book book = null;

		// A negative position in box 2 never accepts a swap, and neither does furnace slot 11
		// while the furnace is shown.
		if ((locked_box == 2 && locked_pos < 0) || (exibindo_forno && locked_box == 2 && locked_pos == 11))
			return false;

		MLogger.println("aqui mermo meo irmao ! locked_pos = " + locked_pos);

		if (box == 1) {
			// The armor rule matters only when the locked target is in box 2. Locked slots in
			// other boxes accept any item.
			if (podeArmadura(locked_pos, invent.pagina[pos], invent.pagina_aux[pos])
					|| locked_box != 2) {

				ja_aceitou = true;

				quantidade = invent.quantidade[pos];
				dur = invent.durabilidade[pos];
				id = invent.pagina[pos];
				is_box = invent.pagina_aux[pos];
				book = invent.book[pos];

			}
		}
		if (box == 2) {

			if (exibindo_bau || exibindo_forno || exibindo_envil
					|| exibindo_shop) {

				if (exibindo_bau && bau != null) {
					quantidade = BauManager.getBauQuantidade(bau, baupaginaAtual)[pos];
					dur = BauManager.getBauDur(bau, baupaginaAtual)[pos];
					id = BauManager.getBauIds(bau, baupaginaAtual)[pos];
					is_box = BauManager.getBauEhBox(bau, baupaginaAtual)[pos];
					book = BauManager.getBauBooks(bau, baupaginaAtual)[pos];

					ja_aceitou = true;
				}
				if (exibindo_forno && forno != null) {
					quantidade = FornoManager.getFornosQuantidade(forno)[pos];
					dur = FornoManager.getFornoDur(forno)[pos];
					id = FornoManager.getFornosIds(forno)[pos];
					is_box = FornoManager.getFornoEhBox(forno)[pos];
					book = FornoManager.getFornoBooks(forno)[pos];

					ja_aceitou = true;
				}
				if (exibindo_envil) {
					quantidade = EnvilManager.getQuantidade()[pos];
					dur = EnvilManager.getDur()[pos];
					id = EnvilManager.getIds()[pos];
					is_box = EnvilManager.getEhBox()[pos];
					book = EnvilManager.getBooks()[pos];

					ja_aceitou = true;
				}
				if (exibindo_shop) {
					quantidade = ShopManager.getQuantidade()[pos];
					dur = ShopManager.getDur()[pos];
					id = ShopManager.getIds()[pos];
					is_box = ShopManager.getEhBox()[pos];
					book = ShopManager.getBooks()[pos];

					ja_aceitou = true;
				}

			} else if (pos >= 0) {

				// Craft slots 0, 3 and 6 are the helmet, torso and trousers slots. A source
				// outside them goes through the armor rule of the locked target.
				if (pos != 0 && pos != 3 && pos != 6) {
					if (podeArmadura(locked_pos, craft.pagina[pos], craft.pagina_aux[pos])
							|| locked_box != 2) {

						ja_aceitou = true;

						quantidade = craft.quantidade[pos];
						dur = craft.durabilidade[pos];
						id = craft.pagina[pos];
						is_box = craft.pagina_aux[pos];
						book = craft.book[pos];

					}
				} else {
					MLogger.println("A3");

					// manter somente roupas

					if (!locked_item_carregado_eh_box && OtherTipos.isRoupa(locked_item_carregado_id) != -1
							&& (OtherTipos.isRoupa(locked_item_carregado_id) == OtherTipos
									.isRoupa(craft.pagina[pos]))) {
						ja_aceitou = true;

						quantidade = craft.quantidade[pos];
						dur = craft.durabilidade[pos];
						id = craft.pagina[pos];
						is_box = craft.pagina_aux[pos];
						book = craft.book[pos];

					}
				}

			}

		}
		if (box == 3) {
			if (podeArmadura(locked_pos, gui1.item_box[pos - 1],
					gui1.is_block_box[pos - 1]) || locked_box != 2) {

				ja_aceitou = true;

				quantidade = gui1.quant_box[pos - 1];
				dur = gui1.durab_box[pos - 1];
				id = gui1.item_box[pos - 1];
				is_box = gui1.is_block_box[pos - 1];
				book = gui1.book[pos - 1];

			}

		}
		// The source slot is left as it is here; only the locked slot is overwritten.
		if (ja_aceitou) {

			setItem(locked_box, locked_pos, quantidade, dur, id, is_box, book);
		}
		return ja_aceitou;

	}

	private void releaseItem() {
		// Box and position -1 mean nothing is carried, id 0 is empty and durability -1 means no
		// durability.
		box_origem_carregado = -1;
		posicao_item_carregado = -1;
		quantidade_item_carregado = 0;
		durabilidade_item_carregado = -1;
		item_carregado_id = 0;
		item_carregado_eh_box = false;
		carregando_item = false;
		book_carregeado = null;
		exibindoNome = false;
	}

	private void releaseLockedItem() {
		MLogger.println("released locked item");
		// Puts the locked slot back to the same "nothing held" values used for the carried item.
		locked_algum = false;
		locked_pos = -1;
		locked_box = -1;
		locked_quantidade_item_carregado = 0;
		locked_durabilidade_item_carregado = -1;
		locked_item_carregado_id = 0;
		locked_item_carregado_eh_box = false;
		locked_book_carregeado = null;
		exibindoNome = false;
	}

	private void setItem(int box, int pos, int quantidade_item, int durabilidade_item, int item_id, boolean item_eh_box,
			Book book) {

		if (box == 1) {

			invent.setItem(pos, item_id, item_eh_box, quantidade_item, durabilidade_item, book);

		}
		if (box == 2) {

			// With a side panel open, box 2 writes to every panel whose flag is set. It then
			// returns, so the craft grid is left untouched.
			if (exibindo_bau || exibindo_forno || exibindo_envil || exibindo_shop) {

				if (exibindo_bau)
					BauManager.setItem(bau, pos, item_id, item_eh_box, quantidade_item, durabilidade_item, book,
							baupaginaAtual);
				if (exibindo_forno)
					FornoManager.setItem(forno, pos, item_id, item_eh_box, quantidade_item, durabilidade_item, book);
				if (exibindo_envil)
					EnvilManager.setItem(pos, item_id, item_eh_box, quantidade_item, durabilidade_item, book);
				if (exibindo_shop)
					ShopManager.setItem(pos, item_id, item_eh_box, quantidade_item, durabilidade_item, book);

				return;
			}

			// Negative craft positions are ignored.
			if (pos >= 0)
				craft.setItem(pos, item_id, item_eh_box, quantidade_item, false, durabilidade_item, book, mi);

		}
		if (box == 3) {

			// Box 3 slots also store whether the id is a ladder, worked out from the id and block
			// flag.
			gui1.setItem(pos, item_eh_box, item_id, ehEscada(item_id, item_eh_box), quantidade_item,
					durabilidade_item, book);

		}

	}

	long time_aux;
	boolean swapou;

	private boolean soltouMsmlocal() {
		// A locked item or a swap that already happened skips the double-click test. In every path
		// except the double-click one, swapou is then cleared.
		if (locked_algum || swapou)
			;
		else if ((time_aux = System.currentTimeMillis() - time_aux) <= 300) {
			// correu rapido
			return double_clique();
		}
		swapou = false;
		return false;
	}

}
