/*
 * Draws a modal dialog with wrapped help text (ui34), two mutually exclusive option selectors and
 * a confirm button. The constructor works out a panel layout in scaled units and centres it on the
 * buffer. init() then builds the widgets, and blit() runs init() again whenever Textos.reset_aux
 * changes. Each frame the caller passes the pointer to touch(), which records presses, then calls
 * soltou(), which applies a release and reports the confirm button. isCreativo() reads the chosen
 * option. textBounds is one rectangle shared and overwritten by the constructor, init() and every
 * selector draw.
 */
package com.dravaro.lostminercn.menus.offgame;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_aux;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Dialog3SC {

    private Button_aux botao1;
    private SelectButton1 sel1;
    private SelectButton1 sel2;

    private int Wpag = 48;
    private int Hpag = 70;
    private int nPaginas = 1;
    private int pagAtual = 1;
    private RGBColor preto = new RGBColor(67, 61, 53);
    private RGBColor green = new RGBColor(36, 246, 0);
    private RGBColor yellow = new RGBColor(251, 252, 0);
    private int pixel = 1;
    private int lastLang = -1;
    private boolean iniciou = false;

    private AGLFont glFont, glFont2, glFont3;
    private Texture guis, guis2, guis5;
    private Rectangle textBounds;

    private boolean temaux = false;
    private int H, W;
    private int destH, destW, destH2;
    private int XiniTextos;
    private int sombraoffset;
    private ArrayList<String> linhas;
    private int nlinhas;
    private int destHtotal;
    private int destX;
    private int destY;
    private int destY2;
    private int[] YTextos;
    private int destYaux;
    private int destHaux;

    public Dialog3SC(AGLFont glFont, AGLFont glFont2, AGLFont glFont3,
                     FrameBuffer buffer) {

        this.glFont = glFont;
        this.glFont2 = glFont2;
        this.glFont3 = glFont3;
        guis = TextureManager.getInstance().getTexture("guis");
        guis2 = TextureManager.getInstance().getTexture("guis2");
        guis5 = TextureManager.getInstance().getTexture("guis5");
        textBounds = new Rectangle();

        // The height of "I" in glFont serves as the line height for every vertical step of the
        // layout below.
        textBounds = glFont.getStringBounds("I", textBounds);


        H = 64;
        W = 173;
        pixel = GameConfigs.getCorrecterTam(1);
        destH = GameConfigs.getCorrecterTam(H);
        destW = GameConfigs.getCorrecterTam(W);
        destH2 = GameConfigs.getCorrecterTam(25);
        Wpag = GameConfigs.getCorrecterTam(151);
        Hpag = GameConfigs.getCorrecterTam(37);
        XiniTextos = GameConfigs.getCorrecterTam(14);

        int Wdist = GameConfigs.getCorrecterTam(10);
        sombraoffset = GameConfigs.getCorrecterTam(4);

        // The text is wrapped to the Wpag width only to count its lines, and nlinhas keeps that
        // count as the page size for later rewraps.
        linhas = Textos.getLinhas(Textos.getString(R.string.ui34), Wpag, glFont, linhas);
        nlinhas = linhas.size();

        // Panel height is the text lines plus three spare line heights, two 11-unit gaps, four
        // 3-unit gaps and a 13-unit margin. It never falls below the top strip plus the bottom
        // strip. For example, 4 lines at height 20 give 80 + 60 before the scaled extras are
        // added.
        destHtotal = linhas.size() * textBounds.height + textBounds.height * 3;
        destHtotal += GameConfigs.getCorrecterTam(11) * 2 + GameConfigs.getCorrecterTam(3) * 2 * 2;
        destHtotal += GameConfigs.getCorrecterTam(13);
        destHtotal = Math.max(destHtotal , destH + destH2);

        destX = buffer.getWidth() / 2 - destW / 2;
        destY = buffer.getHeight() / 2 - destHtotal / 2;
        // The bottom strip's top edge is placed so that the strip ends exactly at the panel's
        // bottom.
        destY2 = destY + destHtotal - destH2;

        // From here on XiniTextos is an absolute screen x rather than an offset inside the panel.
        XiniTextos += destX;


        YTextos = new int[nlinhas];
        // The first text line sits Wdist plus one line height below the panel top, and each next
        // line is one line height lower.
        int YinicioText = destY + Wdist + textBounds.height;

        for (int i = 0; i < nlinhas; i++) {
            YTextos[i] = YinicioText + i * textBounds.height;
        }


        // A stretched filler strip spans the gap between the top and bottom strips. Because of the
        // Math.max above, destHaux is zero when the panel is at its minimum height, and the filler
        // is then skipped.
        destYaux = destY + destH;
        destHaux = destHtotal - destH - destH2;

        if(destHaux > 0){
            temaux = true;
        }


        // The current language marker is stored so that the first blit() does not rebuild what the
        // constructor just built.
        lastLang = Textos.reset_aux;
        iniciou = false;

        init(buffer);

        iniciou = true;
    }


    /**
     * Rewraps the text and positions both selectors and the button for the current language. It
     * runs from the constructor and again from blit() after a language change.
     */
    private void init(FrameBuffer buffer) {

        setMyTexto(Textos.getString(R.string.ui34));

        textBounds = glFont2.getStringBounds(Textos.getString(R.string.ui7), textBounds);

        // Button size comes from the glFont2 bounds of ui7: that string's height doubled, and its
        // width unchanged.
        int Hbotoes = textBounds.height * 2;
        int Wbotoes = textBounds.width;

        int destX = XiniTextos;

        // Selectors start 6 units below the last text line. This depends on the rewrapped text
        // having between 1 and nlinhas lines, because YTextos has only nlinhas entries.
        int destY = YTextos[linhas.size() - 1] + GameConfigs.getCorrecterTam(6);

        sel1 = new SelectButton1(0, destX, destY);
        // The second selector is stacked below the first, one selector height plus a 3-unit gap
        // lower.
        sel2 = new SelectButton1(1, destX, destY + sel1.destHeight1 + GameConfigs.getCorrecterTam(3));

        int Wdist2 = GameConfigs.getCorrecterTam(13);
        // The button's y is 13 units plus half the button height above the panel bottom.
        int Yi2 = this.destY + destHtotal - Wdist2 - Hbotoes / 2;

        botao1 = new Button_aux(guis, Textos.getString(R.string.ui6), buffer.getWidth() / 2, Yi2, Wbotoes, Hbotoes);
    }

    private void setMyTexto(String fala) {

        linhas = Textos.getLinhas(fala, Wpag, glFont, linhas, nlinhas);
        // The page count is the line count divided by the page size, rounded up. For example, 7
        // lines with 3 per page give 7/3 = 2, and since 7 > 6 the result becomes 3.
        nPaginas = linhas.size() / nlinhas;

        if(linhas.size() > nlinhas * nPaginas){
            nPaginas++;
        }

        pagAtual = 1;

    }

    /**
     * Drawing order matters: the dimmed backdrop, then the shadow offset by sombraoffset, the top,
     * filler and bottom strips, the page of text, the selectors and last the button. Always
     * returns true.
     */
    public boolean blit(FrameBuffer buffer) {

        if (lastLang != Textos.reset_aux) {
            lastLang = Textos.reset_aux;
            iniciou = false;
        }

        if (!iniciou) {
            init(buffer);
            iniciou = true;
        }


        ManagerMenusOffGame.blitEscuro(buffer);


        buffer.blit(guis2, 61, 216, destX + sombraoffset,
                destY + sombraoffset, 12, 12, destW, destHtotal, 4, false);


        buffer.blit(guis2, 0, 113, destX, destY,
                W, H, destW, destH, 10, false);

        if (temaux) {
            buffer.blit(guis2, 0, 166, destX, destYaux,
                    W, 2, destW, destHaux, 10, false);
        }


        buffer.blit(guis2, 0, 188, destX, destY2,
                W, 25, destW, destH2, 10, false);


        // Picks the slice of lines for the current page and clamps its end to the list size, so
        // the last page may be shorter.
        int inicioI = (pagAtual - 1) * nlinhas;
        int finalI = (inicioI + nlinhas);

        if (finalI >= linhas.size()) {
            finalI = linhas.size();
        }

        int iaux;

        String s;

        for (int i2 = inicioI; i2 < finalI; i2++) {
            s = linhas.get(i2);

            iaux = i2 - inicioI;

            glFont.blitString(buffer, s, XiniTextos, YTextos[iaux],
                    10, preto, false);
        }


        sel1.blit(buffer);

        sel2.blit(buffer);

        botao1.blit(buffer, textBounds, guis, glFont2, 10);

        return true;
    }


    public boolean isCreativo() {
        return sel2.ON;
    }

    /**
     * Sets exactly one selector on: the second for true, the first for false.
     */
    public void setTipo(boolean ehcriativo) {
        if (ehcriativo) {
            sel1.ON = false;
            sel2.ON = true;
        }else{
            sel1.ON = true;
            sel2.ON = false;
        }
    }

    /**
     * A release can only switch a selector on, so after it the other selector is set to the
     * opposite, which keeps them exclusive. The selectors are handled before the button, so the
     * choice is already updated when 2 is returned for a confirm release; -1 means nothing was
     * confirmed.
     */
    public int soltou() {
        if (sel1.soltou()) {
            sel2.ON = !sel1.ON;
        }

        if (sel2.soltou()) {
            sel1.ON = !sel2.ON;
        }

        if (botao1.soltou()) {
            return 2;
        }

        return -1;
    }

    public boolean touch(int evento, boolean painter, float x, float y) {
        boolean my = false;

        botao1.has_touch((int) x, (int) y);

        sel1.has_touch((int) x, (int) y);

        sel2.has_touch((int) x, (int) y);

        return my;
    }

    /**
     * One selectable row: an 11x11 indicator square from guis5, followed 3 units to the right by a
     * 51x11 label plate with centred text.
     */
    private class SelectButton1 {
        public int destWidth1;
        public int destHeight1;
        public int destXn, destYn;
        public int destXn2, myY2;
        public boolean ON;
        public int destWidth2;
        private boolean pressed;
        private int qual;

        public SelectButton1(int q, int destXinit, int destYinit) {


            myY2 = 0;
            ON = false;
            pressed = false;
            qual = 0;

            int wdistdest = GameConfigs.getCorrecterTam(11);

            destWidth1 = wdistdest;
            destHeight1 = wdistdest;
            destXn = destXinit;
            destYn = destYinit;
            destXn2 = destXn + wdistdest + GameConfigs.getCorrecterTam(3);

            // The plate keeps its 51:11 source ratio. For example, a 22-pixel square gives a plate
            // (int)(22 * 51 / 11) = 102 wide.
            destWidth2 = (int)(destWidth1 * (51f / 11f));

            // The plate artwork is row 234 for selector 0 and row 245 for any other selector.
            myY2 = 234;

            if (q != 0)
                myY2 = 234 + 11;


            qual = q;
        }

        public void blit(FrameBuffer buffer) {
            // The indicator is taken from source y 234 when on and 245 when off.
            int srcleft2 = 245;

            if (ON) {

                srcleft2 = 234;

            }


            buffer.blit(guis5, 132, srcleft2, destXn, destYn,
                    11, 11, destWidth1, destHeight1, -1, false);


            buffer.blit(guis5, 132 + 11, myY2, destXn2, destYn,
                    51, 11, destWidth2, destHeight1, -1, false);


            // Selector 0 shows ui12 in yellow and any other selector shows ui11 in green. The text
            // is centred on the plate, one text height plus pixel/4 below its top.
            if (qual != 0) {
                textBounds = glFont3.getStringBounds(Textos.getString(R.string.ui11), textBounds);
                int Yi = destYn + textBounds.height + pixel / 4;
                int Xi = destXn2 + destWidth2 / 2 - textBounds.width / 2;
                glFont3.blitString(buffer, Textos.getString(R.string.ui11), Xi, Yi, 10, green, false);
            } else {
                textBounds = glFont3.getStringBounds(Textos.getString(R.string.ui12), textBounds);
                int Yi = destYn + textBounds.height + pixel / 4;
                int Xi = destXn2 + destWidth2 / 2 - textBounds.width / 2;
                glFont3.blitString(buffer, Textos.getString(R.string.ui12), Xi, Yi, 10, yellow, false);
            }
        }

        /**
         * The hit area runs from the square's left edge to the plate's right edge, at the square's
         * height. Any touch outside it clears pressed, so moving off the row cancels a pending
         * press.
         */
        public boolean has_touch(int x, int y) {


            if (x >= destXn && x <= (destXn2 + destWidth2)) {
                if (y >= destYn && y <= (destYn + destHeight1)) {
                    if (!pressed) {
                        pressed = true;
                    }

                    return true;
                }
            }

            pressed = false;
            return false;
        }

        /**
         * Consumes a recorded press exactly once and switches the selector on. It never switches
         * it off; soltou() in the dialog clears the other selector.
         */
        public boolean soltou() {


            if (pressed) {


                if (!ON) {

                    ON = true;

                }

                pressed = false;
                return true;
            } else
                return false;
        }

    }
}
