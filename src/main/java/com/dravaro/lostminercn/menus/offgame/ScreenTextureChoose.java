/*
 * Shows a sideways-scrolling 3D carousel of texture packs and applies and saves the one the user
 * confirms. The packs are the built-in default plus each folder under the textures directory that
 * passes the checks. The constructor scans the folders into TextureDir entries, builds one
 * BotaoTexture sprite per entry along x, and restores the saved pack from SharedPreferences. The
 * touch handlers move the camera x and record the flick speed, while blit applies inertia, snaps
 * the selection to the nearest slot, animates it forward and draws the labels and buttons.
 * Confirming queues a change that a background thread loads while blit shows a waiting dialog;
 * blit saves the result once the thread sets trocou.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_alt;
import com.dravaro.lostminercn.menus.Button_aux;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaModelos;
import com.dravaro.lostminercn.utils.SDManage;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenTextureChoose {
    /**
     * Folder of the active texture pack, or null. It is set when the saved pack is found at
     * start-up and when a change to a pack folder finishes.
     */
    public static File dir_actual = null;

    /**
     * The three most recent drag steps, as fractions of screen width. The drag handler writes them
     * in rotation, and on release their average becomes the first inertia step.
     */
    private static float lastDist3;
    private static float lastDist2;
    private static float lastDist1;
    /**
     * True while the newly selected sprite is still moving toward the camera; the name and authors
     * are drawn only after it turns false.
     */
    private static boolean acabouselecionar;
    /**
     * Current forward offset of the selected sprite, growing each frame up to depthprox.
     */
    private static float nz;
    /**
     * Camera position; only x changes, from 0 to xmax, and slot n sits at x = n * distn.
     */
    private static SimpleVector campos = new SimpleVector();
    /**
     * True between touch-down and release of a one-finger scroll; inertia is paused while it is
     * set.
     */
    private static boolean iniciouscroll = false;
    /**
     * Direction of the previous drag step (-1 or 1); a change of direction restarts the flick
     * timing.
     */
    private static int lastsig = 0;
    /**
     * Screen x where the current flick measurement started.
     */
    private static float xini = 0;
    /**
     * Side length of each frame sprite in world units; the icon inside it is tam - 0.6.
     */
    public static float tam = 10f;
    public static float deslocY = -1.2f;
    /**
     * Saved pack state, kept in step with the preference keys texturepack, texturepack_dir and
     * texturepack_name.
     */
    public static boolean usingTextPack;
    public static String textDir = "";

    private static String textName = "";

    /**
     * Counter for packs with no readable name, giving TEXTURE #1, #2 and so on.
     */
    public static int number1 = 0;
    /**
     * Counter of scanned folders that hold files, used to give each icon texture its own name.
     */
    public static int number_text = 0;

    /**
     * True from when a change starts loading until blit sees the worker finish. Meanwhile touches
     * are ignored and back is refused.
     */
    public static boolean waiting;

    /**
     * Pending change request from touch: -1 none, 0 default textures, 1 the pack in toset. blit
     * consumes it by starting the worker.
     */
    private static int setTo = -1;
    /**
     * Set by the worker thread when loading is done; read and cleared by blit.
     */
    public static boolean trocou;

    int fbW;
    int fbH;
    private Rectangle r;
    private int heigt2;
    private int iniy;
    private DialogConnecting wait;
    private int xini1;
    private int yini1;
    private int yini2;
    private ManagerMenusOffGame m;
    private AGLFont glFont;
    private AGLFont glFont2, glFont3;
    private Resources res;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * When false, the next blit reselects the active pack and recenters the camera.
     */
    public boolean reentrou = false;

    private Texture guis = null;
    private World world;
    private int showing = -1;
    private Camera cam;
    /**
     * Depth of every sprite; depthprox is how far the selected one is pulled toward the camera.
     */
    private float depth = 90f;
    private BotaoTexture selected;
    private float depthprox = 50f;

    private float xmin, xmax;
    /**
     * World spacing between neighbouring sprites, which is also the camera step per slot.
     */
    private float distn = 20f;
    private Button_aux botao1;
    private String tamanho = GameConfigs.baseTamString;
    private int btam;
    private Button_alt botaoX;
    /**
     * Items in slot order; each item's id equals its index, with the default pack at index 0.
     */
    private ArrayList<BotaoTexture> lista = new ArrayList<ScreenTextureChoose.BotaoTexture>();
    /**
     * Last seen Textos.reset_aux; a change means the language changed, so the layout and button
     * labels must be rebuilt.
     */
    private int lastLang = -1;
    /**
     * Results written by the worker thread; blit copies them to the statics and preferences when
     * it sees trocou.
     */
    private boolean usou_alguma = false;
    private String textdir = "";
    private String textname = "";
    /**
     * Index of the pack currently applied, which shows the highlighted frame.
     */
    private int oldid = 0;

    public ScreenTextureChoose(AGLFont glfont2, Rectangle r, Resources res, ManagerMenusOffGame m, SharedPreferences preferences) {
        super();
        this.res = res;
        this.preferences = preferences;
        this.editor = preferences.edit();

        usingTextPack = preferences.getBoolean("texturepack", false);
        textDir = preferences.getString("texturepack_dir", "");
        textName = preferences.getString("texturepack_name", "");
        this.m = m;
        glFont = glfont2;
        this.r = r;
        guis = TextureManager.getInstance().getTexture("guis");
        // Slot to start on; it stays 0 (the default) unless the saved pack folder is found.
        int init_dist = 0;
        btam = GameConfigs.getCorrecterTam(16);
        world = new World();
        cam = world.getCamera();
        String[] base = {Textos.getString(R.string.text0)};
        // The default pack takes slot 0 with id 0, so pack folder i takes slot i + 1.
        addItem(0, Textos.getString(R.string.text0n), base, "deficon", null);


        ArrayList<TextureDir> lista_tex = getAlternativeTexture();
        for (int i = 0; i < lista_tex.size(); i++) {
            TextureDir dir = lista_tex.get(i);
            if (usingTextPack) {
                if (textDir.equals(dir.dir_name) && textName.equals(dir.name)) {
                    init_dist = i + 1;
                    dir_actual = dir.dir;
                }
            }
            addItem(i + 1, dir.name, dir.autores, dir.texticonname, dir);
        }


        xmin = 0;
        // With 3 items, xmax = 20 * 2 = 40, the x of the last slot.
        xmax = distn * (lista.size() - 1);

        // Setting -1 makes setVals below treat init_dist as a change and select it.
        showing = -1;

        // the saved texture pack no longer exists: fall back to the default one
        if(usingTextPack && init_dist==0){
            usingTextPack = false;
            textDir = "";
            textName= "";
            dir_actual = null;
            editor.putBoolean("texturepack", usingTextPack);
            editor.putString("texturepack_dir", textDir);
            editor.putString("texturepack_name", textName);
            editor.commit();
        }

        setVals(init_dist);
        campos.x = (showing) * distn;
        glFont2 = ClassContainer.renderer.glFont3;
        glFont3 = ClassContainer.renderer.glFont2;
        oldid = init_dist;
        // Marks the active pack with the highlighted frame texture.
        lista.get(init_dist).setPrincipal(true);
    }

    /**
     * Places the sprite at x = n * distn, using the current list size, so callers must add items
     * in slot order with id equal to that size. The item starts unselected (dimmed).
     */
    private void addItem(int id, String name, String[] autores, String texticonname, TextureDir mydir) {
        int n = lista.size();
        BotaoTexture u = new BotaoTexture(id, depth, n * distn, world, name, autores, texticonname, mydir);
        u.selected(false);
        lista.add(u);
    }

    public static boolean podeOnBack() {
        return !waiting;
    }

    /**
     * Does nothing if n is already shown or out of range. Otherwise it puts the old selection back
     * at its slot with dim transparency, highlights the new one and restarts the forward animation
     * from nz = 0.
     */
    private void setVals(int n) {
        if (showing != n) {
            if (n >= 0 && n < lista.size()) {
                if (selected != null) {
                    selected.clearTranslation();
                    selected.selected(false);
                }
                acabouselecionar = true;
                nz = 0;
                showing = n;
                selected = lista.get(n);
                selected.selected(true);
            }
        }
    }

    /**
     * Release speed in screen widths per second; inertia runs only while its size exceeds 0.25.
     */
    private float vaux = 0;

    /**
     * Inertia step per frame in screen widths, shrunk by 0.9 each frame.
     */
    private float lastDist = 0;
    /**
     * Rotating index 0..2 into lastDist1..3.
     */
    private int i = 0;
    private float xaux = 0;
    /**
     * World width seen across the whole screen at depth; it turns a fraction of screen width into
     * camera movement.
     */
    private float fator = 0;

    public void blit(FrameBuffer mainbuffer, float dt) {
        // A language change forces the layout and labels below to be rebuilt.
        if (lastLang != Textos.reset_aux) {
            lastLang = Textos.reset_aux;
            iniciou = false;
        }
        // First frame after entering, or after setToQual. Resetting showing lets setVals reselect
        // oldid even if it was already shown, and the camera jumps to that slot.
        if (!reentrou) {
            reentrou = true;
            showing = -1;
            setVals(oldid);
            campos.x = (showing) * distn;
            for (int i = 0; i < lista.size(); i++) {
                lista.get(i).setVis(false);
            }
        }
        r = glFont.getStringBounds(tamanho, r);
        int largb = r.width;
        int altb = (r.height * 2);
        int intervalo = GameConfigs.getCorrecterTam(2);
        // The layout is computed once per entry or language change, because it needs the frame
        // buffer size.
        if (!iniciou) {
            wait = new DialogConnecting(mainbuffer, null, DialogConnecting.SOMBRA);
            iniy = r.height * 2 + intervalo * 2;
            int yini = mainbuffer.getHeight() - iniy * 2 - intervalo * 2 + iniy + altb / 2 + intervalo * 2;
            int xini = mainbuffer.getWidth() / 2;
            botao1 = new Button_aux(guis, Textos.getString(R.string.ui70), xini, yini, largb, altb, 0);
            botaoX = new Button_alt(guis, 1, -1, -1, btam);
            fbW = mainbuffer.getWidth();
            fbH = mainbuffer.getHeight();
            SimpleVector top1 = Interact2D.reproject2D3D(world.getCamera(), mainbuffer, 0, 0, depth);
            SimpleVector bot1 = Interact2D.reproject2D3D(world.getCamera(), mainbuffer, mainbuffer.getWidth(), mainbuffer.getHeight(), depth);
            // Reprojecting both screen corners at depth gives the visible world width. For
            // example, if it spans 60 units, a drag across half the screen moves the camera 30
            // units, which is one and a half slots at distn 20.
            fator = Math.abs(top1.x - bot1.x);

            r = glFont.getStringBounds("AD UNLOCK (FREE) AD", r);
            iniciou = true;
            r = glFont.getStringBounds(tamanho, r);
            int alt = r.height;
            SimpleVector desloc = new SimpleVector(cam.getPosition());
            desloc.z = depth - depthprox;
            // Projects the centre and a shifted corner of a sprite pulled forward to depth -
            // depthprox. This gives its half width (largura2) and vertical offset (sobe) in
            // pixels, so the name goes above it at yini1 and the authors below at yini2.
            SimpleVector obj1 = Interact2D.project3D2D(cam, mainbuffer, desloc);
            desloc.x += tam / 2;
            desloc.y -= deslocY;
            SimpleVector obj2 = Interact2D.project3D2D(cam, mainbuffer, desloc);
            int largura2 = (int) (obj2.x - obj1.x);
            int sobe = (int) (obj2.y - obj1.y);
            r = glFont2.getStringBounds("A", r);

            xini1 = mainbuffer.getWidth() / 2;
            r = glFont3.getStringBounds("A", r);
            heigt2 = r.height;
            GameConfigs.getCorrecterTam(1);
            yini1 = mainbuffer.getHeight() / 2 - largura2 - sobe - alt / 4;
            yini2 = mainbuffer.getHeight() / 2 + largura2 - sobe + heigt2;
        }
        // Inertia after a flick: while |vaux| > 0.25 the camera keeps moving by lastDist screen
        // widths per frame, held within the slot range, and lastDist shrinks by 10% each frame.
        if (!iniciouscroll) {
            if (vaux < -0.25 || vaux > 0.25) {
                campos.x -= lastDist * fator;
                if (campos.x < xmin) {
                    campos.x = xmin;
                }
                if (campos.x > xmax) {
                    campos.x = xmax;
                }
                lastDist = (float) (lastDist * 0.9);
                if (vaux < -0.25) {
                    // vaux moves toward zero by dt * 0.001 per frame; once it crosses the 0.25
                    // threshold, both it and lastDist are zeroed. For example, vaux = 1 with dt =
                    // 16 loses 0.016 a frame and stops after about 47 frames.
                    vaux += dt * 0.001;
                    if (vaux >= -0.25) {
                        vaux = 0;
                        lastDist = 0;
                    }
                } else {
                    vaux -= dt * 0.001;
                    if (vaux <= 0.25) {
                        vaux = 0;
                        lastDist = 0;
                    }
                }
            } else {
                vaux = 0;
            }
        }
        // Rounds the camera x to the nearest slot. With distn 20, x = 29 gives (29 + 10) / 20 =
        // 1.95, which is slot 1, and x = 31 gives 2.05, which is slot 2. The result is then
        // limited to valid indices.
        int w = (int) ((campos.x + distn / 2) / distn);
        if (w < 0) {
            w = 0;
        }
        if (w > lista.size() - 1) {
            w = lista.size() - 1;
        }

        setVals(w);
        for (int i = 0; i < lista.size(); i++) {
            // Only slots within 10 of the current one are flagged visible.
            if (i >= w - 10 && i <= w + 10) {
                lista.get(i).setVis(true);
            } else {
                lista.get(i).setVis(false);
            }
        }

        cam.setPosition(campos);
        if (selected != null) {
            selected.clearTranslation();
            // After going back to its home position, the selected sprite is shifted by its
            // distance from the camera x, so it stays centred on screen while scrolling.
            float limit = (selected.x - campos.x);
            selected.base.translate(-(limit), 0, 0);
            if (acabouselecionar) {
                // Moves the selection toward the camera by dt * 0.18 per frame until it reaches
                // depthprox. For example, dt = 16 adds 2.88, so it reaches 50 in about 18 frames.
                if ((nz += dt * 18f / 100f) >= depthprox) {
                    acabouselecionar = false;
                    nz = depthprox;
                }
                selected.base.translate(0, 0, -nz);
            } else {
                selected.base.translate(0, 0, -depthprox);
            }
        }
        world.renderScene(mainbuffer);
        world.draw(mainbuffer);

        m.blit_textTitle(mainbuffer, Textos.getString(R.string.ui60b));
        botaoX.blit(mainbuffer, r, guis, glFont, 10);
        botao1.blit(mainbuffer, r, guis, glFont, 10);
        // Labels are drawn only after the forward animation has finished.
        if (!acabouselecionar) {
            String nome = "-" + selected.name + "-";

            r = glFont2.getStringBounds(nome, r);
            glFont2.blitString(mainbuffer, nome, mainbuffer.getWidth() / 2 - r.width / 2, yini1, 10, RGBColor.WHITE, false);

            if (selected.autores != null) {
                int linhas = selected.autores.length;

                // At most two author lines are shown.
                if (linhas >= 2) {
                    linhas = 2;
                }
                for (int i = 0; i < linhas; i++) {
                    String nome2 = selected.autores[i];

                    r = glFont3.getStringBounds(nome2, r);
                    glFont3.blitString(mainbuffer, nome2, mainbuffer.getWidth() / 2 - r.width / 2, yini2 + heigt2 * i, 10, RGBColor.WHITE, false);
                }
            }
        }
        // The dialog shows from the frame a change is queued. Once the worker has set trocou, the
        // finishing work is done here on the rendering thread.
        if (waiting || setTo != -1) {
            wait.blit(mainbuffer, dt);
            if (trocou) {
                wait.reset();
                waiting = false;
                trocou = false;

                // preWarm runs here, where the frame buffer is available, after the worker has
                // replaced the textures.
                TextureManager tm = TextureManager.getInstance();
                tm.preWarm(mainbuffer);
                if (selected != null && selected.mydir != null) {
                    dir_actual = selected.mydir.dir;
                }

                // Saves what the worker recorded. For the default pack these values are false and
                // empty strings, because the worker leaves them at their reset values.
                editor.putBoolean("texturepack", usou_alguma);
                editor.putString("texturepack_dir", textdir);
                editor.putString("texturepack_name", textname);
                editor.commit();
                usingTextPack = usou_alguma;
                textDir = textdir;
                textName = textname;
                usou_alguma = false;
                textdir = "";
                textname = "";
            }
        }
        // Starts the load on a background thread and clears setTo at once, so only one thread
        // starts per request. waiting is set first so touches are ignored until the load finishes.
        if (setTo != -1) {
            waiting = true;
            new Thread() {
                public void run() {
                    long tempo = System.currentTimeMillis();
                    if (setTo == 0 || toset == null) {
                        ClassContainer.renderer.loadResources.changeTextureDefault(res);
                    } else {
                        ClassContainer.renderer.loadResources.changeTexture(toset.dir, toset.textnames, res);
                        textdir = toset.dir_name;
                        textname = toset.name;
                        usou_alguma = true;
                    }
                    ClassContainer.renderer.refreshTextures();

                    // keep the waiting dialog visible for at least 700 ms
                    long decorrido = System.currentTimeMillis() - tempo;
                    long resto = Math.max(1, 700 - decorrido);
                    // If loading took 200 ms, the loop sleeps about 500 ms. If it took 900 ms,
                    // decorrido is already past 700 and the loop does not run.
                    while (resto > 0 && decorrido <= 700) {
                        try {
                            Thread.sleep(resto);
                        } catch (InterruptedException e) {
                        }
                        decorrido = System.currentTimeMillis() - tempo;
                        resto = Math.max(1, 700 - decorrido);
                    }
                    // Tells blit to do the remaining work on its next frame.
                    trocou = true;
                }
            }.start();
            setTo = -1;
        }
    }

    private boolean iniciou = false;

    /**
     * One carousel entry: a frame sprite with the pack icon as its child, built at its home
     * position (x, deslocY, depth) and added to the world.
     */
    public class BotaoTexture {
        public int id = 0;
        public float x;
        public float y;
        public float z;
        public Object3D base;
        public Object3D fundo2;
        public String name;
        public String[] autores;
        public TextureDir mydir;

        public BotaoTexture(int id, float depth, float d, World w, String name, String[] autores, String texticonname, TextureDir mydir) {
            this.mydir = mydir;
            this.id = id;
            this.name = name;
            this.autores = autores;
            {
                // d is the slot x position given by addItem.
                float distancia = d;
                x = distancia;
                y = deslocY;
                z = depth;
                base = SpriteAux.criaSprite(tam, tam);
                // An origin of minus half the size centres the sprite on its translation point.
                base.setOrigin(new SimpleVector((-tam / 2), (-tam / 2), 0));
                base.setTransparency(10);

                base.setShader(ClassContainer.renderer.mySkinShader);

                base.build(false);
                // The frame uses a region of the shared guis texture; setPrincipal swaps it for
                // another region to mark the active pack.
                SpriteAux.setTexture(base, "guis", 59, 197, 60, 198);
                base.touch();

                float tam2 = tam - 0.6f;
                // The icon is 0.6 smaller and offset by -0.1 in z from the frame. As a child of
                // base, it follows the frame's translations.
                fundo2 = SpriteAux.criaSprite(tam2, tam2);
                fundo2.setOrigin(new SimpleVector((-tam2 / 2), (-tam2 / 2), -0.1f));
                fundo2.setTransparency(10);
                fundo2.setTexture(texticonname);
                fundo2.touch();
                fundo2.setShader(ClassContainer.renderer.mySkinShader);

                base.addChild(fundo2);


                w.addObject(base);
                w.addObject(fundo2);
                base.setVisibility(true);
                fundo2.setVisibility(true);
                base.translate(x, y, z);

            }
        }

        public void setVis(boolean b) {
        }

        /**
         * Drops any scroll or forward offset and puts the frame back at its home position.
         */
        public void clearTranslation() {
            base.clearTranslation();
            base.translate(x, y, z);
        }

        /**
         * Selected items use transparency 10, others 5.
         */
        public void selected(boolean b) {
            if (b) {
                base.setTransparency(10);
                fundo2.setTransparency(10);
            } else {
                base.setTransparency(5);
                fundo2.setTransparency(5);
            }
        }

        public void setPrincipal(boolean b) {
            if (b) {
                SpriteAux.setTexture(base, "guis", 63, 197, 64, 198);
                base.touch();
            } else {
                SpriteAux.setTexture(base, "guis", 59, 197, 60, 198);
                base.touch();
            }
        }


    }


    /**
     * Scans the textures directory. An example folder comes first if present, then the other
     * subfolders in the order File.list returns them. Only folders that TextureDir accepts are
     * kept, and a null or missing directory gives an empty list.
     */
    public ArrayList<TextureDir> getAlternativeTexture() {

        ArrayList<TextureDir> lista_dir = new ArrayList<>();
        String texturesDir = SDManage.getTexturesDir();

        if (texturesDir != null) {
            File dir = new File(texturesDir);
            if (dir.exists()) {
                File mdir = new File(dir, "example");
                if (mdir.exists() && mdir.isDirectory()) {
                    TextureDir m = new TextureDir("example", mdir);
                    if (m.ok) {
                        lista_dir.add(m);
                    }
                }
                for (String str : dir.list()) {
                    if (!"example".equals(str)) {
                        mdir = new File(dir, str);
                        if (mdir.isDirectory()) {
                            TextureDir m = new TextureDir(str, mdir);
                            if (m.ok) {
                                lista_dir.add(m);
                            }
                        }
                    }
                }
            }


        }
        return lista_dir;
    }

    /**
     * Describes one pack folder and decides whether it can be used (ok).
     */
    public class TextureDir {
        private boolean ok = false;
        private String dir_name = null;
        private String name = null;
        private String[] autores = null;
        private String[] textnames = null;
        private String texticonname = null;
        private File dir;

        public TextureDir(String dir_name, File dir) {
            this.dir = dir;
            this.dir_name = dir_name;

            try {
                // Every file name in the folder is kept and passed to changeTexture when the pack
                // is applied.
                textnames = dir.list();
                if (textnames.length > 0) {
                    File infp = new File(this.dir, "info.txt");
                    boolean has_info = false;
                    if (infp.exists()) {
                        has_info = true;
                        // In info.txt, the first line is the pack name and up to two following
                        // lines are author lines; all of them are uppercased.
                        BufferedReader buff = new BufferedReader(new FileReader(infp));
                        String nome2 = buff.readLine();
                        if (nome2 != null) {
                            name = nome2.toUpperCase();
                            ArrayList<String> l = new ArrayList<String>();
                            String linha;
                            int num = 0;
                            // Each readLine runs before the num check, so at most two author lines
                            // are kept.
                            while ((linha = buff.readLine()) != null && num < 2) {
                                l.add(linha);
                                num++;
                            }
                            if (l.size() >= 1) {
                                autores = new String[l.size()];
                                for (int i = 0; i < l.size(); i++) {
                                    autores[i] = l.get(i).toUpperCase();
                                }
                            }
                        }
                        buff.close();
                    }
                    // Each folder with files takes a new number, so its icon texture name is
                    // unique, for example texticon3.
                    number_text++;
                    // Without a name from info.txt, the authors are dropped and a numbered name is
                    // used.
                    if (name == null) {
                        name = "TEXTURE #" + (++number1);
                        autores = null;
                    }
                    File png = new File(this.dir, "text_icon.png");

                    if (png.exists()) {

                        try {
                            InputStream is = new FileInputStream(png);
                            Texture temp = new Texture(is, true);
                            // The icon is registered in TextureManager under the generated name,
                            // so the sprite can use it by that name.
                            ClassContainer.renderer.loadResources.startText(temp, ClassContainer.renderer.compressTextures);

                            texticonname = "texticon" + number_text;
                            ManejaModelos.addToManager(TextureManager.getInstance(), texticonname, temp);

                            is.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // deficon2 is used when there is no icon file.
                    if (texticonname == null) {
                        texticonname = "deficon2";
                    }

                    // valid only if the folder has files besides info.txt and the icon
                    if ((textnames.length - (has_info ? 1 : 0) - (png.exists() ? 1 : 0)) > 0)
                        ok = true;
                }
            } catch (IOException e) {
                // Any read failure rejects the folder.
                ok = false;
                e.printStackTrace();
            }

        }
    }

    /**
     * With vis true, flags every item visible, builds all objects, then flags them hidden again.
     * With vis false, renders the scene into the buffer once without drawing it.
     */
    public void preWarm(FrameBuffer mainbuffer, boolean vis) {
        if (vis) {
            for (int i = 0; i < lista.size(); i++) {
                lista.get(i).setVis(true);
            }
            world.buildAllObjects();
            for (int i = 0; i < lista.size(); i++) {
                lista.get(i).setVis(false);
            }
        } else {
            world.renderScene(mainbuffer);
        }
    }

    /**
     * Forces the layout to be rebuilt on the next blit and clears the waiting flag.
     */
    public void release() {
        iniciou = false;
        waiting = false;
    }

    /**
     * Makes the next blit reselect the active pack and recenter the camera.
     */
    public void setToQual(int qual) {
        reentrou = false;
    }


    /**
     * action -2 comes from the drag handler. While a finger is down or dragging, the buttons only
     * track the pointer; on release, they report whether they were let go over them.
     */
    public void touch(int action, boolean isTouch, float xi,
                      float yi) {
        if (waiting) {
            return;
        }
        if (iniciou) {

            if (isTouch || action == -2) {
                botaoX.has_touch((int) xi, (int) yi);
                botao1.has_touch((int) xi, (int) yi);
            } else {
                if (botaoX.soltou()) {
                    m.onBack();
                }
                // Confirm works only when no change is pending and ManejaModelos.change is false.
                // Choosing the pack already applied does nothing.
                if (botao1.soltou() && setTo == -1 && !ManejaModelos.change) {

                    MLogger.println("SELECTED!");
                    int id = selected.id;
                    int oldid = this.oldid;
                    trocou = false;
                    if (oldid != id) {
                        this.oldid = id;
                        if (oldid >= 0 && oldid < lista.size()) {
                            lista.get(oldid).setPrincipal(false);
                        }
                        lista.get(id).setPrincipal(true);
                        TextureDir mydir = lista.get(id).mydir;
                        // A pack folder queues setTo 1 with toset; the default entry has no folder
                        // and queues 0.
                        if (mydir != null) {
                            //muda
                            toset = mydir;
                            setTo = 1;
                        } else {
                            // volta
                            toset = null;
                            setTo = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Time in ms when the current flick measurement started.
     */
    private long dt = 0;
    /**
     * Pack to load when setTo is 1; the worker thread reads it.
     */
    private TextureDir toset;

    /**
     * Passes the event to the button handler, then tracks sideways scrolling. Touch-down starts a
     * scroll, multt marks a move event, and a release with neither flag works out the flick.
     */
    public void touch(boolean isTouch, boolean multt, float xd,
                      float yd, float xf, float yf, boolean pointer_on) {
        if (waiting) {
            return;
        }
        touch(multt ? -2 : 0, isTouch, xd, yd);

        if (isTouch && !multt && !iniciouscroll) {
            iniciouscroll = true;
            xaux = xd;
            lastsig = 0;
            lastDist1 = 0;
            lastDist2 = 0;
            lastDist3 = 0;
            xini = 0;
        }
        if (multt && iniciouscroll) {
            // Step since the previous event, as a fraction of screen width; for example, 54 px on
            // a 1080 px screen is 0.05.
            float dist = xd - xaux;
            float dist2 = dist / fbW;
            int sinal = dist2 < 0 ? -1 : 1;
            float distt = dist2;
            // A reversed direction, or a step of at most 0.001 screen widths, restarts the flick
            // origin, its time and the samples. This way the release speed reflects only the last
            // steady movement in one direction.
            if (sinal != lastsig || (Math.abs(dist2) <= 0.001)) {
                xini = xd;
                dt = System.currentTimeMillis();
                lastDist1 = 0;
                lastDist2 = 0;
                lastDist3 = 0;
            }
            // Stores the step in the next of three rotating slots, so the last three steps are
            // kept.
            if (i == 0) {
                lastDist1 = distt;
            }
            if (i == 1) {
                lastDist2 = distt;
            }
            if (i == 2) {
                lastDist3 = distt;
            }
            i++;
            if (i == 3) {
                i = 0;
            }
            lastsig = sinal;
            // Dragging right (a positive step) moves the camera toward lower x, held within the
            // slot range.
            campos.x -= distt * fator;
            if (campos.x < xmin) {
                campos.x = xmin;
            }
            if (campos.x > xmax) {
                campos.x = xmax;
            }
            xaux = xd;
        }
        if (!isTouch && !multt) {
            float dist = xd - xini;
            long elapsed = System.currentTimeMillis() - dt;
            float seg = elapsed / 1000f;
            iniciouscroll = false;

            // For example, 540 px on a 1080 px screen over 250 ms gives 0.5 / 0.25 = 2 screen
            // widths per second. That is above the 0.25 threshold, so blit continues with inertia.
            vaux = (dist / fbW) / seg;

            // The average of the last three steps becomes the first inertia step.
            lastDist = (lastDist1 + lastDist2 + lastDist3) / 3f;
        }
    }
}
