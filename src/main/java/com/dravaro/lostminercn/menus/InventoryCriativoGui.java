/*
 * Runs the creative-mode inventory screen. It shows a six-column grid that pages through one of
 * four fixed catalogs, with tabs, a scroll bar and a banner area drawn onto a jPCT FrameBuffer,
 * and it handles touches that move entries into the side boxes of the UsualGui instance. The
 * constructor fills the catalogs, measures the panel and calls setTop, which lays out the slots
 * and loads the first page through setTipo and setlinha. blit runs each frame and touch runs on
 * each event; both share the carry and lock fields. A quick tap released on its own cell locks
 * that entry, so a later tap on a side box places or swaps it.
 */
package com.dravaro.lostminercn.menus;

import android.util.TypedValue;

import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.menus.ads.BannerAux;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class InventoryCriativoGui {

    /**
     * Width in texture pixels of the panel image in guis5; scaled through getCorrecterTam it
     * becomes destWinvent. The 87 used beside it in the constructor is the panel height in the
     * same units.
     */
    private final int grandeSize = 130;
    /**
     * Set by a press on a filled grid cell or side box and cleared by the next release. While it
     * is set, tab and scroll touches are ignored and blit draws the held entry.
     */
    public boolean carregando_item = false;
    /**
     * Owner of the side boxes that this screen reads and fills: item_box, quant_box, is_block_box,
     * durab_box and has_item_box, indexed from 0, while tocando and setItem use box numbers from
     * 1.
     */
    private UsualGui gui1;
    //Textura das guis
    private Texture guis = null;
    //Textura dos blocos
    private Texture blocos = null;
    //Textura dos itens
    private Texture itens = null;
    /**
     * Texture holding the panel, tab strips, scroll bar pieces and top strip; setTop also hands it
     * to the banner helper.
     */
    private Texture guis5 = null;
    /**
     * Scroll track position; Xbarra sits at the panel's right edge and Ybarra at its top.
     */
    private int Xbarra, Ybarra;
    /**
     * Top-left of the tab strip, which sits above the panel and overlaps its top by two ini.
     */
    private int Xabas, Yabas;
    /**
     * Width of one tab, a quarter of abasW; touch splits the strip into four tabs by this width.
     */
    private int abaW;
    /**
     * Number of visible cells: 18 (three rows) or 24 (four rows) depending on ehTop. It sets the
     * length of pagina, ehbox and both position arrays.
     */
    private int slots;
    /**
     * Indexed by slot in row-major order, six per row, and rebuilt by setTop whenever the layout
     * changes.
     */
    private int[] boxGrandeXs,  boxGrandeYs; //Posição X,Y da Box no Inventario de criativo
    /**
     * Parallel to pagina: true when the slot's id is a block looked up in BlocosTipos, false for
     * OtherTipos ids and for empty slots.
     */
    private boolean[] ehbox;
    /**
     * Source cell size in the items and terrain textures, copied from GameConfigs by
     * refreshTextures; the sprite at column c, row r starts at (c*size, r*size).
     */
    private float sizeSpriteItem, sizeSpriteBloco;
    /**
     * Scroll thumb: current top y, width and height. The thumb gets shorter the more rows the tab
     * has beyond one page.
     */
    private int Yinnerbarra, barraW, barrainnerH;
    /**
     * Scroll track height, equal to the panel height.
     */
    private int barraH;
    /**
     * Whether the four-row layout with the top strip is active. setTop still rebuilds on its first
     * call whatever this starts as, because the position arrays start null.
     */
    private boolean ehTop = GameConfigs.ehtop;
    /**
     * Highest and lowest top y of the scroll thumb; touch moves the thumb only between these.
     */
    private int miny, maxy;
    /**
     * Whole pixels per panel texture unit (destHinvent / 87, integer division). It is used for
     * margins around the thumb and tabs.
     */
    private int ini;
    /**
     * Touch y where the thumb was last grabbed or last stepped; each move event is compared
     * against it.
     */
    private float lasty = 0;
    /**
     * Selected tab from 0 to 3, or -1 before any is chosen, so the next setTipo call always
     * rebuilds the page.
     */
    private int qualaba = -1;
    /**
     * Set by finish. blit calls the renderer's exit after the current frame is drawn and then
     * clears the flag.
     */
    private boolean exit_this = false;
    /**
     * Tracks whether this screen last asked BannerAux to show the banner, so setVisible runs only
     * when that changes.
     */
    public boolean banner_on = false;
    /**
     * True while an entry is locked by a quick tap; the locked_* fields then hold a copy of it.
     */
    private boolean locked_algum = false;
    private int locked_box = -1; //1 == inventario de criativo, 3 == boxes laterais do UsualGui
    /**
     * For locked_box 1 this is a 0-based grid slot; for 3 it is the 1-based side box number from
     * tocando, so reads of the side arrays use locked_pos - 1.
     */
    private int locked_pos = -1; //Posição do inventario que foi bloqueado
    /**
     * When true, soltouMsmlocal skips locking once and then clears it.
     */
    boolean swapou = false;
    //Salva as informações sobre o item no inventário que foi bloqueado
    private int locked_item_carregado_id = 0;
    /**
     * Copy of the carried entry's kind and quantity, taken when the lock is made and used when the
     * lock is written into a side box.
     */
    private boolean locked_item_carregado_eh_box = false;
    private int locked_item_quantidade = 0;
    /**
     * Latches once the item name has been looked up. blit resolves lastName only while this is
     * false; releasing the lock, or a drop with no lock, clears it.
     */
    public boolean exibindoNome = false;
    /**
     * Name drawn under the panel; it is kept between frames so the lookup runs once per pick.
     */
    private String lastName = "";
    //variveis do item pego com o mouse
    private long time_aux = 0; //Tempo para animação de desaparecimento do item original 
    private int item_carregado_id = 0; //	Id do bloco|item carregado
    private boolean item_carregado_eh_box = false; //	True if is a Block, false if its a Item
    private int item_carregado_quant = 0;     //	Quantidade do item carregado
    /**
     * Grid slot index when the origin is 1, and 1-based side box number when the origin is 3.
     */
    private int posicao_item_carregado = -1; //	Posição do item Carregado no Mouse 
    /**
     * 1 for the creative grid, 3 for a side box, 0 or -1 when nothing is carried.
     */
    private int box_origem_carregado = -1; //	Box que originou o item.
    /**
     * Current touch y of the held entry, where blit_item_carregado draws it.
     */
    private int y;
    /**
     * Catalog of the selected tab. setTipo points it at one of the four lists below and setlinha
     * reads from it.
     */
    private ArrayList<ItemCriativo> act;
    /**
     * Block entries. In each list the order is display order, six entries per row.
     */
    private ArrayList<ItemCriativo> blocs = new ArrayList<>();
    private ArrayList<ItemCriativo> items = new ArrayList<>();
    private ArrayList<ItemCriativo> tools = new ArrayList<>();
    private ArrayList<ItemCriativo> deco = new ArrayList<>();
    /**
     * Current touch x of the held entry.
     */
    private int x;
    /**
     * Ids shown in the visible cells, 0 for a cell past the end of the catalog.
     */
    private int pagina[];
    /**
     * Index in the catalog of the top visible row.
     */
    private int linhaatual = -1;
    /**
     * Rows beyond the first page, which is also the largest valid linhaatual.
     */
    private int maxlinha = 0;
    /**
     * Pixels the thumb moves per row, and also the drag distance needed to scroll by one row.
     */
    private int descvalue;
    private Rectangle r_aux; //Rect usado para medir o nome exibido
    /**
     * Font taken from the renderer and used for the item name.
     */
    private AGLFont glFont2;

    /**
     * Order matters here. inicializa fills the catalogs and refreshTextures loads the textures
     * before setTop runs, because setTop calls setTipo(0), which reads blocs, and hands guis5 to
     * the banner helper. Every size is in panel texture units scaled by getCorrecterTam.
     */
    public InventoryCriativoGui(UsualGui gui_1, FrameBuffer fb) {
        inicializa();
        
        r_aux = new Rectangle();
        glFont2 = ClassContainer.renderer.glFont3;
        gui1 = gui_1;
        refreshTextures();
        //Corrigir o tamanho das imagens
        destWinvent = GameConfigs.getCorrecterTam(grandeSize);
        destHinvent = GameConfigs.getCorrecterTam(87);
        abasW = GameConfigs.getCorrecterTam(86);
        abasH = GameConfigs.getCorrecterTam(17);

        // Centers the panel vertically; for example, fb height 720 and destHinvent 261 give YIni
        // 229. The next line pushes it down by a third of the tab height so the tabs above it have
        // room.
        YIni = (fb.getHeight() - destHinvent) / 2;

        YIni = YIni + abasH / 3;
        
        // bw approximates the scroll bar width. x1 centers the panel together with the side box
        // column of width UsualGui.mdestTW, and x2 centers it together with the bar alone; each is
        // nudged right by part of bw.
        int bw = (int)(10f*destWinvent/87f);
        int x1 = ((fb.getWidth() - UsualGui.mdestTW - destWinvent) / 2) + bw / 4;
        int x2 = ((fb.getWidth() - bw - destWinvent) / 2) + bw / 2;

        int off = GameConfigs.getCorrecterTam(1)/2;
        
        // Uses the smaller x, so the panel is placed for whichever arrangement is wider.
        if (x2 > x1) {
            XIni = x1;
        }
        else {
            XIni = x2;
        }
        
        // destWH2 is a 16-unit cell and destWH3 the 9-unit block sprite drawn inside its frame.
        // The _pego sizes are 1.51 times larger for the entry held under the finger; for example,
        // 48 becomes 72.
        destWH2 = GameConfigs.getCorrecterTam(16);
        destWH3 = GameConfigs.getCorrecterTam(9);
        destWH2_pego = (int) (destWH2 * 1.51f);
        destWH3_pego = (int) (destWH3 * 1.51f);
        // Offsets of the block sprite inside its cell frame, with scaled copies for the held
        // block. xoff_pego shifts the held sprite up and to the left of the touch point.
        yoff_block = GameConfigs.getCorrecterTam(5);
        xoff_block = GameConfigs.getCorrecterTam(2);
        yoff_blockp = (int) (GameConfigs.getCorrecterTam(5) * 1.51f);
        xoff_blockp = (int) (GameConfigs.getCorrecterTam(2) * 1.51f);
        xoff_pego = GameConfigs.getCorrecterTam(12);
        // The top strip covers the lower 25 of the panel's 87 units, starting at 62/87 of its
        // height.
        topW = destWinvent;
        int y1 = (int) (destHinvent * 25f / 87f);
        topH = y1;
        topX = XIni;
        topY = (int) (YIni + (destHinvent * 62f / 87f));
        
        // Builds the cells, scroll bar, tabs, banner rectangle and first page.
        setTop(GameConfigs.ehtop, fb);

    }
    
    /**
     * Draws one block at grid slot idxInv. The terrain sprite at column xInv, row yInv is shrunk
     * to destWH3 and offset inside the cell, then a 16x16 frame from guis is drawn over the whole
     * cell, using a different frame when ehEscada is set. Transparency -1 draws the sprite opaque.
     * Negative slots are skipped.
     */
    private void blitBloco(FrameBuffer fb, int idxInv, int xInv, int yInv, boolean ehEscada) {
        if (idxInv >= 0) {//Índice negativo, não desenha
            int x_blit = boxGrandeXs[idxInv];
            int y_blit = boxGrandeYs[idxInv];
            fb.blit(blocos, xInv * sizeSpriteBloco, yInv * sizeSpriteBloco, x_blit + xoff_block, y_blit + yoff_block, sizeSpriteBloco, sizeSpriteBloco, destWH3, destWH3, -1, false);
            if(ehEscada)
            	fb.blit(guis, 128, 16, x_blit, y_blit, 16, 16, destWH2, destWH2, 10, false);
            else
            	fb.blit(guis, 128, 0, x_blit, y_blit, 16, 16, destWH2, destWH2, 10, false);
        }
    }

    /**
     * Draws an item sprite scaled to fill the cell at slot idxInv; negative slots are skipped.
     */
    private void blitObj(FrameBuffer fb, int idxInv, int xInv, int yInv) {
        if (idxInv >= 0) {//Índice negativo, não desenha
            int x_blit = boxGrandeXs[idxInv];
            int y_blit = boxGrandeYs[idxInv];
            
            fb.blit(itens, xInv * sizeSpriteItem, yInv * sizeSpriteItem, x_blit, y_blit, sizeSpriteItem, sizeSpriteItem, destWH2, destWH2, 10, false);
        }
    }

    //Blita a animação de desaparecimento do item original
    private void blita_fade_out(FrameBuffer fb, int x_pos, int y_pos) {
        // The fade level drops by one every 10 ms from 10 at the press; 40 ms after it, v is 6.
        // This is only called during the first 100 ms, so v stays between 0 and 10.
        int v = (int) (10.0f - (System.currentTimeMillis() - time_aux) * 10.0f / 100.0f);
        // -10 marks a side box origin, and the fade is then drawn by gui1 at that box.
        if (x_pos == -10) {
            gui1.blitFadeBox(fb, v, posicao_item_carregado);
        }
        else {
            fb.blit(guis, 0, 30, x_pos, y_pos, 16, 16, destWH2, destWH2, v, false);
        }
    }

    /**
     * Stamps the press time. This starts the 100 ms fade and is later turned into the press
     * duration.
     */
    private void clicouItem(int box, int pos) {
        time_aux = System.currentTimeMillis();
    }

    //Sempre que Clicar em uma box vazia
    private void clicouVazio(int box, int pos) {
    }

    /**
     * Only blocks can get the ehEscada frame; items always give false.
     */
    private boolean ehEscada(int id, boolean ehbox) {
        return ehbox && BlocosTipos.ehEscada(id) != 0;
    }

    /**
     * Fills the four catalogs once, in display order. An id means a block when the flag is true
     * and an OtherTipos entry when it is false, so the same number may appear in both kinds, as 25
     * does. The block list has 118 entries.
     */
    private void inicializa() {
        blocs.add(new ItemCriativo(35, true));
        blocs.add(new ItemCriativo(37, true));
        blocs.add(new ItemCriativo(36, true));
        blocs.add(new ItemCriativo(30, true));
        blocs.add(new ItemCriativo(-76, true));
        blocs.add(new ItemCriativo(38, true));
        blocs.add(new ItemCriativo(54, true));
        blocs.add(new ItemCriativo(50, true));
        blocs.add(new ItemCriativo(31, true));
        blocs.add(new ItemCriativo(25, true));
        blocs.add(new ItemCriativo(26, true));
        blocs.add(new ItemCriativo(27, true));
        blocs.add(new ItemCriativo(28, true));
        blocs.add(new ItemCriativo(158, true));
        blocs.add(new ItemCriativo(161, true));
        blocs.add(new ItemCriativo(29, true));
        blocs.add(new ItemCriativo(49, true));
        blocs.add(new ItemCriativo(33, true));
        blocs.add(new ItemCriativo(53, true));
        blocs.add(new ItemCriativo(34, true));
        blocs.add(new ItemCriativo(-67, true));
        blocs.add(new ItemCriativo(-68, true));
        blocs.add(new ItemCriativo(-69, true));
        blocs.add(new ItemCriativo(-70, true));
        blocs.add(new ItemCriativo(157, true));
        blocs.add(new ItemCriativo(160, true));
        blocs.add(new ItemCriativo(-71, true));
        blocs.add(new ItemCriativo(43, true));
        blocs.add(new ItemCriativo(44, true));
        blocs.add(new ItemCriativo(47, true));
        blocs.add(new ItemCriativo(48, true));
        blocs.add(new ItemCriativo(45, true));
        blocs.add(new ItemCriativo(46, true));
        blocs.add(new ItemCriativo(-58, true));
        blocs.add(new ItemCriativo(52, true));
        blocs.add(new ItemCriativo(51, true));
        blocs.add(new ItemCriativo(56, true));
        blocs.add(new ItemCriativo(57, true));
        blocs.add(new ItemCriativo(58, true));
        blocs.add(new ItemCriativo(-48, true));
        blocs.add(new ItemCriativo(-49, true));
        blocs.add(new ItemCriativo(-50, true));
        blocs.add(new ItemCriativo(-51, true));
        blocs.add(new ItemCriativo(-52, true));
        blocs.add(new ItemCriativo(-53, true));
        blocs.add(new ItemCriativo(-54, true));
        blocs.add(new ItemCriativo(-55, true));
        blocs.add(new ItemCriativo(39, true));
        blocs.add(new ItemCriativo(-85, true));
        blocs.add(new ItemCriativo(-86, true));
        blocs.add(new ItemCriativo(-87, true));
        blocs.add(new ItemCriativo(-88, true));
        blocs.add(new ItemCriativo(-89, true));
        blocs.add(new ItemCriativo(-90, true));
        blocs.add(new ItemCriativo(-91, true));
        blocs.add(new ItemCriativo(-92, true));
        blocs.add(new ItemCriativo(40, true));
        blocs.add(new ItemCriativo(-40, true));
        blocs.add(new ItemCriativo(-41, true));
        blocs.add(new ItemCriativo(-42, true));
        blocs.add(new ItemCriativo(-43, true));
        blocs.add(new ItemCriativo(-44, true));
        blocs.add(new ItemCriativo(-45, true));
        blocs.add(new ItemCriativo(-46, true));
        blocs.add(new ItemCriativo(-47, true));
        blocs.add(new ItemCriativo(32, true));
        blocs.add(new ItemCriativo(-77, true));
        blocs.add(new ItemCriativo(-78, true));
        blocs.add(new ItemCriativo(-79, true));
        blocs.add(new ItemCriativo(-80, true));
        blocs.add(new ItemCriativo(-81, true));
        blocs.add(new ItemCriativo(-82, true));
        blocs.add(new ItemCriativo(-83, true));
        blocs.add(new ItemCriativo(-84, true));

        // Second run of block entries, continuing the same list with the same flag.
        blocs.add(new ItemCriativo(154, true));
        blocs.add(new ItemCriativo(155, true));
        blocs.add(new ItemCriativo(117, true));
        blocs.add(new ItemCriativo(128, true));
        blocs.add(new ItemCriativo(116, true));
        blocs.add(new ItemCriativo(115, true));
        blocs.add(new ItemCriativo(113, true));
        blocs.add(new ItemCriativo(112, true));
        blocs.add(new ItemCriativo(153, true));
        blocs.add(new ItemCriativo(145, true));
        blocs.add(new ItemCriativo(146, true));
        blocs.add(new ItemCriativo(147, true));
        blocs.add(new ItemCriativo(148, true));
        blocs.add(new ItemCriativo(149, true));
        blocs.add(new ItemCriativo(150, true));
        blocs.add(new ItemCriativo(151, true));
        blocs.add(new ItemCriativo(152, true));
        blocs.add(new ItemCriativo(118, true));
        blocs.add(new ItemCriativo(137, true));
        blocs.add(new ItemCriativo(138, true));
        blocs.add(new ItemCriativo(139, true));
        blocs.add(new ItemCriativo(140, true));
        blocs.add(new ItemCriativo(141, true));
        blocs.add(new ItemCriativo(142, true));
        blocs.add(new ItemCriativo(143, true));
        blocs.add(new ItemCriativo(144, true));
        blocs.add(new ItemCriativo(119, true));
        blocs.add(new ItemCriativo(120, true));
        blocs.add(new ItemCriativo(121, true));
        blocs.add(new ItemCriativo(122, true));
        blocs.add(new ItemCriativo(123, true));
        blocs.add(new ItemCriativo(124, true));
        blocs.add(new ItemCriativo(125, true));
        blocs.add(new ItemCriativo(126, true));
        blocs.add(new ItemCriativo(127, true));
        blocs.add(new ItemCriativo(114, true));
        blocs.add(new ItemCriativo(129, true));
        blocs.add(new ItemCriativo(130, true));
        blocs.add(new ItemCriativo(131, true));
        blocs.add(new ItemCriativo(132, true));
        blocs.add(new ItemCriativo(133, true));
        blocs.add(new ItemCriativo(134, true));
        blocs.add(new ItemCriativo(135, true));
        blocs.add(new ItemCriativo(136, true));

        // Entries of tab 3, looked up in OtherTipos; negative ids are stored as given.
        items.add(new ItemCriativo(6, false));
        items.add(new ItemCriativo(24, false));
        items.add(new ItemCriativo(25, false));
        items.add(new ItemCriativo(26, false));
        items.add(new ItemCriativo(7, false));
        items.add(new ItemCriativo(534, false));
        items.add(new ItemCriativo(533, false));

        items.add(new ItemCriativo(46, false));
        items.add(new ItemCriativo(66, false));
        items.add(new ItemCriativo(320, false));

        items.add(new ItemCriativo(23, false));
        items.add(new ItemCriativo(15, false));
        items.add(new ItemCriativo(93, false));
        items.add(new ItemCriativo(92, false));
        items.add(new ItemCriativo(91, false));
        items.add(new ItemCriativo(90, false));
        items.add(new ItemCriativo(297, false));
        items.add(new ItemCriativo(296, false));
        items.add(new ItemCriativo(446, false));
        items.add(new ItemCriativo(447, false));
        items.add(new ItemCriativo(450, false));
        items.add(new ItemCriativo(451, false));

        items.add(new ItemCriativo(321, false));
        items.add(new ItemCriativo(322, false));
        items.add(new ItemCriativo(524, false));
        items.add(new ItemCriativo(525, false));
        items.add(new ItemCriativo(526, false));
        items.add(new ItemCriativo(527, false));
        items.add(new ItemCriativo(528, false));
        items.add(new ItemCriativo(529, false));

        items.add(new ItemCriativo(668, false));
        items.add(new ItemCriativo(736, false));
        items.add(new ItemCriativo(669, false));
        items.add(new ItemCriativo(83, false));
        items.add(new ItemCriativo(84, false));
        items.add(new ItemCriativo(448, false));
        items.add(new ItemCriativo(449, false));
        items.add(new ItemCriativo(81, false));
        items.add(new ItemCriativo(82, false));
        items.add(new ItemCriativo(470, false));
        items.add(new ItemCriativo(472, false));
        items.add(new ItemCriativo(471, false));
        items.add(new ItemCriativo(473, false));
        items.add(new ItemCriativo(443, false));
        items.add(new ItemCriativo(444, false));
        items.add(new ItemCriativo(299, false));
        items.add(new ItemCriativo(460, false));
        items.add(new ItemCriativo(461, false));
        items.add(new ItemCriativo(465, false));
        items.add(new ItemCriativo(466, false));
        items.add(new ItemCriativo(467, false));
        items.add(new ItemCriativo(468, false));
        items.add(new ItemCriativo(469, false));
        items.add(new ItemCriativo(16, false));
        items.add(new ItemCriativo(77, false));
        items.add(new ItemCriativo(452, false));
        items.add(new ItemCriativo(453, false));
        items.add(new ItemCriativo(454, false));
        items.add(new ItemCriativo(455, false));
        items.add(new ItemCriativo(456, false));
        items.add(new ItemCriativo(457, false));
        items.add(new ItemCriativo(458, false));
        items.add(new ItemCriativo(459, false));
        items.add(new ItemCriativo(474, false));
        items.add(new ItemCriativo(475, false));
        items.add(new ItemCriativo(476, false));
        items.add(new ItemCriativo(67, false));
        items.add(new ItemCriativo(68, false));
        items.add(new ItemCriativo(69, false));
        items.add(new ItemCriativo(70, false));
        items.add(new ItemCriativo(71, false));
        items.add(new ItemCriativo(72, false));
        items.add(new ItemCriativo(73, false));
        items.add(new ItemCriativo(74, false));

        items.add(new ItemCriativo(94, false));
        items.add(new ItemCriativo(372, false));
        items.add(new ItemCriativo(373, false));
        items.add(new ItemCriativo(445, false));
        items.add(new ItemCriativo(124, false));
        items.add(new ItemCriativo(65, false));
        items.add(new ItemCriativo(62, false));
        items.add(new ItemCriativo(61, false));
        items.add(new ItemCriativo(353, false));
        items.add(new ItemCriativo(352, false));
        items.add(new ItemCriativo(355, false));
        items.add(new ItemCriativo(354, false));
        items.add(new ItemCriativo(366, false));
        items.add(new ItemCriativo(324, false));
        items.add(new ItemCriativo(326, false));
        items.add(new ItemCriativo(325, false));

        items.add(new ItemCriativo(691, false));
        items.add(new ItemCriativo(692, false));
        items.add(new ItemCriativo(291, false));
        items.add(new ItemCriativo(323, false));
        items.add(new ItemCriativo(292, false));
        items.add(new ItemCriativo(327, false));
        items.add(new ItemCriativo(464, false));
        items.add(new ItemCriativo(374, false));
        items.add(new ItemCriativo(375, false));
        items.add(new ItemCriativo(358, false));

        items.add(new ItemCriativo(532, false));
        items.add(new ItemCriativo(287, false));
        items.add(new ItemCriativo(288, false));
        items.add(new ItemCriativo(289, false));
        items.add(new ItemCriativo(290, false));

        items.add(new ItemCriativo(36, false));
        items.add(new ItemCriativo(78, false));
        items.add(new ItemCriativo(477, false));
        items.add(new ItemCriativo(462, false));

        items.add(new ItemCriativo(8, false));
        items.add(new ItemCriativo(9, false));

        items.add(new ItemCriativo(75, false));
        items.add(new ItemCriativo(76, false));
        items.add(new ItemCriativo(-27, false));

        items.add(new ItemCriativo(32, false));
        items.add(new ItemCriativo(-28, false));

        items.add(new ItemCriativo(35, false));
        items.add(new ItemCriativo(34, false));

        items.add(new ItemCriativo(96, false));
        items.add(new ItemCriativo(97, false));
        items.add(new ItemCriativo(98, false));

        items.add(new ItemCriativo(-96, false));
        items.add(new ItemCriativo(99, false));
        items.add(new ItemCriativo(-100, false));
        items.add(new ItemCriativo(-101, false));

        items.add(new ItemCriativo(-97, false));
        items.add(new ItemCriativo(-98, false));
        items.add(new ItemCriativo(-99, false));
        items.add(new ItemCriativo(-122, false));
        items.add(new ItemCriativo(-123, false));
        items.add(new ItemCriativo(-125, false));
        items.add(new ItemCriativo(95, false));

        items.add(new ItemCriativo(521, false));
        items.add(new ItemCriativo(653, false));
        items.add(new ItemCriativo(654, false));
        items.add(new ItemCriativo(655, false));
        items.add(new ItemCriativo(656, false));
        items.add(new ItemCriativo(657, false));
        items.add(new ItemCriativo(658, false));
        items.add(new ItemCriativo(579, false));
        items.add(new ItemCriativo(567, false));
        items.add(new ItemCriativo(701, false));
        items.add(new ItemCriativo(568, false));
        items.add(new ItemCriativo(584, false));
        items.add(new ItemCriativo(580, false));
        items.add(new ItemCriativo(621, false));
        items.add(new ItemCriativo(569, false));

        items.add(new ItemCriativo(603, false));
        items.add(new ItemCriativo(578, false));
        items.add(new ItemCriativo(598, false));
        items.add(new ItemCriativo(577, false));
        items.add(new ItemCriativo(602, false));
        items.add(new ItemCriativo(607, false));
        items.add(new ItemCriativo(570, false));
        items.add(new ItemCriativo(571, false));

        items.add(new ItemCriativo(631, false));
        items.add(new ItemCriativo(630, false));
        items.add(new ItemCriativo(632, false));
        items.add(new ItemCriativo(572, false));
        items.add(new ItemCriativo(573, false));
        items.add(new ItemCriativo(585, false));
        items.add(new ItemCriativo(586, false));
        items.add(new ItemCriativo(574, false));

        items.add(new ItemCriativo(575, false));
        items.add(new ItemCriativo(587, false));
        items.add(new ItemCriativo(588, false));
        items.add(new ItemCriativo(583, false));
        items.add(new ItemCriativo(592, false));

        items.add(new ItemCriativo(593, false));
        items.add(new ItemCriativo(594, false));
        items.add(new ItemCriativo(604, false));
        items.add(new ItemCriativo(576, false));
        items.add(new ItemCriativo(667, false));

        items.add(new ItemCriativo(735, false));
        items.add(new ItemCriativo(734, false));
        items.add(new ItemCriativo(589, false));
        items.add(new ItemCriativo(590, false));
        items.add(new ItemCriativo(556, false));

        items.add(new ItemCriativo(629, false));
        items.add(new ItemCriativo(581, false));
        items.add(new ItemCriativo(625, false));
        items.add(new ItemCriativo(596, false));

        items.add(new ItemCriativo(643, false));
        items.add(new ItemCriativo(557, false));
        items.add(new ItemCriativo(559, false));
        items.add(new ItemCriativo(558, false));

        items.add(new ItemCriativo(623, false));
        items.add(new ItemCriativo(595, false));

        items.add(new ItemCriativo(560, false));

        // Entries of tab 1, all looked up in OtherTipos.
        tools.add(new ItemCriativo(79, false));
        tools.add(new ItemCriativo(369, false));
        tools.add(new ItemCriativo(18, false));
        tools.add(new ItemCriativo(37, false));
        tools.add(new ItemCriativo(40, false));
        tools.add(new ItemCriativo(545, false));
        tools.add(new ItemCriativo(548, false));
        tools.add(new ItemCriativo(43, false));

        tools.add(new ItemCriativo(370, false));
        tools.add(new ItemCriativo(19, false));
        tools.add(new ItemCriativo(38, false));
        tools.add(new ItemCriativo(41, false));
        tools.add(new ItemCriativo(546, false));
        tools.add(new ItemCriativo(549, false));
        tools.add(new ItemCriativo(44, false));

        tools.add(new ItemCriativo(371, false));
        tools.add(new ItemCriativo(20, false));
        tools.add(new ItemCriativo(39, false));
        tools.add(new ItemCriativo(42, false));
        tools.add(new ItemCriativo(547, false));
        tools.add(new ItemCriativo(550, false));
        tools.add(new ItemCriativo(45, false));

        tools.add(new ItemCriativo(727, false));
        tools.add(new ItemCriativo(728, false));
        tools.add(new ItemCriativo(729, false));
        tools.add(new ItemCriativo(730, false));
        tools.add(new ItemCriativo(731, false));
        tools.add(new ItemCriativo(732, false));
        tools.add(new ItemCriativo(737, false));
        tools.add(new ItemCriativo(738, false));
        tools.add(new ItemCriativo(739, false));

        tools.add(new ItemCriativo(318, false));
        tools.add(new ItemCriativo(364, false));
        tools.add(new ItemCriativo(350, false));
        tools.add(new ItemCriativo(343, false));
        tools.add(new ItemCriativo(295, false));
        tools.add(new ItemCriativo(293, false));
        tools.add(new ItemCriativo(683, false));

        tools.add(new ItemCriativo(11, false));
        tools.add(new ItemCriativo(516, false));
        tools.add(new ItemCriativo(633, false));
        tools.add(new ItemCriativo(302, false));

        tools.add(new ItemCriativo(634, false));
        tools.add(new ItemCriativo(635, false));
        tools.add(new ItemCriativo(636, false));
        tools.add(new ItemCriativo(637, false));
        tools.add(new ItemCriativo(638, false));
        tools.add(new ItemCriativo(639, false));

        tools.add(new ItemCriativo(442, false));
        tools.add(new ItemCriativo(112, false));
        tools.add(new ItemCriativo(113, false));
        tools.add(new ItemCriativo(114, false));
        tools.add(new ItemCriativo(115, false));
        tools.add(new ItemCriativo(116, false));

        tools.add(new ItemCriativo(539, false));
        tools.add(new ItemCriativo(540, false));
        tools.add(new ItemCriativo(117, false));

        tools.add(new ItemCriativo(106, false));
        tools.add(new ItemCriativo(107, false));
        tools.add(new ItemCriativo(108, false));
        tools.add(new ItemCriativo(109, false));
        tools.add(new ItemCriativo(110, false));

        tools.add(new ItemCriativo(537, false));
        tools.add(new ItemCriativo(538, false));
        tools.add(new ItemCriativo(111, false));

        tools.add(new ItemCriativo(100, false));
        tools.add(new ItemCriativo(101, false));
        tools.add(new ItemCriativo(102, false));
        tools.add(new ItemCriativo(103, false));
        tools.add(new ItemCriativo(104, false));

        tools.add(new ItemCriativo(535, false));
        tools.add(new ItemCriativo(536, false));
        tools.add(new ItemCriativo(105, false));

        tools.add(new ItemCriativo(118, false));
        tools.add(new ItemCriativo(119, false));
        tools.add(new ItemCriativo(120, false));
        tools.add(new ItemCriativo(121, false));
        tools.add(new ItemCriativo(122, false));

        tools.add(new ItemCriativo(541, false));
        tools.add(new ItemCriativo(542, false));
        tools.add(new ItemCriativo(123, false));

        tools.add(new ItemCriativo(693, false));
        tools.add(new ItemCriativo(694, false));
        tools.add(new ItemCriativo(695, false));
        tools.add(new ItemCriativo(696, false));
        tools.add(new ItemCriativo(697, false));
        tools.add(new ItemCriativo(698, false));
        tools.add(new ItemCriativo(699, false));
        tools.add(new ItemCriativo(700, false));

        tools.add(new ItemCriativo(719, false));
        tools.add(new ItemCriativo(720, false));
        tools.add(new ItemCriativo(721, false));
        tools.add(new ItemCriativo(722, false));
        tools.add(new ItemCriativo(723, false));
        tools.add(new ItemCriativo(724, false));
        tools.add(new ItemCriativo(725, false));
        tools.add(new ItemCriativo(726, false));

        tools.add(new ItemCriativo(645, false));
        tools.add(new ItemCriativo(646, false));
        tools.add(new ItemCriativo(647, false));
        tools.add(new ItemCriativo(648, false));
        tools.add(new ItemCriativo(649, false));
        tools.add(new ItemCriativo(650, false));
        tools.add(new ItemCriativo(651, false));
        tools.add(new ItemCriativo(652, false));

        tools.add(new ItemCriativo(610, false));
        tools.add(new ItemCriativo(611, false));
        tools.add(new ItemCriativo(612, false));
        tools.add(new ItemCriativo(613, false));
        tools.add(new ItemCriativo(614, false));
        tools.add(new ItemCriativo(615, false));
        tools.add(new ItemCriativo(616, false));
        tools.add(new ItemCriativo(617, false));
        tools.add(new ItemCriativo(618, false));

        tools.add(new ItemCriativo(659, false));
        tools.add(new ItemCriativo(660, false));
        tools.add(new ItemCriativo(619, false));
        tools.add(new ItemCriativo(620, false));

        tools.add(new ItemCriativo(661, false));
        tools.add(new ItemCriativo(662, false));
        tools.add(new ItemCriativo(663, false));
        tools.add(new ItemCriativo(640, false));
        tools.add(new ItemCriativo(641, false));
        tools.add(new ItemCriativo(642, false));
        tools.add(new ItemCriativo(664, false));
        tools.add(new ItemCriativo(665, false));
        tools.add(new ItemCriativo(666, false));

        tools.add(new ItemCriativo(478, false));
        tools.add(new ItemCriativo(367, false));
        tools.add(new ItemCriativo(356, false));

        tools.add(new ItemCriativo(678, false));
        tools.add(new ItemCriativo(679, false));
        tools.add(new ItemCriativo(608, false));
        tools.add(new ItemCriativo(609, false));
        tools.add(new ItemCriativo(681, false));
        tools.add(new ItemCriativo(682, false));

        tools.add(new ItemCriativo(680, false));
        tools.add(new ItemCriativo(601, false));

        tools.add(new ItemCriativo(359, false));
        tools.add(new ItemCriativo(360, false));
        tools.add(new ItemCriativo(361, false));
        tools.add(new ItemCriativo(357, false));
        tools.add(new ItemCriativo(362, false));

        tools.add(new ItemCriativo(543, false));
        tools.add(new ItemCriativo(544, false));
        tools.add(new ItemCriativo(363, false));
        tools.add(new ItemCriativo(365, false));
        
        tools.add(new ItemCriativo(-105, false));
        tools.add(new ItemCriativo(-106, false));
        tools.add(new ItemCriativo(-107, false));
        tools.add(new ItemCriativo(-108, false));
        tools.add(new ItemCriativo(-109, false));
        tools.add(new ItemCriativo(-110, false));
        tools.add(new ItemCriativo(-111, false));
        tools.add(new ItemCriativo(-112, false));
        
        tools.add(new ItemCriativo(440, false));
        tools.add(new ItemCriativo(718, false));
        tools.add(new ItemCriativo(733, false));

        tools.add(new ItemCriativo(376, false));
        tools.add(new ItemCriativo(377, false));
        tools.add(new ItemCriativo(378, false));
        tools.add(new ItemCriativo(379, false));
        tools.add(new ItemCriativo(380, false));
        tools.add(new ItemCriativo(381, false));
        tools.add(new ItemCriativo(382, false));
        tools.add(new ItemCriativo(383, false));
        tools.add(new ItemCriativo(384, false));

        // Entries of tab 2. Ids such as -81 to -84 also appear in blocs, but here the false flag
        // sends them to OtherTipos.
        deco.add(new ItemCriativo(28, false));
        deco.add(new ItemCriativo(27, false));
        deco.add(new ItemCriativo(684, false));
        deco.add(new ItemCriativo(685, false));
        deco.add(new ItemCriativo(686, false));
        deco.add(new ItemCriativo(687, false));
        deco.add(new ItemCriativo(688, false));
        deco.add(new ItemCriativo(689, false));
        deco.add(new ItemCriativo(690, false));
        deco.add(new ItemCriativo(12, false));

        deco.add(new ItemCriativo(185, false));

        deco.add(new ItemCriativo(134, false));
        deco.add(new ItemCriativo(135, false));
        deco.add(new ItemCriativo(136, false));
        deco.add(new ItemCriativo(13, false));

        deco.add(new ItemCriativo(300, false));
        deco.add(new ItemCriativo(294, false));
        deco.add(new ItemCriativo(626, false));
        deco.add(new ItemCriativo(137, false));
        deco.add(new ItemCriativo(138, false));
        deco.add(new ItemCriativo(139, false));
        deco.add(new ItemCriativo(140, false));
        deco.add(new ItemCriativo(141, false));
        deco.add(new ItemCriativo(-114, false));
        deco.add(new ItemCriativo(-115, false));
        deco.add(new ItemCriativo(-116, false));
        deco.add(new ItemCriativo(-117, false));
        deco.add(new ItemCriativo(-118, false));
        deco.add(new ItemCriativo(-119, false));
        deco.add(new ItemCriativo(-120, false));
        deco.add(new ItemCriativo(-121, false));

        deco.add(new ItemCriativo(561, false));
        deco.add(new ItemCriativo(562, false));
        deco.add(new ItemCriativo(29, false));
        deco.add(new ItemCriativo(385, false));
        deco.add(new ItemCriativo(390, false));
        deco.add(new ItemCriativo(400, false));

        deco.add(new ItemCriativo(405, false));
        deco.add(new ItemCriativo(410, false));
        deco.add(new ItemCriativo(415, false));
        deco.add(new ItemCriativo(420, false));
        deco.add(new ItemCriativo(425, false));
        deco.add(new ItemCriativo(430, false));
        deco.add(new ItemCriativo(435, false));

        deco.add(new ItemCriativo(522, false));
        deco.add(new ItemCriativo(605, false));
        deco.add(new ItemCriativo(702, false));
        deco.add(new ItemCriativo(704, false));
        deco.add(new ItemCriativo(706, false));
        deco.add(new ItemCriativo(708, false));
        deco.add(new ItemCriativo(710, false));
        deco.add(new ItemCriativo(712, false));
        deco.add(new ItemCriativo(714, false));
        deco.add(new ItemCriativo(716, false));

        deco.add(new ItemCriativo(186, false));
        deco.add(new ItemCriativo(187, false));
        deco.add(new ItemCriativo(188, false));
        deco.add(new ItemCriativo(189, false));
        deco.add(new ItemCriativo(183, false));
        deco.add(new ItemCriativo(184, false));
        deco.add(new ItemCriativo(179, false));

        deco.add(new ItemCriativo(254, false));
        deco.add(new ItemCriativo(257, false));
        deco.add(new ItemCriativo(260, false));
        deco.add(new ItemCriativo(263, false));
        deco.add(new ItemCriativo(266, false));
        deco.add(new ItemCriativo(269, false));
        deco.add(new ItemCriativo(272, false));
        deco.add(new ItemCriativo(275, false));
        deco.add(new ItemCriativo(278, false));

        deco.add(new ItemCriativo(2, false));
        deco.add(new ItemCriativo(670, false));
        deco.add(new ItemCriativo(671, false));
        deco.add(new ItemCriativo(672, false));
        deco.add(new ItemCriativo(673, false));
        deco.add(new ItemCriativo(674, false));
        deco.add(new ItemCriativo(675, false));
        deco.add(new ItemCriativo(676, false));
        deco.add(new ItemCriativo(677, false));

        deco.add(new ItemCriativo(142, false));
        deco.add(new ItemCriativo(143, false));
        deco.add(new ItemCriativo(144, false));
        deco.add(new ItemCriativo(145, false));
        deco.add(new ItemCriativo(146, false));

        deco.add(new ItemCriativo(148, false));
        deco.add(new ItemCriativo(150, false));
        deco.add(new ItemCriativo(152, false));
        deco.add(new ItemCriativo(154, false));

        deco.add(new ItemCriativo(281, false));
        deco.add(new ItemCriativo(283, false));
        deco.add(new ItemCriativo(285, false));

        deco.add(new ItemCriativo(147, false));
        deco.add(new ItemCriativo(149, false));
        deco.add(new ItemCriativo(151, false));
        deco.add(new ItemCriativo(153, false));
        deco.add(new ItemCriativo(155, false));

        deco.add(new ItemCriativo(282, false));
        deco.add(new ItemCriativo(284, false));
        deco.add(new ItemCriativo(286, false));

        deco.add(new ItemCriativo(170, false));
        deco.add(new ItemCriativo(171, false));
        deco.add(new ItemCriativo(172, false));
        deco.add(new ItemCriativo(173, false));
        deco.add(new ItemCriativo(174, false));
        deco.add(new ItemCriativo(175, false));

        deco.add(new ItemCriativo(156, false));
        deco.add(new ItemCriativo(157, false));
        deco.add(new ItemCriativo(158, false));
        deco.add(new ItemCriativo(159, false));
        deco.add(new ItemCriativo(160, false));

        deco.add(new ItemCriativo(236, false));
        deco.add(new ItemCriativo(238, false));
        deco.add(new ItemCriativo(240, false));
        deco.add(new ItemCriativo(242, false));
        deco.add(new ItemCriativo(244, false));
        deco.add(new ItemCriativo(246, false));
        deco.add(new ItemCriativo(248, false));
        deco.add(new ItemCriativo(250, false));
        deco.add(new ItemCriativo(252, false));

        deco.add(new ItemCriativo(237, false));
        deco.add(new ItemCriativo(239, false));
        deco.add(new ItemCriativo(241, false));
        deco.add(new ItemCriativo(243, false));
        deco.add(new ItemCriativo(245, false));
        deco.add(new ItemCriativo(247, false));
        deco.add(new ItemCriativo(249, false));
        deco.add(new ItemCriativo(251, false));
        deco.add(new ItemCriativo(253, false));

        deco.add(new ItemCriativo(191, false));
        deco.add(new ItemCriativo(345, false));
        deco.add(new ItemCriativo(194, false));

        deco.add(new ItemCriativo(348, false));
        deco.add(new ItemCriativo(349, false));
        deco.add(new ItemCriativo(347, false));
        deco.add(new ItemCriativo(346, false));

        deco.add(new ItemCriativo(193, false));
        deco.add(new ItemCriativo(192, false));

        deco.add(new ItemCriativo(161, false));
        deco.add(new ItemCriativo(162, false));
        deco.add(new ItemCriativo(163, false));
        deco.add(new ItemCriativo(165, false));
        deco.add(new ItemCriativo(166, false));
        deco.add(new ItemCriativo(167, false));
        deco.add(new ItemCriativo(168, false));
        deco.add(new ItemCriativo(169, false));

        deco.add(new ItemCriativo(-14, false));
        deco.add(new ItemCriativo(-15, false));

        deco.add(new ItemCriativo(441, false));
        deco.add(new ItemCriativo(530, false));
        deco.add(new ItemCriativo(176, false));
        deco.add(new ItemCriativo(177, false));
        deco.add(new ItemCriativo(178, false));

        deco.add(new ItemCriativo(195, false));
        deco.add(new ItemCriativo(201, false));
        deco.add(new ItemCriativo(207, false));
        deco.add(new ItemCriativo(213, false));
        deco.add(new ItemCriativo(219, false));
        deco.add(new ItemCriativo(224, false));
        deco.add(new ItemCriativo(218, false));
        deco.add(new ItemCriativo(232, false));

        deco.add(new ItemCriativo(196, false));
        deco.add(new ItemCriativo(202, false));
        deco.add(new ItemCriativo(208, false));
        deco.add(new ItemCriativo(214, false));
        deco.add(new ItemCriativo(220, false));
        deco.add(new ItemCriativo(225, false));
        deco.add(new ItemCriativo(229, false));
        deco.add(new ItemCriativo(233, false));

        deco.add(new ItemCriativo(198, false));
        deco.add(new ItemCriativo(204, false));
        deco.add(new ItemCriativo(210, false));
        deco.add(new ItemCriativo(216, false));
        deco.add(new ItemCriativo(222, false));
        deco.add(new ItemCriativo(226, false));
        deco.add(new ItemCriativo(230, false));
        deco.add(new ItemCriativo(234, false));

        deco.add(new ItemCriativo(199, false));
        deco.add(new ItemCriativo(205, false));
        deco.add(new ItemCriativo(211, false));
        deco.add(new ItemCriativo(217, false));
        deco.add(new ItemCriativo(223, false));
        deco.add(new ItemCriativo(227, false));
        deco.add(new ItemCriativo(231, false));
        deco.add(new ItemCriativo(235, false));
        deco.add(new ItemCriativo(-81, false));
        deco.add(new ItemCriativo(-82, false));
        deco.add(new ItemCriativo(-83, false));
        deco.add(new ItemCriativo(-84, false));
        deco.add(new ItemCriativo(-85, false));
        deco.add(new ItemCriativo(-86, false));
        deco.add(new ItemCriativo(-87, false));
        deco.add(new ItemCriativo(-88, false));
        deco.add(new ItemCriativo(-89, false));
        deco.add(new ItemCriativo(-90, false));
        deco.add(new ItemCriativo(-91, false));
        deco.add(new ItemCriativo(47, false));
        deco.add(new ItemCriativo(48, false));
        deco.add(new ItemCriativo(49, false));
        deco.add(new ItemCriativo(50, false));
        deco.add(new ItemCriativo(51, false));
        deco.add(new ItemCriativo(52, false));
        deco.add(new ItemCriativo(63, false));
        deco.add(new ItemCriativo(64, false));

        deco.add(new ItemCriativo(53, false));
        deco.add(new ItemCriativo(54, false));
        deco.add(new ItemCriativo(517, false));
        deco.add(new ItemCriativo(518, false));
        deco.add(new ItemCriativo(479, false));
        deco.add(new ItemCriativo(480, false));

        deco.add(new ItemCriativo(481, false));
        deco.add(new ItemCriativo(482, false));
        deco.add(new ItemCriativo(483, false));
        deco.add(new ItemCriativo(484, false));
        deco.add(new ItemCriativo(485, false));

        deco.add(new ItemCriativo(486, false));
        deco.add(new ItemCriativo(487, false));
        deco.add(new ItemCriativo(488, false));
        deco.add(new ItemCriativo(489, false));
        deco.add(new ItemCriativo(490, false));

        deco.add(new ItemCriativo(491, false));
        deco.add(new ItemCriativo(492, false));
        deco.add(new ItemCriativo(493, false));
        deco.add(new ItemCriativo(494, false));
        deco.add(new ItemCriativo(495, false));

        deco.add(new ItemCriativo(496, false));
        deco.add(new ItemCriativo(497, false));
        deco.add(new ItemCriativo(498, false));
        deco.add(new ItemCriativo(499, false));
        deco.add(new ItemCriativo(500, false));

        deco.add(new ItemCriativo(501, false));
        deco.add(new ItemCriativo(502, false));
        deco.add(new ItemCriativo(503, false));
        deco.add(new ItemCriativo(504, false));
        deco.add(new ItemCriativo(505, false));

        deco.add(new ItemCriativo(506, false));
        deco.add(new ItemCriativo(507, false));
        deco.add(new ItemCriativo(508, false));
        deco.add(new ItemCriativo(509, false));
        deco.add(new ItemCriativo(510, false));

        deco.add(new ItemCriativo(511, false));
        deco.add(new ItemCriativo(512, false));
        deco.add(new ItemCriativo(513, false));
        deco.add(new ItemCriativo(514, false));
    }

    /**
     * Copies the carried entry into the locked_* fields unless a lock already exists, in which
     * case the old lock is kept. It returns false in every case, and soltouMsmlocal passes that
     * on.
     */
    private boolean lockitem() {
        if (!locked_algum) {
            locked_algum = true;
            locked_pos = posicao_item_carregado;
            locked_box = box_origem_carregado;
            locked_item_carregado_id = item_carregado_id;
            locked_item_carregado_eh_box = item_carregado_eh_box;
            locked_item_quantidade = item_carregado_quant;
        }
        return false;
    }

    /**
     * Clears the lock and hides the name; the next blit looks the name up again if an entry is
     * still carried.
     */
    private void releaseLockedItem() {
        MLogger.println("released locked item");
        locked_algum = false;
        locked_pos = -1;
        locked_box = -1;
        locked_item_carregado_id = 0;
        locked_item_carregado_eh_box = false;
        locked_item_quantidade = 0;
        exibindoNome = false;
    }

    /**
     * Switches the visible catalog only when the tab changes: 0 blocks, 1 tools, 2 deco, 3 items.
     * It needs slots, miny, barraH, descvalue and ini to have been set by setTop first.
     */
    private void setTipo(int v) {
        if (qualaba != v) {
            qualaba = v;

            if (v == 0) {
                act = blocs;
            }
            if (v == 1) {
                act = tools;
            }
            if (v == 2) {
                act = deco;
            }
            if (v == 3) {
                act = items;
            }

            // Extra rows past the first page. For example, 118 blocks with 18 slots give ceil(100
            // / 6) = 17, and with 24 slots ceil(94 / 6) = 16; a catalog that fits on one page
            // gives 0.
            maxlinha = (int) Math.ceil((act.size() - slots) / 6.0f);
            if (maxlinha < 0) {
                maxlinha = 0;
            }
            // Resets the thumb to the top. Its lowest top lies one descvalue per extra row further
            // down, and its height is what is left of the track after that travel and four ini of
            // margin.
            Yinnerbarra = miny;
            maxy = Yinnerbarra + maxlinha * descvalue;
            barrainnerH = barraH - maxlinha * descvalue - ini * 4;
            setlinha(0);
        }
    }

    /**
     * Called when a held entry is released on the cell or box it came from. It turns time_aux from
     * the press timestamp into the press duration. A press of at most 300 ms with no lock and no
     * swap locks the entry; for example, a press at 1000 ms released at 1250 ms gives 250 and
     * locks. It always returns false.
     */
    private boolean soltouMsmlocal() {
        if (!locked_algum && !swapou) {
            time_aux = System.currentTimeMillis() - time_aux;
            if (time_aux <= 300) {
                return lockitem();
            }
        }
        swapou = false;
        return false;
    }
    /**
     * Pixel layout computed in the constructor and in setTop.
     */
    private int xoff_pego, xoff_blockp, yoff_blockp, xoff_block, yoff_block;
    private int destWinvent, destHinvent, abasW, abasH;
    private int YIni, XIni;
    private int destWH2, destWH3, destWH2_pego, destWH3_pego;
    private int bannerW, bannerH, bannerX, bannerY;
    private int topW, topH, topX, topY;

    /**
     * Draws one frame. Draw order sets the layering: tabs, bar track and thumb, panel, top strip,
     * lock highlight, cell contents, lock frame and item name, then the held entry on top.
     */
    public void blit(FrameBuffer fb, float ms) {
        // Resolves the name once per pick. A locked entry's id wins over the carried one when it
        // is non-zero, and the block flag chooses between BlocosTipos and OtherTipos.
        if ((locked_algum || carregando_item) && !exibindoNome) {
            if (locked_item_carregado_id != 0) {
                if (locked_item_carregado_eh_box) {
                    lastName = BlocosTipos.getName(locked_item_carregado_id);
                }
                else {
                    lastName = OtherTipos.getName(locked_item_carregado_id);
                }
            }
            else {
                if (item_carregado_eh_box) {
                    lastName = BlocosTipos.getName(item_carregado_id);
                }
                else {
                    lastName = OtherTipos.getName(item_carregado_id);
                }
            }
            exibindoNome = true;
        }

        //ABAS
        if (qualaba == 0) {
            // Each tab has its own strip in guis5, at source rows 86, 104, 123 and 142; only the
            // strip of the selected tab is drawn.
            fb.blit(guis5, 0, 86, Xabas, Yabas, 86, 17, abasW, abasH, 10, false);
        }
        if (qualaba == 1) {
            fb.blit(guis5, 0, 104, Xabas, Yabas, 86, 17, abasW, abasH, 10, false);
        }
        if (qualaba == 2) {
            fb.blit(guis5, 0, 123, Xabas, Yabas, 86, 17, abasW, abasH, 10, false);
        }
        if (qualaba == 3) {
            fb.blit(guis5, 0, 142, Xabas, Yabas, 86, 17, abasW, abasH, 10, false);
        }

        // Draws the track, then the thumb stretched from a 10x3 piece to barrainnerH, then the
        // panel itself.
        fb.blit(guis5, 130, 0, Xbarra, Ybarra, 10, 87, barraW, barraH, 10, false);
        fb.blit(guis5, 140, 12, Xbarra, Yinnerbarra, 10, 3, barraW, barrainnerH, 10, false);
        fb.blit(guis5, 0, 0, XIni, YIni, 130, 87, destWinvent, destHinvent, 10, false);

        /*Exibir TOP*/
        if (ehTop) {
            // Drawn only in the four-row layout.
            fb.blit(guis5, 0, 231, topX, topY, 130, 25, topW, topH, 10, false);
        }
        // A grid lock gets a background at transparency 3 under the cell contents here, and an
        // opaque frame over them after the loop. A side box lock is drawn by gui1.
        if (locked_algum) {
            if (locked_box == 1) {
                fb.blit(guis, 18, 68, boxGrandeXs[locked_pos], boxGrandeYs[locked_pos], 18, 18, destWH2, destWH2, 3, false);
            }
            if (locked_box == 3) {
                gui1.blit_locked(fb, locked_pos);
            }
        }
        int indice;
        int itemId;
        //BLIT ITENS
        for (indice = 0; indice < slots; indice++) {
            // Draws every visible slot, with its sprite looked up by id in the table that ehbox
            // chooses.
            itemId = pagina[indice];
            if (!ehbox[indice]) {
            	
                blitObj(fb, indice, OtherTipos.getColuna(itemId), OtherTipos.getLinha(itemId));
            }
            else {
            	
                blitBloco(fb, indice, BlocosTipos.getColuna(itemId,1), BlocosTipos.getLinha(itemId,1), ehEscada(itemId,true));
            }
        }
        if (locked_algum && locked_box == 1) {
            fb.blit(guis, 0, 68, boxGrandeXs[locked_pos], boxGrandeYs[locked_pos], 18, 18, destWH2, destWH2, 10, false);
        }

        //BLIT NOME DO ITEM|BLOCO
        if (exibindoNome) {
            // Centers the name horizontally and places it one text height below the panel, passing
            // r_aux in and keeping the returned bounds.
            r_aux = glFont2.getStringBounds(lastName, r_aux);
            glFont2.blitString(fb, lastName, fb.getWidth() / 2 - r_aux.width / 2, YIni + destHinvent + r_aux.height, 10, RGBColor.WHITE);

            // While the name shows, the banner is hidden unless BannerAux allows it on this
            // screen.
            if (banner_on && !BannerAux.ENABLE_CREATIVEINVENT) {
                BannerAux.setVisible(false, 0);
                banner_on = false;
            }
        }
        // Shows the banner when it is allowed or when no name is showing, but only while the
        // renderer reports this screen as open.
        if (BannerAux.ENABLE_CREATIVEINVENT || !exibindoNome) {
            if (!banner_on) {
                if (ClassContainer.renderer.exibindo_invent_criativo) {
                    BannerAux.setVisible(true, BannerAux.SPECIAL);
                    banner_on = true;
                }
            }
        }
        // Hides the banner as soon as the renderer no longer shows this screen.
        if (!ClassContainer.renderer.exibindo_invent_criativo) {
            BannerAux.setVisible(false, 0);
            banner_on = false;
        }
        // The held entry is drawn last so it covers the panel.
        blit_item_carregado(fb);
        // An exit requested by finish takes effect only after this frame is complete.
        if (exit_this) {
            exit_this = false;
            ClassContainer.renderer.exitInventCriativo();
        }
    }

    /**
     * Método usado internamento para blitar o item que está sendo carregado
     *
     * @param fb
     */
    public void blit_item_carregado(FrameBuffer fb) {
    	
        // For the first 100 ms after the press, the entry is still drawn at its origin under a
        // fade; after that it follows the touch at the enlarged size.
        if (carregando_item) {
            if ((System.currentTimeMillis() - time_aux) >= 100) {
                //BLIT ITEM|BLOCO carregado
                if (!item_carregado_eh_box) {
                    // The local x and y are the sprite column and row; this.x and this.y are the
                    // touch point.
                    int y = OtherTipos.getLinha(item_carregado_id);
                    int x = OtherTipos.getColuna(item_carregado_id);
                    
                    // The held item's top-left is placed xoff_pego up and to the left of the touch
                    // point, on both axes.
                    fb.blit(itens, x * sizeSpriteItem, y * sizeSpriteItem, this.x - xoff_pego, this.y - xoff_pego, sizeSpriteItem, sizeSpriteItem, destWH2_pego, destWH2_pego, 10, false);
                }
                else {
                	boolean ehEscada = BlocosTipos.ehEscada(item_carregado_id)!=0;
                	int y = BlocosTipos.getLinha(item_carregado_id,1);
                	int x = BlocosTipos.getColuna(item_carregado_id,1);
                	
                    // The block sprite goes inside the enlarged frame using the scaled offsets,
                    // and then the frame is drawn over it.
                    fb.blit(blocos, x * sizeSpriteBloco, y * sizeSpriteBloco, this.x + xoff_blockp - xoff_pego, this.y + yoff_blockp - xoff_pego, sizeSpriteBloco, sizeSpriteBloco, destWH3_pego, destWH3_pego, -1, false);
                    if(ehEscada)
                    	fb.blit(guis, 128, 16, this.x - xoff_pego, this.y - xoff_pego, 16, 16, destWH2_pego, destWH2_pego, 10, false);
                    else
                    	fb.blit(guis, 128, 0, this.x - xoff_pego, this.y - xoff_pego, 16, 16, destWH2_pego, destWH2_pego, 10, false);
                }
            }
            else {
                int linha;
                int coluna;
                boolean ehEscada = false;

                if (item_carregado_eh_box) {
                	// Ladder frame and sprite position are taken from the carried id, because the
                	// entry is redrawn at its origin during the fade.
                	ehEscada = ehEscada(item_carregado_id,item_carregado_eh_box);
                	linha = BlocosTipos.getLinha(item_carregado_id, 1);
                    coluna = BlocosTipos.getColuna(item_carregado_id, 1);
                }
                else {
                	linha = OtherTipos.getLinha(item_carregado_id);
                    coluna = OtherTipos.getColuna(item_carregado_id);
                }

                // Grid origin: the fade overlay is drawn, then the entry is redrawn in its cell
                // over it.
                if (box_origem_carregado == 1) {
                    blita_fade_out(fb, boxGrandeXs[posicao_item_carregado], boxGrandeYs[posicao_item_carregado]);
                    if (item_carregado_eh_box) {
                        blitBloco(fb, posicao_item_carregado, coluna, linha, ehEscada);
                    }
                    else {
                        blitObj(fb, posicao_item_carregado, coluna, linha);
                    }

                }
                // Side box origin: the box was emptied at the press, so gui1 draws both the fade
                // and the entry there.
                if (box_origem_carregado == 3) {
                    blita_fade_out(fb, -10, -10);
                    gui1.blitDoubleClique(fb, coluna, linha, item_carregado_eh_box, ehEscada,  item_carregado_id, item_carregado_quant, posicao_item_carregado);
                }
            }
        }
    }

    /**
     * Requests exit; it happens at the end of the next blit.
     */
    public void finish() {
        exit_this = true;
    }

    /**
     * Looks the textures up by name and re-reads the sprite sizes from GameConfigs; call it again
     * when either may have changed.
     */
    public void refreshTextures() {
        blocos = TextureManager.getInstance().getTexture("terrain");
        itens = TextureManager.getInstance().getTexture("itens");
        guis = TextureManager.getInstance().getTexture("guis");
        guis5 = TextureManager.getInstance().getTexture("guis5");
        sizeSpriteItem = GameConfigs.sizeSpriteItem;
        sizeSpriteBloco = GameConfigs.sizeSpriteBloco;
    }

    /**
     * Switches between the 18-slot and 24-slot layouts and rebuilds everything that depends on
     * them. When BannerAux does not enable the banner on this screen, the top layout is forced.
     * The rebuild runs only on a change or on the first call.
     */
    public void setTop(boolean on, FrameBuffer fb) {

        if (!BannerAux.ENABLE_CREATIVEINVENT) {
            on = true;

        }
        if (on != ehTop || boxGrandeXs == null) {
            ehTop = on;
            if (ehTop) {
                slots = 24;
            }
            else {
                slots = 18;
            }
            
            MLogger.println("SLOTS " + slots);
            
            // New arrays are made on every rebuild, so a slot index saved from the old layout may
            // now point elsewhere; that is why grid locks are released below.
            boxGrandeXs = new int[slots];
            boxGrandeYs = new int[slots];
            
            // Cells are spaced horizontalDelta apart across and yi apart down, starting xi from
            // the panel corner on both axes. For example, with horizontalDelta 60, xi 21 and yi
            // 57, slot 7 is at (XIni + 81, YIni + 78).
            int horizontalDelta = GameConfigs.getCorrecterTam(20);
            
            int xi = GameConfigs.getCorrecterTam(7);
            int yi = GameConfigs.getCorrecterTam(19);

            // 0 1 2 3 4 5
            boxGrandeXs[0] = xi+XIni;
            boxGrandeYs[0] = xi+YIni;
            //LINHA DE CIMA
            boxGrandeXs[1] = boxGrandeXs[0] + horizontalDelta;
            boxGrandeYs[1] = xi+YIni;
            boxGrandeXs[2] = boxGrandeXs[1] + horizontalDelta;
            boxGrandeYs[2] = xi+YIni;
            boxGrandeXs[3] = boxGrandeXs[2] + horizontalDelta;
            boxGrandeYs[3] = xi+YIni;
            boxGrandeXs[4] = boxGrandeXs[3] + horizontalDelta;
            boxGrandeYs[4] = xi+YIni;
            boxGrandeXs[5] = boxGrandeXs[4] + horizontalDelta;
            boxGrandeYs[5] = xi+YIni;
            //PRIMEIRA LINHAS para baixo 
            boxGrandeXs[6] = (boxGrandeXs[0]);
            boxGrandeYs[6] = xi+YIni + yi;
            boxGrandeXs[7] = (boxGrandeXs[1]);
            boxGrandeYs[7] = xi+YIni + yi;
            boxGrandeXs[8] = (boxGrandeXs[2]);
            boxGrandeYs[8] = xi+YIni + yi;
            boxGrandeXs[9] = (boxGrandeXs[3]);
            boxGrandeYs[9] = xi+YIni + yi;
            boxGrandeXs[10] = (boxGrandeXs[4]);
            boxGrandeYs[10] = xi+YIni + yi;
            boxGrandeXs[11] = (boxGrandeXs[5]);
            boxGrandeYs[11] = xi+YIni + yi;
            //SEGUNDO LINHAS para baixo
            boxGrandeXs[12] = (boxGrandeXs[0]);
            boxGrandeYs[12] = xi+YIni + yi * 2;
            boxGrandeXs[13] = (boxGrandeXs[1]);
            boxGrandeYs[13] = xi+YIni + yi * 2;
            boxGrandeXs[14] = (boxGrandeXs[2]);
            boxGrandeYs[14] = xi+YIni + yi * 2;
            boxGrandeXs[15] = (boxGrandeXs[3]);
            boxGrandeYs[15] = xi+YIni + yi * 2;
            boxGrandeXs[16] = (boxGrandeXs[4]);
            boxGrandeYs[16] = xi+YIni + yi * 2;
            boxGrandeXs[17] = (boxGrandeXs[5]);
            boxGrandeYs[17] = xi+YIni + yi * 2;
            // The fourth row exists only in the 24-slot layout.
            if (slots > 18) {
                boxGrandeXs[18] = (boxGrandeXs[0]);
                boxGrandeYs[18] = xi+YIni + yi * 3;
                boxGrandeXs[19] = (boxGrandeXs[1]);
                boxGrandeYs[19] = xi+YIni + yi * 3;
                boxGrandeXs[20] = (boxGrandeXs[2]);
                boxGrandeYs[20] = xi+YIni + yi * 3;
                boxGrandeXs[21] = (boxGrandeXs[3]);
                boxGrandeYs[21] = xi+YIni + yi * 3;
                boxGrandeXs[22] = (boxGrandeXs[4]);
                boxGrandeYs[22] = xi+YIni + yi * 3;
                boxGrandeXs[23] = (boxGrandeXs[5]);
                boxGrandeYs[23] = xi+YIni + yi * 3;
            }
            // The new arrays start as zeros. setTipo(0) refills them, and setlinha(0) runs again
            // at the end.
            pagina = new int[slots];
            ehbox = new boolean[slots];
            // The track spans the panel height at its right edge. ini is whole pixels per panel
            // unit; for example, 261 / 87 = 3.
            barraH = destHinvent;
            Ybarra = YIni;
            barraW = (int) (10 * destHinvent / 87.0f);
            Xbarra = XIni + destWinvent;
            Yinnerbarra = YIni;
            ini = destHinvent / 87;
            descvalue = GameConfigs.getCorrecterTam(2);
            // The thumb's top starts two ini below the track top.
            miny = Yinnerbarra + ini*2;
            Yinnerbarra = miny;
            // The tabs start three units in from the panel's left edge and overlap its top by two
            // ini.
            Xabas = XIni + GameConfigs.getCorrecterTam(3);
            Yabas = YIni - abasH + ini*2;
            abaW = abasW / 4;
            // Forces setTipo(0) to rebuild even if tab 0 was already selected.
            qualaba = -1;
            setTipo(0);
            // A grid lock refers to a slot of the old layout, so it is dropped.
            if (locked_box == 1) {
                releaseLockedItem();
            }

            // density is pixels per dp, found by converting 320 dp.
            float density = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, ClassContainer.res.getDisplayMetrics()) / 320.0f;
            int bannerLargoW = (int) (destWinvent * 118.0f / 130.0f);
            int areaTopH = (int) (destHinvent * 19.0f / 87.0f);
            int areaBannerW = (int) (destWinvent * 90.0f / 130.0f);
            bannerW = (int) (areaBannerW * 1.04f);
            //Banner pequeno demais: usa a largura maior, centralizada
            boolean centralizado;
            // If the banner would be under 320 dp wide and at most 640 px, the wider 118/130 width
            // is used and centered. For example, destWinvent 390 gives areaBannerW 270 and bannerW
            // 280; at density 2 that is 140 dp, so bannerW becomes 354.
            if ((int) (bannerW / density) < 320 && bannerW <= 640) {
                bannerW = bannerLargoW;
                centralizado = true;
            }
            else {
                centralizado = false;
            }
            // Keeps a 320:50 aspect; for example, 354 wide gives 55 high.
            bannerH = (int) (bannerW * 50.0f / 320.0f);
            int minBannerX = (int) (XIni + destWinvent * 6.0f / 130.0f);
            int areaTopY = (int) (YIni + destHinvent * 62.0f / 87.0f);
            if (centralizado) {
                bannerX = (int) (XIni + (destWinvent - bannerW) * 0.5f);
            }
            else {
                // Otherwise the banner is centered in the 90-unit area that starts 9 units in, but
                // never placed left of 6 units in.
                bannerX = (int) (XIni + destWinvent * 9.0f / 130.0f + (areaBannerW - bannerW) * 0.5f);
                if (bannerX < minBannerX) {
                    bannerX = minBannerX;
                }
            }
            // Centered vertically in the area that starts at 62/87 of the panel height, and
            // clamped so it never starts above that area.
            bannerY = areaTopH / 2 + areaTopY - bannerH / 2;
            if (bannerY < areaTopY) {
                bannerY = areaTopY;
            }
            BannerAux.banneraux.setValues(bannerH, bannerW, bannerX, bannerY, fb, !centralizado);
            // Rectangles that the banner helper animates and writes text into, in the same panel
            // units.
            BannerAux.banneraux.animY = (int) (YIni + (destHinvent * 62.5f/87f));
            BannerAux.banneraux.animX = XIni + destWinvent * 99 / 130;
            BannerAux.banneraux.animW = destWinvent * 25 / 130;
            BannerAux.banneraux.animH = destHinvent * 19 / 87;
            BannerAux.banneraux.guis5 = guis5;
            BannerAux.banneraux.guisad = TextureManager.getInstance().getTexture("guiad");

            BannerAux.banneraux.Wt = bannerW;
            // The text box is 5/71 of its width tall, centered horizontally and centered
            // vertically on 71.5/87 of the panel height.
            BannerAux.banneraux.Ht = BannerAux.banneraux.Wt * 5/71;
            BannerAux.banneraux.Xt = XIni + destWinvent / 2 - (BannerAux.banneraux.Wt / 2);
            BannerAux.banneraux.Yt = (int) (YIni + (destHinvent * 71.5f / 87.0f) - BannerAux.banneraux.Ht / 2.0f);
            BannerAux.banneraux.iniciou2 = true;
            setlinha(0);
        }

    }

    /**
     * One catalog entry: an id and whether it is a block (BlocosTipos) or an OtherTipos entry.
     */
    private class ItemCriativo {

        public int id = 0;
        public boolean ehbox = false;

        public ItemCriativo(int i, boolean b) {
            id = i;
            ehbox = b;
        }

    }

    /**
     * Loads the page whose top row is l. Slot s shows catalog entry l*6 + s, and slots past the
     * end get id 0 and false. For example, l = 17 with 18 slots and 118 blocks fills slots 0 to 15
     * and clears 16 and 17. l must not be negative.
     */
    public void setlinha(int l) {
        linhaatual = l;
        
        int i = l*6;
        ItemCriativo it;
        
        for (int slot=0; slot<slots; slot++) {
        	it = null;
        	
        	if(i<act.size())
        		it = act.get(i);
            
            i++;
            
            if(it == null) {
            	pagina[slot] = 0;
            	ehbox[slot] = false;
            }
            else {
	            pagina[slot] = it.id;
	            ehbox[slot] = it.ehbox;
            }
        }
    }

    /**
     * Clears a pending exit so a reopened screen does not close on its first frame.
     */
    public void start() {
        exit_this = false;
    }

    /**
     * Handles one touch event and returns false in every case. A down event with whichButton -2 is
     * treated as a move, any other down event as a press, and down false as a release. Tabs and
     * scrolling are handled only when nothing is carried.
     */
    public boolean touch(int whichButton, boolean down, float xi, float yi) {    	
    	int y = (int) yi;
        // dy is the touch's offset from the panel top.
        int dy = y - YIni;

        if (!carregando_item) {
            //Troca de aba
            if ((yi >= Yabas && yi <= (Yabas + abasH)) && (xi >= Xabas && xi <= Xabas + abasW)) {
                if (!down) {
                    if ((xi >= Xabas && xi < (Xabas + abaW))) {
                        setTipo(0);
                        releaseLockedItem();
                    }
                    if (((xi) >= (Xabas + abaW)) && ((xi) < (Xabas + abaW * 2))) {
                        setTipo(1);
                        releaseLockedItem();
                    }
                    if (((xi) >= (Xabas + abaW * 2)) && ((xi) < (Xabas + abaW * 3))) {
                        setTipo(2);
                        releaseLockedItem();
                    }
                    if (((xi) >= (Xabas + abaW * 3)) && ((xi) <= (Xabas + abaW * 4))) {
                        setTipo(3);
                        releaseLockedItem();
                    }
                }
            }

            //Barra de rolagem
            if ((xi >= Xbarra) && (xi <= (Xbarra + barraW))) {
                if (down && whichButton == -2) {
                    // Each move that passes lasty by more than descvalue steps one row, and lasty
                    // moves by only descvalue. For example, with lasty 100 and descvalue 6, a move
                    // to 115 scrolls one row and sets lasty to 106, so another move event at 115
                    // scrolls again. Scrolling drops any lock because the slots change.
                    if (yi > lasty + descvalue && (Yinnerbarra < maxy)) {
                        Yinnerbarra += descvalue;
                        lasty += descvalue;
                        setlinha(linhaatual + 1);
                        releaseLockedItem();
                    }
                    if (yi < lasty - descvalue && (Yinnerbarra > miny)) {
                        Yinnerbarra -= descvalue;
                        lasty -= descvalue;
                        setlinha(linhaatual - 1);
                        releaseLockedItem();
                    }
                }
                // A press in the bar's column anchors the drag.
                if (down && whichButton != -2) {
                    lasty = yi;
                }
            }
        }
        //Verifica se clicou nas caixas do inventário de Criativo
        int linha = -1;
        int coluna = -1;

        // Grid hit test. The x range reaches a full panel width left of the panel, but a column is
        // found only for x at or to the right of XIni.
        if ((dy >= 0) && (dy <= destHinvent) && (xi >= (XIni - destWinvent)) && (xi <= (XIni + destWinvent))) {
            // Row height is a quarter of the panel height. The checks run from the bottom row up,
            // so the smallest matching row wins; for example, height 261 gives 65, and dy 100
            // gives row 2. Row 4 exists only with ehTop; without it, a touch below three rows
            // leaves linha at -1.
            float alturaLinha = destHinvent / 4;
            if (ehTop) {
                if (dy <= alturaLinha * 4) {
                    linha = 4;
                }
            }
            //linhas
            if (dy <= alturaLinha * 3) {
                linha = 3;
            }
            if (dy <= alturaLinha * 2) {
                linha = 2;
            }
            if (dy <= alturaLinha) {
                linha = 1;
            }
            // dy 0 is the panel's top edge, not a row.
            if (dy <= 0) {
                linha = -1;
            }
            //CoLunas
            if (linha != -1 && xi >= XIni) {
                // Columns are a sixth of the width and are checked the same way; for example,
                // width 390 gives 65, and dx 150 gives column 3.
                float dx = xi - XIni;
                float larguraColuna = destWinvent / 6;
                if (dx <= larguraColuna * 4) {
                    coluna = 4;
                }
                else if (dx <= larguraColuna * 5) {
                    coluna = 5;
                }
                else if (dx <= larguraColuna * 6) {
                    coluna = 6;
                }
                if (dx <= larguraColuna * 3) {
                    coluna = 3;
                }
                if (dx <= larguraColuna * 2) {
                    coluna = 2;
                }
                if (dx <= larguraColuna) {
                    coluna = 1;
                }

                // A press on a filled cell starts carrying that entry. The cell's slot is (linha -
                // 1) * 6 + (coluna - 1); for example, row 2, column 3 is slot 8.
                if (down && whichButton != -2) {
                	int posicao;
                    MLogger.println("Linha " + linha + " , Coluna " + coluna);
                    posicao = (linha - 1) * 6 + (coluna - 1);
                    if(posicao >= 0 && posicao < pagina.length) {
	                    if (pagina[posicao] != 0) {
	                        clicouItem(1, posicao);
	                        //O item foi pego do inventário de criativo.
	                        box_origem_carregado = 1;
	                        //Salva a posição do item pego no inventário de criativo
	                        posicao_item_carregado = posicao;
	
	                        item_carregado_id = pagina[posicao];
							item_carregado_eh_box = ehbox[posicao];
							// Plain items are taken one at a time; blocks and collectibles come as
							// 64.
							if(!item_carregado_eh_box && !OtherTipos.isColecionavel(item_carregado_id)) {
								item_carregado_quant = 1;
							}
							else {
								//Bloco ou colecionável
								item_carregado_quant = 64;
							}
	                        carregando_item = true;
	                    }
	                    else {
	                        clicouVazio(1, posicao);
	                    }
                    }
                    else {
                        clicouVazio(1, posicao);
                    }

                }

            }
        }
        //Fim - Inventario de criativo

        //GET ITEM DE UM DOS BOX LATERAIS
        if (down && whichButton != -2) {
        	// gui1.tocando gives a 1-based box number or -1, so the side arrays are read at idxBox
        	// - 1.
        	int idxBox = gui1.tocando(xi, yi);
            if (idxBox != -1) {
                MLogger.println("PEGOU ITEM De algum BOX Lateral");
                // A lock from a side box turns this press into a swap. The touched box's entry
                // goes to the locked box, with quantity 64 for blocks and collectibles or 1
                // otherwise. The locked entry goes to the touched box with its saved quantity and
                // a fresh maxGastavel durability. The event ends here.
                if (locked_algum && locked_box == 3) {
                    //O slot desejado possui itens, porém, vai trocar de posição
                    int id = gui1.item_box[idxBox - 1];
                    boolean ehblock = gui1.is_block_box[idxBox - 1];
                    int durab = gui1.durab_box[idxBox - 1];
                    int quant = 0;
                    if (ehblock || OtherTipos.isColecionavel(id)) {
                        quant = 64;
                    }
                    else {
                        quant = 1;
                    }
                    //Salva o item que esta no slot selecionado no locked box
                    gui1.setItem(locked_pos, ehblock,  id,  ehEscada(id, ehblock), quant, durab, null);

                    //Agora, é necessário fazer o contrário para o item salvo na variável locked_item_carregado_id, movendo para o slot tocado
                    int quant_uso = OtherTipos.maxGastavel(locked_item_carregado_id,locked_item_carregado_eh_box);

                    gui1.setItem(idxBox, locked_item_carregado_eh_box, locked_item_carregado_id,ehEscada(locked_item_carregado_id,locked_item_carregado_eh_box), locked_item_quantidade, quant_uso, null);

                    //Dando reset em todos os valores
                    releaseLockedItem();
                    return false;
                }
                // A filled box is emptied at once, and its entry becomes the carried one with its
                // own quantity; a release outside every side box does not put it back.
                if (gui1.has_item_box[idxBox - 1]) {
                    clicouItem(3, idxBox);
                    //O item foi pego de um box lateral.
                    box_origem_carregado = 3;
                    //Salva a posição do box de onde o item foi pego
                    posicao_item_carregado = idxBox;

                    item_carregado_id = gui1.item_box[idxBox - 1]; //Id do bloco|Item
                    item_carregado_eh_box = gui1.is_block_box[idxBox - 1]; //Verdadeiro se for um bloco
                    item_carregado_quant = gui1.quant_box[idxBox - 1]; //Quantidade de itens carregados

                    //Esvaziando o slot
                    gui1.setItem(idxBox, false, 0, false, 0, -1, null);
                    carregando_item = true;
                }
                else {
                    //Não existe item  -> Este pode estar Bloqueado.
                    if (locked_algum && locked_box == 1) {
                        //Deve substituir a box pelo item que foi bloqueado
                        int quant_uso = OtherTipos.maxGastavel(locked_item_carregado_id,locked_item_carregado_eh_box);

                        // An empty box receives a copy of the grid lock. The lock stays, so
                        // further taps on empty boxes place further copies.
                        gui1.setItem(idxBox, locked_item_carregado_eh_box, locked_item_carregado_id, ehEscada(locked_item_carregado_id, locked_item_carregado_eh_box),locked_item_quantidade, quant_uso, null);
                    }
                    clicouVazio(3, idxBox);
                }
            }
        }
        //SOLTANDO ITEM
        if (!down && carregando_item) {
        	// Release while carrying: over a side box the entry is placed there; anywhere else it
        	// is dropped.
        	int idxBox = gui1.tocando(xi, yi);
            //SOLTOU EM ALGUM BOX LATERAL
            if (idxBox != -1) {
                // Converted to 0-based for the side arrays, so idxBox + 1 is the box number again.
                idxBox--;
                releaseLockedItem();
                // Back on its own box: a quick tap may lock it, and the entry is written back
                // below.
                if (box_origem_carregado == 3 && posicao_item_carregado == (idxBox + 1)) {
                    soltouMsmlocal();
                }
                else {
                    //Pode ter trocado o item de lugar. 
                    if (box_origem_carregado == 3 && posicao_item_carregado != (idxBox + 1)) {
                        int id = gui1.item_box[idxBox];
                        boolean ehblock = gui1.is_block_box[idxBox];
                        int quant = gui1.quant_box[idxBox];
                        int durab = gui1.durab_box[idxBox];
                        gui1.setItem(posicao_item_carregado, ehblock,id, ehEscada(id, ehblock) , quant, durab, null);
                    }
                }
                MLogger.println("SOLTOU item em algum BOX lateral " + idxBox);
                // The target box gets the carried entry with durability from maxGastavel; a grid
                // entry simply overwrites what was there.
                int quant_uso = OtherTipos.maxGastavel(item_carregado_id,item_carregado_eh_box);

                gui1.setItem(idxBox + 1, item_carregado_eh_box, item_carregado_id, 
                		ehEscada(item_carregado_id, item_carregado_eh_box),
                		item_carregado_quant, 
                		quant_uso,
                		null);

                // Clears the carry.
                box_origem_carregado = 0;
                posicao_item_carregado = -1;
                item_carregado_id = 0;
                item_carregado_eh_box = false;
                item_carregado_quant = 0; //	Quantidade do item carregado
                carregando_item = false;

            }
            else {
                MLogger.println("SOLTOU inv\ufffdlido");
                // Released over a grid cell: a grid entry let go on its own cell may be locked by
                // a quick tap.
                if (carregando_item && linha != -1 && coluna != -1) {
                    releaseLockedItem();

                    if (box_origem_carregado == 1) {
                        if (posicao_item_carregado == ((linha - 1) * 6 + (coluna - 1))) {
                            soltouMsmlocal();
                        }
                    }
                }
                // A side box entry dropped outside the boxes also clears any lock.
                if (box_origem_carregado == 3) {
                    releaseLockedItem();
                }

                box_origem_carregado = 0;
                posicao_item_carregado = -1;
                item_carregado_id = 0;
                item_carregado_eh_box = false;
                item_carregado_quant = 0; //	Quantidade do item carregado
                carregando_item = false;
                // The name stays visible while a lock exists.
                if (!locked_algum) {
                    exibindoNome = false;
                }
            }
        }
        // Keeps the held entry under the finger for blit.
        if (carregando_item) {
            x = (int) xi;
            this.y = (int) yi;
        }

        //Verifica se ainda tem o item no box que ficou bloqueado; se não tiver, libera o bloqueio
        if (locked_box == 3) {
            if (gui1.has_item_box[locked_pos - 1] == false) {
                releaseLockedItem();
            }
        }

        return false;

    }
   
}
