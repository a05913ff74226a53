package com.dravaro.lostminercn.menus;

import android.content.res.Resources;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.Forno;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Inventory screen. The constructor lays out the inventory, crafting, chest,
 * furnace and anvil areas from the screen size and stores their coordinates and sizes.
 */
public class InventoryGui {

    private int YIni = 0;
    private int XIni = 0;
    private int Wbotao = 24;
    private int Hbotao = 16;
    private int Wbot_cont = 18;
    private int Hbot_cont = 16;

    private int destWbot_cont = 18;
    private int destHbot_cont = 16;

    private final int ABA_CRAFT = 0;
    private final int ABA_BAU = 2;
    private final int ABA_FORNO = 3;
    private final int ABA_ENVIL = 4;
    private final int ABA_SHOP = 5;

    private float sizeSpriteItem = GameConfigs.sizeSpriteItem;
    private float sizeSpriteBloco = GameConfigs.sizeSpriteBloco;

    private boolean exibindo_bau = false;
    private Bau bau = null;
    public boolean pig_bau = false;
    private int baupaginaAtual = 0;
    private boolean ehBauGrande = false;
    private boolean temBauNext = false, temBauPrev = false, sobreBauPrev = false;
    private String numBauPag = "";
    private boolean bau_aceita_up = false;
    public boolean colete_aceita_up = false;

    private boolean exibindo_envil = false;
    public boolean pode_usar_envil = false;

    private boolean exibindo_shop = false;
    public boolean pode_usar_shop = false;

    private boolean exibindo_forno = false, exibindo_botoes_porco = false;
    private Forno forno = null;
    private int fornoUpgrade = 0;

    private Bau bausaved = null;
    private int paginasaved = 0;

    //EXIBIR NOME
    private boolean exibindoNome = false;
    private String lastName = "";

    private boolean sobreCompra = false;

    //integração bau
    public boolean carregando_item = false;
    private int item_carregado_id = 0;
    private boolean item_carregado_eh_box = false;
    private int posicao_item_carregado = -1;
    private int box_origem_carregado = -1;
    private int quantidade_item_carregado = 0, durabilidade_item_carregado = -1, paginabaucarregado = -1;
    private Book book_carregeado = null;

    //SLIDER
    private boolean mexendo_slider = false, contando = false;
    private boolean sobre_ok_contando = false;
    private int quantidade_atual = 0, quantidade_atual_contada = 0;
    private boolean SobreMinus = false, SobreMais = false;
    private float xzao_aux = 0;
    private boolean jogando_no_lixo = false;
    private int contando_box_origem = 0;

    long time_aux = 0, time_aux2 = 0;

    boolean swapou = false;

    private boolean locked_algum = false;
    private int locked_pos = 0, locked_box = 0, locked_quantidade_item_carregado = 0, locked_durabilidade_item_carregado = -1,
            locked_item_carregado_id = 0;
    private boolean locked_item_carregado_eh_box;
    private Book locked_book_carregeado = null;

    private Rectangle r_aux = new Rectangle();

    private int boxGrandeXs[] = new int[16], boxGrandeYs[] = new int[16], boxCraftXs[] = new int[12], boxCraftYs[] = new int[12];

    private AGLFont glFont, glFont2;

    private UsualGui gui1;

    private int destWH2, destWH3, destWH2_pego, destWH3_pego,
            yoff_blockp, xoff_blockp, xoff_pego;

    private int destWbox1, destHbox1, destWinvent, destHinvent;
    private int destWFaux1, destHFaux1, Faux1, Faux2;
    private int destWFaux2, destHFaux2, Faux21, Faux22;
    private int destWFaux3, destHFaux3, Faux31, Faux32, Faux31_c1, Faux32_c1;
    private int destWbox1BauC, destHbox1BauC, YBauC, destWbox1BauC2, destHbox1BauC2, XBauC2, XBauC3, XiniBauNum;
    private int destWbox2_new, destHbox2_new, armorSelWH, armorSelAux, destWbox2;
    private int yoff_block, xoff_block, destWbotao, destHbotao, XIniBotVert, YIniBotVert;
    private int XIni_cont, YIni_cont, destWcont, destHcont, XIni_bot_cont, YIni_bot_cont;
    private int Xaux_cont, Yaux_cont, Xaux2_cont, Yaux2_cont;
    private int XIniBotMinus, YIniBotMinus, XIniBotMais, YIniBotMais, Xzao;
    private int destWslider, destHslider, Xinislider, Xfslider, Yslider, Yfslider;
    private int destWlixo1, destHlixo1;
    public int sombraoffset;
    private int Hboxaux, destHbarrinha;
    private int Xinifurn1, Yinifurn1, WHfurn1;
    private int Xinifurn2, Yinifurn2, Wfurn2;
    private int Xinifurn3, Yinifurn3, Wfurn3, Hfurn3, Hfurn3b;
    private int craf_auxX, craf_auxY, destWcraf_aux, destHcraf_aux;
    private int[] boxCraftXs_res;
    private int xEnvb;

    /**
     * Builds every rectangle once from the FrameBuffer size. Nothing here reacts to a later
     * resize, so a new screen size needs a new instance.
     */
    public InventoryGui(AGLFont aglfont, Rectangle tela, Resources resources, UsualGui gui1, FrameBuffer fb) {

        this.glFont = aglfont;
        // ClassContainer.renderer must already exist when this runs, or the constructor throws a
        // NullPointerException.
        this.glFont2 = ClassContainer.renderer.glFont3;

        this.gui1 = gui1;

        refreshTextures();

        destWH2 = GameConfigs.getCorrecterTam(16);
        destWH3 = GameConfigs.getCorrecterTam(9);

        // Scale for an item held while being dragged. For example, a destWH2 of 32 gives (int)
        // 48.32 = 48, so the held sprite is drawn about half again larger than a slot sprite.
        float ree = 1.51f;

        destWH2_pego = (int) (destWH2 * ree);
        destWH3_pego = (int) (destWH3 * ree);

        yoff_blockp = (int) (GameConfigs.getCorrecterTam(5) * ree);
        xoff_blockp = (int) (GameConfigs.getCorrecterTam(2) * ree);
        xoff_pego = GameConfigs.getCorrecterTam(12);

        int t_spessura = GameConfigs.getCorrecterTam(1);

        destWbox1 = GameConfigs.getCorrecterTam(71);
        destHbox1 = GameConfigs.getCorrecterTam(87);

        destWinvent = GameConfigs.getCorrecterTam(91);
        destHinvent = GameConfigs.getCorrecterTam(87);

        destWFaux1 = GameConfigs.getCorrecterTam(13);
        destHFaux1 = GameConfigs.getCorrecterTam(5);

        Faux1 = GameConfigs.getCorrecterTam(8);
        Faux2 = GameConfigs.getCorrecterTam(28);

        destWFaux2 = GameConfigs.getCorrecterTam(22);
        destHFaux2 = GameConfigs.getCorrecterTam(12);

        Faux21 = GameConfigs.getCorrecterTam(24);
        Faux22 = GameConfigs.getCorrecterTam(28);

        destWFaux3 = GameConfigs.getCorrecterTam(14);
        destHFaux3 = GameConfigs.getCorrecterTam(12);

        Faux31 = GameConfigs.getCorrecterTam(56);
        Faux32 = GameConfigs.getCorrecterTam(1);

        Faux31_c1 = GameConfigs.getCorrecterTam(56);
        Faux32_c1 = GameConfigs.getCorrecterTam(1);

        destWbox1BauC = GameConfigs.getCorrecterTam(71);
        destHbox1BauC = GameConfigs.getCorrecterTam(14);

        YBauC = GameConfigs.getCorrecterTam(82);
        destWbox1BauC2 = GameConfigs.getCorrecterTam(14);
        destHbox1BauC2 = GameConfigs.getCorrecterTam(12);

        XBauC2 = GameConfigs.getCorrecterTam(55);
        XBauC3 = GameConfigs.getCorrecterTam(40);

        XiniBauNum = GameConfigs.getCorrecterTam(8);

        destWbox2_new = GameConfigs.getCorrecterTam(25);
        destHbox2_new = GameConfigs.getCorrecterTam(75);

        armorSelWH = GameConfigs.getCorrecterTam(12);
        armorSelAux = GameConfigs.getCorrecterTam(63);

        destWbox2 = GameConfigs.getCorrecterTam(71);

        // Space taken by the side panel plus the inventory, with a gap of 15 units before gui1's
        // boxes.
        int offset = GameConfigs.getCorrecterTam(15) + destWinvent + destWbox2;
        int ini = gui1.boxX_ini - offset;

        int off1 = GameConfigs.getCorrecterTam(7);
        // the inventory starts at whichever is further left: beside the side boxes or centred on screen
        if ((fb.getWidth() - (destWinvent + destWbox2)) / 2 - off1 > ini) {
            XIni = ini;
        } else {
            XIni = (fb.getWidth() - (destWinvent + destWbox2)) / 2 - off1;
        }
        // Vertical centring. An odd leftover height is rounded down, so the panel sits one pixel
        // high.
        YIni = (fb.getHeight() - destHinvent) / 2;

        yoff_block = GameConfigs.getCorrecterTam(5);
        xoff_block = GameConfigs.getCorrecterTam(2);

        destWbotao = GameConfigs.getCorrecterTam(Wbotao);
        destHbotao = GameConfigs.getCorrecterTam(Hbotao);

        destWbox1 = GameConfigs.getCorrecterTam(71);
        destHbox1 = GameConfigs.getCorrecterTam(87);

        int x_off_caixa = GameConfigs.getCorrecterTam(20), y_off_caixa = GameConfigs.getCorrecterTam(7), x_off_slot = GameConfigs.getCorrecterTam(19);

        XIniBotVert = GameConfigs.getCorrecterTam(54);
        YIniBotVert = GameConfigs.getCorrecterTam(12);

        XIni_cont = fb.getWidth() / 2;
        YIni_cont = fb.getHeight() / 2;

        destWcont = GameConfigs.getCorrecterTam(80);
        destHcont = GameConfigs.getCorrecterTam(73);

        XIni_bot_cont = GameConfigs.getCorrecterTam(49);
        YIni_bot_cont = GameConfigs.getCorrecterTam(50);

        Xaux_cont = GameConfigs.getCorrecterTam(25);
        Yaux_cont = GameConfigs.getCorrecterTam(32);

        Xaux2_cont = GameConfigs.getCorrecterTam(30);
        Yaux2_cont = GameConfigs.getCorrecterTam(16);

        XIniBotMinus = GameConfigs.getCorrecterTam(7);
        YIniBotMinus = GameConfigs.getCorrecterTam(32);
        XIniBotMais = GameConfigs.getCorrecterTam(55);
        YIniBotMais = GameConfigs.getCorrecterTam(32);

        // These must be set before the destWbot_cont and destHbot_cont lines below, which scale
        // them.
        Wbot_cont = 18;
        Hbot_cont = 16;

        destWbot_cont = GameConfigs.getCorrecterTam(Wbot_cont);
        destHbot_cont = GameConfigs.getCorrecterTam(Hbot_cont);

        Xzao = GameConfigs.getCorrecterTam(47);

        destWslider = GameConfigs.getCorrecterTam(17);
        destHslider = GameConfigs.getCorrecterTam(22);

        Xinislider = GameConfigs.getCorrecterTam(8);
        Xfslider = GameConfigs.getCorrecterTam(55);

        Yslider = GameConfigs.getCorrecterTam(8);
        Yfslider = GameConfigs.getCorrecterTam(31);

        destWlixo1 = GameConfigs.getCorrecterTam(22);
        destHlixo1 = GameConfigs.getCorrecterTam(22);

        sombraoffset = GameConfigs.getCorrecterTam(6);

        Hboxaux = GameConfigs.getCorrecterTam(10);

        destHbarrinha = GameConfigs.getCorrecterTam(2);

        Xinifurn1 = GameConfigs.getCorrecterTam(12);
        Yinifurn1 = GameConfigs.getCorrecterTam(70);
        WHfurn1 = GameConfigs.getCorrecterTam(4);

        Xinifurn2 = GameConfigs.getCorrecterTam(17);
        Yinifurn2 = GameConfigs.getCorrecterTam(67);
        Wfurn2 = GameConfigs.getCorrecterTam(22);

        Xinifurn3 = GameConfigs.getCorrecterTam(31);
        Yinifurn3 = GameConfigs.getCorrecterTam(28);
        Wfurn3 = GameConfigs.getCorrecterTam(8);
        Hfurn3 = GameConfigs.getCorrecterTam(12);
        Hfurn3b = GameConfigs.getCorrecterTam(12);

        craf_auxX = GameConfigs.getCorrecterTam(25);
        craf_auxY = GameConfigs.getCorrecterTam(43);

        destWcraf_aux = GameConfigs.getCorrecterTam(41);
        destHcraf_aux = GameConfigs.getCorrecterTam(39);

        // XIni_cont and YIni_cont held the screen centre until here. Subtracting half the dialog
        // size makes them its top-left corner. For example, a width of 1280 and a destWcont of 160
        // give 640 - 80 = 560.
        XIni_cont = XIni_cont - destWcont / 2;
        YIni_cont = YIni_cont - destHcont / 2;

        // The offsets below are relative to the dialog, so they must be added after the dialog
        // corner is set above.
        XIni_bot_cont += XIni_cont;
        YIni_bot_cont += YIni_cont;

        // XIni still points at the side panel here, before it is shifted below, so destWbox2 is
        // added explicitly.
        XIniBotVert += XIni + destWbox2;
        YIniBotVert += YIni;

        Xinislider += XIni_cont;
        Yslider += YIni_cont;
        Yfslider += YIni_cont;
        Xfslider += XIni_cont;

        XIniBotMinus += XIni_cont;
        YIniBotMinus += YIni_cont;
        XIniBotMais += XIni_cont;
        YIniBotMais += YIni_cont;

        int con = 0;

        // The crafting grid is 3 columns by 4 rows, stored row-major (index = row * 3 + column).
        // Columns are x_off_caixa apart and rows are x_off_slot apart. y_off_caixa is used as both
        // the left and the top margin.
        boxCraftXs[con] = (XIni + y_off_caixa);
        boxCraftYs[con] = (YIni + y_off_caixa);
        con++;

        boxCraftXs[con] = boxCraftXs[con - 1] + x_off_caixa;
        boxCraftYs[con] = (YIni + y_off_caixa);
        con++;

        boxCraftXs[con] = boxCraftXs[con - 1] + x_off_caixa;
        boxCraftYs[con] = (YIni + y_off_caixa);
        con++;

        //seg linha 3
        boxCraftXs[con] = boxCraftXs[con - con];
        boxCraftYs[con] = (YIni + y_off_caixa + x_off_slot);
        con++;

        boxCraftXs[con] = boxCraftXs[1];
        boxCraftYs[con] = (YIni + y_off_caixa + x_off_slot);
        con++;

        boxCraftXs[con] = boxCraftXs[2];
        boxCraftYs[con] = (YIni + y_off_caixa + x_off_slot);
        con++;

        //terceira linha
        boxCraftXs[con] = boxCraftXs[con - 6];
        boxCraftYs[con] = (YIni + y_off_caixa + x_off_slot + x_off_slot);
        con++;

        boxCraftXs[con] = boxCraftXs[1];
        boxCraftYs[con] = (YIni + y_off_caixa + x_off_slot + x_off_slot);
        con++;

        boxCraftXs[con] = boxCraftXs[2];
        boxCraftYs[con] = (YIni + y_off_caixa + x_off_slot + x_off_slot);
        con++;

        //quarta linha
        boxCraftXs[con] = boxCraftXs[0];
        boxCraftYs[con] = (YIni + y_off_caixa + x_off_slot + x_off_slot + x_off_slot);
        con++;

        boxCraftXs[con] = boxCraftXs[1];
        boxCraftYs[con] = (YIni + y_off_caixa + x_off_slot + x_off_slot + x_off_slot);
        con++;

        boxCraftXs[con] = boxCraftXs[2];
        boxCraftYs[con] = (YIni + y_off_caixa + x_off_slot + x_off_slot + x_off_slot);
        con++;

        // Indices 7, 8, 10 and 11 are columns 1 and 2 of the last two rows. Together they form a
        // 2x2 block inside the crafting grid.
        boxCraftXs_res = new int[4];
        boxCraftYs_res = new int[4];

        int g = 0;
        boxCraftXs_res[g] = (boxCraftXs[7]);
        boxCraftYs_res[g] = (boxCraftYs[7]);
        g++;
        boxCraftXs_res[g] = (boxCraftXs[8]);
        boxCraftYs_res[g] = (boxCraftYs[8]);
        g++;
        boxCraftXs_res[g] = (boxCraftXs[10]);
        boxCraftYs_res[g] = (boxCraftYs[10]);
        g++;
        boxCraftXs_res[g] = (boxCraftXs[11]);
        boxCraftYs_res[g] = (boxCraftYs[11]);
        g++;

        // From here on, XIni is the left edge of the inventory, to the right of the side panel.
        // The crafting grid above was built from the old value, so that code must stay before this
        // line. Later code gets back to the panel edge with XIni - destWbox2.
        XIni = XIni + destWbox2;

        con = 0;
        // The inventory grid is 4 by 4, stored row-major in 16 entries.
        boxGrandeXs[con] = (XIni + y_off_caixa);
        boxGrandeYs[con] = (YIni + y_off_caixa);
        con++;

        boxGrandeXs[con] = boxGrandeXs[con - 1] + x_off_caixa;
        boxGrandeYs[con] = (YIni + y_off_caixa);
        con++;

        boxGrandeXs[con] = boxGrandeXs[con - 1] + x_off_caixa;
        boxGrandeYs[con] = (YIni + y_off_caixa);
        con++;

        boxGrandeXs[con] = boxGrandeXs[con - 1] + x_off_caixa;
        boxGrandeYs[con] = (YIni + y_off_caixa);
        con++;

        // Steps back three columns to start a new row at column 0.
        boxGrandeXs[con] = boxGrandeXs[con - 1] - (x_off_caixa * 3);
        boxGrandeYs[con] = (YIni + y_off_caixa + x_off_slot);
        con++;

        boxGrandeXs[con] = boxGrandeXs[con - 1] + x_off_caixa;
        boxGrandeYs[con] = (YIni + y_off_caixa + x_off_slot);
        con++;

        boxGrandeXs[con] = boxGrandeXs[con - 1] + x_off_caixa;
        boxGrandeYs[con] = (YIni + y_off_caixa + x_off_slot);
        con++;

        boxGrandeXs[con] = boxGrandeXs[con - 1] + x_off_caixa;
        boxGrandeYs[con] = (YIni + y_off_caixa + x_off_slot);
        con++;

        boxGrandeXs[con] = boxGrandeXs[con - 1] - (x_off_caixa * 3);
        boxGrandeYs[con] = (YIni + y_off_caixa + x_off_slot + x_off_slot);
        con++;

        boxGrandeXs[con] = boxGrandeXs[con - 1] + x_off_caixa;
        boxGrandeYs[con] = (YIni + y_off_caixa + x_off_slot + x_off_slot);
        con++;

        boxGrandeXs[con] = boxGrandeXs[con - 1] + x_off_caixa;
        boxGrandeYs[con] = (YIni + y_off_caixa + x_off_slot + x_off_slot);
        con++;

        boxGrandeXs[con] = boxGrandeXs[con - 1] + x_off_caixa;
        boxGrandeYs[con] = (YIni + y_off_caixa + x_off_slot + x_off_slot);
        con++;

        boxGrandeXs[con] = boxGrandeXs[con - 1] - (x_off_caixa * 3);
        boxGrandeYs[con] = (YIni + y_off_caixa + x_off_slot + x_off_slot + x_off_slot);
        con++;

        boxGrandeXs[con] = boxGrandeXs[con - 1] + x_off_caixa;
        boxGrandeYs[con] = (YIni + y_off_caixa + x_off_slot + x_off_slot + x_off_slot);
        con++;

        boxGrandeXs[con] = boxGrandeXs[con - 1] + x_off_caixa;
        boxGrandeYs[con] = (YIni + y_off_caixa + x_off_slot + x_off_slot + x_off_slot);
        con++;

        boxGrandeXs[con] = boxGrandeXs[con - 1] + x_off_caixa;
        boxGrandeYs[con] = (YIni + y_off_caixa + x_off_slot + x_off_slot + x_off_slot);
        con++;

        // The trash box is pinned to gui1's boxes, not to the inventory panel. It is moved one
        // unit left and sits one unit above the bottom edge of the screen.
        Xinilixo1 = gui1.boxX_ini;
        Xinilixo1 -= t_spessura;
        Yflixo1 = fb.getHeight() - t_spessura;
        Yinilixo1 = Yflixo1 - destHlixo1;

        // The left edge of the whole layout, which is the side panel origin.
        iniciodeTudoX = XIni - destWbox2;
        iniciodeTudoY = YIni;

        // The furnace coordinates come from the previous lines and are offsets inside the side
        // panel. Here they become screen coordinates.
        Xinifurn1 += XIni - destWbox2;
        Yinifurn1 += YIni;

        Xinifurn2 += XIni - destWbox2;
        Yinifurn2 += YIni;

        Xinifurn3 += XIni - destWbox2;
        Yinifurn3 += YIni;

        Faux31 += XIni - destWbox2;
        Faux32 += YIni;

        // This replaces the value set in the constructor's earlier setup. The item is placed just
        // left of crafting slot 3 (row 1, column 0), at the same y.
        Faux31_c1 = boxCraftXs[3] - destWFaux3;
        Faux32_c1 = boxCraftYs[3];

        // The next and previous chest-page buttons are offsets inside the side panel, all on the
        // row at YBauC.
        XIniBauNext = (XIni - destWbox2) + XBauC2;
        YIniBauNext = YIni + YBauC;

        XfBauNext = XIniBauNext + destWbox1BauC2;
        YfBauNext = YIniBauNext + destHbox1BauC2;

        XIniBauPrev = (XIni - destWbox2) + XBauC3;
        YIniBauPrev = YIni + YBauC;

        XfBauPrev = XIniBauPrev + destWbox1BauC2;
        YfBauPrev = YIniBauPrev + destWbox1BauC2;

        // The anvil button is sized as a fraction of destWbox1 rather than through
        // getCorrecterTam. Multiplying before dividing keeps integer precision. For example, a
        // destWbox1 of 142 gives 25 * 142 / 71 = 50 wide and 18 * 50 / 25 = 36 high.
        destWEnvB = 25 * destWbox1 / 71;
        destHEnvB = 18 * destWEnvB / 25;
        // Placed at 6/71 of the box width from the panel's left edge, and at 63/87 of the box
        // height from the top.
        xEnvb = (XIni - destWbox2) + 6 * destWbox1 / 71;
        yEnvB = YIni + 63 * destHbox1 / 87;

        // These are 70/71 of the side panel width and 66/87 of the inventory height, so they scale
        // with those boxes.
        tutW1 = 70 * destWbox2 / 71;
        tutH1 = 66 * destHinvent / 87;
    }
}
