/*
 * Shows the text of a placed sign on a centred paper panel with a close button. setVas looks up
 * the sign at a tile and passes its text to setTexto, which wraps it into lines and pages of four.
 * Each frame, blit draws the dimmed backdrop, the paper, the current page and the close button.
 * touch and onBack set the exit flag; the next blit then clears it and returns false instead of
 * drawing.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class PlacaBlit {
    private int Wpag = 48;
    private int nPaginas = 1;
    private int pagAtual = 1;

    private Texture guis;

    private Texture guis2;

    private AGLFont glFont;
    private Rectangle r;
    private String textAtual;
    private int nlinhas;
    /**
     * Characters per line, estimated by dividing the text area width by the pixel width of "I".
     */
    private int nletras_por_linhas;

    /**
     * Y positions of the four text rows of a page.
     */
    private int[] YTextos = null;
    private ArrayList<String> linhas;
    private int H;
    private int W;
    private int destH;
    private int destW;
    private int destH2;

    private int destX;
    private int destY;
    private int destY2;
    private RGBColor preto = new RGBColor(67, 61, 53);
    private int sombraoffset;

    private int XiniTextos;

    private boolean sobreClose = false;
    private boolean exit = false;
    private int destWClose;
    private int destHClose;
    private int Xini_Close;
    private int Yini_Close;


    public PlacaBlit(AGLFont aglFont, FrameBuffer fb) {

        this.glFont = aglFont;

        //GUIS

        guis = TextureManager.getInstance().getTexture("guis");

        guis2 = TextureManager.getInstance().getTexture("guis2");

        H = 42;
        W = 173;
        destH = GameConfigs.getCorrecterTam(H);
        destW = GameConfigs.getCorrecterTam(W);

        destH2 = GameConfigs.getCorrecterTam(25);
        Wpag = GameConfigs.getCorrecterTam(149);
        XiniTextos = GameConfigs.getCorrecterTam(14);


        int offsetXShadow = GameConfigs.getCorrecterTam(4);
        destWClose = GameConfigs.getCorrecterTam(14);
        destHClose = GameConfigs.getCorrecterTam(12);
        Xini_Close = GameConfigs.getCorrecterTam(152);
        Yini_Close = GameConfigs.getCorrecterTam(1);

        this.sombraoffset = offsetXShadow;

        // Centres the panel on the framebuffer as a top part of height destH with a strip of
        // height destH2 stacked below it.
        destX = (fb.getWidth() / 2) - (destW / 2);

        destY = ((fb.getHeight() / 2) - ((destH + destH2) / 2));

        destY2 = destY + destH;

        // Replaces the scaled 152 set above, so the close button sits flush with the panel's right
        // edge. Its y becomes the scaled offset of 1 below the panel top.
        Xini_Close = (destX + destW - destWClose);
        Yini_Close += destY;

        XiniTextos += destX;

        r = new Rectangle();

        r = aglFont.getStringBounds("I", r);

        nlinhas = 4;
        // Integer division: for example, a Wpag of 298 and an "I" 6 pixels wide give 49 characters
        // per line.
        nletras_por_linhas = Wpag / r.width;
        YTextos = new int[nlinhas];


        int initY;
        int total_height = (r.height * 4);
        // Centres the four rows in the panel. Example: destY 100, panel height 134 and row height
        // 20 give initY = 167 - 40 + 10 = 137, with rows at 137, 157, 177 and 197.
        initY = (destY + ((destH + destH2) / 2) - (total_height / 2)) + (r.height / 2);

        for (int i = 0; i < nlinhas; i++) {
            YTextos[i] = initY + (i * r.height);
        }

        // Fills linhas, so blit has lines to draw before setVas runs.
        setTexto("PLACA\t");

    }

    private void clicouExit() {
        MLogger.println("clicou exit");
        exit = true;
    }

    /**
     * Wraps s into linhas. Each pass sets a limit nletras_por_linhas characters past indice and
     * cuts at a newline, at a space on or just after the limit, at the last space before it, or
     * hard at the limit. Example: "HELLO WORLD AGAIN" at 8 per line gives HELLO, WORLD and AGAIN.
     */
    private void setTexto(String s) {
        textAtual = s;

        MLogger.println(s);
        if (linhas == null) {
            linhas = new ArrayList<String>();
        } else {
            linhas.clear();
        }
        int indice = 0;
        int proximaquebra = 0;

        proximaquebra = nletras_por_linhas;

        while (indice < textAtual.length()) {

            int indexbreak = textAtual.indexOf("\n", indice);

            // When the rest of the text fits within the limit and no newline remains, it becomes
            // the last line.
            if (proximaquebra > textAtual.length() - 1 && indexbreak == -1) {
                String sublinha = textAtual.substring(indice);
                linhas.add(sublinha);
                break;
            } else {

                // When a newline is still ahead, the text up to it becomes the next line and
                // indice skips the newline itself.
                if (indexbreak != -1) {
                    String sublinha = textAtual.substring(indice, indexbreak);
                    indice = indexbreak + 1;
                    linhas.add(sublinha);

                } else if (textAtual.charAt(proximaquebra) == ' ' || (proximaquebra + 1 < textAtual.length() && textAtual.charAt(proximaquebra + 1) == ' ')) {
                    // The limit falls on or just before a space: one leading space is dropped, the
                    // cut is made at the space, and indice moves past it.
                    if (textAtual.charAt(indice) == ' ' && indice < proximaquebra) {
                        indice++;
                    }
                    if (proximaquebra + 1 < textAtual.length() && textAtual.charAt(proximaquebra + 1) == ' ') {
                        proximaquebra++;
                    }
                    String sublinha = textAtual.substring(indice, proximaquebra);
                    indice = proximaquebra + 1;
                    linhas.add(sublinha);

                } else {

                    // Walks back from just before the limit to the last space after indice, so the
                    // cut falls between words.
                    proximaquebra--;

                    while (proximaquebra > indice && textAtual.charAt(proximaquebra) != ' ') {
                        proximaquebra--;
                    }

                    // No space in the line: cut at the limit and skip nothing.
                    if (proximaquebra == indice) {
                        linhas.add(textAtual.substring(indice, indice + nletras_por_linhas));
                        indice = indice + nletras_por_linhas;
                        proximaquebra = indice + nletras_por_linhas;
                        continue;
                    }


                    if (textAtual.charAt(indice) == ' ' && indice < proximaquebra) {
                        indice++;
                    }

                    String sublinha = textAtual.substring(indice, proximaquebra);
                    indice = proximaquebra + 1;

                    linhas.add(sublinha);
                }


            }

            // next break position is counted from the start of the next line
            proximaquebra = indice + nletras_por_linhas;
        }

        // The page count rounds up: 9 lines give 9 / 4 = 2, then 3 because 9 > 8.
        nPaginas = linhas.size() / nlinhas;

        if (linhas.size() > (nlinhas * nPaginas)) {
            nPaginas++;
        }


        // A new text always opens at the first page.
        pagAtual = 1;
    }


    public boolean blit(FrameBuffer buffer) {

        // A close was requested by touch or onBack: the flags are reset and false is returned once
        // instead of drawing.
        if (exit) {
            exit = false;
            sobreClose = false;
            return false;
        }

        // Stretches an 8x8 patch over the whole screen as a backdrop behind the panel.
        buffer.blit(guis, 0 + 132, 0 + 42, 0, 0,
                8, 8, buffer.getWidth(), buffer.getHeight(), 4,
                false);


//      BLIT PAPEL
        buffer.blit(guis2, 0 + 61, 0 + 216, destX + sombraoffset, destY + sombraoffset,
                12, 12, destW, destH + destH2, 4,
                false);

        // The shadow just drawn is shifted by sombraoffset; the paper top and the lower strip come
        // from two source regions stacked vertically.
        buffer.blit(guis2, 0, 0 + 113, destX, destY,
                W, H, destW, destH, 10,
                false);

        buffer.blit(guis2, 0, 0 + 188, destX, destY2,
                W, 25, destW, destH2, 10,
                false);


        //BLIT TEXTOS
        String l;

        // Shows lines (pagAtual - 1) * 4 up to four lines further, clamped to the line count, so
        // the last page may have fewer rows.
        int _pagatual = pagAtual - 1;

        int fim = _pagatual * nlinhas;

        fim += nlinhas;

        if (fim >= linhas.size()) {
            fim = linhas.size();
        }
        for (int i = _pagatual * nlinhas; i < fim; i++) {

            l = linhas.get(i);
            r = glFont.getStringBounds(l, r);
            // Centres each line within the Wpag-wide text area that starts at XiniTextos.
            int X = (Wpag / 2) - (r.width / 2);

            // The row's position within the page selects its y from YTextos.
            glFont.blitString(buffer, l, XiniTextos + X, YTextos[i - _pagatual * nlinhas], 10, preto, false);
        }
        if (sobreClose) {
            buffer.blit(guis2, 0 + 157, 0 + 100, Xini_Close, Yini_Close,
                    14, 12, destWClose, destHClose, 10,
                    false);
        } else {
            buffer.blit(guis2, 0 + 141, 0 + 100, Xini_Close, Yini_Close,
                    14, 12, destWClose, destHClose, 10,
                    false);

        }
        return true;

    }

    public void onBack() {
        MLogger.println("clicou exit");
        exit = true;
    }

    /**
     * i and j name the sign's tile. If no sign is found there, the panel closes, an item is
     * dropped at the tile and the object is deleted; otherwise the sign's text is loaded.
     */
    public void setVas(int i, int j) {
        int indpla = ClassContainer.renderer.getObjetoPaupavelIndex(ClassContainer.renderer.placas, i, j);

        if (indpla == -1) {

            exit = true;

            ClassContainer.renderer.joga_item_no_chao(294, false, 1, -1, null, i, j, true, false);

            ClassContainer.renderer.deleteObj(i, j);

        } else {
            setTexto(ClassContainer.renderer.getObjetoPaupavel(ClassContainer.renderer.placas, indpla).text);
        }
    }

    /**
     * Hover is tracked while pressed or when tipo is -2, with a sound on entering and leaving the
     * close button. A release over it sets exit through clicouExit. The method always returns
     * false.
     */
    public boolean touch(int tipo, boolean pressed, float x, float y) {
        if (pressed || tipo == -2) {
            if (x >= Xini_Close && x <= Xini_Close + destWClose) {
                if (y >= Yini_Close && y <= Yini_Close + destHClose) {
                    if (!sobreClose) {
                        ManejaEfeitos.getInstance().pressMini(true);
                        sobreClose = true;
                    }
                } else {
                    if (sobreClose) {
                        ManejaEfeitos.getInstance().pressMini(false);
                        sobreClose = false;
                    }
                }
            } else {
                if (sobreClose) {
                    ManejaEfeitos.getInstance().pressMini(false);
                    sobreClose = false;
                }
            }
        } else {
            if (!pressed) {
                if (sobreClose) {
                    ManejaEfeitos.getInstance().pressMini(false);
                    sobreClose = false;
                    clicouExit();
                }
            }
        }
        return false;
    }

}
