package com.dravaro.lostminercn.menus;
import com.dravaro.lostminercn.game.ManageInventario;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.Forno;
import com.dravaro.lostminercn.itens.Inventory;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class InventoryGui {

	// tab ids, assigned when the gui is built
	private final int ABA_CRAFT, ABA_BAU, ABA_FORNO, ABA_ENVIL, ABA_SHOP;
	private Inventory invent;
	private Forno forno;
	private int[] fornoquantidade, fornopagina, fornodurab;
	private Book[] fornobook;
	private boolean[] fornopagina_aux;
	private int[] envilquantidade, envilpagina, envildurab;
	private Book[] envilbook;
	private boolean[] envilpagina_aux;
	private int[] shopquantidade, shoppagina, shopdurab;
	private Book[] shopbook;
	private boolean[] shoppagina_aux;
	private CraftTable craft;
	private Bau bau;
	private Bau bausaved;

	private int paginasaved;
	private Book[] baubook;
	private int[] bauquantidade, baupagina, baudurab;
	private boolean[] baupagina_aux;
	private int baupaginas;
	private float click;

	private boolean[] pagina_aux;
	private int[] pagina;

	/**
	 * This is static, so one value is shared by every InventoryGui instance and outlives any
	 * single one. It starts at -1.
	 */
	public static int tutorialAux = -1;

	private int x, y;

	private ManageInventario mi;

	/**
	 * cor_w is pure white. Both colours are built once for each instance.
	 */
	private RGBColor cor_w = new RGBColor(255, 255, 255), cor_b = new RGBColor(
			109, 104, 85);

	/**
	 * Every texture is null until it is assigned elsewhere in the class, so any read before then
	 * gets null.
	 */
	private Texture tut1 = null, guis = null, guis2 = null, guis3 = null,
			guis4 = null, guis6 = null, blocos = null, itens = null;

	private int YIni = 0, // top-left corner coordinates (y) for the inventory
									// window.
			XIni = 0, // top-left corner coordinates (x) for the inventory
									// window.
			Wbotao = 24, // Standard width for the tab button.
			Hbotao = 16; // Standard height for the tab button

	/**
	 * This is public and static, so any class can change it and every instance sees the change at
	 * once.
	 */
	public static boolean exibeSegundaRoupa = true;

	private int qual_aba = 0, // currently selected tab.
			Wbot_cont = 18, Hbot_cont = 16,
			destWbot_cont = 18,
			destHbot_cont = 16, transpMax = 10;
	private boolean contando;
	/**
	 * XPigesse starts at -1 here, as do XPigesse3 and YPigesse3. YPigesse, XPigesse2 and YPigesse2
	 * get Java's default of 0 instead.
	 */
	private int XPigesse = -1;
	private int YPigesse;
	private int XPigesse2;
	private int YPigesse2;
	private int XPigesse3 = -1;
	private int YPigesse3 = -1;
	private boolean sobrePigChange = false;
	private boolean sobrePig1 = false;
	private boolean sobrePig2 = false;
	private boolean botazim1 = false;
	private boolean botazim2 = false;
	private boolean sobre_ok_contando;

	private float sizeSpriteItem, sizeSpriteBloco;

	// ////////////////////////////
	// BAU ///
	// //////////////////////////

	private boolean exibindo_bau;

	public boolean pig_bau;

	private int baupaginaAtual;
	private boolean ehBauGrande;
	private boolean temBauNext;
	private boolean temBauPrev;
	private boolean sobreBauNext;
	private boolean sobreBauPrev;
	private String numBauPag;

	private boolean bau_aceita_up;

	public boolean colete_aceita_up;

	private boolean exibindo_envil;
	public boolean pode_usar_envil;
	private boolean exibindo_shop;
	public boolean pode_usar_shop;

	private boolean exibindo_forno;
	private boolean exibindo_botoes_porco;

	private int fornoUpgrade;
	private boolean exibindoNome;
	private String lastName;
	private boolean sobreCompra;

	public boolean carregando_item;
	private int item_carregado_id;
	private boolean item_carregado_eh_box;
	private int posicao_item_carregado,
			box_origem_carregado,
			quantidade_item_carregado,
			durabilidade_item_carregado,
			paginabaucarregado;
	private Book book_carregeado;

	private boolean mexendo_slider;
	private int quantidade_atual, quantidade_atual_contada,
			contando_item_carregado_id, contando_box_dest,
			contando_posicao_item_carregado, contando_durabilidade_item_carregado,
			contando_posicao_item_carregado_dest, contando_box_origem;
	private boolean contando_item_carregado_eh_box;
	private boolean SobreMinus, SobreMais;
	private float xzao_aux;
	private boolean jogando_no_lixo;

	/**
	 * These have no access modifier, so they and swapou are visible to every class in the menus
	 * package, not just this one.
	 */
	long time_aux, time_aux2;
	boolean swapou;

	private boolean locked_algum;
	private int locked_pos, locked_box, locked_quantidade_item_carregado,
			locked_durabilidade_item_carregado, locked_item_carregado_id;
	private boolean locked_item_carregado_eh_box;
	private Book locked_book_carregeado;

	/**
	 * This is the glfont Rectangle from the import, not an Android graphics type.
	 */
	private Rectangle r_aux;
	private int boxGrandeXs[], boxGrandeYs[], boxCraftXs[], boxCraftYs[];
	private AGLFont glFont, glFont2;

	private UsualGui gui1;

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

	public int sombraoffset;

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

	private int boxCraftXs_res[], boxCraftYs_res[];

	private int Xinilixo1, Yflixo1, Yinilixo1;

	public int iniciodeTudoX, iniciodeTudoY;

	private int XIniBauNext, YIniBauNext, XfBauNext, YfBauNext, XIniBauPrev,
			YIniBauPrev, XfBauPrev, YfBauPrev;
	private int destWEnvB, destHEnvB, xEnvb, yEnvB;

	private int tutW1, tutH1;

}
