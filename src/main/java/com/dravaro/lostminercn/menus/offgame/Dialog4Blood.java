/*
 * Draws a fixed-size modal dialog with wrapped text (ui93), a centred row of four colour boxes and
 * a confirm button. The constructor centres the panel and fixes how many text lines fit on a page.
 * init() builds the boxes and the button, and blit() repeats it when Textos.reset_aux changes.
 * Each frame the caller passes the pointer to touch() and then calls soltou(). soltou() returns
 * the released box's id, -2 for the confirm button or -1 for nothing. setTipo() preselects a box
 * by id.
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

public class Dialog4Blood {

    private Button_aux botao1;
    private Button_colorbox cor1;
    private Button_colorbox cor2;
    private Button_colorbox cor3;
    private Button_colorbox cor4;
    private ArrayList<String> linhas;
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
    private int H, W;
    private int destH, destW, destH2;
    private int XiniTextos;
    private int sombraoffset;
    private int destX;
    private int destY;
    private int destY2;
    private String textAtual;
    private int nlinhas;
    private int nletras_por_linhas;
    private int[] YTextos;

    public Dialog4Blood(AGLFont glFont, AGLFont glFont2, AGLFont glFont3,
                        FrameBuffer buffer) {

        this.glFont = glFont;
        this.glFont2 = glFont2;
        this.glFont3 = glFont3;
        guis = TextureManager.getInstance().getTexture("guis");
        guis2 = TextureManager.getInstance().getTexture("guis2");
        guis5 = TextureManager.getInstance().getTexture("guis5");
        textBounds = new Rectangle();

        textBounds = glFont.getStringBounds("I", textBounds);


        H = 64;
        W = 173;
        pixel = GameConfigs.getCorrecterTam(1);
        destH = GameConfigs.getCorrecterTam(H);
        destW = GameConfigs.getCorrecterTam(W);
        destH2 = GameConfigs.getCorrecterTam(25);
        Wpag = GameConfigs.getCorrecterTam(149);
        Hpag = GameConfigs.getCorrecterTam(37);
        XiniTextos = GameConfigs.getCorrecterTam(14);
        int Wdist = GameConfigs.getCorrecterTam(10);
        sombraoffset = GameConfigs.getCorrecterTam(4);

        destX = buffer.getWidth() / 2 - destW / 2;
        // Unlike the variable-height dialogs, the panel is just the top strip plus the bottom
        // strip, centred vertically, with no filler between them.
        destY = buffer.getHeight() / 2 - (destH + destH2) / 2;
        destY2 = destY + destH;

        XiniTextos += destX;


        // Lines per page is the text area height divided by the line height. For example, Hpag 74
        // with line height 20 gives 3.
        nlinhas = Hpag / textBounds.height;
        nletras_por_linhas = Wpag / textBounds.width;

        nletras_por_linhas = nletras_por_linhas + 2;

        YTextos = new int[nlinhas];
        int YinicioText = destY + Wdist + textBounds.height;

        for (int i = 0; i < nlinhas; i++) {
            YTextos[i] = YinicioText + i * textBounds.height;
        }


        lastLang = Textos.reset_aux;
        iniciou = false;

        init(buffer);

        iniciou = true;

    }


    /**
     * Places the four boxes below the text and the button near the panel bottom. It runs from the
     * constructor and again after a language change.
     */
    private void init(FrameBuffer buffer) {

        setMyTexto(Textos.getString(R.string.ui93));

        textBounds = glFont2.getStringBounds(Textos.getString(R.string.ui7), textBounds);

        int Hbotoes = textBounds.height * 2;
        int Wbotoes = textBounds.width;

        int wwidth = GameConfigs.getCorrecterTam(13);
        int espaco = GameConfigs.getCorrecterTam(2);

        // Taking each box as wwidth wide with espaco between, the row is 4*wwidth + 3*espaco wide.
        // Its left edge is centre - 2*wwidth - 1.5*espaco, so the row is centred on the buffer.
        int Wi = buffer.getWidth() / 2 - espaco / 2 - espaco - wwidth * 2;
        // Boxes go 6 units plus one gap below the last text line. This needs the rewrapped text to
        // have between 1 and nlinhas lines, because YTextos holds only nlinhas entries.
        int destY = YTextos[linhas.size() - 1] + GameConfigs.getCorrecterTam(6) + espaco;

        Texture cor = TextureManager.getInstance().getTexture("guis4");

        cor1 = new Button_colorbox(cor, 0, Wi, destY);
        cor2 = new Button_colorbox(cor, 1, Wi + wwidth + espaco, destY);
        cor3 = new Button_colorbox(cor, 2, Wi + 2 * (wwidth + espaco), destY);
        cor4 = new Button_colorbox(cor, 3, Wi + 3 * (wwidth + espaco), destY);

        int Wdist2 = GameConfigs.getCorrecterTam(13);
        // The button's y is 13 units plus half its height above the panel bottom.
        int Yi2 = this.destY + destH + destH2 - Wdist2 - Hbotoes / 2;

        botao1 = new Button_aux(guis, Textos.getString(R.string.ui6), buffer.getWidth() / 2, Yi2, Wbotoes, Hbotoes);
    }

    private void setMyTexto(String fala) {
        textAtual = fala;

        linhas = Textos.getLinhas(fala, Wpag, glFont, linhas, nlinhas);
        // The page count is rounded up, so a partial last page still counts as a page.
        nPaginas = linhas.size() / nlinhas;

        if(linhas.size() > nlinhas * nPaginas){
            nPaginas++;
        }

        pagAtual = 1;

    }

    /**
     * Rebuilds after a language change, then draws in order: the dimmed backdrop, the shadow, both
     * panel strips, the current page of text, the four boxes and the button. Always returns true.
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
                destY + sombraoffset, 12, 12, destW, destH + destH2, 4, false);


        buffer.blit(guis2, 0, 113, destX, destY,
                W, H, destW, destH, 10, false);

        buffer.blit(guis2, 0, 188, destX, destY2,
                W, 25, destW, destH2, 10, false);


        // Takes the current page's slice of lines, clamping its end so that a short last page does
        // not run past the list.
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


        cor1.blit(buffer);
        cor2.blit(buffer);
        cor3.blit(buffer);
        cor4.blit(buffer);


        botao1.blit(buffer, textBounds, guis, glFont2, 10);

        return true;
    }



    /**
     * Selects the box whose id equals i and clears the other three. An id that matches no box
     * leaves every box unchanged.
     */
    public void setTipo(int i) {
        if(i == cor1.id){
            cor1.ON = true;
            cor2.ON = false;
            cor3.ON = false;
            cor4.ON = false;
        }
        if(i == cor2.id){
            cor1.ON = false;
            cor2.ON = true;
            cor3.ON = false;
            cor4.ON = false;
        }
        if(i == cor3.id){
            cor1.ON = false;
            cor2.ON = false;
            cor3.ON = true;
            cor4.ON = false;
        }
        if(i == cor4.id){
            cor1.ON = false;
            cor2.ON = false;
            cor3.ON = false;
            cor4.ON = true;
        }
    }

    /**
     * The boxes are checked in order and the first released one wins: it becomes the only box on
     * and its id is returned, without checking the rest this call. -2 reports a confirm release
     * and -1 means nothing happened.
     */
    public int soltou() {
        if (cor1.soltou()) {
            cor1.ON = true;
            cor2.ON = false;
            cor3.ON = false;
            cor4.ON = false;
            return cor1.id;
        }

        if (cor2.soltou()) {
            cor1.ON = false;
            cor2.ON = true;
            cor3.ON = false;
            cor4.ON = false;
            return cor2.id;
        }

        if (cor3.soltou()) {
            cor1.ON = false;
            cor2.ON = false;
            cor3.ON = true;
            cor4.ON = false;
            return cor3.id;
        }

        if (cor4.soltou()) {
            cor1.ON = false;
            cor2.ON = false;
            cor3.ON = false;
            cor4.ON = true;
            return cor4.id;
        }

        if (botao1.soltou()) {
            return -2;
        }

        return -1;
    }

    public boolean touch(int evento, boolean painter, float x, float y) {
        boolean my = false;

        botao1.has_touch((int) x, (int) y);
        cor1.has_touch((int) x, (int) y);
        cor2.has_touch((int) x, (int) y);
        cor3.has_touch((int) x, (int) y);
        cor4.has_touch((int) x, (int) y);

        return my;
    }


}
