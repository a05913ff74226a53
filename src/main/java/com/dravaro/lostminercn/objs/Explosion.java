/*
 * Plays one explosion sprite through a 16-frame 4x4 sheet, moving one frame every tempomin time
 * units until processa returns false. reset readies a pooled instance with a random spin and
 * transparency and clears the flags and the source code quem that callers read through foi_esse.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;

public class Explosion {

    public Object3D obj;

    public float  x,y;

    public float dt_aux=0;
    public int animatual=0;

    public float tempomin=25;

    public int forcaDano=1;
    public int forcaImpacto=1;

    public int quem=0;

    public boolean pulsou_player=false;
    public int pulsou_mobs_aux=0;
    public boolean main_expl=false;

    public boolean foi_esse(int tipo) {
        return tipo==quem;
    }

    public boolean processa(float dt){
        dt_aux+=dt;

        // A value of 1 set from outside becomes 2 on the next call, so it lasts exactly one tick.
        if(pulsou_mobs_aux==1){
            pulsou_mobs_aux=2;
        }

        if(dt_aux>=tempomin){
            dt_aux=0f;
            animatual++;

            //16 quadros numa grade 4x4
            if(animatual>=16){
                return false;
            }
            int linha=animatual/4;
            int col=animatual%4;

            SpriteAux.setTexture(obj ,"explosao",4,4,linha,col,false);
            obj.touch();
        }

        return true;
    }


    public void reset(){

        pulsou_player=false;
        pulsou_mobs_aux=0;
        main_expl=false;
        obj.clearTranslation();
        obj.clearRotation();
        obj.rotateZ((float) (Math.random() * Math.PI));

        // Gives a transparency from 3 to 7.
        int tr=(int)((Math.random()*5 )+3);
        SpriteAux.setTransparency(obj,tr, GameConfigs.objsfrenteall);

        dt_aux=0;
        animatual=0;
        quem=0;

    }

}
