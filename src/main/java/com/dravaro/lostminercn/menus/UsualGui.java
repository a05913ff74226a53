/*
 * Draws and manages a four-slot quick-item bar on the right edge of the screen. It also draws a
 * column of small buttons: the inventory "three dots" button, zoom, recipe book, achievements and
 * a creative-mode pickaxe slot. Slot contents live in parallel arrays indexed 0..3, and most
 * public methods take or store a 1-based slot number. setItem is the single place that fills or
 * clears a slot. The constructor derives every screen position from the screen width, and
 * refreshTextures must have run before blit draws anything. Each frame blit advances the tutorial
 * and tool-break timers and draws everything; touch routes presses and releases to slot selection
 * through tocaBot or to renderer dialogs. Several static fields, such as tutorialBloqQual,
 * exibeTutSlots and the Y positions, are shared state that other code reads or sets.
 */
package com.dravaro.lostminercn.menus;

import android.content.res.Resources;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.menus.ads.adaux.BoxManager;
import com.dravaro.lostminercn.menus.tutorial.Tutorial;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

// desenha os 4 boxes estaticos na tela...
public class UsualGui {

    /**
     * Shared tutorial timer, summed from dt in blit. It drives both the finger-blink toggle and
     * the slot-cycling demo.
     */
    public static float dtauxTut = 0;
    /**
     * Picks which of the two finger frames is drawn; blit flips it every 200 units of dt while a
     * tutorial lock is active.
     */
    public static boolean tutState = false;
    /**
     * Tutorial lock: -1 means no lock. Any other value is compared against Tutorial constants, and
     * both drawing and touch then allow only the matching button.
     */
    public static int tutorialBloqQual = -1;

    private Texture tut = null;

    private Texture guis = null;
    private Texture blocos = null;
    private Texture itens = null;
    /**
     * Transparency for the translucent backgrounds. Inventory and overlay changes switch it
     * between 2, 4 and 10.
     */
    public static int TRANSP_AUX = 4;
    /**
     * Transparency for icons and overlays; mostrandoOutro lowers it to 4 while another screen is
     * open.
     */
    private int TRANSP_MAX = 10;
    private RGBColor cor_w = new RGBColor(255, 255, 255);

    public int boxX_ini = 0;// eh o x dos 4 boxes
    // (usam apenas o y que eh diferente para cada box)
    private int[] boxY_ini = new int[4];
    /**
     * Inset of the item icon inside a slot, scaled like the other sizes.
     */
    private int Xinner = 0;
    private int Yinner = 0;
    /**
     * Smaller inset used to place the block sprite inside the block frame drawn by blit_bloco.
     */
    private int Xinner_boxaux = 0;
    private int Yinner_boxaux = 0;
    public boolean criativo = false;

    /**
     * Tutorial slot display: 0 draws a highlight over the whole slot panel, 1 cycles a pointing
     * finger through the four slots, and any other value draws nothing.
     */
    public static int exibeTutSlots = -1;
    /**
     * 0-based slot the slot-cycling tutorial currently points at.
     */
    private int i_atualTut = 0;

    private float sizeSpriteItem = GameConfigs.sizeSpriteItem;
    private float sizeSpriteBloco = GameConfigs.sizeSpriteBloco;

    public static boolean showrecipebook = true;
    public static boolean showachievemnts = true;
    public static boolean showz = true;
    public static boolean showpicaretacriativo = false;

    /**
     * True while the inventory is open. Selection highlight, pickaxe, zoom and achievement buttons
     * are then hidden or drawn differently.
     */
    private boolean mostrando_invent = false;

    public boolean tocando_m;

    /**
     * Pressed state of the three-dots button, used to draw its pressed frame and to play the press
     * sound only once.
     */
    public boolean tocando_bloco_sel = false;

    // este serah o item selecionado atual
    public int selected = 1;// 1,2,3,4
    /**
     * Copies of the selected slot's block flag and item id. tocaBot and setItem keep them in step;
     * selected 0 (pickaxe) leaves them false and 0.
     */
    public boolean is_block_box_atual = false;
    public int item_box_atual = 0;

    /**
     * Per-slot state, index = slot number - 1. An empty slot has has_item_box false, item 0,
     * quantity 0 and durability -1.
     */
    public boolean[] has_item_box = new boolean[4];
    public int[] item_box = new int[4];
    public int[] quant_box = new int[4];
    public int[] durab_box = new int[4];
    /**
     * Sprite-sheet row and column of each slot's icon, looked up from BlocosTipos or OtherTipos by
     * setItem. The value is -1 when unset.
     */
    public int[] text_line_box = new int[4];
    public int[] text_col_box = new int[4];
    public boolean[] is_block_box = new boolean[4];
    // true se for escada...
    public boolean[] is_escada_box = new boolean[4];
    public Book[] book = new Book[4];

    /**
     * Last quantity converted to text, so blit rebuilds the quantity string only when the count
     * changes instead of every frame.
     */
    public int[] quant_ant = new int[4];
    public String[] quant = new String[4];

    /**
     * Time since a tool broke; blit clears the break guard once it reaches 50.
     */
    private float dtaux = 0;
    private boolean tocando_rb = false;
    private boolean tocando_ach = false;
    private boolean tocando_z = false;
    /**
     * Scaled width and height of the small buttons, static so other classes can lay out against
     * them.
     */
    public static int mdestTW;
    public static int mdestTH;

    /**
     * Reused rectangle for font measuring, so blit_quantidade does not allocate each frame.
     */
    private Rectangle r_aux;
    private int destWHinner;
    private int destWHinner_boxaux;
    /**
     * Fixed 5-pixel margin from the screen edge. It is not scaled, and it is also reused as the
     * pickaxe's x and y.
     */
    public static int YIni;
    private int destHbarrinha;
    public int destTW;
    public int destTH;
    public int XIniNew;
    private int Xrb;
    public int Xach;
    private int Xz;
    /**
     * Static positions of buttons further down the column, each one mdestTH + pixel below the
     * previous.
     */
    public static int Xq;
    private int Yrb;
    private int Yz;

    public static int Yq;
    public static int Yf;

    // alturas..primeiro rb acima,depois ach abaixo dele
    public static int Yach;

    // usadas no clique para detectar qual item eh...
    public int Yfinal_botao3pontos;
    /**
     * Bottom y of each slot's touch area, spaced by destWHBoxes. The slots themselves are drawn
     * entreBoxes apart.
     */
    public int Yfinal_botao1;
    public int Yfinal_botao2;
    public int Yfinal_botao3;
    public int Yfinal_botao4;
    /**
     * Vertical distance between drawn slots.
     */
    private int entreBoxes;
    private int destWHBoxes;
    public int pixel;
    private int six;
    private int TutDedoW;

    private int TutDedoH;

    /**
     * Top-left corner of the creative pickaxe slot at the opposite screen corner.
     */
    public int picaretaX, picaretaY;
    /**
     * Anchor just left of the zoom button, set in the constructor.
     */
    public int Ym;
    public int Xm;

    public UsualGui(AGLFont g, Rectangle r, Resources res, int w) {
        // The font is kept for the quantity labels drawn by blit_quantidade.
        glFont = g;

        r_aux = new Rectangle();
        // Textures must be fetched before the first blit; refreshTextures can be called again
        // later to re-fetch them.
        refreshTextures();

        destWHinner = GameConfigs.getCorrecterTam(16);
        destWHinner_boxaux = GameConfigs.getCorrecterTam(9);
        // Margin stays a raw 5 pixels, unlike the scaled sizes below.
        YIni = 5;
        destHbarrinha = GameConfigs.getCorrecterTam(2);

        destTW = GameConfigs.getCorrecterTam(41);
        destTH = GameConfigs.getCorrecterTam(77);

        mdestTW = GameConfigs.getCorrecterTam(20);
        mdestTH = GameConfigs.getCorrecterTam(12);

        Xinner = GameConfigs.getCorrecterTam(2);
        Yinner = GameConfigs.getCorrecterTam(2);

        Xinner_boxaux = GameConfigs.getCorrecterTam(4);
        Yinner_boxaux = GameConfigs.getCorrecterTam(7);

        entreBoxes = GameConfigs.getCorrecterTam(19);

        destWHBoxes = GameConfigs.getCorrecterTam(20);

        pixel = GameConfigs.getCorrecterTam(1);
        six = GameConfigs.getCorrecterTam(6);

        TutDedoW = GameConfigs.getCorrecterTam(18);
        TutDedoH = GameConfigs.getCorrecterTam(11);

        // posicao inicial eh W - destTW
        XIniNew = w - destTW - YIni;
        // Slots sit at the right edge: screen width minus margin minus slot width. The three-dots
        // column starts further left at XIniNew.
        boxX_ini = w - YIni - mdestTW;
        // Slot tops are YIni plus a multiple of entreBoxes. For example, with entreBoxes E, slot 3
        // starts at 5 + 2E.
        boxY_ini[0] = YIni;
        boxY_ini[1] = YIni + entreBoxes;
        boxY_ini[2] = YIni + entreBoxes * 2;
        boxY_ini[3] = YIni + entreBoxes * 3;

        // Touch limit for the three-dots button: taps with y at or above this value count for it
        // in touch.
        Yfinal_botao3pontos = YIni + mdestTH;

        // Slot n is hit while y <= YIni + n*destWHBoxes and above the previous limit; tocando and
        // touch use these limits.
        Yfinal_botao1 = YIni + destWHBoxes;
        Yfinal_botao2 = YIni + destWHBoxes * 2;
        Yfinal_botao3 = YIni + destWHBoxes * 3;
        Yfinal_botao4 = YIni + destWHBoxes * 4;

        // Starts all four slots empty with no sprite, cached text or book.
        for (int i = 0; i < 4; i++) {
            has_item_box[i] = false;
            item_box[i] = 0;
            quant_box[i] = 0;
            durab_box[i] = -1;
            text_line_box[i] = -1;
            text_col_box[i] = -1;
            is_block_box[i] = false;
            is_escada_box[i] = false;
            book[i] = null;
            quant_ant[i] = 0;
            quant[i] = null;
        }

        // aqui tem o mesmo valor, fica uns por cima dos outros
        Xrb = XIniNew;
        Xach = XIniNew;

        Xz = XIniNew;
        Xq = XIniNew;

        // Buttons stack downward, each one button height plus one scaled pixel below the previous.
        // For example, with mdestTH M and pixel p, Yrb = 5+M+p and Yach = 5+2(M+p).
        Yrb = YIni + mdestTH + pixel;
        Yach = Yrb + mdestTH + pixel;

        Yz = Yach + mdestTH + pixel;
        Yq = Yz + mdestTH + pixel;
        Yf = Yq + mdestTH + pixel;

        // Pickaxe slot placed at the top-left corner, one margin in from both edges.
        picaretaX = picaretaY = YIni;

        Ym = picaretaY;
        // Xm is 15 scaled units left of the zoom button, and Ym matches the pickaxe row.
        Xm = Xz - GameConfigs.getCorrecterTam(15);
    }

    /**
     * Draws a block slot. The block sprite goes in first at the smaller inset, then one of two
     * frames (ladder or normal) on top, then the count label.
     */
    private void blit_bloco(FrameBuffer fb, int posXIni, int posYIni,
            String quant, int text_line, int text_col, boolean is_escada) {
        // desenha bloco..
        fb.blit(blocos, text_col * sizeSpriteBloco, text_line
                * sizeSpriteBloco, posXIni + Xinner_boxaux, posYIni
                + Yinner_boxaux, sizeSpriteBloco, sizeSpriteBloco,
                destWHinner_boxaux, destWHinner_boxaux, -1, false);

        // Ladders get a different frame drawn over the block sprite.
        if (is_escada) {
            fb.blit(guis, 128, 16, posXIni + Xinner, posYIni + Yinner, 16, 16,
                    destWHinner, destWHinner, TRANSP_MAX, false);
        } else {
            fb.blit(guis, 128, 0, posXIni + Xinner, posYIni + Yinner, 16, 16,
                    destWHinner, destWHinner, TRANSP_MAX, false);
        }

        // Count text is drawn last so it lies over the frame.
        blit_quantidade(fb, posXIni, posYIni, quant);
    }

    /**
     * Draws a tool or item slot. Collectible items show a count, and others show a durability bar
     * when durability is not -1.
     */
    private void blit_item(FrameBuffer fb, int posXIni, int posYIni,
            String texto, int obj_id, int durab_box, int text_line, int text_col) {

        // desenha item..
        fb.blit(itens, text_col * sizeSpriteItem, text_line * sizeSpriteItem,
                posXIni + Xinner, posYIni + Yinner, sizeSpriteItem,
                sizeSpriteItem, destWHinner, destWHinner, TRANSP_MAX, false);

        // Collectible items stack and show a count; others show wear.
        if (OtherTipos.isColecionavel(obj_id)) {
            blit_quantidade(fb, posXIni, posYIni, texto);
        } else {
            // desenha durabilidade...
            if (durab_box != -1) {
                // The maximum wear value is the bar's 100%.
                int max = OtherTipos.maxGastavel(obj_id, false);
                // Fill ratio; for example, durability 30 of max 60 gives 0.5, which fills half of
                // destWHinner.
                float durabXy = (float) durab_box / (float) max;
                // proporcao
                if (durabXy > 1) {
                    durabXy = 1f;
                }
                // Draws the full-width empty bar along the slot's bottom edge, then the filled
                // part over it, with width scaled by the ratio.
                fb.blit(guis, 50, 6, posXIni + Xinner, posYIni + Yinner
                        + destWHinner - destHbarrinha, 6, 6, destWHinner,
                        destHbarrinha, TRANSP_MAX, false);
                fb.blit(guis, 50, 0, posXIni + Xinner, (posYIni + Yinner)
                        + destWHinner - destHbarrinha,
                        6, 6, (int) (destWHinner * durabXy), destHbarrinha,
                        TRANSP_MAX, false);
            }
        }
    }

    /**
     * Right-aligns the count: x is the icon's right edge minus the measured text width, and y is
     * the icon bottom. Nothing is drawn in creative mode.
     */
    private void blit_quantidade(FrameBuffer fb, int posXIni, int posYIni,
            String texto) {
        // quantidade...
        if (!MRenderer.CRIATIVO) {
            r_aux = glFont.getStringBounds(texto, r_aux);
            glFont.blitString(fb, texto, posXIni + Xinner + destWHinner
                    - r_aux.width, posYIni + Yinner + destWHinner, TRANSP_MAX,
                    cor_w);
        }
    }

    /**
     * Break guard: after a tool breaks, slotquebrou (0-based) is skipped by joga_boxes until
     * blit's timer or the next touch clears the guard.
     */
    private boolean acabou_de_quebrar_ferramenta = false;
    private int slotquebrou = -1;

    /**
     * box is 1-based. The slot is emptied through setItem, and its 0-based index is remembered for
     * the break guard.
     */
    private void quebra_item(int box, int item_quebrou) {
        ManejaEfeitos.getInstance().quebra();
        ClassContainer.renderer.ItemBreak(item_quebrou, null);
        setItem(box, false, 0, false, 0, -1, null);
        acabou_de_quebrar_ferramenta = true;
        slotquebrou = box - 1;
        // Restarts the guard timer that blit advances.
        dtaux = 0;
    }

    public boolean escudo_selected = false;

    private AGLFont glFont;

    /**
     * Checks only the selected slot, and only when it holds a non-block item.
     */
    public boolean segurandoHammer() {

        return item_box_atual != 0
                && !is_block_box_atual
                && OtherTipos.ehHammer(item_box_atual);

    }

    public boolean ehHammerForte() {

        return item_box_atual != 0
                && !is_block_box_atual
                && OtherTipos.ehHammerForte(item_box_atual);
    }

    /**
     * One-shot lock request consumed by the next blit; qual_locked is a 1-based slot.
     */
    private boolean blit_locked = false;
    private int qual_locked = 0;

    /**
     * Creative mode hides achievements and shows the pickaxe slot; blit and touch read these
     * flags.
     */
    public void setCriativo(boolean boo) {
        criativo = boo;
        showachievemnts = !boo;
        showpicaretacriativo = boo;
    }

    /**
     * Only records the request, for slot qual (1..4). The lock is drawn and then cleared in the
     * next blit, so callers must repeat it each frame to keep it visible.
     */
    public void blit_locked(FrameBuffer g, int qual) {
        blit_locked = true;
        qual_locked = qual;
    }

    /**
     * Fetches the four textures by name from jPCT's TextureManager and re-reads the sprite cell
     * sizes used to cut the sheets.
     */
    public void refreshTextures() {
        tut = TextureManager.getInstance().getTexture("guitut");
        guis = TextureManager.getInstance().getTexture("guis");
        blocos = TextureManager.getInstance().getTexture("terrain");
        itens = TextureManager.getInstance().getTexture("itens");
        sizeSpriteItem = GameConfigs.sizeSpriteItem;
        sizeSpriteBloco = GameConfigs.sizeSpriteBloco;
    }

    // gasta a durabilidade do item selecionado
    public void gastaItemAtual() {
        // Creative mode does no wear. Otherwise only a selected, non-block item with a max wear
        // value other than -1 loses durability.
        if (!MRenderer.CRIATIVO) {
            // se nao tiver item algum, nao tem o que gastar ;
            if (selected > 0) {
                // para blocos, nao gasta durabilidade...
                if (!is_block_box_atual) {
                    if (OtherTipos.maxGastavel(item_box_atual, false) != -1) {
                        // The NODECAY special item stops all wear.
                        if (SpecialItems.hasItem(SpecialItems.NODECAY)) {
                            return;
                        }
                        int box = selected - 1;

                        // Durability above the item's maximum is first brought down to it. For
                        // example, 100 with max 60 becomes 60, then 59 after the decrement.
                        int durab_inicializar = OtherTipos.maxGastavel(item_box_atual, false);
                        if (durab_box[box] > durab_inicializar) {
                            durab_box[box] = durab_inicializar;
                        }
                        durab_box[box]--;

                        boolean pincel = OtherTipos.isPincel(item_box_atual);
                        // ver se quebra
                        if (durab_box[box] <= 0) {
                            if (!pincel) {
                                quebra_item(selected, item_box_atual);
                            } else {
                                setItem(selected, false, 376, false, 1, -1, null);
                            }
                        }
                    }
                }
            }
        } // fim criativo
    }

    /**
     * Full wipe of all slot state, including sprite positions and cached count text, which clear()
     * leaves alone.
     */
    public void reset() {
        for (int i = 0; i < 4; i++) {
            has_item_box[i] = false;
            item_box[i] = 0;
            quant_box[i] = 0;
            durab_box[i] = -1;
            text_line_box[i] = -1;
            text_col_box[i] = -1;
            is_block_box[i] = false;
            is_escada_box[i] = false;
            book[i] = null;
            quant_ant[i] = 0;
            quant[i] = null;
        }
    }

    /**
     * Restores the normal background transparency without calling the renderer's closeInvent,
     * unlike mostrandoInvent(false).
     */
    public void closeInventEsp() {
        TRANSP_AUX = 4;
        mostrando_invent = false;
    }

    /**
     * Opening the inventory makes the background opaque (10); closing restores 4 and also tells
     * the renderer to close its inventory.
     */
    public void mostrandoInvent(boolean boo) {
        if (boo) {
            TRANSP_AUX = 10;
            mostrando_invent = true;
        } else {
            TRANSP_AUX = 4;
            mostrando_invent = false;
            ClassContainer.renderer.closeInvent();
        }
    }

    /**
     * While another screen is open, both transparency levels drop so the bar fades behind it.
     */
    public void mostrandoOutro(boolean abriu) {
        if (abriu) {
            TRANSP_MAX = 4;
            TRANSP_AUX = 2;
        } else {
            TRANSP_MAX = 10;
            TRANSP_AUX = 4;
        }
    }

    /**
     * Per-frame draw. Timers are updated first, then layers go back to front: panel, lock
     * backdrop, selection bar, slot contents, pickaxe, lock icon, buttons, tutorial fingers.
     */
    public void blit(FrameBuffer fb, float dt) {

        // Break guard lapses after 50 units of dt.
        if (acabou_de_quebrar_ferramenta) {
            dtaux += dt;
            if (dtaux >= 50) {
                acabou_de_quebrar_ferramenta = false;
                dtaux = 0;
            }
        }

        // Blinks the tutorial finger every 200 units of dt while any tutorial lock is set.
        if (tutorialBloqQual != -1) {
            dtauxTut += dt;

            if (dtauxTut >= 200) {
                tutState = !tutState;
                dtauxTut = 0;
            }
        }

        // percorre os slots no tutorial...
        if (exibeTutSlots == 1) {
            dtauxTut += dt;
            if (dtauxTut >= 400) {
                dtauxTut = 0;

                i_atualTut++;
                if (i_atualTut >= 4) {
                    i_atualTut = 0;
                }
                tocaBot(i_atualTut + 1);
            }
        } // fim tutorial...

        //desenha o box...
        fb.blit(guis, 194, 114, XIniNew, YIni, 41, 77, destTW, destTH, TRANSP_AUX, false);
        //desenha por cima...
        fb.blit(guis, 153, 114, XIniNew, YIni, (41), 77, destTW, destTH, 10, false);

        // desenha box com quadradinho de travado...
        if (blit_locked) {
            // qual_locked is 1-based, so 1..4 maps to rows 0..3.
            int y = boxY_ini[qual_locked - 1];

            //coloca primeiro, por tras de tudo...
            fb.blit(guis, 18, 68, boxX_ini + Xinner, y + Yinner, 18, 18, destWHinner, destWHinner, 3, false);
        }

        // desenha bar q indica o selecionado...
        if (!mostrando_invent) {
            // selected 0 (pickaxe) gives box -1 and no slot highlight here; the pickaxe draws its
            // own.
            int box = selected - 1;
            if (box >= 0) {
                fb.blit(guis, 194, 91, boxX_ini, boxY_ini[box], 20, 20, destWHBoxes, destWHBoxes, 10, false);
            }
        }

        for (int i = 0; i < 4; i++) {
            // desenha item
            if (has_item_box[i]) {

                // Rebuilds the count string only on change; for example, quantity going from 12 to
                // 11 creates "11" once.
                if (quant_ant[i] != quant_box[i]) {
                    quant_ant[i] = quant_box[i];
                    quant[i] = quant_ant[i] + "";
                }

                if (is_block_box[i]) {
                    blit_bloco(fb, boxX_ini, boxY_ini[i], quant[i], text_line_box[i], text_col_box[i], is_escada_box[i]);
                } else {
                    blit_item(fb, boxX_ini, boxY_ini[i], quant[i], item_box[i], durab_box[i], text_line_box[i], text_col_box[i]);
                }
            }
        }

        //fim desenha itens
        if (showpicaretacriativo && !mostrando_invent) {
            // desenha picareta
            fb.blit(guis, 180, 192, picaretaX, picaretaY, 20, 20, destWHBoxes, destWHBoxes, TRANSP_AUX, false);
            // Pickaxe background first at TRANSP_AUX, then the opaque icon on top.
            fb.blit(guis, 160, 192, picaretaX, picaretaY, 20, 20, destWHBoxes, destWHBoxes, 10, false);
            // desenha bar q indica o selecionado...
            if (selected == 0) {
                fb.blit(guis, 194, 91, picaretaX, picaretaY, 20, 20, destWHBoxes, destWHBoxes, 10, false);
            }
        }


        // Lock icon drawn after the slot contents so it sits on top; the request is then consumed.
        if (blit_locked) {
            int y = boxY_ini[qual_locked - 1];

            // cadeado depois, por cima da bordinha..
            fb.blit(guis, 0, 68, boxX_ini + Xinner, y + Yinner, 18, 18, destWHinner, destWHinner, 10, false);

            blit_locked = false;
        }


        // desenha botao 3 pontos...
        if (!mostrando_invent) {
            // The three-dots button uses a different sprite column while the inventory is open;
            // the pressed overlay comes from tocando_bloco_sel.
            fb.blit(guis, 153, 102, XIniNew, YIni, (20), 12, mdestTW, mdestTH, 10, false);
            if (tocando_bloco_sel) {
                fb.blit(guis, 153, 91, XIniNew, YIni, (20), 12, mdestTW, mdestTH, 10, false);
            }
        } else {
            fb.blit(guis, 174, 102, XIniNew, YIni, (20), 12, mdestTW, mdestTH, 10, false);
            if (tocando_bloco_sel) {
                fb.blit(guis, 174, 91, XIniNew, YIni, (20), 12, mdestTW, mdestTH, 10, false);
            }
        }

        // Finger points at the three-dots button from its left, centred on it vertically,
        // alternating frames with tutState.
        if (tutorialBloqQual == Tutorial.bloqInvent
                || tutorialBloqQual == Tutorial.closeInvent) {

            if (!tutState) {
                fb.blit(tut, 110, 70, XIniNew - TutDedoW + six, YIni + (mdestTH / 2) - (TutDedoH / 2), 18, 11, TutDedoW, TutDedoH, 10, false);
            } else {
                fb.blit(tut, 110, 70 + 11, XIniNew - TutDedoW + six, YIni + (mdestTH / 2) - (TutDedoH / 2), 18, 11, TutDedoW, TutDedoH, 10, false);
            }
        }

        // desenha botao z...
        if (showz && !mostrando_invent) {
            // Zoom button: background, then normal or pressed icon according to tocando_z.
            fb.blit(guis, 43, 118, Xz, Yz, (20), 12, mdestTW, mdestTH, TRANSP_AUX, false);
            if (!tocando_z) {
                fb.blit(guis, 63, 118, Xz, Yz, (20), 12, mdestTW, mdestTH, 10, false);
            } else {
                fb.blit(guis, 63, 118 + 11, Xz, Yz, (20), 12, mdestTW, mdestTH, 10, false);
            }
        }

        // Finger placed left of the zoom button, centred vertically.
        if (tutorialBloqQual == Tutorial.bloqZoom) {
            if (!tutState) {
                fb.blit(tut, 110, 70, Xz - TutDedoW + six, Yz + (mdestTH / 2) - (TutDedoH / 2), 18, 11, TutDedoW, TutDedoH, 10, false);
            } else {
                fb.blit(tut, 110, 70 + 11, Xz - TutDedoW + six, Yz + (mdestTH / 2) - (TutDedoH / 2), 18, 11, TutDedoW, TutDedoH, 10, false);
            }
        }

        // The recipe button shows in survival with showrecipebook, with a changed background when
        // the inventory is open; in creative it shows only while the inventory is closed.
        if (showrecipebook && !criativo) {
            if (!mostrando_invent) {
                // desenha botao...
                fb.blit(guis, 43, 118, Xrb, Yrb, (20), 12, mdestTW, mdestTH, TRANSP_AUX, false);
            } else {
                fb.blit(guis, 43, 129, Xrb, Yrb, (20), 12, mdestTW, mdestTH, 10, false);
            }
            // desenha botao apertado...
            if (!tocando_rb) {
                fb.blit(guis, 129, 118, Xrb, Yrb, (20), 12, mdestTW, mdestTH, 10, false);
            } else {
                fb.blit(guis, 129, 118 + 11, Xrb, Yrb, (20), 12, mdestTW, mdestTH, 10, false);
            }
        } else if (!mostrando_invent) {
            fb.blit(guis, 43, 118, Xrb, Yrb, (20), 12, mdestTW, mdestTH, TRANSP_AUX, false);

            // desenha botao apertado...
            if (!tocando_rb) {
                fb.blit(guis, 129, 118, Xrb, Yrb, (20), 12, mdestTW, mdestTH, 10, false);
            } else {
                fb.blit(guis, 129, 118 + 11, Xrb, Yrb, (20), 12, mdestTW, mdestTH, 10, false);
            }
        }

        // Finger placed left of the recipe button while the recipe lock is active.
        if (tutorialBloqQual == Tutorial.bloqRecipe) {
            if (!tutState) {
                fb.blit(tut, 110, 70, Xrb - TutDedoW + six, Yrb + (mdestTH / 2) - (TutDedoH / 2), 18, 11, TutDedoW, TutDedoH, 10, false);
            } else {
                fb.blit(tut, 110, 70 + 11, Xrb - TutDedoW + six, Yrb + (mdestTH / 2) - (TutDedoH / 2), 18, 11, TutDedoW, TutDedoH, 10, false);
            }
        }

        // With achievements enabled it draws the achievement icon; in creative (where setCriativo
        // disables achievements) the same spot gets a different icon, and touch then opens the
        // creative GUI from it.
        if (showachievemnts) {

            if (!mostrando_invent) {
                // desenha botao...
                fb.blit(guis, 43, 118, Xach, Yach, (20), 12, mdestTW, mdestTH, TRANSP_AUX, false);
            }

            // desenha botao apertado...
            if (mostrando_invent) {
                // com o inventario aberto nao desenha
            } else if (!tocando_ach) {
                fb.blit(guis, 109, 118, Xach, Yach, (20), 12, mdestTW, mdestTH, 10, false);
            } else {
                fb.blit(guis, 109, 118 + 11, Xach, Yach, (20), 12, mdestTW, mdestTH, 10, false);
            }
        } else if (!mostrando_invent) {
            fb.blit(guis, 43, 118, Xach, Yach, (20), 12, mdestTW, mdestTH, TRANSP_AUX, false);

            // desenha botao apertado...
            if (!tocando_ach) {
                fb.blit(guis, 160, 223, Xach, Yach, (20), 12, mdestTW, mdestTH, 10, false);
            } else {
                fb.blit(guis, 160, 212, Xach, Yach, (20), 12, mdestTW, mdestTH, 10, false);
            }
        }

        // Finger placed left of the achievements button.
        if (tutorialBloqQual == Tutorial.bloqAchs) {
            if (!tutState) {
                fb.blit(tut, 110, 70, Xach - TutDedoW + six, Yach + (mdestTH / 2) - (TutDedoH / 2), 18, 11, TutDedoW, TutDedoH, 10, false);
            } else {
                fb.blit(tut, 110, 70 + 11, Xach - TutDedoW + six, Yach + (mdestTH / 2) - (TutDedoH / 2), 18, 11, TutDedoW, TutDedoH, 10, false);
            }
        }

        // Highlight over the whole slot panel for the first slot tutorial stage.
        if (exibeTutSlots == 0) {
            fb.blit(tut, 144, 179, XIniNew, YIni, (41), 77, destTW, destTH, 10, false);
        }

        if (exibeTutSlots == 1) {
            //slot 1 2 3 ou 4..
            for (int i = 0; i < 4; i++) {
                if (i == i_atualTut) {
                    // Finger half a finger-width left of the current demo slot, centred in that
                    // slot's row.
                    fb.blit(tut, 110, 70, boxX_ini - (TutDedoW / 2), boxY_ini[i] + (entreBoxes / 2) - (TutDedoH / 2), 18, 11, TutDedoW, TutDedoH, 10, false);
                }
            }
        }


    }

    /**
     * Returns the id of the first slot holding an arrow, or 0 if none. With gasta outside creative
     * it removes one arrow and empties the slot at zero.
     */
    public int gastaFlecha(boolean gasta) {
        int inv = -1;

        for (int i = 0; i < 4; i++) {
            if (!is_block_box[i]) {
                if (OtherTipos.ehFlecha(item_box[i])) {
                    if (has_item_box[i]) {
                        inv = item_box[i];

                        if (gasta && !criativo) {
                            // DEBITA QUANTIDADE
                            quant_box[i] -= 1;
                            if (quant_box[i] == 0) {
                                setItem(i + 1, false, 0, false, 0, -1, null);
                            }
                        }
                        return inv;
                    }
                }
            }
        }

        return 0;
    }

    // retorna o id do escudo encontrado, ou 0 se nao houver (ou se quebrou)
    public int searchEscudo(boolean gasta, int dano) {
        // The selected slot is checked first, then slots 0..3 in order. Damage lowers durability;
        // a shield reaching 0 breaks, the player's shield is released, and 0 is returned.
        escudo_selected = false;

        if (item_box_atual != 0 && !is_block_box_atual && OtherTipos.ehEscudo(item_box_atual)) {

            if (gasta && !criativo) {
                if (dano > 0) {
                    int box = selected - 1;
                    durab_box[box] -= dano;
                    if (durab_box[box] <= 0) {
                        // QUEBROU
                        quebra_item(box + 1, item_box_atual);
                        ClassContainer.renderer.player.releaseShiled();
                        escudo_selected = false;

                        return 0;
                    }

                }
            }
            // Returns the selected shield's id with escudo_selected true.
            escudo_selected = true;
            return item_box_atual;
        }

        // procura nos outros boxes...
        for (int i = 0; i < 4; i++) {
            if (has_item_box[i]) {
                if (!is_block_box[i]) {
                    int id = item_box[i];
                    if (OtherTipos.ehEscudo(id)) {
                        if (gasta && !criativo) {
                            if (dano > 0) {
                                durab_box[i] -= dano;
                                if (durab_box[i] <= 0) {
                                    // QUEBROU
                                    quebra_item(i + 1, id);
                                    ClassContainer.renderer.player.releaseShiled();
                                    escudo_selected = false;
                                    return 0;
                                }
                            }
                        }
                        // A shield found in another slot is returned, but escudo_selected is true
                        // only if that slot is also the selected one.
                        if (i == selected - 1) {
                            escudo_selected = true;
                        }

                        return id;
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Returns the selected slot's id (0 for an empty slot) or 0 when the pickaxe is selected.
     */
    public int getIdSelected() {
        int box = selected - 1;
        if (box >= 0) {
            return item_box[box];
        } else {
            return 0;
        }
    }

    /**
     * Returns the book of the selected slot, or null with no slot selected.
     */
    public Book getBookItem() {
        int box = selected - 1;
        if (box >= 0) {
            return book[box];
        } else {
            return null;
        }
    }

    /**
     * Changes the selected slot's id in place, keeping quantity and durability, and re-reads the
     * sprite from OtherTipos, so it treats the new id as a non-block item.
     */
    public void setIdSelected(int new_id) {
        int box = selected - 1;
        if (box >= 0) {
            item_box[box] = new_id;
            item_box_atual = new_id;
            text_line_box[box] = OtherTipos.getLinha(new_id);
            text_col_box[box] = OtherTipos.getColuna(new_id);

        }

    }

    /**
     * A single item is replaced directly. From a stack, one is removed and one newid is passed to
     * the renderer's removeuAlgo at last_pos instead.
     */
    public void replaceItem(int newid) {
        int box = selected - 1;
        if (box >= 0) {
            if (quant_box[box] <= 1) {
                setItem(selected, false, newid, false, 1, -1, null);
            } else {
                subtractItem();
                ClassContainer.renderer.removeuAlgo(newid, 1, false, false, false, ClassContainer.renderer.last_pos[0],
                        ClassContainer.renderer.last_pos[1], 0.0F, 0.0F, null, true, false, true);
            }
        }
    }

    /**
     * Returns 0 for nothing selected or an empty slot, 1 for a block and 2 for an item.
     */
    public int getTypeSelected() {
        int res = 0;
        int box = selected - 1;
        if ((box) >= 0) {
            if (has_item_box[box]) {
                res = 1;
                if (!is_block_box[box]) {
                    res = 2;
                }
            }
        }
        return res;
    }

    /**
     * pos here is 0-based, unlike setItem. Any count at or below zero empties the slot; creative
     * mode changes nothing.
     */
    public void subtractItem(int pos, int quantidade) {
        if (MRenderer.CRIATIVO) {
            return;
        }
        if (has_item_box[pos]) {
            quant_box[pos] -= quantidade;

            if (quant_box[pos] <= 0) {
                setItem(pos + 1, false, 0, false, 0, -1, null);
            }
        }
    }

    /**
     * Removes one from the selected slot and empties it at exactly zero; it does nothing in
     * creative mode or with the pickaxe selected.
     */
    public void subtractItem() {
        if (MRenderer.CRIATIVO) {
            return;
        }
        int box = selected - 1;
        if ((box) >= 0) {
            if (has_item_box[box]) {
                quant_box[box]--;

                if (quant_box[box] == 0) {
                    setItem(selected, false, 0, false, 0, -1, null);
                }
            }
        }
    }

    /**
     * Draws a given icon into the 1-based slotid's row, for example an item being moved, while
     * durability still comes from that slot's own array entry.
     */
    public void blitDoubleClique(FrameBuffer fb, int text_col, int text_line, boolean is_block, boolean escada, int id, int quant, int slotid) {
        int YAux = boxY_ini[slotid - 1];
        if (id != 0) {
            if (is_block) {
                blit_bloco(fb, boxX_ini, YAux, quant + "", text_line, text_col, escada);
            } else {
                blit_item(fb, boxX_ini, YAux, quant + "", id, durab_box[slotid - 1], text_line, text_col);
            }
        }
    }

    /**
     * Fades a 1-based slot by drawing a cover sprite with the caller's transparency.
     */
    public void blitFadeBox(FrameBuffer fb, int transp, int slotid) {

        int y = boxY_ini[slotid - 1];

        fb.blit(guis, 0, 30, boxX_ini + Xinner, y + Yinner, 16, 16, destWHinner, destWHinner, transp, false);

    }

    /**
     * Empties the slot data but keeps sprite positions and the cached count text; reset() also
     * clears those.
     */
    public void clear() {
        for (int i = 0; i < 4; i++) {
            has_item_box[i] = false;
            item_box[i] = 0;
            is_block_box[i] = false;
            is_escada_box[i] = false;
            quant_box[i] = 0;
            durab_box[i] = -1;
            book[i] = null;
        }
    }

    /**
     * Maps a touch to a slot number 1..4, or -1 when x is left of the slots or y is below slot 4.
     * Any y up to Yfinal_botao1, even negative, gives 1. For example, with destWHBoxes 40, y 60 is
     * past 45 and within 85, giving 2.
     */
    public int tocando(float x, float y) {
        int j = -1;
        if (x >= boxX_ini) {

            if (y <= Yfinal_botao1) {
                j = 1;
            }

            if (y > Yfinal_botao1 && y <= Yfinal_botao2) {
                j = 2;
            }

            if (y > Yfinal_botao2 && y <= Yfinal_botao3) {
                j = 3;
            }
            if (y > Yfinal_botao3 && y <= Yfinal_botao4) {
                j = 4;
            }
        }

        return j;
    }

    /**
     * apertou true is a press or hold and false a release. Buttons act on release only if they
     * were pressed earlier, and the return value tells whether a control took the touch.
     */
    public boolean touch(int botao, boolean apertou, float x, float y) {
        // Any touch ends the tool-break guard at once.
        if (acabou_de_quebrar_ferramenta) {
            acabou_de_quebrar_ferramenta = false;
            dtaux = 0;
        }

        boolean tocou = false;

        // picareta do criativo...
        if (!mostrando_invent) {
            // A hit on the pickaxe square selects slot 0 through tocaBot(-1).
            if ((x >= picaretaX && x <= picaretaX + destWHBoxes)
                    && (y >= picaretaY && y <= picaretaY + destWHBoxes)) {
                tocaBot(-1);
                tocou = true;
            }
        }

        // While gui2 carries an item, the three-dots button and slot selection ignore touches.
        if (!ClassContainer.renderer.gui2.carregando_item) {
            // The three-dots column lies between XIniNew and boxX_ini. It accepts touches only
            // with no tutorial lock or an inventory lock, and not while BoxManager reports its own
            // touch.
            if (!BoxManager.tocandob && x >= XIniNew && x < boxX_ini
                    && (tutorialBloqQual == Tutorial.bloqInvent || tutorialBloqQual == -1
                    || tutorialBloqQual == Tutorial.closeInvent)) {
                // botao 3 pontos...
                if (y <= Yfinal_botao3pontos) {
                    if (!apertou) {
                        tocando_bloco_sel = false;
                        ManejaEfeitos.getInstance().pressMini(false);
                        TutorialManager.UsualGuiClicou();
                        // In creative with the inventory open, this button returns to the creative
                        // GUI instead of opening the normal one.
                        if (criativo && mostrando_invent) {
                            ClassContainer.renderer.showGUICriativo();
                        } else {
                            ClassContainer.renderer.showGUI(null, null, false, false, false, false);
                        }
                        tocou = true;
                    } else {
                        if (!tocando_bloco_sel) {
                            // The press sound plays only on the first frame of the hold.
                            ManejaEfeitos.getInstance().pressMini(true);
                        }
                        tocando_bloco_sel = true;
                        tocou = true;
                    }
                } else {
                    tocando_bloco_sel = false;
                }
            } else if (tutorialBloqQual == -1) {
                tocando_bloco_sel = false;
                // boxes...
                if (x >= boxX_ini) {
                    if (y <= Yfinal_botao1) {
                        if (!mostrando_invent) {
                            tocaBot(1);
                        }
                        tocou = true;
                    }
                    if (y > Yfinal_botao1 && y <= Yfinal_botao2) {
                        if (!mostrando_invent) {
                            tocaBot(2);
                        }
                        tocou = true;
                    }
                    if (y > Yfinal_botao2 && y <= Yfinal_botao3) {
                        if (!mostrando_invent) {
                            tocaBot(3);
                        }
                        tocou = true;
                    }
                    if (y > Yfinal_botao3 && y <= Yfinal_botao4) {
                        if (!mostrando_invent) {
                            tocaBot(4);
                        }
                        tocou = true;
                    }
                }
            }
        }

        // botao zoom...
        if ((tutorialBloqQual == Tutorial.bloqZoom || tutorialBloqQual == -1) && showz
                && !mostrando_invent) {
            if (x >= Xz && x < Xz + mdestTW && y >= Yz && y <= Yz + mdestTH) {
                if (!apertou) {
                    if (tocando_z) {
                        TutorialManager.UsualGuiClicou();
                        ClassContainer.renderer.zoom(true);
                    }
                    tocando_z = false;
                    ManejaEfeitos.getInstance().pressMini(false);
                } else if (!tocando_z) {
                    ManejaEfeitos.getInstance().pressMini(true);
                    tocando_z = true;
                }
                tocou = true;
            } else {
                tocando_z = false;
            }
        }

        // botao receitas...
        if (!ClassContainer.renderer.gui2.carregando_item
                && (tutorialBloqQual == Tutorial.bloqRecipe || tutorialBloqQual == -1)
                && (showrecipebook && !criativo || criativo && !mostrando_invent)) {
            // Release inside the button fires the recipe dialog only if this button was the one
            // pressed.
            if (x >= Xrb && x < Xrb + mdestTW && y >= Yrb && y <= Yrb + mdestTH) {
                if (!apertou) {
                    if (tocando_rb) {
                        TutorialManager.UsualGuiClicou();
                        ClassContainer.renderer.DialogRecipes();
                    }
                    tocando_rb = false;
                    ManejaEfeitos.getInstance().pressMini(false);
                } else if (!tocando_rb) {
                    ManejaEfeitos.getInstance().pressMini(true);
                    tocando_rb = true;
                }
                tocou = true;
            } else {
                tocando_rb = false;
            }
        }

        // botao conquistas...
        if ((tutorialBloqQual == Tutorial.bloqAchs || tutorialBloqQual == -1)
                && (showachievemnts && !mostrando_invent || criativo && !mostrando_invent)) {
            if (x >= Xach && x < Xach + mdestTW && y >= Yach && y <= Yach + mdestTH) {
                if (!apertou) {
                    if (tocando_ach) {
                        if (criativo) {
                            ClassContainer.renderer.showGUICriativo();
                        } else {
                            TutorialManager.UsualGuiClicou();
                            ClassContainer.renderer.DialogAchievement();
                        }
                    }
                    tocando_ach = false;
                    ManejaEfeitos.getInstance().pressMini(false);
                    return true;
                }
                if (!tocando_ach) {
                    ManejaEfeitos.getInstance().pressMini(true);
                    tocando_ach = true;
                }
                return true;
            }
            tocando_ach = false;
        }

        return tocou;
    }

    /**
     * A value of 0 or less selects the pickaxe and clears the current item. Otherwise, if the
     * renderer's bot1 flag is set, this selection is ignored once and the flag is cleared.
     */
    public void tocaBot(int which_one) {
        if (which_one <= 0) {
            selected = 0;
            is_block_box_atual = false;
            item_box_atual = 0;
        } else {
            if (!ClassContainer.renderer.bot1) {
                // The mob is let go before the selection changes.
                ClassContainer.renderer.soltaMob();
                selected = which_one;
                is_block_box_atual = is_block_box[which_one - 1];
                item_box_atual = item_box[which_one - 1];
                // An empty slot is selectable but yields no current item.
                if (!has_item_box[which_one - 1]) {
                    is_block_box_atual = false;
                    item_box_atual = 0;
                }
            } else {
                ClassContainer.renderer.bot1 = false;
            }
        }
    }

    /**
     * what_box is 1-based. The slot is written first, and then emptied fully if quantity is 0 or
     * less or the id is 0.
     */
    public void setItem(int what_box, boolean is_block, int id_item, boolean is_escada, int quantidade, int durabilidade, Book books) {
        int box = what_box - 1;

        is_block_box[box] = is_block;
        is_escada_box[box] = is_escada;
        has_item_box[box] = true;
        item_box[box] = id_item;
        quant_box[box] = quantidade;
        durab_box[box] = durabilidade;
        book[box] = books;

        // Keeps the current-item copies in step when the selected slot is written.
        if (selected == what_box) {
            is_block_box_atual = is_block_box[box];
            item_box_atual = item_box[box];
        }

        // Sprite position is looked up from the block or the item table depending on is_block.
        if (quantidade > 0 && item_box[box] != 0) {
            if (is_block) {
                text_line_box[box] = BlocosTipos.getLinha(id_item, 1);
                text_col_box[box] = BlocosTipos.getColuna(id_item, 1);

                if (id_item == 0) {
                    has_item_box[box] = false;
                    item_box[box] = 0;
                }
            } else {
                text_line_box[box] = OtherTipos.getLinha(id_item);
                text_col_box[box] = OtherTipos.getColuna(id_item);

                if (id_item == 0) {
                    has_item_box[box] = false;
                    item_box[box] = 0;
                }

            }
        } else {
            has_item_box[box] = false;
            item_box[box] = 0;
            is_block_box[box] = false;
            is_escada_box[box] = false;
            quant_box[box] = 0;
            durab_box[box] = -1;
            book[box] = null;
        }
    }

    /**
     * Copies all four slots from another bar, then selects the same slot through tocaBot, which
     * the renderer's bot1 flag can block.
     */
    public void setTO(UsualGui gui) {
        for (int i = 0; i < 4; i++) {
            setItem(i + 1, gui.is_block_box[i], gui.item_box[i], gui.is_escada_box[i], gui.quant_box[i],
                    gui.durab_box[i], gui.book[i]);
        }
        tocaBot(gui.selected);
    }

    //retorna quantidade nao consumida/moved
    public int joga_boxes(boolean tb, boolean is_block, int id_item, boolean is_escada, int quantidade, int durabilidade, Book book) {

        // Returns the count that did not fit. In creative with no book, one match is capped at 64
        // with the excess dropped, else the first empty slot is used; the result is 1 when neither
        // exists. Survival merges only when tb is set.
        boolean aqui = false;
        // se for colecionavel, procura se tem algum box com o mesmo item, se nao tiver, usa um slot vazio...
        int disp_slot = -1;
        if (MRenderer.CRIATIVO && book == null) {
            for (int i = 0; i < 4; i++) {
                // The slot whose tool just broke is skipped so a pickup does not land in it at
                // once.
                if (acabou_de_quebrar_ferramenta && slotquebrou == i) {
                    continue;
                }

                // guarda o primeiro box vazio...
                if (disp_slot == -1) {
                    if (!has_item_box[i]) {
                        disp_slot = i;
                    }
                }

                if (has_item_box[i]) {
                    if (is_block_box[i] == is_block) {
                        if (item_box[i] == id_item) {
                            // Creative stacks are capped at 64; any excess is discarded and still
                            // reported as 0 left.
                            quant_box[i] = Math.min(quant_box[i] + quantidade, 64);
                            return 0;
                        }
                    }
                }
            }

            if (disp_slot == -1) {
                return 1;
            } else {
                setItem(disp_slot + 1, is_block, id_item, is_escada, quantidade, durabilidade, book);
                return 0;
            }

        } else {

            if (tb) {
                for (int i = 0; i < 4; i++) {

                    // Logs the break-guard state on every pass over the slots.
                    MLogger.println(acabou_de_quebrar_ferramenta + " " + slotquebrou);
                    if (acabou_de_quebrar_ferramenta && slotquebrou == i) {
                        continue;
                    }

                    if (has_item_box[i]) {
                        // se tem o mesmo item, so aumenta a quantidade
                        if (is_block_box[i] == is_block) {
                            if (item_box[i] == id_item) {
                                // se couber ate 64, incrementa e pronto.
                                if (quant_box[i] + quantidade <= 64) {
                                    quant_box[i] += quantidade;
                                    quantidade = 0;
                                    aqui = true;
                                    break;
                                } else {
                                    int aux = quant_box[i] + quantidade;
                                    quantidade = aux - 64;
                                    quant_box[i] = 64;
                                }
                            }
                        }
                    }
                } // fim for i boxes
            } // fim if tb

            // do contrario, procura slot vazio para por...
            if (!aqui) {
                // The whole remainder goes into the first empty slot, with no 64 cap applied here.
                for (int i = 0; i < 4; i++) {

                    if (acabou_de_quebrar_ferramenta && slotquebrou == i) {
                        continue;
                    }

                    if (!has_item_box[i]) {
                        setItem(i + 1, is_block, id_item, is_escada, quantidade, durabilidade, book);
                        quantidade = 0;
                        aqui = true;
                        break;
                    }
                }
            }
        }

        // Nothing placed: the carried remainder is returned, for example 6 after topping stacks up
        // to 64.
        if (!aqui) {

            return quantidade;
        }
        return 0;
    }

    // retorna quanto do item nao caberia nos boxes (0 se couber)
    public int temespaco_boxes(boolean tb, boolean is_block, int id_item, boolean is_escada, int quant, Book book) {

        // Dry run of joga_boxes' survival path with no changes and no break-guard skip. Returns 0
        // if the items fit, or the amount left after filling matching stacks to 64.
        int quantidade = quant;
        boolean aqui = false;

        if (tb) {
            for (int i = 0; i < 4; i++) {
                if (has_item_box[i]) {
                    // se tem o mesmo item, ve se cabe na pilha
                    if (is_block_box[i] == is_block) {
                        if (item_box[i] == id_item) {
                            // se couber ate 64, pronto.
                            if (quant_box[i] + quantidade <= 64) {
                                quantidade = 0;
                                aqui = true;
                                break;
                            } else {
                                quantidade = (quant_box[i] + quantidade) - 64;
                            }
                        }
                    }
                }
            } // fim for i boxes
        }

        // do contrario, procura slot vazio para por...
        if (!aqui) {
            // Any empty slot counts as room for the whole remainder, so 0 is returned. For
            // example, 6 left over with one empty slot returns 0.
            for (int i = 0; i < 4; i++) {
                if (!has_item_box[i]) {
                    aqui = true;
                    break;
                }
            }
        }

        if (aqui) {
            // tem espaco nos boxes
            return 0;
        }
        // nao tem espaco nos boxes para o resto
        return quantidade;
    }

}
