/*
 * AdControl queues a request for a rewarded video or an interstitial, and processa, called with a
 * time step each frame, turns that request into a shown ad. On each call it pauses the game menus,
 * asks the renderer to save, waits for the save to end, and then calls MARGgPlatform or
 * PlayServicesAux. One static instance made by create_instance is reached through static wrappers,
 * which do nothing when it is null. onCloseAd and onVideoFinished undo the pause, pass the video
 * result on to the renderer and three screens, and clear the step flags.
 */
package com.dravaro.lostminercn.menus.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.MSurfaceView;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiHostDats;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiJoinOld;
import com.dravaro.lostminercn.menus.offgame.ScreenSkinChooseNew;
import com.dravaro.lostminercn.playservices.PlayServicesAux;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.mar.sdk.gg.MARGgPlatform;
import com.threed.jpct.FrameBuffer;

public class AdControl {

    public final static int REWVIDEO = 0;
    public final static int INTERSTIDIAL = 1;
    public static boolean TESTE_ADS = false;
    public static boolean FORCE_ADS = false;

    public static boolean BLIT_DEBUG = false;

    public static AdControl adcontrol = null;

    /**
     * Holds -1 when nothing is pending, otherwise REWVIDEO or INTERSTIDIAL.
     */
    public int toshow = -1;
    public boolean iniciou = false;
    public boolean ready_to_load = false;
    private boolean deu_load_all = false;
    private final int n = 2;

    private float dtaux = 0;
    private int pre_aux1 = 0;
    private int pre_aux2 = 0;

    private Activity activity;

    public AdControl(Activity activity){
        this.activity = activity;
    }

    public static void OnResume(){
        if(adcontrol != null)
            adcontrol._OnResume();
    }

    private void _OnResume(){
        madousalvar_passo1 = false;
        madousalvar_passo2 = false;
        dtauxsave = 0;
        dtauxmostrar = 0;
        mandoumostrar = false;
    }

    private void _showAD(int qual) {

        // a pending rewarded video is only replaced by another rewarded video
        if(toshow == REWVIDEO){
            if(qual != REWVIDEO){
                return;
            }
        }
        // For 500 time units after an ad is shown, mandoumostrar stays set and any new request is
        // dropped, not queued.
        if(mandoumostrar)
            return;

        toshow = qual;
    }

    /**
     * Sets iniciou, without which processa returns at once. Because ready_to_load is cleared
     * first, the loadAllAds call here returns before it sets deu_load_all.
     */
    public void init(){
        ready_to_load = false;
        iniciou = true;

        LostMiner.carregouads = true;

        loadAllAds();
    }

    private void loadAllAds() {

        if(!ready_to_load)
            return;

        if(deu_load_all) {
            return;
        }

        deu_load_all = true;
    }

    private void _refreshNotLoadeds() {
    }

    private boolean _hasDisponibel(int qual) {
       return true;
    }

    /**
     * Reports a connection unless an active network exists that is not connected or connecting, so
     * a null activity or a missing ConnectivityManager counts as online.
     */
    private boolean _hasnet(){
        if(activity == null) return true;
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = true;

        if(connectivityManager != null){
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if(netInfo == null || !netInfo.isConnectedOrConnecting())
            {
                connected = false;
            }
        }
        return connected;
     }

    private float dtauxmostrar = 0;
    public void processa(float dt){
        if(!iniciou)
            return;

        dtaux+=dt;
        if(dtaux >= 1000 || toshow != -1){
            dtaux = 0;
        }

        // After an ad is shown, this window clears the save flags once it passes 500. At a dt of
        // 16 per frame, that is 32 frames.
        if(mandoumostrar) {
            dtauxmostrar += dt;

            if (dtauxmostrar >= 500) {
                madousalvar_passo1 = false;
                madousalvar_passo2 = false;
                dtauxsave = 0;
                dtauxmostrar = 0;
                mandoumostrar = false;
            }
        }

        if(toshow == -1) return;

        if(niceToShow()){
            if(!ClassContainer.renderer.menus0.watingPS) {
                // Records whether the player had already paused, and dying does not count, so
                // onCloseAd knows whether to unpause the renderer.
                waspaused = ClassContainer.renderer.pause && !ClassContainer.renderer.morreu;
                if (!waspaused && !ClassContainer.renderer.menusoffgame) {
                    MSurfaceView.byad = true;
                }
                ClassContainer.renderer.menus0.pause();
            }
        }

        // save the game before the ad is shown
        if(!madousalvar_passo1){
            // madousalvar_passo1 is set just below on the same frame, so the save is asked for
            // once per ad cycle, until a reset clears the flag.
            if(ClassContainer.renderer.goodToSave(4) && niceToShow() && !ClassContainer.renderer.menusoffgame){
                ClassContainer.renderer.save(2, true, false);
                dtauxsave = 0;
            }
        }

        if(niceToShow()){
            madousalvar_passo1 = true;
        }

        // wait for the save to finish (at most 5 seconds)
        if(ClassContainer.renderer.saving && dtauxsave < 5000){
            dtauxsave+=dt;
            if(dtauxsave >= 300 && niceToShow()){
                madousalvar_passo2 = true;
            }
            return;
        }else{

            dtauxsave+=dt;

            // An interstitial is shown as soon as saving stops, but a rewarded video needs
            // dtauxsave above 250. That time keeps counting from the save wait: a save that ran to
            // 400 lets the video show on the next frame, while with no save a dt of 16 needs 16
            // frames, since 256 is over 250.
            if(dtauxsave > 250 || !madousalvar_passo1 || toshow != AdControl.REWVIDEO) {
                dtauxsave = 0;

                if(toshow == INTERSTIDIAL){
                    showIntersdial();
                }
                if(toshow == REWVIDEO){
                    showRewardVideo();
                }

                mandoumostrar = true;
                // Clearing toshow lets the next request in once the 500 window has passed.
                toshow = -1;
            }else{
                return;
            }
        }
    }

    private int seconds = 0;
    /**
     * hasDisponibel reports true for both types, so this is true whenever an ad is pending.
     */
    private boolean niceToShow(){
        if(toshow == INTERSTIDIAL && hasDisponibel(INTERSTIDIAL)){
            return true;
        }
        if(toshow == REWVIDEO && hasDisponibel(REWVIDEO)){
            return true;
        }
        return false;
    }

    /**
     * Replaces any earlier instance and also sets up the banner in the given layout.
     */
    public static void create_instance(Activity activity, RelativeLayout loutcontgeral){
        AdControl.adcontrol = new AdControl(activity);

        BannerAux.create_instance(activity,loutcontgeral);
    }

    /**
     * After this call, each static wrapper does nothing and hasnet returns false.
     */
    public static void onDestroy(){
        if(adcontrol != null){
            adcontrol.activity = null;
        }
        AdControl.adcontrol = null;
    }

    public static void onStart(){

    }

    public static void onStop(){

    }

    public static void onResume(){

    }

    public static void onPause(){

    }
    /**
     * Returns false with no instance, unlike _hasnet, which returns true when only the activity is
     * missing.
     */
    public static boolean hasnet(){
        if(adcontrol != null){
            return adcontrol._hasnet();
        }
        return false;
    }

    public boolean madousalvar_passo1 = false;
    public boolean madousalvar_passo2 = false;
    public boolean mandoumostrar = false;

    public static boolean madousalvar_passo1(){
        if(adcontrol != null){
            return adcontrol.madousalvar_passo1;
        }
        return false;
    }

    public static boolean hasDisponibel(int qual){
        return true;
    }

    public static void refreshNotLoadeds() {
        if(adcontrol != null)
            adcontrol._refreshNotLoadeds();
    }

    private void showRewardVideo() {
        // showRewCN calls this directly, skipping the queue and the save steps in processa.
        AdControl.adcontrol.waspaused = ClassContainer.renderer.pause && !ClassContainer.renderer.morreu;

        completouVideoComp = false;
        ClassContainer.renderer.assitiuvideocompensado2 = true;

        MARGgPlatform.getInstance().showVideo();
    }

    private void showIntersdial() {
        AdControl.adcontrol.waspaused = ClassContainer.renderer.pause && !ClassContainer.renderer.morreu;
        PlayServicesAux.playaux.showInter();
    }

    public static void showRewCN(){
        if(adcontrol != null){
            adcontrol.showRewardVideo();
        }
    }

    public static void showAD(int qual){
        if(adcontrol != null){
            adcontrol._showAD(qual);
        }
    }

    /**
     * Passes on the platform's video flag as is.
     */
    public static boolean prepareRewCN() {
        return MARGgPlatform.getInstance().getVideoFlag();
    }

    private boolean completouVideoComp = false;

    private float dtauxsave = 0;

    /**
     * Hands the renderer's despausa to ClassePonte.runOnDraw rather than calling it here.
     */
    private void despausaR() {
        ClassePonte.runOnDraw(new Runnable() {
            @Override
            public void run() {
                ClassContainer.renderer.despausa();
            }
        });
    }

    public boolean waspaused = false;



    /**
     * Unpauses the renderer only if the game was running before the ad. The menus are unpaused in
     * both cases, and waspaused is cleared for the next ad.
     */
    public void onCloseAd(){

        if(!waspaused) {
            despausaR();
        }
        waspaused = false;

        ClassContainer.renderer.menus0.Unpause();
    }


    /**
     * Sends the completed or skipped result to each listener, then resets, so the next ad goes
     * through the full save cycle.
     */
    public void onVideoFinished(boolean completo){

        ClassContainer.renderer.respostaRewVideo(completo);
        ScreenSkinChooseNew.respostaRewVideo(completo);
        ScreenMultiHostDats.respostaRewVideo(completo);
        ScreenMultiJoinOld.respostaRewVideo(completo);
        reset();
    }

    public boolean force_pref_video = false;

    /**
     * Clears the same state as _OnResume and also completouVideoComp.
     */
    public void reset(){
        madousalvar_passo1 = false;
        madousalvar_passo2 = false;
        dtauxsave = 0;
        dtauxmostrar = 0;
        mandoumostrar = false;
        completouVideoComp = false;
    }

    public void blitDebug(FrameBuffer fb){

    }

    public void showInspector(){

    }

    public boolean onBackPressed(){
        return false;
    }

}
