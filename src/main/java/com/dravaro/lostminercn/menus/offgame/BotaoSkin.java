/*
 * A skin-selection button in a jPCT World, built from a base sprite with four child sprites. The
 * children are a background shown while selected, a second background marking the current skin,
 * and a locker and padlock for the locked state. Both constructors build the same layout, attach
 * the children to base and then translate base into place. The methods only toggle visibility and
 * transparency. custombloqued, set by setBloqueado for negative ids, shows the skin itself behind
 * the padlock instead of the locker.
 */
package com.dravaro.lostminercn.menus.offgame;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class BotaoSkin {
    /**
     * Compared with GameConfigs.thisSkin in selected. A negative value makes setBloqueado use the
     * custom locked look.
     */
    public int id=0;
    /**
     * Only the custom-texture constructor sets this; otherwise it stays 0.
     */
    public int listabpos=0;
    public boolean bloqueado=false;
    /**
     * True only while locked with id < 0. Then the locker stays hidden and base stays visible
     * under the padlock.
     */
    private boolean custombloqued = false;

    public Object3D base;
    /**
     * Position of base, applied at construction and reapplied by clearTranslation.
     */
    public float x, y, z;

    public Object3D fundo;

    public Object3D fundo2;
    public Object3D armario;
    public Object3D cadeado;

    /**
     * tx and ty are passed to SpriteAux.criaSkinBaseAux, and the sprite is textured from "skins1".
     */
    public BotaoSkin(int id, float x, float z, World mundo, int tx, int ty) {
        this.id=id;
        base=SpriteAux.criaSkinBaseAux(tx,ty);
        base.setTexture("skins1");
        base.setTransparency(10);

        // The z argument goes into the x field and the x argument into the z field, with y fixed
        // at -2.2.
        this.x=z;
        this.y=-2.2f;
        this.z=x;

        //fundo off
        fundo=SpriteAux.criaSprite(18,18);
        fundo.setOrigin(new SimpleVector(-9, -8.4f, .5f));
        fundo.setTransparency(10);
        fundo.setTexture("skinsfundoaux");

        //fundo2 on
        fundo2=SpriteAux.criaSprite(18,18/4.0f);
        fundo2.setOrigin(new SimpleVector(-9, 5.1f, .25f));
        fundo2.setTransparency(10);
        fundo2.setTexture("skinsfundoaux2");
        fundo2.setShader(ClassContainer.renderer.mySkinShader);

        //Inclui em cena
        mundo.addObject(base);
        mundo.addObject(fundo);
        mundo.addObject(fundo2);
        // fundo2 starts hidden and is turned on only through setPrincipal.
        fundo2.setVisibility(false);

        //bloqueado
        armario=SpriteAux.criaSprite(10,15,
                0.6640625f,0.93359375f,
                0.70703125f,0.93359375f,
                0.6640625f,0.99609375f,
                0.70703125f,0.99609375f);
        armario.setTexture("guis");

        cadeado=SpriteAux.criaSprite(5,5,
                0.625f,0.953125f,
                0.6640625f,0.953125f,
                0.625f,0.99609375f,
                0.6640625f,0.99609375f);

        cadeado.setTexture("guis");

        //Posição em mundo
        armario.setOrigin(new SimpleVector(-5, -6.9f, .4f));
        cadeado.setOrigin(new SimpleVector(-2.5f, -1.9f, .2f));

        armario.setTransparency(10);
        armario.setShader(ClassContainer.renderer.mySkinShader);

        cadeado.setTransparency(10);
        cadeado.setShader(ClassContainer.renderer.mySkinShader);

        //Inclui em cena
        mundo.addObject(armario);
        mundo.addObject(cadeado);

        // The four sprites are attached as children of base so that the final translate of base
        // carries them along.
        base.addChild(fundo);
        base.addChild(fundo2);
        base.addChild(armario);
        base.addChild(cadeado);
        // Lock sprites stay hidden until setBloqueado(true) or a locked selected/setVis call shows
        // them.
        armario.setVisibility(false);
        cadeado.setVisibility(false);

        // Runs after the children are attached, so all five sprites end up at the same stored
        // position.
        base.translate(this.x,this.y,this.z);
    }

    /**
     * Same layout as the first constructor, but the base texture is named by the caller and
     * recorded in name. The padlock also sits at z -.1 instead of .2.
     */
    public BotaoSkin(int id, int listab,float x, float z, World mundo, String texturename) {
        this.id=id;
        this.listabpos=listab;
        base=SpriteAux.criaSkinBaseAuxCustom();
        base.setTexture(texturename);

        base.setTransparency(10);
        this.name=texturename;
        this.x=z;
        this.y=-2.2f;
        this.z=x;

        //fundo off
        fundo=SpriteAux.criaSprite(18,18);
        fundo.setOrigin(new SimpleVector(-9, -8.4f, .5f));
        fundo.setTransparency(10);
        fundo.setTexture("skinsfundoaux");

        //fundo2 on
        fundo2=SpriteAux.criaSprite(18,18/4.0f);
        fundo2.setOrigin(new SimpleVector(-9, 5.1f, .25f));
        fundo2.setTransparency(10);
        fundo2.setTexture("skinsfundoaux2");
        fundo2.setShader(ClassContainer.renderer.mySkinShader);

        //Inclui em cena
        mundo.addObject(base);
        mundo.addObject(fundo);
        mundo.addObject(fundo2);
        fundo2.setVisibility(false);

        //bloqueado
        armario=SpriteAux.criaSprite(10,15,
                0.6640625f,0.93359375f,
                0.70703125f,0.93359375f,
                0.6640625f,0.99609375f,
                0.70703125f,0.99609375f);
        armario.setTexture("guis");

        cadeado=SpriteAux.criaSprite(5,5,
                0.625f,0.953125f,
                0.6640625f,0.953125f,
                0.625f,0.99609375f,
                0.6640625f,0.99609375f);

        cadeado.setTexture("guis");

        //Posição em mundo
        armario.setOrigin(new SimpleVector(-5, -6.9f, .4f));
        cadeado.setOrigin(new SimpleVector(-2.5f, -1.9f, -.1f));

        armario.setTransparency(10);
        armario.setShader(ClassContainer.renderer.mySkinShader);

        cadeado.setTransparency(10);
        cadeado.setShader(ClassContainer.renderer.mySkinShader);

        //Inclui em cena
        mundo.addObject(armario);
        mundo.addObject(cadeado);

        base.addChild(fundo);
        base.addChild(fundo2);
        base.addChild(armario);
        base.addChild(cadeado);
        armario.setVisibility(false);
        cadeado.setVisibility(false);

        base.translate(this.x,this.y,this.z);
    }

    /**
     * Set only by the custom-texture constructor, so it is null for buttons built with tx/ty.
     */
    public String name;


    /**
     * Drops any translation accumulated on base and puts it back at the stored x, y, z.
     */
    public void clearTranslation(){
        base.clearTranslation();
        base.translate( x,y,z);
    }


    /**
     * A true argument makes base opaque (10), shows fundo, and shows fundo2 when id equals
     * GameConfigs.thisSkin. A false argument fades base to 5 and hides fundo but leaves fundo2
     * unchanged. The locked branch then runs last and overrides these choices.
     */
    public void selected(boolean b) {
        if(b){
            base.setTransparency(10);
            fundo.setVisibility(true);
            if(GameConfigs.thisSkin==id)setPrincipal(true);
        }else{
            base.setTransparency(5);
            fundo.setVisibility(false);
        }
        // Reapplies the locked layout so that selecting a locked button never reveals either
        // background.
        if(bloqueado){
            armario.setVisibility(!custombloqued);
            cadeado.setVisibility(true);
            fundo.setVisibility(false);
            fundo2.setVisibility(false);
            base.setVisibility(custombloqued);
        }else{
            armario.setVisibility(false);
            cadeado.setVisibility(false);
            base.setVisibility(true);
        }
    }


    /**
     * custombloqued is reset first, so it is true only for id < 0 and b true. For id -1 and b
     * true, the padlock and base show and the locker hides. For id 3 and b true, the locker and
     * padlock show and base hides.
     */
    public void setBloqueado(boolean b) {
        this.bloqueado=b;
        custombloqued=false;
        if(id<0) custombloqued=b;
        if(b){
            armario.setVisibility(!custombloqued);
            cadeado.setVisibility(true);
            fundo.setVisibility(false);
            fundo2.setVisibility(false);
            base.setVisibility(custombloqued);
        }else{
            armario.setVisibility(false);
            cadeado.setVisibility(false);
            base.setVisibility(true);
        }
    }

    /**
     * Ignored while locked, so a locked button never shows the current-skin background.
     */
    public void setPrincipal(boolean b){
        if(!bloqueado) fundo2.setVisibility(b);
    }

    /**
     * While locked, base is shown only when both b and custombloqued are true.
     */
    public void setVis(boolean b) {
        // When unlocked, only base is toggled, and fundo and fundo2 keep their state.
        if(bloqueado){
            armario.setVisibility(b&&!custombloqued);
            cadeado.setVisibility(b);

            fundo.setVisibility(false);
            fundo2.setVisibility(false);

            base.setVisibility(b&&custombloqued);
        }else{
            armario.setVisibility(false);
            cadeado.setVisibility(false);
            base.setVisibility(b);
        }
    }
}
