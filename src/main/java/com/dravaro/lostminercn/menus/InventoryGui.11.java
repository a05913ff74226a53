package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.game.ManageInventario;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.EnvilManager;
import com.dravaro.lostminercn.itens.Forno;
import com.dravaro.lostminercn.itens.FornoManager;
import com.dravaro.lostminercn.itens.Inventory;
import com.dravaro.lostminercn.itens.ShopManager;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.Locks;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;

// Touch handling for the inventory screen and the upgrades of the open chest and furnace.
public class InventoryGui {

    public static boolean exibeSegundaRoupa = true;
    private int XPigesse2;
    private int YPigesse;
    private Book[] baubook;
    private int[] baudurab;
    private int[] baupagina;
    private boolean[] baupagina_aux;
    private int[] bauquantidade;
    private float click;
    private int contando_posicao_item_carregado;
    private CraftTable craft;
    private Book[] envilbook;
    private int[] envildurab;
    private int[] envilpagina;
    private boolean[] envilpagina_aux;
    private int[] envilquantidade;
    private Book[] fornobook;
    private int[] fornodurab;
    private int[] fornopagina;
    private boolean[] fornopagina_aux;
    private int[] fornoquantidade;
    private Inventory invent;
    private ManageInventario mi;
    private int[] pagina;
    private boolean[] pagina_aux;
    private Book[] shopbook;
    private int[] shopdurab;
    private int[] shoppagina;
    private boolean[] shoppagina_aux;
    private int[] shopquantidade;
    private boolean sobreBauNext;
    private int x;
    private int y;
    private int YIni = 0;
    private int XIni = 0;
    /**
     * The panel tab as used by touch: 0 crafting, 2 bau, 3 forno, 4 envil, 5 shop.
     */
    private int qual_aba = 0;
    private int destWbot_cont = 18;
    private int destHbot_cont = 16;
    private int XPigesse = -1;
    private int XPigesse3 = -1;
    private boolean sobrePigChange = false;
    private boolean sobrePig1 = false;
    private boolean sobrePig2 = false;
    private boolean botazim1 = false;
    private boolean botazim2 = false;
    private boolean exibindo_bau;
    private Bau bau;
    public boolean pig_bau;
    private int baupaginaAtual;
    private boolean temBauNext;
    private boolean temBauPrev;
    private boolean sobreBauPrev;
    private boolean bau_aceita_up;
    public boolean colete_aceita_up;
    private boolean exibindo_envil;
    public boolean pode_usar_envil;
    private boolean exibindo_shop;
    public boolean pode_usar_shop;
    private boolean exibindo_forno;
    private boolean exibindo_botoes_porco;
    private Forno forno;
    private int fornoUpgrade;
    private Bau bausaved;
    private int paginasaved;
    private boolean sobreCompra;
    public boolean carregando_item;
    private int item_carregado_id;
    private boolean item_carregado_eh_box;
    /**
     * This is a slot index in the origin. It is -1..-4 for crafted products, 11 for a panel
     * output, and the 1-based box number for origin 3.
     */
    private int posicao_item_carregado;
    /**
     * 1 is the main inventory, 2 the left panel and 3 a lateral gui1 box.
     */
    private int box_origem_carregado;
    private int quantidade_item_carregado;
    private int durabilidade_item_carregado;
    /**
     * The chest page the carried item came from, used to return it there.
     */
    private int paginabaucarregado;
    private Book book_carregeado;
    private boolean mexendo_slider;
    private boolean contando;
    private boolean sobre_ok_contando;
    private int quantidade_atual;
    private int quantidade_atual_contada;
    private boolean SobreMinus;
    private boolean SobreMais;
    private float xzao_aux;
    private boolean locked_algum;
    private UsualGui gui1;
    private int destWinvent;
    private int destHinvent;
    private int destWFaux3;
    private int destHFaux3;
    private int Faux31;
    private int Faux32;
    private int Faux31_c1;
    private int Faux32_c1;
    private int armorSelWH;
    private int armorSelAux;
    private int destWbox2;
    private int destWbotao;
    private int destHbotao;
    private int XIni_bot_cont;
    private int YIni_bot_cont;
    private int XIniBotMinus;
    private int YIniBotMinus;
    private int XIniBotMais;
    private int YIniBotMais;
    private int destWslider;
    private int Xinislider;
    private int Xfslider;
    private int Yslider;
    private int Yfslider;
    private int Xinilixo1;
    private int Yflixo1;
    private int Yinilixo1;
    private int XIniBauNext;
    private int YIniBauNext;
    private int XfBauNext;
    private int YfBauNext;
    private int XIniBauPrev;
    private int YIniBauPrev;
    private int XfBauPrev;
    private int YfBauPrev;
    private int destWEnvB;
    private int destHEnvB;
    private int xEnvb;
    private int yEnvB;

    /**
     * Handles one touch event for the inventory screen. apertou is true while the finger is down,
     * and a release (apertou false) drops items and fires buttons. An event with botao -2 only
     * refreshes button hover and never picks an item; picks need apertou with botao other than -2.
     * All work runs under Locks.lock_ct, and the method always returns false.
     */
    public boolean touch(int botao, boolean apertou, float x, float y) {

        synchronized (Locks.lock_ct) {

            int y1 = (int) y;
            int y2 = y1 - YIni;
            // -1000 means no valid target was pressed. Branches below overwrite it when they
            // identify a slot or lateral box. A real press that leaves it at -1000 releases the
            // locked item at the end of the method.
            int m = -1000;


            if (apertou && locked_algum) {
                atualizaLockedFornoFix();
            }
            // While the count dialog is open (contando), only the slider and its buttons take
            // input. Grid, chest, furnace and purchase handling is skipped.
            if (!contando) {

                if (qual_aba == 0) {
                    // Hover-then-release pattern used by every button here. A press or drag inside
                    // the rectangle sets the hover flag and plays pressMini(true). Leaving clears
                    // the flag with pressMini(false). The action fires only when the finger lifts
                    // while the flag is still set, so dragging off the button cancels it.
                    if (colete_aceita_up && !MRenderer.CRIATIVO) {


                        // sobreCompra is shared by every purchase button in this method. On
                        // release, the first block that finds it set clears it, so later blocks in
                        // the same call see it false. The order is this one, then chest, furnace,
                        // envil and shop.
                        if (apertou || botao == -2) {
                            if (x >= Faux31_c1 && x <= (Faux31_c1 + destWFaux3) && y >= Faux32_c1 && y <= (Faux32_c1 + destHFaux3)) {
                                if (!sobreCompra) {
                                    sobreCompra = true;
                                    ManejaEfeitos.getInstance().pressMini(true);
                                }


                            } else if (sobreCompra) {
                                sobreCompra = false;
                                ManejaEfeitos.getInstance().pressMini(false);
                            }
                        } else {
                            if (sobreCompra) {
                                sobreCompra = false;
                                ManejaEfeitos.getInstance().pressMini(false);

                                ClassContainer.renderer.DialogUpgrade(295, 1);
                            }
                        }
                    }

                    // Two armor page buttons, each armorSelWH square, sit side by side from XIni -
                    // destWbox2. The first selects page 0 and the second page 1.
                    if (exibeSegundaRoupa) {
                        if (apertou || botao == -2) {
                            int xX = (int) (XIni - destWbox2);
                            int yY = (int) (this.YIni + armorSelAux);

                            if (x >= xX && x <= (xX + armorSelWH) && y >= yY && y <= (yY + armorSelWH)) {
                                botazim1 = true;
                            } else {
                                botazim1 = false;
                            }

                            if (x >= (xX + armorSelWH) && x <= (xX + armorSelWH * 2) && y >= yY && y <= (yY + armorSelWH)) {
                                botazim2 = true;
                            } else {
                                botazim2 = false;
                            }
                        } else {
                            if (botazim1) {
                                craft.changeArmorPage(0, mi);
                            } else if (botazim2) {
                                craft.changeArmorPage(1, mi);
                            }
                            botazim1 = false;
                            botazim2 = false;
                        }
                    }
                }


                if (exibindo_bau) {

                    if (exibindo_botoes_porco) {
                        if (apertou || botao == -2) {

                            // Pig buttons ignore hover while an item is carried, so a drag with an
                            // item cannot switch or transfer chests.
                            if (y >= (YPigesse) && y <= (YPigesse + destHFaux3) && !carregando_item) {
                                if (x >= XPigesse && x < (XPigesse + destWFaux3)) {
                                    if (!sobrePigChange) {
                                        sobrePigChange = true;
                                        ManejaEfeitos.getInstance().pressMini(true);
                                    }
                                } else {
                                    sobrePigChange = false;
                                }

                                // The transfer buttons only apply while a regular chest is shown.
                                // With the pig chest shown, they are cleared.
                                if (!pig_bau) {
                                    if (x >= (XPigesse2) && x <= (XPigesse2 + destWFaux3)) {
                                        // Hovering one pig button clears the others, so at most
                                        // one pig action fires on release. Where rectangles
                                        // overlap, the later check wins.
                                        sobrePigChange = false;
                                        sobrePig2 = false;

                                        if (!sobrePig1) {
                                            sobrePig1 = true;
                                            ManejaEfeitos.getInstance().pressMini(true);
                                        }
                                    } else {
                                        sobrePig1 = false;
                                    }

                                    if (x >= (XPigesse3) && x <= (XPigesse3 + destWFaux3)) {
                                        sobrePigChange = false;
                                        sobrePig1 = false;

                                        if (!sobrePig2) {
                                            sobrePig2 = true;
                                            ManejaEfeitos.getInstance().pressMini(true);
                                        }
                                    } else {
                                        sobrePig2 = false;
                                    }
                                } else {
                                    sobrePig2 = false;
                                    sobrePig1 = false;
                                }


                            } else {
                                sobrePigChange = false;
                                sobrePig2 = false;
                                sobrePig1 = false;
                            }

                        } else {
                            // porco may be null. Each action below then only clears its flag and
                            // the locked item.
                            Bau porco = ClassContainer.renderer.player.getBauPig();

                            if (sobrePigChange) {
                                ManejaEfeitos.getInstance().pressMini(false);
                                sobrePigChange = false;
                                if (locked_algum) {
                                    releaseLockedItem();
                                }
                                if (bau != null && porco != null) {


                                    // Toggle: the shown chest and page are kept in bausaved and
                                    // paginasaved while the pig chest is shown at page 0. They are
                                    // restored when toggling back, then cleared.
                                    if (pig_bau) {
                                        //pega pagina antiga com ele
                                        setBau(bausaved, paginasaved, false);

                                        paginasaved = 0;
                                        bausaved = null;
                                    } else {
                                        paginasaved = baupaginaAtual;
                                        bausaved = bau;

                                        setBau(porco, 0, true);
                                    }
                                    exibindo_botoes_porco = true;
                                }
                            }
                            if (sobrePig1) {

                                ManejaEfeitos.getInstance().pressMini(false);
                                sobrePig1 = false;
                                if (locked_algum) {
                                    releaseLockedItem();
                                }
                                if (bau != null && porco != null) {
                                    // Moves from the pig chest's page 0 into the current page. The
                                    // view is reloaded and achievement 139 granted only when
                                    // transfer returns true.
                                    if (BauManager.transfer(porco, bau, 0, baupaginaAtual)) {
                                        Achievements.fezO(139);
                                        setBau(bau, baupaginaAtual, false);
                                        exibindo_botoes_porco = true;
                                    }
                                }
                            }
                            if (sobrePig2) {

                                ManejaEfeitos.getInstance().pressMini(false);
                                sobrePig2 = false;
                                if (locked_algum) {
                                    releaseLockedItem();
                                }
                                if (bau != null && porco != null) {
                                    // The reverse direction: from the current page into the pig
                                    // chest's page 0.
                                    if (BauManager.transfer(bau, porco, baupaginaAtual, 0)) {
                                        Achievements.fezO(139);
                                        setBau(bau, baupaginaAtual, false);
                                        exibindo_botoes_porco = true;
                                    }
                                }
                            }
                        }
                    }

                    // upgradeCurrentBau recomputes bau_aceita_up from the chest's new block type.
                    // The button disappears once that type accepts no further upgrade.
                    if (bau_aceita_up) {
                        if (apertou || botao == -2) {
                            if (x >= Faux31 && x <= (Faux31 + destWFaux3) && y >= Faux32 && y <= (Faux32 + destHFaux3)) {
                                if (!sobreCompra) {
                                    sobreCompra = true;
                                    ManejaEfeitos.getInstance().pressMini(true);
                                }

                            } else if (sobreCompra) {
                                sobreCompra = false;
                                ManejaEfeitos.getInstance().pressMini(false);
                            }
                        } else {
                            if (sobreCompra) {

                                sobreCompra = false;
                                ManejaEfeitos.getInstance().pressMini(false);
                                ClassContainer.renderer.DialogUpgrade(12, bau.paginas);
                            }
                        }

                    }

                    if (apertou || botao == -2) {
                        if (temBauNext) {
                            if (x >= XIniBauNext && x <= XfBauNext && y >= YIniBauNext && y <= YfBauNext) {
                                // Page buttons cannot be armed while carrying. Picking from the
                                // chest is blocked while one is armed. Together these keep the
                                // page from changing during a carry that started in the chest.
                                if (!sobreBauNext && !carregando_item) {
                                    sobreBauNext = true;
                                    ManejaEfeitos.getInstance().pressMini(true);

                                }

                            } else if (sobreBauNext) {
                                sobreBauNext = false;
                                ManejaEfeitos.getInstance().pressMini(false);

                            }
                        }
                        if (temBauPrev) {
                            if (x >= XIniBauPrev && x <= XfBauPrev && y >= YIniBauPrev && y <= YfBauPrev) {
                                if (!sobreBauPrev && !carregando_item) {
                                    sobreBauPrev = true;
                                    ManejaEfeitos.getInstance().pressMini(true);
                                }

                            } else if (sobreBauPrev) {
                                sobreBauPrev = false;
                                ManejaEfeitos.getInstance().pressMini(false);
                            }
                        }
                    } else {
                        if (sobreBauNext) {
                            sobreBauNext = false;
                            ManejaEfeitos.getInstance().pressMini(false);

                            changeBauPag(baupaginaAtual + 1);


                        }
                        if (sobreBauPrev) {
                            sobreBauPrev = false;
                            ManejaEfeitos.getInstance().pressMini(false);

                            changeBauPag(baupaginaAtual - 1);


                        }
                    }
                }

                // Furnace upgrades stop at level 3. upgradeCurrentForno clamps fornoUpgrade there,
                // which hides this button.
                if (exibindo_forno && fornoUpgrade < 3) {
                    if (apertou || botao == -2) {
                        if (x >= Faux31 && x <= (Faux31 + destWFaux3) && y >= Faux32 && y <= (Faux32 + destHFaux3)) {
                            if (!sobreCompra) {
                                sobreCompra = true;
                                ManejaEfeitos.getInstance().pressMini(true);
                            }
                        } else if (sobreCompra) {
                            sobreCompra = false;
                            ManejaEfeitos.getInstance().pressMini(false);
                        }
                    } else {
                        if (sobreCompra) {
                            sobreCompra = false;
                            ManejaEfeitos.getInstance().pressMini(false);

                            ClassContainer.renderer.DialogUpgrade(13, forno.upgrade);

                        }
                    }
                }
                if (exibindo_envil && pode_usar_envil) {
                    if (apertou || botao == -2) {
                        if (x >= xEnvb && x <= (xEnvb + destWEnvB) && y >= yEnvB && y <= (yEnvB + destHEnvB)) {
                            if (!sobreCompra) {

                                sobreCompra = true;
                                ManejaEfeitos.getInstance().pressMini(true);
                            }

                        } else if (sobreCompra) {

                            sobreCompra = false;
                            ManejaEfeitos.getInstance().pressMini(false);
                        }
                    } else {
                        if (sobreCompra) {

                            sobreCompra = false;
                            ManejaEfeitos.getInstance().pressMini(false);
                            ClassContainer.renderer.DialogUpgrade(364, 1);
                        }
                    }
                }

                // The shop reuses the envil button rectangle. Releasing over it calls vendeuItem
                // instead of an upgrade dialog.
                if (exibindo_shop && pode_usar_shop) {
                    if (apertou || botao == -2) {
                        if (x >= xEnvb && x <= (xEnvb + destWEnvB) && y >= yEnvB && y <= (yEnvB + destHEnvB)) {
                            if (!sobreCompra) {

                                sobreCompra = true;
                                ManejaEfeitos.getInstance().pressMini(true);
                            }

                        } else if (sobreCompra) {

                            sobreCompra = false;
                            ManejaEfeitos.getInstance().pressMini(false);
                        }
                    } else {
                        if (sobreCompra) {

                            sobreCompra = false;
                            ManejaEfeitos.getInstance().pressMini(false);
                            ClassContainer.renderer.vendeuItem();
                        }
                    }
                }


                // While a purchase or armor page button is hovered, slot handling is skipped and m
                // stays -1000. So a press on such a button also releases the locked item at the
                // end.
                if (sobreCompra || botazim1 || botazim2) {
                    m = -1000;
                } else {

                    // The trash area is right of Xinilixo1 and between Yinilixo1 and Yflixo1. No
                    // right edge is checked. Here it reacts to a real press, not a drag.
                    if ((x >= Xinilixo1) && (y >= Yinilixo1) && (y <= Yflixo1) && apertou && botao != -2) {
                        MLogger.println("soltou locked no lixo");
                        jogouLixo();
                    }

                    // y2 is the touch height below YIni. The grid spans destWinvent on either side
                    // of XIni: the main inventory is on the right, the current panel on the left.
                    if (!(y2 >= 0 && y2 <= destHinvent && x >= (XIni - destWinvent) && x <= (XIni + destWinvent))) {
                        m = -1000;
                    } else {

                        int line = destHinvent / 4;


                        int i = -1;
                        if (y2 <= (line * 4)) {
                            i = 4;
                        }
                        if (y2 <= (line * 3)) {
                            i = 3;
                        }
                        if (y2 <= (line * 2)) {
                            i = 2;
                        }
                        if (y2 <= (line * 1)) {
                            i = 1;
                        }
                        if (y2 <= 0) {
                            i = -1;
                        }


                        if (i != -1) {
                            if (x >= XIni) {

                                int box = 0;
                                // big is computed with integer division before widening to float.
                                // The column is the smallest k in 1..4 with t <= k * big. Example:
                                // destWinvent 160 gives big 40, so t 50 is column 2.
                                float big = destWinvent / 4;
                                float t = x - XIni;


                                if (t <= (big * 4)) {
                                    box = 4;
                                }
                                if (t <= (big * 3)) {
                                    box = 3;
                                }
                                if (t <= (big * 2)) {
                                    box = 2;
                                }
                                if (t <= (big * 1)) {
                                    box = 1;
                                }


                                if (apertou && botao != -2) {
                                    MLogger.println("Linha " + i + " , Coluna " + box);
                                    // Main inventory slots are numbered row-major, 4 per row.
                                    // Example: row 2, column 2 gives slot 5.
                                    m = (i - 1) * 4 + (box - 1);
                                    if ((m >= 0 && m < pagina.length)) {
                                        // This pick does not empty the inventory slot here; the
                                        // carried fields are copies. A drop onto a lateral box
                                        // writes that box's old contents back into this slot.
                                        if (pagina[m] == 0 && pagina[m] == 0) {
                                            clicouVazio(1, m);
                                        } else {
                                            clicouItem(1, m);
                                            box_origem_carregado = 1;
                                            posicao_item_carregado = m;
                                            item_carregado_id = pagina[m];

                                            item_carregado_eh_box = pagina_aux[m];
                                            quantidade_item_carregado = invent.quantidade[m];
                                            book_carregeado = invent.book[m];
                                            durabilidade_item_carregado = invent.durabilidade[m];
                                            carregando_item = true;


                                        }
                                    } else {
                                        clicouVazio(1, m);
                                    }
                                }
                                if (!apertou) {
                                    if (carregando_item) {
                                        MLogger.println("SOLTOU ITEM EM Linha " + i + " , Coluna " + box);
                                        m = (i - 1) * 4 + (box - 1);

                                        boolean remove;
                                        if (box_origem_carregado == 2 && posicao_item_carregado < 0 && m >= 0) {
                                            // crafted product dropped into the inventory
                                            int ic = posicao_item_carregado * -1 - 1;
                                            if (ic >= 0 && ic < craft.produto_id.length && m >= 0 && m < pagina.length) {
                                                // A crafted product only goes into an empty slot, or
                                                // one holding the same id and block flag with fewer
                                                // than 64 items. Anything else rolls the craft back.
                                                if (invent.quantidade[m] == 0 || (pagina[m] == craft.produto_id[ic] && pagina_aux[m] == craft.produto_eh_box[ic] && invent.quantidade[m] < 64)) {


                                                    if (invent.quantidade[m] == 0) {
                                                        // One craft's worth (craft.subtract[ic]) is placed
                                                        // per drop, not quantidade_item_carregado.
                                                        invent.setItem(m, item_carregado_id, item_carregado_eh_box, craft.subtract[ic], durabilidade_item_carregado, book_carregeado);
                                                        craft.pegou_craftado(craft.subtract[ic], ic);

                                                    } else {
                                                        if ((invent.quantidade[m] + craft.subtract[ic]) <= 64) {
                                                            invent.setItem(m, item_carregado_id, item_carregado_eh_box, invent.quantidade[m] + craft.subtract[ic], durabilidade_item_carregado, book_carregeado);
                                                            craft.pegou_craftado(craft.subtract[ic], ic);

                                                        } else {
                                                            MLogger.println("coloca o que d\ufffd!");

                                                            // Stacks cap at 64, and the excess is thrown to the
                                                            // ground. Example: a slot with 60 and a craft of 8
                                                            // ends at 64, with 4 on the ground.
                                                            int coloca_nochao_craft = (craft.subtract[ic] + invent.quantidade[m] - 64);
                                                            ClassContainer.renderer.joga_item_no_chao(item_carregado_id, item_carregado_eh_box, coloca_nochao_craft, -1, null, -1, -1, true, false);

                                                            invent.setItem(m, item_carregado_id, item_carregado_eh_box, 64, durabilidade_item_carregado, book_carregeado);
                                                            craft.pegou_craftado(craft.subtract[ic], ic);

                                                        }
                                                    }

                                                } else {
                                                    MLogger.println("Soltou Inv\ufffdlido nah");
                                                    if (posicao_item_carregado < 0) {
                                                        craft.roll_back_craftado();
                                                    }
                                                }
                                            }
                                            // This branch always ends the carry here, whether the
                                            // product was placed or rolled back.
                                            remove = true;
                                        } else {
                                            remove = soltou_box_1(m);
                                        }

                                        if (remove) {
                                            releaseItem();
                                        }
                                    }
                                }
                            } else {
                                int box = 0;

                                // a is the offset from the left panel's edge at XIni - destWbox2,
                                // and b is a third of destWbox2 by integer division. Example:
                                // destWbox2 90 gives b 30, so a 50 is column 2. An a outside 0..3b
                                // leaves box 0.
                                float a = (x - XIni + destWbox2);


                                float b = (destWbox2 / 3);

                                if (a <= (b * 3) && a > (b * 2)) {
                                    box = 3;
                                }
                                if (a <= (b * 2) && a > (b * 1)) {
                                    box = 2;
                                }
                                if (a <= (b * 1) && a >= 0) {
                                    box = 1;
                                }

                                if (qual_aba == 0) {     //Aqui é os box de 3x3
                                    // The cell at row 4, column 1 (index 9) takes no input in the
                                    // crafting tab.
                                    if (i != 4 || box != 1) {

                                        if (apertou && botao != -2) {


                                            // Left panel cells are numbered row-major, 3 per row,
                                            // from 0 to 11. In the crafting tab, 7, 8, 10 and 11
                                            // are the four product outputs. 0, 3 and 6 (the left
                                            // column of rows 1 to 3) are checked with podeEquipar.
                                            m = (i - 1) * 3 + (box - 1);
                                            if (m == 7 || m == 8 || m == 10 || m == 11) {
                                                MLogger.println("PEGANDO ITEM CRAFTADO");
                                                int p = 0;
                                                if (m == 8) {
                                                    p = 1;
                                                }
                                                if (m == 10) {
                                                    p = 2;
                                                }
                                                if (m == 11) {
                                                    p = 3;
                                                }
                                                if (craft.has_produto[p]) {
                                                    // Product index p (0..3) is carried as -(p + 1), so
                                                    // -1..-4, and is decoded everywhere as -pos - 1. A
                                                    // negative position with origin 2 therefore always
                                                    // means a crafted product. Example: cell 10 gives p
                                                    // 2, which is carried as -3 and decodes back to 2.
                                                    p = (p + 1) * -1;
                                                    clicouItem(2, p);
                                                    box_origem_carregado = 2;
                                                    posicao_item_carregado = p;
                                                    book_carregeado = craft.getBookProduto1((p + 1) * -1);
                                                    item_carregado_id = craft.produto_id[(p + 1) * -1];
                                                    quantidade_item_carregado = craft.produto_quant[(p + 1) * -1];
                                                    item_carregado_eh_box = craft.produto_eh_box[(p + 1) * -1];
                                                    carregando_item = true;
                                                    durabilidade_item_carregado = craft.produto_durab[(p + 1) * -1];
                                                    // Each pick of a product calls pre_pegou_craftado
                                                    // here. It must later be matched by pegou_craftado
                                                    // on a successful drop or by roll_back_craftado on a
                                                    // failed one.
                                                    craft.pre_pegou_craftado(craft.subtract[(p + 1) * -1], (p + 1) * -1);
                                                } else {
                                                    clicouVazio(2, (p + 1) * -1);
                                                }
                                            } else {
                                                MLogger.println("Linha " + i + " , Coluna " + box);
                                                if (m >= 0 && m < craft.pagina.length) {
                                                    if (craft.pagina[m] == 0 && craft.pagina[m] == 0) {
                                                        clicouVazio(2, m);
                                                    } else {
                                                        clicouItem(2, m);
                                                        box_origem_carregado = 2;
                                                        posicao_item_carregado = m;
                                                        item_carregado_id = craft.pagina[m];
                                                        book_carregeado = craft.book[m];
                                                        quantidade_item_carregado = craft.quantidade[m];
                                                        item_carregado_eh_box = craft.pagina_aux[m];
                                                        durabilidade_item_carregado = craft.durabilidade[m];
                                                        carregando_item = true;
                                                        // Crafting cells are emptied on pick, so the item
                                                        // lives only in the carried fields until dropped. A
                                                        // failed drop writes it back to
                                                        // posicao_item_carregado.
                                                        craft.setItem(m, 0, false, 0, true, -1, null, mi);
                                                    }
                                                }
                                            }

                                        }
                                        if (!apertou) {
                                            if (carregando_item) {

                                                // Nothing is placed when dropping onto the output
                                                // cells. A product dropped there is handled as a
                                                // drop on its own cell.
                                                if ((i == 4) || (i == 3 && (box == 2 || box == 3))) {
                                                    if (box_origem_carregado == 2 && posicao_item_carregado < 0) {
                                                        soltouMsmlocal();
                                                    }
                                                } else {
                                                    MLogger.println("SOLTOU ITEM NO BOX DE CRAFTING");
                                                    MLogger.println("Linha " + i + " , Coluna " + box);
                                                    m = (i - 1) * 3 + (box - 1);

                                                    boolean equipavel = true;
                                                    if (m == 0 || m == 3 || m == 6) {
                                                        equipavel = craft.podeEquipar(m, item_carregado_id, item_carregado_eh_box, quantidade_item_carregado);
                                                    }
                                                    if (box_origem_carregado == 2) {
                                                        if (m >= 0 && m < craft.pagina.length) {
                                                            // When the carried item came from another crafting
                                                            // cell the drop is a swap. So the check is whether
                                                            // the item now in the target can go into the source
                                                            // cell.
                                                            if (!podeArmadura(posicao_item_carregado, craft.pagina[m], craft.pagina_aux[m])) {
                                                                equipavel = false;
                                                            }
                                                        }
                                                    } else {
                                                        if (!podeArmadura(m, item_carregado_id, item_carregado_eh_box)) {
                                                            equipavel = false;
                                                        }
                                                    }

                                                    if (m < 0) {
                                                        equipavel = false;
                                                    }

                                                    // Products (negative positions) are never dropped
                                                    // into crafting cells here. They are left to the
                                                    // failed-drop handling below.
                                                    if (posicao_item_carregado >= 0) {
                                                        if (equipavel) {

                                                            boolean merge = merge_objetos(2, m);
                                                            if (merge && box_origem_carregado == 2) {

                                                                if (m != posicao_item_carregado) {
                                                                    // Merging between two different crafting cells opens
                                                                    // the count dialog. While it is open (contando), the
                                                                    // plain drop below is skipped.
                                                                    abre_contagem(false, 2, m, true);
                                                                }

                                                            }
                                                            if (!contando) {

                                                                soltou_item_box2(m);
                                                            }


                                                            releaseItem();
                                                        }
                                                    } else {
                                                        MLogger.println("soltou inv\ufffdlido!");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (qual_aba == 5) {
                                    if (((i == 2 && box == 2)) || (i == 4 && box == 3)) {

                                        if (apertou && botao != -2) {
                                            if (i == 4 && box == 3) {
                                                MLogger.println("PEGANDO ITEM CONSERTADO!");
                                                // Cell 11 is the output slot of the furnace, envil
                                                // and shop panels. It is not emptied on pick, and it
                                                // cannot be picked while an item is locked.
                                                if ((11) < shoppagina.length) {
                                                    if (shoppagina[11] != 0 && !locked_algum) {
                                                        clicouItem(2, 11);
                                                        box_origem_carregado = 2;
                                                        posicao_item_carregado = 11;
                                                        book_carregeado = null;
                                                        item_carregado_id = shoppagina[11];
                                                        quantidade_item_carregado = shopquantidade[11];
                                                        item_carregado_eh_box = shoppagina_aux[11];
                                                        carregando_item = true;
                                                        durabilidade_item_carregado = shopdurab[11];
                                                    } else {
                                                        clicouVazio(2, 11);
                                                    }
                                                }
                                            } else {
                                                MLogger.println("Linha " + i + " , Coluna " + box);
                                                m = (i - 1) * 3 + (box - 1);
                                                if (m >= 0 && (m < shoppagina.length)) {
                                                    if (shoppagina[m] == 0 && shoppagina[m] == 0) {
                                                        clicouVazio(2, m);
                                                    } else {
                                                        clicouItem(2, m);
                                                        box_origem_carregado = 2;
                                                        posicao_item_carregado = m;
                                                        item_carregado_id = shoppagina[m];
                                                        quantidade_item_carregado = shopquantidade[m];
                                                        item_carregado_eh_box = shoppagina_aux[m];
                                                        book_carregeado = shopbook[m];

                                                        carregando_item = true;
                                                        durabilidade_item_carregado = shopdurab[m];


                                                        ShopManager.setItem(m, 0, false, 0, -1, null);
                                                    }
                                                }
                                            }
                                        }
                                        if (!apertou) {
                                            if (carregando_item) {
                                                MLogger.println("soltou item no envil!");
                                                if ((i == 2 && box == 2)) {
                                                    MLogger.println("SOLTOU ITEM NO SHOP");
                                                    MLogger.println("Linha " + i + " , Coluna " + box);
                                                    m = (i - 1) * 3 + (box - 1);

                                                    // An output item dropped on an occupied input cell
                                                    // is treated as a drop on its own cell. Nothing
                                                    // merges, and the output stays in slot 11.
                                                    boolean mlocal = false;
                                                    if (box_origem_carregado == 2 && m == posicao_item_carregado) {
                                                        mlocal = soltouMsmlocal();
                                                    } else {
                                                        if ((box_origem_carregado == 2 && posicao_item_carregado == 11)) {
                                                            if (m >= 0) {
                                                                if (m < shoppagina.length) {
                                                                    if (shoppagina[m] != 0) {
                                                                        mlocal = true;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (!mlocal) {
                                                        merge_objetos(2, m);
                                                        soltou_item_boxShop(m);
                                                    }
                                                    releaseItem();
                                                } else {
                                                    if (box_origem_carregado == 2 && posicao_item_carregado == 11) {
                                                        soltouMsmlocal();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (qual_aba == 4) {
                                    if (((i == 2 && box == 2)) || (i == 4 && box == 3)) {

                                        if (apertou && botao != -2) {
                                            if (i == 4 && box == 3) {
                                                MLogger.println("PEGANDO ITEM CONSERTADO!");
                                                if ((11) < envilpagina.length) {
                                                    if (envilpagina[11] != 0 && !locked_algum) {
                                                        clicouItem(2, 11);
                                                        box_origem_carregado = 2;
                                                        posicao_item_carregado = 11;
                                                        book_carregeado = null;
                                                        item_carregado_id = envilpagina[11];
                                                        quantidade_item_carregado = envilquantidade[11];
                                                        item_carregado_eh_box = envilpagina_aux[11];
                                                        carregando_item = true;
                                                        durabilidade_item_carregado = envildurab[11];
                                                    } else {
                                                        clicouVazio(2, 11);
                                                    }
                                                }
                                            } else {
                                                System.out.println("Linha " + i + " , Coluna " + box);
                                                m = (i - 1) * 3 + (box - 1);
                                                if (m >= 0 && (m < envilpagina.length)) {
                                                    if (envilpagina[m] == 0 && envilpagina[m] == 0) {
                                                        clicouVazio(2, m);
                                                    } else {
                                                        clicouItem(2, m);
                                                        box_origem_carregado = 2;
                                                        posicao_item_carregado = m;
                                                        item_carregado_id = envilpagina[m];
                                                        quantidade_item_carregado = envilquantidade[m];
                                                        item_carregado_eh_box = envilpagina_aux[m];
                                                        book_carregeado = envilbook[m];

                                                        carregando_item = true;
                                                        durabilidade_item_carregado = envildurab[m];


                                                        EnvilManager.setItem(m, 0, false, 0, -1, null);
                                                    }
                                                }
                                            }
                                        }
                                        if (!apertou) {
                                            if (carregando_item) {
                                                MLogger.println("soltou item no envil!");
                                                if ((i == 2 && box == 2)) {
                                                    MLogger.println("SOLTOU ITEM NO ENVIL");
                                                    System.out.println("Linha " + i + " , Coluna " + box);
                                                    m = (i - 1) * 3 + (box - 1);

                                                    boolean mlocal = false;
                                                    if (box_origem_carregado == 2 && m == posicao_item_carregado) {
                                                        mlocal = soltouMsmlocal();
                                                    } else {
                                                        if ((box_origem_carregado == 2 && posicao_item_carregado == 11)) {
                                                            if (m >= 0) {
                                                                if (m < envilpagina.length) {
                                                                    if (envilpagina[m] != 0) {
                                                                        mlocal = true;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (!mlocal) {
                                                        merge_objetos(2, m);
                                                        soltou_item_boxEnvil(m);
                                                    }
                                                    releaseItem();
                                                } else {
                                                    if (box_origem_carregado == 2 && posicao_item_carregado == 11) {
                                                        soltouMsmlocal();
                                                    }
                                                }
                                            }
                                        }
                                    }

                                } else if (qual_aba == 3) {//forno
                                    if (((i == 1 && box == 2) || (i == 3 && box == 2)) || (i == 4 && box == 3)) {

                                        if (apertou && botao != -2) {
                                            if (i == 4 && box == 3) {

                                                MLogger.println("PEGANDO ITEM SMELTADO!");
                                                if ((11) < fornopagina.length) {
                                                    if (fornopagina[11] != 0 && !locked_algum) {
                                                        clicouItem(2, 11);
                                                        box_origem_carregado = 2;
                                                        posicao_item_carregado = 11;
                                                        book_carregeado = null;
                                                        item_carregado_id = fornopagina[11];
                                                        quantidade_item_carregado = fornoquantidade[11];
                                                        item_carregado_eh_box = fornopagina_aux[11];
                                                        carregando_item = true;
                                                        durabilidade_item_carregado = fornodurab[11];

                                                        if (!Achievements.jaFezO(24)) {
                                                            if (item_carregado_id == 2 && !item_carregado_eh_box) {
                                                                Achievements.fezO(24);
                                                            }
                                                        }
                                                        if (!Achievements.jaFezO(21)) {
                                                            if (OtherTipos.isAlimento(item_carregado_id) != -1 && !item_carregado_eh_box) {
                                                                Achievements.fezO(21);
                                                            }
                                                        }

                                                        if (!Achievements.jaFezO(92)) {
                                                            if (item_carregado_id == 355 && !item_carregado_eh_box) {
                                                                Achievements.fezO(92);
                                                            }
                                                        }

                                                        if (!Achievements.jaFezO(122)) {
                                                            if (item_carregado_id == 82 && !item_carregado_eh_box) {
                                                                Achievements.fezO(122);
                                                            }
                                                        }

                                                        if (!Achievements.jaFezO(123)) {
                                                            if (item_carregado_id == 473 && !item_carregado_eh_box) {
                                                                Achievements.fezO(123);
                                                            }
                                                        }

                                                        if (!Achievements.jaFezO(22)) {
                                                            if ((item_carregado_id == 25 || item_carregado_id == 26 || item_carregado_id == 7) && !item_carregado_eh_box) {
                                                                Achievements.fezO(22);
                                                            }
                                                        }

                                                    } else {
                                                        clicouVazio(2, 11);
                                                    }
                                                }
                                            } else {
                                                MLogger.println("Linha " + i + " , Coluna " + box);
                                                m = (i - 1) * 3 + (box - 1);
                                                if (m >= 0 && (m < fornopagina.length)) {
                                                    if (fornopagina[m] == 0 && fornopagina[m] == 0) {
                                                        clicouVazio(2, m);
                                                    } else {
                                                        clicouItem(2, m);
                                                        box_origem_carregado = 2;
                                                        posicao_item_carregado = m;
                                                        item_carregado_id = fornopagina[m];
                                                        quantidade_item_carregado = fornoquantidade[m];
                                                        item_carregado_eh_box = fornopagina_aux[m];
                                                        book_carregeado = fornobook[m];

                                                        carregando_item = true;
                                                        durabilidade_item_carregado = fornodurab[m];

                                                        FornoManager.setItem(forno, m, 0, false, 0, -1, null);
                                                    }
                                                }
                                            }
                                        }
                                        if (!apertou) {
                                            if (carregando_item) {
                                                MLogger.println("soltou item no forno!");
                                                if ((i == 1 && box == 2) || (i == 3 && box == 2)) {
                                                    MLogger.println("SOLTOU ITEM NO FORNO");
                                                    MLogger.println("Linha " + i + " , Coluna " + box);
                                                    m = (i - 1) * 3 + (box - 1);

                                                    boolean mlocal = false;
                                                    if (box_origem_carregado == 2 && m == posicao_item_carregado) {
                                                        mlocal = soltouMsmlocal();
                                                    } else {
                                                        if ((box_origem_carregado == 2 && posicao_item_carregado == 11)) {
                                                            if (fornopagina[m] != 0) {
                                                                mlocal = true;
                                                            }
                                                        }
                                                    }
                                                    if (!mlocal) {
                                                        merge_objetos(2, m);
                                                        soltou_item_boxForno(m);
                                                    }

                                                    releaseItem();
                                                } else {
                                                    if (box_origem_carregado == 2 && posicao_item_carregado == 11) {
                                                        soltouMsmlocal();
                                                    }
                                                }
                                            }
                                        }
                                    }

                                } else if (qual_aba == 2) {
                                    if (apertou && botao != -2) {
                                        m = (i - 1) * 3 + (box - 1);
                                        if (box == 0 && locked_algum && (sobrePig1 || sobrePig2)) {
                                            releaseLockedItem();
                                        }

                                        // No chest cell is picked while a pig transfer button is
                                        // hovered or a page button is armed. box 0 means the touch
                                        // fell outside the three columns.
                                        if (m >= 0 && (m < baupagina.length) && box >= 1 && box <= 3 && (!sobrePig1 && !sobrePig2)) {

                                            if (baupagina[m] == 0 && baupagina[m] == 0) {
                                                clicouVazio(2, m);
                                            } else {
                                                if (!sobreBauNext && !sobreBauPrev) {


                                                    clicouItem(2, m);
                                                    paginabaucarregado = baupaginaAtual;
                                                    box_origem_carregado = 2;
                                                    posicao_item_carregado = m;
                                                    item_carregado_id = baupagina[m];
                                                    quantidade_item_carregado = bauquantidade[m];
                                                    item_carregado_eh_box = baupagina_aux[m];
                                                    book_carregeado = baubook[m];
                                                    carregando_item = true;
                                                    durabilidade_item_carregado = baudurab[m];


                                                    // Picking empties the chest cell at once, on the
                                                    // page it was taken from.
                                                    BauManager.setItem(bau, m, 0, false, 0, -1, null, paginabaucarregado);


                                                }
                                            }
                                        }
                                    }
                                    if (!apertou) {
                                        if (carregando_item) {
                                            MLogger.println("SOLTOU ITEM NO BAU");

                                            MLogger.println("Linha " + i + " , Coluna " + box);
                                            m = box - 1 + (i - 1) * 3;

                                            boolean mlocal = false;
                                            boolean pegabug = true;
                                            if (box_origem_carregado == 2 && m == posicao_item_carregado && paginabaucarregado == baupaginaAtual) {
                                                mlocal = soltouMsmlocal();
                                            }

                                            // Only columns 1 to 3 are chest cells. A drop outside
                                            // them is not placed in the chest.
                                            if (box >= 1 && box <= 3) {
                                                pegabug = true;
                                            } else {
                                                pegabug = false;
                                            }

                                            // An item taken from the chest while another page was
                                            // shown is not placed here. The failed-drop path uses
                                            // paginabaucarregado, so the item goes back to the
                                            // page it came from.
                                            if (box_origem_carregado == 2 && paginabaucarregado != baupaginaAtual) {
                                                MLogger.println("BUG FIX");
                                                clicouVazio(2, m);
                                                pegabug = false;
                                            }


                                            if (!mlocal && pegabug) {
                                                merge_objetos(2, m);
                                                soltou_item_boxBaus(m);
                                            }


                                        }
                                    }

                                }
                            }
                        }
                    }
                }

                if (apertou && botao != -2) {

                    int toca_lado = gui1.tocando(x, y);
                    if (toca_lado != -1) {

                        MLogger.println("PEGOU ITEM De algum BOX Lateral");
                        // gui1 arrays are 0-based. tocando, clicouItem and gui1.setItem use the
                        // 1-based box number, hence the - 1 on every array read.
                        if (gui1.has_item_box[toca_lado - 1]) {

                            clicouItem(3, toca_lado);
                            box_origem_carregado = 3;
                            posicao_item_carregado = toca_lado;
                            item_carregado_id = gui1.item_box[toca_lado - 1];
                            item_carregado_eh_box = gui1.is_block_box[toca_lado - 1];
                            quantidade_item_carregado = gui1.quant_box[toca_lado - 1];
                            durabilidade_item_carregado = gui1.durab_box[toca_lado - 1];
                            book_carregeado = gui1.book[toca_lado - 1];
                            // The lateral box is emptied on pick. The item is restored by the
                            // failed-drop path if no target takes it.
                            gui1.setItem(toca_lado, false, 0, false, 0, -1, null);
                            carregando_item = true;
                            m = toca_lado - 1;


                        } else {
                            clicouVazio(3, toca_lado);
                        }

                    }
                }

                if (!apertou) {
                    if (carregando_item) {

                        boolean remove = false;

                        // A crafted product carried in the crafting tab goes to the branch further
                        // below. Every other carry takes this swap path.
                        if (!(box_origem_carregado == 2 && posicao_item_carregado < 0) || qual_aba != 0) {
                            int temp = gui1.tocando(x, y);
                            if (temp != -1) {

                                MLogger.println("SOLTOU ITEM em algum BOX");

                                boolean mlocal = false;
                                if (box_origem_carregado == 3 && temp == posicao_item_carregado) {
                                    mlocal = soltouMsmlocal();
                                }

                                if (!mlocal) {
                                    merge_objetos(3, temp);

                                    // merge_objetos may open the count dialog. In that case no
                                    // swap happens on this release.
                                    if (!contando) {
                                        m = temp - 1;

                                        // Swap: the origin slot receives whatever the lateral box
                                        // held before. The box then receives the carried item
                                        // below.
                                        if (box_origem_carregado == 1) {
                                            invent.setItem(posicao_item_carregado, gui1.item_box[m], gui1.is_block_box[m], gui1.quant_box[m], gui1.durab_box[m], gui1.book[m]);
                                        }

                                        if (box_origem_carregado == 2) {
                                            if (qual_aba == 0) {
                                                if (podeArmadura(posicao_item_carregado, gui1.item_box[m], gui1.is_block_box[m])) {
                                                    craft.setItem(posicao_item_carregado, gui1.item_box[m], gui1.is_block_box[m], gui1.quant_box[m], true, gui1.durab_box[m], gui1.book[m], mi);
                                                    remove = true;
                                                }
                                            } else if (qual_aba == 2) {
                                                BauManager.setItem(bau, posicao_item_carregado, gui1.item_box[m], gui1.is_block_box[m], gui1.quant_box[m], gui1.durab_box[m], gui1.book[m], baupaginaAtual);
                                                remove = true;
                                            } else if (qual_aba == 3) {
                                                // Swapping into output slot 11 would put the lateral
                                                // item into an output. That is only allowed when the
                                                // box is empty or holds the same id. For any other
                                                // slot a swap is accepted, and remove takes the
                                                // manager's result.
                                                if (!gui1.has_item_box[m] || gui1.item_box[m] == item_carregado_id || posicao_item_carregado != 11) {


                                                    remove = FornoManager.setItem(forno, posicao_item_carregado, gui1.item_box[m], gui1.is_block_box[m], gui1.quant_box[m], gui1.durab_box[m], gui1.book[m]);
                                                }

                                            } else if (qual_aba == 4) {
                                                if (!gui1.has_item_box[m] || gui1.item_box[m] == item_carregado_id || posicao_item_carregado != 11) {
                                                    remove = EnvilManager.setItem(posicao_item_carregado, gui1.item_box[m], gui1.is_block_box[m], gui1.quant_box[m], gui1.durab_box[m], gui1.book[m]);
                                                }
                                            } else if (qual_aba == 5) {
                                                if (!gui1.has_item_box[m] || gui1.item_box[m] == item_carregado_id || posicao_item_carregado != 11) {
                                                    remove = ShopManager.setItem(posicao_item_carregado, gui1.item_box[m], gui1.is_block_box[m], gui1.quant_box[m], gui1.durab_box[m], gui1.book[m]);
                                                }
                                            } else {
                                                remove = true;
                                            }
                                        } else {
                                            remove = true;
                                        }

                                        // For a box-to-box drag, the origin box gets the target's
                                        // old contents before the target is overwritten. Both
                                        // writes read the gui1 arrays at m, so doing this after
                                        // the target write would copy the carried item back into
                                        // its own origin.
                                        if (box_origem_carregado == 3) {
                                            gui1.setItem(posicao_item_carregado, gui1.is_block_box[m], gui1.item_box[m], gui1.is_escada_box[m], gui1.quant_box[m], gui1.durab_box[m], gui1.book[m]);
                                        }

                                        if (remove) {
                                            gui1.setItem(temp, item_carregado_eh_box, item_carregado_id, BlocosTipos.ehEscada(item_carregado_id) != 0, quantidade_item_carregado, durabilidade_item_carregado, book_carregeado);
                                        }


                                    } else {
                                        remove = true;
                                    }
                                } else {
                                    remove = true;//MSM LOCAL
                                }
                            }
                        } else {    //craft pra outras coisas(Inventario, Outros box.)
                            int ic = posicao_item_carregado * -1 - 1;

                            int temp = gui1.tocando(x, y);
                            if (temp != -1) {
                                MLogger.println("SOLTOU craft em algum BOX lateral");
                                // The product goes only into an empty lateral box or one holding
                                // the same id and block flag. Otherwise remove stays false, and
                                // the failed-drop path rolls the craft back.
                                if (!gui1.has_item_box[temp - 1] || (gui1.item_box[temp - 1] == craft.produto_id[ic] && gui1.is_block_box[temp - 1] == craft.produto_eh_box[ic])) {
                                    remove = true;
                                    if (!gui1.has_item_box[temp - 1]) {

                                        gui1.setItem(temp, item_carregado_eh_box, item_carregado_id, BlocosTipos.ehEscada(item_carregado_id) != 0, craft.subtract[ic], durabilidade_item_carregado, book_carregeado);
                                        craft.pegou_craftado(craft.subtract[ic], ic);

                                    } else {
                                        int cal = gui1.quant_box[temp - 1] + craft.subtract[ic];
                                        // A full box of 64 rolls the craft back directly. remove
                                        // is already true here, so the failed-drop path below does
                                        // not roll it back a second time.
                                        if (gui1.quant_box[temp - 1] < 64) {
                                            if (cal <= 64) {

                                                gui1.setItem(temp, item_carregado_eh_box, item_carregado_id, BlocosTipos.ehEscada(item_carregado_id) != 0, gui1.quant_box[temp - 1] + craft.subtract[ic], durabilidade_item_carregado, book_carregeado);
                                                craft.pegou_craftado(craft.subtract[ic], ic);

                                            } else {
                                                // The same 64 cap as the main inventory applies,
                                                // with the excess thrown to the ground.
                                                int calculo_fora = craft.subtract[ic] + gui1.quant_box[temp - 1] - 64;
                                                ClassContainer.renderer.joga_item_no_chao(item_carregado_id, item_carregado_eh_box, calculo_fora, -1, null, -1, -1, true, false);

                                                gui1.setItem(temp, item_carregado_eh_box, item_carregado_id, BlocosTipos.ehEscada(item_carregado_id) != 0, 64, durabilidade_item_carregado, book_carregeado);
                                                craft.pegou_craftado(craft.subtract[ic], ic);
                                            }
                                        } else {
                                            craft.roll_back_craftado();
                                        }
                                    }
                                }
                            }
                        }

                        // The trash area is checked after every other target. A drop there counts
                        // as handled even when no slot took the item.
                        if (x >= Xinilixo1 && (y >= Yinilixo1) && y <= Yflixo1) {
                            MLogger.println("SOLTOU ITEM NO LIXO!");
                            jogouLixo();
                            remove = true;
                        }

                        // Failed drop: the item is written back to the slot it was picked from,
                        // using the page it came from for the chest. Crafted products are rolled
                        // back instead. Origin 1 gets no write-back here, because the inventory
                        // pick above does not empty its slot.
                        if (!remove) {
                            MLogger.println("SOLTOU ITEM EM LOCAL INVALIDO! RETONRA PRA POSICAO ANTERIOR");

                            if (box_origem_carregado == 2) {
                                if (qual_aba == 0) {
                                    if (posicao_item_carregado < 0) {
                                        MLogger.println("soltou item craftado em local invalido");
                                        craft.roll_back_craftado();
                                    } else {
                                        craft.setItem(posicao_item_carregado, item_carregado_id, item_carregado_eh_box, quantidade_item_carregado, true, durabilidade_item_carregado, book_carregeado, mi);
                                    }
                                } else if (qual_aba == 2) {
                                    BauManager.setItem(bau, posicao_item_carregado, item_carregado_id, item_carregado_eh_box, quantidade_item_carregado, durabilidade_item_carregado, book_carregeado, paginabaucarregado);

                                } else if (qual_aba == 3) {
                                    FornoManager.setItem(forno, posicao_item_carregado, item_carregado_id, item_carregado_eh_box, quantidade_item_carregado, durabilidade_item_carregado, book_carregeado);
                                } else if (qual_aba == 4) {
                                    EnvilManager.setItem(posicao_item_carregado, item_carregado_id, item_carregado_eh_box, quantidade_item_carregado, durabilidade_item_carregado, book_carregeado);
                                } else if (qual_aba == 5) {
                                    ShopManager.setItem(posicao_item_carregado, item_carregado_id, item_carregado_eh_box, quantidade_item_carregado, durabilidade_item_carregado, book_carregeado);
                                }
                            }

                            if (box_origem_carregado == 3) {
                                remove = false;
                                // remove is reused here as the ladder flag. It is true only for a
                                // block whose ehEscada is non-zero.
                                if (item_carregado_eh_box) {
                                    remove = BlocosTipos.ehEscada(item_carregado_id) != 0;
                                }
                                gui1.setItem(posicao_item_carregado, item_carregado_eh_box, item_carregado_id, remove, quantidade_item_carregado, durabilidade_item_carregado, book_carregeado);

                            }
                        }

                        releaseItem();
                    }
                }


                // While carrying, the carried item's position follows the last touch.
                if (carregando_item) {
                    this.x = (int) x;
                    this.y = y1;
                }
            } else {


                SobreMais = false;
                SobreMinus = false;
                // The knob is centered on the finger. The count is the knob offset from Xinislider
                // divided by xzao_aux, in pixels per unit. Example: offset 40 with xzao_aux 2.5
                // gives 16.
                float posicao_ponto = x - destWslider / 2;
                // The press that sets mexendo_slider below is not itself read as a slider
                // position. The OK, minus and plus buttons also only respond while it is set.
                if (mexendo_slider) {
                    if (posicao_ponto >= (Xinislider - destWslider / 2) && posicao_ponto <= (Xfslider + destWslider / 2) && y >= Yslider && y <= Yfslider) {

                        if (contando_posicao_item_carregado < 0) {
                            MLogger.println("aqui!");
                            int ic = contando_posicao_item_carregado * -1 - 1;


                            quantidade_atual_contada = (int) ((posicao_ponto - Xinislider) / xzao_aux);
                            // For crafted products the count rounds down to whole crafts. Example:
                            // 13 with subtract 4 becomes 12.
                            quantidade_atual_contada = (quantidade_atual_contada / craft.subtract[ic]) * (craft.subtract[ic]);
                            if (quantidade_atual_contada <= 0) {
                                quantidade_atual_contada = 0;
                            }


                            // The count is clamped to 0..quantidade_atual.
                            if (quantidade_atual_contada >= quantidade_atual) {
                                quantidade_atual_contada = quantidade_atual;
                            }


                        } else {
                            quantidade_atual_contada = (int) ((posicao_ponto - Xinislider) / xzao_aux);
                            if (quantidade_atual_contada <= 0) {
                                quantidade_atual_contada = 0;
                            }


                            if (quantidade_atual_contada >= quantidade_atual) {
                                quantidade_atual_contada = quantidade_atual;
                            }
                        }


                        if (apertou && botao != -2) {
                            click = System.nanoTime();
                        }

                        // a quick tap snaps the count to the nearest quarter
                        if (!apertou && contando_posicao_item_carregado >= 0 && quantidade_atual >= 4) {
                            MLogger.println("arredondou!");
                            // click holds System.nanoTime from the press and becomes elapsed
                            // milliseconds here. Only releases within 150 ms snap.
                            click = (float) ((float) (System.nanoTime() - click) / (1000000));
                            if (click <= 150) {

                                if (quantidade_atual_contada > 0 && quantidade_atual_contada < quantidade_atual) {
                                    // quantidade_atual >= 4 keeps the quarter at least 1. Example:
                                    // 64 items give quarters of 16, so 37 (r 2.3125) becomes 32.
                                    // Math.rint rounds halves to even, so r 2.5 gives 2.
                                    int dividir_por_4 = quantidade_atual / 4;
                                    float r = (float) quantidade_atual_contada / dividir_por_4;

                                    quantidade_atual_contada = dividir_por_4 * (int) (Math.rint(r));
                                }
                            }
                        }


                    }

                    if (x >= XIni_bot_cont && x <= (XIni_bot_cont + destWbotao) && y >= YIni_bot_cont && y <= (YIni_bot_cont + destHbotao)) {
                        sobre_ok_contando = true;
                        if (!apertou) {
                            contou();
                        }
                    } else {
                        sobre_ok_contando = false;
                    }
                    if (x >= XIniBotMinus && x <= (XIniBotMinus + destWbot_cont) && y >= YIniBotMinus && y <= (YIniBotMinus + destHbot_cont)) {
                        SobreMinus = true;
                        if (!apertou) {
                            SobreMinus = false;
                            // Minus and plus step by one craft for products and by one item
                            // otherwise. Minus only acts above 0, and plus only below
                            // quantidade_atual.
                            if (quantidade_atual_contada > 0) {
                                if (contando_posicao_item_carregado < 0) {
                                    quantidade_atual_contada = quantidade_atual_contada - craft.subtract[contando_posicao_item_carregado * -1 - 1];
                                } else {
                                    quantidade_atual_contada--;
                                }
                            }
                        }
                    }
                    if (x >= XIniBotMais && x <= (XIniBotMais + destWbot_cont) && y >= YIniBotMais && y <= (YIniBotMais + destHbot_cont)) {
                        SobreMais = true;

                        if (!apertou) {
                            SobreMais = false;
                            if (quantidade_atual_contada < quantidade_atual) {
                                if (contando_posicao_item_carregado < 0) {
                                    quantidade_atual_contada = quantidade_atual_contada + craft.subtract[contando_posicao_item_carregado * -1 - 1];
                                } else {
                                    quantidade_atual_contada++;
                                }
                            }
                        }
                    }
                }

                if (apertou && botao != -2) {
                    mexendo_slider = true;
                }

            }


            // A real press that hit no valid target releases the locked item.
            if (m == -1000 && apertou && botao != -2) {
                MLogger.println("\ufffd clicou em nenhum lugar v\ufffdlido!");
                releaseLockedItem();
            }


        }
        return false;
    }

    /**
     * Upgrades the shown chest and reloads its current page. The world block is then swapped for
     * the type that matches the new page count, and whether that type accepts further upgrades is
     * recomputed.
     */
    public void upgradeCurrentBau() {
        BauManager.upgradeBau(bau);
        setBau(bau, baupaginaAtual, false);
        int baubloco = OtherTipos.getBauTipo(bau.paginas);
        ClassContainer.cv.refactObj(bau.i, bau.j, baubloco);

        bau.aceita_up = OtherTipos.bauAceitaUp(baubloco);
        bau_aceita_up = bau.aceita_up;
    }

    /**
     * Raises the open furnace one level, capped at 3. Achievements 28 and 66 are granted whenever
     * the result is 3.
     */
    public void upgradeCurrentForno() {
        // This is read before the level changes, so the smelting progress can be rescaled.
        int timeToSmelt = FornoManager.getTimeToSmelt(forno);
        sobreCompra = false;
        fornoUpgrade++;
        if (fornoUpgrade >= 3) {
            fornoUpgrade = 3;
            Achievements.fezO(28);
            Achievements.fezO(66);
        }
        forno.upgrade = fornoUpgrade;
        // Keeps the same fraction of smelting progress under the new time. Example: dt 50 of 200,
        // with a new time of 100, becomes 25. The int cast truncates.
        forno.dt = (int) (((float) forno.dt / (float) timeToSmelt) * ((float) FornoManager.getTimeToSmelt(forno)));
        // The world block is swapped for the lit or unlit variant of the new level.
        if (forno.aceso) {
            ClassContainer.cv.refactObj(forno.i, forno.j, OtherTipos.getFornoAceso(forno.upgrade));
        } else {
            ClassContainer.cv.refactObj(forno.i, forno.j, OtherTipos.getFornoApagado(forno.upgrade));
        }


        // In multiplayer, the new level is sent as a byte with the furnace position.
        if (MultiPlayer.ehMultiPlayer()) {
            MultiPlayer.upgradeForno((byte) fornoUpgrade, forno.i, forno.j);
        }
    }

}
