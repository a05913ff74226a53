package com.dravaro.lostminercn.game;

import android.opengl.GLSurfaceView;
import com.dravaro.lostminercn.menus.SpecialItems;
import com.dravaro.lostminercn.menus.ads.adaux.BoxManager;
import com.dravaro.lostminercn.menus.ads.adaux.CriativoTimeAux;
import com.threed.jpct.SimpleVector;

/**
 * GLSurfaceView calls this renderer's callbacks on its own rendering thread, not on the Android UI
 * thread.
 */
public class MRenderer  implements GLSurfaceView.Renderer {

    public long lastTickSummonCurupira;
    public boolean using_compressed_world_files;

    private boolean summonSlimeBoss;

    private int summoni,summonj;

    public int spinsPrizesDisponiveis;

    public boolean exibindohostdats;

    public boolean exibindochat;

    private CriativoTimeAux criatblit;
    public BoxManager boxaux;
    public SpecialItems specialitems;
    private boolean lockedcriativo;
    private boolean exibetutorial;
    private boolean setPosIni;
    private boolean setPosIniM;

    /**
     * A plain Object holds no state, so its only use is its identity, such as serving as a monitor
     * for synchronized blocks.
     */
    private Object backdraw_lock;

    private long lastcall;
    private float timestep_host;

    private boolean cn_pause_aux;

    private int waiting_setasHoriz,waiting_setasVert;
    private boolean waiting_bot1,waiting_bot2;
    private int waiting_setaCentral;

    public boolean exibindobutton_chat;

    private boolean criaSurface;
    private int criaSurface_aux;
    private int surfacew,surfaceh;

    private int carrotsaux;

    private boolean clicourestart;

    private int TO_POS_TIPO;
    private int playerToPos;
    private int[] playerToPos_aux;
    private SimpleVector playerToPos_aux2;

}
