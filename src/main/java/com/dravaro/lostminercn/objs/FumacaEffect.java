/*
 * Keeps one shared pool of smoke animations in three kinds: RED, BLACK and TRANSP. show takes a
 * finished animation of the requested kind from its free list, or creates a new one, and puts it
 * at the head of the active list. anima_sangues advances every active animation each tick and
 * moves each finished one, hidden, back to its kind's free list. init must supply a World before
 * show does anything, and release drops the whole pool.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.game.BaseAnim;
import com.dravaro.lostminercn.game.ManejaAnimacoes;
import com.dravaro.lostminercn.utils.MyLinkedList;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;

public class FumacaEffect {

    private static FumacaEffect instance;

    private MyLinkedList fumacas;

    public static int RED=1;
    public static int BLACK=2;
    public static int TRANSP=3;

    private World world;

    /**
     * Creates the instance on first use. After release, the next call builds a fresh one whose
     * world is null until init.
     */
    public static FumacaEffect getInstance() {

        if (instance==null){
            instance=new FumacaEffect();
        }
        return instance;
    }

    public FumacaEffect(){

        world=null;
        fumacas=new MyLinkedList();

    }

    /**
     * One free list per kind, used as a stack: show takes from the end.
     */
    private ArrayList<BaseAnim> fumacas_free1=new ArrayList<>();
    private ArrayList<BaseAnim> fumacas_free2=new ArrayList<>();
    private ArrayList<BaseAnim> fumacas_free3=new ArrayList<>();

    public void anima_sangues(float dt) {

        if(fumacas.size>0){

            fumacas.reset();

            Object node=fumacas.getNext();

            while(node!=null){

                BaseAnim anim=(BaseAnim)node;

                // A false result from anima means the animation has played out. It is hidden,
                // filed by kind and removed from the active list while iteration goes on.
                if(!anim.anima(dt)==true){
                    //esgotado

                    if(anim.nome==RED){
                        fumacas_free1.add(anim);
                    }

                    if(anim.nome==BLACK){
                        fumacas_free2.add(anim);
                    }

                    if(anim.nome==TRANSP){
                        fumacas_free3.add(anim);
                    }

                    anim.setVisible(false);
                    fumacas.remove_atual();
                }


                node=fumacas.getNext();
            }
        }

    }

    /**
     * Works through the static instance, so getInstance must have run first. It also empties the
     * active and free lists.
     */
    public void init(World world) {
        this.world=world;
        instance.fumacas.clear();
        instance.fumacas_free1.clear();
        instance.fumacas_free2.clear();
        instance.fumacas_free3.clear();
    }

    public void release(){

        if(instance!=null){

            instance.world=null;
            instance.fumacas.clear();
            instance.fumacas_free1.clear();
            instance.fumacas_free2.clear();
            instance.fumacas_free3.clear();

        }

        instance=null;
    }


    public void show(int qual, SimpleVector pos){

        if(world==null){
            return;
        }

        BaseAnim anim=null;

        // Transparency 7 is used unless a new TRANSP animation is created, which gets 2; a TRANSP
        // taken from the free list gets 7.
        int transp=7;
        if(qual==RED){
            //ve se tem algum item no free
            int size=fumacas_free1.size();
            if(size>0){
                //retira o ultimo
                anim=fumacas_free1.remove(size-1);
            }
            else{
                anim=ManejaAnimacoes.criaBaseAnimMain(RED,"anim",7,4,4,world,0,true);
            }
        }

        if(qual==BLACK){
            //ve se tem algum item no free
            int size=fumacas_free2.size();
            if(size>0){
                //retira o ultimo
                anim=fumacas_free2.remove(size-1);
            }
            else{
                anim=ManejaAnimacoes.criaBaseAnimMain(BLACK,"anim",8,4,4,world,0,true);
            }
        }

        if(qual==TRANSP){
            //ve se tem algum item no free
            int size=fumacas_free3.size();
            if(size>0){
                //retira o ultimo
                anim=fumacas_free3.remove(size-1);
            }
            else{
                anim=ManejaAnimacoes.criaBaseAnimMain(TRANSP,"anim",8,4,4,world,0,true);
                transp=2;
            }
        }

        // An unknown kind leaves anim null, so nothing is shown.
        if(anim==null || pos==null){
            return;
        }

        ManejaAnimacoes.setAnimTransp(anim,transp);
        anim.translate(pos);
        anim.setVisible(true);
        fumacas.insert_beginning(anim);
    }


}
