/*
 * Draws an off-game setup screen with two text fields, a mode badge in the top-right corner, a
 * confirm button and a close button, and routes touches between that layout and three pop-up
 * dialogs. Layout and dialogs are built lazily inside blit, because they need the FrameBuffer;
 * touch does nothing until that has happened. qualdialog and showingdialog are shared between
 * blit, touch and showDialog: they pick which dialog is drawn and which one receives input. On
 * confirm, the two texts and the chosen mode are handed to the manager's iniciaNovoJogo and the
 * screen resets itself.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.content.Context;
import android.content.res.Resources;

import com.dravaro.lostminercn.AlphabetLocalHelper;
import com.dravaro.lostminercn.LimitedEditText;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_alt;
import com.dravaro.lostminercn.menus.Button_aux;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.playservices.PlayServicesAux;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Screen3 {
    /**
     * False until blit has built the layout and dialogs; closeScreen, release and a language
     * change clear it so the next blit rebuilds everything.
     */
    private boolean iniciou = false;

    private RGBColor grey = new RGBColor(60, 60, 60);
    /**
     * Vertical bands of the two text boxes, recorded on the first draw after init; touch compares
     * only y against them, so a tap anywhere across the band's width selects the field.
     */
    private int y_ini1 = 0;
    private int y_f1 = 0;
    private int y_ini2 = 0;
    private int y_f2 = 0;
    /**
     * When true, texto1final holds the placeholder from R.string.nw instead of user text.
     */
    private boolean texto1vazio = true;
    private String texto1final = "";
    /**
     * When true, a grey hint is drawn instead of texto2final and null is passed as the player
     * value on confirm.
     */
    private boolean texto2vazio = true;
    private String texto2final = "";
    private RGBColor green = new RGBColor(36, 246, 0);
    private RGBColor yellow = new RGBColor(251, 252, 0);
    private int pixel = 1;

    private Dialog dialog_mp1;
    private Dialog dialog_mp2;
    private DialogNewSC dialogchange;
    private boolean showingdialog = false;
    /**
     * 0 = first text dialog, 1 = second text dialog, 2 = mode dialog; the value stays after a
     * dialog closes.
     */
    private int qualdialog = 0;

    int fbW;
    int fbH;
    private int Xw;
    private int Yw;
    /**
     * Source width in texels of the badge region in guis5, scaled to bW for drawing.
     */
    private int tamw = 50;
    private String tamanho = GameConfigs.baseTamString;
    private Button_aux botao1;
    private Button_alt botaoX;
    /**
     * Selected mode: it picks the badge label and colour and is passed to iniciaNovoJogo; only the
     * mode dialog returning 1 changes it.
     */
    private boolean novojogoehcriativo = false;
    /**
     * Starts at -1 so the first blit always builds the dialogs; afterwards it is compared with
     * Textos.reset_aux to detect a language reload.
     */
    private int lastLang = -1;
    private int iniX = -1;
    private int largura = -1;
    private int upperY = -1;
    private int tamW = 0;
    boolean iniciouTextView = false;
    private boolean sobre_text1 = false;
    private boolean sobre_text2 = false;

    private boolean sobre_bot1 = false;

    private ManagerMenusOffGame m;
    private AGLFont glFont;
    private AGLFont glFont2;
    private Rectangle textBounds;

    /**
     * Only resolves textures and scaled sizes here; one shared edittext1 serves both text fields,
     * and everything that needs the FrameBuffer waits for blit.
     */
    public Screen3(Context context, AGLFont glFont, AGLFont glFont2, Rectangle textBounds, Resources res, ManagerMenusOffGame manager) {
        m = manager;
        this.glFont = glFont;
        this.glFont2 = glFont2;
        this.textBounds = textBounds;
        guis = TextureManager.getInstance().getTexture("guis");
        guis5 = TextureManager.getInstance().getTexture("guis5");
        btam = GameConfigs.getCorrecterTam(16);

        pixel = GameConfigs.getCorrecterTam(1);
        bH = GameConfigs.getCorrecterTam(15);
        bW = GameConfigs.getCorrecterTam(tamw);

        edittext1 = ClassContainer.getALm();
    }

    private LimitedEditText edittext1;
    private Texture guis = null;
    private Texture guis5 = null;
    private int bW, bH, btam;

    /**
     * Trims the input and treats blank text as empty; in CN builds, text that AlphabetLocalHelper
     * rejects is also treated as empty after notAllowed runs. Example: "  Bob " becomes "Bob".
     * Field 0 swaps an empty result for the placeholder, while field 1 stores the trimmed text as
     * is and relies on texto2vazio to mark it blank.
     */
    private void fechouTeclado(String texto) {
        texto = texto.trim();
        boolean vazia = false;
        if(texto.length()>0){
            vazia=false;
        }else{
            vazia=true;
        }
        if(VersionValues.setToCN){
            if(!vazia){
                if(!AlphabetLocalHelper.isAllowed(texto)){
                    AlphabetLocalHelper.notAllowed();
                    vazia=true;
                }
            }
        }
        if (qualdialog == 0) {
            texto1vazio = vazia;
            if (vazia) {
                texto1final = Textos.getString(R.string.nw);
            } else {
                texto1final = texto;
            }
        } else {
            texto2vazio = vazia;
            texto2final = texto;
        }
    }

    /**
     * Acts only once blit has created dialogchange, which would otherwise be null.
     */
    private void reset() {
        if (iniciou) {
            dialogchange.setTipo(false);
            novojogoehcriativo = false;
        }
    }

    /**
     * For qual 2 it pushes the current mode into the mode dialog and, in CN alternative builds,
     * shows banner 6 or hides the banner; for 0 or 1 it shows or hides the native text view with
     * the centre geometry of dialog_mp1 or dialog_mp2. The state is recorded last, so callers
     * close a dialog by passing the current qualdialog.
     */
    private void showDialog(int qual, boolean mostrar) {
        if (qual == 2) {
            dialogchange.setTipo(novojogoehcriativo);
            if(VersionValues.setToCN && VersionValues.setToCNAleternative!=0){
                if(mostrar){
                    PlayServicesAux.showBanner(6);
                }else{
                    PlayServicesAux.hideBanner();
                }
            }
        } else {
            if (mostrar) {
                if (qual == 1) {
                    ClassePonte.showTextCallbackView(edittext1, true, dialog_mp2.larguraCentro, dialog_mp2.alturaCentro, dialog_mp2.Xb, dialog_mp2.Yb, DialogsCentral.P, glFont2,tamW, true, false,false);
                } else {
                    ClassePonte.showTextCallbackView(edittext1, true, dialog_mp1.larguraCentro, dialog_mp1.alturaCentro, dialog_mp1.Xb, dialog_mp1.Yb, DialogsCentral.P, glFont2,tamW, true, false,false);
                }
            } else {
                if (qual == 1) {
                    ClassePonte.showTextCallbackView(edittext1, false, dialog_mp2.larguraCentro, dialog_mp2.alturaCentro, dialog_mp2.Xb, dialog_mp2.Yb, DialogsCentral.P, glFont2,tamW, true, false,false);
                } else {
                    ClassePonte.showTextCallbackView(edittext1, false, dialog_mp1.larguraCentro, dialog_mp1.alturaCentro, dialog_mp1.Xb, dialog_mp1.Yb, DialogsCentral.P, glFont2,tamW, true, false,false);
                }
            }
        }
        qualdialog = qual;
        showingdialog = mostrar;
    }

    public void blit(FrameBuffer fb) {
        // A language reload rebuilds both text dialogs with translated titles, closes any open
        // dialog and forces the layout to be recomputed below.
        if (lastLang != Textos.reset_aux) {
            lastLang = Textos.reset_aux;
            dialog_mp1 = new Dialog(glFont2, glFont2, fb, (Textos.getString(R.string.ui17) + ":"), false, 2);
            dialog_mp2 = new Dialog(glFont2, glFont2, fb, (Textos.getString(R.string.ui30) + ":"), false, 2);
            if (showingdialog) {
                showDialog(qualdialog, false);
            }
            iniciouTextView = false;
            iniciou = false;
        }

        // All vertical metrics derive from the height h of tamanho in glFont: box height
        // altTotCMsg is 2h, and the first label sits at y1 = 2·margin + 2h.
        textBounds = glFont.getStringBounds(tamanho, textBounds);
        int tamTam = textBounds.width;
        int altturaMsg = textBounds.height * 2;
        int margemMsg = GameConfigs.getCorrecterTam(2);
        int centroW = fb.getWidth() / 2;
        int y1 = margemMsg * 2 + textBounds.height * 2;
        int iniY1 = y1;
        int altTotCMsg = textBounds.height * 2;
        // A quarter of the box height, used as the text's x offset; for h = 20, altTotCMsg = 40
        // and altIcone = 10.
        int altIcone = altTotCMsg * 8 / 32;

        if (!iniciou) {
            // Right-aligns the badge with a one scaled-pixel margin from the right and top edges.
            Xw = fb.getWidth() - GameConfigs.getCorrecterTam(1) - bW;
            Yw = GameConfigs.getCorrecterTam(1);

            dialogchange = new DialogNewSC(glFont, glFont2, fb);
            dialogchange.setTipo(false);
            novojogoehcriativo = false;

            // The terms simplify to fbH - 2·margin - h; for fbH = 480, margin = 4 and h = 20 the
            // button is placed at 452.
            int iniBot1 = fb.getHeight() - 2 * y1 - 2 * margemMsg + iniY1 + altTotCMsg / 2 + margemMsg * 2;
            botao1 = new Button_aux(guis, Textos.getString(R.string.ui14), centroW, iniBot1, tamTam, altturaMsg);
            botaoX = new Button_alt(guis, 1, -1, -1, btam);
            fbW = fb.getWidth();
            fbH = fb.getHeight();
            // -1 marks the field bands as unset so the next draw below records them afresh.
            y_ini1 = -1;
            y_f1 = -1;
            y_ini2 = -1;
            y_f2 = -1;
            iniciou = true;
            if (texto1vazio) {
                texto1final = Textos.getString(R.string.nw);
            }

            textBounds = glFont2.getStringBounds("H", textBounds);
            // Border thickness is btam/14, and the text boxes start one border width right of the
            // close button's left edge, which keeps them symmetric about the centre.
            largura = btam / 14;
            iniX = botaoX.getXini() + largura;
            int h = bH;
            int margin = GameConfigs.getCorrecterTam(2);
            int margin2 = GameConfigs.getCorrecterTam(16);
            // Width handed to the native text view when a text dialog opens.
            tamW = fb.getWidth() - (margin + margin2 / 14) * 4;
            textBounds = glFont.getStringBounds("H", textBounds);
            int tH = textBounds.height;
            // Centres the badge label vertically: half the badge height plus a quarter of the text
            // height from its top.
            upperY = Yw + h / 2 + tH / 4;

        }

        fb.blit(guis5, 206, 0, Xw, Yw, tamw, 15, bW, bH, 10, false);

        // Yellow ui12 label for the default mode, green ui11 when the mode flag is set, each
        // centred horizontally on the badge.
        if (!novojogoehcriativo) {
            textBounds = glFont2.getStringBounds(Textos.getString(R.string.ui12), textBounds);
            int tSth = textBounds.width;
            int nX = Xw + bW / 2 - tSth / 2;
            glFont2.blitString(fb, Textos.getString(R.string.ui12), nX, upperY, 10, yellow, false);

        } else {
            textBounds = glFont2.getStringBounds(Textos.getString(R.string.ui11), textBounds);
            int tSth = textBounds.width;
            int nX = Xw + bW / 2 - tSth / 2;
            glFont2.blitString(fb, Textos.getString(R.string.ui11), nX, upperY, 10, green, false);

        }

        // Overlays the highlighted badge region while the finger is over it.
        if (sobre_bot1) {
            fb.blit(guis5, 156, 0, Xw, Yw, tamw, 15, bW, bH, 10, false);
        }

        botao1.blit(fb, textBounds, guis, glFont, 10);
        botaoX.blit(fb, textBounds, guis, glFont, 10);
        m.blit_textTitle(fb, Textos.getString(R.string.ui16));

        textBounds = glFont2.getStringBounds((Textos.getString(R.string.ui17) + ":"), textBounds);
        int fX = margemMsg;
        glFont2.blitString(fb, (Textos.getString(R.string.ui17) + ":"), fX, iniY1, 10, RGBColor.WHITE);

        textBounds = glFont.getStringBounds("AAAAAA", textBounds);
        // The altTotCMsg terms cancel, so the box starts margemMsg below the label's baseline.
        y1 = iniY1 + margemMsg + altTotCMsg - altTotCMsg;
        if(y_ini1==-1){
            y_ini1 = y1;
            y_f1 = y1 + altTotCMsg;
        }

        // A 1×1 texel stretched into the border, then an 8×8 region stretched as the fill inset by
        // the border width.
        fb.blit(guis, 207, 40, iniX - largura, y1 - largura, 1, 1, (fb.getWidth()-(2*iniX))+2*largura, altTotCMsg + 2 * largura, 10, false);
        fb.blit(guis, 208, 41, iniX, y1, 8, 8, fb.getWidth()-(2*iniX), altturaMsg, 10, false);


        glFont2.blitString(fb, texto1final, fX + altIcone, y1 + altTotCMsg / 2 + textBounds.height / 4, 10, RGBColor.WHITE);

        textBounds = glFont2.getStringBounds((Textos.getString(R.string.ui30) + ":"), textBounds);
        // The second label is placed one box height plus a margin and a text height below the
        // first box's top.
        int fY = y1 + margemMsg + altTotCMsg + textBounds.height;
        glFont2.blitString(fb, (Textos.getString(R.string.ui30) + ":"), fX, fY, 10, RGBColor.WHITE);

        textBounds = glFont.getStringBounds("AAAAAA", textBounds);
        y1 = fY + margemMsg + altTotCMsg - altTotCMsg;
        if(y_ini2==-1){
            y_ini2 = y1;
            y_f2 = y1 + altTotCMsg;
        }

        fb.blit(guis, 207, 40, iniX - largura, y1 - largura, 1, 1, (fb.getWidth()-(2*iniX))+2*largura, altTotCMsg + 2 * largura, 10, false);
        fb.blit(guis, 208, 41, iniX, y1, 8, 8, fb.getWidth()-(2*iniX), altturaMsg, 10, false);

        if (texto2vazio) {
            glFont2.blitString(fb, (Textos.getString(R.string.ui31)), fX + altIcone, y1 + altTotCMsg / 2 + textBounds.height / 4, 10, grey, false);
        } else {
            glFont2.blitString(fb, texto2final, fX + altIcone, y1 + altTotCMsg / 2 + textBounds.height / 4, 10, RGBColor.WHITE);
        }

        // Dialogs are drawn last so they sit on top; each blit returns whether its dialog stays
        // open.
        if (showingdialog) {
            if (qualdialog == 0) {
                showingdialog = dialog_mp1.blit(fb);
            }
            if (qualdialog == 1) {
                showingdialog = dialog_mp2.blit(fb);
            }
            if (qualdialog == 2) {
                showingdialog = dialogchange.blit(fb);
            }

        }
    }

    /**
     * Hides any open dialog and clears both texts and the layout, so reopening starts with the
     * placeholder, the hint and the default mode.
     */
    public void closeScreen() {
        if (showingdialog) {
            showDialog(qualdialog, false);
        }

        iniciou = false;
        texto1vazio = true;
        texto1final = "";
        texto2vazio = true;
        texto2final = "";
        reset();
    }

    /**
     * Returns false when Back was used up closing a dialog, true when the caller may leave the
     * screen.
     */
    public boolean onBack() {
        if (showingdialog) {
            showDialog(qualdialog, false);
            return false;
        } else {
            return true;
        }
    }

    public void opened() {

    }

    public void release() {
        iniciou = false;
        botao1 = null;
        guis = null;
        guis5 = null;
    }

    /**
     * A motion event or corretorTouchs == -2 counts as press or drag and only updates hover flags;
     * any other event counts as a release and acts on those flags.
     */
    public void touch(int corretorTouchs, boolean motion, float x, float y) {
        if (!showingdialog) {
            if (iniciou) {

                if (motion || corretorTouchs == -2) {

                    // Hit test for the mode badge; entering it plays the press effect once.
                    if ((x >= Xw && y <= Xw + bW) && (y >= Yw && y <= Yw + bH)) {
                        if (!sobre_bot1) {
                            ManejaEfeitos.getInstance().pressMini(true);
                        }
                        sobre_bot1 = true;
                    } else {
                        sobre_bot1 = false;
                    }

                } else {
                    // Releasing over the badge opens the mode dialog.
                    if (sobre_bot1) {
                        ManejaEfeitos.getInstance().pressMini(false);
                        showDialog(2, true);
                        sobre_bot1 = false;
                    }

                }


                if (motion || corretorTouchs == -2) {
                    botao1.has_touch((int) x, (int) y);
                    botaoX.has_touch((int) x, (int) y);
                    if (y >= y_ini1 && y <= y_f1) {
                        sobre_text1 = true;
                    } else {
                        sobre_text1 = false;
                    }
                    if (y >= y_ini2 && y <= y_f2) {
                        sobre_text2 = true;
                    } else {
                        sobre_text2 = false;
                    }

                } else {
                    // Confirm lowercases the second text, or sends null when it is blank, then
                    // resets the screen.
                    if (botao1.soltou()) {
                        String player = null;
                            if (!texto2vazio) {
                                player = texto2final.toLowerCase();
                            }

                        m.iniciaNovoJogo(texto1final, player, novojogoehcriativo);
                        closeScreen();

                    }
                    if (botaoX.soltou()) {
                        m.onBack();
                    }
                    // The shared edit text is primed with the field's current text, left blank
                    // while the placeholder is shown, before the dialog opens.
                    if (sobre_text1) {
                        if (texto1vazio) {
                            edittext1.texto = "";
                        } else {
                            edittext1.texto = texto1final;
                        }
                        showDialog(0, true);
                    }
                    if (sobre_text2) {
                        // Clearing texto2final keeps a stale value from appearing in the editor.
                        if (texto2vazio) {
                            texto2final = "";
                        }
                        edittext1.texto = texto2final;
                        showDialog(1, true);
                    }

                }
            }
        } else {
            if (showingdialog) {
                if (qualdialog == 2) {

                    if (motion || corretorTouchs == -2) {
                        dialogchange.touch(corretorTouchs, motion, x, y);
                    } else {
                        // -1 means the dialog is still open, 1 applies the choice, and any other
                        // value closes it without change.
                        int retorno = dialogchange.soltou();
                        if (retorno != -1) {
                            if (retorno == 1) {
                                novojogoehcriativo = dialogchange.isCreativo();
                            }
                            showDialog(qualdialog, false);
                        }

                    }
                } else {
                    // Text dialogs share one path; qualdialog picks dialog_mp2 for field 1 and
                    // dialog_mp1 otherwise.
                    Dialog selecionado = dialog_mp1;
                    if (qualdialog == 1) {
                        selecionado = dialog_mp2;
                    }
                    if (motion || corretorTouchs == -2) {
                        selecionado.touch(corretorTouchs, motion, x, y);
                    } else {
                        int retorno = selecionado.soltou();
                        if (retorno != -1) {
                            if (retorno == 1) {
                                // Commits the edited text to whichever field qualdialog names
                                // before the dialog closes.
                                fechouTeclado(edittext1.texto);
                            }

                            showDialog(qualdialog, false);
                        }

                    }

                }


            }
        }
    }

}
