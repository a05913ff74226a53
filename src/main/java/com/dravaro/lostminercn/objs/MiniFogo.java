/*
 * Shows a looping three-frame fire at a grid cell for a fixed burn time. showMiniFogo places all
 * three sprites on the cell, shows frame 0 and restarts the timers. Each anima call then swaps the
 * visible frame every 125 time units and reports when the burn ends. Until showMiniFogo runs,
 * tempodequeima is 0, so anima reports the end on its first call.
 */
package com.dravaro.lostminercn.objs;

import com.threed.jpct.Object3D;

public class MiniFogo {

    private float dtaux = 0;
    private int natual = 0;
    public float dtqueimando = 0;
    private float tempodequeima = 0;
    private Object3D[] sprites;

    public MiniFogo(Object3D obj1,Object3D obj2,Object3D obj3) {
        sprites = new Object3D[3];
        sprites[0] = obj1;
        sprites[1] = obj2;
        sprites[2] = obj3;
    }

    /**
     * natual wraps 0, 1, 2, 0. With dt 50 per call, dtaux reaches 150 on the third call, so the
     * frame switches and dtaux resets to 0, dropping the extra 25.
     */
    public boolean anima(float dt) {
        dtaux += dt;
        dtqueimando += dt;
        if (dtaux >= 125) {
            dtaux = 0;
            sprites[natual].setVisibility(false);
            natual++;
            if (natual >= 3) {
                natual = 0;
            }

            sprites[natual].setVisibility(true);
        }

        // Once dtqueimando reaches the 5000 set by showMiniFogo, every call returns true and hides
        // the current frame until the fire is shown again.
        if (dtqueimando >= tempodequeima) {
            sprites[natual].setVisibility(false);
            return true;
        }
        return false;
    }

    public void setInvisibility(){
        sprites[0].setVisibility(false);
        sprites[1].setVisibility(false);
        sprites[2].setVisibility(false);
    }

    /**
     * Cells are 10 units wide, so linha 2, coluna 3 places every sprite at x 30, y 20.
     */
    public void showMiniFogo(int linha, int coluna){
        sprites[0].clearTranslation();
        sprites[1].clearTranslation();
        sprites[2].clearTranslation();

        sprites[0].
                translate(coluna*10, linha*10,0);
        sprites[1].
                translate(coluna*10, linha*10,0);
        sprites[2].
                translate(coluna*10, linha*10,0);

        sprites[0].setVisibility(true);
        natual = 0;
        dtaux = 0;
        dtqueimando = 0;
        tempodequeima = 5000;
    }

}
