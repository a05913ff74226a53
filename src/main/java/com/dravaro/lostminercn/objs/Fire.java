/*
 * Draws and updates one burning cell from twelve sprites: three animation frames, each made of
 * four parts whose visibility depends on a shape code. showFire asks the renderer's fire manager
 * for the cell's shape and burn time, places the sprites and forces the first frame. anima is then
 * called each tick to cycle frames, replay the fire sound, try to spread to neighbouring cells and
 * report when the fire ends. anima returns 0 when nothing changed, -2 when a new frame was shown,
 * -1 when the cell can no longer burn and 1 once the burn time has elapsed.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.Object3D;

public class Fire {

    public int i,j;

    /**
     * Shape code from getTipo. Codes 0 to 5 each select a set of visible parts; any other code
     * leaves all four parts of the frame hidden.
     */
    public int tipo=0;

    public boolean visivel=false;

    private float dtaux=0;
    /**
     * Time since showFire. It gates spreading after 3000 units and ends the fire once it reaches
     * tempodequeima.
     */
    public float dtqueimando=0;
    private float tempodequeima=0;

    public float dtsound_aux=0;

    /**
     * Result of getTipo: index 0 is the shape code, where a negative value means the cell cannot
     * burn, and index 1 is the burn time.
     */
    private int[] resaux=new int[2];

    /**
     * Each array holds one sprite per frame, indexed by natual. The arrays ending in f take the
     * second offset in setSortOffset.
     */
    private Object3D cima[] = new Object3D[3];
    private Object3D cimaf[] = new Object3D[3];
    private Object3D baixo[] = new Object3D[3];
    private Object3D baixof[] = new Object3D[3];

    /**
     * Spread generation. Each spread adds at least 1, and a fire whose recur is above 10 no longer
     * spreads.
     */
    public int recur=0;

    private int natual=0;

    public Fire(Object3D f1,Object3D f2,Object3D f3,
                Object3D f1f,Object3D f2f,Object3D f3f,
                Object3D fb1,Object3D fb2,Object3D fb3,
                Object3D f1bf,Object3D f2bf,Object3D f3bf) {

        i=-1;
        j=-1;

        cima[0]=f1;
        cima[1]=f2;
        cima[2]=f3;
        cimaf[0]=f1f;
        cimaf[1]=f2f;
        cimaf[2]=f3f;
        baixo[0]=fb1;
        baixo[1]=fb2;
        baixo[2]=fb3;
        baixof[0]=f1bf;
        baixof[1]=f2bf;
        baixof[2]=f3bf;

    }


    /**
     * jPCT translate adds to the current translation, so all twelve sprites move together by the
     * same offset.
     */
    private void translate(float x,float y, int numero){
        cima[0].translate(x,y,numero);
        cima[1].translate(x,y,numero);
        cima[2].translate(x,y,numero);
        cimaf[0].translate(x,y,numero);
        cimaf[1].translate(x,y,numero);
        cimaf[2].translate(x,y,numero);
        baixo[0].translate(x,y,numero);
        baixo[1].translate(x,y,numero);
        baixo[2].translate(x,y,numero);
        baixof[0].translate(x,y,numero);
        baixof[1].translate(x,y,numero);
        baixof[2].translate(x,y,numero);

    }

    public int anima(float dt, boolean force, boolean diablo) {

        int res=0;

        if (visivel) {


            dtaux += dt;
            dtqueimando += dt;


            // The sound plays when the timer is 0: at the start and again each time the timer
            // wraps after 100 units.
            if(dtsound_aux==0){
                //chama fogo soh no comeco
                ManejaEfeitos.getInstance().fire(i,j);
            }

            dtsound_aux+=dt;
            //reseta para tocar novamente o fogo
            if(dtsound_aux>=(float)25*4){
                dtsound_aux=0;
            }


            // Every 125 units, or at once when forced, the shape and burn time are read again. The
            // current frame is then hidden and the next one is shown with the parts for that
            // shape.
            if (dtaux >= (float) 25 * 5 || force) {

                res = -2;

                resaux = ClassContainer.renderer.fires.getTipo(i, j,diablo);

                // The caller gets -1, and the sprites keep their current visibility.
                if (resaux[0] < 0) {
                    return -1;
                }

                tipo = resaux[0];
                tempodequeima = resaux[1];

                dtaux = 0;

                cima[natual].setVisibility(false);
                cimaf[natual].setVisibility(false);
                baixo[natual].setVisibility(false);
                baixof[natual].setVisibility(false);

                natual++;
                if (natual >= 3) {
                    natual = 0;
                }

                //seta p/ direita
                if (tipo == 0) {
                    cima[natual].setVisibility(true);
                    cimaf[natual].setVisibility(true);
                    baixo[natual].setVisibility(false);
                    baixof[natual].setVisibility(true);
                }

                //seta p/ esquerda
                if (tipo == 1) {

                    cima[natual].setVisibility(true);
                    cimaf[natual].setVisibility(false);

                    baixo[natual].setVisibility(true);
                    baixof[natual].setVisibility(false);

                }

                //seta p/ cima
                if (tipo == 2) {
                    cima[natual].setVisibility(true);
                    cimaf[natual].setVisibility(true);
                    baixo[natual].setVisibility(false);
                    baixof[natual].setVisibility(false);
                }

                //seta p/ baixo
                if (tipo == 3) {
                    cima[natual].setVisibility(true);
                    cimaf[natual].setVisibility(false);

                    baixo[natual].setVisibility(false);
                    baixof[natual].setVisibility(false);
                }

                //lateral fora, direita
                if (tipo == 4) {

                    cima[natual].setVisibility(false);
                    cimaf[natual].setVisibility(false);

                    baixo[natual].setVisibility(false);
                    baixof[natual].setVisibility(true);

                }

                //lateral fora, esquerda
                if (tipo == 5) {

                    cima[natual].setVisibility(false);
                    cimaf[natual].setVisibility(false);

                    baixo[natual].setVisibility(true);
                    baixof[natual].setVisibility(false);

                }

            }

            // Spreading and burn-out are skipped on forced calls, such as the one made from
            // showFire.
            if (!force) {
                //!!!soh eh possivel aumentar o fogo
                //se for natual 0

                if (recur <= 10) {

                    // This test runs on every call while the frame index is 0, not only when it
                    // changes, so spread attempts repeat for that whole frame.
                    if (natual == 0) {

                        // Layer 1 is read first, falling back to layer 0 when it holds 0. The
                        // block found sets the spread chance and the generation step.
                        int bloco = AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 1);
                        if (bloco == 0) {
                            bloco = AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 0);
                        }

                        float chance = BlocosTipos.getChanceFireProp(bloco);
                        int velproprecur = BlocosTipos.getFireEspalhaDif(bloco);

                        // The step is at least 1, so recur always grows along a chain and
                        // spreading stops once it passes 10.
                        if (velproprecur < 1) {
                            velproprecur = 1;
                        }

                        // After 3000 units of burning, the roll passes with probability chance.
                        // Each of the four neighbours in layer 0 then gets its own 25% roll and
                        // catches fire if pegafogo allows its block.
                        float chancee = (float) Math.random();

                        //delay pra pegar o fogo
                        if (dtqueimando >= 25 * 120) {
                            if (chancee <= chance) {

                                float chancee_dir = (float) Math.random();
                                if (chancee_dir <= 0.25f) {
                                    int ch = AllChunks.getBlockTipoSEMPRECONCEITO(i, j - 1, 0);
                                    if (BlocosTipos.pegafogo(ch)) {
                                        ClassContainer.renderer.fires.putFire(i, j - 1, recur + velproprecur, false);
                                    }
                                }

                                float chancee_esq = (float) Math.random();
                                if (chancee_esq <= 0.25f) {
                                    int ch = AllChunks.getBlockTipoSEMPRECONCEITO(i, j + 1, 0);
                                    if (BlocosTipos.pegafogo(ch)) {
                                        ClassContainer.renderer.fires.putFire(i, j + 1, recur + velproprecur, false);
                                    }
                                }

                                float chancee_cim = (float) Math.random();
                                if (chancee_cim <= 0.25f) {
                                    int ch = AllChunks.getBlockTipoSEMPRECONCEITO(i - 1, j, 0);
                                    if (BlocosTipos.pegafogo(ch)) {
                                        ClassContainer.renderer.fires.putFire(i - 1, j, recur + velproprecur, false);
                                    }
                                }

                                float chancee_bai = (float) Math.random();
                                if (chancee_bai <= 0.25f) {
                                    int ch = AllChunks.getBlockTipoSEMPRECONCEITO(i + 1, j, 0);
                                    if (BlocosTipos.pegafogo(ch)) {
                                        ClassContainer.renderer.fires.putFire(i + 1, j, recur + velproprecur, false);
                                    }
                                }
                            }
                        }

                    }
                }

                // Burn-out is checked on every unforced call, whatever the frame.
                if (dtqueimando >= tempodequeima) {
                    return 1;
                }
            }
        }

        return res;
    }

    /**
     * Reset before reusing the object, since showFire adds its cell offset to the current
     * translation.
     */
    public void clearTranslation() {

        cima[0].clearTranslation();
        cima[1].clearTranslation();
        cima[2].clearTranslation();
        cimaf[0].clearTranslation();
        cimaf[1].clearTranslation();
        cimaf[2].clearTranslation();
        baixo[0].clearTranslation();
        baixo[1].clearTranslation();
        baixo[2].clearTranslation();
        baixof[0].clearTranslation();
        baixof[1].clearTranslation();
        baixof[2].clearTranslation();


    }

    /**
     * Also clears visivel, so anima does nothing until showFire runs again.
     */
    public void setInvisibility() {

        visivel=false;
        cima[0].setVisibility(false);
        cima[1].setVisibility(false);
        cima[2].setVisibility(false);
        cimaf[0].setVisibility(false);
        cimaf[1].setVisibility(false);
        cimaf[2].setVisibility(false);
        baixo[0].setVisibility(false);
        baixo[1].setVisibility(false);
        baixo[2].setVisibility(false);
        baixof[0].setVisibility(false);
        baixof[1].setVisibility(false);
        baixof[2].setVisibility(false);
    }

    public void setSortOffset(float normal,float of) {
        cima[0].setSortOffset(normal);
        cima[1].setSortOffset(normal);
        cima[2].setSortOffset(normal);
        cimaf[0].setSortOffset(of);
        cimaf[1].setSortOffset(of);
        cimaf[2].setSortOffset(of);
        baixo[0].setSortOffset(normal);
        baixo[1].setSortOffset(normal);
        baixo[2].setSortOffset(normal);
        baixof[0].setSortOffset(of);
        baixof[1].setSortOffset(of);
        baixof[2].setSortOffset(of);
    }

    public void setTransparency(int numero){
        cima[0].setTransparency(numero);
        cima[1].setTransparency(numero);
        cima[2].setTransparency(numero);
        cimaf[0].setTransparency(numero);
        cimaf[1].setTransparency(numero);
        cimaf[2].setTransparency(numero);
        baixo[0].setTransparency(numero);
        baixo[1].setTransparency(numero);
        baixo[2].setTransparency(numero);
        baixof[0].setTransparency(numero);
        baixof[1].setTransparency(numero);
        baixof[2].setTransparency(numero);
    }

    /**
     * A rec of 666 is passed to getTipo as its flag and, being above 10, also keeps this fire from
     * spreading. When getTipo rejects the cell, nothing changes, so i, j and visibility keep their
     * old values.
     */
    public void showFire(int i, int j, int rec) {

        resaux=ClassContainer.renderer.fires.getTipo(i,j,rec==666);
        if(resaux[0]<0){
            //nao pegou p/ de entrar
            return;
        }else{
            recur = rec;
            tipo=resaux[0];
            tempodequeima=resaux[1];
        }

        // Each cell is 10 units, so i=2, j=5 places the fire at x 50, y 20.
        this.i=i;
        this.j=j;
        //x cresce pra direita
        //y cresce pra baixo

        translate(j*10,i*10,0);

        visivel=true;

        // All parts start hidden. The forced anima call below hides frame natual, advances it and
        // shows the parts for the shape.
        cima[0].setVisibility(false);
        cima[1].setVisibility(false);
        cima[2].setVisibility(false);
        cimaf[0].setVisibility(false);
        cimaf[1].setVisibility(false);
        cimaf[2].setVisibility(false);
        baixo[0].setVisibility(false);
        baixo[1].setVisibility(false);
        baixo[2].setVisibility(false);
        baixof[0].setVisibility(false);
        baixof[1].setVisibility(false);
        baixof[2].setVisibility(false);

        // Zeroing dtsound_aux makes the forced call play the fire sound.
        dtqueimando=0;
        dtsound_aux=0;

        anima(0, true,rec==666?true:false);

    }
}
