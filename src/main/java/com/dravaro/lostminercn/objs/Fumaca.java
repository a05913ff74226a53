/*
 * Plays a three-frame smoke puff at a grid cell. showFumaca places all three sprites 10 units per
 * cell and shows the first. anima, called each tick, then swaps to the next sprite every 125 time
 * units.
 */
package com.dravaro.lostminercn.objs;

import com.threed.jpct.Object3D;

public class Fumaca {

    private float dtaux=0;
    private int natual=0;

    private Object3D sprites[]=new Object3D[3];

    public Fumaca(Object3D f1,Object3D f2,Object3D f3) {

        sprites[0]=f1;
        sprites[1]=f2;
        sprites[2]=f3;

    }



    public boolean anima(float dt) {

        dtaux+=dt;
        if(dtaux>=(float)25*5){
            dtaux=0;
            sprites[natual].setVisibility(false);
            natual++;
            // After the third frame every sprite is hidden, and true tells the caller that the
            // puff has ended.
            if(natual>=3){
                natual=0;
                return true;
            }
            sprites[natual].setVisibility(true);
        }
        return false;
    }

    public void setInvisibility() {

        sprites[0].setVisibility(false);
        sprites[1].setVisibility(false);
        sprites[2].setVisibility(false);
    }

    public void showFumaca(int i, int j) {

        sprites[0].clearTranslation();
        sprites[1].clearTranslation();
        sprites[2].clearTranslation();

        sprites[0].translate(j * 10, i * 10, 0);
        sprites[1].translate(j * 10, i * 10, 0);
        sprites[2].translate(j * 10, i * 10, 0);

        sprites[0].setVisibility(true);

        natual=0;
        dtaux=0;
    }
}
