package com.dravaro.lostminercn.game;
import android.opengl.GLSurfaceView;
import com.dravaro.lostminercn.MSurfaceView;
import com.dravaro.lostminercn.chunk.Atmosphere;
import com.dravaro.lostminercn.chunk.Luminosity;
import com.dravaro.lostminercn.chunk.ThreadToZoom;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.ShopManager;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.MagePower;
import com.dravaro.lostminercn.objs.Water;
import com.dravaro.lostminercn.utils.DayCycle;
import com.dravaro.lostminercn.utils.Locks;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.SDManage;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.Vector;

public class MRenderer implements GLSurfaceView.Renderer {

    public Atmosphere atmosphere;

    private MCamera cam = null;

    public ObjetoPlayer player = null;

    public UsualGui gui1;

    private ManageChunks cv;

    private ManageMobs mm;

    private Water water;

    private int newIdLeite=0;

    private boolean calculou_luxFar=false;


    public Luminosity luminosity;

    public Luminosity luminosityFar;

    private ThreadToZoom thzoom;

    public World farWorldAux = null;
    public World farWaterWorldAux = null;

    public Vector<Object3D> farobjs;


    public DayCycle daycycle = new DayCycle();

    public boolean sleeping;
    private boolean sleeping_cliente2;
    private float sleeping_aux;

    public ArrayList<Integer> loaded;

    public int[] last_pos;

    private boolean imagesaved;

    private boolean zoomed;
    private boolean iniciou_zoom;
    public static boolean estazoom = false;
    private float dtwait;
    private float alturaaux;
    public static float lastZoomX = -1.0f;
    public static float lastZoomY = -1.0f;

    private float timestep_host;

    private BDraw backdraw_thread;

    private Object backdraw_lock;

    private long lastcall;

    public volatile boolean resume;

    public boolean milking;

    private volatile float toaddcam;
    private volatile float toaddcamx;
    private volatile float toaddcamy;

    /**
     * Returns false without using anything when the selected item is not magic or when the click
     * or non-click rule below rejects it. The item is spent only after a power is shown.
     */
    public boolean usaMagic(boolean porClick,float x_touch,float y_touch){
        if(!OtherTipos.ehMagic(gui1.getIdSelected(), gui1.getTypeSelected() == 1)) return false;
        int id = gui1.getIdSelected();
        int direcao = player.qualdirecao;
        //664 so por clique; 665 e 666 nunca por clique
        if(id == 664 && !porClick) return false;
        if(id == 665 && porClick) return false;
        if(id == 666 && porClick) return false;
        // Id 665 keeps the player's current facing. The others face toward the touch, and a touch
        // at exactly the player's x keeps the current facing.
        if(id != 665){
            if(x_touch > player.posJPCT.x) direcao = 1;
            if(x_touch < player.posJPCT.x) direcao = -1;
        }

        player.vaiColocarBloco(direcao);
        if(id == 664)
            showMagePowerByPlayer(direcao, x_touch, y_touch, MagePower.SPLAT1, player.posJPCT.x, player.posJPCT.y, true,0,true);
        if(id == 665)
            showMagePowerByPlayer(direcao, player.posJPCT.x, player.posJPCT.y,MagePower.BALL1, player.posJPCT.x, player.posJPCT.y, true,0,true);
        if(id == 666)
            showMagePowerByPlayer(direcao, player.posJPCT.x, player.posJPCT.y,MagePower.SYMBOLS, x_touch, y_touch, true,0,true);

        gui1.gastaItemAtual();
        return true;
    }

    public void vaiTirarLeite(int id){
        this.milking=true;
        newIdLeite = id;
    }

    public void vendeuItem(){
        MLogger.println("vendeuItem()");
        int price = ShopManager.calculaPreco();
        // Coins are added only for a price of 1 or more, but usaShop runs either way.
        if(price >= 1){
            comprouCoins(price);
        }
        ShopManager.usaShop();
    }

    public void wakeCliente(){
        this.sleeping_cliente2=true;
    }

    public void wakeFinally(){
        //wake player
        ManejaEfeitos.getInstance().bed(false);
        this.sleeping=false;
        sleeping_aux = 0.0f;
        player.dorme(false,last_pos[0],last_pos[1]);
        daycycle.sleep_stop();
    }

    public void zoom(boolean type){
        if(!type){//colocar normal
            estazoom=false;

            water.setZoomed(false,0);

            if(GameConfigs.HIDE_MOBS_ON_ZOOM) mm.unhideMobs();

            toaddcamx=0;
            toaddcamy=0;
            toaddcam=0;
            imagesaved=false;
            zoomed=false;
            luminosity.grande.setVisibility(true);
            luminosityFar.grande.setVisibility(false);
            alturaaux = GameConfigs.ALTURA_CAM;
            if(GameConfigs.debugVIEWFROMFAR && !GameConfigs.debugadjustCamera) cam.setAltura(GameConfigs.debugMultFactor*GameConfigs.ALTURA_CAM);
            else cam.setAltura(GameConfigs.ALTURA_CAM);


            // A value of -1 means no camera position was stored when zooming in, so the camera
            // stays where it is.
            if(lastZoomX!=-1){
                cam.setPosition(lastZoomX, lastZoomY, cam.getAltura());
            }

            // Chunk groups loaded for the zoomed view are freed unless the normal view still has
            // that chunk loaded. The far lists and worlds are emptied under the same lock the zoom
            // thread uses.
            synchronized (Locks.lock_zoom){
                int s = loaded.size();
                if(s>0){
                    for(int i=0; i<s; i++){
                        int id = loaded.get(i);
                        if(!cv.isChunkLoaded_Simples(id)){
                            SDManage.freeGrupoChunk(id);
                        }
                        MLogger.println("liberando grupo "+id);
                    }
                    loaded.clear();
                }
                farobjs.removeAllElements();
                farWorldAux.removeAllObjects();
                farWaterWorldAux.removeAllObjects();
            }
            calculou_luxFar=false;

            despausa();
        }
        else{
            // The camera position is stored only when the camera was not centred on the player's
            // x. Otherwise -1 marks that there is nothing to restore.
            if(player.posJPCT.x != cam.getX()){
                lastZoomX = cam.getX();
                lastZoomY = cam.getY();
            }
            else{
                lastZoomX = -1;
                lastZoomY = -1;
            }
            estazoom=true;
            calculou_luxFar=false;

            water.setZoomed(true,cam.getX());

            if(GameConfigs.HIDE_MOBS_ON_ZOOM)
                mm.hideMobs();

            imagesaved=false;
            dtwait=0;
            pausa();
            alturaaux = cam.getAltura();

            // Far objects are cleared before thzoom is submitted, so the new zoom starts from
            // empty worlds.
            synchronized (Locks.lock_zoom){
                farobjs.removeAllElements();
                farWorldAux.removeAllObjects();
                farWaterWorldAux.removeAllObjects();
            }

            luminosity.grande.setVisibility(false);
            luminosityFar.grande.setVisibility(true);
            atmosphere.calcFar(last_pos[0],last_pos[1]);
            luminosityFar.reset(last_pos[0],last_pos[1],atmosphere);

            cv.executor.submit(thzoom);
            iniciou_zoom=true;
        }
    }



    ///thread que desenha frames em background enquanto ha jogadores conectados no multiplayer

    private class BDraw extends Thread {

        private volatile boolean running = false;

        @Override
        public void run() {
            running=true;
            try{
                while (running && (!this.isInterrupted()) ) {
                    // Frames are drawn here only while the app is in the background and more than
                    // one player is connected. The host paces by timestep_host, and a client paces
                    // by a fixed 50 ms.
                    if(MSurfaceView.onbackground && MultiPlayer.getConectados()>1) {
                        float timeout = timestep_host;
                        if(!MultiPlayer.ehHost())
                            timeout = 50;

                        long atual = System.currentTimeMillis();
                        float dt = atual - lastcall;

                        while(dt < timeout && MSurfaceView.onbackground){

                                // The sleep is at least 1 ms, so a gap under 1 ms cannot spin.
                                long waitTime = (long)Math.max(1, timeout - dt);
                                try {
                                    // Catching the interrupt clears the thread's interrupted flag,
                                    // so the loop keeps going until running is false.
                                    sleep(waitTime);
                                } catch (InterruptedException e) {
                                }

                            atual = System.currentTimeMillis();
                            dt = atual - lastcall;
                        }

                        synchronized (backdraw_lock) {
                            // This is checked again under the lock, so no frame is drawn once
                            // resume is set.
                            if(MSurfaceView.onbackground && !resume){
                                onDrawFrame(null);
                            }
                        }
                    }
                    else{
                        try {
                            synchronized (backdraw_lock) {
                                // Checking running inside the lock avoids waiting after stop_this.
                                // The thread blocks until backdraw_lock is notified.
                                if(running)
                                    backdraw_lock.wait();
                            }
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }catch(Exception e){
            }
            running=false;

            synchronized (backdraw_lock) {
                // Tells multiplayer the host is paused if the thread ends while the app is still
                // in the background.
                if(MSurfaceView.onbackground && MultiPlayer.ehHost())
                    MultiPlayer.onHostPause();
                backdraw_thread=null;
            }

        }


        /**
         * This only clears the flag. A thread already waiting on backdraw_lock stays blocked until
         * it is notified.
         */
        public void stop_this(){
            running=false;
        }
    }
}
