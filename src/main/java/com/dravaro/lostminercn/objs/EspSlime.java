/*
 * Moves one sprite from a start point toward the point (10*j, 10*i) while playing a short frame
 * sequence, and reports through processa when that sequence has ended. setPosAndStart places,
 * textures and shows the sprite and computes the first velocity. After that, processa is called
 * each tick with the elapsed time, and stop hides the sprite. Each step recomputes the velocity
 * from the remaining distance, so the sprite slows as it closes in, down to a minimum speed.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;

public class EspSlime {

    public int i, j;

    public float x, y;

    private float dtaux = 0;
    private int qualA = 0;
    public int tipo = 0;

    private int linhatext = 0;
    private int coltext = 0;

    public Object3D obj;

    public boolean ativo = false;

    public boolean fazefeito = false;

    private float vx = 10.0f;
    private float vy = 10.0f;

    /**
     * Speed is one hundredth of the remaining distance per time unit. For example, j=3 gives
     * x1=30, so from x=20 vx is 0.1 and dt=16 moves 1.6. vy has the opposite sign because processa
     * negates it. When |vx| is under 0.01 or |vy| is under 0.006, that speed is set to 0.01 toward
     * the target so the sprite keeps moving.
     */
    private void calcVel(){

        float x1=5*j*2;
        float y1=5*i*2;
        vx=0.01f*(x1-x);
        vy=0.01f*(y-y1);

        if(Math.abs(vx)<0.01f){
            if(x1>x){
                vx=0.01f;
            }else{
                vx=-0.01f;
            }
        }

        if(Math.abs(vy)<0.006f){
            if(y1>y) {
                vy=-0.01f;
            }else{
                vy=0.01f;
            }
        }

    }

    public EspSlime() {

        obj = SpriteAux.criaSprite(10.0f,10.0f);
        obj.setTransparency(10);
        obj.build(false);
        obj.clearTranslation();
        obj.clearRotation();
        obj.setVisibility(false);

        SpriteAux.setTransparency(obj, 10, GameConfigs.objsfrenteall );

    }

    private void nTexture(int taux) {

        //comeco da textura
        SpriteAux.setTexture(obj, "anim", 32, 32,linhatext+taux,  coltext + 1, false);
        obj.touch();

    }

    /**
     * The start column is the type's base column plus 2, or plus 1 for type 94. nTexture later
     * uses the column after it and row linhatext plus the given offset.
     */
    private void setTexture() {

        linhatext = MobsValues.getLinhaInicial(tipo);
        coltext=MobsValues.getColunaInicial(tipo)+2;

        if(tipo==94){
            coltext=MobsValues.getColunaInicial(tipo)+1;
        }

        SpriteAux.setTexture(obj, "anim", 32, 32,linhatext,  coltext, false);
        obj.touch();

    }

    public boolean processa(float dt, float pospx, float pospy) {

        dtaux += dt;

        // Type 94 changes frame once, after 300 units, and ends at 600. Other types change frame
        // every 200 units and end on the third tick, also at 600.
        if(tipo==94) {
            if (dtaux >= (float) 200+50+50) {
                dtaux = 0;
                qualA++;
                if (qualA >= 2) {

                    return false;
                }
                nTexture(qualA);
            }
        }else{
            if (dtaux >= (float) 200) {
                dtaux = 0;
                qualA++;
                if (qualA >= 3) {

                    return false;
                }
                nTexture(qualA-1);
            }
        }

        float diffx=vx*dt;
        float diffy=-dt*vy;

        obj.translate(diffx,diffy,0.0f);
        x+=diffx;
        y+=diffy;

        calcVel();

        return true;
    }

    public void setPosAndStart(int tipo, int dir, int i, int j, float x, float y, boolean fazefeito) {
        this.tipo=tipo;
        this.fazefeito=fazefeito;
        qualA = 0;

        obj.clearTranslation();
        obj.clearRotation();

        // Direction -1 mirrors the sprite with a half turn about Y and flips culling so the turned
        // face still draws.
        if (dir == -1) {
            obj.rotateY((float) Math.PI);
            obj.invertCulling(true);
        } else {
            obj.clearRotation();
            obj.invertCulling(false);
        }

        dtaux = 0;

        this.i = i;
        this.j = j;
        this.x = x;
        this.y = y;

        obj.translate(x, y, -10);

        setTexture();

        obj.setVisibility(true);

        calcVel();

        ativo = true;
    }

    public void stop() {

        obj.clearTranslation();
        obj.setVisibility(false);

        ativo = false;

    }

}
