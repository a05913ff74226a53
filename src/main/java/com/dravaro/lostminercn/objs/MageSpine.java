/*
 * Animates a reusable spike sprite that, after setPosDir(x, y), starts at y + 10, moves fast to y,
 * holds, then slowly returns to its start and reports done. processa runs each frame and returns
 * false once back; acertouPlayer is a one-shot hit test, and reset with setTipo picks texture and
 * damage.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;

public class MageSpine {
    public Object3D obj;
    public float dt_aux3 = 0;
    public float tempomin = 100;
    public boolean chegoufim = false;
    public boolean acertou = false;
    public boolean subindo = true;
    public int tipo = 0;
    /**
     * 2 by default and 4 for tipo 3, set by setTipo.
     */
    public int dano = 2;
    private float x;
    private float y,y_final,y_inicial;
    private boolean ativo = false;
    private boolean visivel = false;

    public MageSpine() {
        obj = SpriteAux.criaSprite(10f, 10f);
        SpriteAux.setTexture(obj, "anim", 32, 32, 4, 20, false);
        SpriteAux.setTransparency(obj, 10, GameConfigs.objsfrenteall);
        obj.build(false);
        obj.clearTranslation();
        obj.clearRotation();

        obj.setVisibility(false);
        visivel = false;

        reset(0);
    }

    private void setTipo(int quem) {

        tipo = quem;

        dano = 2;

        if (tipo == 3) {
            dano =4;
            SpriteAux.setTexture(obj, "anim", 32, 32, 17, 24, false);
        }else
        if (tipo == 2) {
            SpriteAux.setTexture(obj, "anim", 32, 32, 31, 22, false);
        }else
        if (tipo == 1) {
            SpriteAux.setTexture(obj, "anim", 32, 32, 25, 14, false);
        }else
            SpriteAux.setTexture(obj, "anim", 32, 32, 4, 20, false);

        obj.touch();
    }

    public boolean acertouPlayer(float playex, float playery) {

        if (acertou) return false;

        if (!ativo || !visivel) return false;

        // Hit when within 5 units horizontally and the ranges [playery-4, playery+4] and [y, y+5]
        // overlap.
        if ((playex <= x + 5) && (playex >= x - 5))
            if ((playery + 4 >= y) && (playery - 4 <= y+5)) {

                acertou = true;

                return true;

            }

        return false;

    }

    public void chegouFim() {

        chegoufim = true;

    }

    /**
     * Moves at 0.12 per dt unit outward (10 units in about 83), holds 120 units, then returns at
     * 0.04 (250 units). Movement runs whether or not ativo; only showing obj depends on it.
     */
    public boolean processa(float dt) {

        if (ativo && !chegoufim)
            if (!visivel) {

                obj.setVisibility(true);
                visivel = true;
            }

        obj.clearTranslation();

        float vel = 0.04f;
        if (subindo) vel = 0.12f;

        if (subindo)
            y -= (dt * ( vel));
        else
            y += (dt * ( vel));

        if (y <= y_final)
            if (subindo) y = y_final;

        if (y >= y_inicial)
            if (!subindo) {
                y = y_inicial;
                chegoufim = true;
                return false;
            }

        if (y == y_final)
            if (subindo) {
                dt_aux3 += dt;
                if (dt_aux3 >= 120)
                    subindo = false;
            }

        obj.translate(x, y, -9.9f);

        return true;

    }

    /**
     * Leaves position and ativo unchanged; setPosDir sets the start.
     */
    public void reset(int quem) {

        tipo = 0;

        dt_aux3 = 0;

        chegoufim = false;
        acertou = false;

        visivel = false;
        subindo = true;

        setTipo(quem);

    }

    public void setPosDir(float x, float y) {

        subindo = true;

        obj.clearTranslation();

        this.y_final = y;

        y_inicial = y + 10;

        this.x = x;
        this.y = y_inicial;

        obj.translate(x, y_inicial, -9.9f);


    }

    public void setVisibility(boolean quem) {

        ativo = quem;

    }

}
