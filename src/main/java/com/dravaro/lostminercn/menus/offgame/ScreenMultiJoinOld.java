/*
 * Runs a multiplayer join screen with a text field for a host address or code, a button that
 * searches for a local server, a connect button and a close button. blit is called every frame: it
 * rebuilds dialogs when the language changes, lays out the buttons whenever iniciou is false, and
 * applies text handed in through setTexts. It then draws the widgets and advances the timers for
 * the connecting dialog and the rewarded-ad result. touch sends input either to the open dialog or
 * to the buttons; releasing the connect button may first offer an ad dialog before connect() calls
 * NearbyConnectionsAux.clientConnect. Static volatile flags (discovering, connecting, the field
 * text, the ad result) are shared with the static callbacks achouend, respostaRewVideo, error and
 * conectou.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.content.Context;
import android.content.res.Resources;

import com.dravaro.lostminercn.FireBaseAux;
import com.dravaro.lostminercn.LimitedEditText;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_alt;
import com.dravaro.lostminercn.menus.Button_aux;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.multiplayer.NearbyConnectionsAux;
import com.dravaro.lostminercn.plusToo.RootAux;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.MLogger;
import com.lorneto.ListenerConnection;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenMultiJoinOld {
    int fbW, fbH;

    public boolean lock = false;

    private AGLFont glFont, glFont2, glFontm;
    private Rectangle textBounds;
    private ManagerMenusOffGame m;
    private Texture guis = null;
    /**
     * y_ini1 and y_f1 mark the vertical band of the text field that touch hit-tests; each layout
     * resets all four to -1 and the next draw fills them in. inib is the search button's left x,
     * so touches at or right of it never count as touching the field.
     */
    private int y_ini1 = 0, y_f1 = 0, y_ini2 = 0, y_f2 = 0, inib = 0;
    private Button_aux botao1;
    private Button_alt botaoX;
    private Dialog dialog, dialog_mp;
    public volatile boolean mostrando_teclado = false;
    private DialogConnecting wait, conectingdialog;
    private boolean showingdialog = false;
    /**
     * 1 selects the text-entry dialog dialog_mp; 0 selects the ad-offer dialog.
     */
    private int qualdialog = 0;
    private String tamanho = GameConfigs.baseTamString;
    private boolean search = false;
    private int lastLang = -1, minh = 0;
    private float connecting_dt = 0;
    private LimitedEditText edittext1;
    private int btam, larguraCentro = 0, larguraCentroTexto = 0;
    /**
     * Stay -1 until the first layout; largura is the border thickness around the field and iniX is
     * the field's left edge.
     */
    private int iniX = -1, largura = -1;
    private RGBColor grey = new RGBColor(60, 60, 60);

    private boolean sobre_text1 = false, sobre_text2 = false;

    public volatile static String texto1final = "";
    private static String texto1fora = "";

    /**
     * While true, a grey placeholder is drawn in place of texto1final.
     */
    public volatile static boolean texto1vazio = true;

    public volatile static boolean discovering = false, connecting = false;
    /**
     * Written by respostaRewVideo and consumed by blit after a short delay.
     */
    private static volatile boolean recebeuResposta, completou;
    public static boolean showedad, iniciou;
    /**
     * setouporfora hands text from setTexts to the next blit through texto1fora. inicioujogo is
     * set by conectou and stops blit from drawing until opened clears it.
     */
    private static boolean setouporfora, inicioujogo;

    private float auxdt = 0;

    public ScreenMultiJoinOld(Context context, AGLFont glFont, AGLFont glFont2, Rectangle vaza,
                              Resources res, ManagerMenusOffGame m) {
        this.m = m;
        this.glFont = glFont;
        this.glFont2 = glFont2;
        this.glFontm = ClassContainer.renderer.glFont2;

        this.textBounds = vaza;
        guis = TextureManager.getInstance().getTexture("guis");
        this.btam = GameConfigs.getCorrecterTam(16);

        this.edittext1 = ClassContainer.getALm();
    }

    public void blit(FrameBuffer fb, float dt) {


        // Textos.reset_aux changes when the language does, so both dialogs are rebuilt with new
        // strings. If the text-entry dialog was open, its native edit view is hidden here, and
        // iniciou is cleared to force a relayout.
        if (lastLang != Textos.reset_aux) {
            lastLang = Textos.reset_aux;
            this.dialog = new Dialog(this.glFont2, this.glFont2, fb, Textos.getString(R.string.please_client), true);
            this.dialog_mp = new Dialog(this.glFont2, this.glFont2, fb, Textos.getString(R.string.mp13), false, 2);
            if (this.showingdialog && this.qualdialog == 1) {
                ClassePonte.showTextCallbackView(edittext1, false, this.dialog_mp.larguraCentro, this.dialog_mp.alturaCentro, this.dialog_mp.Xb, this.dialog_mp.Yb, DialogsCentral.P,
                        this.glFont2, this.larguraCentroTexto, false, false, false);
                this.showingdialog = false;
            }

            this.iniciou = false;
        }


        // Discovery starts on the render frame after touch sets search. touch only sets search
        // after layout, so wait already exists. The field is cleared and any pending setTexts
        // handoff is dropped.
        if (search) {
            search = false;
            texto1vazio = true;
            setouporfora = false;
            texto1final = "";
            discovering = true;
            wait.reset();
            NearbyConnectionsAux.discoverLocalServer();
        }

        // After a connection reports success nothing is drawn, although a pending search above
        // still runs.
        if(inicioujogo)
            return;

        int nivelc = 10;

        // Button size comes from the base-size string: dx is its width and dy is twice its height.
        textBounds = this.glFont.getStringBounds(this.tamanho, this.textBounds);
        int dx = textBounds.width;
        int dy = textBounds.height * 2;

        int c = GameConfigs.getCorrecterTam(2);
        // yt1 is 2.5 text heights, e.g. height 20 gives 40 + 10 = 50; oc is a quarter of dy2, e.g.
        // 10 for dy2 = 40.
        int yt1 = ((textBounds.height * 2)) + ((textBounds.height * 2) / 4);
        int dy2 = dy;
        int oc = (dy2 * 8) / 32;

        if (!iniciou) {


            int u = c * 2, v = ((textBounds.height * 2) + u);
            // This simplifies to v = H - h - 2c, e.g. H = 720, h = 20, c = 4 gives 692.
            v += (fb.getHeight() - (v * 2) - (u)) + (dy / 2 + u);

            botao1 = new Button_aux(guis, Textos.getString(R.string.mp7), fb.getWidth() / 2, v, dx, dy);
            botaoX = new Button_alt(guis, 1, -1, -1, this.btam);

            this.fbW = fb.getWidth();
            this.fbH = fb.getHeight();

            y_ini1 = -1;
            y_f1 = -1;
            y_ini2 = -1;
            y_f2 = -1;


            iniciou = true;
            this.minh = glFontm.getStringBounds("H", textBounds).height;


            this.textBounds = this.glFont2.getStringBounds("H", this.textBounds);

            int variancia = dy2 / 6;
            this.textBounds = this.glFont.getStringBounds("AAAAAA", this.textBounds);

            // Both progress dialogs are created once and kept across relayouts.
            if (wait == null)
                wait = new DialogConnecting(fb, "SEARCHING LOCAL HOST...", DialogConnecting.SOMBRA);

            if (conectingdialog == null)
                conectingdialog = new DialogConnecting(fb, Textos.getString(R.string.mp1), DialogConnecting.SOMBRA);

            // With btam = 56 the border is 4, and the field starts one border past the close
            // button's starting x.
            largura = btam / 14;
            iniX = botaoX.getXini() + largura;

        }

        // Applies text set from outside blit: it is upper-cased and trimmed, and an empty result
        // keeps the placeholder.
        if (setouporfora) {

            texto1final = texto1fora;
            texto1final = texto1final.toUpperCase().trim();

            setouporfora = false;

            if (texto1final.length() > 0)
                texto1vazio = false;
            else
                texto1vazio = true;
        }

        botao1.blit(fb, textBounds, guis, glFont, nivelc);
        botaoX.blit(fb, textBounds, guis, glFont, nivelc);


        // The title string depends on whether remote play is on.
        if (!VersionValues.REMOTE_ON)
            m.blit_textTitle(fb, Textos.getString(R.string.mp24));
        else
            m.blit_textTitle(fb, Textos.getString(R.string.mp9));

        textBounds = this.glFont2.getStringBounds(Textos.getString(R.string.mp13), textBounds);
        this.glFont2.blitString(fb, Textos.getString(R.string.mp13), c, yt1, nivelc, RGBColor.WHITE);

        textBounds = this.glFont.getStringBounds("AAAAAA", textBounds);
        int yt2 = yt1 + c + dy2;

        // vx equals yt1 + c, so the field sits just below the label, e.g. 50 + 4 = 54.
        int vx = yt2 - (dy2);

        // Built once outside the layout block, so it survives relayouts; it is right-aligned at
        // width - 1.5c - btam.
        if (searchb == null) {
            int aux = fb.getWidth() - (int) (c * 1.5d) - this.btam;
            this.inib = aux;
            searchb = new Button_alt(guis, 13, aux, (dy2 / 2) +
                    vx - (this.btam / 2), this.btam);
        }


        // The field spans the width minus iniX on each side; the text width leaves room for one
        // btam.
        if (y_ini1 == -1) {
            y_ini1 = vx;
            y_f1 = vx + dy2;

            larguraCentro = fb.getWidth() - (iniX * 2);
            larguraCentroTexto = larguraCentro - btam;
        }

        // The first blit stretches one texel into the border rectangle, and the second stretches
        // an 8x8 texture region over the inner field.
        fb.blit(guis, 207, 40, iniX - largura, vx - largura, 1, 1, larguraCentro + (largura * 2),
                (dy2 + (largura * 2)), nivelc, false);
        fb.blit(guis, 208, 41, iniX, vx, 8, 8, larguraCentro, dy2, nivelc, false);

        if (!texto1vazio)
            this.glFont2.blitString(fb, texto1final, c + oc,
                    vx + (dy2 / 2) + (textBounds.height / 4), nivelc, RGBColor.WHITE, false);
        else {
            // The placeholder is hidden while any dialog, discovery or connection overlay is up.
            if (!this.showingdialog && !this.discovering && !this.connecting)
                this.glFont2.blitString(fb, Textos.getString(R.string.mp44), c + oc,
                        vx + (dy2 / 2) + (textBounds.height / 4), nivelc, this.grey, false);
        }

        textBounds = this.glFont.getStringBounds("AAAAAA", textBounds);

        int vy = yt2 + c + dy2;
        vy = vy - (dy2);

        if (y_ini2 == -1) {
            y_ini2 = vy;
            y_f2 = vy + dy2;
        }

        searchb.blit(fb, textBounds, guis, glFont, nivelc);

        if (discovering)
            wait.blit(fb, dt);

        // connecting_dt adds up dt, and at 16000 it forces error(null), which ends the attempt.
        // progrediu resets the counter on every step, and step 3 sets it to -16000, which doubles
        // the remaining budget to 32000.
        if (connecting) {
            connecting_dt += dt;
            conectingdialog.blit(fb, dt);
            if (connecting_dt >= 16000) {
                listenerConnection.error(null);
                connecting_dt = 0;
            }
        }

        // Dialog.blit returns whether the dialog stays visible.
        if (showingdialog) {
            if (qualdialog == 1) {
                showingdialog = dialog_mp.blit(fb);
            } else
                showingdialog = this.dialog.blit(fb);
        }

            // After the ad result arrives, the code waits until auxdt passes 100. A completed ad
            // connects and an unfinished one calls completToRew. The flags are then cleared so
            // this runs only once.
            if (this.showedad && recebeuResposta) {
                this.auxdt += dt;
                if (this.auxdt > 100) {
                    this.auxdt = 0;
                    if (completou) {
                        this.connect();
                    } else
                        ClassContainer.renderer.completToRew();
                    completou = false;
                    recebeuResposta = false;
                    showedad = false;
                }
            }


        // In multiplayer debug modes the frame is cleared and the debug screen is drawn over
        // everything.
        if((GameConfigs.DEBUG_MULTIPLAYER == 1|| GameConfigs.DEBUG_MULTIPLAYER == 2)
                && MultiPlayer.ehMultiPlayer()){
            fb.clear();
            ClassContainer.menus0.screenmultidebug.blit(fb);
        }
    }

    /**
     * A result is applied only while discovery is still active, so a result arriving after onBack
     * cancelled discovery is dropped. discovering is cleared either way, which hides the wait
     * dialog.
     */
    public static void achouend(String resp) {
        if (discovering) {
            setTexts(resp);
        }

        discovering = false;
    }

    /**
     * Clears the earlier ad result so a stale answer cannot trigger a connect. Returns false when
     * no ad is available, and the caller then falls back.
     */
    private boolean showVideo() {

        this.auxdt = 0;

        if (AdControl.hasDisponibel(0)) {
            completou = false;
            recebeuResposta = false;
            showedad = true;
            AdControl.showAD(0);
            return true;
        }

         return false;
    }

    /**
     * A result counts only if this screen showed the ad; otherwise both flags are cleared.
     */
    public static void respostaRewVideo(boolean b) {
        if (showedad) {
            completou = b;
            recebeuResposta = true;
        } else {
            completou = false;
            recebeuResposta = false;
        }

    }

    public void closeScreen() {

        discovering = false;
        connecting = false;
        texto1vazio = true;
        texto1final = "";
    }

    /**
     * Cancels one pending state per call, in this order: ad wait, discovery, connection, open
     * dialog. It returns false while consuming the press and true only when nothing is pending, so
     * the screen may close.
     */
    public boolean onBack() {

        testadsaux = 0;

        if (showedad) {
            showedad = false;
            recebeuResposta = false;
            completou = false;
            return false;
        }

        if (discovering) {
            discovering = false;
            NearbyConnectionsAux.stop_discoverLocalServer();
            return false;
        }

        if (connecting) {
            // error(null) clears connecting, shows the generic failure toast and stops all
            // connections.
            listenerConnection.error(null);
            return false;
        }

        if (showingdialog) {
            if (qualdialog == 1)
                ClassePonte.showTextCallbackView(edittext1, false, this.dialog_mp.larguraCentro, this.dialog_mp.alturaCentro, this.dialog_mp.Xb, this.dialog_mp.Yb, DialogsCentral.P,
                        this.glFont2, larguraCentroTexto, false, false, false);
            showingdialog = false;
            return false;
        }

        RootAux.resetAdWait();

        return true;
    }

    /**
     * Resets the screen for a fresh entry; clearing inicioujogo lets blit draw again.
     */
    public void opened() {

        discovering = false;
        connecting = false;
        texto1vazio = true;
        texto1final = "";
        inicioujogo = false;

    }

    /**
     * With iniciou false, the next blit rebuilds the buttons.
     */
    public void release() {
        iniciou = false;
        botao1 = null;
        guis = null;
    }

    /**
     * Forces a relayout on the next blit.
     */
    public static void error() {
        if(iniciou) {
            iniciou = false;
        }
    }

    /**
     * Sets inicioujogo so blit stops drawing the screen.
     */
    public static void conectou() {
        if(iniciou) {
            inicioujogo = true;
            iniciou = false;
        }
    }

    /**
     * Only records the text; blit applies it on its next frame.
     */
    public static void setTexts(String id) {
        texto1fora = id;
        setouporfora = true;

    }

    /**
     * Counts consecutive failed connects made with the test code.
     */
    private int testadsaux = 0;

    /**
     * Input is ignored before layout and while discovery or a connection is running; botao -2 is
     * treated like a press.
     */
    public void touch(final int botao, final boolean apertou, float x, float y) {

        if((GameConfigs.DEBUG_MULTIPLAYER == 1|| GameConfigs.DEBUG_MULTIPLAYER == 2)
               && MultiPlayer.ehMultiPlayer()) {
            ClassContainer.menus0.screenmultidebug.touch(botao,apertou,x,y) ;
            return;
        }

        if (!iniciou || discovering || connecting)
            return;

        if (showingdialog) {

            Dialog aux = this.dialog;
            if (qualdialog == 1)
                aux = this.dialog_mp;

            if (apertou || botao == -2) {
                aux.touch(botao, apertou, x, y);
            } else {
                // soltou returns -1 when nothing was released, 1 for confirm, and any other value
                // for cancel.
                int r = aux.soltou();
                if (r != -1) {
                    if (r == 1) {
                        // Confirming the text dialog passes the edit text through setTexts and
                        // hides the native view. Confirming the ad dialog shows a video; if none
                        // is available, a blocked ad shows the wait notice and otherwise the code
                        // connects directly.
                        if (qualdialog == 1) {
                            setTexts(edittext1.texto);
                            ClassePonte.showTextCallbackView(edittext1, false, dialog_mp.larguraCentro, dialog_mp.alturaCentro, dialog_mp.Xb, dialog_mp.Yb, DialogsCentral.P,
                                    glFont2, larguraCentroTexto, false, false, false);
                        } else {
                            boolean ok = this.showVideo();

                            if (!ok) {
                                if (RootAux.isAdBlocked()) {
                                    RootAux.showAdWait();
                                } else {
                                    connect();
                                }
                            }
                        }

                        showingdialog = false;
                    } else {
                        if (qualdialog == 1)
                            ClassePonte.showTextCallbackView(edittext1, false, dialog_mp.larguraCentro, dialog_mp.alturaCentro, dialog_mp.Xb, dialog_mp.Yb, DialogsCentral.P,
                                    glFont2, larguraCentroTexto, false, false, false);
                        showingdialog = false;
                    }
                }
            }

        } else {
            if (apertou || botao == -2) {
                botao1.has_touch((int) x, (int) y);
                botaoX.has_touch((int) x, (int) y);
                searchb.has_touch((int) x, (int) y);

                if (!lock) {
                    // The field is hit when y is inside its band and x is left of the search
                    // button; while lock is set nothing counts as over the field.
                    if (y >= y_ini1 && y <= y_f1 && x < this.inib) {
                        sobre_text1 = true;
                    } else
                        sobre_text1 = false;
                } else {
                    sobre_text1 = false;
                    sobre_text2 = false;
                }

            } else {

                // An empty field shows the failure toast. A remote address may open the ad dialog
                // (qualdialog 0) first, and when showDialog is false, or the address is local, the
                // code connects at once.
                if (botao1.soltou()) {
                    texto1final = texto1final.trim();
                    if (texto1final.length() <= 0) {
                        ClassePonte.showtoast(Textos.getString(R.string.mp14));
                        return;
                    }
                    String aux = NearbyConnectionsAux.isRemoteAddress(texto1final);
                    if(aux!=null){
                        if(!showDialog())
                        this.connect();
                        else{
                            qualdialog = 0;
                            showingdialog = true;
                        }
                        return;
                    }else
                        this.connect();



                }
                if (botaoX.soltou())
                    m.onBack();

                if (searchb.soltou()) {
                    MLogger.println("SEARCH SERVER!");
                    this.search = true;
                }

                // Opens the text-entry dialog with the current text, which is cleared if the
                // placeholder was showing, and shows the native edit view.
                if (sobre_text1) {

                    if (texto1vazio) {
                        texto1final = "";
                    }
                    this.edittext1.texto = texto1final;

                    this.qualdialog = 1;
                    this.showingdialog = true;
                    ClassePonte.showTextCallbackView(edittext1, true, this.dialog_mp.larguraCentro, this.dialog_mp.alturaCentro, this.dialog_mp.Xb
                            , this.dialog_mp.Yb, DialogsCentral.P, this.glFont2, larguraCentroTexto, false, false, false);
                }
            }

        }

    }

    /**
     * Returns true only when the device is not ehtop, a remote ad is wanted or ads are blocked,
     * and an ad is available or ads are blocked. With ads blocked on a non-ehtop device it is
     * always true.
     */
    private boolean showDialog(){
        if(!GameConfigs.ehtop) {
            if (FireBaseAux.showAdForRemote() || RootAux.isAdBlocked()) {
                if (AdControl.hasDisponibel(0)) {
                    return true;
                }else if(RootAux.isAdBlocked()){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * On failure the code shows a toast. Because the field is upper-cased, the typed test code
     * matches here: the first try toasts and tries 2 to 9 are silent. The 10th try turns on
     * BLIT_DEBUG, and every later try opens the ad inspector. Any other text resets the count.
     */
    private void connect() {

        final boolean b = NearbyConnectionsAux.clientConnect(texto1final, listenerConnection);
        if (!b) {
            boolean toast = true;

            if ("TESTE-ADS".equals(texto1final)) {
                // only the first attempt with the test code shows the toast
                toast = testadsaux == 0;
                testadsaux++;

                if(testadsaux>=10 || AdControl.BLIT_DEBUG) {
                    if (AdControl.BLIT_DEBUG)
                        AdControl.adcontrol.showInspector();

                    AdControl.BLIT_DEBUG = true;
                }

            }else{
                testadsaux = 0;
            }

            if(toast)
            ClassePonte.showtoast(Textos.getString(R.string.mp14));

        } else {
            // On success the timer restarts and the connecting dialog is shown until a listener
            // callback clears connecting.
            testadsaux = 0;
            conectingdialog.reset();
            connecting_dt = 0;
            connecting = true;
        }
    }

    private Button_alt searchb;

    /**
     * Callbacks act only while connecting is true, so a repeated error from the timer and onBack
     * does nothing the second time.
     */
    private ListenerConnection listenerConnection = new ListenerConnection() {
        @Override
        public void error(String error) {

            if (connecting) {
                connecting = false;
                // A null error shows the generic failure message; otherwise the given text is
                // shown.
                if (error == null)
                    ClassePonte.showtoast(Textos.getString(R.string.mp25));
                else
                    ClassePonte.showtoast(error);

                NearbyConnectionsAux.stopAll(true);
            }
        }

        @Override
        public void progrediu(int passo) {

            // Any progress resets the connection timer.
            connecting_dt = 0;

            if (passo == 3) {
                connecting_dt = -16000;
            }

        }

        // Ends the attempt with the timeout message and stops all connections.
        @Override
        public void timeout() {
            if (connecting) {
                connecting = false;
                ClassePonte.showtoast(Textos.getString(R.string.mp30b));
                NearbyConnectionsAux.stopAll(true);
            }
        }
    };

}
