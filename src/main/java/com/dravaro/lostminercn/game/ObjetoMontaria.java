/*
 * Holds every mount's animation set under one parent object and shows at most one of them at a
 * time. The constructor builds four groups, for mount types 43, 56 (pig), 69 and 92. Each group
 * has a main BaseAnim attached to obj_base plus sibling animations built from it, and all start
 * hidden. Callers set the mount type with setTipo, then pick an animation through setAnim or
 * setVisible. After that, anima, restart and getKeyFrame act on whichever animation is current,
 * and do nothing (or return 0) when none is.
 */
package com.dravaro.lostminercn.game;

import com.dravaro.lostminercn.globalvalues.AnimNomes;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.utils.MLogger;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

public class ObjetoMontaria {
    /**
     * The animation currently shown. It is null after setTipo or when setAnim finds no id for the
     * mount, and every per-frame method checks for that.
     */
    private BaseAnim animatual;
    /**
     * Mount type id. 43, 69 and 92 select their own sets in setAnim, while any other value,
     * including the default 0, falls to the pig set.
     */
    public int qual_montaria = 0;

    //montaria 43
    private BaseAnim stand_az;
    private BaseAnim walk_az;
    private BaseAnim stopp_az;
    private BaseAnim fly1_az;
    private BaseAnim fly2_az;

    //porco
    private BaseAnim stand_pig;
    private BaseAnim walk_pig;
    private BaseAnim stopp_pig;
    private BaseAnim fall_pig;


    //lizard normal
    private BaseAnim stand_lizard;
    private BaseAnim walk_lizard;
    private BaseAnim stopp_lizard;
    private BaseAnim fall_lizard;
    private BaseAnim atack_lizard;

    //super lizard
    private BaseAnim stand_lizard2;
    private BaseAnim walk_lizard2;
    private BaseAnim stopp_lizard2;
    private BaseAnim fall_lizard2;
    private BaseAnim atack_lizard2;


    public ObjetoMontaria(Object3D obj_base,World world){

        ///////////////////////////////////////////////////////////////////////////
        //montaria 43
        int offsetdrag = (int)GameConfigs.offsetplayer+10;
        // The main animation is the only one added as a child of obj_base, and the other
        // animations of the group are built against it through criaBaseAnim, so it must be created
        // first; it is hidden right after so nothing shows before setAnim picks one.
        stand_az = ManejaAnimacoes.criaBaseAnimMain(20,"anim",2,0,1,world,offsetdrag,false,16.0,18.0,7.6F, 9.6F);
        obj_base.addChild(stand_az.main);
        stand_az.setVisible(false);
        walk_az = ManejaAnimacoes.criaBaseAnim(stand_az,21,"anim",2,0,4,world,offsetdrag,false,16.0,18.0,7.6F, 9.6F);
        stopp_az = ManejaAnimacoes.criaBaseAnim(stand_az,22,"anim",3,0,1,world,offsetdrag,false,16.0,18.0,7.6F, 9.6F);
        fly1_az = ManejaAnimacoes.criaBaseAnim(stand_az,23,"anim",3,1,1,world,offsetdrag,false,16.0,18.0,7.6F, 9.6F);
        fly2_az = ManejaAnimacoes.criaBaseAnim(stand_az,24,"anim",3,2,1,world,offsetdrag,false,16.0,18.0,7.6F, 9.6F);
        ///////////////////////////////////////////////////////////////////////////
        //pig
        int offsetspide = (int)GameConfigs.offsetplayer+10;
        // Pig cells come from the starting row and column MobsValues gives for 56. The variants
        // below shift them: walk by one row, stop by two columns and fall by one column.
        stand_pig = ManejaAnimacoes.criaBaseAnimMain(27,"anim", MobsValues.getLinhaInicial(56),MobsValues.getColunaInicial(56),1,world,offsetspide,false,16.0,16.0,7.6F, 7.6F);
        obj_base.addChild(stand_pig.main);
         stand_pig.setVisible(false);
        walk_pig = ManejaAnimacoes.criaBaseAnim(stand_pig,28,"anim", MobsValues.getLinhaInicial(56)+1,MobsValues.getColunaInicial(56),2,world,offsetspide,false,16.0,16.0,7.6F, 7.6F);
        stopp_pig = ManejaAnimacoes.criaBaseAnim(stand_pig,29,"anim", MobsValues.getLinhaInicial(56),MobsValues.getColunaInicial(56)+2,1,world,offsetspide,false,16.0,16.0,7.6F, 7.6F);
        fall_pig = ManejaAnimacoes.criaBaseAnim(stand_pig,30 , "anim", MobsValues.getLinhaInicial(56),MobsValues.getColunaInicial(56)+1,1,world,offsetspide,false,16.0,16.0,7.6F, 7.6F);

        ///////////////////////////////////////////////////////////////////////////
        //lizard1
        int offset_liz = (int)GameConfigs.offsetplayer+10;
        stand_lizard = ManejaAnimacoes.criaBaseAnimMain(32,"anim", MobsValues.getLinhaInicial(69),MobsValues.getColunaInicial(69),1,world,offset_liz,false,16.0,16.0,7.6F, 7.6F);
        obj_base.addChild(stand_lizard.main);
        stand_lizard.setVisible(false);
        walk_lizard = ManejaAnimacoes.criaBaseAnim(stand_lizard,33,"anim", MobsValues.getLinhaInicial(69)+1,MobsValues.getColunaInicial(69),2,world,offset_liz,false,16.0,16.0,7.6F, 7.6F);
        stopp_lizard = ManejaAnimacoes.criaBaseAnim(stand_lizard,34,"anim", MobsValues.getLinhaInicial(69),MobsValues.getColunaInicial(69)+2,1,world,offset_liz,false,16.0,16.0,7.6F, 7.6F);
        fall_lizard = ManejaAnimacoes.criaBaseAnim(stand_lizard,35 , "anim", MobsValues.getLinhaInicial(69),MobsValues.getColunaInicial(69)+1,1,world,offset_liz,false,16.0,16.0,7.6F, 7.6F);
        // Attack is the only variant shifted both ways, one row and two columns; the lizard groups
        // have it, while the pig and 43 groups do not.
        atack_lizard = ManejaAnimacoes.criaBaseAnim(stand_lizard,36 , "anim", MobsValues.getLinhaInicial(69)+1,MobsValues.getColunaInicial(69)+2,1,world,offset_liz,false,16.0,16.0,7.6F, 7.6F);

        ///////////////////////////////////////////////////////////////////////////
        //lizard2
        int offset_sliz = (int)GameConfigs.offsetplayer+10;
        // This group uses the same layout as the first lizard group, but reads from the starting
        // cell of 92.
        stand_lizard2 = ManejaAnimacoes.criaBaseAnimMain(38,"anim", MobsValues.getLinhaInicial(92),MobsValues.getColunaInicial(92),1,world,offset_sliz,false,16.0,16.0,7.6F, 7.6F);
        obj_base.addChild(stand_lizard2.main);
        stand_lizard2.setVisible(false);
        walk_lizard2 = ManejaAnimacoes.criaBaseAnim(stand_lizard2,39,"anim", MobsValues.getLinhaInicial(92)+1,MobsValues.getColunaInicial(92),2,world,offset_sliz,false,16.0,16.0,7.6F, 7.6F);
        stopp_lizard2 = ManejaAnimacoes.criaBaseAnim(stand_lizard2,40,"anim", MobsValues.getLinhaInicial(92),MobsValues.getColunaInicial(92)+2,1,world,offset_sliz,false,16.0,16.0,7.6F, 7.6F);
        fall_lizard2 = ManejaAnimacoes.criaBaseAnim(stand_lizard2,41 , "anim", MobsValues.getLinhaInicial(92),MobsValues.getColunaInicial(92)+1,1,world,offset_sliz,false,16.0,16.0,7.6F, 7.6F);
        atack_lizard2 = ManejaAnimacoes.criaBaseAnim(stand_lizard2,42 , "anim", MobsValues.getLinhaInicial(92)+1,MobsValues.getColunaInicial(92)+2,1,world,offset_sliz,false,16.0,16.0,7.6F, 7.6F);

    }

    /**
     * Forwards the per-frame step to the current animation and does nothing while none is current.
     */
    public void anima(boolean repeat){
        if(animatual!=null){
            animatual.anima(repeat);
        }
    }

    /**
     * Reports the current animation's i_atual, or 0 when none is shown, so a caller cannot tell
     * frame 0 from no animation.
     */
    public byte getKeyFrame(){
        if(animatual!=null) {
            return animatual.i_atual;
        }else{
            return 0;
        }
    }

    public void restart(){
        if(animatual!=null) {
            animatual.restart();
        }
    }

    //converte a animacao pedida na da montaria atual e a mostra
    public void setAnim(int aninimalanalizer,boolean stop){

        // The requested value is first translated for the current mount by
        // AnimNomes.getAnimMontaria, and only ids belonging to this mount's group are accepted
        // afterwards. For example, with qual_montaria 69 a translated 33 selects walk_lizard,
        // while a translated 21 leaves achou false and clears the current animation.
        int anim = AnimNomes.getAnimMontaria(aninimalanalizer,qual_montaria);

        // The previous animation is hidden before the lookup, so a failed lookup leaves nothing
        // visible.
        if(animatual!=null){
            animatual.setVisible(false);
        }
        // achou becomes true only when the translated id is in the current mount's range: 20 to 24
        // for 43, 32 to 36 for 69, 38 to 42 for 92, and 27 to 31 for every other type.
        boolean achou=false;
        if(qual_montaria==43){
            if(anim==20 || anim==21 || anim==22 ||
                    anim==23 || anim==24){
                achou=true;
            }
        }else if(qual_montaria==69){
            if(anim==32 || anim==33 || anim==34 ||
                    anim==35 || anim==36){
                achou=true;
            }
        }else if(qual_montaria==92){
            if(anim==38 || anim==39 || anim==40 ||
                    anim==41 || anim==42){
                achou=true;
            }
        }else{
            if(anim==27 || anim==28 || anim==29 ||
                    anim==30 || anim==31){
                achou=true;
            }
        }

        if(achou) {
            if(qual_montaria==43) {
                if (anim == 20) {
                    animatual = stand_az;
                }
                if (anim == 21) {
                    animatual = walk_az;
                }

                if (anim == 22) {
                    animatual = stopp_az;
                }

                if (anim == 23) {
                    animatual = fly1_az;
                }
                if (anim == 24) {
                    animatual = fly2_az;
                }
            }else if(qual_montaria==69){
                if (anim == 32) {
                    animatual = stand_lizard;
                }
                if (anim == 33) {
                    animatual = walk_lizard;
                }

                if (anim == 34) {
                    animatual = stopp_lizard;
                }

                if (anim == 35) {
                    animatual = fall_lizard;
                }
                if (anim == 36) {
                    animatual = atack_lizard;
                }
            }else if(qual_montaria==92){
                if (anim == 38) {
                    animatual = stand_lizard2;
                }
                if (anim == 39) {
                    animatual = walk_lizard2;
                }

                if (anim == 40) {
                    animatual = stopp_lizard2;
                }

                if (anim == 41) {
                    animatual = fall_lizard2;
                }
                if (anim == 42) {
                    animatual = atack_lizard2;
                }
            }else{
                if (anim == 27) {
                    animatual = stand_pig;
                }
                if (anim == 28) {
                    animatual = walk_pig;
                }

                if (anim == 29) {
                    animatual = stopp_pig;
                }
                if (anim == 30) {
                    animatual = fall_pig;
                }
                // Id 31 has no animation of its own in the pig group and reuses fall_pig, the same
                // as 30.
                if (anim == 31) {
                    animatual = fall_pig;
                }
            }
        }else{
            // An id outside the mount's range leaves no animation current, so anima, restart and
            // getKeyFrame have no effect until the next successful setAnim.
            animatual=null;
        }

        if(animatual!=null){
            animatual.setVisible(true);
            // With stop true, stop runs before start; with false, start is called directly on
            // whatever state the animation was left in.
            if(stop) {
                animatual.stop();
            }
            animatual.start();
        }
    }

    /**
     * Switches the mount type without choosing an animation. The old one is hidden and cleared, so
     * nothing shows until setAnim or setVisible(true) is called.
     */
    public void setTipo(int tipo) {
        qual_montaria = tipo;
        if(animatual!=null){
            animatual.setVisible(false);
        }
        animatual =null;
        MLogger.println("montando "+tipo);
    }

    /**
     * Showing passes 20, 27, 32 or 38 to setAnim for types 43, 56, 69 and 92; setAnim still
     * translates that value through AnimNomes for the mount. Other types get no new animation
     * here, and hiding only hides the current one while keeping it selected.
     */
    public void setVisible(boolean visible) {
        if(visible) {
            if(qual_montaria==43) {
                setAnim(20, true);
            }
            if(qual_montaria==56) {
                setAnim(27, true);
            }
            if(qual_montaria==69) {
                setAnim(32, true);
            }
            if(qual_montaria==92) {
                setAnim(38, true);
            }
        }
        // Skipped when setAnim found nothing, so a mount whose lookup failed stays without a shown
        // animation even when visible is true.
        if(animatual!=null){
            animatual.setVisible(visible);
        }
    }
}
