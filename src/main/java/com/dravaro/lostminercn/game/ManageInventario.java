/*
 * Equips or removes armor pieces on the player through the shared renderer, and draws a small HUD
 * gauge: an icon plus a bar whose filled length follows fuel over capacidade. setdestXini must run
 * before blit, because blit reads every position and size from the fields it sets; until then they
 * are all zero.
 */
package com.dravaro.lostminercn.game;

import com.dravaro.lostminercn.itens.Armors;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

public class ManageInventario {

    /**
     * Layout set by setdestXini and read by blit. srcX, srcY, srcWidth and srcHeight are used as
     * the icon's destination position and size, not as texture coordinates.
     */
    private int Ytext;
    private int srcX;
    private int srcY;
    private int srcWidth;
    private int srcHeight;
    private int destHbarrinha;
    private int destX;
    private int longbarra;
    private int pixel;

    public void addBlusa(int idBlusa) {

        // An id of 0 empties the slot, and the renderer is then given -1 instead of the id; the
        // other two slot methods follow the same rule.
        if( idBlusa == 0 ){
            MLogger.println("tirou blusa");
            ClassContainer.renderer.addArmorToPlayer(-1, Armors.TRONCO);
        } else {
            MLogger.println("colocou blusa "+ idBlusa);
            ClassContainer.renderer.addArmorToPlayer(idBlusa, Armors.TRONCO);
        }
    }

    public void addCalca(int idCalca) {
        if( idCalca == 0 ){
            MLogger.println("tirou calca");
            ClassContainer.renderer.addArmorToPlayer(-1, Armors.CALCA);
        } else {
            MLogger.println("colocou calca "+ idCalca);
            ClassContainer.renderer.addArmorToPlayer(idCalca, Armors.CALCA);
        }

    }

    public void addCapacete(int idCapacete) {
        if( idCapacete == 0 ){
            MLogger.println("tirou Capacete");
            ClassContainer.renderer.addArmorToPlayer(-1, Armors.CAPACETE);
        } else {
            MLogger.println("colocou Capacete "+ idCapacete);
            ClassContainer.renderer.addArmorToPlayer(idCapacete, Armors.CAPACETE);
        }
    }

    /**
     * The pixel parameter is the transparency value passed to every blit, while this.pixel is the
     * layout gap stored by setdestXini.
     */
    public void blit(FrameBuffer buffer, Texture textura_gui, float fuel, float capacidade, int pixel) {
        float porcentagem = fuel / capacidade;
        buffer.blit(textura_gui,
                132f, 42f,
                srcX + this.destX, srcY,
                6.0F, 6.0F,
                srcWidth, srcHeight,
                pixel,
                false);
        // Bar background: the 6x6 texture cell at (44, 6) stretched to longbarra by destHbarrinha.
        buffer.blit(textura_gui,
                44.0F, 6.0F,
                this.pixel + this.destX, this.pixel + this.Ytext,
                6.0F, 6.0F,
                longbarra, destHbarrinha,
                pixel, false);
        // Filled part from the cell at (44, 0), drawn over the background with width longbarra
        // times the ratio. For example, fuel 30, capacidade 60 and longbarra 40 give 20 pixels; at
        // zero fuel only the background shows.
        if (porcentagem > 0.0F) {
            buffer.blit(textura_gui, 44.0F,
                    0.0F,
                    this.pixel + this.destX, this.pixel + this.Ytext, 6.0F, 6.0F, (int) (longbarra * porcentagem), this.destHbarrinha, pixel, false);
        }
    }

    public void setdestXini(int srcX, int srcY, int srcWidth, int srcHeight, int pixel, int y,int longbarra, int destHbarrinha) {
        this.srcX = srcX;
        this.srcY = srcY;
        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
        this.pixel = pixel;
        this.Ytext = y;
        this.longbarra = longbarra;
        this.destHbarrinha = destHbarrinha;
        // The icon and bar start after two gaps plus one bar length; for example, pixel 4 and
        // longbarra 40 give destX 48.
        this.destX = this.pixel + this.pixel + longbarra;
    }

}
