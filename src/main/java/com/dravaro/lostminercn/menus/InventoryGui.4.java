package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.game.ManageInventario;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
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
 * Drag-and-drop controller for the inventory screen. Box 1 is the inventory, box 2 is the craft
 * grid or the open chest, furnace, anvil or shop, and box 3 is gui1, whose positions are 1-based.
 */
public class InventoryGui {
    
    /**
     * The contando_* fields keep the move waiting in the counting dialog until contou applies it.
     */
    private int contando_box_dest;
    private int contando_durabilidade_item_carregado;
    private boolean contando_item_carregado_eh_box;
    private int contando_item_carregado_id;
    private int contando_posicao_item_carregado;
    private int contando_posicao_item_carregado_dest;
    private CraftTable craft;
    private Inventory invent;
    private ManageInventario mi;
    private int[] pagina;
    private boolean exibindo_bau;
    private Bau bau;
    private int baupaginaAtual;
    private boolean exibindo_envil;
    private boolean exibindo_shop;
    private boolean exibindo_forno;
    private Forno forno;
    private int item_carregado_id;
    private boolean item_carregado_eh_box;
    private int posicao_item_carregado;
    private int box_origem_carregado;
    private int quantidade_item_carregado;
    private int durabilidade_item_carregado;
    private Book book_carregeado;
    private boolean mexendo_slider;
    private boolean contando;
    private boolean sobre_ok_contando;
    private int quantidade_atual;
    private int quantidade_atual_contada;
    private int contando_box_origem;
    /**
     * The locked_* fields are a snapshot taken by double_clique; the carried item may change after
     * the lock is taken.
     */
    private boolean locked_algum;
    private int locked_pos;
    private int locked_box;
    private int locked_quantidade_item_carregado;
    private int locked_durabilidade_item_carregado;
    private int locked_item_carregado_id;
    private boolean locked_item_carregado_eh_box;
    private Book locked_book_carregeado;
    private UsualGui gui1;

    // --------------------------
    // Precisa tratar se tinha item selecionado
    // --------------------------
    private void clicouVazio(int box, int pos) {

        // Does nothing unless an item is locked. When pos is negative nothing is placed, but the
        // lock and the carried item are still released at the end.
        if (locked_algum) {
            if (pos >= 0) {

                MLogger.println(pos);
                MLogger.println("tinha selecionado algum!");

                boolean foi = false;
                // item travado eh um produto do craft (posicao negativa)
                if (locked_box == 2 && locked_pos < 0) {
                    // Craft products sit at negative positions: -1 maps to product index 0 and -3
                    // to index 2.
                    int r = locked_pos * -1 - 1;
                    // A product may not be dropped back into box 2 itself.
                    if (box != 2) {

                        int quant = craft.produto_quant[r];
                        // When produto_quant exceeds subtract for this product, the player picks
                        // an amount in the counting dialog. Otherwise the whole quant is placed at
                        // once and taken from the craft.
                        if (quant > craft.subtract[r]) {
                            item_carregado_id = locked_item_carregado_id;
                            item_carregado_eh_box = locked_item_carregado_eh_box;
                            posicao_item_carregado = locked_pos;
                            quantidade_item_carregado = craft.produto_quant[r];
                            durabilidade_item_carregado = locked_durabilidade_item_carregado;
                            book_carregeado = locked_book_carregeado;
                            foi = false;

                            abre_contagem(foi, box, pos, false);

                        } else {

                            setItem(box, pos, quant, locked_durabilidade_item_carregado, locked_item_carregado_id, locked_item_carregado_eh_box,
                                    locked_book_carregeado);

                            craft.pegou_craftado(quant, r);
                        }
                    } else {
                        MLogger.println("nao pode! pegando do proprio craftable pra craftable");
                    }
                } else {
                    // The inventory takes any item in any slot.
                    if (box == 1) {
                        invent.setItem(pos, locked_item_carregado_id, locked_item_carregado_eh_box, locked_quantidade_item_carregado, locked_durabilidade_item_carregado,
                                locked_book_carregeado);
                        foi = true;
                    }

                    if (box == 2) {
                        //pode colocar item nos bau
                        if (exibindo_bau || exibindo_forno || exibindo_envil || exibindo_shop) {
                            if (exibindo_bau) {
                                BauManager.setItem(bau, pos, locked_item_carregado_id, locked_item_carregado_eh_box, locked_quantidade_item_carregado,
                                        locked_durabilidade_item_carregado, locked_book_carregeado, baupaginaAtual);
                                foi = true;
                            }
                            if (exibindo_forno) {
                                // The furnace takes drops only into slots 1 and 7. Other slots
                                // leave foi false, so the source slot keeps its item.
                                if (pos == 1 || pos == 7) {
                                    if (locked_box != 2) {
                                        FornoManager.setItem(forno, pos, locked_item_carregado_id, locked_item_carregado_eh_box, locked_quantidade_item_carregado,
                                                locked_durabilidade_item_carregado, locked_book_carregeado);
                                    } else {
                                        FornoManager.setItem(forno, pos, locked_item_carregado_id, locked_item_carregado_eh_box, locked_quantidade_item_carregado,
                                                locked_durabilidade_item_carregado, locked_book_carregeado, true, false);
                                    }
                                    foi = true;
                                }
                            }
                            if (exibindo_envil) {
                                // The anvil, and the shop below, take drops only at slot 4.
                                if (pos == 4) {
                                    EnvilManager.setItem(pos, locked_item_carregado_id, locked_item_carregado_eh_box, locked_quantidade_item_carregado,
                                            locked_durabilidade_item_carregado, locked_book_carregeado);
                                    foi = true;
                                }
                            }
                            if (exibindo_shop) {
                                if (pos == 4) {
                                    ShopManager.setItem(pos, locked_item_carregado_id,
                                            locked_item_carregado_eh_box, locked_quantidade_item_carregado, locked_durabilidade_item_carregado,
                                            locked_book_carregeado);
                                    foi = true;
                                }
                            }

                        } else {
                            // box normal de construcao
                            if (pos == 0 || pos == 3 || pos == 6) {
                                // Slots 0, 3 and 6 are the helmet, chest and pants slots. Only a
                                // non-block item whose isRoupa matches the slot is placed there;
                                // anything else is refused without clearing the source.
                                if (!locked_item_carregado_eh_box && OtherTipos.isRoupa(locked_item_carregado_id) != -1) {
                                    MLogger.println("tentando colocar roupa!");
                                    boolean pode_coloc = false;
                                    if (pos == 0 && OtherTipos.isRoupa(locked_item_carregado_id) == Armors.CAPACETE) {
                                        pode_coloc = true;
                                    }
                                    if (pos == 3 && OtherTipos.isRoupa(locked_item_carregado_id) == Armors.TRONCO) {
                                        pode_coloc = true;
                                    }
                                    if (pos == 6 && OtherTipos.isRoupa(locked_item_carregado_id) == Armors.CALCA) {
                                        pode_coloc = true;
                                    }

                                    if (pode_coloc) {
                                        craft.setItem(pos, locked_item_carregado_id, locked_item_carregado_eh_box, locked_quantidade_item_carregado, true,
                                                locked_durabilidade_item_carregado,
                                                locked_book_carregeado, mi);
                                        foi = true;
                                    }

                                }
                            } else {
                                craft.setItem(pos, locked_item_carregado_id, locked_item_carregado_eh_box, locked_quantidade_item_carregado, true,
                                        locked_durabilidade_item_carregado,
                                        locked_book_carregeado, mi);
                                foi = true;
                            }
                        }

                    }

                    if (box == 3) {
                        gui1.setItem(pos, locked_item_carregado_eh_box, locked_item_carregado_id, ehEscada(locked_item_carregado_id, locked_item_carregado_eh_box),
                                locked_quantidade_item_carregado, locked_durabilidade_item_carregado, locked_book_carregeado);
                        foi = true;
                    }

                    // The source is cleared only when a placement happened, so a refused drop
                    // never loses the item.
                    if (foi) {
                        //se foi, zera item
                        zeraItem(locked_pos, locked_box);
                    }
                }

            }

            releaseLockedItem();
            releaseItem();
        }

    }

    /**
     * Applies the amount chosen in the counting dialog, then clears the slider and dialog flags.
     * quantidade_atual_contada is the amount moved, and quantidade_atual is the stack it came
     * from.
     */
    private void contou() {
        mexendo_slider = false;
        contando = false;
        sobre_ok_contando = false;

        //pode dividir box
        if (contando_box_dest == 3) {
            // gui1 slots are 1-based, so r - 1 is the array index. A destination outside 1..4 is
            // ignored.
            int r = contando_posicao_item_carregado_dest;

            boolean item_eh_escada = ehEscada(contando_item_carregado_id, contando_item_carregado_eh_box);

            if (r >= 1 && r <= 4) {
                // An occupied slot only grows for blocks or collectibles, and only while it holds
                // fewer than 64. Otherwise nothing moves.
                if (gui1.has_item_box[r - 1]) {
                    //aqui seta na posicao do inv2 se ja tiver item
                    if (contando_item_carregado_eh_box || OtherTipos.isColecionavel(contando_item_carregado_id)) {
                        //entao soma
                        if (gui1.quant_box[r - 1] < 64) {
                            // Stacks are capped at 64. With 50 in the slot and 20 counted, only 14
                            // are taken from the product and the slot becomes 64.
                            if (gui1.quant_box[r - 1] + quantidade_atual_contada <= 64) {
                                gui1.setItem(contando_posicao_item_carregado_dest, contando_item_carregado_eh_box, contando_item_carregado_id, item_eh_escada, gui1.quant_box[r - 1] + quantidade_atual_contada, contando_durabilidade_item_carregado, null);
                                // For box 3 and box 1 destinations, the source is treated as a
                                // craft product, so its position is mapped back to a product
                                // index.
                                int r2 = contando_posicao_item_carregado * -1 - 1;
                                craft.pegou_craftado(quantidade_atual_contada, r2);
                            } else {
                                int r2 = contando_posicao_item_carregado * -1 - 1;
                                craft.pegou_craftado(64 - gui1.quant_box[r - 1], r2);
                                gui1.setItem(contando_posicao_item_carregado_dest, contando_item_carregado_eh_box, contando_item_carregado_id, item_eh_escada, 64, contando_durabilidade_item_carregado, null);
                            }
                        }
                    }
                } else {
                    gui1.setItem(contando_posicao_item_carregado_dest, contando_item_carregado_eh_box, contando_item_carregado_id, item_eh_escada, quantidade_atual_contada, contando_durabilidade_item_carregado, null);
                    int r2 = contando_posicao_item_carregado * -1 - 1;
                    craft.pegou_craftado(quantidade_atual_contada, r2);
                }
            }
        }

        //pode dividir inv
        if (contando_box_dest == 1) {
            if (invent.pagina[contando_posicao_item_carregado_dest] != 0) {
                //aqui seta na posicao do inv se ja tiver item
                if (contando_item_carregado_eh_box || OtherTipos.isColecionavel(contando_item_carregado_id)) {
                    //entao soma
                    if (invent.quantidade[contando_posicao_item_carregado_dest] < 64) {
                        if (invent.quantidade[contando_posicao_item_carregado_dest] + quantidade_atual_contada <= 64) {
                            invent.setItem(contando_posicao_item_carregado_dest, contando_item_carregado_id, contando_item_carregado_eh_box, invent.quantidade[contando_posicao_item_carregado_dest] + quantidade_atual_contada, contando_durabilidade_item_carregado, null);
                            int r2 = contando_posicao_item_carregado * -1 - 1;
                            craft.pegou_craftado(quantidade_atual_contada, r2);
                        } else {
                            int r2 = contando_posicao_item_carregado * -1 - 1;
                            craft.pegou_craftado(64 - invent.quantidade[contando_posicao_item_carregado_dest], r2);
                            invent.setItem(contando_posicao_item_carregado_dest, contando_item_carregado_id, contando_item_carregado_eh_box, 64, contando_durabilidade_item_carregado, null);
                        }
                    }
                }
            } else {
                invent.setItem(contando_posicao_item_carregado_dest, contando_item_carregado_id, contando_item_carregado_eh_box, quantidade_atual_contada, contando_durabilidade_item_carregado, null);
                int r2 = contando_posicao_item_carregado * -1 - 1;
                craft.pegou_craftado(quantidade_atual_contada, r2);
            }
        }

        //pode mexer no craft
        if (contando_box_dest == 2) {
            // qt is what stays at the source. With a stack of 10 and 4 counted, the source keeps 6
            // and the craft slot gets 4.
            int qt = quantidade_atual - quantidade_atual_contada;
            // se original era inv
            if (contando_box_origem == 1) {
                invent.setItem(contando_posicao_item_carregado, contando_item_carregado_id, contando_item_carregado_eh_box, qt, contando_durabilidade_item_carregado, null);

                craft.setItem(contando_posicao_item_carregado_dest, contando_item_carregado_id, contando_item_carregado_eh_box, quantidade_atual_contada, true, contando_durabilidade_item_carregado,
                            null, mi);

            }
            // se original era craft
            if (contando_box_origem == 2) {
                // A product source is reduced through pegou_craftado, and a grid source is
                // rewritten with the remainder.
                if (contando_posicao_item_carregado < 0) {
                    int r = contando_posicao_item_carregado * -1 - 1;
                    craft.pegou_craftado(quantidade_atual_contada, r);
                }
                if (contando_posicao_item_carregado >= 0) {
                    craft.setItem(contando_posicao_item_carregado, contando_item_carregado_id, contando_item_carregado_eh_box, qt, false, contando_durabilidade_item_carregado, null, mi);
                }
                craft.setItem(contando_posicao_item_carregado_dest, contando_item_carregado_id, contando_item_carregado_eh_box, quantidade_atual_contada, true, contando_durabilidade_item_carregado,
                        null, mi);
            }
            if (contando_box_origem == 3) {

                craft.setItem(contando_posicao_item_carregado_dest, contando_item_carregado_id, contando_item_carregado_eh_box, quantidade_atual_contada, true, contando_durabilidade_item_carregado,
                        null, mi);

                // Uses the same rule as ehEscada: only blocks can be ladders.
                boolean ehescada = false;
                if (contando_item_carregado_eh_box) {
                    if (BlocosTipos.ehEscada(contando_item_carregado_id) != 0) {
                        ehescada = true;
                    }
                }

                gui1.setItem(contando_posicao_item_carregado, contando_item_carregado_eh_box, contando_item_carregado_id, ehescada, qt, contando_durabilidade_item_carregado, null);

            }

        }

    }

    /**
     * Locks the carried item on the first double click. Further calls while a lock exists change
     * nothing. It always returns false.
     */
    private boolean double_clique() {
        if (!locked_algum) {
            MLogger.println("double clicou em item!!!!");
            locked_algum = true;
            locked_pos = this.posicao_item_carregado;
            locked_box = box_origem_carregado;
            locked_quantidade_item_carregado = quantidade_item_carregado;
            locked_durabilidade_item_carregado = durabilidade_item_carregado;
            locked_item_carregado_id = item_carregado_id;
            locked_item_carregado_eh_box = item_carregado_eh_box;
            locked_book_carregeado = book_carregeado;
        }
        return false;
    }

    /**
     * True only for a block id that BlocosTipos.ehEscada reports as non-zero. A non-block id is
     * never a ladder.
     */
    private boolean ehEscada(int id, boolean ehbox) {
        if (ehbox) {
            if (BlocosTipos.ehEscada(id) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Merges the locked item into the stack at box/pos when both have the same id and block flag.
     * Only blocks and collectibles merge. Returns true only when a merge happened.
     */
    private boolean mergeItens(int pos, int box) {

        boolean retorno = false;

        // item que esta carregando
        if (locked_item_carregado_eh_box || OtherTipos.isColecionavel(locked_item_carregado_id)) {

            // item no slot pra merge
            boolean tem_item_no_slot = false;
            int quantidade = 0;
            int durabilidade = -1;
            int id = 0;
            boolean is_box = false;
            Book book = null;

            if (box == 1) {
                tem_item_no_slot = true;
                quantidade=invent.quantidade[pos];
                durabilidade=invent.durabilidade[pos];
                id=invent.pagina[pos];
                is_box=invent.pagina_aux[pos];
                book=invent.book[pos];
            }

            if (box == 2) {

                // If more than one container flag is set, the slot of the last matching container
                // checked overwrites the earlier ones.
                if (exibindo_bau || exibindo_forno || exibindo_envil ||exibindo_shop) {
                    if(exibindo_bau){
                        if(bau!=null){
                            tem_item_no_slot = true;
                            // Chest slots are read from the page currently shown.
                            quantidade=BauManager.getBauQuantidade(bau,baupaginaAtual)[pos];
                            durabilidade=BauManager.getBauDur(bau,baupaginaAtual)[pos];
                            id=BauManager.getBauIds(bau,baupaginaAtual)[pos];
                            is_box=BauManager.getBauEhBox(bau,baupaginaAtual)[pos];
                            book=BauManager.getBauBooks(bau,baupaginaAtual)[pos];
                        }
                    }
                    if(exibindo_forno){
                        if(forno!=null){
                            tem_item_no_slot = true;
                            quantidade=FornoManager.getFornosQuantidade(forno)[pos];
                            durabilidade=FornoManager.getFornoDur(forno)[pos];
                            id=FornoManager.getFornosIds(forno)[pos];
                            is_box=FornoManager.getFornoEhBox(forno)[pos];
                            book=FornoManager.getFornoBooks(forno)[pos];
                        }
                    }
                    if(exibindo_envil){
                        tem_item_no_slot = true;
                        quantidade=EnvilManager.getQuantidade()[pos];
                        durabilidade=EnvilManager.getDur()[pos];
                        id=EnvilManager.getIds()[pos];
                        is_box=EnvilManager.getEhBox()[pos];
                        book=EnvilManager.getBooks()[pos];
                    }
                    if(exibindo_shop){
                        tem_item_no_slot = true;
                        quantidade=ShopManager.getQuantidade()[pos];
                        durabilidade=ShopManager.getDur()[pos];
                        id=ShopManager.getIds()[pos];
                        is_box=ShopManager.getEhBox()[pos];
                        book=ShopManager.getBooks()[pos];
                    }
                } else {
                    // Product slots (negative pos) are never merge targets.
                    if (pos >= 0) {
                        if (pos == 0 || pos == 3 || pos == 6) {
                            if (!locked_item_carregado_eh_box && OtherTipos.isRoupa(locked_item_carregado_id) != -1) {
                                // An armor slot merges only when the item in it is the same armor
                                // kind as the one being dropped.
                                if (OtherTipos.isRoupa(locked_item_carregado_id) == OtherTipos.isRoupa(craft.pagina[pos])) {
                                    tem_item_no_slot = true;
                                    quantidade=craft.quantidade[pos];
                                    durabilidade=craft.durabilidade[pos];
                                    id=craft.pagina[pos];
                                    is_box=craft.pagina_aux[pos];
                                    book=craft.book[pos];
                                }
                            }
                        } else {
                            tem_item_no_slot = true;
                            quantidade=craft.quantidade[pos];
                            durabilidade=craft.durabilidade[pos];
                            id=craft.pagina[pos];
                            is_box=craft.pagina_aux[pos];
                            book=craft.book[pos];
                        }
                    }
                }
            }

            if (box == 3) {
                tem_item_no_slot = true;
                // gui1 positions are 1-based.
                quantidade=gui1.quant_box[pos-1];
                durabilidade=gui1.durab_box[pos-1];
                id=gui1.item_box[pos-1];
                is_box=gui1.is_block_box[pos-1];
                book=gui1.book[pos-1];
            }

            if (tem_item_no_slot) {
                // faz o merge dos itens
                if(id==locked_item_carregado_id && is_box==locked_item_carregado_eh_box){
                    int novaquant=quantidade+locked_quantidade_item_carregado;
                    // The overflow goes back to the source. For example, 40 in the slot plus 30
                    // dropped leaves 64 in the slot and 6 at the source.
                    if (novaquant<=64){
                        //zera o item que tava segurando
                        zeraItem(locked_pos, locked_box);
                    }else{
                        setItem(locked_box, locked_pos, novaquant-64, locked_durabilidade_item_carregado, locked_item_carregado_id, locked_item_carregado_eh_box, locked_book_carregeado);
                        novaquant=64;
                    }
                    setItem(box, pos, novaquant, durabilidade, id, is_box, book);
                    retorno = true;
                }
            }

        }

        return retorno;
    }
}
