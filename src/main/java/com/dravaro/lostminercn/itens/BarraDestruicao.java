/*
 * Shows a three-sprite health bar: a border, a background base and a fill. The three sprites are
 * added to the shared world once and start hidden. provocaDano sizes the fill to atual/max and
 * moves all three to a position. free rescales, untranslates and hides them again.
 */
package com.dravaro.lostminercn.itens;

import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class BarraDestruicao {

    private float percent = 1;
    /**
     * Bar width and height. bordaT is added on each side, so the border sprite is 5.4 by 1.1.
     */
    private float tamH = 5;
    private float tamV = 0.7f;
    private float bordaT = 0.2f;
    private Object3D borda;
    private Object3D base;
    private Object3D barra;

    public BarraDestruicao() {

        borda = SpriteAux.criaSprite(tamH + bordaT * 2, tamV + bordaT * 2);
        base = SpriteAux.criaSprite(tamH, tamV);
        barra = SpriteAux.criaSprite(tamH, tamV);

        SpriteAux.setTexture(borda, "anim", 32, 32, 3, 4, false);
        SpriteAux.setTexture(barra, "anim", 32, 32, 10, 4, false);
        SpriteAux.setTexture(base, "anim", 32, 32, 11, 4, false);

        // Distinct offsets give a fixed draw order among border, base and fill.
        borda.setSortOffset(100000);
        base.setSortOffset(100100);
        barra.setSortOffset(100200);

        ClassContainer.renderer.world.addObject(borda);
        ClassContainer.renderer.world.addObject(base);
        ClassContainer.renderer.world.addObject(barra);

        borda.setVisibility(false);
        base.setVisibility(false);
        barra.setVisibility(false);
    }

    public void free() {
        SpriteAux.scale(barra, 1, 1);
        borda.clearTranslation();
        base.clearTranslation();
        barra.clearTranslation();
        borda.setVisibility(false);
        base.setVisibility(false);
        barra.setVisibility(false);
        percent = 1;
    }

    public void provocaDano(int atual, int max, SimpleVector pos) {
        // Not clamped, so atual above max or below zero gives a fraction outside 0 to 1.
        percent = (float) atual / (float) max;
        SpriteAux.scale(barra, percent, 1);
        borda.clearTranslation();
        borda.translate(pos);
        borda.translate(0, -4.5f, 0);
        base.clearTranslation();
        base.translate(pos);
        base.translate(0, -4.5f, 0);
        barra.clearTranslation();
        barra.translate(pos);
        barra.translate(0, -4.5f, 0);
        // Shifts the fill by half its lost width toward negative x, so the shortened fill hugs one
        // side. For atual 3 and max 4, the fill is 3.75 wide and moves by -0.625.
        barra.translate(((tamH * (1f - percent)) * -1f) / 2f, 0, 0);
        borda.setVisibility(true);
        base.setVisibility(true);
        barra.setVisibility(true);
    }


}
