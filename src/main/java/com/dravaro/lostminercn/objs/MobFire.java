/*
 * Builds one hidden 9x9 sprite textured from the "anim" atlas and adds it to the given World.
 * processa then cycles its texture through three neighbouring tiles of that atlas whenever the
 * accumulated dt reaches tempomin.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

public class MobFire {

    public float dt_aux = 0;
    public float dt_aux2 = 0;
    public int animatual = 0;
    public Object3D obj;
    /**
     * Frame interval, in the same units as the dt passed to processa.
     */
    public float tempomin=0.1f;

    public MobFire(World cena) {
        this.obj = SpriteAux.criaSprite(9, 9);//sprite
        SpriteAux.setTexture(this.obj,"anim",32,32,14,4,false);
        SpriteAux.setTransparency(this.obj,10, -100500.0f);
        this.obj.build(false);
        this.obj.clearTranslation();
        this.obj.clearRotation();
        this.obj.setVisibility(false);
        cena.addObject(this.obj);
        reset();
    }
    /**
     * Column 4+animatual%3 steps through tiles 4, 5 and 6, then repeats. touch is called after
     * each texture change. The method returns true on every call.
     */
    public boolean processa(float dt) {//não tem lançamento de exceções


        dt_aux += dt;
        dt_aux2 += dt;
        if (dt_aux >= tempomin) {
            dt_aux = 0;
            animatual += 1;
            SpriteAux.setTexture(this.obj,"anim",32,32,14,4+animatual%3,false);
            this.obj.touch();
        }
        return true;
    }
    public void reset(){
        dt_aux2 = 0;
        dt_aux = 0;
        animatual = 0;
    }

    public void setVisibility(boolean vis){
        this.obj.setVisibility(vis);
    }


}
