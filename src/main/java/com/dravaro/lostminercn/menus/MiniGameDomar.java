/*
 * Runs a timed tap-the-target minigame and reports its outcome through
 * ClassContainer.renderer.saiDeDomacao. init must run before blit, because it loads the texture
 * and computes the target size, start positions and movement bounds. Each round, setNewTipo picks
 * one of three motions. blit then moves the target and scores the tap that entradaXY stored in
 * clicoucerto, and after each result the game pauses in the waiting state until setNewTipo starts
 * the next round. Twelve hits report success and four errors report failure, and both outcomes go
 * through finished, which resets the per-game counters. All state is static and shared by these
 * calls.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class MiniGameDomar {
    /**
     * Marks that the previous scored result was a wrong tap, so a second wrong tap in a row adds
     * the extra penalty.
     */
    private static boolean lastwaserro;
    private static boolean waiting = false;
    private static int erros = 0;
    private static int acertos = 0;
    /**
     * Result of the current round: 1 for a hit, -1 for a miss, 0 for none yet. entradaXY and the
     * motion timeouts set it, blit scores it once, and setNewTipo clears it.
     */
    private static int clicoucerto = 0;
    private static float dtaux = 0;
    /**
     * Counts failed games across rounds: finished keeps it, and only init or a win resets it.
     */
    private static int tentativas = 0;
    /**
     * Slow mode, switched on after eight failed games, scales each motion step by 0.6.
     */
    private static boolean facilita = false;
    /**
     * Motion of the current round: -1 slides left, 1 slides right, 0 rises and then falls back.
     */
    private static int tipo = 0;
    private static float dtaux2 = 0;
    private static int destY;
    private static int destYini0;
    private static int destX;
    private static int destXini0;
    private static int destXini1;
    private static int destXini2;
    private static int destYini12;
    private static int pixel;
    private static int destXmin;
    private static int destXmax;
    private static int destYmin;
    private static int destWH;
    /**
     * True while a tipo 0 target is falling back after reaching destYmin.
     */
    private static boolean voltando = false;

    private static Texture text;


    public static void blit(FrameBuffer fb, float dt) {
//GUI
        fb.blit(text, 0 + 82, 32 + 16, destX, destY,
                16, 16, destWH, destWH, 10,
                false);

        // The pause after a result lasts until 300 units of dt have built up; then a new round
        // starts in this same frame.
        if (waiting) {
            dtaux2 += dt;
            if (dtaux2 >= 300) {
                setNewTipo();
            }
        }

        // Checked only outside the pause, so a game that has reached four errors ends in the frame
        // where the pause after that result is over.
        if (erros >= 4 && !waiting) {
            tentativas++;

            if (tentativas >= 8) {
                tentativas = 0;
                facilita = true;
            }
            ClassContainer.renderer.saiDeDomacao(false);
            finished();
            return;

        }


        // While a result stands, the hit or miss sprite is drawn over the target.
        if (clicoucerto == 1) {
            fb.blit(text, 0 + 97, 32 + 16, destX, destY,
                    16, 16, destWH, destWH, 10,
                    false);
        }
        if (clicoucerto == -1) {
            fb.blit(text, 0 + 112, 32 + 16, destX, destY,
                    16, 16, destWH, destWH, 10,
                    false);
        }
        if (clicoucerto != 0) {
            dtaux = 0;
            // Scoring happens only in the first frame after a tap, because waiting is then set;
            // later frames of the pause only redraw the overlay.
            if (!waiting) {
                if (clicoucerto == 1) {
                    ManejaEfeitos.getInstance().newOffer();
                    lastwaserro = false;
                    acertos++;
                    if (acertos >= 12) {
                        tentativas = 0;
                        facilita = false;
                        ClassContainer.renderer.saiDeDomacao(true);
                        finished();
                        return;
                    }
                } else {

                    erros++;
                    // A second wrong tap in a row adds four more errors: a first miss gives 1, and
                    // the next consecutive miss gives 1 + 1 + 4 = 6, which ends the game once the
                    // pause is over.
                    if (lastwaserro) {
                        erros += 4;
                    }
                    lastwaserro = true;
                    ManejaEfeitos.getInstance().toobad();
                }
            }
            waiting = true;
        } else {
            if (!waiting) {
                dtaux += dt;
                // The target moves in steps once at least 25 units of dt have built up, so the
                // step size grows with the elapsed time.
                if (dtaux >= 25) {

                    // Example: dtaux 30 and pixel 3 give (int)(60 / 25 * 3) = 7. In slow mode the
                    // compound multiply truncates 7 * 0.6 = 4.2 to 4.
                    int vel = (int) ((dtaux * 2) / 25 * pixel);
                    if (facilita) {
                        vel *= 0.6f;
                    }
                    dtaux = 0;

                    if (tipo == -1) {
                        destX -= vel;
                        // Reaching the side margin without a tap counts as a miss here directly.
                        // The next frame already sees waiting set, so the miss is not counted
                        // twice, and lastwaserro stays unchanged.
                        if (destX <= destXmin) {
                            clicoucerto = -1;
                            waiting = true;
                            erros++;
                            ManejaEfeitos.getInstance().toobad();
                        }
                    } else if (tipo == 1) {
                        destX += vel;
                        if (destX >= destXmax) {
                            clicoucerto = -1;
                            waiting = true;
                            erros++;
                            ManejaEfeitos.getInstance().toobad();
                        }
                    } else {
                        if (!voltando) {
                            destY -= vel;
                        } else {
                            destY += vel;
                        }
                        // The target rises until it is one target height above the start, then
                        // falls, and counts as a miss when it gets back to the start height.
                        if (destY <= destYmin && !voltando) {
                            voltando = true;
                        }

                        if (destY >= destYini0 && voltando) {
                            voltando = false;
                            clicoucerto = -1;
                            waiting = true;
                            erros++;
                            ManejaEfeitos.getInstance().toobad();
                        }
                    }
                }
            }


        }
    }

    /**
     * Only a fresh press outside the pause is judged. The press is a hit when either (x, y) or
     * (dx, dy) lies inside the target box, edges included; blit does the scoring.
     */
    public static void entradaXY(boolean ispressed, boolean move, float x, float y, float dx, float dy, boolean eraclick) {

        if (ispressed && !move && !waiting) {
            boolean clicou = false;
            if (x >= destX && x <= destX + destWH) {
                if (y >= destY && y <= destY + destWH) {
                    clicoucerto = 1;
                    clicou = true;
                }

            }

            if (dx >= destX && dx <= destX + destWH) {
                if (dy >= destY && dy <= destY + destWH) {
                    clicoucerto = 1;
                    clicou = true;
                }
            }

            if (!clicou) {
                clicoucerto = -1;
            }
        }
    }

    /**
     * Starts a new round and clears the per-game counters, but keeps tentativas and facilita.
     */
    public static void finished() {
        setNewTipo();
        acertos = 0;
        erros = 0;
        lastwaserro = false;
    }

    /**
     * Centres the target in the w by h area. A tipo 0 round starts at the centre, tipo -1 one
     * target width to the left and tipo 1 one width to the right, and the side bounds keep a
     * scaled margin of 4 from the edges.
     */
    public static void init(int w, int h) {
        text = TextureManager.getInstance().getTexture("guis3");

        int offsetdouble = GameConfigs.getCorrecterTam(32);

        destWH = offsetdouble;

        destX = (w - destWH) / 2;
        destY = (h - destWH) / 2;

        destXini0 = destX;
        destYini0 = destY;
        destXini1 = destX - destWH;
        destXini2 = destX + destWH;
        destYini12 = destY;
        pixel = GameConfigs.getCorrecterTam(1);

        destXmax = w - destWH - GameConfigs.getCorrecterTam(4);
        destXmin = GameConfigs.getCorrecterTam(4);
        destYmin = (destY - destWH);
        tentativas = 0;
        facilita = false;
    }


    /**
     * Also ends any pause, because it clears waiting and dtaux2.
     */
    public static void setNewTipo() {

        voltando = false;
        dtaux2 = 0;
        clicoucerto = 0;
        waiting = false;

        // Splits the range into roughly equal thirds: up to 0.33 slides left, 0.67 and above
        // slides right, and anything between moves vertically.
        float num = (float) Math.random();

        if (num <= 0.33) {
            tipo = -1;

        } else if (num >= 0.67) {
            tipo = 1;
        } else {
            tipo = 0;
        }

        if (tipo == -1) {
            destY = destYini12;
            destX = destXini1;
        }
        if (tipo == 1) {
            destY = destYini12;
            destX = destXini2;
        }
        if (tipo == 0) {
            destY = destYini0;
            destX = destXini0;
        }
    }
}
