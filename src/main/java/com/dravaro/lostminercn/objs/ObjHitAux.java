package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

//sprite auxiliar mostrado por um instante no ponto de um golpe
public class ObjHitAux {

    /**
     * One shared static sprite serves every hit. A new hit moves it and restarts its timer, so
     * only the latest hit shows.
     */
    public static Object3D obj_aux;

    public static boolean tem_hit = false;

    private static float tempo_aux = 0.0f;
    private static float TEMPO_DE_HIT = GameConfigs.FPS_ANIMS;

    public ObjHitAux() {
    }

    /**
     * Does nothing unless a hit is pending. The sprite hides once TEMPO_DE_HIT of summed dt has
     * passed.
     */
    public static void anima(float dt){
        if(tem_hit){
            tempo_aux += dt;
            if(tempo_aux >= TEMPO_DE_HIT){
                tempo_aux = 0;
                tem_hit = false;
                obj_aux.setVisibility(false);
            }
        }
    }


    /**
     * Must run before makeHit or anima, which both use obj_aux.
     */
    public static void inicializa(World w){
        obj_aux = SpriteAux.criaSprite(10.0f,10.0f);
        SpriteAux.setTexture(obj_aux, "terrain", 16, GameConfigs.LARGURA_IMAGEM_TERRENO,0,14, false);
        obj_aux.setTransparency(10);
        obj_aux.setSortOffset(-100000.0f);
        obj_aux.setVisibility(false);
        w.addObject(obj_aux);
    }

    public static void makeHit(int opcao,float x,float y){
        tem_hit = true;
        tempo_aux = 0;
        // The translation is cleared first so the position is absolute and does not add to the
        // previous hit's.
        obj_aux.clearTranslation();
        obj_aux.translate(x,y, -10);//o sort offset força ele aparecer a frente dos blocos e dos itens mas objs3d maiores como o mob tapam ele
        obj_aux.setVisibility(true);
    }
    public static void makeHit(int opcao,int linha,int coluna,float offetX){
        tem_hit = true;
        tempo_aux = 0;
        obj_aux.clearTranslation();
        // The cell maps to world at 10 units per cell. For example, linha 3, coluna 5, offetX 2
        // gives (52, 30, -10).
        obj_aux.translate(coluna*10 + (offetX),linha*10, -10);//o sort offset força ele aparecer a frente dos blocos e dos itens mas objs3d maiores como o mob tapam ele
        obj_aux.setVisibility(true);
    }

}
