/*
 * Loads the game's textures into the jPCT TextureManager, either from raw resources or from a user
 * texture-pack directory. It also builds the player's animation sheet by recoloring a template
 * with a skin, and assembles the layered animated player model. When the pack changes, replacement
 * textures are staged in the parallel lists tosubtexts/tosubnames and the static change flag is
 * raised. The swap logic depends on the id/name/flag maps that getTexture fills during
 * setTextures, so setTextures must run before changeTexture, changeTextureDefault or
 * refreshTextureBloodyItens. preInitTextures flushes the manager, so it belongs before
 * setTextures, and textureFree undoes both.
 */
package com.dravaro.lostminercn.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.chunk.BuildChunk;
import com.dravaro.lostminercn.chunk.BuildWater;
import com.dravaro.lostminercn.game.BaseAnim;
import com.dravaro.lostminercn.game.ManejaAnimacoes;
import com.dravaro.lostminercn.game.ObjetoAnimadoPlayer;
import com.dravaro.lostminercn.game.ObjetoPlayer;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Skins;
import com.dravaro.lostminercn.itens.Armors;
import com.dravaro.lostminercn.menus.offgame.ScreenTextureChoose;
import com.dravaro.lostminercn.objs.BloodSplatter;
import com.dravaro.lostminercn.objs.BloodyItens;
import com.weldalia.SphereShape;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.Virtualizer;
import com.threed.jpct.World;
import com.threed.jpct.util.BitmapHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;

import raft.glfont.android.AGLFont;
import raft.glfont.android.TexturePack;

public class ManejaModelos {

    /**
     * Set to true once changeTexture or changeTextureDefault has staged replacements. While it
     * stays true, both methods return at once, and neither one clears it afterwards.
     */
    public static boolean change = false;

    /**
     * Only the Resources are kept. Methods that need them fall back to ClassContainer.res when
     * this field is null, for example after textureFree.
     */
    public ManejaModelos(Resources res, Context c) {
        super();
        this.res = res;

    }

    /**
     * Every BloodyItens handed out by getABloodyItem, so that refreshTextureBloodyItens can push a
     * new item bitmap to all of them.
     */
    private ArrayList<BloodyItens> bloodies = new ArrayList<BloodyItens>();

    /**
     * First object of the model loaded from assets in setTextures; textureFree sets it back to
     * null.
     */
    public Object3D star;

    /**
     * Pack file name (e.g. "terrain.png") to raw resource id. changeTexture uses it to decide
     * which files in a pack it recognises.
     */
    private HashMap<String, Integer> mapaIds = new HashMap<String, Integer>();
    /**
     * Raw resource id to the name the texture is registered under in the TextureManager.
     */
    private HashMap<Integer, String> mapaNomes = new HashMap<Integer, String>();
    /**
     * True when the texture currently in use for a resource id came from a texture pack rather
     * than from the raw resource.
     */
    private HashMap<Integer, Boolean> hasChanged = new HashMap<Integer, Boolean>();

    /**
     * Scratch copy of hasChanged used by changeTexture to find ids that were replaced earlier but
     * that the new pack no longer covers.
     */
    private HashMap<Integer, Boolean> hasChanged_aux = new HashMap<Integer, Boolean>();
    /**
     * Directory of the pack in use, or null for defaults. refreshTextureBloodyItens reads it to
     * look for itens.png.
     */
    private File lastDir = null;
    /**
     * Makes getTexture copy the pack directory into lastDir only on the first pack-backed load.
     */
    private boolean avisoutexture = false;

    /**
     * Staged replacement textures. Entry i belongs to the manager name at index i of tosubnames.
     * They are built here but not registered with the manager.
     */
    public ArrayList<Texture> tosubtexts = new ArrayList<Texture>();
    public ArrayList<String> tosubnames = new ArrayList<String>();

    private Resources res;

    /**
     * Registers on opl the fixed set of animations cut from the sheet namepng. One group of ids
     * (20-24, 27-36, 38-42) is created as main animations, each with its own offset pair.
     * Animation 11 is then created and its BaseAnim is passed to the criaAnim calls that follow.
     * ignorarprioridade and tipo are passed through unchanged to every call except id 7.
     */
    private void addAnims(ObjetoAnimadoPlayer opl, String namepng, int tipo, int pos_r_empunhavel,
                          int pos_c_empunhavel, int ignorarprioridade, World world) {
        // Every call in the first group uses the r coordinate pos_r_empunhavel + 7; getAnimPlayer
        // passes 0, so that is 7.
        int r_empunhavel = pos_r_empunhavel + 7;
        int c_empunhavel = pos_c_empunhavel;
        ManejaAnimacoes.criaAnimMain(opl, 20, namepng, r_empunhavel, c_empunhavel, 1, world,
                ignorarprioridade, tipo, false, 0, -3.5f);
        ManejaAnimacoes.criaAnimMain(opl, 21, namepng, r_empunhavel, c_empunhavel, 3, world,
                ignorarprioridade, tipo, false, 0, -3.5f);
        ManejaAnimacoes.criaAnimMain(opl, 22, namepng, r_empunhavel, c_empunhavel, 1, world,
                ignorarprioridade, tipo, false, -0.4375f, -3.0625f);
        ManejaAnimacoes.criaAnimMain(opl, 23, namepng, r_empunhavel, c_empunhavel + 3, 1, world,
                ignorarprioridade, tipo, false, 0, -3.5f);
        ManejaAnimacoes.criaAnimMain(opl, 24, namepng, r_empunhavel, c_empunhavel + 2, 1, world,
                ignorarprioridade, tipo, false, 0, -3.5f);

        ManejaAnimacoes.criaAnimMain(opl, 27, namepng, r_empunhavel, c_empunhavel, 1, world,
                ignorarprioridade, tipo, false, 0.4375f, -1.25f);
        ManejaAnimacoes.criaAnimMain(opl, 28, namepng, r_empunhavel, c_empunhavel, 3, world,
                ignorarprioridade, tipo, false, 0.4375f, -1f);
        ManejaAnimacoes.criaAnimMain(opl, 29, namepng, r_empunhavel, c_empunhavel, 1, world,
                ignorarprioridade, tipo, false, 0.087500006f, -1.25f);
        ManejaAnimacoes.criaAnimMain(opl, 30, namepng, r_empunhavel, c_empunhavel, 1, world,
                ignorarprioridade, tipo, false, 0.65625f, -1.5f);
        ManejaAnimacoes.criaAnimMain(opl, 31, namepng, r_empunhavel, c_empunhavel + 1, 1, world,
                ignorarprioridade, tipo, false, 0.65625f, -1.5f);

        ManejaAnimacoes.criaAnimMain(opl, 32, namepng, r_empunhavel, c_empunhavel, 1, world,
                ignorarprioridade, tipo, false, 0.4375f, -0.40400004f);
        ManejaAnimacoes.criaAnimMain(opl, 33, namepng, r_empunhavel, c_empunhavel, 3, world,
                ignorarprioridade, tipo, false, 0.4375f, -0.15400004f);
        ManejaAnimacoes.criaAnimMain(opl, 34, namepng, r_empunhavel, c_empunhavel, 1, world,
                ignorarprioridade, tipo, false, 0.087500006f, -0.40400004f);
        ManejaAnimacoes.criaAnimMain(opl, 35, namepng, r_empunhavel, c_empunhavel, 1, world,
                ignorarprioridade, tipo, false, 0.65625f, -0.65400004f);
        ManejaAnimacoes.criaAnimMain(opl, 36, namepng, r_empunhavel, c_empunhavel + 1, 1, world,
                ignorarprioridade, tipo, false, 0.4375f, 0.4419999f);

        ManejaAnimacoes.criaAnimMain(opl, 38, namepng, r_empunhavel, c_empunhavel, 1, world,
                ignorarprioridade, tipo, false, 0.4375f, 0.065999985f);
        ManejaAnimacoes.criaAnimMain(opl, 39, namepng, r_empunhavel, c_empunhavel, 3, world,
                ignorarprioridade, tipo, false, 0.4375f, 0.31599998f);
        ManejaAnimacoes.criaAnimMain(opl, 40, namepng, r_empunhavel, c_empunhavel, 1, world,
                ignorarprioridade, tipo, false, 0.087500006f, 0.065999985f);
        ManejaAnimacoes.criaAnimMain(opl, 41, namepng, r_empunhavel, c_empunhavel, 1, world,
                ignorarprioridade, tipo, false, 0.65625f, -0.18400002f);
        ManejaAnimacoes.criaAnimMain(opl, 42, namepng, r_empunhavel, c_empunhavel + 1, 1, world,
                ignorarprioridade, tipo, false, 0.4375f, 0.9872f);

        // The only call whose result is kept; the criaAnim calls below hang their animations off
        // this anim.
        BaseAnim anim = ManejaAnimacoes.criaAnimMain(opl, 11, namepng, pos_r_empunhavel,
                pos_c_empunhavel, 4, world, ignorarprioridade, tipo, false);

        ManejaAnimacoes.criaAnim(anim, opl, 2, namepng, pos_r_empunhavel + 1, pos_c_empunhavel, 4,
                world, ignorarprioridade, tipo, false);

        ManejaAnimacoes.criaAnim(anim, opl, 16, namepng, pos_r_empunhavel + 2, pos_c_empunhavel, 4,
                world, ignorarprioridade, tipo, false);

        ManejaAnimacoes.criaAnim(anim, opl, 12, namepng, pos_r_empunhavel + 6,
                pos_c_empunhavel + 3, 1, world, ignorarprioridade, tipo, false);

        ManejaAnimacoes.criaAnim(anim, opl, 13, namepng, pos_r_empunhavel + 3, pos_c_empunhavel, 2,
                world, ignorarprioridade, tipo, false);

        ManejaAnimacoes.criaAnim(anim, opl, 17, namepng, pos_r_empunhavel + 3,
                pos_c_empunhavel + 2, 2, world, ignorarprioridade, tipo, false);

        ManejaAnimacoes.criaAnim(anim, opl, 14, namepng, pos_r_empunhavel + 5, pos_c_empunhavel, 1,
                world, ignorarprioridade, tipo, false);

        ManejaAnimacoes.criaAnim(anim, opl, 3, namepng, pos_r_empunhavel + 4,
                pos_c_empunhavel + 1, 1, world, ignorarprioridade, tipo, false);

        ManejaAnimacoes.criaAnim(anim, opl, 4, namepng, pos_r_empunhavel + 4,
                pos_c_empunhavel + 0, 1, world, ignorarprioridade, tipo, false);

        ManejaAnimacoes.criaAnim(anim, opl, 5, namepng, pos_r_empunhavel + 4,
                pos_c_empunhavel + 3, 1, world, ignorarprioridade, tipo, false);

        ManejaAnimacoes.criaAnim(anim, opl, 6, namepng, pos_r_empunhavel + 4,
                pos_c_empunhavel + 2, 1, world, ignorarprioridade, tipo, false);

        ManejaAnimacoes.criaAnim(anim, opl, 15, namepng, pos_r_empunhavel + 5,
                pos_c_empunhavel + 1, 1, world, ignorarprioridade, tipo, false);

        ManejaAnimacoes.criaAnim(anim, opl, 8, namepng, pos_r_empunhavel + 5,
                pos_c_empunhavel + 2, 2, world, ignorarprioridade, tipo, false);

        ManejaAnimacoes.criaAnim(anim, opl, 10, namepng, pos_r_empunhavel + 3, pos_c_empunhavel, 2,
                world, ignorarprioridade, tipo, false);

        ManejaAnimacoes.criaAnim(anim, opl, 1, namepng, pos_r_empunhavel + 6, pos_c_empunhavel, 2,
                world, ignorarprioridade, tipo, false);

        // The only animation given a different priority value: ignorarprioridade + 1300.
        ManejaAnimacoes.criaAnim(anim, opl, 7, namepng, pos_r_empunhavel + 6, pos_c_empunhavel + 2,
                1, world, ignorarprioridade + 1300, tipo, false);

        ManejaAnimacoes.criaAnim(anim, opl, 37, namepng, pos_r_empunhavel + 3,
                pos_c_empunhavel + 2, 1, world, ignorarprioridade, tipo, false);
    }

    /**
     * Virtualizes the texture first and then registers it under texturename.
     */
    public static void addToManager(TextureManager manager, String texturename, Texture texture) {
        manager.virtualize(texture);
        manager.addTexture(texturename, texture);
    }

    /**
     * Builds a new AGLFont on every call; nothing is cached here.
     */
    public static AGLFont getFonte(int tipo, Resources res, boolean scalable) {

        return new AGLFont(tipo, res, scalable);
    }

    /**
     * Builds the player animation sheet for a built-in skin. It crops the skin's 32x32 tile out of
     * skins1 and copies anim_player as the base. The skin_base map then turns each marker color in
     * the template into a 2x2 block of skin pixels.
     */
    private Bitmap getPlayerSheet(int skinid) {
        Bitmap skinbase = null;
        Bitmap skins = null;
        Bitmap animacao = null;
        try {
            // All three images come from raw resources; loadImage closes each stream.
            skinbase = loadImage(ClassContainer.res.openRawResource(R.raw.skin_base));
            skins = loadImage(ClassContainer.res.openRawResource(R.raw.skins1));
            animacao = loadImage(ClassContainer.res.openRawResource(R.raw.anim_player));
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap playerSprite = Bitmap.createBitmap(32, 32, Config.ARGB_8888);
        // Index 1 of the grid position gives the column and index 0 the row. For example, {2, 3}
        // puts the tile at x = 96, y = 64.
        int[] c_r = Skins.getTexturePos(skinid);
        int posx = c_r[1] * 32;
        int posy = c_r[0] * 32;

        for (int i = 0; i < 32; ++i) {
            for (int j = 0; j < 32; ++j) {
                playerSprite.setPixel(j, i, skins.getPixel(posx + j, posy + i));
            }
        }

        Bitmap baseSprite = Bitmap.createBitmap(animacao.getWidth(), animacao.getHeight(), Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(baseSprite);
        tempCanvas.drawBitmap(animacao, 0f, 0f, new Paint());

        // The two top-left pixels of skin_base are treated as "no mapping" colors. They are
        // skipped both when building the map and when scanning the template.
        int cor0 = skinbase.getPixel(0, 0);
        int cor1 = skinbase.getPixel(1, 0);

        // Sized for the worst case in which every skin_base pixel is a key; only the first cont
        // entries get filled.
        int total = skinbase.getWidth() * skinbase.getHeight();
        int[] explicar = new int[total];

        int[] skincolor0 = new int[total];
        int[] skincolor1 = new int[total];
        int[] skincolor2 = new int[total];
        int[] skincolor3 = new int[total];
        int cont = 0;
        // For each key color at (j, i) in skin_base, records the 2x2 block of skin pixels whose
        // top-left is the same (j, i).
        for (int i = 0; i < skinbase.getHeight(); ++i) {
            for (int j = 0; j < skinbase.getWidth(); ++j) {
                int cor = skinbase.getPixel(j, i);
                if (cor == cor0 || cor == cor1)
                    continue;

                explicar[cont] = cor;
                skincolor0[cont] = playerSprite.getPixel(j, i);
                skincolor1[cont] = playerSprite.getPixel(j + 1, i);
                skincolor2[cont] = playerSprite.getPixel(j, i + 1);
                skincolor3[cont] = playerSprite.getPixel(j + 1, i + 1);

                cont++;
            }
        }

        int wdth = animacao.getWidth();
        int hght = animacao.getHeight();

        // Any template pixel whose color equals a recorded key is overwritten, together with the
        // pixels right, below and diagonal from it, by that key's 2x2 block. Other pixels keep the
        // color copied from anim_player.
        for (int i = 0; i < hght; ++i) {
            for (int j = 0; j < wdth; ++j) {
                int cor = animacao.getPixel(j, i);
                if (cor == cor0 || cor == cor1)
                    continue;

                // Linear search in row-major order of skin_base, so if a key color repeats, the
                // first occurrence wins.
                for (int u = 0; u < cont; ++u) {
                    if (explicar[u] == cor) {
                        baseSprite.setPixel(j, i, skincolor0[u]);
                        baseSprite.setPixel(j + 1, i, skincolor1[u]);
                        baseSprite.setPixel(j, i + 1, skincolor2[u]);
                        baseSprite.setPixel(j + 1, i + 1, skincolor3[u]);
                        break;
                    }
                }
            }
        }

        return baseSprite;

    }

    /**
     * Same recoloring as getPlayerSheet(int), but the skin is a whole image read from ip, with its
     * tile taken at (0, 0).
     */
    private Bitmap getPlayerSheet(InputStream ip) {
        Bitmap skinbase = null;
        Bitmap skins = null;
        Bitmap animacao = null;
        boolean done = false;
        try {
            skins = loadImage(ip);
            done = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If decoding threw or returned null, the sheet for built-in skin 0 is used instead.
        if (!done || skins == null)
            return getPlayerSheet(0);

        try {
            skinbase = loadImage(ClassContainer.res.openRawResource(R.raw.skin_base));
            animacao = loadImage(ClassContainer.res.openRawResource(R.raw.anim_player));
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap playerSprite = Bitmap.createBitmap(32, 32, Config.ARGB_8888);
        int posx = 0;
        int posy = 0;

        for (int i = 0; i < 32; ++i) {
            for (int j = 0; j < 32; ++j) {
                playerSprite.setPixel(j, i, skins.getPixel(posx + j, posy + i));
            }
        }

        Bitmap baseSprite = Bitmap.createBitmap(animacao.getWidth(), animacao.getHeight(), Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(baseSprite);
        tempCanvas.drawBitmap(animacao, 0f, 0f, new Paint());

        int cor0 = skinbase.getPixel(0, 0);
        int cor1 = skinbase.getPixel(1, 0);

        int total = skinbase.getWidth() * skinbase.getHeight();
        int[] explicar = new int[total];

        int[] skincolor0 = new int[total];
        int[] skincolor1 = new int[total];
        int[] skincolor2 = new int[total];
        int[] skincolor3 = new int[total];
        int cont = 0;
        for (int i = 0; i < skinbase.getHeight(); ++i) {
            for (int j = 0; j < skinbase.getWidth(); ++j) {
                int cor = skinbase.getPixel(j, i);
                if (cor == cor0 || cor == cor1)
                    continue;

                explicar[cont] = cor;
                skincolor0[cont] = playerSprite.getPixel(j, i);
                skincolor1[cont] = playerSprite.getPixel(j + 1, i);
                skincolor2[cont] = playerSprite.getPixel(j, i + 1);
                skincolor3[cont] = playerSprite.getPixel(j + 1, i + 1);

                cont++;
            }
        }

        int wdth = animacao.getWidth();
        int hght = animacao.getHeight();

        for (int i = 0; i < hght; ++i) {
            for (int j = 0; j < wdth; ++j) {
                int cor = animacao.getPixel(j, i);
                if (cor == cor0 || cor == cor1)
                    continue;

                for (int u = 0; u < cont; ++u) {
                    if (explicar[u] == cor) {
                        baseSprite.setPixel(j, i, skincolor0[u]);
                        baseSprite.setPixel(j + 1, i, skincolor1[u]);
                        baseSprite.setPixel(j, i + 1, skincolor2[u]);
                        baseSprite.setPixel(j + 1, i + 1, skincolor3[u]);
                        break;
                    }
                }
            }
        }

        return baseSprite;

    }

    /**
     * Writes the vertex source into res[0] and the fragment source into res[1], so the array needs
     * at least two slots. If an asset cannot be read, the exception is printed and the slot keeps
     * its old value.
     */
    public static void getShader(String[] res, String vertex, String fragment) {
        try {
            res[0] = Loader.loadTextFile(ClassContainer.main.getAssets().open(vertex));
            res[1] = Loader.loadTextFile(ClassContainer.main.getAssets().open(fragment));
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records resid under namefile and name in the lookup maps and resets both change flags for it
     * to false. It then loads the texture from the active pack directory if that directory holds
     * namefile, and otherwise from the raw resource.
     */
    private Texture getTexture(int resid, String namefile, String name, Resources res) {
        mapaIds.put(namefile, resid);
        mapaNomes.put(resid, name);
        hasChanged.put(resid, false);
        hasChanged_aux.put(resid, false);
        Texture pronta = null;

        if (ScreenTextureChoose.usingTextPack && ScreenTextureChoose.dir_actual != null) {

            if (!avisoutexture) {
                lastDir = ScreenTextureChoose.dir_actual;
                avisoutexture = true;
            }

            File file = new File(ScreenTextureChoose.dir_actual, namefile);
            // A successful pack load marks the id as changed. If the file is missing or reading it
            // throws, pronta stays null and the raw resource is used below.
            if (file.exists()) {
                InputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    pronta = new Texture(fis, true);
                    fis.close();
                    hasChanged.put(resid, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (pronta == null) {
            pronta = new Texture(res.openRawResource(resid), true);
        }

        return pronta;

    }

    /**
     * Decodes into ARGB_8888 and always closes ip after decoding; BitmapFactory returns null for
     * data it cannot decode.
     */
    public static Bitmap loadImage(InputStream ip) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeStream(ip, null, options);
        ip.close();
        return bitmap;
    }

    /**
     * The old texture is devirtualized before the new one takes its name.
     */
    public static void replaceToManager(TextureManager manager, String texturename,
                                        Texture texture, Texture oldTexture) {
        manager.deVirtualize(oldTexture);
        manager.virtualize(texture);
        manager.replaceTexture(texturename, texture);
    }

    /**
     * Builds the player sheet texture and either registers it or replaces an existing texture of
     * the same name. The old texture is first unloaded from the renderer's frame buffer.
     */
    private void setTexture(String textname, int stringtxt, InputStream ip) {
        Texture txt = getPlayerAnim(stringtxt, ip);
        TextureManager manager = TextureManager.getInstance();
        Texture old = null;
        if (!manager.containsTexture(textname)) {
            ManejaModelos.addToManager(manager, textname, txt);
        } else {
            old = manager.getTexture(textname);
            manager.unloadTexture(ClassContainer.renderer.fb, old);
            ManejaModelos.replaceToManager(manager, textname, txt, old);
        }

    }

    /**
     * Returns null when either asset cannot be read.
     */
    public GLSLShader LoadShader(String vertex, String fragment) {

        String vertexShader = null;
        String fragmentShader = null;

        try {
            vertexShader = Loader.loadTextFile(ClassContainer.main.getAssets().open(vertex));
            fragmentShader = Loader.loadTextFile(ClassContainer.main.getAssets().open(fragment));
            return new GLSLShader(vertexShader, fragmentShader);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stages textures for switching to the pack in dir. Recognised files in filenames are loaded
     * and marked changed. Any id that was changed before and is not reloaded now is staged back to
     * its raw default. Results go to tosubtexts/tosubnames and change is set.
     */
    public void changeTexture(File dir, String[] filenames, Resources res) {
        if (change) {
            return;
        }

        tosubtexts.clear();
        tosubnames.clear();
        lastDir = dir;
        Integer id;
        int size = filenames.length;
        // Snapshot of the current flags. Each id that loads from the new pack below is cleared
        // here, so only stale pack textures stay true.
        for (Entry<Integer, Boolean> entry : hasChanged.entrySet()) {
            hasChanged_aux.put(entry.getKey(), entry.getValue());
        }
        for (int i = 0; i < size; ++i) {
            id = mapaIds.get(filenames[i]);
            // Names that setTextures never registered, such as files unrelated to the game, are
            // skipped.
            if (id == null) {
                continue;
            }

            int aux_id = id;
            String namepe = mapaNomes.get(aux_id);

            File file = new File(dir, filenames[i]);

            if (!file.exists()) {
                continue;
            }

            // If loading throws after the file exists, the id's snapshot flag is left as it was. A
            // texture that came from the old pack is then reverted to its default rather than
            // kept.
            try {
                InputStream fis = new FileInputStream(file);
                Texture pronta = null;
                pronta = new Texture(fis, true);
                startText(pronta, ClassContainer.renderer.compressTextures);
                tosubtexts.add(pronta);
                tosubnames.add(namepe);
                fis.close();
                hasChanged.put(aux_id, true);
                hasChanged_aux.put(aux_id, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // textures changed before but absent from the new pack go back to the defaults
        for (Entry<Integer, Boolean> entry : hasChanged_aux.entrySet()) {
            if (entry.getValue()) {
                id = entry.getKey();
                String namepe = mapaNomes.get(id);
                // Example: terrain came from the previous pack and the new pack has no
                // terrain.png. Its snapshot flag is still true, so the default terrain is staged
                // and its flag cleared.
                Texture pronta = new Texture(res.openRawResource(id), true);
                startText(pronta, ClassContainer.renderer.compressTextures);
                tosubtexts.add(pronta);
                tosubnames.add(namepe);
                hasChanged.put(id, false);
            }
        }

        // Raised only after both loops, so the staged lists are complete whenever the flag is seen
        // as true.
        change = true;
    }

    /**
     * Stages the raw default for every id that currently uses a pack texture and forgets the pack
     * directory. Ids already on defaults are not reloaded.
     */
    public void changeTextureDefault(Resources res) {
        if (change)
            return;

        change = false;
        tosubtexts.clear();
        tosubnames.clear();
        lastDir = null;

        Integer id;
        for (Entry<Integer, Boolean> entry : hasChanged.entrySet()) {
            if (entry.getValue()) {
                id = entry.getKey();
                String namepe = mapaNomes.get(id);
                Texture pronta = new Texture(res.openRawResource(id), true);
                startText(pronta, ClassContainer.renderer.compressTextures);
                tosubtexts.add(pronta);
                tosubnames.add(namepe);
                hasChanged.put(id, false);
            }
        }

        change = true;
    }

    /**
     * Creates a BloodyItens and keeps it, so later item-texture refreshes reach it.
     */
    public BloodyItens getABloodyItem() {
        if (res == null) {
            res = ClassContainer.res;
        }

        BloodyItens bi = new BloodyItens(res);

        bloodies.add(bi);

        return bi;
    }

    /**
     * Builds the animated player under the shared lock. The body layer from textname gets priority
     * offsetplayer, and the helmet, chest and leg layers get offsetplayer - 103, -102 and -101.
     * For example, with an offset of 1000 these are 1000, 897, 898 and 899. The model starts on
     * animation 11, which addAnims creates as the main animation.
     */
    public ObjetoAnimadoPlayer getAnimPlayer(World world, String textname) {
        synchronized (Locks.lock_objetoanimadoplayer) {
            int maxset = (int) GameConfigs.offsetplayer;
            int maxsetpe = maxset - 100;
            Object3D cad = Object3D.createDummyObj();

            ObjetoAnimadoPlayer mainplayer = new ObjetoAnimadoPlayer(19, cad, world);

            addAnims(mainplayer, textname, 0, 0, 0, maxset, world);
            addAnims(mainplayer, "clothing1_helmet", Armors.CAPACETE, 0, 0, maxsetpe - 3, world);
            addAnims(mainplayer, "clothing1_chest", Armors.TRONCO, 0, 0, maxsetpe - 2, world);
            addAnims(mainplayer, "clothing1_legging", Armors.CALCA, 0, 0, maxsetpe - 1, world);

            // The same cloth_extra1 sheet is added once for each armor slot, with that slot's
            // priority.
            addAnims(mainplayer, "cloth_extra1", Armors.CAPACETE, 0, 0, maxsetpe - 3, world);
            addAnims(mainplayer, "cloth_extra1", Armors.TRONCO, 0, 0, maxsetpe - 2, world);
            addAnims(mainplayer, "cloth_extra1", Armors.CALCA, 0, 0, maxsetpe - 1, world);

            mainplayer.set_animacao(11);

            return mainplayer;
        }
    }

    /**
     * Opens the named file in the custom skins directory. Returns null when skinplayer is null or
     * the file cannot be opened, and the caller owns the stream.
     */
    public InputStream getInputStream(String skinplayer) {
        InputStream skin = null;

        if (skinplayer != null) {
            File dir = new File(SDManage.getCustomSkinsDir());
            File skinfile = new File(dir, skinplayer);
            try {
                skin = new FileInputStream(skinfile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }

        return skin;

    }

    /**
     * A non-null stream takes precedence over skinid. The resulting texture is never compressed.
     */
    public Texture getPlayerAnim(int skinid, InputStream skinplayer) {
        Bitmap animacao = skinplayer != null ? getPlayerSheet(skinplayer) : getPlayerSheet(skinid);
        Texture txt = new Texture(animacao, true);

        startText(txt, false);

        return txt;
    }

    /**
     * Empties the TextureManager and installs a Virtualizer if none is set yet. It then registers
     * the title, GUI and icon textures, which honor the compressed flag, and the skin, skin
     * background and hat textures, which are always uncompressed.
     */
    public void preInitTextures(boolean compressed) {

        if (res == null) {
            res = ClassContainer.res;
        }

        TextureManager manager = TextureManager.getInstance();

        // Flushing here removes everything, so any texture registered before this call has to be
        // registered again.
        manager.flush();

        if (manager.getVirtualizer() == null) {
            Virtualizer vizualizer = new Virtualizer();
            vizualizer.setContext(ClassContainer.context);
            manager.setVirtualizer(vizualizer);
        }

        Texture txt = new Texture(res.openRawResource(R.raw.title), true);
        startText(txt, compressed);
        Texture txt2 = new Texture(res.openRawResource(R.raw.title_pl), true);
        startText(txt2, compressed);
        Texture txt3 = new Texture(res.openRawResource(R.raw.title_wl), true);
        startText(txt3, compressed);
        Texture txt4 = new Texture(res.openRawResource(R.raw.gui), true);
        startText(txt4, compressed);
        Texture txt5 = new Texture(res.openRawResource(R.raw.gui2), true);
        startText(txt5, compressed);
        Texture txt6 = new Texture(res.openRawResource(R.raw.gui3), true);
        startText(txt6, compressed);
        Texture txt7 = new Texture(res.openRawResource(R.raw.gui4), true);
        startText(txt7, compressed);
        Texture txt9 = new Texture(res.openRawResource(R.raw.gui6), true);
        startText(txt9, compressed);
        Texture txt8 = new Texture(res.openRawResource(R.raw.gui5), true);
        startText(txt8, compressed);

        Texture txt10 = new Texture(res.openRawResource(R.raw.guiad), true);
        startText(txt10, compressed);
        Texture txt11 = new Texture(res.openRawResource(R.raw.guiad2), true);
        startText(txt11, compressed);

        Texture txt12 = new Texture(res.openRawResource(R.raw.guitut), true);
        startText(txt12, compressed);

        Texture txt13 = new Texture(res.openRawResource(R.raw.text_icon), true);
        startText(txt13, compressed);
        Texture txt14 = new Texture(res.openRawResource(R.raw.text_icon2), true);
        startText(txt14, compressed);

        addToManager(manager, "title", txt);
        addToManager(manager, "title2", txt2);
        addToManager(manager, "title3", txt3);
        addToManager(manager, "guis", txt4);
        addToManager(manager, "guis2", txt5);
        addToManager(manager, "guis3", txt6);
        addToManager(manager, "guis4", txt7);
        // Note the pairing: "guis5" gets gui5 (txt8) and "guis6" gets gui6 (txt9).
        addToManager(manager, "guis5", txt8);
        addToManager(manager, "guis6", txt9);

        addToManager(manager, "guiad", txt10);
        addToManager(manager, "guiad2", txt11);

        addToManager(manager, "guitut", txt12);

        addToManager(manager, "deficon", txt13);
        addToManager(manager, "deficon2", txt14);

        Texture textura = new Texture(res.openRawResource(R.raw.skins1), true);
        startText(textura, false);
        addToManager(manager, "skins1", textura);

        Texture fundoskins = new Texture(res.openRawResource(R.raw.ovoskin1), true);
        startText(fundoskins, false);
        addToManager(manager, "skinsfundoaux", fundoskins);

        Texture fundoskins2 = new Texture(res.openRawResource(R.raw.ovoskin2), true);
        startText(fundoskins2, false);
        addToManager(manager, "skinsfundoaux2", fundoskins2);

        Texture hats = new Texture(res.openRawResource(R.raw.hats), true);
        startText(hats, false);
        addToManager(manager, "hats", hats);
    }

    /**
     * Returns the item bitmap from the pack's itens.png when the item texture came from a pack and
     * the file is still there, and otherwise from the raw resource. When first is false, it also
     * hands the bitmap to every tracked BloodyItens.
     */
    public Bitmap refreshTextureBloodyItens(boolean first, Resources res) {
        Bitmap cad = null;
        // Unboxes the flag that getTexture stored for itens, so setTextures must have run first.
        boolean achou = hasChanged.get(R.raw.itens);
        if (achou)
            try {
                if (lastDir != null) {
                    File file = new File(lastDir, "itens.png");
                    if (file.exists()) {
                        InputStream fis = null;
                        try {
                            fis = new FileInputStream(file);
                            cad = BitmapHelper.loadImage(fis);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        if (cad == null) {
            try {
                cad = BitmapHelper.loadImage(res.openRawResource(R.raw.itens));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!first)
            for (int i = 0; i < bloodies.size(); ++i) {
                bloodies.get(i).setItens(cad);
            }

        return cad;

    }

    /**
     * Maps BLOODOPTION 0-3 to a preset color. Any other value leaves BLOODCOLOR unchanged. The
     * result is then applied through setBloodColor.
     */
    public void resetColor() {
        MLogger.println("resetColor!!!!");

        if (GameConfigs.BLOODOPTION == 0) {
            GameConfigs.BLOODCOLOR = Color.parseColor("#70090A");
        }

        if (GameConfigs.BLOODOPTION == 1) {
            GameConfigs.BLOODCOLOR = Color.parseColor("#00FF00");
        }

        if (GameConfigs.BLOODOPTION == 2) {
            GameConfigs.BLOODCOLOR = Color.parseColor("#FFFF00");
        }

        if (GameConfigs.BLOODOPTION == 3) {
            GameConfigs.BLOODCOLOR = Color.parseColor("#000080");
        }

        setBloodColor(GameConfigs.BLOODCOLOR);

    }

    /**
     * Registers two textures built from colorBlood: "bloodcolor", a solid 16x16 tile, and "blood",
     * the blood sprite with every non-background pixel set to colorBlood. Existing textures with
     * those names are unloaded and replaced. BloodSplatter is then started on "blood".
     */
    public void setBloodColor(int colorBlood) {

        TextureManager manager = TextureManager.getInstance();
        Texture oldblood = null;
        Bitmap baseSprite = Bitmap.createBitmap(16, 16, Config.ARGB_8888);

        for (int i = 0; i < 16; ++i) {
            for (int j = 0; j < 16; ++j) {
                baseSprite.setPixel(i, j, colorBlood);
            }
        }

        TexturePack tp_blood = new TexturePack();
        tp_blood.addImage(baseSprite);

        Texture solidcolor = tp_blood.pack(false, false);

        startText(solidcolor, true);

        Bitmap bloodsImg = null;
        try {
            Bitmap animacao = BitmapHelper.loadImage(res.openRawResource(R.raw.blood));
            bloodsImg = Bitmap.createBitmap(animacao.getWidth(), animacao.getHeight(), Config.ARGB_8888);

            // The top-left pixel of the sprite counts as background and is kept as is, so the
            // sprite's outline survives while all of its shading becomes the single color.
            int cortransp = animacao.getPixel(0, 0);

            for (int i = 0; i < animacao.getWidth(); ++i) {
                for (int j = 0; j < animacao.getHeight(); ++j) {
                    int cor = animacao.getPixel(i, j);
                    if (cor != cortransp) {
                        bloodsImg.setPixel(i, j, colorBlood);
                    } else {
                        bloodsImg.setPixel(i, j, cortransp);
                    }
                }
            }

        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TexturePack tp_nameblood = new TexturePack();
        tp_nameblood.addImage(bloodsImg);

        Texture nameblood = tp_nameblood.pack(false, false);

        startText(nameblood, true);

        // Both textures are registered or replaced before BloodSplatter.inicia, which receives the
        // "blood" name.
        if (manager.containsTexture("blood")) {
            oldblood = manager.getTexture("blood");
            manager.unloadTexture(ClassContainer.renderer.fb, oldblood);
            replaceToManager(manager, "blood", nameblood, oldblood);

        } else {
            addToManager(manager, "blood", nameblood);
        }

        if (manager.containsTexture("bloodcolor")) {
            oldblood = manager.getTexture("bloodcolor");
            manager.unloadTexture(ClassContainer.renderer.fb, oldblood);
            replaceToManager(manager, "bloodcolor", solidcolor, oldblood);

        } else {
            addToManager(manager, "bloodcolor", solidcolor);
        }

        BloodSplatter.inicia("blood");
    }

    /**
     * Registers "player_skin" from the configured skin (a custom file when nameskin names one,
     * otherwise the built-in id). It builds the animated player from that texture and wraps its
     * base object in an ObjetoPlayer at playerCoords.
     */
    public ObjetoPlayer setPlayer(SimpleVector playerCoords, World mundo) {
        setTextureFileName("player_skin", GameConfigs.thisSkin, GameConfigs.nameskin);

        ObjetoAnimadoPlayer pls = getAnimPlayer(mundo, "player_skin");

        SphereShape ss = new SphereShape(3.8f);
        return new ObjetoPlayer(pls.obj_base, ss, 1.9f, 0.30f, playerCoords, mundo, pls);

    }

    /**
     * Opens the custom skin file, if any, and closes it after building the texture. loadImage
     * already closes it once decoding runs.
     */
    public void setTextureFileName(String textname, int stringtxt, String skinplayer) {
        InputStream skin_stream = getInputStream(skinplayer);
        setTexture(textname, stringtxt, skin_stream);
        if (skin_stream != null) {
            try {
                skin_stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The stream stays owned by the caller, although loadImage closes it after decoding.
     */
    public void setTextureInputStream(String textname, int stringtxt, InputStream skinstream) {
        setTexture(textname, stringtxt, skinstream);

    }

    /**
     * Registers the in-game textures. Those loaded through getTexture are tracked for pack
     * swapping; "achievements" and "ovo" are loaded directly and never swapped. It then
     * initialises the subsystems that depend on them (day cycle, chunk builder, blood colors,
     * water) and derives the sprite sizes.
     */
    public void setTextures(boolean compressTextures) {

        if (res == null) {
            res = ClassContainer.res;
        }

        TextureManager manager = TextureManager.getInstance();

        Texture texminecraft = getTexture(R.raw.anim, "anim.png", "anim", res);
        startText(texminecraft, compressTextures);
        addToManager(manager, "anim", texminecraft);

        Texture terrainBlocks = getTexture(R.raw.terrain, "terrain.png", "terrain", res);
        startText(terrainBlocks, compressTextures);
        addToManager(manager, "terrain", terrainBlocks);

        Texture textitens = getTexture(R.raw.itens, "itens.png", "itens", res);
        startText(textitens, compressTextures);
        addToManager(manager, "itens", textitens);

        Texture textplants = getTexture(R.raw.plants, "plants.png", "plants", res);
        startText(textplants, compressTextures);
        addToManager(manager, "plants", textplants);

        Texture textplants2 = getTexture(R.raw.plants2, "plants2.png", "plants2", res);
        startText(textplants2, compressTextures);
        addToManager(manager, "plants2", textplants2);

        Texture txtarmor = getTexture(R.raw.clothing1_helmet, "clothing1_helmet.png",
                "clothing1_helmet", res);
        startText(txtarmor, compressTextures);
        addToManager(manager, "clothing1_helmet", txtarmor);

        Texture txtarmor2 = getTexture(R.raw.clothing1_chest, "clothing1_chest.png",
                "clothing1_chest", res);
        startText(txtarmor2, compressTextures);
        addToManager(manager, "clothing1_chest", txtarmor2);

        Texture txtarmor3 = getTexture(R.raw.clothing1_legging, "clothing1_legging.png",
                "clothing1_legging", res);
        startText(txtarmor3, compressTextures);
        addToManager(manager, "clothing1_legging", txtarmor3);

        Texture txtarmor4 = getTexture(R.raw.clothing1_helmet_extras1, "clothing1_helmet_extras1.png",
                "clothing1_helmet_extras1", res);
        startText(txtarmor4, compressTextures);
        addToManager(manager, "clothing1_helmet_extras1", txtarmor4);

        // The Christmas-event sheet is used when evento is 1, and is registered under the same
        // "npc1" name either way.
        Texture npc = null;

        if (GameConfigs.evento == 1) {
            npc = getTexture(R.raw.npc1_santa, "npc1_santa.png", "npc1", res);
        } else {
            npc = getTexture(R.raw.npc1, "npc1.png", "npc1", res);
        }
        startText(npc, compressTextures);
        addToManager(manager, "npc1", npc);

        Texture control = getTexture(R.raw.controls, "controls.png", "control", res);
        startText(control, compressTextures);
        addToManager(manager, "control", control);

        Texture achievements = new Texture(res.openRawResource(R.raw.achievements), true);
        startText(achievements, compressTextures);

        Texture explosao = getTexture(R.raw.expl, "expl.png", "explosao", res);
        startText(explosao, compressTextures);
        addToManager(manager, "explosao", explosao);

        // The only texture here built without the alpha flag.
        Texture ovo = new Texture(res.openRawResource(R.raw.ovo));
        startText(ovo, compressTextures);
        addToManager(manager, "ovo", ovo);

        addToManager(manager, "achievements", achievements);

        ClassContainer.renderer.daycycle.initTextures(res);

        // Must follow the registration of "terrain" above, since it is passed that name.
        BuildChunk.inicia("terrain");

        // The blood option is read from preferences before resetColor, so the saved choice picks
        // the color.
        GameConfigs.BLOODOPTION = ClassContainer.preferences.getInt("bloodtipo", 0);
        resetColor();

        BuildWater.init(terrainBlocks.getWidth());

        try {
            Object3D[] arr = Loader.load3DS(res.getAssets().open("shaders/star.VXL"),
                    0.3f);

            star = arr[0];

        } catch (IOException e) {
            e.printStackTrace();
        }

        Texture txt_cloth_extra1 = getTexture(R.raw.cloth_extra1, "cloth_extra1.png",
                "cloth_extra1", res);
        startText(txt_cloth_extra1, compressTextures);
        addToManager(manager, "cloth_extra1", txt_cloth_extra1);

        Texture txt_cloth_extra2 = getTexture(R.raw.cloth_extra2, "cloth_extra2.png",
                "cloth_extra2", res);
        startText(txt_cloth_extra2, compressTextures);
        addToManager(manager, "cloth_extra2", txt_cloth_extra2);

        Texture txt_cloth_extra3 = getTexture(R.raw.cloth_extra3, "cloth_extra3.png",
                "cloth_extra3", res);
        startText(txt_cloth_extra3, compressTextures);
        addToManager(manager, "cloth_extra3", txt_cloth_extra3);

        // Item sprites per row, assuming 32 per row; for example, a 512-pixel-wide itens texture
        // gives 16. The terrain size divides by LARGURA_IMAGEM_TERRENO in the same way.
        GameConfigs.sizeSpriteItem = (textitens.getWidth() / 32);
        GameConfigs.sizeSpriteBloco = terrainBlocks.getWidth() / GameConfigs.LARGURA_IMAGEM_TERRENO;

    }

    /**
     * Turns off mipmapping and filtering and turns on clamping. Compression is applied only when
     * asked for.
     */
    public void startText(Texture texture, boolean compress) {
        texture.setMipmap(false);
        texture.setFiltering(false);
        texture.setClamping(true);
        if (compress) {
            texture.setTextureCompression(true);
            texture.compress();
        }
    }

    /**
     * Removes every texture name from the manager, flushes it, and drops res and star. Later calls
     * fetch res again from ClassContainer.res.
     */
    public void textureFree() {

        TextureManager manager = TextureManager.getInstance();

        for (String namet : (manager.getNames())) {
            manager.removeTexture(namet);
        }

        manager.flush();

        res = null;

        star = null;

    }

}
