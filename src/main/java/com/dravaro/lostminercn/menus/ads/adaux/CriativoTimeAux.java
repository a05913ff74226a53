/*
 * Limits block placement in creative mode. putBloco spends a block budget and, once it runs out,
 * locks placement for a countdown that count advances and that ends through the renderer's
 * liberaCreativoTime. The budget, lock flag and remaining seconds are static, so every instance
 * shares them. blit draws either the remaining block count or the countdown, plus a video button
 * when an ad is available, and touch turns a release on that button into a rewarded-video request.
 * liberaTempo unlocks and refills the budget, adding 20 extra blocks when the unlock came from a
 * video.
 */
package com.dravaro.lostminercn.menus.ads.adaux;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class CriativoTimeAux {
    private static final int BLOCOMAX = 80;
    private static final int SEGSMAX = 120;
    /**
     * Static and shared by all instances; counts down from BLOCOMAX and reaches -1 only when the
     * lock starts.
     */
    private static int blocos = BLOCOMAX;
    private static boolean locked;
    private static int segundos;
    private static Texture guis5;
    private static int originX;
    private static int originY;
    private static int boxSize;
    private static int boxHeight;
    private static int boxWidth;
    private static int boxX;
    /**
     * True while a touch is held on the video button; blit picks the icon's pressed look from it.
     */
    public static boolean tocandob;
    private AGLFont glFont;

    private Rectangle r = new Rectangle();
    private int textxf;
    private int textx1;
    private int texty;
    private RGBColor color = new RGBColor(44,44,26);

    /**
     * Cache of the last drawn count and its text, so the string is rebuilt only when blocos
     * changes; a null lastb forces the first build.
     */
    private int lastbS = -10;
    private String lastb = null;
    private boolean disponivel = false;
    private int textx2;
    private int innerBx;
    private int innerBy;
    private int innerWH;
    private boolean iniciou = false;
    private float dtaux = 0;

    public CriativoTimeAux(FrameBuffer fb)
    {
        guis5 = TextureManager.getInstance().getTexture("guis5");

    }
    public void blit(FrameBuffer fb,float dt)
    {

        // Layout is computed on the first draw, reading UsualGui and the renderer's font at that
        // point rather than in the constructor.
        if(!iniciou)
        {
            iniciou =true;
            int tam = UsualGui.mdestTH;
            boxHeight = boxSize= tam;

            // The panel keeps the 30:12 aspect of its texture region; with boxSize 48, boxWidth is
            // 120.
            float rel = 30f / 12f;

            boxWidth = (int)(rel * boxSize);

            int cor = GameConfigs.getCorrecterTam(1);
            originY = UsualGui.YIni;

            originX = UsualGui.Xq - boxWidth + GameConfigs.getCorrecterTam(5);
            // The square video button sits to the left of the panel, one scaled pixel apart.
            boxX = originX - boxSize  - cor;

            glFont = ClassContainer.renderer.glFont3;

            glFont.getStringBounds("0:00",r);

            // The baseline goes a quarter of the text height below the box centre, measured on
            // "0:00".
            texty = originY + boxSize/2  + r.height/4;
            textx1 =  originX + GameConfigs.getCorrecterTam(3);
            textx2 = originX + GameConfigs.getCorrecterTam(2);
            // The block count is right-aligned to where a "0:00" drawn from textx2 would end.
            textxf = textx2 + r.width;

            // The video icon is inset 2/12 on each side and sized 8/12; with boxSize 48 it is 32
            // pixels at offset 8, so it is centred.
            cor = boxSize * 2 / 12;

            innerBx = boxX + cor;
            innerBy = originY + cor;

            innerWH = boxSize * 8 / 12;

        }

        if(!locked)
        {
            fb.blit(guis5,0,175,originX,originY,30,12,boxWidth,boxHeight,10,false);
            if(lastbS!= blocos || lastb == null)
            {
                lastbS = blocos;
                lastb = ""+blocos;
            }

            glFont.getStringBounds(lastb,r);
            glFont.blitString(fb,lastb,textxf -r.width,texty,10,color,false);

        }
        else
        {

            // Rechecked every frame, so the button appears or vanishes as ads become available;
            // touch reads the same flag.
            disponivel = AdControl.hasDisponibel(0);
            fb.blit(guis5,0,191,originX,originY,30,12,boxWidth,boxHeight,10,false);

            if(disponivel)
            {
                fb.blit(guis5,40,191,boxX,originY,12,12,boxSize,boxSize,10,false);
                if(!tocandob)
                    ManagerMenusOffGame.blit_videoicon(fb,innerBx,innerBy,innerWH,false);
                else
                    ManagerMenusOffGame.blit_videoicon(fb,innerBx,innerBy,innerWH,true);
            }
            // Formats the time as m:ss. For example, 125 seconds gives me 2, sec 5 and "2:05",
            // while 45 gives "0:45".
            int me = 0;
            int sec = segundos;
            if(sec>=60)
            {
                me =(int)Math.floor(sec/60);
                sec = segundos%60;
            }

            String secs = me + ":";
            if(sec>=10)
                secs+=sec;
            else
                secs += "0" + sec;

            glFont.blitString(fb, secs, textx1, texty, 10,color,false);
        }
    }
    public void count(float dt)
    {
        if(locked)
        {

            // dt builds up to 1000 units, then one second is taken off; any remainder is dropped
            // when dtaux is reset.
            dtaux += dt;
            if(dtaux>=1000)
            {
                dtaux = 0;
                segundos--;
                if(segundos<=0)
                {
                    ClassContainer.renderer.liberaCreativoTime(false);
                }
            }
        }

    }
    public void liberaTempo(boolean porvideo)
    {
        locked = false;
        if(!porvideo)
        {
            blocos=BLOCOMAX;
        }
        else
        {
            blocos = BLOCOMAX+20;
        }
    }
    /**
     * Starting from 80, calls 1 to 80 take blocos down to 0 and return true. Call 81 takes it to
     * -1, starts a 120-second lock and returns false. While the lock lasts, blocos stays at -1 and
     * each call plays the refusal effect, notifies the renderer and returns false.
     */
    public boolean putBloco()
    {
        if(blocos>=0)
        {

            if(--blocos==-1)
            {
                dtaux = 0;
                segundos = SEGSMAX;
                locked = true;
            }
        }
        if(locked)
        {

            ManejaEfeitos.getInstance().toobad();
            ClassContainer.renderer.lockTimeCreative();
        }

        return !locked;
    }
    public void touch(int toque,boolean clicou,float x,float y) {
        if (locked) {
            if (disponivel) {
                // A press, or toque -2, updates whether the pointer is inside the video button.
                // The release after a press inside requests rewarded video with code 8, or reports
                // that none is available.
                if (clicou || toque == -2) {
                    if (x >= boxX && x <= boxX + boxSize && y >= originY && y <= originY + boxSize) {
                        tocandob = true;
                    } else
                        tocandob = false;
                } else if (!clicou) {
                    if (tocandob) {
                        tocandob = false;
                        if (AdControl.hasDisponibel(0))
                            ClassContainer.renderer.showRewarderVideo(0, 0, 0, 8);
                        else
                            ClassContainer.renderer.noRewarderVideo();
                    }
                }
            }
        }
    }

}
