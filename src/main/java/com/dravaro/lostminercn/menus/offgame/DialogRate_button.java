/*
 * One button of the rate dialog. The constructor picks the normal and pressed sprite rectangles
 * for its type and scales its screen size from a 15-pixel-tall source. blit draws the sprite that
 * matches pressed. has_touch tracks whether a touch is inside and plays the press effect on
 * entering or leaving, and soltou reports and clears a pending press.
 */
package com.dravaro.lostminercn.menus.offgame;

import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

public class DialogRate_button {
    private int sourcex1;
    private int sourcey1;
    private int sourcex2;
    private int sourcey2;
    private int sW;

    private int destWidth;
    private int destHeight;

    int x_ini, y_ini, x_f, y_f;

    /**
     * Type codes passed to the constructor; any other value leaves the sprite fields at zero.
     */
    public static int NEVER = 0;
    public static int LATER = 1;
    public static int RATE = 2;

    private boolean pressed = false;

    /**
     * Each pressed sprite lies 15 rows below its normal sprite.
     */
    public DialogRate_button(int tipobotao, int _x, int _y, int tam) {
        if (tipobotao == NEVER) {
            sourcex1 = 217;
            sourcey1 = 166;
            sourcex2 = 217;
            sourcey2 = 181;
            sW = 39;
        }
        if (tipobotao == LATER) {
            sourcex1 = 217;
            sourcey1 = 196;
            sourcex2 = 217;
            sourcey2 = 211;
            sW = 39;
        }
        if (tipobotao == RATE) {
            sourcex1 = 203;
            sourcey1 = 226;
            sourcex2 = 203;
            sourcey2 = 241;
            sW = 53;
        }
        // Width keeps the source aspect: for RATE with tam 30, the width is 30*53/15 = 106.
        destWidth = tam * sW / 15;
        destHeight = tam;

        x_ini = _x;
        y_ini = _y;
        x_f = _x + destWidth;
        y_f = _y + destHeight;
    }

    public void blit(FrameBuffer buffer, Texture guis) {

        if (!pressed) {
            buffer.blit(guis, sourcex1, sourcey1, x_ini, y_ini, sW, 15f, destWidth, destHeight, 10, false);
        } else {
            buffer.blit(guis, sourcex2, sourcey2, x_ini, y_ini, sW, 15f, destWidth, destHeight, 10, false);
        }
    }

    public boolean has_touch(int x, int y) {
        // Bounds are inclusive on every edge.
        if (x >= x_ini && x <= x_f && y >= y_ini && y <= y_f) {

            if (pressed == false) {
                ManejaEfeitos.getInstance().press(true);
            }
            pressed = true;
            return true;
        } else {
            if (pressed) {
                ManejaEfeitos.getInstance().press(false);
                pressed = false;
            }
        }
        // Reached only for touches outside, so pressed is false whether or not it was set.
        pressed = false;
        return false;
    }

    /**
     * Returns true once per press and plays the release effect.
     */
    public boolean soltou() {
        if (pressed) {
            ManejaEfeitos.getInstance().press(false);
            pressed = false;
            return true;
        }
        return false;
    }
}
