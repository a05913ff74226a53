/*
 * Runs an in-game tutorial as a fixed sequence of Tutorial screens kept in static state. setValues
 * builds the ordered screen list from localized strings, and startTutorial rewinds to the first
 * screen. After that, the render loop calls blit every frame, while input code calls touch,
 * UsualGuiClicou, ZoomSaiu, actSpecial and onBack. Every advance goes through nextScene, which
 * pushes the new screen's blocking mode into UsualGui, InventoryGui, BGDialog and the renderer
 * focus, then pauses or resumes the world. The shared timer dtaux, reset on each scene change,
 * decides when drawing, touches and transitions are allowed. Finishing stores the
 * "tutorialwatched" preference, and cancelTutorial clears the same state early.
 */
package com.dravaro.lostminercn.menus.tutorial;

import android.content.SharedPreferences;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.BGDialog;
import com.dravaro.lostminercn.menus.InventoryGui;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.offgame.Dialog;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.threed.jpct.FrameBuffer;

import java.util.ArrayList;

public class TutorialManager {
    /**
     * Set by the first blit that actually draws a screen, which also pauses the world. Until then,
     * waitMoment screens wait past 600 instead of 300.
     */
    private static boolean startou;
    /**
     * saiuzoom is raised by ZoomSaiu and makes blit advance after a 400 delay. saiuaux makes sure
     * the world is resumed only once during that delay.
     */
    private static boolean saiuzoom;
    private static boolean saiuaux;
    public static boolean exibindoTutorial;
    /**
     * Index into telas of the screen being shown. tela_atual is null once the list is exhausted or
     * the tutorial is cancelled.
     */
    private static int telaatualn;
    private static Tutorial tela_atual;
    /**
     * Loaded from the "tutorialwatched" preference in setValues and set to true when the last
     * screen is passed. When true, the next list build inserts one extra screen after the first.
     */
    public static boolean onBackCancel;
    /**
     * Toggled by onBack. While true, blit draws the cancel dialog and touch sends all input to it.
     */
    private static boolean showingdialog;
    private static Dialog cancelTutorial;
    /**
     * Read only inside setValues, so changing it affects only the next time the screen list is
     * built.
     */
    public static boolean exibeTutAdvanced = true; //se for false, o tutorial avancado nao sera exibido

    private static ArrayList<Tutorial> telas;
    /**
     * Time accumulated from the delta passed to blit. nextScene, actSpecial, ZoomSaiu and
     * cancelTutorial reset it, and every delay check in this class compares against it.
     */
    public static float dtaux;
    /**
     * Becomes true in blit once dtaux reaches 1000 and is cleared by actSpecial. Until it is true,
     * touch swallows every event.
     */
    public static boolean TuaAuxReady; //libera o toque depois do tempo de espera


    public static int dirLat;
    public static int dirVert;
    public static boolean apertouTutAux;
    public static int bot;
    /**
     * Row taken from renderer.last_pos[1] and computed only while it is -1. None of the methods
     * here set it back to -1.
     */
    public static int jaux = -1;
    /**
     * Horizontal target for the hold3 screen: jaux*10 + 5 + 3.42. For example, jaux = 4 gives
     * 48.42.
     */
    public static float to_pos;


    /**
     * Marker strings concatenated into tutorial texts. quebralinha_n joins the three tutA lines,
     * and space joins paired strings.
     */
    public static String quebralinha_n = "/n"; //caractere de quebra de linha
    public static String iconLR = "/s";
    public static String iconRecipes = "/r";
    public static String iconAchs = "/a";
    public static String iconZoom = "/z";
    public static String iconInvent = "/i";
    public static String iconClose = "/x";
    public static String iconPoint = "/-";
    public static String iconHappy = "/h";
    public static String space = " ";

    /**
     * Must run before startTutorial, which reads telas.get(0). Rebuilds the cancel dialog and the
     * whole screen list in display order, so inserting a screen shifts every later index.
     * bloqToqual = -1 appears to be the default, because touch advances such screens on a plain
     * release.
     */
    public static void setValues(FrameBuffer fb){
        // Reading this first lets the returning-player screen below be included or skipped when
        // the list is built.
        onBackCancel = ClassContainer.preferences.getBoolean("tutorialwatched", false);
        cancelTutorial = new Dialog(ClassContainer.renderer.glFont,ClassContainer.renderer.glFont3,fb, Textos.getString(R.string.tut3) , true);
        telas = new ArrayList<Tutorial>();
        Tutorial aux;
        String s;

        aux = new Tutorial();
        aux.waitMoment = true;
        s = Textos.getString(R.string.tut0)+space+Textos.getString(R.string.tut0b);
        aux.setTexto(Tutorial.CENTRO, s, fb, true);
        telas.add(aux);

        // Only players who already finished once get tutN11 as the second screen.
        if(onBackCancel) { //se ja tiver visto uma vez
            aux = new Tutorial();
            aux.waitMoment = true;
            aux.setTexto(Tutorial.CENTRO, Textos.getString(R.string.tutN11), fb, false,true);
            telas.add(aux);
        }



        aux = new Tutorial();
        String texto = Textos.getString(R.string.tutA1)+quebralinha_n+Textos.getString(R.string.tutA2)+quebralinha_n+Textos.getString(R.string.tutA3);
        aux.setTexto(Tutorial.CENTRO, texto, fb, true);
        telas.add(aux);


        // Optional block of nine screens. Six of them set a place or hold bloqToqual, which touch
        // lets through and blit/actSpecial drive forward.
        if(exibeTutAdvanced) {
            aux = new Tutorial();
            aux.waitMoment = true;
            aux.setTexto(Tutorial.CENTRO, Textos.getString(R.string.tutN1), fb, true);
            telas.add(aux);

            aux = new Tutorial();
            aux.bloqToqual = Tutorial.placeR;
            aux.setTexto(Tutorial.BAIXO, Textos.getString(R.string.tutN2), fb, false);
            telas.add(aux);

            aux = new Tutorial();
            aux.bloqToqual = Tutorial.placeR;
            aux.setTexto(Tutorial.BAIXO, Textos.getString(R.string.tutN3), fb, false);
            telas.add(aux);

            aux = new Tutorial();
            aux.bloqToqual = Tutorial.hold1;
            aux.setTexto(Tutorial.CIMA, Textos.getString(R.string.tutN5) , fb, false);
            telas.add(aux);

            aux = new Tutorial();
            aux.bloqToqual = Tutorial.hold2;
            aux.setTexto(Tutorial.CIMA, Textos.getString(R.string.tutN6) , fb, false);
            telas.add(aux);

            aux = new Tutorial();
            aux.bloqToqual = Tutorial.hold3;
            aux.setTexto(Tutorial.CIMA, Textos.getString(R.string.tutN7) , fb, false);
            telas.add(aux);


            aux = new Tutorial();
            aux.bloqToqual = Tutorial.placeC;
            aux.setTexto(Tutorial.BAIXO, Textos.getString(R.string.tutN8), fb, false);
            telas.add(aux);

            aux = new Tutorial();
            aux.bloqToqual = Tutorial.hold4;
            aux.setTexto(Tutorial.CIMA, Textos.getString(R.string.tutN9), fb, false);
            telas.add(aux);


            aux = new Tutorial();
            aux.waitMoment = true;
            texto = Textos.getString(R.string.tutN10)+space+Textos.getString(R.string.tutN10b);
            aux.setTexto(Tutorial.CENTRO, texto, fb, true);
            telas.add(aux);
        }


        aux = new Tutorial();
        aux.waitMoment = true;
        aux.setTexto(Tutorial.BAIXO, Textos.getString(R.string.tutA8), fb, true);
        // indiqQual2 is copied into UsualGui.exibeTutSlots by nextScene. indiqQual, used further
        // down, goes to InventoryGui.tutorialAux in the same way.
        aux.indiqQual2 = 0;
        telas.add(aux);

        aux = new Tutorial();
        aux.setTexto(Tutorial.BAIXO, Textos.getString(R.string.tutA9), fb, true);
        aux.indiqQual2 = 1;
        telas.add(aux);



        aux = new Tutorial();
        aux.bloqToqual = Tutorial.bloqInvent;
        aux.setTexto(Tutorial.CENTRO, Textos.getString(R.string.tutB1), fb, false);
        telas.add(aux);

        aux = new Tutorial();
        aux.waitMoment = true;
        aux.setTexto(Tutorial.CIMA, Textos.getString(R.string.tutB2), fb, true);
        telas.add(aux);

        aux = new Tutorial();
        s = Textos.getString(R.string.tutB2b)+space+Textos.getString(R.string.tutB2c);
        aux.setTexto(Tutorial.CENTRO, s, fb, false);
        telas.add(aux);

        aux = new Tutorial();
        aux.indiqQual = 1;
        aux.setTexto(Tutorial.BAIXO, Textos.getString(R.string.tutB3), fb, true);
        telas.add(aux);

        aux = new Tutorial();
        aux.indiqQual = 1;
        aux.setTexto(Tutorial.BAIXO, Textos.getString(R.string.tutB4), fb, true);
        telas.add(aux);

        aux = new Tutorial();
        aux.indiqQual = 2;
        aux.setTexto(Tutorial.BAIXO, Textos.getString(R.string.tutB5) , fb, true);
        telas.add(aux);

        aux = new Tutorial();
        aux.indiqQual = 3;
        aux.setTexto(Tutorial.CIMA, Textos.getString(R.string.tutB6) , fb, true);
        telas.add(aux);

        aux = new Tutorial();
        aux.bloqToqual = Tutorial.closeInvent;
        aux.setTexto(Tutorial.CENTRO, Textos.getString(R.string.tutB7), fb, false);
        telas.add(aux);


        aux = new Tutorial();
        aux.waitMoment = true;
        aux.bloqToqual = Tutorial.bloqRecipe;
        aux.setTexto(Tutorial.CENTRO, Textos.getString(R.string.tutC1), fb, false);
        telas.add(aux);

        aux = new Tutorial();
        aux.waitMoment = true;
        aux.setTexto(Tutorial.BAIXO, Textos.getString(R.string.tutC2), fb, true);
        telas.add(aux);

        aux = new Tutorial();
        aux.setTexto(Tutorial.CIMA, Textos.getString(R.string.tutC3), fb, true);
        telas.add(aux);

        aux = new Tutorial();
        aux.setTexto(Tutorial.BAIXO, Textos.getString(R.string.tutC4), fb, true);
        telas.add(aux);

        aux = new Tutorial();
        aux.bloqToqual = Tutorial.closeAchRecipe;
        aux.setTexto(Tutorial.CENTRO, Textos.getString(R.string.tutC5), fb, false);
        telas.add(aux);


        aux = new Tutorial();
        aux.waitMoment = true;
        aux.bloqToqual = Tutorial.bloqAchs;
        aux.setTexto(Tutorial.CENTRO, Textos.getString(R.string.tutD1), fb, false);
        telas.add(aux);

        aux = new Tutorial();
        aux.waitMoment = true;
        aux.setTexto(Tutorial.BAIXO, Textos.getString(R.string.tutD2), fb, true);
        telas.add(aux);

        aux = new Tutorial();
        aux.setTexto(Tutorial.CIMA, Textos.getString(R.string.tutD3), fb, true);
        telas.add(aux);

        aux = new Tutorial();
        aux.setTexto(Tutorial.BAIXO, Textos.getString(R.string.tutD4), fb, true);
        telas.add(aux);

        aux = new Tutorial();
        aux.setTexto(Tutorial.CENTRO, Textos.getString(R.string.tutD5), fb, true);
        telas.add(aux);

        aux = new Tutorial();
        aux.bloqToqual = Tutorial.closeAchRecipe;
        aux.setTexto(Tutorial.CENTRO, Textos.getString(R.string.tutD6), fb, false);
        telas.add(aux);


        aux = new Tutorial();
        aux.waitMoment = true;
        aux.setTexto(Tutorial.CENTRO, Textos.getString(R.string.tutE1), fb, true);
        telas.add(aux);

        aux = new Tutorial();
        aux.bloqToqual = Tutorial.bloqZoom;
        aux.setTexto(Tutorial.CIMA, Textos.getString(R.string.tutE2), fb, false);
        telas.add(aux);

        aux = new Tutorial();
        aux.bloqToqual = Tutorial.closeZoom;
        aux.setTexto(Tutorial.BAIXO, Textos.getString(R.string.tutE3), fb, false);
        telas.add(aux);


        aux = new Tutorial(); //texto final
        aux.setTexto(Tutorial.CENTRO, Textos.getString(R.string.tutF1), fb, true);
        telas.add(aux);

        aux = new Tutorial(); //texto final
        aux.setTexto(Tutorial.CENTRO, Textos.getString(R.string.tutF2), fb, true);
        telas.add(aux);

    }

    /**
     * Rewinds to screen 0 and clears the timer and the pause/zoom flags. It does not call
     * nextScene, so the GUI blocking fields are not set for the first screen.
     */
    public static void startTutorial(){
        dtaux = 0;
        startou = false;
        saiuzoom = false;
        saiuaux = false;
        telaatualn = 0;
        tela_atual = telas.get(telaatualn);
        exibindoTutorial = true;
    }

    /**
     * Called when the GUI reports a click. It advances only on screens that wait for a specific
     * action (bloqToqual != -1), so taps on plain text screens are ignored here.
     */
    public static void UsualGuiClicou(){
        //avanca para a proxima tela de tutorial
        if(tela_atual != null){
            if(tela_atual.bloqToqual != -1){
                nextScene(6);
            }
        }
    }

    //avisa ao tutorial que o usuario saiu do zoom.
    public static void ZoomSaiu(){
        // On action screens, resumes the world and restarts the timer. blit then finishes the zoom
        // exit: after dtaux reaches 400 it calls nextScene(2).
        if(tela_atual != null){
            if(tela_atual.bloqToqual != -1){
                ClassContainer.renderer.despausa();
                dtaux = 0;
                saiuzoom = true;
            }
        }
    }

    /**
     * Each back press flips the cancel dialog between shown and hidden. blit keeps it shown only
     * while cancelTutorial.blit returns true.
     */
    public static void onBack(){
        showingdialog =  !showingdialog;
    }

    /**
     * Performs the current screen's required action for the player. Plain screens go through
     * touch, and open/close screens call tutOpen with codes 0 to 6 and then advance. Place and
     * hold screens are skipped entirely.
     */
    public static void onBack_old(){
        //1) descobre qual eh o act especial do tutorial
        //2) faz a acao (toque)
        if(tela_atual.bloqToqual != Tutorial.placeR &&
                tela_atual.bloqToqual != Tutorial.placeL &&
                tela_atual.bloqToqual != Tutorial.placeC &&
                tela_atual.bloqToqual != Tutorial.hold1 &&
                tela_atual.bloqToqual != Tutorial.hold2 &&
                tela_atual.bloqToqual != Tutorial.hold3 &&
                tela_atual.bloqToqual != Tutorial.hold4
                ){
            boolean doit = false;
            if(tela_atual.bloqToqual == -1){
                touch(false,false,0,0); //avanca uma cena do tutorial
            }else{

                if(tela_atual.bloqToqual == Tutorial.bloqInvent){
                    ClassContainer.renderer.tutOpen(0);
                    doit = true;
                }
                if(tela_atual.bloqToqual == Tutorial.bloqRecipe){
                    ClassContainer.renderer.tutOpen(1);
                    doit = true;
                }

                if(tela_atual.bloqToqual == Tutorial.bloqAchs){
                    ClassContainer.renderer.tutOpen(2);
                    doit = true;
                }

                if(tela_atual.bloqToqual == Tutorial.bloqZoom){
                    ClassContainer.renderer.tutOpen(3);
                    doit = true;
                }

                if(tela_atual.bloqToqual == Tutorial.closeInvent){
                    ClassContainer.renderer.tutOpen(4);
                    doit = true;
                }

                if(tela_atual.bloqToqual == Tutorial.closeAchRecipe){
                    ClassContainer.renderer.tutOpen(5);
                    doit = true;
                }

                if(tela_atual.bloqToqual == Tutorial.closeZoom){
                    ClassContainer.renderer.tutOpen(6);
                    doit = true;
                }

                if(doit){ //se achou algum act especial, avanca a cena
                    nextScene(5);
                }
            }
        }
    }

    /**
     * Called when the player performs the action a place or hold screen asks for. It resumes the
     * world and selects branch A (hold1, hold3) or branch B, which blit uses to advance after a
     * short delay. It also clears TuaAuxReady, so touches are ignored until dtaux climbs back to
     * 1000.
     */
    public static void actSpecial(){
        TuaAuxReady = false;
        dtaux = 0;

        if(tela_atual != null) {
            actscpecialToPause = true;
            actscpecial = true;
            ClassContainer.renderer.despausa();
            if (tela_atual.bloqToqual == Tutorial.hold1 || tela_atual.bloqToqual == Tutorial.hold3) {
                actscpecialA = true;
            }else{
                actscpecialB = true;
            }
        }
    }
    /**
     * actscpecial and actscpecialToPause are set together by actSpecial and make blit skip drawing
     * unless tela_atual.lastequal is true. actscpecialToPause2 is never raised within this class.
     */
    public static boolean actscpecial;
    public static boolean actscpecialToPause;
    public static boolean actscpecialToPause2;
    public static boolean actscpecialA;
    public static boolean actscpecialB;
    /**
     * Set by nextScene from the hold type, for example hold1 gives lockToBot1 = 1 and lockToBot2 =
     * -2. -1 means no lock.
     */
    public static int lockToBot1 = -1;
    public static int lockToBot2 = -1;

    /**
     * Grid cell pointed at on place screens, computed in nextScene from renderer.last_pos and
     * clickAux.
     */
    public static int lockToI = -1;
    public static int lockToJ = -1;
    /**
     * Per-frame driver, and it assumes tela_atual is non-null. It first handles the hold3 walking
     * goal, then advances dtaux and runs timed transitions. It draws the screen only when no
     * pending action, zoom exit or wait period returns early.
     */
    public static void blit(FrameBuffer fb, float delta){
        if(jaux == -1){
            jaux = ClassContainer.renderer.last_pos[1];
            to_pos = (jaux * 10.0f)+5.0f;
            to_pos += 3.42f;
        }
        // On hold3 the tutorial holds here with arrows shown until the player's x reaches to_pos.
        // If the block left of last_pos is non-empty and x%10 >= 8, to_pos is pulled down to the
        // current x. For example, at x = 38.5 the target becomes 38.5, so the goal is met at that
        // point.
        if(tela_atual.bloqToqual == Tutorial.hold3){
            //mostra as setas ate o jogador chegar proximo ao objetivo
            if(ClassContainer.renderer.player.posJPCT.x < to_pos){
                ClassContainer.renderer.setasHoriz = 1;
                if(AllChunks.getBlockTipo(ClassContainer.renderer.last_pos[0]-1,ClassContainer.renderer.last_pos[1],1) != 0) {
                    if(ClassContainer.renderer.player.posJPCT.x%10 >= 8){
                        to_pos = ClassContainer.renderer.player.posJPCT.x;
                    }
                }
                return;
            }else{
                ClassContainer.renderer.setasHoriz = 0;
            }
        }

        dtaux+=delta;

        // Keeps the timer bounded so it cannot grow without limit. A value of 2150 wraps to 1000,
        // which stays above the 1000 readiness threshold.
        if(dtaux >= 2100){
            dtaux = 1000;
        }

        if(dtaux >= 1000){
            TuaAuxReady = true;
        }


        // Pauses the world once 100 has passed. Only the flag's owner outside this class can start
        // this.
        if(actscpecialToPause2){ //pausa o mundo pouco depois do act especial
            if(dtaux >= 100){
                actscpecialToPause2 = false;
                ClassContainer.renderer.pausa();
            }
        }


        // After actSpecial, the world runs until the transition. Branch A waits for the player to
        // be on the ground and dtaux >= 200; branch B waits only for 200. Both call nextScene,
        // which zeroes dtaux, so they set it to 200 afterwards.
        if(actscpecialToPause) {

            if (actscpecialA) {
                if (ClassContainer.renderer.player.no_chao && dtaux >= 200) {
                    actscpecialA = false;
                    nextScene(0);
                    ClassContainer.renderer.despausa();
                    actscpecialToPause = true;
                    actscpecial = false;
                    dtaux = 200;
                }
            }
            if (actscpecialB) {
                if (dtaux >= 200) {
                    actscpecialB = false;
                    nextScene(1);
                    ClassContainer.renderer.despausa();
                    actscpecialToPause = true;
                    actscpecial = false;
                    dtaux = 200;
                }
            }
            // With both branches done, the world pauses again when dtaux reaches 800, which is 600
            // after the 200 set above.
            if (!actscpecialA && !actscpecialB) {
                if (dtaux >= 800) {
                    actscpecialToPause = false;
                    actscpecial  = false;

                    ClassContainer.renderer.pausa();
                }
            }

            // While an action is pending, nothing is drawn unless the current screen has lastequal
            // set.
            if (tela_atual.lastequal) {
                //segue adiante
            } else {
                return;
            }
        }

        if(actscpecial){
            if(!tela_atual.lastequal) {
                return;
            }
        }

        // Zoom exit: resume the world once, then advance after 400. Nothing is drawn in the
        // meantime.
        if(saiuzoom){
            if(!saiuaux) {
                ClassContainer.renderer.despausa();
                saiuaux = true;
            }
            if(dtaux >= 400) {
                saiuzoom = false;
                nextScene(2);
            }
            return;
        }

        // Delay before a waitMoment screen appears: more than 600 before the first screen has been
        // drawn, and more than 300 afterwards.
        if(tela_atual.waitMoment){ //espera entre as telas (a primeira espera mais)
            if(startou){
                if(dtaux <= 300){
                    return;
                }
            }else{
                if(dtaux <= 600){
                    return;
                }
            }
        }
        if(!startou){
            startou = true;
            ClassContainer.renderer.pausa();
        }

        // The dialog is drawn after the screen so that it appears on top.
        tela_atual.blit(fb, delta);
        if(showingdialog){
            showingdialog = cancelTutorial.blit(fb);
        }
    }




    /**
     * Moves to the next screen, or ends the tutorial when the list is exhausted. The argument only
     * labels the log line. Every caller passes through here, so this is where the GUI blocking
     * state and pause state are kept consistent with tela_atual.
     */
    private static void nextScene(int qual){ //qual so serve para o log
        MLogger.println("nextScene() "+qual);
        dtaux = 0;

        telaatualn++;
        // End of the list: clear every GUI lock, mark the tutorial as watched, and resume the
        // world. commit writes the preference synchronously, so a returning player gets the extra
        // screen on the next setValues.
        if(telaatualn >= telas.size()){

            tela_atual = null;
            UsualGui.tutorialBloqQual = -1;
            InventoryGui.tutorialAux = -1;
            BGDialog.bloqToX = false;
            exibindoTutorial = false;

            lockToBot1 = -1;
            lockToBot2 = -1;


            onBackCancel = true;
            SharedPreferences.Editor editor = ClassContainer.preferences.edit();
            editor.putBoolean("tutorialwatched", true);
            editor.commit();
            ClassContainer.renderer.despausa();

        }else{
            int qualBloq = -2;
            if(tela_atual != null) {
                qualBloq = tela_atual.bloqToqual;
            }


            tela_atual = telas.get(telaatualn);

            // Per-screen state for the GUI classes. Their tutorial timers and states restart so
            // that each new screen animates from the beginning.
            UsualGui.tutorialBloqQual = tela_atual.bloqToqual;
            InventoryGui.tutorialAux = tela_atual.indiqQual;
            UsualGui.exibeTutSlots = tela_atual.indiqQual2;
            UsualGui.dtauxTut = 0;
            UsualGui.tutState = false;
            BGDialog.dtauxTut = 0;
            BGDialog.tutState = false;
            BGDialog.bloqToX = false;

            ClassContainer.renderer.gui1.tocaBot(1);
            lockToBot2 = -1;
            lockToBot1 = -1;
            // Maps the hold type to the locks. hold2 gives lockToBot1 = 1 and lockToBot2 = 3, and
            // hold3 sets only lockToBot1 = 2.
            if(tela_atual.bloqToqual == Tutorial.hold1){
                lockToBot2 = -2;
                lockToBot1 = 1;
            }
            if(tela_atual.bloqToqual == Tutorial.hold2){
                lockToBot2 = 3;
                lockToBot1 = 1;
            }
            if(tela_atual.bloqToqual == Tutorial.hold3){
                lockToBot1 = 2;
            }
            if(tela_atual.bloqToqual == Tutorial.hold4){
                lockToBot2 = 2;
                lockToBot1 = 1;
            }

            // Place screens point the focus at a cell relative to last_pos: clickAux 1 is one row
            // up in j, 2 is one row down, and 3 is the same cell. For example, with last_pos
            // (7,4), placeR points at (7,5). All other screens hide the focus.
            if(tela_atual.bloqToqual == Tutorial.placeR ||
                    tela_atual.bloqToqual == Tutorial.placeL ||
                    tela_atual.bloqToqual == Tutorial.placeC
            ){
                if(clickAux() == 1){
                    lockToI = ClassContainer.renderer.last_pos[0];
                    lockToJ = ClassContainer.renderer.last_pos[1]+1;
                }
                if(clickAux() == 2){
                    lockToI = ClassContainer.renderer.last_pos[0];
                    lockToJ = ClassContainer.renderer.last_pos[1]-1;
                }
                if(clickAux() == 3){
                    lockToI = ClassContainer.renderer.last_pos[0];
                    lockToJ = ClassContainer.renderer.last_pos[1];
                }
                ClassContainer.renderer.foco.pointTutorial(lockToI,lockToJ);
            }else{
                ClassContainer.renderer.foco.makeInvisible(); //nao renderiza
            }

            if(tela_atual.bloqToqual == Tutorial.closeAchRecipe){
                BGDialog.bloqToX = true;
            }

            // closeZoom screens leave the world running; every other screen pauses it.
            if(tela_atual.bloqToqual == Tutorial.closeZoom){
                ClassContainer.renderer.despausa();
            }else{
                ClassContainer.renderer.pausa();
            }
        }
    }

    /**
     * Returns true when the event is consumed by the tutorial. It returns false only on action
     * screens that are not place or hold screens, which lets the touch reach the game. Releases
     * are events where neither apertou nor moveu is set.
     */
    public static boolean touch(boolean apertou, boolean moveu, float x, float y ){
        // TuaAuxReady is not reset by nextScene, so the dtaux guards further down are what give
        // each new screen its grace period.
        if(!TuaAuxReady) return true; //nao faz nada caso ainda nao foi possivel tocar...
        // The open cancel dialog takes every event. On release, 1 cancels the tutorial and 2 just
        // closes the dialog.
        if(showingdialog) {
            if (!apertou && !moveu) {
                int qual = cancelTutorial.soltou();
                if (qual == 1) {
                    cancelTutorial();
                    showingdialog = false;
                }
                if (qual == 2) {
                    showingdialog = false;
                }
            } else {
                cancelTutorial.touch(0, apertou, x, y);
            }
            return true;
        }


        if(tela_atual != null){

            // Screens with buttons handle their own presses. Releasing on button 2 cancels the
            // tutorial, and button 1 advances.
            if(tela_atual.hasBotoes){
                if (!apertou && !moveu) {
                    int qual = tela_atual.soltou();
                    if (qual == 2) {
                        cancelTutorial();
                    }
                    if (qual == 1) {
                        nextScene(3);
                    }
                } else {
                    tela_atual.touch(0, apertou, x, y);
                }
                return true;
            }

            // Ignores touches for 200 after any scene change, and for 600 on waitMoment screens.
            if(dtaux <= 200){
                return true; //ainda nao ta pronto pra tocar
            }

            if(tela_atual.waitMoment){
                if(dtaux <= 600){
                    return true;
                }
            }


            if(tela_atual.bloqToqual == -1){
                if(!apertou && !moveu) {
                    nextScene(4);
                }

            }else{

                // Place and hold screens keep the touch so the tutorial can steer it. Open/close
                // screens pass it through so the player can use the real GUI, which then calls
                // UsualGuiClicou or ZoomSaiu.
                if(tela_atual.bloqToqual == Tutorial.placeR ||
                        tela_atual.bloqToqual == Tutorial.placeL ||
                        tela_atual.bloqToqual == Tutorial.placeC ||
                        tela_atual.bloqToqual == Tutorial.hold1 ||
                        tela_atual.bloqToqual == Tutorial.hold2 ||
                        tela_atual.bloqToqual == Tutorial.hold3 ||
                        tela_atual.bloqToqual == Tutorial.hold4
                ){

                }else{
                    return false; //deixa o toque passar para o jogo
                }
            }
        }else{
            // A touch arriving after the tutorial has ended clears the showing flag as a fallback.
            exibindoTutorial = false;
        }
        return true;
    }


    /**
     * Codes place and hold screens as 1 to 7 in the order placeR, placeL, placeC, hold1 to hold4.
     * It returns -1 when there is no current screen or the screen is of another kind.
     */
    public static int clickAux(){ //indica qual place ou hold a tela atual pede
        if(tela_atual != null){

            if(tela_atual.bloqToqual == Tutorial.placeR){
                return 1;
            }
            if(tela_atual.bloqToqual == Tutorial.placeL){
                return 2;
            }
            if(tela_atual.bloqToqual == Tutorial.placeC){
                return 3;
            }

            if(tela_atual.bloqToqual == Tutorial.hold1){
                return 4;
            }
            if(tela_atual.bloqToqual == Tutorial.hold2){
                return 5;
            }
            if(tela_atual.bloqToqual == Tutorial.hold3){
                return 6;
            }
            if(tela_atual.bloqToqual == Tutorial.hold4){
                return 7;
            }
        }
        return -1; //nao ativa
    }

    /**
     * Stops the tutorial immediately: rewinds the index, clears timers and every GUI lock, hides
     * the focus, and resumes the world. Unlike finishing, it does not write the "tutorialwatched"
     * preference.
     */
    public static void cancelTutorial(){
        exibindoTutorial = false;
        UsualGui.tutorialBloqQual = -1;
        InventoryGui.tutorialAux = -1;

        BGDialog.bloqToX = false;
        exibindoTutorial = false;
        dtaux = 0;
        startou = false;
        saiuzoom = false;
        saiuaux = false;
        telaatualn = 0;
        tela_atual = null;

        //resets...
        UsualGui.tutorialBloqQual = -1;
        InventoryGui.tutorialAux = -1;
        UsualGui.exibeTutSlots = -1;
        UsualGui.dtauxTut = 0;
        UsualGui.tutState = false;
        BGDialog.dtauxTut = 0;
        BGDialog.tutState = false;
        BGDialog.bloqToX = false;
        lockToBot1 = -1;
        lockToBot2 = -1;
        // Uses the same tocaBot(1) call that nextScene makes on every screen change.
        ClassContainer.renderer.gui1.tocaBot(1);
        ClassContainer.renderer.foco.makeInvisible(); //nao renderiza

        ClassContainer.renderer.despausa();
    }
}
