/*
 * Draws one or two small buttons in the top-left corner and turns taps on them into
 * ClassContainer.renderer.miniMenuAux calls. While the finger is down, touch tracks which button
 * it is over, and blit draws that button with its pressed sprite. On release, the hovered button
 * fires. The second button is drawn and hit-tested only while exibesave is set.
 */
package com.dravaro.lostminercn.menus;

import android.content.res.Resources;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class MiniMenuGui {

    private boolean iniciou = false;
    private Texture guis = null;
    private boolean sobre1 = false;
    private boolean sobre2 = false;
    private boolean exibesave = false;
    private int YIni;
    private int destWidth;
    private int destHeight;
    private int pixel;
    private int tamW1;
    private int tamW2;
    private int tamW3;
    private int tamH;


    public MiniMenuGui(Resources resources) {

        //GUIS
        guis = TextureManager.getInstance().getTexture("guis");


        iniciou = false;

        // Serves as both the x and the y margin of the buttons.
        YIni = 5;
        destWidth = GameConfigs.getCorrecterTam(14);
        destHeight = GameConfigs.getCorrecterTam(12);
        pixel = GameConfigs.getCorrecterTam(1);

        // Hit-box bounds: the first button spans YIni to tamW1, and the second starts one scaled
        // pixel later at tamW2 and ends at tamW3. Both span YIni to tamH vertically, matching the
        // positions blit uses.
        tamH = YIni + destHeight;
        tamW1 = YIni + destWidth;
        tamW2 = tamW1 + pixel;
        tamW3 = tamW1 + pixel + destWidth;
    }

    private void soltou(int qual) {
        ClassContainer.renderer.miniMenuAux(qual);
    }


    public void blit(FrameBuffer fb) {
        if (!iniciou) {
            iniciou = true;
        }

        // The hovered state picks a sprite 11 rows lower in the same texture column.
        if (!sobre1) {
            fb.blit(guis, 0 + 95, 32 + 86, YIni, YIni,
                    14, 12, destWidth, destHeight, -1,
                    false);
        } else {
            fb.blit(guis, 0 + 95, 32 + 97, YIni, YIni,
                    14, 12, destWidth, destHeight, -1,
                    false);
        }

        if (exibesave) {
            if (!sobre2) {
                fb.blit(guis, 0 + 82, 32 + 86, YIni + destWidth + pixel,
                        YIni,
                        14, 12, destWidth, destHeight, -1,
                        false);
            } else {
                fb.blit(guis, 0 + 82, 32 + 97, YIni + destWidth + pixel,
                        YIni,
                        14, 12, destWidth, destHeight, -1,
                        false);
            }
        }
    }


    public void touch(int handle, boolean ispressed, float x, float y) {
        // Handle -2 is treated like a held press, so it also updates the hover state.
        if (ispressed || handle == -2) {
            if (x >= YIni && x <= tamW1 && y >= YIni && y <= tamH) {

                // The press sound plays only when the finger enters a button, not on every move
                // inside it; leaving a button clears the hover without a sound.
                if (!sobre1) {
                    ManejaEfeitos.getInstance().pressMini(true);
                    sobre1 = true;
                }
            } else {
                sobre1 = false;
            }

            if (exibesave) {
                if (x >= tamW2 && x <= tamW3 && y >= YIni && y <= tamH) {

                    if (!sobre2) {
                        ManejaEfeitos.getInstance().pressMini(true);
                        sobre2 = true;
                    }
                } else {
                    sobre2 = false;
                }
            }


        } else {
            // A release fires only the button still hovered, so dragging off a button before
            // lifting cancels it. Both hover flags are cleared afterwards.
            if (!ispressed) {
                if (sobre1) {
                    soltou(1);


                    ManejaEfeitos.getInstance().pressMini(false);

                }
                if (exibesave && sobre2) {
                    soltou(2);

                    ManejaEfeitos.getInstance().pressMini(false);

                }

                sobre1 = false;
                sobre2 = false;
            }
        }
    }

}
