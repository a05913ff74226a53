/*
 * Runs the out-of-game menus of a jpct Android game: it owns the menu screen objects, sends each
 * frame's drawing and each touch to the screen whose id is in tela_atual, and drives the path from
 * splash, through background loading, into a started game. The constructor only gathers fonts,
 * textures and the splash screen. The first blit sizes layouts from the FrameBuffer, and while
 * preLoad is set a second thread (Load0Runnable then carregaAll) builds the other screens, which
 * get touches only after instanciou turns true. Choosing a game sets tela_atual to -1, after which
 * later frames start InitGameRunnable on another thread while blit_loading shows progress.
 * Darkening requests from screens are counted between preBlit and posBlit, so the full-screen dark
 * quad is drawn by one of the two paths per frame.
 */
package com.dravaro.lostminercn.menus;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.ads.adaux.TelaSaidaAux;
import com.dravaro.lostminercn.menus.offgame.Dialog2;
import com.dravaro.lostminercn.menus.offgame.DialogConnecting;
import com.dravaro.lostminercn.menus.offgame.DialogRate;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.menus.offgame.Screen1;
import com.dravaro.lostminercn.menus.offgame.Screen1CN;
import com.dravaro.lostminercn.menus.offgame.Screen2;
import com.dravaro.lostminercn.menus.offgame.Screen3;
import com.dravaro.lostminercn.menus.offgame.ScreenAdjustControle;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiDebug;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiJoinOld;
import com.dravaro.lostminercn.menus.offgame.ScreenOptions;
import com.dravaro.lostminercn.menus.offgame.ScreenPremium;
import com.dravaro.lostminercn.menus.offgame.ScreenPro;
import com.dravaro.lostminercn.menus.offgame.ScreenSkinChooseNew;
import com.dravaro.lostminercn.menus.offgame.ScreenSoundOptions;
import com.dravaro.lostminercn.menus.offgame.ScreenSplash2;
import com.dravaro.lostminercn.menus.offgame.ScreenTextureChoose;
import com.dravaro.lostminercn.menus.offgame.androidstuff.SplashScreen;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.playservices.PlayServicesAux;
import com.dravaro.lostminercn.plus.Base64;
import com.dravaro.lostminercn.plus.Base64DecoderException;
import com.dravaro.lostminercn.plusToo.Processo;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.SDManage;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ManagerMenusOffGame {

    /**
     * Screen ids compared with tela_atual in blit, touch and onBack, alongside the literal ids 0,
     * 1, 2, 4, 5 and 7 used there; all the ids that blit dispatches on are distinct, so at most
     * one screen draws per frame.
     */
    public static int pros = 22;

    public static int skinaux = 9;
    public static int soundaux = 10;
    public static int textureaux = 12;
    public static int localgame2 = 103;
    /**
     * Static; set by exit(), after which blit clears the frame buffer at the end of every frame
     * and both touch overloads ignore input.
     */
    public static boolean exiting;
    /**
     * Static; set through setInGame. It keeps clicouAlgoEspecial and hasToFinish inactive during
     * play, and makes back on the options screen close the in-game options instead of returning to
     * screen 0.
     */
    public static boolean ingame;
    /**
     * When tela_atual holds this id, blit draws only telasaidaaux and skips the splash and every
     * menu screen.
     */
    public static int TELASAIDA = -66;
    public static int debugmult = 606;
    public static int multchat = 607;
    /**
     * True from construction until resetToBack; while set, blit draws the splash/title and touches
     * and back go to screenTitle.
     */
    public boolean preLoad;
    /**
     * Set by the first blit once sizes are known; release_menus clears it so the next blit
     * recomputes the layout and rebuilds the wait and Dialog2 objects.
     */
    public boolean iniciou;
    /**
     * Volatile: set on the render thread in blit only after the loader thread has built every
     * screen and the title has finished warming; touch routes menu input only while it is true.
     */
    public volatile boolean instanciou = false;
    /**
     * Current and previous screen ids; setScreen updates both, and back on the debug screen
     * returns to tela_ant.
     */
    public int tela_atual = 0;
    public int tela_ant = 0;
    public ScreenMultiJoinOld screenjoinold;
    public DialogRate rate;
    public Screen1 screen1;
    public Screen1CN screen1CN;
    public Screen2 screen2;
    public Screen3 screen3;
    public ScreenOptions screenOptions;
    public ScreenSoundOptions screenSoundOptions;
    public ScreenPro screenPro;
    public String version;
    public AGLFont glFont;
    public AGLFont glFont2;
    public AGLFont glFont3;
    public Rectangle r;
    public Context context;
    public Resources res;
    /**
     * Created on the first blit, so pause and Unpause check it for null.
     */
    private DialogConnecting wait;
    public SharedPreferences preferences;
    public Activity main;
    public ScreenPremium screenpremium;
    public ScreenSkinChooseNew screenskin;
    public ScreenSplash2 screenTitle;
    public ScreenAdjustControle screenControlOptions;
    public ScreenMultiDebug screenmultidebug;
    public ScreenTextureChoose screentexture;
    /**
     * Clear colour of the loading screen.
     */
    public RGBColor cor = new RGBColor(23, 23, 23);
    private TelaSaidaAux telasaidaaux;
    /**
     * Layout of the loading icon (destX/destY) and progress bar (the b fields), computed once per
     * language in blit_loading.
     */
    private int destX;
    private int destY;
    private int destXb;
    private int destYb;
    private int destWidthb;
    private int destHeightb;
    private int destW;
    String control;
    String caco = "";
    private Texture guis;
    private Texture guis2;
    private Texture title1;
    private Texture title2;
    private Texture titlecn;
    private Texture fundocn;
    private Texture guitut;
    private Dialog2 dialog;
    private int columnCount;
    /**
     * Loading animation state: iniciouloading marks that the layout is computed, dtini is the last
     * animation step time in ms, anim the current icon frame 0 to 3.
     */
    private boolean iniciouloading;
    private long dtini;
    private long anim;

    /**
     * While true, blit draws the rate dialog on top, touch goes only to it and back triggers its
     * Later action.
     */
    private boolean showingrate = false;

    /**
     * Reads fonts from ClassContainer.renderer, so the renderer must exist before this runs; the
     * FrameBuffer-dependent setup waits for the first blit.
     */
    public ManagerMenusOffGame(Context context, Resources res, SharedPreferences preferences, Activity main) {
        guis = null;
        guis2 = null;
        title1 = null;
        title2 = null;
        titlecn = null;
        fundocn = null;
        guitut = null;
        this.iniciou = false;
        preLoad = false;
        columnCount = 1;

        iniciouloading = false;
        dtini = 0;
        anim = 0;

        ingame = false;

        this.main = main;

        this.res = res;
        this.preferences = preferences;
        this.context = context;

        // Tile size scaled by GameConfigs for the current screen density.
        destW = GameConfigs.getCorrecterTam(16);

        caco = context.getString(R.string.versionControl);

        try {
            // If the package lookup fails, version keeps its initial value and is handed to the
            // splash and main screens as is.
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {

            // Three Dialog2 lines and the control string are Base64-decoded here; on a decoding
            // error only the stack trace is printed and the fields keep their initial values.
            messageLine1 = new String(
                    Base64.decode("QSBjcml0aWNhbCBwYXJ0IG9mIHlvdXIgcGFja2FnZSB3YXMgYWx0ZXJlZCwgcGxlYXNlIGRvd25sb2FkIHRoaXMgZ2FtZSBmcm9tIEdvb2dsZSBQbGF5IHRvIGZpeCB0aGlzIGlzc3VlIQ=="));

            messageLine2 = new String(
                    Base64.decode("T0s="));

            messageLine3 = new String(
                    Base64.decode("RVhJVA=="));

            control = new String(
                    Base64.decode("MTM="));


        } catch (Base64DecoderException e1) {
            e1.printStackTrace();
        }

        // The font fields cross over: this.glFont2 is the renderer's glFont3 and this.glFont3 the
        // renderer's glFont2, so every screen receiving glFont2 gets the renderer's third font.
        this.glFont = ClassContainer.renderer.glFont;
        this.glFont2 = ClassContainer.renderer.glFont3;
        this.glFont3 = ClassContainer.renderer.glFont2;

        r = new Rectangle();
        // Looked up by name from the shared jpct TextureManager, so these textures must be
        // registered before the menus are constructed.
        guis = TextureManager.getInstance().getTexture("guis");
        guis2 = TextureManager.getInstance().getTexture("guis2");

        title1 = TextureManager.getInstance().getTexture("title");
        title2 = TextureManager.getInstance().getTexture("title2");
        guitut = TextureManager.getInstance().getTexture("guitut");

        // The CN title and background exist only in the CN build; elsewhere they stay null, which
        // blitFundo1, blitFundoTitle and blit_title check before use.
        if (VersionValues.setToCN) {
            titlecn = VersionValues.getCNTile(res);
            fundocn = VersionValues.getCNFundo(res);
        }

        screenTitle = new ScreenSplash2(glFont3, glFont, version, r, this);

        rate = null;
        rate = new DialogRate(res);

        telasaidaaux = new TelaSaidaAux();

        // Arms the splash phase: blit shows the title and, with SHOWED false and the counter at 0,
        // starts the loader thread on the second frame.
        preLoad = true;
        SHOWED = false;
        mandoucarregaraux = 0;

        // Square size of the animated loading icon.
        destWidth = GameConfigs.getCorrecterTam(12);

        destHeight = destWidth;

    }

    /**
     * Static entry point for screens; does nothing until ClassContainer.menus0 is set.
     */
    public static void blitEscuro(FrameBuffer fb) {
        if (ClassContainer.menus0 != null) {
            ClassContainer.menus0.blitEscuro_internally(fb);
        }
    }

    /**
     * Evita q tenha q fazer 2 blits quando a tela estiver escurecendo. Precisa ser chamado antes
     * e depois de todas as outras chamadas de blit.
     */
    private void blitEscuro_internally(FrameBuffer fb) {
        // Draws at the request whose number matches the previous frame's total (saved by preBlit),
        // so the quad lands over everything drawn before that request. Example: last frame asked 3
        // times, so this frame draws at the third call. If last frame asked 0 times and this one
        // asks twice, the count never equals 0, escuroblits stays 0 and posBlit draws the quad at
        // frame end instead.
        quantosescuros++;
        if (quantosescuros == escuroMaisAlto) {
            //blit do escuro
            escuroblits++;
            // Stretches the 12x12 texel cell at (130,40) of guis over the whole frame with
            // transparency TRANSPESCURO.
            fb.blit(guis, 130, 40, 0, 0, 12, 12, fbW, fbH, TRANSPESCURO, false);
        }
    }

    /**
     * Called from posBlit while waiting; dt accumulates into dtauxwaiting, and until it reaches
     * 600 only the screen is darkened, after which the connecting dialog is drawn.
     */
    private void blitWaitEspecial(FrameBuffer fb, float dt) {
        dtauxwaiting += dt;
        if (dtauxwaiting >= 600f) {
            wait.blit(fb, dt);
        } else {
            blitEscuro(fb);
        }
    }

    /**
     * Picks the icon from guitut's row at x 140: 11x11 cells outside CN, 22x22 cells in CN, with
     * the highlighted state in the next cell to the right. Reads menus0 without a null check, so
     * menus0 must already exist.
     */
    public static void blit_videoicon(FrameBuffer fb, int x,
                                      int y, int destWH, boolean higligted) {
        if (!VersionValues.setToCN) {
            if (!higligted) {
                fb.blit(ClassContainer.menus0.guitut, 140, 0, x, y, 11, 11, destWH, destWH, 10 /*TRANSP1*/, false);
            } else {
                fb.blit(ClassContainer.menus0.guitut, 140 + 11, 0, x, y, 11, 11, destWH, destWH, 10 /*TRANSP1*/, false);
            }
        } else {
            if (!higligted) {
                fb.blit(ClassContainer.menus0.guitut, 140, 11, x, y, 22, 22, destWH, destWH, 10 /*TRANSP1*/, false);
            } else {
                fb.blit(ClassContainer.menus0.guitut, 140 + 22, 11, x, y, 22, 22, destWH, destWH, 10 /*TRANSP1*/, false);
            }
        }
    }

    /**
     * Forwards only out of game and on screen 0; both main-screen variants are checked because
     * carregaAll leaves exactly one of them non-null.
     */
    public static void clicouAlgoEspecial() {
        if (!ingame && ClassContainer.menus0 != null) {
            if (ClassContainer.menus0.tela_atual == 0) {

                if (ClassContainer.menus0.screen1 != null) {
                    ClassContainer.menus0.screen1.clicouAlgoEspecial();
                }
                if (ClassContainer.menus0.screen1CN != null) {
                    ClassContainer.menus0.screen1CN.clicouAlgoEspecial();
                }
            }
        }
    }

    /**
     * True only out of game, before the app has finished and before the renderer has started a
     * game, on screen 0, when a main-screen dialog is open or when screen1's something_aux is
     * false while renderer.chegouajogar is set.
     */
    public static boolean hasToFinish() {
        if (!ingame && !LostMiner.finished
                && ClassContainer.menus0 != null
                && ClassContainer.renderer != null && !ClassContainer.renderer.iniciou_jogo) {

            if (ClassContainer.menus0.tela_atual == 0) {

                if (ClassContainer.menus0.screen1 != null) {
                    if (ClassContainer.menus0.screen1.showingdialog) {
                        return true;
                    }
                    if (!ClassContainer.menus0.screen1.something_aux && ClassContainer.renderer.chegouajogar) {
                        return true;
                    }
                }
                if (ClassContainer.menus0.screen1CN != null) {
                    if (ClassContainer.menus0.screen1CN.showingdialog) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reverses pause(): resumes the renderer if it is paused, clears the waiting flag and restarts
     * the wait timer so the next wait starts with the darkening phase again.
     */
    public void Unpause() {
        if (ClassContainer.renderer.pause2) {
            ClassContainer.renderer.despausa();
        }
        watingPS = false;
        dtauxwaiting = 0;
        if (wait != null) {
            wait.reset();
        }
    }

    /**
     * Per-frame draw. Callers run preBlit before it and posBlit after it so the darkening counters
     * line up.
     */
    public void blit(FrameBuffer fb, float dt) {
        if (!iniciou) {
            wait = new DialogConnecting(fb, null, DialogConnecting.SOMBRA);
            fbW = fb.getWidth();
            fbH = fb.getHeight();
            columnCount = fbW / destW + 1;
            dialog = null;
            dialog = new Dialog2(glFont2, glFont2, fb,
                    messageLine1,
                    messageLine2,
                    messageLine3);
            iniciou = true;
            // Fits a 2:1 cover rectangle to the frame. Example 1920x1080: 216 > 192, so tamA=1080,
            // tamB=2160, X=-120, Y=0, overflowing 120 px on each side. Example 1000x400: 80 < 100,
            // so tamA=500, tamB=1000, X=0, Y=-50.
            if ((fbH / 5.0f) > (fbW / 10.0f)) {
                tamA = fbH;
                tamB = (int) Math.ceil(fbH * 2);
                Y = 0;
                X = (fbW - tamB) / 2;
            } else {
                tamA = (int) Math.ceil(fbW / 2.0f);
                tamB = fbW;
                X = 0;
                Y = (fbH - tamA) / 2;
            }
        }
        // After leaving a world, the rate prompt may open, outside CN, and only when
        // DialogRate.ready was set; clearing ready limits it to one check per arming.
        if (retornou_de_um_mundo) {
            retornou_de_um_mundo = false;
            if (!VersionValues.setToCN) {
                if (DialogRate.ready) {
                    DialogRate.ready = false;
                    maybeShowRate();
                }
            }
        }

        // The exit screen takes precedence over the splash and every menu.
        if (tela_atual == TELASAIDA) {
            telasaidaaux.blit(fb, dt);
        } else if (preLoad) {
            screenTitle.blit(fb, X, Y, tamB, tamA);
            // mandoucarregaraux rises while SHOWED is false. Frame 1 takes it to 1 and frame 2
            // starts the loader thread, so the splash is always drawn at least once before loading
            // begins.
            if (mandoucarregaraux >= 1 && !SHOWED) {
                SHOWED = true;
                Load0Runnable caralho = new Load0Runnable(fb);
                new Thread(caralho).start();
            } else if (!tirousplash && SHOWED && SplashScreen.mostrouLogo && SplashScreen.wasShown && !SplashScreen.loading_aux) {
                tirousplash = true;
                screenTitle.removeusplash();
                ClassePonte.removeSplash();
                ManejaEfeitos.getInstance().playMusicTitle();
            }
            if (!SHOWED) {
                mandoucarregaraux++;
            }

            // finish_instantiate comes from the loader thread. The skin and texture screens are
            // warmed again here on the render thread after the title reports lastponto 3 and
            // terminou_warm, and only then is instanciou set.
            if (finish_instantiate && !instanciou) {
                if (screenTitle.lastponto == 3 && screenTitle.terminou_warm) {
                    screenskin.preWarm(fb, false);
                    screentexture.preWarm(fb, false);
                    instanciou = true;
                }
            }
        } else {
            // The background is skipped while a game is loading or starting, and drawn only on
            // non-PC targets; screen 0 uses blitFundo1 and every other screen uses blitFundo2.
            if (!loading_aux && !iniciaJogo) {
                if (MRenderer.notPC) {
                    if (tela_atual == 0) {

                        blitFundo1(fb);
                    } else {
                        blitFundo2(fb);
                    }
                }
            }

            if (tela_atual == 0) {
                if (!VersionValues.setToCN) {
                    screen1.blit(fb, dt);
                } else {
                    screen1CN.blit(fb, dt);
                }
            }

            if (tela_atual == 1) {
                screen2.blit(fb);
            }
            if (tela_atual == 2) {
                screen3.blit(fb);
            }

            if (tela_atual == 4) {
                screenOptions.blit(fb);
            }

            if (tela_atual == 5) {
                screenpremium.blit(fb, dt);
            }

            if (tela_atual == 7) {
                screenControlOptions.blit(fb);
            }

            if (tela_atual == ManagerMenusOffGame.localgame2) {
                screenjoinold.blit(fb, dt);
            }

            if (tela_atual == skinaux) {
                screenskin.blit(fb, dt);
            }

            if (tela_atual == textureaux) {
                screentexture.blit(fb, dt);
            }

            if (tela_atual == soundaux) {
                screenSoundOptions.blit(fb);
            }
            if (tela_atual == pros) {
                screenPro.blit(fb);
            }
            if (tela_atual == debugmult) {
                screenmultidebug.blit(fb);
            }

            // Start sequence, begun by continuaJogo or iniciaNovoJogo setting iniciaJogo. The
            // first frame at -1 sets loading_aux and iniciaJogo2. The next frame, with loadl at 0,
            // starts InitGameRunnable, and loadl then increases every frame so the thread starts
            // once until resetToBack zeroes it.
            if (tela_atual == -1) {
                if (iniciaJogo2) {
                    if (loadl == 0) {

                        if (!continua) {
                            // A new game gets its seed from the newly created save directory built
                            // from t1, t2 and the multiplayer flag; a continued game keeps the
                            // seed given to continuaJogo.
                            seed = SDManage.createAndSetUniqueDir(t1, t2, multiplayer);
                        }

                        ManejaEfeitos.getInstance().pauseMusicTitle();
                        InitGameRunnable porra = new InitGameRunnable(continua, seed);
                        last_init = new Thread(porra);
                        last_init.start();
                    }
                    loadl++;
                } else if (iniciaJogo) {
                    loading_aux = true;
                    iniciaJogo2 = true;
                }
            }
            if (showingdialog1 == true) {
                dialog.blit(fb);
            }
        }
        // Drawn after the splash or menus so the rate dialog lies on top of either.
        if (showingrate) {
            rate.blit(fb, dt);
        }

        // Runs last, so once exiting is set every frame ends blank whatever was drawn above.
        if (exiting) {
            if (fb != null) {
                fb.clear();
            }
        }

    }

    /**
     * CN with its background available draws it plus the title world and returns early. Otherwise,
     * on non-PC targets, the 10x5 texel cell at (53,101) of guis2 is stretched over the cover
     * rectangle.
     */
    public void blitFundo1(FrameBuffer fb) {
        if (VersionValues.setToCN) {
            if (fundocn != null) {
                fb.blit(fundocn, 0, 0, X, Y, 256, 128, tamB, tamA, -1, false);
                screenTitle.blitWorld(fb);
                return;
            }
        }
        if (MRenderer.notPC) {
            fb.blit(guis2, 53, 91 + 10, X, Y, 10, 5, tamB, tamA, -1, false);
        }
    }

    /**
     * The CN build always draws the cell at (43,91); other builds draw the cell at (53,91), and
     * only on non-PC targets.
     */
    public void blitFundo2(FrameBuffer fb) {
        if (VersionValues.setToCN) {
            fb.blit(guis2, 43, 91, X, Y, 10, 5, tamB, tamA, -1, false);
        } else if (MRenderer.notPC) {
            fb.blit(guis2, 53, 91, X, Y, 10, 5, tamB, tamA, -1, false);
        }
    }

    /**
     * Same choice as blitFundo1 without drawing the title world.
     */
    public void blitFundoTitle(FrameBuffer fb) {
        if (VersionValues.setToCN) {
            if (fundocn != null) {
                fb.blit(fundocn, 0, 0, X, Y, 256, 128, tamB, tamA, -1, false);
                return;
            }
        }
        if (MRenderer.notPC) {
            fb.blit(guis2, 53, 91 + 10, X, Y, 10, 5, tamB, tamA, -1, false);
        }
    }

    /**
     * Full-screen loading view: clears to cor, then draws a message, an animated icon and a
     * progress bar driven by percentage.
     */
    public void blit_loading(FrameBuffer fb) {

        fb.clear(cor);

        String mensagem;
        // Textos.reset_aux changing means the language changed, so the layout is measured again;
        // lastLang starting at -1 forces this on the first call.
        if (lastLang != Textos.reset_aux) {
            lastLang = Textos.reset_aux;
            iniciouloading = false;
        }
        if (!iniciouloading) {
            dtini = System.currentTimeMillis();
            iniciouloading = true;
            mensagem = Textos.getString(R.string.ui26) + "...";
            r = glFont.getStringBounds(mensagem, r);
            destX = fb.getWidth() / 2 - destWidth / 2;
            destY = fb.getHeight() / 2 - destHeight - r.height + destHeight / 4;
            destWidthb = fb.getWidth() / 5;
            destXb = (fb.getWidth() - destWidthb) / 2;
            destHeightb = GameConfigs.getCorrecterTam(6);
            destYb = fb.getHeight() / 2 + r.height / 4;
        }

        // Advances the icon every 100 ms and wraps at 4, giving a four-frame cycle of about 400 ms
        // over rows 63, 79, 94 and 110 of guis2.
        if (System.currentTimeMillis() - dtini >= 100) {
            anim++;
            dtini = System.currentTimeMillis();
        }

        if (anim == 4) {
            anim = 0;
        }

        // linha do icone animado na textura guis2
        int y = 63;
        if (anim == 1) {
            y = 79;
        }

        if (anim == 2) {
            y = 94;
        }

        if (anim == 3) {
            y = 110;
        }

        // While the renderer is loading a game the ui26 text is shown, or ui27c when
        // retrievingfiles is set; otherwise ui26b. In the ellipsis cases the width used for
        // centering is measured before the dots are appended.
        if (ClassContainer.renderer.loadinggame) {
            mensagem = Textos.getString(R.string.ui26);
            if (!retrievingfiles) {
                r = glFont.getStringBounds(mensagem, r);
                mensagem = Textos.getString(R.string.ui26) + "...";
                glFont.blitString(fb, mensagem, fb.getWidth() / 2 - r.width / 2, fb.getHeight() / 2, 10, RGBColor.WHITE, false);

            } else {
                r = glFont.getStringBounds(Textos.getString(R.string.ui27c), r);
                glFont.blitString(fb, Textos.getString(R.string.ui27c), fb.getWidth() / 2 - r.width / 2, fb.getHeight() / 2, 10, RGBColor.WHITE, false);
            }
        } else {
            mensagem = Textos.getString(R.string.ui26b);
            r = glFont.getStringBounds(mensagem, r);
            mensagem = Textos.getString(R.string.ui26b) + "...";
            glFont.blitString(fb, mensagem, fb.getWidth() / 2 - r.width / 2, fb.getHeight() / 2, 10, RGBColor.WHITE, false);
        }

        fb.blit(guis2, 240, y, destX, destY, 16, 16,
                destWidth, destHeight, 10, false);

        // Bar background first, then the fill on top. Example: destWidthb = 1920/5 = 384, so
        // percentage 0.5 fills 192 px.
        fb.blit(guis2, 250, 139, destXb, destYb, 6, 6,
                destWidthb, destHeightb, -1, false);

        fb.blit(guis2, 250, 133, destXb, destYb, 6, 6,
                (int) (percentage * destWidthb), destHeightb, -1, false);

    }

    /**
     * Centres the text horizontally, and vertically in a 16-unit band below a 2-unit top margin,
     * both scaled by GameConfigs.
     */
    public void blit_textTitle(FrameBuffer fb, String texto) {
        int top = GameConfigs.getCorrecterTam(2);
        int height = GameConfigs.getCorrecterTam(16);

        r = glFont.getStringBounds(texto, r);

        glFont.blitString(fb, texto, fb.getWidth() / 2 - r.width / 2, top + height / 2 + r.height / 4, 10, RGBColor.WHITE);
    }

    /**
     * Retorna 2 no inicio do ciclo de cada quadro, 1 quando o quadro avancou e 0 nos outros casos.
     */
    public int blit_title(FrameBuffer fb, int yini, int title_width) {
        // In CN the width shrinks to 80%, and the CN logo below shrinks it by another 80%, so it
        // is drawn at 64% of the width passed in; each compound multiply truncates to int.
        if (VersionValues.setToCN) {
            title_width *= 0.8f;
        }
        // dtaux holds the previous call's time in ms, so the first call adds 0 and dtaux2
        // accumulates real time between calls.
        if (dtaux == 0) {
            dtaux = System.currentTimeMillis();
        }
        long passou = (System.currentTimeMillis() - dtaux);
        dtaux = System.currentTimeMillis();
        dtaux2 += passou;

        int estado = 0;
        // With tempo 150: the result is 2 while under 110 ms have gathered, 0 between 110 and 150,
        // and 1 at 150 or more, when the counter resets and frame steps through 0 to 3.
        if (dtaux2 <= (tempo - 40)) {
            estado = 2;
        }

        if (dtaux2 >= tempo) {
            dtaux2 = 0;
            estado = 1;
            frame++;
            frame %= 4;
        }

        // Both halves of title1 (512x256 each, stacked in the texture) are drawn side by side,
        // each title_width/2 wide and half as tall, centred on fbW/2. Example: title_width 800
        // gives two 400x200 blits from x=fbW/2-400.
        int width = (int) (title_width / 2.0f);
        int height = (int) (width / 2.0f);
        int zerox = fbW / 2 - width;
        int zeroy = yini;

        fb.blit(title1, 0, 0, zerox, zeroy, 512,
                512 / 2, width, height, 10, false);

        fb.blit(title1, 0, 512 / 2, zerox + width,
                zeroy, 512, 512 / 2, width, height, 10, false);

        // Positions are expressed in the 512-wide source and scaled by proporcao. The character's
        // 39x26 head and 39x58 body from title2 sit 278 source px right of the logo's left edge
        // and 8 px above it, and each piece is drawn as a shadow offset by sombra (transparency 6)
        // under the normal piece (10).
        float proporcao = title_width / 512f;

        int zerox2, zeroy2, endx, endy, endycorpo, sombra;

        zerox2 = (int) (zerox + (270 + 8) * proporcao);
        zeroy2 = (int) (zeroy - 8 * proporcao);
        endx = (int) (77 * proporcao);
        endy = (int) (52 * proporcao);
        endycorpo = (int) (116 * proporcao);
        sombra = (int) (8 * proporcao);

        boolean blitou = false;

        // GameConfigs.evento 1, 2 or 3 selects a head variant; any other value falls through to
        // the default head.
        if (GameConfigs.evento == 1) {
            fb.blit(title2, 78 + 78, 27, zerox2 + sombra,
                    zeroy2 + sombra, 39, 26, endx,
                    endy, 6, false);

            fb.blit(title2, 78 + 78, 0, zerox2, zeroy2, 39, 26, endx,
                    endy, 10, false);

            blitou = true;
        }

        if (GameConfigs.evento == 2) {
            fb.blit(title2, 78 + 78, 80, zerox2 + sombra,
                    zeroy2 + sombra, 39, 26, endx,
                    endy, 6, false);

            fb.blit(title2, 78 + 78, 53, zerox2, zeroy2, 39, 26, endx,
                    endy, 10, false);

            blitou = true;
        }

        if (GameConfigs.evento == 3) {
            fb.blit(title2, 39 + 78, 80, zerox2 + sombra,
                    zeroy2 + sombra, 39, 26, endx,
                    endy, 6, false);

            fb.blit(title2, 39 + 78, 53, zerox2, zeroy2, 39, 26, endx,
                    endy, 10, false);

            blitou = true;
        }

        if (!blitou) {
            fb.blit(title2, 39 + 78, 13 + 14, zerox2 + sombra,
                    zeroy2 + sombra, 39, 26, endx,
                    endy, 6, false);

            fb.blit(title2, 39 + 78, 0, zerox2, zeroy2, 39, 26, endx,
                    endy, 10, false);
        }

        // Body columns by frame: 0 uses posXcorpo1, 1 and 3 use posXcorpo2, 2 uses posXcorpo3,
        // giving the column sequence 0, 39, 78, 39 per cycle.
        switch (frame) {
            case 1:
            case 3:
                fb.blit(title2, posXcorpo2, posYcorpoSombra,
                        zerox2 + sombra,
                        zeroy2 + endy + sombra,
                        39, 58, endx,
                        endycorpo, 6, false);

                fb.blit(title2, posXcorpo2, posYcorpo, zerox2, zeroy2 + endy, 39, 58, endx,
                        endycorpo, 10, false);

                break;
            case 2:
                fb.blit(title2, posXcorpo3, posYcorpoSombra,
                        zerox2 + sombra,
                        zeroy2 + endy + sombra,
                        39, 58, endx,
                        endycorpo, 6, false);

                fb.blit(title2, posXcorpo3, posYcorpo, zerox2, zeroy2 + endy, 39, 58, endx,
                        endycorpo, 10, false);

                break;
            default:
                fb.blit(title2, posXcorpo1, posYcorpoSombra,
                        zerox2 + sombra,
                        zeroy2 + endy + sombra,
                        39, 58, endx,
                        endycorpo, 6, false);

                fb.blit(title2, posXcorpo1, posYcorpo, zerox2, zeroy2 + endy, 39, 58, endx,
                        endycorpo, 10, false);

                break;

        }

        if (VersionValues.setToCN) {
            if (titlecn != null) {
                title_width *= 0.8f;
                int he = title_width / 4;
                fb.blit(titlecn, 0, 0, fbW / 2 - title_width / 2, yini + he - he / 4, 512, 512 / 4, title_width, he, 10, false);
            }
        }
        return estado;
    }

    /**
     * Example: a width of 1024 gives (int)(1024*180/512) = 360.
     */
    public int getTitleHeight(int title_width) {
        //a imagem é 512x180
        int h = (int) (title_width * 180f / 512f);
        return h;
    }

    /**
     * The load thread is interrupted only when it has not finished, and interrupt only signals it;
     * initGame has to react to the signal for loading to stop. The state is then reset for the
     * menus.
     */
    public void breakLoading() {
        if (last_init != null && !this.finishedloading) {
            last_init.interrupt();
            last_init = null;
        }
        finishedloading = false;
        resetToBack();
    }

    /**
     * Runs renderer.initGame off the render thread; finishedloading brackets the call so
     * breakLoading can tell whether it completed.
     */
    public class InitGameRunnable implements Runnable {
        private boolean continuing;
        private long seed;

        public InitGameRunnable(boolean continua, long seed) {
            continuing = false;
            this.continuing = continua;
            this.seed = seed;
        }

        @Override
        public void run() {
            finishedloading = false;
            ClassContainer.renderer.initGame(continuing, seed);
            finishedloading = true;
        }
    }

    /**
     * Runs carregaAll on the thread started in blit during the splash phase, so carregaAll's work
     * stays off the render loop.
     */
    public class Load0Runnable implements Runnable {
        FrameBuffer fb;

        public Load0Runnable(FrameBuffer fb) {
            this.fb = fb;
        }

        @Override
        public void run() {
            carregaAll(fb);
        }
    }

    /**
     * Order matters: the game is initialised and the texture screen and textures are created
     * before inicia_warm tells the title to warm. The screens are built and pre-warmed with true
     * here, and finish_instantiate is set last so blit only does its second warm pass after every
     * screen exists.
     */
    public void carregaAll(FrameBuffer fb) {

        MLogger.println("criando");
        ((LostMiner) main).initia();

        screentexture = new ScreenTextureChoose(glFont, r, res, this, preferences);

        ClassContainer.renderer.iniciaTextures(1);

        screenTitle.inicia_warm = true;

        DialogsCentral.init(glFont3, glFont, fb);

        if (!VersionValues.setToCN) {
            screen1 = new Screen1(glFont, glFont2, glFont3, r, res, this, version, context, main);
            screen1CN = null;
        } else {
            screen1CN = new Screen1CN(glFont, glFont2, glFont3, r, res, this, version, context, main);
            screen1 = null;
        }

        screen2 = new Screen2(glFont, glFont2, r, res, this);
        screen3 = new Screen3(context, glFont, glFont2, r, res, this);
        screenOptions = new ScreenOptions(glFont, glFont2, r, res, this);
        screenSoundOptions = new ScreenSoundOptions(glFont, glFont2, r, res, this, preferences);
        screenPro = new ScreenPro(glFont, glFont2, r, res, this, preferences);
        screenControlOptions = new ScreenAdjustControle(glFont, glFont2, r, res, this, preferences);
        screenpremium = new ScreenPremium(glFont, glFont2, r, res, this, preferences);
        // The debug multiplayer screen exists only when DEBUG_MULTIPLAYER is non-zero, so
        // screenmultidebug may be null and release_menus checks it.
        if (GameConfigs.DEBUG_MULTIPLAYER != 0) {
            screenmultidebug = new ScreenMultiDebug(glFont, glFont2, r, res, this, preferences);
        }
        screenskin = new ScreenSkinChooseNew(glFont, r, res, this, preferences);

        screenjoinold = new ScreenMultiJoinOld(context, glFont, glFont2, r, res, this);

        screenskin.preWarm(fb, true);
        screentexture.preWarm(fb, true);
        finish_instantiate = true;
    }

    /**
     * Does nothing unless the menus finished instantiating. Otherwise it releases and nulls the
     * built screens and clears iniciou and instanciou, so the next blit redoes layout and touch
     * stops routing to screens until instanciou is set again.
     */
    public void release_menus() {
        if (instanciou) {
            iniciou = false;
            if (screen1 != null) {
                screen1.release();
            }
            if (screen1CN != null) {
                screen1CN.release();
            }
            screen2.release();
            screen3.release();
            screenOptions.release();
            screenpremium.release();
            screenskin.release();
            screenControlOptions.release();
            screenSoundOptions.release();
            screenPro.release();
            screenjoinold.release();
            screen1 = null;
            screen1CN = null;
            screen2 = null;
            screen3 = null;
            screenOptions = null;
            screenpremium = null;
            if (screenmultidebug != null) {
                screenmultidebug.release();
                screenmultidebug = null;
            }
            screenskin = null;
            screenControlOptions = null;
            screenSoundOptions = null;
            screenPro = null;
            screenjoinold = null;
            instanciou = false;
        }
    }

    /**
     * Returns to screen 0 and clears every game-start flag, so a later -1 screen starts the
     * sequence from the beginning.
     */
    public void resetMenus() {
        setScreen(0);
        iniciaJogo = false;
        iniciaJogo2 = false;
        continua = false;
        loading_aux = false;
    }

    /**
     * Refreshes screen2's world list, leaves the splash phase, zeroes the start counter and
     * progress, and unpauses the renderer, so the next blit shows the menus.
     */
    public void resetToBack() {

        if (screen2 != null) {
            screen2.listDirs();
        }

        showingdialog1 = false;
        preLoad = false;
        SHOWED = false;
        mandoucarregaraux = 0;
        iniciaJogo2 = false;
        iniciaJogo = false;
        loadl = 0;
        percentage = 0;
        loading_aux = false;
        ClassContainer.renderer.pause = false;
    }

    /**
     * Back handling by priority: while waiting it only unpauses once 2400 has gathered in
     * dtauxwaiting; the rate dialog gets Later; during the splash the title receives a touch;
     * otherwise each screen returns to its parent (1, 3, 4, 5 and pros to 0; 2 and 8 to 1; 7,
     * sound, texture and skin to 4; the join screen to 1; debug to tela_ant).
     */
    public void onBack() {
        if (watingPS) {
            if (dtauxwaiting >= 1200f * 2) {
                Unpause();
            }
        } else if (showingrate) {
            rate.Later();
        } else if (!preLoad) {
            if (tela_atual == 0) {

                // Main screen in three steps: an open info panel closes, else the quit dialog
                // opens, else quitting proceeds; with neither screen built the app exits.
                if (screen1 != null || screen1CN != null) {

                    if (screen1 != null) {
                        if (screen1.exibindoinfo) {
                            screen1.showInfo(false);
                        } else if (!screen1.showingdialog) {
                            screen1.showDialog(true, false);
                        } else {
                            screen1.proceedToQuit();
                        }
                    }
                    if (screen1CN != null) {
                        if (screen1CN.exibindoinfo) {
                            screen1CN.showInfo(false);
                        } else if (!screen1CN.showingdialog) {
                            screen1CN.showDialog(true, false);
                        } else {
                            screen1CN.proceedToQuit();
                        }
                    }
                } else {
                    exit();
                }
            }

            if (tela_atual == 1) {
                if (screen2.onBack()) {
                    setScreen(0);
                }
            } else if (tela_atual == 2) {
                if (screen3.onBack()) {
                    screen3.closeScreen();
                    setScreen(1);
                }
            } else if (tela_atual == 3) {
                setScreen(0);
            } else if (tela_atual == 4) {
                if (this.screenOptions.showing_dialog) {
                    screenOptions.showing_dialog = false;
                } else if (ingame) {
                    ClassContainer.renderer.showOptionsInGame(false);
                } else {
                    setScreen(0);
                }
            } else if (tela_atual == 5 || tela_atual == pros) {

                if (tela_atual == 5) {
                    screenpremium.onBack();

                }
                if (tela_atual == pros) {
                    screenPro.closeScreen();
                }
                setScreen(0);
            } else if (tela_atual == 7) {
                setScreen(4);
            } else if (tela_atual == 8) {
                setScreen(1);
            } else if (tela_atual == soundaux) {
                if (this.screenSoundOptions.showing_dialog) {
                    screenSoundOptions.showing_dialog = false;
                } else {
                    screenSoundOptions.closeScreen();
                    setScreen(4);
                }
            } else if (tela_atual == textureaux) {
                // The texture and skin screens can veto leaving through their static podeOnBack
                // checks.
                if (ScreenTextureChoose.podeOnBack()) {
                    screentexture.reentrou = false;
                    setScreen(4);
                }
            } else if (tela_atual == skinaux) {
                if (ScreenSkinChooseNew.podeOnBack()) {
                    screenskin.reentrou = false;
                    setScreen(4);
                    // In CN, when BoxChat.vchines_aux is set, the flag is cleared and the renderer
                    // leaves in-game options and unpauses.
                    if (VersionValues.setToCN) {
                        if (BoxChat.vchines_aux) {
                            BoxChat.vchines_aux = false;
                            ClassContainer.renderer.showOptionsInGame(false);
                            ClassContainer.renderer.despausa();
                        }
                    }
                }
            } else if (tela_atual == ManagerMenusOffGame.localgame2) {
                if (screenjoinold.onBack()) {

                    screenjoinold.closeScreen();
                    setScreen(1);
                }
            } else if (tela_atual == debugmult) {
                setScreen(tela_ant);
            }
        } else {
            screenTitle.touch(0, false, 0, 0, false);
        }
    }

    /**
     * Sets the static flag before asking the renderer to leave, so blit blanks frames and touches
     * stop from then on.
     */
    public void exit() {
        exiting = true;
        ClassContainer.renderer.sair_all();
    }

    /**
     * In the alternative CN build, a popup is requested when moving to a non-negative screen
     * different from tela_ant, but not while a game is starting or just after returning from a
     * world.
     */
    public void setScreen(int i) {
        if (VersionValues.setToCN) {
            if (VersionValues.setToCNAleternative != 0) {
                if (!iniciaJogo && !iniciaJogo2 && !continua) {
                    if (tela_ant != i) {
                        if (i >= 0) {
                            if (!retornou_de_um_mundo) {
                                PlayServicesAux.showPopup(1);
                            }
                        }
                    }
                }
            }
        }
        tela_ant = tela_atual;
        tela_atual = i;
        // Screens 2 and the join screen get an opened call each time they become current.
        if (tela_atual == 2) {
            screen3.opened();
        }
        if (tela_atual == ManagerMenusOffGame.localgame2) {
            screenjoinold.opened();
        }
        if (VersionValues.setToCN) {
            if (VersionValues.setToCNAleternative != 0) {
                // In the alternative CN build a banner shows only on screen 0 (when no game is
                // starting), options and sound options, and is hidden on every other screen.
                if ((tela_atual == 0 && !iniciaJogo) || tela_atual == 4 || tela_atual == soundaux) {
                    PlayServicesAux.showBanner(4);
                } else {
                    PlayServicesAux.hideBanner();
                }
            }
        }
    }

    /**
     * True for the two screens that also take the drag-style touch overload below.
     */
    public boolean touch_esp() {
        return tela_atual == skinaux || tela_atual == textureaux;
    }

    /**
     * Drag input reaches only the skin and texture screens, and only when no rate dialog, exit or
     * wait is active.
     */
    public void touch(boolean apertou, boolean moveu, float x1, float y1, float x2, float y2,
                      boolean pointer_on) {
        if (!showingrate && !exiting && !watingPS) {

            if (tela_atual == skinaux) {
                screenskin.touch(apertou, moveu, x1, y1, x2, y2, pointer_on);
            }

            if (tela_atual == textureaux) {
                screentexture.touch(apertou, moveu, x1, y1, x2, y2, pointer_on);
            }

        }
    }

    /**
     * Before the first blit, during exit or while waiting, touches are dropped; the rate dialog
     * takes every touch while shown, and menu screens receive touches only after instanciou.
     */
    public void touch(int botao, boolean apertou, float x, float y) {
        if (iniciou && !exiting && !watingPS) {
            if (!showingrate) {
                if (preLoad) {
                    screenTitle.touch(botao, apertou, x, y, true);
                } else if (instanciou) {
                    if (tela_atual == 0) {
                        if (screen1 != null) {
                            screen1.touch(botao, apertou, x, y);
                        } else if (screen1CN != null) {
                            screen1CN.touch(botao, apertou, x, y);
                        }
                    }

                    if (tela_atual == 1) {
                        screen2.touch(botao, apertou, x, y);
                    }

                    if (tela_atual == 2) {
                        screen3.touch(botao, apertou, x, y);
                    }

                    if (tela_atual == 4) {
                        screenOptions.touch(botao, apertou, x, y);
                    }
                    if (tela_atual == 5) {
                        screenpremium.touch(botao, apertou, x, y);
                    }
                    if (tela_atual == 7) {
                        screenControlOptions.touch(botao, apertou, x, y);
                    }

                    if (tela_atual == ManagerMenusOffGame.localgame2) {
                        screenjoinold.touch(botao, apertou, x, y);
                    }

                    if (tela_atual == skinaux) {
                        screenskin.touch(botao, apertou, x, y);
                    }

                    if (tela_atual == textureaux) {
                        screentexture.touch(botao, apertou, x, y);
                    }

                    if (tela_atual == soundaux) {
                        screenSoundOptions.touch(botao, apertou, x, y);
                    }

                    if (tela_atual == pros) {
                        screenPro.touch(botao, apertou, x, y);
                    }
                    if (tela_atual == debugmult) {
                        screenmultidebug.touch(botao, apertou, x, y);
                    }

                    // A release with botao other than -2 asks Dialog2 which button was hit: -1
                    // means none, 1 opens the store through Processo.sendToMarket, any other value
                    // quits through MLogger.quit.
                    if (showingdialog1 == true) {
                        if (!apertou && botao != -2) {
                            int aux = dialog.soltou();

                            if (aux != -1) {
                                if (aux == 1) {
                                    showingdialog1 = false;

                                    Processo.sendToMarket();
                                } else {
                                    showingdialog1 = false;
                                    MLogger.quit(context);
                                }
                            }

                        } else {
                            dialog.touch(botao, apertou, x, y);
                        }
                    }
                }
            } else {
                rate.touch(botao, apertou, x, y);
            }
        }
    }

    /**
     * Opens the rate dialog only when DialogRate says it is needed, resetting it first.
     */
    public void maybeShowRate() {
        if (rate.needToshowRateButton()) {
            rate.reset();
            showingrate = true;
        }
    }

    public void closeRate() {
        showingrate = false;
    }

    /**
     * Only the non-CN main screen can allow this; with screen1CN in use the result is always
     * false.
     */
    public boolean canShowPS() {
        if (tela_atual == 0) {
            if (screen1 != null && !screen1.showingDialog()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must run at frame start: it saves last frame's darkening count as the target and zeroes both
     * counters for blitEscuro_internally and posBlit.
     */
    public void preBlit() {
        escuroMaisAlto = quantosescuros;
        quantosescuros = 0;
        escuroblits = 0;
    }

    /**
     * Ignored while already waiting; the renderer is paused only when it is not in menu mode, and
     * the wait timer restarts.
     */
    public void pause() {
        if (!watingPS) {
            watingPS = true;
            if (!ClassContainer.renderer.menusoffgame) {
                ClassContainer.renderer.pausa();
            }
            dtauxwaiting = 0;
            if (wait != null) {
                wait.reset();
            }
        }
    }

    /**
     * Progress only grows; lower reports are ignored and resetToBack zeroes it. Volatile, since
     * the loader thread may write it while blit_loading reads it.
     */
    public void percent(float x) {
        if (x > percentage) {
            percentage = x;
        }
    }

    /**
     * Switches to screen -1 and arms the start sequence with the saved seed, so no new directory
     * is created.
     */
    public void continuaJogo(long seed, boolean ehcriativo, boolean changedWGT) {
        setScreen(-1);
        iniciaJogo = true;
        continua = true;
        this.seed = seed;
        ClassContainer.renderer.chagedWGT = changedWGT;
        MRenderer.CRIATIVO = ehcriativo;
    }

    /**
     * Names passed here and the multiplayer state read now are used when blit creates the new save
     * directory.
     */
    public void iniciaNovoJogo(String importando1, String importando2,
                               boolean ehcriativo) {
        setScreen(-1);
        iniciaJogo = true;
        continua = false;
        t1 = importando1;
        t2 = importando2;

        multiplayer = MultiPlayer.ehMultiPlayer();

        ClassContainer.renderer.chagedWGT = false;
        MRenderer.CRIATIVO = ehcriativo;
    }

    /**
     * Read by the next blit for the rate prompt and by setScreen to suppress the CN popup.
     */
    public void saiuDeUmMundo() {
        retornou_de_um_mundo = true;
    }

    public void setInGame(boolean s) {
        ingame = s;
    }

    /**
     * Must run after all screen drawing. It draws the wait overlay and, if darkening was requested
     * but blitEscuro_internally never matched the target count, draws the dark quad once here.
     */
    public void posBlit(FrameBuffer fb, float dt) {
        if (watingPS) {
            blitWaitEspecial(fb, dt);
        }

        if (quantosescuros > 0) {
            if (escuroblits == 0) {
                fb.blit(guis, 130, 40, 0, 0, 12, 12, fbW, fbH, TRANSPESCURO, false);
            }
        }
    }

    /**
     * Volatile and static: set on the render thread when the loader thread is started, and reset
     * by the constructor and resetToBack.
     */
    public static volatile boolean SHOWED = false;

    private String messageLine1 = "";
    private String messageLine2 = "";
    private String messageLine3 = "";
    private boolean showingdialog1 = false;

    /**
     * Cover rectangle for backgrounds and the splash: tamB wide, tamA tall (2:1), at X,Y, which
     * may be negative.
     */
    private int tamA = 0;
    private int tamB = 0;
    private int X = 0;
    private int Y = 0;

    private Thread last_init;
    /**
     * Darkening counters: requests this frame, quads drawn by blitEscuro_internally, and last
     * frame's request total.
     */
    private int quantosescuros = 0;
    private int escuroblits = 0;
    private int escuroMaisAlto = 0;

    /**
     * Transparency value used for the full-screen dark quad.
     */
    private final int TRANSPESCURO = 3;

    int fbW;
    int fbH;
    private int destWidth;
    private int destHeight;

    private boolean tirousplash = false;

    /**
     * Frames drawn in the splash phase before the loader thread starts.
     */
    private int mandoucarregaraux = 0;
    private boolean finishedloading = false;

    /**
     * Source x of the three 39-wide body frames in title2; rows start at 0 for the body and 59 for
     * its shadow.
     */
    private int posXcorpo1 = 0;
    private int posXcorpo2 = 39;
    private int posXcorpo3 = 78;
    private int posYcorpo = 0;
    private int posYcorpoSombra = 58 + 1;
    public boolean watingPS = false;
    /**
     * Accumulated dt since waiting began; 600 switches from darkening to the dialog, and 2400
     * allows back to cancel.
     */
    private float dtauxwaiting = 0;

    private long dtaux = 0L;
    private long dtaux2 = 0L;
    private int frame = 0;
    /**
     * Title animation: last call time, time gathered toward the next frame, current frame 0 to 3,
     * and the 150 ms frame length.
     */
    private long tempo = 150L;

    private long seed;
    private String t1;
    private String t2;
    /**
     * Volatile: written by the loader thread at the end of carregaAll and read by blit on the
     * render thread.
     */
    private volatile boolean finish_instantiate = false;
    private boolean iniciaJogo = false;
    private boolean iniciaJogo2 = false;
    private boolean continua = false;
    private boolean multiplayer = false;
    /**
     * Static frame counter of the start sequence; only the frame where it is 0 starts the load
     * thread.
     */
    private static long loadl;
    private boolean retornou_de_um_mundo = false;
    /**
     * Language marker of the last loading-screen layout; -1 forces the first measurement.
     */
    private int lastLang = -1;
    private volatile float percentage = 0;
    /**
     * Set once a game start begins; hides the menu background until resetMenus or resetToBack
     * clears it.
     */
    private boolean loading_aux = false;

    /**
     * When set while a game loads, blit_loading shows the ui27c message instead of ui26.
     */
    public boolean retrievingfiles = false;
}
