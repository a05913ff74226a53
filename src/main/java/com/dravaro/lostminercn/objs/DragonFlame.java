/*
 * A flame sprite shot from a mount, with an animated texture, an axis-aligned hit box and
 * one-hit-per-cycle damage against the player and mobs. setPosDir places the sprite and its box,
 * processa or processaToMob advance the frame timer, and acertouPlayer and acertouMob test overlap
 * and return damage once until their flag is cleared.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;

public class DragonFlame {

    public Object3D obj;

    /**
     * Hit box in world units, set by setPosDir.
     */
    private float x_min, x_max, y_min, y_max;

    /**
     * dt_aux times each animation step against tempomin; dt_aux2 is total time since reset, capped
     * at 5000 in processa.
     */
    public float dt_aux = 0, dt_aux2 = 0;
    public int animatual = 0;
    public float tempomin = 100;
    public boolean chegoufim = false;
    private int dir = 1;
    public boolean acertou = false, acertoumob = false;
    public int multid = 0;
    /**
     * ativo is set through setVisibility and gates both showing the sprite in processa and damage
     * to the player; visivel tracks whether the sprite is shown.
     */
    private boolean ativo = false, visivel = false;

    private int danoToMob = 2;
    private int danoToPlayer = 5;

    public DragonFlame() {
        obj = SpriteAux.criaSprite(9,
                ((float) 64 / (float) 32) * 2.1f);
        SpriteAux.setTexture(obj, "anim", 64, 32, 0, 20, false);
        SpriteAux.setTransparency(obj, 10, GameConfigs.objsfrenteall);
        obj.build(false);
        obj.clearTranslation();
        obj.clearRotation();
        obj.setVisibility(false);
        visivel = false;
        reset();
    }

    public int acertouMob(float mobx, float moby) {
        // A target box of 3.5 either side in x and 4 either side in y must overlap the flame box.
        if (visivel && !acertoumob) {
            if ((mobx + 3.5f >= x_min && mobx - 3.5f <= x_max)
                    && (moby + 4 >= y_min && moby - 4 <= y_max)) {
                acertoumob = true;
                return danoToMob;
            }
        }
        return 0;
    }

    public int acertouPlayer(float playex, float playery) {
        if (ativo && visivel && !acertou) {
            if ((playex + 3.5f >= x_min && playex - 3.5f <= x_max)
                    && (playery + 4 >= y_min && playery - 4 <= y_max)) {
                acertou = true;
                return danoToPlayer;
            }
        }
        return 0;
    }

    public void chegouFim() {
        chegoufim = true;
    }

    /**
     * Every tempomin of dt it moves to the next of four frames (animatual % 4) and, every fourth
     * step, lets the player be hit again. The sprite appears from the third step if active and not
     * ended. Returns false once chegouFim was called or 5000 of dt have passed, without hiding the
     * sprite.
     */
    public boolean processa(float dt) {
        dt_aux += dt;
        dt_aux2 += dt;
        if (dt_aux >= tempomin) {
            dt_aux = 0;
            animatual++;
            if (animatual % (64 / 16) == 0) {
                acertou = false;
            }
            if (animatual >= 3 && ativo && !chegoufim && !visivel) {
                obj.setVisibility(true);
                visivel = true;
            }
            if (chegoufim || dt_aux2 >= 5000)
                return false;
            SpriteAux.setTexture(obj, "anim", 64, 32, animatual % (64 / 16),
                    20, false);
            obj.touch();
        }
        return true;
    }

    public void processaToMob(float dt) {
        // acertoumob is cleared each step, so a mob can take damage once per step.
        if (visivel && (dt_aux += dt) >= tempomin) {
            acertoumob = false;
            dt_aux = 0;
            animatual++;
            if (animatual % (64 / 16) == 0) {
                acertou = false;
            }
            SpriteAux.setTexture(obj, "anim", 64, 32, animatual % (64 / 16),
                    20, false);
            obj.touch();
        }
    }

    public void reset() {
        dt_aux2 = 0;
        dt_aux = 0;
        animatual = 0;
        chegoufim = false;
        acertou = false;
        visivel = false;
    }

    public void setPosDir(float x, float y, int qualdirecao) {
        if (dir != qualdirecao) {
            if (qualdirecao == -1) {
                obj.rotateY((float) Math.PI);
                obj.invertCulling(true);
            } else {
                obj.clearRotation();
                obj.invertCulling(false);
            }
            dir = qualdirecao;
        }
        obj.clearTranslation();
        // The flame sits 7.8 ahead and 1.4 above; the box is 4 wide and 5 tall, stretched 10 back
        // toward the rider. Facing 1 at x = 0 gives a box from -4.2 to 9.8.
        float posx = x + (qualdirecao * 7.8f);
        float posy = y + 1.4f;
        obj.translate(posx, posy, -10);
        x_min = posx - 2;
        x_max = x_min + 4;
        if (qualdirecao == -1) {
            x_max += 10;
        }
        if (qualdirecao == 1) {
            x_min -= 10;
        }
        y_min = posy - 2;
        y_max = y_min + 5;
    }

    public void setTo(int montaria_qual) {
        danoToMob = 2;
        danoToPlayer = 5;
        // Type 92 adds one to each, giving 3 and 6.
        if (montaria_qual == 92) {
            danoToMob++;
            danoToPlayer++;
        }
    }

    public void setVis(boolean vis) {
        obj.setVisibility(vis);
        visivel = vis;
    }

    /**
     * Only sets ativo; the sprite's visibility is changed through setVis or processa.
     */
    public void setVisibility(boolean aux) {
        ativo = aux;
    }
}
