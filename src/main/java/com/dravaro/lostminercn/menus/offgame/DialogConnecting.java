/*
 * Draws a loading indicator: an eight-frame spinner animated by elapsed time, an optional centred
 * message above it and, depending on the level, a dimmed or solid backdrop. The spinner sits at
 * the buffer centre unless the second constructor gives an explicit size and position. Layout is
 * rebuilt when Textos.reset_aux changes, and reset() restarts the animation.
 */
package com.dravaro.lostminercn.menus.offgame;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogConnecting {

    public static int SOMBRA = 1;
    public static int BLACK = 2;
    public static int NO_SOMBRA = 0;
    private int WH;
    private AGLFont font1;
    private int wX;
    private int wY;
    private int xr2;
    private int yr2;
    private Texture guis = null;
    private int qual = 0;
    private float dtaux = 0;
    private String text = null;
    private int sombra_lvl = 0;
    private int lastLang = -1;
    private boolean iniciou = false;
    private float dt_to_change = 125;
    private int WH3;
    private int wX3;
    private int wY3;
    private boolean use_esppos = false;

    /**
     * Runs the normal setup first and then switches the spinner to the given size and position, so
     * the centred values computed in init() go unused.
     */
    public DialogConnecting(FrameBuffer buffer, int w, int dx, int dy, String text, int clevel) {

        this(buffer, text, clevel);

        WH3 = w;
        wX3 = dx;
        wY3 = dy;

        use_esppos = true;

    }


    public DialogConnecting(FrameBuffer buffer, String text, int clevel) {

        sombra_lvl = clevel;

        this.text = text;


        lastLang = Textos.reset_aux;
        iniciou = false;

        init(buffer);

        iniciou = true;
    }

    private void init(FrameBuffer buffer) {

        Rectangle r2 = new Rectangle();

        guis = TextureManager.getInstance().getTexture("guis");
        WH = GameConfigs.getCorrecterTam(13);
        wX = (buffer.getWidth() - WH) / 2;
        wY = (buffer.getHeight() - WH) / 2;
        font1 = ClassContainer.renderer.glFont;


        if (text != null) {
            font1.getStringBounds(text, r2);
            xr2 = (buffer.getWidth() - r2.width) / 2;
            // The message's top is one text height above the vertical centre, so it sits just
            // above the spinner.
            yr2 = buffer.getHeight()/2 - r2.height;
        }


    }

    public void touch(boolean moveu, boolean Move, float x, float y) {


    }

    public boolean blit(FrameBuffer buffer, float dt) {

        if (lastLang != Textos.reset_aux) {
            lastLang = Textos.reset_aux;
            iniciou = false;
        }




        if (!iniciou) {
            init(buffer);
            iniciou = true;
        }


        // Level SOMBRA dims the screen; level BLACK stretches an 8x8 cell of guis over the whole
        // buffer; NO_SOMBRA draws no backdrop.
        if (sombra_lvl == SOMBRA) {
            ManagerMenusOffGame.blitEscuro(buffer);
        }

        if (sombra_lvl == BLACK) {
            buffer.blit(guis, 132, 42, 0, 0, 8, 8, buffer.getWidth(), buffer.getHeight(), -1, false);
        }


        // Elapsed time is accumulated and dt_to_change is subtracted instead of resetting, so the
        // remainder carries over. A single large dt still advances only one frame per call.
        dtaux += dt;

        if (dtaux >= dt_to_change) {
            dtaux -= dt_to_change;
            qual++;

            if(qual >= 8){
                qual = 0;
            }

        }

        if (text != null)
            font1.blitString(buffer, text, xr2, yr2, 10, RGBColor.WHITE, false);


        // spinner frames: two rows of four 13x13 cells
        int yb = 184;
        // Frames 0-3 lie in the top row at x = 13*qual, and frames 4-7 lie 13 pixels lower at x =
        // 13*(qual-4). For example, frame 6 is read from (26, 197).
        int sel1 = 0;

        if(qual == 1){
            sel1 = 13;
        }
        if(qual == 2){
            sel1 = 26;
        }

        if(qual == 3){
            sel1 = 39;
        }
        if(qual == 4){
            sel1 = 0;
            yb = yb + 13;
        }
        if(qual == 5){
            yb = yb + 13;
            sel1 = 13;
        }
        if(qual == 6){
            yb = yb + 13;
            sel1 = 26;
        }

        if(qual == 7){
            yb = yb + 13;
            sel1 = 39;
        }


        if(!use_esppos) {
            buffer.blit(guis, sel1, yb, wX, wY, 13, 13, WH, WH, 10, false);
        }else {
            buffer.blit(guis, sel1, yb, wX3, wY3, 13, 13, WH3, WH3, 10, false);
        }


        // Always returns false.
        return false;
    }

    /**
     * Restarts the spinner at frame 0 with no accumulated time.
     */
    public void reset(){
        qual = 0;
        dtaux = 0;
    }
}
