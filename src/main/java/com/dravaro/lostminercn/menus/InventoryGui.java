/*
 * Draws the inventory screen and turns touches into item moves between the 4x4 player inventory
 * (box 1), a twelve-slot left panel holding the crafting grid, a chest page, furnace, anvil or
 * shop as qual_aba selects (box 2), and UsualGui's side boxes (box 3). touch() picks an item up
 * into the item_carregado fields and on release merges and swaps it through merge_objetos and the
 * soltou_* helpers, or writes it back; a quick re-tap locks it into the locked_* fields for
 * tap-to-place through clicouItem and clicouVazio. Stack splits use abre_contagem and contou, and
 * blit() redraws everything. setVars, and the setBau/setForno/setEnvil/setToShop loader for a tab,
 * must run before touch or blit use it.
 */
package com.dravaro.lostminercn.menus;
import android.content.res.Resources;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.game.ManageInventario;
import com.dravaro.lostminercn.globalvalues.Achievements;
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
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.Locks;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Inventory screen. The constructor lays out the inventory, crafting, chest,
 * furnace and anvil areas from the screen size and stores their coordinates and sizes.
 */
public class InventoryGui {
	/** Inventário do jogador */
	private Inventory invent;
	/**
	 * Slot arrays of the open furnace, fetched from FornoManager in setForno and indexed like
	 * boxCraftXs. They stay null until a furnace has been opened, so blit_forno and the tab 3
	 * branches of merge_objetos and touch depend on setForno having run first.
	 */
	private int[] fornoquantidade, fornopagina, fornodurab;
	/**
	 * Books for the furnace slots, read in the same index order as fornopagina when a furnace
	 * slot's content is swapped out.
	 */
	private Book[] fornobook;
	/**
	 * True where the furnace slot holds a block, false where it holds an item; every drawing and
	 * merging decision for a furnace slot branches on it.
	 */
	private boolean[] fornopagina_aux;
	/**
	 * Slot arrays of the anvil, fetched from EnvilManager in setEnvil. touch only accepts drops on
	 * slot 4 and only picks up from slots 4 and 11 of them.
	 */
	private int[] envilquantidade, envilpagina, envildurab;
	/**
	 * Books for the anvil slots, passed along when an anvil slot's content is swapped into another
	 * box.
	 */
	private Book[] envilbook;
	/**
	 * Block or item flag for each anvil slot, used by blit_envil to choose the block or item
	 * sprite sheet.
	 */
	private boolean[] envilpagina_aux;
	/**
	 * Slot arrays of the shop, fetched from ShopManager in setToShop. As with the anvil, drops
	 * land on slot 4 and slot 11 can only be picked from.
	 */
	private int[] shopquantidade, shoppagina, shopdurab;
	/**
	 * Books for the shop slots, copied out when a shop slot is swapped with another box.
	 */
	private Book[] shopbook;
	/**
	 * Block or item flag for each shop slot, read by blit_shop and by the merge code to match
	 * kinds.
	 */
	private boolean[] shoppagina_aux;
    /**controle da mesa de trabalho*/
	private CraftTable craft;
	/**
	 * Books of the chest page on screen; setBau and changeBauPag refetch it together with the
	 * other bau* arrays so all five always describe the same page.
	 */
	private Book[] baubook;
    /**Controle do bau*/
    //guarda a id do item ou bloco que essa pagina tem
    //guarda a durabilidade na pagina do bau
    //guarda a quantidade de coisas nessa pagina
	private int[] bauquantidade, baupagina, baudurab;
    //varifica se é bloco ou item, true para bloco false para item
	private boolean[] baupagina_aux;
	/**
	 * Total page count of the open chest, combined with baupaginaAtual to build the
	 * "current/total" label; page 0 of 3 shows "1/3".
	 */
	private int baupaginas;
	/**
	 * Holds System.nanoTime() when a finger goes down in the count dialog, then is overwritten
	 * with the elapsed milliseconds on release to decide whether the tap was quick enough to snap
	 * to a quarter.
	 */
	private float click;

	/**
	 * Set in setVars to invent.pagina_aux, so it reads the same array the Inventory object holds;
	 * blit_itens and touch read inventory slots through it.
	 */
	private boolean[] pagina_aux;
	/**
	 * Set in setVars to invent.pagina; an id of 0 marks an empty inventory slot throughout the
	 * touch code.
	 */
	private int[] pagina;

	/**
	 * This is static, so one value is shared by every InventoryGui instance and outlives any
	 * single one. It starts at -1.
	 */
    //-1 off / 1 tuto1 / 2 tuto2 / 3 tuto3
	public static int tutorialAux = -1;

	/**
	 * Last touch position while an item is carried; touch stores it at the end of every call and
	 * blit_item_carregado draws the dragged sprite around it.
	 */
	private int x, y;

	/**
	 * Passed unchanged to every craft.setItem and craft.changeArmorPage call.
	 */
	private ManageInventario mi;

    /**other's*/
	//interfaceGraph
	private RGBColor cor_w = new RGBColor(255, 255, 255), cor_b = new RGBColor(
			109, 104, 85);

    /**Textura para varios objetos menores de interface*/
	private Texture tut1 = null, guis = null, guis2 = null, guis3 = null,
			guis4 = null, guis6 = null, blocos = null, itens = null;

	/**
	 * The constructor overwrites both values. After it, XIni is the left edge of the inventory
	 * grid rather than of the whole window, because it is shifted right by destWbox2; panel
	 * coordinates are therefore written as XIni - destWbox2.
	 */
	private int YIni = 0, // top-left corner coordinates (y) for the inventory
									// window.
			XIni = 0, // top-left corner coordinates (x) for the inventory
									// window.
			Wbotao = 24, // Standard width for the tab button.
			Hbotao = 16; // Standard height for the tab button

	/**
	 * Static, so it is shared by all instances. When true, the crafting tab draws the armour page
	 * image chosen by craft.armorPag and touch handles the two page selector squares.
	 */
	public static boolean exibeSegundaRoupa = true;

	/** Aba ativa: 0 = crafting, 2 = baú, 3 = forno, 4 = forja, 5 = loja */
    /** Valor de transparencia maximo*/
	private int qual_aba = 0, // currently selected tab.
			Wbot_cont = 18, Hbot_cont = 16,
			destWbot_cont = 18,
			destHbot_cont = 16, transpMax = 10;
	/**
	 * -1 means the chest button positions have not been computed yet; blit fills in all six pig
	 * button coordinates the first frame exibindo_botoes_porco is set and never recomputes them.
	 */
	private int XPigesse = -1;
	private int YPigesse;
	private int XPigesse2;
	private int YPigesse2;
	private int XPigesse3 = -1;
	private int YPigesse3 = -1;
	/**
	 * True while the finger rests on the first pig button; the action only fires on the release
	 * that follows.
	 */
	private boolean sobrePigChange = false;
	/**
	 * Hover flags for the two transfer buttons; touch keeps at most one of them true and clears
	 * both while the open chest is the pig chest.
	 */
	private boolean sobrePig1 = false;
	private boolean sobrePig2 = false;
	/**
	 * Press flags for the two armour page squares; on release touch calls craft.changeArmorPage
	 * with page 0 or 1 for whichever was held.
	 */
	private boolean botazim1 = false;
	private boolean botazim2 = false;
	/**
	 * Hover flag for the chest next-page button, set only when temBauNext is true and nothing is
	 * carried; release turns it into a changeBauPag call.
	 */
	private boolean sobreBauNext;
    /**id do item sendo carregado para contar*/
    /**posicao do objeto que esta sendo carregado para contar*/
    /**posicao do objeto no inventario que esta sendo jogada a contagem*/
	private int contando_item_carregado_id, contando_box_dest,
			contando_posicao_item_carregado, contando_durabilidade_item_carregado,
			contando_posicao_item_carregado_dest;
    /**Diz se o item sendo carregado para contar é bloco ou objeto*/
	private boolean contando_item_carregado_eh_box;
	/**
	 * Block or item flag of the locked snapshot, compared against slot contents in mergeItens and
	 * used to pick the name lookup in blit.
	 */
	private boolean locked_item_carregado_eh_box;
    /**Fonte usada para os textos brancos*/
	private AGLFont glFont, glFont2;

	/**
	 * Owner of the side boxes. Its positions are numbered from 1 while its arrays (item_box,
	 * quant_box and so on) are indexed from 0, so every access here subtracts 1.
	 */
	private UsualGui gui1;

    /**Deslocamento y para a foto do bloco ficar na caixinha*/
    /**Deslocamento x para a foto do bloco ficar na caixinha*/
	//item carregado
	private int destWH2,
			destWH3,
			destWH2_pego,
			destWH3_pego,
			yoff_blockp,
			xoff_blockp,
			xoff_pego,
			destWbox1,
			destHbox1,
			destWinvent,
			destHinvent,
			destWFaux1,
			destHFaux1,
			Faux1,
			Faux2,
			destWFaux2,
			destHFaux2,
			Faux21,
			Faux22,
			destWFaux3,
			destHFaux3,
			Faux31,
			Faux32,
			Faux31_c1,
			Faux32_c1,
			destWbox1BauC,
			destHbox1BauC,
			YBauC,
			destWbox1BauC2,
			destHbox1BauC2,
			XBauC2,
			XBauC3,
			XiniBauNum,
			destWbox2_new,
			destHbox2_new,
			armorSelWH,
			armorSelAux,
			destWbox2,
			yoff_block,
			xoff_block,
			destWbotao,
			destHbotao,
			XIniBotVert,
			YIniBotVert,
			XIni_cont,
			YIni_cont,
			destWcont,
			destHcont,
			XIni_bot_cont,
			YIni_bot_cont,
			Xaux_cont,
			Yaux_cont,
			Xaux2_cont,
			Yaux2_cont,
			XIniBotMinus,
			YIniBotMinus,
			XIniBotMais,
			YIniBotMais,
			Xzao,
			destWslider,
			destHslider,
			Xinislider,
			Xfslider,
			Yslider,
			Yfslider,
			destWlixo1,
			destHlixo1;

	/**
	 * Offset by which the count dialog's shadow is drawn down and right of the dialog.
	 */
	public int sombraoffset;

    /**Tamanho de altura da barrinha de durabilidade*/
	private int Hboxaux,
			destHbarrinha,
			Xinifurn1,
			Yinifurn1,
			WHfurn1,
			Xinifurn2,
			Yinifurn2,
			Wfurn2,
			Xinifurn3,
			Yinifurn3,
			Wfurn3,
			Hfurn3,
			Hfurn3b,
			craf_auxX,
			craf_auxY,
			destWcraf_aux,
			destHcraf_aux;

	/**
	 * Screen corners of the four crafting product slots, copied from grid positions 7, 8, 10 and
	 * 11 so products are drawn where touch expects them.
	 */
	private int boxCraftXs_res[], boxCraftYs_res[];

	/**
	 * Bounds of the lixo area at the bottom of the screen. Hit tests only check x against the left
	 * edge, so it reaches the right screen edge.
	 */
	private int Xinilixo1, Yflixo1, Yinilixo1;

	/**
	 * Top-left corner of the whole window (panel plus inventory), published for other classes
	 * after the constructor has finished.
	 */
	public int iniciodeTudoX, iniciodeTudoY;

	/**
	 * Hit rectangles of the chest next and previous page buttons, absolute screen coordinates
	 * computed once in the constructor.
	 */
	private int XIniBauNext, YIniBauNext, XfBauNext, YfBauNext, XIniBauPrev,
			YIniBauPrev, XfBauPrev, YfBauPrev;
	/**
	 * Rectangle of the action button shared by the anvil and the shop tabs.
	 */
	private int destWEnvB, destHEnvB, xEnvb, yEnvB;

	/**
	 * Size at which the tutorial overlay images are stretched over the panel.
	 */
	private int tutW1, tutH1;

	// tab ids, assigned when the gui is built
    private final int ABA_CRAFT = 0;
    /**
     * qual_aba, being private, is only ever set to 0, 2, 3, 4 or 5, matching these values.
     */
    private final int ABA_BAU = 2;
    private final int ABA_FORNO = 3;
    private final int ABA_ENVIL = 4;
    private final int ABA_SHOP = 5;

    /**Tamanho do lado de um sprite de itens*/
    private float sizeSpriteItem = GameConfigs.sizeSpriteItem;
    /**Tamanho do lado de um sprite de blocos*/
    private float sizeSpriteBloco = GameConfigs.sizeSpriteBloco;

	// ////////////////////////////
	// BAU ///
	// //////////////////////////
    private boolean exibindo_bau = false;
	/** Referência ao objeto Bau aberto atualmente (null se não aberto) */
    private Bau bau = null;
    /**
     * True when the open chest was opened as the pig chest; close() skips renderer.fechoubau for
     * it unless the pig buttons are showing.
     */
    public boolean pig_bau = false;
	/** Página atual do baú (para baús com várias páginas) */
    private int baupaginaAtual = 0;
    /**
     * True when the open chest has more than one page; only then are the page strip, its buttons
     * and its label drawn.
     */
    private boolean ehBauGrande = false;
    /**
     * Whether next and previous pages exist, plus the hover state of the previous button; all are
     * recomputed by setBau and changeBauPag.
     */
    private boolean temBauNext = false, temBauPrev = false, sobreBauPrev = false;
    /**
     * Page label drawn in the chest strip, for example "2/3" on the second of three pages.
     */
    private String numBauPag = "";
    /**
     * Copied from bau.aceita_up; when true the chest tab shows an upgrade button and touch opens
     * DialogUpgrade on its release.
     */
    private boolean bau_aceita_up = false;
    /**
     * Public gate for the upgrade button in the crafting tab, which is also hidden in creative
     * mode.
     */
    public boolean colete_aceita_up = false;

    /**
     * True while the anvil tab is open; cleared in close().
     */
    private boolean exibindo_envil = false;
    /**
     * Reset to false by setEnvil and set from outside; it selects the enabled or disabled action
     * button and gates its touch handling.
     */
    public boolean pode_usar_envil = false;

    /**
     * True while the shop tab is open; cleared in close().
     */
    private boolean exibindo_shop = false;
    /**
     * Reset to false by setToShop and set from outside; it enables the sell button and the price
     * drawn in slot 11.
     */
    public boolean pode_usar_shop = false;

    /**
     * exibindo_forno is true while a furnace is open and drives the per-frame furnace update in
     * blit; exibindo_botoes_porco shows the three pig buttons above a chest.
     */
    private boolean exibindo_forno = false, exibindo_botoes_porco = false;
	/** Forno aberto atualmente */
    private Forno forno = null;
    /**
     * Upgrade level of the open furnace, from 0 to 3; it selects level images, and the upgrade
     * button disappears at 3.
     */
    private int fornoUpgrade = 0;

    /**
     * Chest and page to return to when the pig button switches from the pig chest back to the
     * chest the player opened.
     */
    private Bau bausaved = null;
    private int paginasaved = 0;

    //EXIBIR NOME
    private boolean exibindoNome = false;
    /**
     * Cached display name of the carried or locked item, recomputed only when exibindoNome is
     * false.
     */
    private String lastName = "";

    /**
     * One hover flag shared by the craft, chest and furnace upgrade buttons and the anvil and shop
     * action buttons; only the button of the current tab sets it.
     */
    private boolean sobreCompra = false;

    //integração bau
    public boolean carregando_item = false;
    /**id do item sendo carregado*/
    private int item_carregado_id = 0;
    /**Diz se o item sendo carregado é bloco ou objeto*/
    private boolean item_carregado_eh_box = false;
    /**posicao do objeto atual sendo carregado, negativa para os resultados do craft*/
    private int posicao_item_carregado = -1;
    /**Caixa de origem do item carregado*/
	//1 inventario principal, //2 craftbox
    private int box_origem_carregado = -1;
    /**
     * Count, durability and chest page of the carried item. The page is kept so a failed drop
     * writes the item back to the page it came from even if another page is showing.
     */
    private int quantidade_item_carregado = 0, durabilidade_item_carregado = -1, paginabaucarregado = -1;
    /**
     * Book attached to the carried item, written back with it wherever it lands.
     */
    private Book book_carregeado = null;

    //SLIDER
    private boolean mexendo_slider = false, contando = false;
    /**
     * True while the finger is over the count dialog's OK button; drives the pressed image.
     */
    private boolean sobre_ok_contando = false;
    /**
     * quantidade_atual is the total being split and quantidade_atual_contada the part chosen on
     * the slider; contou moves the chosen part and leaves the difference at the origin.
     */
    private int quantidade_atual = 0, quantidade_atual_contada = 0;
    /**
     * Hover flags of the dialog's minus and plus buttons, cleared at the start of each count-mode
     * touch.
     */
    private boolean SobreMinus = false, SobreMais = false;
    /**
     * Slider pixels per unit, Xzao divided by the quantity; with a 94 pixel track and 47 items
     * each unit is 2 pixels.
     */
    private float xzao_aux = 0;
    /**
     * True when the count was opened for the lixo area; blit_itens then hides the origin inventory
     * slot.
     */
    private boolean jogando_no_lixo = false;
    /**
     * Box the counted item came from, snapshotted so contou still knows it after the carried
     * fields are cleared.
     */
    private int contando_box_origem = 0;

    /**
     * time_aux is the press time in milliseconds used for the 100 ms fade and the 300 ms
     * double-tap test; soltouMsmlocal overwrites it with the elapsed time.
     */
    long time_aux = 0, time_aux2 = 0;

    /**
     * Set after a locked move completes in clicouItem so that the release of the same press is not
     * taken for a double tap; soltouMsmlocal clears it.
     */
    boolean swapou = false;

    /**
     * The locked_* fields are a snapshot taken by double_clique; the carried item may change after
     * the lock is taken.
     */
   // locked
    private boolean locked_algum = false;
    /**
     * Slot, box and contents of the locked item, copied from the carried fields by double_clique
     * and cleared to -1 and 0 by releaseLockedItem.
     */
    private int locked_pos = 0, locked_box = 0, locked_quantidade_item_carregado = 0, locked_durabilidade_item_carregado = -1,
            locked_item_carregado_id = 0;
    /**
     * Book of the locked item, written with it to the target slot.
     */
    private Book locked_book_carregeado = null;

    /**
     * Reused by every getStringBounds call so text measuring does not allocate a Rectangle per
     * string per frame.
     */
    private Rectangle r_aux = new Rectangle();

    /**
     * Screen corners of the 16 inventory slots (4 columns by 4 rows) and of the 12 panel slots (3
     * columns by 4 rows); every drawing and hit mapping goes through these.
     */
    private int boxGrandeXs[] = new int[16], boxGrandeYs[] = new int[16], boxCraftXs[] = new int[12], boxCraftYs[] = new int[12];

    /**
     * Computes every on-screen size and position once from the framebuffer size and gui1.boxX_ini;
     * nothing else in the class recomputes them, except refreshTextures reloading sprite sizes.
     */
    public InventoryGui(AGLFont aglfont, Rectangle tela, Resources resources, UsualGui gui1, FrameBuffer fb) {

        this.glFont = aglfont;
        // Second font, used only for the carried item's name under the panel.
        this.glFont2 = ClassContainer.renderer.glFont3;

        // gui1 must be stored before the layout below reads gui1.boxX_ini.
        this.gui1 = gui1;

        // Textures are fetched before layout; refreshTextures stays public so they can be fetched
        // again later.
        refreshTextures();

        // Design sizes are passed through GameConfigs.getCorrecterTam; destWH2 is the slot frame
        // and item size, destWH3 the smaller block sprite drawn inside a frame.
        destWH2 = GameConfigs.getCorrecterTam(16);
        destWH3 = GameConfigs.getCorrecterTam(9);

        // Enlargement for the sprite that follows the finger; a 32 pixel slot becomes (int)(32 *
        // 1.51) = 48 pixels.
        float ree = 1.51f;

        destWH2_pego = (int) (destWH2 * ree);
        destWH3_pego = (int) (destWH3 * ree);

        // Block offsets inside the enlarged carried frame, scaled by the same factor so the block
        // stays centred in it.
        yoff_blockp = (int) (GameConfigs.getCorrecterTam(5) * ree);
        xoff_blockp = (int) (GameConfigs.getCorrecterTam(2) * ree);
        // Offset subtracted from the touch point so the carried sprite sits around the finger
        // instead of starting at it.
        xoff_pego = GameConfigs.getCorrecterTam(12);

        // One scaled unit, used as the margin between the lixo area and the screen edges.
        int t_spessura = GameConfigs.getCorrecterTam(1);

        // Panel background size for the chest, furnace, anvil and shop tabs.
        destWbox1 = GameConfigs.getCorrecterTam(71);
        destHbox1 = GameConfigs.getCorrecterTam(87);

        // Inventory background size; its width is also the half-width of the touch area tested in
        // touch.
        destWinvent = GameConfigs.getCorrecterTam(91);
        destHinvent = GameConfigs.getCorrecterTam(87);

        // Size of the furnace level indicator, drawn at Faux1, Faux2 inside the panel.
        destWFaux1 = GameConfigs.getCorrecterTam(13);
        destHFaux1 = GameConfigs.getCorrecterTam(5);

        Faux1 = GameConfigs.getCorrecterTam(8);
        Faux2 = GameConfigs.getCorrecterTam(28);

        // Size of the furnace level image and of its fuel overlay, drawn at Faux21, Faux22 inside
        // the panel.
        destWFaux2 = GameConfigs.getCorrecterTam(22);
        destHFaux2 = GameConfigs.getCorrecterTam(12);

        Faux21 = GameConfigs.getCorrecterTam(24);
        Faux22 = GameConfigs.getCorrecterTam(28);

        // Size of the small upgrade button used by the crafting, chest and furnace tabs, and of
        // the pig buttons.
        destWFaux3 = GameConfigs.getCorrecterTam(14);
        destHFaux3 = GameConfigs.getCorrecterTam(12);

        Faux31 = GameConfigs.getCorrecterTam(56);
        Faux32 = GameConfigs.getCorrecterTam(1);

        // Placeholder values; the crafting tab's button position is overwritten at the end of the
        // constructor from slot 3's corner.
        Faux31_c1 = GameConfigs.getCorrecterTam(56);
        Faux32_c1 = GameConfigs.getCorrecterTam(1);

        // Size and vertical offset of the chest page strip drawn along the bottom of the panel.
        destWbox1BauC = GameConfigs.getCorrecterTam(71);
        destHbox1BauC = GameConfigs.getCorrecterTam(14);

        YBauC = GameConfigs.getCorrecterTam(82);
        destWbox1BauC2 = GameConfigs.getCorrecterTam(14);
        destHbox1BauC2 = GameConfigs.getCorrecterTam(12);

        // Horizontal offsets of the next and previous page buttons inside the panel.
        XBauC2 = GameConfigs.getCorrecterTam(55);
        XBauC3 = GameConfigs.getCorrecterTam(40);

        XiniBauNum = GameConfigs.getCorrecterTam(8);

        // Size of the armour page image drawn over the crafting panel's left part.
        destWbox2_new = GameConfigs.getCorrecterTam(25);
        destHbox2_new = GameConfigs.getCorrecterTam(75);

        // Size and vertical offset of the two armour page squares touch tests.
        armorSelWH = GameConfigs.getCorrecterTam(12);
        armorSelAux = GameConfigs.getCorrecterTam(63);

        destWbox2 = GameConfigs.getCorrecterTam(71);

        // Distance to leave left of gui1's side boxes: a gap plus the inventory and panel widths,
        // so ini is where the window would start to end just before them.
        int offset = GameConfigs.getCorrecterTam(15) + destWinvent + destWbox2;
        int ini = gui1.boxX_ini - offset;

        // Extra left shift applied to the centred position.
        int off1 = GameConfigs.getCorrecterTam(7);
        // the inventory starts at whichever is further left: beside the side boxes or centred on screen
        if ((fb.getWidth() - (destWinvent + destWbox2)) / 2 - off1 > ini) {
            XIni = ini;
        } else {
            XIni = (fb.getWidth() - (destWinvent + destWbox2)) / 2 - off1;
        }
        // The window is centred vertically.
        YIni = (fb.getHeight() - destHinvent) / 2;

        yoff_block = GameConfigs.getCorrecterTam(5);
        xoff_block = GameConfigs.getCorrecterTam(2);

        // Scaled size of the count dialog's OK button, from the Wbotao and Hbotao defaults.
        destWbotao = GameConfigs.getCorrecterTam(Wbotao);
        destHbotao = GameConfigs.getCorrecterTam(Hbotao);

        destWbox1 = GameConfigs.getCorrecterTam(71);
        destHbox1 = GameConfigs.getCorrecterTam(87);

        // x_off_caixa is the horizontal step between slots, y_off_caixa the inner margin used for
        // both x and y of the first slot, and x_off_slot the vertical step between rows.
        int x_off_caixa = GameConfigs.getCorrecterTam(20), y_off_caixa = GameConfigs.getCorrecterTam(7), x_off_slot = GameConfigs.getCorrecterTam(19);

        // Relative position, made absolute further down once XIni is known.
        XIniBotVert = GameConfigs.getCorrecterTam(54);
        YIniBotVert = GameConfigs.getCorrecterTam(12);

        // Starts as the screen centre; it becomes the dialog's top-left after the half-size shift
        // below.
        XIni_cont = fb.getWidth() / 2;
        YIni_cont = fb.getHeight() / 2;

        destWcont = GameConfigs.getCorrecterTam(80);
        destHcont = GameConfigs.getCorrecterTam(73);

        // Offset of the OK button inside the count dialog, relative until the dialog corner is
        // added.
        XIni_bot_cont = GameConfigs.getCorrecterTam(49);
        YIni_bot_cont = GameConfigs.getCorrecterTam(50);

        // Position and size of the area where the chosen count is printed, relative to the dialog
        // corner.
        Xaux_cont = GameConfigs.getCorrecterTam(25);
        Yaux_cont = GameConfigs.getCorrecterTam(32);

        Xaux2_cont = GameConfigs.getCorrecterTam(30);
        Yaux2_cont = GameConfigs.getCorrecterTam(16);

        // Offsets of the minus and plus buttons inside the dialog, made absolute below.
        XIniBotMinus = GameConfigs.getCorrecterTam(7);
        YIniBotMinus = GameConfigs.getCorrecterTam(32);
        XIniBotMais = GameConfigs.getCorrecterTam(55);
        YIniBotMais = GameConfigs.getCorrecterTam(32);

        Wbot_cont = 18;
        Hbot_cont = 16;

        destWbot_cont = GameConfigs.getCorrecterTam(Wbot_cont);
        destHbot_cont = GameConfigs.getCorrecterTam(Hbot_cont);

        // Length of the slider track; it matches Xfslider minus Xinislider (55 - 8 design units),
        // so a full count puts the knob at the track's end.
        Xzao = GameConfigs.getCorrecterTam(47);

        // Size of the slider knob.
        destWslider = GameConfigs.getCorrecterTam(17);
        destHslider = GameConfigs.getCorrecterTam(22);

        // Track limits inside the dialog, made absolute below.
        Xinislider = GameConfigs.getCorrecterTam(8);
        Xfslider = GameConfigs.getCorrecterTam(55);

        Yslider = GameConfigs.getCorrecterTam(8);
        Yfslider = GameConfigs.getCorrecterTam(31);

        // Size of the lixo area image.
        destWlixo1 = GameConfigs.getCorrecterTam(22);
        destHlixo1 = GameConfigs.getCorrecterTam(22);

        sombraoffset = GameConfigs.getCorrecterTam(6);

        // Height of the furnace progress bar.
        Hboxaux = GameConfigs.getCorrecterTam(10);

        // Height of the durability bar drawn along a slot's bottom edge.
        destHbarrinha = GameConfigs.getCorrecterTam(2);

        // Furnace indicator positions relative to the panel, shifted to absolute screen
        // coordinates near the end of the constructor.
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

        // Offset and size of the product background drawn behind the crafting results.
        craf_auxX = GameConfigs.getCorrecterTam(25);
        craf_auxY = GameConfigs.getCorrecterTam(43);

        destWcraf_aux = GameConfigs.getCorrecterTam(41);
        destHcraf_aux = GameConfigs.getCorrecterTam(39);

        // Turns the dialog's centre into its top-left; e.g. centre 640 with a 160 wide dialog
        // gives 560.
        XIni_cont = XIni_cont - destWcont / 2;
        YIni_cont = YIni_cont - destHcont / 2;

        // Every relative dialog coordinate is shifted only after the top-left exists, so this
        // block must stay after the previous one.
        XIni_bot_cont += XIni_cont;
        YIni_bot_cont += YIni_cont;

        // At this point XIni is still the window's left edge, so adding destWbox2 places it
        // relative to the inventory grid.
        XIniBotVert += XIni + destWbox2;
        YIniBotVert += YIni;

        // The slider limits become absolute screen coordinates here; touch compares raw touch x
        // against them.
        Xinislider += XIni_cont;
        Yslider += YIni_cont;
        Yfslider += YIni_cont;
        Xfslider += XIni_cont;

        XIniBotMinus += XIni_cont;
        YIniBotMinus += YIni_cont;
        XIniBotMais += XIni_cont;
        YIniBotMais += YIni_cont;

        // Panel slots are laid out row by row in reading order, three per row, so index = row * 3
        // + column; touch uses the same formula.
        int con = 0;

        // First row: x starts at XIni plus the margin and steps by x_off_caixa; with XIni 464,
        // margin 14 and step 40 the corners are 478, 518 and 558.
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
        // Second row reuses the first row's x values (the index expression here is 0) one vertical
        // step lower.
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
        // Third row: index 6 copies index 0's x value, two vertical steps below the top.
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
        // Fourth row, three vertical steps below the top; indices 9 to 11.
        boxCraftYs[con] = (YIni + y_off_caixa + x_off_slot + x_off_slot + x_off_slot);
        con++;

        boxCraftXs[con] = boxCraftXs[1];
        boxCraftYs[con] = (YIni + y_off_caixa + x_off_slot + x_off_slot + x_off_slot);
        con++;

        boxCraftXs[con] = boxCraftXs[2];
        boxCraftYs[con] = (YIni + y_off_caixa + x_off_slot + x_off_slot + x_off_slot);
        con++;

        // Product slots are the right two columns of rows three and four, so results appear inside
        // the panel grid.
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

        // From here XIni is the inventory grid's left edge; every later panel coordinate is
        // written as XIni - destWbox2.
        XIni = XIni + destWbox2;

        con = 0;
        // Inventory grid, four per row, index = row * 4 + column as in touch; after every fourth
        // slot x moves back three steps to the first column.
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

        // The lixo area is aligned with the side boxes' left edge and sits on the screen bottom,
        // its top derived from its height.
        Xinilixo1 = gui1.boxX_ini;
        Xinilixo1 -= t_spessura;
        Yflixo1 = fb.getHeight() - t_spessura;
        Yinilixo1 = Yflixo1 - destHlixo1;

        // Published window corner, computed from the shifted XIni.
        iniciodeTudoX = XIni - destWbox2;
        iniciodeTudoY = YIni;

        // Furnace indicators become absolute, relative to the panel's left edge.
        Xinifurn1 += XIni - destWbox2;
        Yinifurn1 += YIni;

        Xinifurn2 += XIni - destWbox2;
        Yinifurn2 += YIni;

        Xinifurn3 += XIni - destWbox2;
        Yinifurn3 += YIni;

        // Upgrade button position shared by the furnace and chest tabs.
        Faux31 += XIni - destWbox2;
        Faux32 += YIni;

        // The crafting tab's button sits directly left of panel slot 3.
        Faux31_c1 = boxCraftXs[3] - destWFaux3;
        Faux32_c1 = boxCraftYs[3];

        // Next button rectangle; its right and bottom edges follow from the button size.
        XIniBauNext = (XIni - destWbox2) + XBauC2;
        YIniBauNext = YIni + YBauC;

        XfBauNext = XIniBauNext + destWbox1BauC2;
        YfBauNext = YIniBauNext + destHbox1BauC2;

        // Previous button rectangle; its bottom edge is derived from the button width.
        XIniBauPrev = (XIni - destWbox2) + XBauC3;
        YIniBauPrev = YIni + YBauC;

        XfBauPrev = XIniBauPrev + destWbox1BauC2;
        YfBauPrev = YIniBauPrev + destWbox1BauC2;

        // Anvil and shop button sized in proportion to the panel: 25/71 of its width, height 18/25
        // of that. With a 142 wide, 174 high panel: 50 by 36, at panel x + 12, YIni + 126.
        destWEnvB = 25 * destWbox1 / 71;
        destHEnvB = 18 * destWEnvB / 25;
        xEnvb = (XIni - destWbox2) + 6 * destWbox1 / 71;
        yEnvB = YIni + 63 * destHbox1 / 87;

        // Tutorial images cover 70/71 of the panel width and 66/87 of the inventory height.
        tutW1 = 70 * destWbox2 / 71;
        tutH1 = 66 * destHinvent / 87;
    }

	/**
	 * Called from blit whenever a furnace is open. Both FornoManager calls run every frame
	 * whatever tab is shown; only the drawing waits for tab 3, and a negative result skips its
	 * bar.
	 */
	private void atualizaTemposForno(FrameBuffer fb, float delta_time) {
		float pcto = FornoManager.processaComTelaOn(this.forno, delta_time);
		float pct_fuel = FornoManager.processaComTelaOnComb(this.forno, delta_time);

		if (qual_aba == 3) {
			// Progress bar: the width is the fraction of 22 source pixels, so 0.5 draws 11 pixels,
			// then scaled for the screen.
			if (pcto >= 0f) {
				fb.blit(this.guis2, 2f, 97f, Xinifurn1, Yinifurn1, 4f, 4f, WHfurn1, WHfurn1, 10, false);
				int szBarrinha = (int) (22f * pcto);
				Wfurn2 = GameConfigs.getCorrecterTam(szBarrinha);
				fb.blit(this.guis2, 7f, 94f, Xinifurn2, Yinifurn2, szBarrinha, 10f, Wfurn2, Hboxaux, 10, false);
			}
			// Fuel gauge: szBarrinha2 is the spent share of 12 rows and szBarrinha1 the rest. At
			// 0.25, 3 rows are skipped from the top of the source and 9 rows are drawn, starting 3
			// scaled rows lower.
			if (pct_fuel >= 0f) {
				int szBarrinha2 = (int) (12f * pct_fuel);
				int szBarrinha1 = (int) (12f * (1f - pct_fuel));
				Hfurn3 = GameConfigs.getCorrecterTam(szBarrinha1);
				Hfurn3b = GameConfigs.getCorrecterTam(szBarrinha2);
				// Level 0 uses the small gauge; levels 1 to 3 draw over the larger level image,
				// each reading its own source strip.
				if (this.fornoUpgrade == 0) {
					fb.blit(this.guis2, 32f, 94f + szBarrinha2, Xinifurn3, Yinifurn3 + Hfurn3b, 8f, szBarrinha1, Wfurn3,
							Hfurn3, 10, false);
				}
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
	 * Only acts on more than one carried unit. Stackable things (blocks or collectables) either
	 * open the count dialog with the full amount or, with meio, split in half at once; anything
	 * else is reduced to one unit and applied at once.
	 */
	private void abre_contagem(boolean no_lixo, int box_dest, int posicao_dest, boolean meio) {
		if (this.quantidade_item_carregado > 1) {
			// Blocks and collectables can be split; other items, such as ones with durability,
			// cannot.
			if (item_carregado_eh_box || OtherTipos.isColecionavel(item_carregado_id)) {
				if (!meio) {
					// Dialog path: every carried value is copied into the contando_* fields
					// because the carried fields are released while the dialog stays open.
					MLogger.println("abriu opcao de contar para objeto carregado");

					contando = true;
					quantidade_atual = this.quantidade_item_carregado;
					quantidade_atual_contada = this.quantidade_item_carregado;

					// Slider scale: track length divided by the total, so each unit moves the knob
					// xzao_aux pixels.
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
					// Half split: 7 carried gives contada 3, and quantidade_atual and the carried
					// count become 4; contou then applies the split.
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
				// Non-stackable path: the carried quantity is forced to 1 and applied straight
				// away through contou.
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
	 * A furnace keeps processing while an item in it is locked, so the locked snapshot is reread
	 * from FornoManager's live arrays for the same slot. touch calls this on every press made
	 * while something is locked.
	 */
	private void atualizaLockedFornoFix() {
		// Only non-negative positions are reread; negative positions are crafting products and
		// have no furnace slot.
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
	 * Draws a block: the sprite opaque (transparency -1) and inset by the block offsets at the
	 * smaller size, then the slot frame over it (ladder frame when escada), then the count
	 * right-aligned under the frame. box 1 uses inventory coordinates, any other box the panel
	 * grid; negative pos draws nothing.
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
			if (escada) {
				fb.blit(this.guis, 16f * 8f, 16f * 1f, Xdest, Ydest, 16f, 16f, this.destWH2, this.destWH2,
						this.transpMax, false);
			} else {
				fb.blit(this.guis, 16f * 8f, 16f * 0f, Xdest, Ydest, 16f, 16f, this.destWH2, this.destWH2,
						this.transpMax, false);
			}

			// The count's x is the frame's right edge minus the text width, so "64" and "5" both
			// end at the same edge.
			String numstr = "" + num;

			r_aux = glFont.getStringBounds(numstr, r_aux);
			glFont.blitString(fb, numstr, Xdest + this.destWH2 - r_aux.width, Ydest + this.destWH2, this.transpMax,
					this.cor_w);
		}
	}

	/**
	 * Draws an item: the sprite fills the whole slot, collectables get a count and items with a
	 * durability other than -1 get a bar. Coordinates come from the inventory grid for box 1 and
	 * from the panel grid otherwise; negative pos draws nothing.
	 */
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

			if (OtherTipos.isColecionavel(cod)) {
				String numstr = "" + num;
				r_aux = glFont.getStringBounds(numstr, r_aux);
				glFont.blitString(fb, numstr, Xdest + this.destWH2 - r_aux.width, Ydest + this.destWH2, this.transpMax,
						this.cor_w);
			} else {

				if (durab != -1) { // se gastavel!

					final float maxDur = OtherTipos.maxGastavel(cod, false);
					// Fill share: durability 30 against a maximum of 60 gives 0.5, so the bar
					// covers half the slot width; values above the maximum are clamped to a full
					// bar.
					float pct = (float) durab / maxDur;
					if (pct > 1f) {
						pct = 1f;
					}
					Texture barra = this.guis;

					// fundo da barra de durabilidade, depois a parte preenchida
					fb.blit(barra, 3f * 16f + 2f, 6f, Xdest, Ydest + this.destWH2 - this.destHbarrinha, 6f, 6f,
							this.destWH2, this.destHbarrinha, this.transpMax, false);
					// The filled part is drawn over the background with a width of destWH2 times
					// the share.
					fb.blit(barra, 3f * 16f + 2f, 0f, Xdest, Ydest + this.destWH2 - this.destHbarrinha, 6f, 6f,
							(int) (this.destWH2 * pct), this.destHbarrinha, this.transpMax, false);

				}
			}

		}

	}

	/**
	 * Fades a highlight over the carried item's origin during the first 100 ms: the transparency
	 * runs from 10 down to 0, e.g. 40 ms after the press gives 6. An x of -10 selects the side box
	 * highlight drawn by gui1.blitFadeBox instead.
	 */
	private void blita_fade_out(FrameBuffer fb, int pto_atual_x, int pto_atual_y) {
		if (quantidade_item_carregado > 0) {
			int t_aux = (int) (10f - ((System.currentTimeMillis() - time_aux) * 10f / 100f));
			if (pto_atual_x != -10 && pto_atual_x != (-10)) {
				fb.blit(this.guis, 0f, 30f, pto_atual_x, pto_atual_y, 16f, 16f, this.destWH2, this.destWH2, t_aux,
						false);
			} else {
				this.gui1.blitFadeBox(fb, t_aux, posicao_item_carregado);
			}
		}
	}

	/**
	 * Switches the chest to another page: ignored while an item is carried or when the page is not
	 * below bau.paginas. Any lock is dropped first because its slot index belongs to the old page.
	 */
	private void changeBauPag(int pagina) {
		if (this.bau != null && this.bau.paginas > pagina && !carregando_item) {
			releaseLockedItem();
			this.baupaginaAtual = pagina;
			// All five page arrays are refetched together so drawing and merging see one
			// consistent page.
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
			// Label shown in the strip; moving to index 1 of 3 pages gives "2/3".
			this.numBauPag = (this.baupaginaAtual + 1) + "/" + this.baupaginas;
		}
	}

	/**
	 * Handles a press on an occupied slot. With a lock, the locked item goes to the tapped slot by
	 * merging, or by preSwap moving the slot's content to the locked origin and then writing the
	 * locked item here; without one, the press time is stored for the double-tap test. touch reads
	 * the tapped slot only after this returns, so it then carries whatever the slot holds after
	 * the move.
	 */
	private void clicouItem(int box, int posicao_clicada) {
		if (locked_algum)// levou algum e vai jogar dentro do slot!
		{
			// Tapping the locked slot itself skips the move and only clears the lock below.
			if (locked_box != box || locked_pos != posicao_clicada) {

				// Negative targets are crafting products and never receive a locked item.
				if (posicao_clicada >= 0) {

					MLogger.println(posicao_clicada);
					MLogger.println("tinha selecionado algum!");
					// Locked crafting products (panel box with negative position) are excluded;
					// clicouVazio handles them on empty slots.
					if (locked_box != 2 || locked_pos >= 0)
					{
						// faz o merge aqui
						boolean deu_merge = mergeItens(posicao_clicada, box);
						// A merge finishes the move; only when it fails is a swap attempted.
						if (!deu_merge) {
							boolean passou_preswap = preSwap(posicao_clicada, box);
							if (passou_preswap) {

								{ // swap ou set
									// Inventory targets take the locked item unconditionally once
									// preSwap has accepted.
									if (box == 1) {
										invent.setItem(posicao_clicada, this.locked_item_carregado_id,
												this.locked_item_carregado_eh_box,
												this.locked_quantidade_item_carregado,
												this.locked_durabilidade_item_carregado, this.locked_book_carregeado);
									}
									// Panel targets go to whichever container is open, with slot
									// limits: furnace slots 1 and 7, anvil and shop slot 4;
									// without a container the crafting grid takes it.
									if (box == 2) {
										if (exibindo_bau || exibindo_forno || exibindo_envil || exibindo_shop) {
											if (exibindo_bau) {
												BauManager.setItem(this.bau, posicao_clicada,
														this.locked_item_carregado_id,
														this.locked_item_carregado_eh_box,
														this.locked_quantidade_item_carregado,
														this.locked_durabilidade_item_carregado,
														this.locked_book_carregeado, this.baupaginaAtual);
											}
											if (exibindo_forno && (posicao_clicada == 1 || posicao_clicada == 7)) {

												FornoManager.setItem(this.forno, posicao_clicada,
														this.locked_item_carregado_id,
														this.locked_item_carregado_eh_box,
														this.locked_quantidade_item_carregado,
														this.locked_durabilidade_item_carregado,
														this.locked_book_carregeado);

											}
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
												// Armour column slots 0, 3 and 6 take only a helmet,
												// torso or trouser item matching the slot.
												boolean complete = false;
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
											// Other crafting slots accept anything.
											craft.setItem(posicao_clicada, this.locked_item_carregado_id,
													this.locked_item_carregado_eh_box,
													this.locked_quantidade_item_carregado, true,
													this.locked_durabilidade_item_carregado,
													this.locked_book_carregeado, mi);
										}

									}
									// Side boxes get the ladder flag computed from the block id.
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
			// A lock taken from the panel may have changed the crafting grid, so the recipe is
			// rechecked.
			if (this.locked_box == 2) {
				this.craft.verificaReceita();
			}
			// Both states are cleared, and swapou makes the release of this same press skip the
			// double-tap test once.
			releaseLockedItem();
			releaseItem();
			swapou = true;
		} else {
			// armazena o inicio do click aqui:
			MLogger.println("pegou item");
			// Start of the press, compared on release by soltouMsmlocal.
			time_aux = System.currentTimeMillis();
		}

	}

    // --------------------------
    // Precisa tratar se tinha item selecionado
    // --------------------------
    private void clicouVazio(int box, int pos) {

        // Handles a press on an empty slot (or outside the grids when pos is -1); it only acts
        // when an item is locked, and always ends by clearing both the lock and the carried item.
        if (locked_algum) {
            if (pos >= 0) {

                MLogger.println(pos);
                MLogger.println("tinha selecionado algum!");

                boolean foi = false;
                // item travado eh um produto do craft (posicao negativa)
                if (locked_box == 2 && locked_pos < 0) {
                    // Product index from the negative position: -3 gives 2.
                    int r = locked_pos * -1 - 1;
                    // A product cannot be placed back into the panel.
                    if (box != 2) {

                        int quant = craft.produto_quant[r];
                        // More than one batch available: the locked values become the carried ones
                        // and the count dialog opens for the tapped target.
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

                            // One batch or less: the whole product amount goes to the target and
                            // is taken from the crafting table.
                            setItem(box, pos, quant, locked_durabilidade_item_carregado, locked_item_carregado_id, locked_item_carregado_eh_box,
                                    locked_book_carregeado);

                            craft.pegou_craftado(quant, r);
                        }
                    } else {
                        MLogger.println("nao pode! pegando do proprio craftable pra craftable");
                    }
                } else {
                    // Inventory target: the item is written and the move marked done.
                    if (box == 1) {
                        invent.setItem(pos, locked_item_carregado_id, locked_item_carregado_eh_box, locked_quantidade_item_carregado, locked_durabilidade_item_carregado,
                                locked_book_carregeado);
                        foi = true;
                    }

                    // Panel target with a container open, under the same slot limits as
                    // clicouItem.
                    if (box == 2) {
                        //pode colocar item nos bau
                        if (exibindo_bau || exibindo_forno || exibindo_envil || exibindo_shop) {
                            if (exibindo_bau) {
                                BauManager.setItem(bau, pos, locked_item_carregado_id, locked_item_carregado_eh_box, locked_quantidade_item_carregado,
                                        locked_durabilidade_item_carregado, locked_book_carregeado, baupaginaAtual);
                                foi = true;
                            }
                            if (exibindo_forno) {
                                if (pos == 1 || pos == 7) {
                                    // A lock from the panel itself uses FornoManager's longer
                                    // setItem overload with two extra flags.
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
                                // Armour column: only a non-block item of the slot's armour type
                                // is accepted; otherwise nothing moves.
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
                                // Ordinary crafting slots accept anything.
                                craft.setItem(pos, locked_item_carregado_id, locked_item_carregado_eh_box, locked_quantidade_item_carregado, true,
                                        locked_durabilidade_item_carregado,
                                        locked_book_carregeado, mi);
                                foi = true;
                            }
                        }

                    }

                    // Side boxes get the ladder flag from ehEscada.
                    if (box == 3) {
                        gui1.setItem(pos, locked_item_carregado_eh_box, locked_item_carregado_id, ehEscada(locked_item_carregado_id, locked_item_carregado_eh_box),
                                locked_quantidade_item_carregado, locked_durabilidade_item_carregado, locked_book_carregeado);
                        foi = true;
                    }

                    // The origin is cleared only when the item was written, so a refused armour
                    // move leaves both slots as they were.
                    if (foi) {
                        //se foi, zera item
                        zeraItem(locked_pos, locked_box);
                    }
                }

            }

            // Clearing here means the next press starts fresh even when nothing moved.
            releaseLockedItem();
            releaseItem();
        }

    }

    /**
     * Applies the count dialog's choice and closes it. Targets 1 and 3 are reached from
     * clicouVazio for crafting products, so their amount is taken from the crafting table; target
     * 2 moves the chosen part from the origin and leaves quantidade_atual minus the choice there.
     */
    private void contou() {
        mexendo_slider = false;
        contando = false;
        sobre_ok_contando = false;

        //pode dividir box
        if (contando_box_dest == 3) {
            // Side box position, numbered from 1; only boxes 1 to 4 are handled.
            int r = contando_posicao_item_carregado_dest;

            boolean item_eh_escada = ehEscada(contando_item_carregado_id, contando_item_carregado_eh_box);

            if (r >= 1 && r <= 4) {
                // An occupied side box only grows when the carried thing is stackable and the box
                // holds fewer than 64.
                if (gui1.has_item_box[r - 1]) {
                    //aqui seta na posicao do inv2 se ja tiver item
                    if (contando_item_carregado_eh_box || OtherTipos.isColecionavel(contando_item_carregado_id)) {
                        //entao soma
                        if (gui1.quant_box[r - 1] < 64) {
                            // Fits: the box gets the sum. Otherwise only what fits is taken: a box
                            // of 50 with 20 chosen takes 14 from the products and ends at 64.
                            if (gui1.quant_box[r - 1] + quantidade_atual_contada <= 64) {
                                gui1.setItem(contando_posicao_item_carregado_dest, contando_item_carregado_eh_box, contando_item_carregado_id, item_eh_escada, gui1.quant_box[r - 1] + quantidade_atual_contada, contando_durabilidade_item_carregado, null);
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
                    // Empty side box: it receives exactly the chosen amount.
                    gui1.setItem(contando_posicao_item_carregado_dest, contando_item_carregado_eh_box, contando_item_carregado_id, item_eh_escada, quantidade_atual_contada, contando_durabilidade_item_carregado, null);
                    int r2 = contando_posicao_item_carregado * -1 - 1;
                    craft.pegou_craftado(quantidade_atual_contada, r2);
                }
            }
        }

        //pode dividir inv
        if (contando_box_dest == 1) {
            // A non-zero id means the inventory slot is occupied; the same 64 cap applies as for
            // side boxes.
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
                // Empty inventory slot: it receives the chosen amount and the products are reduced
                // by it.
                invent.setItem(contando_posicao_item_carregado_dest, contando_item_carregado_id, contando_item_carregado_eh_box, quantidade_atual_contada, contando_durabilidade_item_carregado, null);
                int r2 = contando_posicao_item_carregado * -1 - 1;
                craft.pegou_craftado(quantidade_atual_contada, r2);
            }
        }

        //pode mexer no craft
        if (contando_box_dest == 2) {
            // Part that stays at the origin: splitting 10 with 4 chosen leaves 6 behind and moves
            // 4.
            int qt = quantidade_atual - quantidade_atual_contada;
            // se original era inv
            if (contando_box_origem == 1) {
                // Inventory origin: the slot keeps the remainder and the crafting target gets the
                // chosen part.
                invent.setItem(contando_posicao_item_carregado, contando_item_carregado_id, contando_item_carregado_eh_box, qt, contando_durabilidade_item_carregado, null);

                craft.setItem(contando_posicao_item_carregado_dest, contando_item_carregado_id, contando_item_carregado_eh_box, quantidade_atual_contada, true, contando_durabilidade_item_carregado,
                            null, mi);

            }
            // se original era craft
            if (contando_box_origem == 2) {
                // Crafting product origin: the chosen amount is consumed from the products.
                if (contando_posicao_item_carregado < 0) {
                    int r = contando_posicao_item_carregado * -1 - 1;
                    craft.pegou_craftado(quantidade_atual_contada, r);
                }
                // Crafting grid origin keeps the remainder before the target is written.
                if (contando_posicao_item_carregado >= 0) {
                    craft.setItem(contando_posicao_item_carregado, contando_item_carregado_id, contando_item_carregado_eh_box, qt, false, contando_durabilidade_item_carregado, null, mi);
                }
                craft.setItem(contando_posicao_item_carregado_dest, contando_item_carregado_id, contando_item_carregado_eh_box, quantidade_atual_contada, true, contando_durabilidade_item_carregado,
                        null, mi);
            }
            if (contando_box_origem == 3) {

                // Side box origin: the crafting target gets the chosen part and the box keeps the
                // rest, with its ladder flag recomputed.
                craft.setItem(contando_posicao_item_carregado_dest, contando_item_carregado_id, contando_item_carregado_eh_box, quantidade_atual_contada, true, contando_durabilidade_item_carregado,
                        null, mi);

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
     * Copies the carried item into the locked fields unless a lock already exists. It returns
     * false on every call, so callers that test soltouMsmlocal's result always see false.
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
     * Only blocks can be ladders; an item with a ladder block's id still returns false.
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
     * Merges the locked stack into the tapped slot when both hold the same id and kind. The
     * combined stack is capped at 64 in the target and any surplus stays at the locked origin: 50
     * tapped with 30 locked gives 64 there and 16 back at the origin. Returns true only when a
     * merge happened.
     */
    private boolean mergeItens(int pos, int box) {

        boolean retorno = false;

        // item que esta carregando
        if (locked_item_carregado_eh_box || OtherTipos.isColecionavel(locked_item_carregado_id)) {

            // item no slot pra merge
            boolean tem_item_no_slot = false;
            // Contents of the tapped slot, filled from whichever store the box and open tab
            // select.
            int quantidade = 0;
            int durabilidade = -1;
            int id = 0;
            boolean is_box = false;
            Book book = null;

            // Inventory slots always count as present, empty or not.
            if (box == 1) {
                tem_item_no_slot = true;
                quantidade=invent.quantidade[pos];
                durabilidade=invent.durabilidade[pos];
                id=invent.pagina[pos];
                is_box=invent.pagina_aux[pos];
                book=invent.book[pos];
            }

            // Panel slots are read from the open container, or from the crafting grid when none is
            // open.
            if (box == 2) {

                if (exibindo_bau || exibindo_forno || exibindo_envil ||exibindo_shop) {
                    if(exibindo_bau){
                        if(bau!=null){
                            tem_item_no_slot = true;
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
                    if (pos >= 0) {
                        // In the armour column the slot is only read when the locked item is
                        // armour of the same type as the slot's current item.
                        if (pos == 0 || pos == 3 || pos == 6) {
                            if (!locked_item_carregado_eh_box && OtherTipos.isRoupa(locked_item_carregado_id) != -1) {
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

            // Side boxes are read at pos - 1 because their positions start at 1.
            if (box == 3) {
                tem_item_no_slot = true;
                quantidade=gui1.quant_box[pos-1];
                durabilidade=gui1.durab_box[pos-1];
                id=gui1.item_box[pos-1];
                is_box=gui1.is_block_box[pos-1];
                book=gui1.book[pos-1];
            }

            if (tem_item_no_slot) {
                // faz o merge dos itens
                if(id==locked_item_carregado_id && is_box==locked_item_carregado_eh_box){
                    // Merge only on identical id and kind; an empty target has id 0 and so only
                    // matches a locked id 0.
                    int novaquant=quantidade+locked_quantidade_item_carregado;
                    // Everything fits, so the origin slot is emptied.
                    if (novaquant<=64){
                        //zera o item que tava segurando
                        zeraItem(locked_pos, locked_box);
                    }else{
                        // Overflow: the surplus above 64 is written back to the origin with the
                        // locked durability and book.
                        setItem(locked_box, locked_pos, novaquant-64, locked_durabilidade_item_carregado, locked_item_carregado_id, locked_item_carregado_eh_box, locked_book_carregeado);
                        novaquant=64;
                    }
                    // The target keeps its own durability and book and takes the new count.
                    setItem(box, pos, novaquant, durabilidade, id, is_box, book);
                    retorno = true;
                }
            }

        }

        return retorno;
    }
	/**** metodos para contemplar o que vai ser feito (merge de itens) ****/

	private boolean merge_objetos(int box_dest, int pos) {
		// Prepares a drag release: returns true when the target slot is empty. For a same,
		// stackable item the target's stack is pulled into the carried count: if the sum fits in
		// 64 the target is cleared, otherwise the carried count becomes 64 and the target keeps
		// the rest. The swap that follows then puts the full stack in the target and the remainder
		// at the origin, e.g. 20 carried onto 50 ends as 64 and 6.
		boolean box_igual_item = false;

		// Inventory target within bounds.
		if (box_dest == 1 && pos >= 0 && pos < invent.pagina.length) {

			// An empty slot reports true at once.
			if (invent.quantidade[pos] == 0 || invent.pagina[pos] == 0) {
				box_igual_item = true; // esta vaio
				return box_igual_item;
			}

			// The origin inventory slot is skipped because picking up from the inventory does not
			// clear it, so merging it with itself would double the stack.
			if (((box_origem_carregado == 1 && pos != posicao_item_carregado) || box_origem_carregado != 1)
					&& invent.pagina_aux[pos] == item_carregado_eh_box) {
				if (invent.pagina[pos] == item_carregado_id && (item_carregado_eh_box || OtherTipos.isColecionavel(item_carregado_id))) {

					if (invent.quantidade[pos] < 64) {

						// Sum of both stacks, checked against the 64 cap.
						int dopms = invent.quantidade[pos] + quantidade_item_carregado;

						if (dopms <= 64) {
							quantidade_item_carregado = dopms;
							invent.setItem(pos, 0, false, 0, -1, null);

						} else {

							// Over the cap: the carried stack is full and the slot keeps the
							// surplus, written straight into the quantity array.
							quantidade_item_carregado = 64;
							invent.quantidade[pos] = dopms - 64;

						}

					}

				}

			}

		}

		// Panel target; which arrays are read depends on the tab.
		if (box_dest == 2) {// craft
			if (qual_aba == 0) {// crafting
				if (pos >= 0) {

					// Positions beyond the crafting arrays count as not empty and not merged.
					if (pos >= craft.pagina.length || pos >= craft.quantidade.length) {
						return box_igual_item; // nao tem nada
					}

					// Crafting slots are cleared on pickup, so the origin slot itself reads as
					// empty here and returns true.
					if (craft.quantidade[pos] == 0 || craft.pagina[pos] == 0) {
						box_igual_item = true; // esta vaio
						return box_igual_item;
					}

					// Kinds must match: block on block or item on item.
					if ((craft.pagina_aux[pos] && item_carregado_eh_box)
							|| (!craft.pagina_aux[pos] && !item_carregado_eh_box)) {
						if (craft.pagina[pos] == item_carregado_id && (item_carregado_eh_box || OtherTipos.isColecionavel(item_carregado_id))) {

							if (craft.quantidade[pos] < 64) {

								int dopms = (craft.quantidade[pos] + quantidade_item_carregado);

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
				// Chest page bounds; same rules as the inventory, using the chest page on screen.
				if (pos >= baupagina.length) {
					return box_igual_item; // nao tem nada
				}

				// An empty chest slot returns true.
				if (bauquantidade[pos] == 0 || baupagina[pos] == 0) {
					box_igual_item = true; // esta vaio
					return box_igual_item;
				}

				// The origin slot is excluded when it is the same panel position.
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
				// Furnace slots follow the same rules as the chest.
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
				// Anvil slots follow the same rules as the chest.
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
				// Shop slots follow the same rules as the chest.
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

		// Side box target, numbered from 1; empty reports true.
		if (box_dest == 3) {
			box_igual_item = !gui1.has_item_box[pos - 1];

			// Same id, same kind and stackable are all required before stacks combine.
			if ((gui1.is_block_box[pos - 1] == item_carregado_eh_box)
					&& (gui1.item_box[pos - 1] == item_carregado_id && (item_carregado_eh_box || OtherTipos.isColecionavel(item_carregado_id)))) {

				if (gui1.quant_box[pos - 1] < 64) {

					int dopms = gui1.quant_box[pos - 1] + quantidade_item_carregado;

					if (dopms <= 64) {
						quantidade_item_carregado = dopms;

						// The emptied box is cleared through gui1 with its 1-based position.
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

		// Says whether id_dest may sit in panel slot pos. With any chest, furnace or anvil open,
		// with an empty id, or outside the armour column everything is allowed; in slots 0, 3 and
		// 6 only a non-block item of the matching armour type is.
		if (exibindo_bau || exibindo_forno || exibindo_envil)
			return true;

		// An id of 0 is empty, which any slot accepts.
		if (id_dest == 0)
			return true;

		// Only slots 0, 3 and 6 carry armour restrictions.
		if (pos != 0 && pos != 3 && pos != 6)
			return true;

		boolean resultado = false;

		// Slot 0 needs a helmet, slot 3 a torso piece, slot 6 trousers; e.g. a torso item checked
		// against slot 0 is refused.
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
			// Blocks never fit an armour slot.
			resultado = false;
		}

		return resultado;
	}

	/**
	 * Move o item do slot (box, pos) para o slot travado, se permitido.
	 * Verifica restrições (bau, forno, armaduras, etc.)
	 */
	private boolean preSwap(int pos, int box) {

		// Moves the tapped slot's content into the locked origin so clicouItem can then write the
		// locked item into the tapped slot, completing a swap. Returns whether the content was
		// read and moved.
		boolean ja_aceitou = false;

		int quantidade = 0;
		int dur = -1;
		int id = 0;
		boolean is_box = false;
		Book book = null;

		// Crafting products and furnace slot 11 cannot receive swapped content, so such locks are
		// refused.
		if ((locked_box == 2 && locked_pos < 0) || (exibindo_forno && locked_box == 2 && locked_pos == 11))
			return false;

		MLogger.println("aqui mermo meo irmao ! locked_pos = " + locked_pos);

		if (box == 1) {
			// The armour test only applies when the lock came from the panel: the inventory item
			// must fit the slot it would move into.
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

			// With a container open, its slot content is taken without restriction.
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

				// Ordinary crafting slots only need the armour test for the lock's origin.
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
					// Armour slots are swapped only when both the locked item and the slot's item
					// are armour of the same type.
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
		// Side box content, read at pos - 1, with the same armour test for a panel origin.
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
		if (ja_aceitou) {

			// Writes the tapped slot's old content into the locked origin; the caller then
			// overwrites the tapped slot.
			setItem(locked_box, locked_pos, quantidade, dur, id, is_box, book);
		}
		return ja_aceitou;

	}

	/**
	 * Clears the carried state; the name is cleared as well so blit looks it up again for the next
	 * item.
	 */
	private void releaseItem() {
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

	/**
	 * Clears the locked snapshot, setting the position and box to -1.
	 */
	private void releaseLockedItem() {
		MLogger.println("released locked item");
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

	/**
	 * Routes a slot write by box: 1 to the inventory, 3 to the side boxes, 2 to each open
	 * container flag that is set or, when none is open, to the crafting grid for non-negative
	 * positions.
	 */
	private void setItem(int box, int pos, int quantidade_item, int durabilidade_item, int item_id, boolean item_eh_box,
			Book book) {

		if (box == 1) {

			invent.setItem(pos, item_id, item_eh_box, quantidade_item, durabilidade_item, book);

		}
		if (box == 2) {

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

				// Containers take the write; the crafting grid is not touched then.
				return;
			}

			// Negative panel positions are products and cannot be written.
			if (pos >= 0)
				craft.setItem(pos, item_id, item_eh_box, quantidade_item, false, durabilidade_item, book, mi);

		}
		if (box == 3) {

			gui1.setItem(pos, item_eh_box, item_id, ehEscada(item_id, item_eh_box), quantidade_item,
					durabilidade_item, book);

		}

	}

	/**
	 * Double-tap test on a release over the press origin. With a lock or right after a locked move
	 * nothing is checked; otherwise a release within 300 ms locks the item: pressed at 1000 and
	 * released at 1250 gives 250. time_aux is replaced by the elapsed time. The result is false on
	 * every path.
	 */
	private boolean soltouMsmlocal() {
		// Empty branch: swapou is reset below without testing time.
		if (locked_algum || swapou)
			;
		else if ((time_aux = System.currentTimeMillis() - time_aux) <= 300) {
			// correu rapido
			return double_clique();
		}
		swapou = false;
		return false;
	}
	
	private boolean soltou_box_1(int pos) {
		boolean ok =true;
		// Merge first, so the swap below moves merged counts.
		merge_objetos(1,pos);
		// a drop outside the inventory page is never accepted
		boolean soltou = false;
		// A drop outside the inventory returns false; touch then restores the item to its origin
		// in its general release code.
		if(pos>=0 && pos<pagina.length) {
			// Inventory to inventory: the origin takes the target's content, then the target takes
			// the carried item. The target must be read before it is overwritten.
			if(box_origem_carregado == 1 && (posicao_item_carregado != pos  ||(posicao_item_carregado == pos  && !soltouMsmlocal()))){
				invent.setItem(posicao_item_carregado,
						pagina[pos],
						pagina_aux[pos],
						invent.quantidade[pos],
						invent.durabilidade[pos],
						invent.book[pos]);

				invent.setItem(pos,
						item_carregado_id, item_carregado_eh_box  , quantidade_item_carregado, durabilidade_item_carregado,book_carregeado);
			}
			if( box_origem_carregado ==2 ) {
				if(qual_aba==0) {
					// From the crafting grid: the inventory item must fit the origin slot,
					// otherwise the drop is refused.
					if(podeArmadura(posicao_item_carregado,pagina[pos],pagina_aux[pos])) {

						craft.setItem(posicao_item_carregado,
								pagina[pos],
								pagina_aux[pos],
								invent.quantidade[pos],
								true,
								invent.durabilidade[pos],invent.book[pos],mi);
					}else
						ok=false;
					//atualiza no craft

				}else
				 if(this.qual_aba==2) {
					 // From a chest: the swapped content goes back to the page on screen.
					 BauManager.setItem(bau,posicao_item_carregado, pagina[pos],
						pagina_aux[pos], invent.quantidade[pos] ,
						invent.durabilidade[pos],invent.book[pos],
						baupaginaAtual);


				 }else  if(this.qual_aba==3) {
					 // From furnace slot 11: an occupied inventory slot with a different id would
					 // land in slot 11, so the swap is refused; otherwise FornoManager's result
					 // decides.
					 ok = (pagina[pos]!=0 && pagina[pos]!=item_carregado_id
					 && posicao_item_carregado==11)?false:FornoManager.setItem(forno,posicao_item_carregado, pagina[pos],
							 pagina_aux[pos],invent.quantidade[pos],
							 invent.durabilidade[pos], invent.book[pos]
					 );

				 }
				 else  if(this.qual_aba==4) {

					 // The same slot 11 rule for the anvil.
					 ok=(pagina[pos]!=0 && pagina[pos]!=item_carregado_id
							 && posicao_item_carregado==11)?false: EnvilManager.setItem(posicao_item_carregado,
									 pagina[pos], pagina_aux[pos],invent.quantidade[pos],invent.durabilidade[pos],invent.book[pos] );
					
				 }else  if(this.qual_aba==5) {
					 // The same slot 11 rule for the shop.
					 ok=(pagina[pos]!=0 && pagina[pos]!=item_carregado_id
					 && posicao_item_carregado==11)?false:ShopManager.setItem(posicao_item_carregado,
							 pagina[pos], pagina_aux[pos],invent.quantidade[pos],invent.durabilidade[pos], invent.book[pos] );
					 
				 }
				
				// The carried item is written only when the origin accepted the swapped content.
				if (ok)   invent.setItem(pos,item_carregado_id,item_carregado_eh_box , quantidade_item_carregado, durabilidade_item_carregado,book_carregeado);
			}
			
			// From a side box: the box takes the inventory slot's content with its ladder flag,
			// the slot takes the carried item.
			if( box_origem_carregado == 3){
				
				boolean ehbox =ehEscada(pagina[pos],pagina_aux[pos] );
				gui1.setItem(posicao_item_carregado,pagina_aux[pos],pagina[pos],ehbox, invent.quantidade[pos],invent.durabilidade[pos],invent.book[pos]);
				
				invent.setItem(pos,item_carregado_id,item_carregado_eh_box  , quantidade_item_carregado, durabilidade_item_carregado,book_carregeado);
				
			}
			// Result for touch: true lets it clear the carried state.
			soltou = ok;
		}
		return soltou ;
	}
	private void soltou_item_box2(int pos) {
				// Inventory to crafting slot: swap, with the displaced content going back to the
				// inventory origin.
				if( box_origem_carregado == 1){
					boolean ehbox =craft.pagina_aux[pos];
					invent.setItem(posicao_item_carregado,craft.pagina[pos],ehbox, craft.quantidade[pos],craft.durabilidade[pos],craft.book[pos]);
					
					craft.setItem(pos,item_carregado_id,item_carregado_eh_box,  quantidade_item_carregado, true,durabilidade_item_carregado,book_carregeado,mi);
					
				}
				// Crafting slot to crafting slot: the origin was cleared on pickup, so it receives
				// the target's old content.
				if( box_origem_carregado == 2&& posicao_item_carregado>=0){
					if(posicao_item_carregado!=pos||(posicao_item_carregado==pos  && !soltouMsmlocal())){
					craft.setItem(posicao_item_carregado, craft.pagina[pos],craft.pagina_aux[pos], craft.quantidade[pos],false,craft.durabilidade[pos],craft.book[pos],mi);
					
					craft.setItem(pos,item_carregado_id, item_carregado_eh_box,  quantidade_item_carregado, true,durabilidade_item_carregado,book_carregeado,mi);
				}}else{
					
					// A crafting product lands only on an empty slot, one unit at a time.
					if( box_origem_carregado == 2&& posicao_item_carregado<0&& craft.pagina[pos]==0){

						// a negative position refers to a crafted result slot
						int i = (posicao_item_carregado*-1)-1;
						craft.pegou_craftado(1, i);
			
						craft.setItem(pos,item_carregado_id, item_carregado_eh_box ,   1, true,durabilidade_item_carregado,null,mi);
						
					}}
				// Side box to crafting slot: the slot's old content is saved, the slot takes the
				// carried item, and the saved content goes to the side box.
				if( box_origem_carregado == 3 ){
					
					int idcraft= craft.pagina[pos],qcraft = craft.quantidade[pos],durcraft =craft.durabilidade[pos];
					boolean ehbox =craft.pagina_aux[pos];
					Book b= craft.book[pos];
					craft.setItem(pos,item_carregado_id,item_carregado_eh_box,  quantidade_item_carregado, true,durabilidade_item_carregado, book_carregeado,mi);
					boolean ehescada=false;
					// item_carregado_eh_box is reused to hold the displaced content's kind; touch
					// clears the carried state afterwards.
					item_carregado_eh_box = false;
					if(ehbox){
						item_carregado_eh_box = true;
						ehescada=ehEscada(idcraft,item_carregado_eh_box);
					
					}
					gui1.setItem(posicao_item_carregado,item_carregado_eh_box,idcraft,ehescada, qcraft,durcraft,b);
					
				}
	
	}
	private void soltou_item_boxBaus(int pos) {
		boolean baul =false;
		// Inventory to chest: the inventory origin takes the chest slot's content and the chest
		// slot takes the carried item, on the page on screen.
		if( box_origem_carregado == 1){
			boolean ehbox =baupagina_aux[pos];
			invent.setItem(posicao_item_carregado, baupagina[pos],ehbox, bauquantidade[pos],baudurab[pos],baubook[pos]);
			
			BauManager.setItem(bau,pos,item_carregado_id, item_carregado_eh_box ,   quantidade_item_carregado,durabilidade_item_carregado,book_carregeado,
					baupaginaAtual);	
			baul=true;
		}
		// Chest to chest on the same page: the cleared origin takes the target's content.
		if( box_origem_carregado == 2  ){
			if(posicao_item_carregado !=pos ||(posicao_item_carregado==pos  && !soltouMsmlocal())){

				BauManager.setItem(bau,posicao_item_carregado, baupagina[pos] ,baupagina_aux[pos],bauquantidade[pos],
						baudurab[pos],baubook[pos],baupaginaAtual);
				
					BauManager.setItem(bau,pos, item_carregado_id,item_carregado_eh_box ,  quantidade_item_carregado,durabilidade_item_carregado,
							book_carregeado,baupaginaAtual);
					}
			baul=true;
		}
		
		// Side box to chest: swap with ladder flag recomputed for the box.
		if( box_origem_carregado == 3){
			boolean ehbox =ehEscada(baupagina[pos],baupagina_aux[pos]);
			gui1.setItem(posicao_item_carregado,baupagina_aux[pos],baupagina[pos],ehbox,
					bauquantidade[pos],baudurab[pos],baubook[pos]);
			
			BauManager.setItem(bau,pos,item_carregado_id,item_carregado_eh_box , quantidade_item_carregado,durabilidade_item_carregado,book_carregeado,
					baupaginaAtual);
		
			baul=true;
		}
		// The carried state is cleared only when one of the origins matched.
		if(baul)
			releaseItem();
		

	}
	

	/**
	 * Same swap rules as for a chest, applied to the anvil slots through EnvilManager.
	 */
	private void soltou_item_boxEnvil(int pos) {
		boolean baul =false;
		if( box_origem_carregado == 1){
			boolean ehbox =envilpagina_aux[pos];
			invent.setItem(posicao_item_carregado, envilpagina[pos],ehbox, envilquantidade[pos],envildurab[pos],envilbook[pos]);
			
			EnvilManager.setItem(pos,item_carregado_id, item_carregado_eh_box ,  quantidade_item_carregado,durabilidade_item_carregado,book_carregeado);
			
			baul=true;
		}
		if( box_origem_carregado == 2 ){
			if(posicao_item_carregado !=pos ||(posicao_item_carregado==pos  && !soltouMsmlocal())){

			EnvilManager.setItem(posicao_item_carregado, envilpagina[pos] ,envilpagina_aux[pos],envilquantidade[pos],
					envildurab[pos],envilbook[pos]);
			
				EnvilManager.setItem(pos,item_carregado_id, item_carregado_eh_box , quantidade_item_carregado,durabilidade_item_carregado,
						book_carregeado);
			}
			baul=true;
		}
		
		if( box_origem_carregado == 3){
			boolean ehbox =ehEscada(envilpagina[pos],envilpagina_aux[pos]);
			gui1.setItem(posicao_item_carregado,envilpagina_aux[pos],envilpagina[pos],ehbox,
					envilquantidade[pos],envildurab[pos],envilbook[pos]);
			
			EnvilManager.setItem(pos,item_carregado_id,item_carregado_eh_box,  quantidade_item_carregado,durabilidade_item_carregado,book_carregeado);
			
			baul=true;
		}
		if(baul )
			releaseItem();
		

	}
	
	/**
	 * Same swap rules as for a chest, applied to the open furnace through FornoManager.
	 */
	private void soltou_item_boxForno(int pos) {
		boolean baul =false;
		if( box_origem_carregado == 1){
			boolean ehbox =fornopagina_aux[pos];
			invent.setItem(posicao_item_carregado, fornopagina[pos],ehbox, fornoquantidade[pos],fornodurab[pos],fornobook[pos]);
			
			FornoManager.setItem(forno,pos,item_carregado_id, item_carregado_eh_box ,   quantidade_item_carregado,durabilidade_item_carregado,book_carregeado);
			baul=true;
		}
		if( box_origem_carregado == 2){
			if(posicao_item_carregado !=pos ||(posicao_item_carregado==pos  && !soltouMsmlocal())){
			FornoManager.setItem(forno,posicao_item_carregado, fornopagina[pos] ,fornopagina_aux[pos],fornoquantidade[pos],fornodurab[pos],
					fornobook[pos]);
			
				FornoManager.setItem(forno,pos,item_carregado_id, item_carregado_eh_box , quantidade_item_carregado,durabilidade_item_carregado,
						book_carregeado);
			}
			baul=true;
		}
		
		if( box_origem_carregado == 3){
			boolean ehbox =ehEscada(fornopagina[pos],fornopagina_aux[pos]);
			gui1.setItem(posicao_item_carregado,fornopagina_aux[pos],fornopagina[pos],ehbox,
					fornoquantidade[pos],fornodurab[pos],fornobook[pos]);
			
			FornoManager.setItem(forno,pos,item_carregado_id,item_carregado_eh_box,  quantidade_item_carregado,durabilidade_item_carregado,book_carregeado);
			
			baul=true;
		}
		if(baul )
			releaseItem();
		

	}
	/**
	 * Same swap rules as for a chest, applied to the shop slots through ShopManager.
	 */
	private void soltou_item_boxShop(int pos) {
		boolean baul =false;
		if( box_origem_carregado == 1){
			boolean ehbox =shoppagina_aux[pos];
			invent.setItem(posicao_item_carregado, shoppagina[pos],ehbox, shopquantidade[pos],shopdurab[pos],shopbook[pos]);
			
			ShopManager.setItem(pos,item_carregado_id, item_carregado_eh_box , quantidade_item_carregado,durabilidade_item_carregado,book_carregeado);
			
			baul=true;
		}
		if( box_origem_carregado == 2 ){
			if(posicao_item_carregado !=pos ||(posicao_item_carregado==pos  && !soltouMsmlocal())){

			ShopManager.setItem(posicao_item_carregado, shoppagina[pos] ,shoppagina_aux[pos],shopquantidade[pos],
					shopdurab[pos],shopbook[pos]);
			
				ShopManager.setItem(pos,item_carregado_id, item_carregado_eh_box ,  quantidade_item_carregado,durabilidade_item_carregado,
						book_carregeado);
			}
			baul=true;
		}
		
		if( box_origem_carregado == 3){
			boolean ehbox =ehEscada(shoppagina[pos],shoppagina_aux[pos]);
			gui1.setItem(posicao_item_carregado,shoppagina_aux[pos],shoppagina[pos],ehbox,
					shopquantidade[pos],shopdurab[pos],shopbook[pos]);
			
			ShopManager.setItem(pos,item_carregado_id, item_carregado_eh_box ,  quantidade_item_carregado,durabilidade_item_carregado,book_carregeado);
			
			baul=true;
		}
		if(baul )
			releaseItem();
		

	}

	/**
	 * Empties the origin slot of a completed move; panel origins go to the open container, or to
	 * the crafting grid for non-negative positions.
	 */
	private void zeraItem(int posOrig, int origem) {
		if(origem == 1)
			invent.setItem(posOrig,0, false, 0, -1,null);

		if(origem ==3){
			gui1.setItem(posOrig,false, 0,false, 0,-1,null);
		}else if(origem == 2){
			if(exibindo_bau||exibindo_forno||exibindo_envil||exibindo_shop)
			{
				if(exibindo_bau)
					BauManager.setItem(bau,posOrig, 0,false, 0,-1,null,baupaginaAtual);
				if(exibindo_forno)
					FornoManager.setItem(forno,posOrig, 0,false, 0,-1,null);
				if(exibindo_envil)
					EnvilManager.setItem(posOrig, 0,false, 0,-1,null);
				if(exibindo_shop)
					ShopManager.setItem(posOrig, 0,false, 0,-1,null);
			}else
			if(posOrig>=0)
			craft.setItem(posOrig, 0,false, 0,true,-1,null,mi);

		}
	}



	public void atualizaCarregandoFornoRecipeFix(int id){
		// While the item carried from furnace slot 11 of furnace id is held, the carried count
		// follows the furnace's current count for that slot, since the furnace may still add to
		// it.
		if(this.carregando_item && exibindo_forno && this.forno.id == id && this.box_origem_carregado == 2 && this.posicao_item_carregado == 11)
			this.quantidade_item_carregado = FornoManager.getFornosQuantidade(forno)[posicao_item_carregado];
	}

    /**
     * Draws one frame in layer order: item name, lixo area, panel background for the tab,
     * inventory background, locked underlay, panel contents, tab buttons, inventory items, carried
     * item, locked overlay, and the count dialog on top. newtime is passed on to the furnace
     * update and panel drawing.
     */
    public void blit(FrameBuffer pFramebuffer,float newtime) {




        // The name is looked up once per carry or lock; a locked non-zero id takes precedence over
        // the carried one.
        if(locked_algum || carregando_item)
        {
            if(!exibindoNome)
            {
                if(locked_item_carregado_id!=0) {
                    if(!locked_item_carregado_eh_box)
                    {
                        lastName = OtherTipos.getName(locked_item_carregado_id);
                    }else
                    {
                        lastName = BlocosTipos.getName(locked_item_carregado_id);
                    }
                }else
                {
                    if(!item_carregado_eh_box)
                    {
                        lastName = OtherTipos.getName(item_carregado_id);
                    }else
                    {
                        lastName = BlocosTipos.getName(item_carregado_id);
                    }
                }
                exibindoNome = true;
            }
        }

            // Centred horizontally, one text height below the panel.
            if(exibindoNome) {
                r_aux = glFont2.getStringBounds(lastName, r_aux);
                glFont2.blitString(pFramebuffer, lastName,
                        (pFramebuffer.getWidth() / 2) - (r_aux.width / 2),
                        YIni + destHbox1 + (r_aux.height),
                        10, cor_w);
            }


        // lixo
        pFramebuffer.blit(guis, 58,0, Xinilixo1,Yinilixo1, 22, 22,destWlixo1,destHlixo1,transpMax , false);

        // Crafting tab background, with the armour page image chosen by craft.armorPag when
        // exibeSegundaRoupa is set.
        if(qual_aba==0){

            // Reciclagem:)
            if(exibeSegundaRoupa) {
                pFramebuffer.blit(guis2, 185, 170, XIni - destWbox2, YIni, 71, 87, destWbox2, destHinvent,
                        transpMax, false);

                if(craft.armorPag==0)
                {
                    pFramebuffer.blit(guis3, 68, 12, XIni - destWbox2, YIni, 25, 75, destWbox2_new, destHbox2_new,
                            transpMax, false);
                }

                else
                {
                    pFramebuffer.blit(guis3, 94, 12, XIni - destWbox2, YIni, 25, 75, destWbox2_new, destHbox2_new,
                            transpMax, false);
                }
            }
            else
            {
                pFramebuffer.blit(guis2, 185, 170, XIni - destWbox2, YIni, 71, 87, destWbox2, destHinvent,
                        transpMax, false);
            }

            // tutorialAux 1, 2 or 3 selects one of three overlays drawn over the panel; -1 draws
            // none.
            if(tutorialAux==1)
            {
                pFramebuffer.blit(tut1, 186, 1, XIni - destWbox2, YIni, 70, 66, tutW1, tutH1,
                        transpMax, false);
            }

            if(tutorialAux==2)
            {
                pFramebuffer.blit(tut1, 186, 67, XIni - destWbox2, YIni, 70, 66, tutW1, tutH1,
                        transpMax, false);
            }

            if(tutorialAux==3)
            {
                pFramebuffer.blit(tut1, 186, 133, XIni - destWbox2, YIni, 70, 66, tutW1, tutH1,
                        transpMax, false);
            }



            // pilula
            if(craft.n_produtos>0){
                // craft.n_produtos from 1 to 4 selects the background behind the results.
                if(craft.n_produtos==1) {
                    pFramebuffer.blit(guis2, 74, 217, XIni - destWbox2+craf_auxX, YIni+craf_auxY, 41, 39, destWcraf_aux, destHcraf_aux,
                            transpMax, false);
                }
                if(craft.n_produtos==2) {
                    pFramebuffer.blit(guis2, 116, 217, XIni - destWbox2+craf_auxX, YIni+craf_auxY, 41, 39, destWcraf_aux, destHcraf_aux,
                            transpMax, false);
                }
                if(craft.n_produtos==3) {
                    pFramebuffer.blit(guis2, 174, 87, XIni - destWbox2+craf_auxX, YIni+craf_auxY, 41, 39, destWcraf_aux, destHcraf_aux,
                            transpMax, false);
                }
                if(craft.n_produtos==4) {
                    pFramebuffer.blit(guis2, 174, 127, XIni - destWbox2+craf_auxX, YIni+craf_auxY, 41, 39, destWcraf_aux, destHcraf_aux,
                            transpMax, false);
                }
            }

        }else {

            // Chest tab background, then the page strip for multi-page chests.
            if (qual_aba == 2) {
                // Reciclagem:)
                pFramebuffer.blit(guis2, 74, 0, XIni - destWbox2, YIni, 71, 87, destWbox1, destHbox1,
                        transpMax, false);
                if (ehBauGrande) {
                    pFramebuffer.blit(guis2, 74, 87, XIni - destWbox2, YIni + YBauC, 71, 14, destWbox1BauC,
                            destHbox1BauC, transpMax, false);
                    // Each page button has three looks: disabled when there is no such page,
                    // normal, and pressed while hovered.
                    if(temBauNext){
                        if(!sobreBauNext){
                            pFramebuffer.blit(guis2, 23, 241, XIniBauNext, YIniBauNext, 14, 12, destWbox1BauC2,
                                    destHbox1BauC2, transpMax, false);
                        }else
                        {
                            pFramebuffer.blit(guis2, 41, 241, XIniBauNext, YIniBauNext, 14, 12, destWbox1BauC2,
                                    destHbox1BauC2, transpMax, false);
                        }

                    }else {
                        pFramebuffer.blit(guis2, 23, 221, XIniBauNext, YIniBauNext, 14, 12, destWbox1BauC2,
                                destHbox1BauC2, transpMax, false);
                    }
                    if(temBauPrev){
                        if(!sobreBauPrev){
                            pFramebuffer.blit(guis2, 4, 241, XIniBauPrev, YIniBauPrev, 14, 12, destWbox1BauC2,
                                    destHbox1BauC2, transpMax, false);
                        }else
                        {
                            pFramebuffer.blit(guis2, 41, 221, XIniBauPrev, YIniBauPrev, 14, 12, destWbox1BauC2,
                                    destHbox1BauC2, transpMax, false);
                        }

                    }else {
                        pFramebuffer.blit(guis2, 4, 221, XIniBauPrev, YIniBauPrev, 14, 12, destWbox1BauC2,
                                destHbox1BauC2, transpMax, false);
                    }

                    // Page label drawn at the strip's left, half the strip height down.
                    r_aux = glFont.getStringBounds(numBauPag,r_aux);
                    glFont.blitString(pFramebuffer,numBauPag,
                            XIni - destWbox2+ XiniBauNum,
                            YIni + YBauC + (destHbox1BauC / 2),
                            transpMax,cor_w);
                }

                // Extra strip image for the pig chest.
                if(pig_bau) {
                    pFramebuffer.blit(guis6, 57, 114, XIni - destWbox2, YIni + YBauC, 71, 14, destWbox1BauC,
                            destHbox1BauC, transpMax, false);
                }



            }
            if (qual_aba == 3) {
                pFramebuffer.blit(guis2, 0, 0, XIni - destWbox2, YIni, 71, 87, destWbox1, destHbox1,
                        transpMax, false);

                // Level indicator: the source row moves 5 pixels per level, so level 2 reads from
                // row 36.
                pFramebuffer.blit(guis2, 241, 26 + (fornoUpgrade * 5), XIni - destWbox2 + Faux1, YIni + Faux2, 13, 5,
                        destWFaux1, destHFaux1,
                        transpMax, false);


                // Levels 1 to 3 each have their own image.
                if(fornoUpgrade==1)
                {
                    pFramebuffer.blit(guis2, 216, 87, XIni - destWbox2 + Faux21, YIni + Faux22, 22, 12,
                            destWFaux2, destHFaux2,
                            transpMax, false);
                }

                if(fornoUpgrade==2)
                {
                    pFramebuffer.blit(guis2, 216, 112, XIni - destWbox2 + Faux21, YIni + Faux22, 22, 12,
                            destWFaux2, destHFaux2,
                            transpMax, false);
                }

                if(fornoUpgrade==3)
                {
                    pFramebuffer.blit(guis2, 216, 136, XIni - destWbox2 + Faux21, YIni + Faux22, 22, 12,
                            destWFaux2, destHFaux2,
                            transpMax, false);
                }

            }
            // Anvil background.
            if (qual_aba == 4) {
                pFramebuffer.blit(guis4, 0, 0, XIni - destWbox2, YIni, 71, 87, destWbox1, destHbox1,
                        transpMax, false);
            }
            // Shop background.
            if (qual_aba == 5) {
                pFramebuffer.blit(guis6, 0, 0, XIni - destWbox2, YIni, 71, 87, destWbox1, destHbox1,
                        transpMax, false);
            }


        }

        // Inventario

        pFramebuffer.blit(guis2, 148, 0, XIni, YIni, 91, 87, destWinvent, destHinvent,
                transpMax, false);

        // Itens travados

        if(locked_algum) {
            // Underlay for the locked slot, drawn faint (transparency 3) before the contents.
            if (locked_box == 1) {
                pFramebuffer.blit(guis, 18, 68, boxGrandeXs[locked_pos], boxGrandeYs[locked_pos], 18, 18,
                        destWH2, destWH2,
                        3, false);
            }
            if (locked_box == 2) {

                // Negative positions are products: -1, -2, -3, -4 map to panel slots 7, 8, 10, 11.
                int aux_pos = locked_pos;
                if(locked_pos<0)
                {
                    aux_pos=(locked_pos*-1)-1;
                    if(aux_pos==0){
                        aux_pos=7;
                    }
                    if(aux_pos==1){
                        aux_pos=8;
                    }
                    if(aux_pos==2){
                        aux_pos=10;
                    }
                    if(aux_pos==3){
                        aux_pos=11;
                    }
                }

                pFramebuffer.blit(guis, 18, 68, boxCraftXs[aux_pos], boxCraftYs[aux_pos], 18, 18,
                        destWH2, destWH2,
                        3, false);

            }
            // Locked side boxes are drawn by gui1.
            if(locked_box==3){
                gui1.blit_locked(pFramebuffer,locked_pos);
            }
        }




        // Crafting tab contents and, unless in creative mode, its upgrade button.
        if(qual_aba==0)
        {
            blit_craft(pFramebuffer);
            if(colete_aceita_up && !MRenderer.CRIATIVO){
                if(sobreCompra){
                    pFramebuffer.blit(guis2, 240, 13, Faux31_c1, Faux32_c1, 14, 12,
                            destWFaux3, destHFaux3,
                            transpMax, false);
                }else
                {
                    pFramebuffer.blit(guis2, 240, 1, Faux31_c1, Faux32_c1, 14, 12,
                            destWFaux3, destHFaux3,
                            transpMax, false);
                }
            }
        }else
        {
            if(qual_aba==2)
            {
                blit_bau(pFramebuffer);
                if(exibindo_botoes_porco) {
                    // First frame with pig buttons: three buttons in a row centred on the panel,
                    // just above it. With a 142 wide panel and 28 wide buttons the left one starts
                    // 29 pixels in, the others 28 and 56 further right.
                    if(XPigesse==-1){
                        YPigesse = (YIni - destHFaux3) + (int)((6f*(float)destHbox1)/87f);
                        YPigesse2 = (YIni - destHFaux3) + (int)((6f*(float)destHbox1)/87f);
                        YPigesse3 = (YIni - destHFaux3) + (int)((6f*(float)destHbox1)/87f);
                        XPigesse3 = XIni - destWbox2 + (destWbox1 / 2);
                        XPigesse3 = XPigesse3 - (destWFaux3 * 3)/2;
                        // XPigesse is the middle button and XPigesse2 the right one; XPigesse3
                        // stays leftmost.
                        XPigesse = XPigesse3; // BOTAO N
                        XPigesse2 = XPigesse3; // BOTAO PRET
                        XPigesse += destWFaux3;
                        XPigesse2 += destWFaux3;
                        XPigesse2 += destWFaux3;
                    }
                    // The middle button image depends on whether the pig chest is the one open.
                    if(pig_bau) {
                        pFramebuffer.blit(guis6, 114, 80, XPigesse, YPigesse, 14, 12,
                                destWFaux3, destHFaux3,
                                transpMax, false);
                    }else
                    {
                        pFramebuffer.blit(guis6, 100, 80, XPigesse, YPigesse, 14, 12,
                                destWFaux3, destHFaux3,
                                transpMax, false);
                    }
                    // The transfer buttons are only active while a normal chest is open; with the
                    // pig chest open they are drawn disabled.
                    if(!pig_bau) {
                        if(sobrePig1){
                            pFramebuffer.blit(guis6, 114, 91, XPigesse2, YPigesse2, 14, 12,
                                    destWFaux3, destHFaux3,
                                    transpMax, false);
                        }else
                        {
                            pFramebuffer.blit(guis6, 100, 91, XPigesse2, YPigesse2, 14, 12,
                                    destWFaux3, destHFaux3,
                                    transpMax, false);
                        }
                        if(sobrePig2){
                            pFramebuffer.blit(guis6, 114, 102, XPigesse3, YPigesse3, 14, 12,
                                    destWFaux3, destHFaux3,
                                    transpMax, false);
                        }else
                        {
                            pFramebuffer.blit(guis6, 100, 102, XPigesse3, YPigesse3, 14, 12,
                                    destWFaux3, destHFaux3,
                                    transpMax, false);
                        }

                    }else{
                        //PRET
                        pFramebuffer.blit(guis6, 86, 91, XPigesse2, YPigesse2, 14, 12,
                                destWFaux3, destHFaux3,
                                transpMax, false);

                        // TRAP
                        pFramebuffer.blit(guis6, 86, 102, XPigesse3, YPigesse3, 14, 12,
                                destWFaux3, destHFaux3,
                                transpMax, false);
                    }

                    // ACESSAR BAU
                        if(sobrePigChange) {
                            // Pressed image over the middle button while it is hovered.
                            pFramebuffer.blit(guis6, 100, 68, XPigesse, YPigesse, 14, 12,
                                    destWFaux3, destHFaux3,
                                    transpMax, false);
                        }




                }
            }
            // Panel contents for the furnace, anvil and shop tabs.
            if(qual_aba==3){
                blit_forno(pFramebuffer,newtime);
            }

            if(qual_aba==4){
                blit_envil(pFramebuffer,newtime);
            }

            if(qual_aba==5){
                blit_shop(pFramebuffer,newtime);
            }


        }

        // TELINHA FORNO

        if(exibindo_forno)
        {

            // The furnace update runs whenever a furnace is open.
            atualizaTemposForno(pFramebuffer,newtime);
            // The furnace upgrade button is hidden at level 3.
            if(fornoUpgrade<3) {
                if (sobreCompra) {
                    pFramebuffer.blit(guis2, 240, 13, Faux31, Faux32, 14, 12,
                            destWFaux3, destHFaux3,
                            transpMax, false);
                } else {
                    pFramebuffer.blit(guis2, 240, 1, Faux31, Faux32, 14, 12,
                            destWFaux3, destHFaux3,
                            transpMax, false);
                }
            }

        }

        // MELHORIA DE BAU

        if(exibindo_bau) {
            // Chest upgrade button, pressed image while hovered.
            if (bau_aceita_up) {
                if (sobreCompra) {
                    pFramebuffer.blit(guis2, 240, 13, Faux31, Faux32, 14, 12,
                            destWFaux3, destHFaux3,
                            transpMax, false);
                } else {
                    pFramebuffer.blit(guis2, 240, 1, Faux31, Faux32, 14, 12,
                            destWFaux3, destHFaux3,
                            transpMax, false);
                }
            }
        }

        // TELA ENVIL
        if(exibindo_envil) {
            // Disabled anvil button unless pode_usar_envil, otherwise normal or pressed.
            if (!pode_usar_envil) {
                pFramebuffer.blit(guis4, 0, 105, xEnvb, yEnvB, 25, 18,
                        destWEnvB, destHEnvB,
                        transpMax, false);
            }else
            {
                if (sobreCompra) {
                    pFramebuffer.blit(guis4, 25, 87, xEnvb, yEnvB, 25, 18,
                            destWEnvB, destHEnvB,
                            transpMax, false);
                }else
                {
                    pFramebuffer.blit(guis4, 0, 87, xEnvb, yEnvB, 25, 18,
                            destWEnvB, destHEnvB,
                            transpMax, false);
                }
            }
        }

        // The shop uses the same button rectangle with its own images.
        if(exibindo_shop) {
            if (!pode_usar_shop) {
                pFramebuffer.blit(guis6, 0, 105, xEnvb, yEnvB, 25, 18,
                        destWEnvB, destHEnvB,
                        transpMax, false);
            }else
            {
                if (sobreCompra) {
                    pFramebuffer.blit(guis6, 25, 87, xEnvb, yEnvB, 25, 18,
                            destWEnvB, destHEnvB,
                            transpMax, false);
                }else
                {
                    pFramebuffer.blit(guis6, 0, 87, xEnvb, yEnvB, 25, 18,
                            destWEnvB, destHEnvB,
                            transpMax, false);
                }
            }
        }

        // Inventory items are drawn after the panel so they stay on top of it.
        blit_itens(pFramebuffer);

        // The carried item follows, above every grid.
        blit_item_carregado(pFramebuffer);

        // Locked frame drawn opaque over the slot contents.
        if(locked_algum) {
            if (locked_box == 1) {
                pFramebuffer.blit(guis, 0, 68, boxGrandeXs[locked_pos], boxGrandeYs[locked_pos], 18, 18,
                        destWH2, destWH2,
                        10, false);
            }
            if (locked_box == 2) {
                int aux_pos = locked_pos;
                if(locked_pos<0)
                {
                    aux_pos=(locked_pos*-1)-1;
                    if(aux_pos==0){
                        aux_pos=7;
                    }
                    if(aux_pos==1){
                        aux_pos=8;
                    }
                    if(aux_pos==2){
                        aux_pos=10;
                    }
                    if(aux_pos==3){
                        aux_pos=11;
                    }
                }
                pFramebuffer.blit(guis, 0, 68, boxCraftXs[aux_pos], boxCraftYs[aux_pos], 18, 18,
                        destWH2, destWH2,
                        10, false);
            }
        }

        // CONT

        if(contando)
        {
            // sombra
            pFramebuffer.blit(guis2, 61, 216, XIni_cont+sombraoffset, YIni_cont+sombraoffset, 12, 12,
                    destWcont, destHcont,
                    4, false);

            // Dialog background over a faint shadow drawn sombraoffset down and right.
            pFramebuffer.blit(guis, 73, 183, XIni_cont, YIni_cont, 80, 73,
                    destWcont, destHcont,
                    10, false);
            // OK button, pressed image while hovered, then its label drawn over it.
            if(!sobre_ok_contando)
            {
                pFramebuffer.blit(guis, 0, 14, XIni_bot_cont, YIni_bot_cont, Wbotao, Hbotao,
                        destWbotao, destHbotao, 10, false);
            }else
            {
                pFramebuffer.blit(guis, 24, 14, XIni_bot_cont, YIni_bot_cont, Wbotao, Hbotao,
                        destWbotao, destHbotao, 10, false);
            }

            // Label drawn over the OK button.
            pFramebuffer.blit(guis, 53, 46, XIni_bot_cont, YIni_bot_cont, Wbotao, Hbotao,
                    destWbotao, destHbotao, 10, false);

            //MINUS

            if(!SobreMinus)
            {
                pFramebuffer.blit(guis, 17, 30, XIniBotMinus, YIniBotMinus, 18, 16,
                        destWbot_cont, destHbot_cont, 10, false);
            }else
            {
                pFramebuffer.blit(guis, 35, 30, XIniBotMinus, YIniBotMinus, 18, 16,
                        destWbot_cont, destHbot_cont, 10, false);
            }

            pFramebuffer.blit(guis, 18, 47, XIniBotMinus, YIniBotMinus, 18, 16,
                    destWbot_cont, destHbot_cont, 10, false);


            //MAIS

            if(!SobreMais)
            {
                pFramebuffer.blit(guis, 17, 30, XIniBotMais, YIniBotMais, 18, 16,
                        destWbot_cont, destHbot_cont, 10, false);
            }else
            {
                pFramebuffer.blit(guis, 35, 30, XIniBotMais, YIniBotMais, 18, 16,
                        destWbot_cont, destHbot_cont, 10, false);
            }

            pFramebuffer.blit(guis, 36, 46, XIniBotMais, YIniBotMais, 18, 16,
                    destWbot_cont, destHbot_cont, 10, false);

            // slider

            int xzao = (int) (Xinislider + quantidade_atual_contada * xzao_aux);

            // The knob snaps to the track end when the whole amount is chosen or it would pass the
            // end.
            if (xzao >= Xfslider || (quantidade_atual_contada == quantidade_atual)) {
                xzao = Xfslider;
            }

             pFramebuffer.blit(guis, 0, 46, xzao, Yslider, 17, 22,
                    destWslider, destHslider, 10, false);

            // The chosen amount is centred in the number area of the dialog.
            String aux = ""+quantidade_atual_contada;

            r_aux = glFont.getStringBounds(aux,r_aux);
            glFont.blitString(pFramebuffer,aux,
                    XIni_cont + Xaux_cont + (Xaux2_cont/2) - (r_aux.width / 2),
                    YIni_cont + Yaux_cont + (Yaux2_cont/2) + r_aux.height/4,
                    10,cor_w);
        }

    }
    
    /**Renderiza os dada baupagina na tela*/
    public void blit_bau(FrameBuffer fb) {
        // Draws the twelve slots of the chest page on screen at the panel grid positions. Picking
        // up from a chest clears the slot, so a carried item is not drawn here.
        for(int i=0; i<12; i++) {
            // Items: sprite over the whole slot, then a count for collectables or a durability bar
            // when the durability is not -1.
            if( !(baupagina_aux[i]) ) {//item
               if( baupagina[i] !=0 ) {//o id nao é zero
                  int linha = OtherTipos.getLinha(baupagina[i]);//linha do item
                  int coluna = OtherTipos.getColuna(baupagina[i]);//coluna do item
                  fb.blit(itens, sizeSpriteItem*coluna, sizeSpriteItem*linha, boxCraftXs[i], boxCraftYs[i], sizeSpriteItem, sizeSpriteItem, destWH2, destWH2, transpMax, false);//desenha o item
                  if( OtherTipos.isColecionavel( baupagina[i] ) ) {
                      String qtd = ""+bauquantidade[i];
                      r_aux = glFont.getStringBounds(qtd, r_aux);
                      glFont.blitString(fb, qtd, boxCraftXs[i]+this.destWH2-r_aux.width, boxCraftYs[i] + this.destWH2, transpMax, cor_w);
                   }else {//nao é colecionavel
                       int durab = baudurab[i];
                       if( durab != -1 ) {
                          // Share of durability left, e.g. 45 of 90 fills half the slot width;
                          // clamped to 1.
                          float d = ((float)durab)/OtherTipos.maxGastavel(baupagina[i], false);//porcentagem de durabilidade restante
                          if (d > 1f) {
                              d = 1f;
                          }
                          fb.blit(guis, 50f,6f, boxCraftXs[i], boxCraftYs[i]+destWH2-this.destHbarrinha, 6f, 6f, destWH2, destHbarrinha, transpMax, false);
                          fb.blit(guis, 50f,0f, boxCraftXs[i], boxCraftYs[i]+destWH2-this.destHbarrinha, 6f, 6f, (int)(d*destWH2), destHbarrinha, transpMax, false);
                        }
                   }
                }
             }else 
                 if ( baupagina[i] !=0 ) {
                     // Blocks: sprite inset and opaque, frame on top (ladder frame for ladders),
                     // count right-aligned.
                     boolean ehescada = ehEscada(baupagina[i], baupagina_aux[i]);
                     int linha = BlocosTipos.getLinha(baupagina[i], 1);//bloco
                     int coluna = BlocosTipos.getColuna(baupagina[i], 1); //bloco
                     fb.blit(blocos, sizeSpriteBloco*coluna, sizeSpriteBloco*linha, boxCraftXs[i]+xoff_block, boxCraftYs[i]+yoff_block, sizeSpriteBloco, sizeSpriteBloco, destWH3, destWH3, -1, false);
                     if(ehescada) {
                         fb.blit(guis, 128,16, boxCraftXs[i], boxCraftYs[i], 16,16, destWH2, destWH2, 10, false);
                     }else {
                         fb.blit(guis, 128,0, boxCraftXs[i], boxCraftYs[i], 16,16, destWH2, destWH2, 10, false);
                     }
                     String qts = ""+bauquantidade[i];
                     r_aux = glFont.getStringBounds(qts, r_aux);
                     glFont.blitString(fb, qts, boxCraftXs[i]+this.destWH2-r_aux.width, boxCraftYs[i] + this.destWH2, this.transpMax, this.cor_w);
                 }
            }
        }
    
    /**Renderiza o craft na tela*/
    public void blit_craft(FrameBuffer fb) {
        /**Renderizando resultados do craft*/
        if( craft.n_produtos > 0) {
            // Draws the crafting products, then grid slots 0 to 8, then ghost copies for a carried
            // stack and for an open count.
            for(int i=0;i<4;i++) {
                if(craft.has_produto[i]) {//se tem objeto na caixa
                    int pb = 0;
                    int t = 10;//pra ficar opaco
                    // A product being carried is matched by -pos - 1 == i and drawn faint
                    // (transparency 3).
                    if( (this.carregando_item) && (this.posicao_item_carregado < 0) && ( (this.posicao_item_carregado*(-1))-1 == i ) ) {
                        pb = 1; //pinta o bloco
                        t = 3;//pra ficar transparente
                    }
                    int nprod = craft.produto_id[i];
                    if( !(craft.produto_eh_box[i]) ) {//é item
                        if( nprod !=0 ) {
                            int linha = OtherTipos.getLinha(nprod);//linha do item
                            int coluna = OtherTipos.getColuna(nprod);//coluna do item
                            fb.blit(itens, sizeSpriteItem*coluna, sizeSpriteItem*linha, boxCraftXs_res[i], boxCraftYs_res[i], sizeSpriteItem, sizeSpriteItem, destWH2, destWH2, t, false);//desenha o item
                        }
                    }else {//é blocos e ou objetos
                        if ( nprod !=0 ) {
                           boolean ehescada = ( (BlocosTipos.ehEscada(nprod)) != 0 );
                           int linha = BlocosTipos.getLinha(nprod, 1);//bloco
                           int coluna = BlocosTipos.getColuna(nprod, 1); //bloco
                           // Block products are drawn opaque unless carried.
                           int transbloco = -1;//fica opaco
                           if( pb == 1 )
                               transbloco = t;
                           fb.blit(blocos, sizeSpriteBloco*coluna, sizeSpriteBloco*linha, boxCraftXs_res[i]+xoff_block, boxCraftYs_res[i]+yoff_block, sizeSpriteBloco, sizeSpriteBloco, destWH3, destWH3, transbloco, false);
                           if(ehescada == true) {
                               fb.blit(guis, 128,16, boxCraftXs_res[i], boxCraftYs_res[i], 16,16, destWH2, destWH2, t, false);
                           }
                           else {
                               fb.blit(guis, 128,0, boxCraftXs_res[i], boxCraftYs_res[i], 16,16, destWH2, destWH2, t, false);
                           }
                        }//if nprod !=0
                    }//fim item ou bloco
                }
            }
        }
        // Only slots with a positive quantity and a non-zero id are drawn, through blitObj and
        // blitBloco on the panel grid.
        for(int i=0;i<9;i++) {
            if( craft.quantidade[i] > 0 ) {
                if( craft.pagina_aux[i] == false ) {//item
                   if( craft.pagina[i] != 0 ) {
                       int linha = OtherTipos.getLinha(craft.pagina[i]);//linha do item
                       int coluna = OtherTipos.getColuna(craft.pagina[i]);//coluna do item
                       this.blitObj(fb, i, coluna, linha, craft.pagina[i], craft.quantidade[i], craft.durabilidade[i], 2);
                    }
                }else
                   if( craft.pagina[i] != 0) {
                       boolean ehescada = BlocosTipos.ehEscada(craft.pagina[i]) != 0;
                       int linha = BlocosTipos.getLinha(craft.pagina[i], 1);//bloco
                       int coluna = BlocosTipos.getColuna(craft.pagina[i], 1); //bloco
                       this.blitBloco(fb, i, coluna, linha, ehescada, craft.quantidade[i], 2);
                   }
            }
        }
        //carregando item
        if( (this.carregando_item) && (this.box_origem_carregado == 2) && (this.quantidade_item_carregado > 1) ) {
            // A carried crafting stack of more than one is shown as a faint copy at its origin
            // slot, which was cleared on pickup.
            int pos = this.posicao_item_carregado;
            if(pos >= 0) {
                if( item_carregado_eh_box == false ) {
                    if(item_carregado_id !=0) {
                        int linha = OtherTipos.getLinha(item_carregado_id);//linha do item
                        int coluna = OtherTipos.getColuna(item_carregado_id);//coluna do item
                        fb.blit(itens, sizeSpriteItem*coluna, sizeSpriteItem*linha, boxCraftXs[pos], boxCraftYs[pos], sizeSpriteItem, sizeSpriteItem, destWH2, destWH2, 3, false);//desenha o item
                    }
                }else
                    if(item_carregado_id !=0) {
                        boolean ehescada = (BlocosTipos.ehEscada(item_carregado_id)) != 0;
                        int linha = BlocosTipos.getLinha(item_carregado_id, 1);//bloco
                        int coluna = BlocosTipos.getColuna(item_carregado_id, 1); //bloco
                        fb.blit(blocos, sizeSpriteBloco*coluna, sizeSpriteBloco*linha, boxCraftXs[pos]+xoff_block, boxCraftYs[pos]+yoff_block, sizeSpriteBloco, sizeSpriteBloco, destWH3, destWH3, 3, false);//transparencia
                        if(ehescada == true)
                           fb.blit(guis, 128,16, boxCraftXs[pos], boxCraftYs[pos], 16,16, destWH2, destWH2, 3, false);
                        else fb.blit(guis, 128,0, boxCraftXs[pos], boxCraftYs[pos], 16,16, destWH2, destWH2, 3, false);
                    }
                }
            }//pos positiva
    
        // While counting, the item is drawn at both the target and the origin panel positions,
        // unless it is going to the lixo area or comes from a product.
        if( (this.contando) && (!this.jogando_no_lixo) && (this.contando_posicao_item_carregado >= 0) ) {
            for(int i=0; i<2; i++) {
                int pos;
                if(i==0)
                   pos = this.contando_posicao_item_carregado_dest;
                else pos = this.contando_posicao_item_carregado;
                if( contando_item_carregado_eh_box == false ) {
                    if(contando_item_carregado_id !=0) {
                        int linha = OtherTipos.getLinha(contando_item_carregado_id);//linha do item
                        int coluna = OtherTipos.getColuna(contando_item_carregado_id);//coluna do item
                        fb.blit(itens, sizeSpriteItem*coluna, sizeSpriteItem*linha, boxCraftXs[pos], boxCraftYs[pos], sizeSpriteItem, sizeSpriteItem, destWH2, destWH2, transpMax, false);//desenha o item
                    }
                }else
                    if(contando_item_carregado_id !=0) {
                        boolean ehescada = (BlocosTipos.ehEscada(contando_item_carregado_id)) != 0;
                        int linha = BlocosTipos.getLinha(contando_item_carregado_id, 1);//bloco
                        int coluna = BlocosTipos.getColuna(contando_item_carregado_id, 1); //bloco
                        fb.blit(blocos, sizeSpriteBloco*coluna, sizeSpriteBloco*linha, boxCraftXs[pos]+xoff_block, boxCraftYs[pos]+yoff_block, sizeSpriteBloco, sizeSpriteBloco, destWH3, destWH3, -1, false);
                        if(ehescada == true)
                           fb.blit(guis, 128,16, boxCraftXs[pos], boxCraftYs[pos], 16,16, destWH2, destWH2, transpMax, false);
                        else
                            fb.blit(guis, 128,0, boxCraftXs[pos], boxCraftYs[pos], 16,16, destWH2, destWH2, transpMax, false);
                    }//contando!=0
                }//for i
            }//contando pos positiva
    }//blit

	public  void blit_envil(FrameBuffer fb,float dt) {

		// Draws the twelve anvil slots; slot 11 is drawn faint and without count or bar while its
		// item is carried, since picking it up does not clear it.
		for(int i = 0; i < 12; ++i) {

			boolean aselecionada = false;
			if(box_origem_carregado==2) {
				if(posicao_item_carregado==11 && i==11)aselecionada = true;
			}

			if(!envilpagina_aux[i]) {

				if(envilpagina[i]!=0) {


					int text_line_box2 = OtherTipos.getLinha(envilpagina[i]);
					int text_col_box2 = OtherTipos.getColuna(envilpagina[i]);

					// Items use full opacity unless it is the carried slot 11.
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
							glFont.blitString(fb, produto_box1, boxCraftXs[i]+destWH2-r_aux.width, boxCraftYs[i]+destWH2,
									transpMax,cor_w);

						}else {
							int durab_int = envildurab[i];
							if(durab_int!=-1) {
								// Share of durability left, clamped to a full bar.
								float percentDurab = (((float)durab_int)/((float)OtherTipos.maxGastavel(envilpagina[i],false)));
								if(percentDurab>1)percentDurab=1;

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


					// Blocks are drawn opaque, or faint when carried from slot 11, then framed.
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
					// Frames follow the block's transparency only for the carried slot; otherwise
					// full opacity.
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

		// Draws the twelve furnace slots with the same rules as blit_envil, slot 11 faint while
		// carried.
		for(int i = 0; i < 12; ++i) {

			// Slot 11 is only marked while the item is carried from the panel.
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
		// For the first 100 ms the item is drawn at its origin with a fading highlight; afterwards
		// it follows the finger at the enlarged size.
		if(carregando_item) {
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
				// Inventory origin, drawn at its own grid slot because blit_itens hides it.
				if(box_origem_carregado==1) {
					blita_fade_out(fb, boxGrandeXs[posicao_item_carregado], boxGrandeYs[posicao_item_carregado]);
					if(item_carregado_eh_box) {
						blitBloco( fb, posicao_item_carregado, ( text_col_linha_item),  ( text_line_linha_item), is_escada_box_item,quantidade_item_carregado,1);
					}else {//OBJS
						blitObj( fb, posicao_item_carregado, (text_col_linha_item),  (text_line_linha_item), item_carregado_id, quantidade_item_carregado, durabilidade_item_carregado,1);
					}
				}
				if(box_origem_carregado==2) {
					// Products map -1, -2, -3, -4 to panel slots 7, 8, 10, 11 for the highlight.
					int normalizador_envil = posicao_item_carregado;
					if (posicao_item_carregado < 0) {
						normalizador_envil = posicao_item_carregado * -1 - 1;
						if (normalizador_envil == 0) normalizador_envil = 7;
						if (normalizador_envil == 1) normalizador_envil = 8;
						if (normalizador_envil == 2) normalizador_envil = 10;
						if (normalizador_envil == 3) normalizador_envil = 11;
					}

					blita_fade_out(fb, boxCraftXs[normalizador_envil], boxCraftYs[normalizador_envil]);
					if(item_carregado_eh_box) {
						blitBloco( fb, posicao_item_carregado, ( text_col_linha_item),  ( text_line_linha_item), is_escada_box_item,quantidade_item_carregado,2);
					}else {//OBJS
						blitObj( fb, posicao_item_carregado, (text_col_linha_item),  (text_line_linha_item), item_carregado_id, quantidade_item_carregado, durabilidade_item_carregado,2);
					}
				}
				//CASO DOUBLE CLIC NO CRAFTBOX
				if(box_origem_carregado==3) {
					// -10 makes blita_fade_out use gui1's highlight; gui1 then draws the item in
					// its box.
					blita_fade_out(fb, 0-10, 0-10);
					gui1.blitDoubleClique( fb, text_col_linha_item,  text_line_linha_item,item_carregado_eh_box, is_escada_box_item,item_carregado_id,quantidade_item_carregado,posicao_item_carregado);
				}
			}else {
				
				
				//OBJS
				if(!item_carregado_eh_box) {
					// After the first 100 ms: the sprite is drawn xoff_pego above and left of the
					// finger, at destWH2_pego.
					int	linha = OtherTipos.getLinha(item_carregado_id);
					int	coluna = OtherTipos.getColuna(item_carregado_id);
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
					// The enlarged block is inset by the scaled offsets inside the enlarged frame.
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
		// Draws the sixteen inventory slots, skipping the one being carried from the inventory and
		// the one whose stack is being counted for the lixo area.
		for(int i = 0;  i<16;++i) {
			if(!(i==posicao_item_carregado && box_origem_carregado==1) &&
					!   (contando && jogando_no_lixo && contando_box_origem==1 && contando_posicao_item_carregado==i)
					) {
				if(!pagina_aux[i]) {//itens
					if(pagina[i]!=0) {
						int linha_atual = OtherTipos.getLinha(pagina[i]);
						int coluna_atual = OtherTipos.getColuna(pagina[i]);

						// Items go through blitObj with the inventory quantity and durability.
						blitObj( fb, i,  coluna_atual,  linha_atual, pagina[i], invent.quantidade[i], invent.durabilidade[i],1);
					}
				}else {	//blocos
					if(pagina[i]!=0) {
						boolean is_escada_box = BlocosTipos.ehEscada(pagina[i])!=0;
						int linha_atual = BlocosTipos.getLinha(pagina[i],1);
						int coluna_atual = BlocosTipos.getColuna(pagina[i],1);
						// Blocks go through blitBloco with the ladder flag.
						blitBloco( fb, i, (coluna_atual),  linha_atual, is_escada_box,invent.quantidade[i],1);
					}

				}
			}

		}
	}

   public void blit_shop(FrameBuffer buffer, float pontos) {

      // Set to 1 once slot 11 is reached while its item is carried; only slot 11 can be affected
      // because it is the last index.
      int ajuste = 0;
      for (int i = 0; i < 12; i++) {

         // the payment slot (11) is drawn faded while its item is being carried
         if (box_origem_carregado == 2
               && posicao_item_carregado == 11) {
            if (i == 11)
               ajuste = 1;
         }

         // Items are drawn faint when ajuste is 1, otherwise at full opacity, with a count or
         // durability bar only when ajuste is 0.
         if (shoppagina_aux[i] == false && shoppagina[i] != 0) {

            int lin = OtherTipos.getLinha(shoppagina[i]);
            int col = OtherTipos.getColuna(shoppagina[i]);
            buffer.blit(itens,
                  col * sizeSpriteItem,
                  lin * sizeSpriteItem,
                  boxCraftXs[i],
                  boxCraftYs[i],
                  sizeSpriteItem,
                  sizeSpriteItem,
                  destWH2,
                  destWH2,
                  ajuste == 1 ? 3 : transpMax,
                  false);

            if (ajuste == 0) {

               if (OtherTipos.isColecionavel(shoppagina[i])) {

                  String s = "" + shopquantidade[i];

                  r_aux = glFont.getStringBounds(s, r_aux);

                  glFont.blitString(
                        buffer,
                        s,
                        (boxCraftXs[i] + destWH2 - r_aux.width),
                        boxCraftYs[i] + destWH2,
                        transpMax,
                        cor_w);

               }
               else {

                  int dur = shopdurab[i];

                  if (dur != -1) {

                     float maxdur = (float) OtherTipos.maxGastavel(
                           shoppagina[i],
                           false);

                     float porcen;

                     // Share of durability left, clamped to 1.
                     porcen = (float) dur / maxdur;

                     if (porcen > 1)
                        porcen = 1;

                     buffer.blit(
                           guis,
                           (50),
                           (6),
                           boxCraftXs[i],
                           boxCraftYs[i]
                                 + destWH2
                                 - destHbarrinha,
                           (6),
                           (6),
                           destWH2,
                           destHbarrinha,
                           transpMax,
                           false);

                     buffer.blit(
                           guis,
                           (50),
                           (0),
                           boxCraftXs[i],
                           boxCraftYs[i]
                                 + destWH2
                                 - destHbarrinha,
                           6,
                           6,
                           (int) (destWH2 * porcen),
                           destHbarrinha,
                           transpMax,
                           false);

                  }

               }

            }

         }
         else if (shoppagina_aux[i] && shoppagina[i] != 0) {

            // Blocks: sprite, frame and count with the same rules.
            boolean escada = false;

            if (BlocosTipos.ehEscada(shoppagina[i]) != 0) {
               escada = true;
            }

            int lin = BlocosTipos.getLinha(shoppagina[i], 1);
            int col = BlocosTipos.getColuna(shoppagina[i], 1);

            buffer.blit(
                  blocos,
                  col
                        * sizeSpriteBloco,
                  lin
                        * sizeSpriteBloco,
                  (boxCraftXs[i]
                        + xoff_block),
                  boxCraftYs[i]
                        + yoff_block,
                  sizeSpriteBloco,
                  sizeSpriteBloco,
                  destWH3,
                  destWH3,
                  ajuste == 1 ? 3 : -1,
                  false);

            if (escada) {
               buffer.blit(
                     guis,
                     128,
                     16,
                     boxCraftXs[i],
                     boxCraftYs[i],
                     16,
                     16,
                     destWH2,
                     destWH2,
                     ajuste == 1 ? 3 : transpMax,
                     false);
            }
            else {
               buffer.blit(
                     guis,
                     (128),
                     (0),
                     boxCraftXs[i],
                     boxCraftYs[i],
                     16,
                     16,
                     destWH2,
                     destWH2,
                     ajuste == 1 ? 3 : transpMax,
                     false);
            }

            if (ajuste == 0) {
               String s = "" + shopquantidade[i];

               r_aux = glFont.getStringBounds(s, r_aux);

               glFont.blitString(
                     buffer,
                     s,
                     (boxCraftXs[i] + destWH2 - r_aux.width),
                     boxCraftYs[i] + destWH2,
                     transpMax,
                     cor_w);
            }

         }
      }

      // With the sell button enabled, slot 11 also shows a fixed item sprite and
      // ShopManager.calculaPreco() right-aligned under it.
      if (pode_usar_shop) {

         ajuste = 0;

         int preco = ShopManager.calculaPreco();

         int lin = 3, col = 9;
         buffer.blit(
               itens,
               col
                     * sizeSpriteItem,
               lin
                     * sizeSpriteItem,
               boxCraftXs[11],
               boxCraftYs[11],
               sizeSpriteItem,
               sizeSpriteItem,
               destWH2,
               destWH2,
               ajuste == 1 ? 3 : transpMax,
               false);

         String s = "" + preco;

         r_aux = glFont.getStringBounds(s, r_aux);

         glFont.blitString(
               buffer,
               s,
               (boxCraftXs[11] + destWH2 - r_aux.width),
               boxCraftYs[11] + destWH2,
               transpMax,
               cor_w);

      }

   }

   /**
    * Closes the screen: the carried item is put back while the tab and container are still set,
    * then each container is closed and cleared, a pending count is applied with zero, and the tab
    * returns to crafting.
    */
   public void close() {
      // Must run before bau and forno are nulled, since putting the item back writes through them.
      release_carregando();
      if (exibindo_envil)
         exibindo_envil = false;
      if (exibindo_shop)
         exibindo_shop = false;
      if (exibindo_bau) {
         // renderer.fechoubau is called for a normal chest, and for the pig chest only when its
         // buttons are showing.
         if (!pig_bau || exibindo_botoes_porco)
            ClassContainer.renderer.fechoubau();
         exibindo_bau = false;
         bau = null;
      }
      if (exibindo_forno) {
         exibindo_forno = false;
         // Pairs with FornoManager.openToShow in setForno.
         FornoManager.closeShow(forno);
         forno = null;
      }
      // A count still open is finished with nothing chosen.
      if (contando) {
         quantidade_atual_contada = 0;
         contou();
      }
      // The saved chest for the pig toggle is forgotten too.
      paginasaved = 0;
      bausaved = null;
      exibindo_botoes_porco = false;
      qual_aba = 0;
      releaseLockedItem();
      releaseItem();
   }

   /**
    * Finds the first inventory slot, in slot order, holding a non-block arrow with a positive
    * count and returns its id, or 0 when there is none. With gasta set and outside creative mode
    * one arrow is removed from that slot.
    */
   public int gastaFlecha(boolean gasta) {

      int[] pagina = invent.pagina;
      boolean[] pagina_aux = invent.pagina_aux;
      int[] quantidade = invent.quantidade;

      int qual = invent.pagina.length;

      for (int i = 0; i < qual; i++) {
         if (!pagina_aux[i]
               && OtherTipos.ehFlecha(pagina[i])
               && quantidade[i] > 0) {
            int flechaid = pagina[i];

            // Creative mode never consumes.
            if (gasta)
               if (!MRenderer.CRIATIVO)
                  invent.subtractItem(i, 1);

            return flechaid;
         }
      }

      return 0;

   }

   public boolean hasBauNextPage() {
      // True while a later page exists: page 1 of 2 gives 1 + 1 >= 2, so false. Needs bau to be
      // set.
      return (this.baupaginaAtual + 1 >= this.bau.paginas) ? false : true;
   }

   public boolean hasBauPreviousPage() {
      // True on any page after the first.
      return (this.baupaginaAtual - 1 < 0) ? false : true;
   }

   public boolean isFornoAberto(int id) {
      // The open furnace is compared by id; false when no furnace is shown.
      if (exibindo_forno && forno.id == id)
         return true;
      return false;
   }

   /**
    * Throws the locked or carried item out: its origin slot is cleared and, for a non-zero id,
    * renderer.joga_item_no_chao drops it into the world with its count, durability and book.
    */
   public void jogouLixo() {

      boolean envia = false;
      int id = 0;
      int qua = 0;
      int dura = -1;
      boolean isBox = false;
      Book book = null;

      if (locked_algum) {
         // Locked crafting products cannot be thrown out.
         if (locked_box == 2
               && locked_pos < 0) {
            return;
         }
         envia = true;
         id = locked_item_carregado_id;
         isBox = locked_item_carregado_eh_box;
         qua = locked_quantidade_item_carregado;
         dura = locked_durabilidade_item_carregado;
         book = locked_book_carregeado;

         // Locked origin cleared before both states are released.
         zeraItem(locked_pos, locked_box);
         releaseLockedItem();
         releaseItem();
      }
      else {
         id = item_carregado_id;
         isBox = item_carregado_eh_box;
         qua = quantidade_item_carregado;
         dura = durabilidade_item_carregado;
         book = book_carregeado;

         // A carried inventory item still sits in its slot, so the slot is cleared here.
         if (box_origem_carregado == 1) {
            invent.setItem(
                  posicao_item_carregado,
                  0,
                  false,
                  0,
                  -1,
                  null);
            envia = true;
         }

         if (box_origem_carregado == 2) {

            // Crafting products (negative positions) are not cleared, so envia stays false and
            // nothing drops.
            if (qual_aba == 0) {
               if (posicao_item_carregado >= 0) {
                  craft.setItem(
                        posicao_item_carregado,
                        0,
                        false,
                        0,
                        true,
                        -1,
                        null,
                        mi);
                  envia = true;
               }
            }

            if (qual_aba == 2) {
               BauManager.setItem(
                     bau,
                     posicao_item_carregado,
                     0,
                     false,
                     0,
                     -1,
                     null,
                     baupaginaAtual);
               envia = true;
            }

            if (qual_aba == 3) {
               FornoManager.setItem(
                     forno,
                     posicao_item_carregado,
                     0,
                     false,
                     0,
                     -1,
                     null);
               envia = true;
            }

            if (qual_aba == 4) {
               EnvilManager.setItem(
                     posicao_item_carregado,
                     0,
                     false,
                     0,
                     -1,
                     null);
               envia = true;
            }

            if (qual_aba == 5) {
               ShopManager.setItem(
                     posicao_item_carregado,
                     0,
                     false,
                     0,
                     -1,
                     null);
               envia = true;
            }

         }

         // Side box origin, cleared through gui1.
         if (box_origem_carregado == 3) {
            gui1.setItem(
                  posicao_item_carregado,
                  false,
                  0,
                  false,
                  0,
                  -1,
                  null);
            envia = true;
         }

      }

      if (envia) {

         // An empty id stops here after the origin was cleared.
         if (id == 0)
            return;

         ManejaEfeitos.getInstance().soltouLixo();

         // Off a ladder the item drops at renderer.last_pos; on a ladder the longer overload is
         // used with the player's position.
         if (!ClassContainer.renderer.player.na_escada) {

            ClassContainer.renderer.joga_item_no_chao(
                  id,
                  isBox,
                  qua,
                  dura,
                  book,
                  ClassContainer.renderer.last_pos[0],
                  ClassContainer.renderer.last_pos[1],
                  false,
                  false);
         }
         else {

            ClassContainer.renderer.joga_item_no_chao(
                  id,
                  isBox,
                  qua,
                  dura,
                  book,
                  -1,
                  -1,
                  false,
                  false,
                  ClassContainer.renderer.player.posJPCT.x,
                  ClassContainer.renderer.player.posJPCT.y,
                  true);

         }
      }

   }

   public void refreshTextures() {
      // Fetches each texture by its registered name; sprite sizes are reread from GameConfigs as
      // well.
      blocos = TextureManager.getInstance()
            .getTexture("terrain");
      itens = TextureManager.getInstance()
            .getTexture("itens");
      guis = TextureManager.getInstance()
            .getTexture("guis");
      guis2 = TextureManager.getInstance()
            .getTexture("guis2");
      guis3 = TextureManager.getInstance()
            .getTexture("guiad");
      guis4 = TextureManager.getInstance()
            .getTexture("guis4");
      guis6 = TextureManager.getInstance()
            .getTexture("guis6");
      tut1 = TextureManager.getInstance()
            .getTexture("guitut");
      sizeSpriteItem = GameConfigs.sizeSpriteItem;
      sizeSpriteBloco = GameConfigs.sizeSpriteBloco;
   }

   /**
    * Puts an item carried from a panel tab (0 to 5) or from box 3 back into its slot, rolling back
    * a crafted product, then clears the carried state.
    */
   public void release_carregando() {
      // Writes the carried item back to its origin. Inventory origins need nothing because picking
      // up from the inventory does not clear the slot; a product is rolled back through
      // craft.roll_back_craftado.
      if (carregando_item) {
         if (box_origem_carregado == 2) {
            if (qual_aba == 0) {
               if (posicao_item_carregado < 0)
                  craft.roll_back_craftado();
               else
                  craft.setItem(posicao_item_carregado, item_carregado_id, item_carregado_eh_box, quantidade_item_carregado, true, durabilidade_item_carregado, book_carregeado, mi);
            }
            else if (qual_aba == 2)
               BauManager.setItem(
                     bau,
                     posicao_item_carregado,
                     item_carregado_id,
                     item_carregado_eh_box,
                     quantidade_item_carregado,
                     durabilidade_item_carregado,
                     book_carregeado,
                     baupaginaAtual);
            else if (qual_aba == 3)
               FornoManager.setItem(
                     forno,
                     posicao_item_carregado,
                     item_carregado_id,
                     item_carregado_eh_box,
                     quantidade_item_carregado,
                     durabilidade_item_carregado,
                     book_carregeado);
            else if (qual_aba == 4)
               EnvilManager.setItem(
                     posicao_item_carregado,
                     item_carregado_id,
                     item_carregado_eh_box,
                     quantidade_item_carregado,
                     durabilidade_item_carregado,
                     book_carregeado);
            else if (qual_aba == 5)
               ShopManager.setItem(
                     posicao_item_carregado,
                     item_carregado_id,
                     item_carregado_eh_box,
                     quantidade_item_carregado,
                     durabilidade_item_carregado,
                     book_carregeado);
         }
         else if (box_origem_carregado == 3) {
            boolean eh_escada = false;
            if (item_carregado_eh_box)
               if (BlocosTipos.ehEscada(item_carregado_id) != 0)
                  eh_escada = true;
            gui1.setItem(
                  posicao_item_carregado,
                  item_carregado_eh_box,
                  item_carregado_id,
                  eh_escada,
                  quantidade_item_carregado,
                  durabilidade_item_carregado,
                  book_carregeado);
         }
         // releaseItem already clears carregando_item; it is set again here explicitly.
         releaseItem();
         carregando_item = false;
      }
   }

   /**
    * Opens a chest on a page: records its world position, selects tab 2, loads the page arrays and
    * recomputes paging, label and upgrade state. this.bau must be set before the page tests, which
    * read bau.paginas.
    */
   public void setBau(Bau bau, int pagina, boolean isPig) {

      ClassContainer.renderer.last_pos_opened[0] = bau.i;
      ClassContainer.renderer.last_pos_opened[1] = bau.j;
      // Pig buttons are hidden until setBotoesPorco turns them on; touch turns them back on after
      // its own setBau calls.
      exibindo_botoes_porco = false;
      pig_bau = isPig;
      baupaginaAtual = pagina;
      qual_aba = 2;
      exibindo_bau = true;
      this.bau = bau;
      baupagina = BauManager.getBauIds(bau, baupaginaAtual);
      baupagina_aux = BauManager.getBauEhBox(bau, baupaginaAtual);
      bauquantidade = BauManager.getBauQuantidade(bau, baupaginaAtual);
      baudurab = BauManager.getBauDur(bau, baupaginaAtual);
      baubook = BauManager.getBauBooks(bau, baupaginaAtual);
      temBauNext = hasBauNextPage();
      temBauPrev = hasBauPreviousPage();
      baupaginas = bau.paginas;
      // More than one page enables the page strip.
      if (baupaginas > 1) {
         ehBauGrande = true;
      }
      else {
         ehBauGrande = false;
      }
      sobreBauNext = false;
      sobreBauPrev = false;
      numBauPag = (baupaginaAtual + 1) + "/" + baupaginas;
      // Upgrade availability is copied from the chest.
      bau_aceita_up = bau.aceita_up;
   }

   public void setBotoesPorco(boolean yes) {
      exibindo_botoes_porco = yes;
   }

   public void setEnvil() {
      // Opens the anvil tab with the action disabled until pode_usar_envil is set from outside,
      // and fetches its slot arrays.
      pode_usar_envil = false;
      exibindo_envil = true;
      qual_aba = 4;
      envilpagina = EnvilManager.getIds();
      envilpagina_aux = EnvilManager.getEhBox();
      envilquantidade = EnvilManager.getQuantidade();
      envildurab = EnvilManager.getDur();
      envilbook = EnvilManager.getBooks();
   }

   public void setForno(Forno forno) {
      // Opens a furnace: records its world position, selects tab 3, fetches its slot arrays and
      // level, and tells FornoManager it is shown.
      qual_aba = 3;
      ClassContainer.renderer.last_pos_opened[0] = forno.i;
      ClassContainer.renderer.last_pos_opened[1] = forno.j;
      exibindo_forno = true;
      this.forno = forno;
      fornopagina = FornoManager.getFornosIds(forno);
      fornopagina_aux = FornoManager.getFornoEhBox(forno);
      fornoquantidade = FornoManager.getFornosQuantidade(forno);
      fornodurab = FornoManager.getFornoDur(forno);
      fornobook = FornoManager.getFornoBooks(forno);
      fornoUpgrade = forno.upgrade;
      FornoManager.openToShow(forno);
   }

   public void setToShop() {
      // Opens the shop tab with selling disabled until pode_usar_shop is set, and fetches its slot
      // arrays.
      pode_usar_shop = false;
      exibindo_shop = true;
      qual_aba = 5;
      shoppagina = ShopManager.getIds();
      shoppagina_aux = ShopManager.getEhBox();
      shopquantidade = ShopManager.getQuantidade();
      shopdurab = ShopManager.getDur();
      shopbook = ShopManager.getBooks();
   }

   public void setVars(Inventory invent, ManageInventario mi,
         CraftTable craft) {
      // Must be called before touch or blit; pagina and pagina_aux hold invent's arrays from this
      // moment.
      this.mi = mi;
      this.craft = craft;
      this.invent = invent;
      pagina = invent.pagina;
      pagina_aux = invent.pagina_aux;
   }

    public boolean touch(int botao, boolean apertou, float x, float y) {

        // Serialises with any other code holding Locks.lock_ct.
        synchronized (Locks.lock_ct) {

            // Touch position rounded down, and relative to the window top for row mapping.
            int y1 = (int) y;
            int y2 = y1 - YIni;
            // -1000 means no valid target; a real press that ends with it drops the lock.
            int m = -1000;


            // Keep a furnace lock's snapshot current before acting on it.
            if (apertou && locked_algum) {
                atualizaLockedFornoFix();
            }
            // Normal mode; while counting, only the slider and the dialog buttons react.
            if (!contando) {

                if (qual_aba == 0) {
                    // Crafting tab upgrade button: a press or move over it sets the hover flag,
                    // moving away clears it, and a release while it is set opens DialogUpgrade
                    // with fixed arguments.
                    if (colete_aceita_up && !MRenderer.CRIATIVO) {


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

                    // Armour page squares: two adjacent squares at the panel's left, armorSelAux
                    // below its top; the release applies the page of the square held.
                    if (exibeSegundaRoupa) {
                        if (apertou || botao == -2) {
                            int xX = (XIni - destWbox2);
                            int yY = (this.YIni + armorSelAux);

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

                    // Pig buttons above the chest: switch between the pig chest and the saved
                    // chest, or transfer between them; hover tracking ignores them while carrying.
                    if (exibindo_botoes_porco) {
                        if (apertou || botao == -2) {

                            if (y >= (YPigesse) && y <= (YPigesse + destHFaux3) && !carregando_item) {
                                if (x >= XPigesse && x < (XPigesse + destWFaux3)) {
                                    if (!sobrePigChange) {
                                        sobrePigChange = true;
                                        ManejaEfeitos.getInstance().pressMini(true);
                                    }
                                } else {
                                    sobrePigChange = false;
                                }

                                // Transfer buttons only react when a normal chest is open.
                                if (!pig_bau) {
                                    if (x >= (XPigesse2) && x <= (XPigesse2 + destWFaux3)) {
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
                            // Release: the pig chest is fetched from the player and the hovered
                            // action runs.
                            Bau porco = ClassContainer.renderer.player.getBauPig();

                            if (sobrePigChange) {
                                ManejaEfeitos.getInstance().pressMini(false);
                                sobrePigChange = false;
                                // Any lock belongs to the chest that is about to change, so it is
                                // dropped.
                                if (locked_algum) {
                                    releaseLockedItem();
                                }
                                if (bau != null && porco != null) {


                                    // Switching back restores the chest and page saved when the
                                    // pig chest was opened.
                                    if (pig_bau) {
                                        //pega pagina antiga com ele
                                        setBau(bausaved, paginasaved, false);

                                        paginasaved = 0;
                                        bausaved = null;
                                    } else {
                                        // Switching to the pig chest saves the current chest and
                                        // page first.
                                        paginasaved = baupaginaAtual;
                                        bausaved = bau;

                                        setBau(porco, 0, true);
                                    }
                                    // setBau hid the buttons, so they are shown again.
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
                                    // Transfers from the pig chest into the chest page on screen;
                                    // on success an achievement is recorded and the page reloaded.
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
                                    // Transfers the other way, from the chest page into the pig
                                    // chest.
                                    if (BauManager.transfer(bau, porco, baupaginaAtual, 0)) {
                                        Achievements.fezO(139);
                                        setBau(bau, baupaginaAtual, false);
                                        exibindo_botoes_porco = true;
                                    }
                                }
                            }
                        }
                    }

                    // Chest upgrade button, same press and release pattern as the crafting one.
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

                    // Page buttons only get the hover state while nothing is carried; release
                    // moves one page.
                    if (apertou || botao == -2) {
                        if (temBauNext) {
                            if (x >= XIniBauNext && x <= XfBauNext && y >= YIniBauNext && y <= YfBauNext) {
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

                // Furnace upgrade button, shown below level 3.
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
                // Anvil action button, only when enabled.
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

                // Shop sell button; release calls renderer.vendeuItem.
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


                // While any button is hovered or held, slot handling is skipped.
                if (sobreCompra || botazim1 || botazim2) {
                    m = -1000;
                } else {

                    // A press over the lixo area throws out the locked or carried item.
                    if ((x >= Xinilixo1) && (y >= Yinilixo1) && (y <= Yflixo1) && apertou && botao != -2) {
                        MLogger.println("soltou locked no lixo");
                        jogouLixo();
                    }

                    // The slot area spans from XIni - destWinvent to XIni + destWinvent, covering
                    // the panel on the left and the inventory on the right.
                    if (!(y2 >= 0 && y2 <= destHinvent && x >= (XIni - destWinvent) && x <= (XIni + destWinvent))) {
                        m = -1000;
                    } else {

                        // Row from the height: with a height of 174, rows are 43 high and y2 = 50
                        // gives row 2; beyond 4 * 43 = 172 no row is found.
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
                            // Right of XIni is the inventory grid.
                            if (x >= XIni) {

                                int box = 0;
                                // Column from the width, computed like rows: width 182 gives 45
                                // per column, and 100 pixels in gives column 3.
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
                                    // Inventory index, row-major: row 2, column 3 gives 6.
                                    m = (i - 1) * 4 + (box - 1);
                                    if ((m >= 0 && m < pagina.length)) {
                                        if (pagina[m] == 0 && pagina[m] == 0) {
                                            clicouVazio(1, m);
                                        } else {
                                            // Occupied slot: clicouItem first, then the tapped
                                            // slot's current content becomes the carried item. The
                                            // slot itself is left filled; blit_itens hides it.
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
                                        // Release over the inventory.
                                        m = (i - 1) * 4 + (box - 1);

                                        boolean remove;
                                        // A crafting product dropped on an inventory slot moves
                                        // one batch (craft.subtract) into an empty slot or onto
                                        // the same product below 64.
                                        if (box_origem_carregado == 2 && posicao_item_carregado < 0 && m >= 0) {
                                            // crafted product dropped into the inventory
                                            int ic = posicao_item_carregado * -1 - 1;
                                            if (ic >= 0 && ic < craft.produto_id.length && m >= 0 && m < pagina.length) {
                                                if (invent.quantidade[m] == 0 || (pagina[m] == craft.produto_id[ic] && pagina_aux[m] == craft.produto_eh_box[ic] && invent.quantidade[m] < 64)) {


                                                    // Empty slot: one batch is placed and taken from the
                                                    // products.
                                                    if (invent.quantidade[m] == 0) {
                                                        invent.setItem(m, item_carregado_id, item_carregado_eh_box, craft.subtract[ic], durabilidade_item_carregado, book_carregeado);
                                                        craft.pegou_craftado(craft.subtract[ic], ic);

                                                    } else {
                                                        // Same product: the batch is added when the sum
                                                        // stays within 64.
                                                        if ((invent.quantidade[m] + craft.subtract[ic]) <= 64) {
                                                            invent.setItem(m, item_carregado_id, item_carregado_eh_box, invent.quantidade[m] + craft.subtract[ic], durabilidade_item_carregado, book_carregeado);
                                                            craft.pegou_craftado(craft.subtract[ic], ic);

                                                        } else {
                                                            MLogger.println("coloca o que d\ufffd!");

                                                            // Overflow goes to the ground: 60 in the slot plus a
                                                            // batch of 8 throws 4 and leaves 64.
                                                            int coloca_nochao_craft = (craft.subtract[ic] + invent.quantidade[m] - 64);
                                                            ClassContainer.renderer.joga_item_no_chao(item_carregado_id, item_carregado_eh_box, coloca_nochao_craft, -1, null, -1, -1, true, false);

                                                            invent.setItem(m, item_carregado_id, item_carregado_eh_box, 64, durabilidade_item_carregado, book_carregeado);
                                                            craft.pegou_craftado(craft.subtract[ic], ic);

                                                        }
                                                    }

                                                } else {
                                                    // Any other slot: the product is rolled back.
                                                    MLogger.println("Soltou Inv\ufffdlido nah");
                                                    if (posicao_item_carregado < 0) {
                                                        craft.roll_back_craftado();
                                                    }
                                                }
                                            }
                                            // The product case counts as handled whatever
                                            // happened.
                                            remove = true;
                                        } else {
                                            // Everything else goes through soltou_box_1, which
                                            // swaps and reports acceptance.
                                            remove = soltou_box_1(m);
                                        }

                                        if (remove) {
                                            releaseItem();
                                        }
                                    }
                                }
                            } else {
                                // Left of XIni is the panel.
                                int box = 0;

                                // a is the x offset from the panel's left edge; left of the panel
                                // it is negative and no column matches.
                                float a = (x - XIni + destWbox2);


                                // Columns are a third of the panel width: width 142 gives 47, and
                                // a = 100 falls in column 3.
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

                                // Crafting tab: 3 columns by 4 rows, index = (row - 1) * 3 +
                                // column - 1.
                                if (qual_aba == 0) {     //Aqui é os box de 3x3
                                    // Row 4, column 1 (index 9) is not part of the crafting tab.
                                    if (i != 4 || box != 1) {

                                        if (apertou && botao != -2) {


                                            m = (i - 1) * 3 + (box - 1);
                                            // Indices 7, 8, 10 and 11 are products 0 to 3, carried
                                            // under the negative positions -1 to -4.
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
                                                    // From here the product is addressed as -(p + 1),
                                                    // and (p + 1) * -1 turns it back.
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
                                                    // One batch is announced to the crafting table at
                                                    // pickup; the drop paths follow with
                                                    // craft.pegou_craftado or craft.roll_back_craftado.
                                                    craft.pre_pegou_craftado(craft.subtract[(p + 1) * -1], (p + 1) * -1);
                                                } else {
                                                    clicouVazio(2, (p + 1) * -1);
                                                }
                                            } else {
                                                MLogger.println("Linha " + i + " , Coluna " + box);
                                                // Crafting grid slot, read after clicouItem so a
                                                // locked move is already reflected.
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
                                                        // The crafting slot is cleared on pickup; the item
                                                        // lives only in the carried fields until released.
                                                        craft.setItem(m, 0, false, 0, true, -1, null, mi);
                                                    }
                                                }
                                            }

                                        }
                                        if (!apertou) {
                                            if (carregando_item) {

                                                // A release on the product area only runs the
                                                // double-tap test for products; everything else
                                                // about them is handled in the general release code
                                                // below.
                                                if ((i == 4) || (i == 3 && (box == 2 || box == 3))) {
                                                    if (box_origem_carregado == 2 && posicao_item_carregado < 0) {
                                                        soltouMsmlocal();
                                                    }
                                                } else {
                                                    MLogger.println("SOLTOU ITEM NO BOX DE CRAFTING");
                                                    MLogger.println("Linha " + i + " , Coluna " + box);
                                                    m = (i - 1) * 3 + (box - 1);

                                                    boolean equipavel = true;
                                                    // Armour slots ask the crafting table whether the
                                                    // item can be equipped there.
                                                    if (m == 0 || m == 3 || m == 6) {
                                                        equipavel = craft.podeEquipar(m, item_carregado_id, item_carregado_eh_box, quantidade_item_carregado);
                                                    }
                                                    // From the panel, the target's content must fit the
                                                    // origin slot; from elsewhere, the carried item must
                                                    // fit the target.
                                                    if (box_origem_carregado == 2) {
                                                        if (m >= 0 && m < craft.pagina.length) {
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

                                                    // Only items from grid slots or other boxes are
                                                    // dropped here; products fall through to the general
                                                    // release code.
                                                    if (posicao_item_carregado >= 0) {
                                                        if (equipavel) {

                                                            // An empty target for a panel stack splits it in
                                                            // half through abre_contagem, unless it is the same
                                                            // slot.
                                                            boolean merge = merge_objetos(2, m);
                                                            if (merge && box_origem_carregado == 2) {

                                                                if (m != posicao_item_carregado) {
                                                                    abre_contagem(false, 2, m, true);
                                                                }

                                                            }
                                                            // The swap is skipped while a count dialog is open.
                                                            if (!contando) {

                                                                soltou_item_box2(m);
                                                            }


                                                            // Carried state cleared even when nothing was
                                                            // swapped.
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
                                    // Shop tab: only slot 4 (row 2, column 2) and slot 11 (row 4,
                                    // column 3) react.
                                    if (((i == 2 && box == 2)) || (i == 4 && box == 3)) {

                                        if (apertou && botao != -2) {
                                            if (i == 4 && box == 3) {
                                                MLogger.println("PEGANDO ITEM CONSERTADO!");
                                                if ((11) < shoppagina.length) {
                                                    // Slot 11 is picked without clearing it and not
                                                    // while something is locked; its book is not
                                                    // carried.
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


                                                        // Other shop slots are cleared on pickup.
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

                                                    // Carrying from slot 11 onto an occupied slot 4
                                                    // marks mlocal, so nothing moves and the item stays
                                                    // in slot 11, which was never cleared.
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
                                                    // Otherwise merge and swap into the shop slot.
                                                    if (!mlocal) {
                                                        merge_objetos(2, m);
                                                        soltou_item_boxShop(m);
                                                    }
                                                    releaseItem();
                                                } else {
                                                    // A release elsewhere in the tab only runs the
                                                    // double-tap test for slot 11.
                                                    if (box_origem_carregado == 2 && posicao_item_carregado == 11) {
                                                        soltouMsmlocal();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (qual_aba == 4) {
                                    // Anvil tab: same two slots and rules as the shop.
                                    if (((i == 2 && box == 2)) || (i == 4 && box == 3)) {

                                        if (apertou && botao != -2) {
                                            if (i == 4 && box == 3) {
                                                MLogger.println("PEGANDO ITEM CONSERTADO!");
                                                if ((11) < envilpagina.length) {
                                                    // Slot 11 stays filled while carried.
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


                                                        // Other anvil slots are cleared on pickup.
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
                                                    // Merge and swap unless the slot 11 rule or the
                                                    // double-tap test stopped it.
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
                                    // Furnace tab: slots 1 and 7 accept drops, slot 11 can only be
                                    // picked from.
                                    if (((i == 1 && box == 2) || (i == 3 && box == 2)) || (i == 4 && box == 3)) {

                                        if (apertou && botao != -2) {
                                            if (i == 4 && box == 3) {

                                                MLogger.println("PEGANDO ITEM SMELTADO!");
                                                if ((11) < fornopagina.length) {
                                                    // Picking from slot 11 leaves it filled and checks
                                                    // several achievements against fixed ids of
                                                    // non-block items, each only when not yet done.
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

                                                        // Slots 1 and 7 are cleared on pickup.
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
                                                        // An item from slot 11 is not dropped onto an
                                                        // occupied input slot.
                                                        if ((box_origem_carregado == 2 && posicao_item_carregado == 11)) {
                                                            if (fornopagina[m] != 0) {
                                                                mlocal = true;
                                                            }
                                                        }
                                                    }
                                                    // Merge and swap unless stopped above.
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
                                    // Chest tab: all three columns of every row map to chest
                                    // slots.
                                    if (apertou && botao != -2) {
                                        m = (i - 1) * 3 + (box - 1);
                                        // Hovering a transfer button drops any lock.
                                        if (box == 0 && locked_algum && (sobrePig1 || sobrePig2)) {
                                            releaseLockedItem();
                                        }

                                        // Valid chest slot, not while a transfer button is
                                        // hovered.
                                        if (m >= 0 && (m < baupagina.length) && box >= 1 && box <= 3 && (!sobrePig1 && !sobrePig2)) {

                                            if (baupagina[m] == 0 && baupagina[m] == 0) {
                                                clicouVazio(2, m);
                                            } else {
                                                // No pickup while a page button is hovered.
                                                if (!sobreBauNext && !sobreBauPrev) {


                                                    clicouItem(2, m);
                                                    // The page is stored so the item can be returned to
                                                    // it.
                                                    paginabaucarregado = baupaginaAtual;
                                                    box_origem_carregado = 2;
                                                    posicao_item_carregado = m;
                                                    item_carregado_id = baupagina[m];
                                                    quantidade_item_carregado = bauquantidade[m];
                                                    item_carregado_eh_box = baupagina_aux[m];
                                                    book_carregeado = baubook[m];
                                                    carregando_item = true;
                                                    durabilidade_item_carregado = baudurab[m];


                                                    // Cleared on the page it was taken from.
                                                    BauManager.setItem(bau, m, 0, false, 0, -1, null, paginabaucarregado);


                                                }
                                            }
                                        }
                                    }
                                    if (!apertou) {
                                        if (carregando_item) {
                                            MLogger.println("SOLTOU ITEM NO BAU");

                                            MLogger.println("Linha " + i + " , Coluna " + box);
                                            // Same index formula as the press.
                                            m = box - 1 + (i - 1) * 3;

                                            boolean mlocal = false;
                                            boolean pegabug = true;
                                            // The double-tap test only applies on the same slot of
                                            // the same page.
                                            if (box_origem_carregado == 2 && m == posicao_item_carregado && paginabaucarregado == baupaginaAtual) {
                                                mlocal = soltouMsmlocal();
                                            }

                                            // Only real columns accept a drop.
                                            if (box >= 1 && box <= 3) {
                                                pegabug = true;
                                            } else {
                                                pegabug = false;
                                            }

                                            // If the visible page is not the one the item came
                                            // from, the drop goes through clicouVazio instead of
                                            // the normal chest swap.
                                            if (box_origem_carregado == 2 && paginabaucarregado != baupaginaAtual) {
                                                MLogger.println("BUG FIX");
                                                clicouVazio(2, m);
                                                pegabug = false;
                                            }


                                            // Merge and swap on the page on screen.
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

                // Side boxes: gui1.tocando returns a position from 1 or -1. An occupied box
                // becomes the carried item and is cleared.
                if (apertou && botao != -2) {

                    int toca_lado = gui1.tocando(x, y);
                    if (toca_lado != -1) {

                        MLogger.println("PEGOU ITEM De algum BOX Lateral");
                        if (gui1.has_item_box[toca_lado - 1]) {

                            clicouItem(3, toca_lado);
                            box_origem_carregado = 3;
                            posicao_item_carregado = toca_lado;
                            item_carregado_id = gui1.item_box[toca_lado - 1];
                            item_carregado_eh_box = gui1.is_block_box[toca_lado - 1];
                            quantidade_item_carregado = gui1.quant_box[toca_lado - 1];
                            durabilidade_item_carregado = gui1.durab_box[toca_lado - 1];
                            book_carregeado = gui1.book[toca_lado - 1];
                            gui1.setItem(toca_lado, false, 0, false, 0, -1, null);
                            carregando_item = true;
                            m = toca_lado - 1;


                        } else {
                            // An empty side box may receive a locked item.
                            clicouVazio(3, toca_lado);
                        }

                    }
                }

                // General release: side box drops, the lixo area, then restoring the item when
                // nothing took it.
                if (!apertou) {
                    if (carregando_item) {

                        boolean remove = false;

                        // Anything but a crafting product on the crafting tab.
                        if (!(box_origem_carregado == 2 && posicao_item_carregado < 0) || qual_aba != 0) {
                            int temp = gui1.tocando(x, y);
                            if (temp != -1) {

                                MLogger.println("SOLTOU ITEM em algum BOX");

                                boolean mlocal = false;
                                // Same box with a quick tap is the double-tap case and counts as
                                // handled.
                                if (box_origem_carregado == 3 && temp == posicao_item_carregado) {
                                    mlocal = soltouMsmlocal();
                                }

                                if (!mlocal) {
                                    // Merge first; when no count dialog opened, the origin takes
                                    // the box's content and the box takes the carried item.
                                    merge_objetos(3, temp);

                                    if (!contando) {
                                        m = temp - 1;

                                        // Inventory origin: gets the box's content.
                                        if (box_origem_carregado == 1) {
                                            invent.setItem(posicao_item_carregado, gui1.item_box[m], gui1.is_block_box[m], gui1.quant_box[m], gui1.durab_box[m], gui1.book[m]);
                                        }

                                        // Panel origin, by tab; crafting needs the armour test.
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
                                                // Slot 11 of the furnace, anvil or shop only takes
                                                // back an empty box or the same id.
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
                                            // Inventory and side box origins always count as
                                            // placed.
                                            remove = true;
                                        }

                                        // Side box to side box: the origin gets the target's
                                        // content before the target is overwritten.
                                        if (box_origem_carregado == 3) {
                                            gui1.setItem(posicao_item_carregado, gui1.is_block_box[m], gui1.item_box[m], gui1.is_escada_box[m], gui1.quant_box[m], gui1.durab_box[m], gui1.book[m]);
                                        }

                                        // The box takes the carried item only when its origin
                                        // accepted the swap.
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
                            // Crafting product on the crafting tab, dropped on a side box: one
                            // batch moves, using the same rules and overflow to the ground as for
                            // the inventory.
                            int ic = posicao_item_carregado * -1 - 1;

                            int temp = gui1.tocando(x, y);
                            if (temp != -1) {
                                MLogger.println("SOLTOU craft em algum BOX lateral");
                                // Only an empty box or one holding the same product and kind.
                                if (!gui1.has_item_box[temp - 1] || (gui1.item_box[temp - 1] == craft.produto_id[ic] && gui1.is_block_box[temp - 1] == craft.produto_eh_box[ic])) {
                                    remove = true;
                                    if (!gui1.has_item_box[temp - 1]) {

                                        gui1.setItem(temp, item_carregado_eh_box, item_carregado_id, BlocosTipos.ehEscada(item_carregado_id) != 0, craft.subtract[ic], durabilidade_item_carregado, book_carregeado);
                                        craft.pegou_craftado(craft.subtract[ic], ic);

                                    } else {
                                        int cal = gui1.quant_box[temp - 1] + craft.subtract[ic];
                                        if (gui1.quant_box[temp - 1] < 64) {
                                            if (cal <= 64) {

                                                gui1.setItem(temp, item_carregado_eh_box, item_carregado_id, BlocosTipos.ehEscada(item_carregado_id) != 0, gui1.quant_box[temp - 1] + craft.subtract[ic], durabilidade_item_carregado, book_carregeado);
                                                craft.pegou_craftado(craft.subtract[ic], ic);

                                            } else {
                                                // Overflow above 64 is thrown to the ground.
                                                int calculo_fora = craft.subtract[ic] + gui1.quant_box[temp - 1] - 64;
                                                ClassContainer.renderer.joga_item_no_chao(item_carregado_id, item_carregado_eh_box, calculo_fora, -1, null, -1, -1, true, false);

                                                gui1.setItem(temp, item_carregado_eh_box, item_carregado_id, BlocosTipos.ehEscada(item_carregado_id) != 0, 64, durabilidade_item_carregado, book_carregeado);
                                                craft.pegou_craftado(craft.subtract[ic], ic);
                                            }
                                        } else {
                                            // A full box makes the product roll back.
                                            craft.roll_back_craftado();
                                        }
                                    }
                                }
                            }
                        }

                        // Release over the lixo area throws the item out.
                        if (x >= Xinilixo1 && (y >= Yinilixo1) && y <= Yflixo1) {
                            MLogger.println("SOLTOU ITEM NO LIXO!");
                            jogouLixo();
                            remove = true;
                        }

                        // Nothing took the item, so it goes back to its origin; inventory origins
                        // need nothing because the slot was not cleared.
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
                                    // Chest items return to the page they were taken from.
                                    BauManager.setItem(bau, posicao_item_carregado, item_carregado_id, item_carregado_eh_box, quantidade_item_carregado, durabilidade_item_carregado, book_carregeado, paginabaucarregado);

                                } else if (qual_aba == 3) {
                                    FornoManager.setItem(forno, posicao_item_carregado, item_carregado_id, item_carregado_eh_box, quantidade_item_carregado, durabilidade_item_carregado, book_carregeado);
                                } else if (qual_aba == 4) {
                                    EnvilManager.setItem(posicao_item_carregado, item_carregado_id, item_carregado_eh_box, quantidade_item_carregado, durabilidade_item_carregado, book_carregeado);
                                } else if (qual_aba == 5) {
                                    ShopManager.setItem(posicao_item_carregado, item_carregado_id, item_carregado_eh_box, quantidade_item_carregado, durabilidade_item_carregado, book_carregeado);
                                }
                            }

                            // Side box origin: remove is reused to hold the ladder flag.
                            if (box_origem_carregado == 3) {
                                remove = false;
                                if (item_carregado_eh_box) {
                                    remove = BlocosTipos.ehEscada(item_carregado_id) != 0;
                                }
                                gui1.setItem(posicao_item_carregado, item_carregado_eh_box, item_carregado_id, remove, quantidade_item_carregado, durabilidade_item_carregado, book_carregeado);

                            }
                        }

                        // Every release ends with no carried item.
                        releaseItem();
                    }
                }


                // Position used by blit_item_carregado to draw the dragged sprite.
                if (carregando_item) {
                    this.x = (int) x;
                    this.y = y1;
                }
            } else {


                // Count mode; hover flags are recomputed on each touch.
                SobreMais = false;
                SobreMinus = false;
                // The knob is centred on the finger.
                float posicao_ponto = x - destWslider / 2;
                if (mexendo_slider) {
                    // Slider handling only inside the track, with half a knob of slack at each
                    // end.
                    if (posicao_ponto >= (Xinislider - destWslider / 2) && posicao_ponto <= (Xfslider + destWslider / 2) && y >= Yslider && y <= Yfslider) {

                        // Crafting products move in whole batches.
                        if (contando_posicao_item_carregado < 0) {
                            MLogger.println("aqui!");
                            int ic = contando_posicao_item_carregado * -1 - 1;


                            // Raw count from the position: 20 pixels at 2 pixels per unit gives
                            // 10.
                            quantidade_atual_contada = (int) ((posicao_ponto - Xinislider) / xzao_aux);
                            // Rounded down to a multiple of the batch size: 10 with batches of 4
                            // becomes 8.
                            quantidade_atual_contada = (quantidade_atual_contada / craft.subtract[ic]) * (craft.subtract[ic]);
                            if (quantidade_atual_contada <= 0) {
                                quantidade_atual_contada = 0;
                            }


                            // Clamped between 0 and the total.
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


                        // Press time for the quick-tap snap.
                        if (apertou && botao != -2) {
                            click = System.nanoTime();
                        }

                        // a quick tap snaps the count to the nearest quarter
                        if (!apertou && contando_posicao_item_carregado >= 0 && quantidade_atual >= 4) {
                            // A quick tap of at most 150 ms snaps a partial count to the nearest
                            // quarter of the total.
                            MLogger.println("arredondou!");
                            click = ((System.nanoTime() - click) / (1000000));
                            if (click <= 150) {

                                if (quantidade_atual_contada > 0 && quantidade_atual_contada < quantidade_atual) {
                                    int dividir_por_4 = quantidade_atual / 4;
                                    float r = (float) quantidade_atual_contada / dividir_por_4;

                                    // With a total of 20 and a count of 7: quarter 5, 7 / 5 = 1.4
                                    // rounds to 1, giving 5.
                                    quantidade_atual_contada = dividir_por_4 * (int) (Math.rint(r));
                                }
                            }
                        }


                    }

                    // Release over OK applies the count.
                    if (x >= XIni_bot_cont && x <= (XIni_bot_cont + destWbotao) && y >= YIni_bot_cont && y <= (YIni_bot_cont + destHbotao)) {
                        sobre_ok_contando = true;
                        if (!apertou) {
                            contou();
                        }
                    } else {
                        sobre_ok_contando = false;
                    }
                    // Minus lowers by one, or by one batch for products, while above 0.
                    if (x >= XIniBotMinus && x <= (XIniBotMinus + destWbot_cont) && y >= YIniBotMinus && y <= (YIniBotMinus + destHbot_cont)) {
                        SobreMinus = true;
                        if (!apertou) {
                            SobreMinus = false;
                            if (quantidade_atual_contada > 0) {
                                if (contando_posicao_item_carregado < 0) {
                                    quantidade_atual_contada = quantidade_atual_contada - craft.subtract[contando_posicao_item_carregado * -1 - 1];
                                } else {
                                    quantidade_atual_contada--;
                                }
                            }
                        }
                    }
                    // Plus raises by one, or by one batch for products, while below the total.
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

                // The first press only enables slider tracking, so the knob moves from the
                // following events on; contou disables it again.
                if (apertou && botao != -2) {
                    mexendo_slider = true;
                }

            }


            // A press that hit nothing valid drops the lock.
            if (m == -1000 && apertou && botao != -2) {
                MLogger.println("\ufffd clicou em nenhum lugar v\ufffdlido!");
                releaseLockedItem();
            }


        }
        // The result is false on every path.
        return false;
    }

    /**
     * Upgrades the open chest and reloads it from its current page. setBau clears the pig flag and
     * hides the pig buttons. The world block is then replaced by the chest type for the new page
     * count, and upgrade availability is recomputed for that type.
     */
    public void upgradeCurrentBau() {
        BauManager.upgradeBau(bau);
        setBau(bau, baupaginaAtual, false);
        int baubloco = OtherTipos.getBauTipo(bau.paginas);
        ClassContainer.cv.refactObj(bau.i, bau.j, baubloco);

        bau.aceita_up = OtherTipos.bauAceitaUp(baubloco);
        bau_aceita_up = bau.aceita_up;
    }

    public void upgradeCurrentForno() {
        // The smelt time is read before the level changes so progress can be rescaled.
        int timeToSmelt = FornoManager.getTimeToSmelt(forno);
        sobreCompra = false;
        // Level goes up by one and is capped at 3, where two achievements are recorded.
        fornoUpgrade++;
        if (fornoUpgrade >= 3) {
            fornoUpgrade = 3;
            Achievements.fezO(28);
            Achievements.fezO(66);
        }
        forno.upgrade = fornoUpgrade;
        // Progress keeps its share: 50 of an old time of 100 with a new time of 80 becomes 40.
        forno.dt = (int) (((float) forno.dt / (float) timeToSmelt) * ((float) FornoManager.getTimeToSmelt(forno)));
        // The world block is replaced by the lit or unlit furnace for the new level.
        if (forno.aceso) {
            ClassContainer.cv.refactObj(forno.i, forno.j, OtherTipos.getFornoAceso(forno.upgrade));
        } else {
            ClassContainer.cv.refactObj(forno.i, forno.j, OtherTipos.getFornoApagado(forno.upgrade));
        }


        // In multiplayer the new level and the furnace's position are sent to the other players.
        if (MultiPlayer.ehMultiPlayer()) {
            MultiPlayer.upgradeForno((byte) fornoUpgrade, forno.i, forno.j);
        }
    }

}
