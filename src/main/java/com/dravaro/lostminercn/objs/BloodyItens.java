/*
 * Keeps a per-instance copy of one tile from an item sheet as a jPCT texture and repaints it with
 * streaks of blood colour. The sheet is 32 tiles wide, so the tile size is the sheet width over
 * 32. setItem copies a tile into a working bitmap, and bloodyCurrentItem rebuilds that tile with
 * more blood. Each change is pushed through a shared byte buffer into the texture, and a static
 * counter gives each instance's texture a distinct registry name.
 */
package com.dravaro.lostminercn.objs;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaModelos;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.nio.ByteBuffer;

public class BloodyItens {

    /**
     * Counts instances so the first texture is named "bloody_item" and later ones "bloody_item1",
     * "bloody_item2" and so on.
     */
    private static int total = 0;

    private String textName = null;

    private Bitmap itens;
    private Bitmap bloodyitem;

    private Texture itemTexture;
    private ByteBuffer buffer;

    private int TRANSPARENT = 0;

    private int bloodyLvl = 0;

    /**
     * Side of one tile in pixels; for a 512-pixel-wide sheet this is 16.
     */
    private int tampix = -1;

    private int currentID = 0, currentL = 0, currentColuna = 0;

    /**
     * Set only by setItem with a non-zero id; cleared at blood level 4, by an id of 0 or by
     * freeItem, after which no more blood is painted.
     */
    private boolean temItem = false;

    public BloodyItens(Resources res) {
        textName = "bloody_item";
        if (BloodyItens.total > 0)
            textName += BloodyItens.total;
        BloodyItens.total += 1;
        itens = ClassContainer.renderer.loadResources.refreshTextureBloodyItens(true, res);
        // Must be set before init, which sizes the bitmap, buffer and texture from it.
        tampix = itens.getWidth() / 32;
        init();
    }

    private void init() {
        //Coloco o picles preto nele
        if (bloodyitem != null) {
            bloodyitem.recycle();
            bloodyitem = null;
        }

        // Bitmap, buffer and texture are all rebuilt here so their sizes stay equal to tampix
        // squared.
        bloodyitem = Bitmap.createBitmap(tampix, tampix,
                Bitmap.Config.ARGB_8888);

        for (int i = 0; i < tampix; i++) {
            for (int z = 0; z < tampix; z++) {
                bloodyitem.setPixel(i, z, 0xFF000000);
            }
        }

        // copyPixelsToBuffer needs a buffer at least as large as the bitmap's pixel data, which is
        // row bytes times height.
        int size = bloodyitem.getRowBytes() * bloodyitem.getHeight();
        buffer = null;
        buffer = ByteBuffer.allocate(size);

        itemTexture = new Texture(tampix, tampix);
        itemTexture.setMipmap(false);
        itemTexture.setFiltering(false);
        itemTexture.setClamping(false);
        itemTexture.enable4bpp(false);

        // A texture of the same name already in the manager, for example after setItens changed
        // the tile size, is unloaded from the frame buffer and replaced, so the name points at the
        // newest texture.
        if (!TextureManager.getInstance().containsTexture(textName)) {
            setItem(0, 0, 0);
            ManejaModelos.addToManager(TextureManager.getInstance(), textName,
                    itemTexture);
        } else {
            Texture aux = TextureManager.getInstance().getTexture(textName);
            TextureManager.getInstance().unloadTexture(ClassContainer.renderer.fb, aux);
            ManejaModelos.replaceToManager(TextureManager.getInstance(),
                    textName, itemTexture, aux);
        }
    }

    /*
     * Paints a random amount of blood over the current item, growing with each call
     */
    public void bloodyCurrentItem(boolean ehflecha) {
        if (!GameConfigs.showBlood || !temItem || ClassContainer.renderer.player.na_agua || ehflecha)
            return;
        int bloodpix = GameConfigs.BLOODCOLOR;

        int startx = currentColuna * tampix;
        int starty = currentL * tampix;

        int endx = startx + tampix;
        int endy = starty + tampix;

        boolean angulodiagonal = OtherTipos.isNotDiagonal(currentID);

        // Each call starts again from the clean sheet, not from the previous bloody bitmap, so the
        // stain grows only because bloodyLvl rises. Per row, tpix is bloodyLvl/2 plus a random
        // share of bloodyLvl+1: at level 2 it is (int)(1 + 3*r), from 1 to 3, and up to tpix+1
        // pixels get painted.
        for (int y = starty; y < endy; y++) {
            int contpix = 0;
            int minlarg = bloodyLvl / 2;
            int maxlarg = bloodyLvl + 1;

            double ran = Math.random();
            int tpix = (int) (minlarg + (maxlarg * ran));
            int rely = y - starty;
            int limitex = tampix;
            int antitpix = tampix - rely;
            if (!angulodiagonal) {
                limitex = rely;
            }
            for (int x = startx; x < endx; x++) {
                // Only opaque pixels are painted, left to right, and only while the column minus 3
                // lies left of the anti-diagonal (tampix minus the row); when isNotDiagonal
                // returns false it must also lie left of the main diagonal.
                int aux = itens.getPixel(x, y);
                if (aux == TRANSPARENT)
                    aux = TRANSPARENT;
                else if ((x - startx) - 3 < limitex && (x - startx) - 3 < antitpix
                        && contpix <= tpix) {
                    aux = bloodpix;
                    contpix++;
                }
                bloodyitem.setPixel(x - startx, rely, aux);
            }

        }
        bloodyitem.copyPixelsToBuffer(buffer);

        itemTexture.overrideTexelData(buffer);

        // Four calls use levels 0 to 3; the fourth reaches 4 and stops further painting until
        // setItem is called again.
        bloodyLvl++;

        if (bloodyLvl >= 4) {
            temItem = false;
        }
    }

    public void cleanCurrentItem() {
        // Redraws the clean tile only if blood was painted since the last setItem.
        if (bloodyLvl > 0)
            setItem(currentID, currentL, currentColuna);
    }

    /**
     * Resets state only; the texture keeps whatever it last showed.
     */
    public void freeItem() {
        bloodyLvl = 0;
        currentID = 0;
        currentL = 0;
        currentColuna = 0;
        temItem = false;
    }

    public String getTextName() {
        return textName;
    }

    /*
     * Copies the item at (linha, coluna) of the item sheet into the texture;
     * an id of 0 clears it
     */
    public void setItem(int todostileID, int linha, int coluna) {
        if (todostileID == 0) {
            for (int y = 0; y < tampix; y++) {
                for (int x = 0; x < tampix; x++) {
                    bloodyitem.setPixel(x, y, TRANSPARENT);
                }
            }
            bloodyitem.copyPixelsToBuffer(buffer);
            itemTexture.overrideTexelData(buffer);
            temItem = false;
        } else {
            temItem = true;
            bloodyLvl = 0;
            currentID = todostileID;
            currentL = linha;
            currentColuna = coluna;

            int startx = coluna * tampix;
            int starty = linha * tampix;

            int endx = startx + tampix;
            int endy = starty + tampix;

            for (int y = starty; y < endy; y++) {
                for (int x = startx; x < endx; x++) {
                    int aux = itens.getPixel(x, y);
                    bloodyitem.setPixel(x - startx, y - starty, aux);
                }
            }
            bloodyitem.copyPixelsToBuffer(buffer);
            itemTexture.overrideTexelData(buffer);
        }
    }

    public void setItens(Bitmap itens) {
        // Same 32-tiles-wide rule as the constructor; the current tile is then redrawn from the
        // new sheet with its blood cleared, and an id of 0 just clears the texture.
        int aux = itens.getWidth() / 32;
        if (tampix != aux) {
            tampix = aux;
            init();
        }
        this.itens = itens;
        bloodyLvl = 0;
        setItem(currentID, currentL, currentColuna);
    }

}
