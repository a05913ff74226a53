/*
 * Draws a rate prompt over the off-game menus and stores the player's answer in shared
 * preferences. The first blit centres the dialog in the frame buffer and builds the three button
 * rectangles. Each later blit grows the dialog from its centre until percent reaches 1; then
 * chegou is set and the shadow, dialog and buttons are drawn in full. Touches reach the buttons
 * only once chegou is true, and a release runs Never, Later or RateIt, each of which writes
 * preferences and closes the dialog. retornouDoRate undoes a rating when the player returns from
 * the store too quickly.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.playservices.OtherStuff;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class DialogRate {

    public static boolean ready = false;
    private boolean iniciou = false;
    private int destX;
    private int destY;
    private DialogRate_button button1;
    private DialogRate_button button2;
    private DialogRate_button button3;

    /**
     * Static, so these flags are shared by every instance and outlive it; clicouSair clears them.
     */
    private static boolean askForReview = false;
    private static boolean goodToReviewFlow = false;


    /**
     * Preference keys under which the answers are stored.
     */
    private static String neverask = "rt02";
    private static String lastneg = "rt04";
    private static String rateou = "rt01";

    private static String retentou1 = "rt05";
    private static String exibiuaux = "rt06";

    private static String executes = "rt03";
    /**
     * Set by the constructor and by iniciou_jogo.
     */
    private static long quandoentrou = 0L;
    private Texture guis = null;
    /**
     * Time of the last RateIt; retornouDoRate measures from it.
     */
    private long ratecliqued = 0L;

    public float percent = 0f;
    public boolean chegou = false;

    private int destWidthS;
    private int destHeightS;

    private static int sombraoffset = 0;

    public DialogRate(Resources _res) {
        guis = TextureManager.getInstance().getTexture("title2");
        iniciou = false;
        // The 173x98 size is scaled by GameConfigs.getCorrecterTam, and blit keeps positions
        // proportional to it.
        destWidthS = GameConfigs.getCorrecterTam(173);
        destHeightS = GameConfigs.getCorrecterTam(98);
        sombraoffset = GameConfigs.getCorrecterTam(4);
        quandoentrou = System.currentTimeMillis();
    }


    public void blit(FrameBuffer buffer, float tempoEntreFrames) {
        if (!iniciou) {
            iniciou = true;

            destX = (buffer.getWidth() - destWidthS) / 2;
            destY = (buffer.getHeight() - destHeightS) / 2;

            // button positions are scaled from the 173x98 dialog source image
            int alturabottoes = 15 * destHeightS / 98;
            int lowy = 74 * destHeightS / 98;
            lowy = destY + lowy;

            // X offsets are also scaled by height. For example, with destHeightS 196, the buttons
            // are 30 tall, sit 148 below destY, and the third starts 222 right of destX.
            int xb1 = 11 * destHeightS / 98;
            int xb2 = 68 * destHeightS / 98;
            int xb3 = 111 * destHeightS / 98;

            xb1 = destX + xb1;
            xb2 = destX + xb2;
            xb3 = destX + xb3;

            button1 = new DialogRate_button(DialogRate_button.NEVER, xb1, lowy, alturabottoes);
            button2 = new DialogRate_button(DialogRate_button.LATER, xb2, lowy, alturabottoes);
            button3 = new DialogRate_button(DialogRate_button.RATE, xb3, lowy, alturabottoes);
        }
        ManagerMenusOffGame.blitEscuro(buffer);
        if (chegou) {
            // The shadow comes first: a 12x12 patch stretched to the dialog size, shifted by
            // sombraoffset and drawn at transparency 4, so the dialog covers all but its edge.
            buffer.blit(guis, 173.0f, 244.0f, destX + sombraoffset, destY + sombraoffset, 12.0f, 12.0f, destWidthS, destHeightS, 4, false);
            buffer.blit(guis, 0.0f, 157.0f, destX, destY, 173.0f, 98.0f, destWidthS, destHeightS, 10, false);
            button1.blit(buffer, guis);
            button2.blit(buffer, guis);
            button3.blit(buffer, guis);
        } else {
            // grow the dialog from its center until fully shown
            percent += tempoEntreFrames * 0.007f;
            if (percent >= 1.0f) {
                percent = 1.0f;
                chegou = true;
            }
            int tempoww = (int) (destWidthS * percent);
            int tempohh = (int) (destHeightS * percent);

            // Offsetting by half the missing size keeps the shrunken image centred. For example,
            // at percent 0.5 with width 173, x1 is destX + 43.
            int x1 = (int) (destX + destWidthS * (1.0f - percent) / 2.0f);
            int y1 = (int) (destY + destHeightS * (1.0f - percent) / 2.0f);
            buffer.blit(guis, 0.0f, 157.0f, x1, y1, 173.0f, 98.0f, tempoww, tempohh, 10, false);
        }
    }

    /**
     * Returns askForReview and clears it, so a true value is reported to a single caller.
     */
    public boolean needToshowRateButton() {
        boolean reto = askForReview;
        if (reto) {
            askForReview = false;
        }
        return reto;

    }

    public void iniciou_jogo() {
        quandoentrou = System.currentTimeMillis();
    }

    // coming back within 4 seconds of opening the store is not counted as a rating
    public void retornouDoRate() {
        // The elapsed milliseconds are truncated to whole seconds, so 3.9 s counts as under 4.
        // retentou1 lets this reset run only once: it clears rateou, stamps lastneg and zeroes
        // executes.
        if ((long) ((float) (System.currentTimeMillis() - ratecliqued) / 1000.0f) < 4L)
            if (!ClassContainer.preferences.getBoolean(retentou1, false)) {
                SharedPreferences.Editor editor = ClassContainer.preferences.edit();
                editor.putBoolean(rateou, false);
                long tempo = System.currentTimeMillis();
                editor.putLong(lastneg, tempo);
                editor.putInt(executes, 0);
                editor.putBoolean(retentou1, true);
                editor.commit();
            }
    }


    public void reset() {
        percent = 0f;
        chegou = false;
    }

    public void touch(int num, boolean down, float x, float y) {
        if (chegou) {
            // Down events and num -2 only update the pressed highlights. Any other event is a
            // release that fires the button still pressed.
            if (down || num == -2) {
                button1.has_touch((int) x, (int) y);
                button2.has_touch((int) x, (int) y);
                button3.has_touch((int) x, (int) y);
            } else {
                if (button1.soltou()) {
                    Never();
                }
                if (button2.soltou()) {
                    Later();
                }
                if (button3.soltou()) {
                    RateIt();
                }
            }
        }
    }

    private void RateIt() {
        ratecliqued = System.currentTimeMillis();
        // The renderer flag and the stored rateou are set before the store opens through
        // OtherStuff.rate.
        ClassContainer.renderer.clicouRate = true;
        MLogger.println("RATE IT");
        SharedPreferences.Editor editor = ClassContainer.preferences.edit();
        editor.putBoolean(rateou, true);
        editor.commit();
        OtherStuff.rate(ClassContainer.main);
        ClassContainer.menus0.closeRate();
    }


    public void Later() {
        MLogger.println("Later");
        SharedPreferences.Editor editor = ClassContainer.preferences.edit();

        long tempo = System.currentTimeMillis();
        // Records when the prompt was put off.
        editor.putLong(lastneg, tempo);
        editor.commit();
        ClassContainer.menus0.closeRate();
    }

    private void Never() {
        MLogger.println("Never");
        SharedPreferences.Editor editor = ClassContainer.preferences.edit();
        editor.putBoolean(neverask, true);
        editor.commit();
        ClassContainer.menus0.closeRate();
    }

    /**
     * Static, so it can clear the shared flags without an instance.
     */
    public static void clicouSair() {
        ready = false;
        askForReview = false;
        goodToReviewFlow = false;
    }

}
