/*
 * Draws a paged grid of achievement icons, fourteen per page in two rows of seven, under a
 * completion-percentage header, and opens a detail dialog when a filled cell is pressed and
 * released. setPage fills the per-slot arrays (sprite coordinates, completion, ownership, ids)
 * from Achievements, and blit and touch then read them. blit runs every frame: on first use or
 * after closing it resets to page 0, it returns false once when the list has closed, and otherwise
 * it draws the grid and, while exibindoStats is set, the detail dialog. touch tracks the cell
 * under the pointer while pressed, and on release it loads that achievement's text into fields
 * that the next blit draws.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class AchievementsList {

    private String percent;
    /**
     * Set by onBack or by the close button; the next blit consumes it, returns false and arms
     * restart.
     */
    private boolean fechou=false;

    private boolean exibindoStats = false;
    private int pagAtual = 0;
    /**
     * True at start and after each close, so the next blit clears the back arrow and the detail
     * view and reloads page 0.
     */
    private boolean restart = true;


    private AGLFont font1  = ClassContainer.renderer.glFont3;
    private AGLFont font2  = ClassContainer.renderer.glFont2;

    private Texture achivements = TextureManager.getInstance().getTexture("achievements");

    /**
     * Sprite size in texture pixels; the matching DrawSize fields are the scaled on-screen sizes.
     */
    private int m_nIconSize = 18;
    private int m_nIconDrawSize    = GameConfigs.getCorrecterTam( m_nIconSize );
    private int m_nSpaceBetweenIcons = GameConfigs.getCorrecterTam( 3 );

    private int m_nIconInset    = GameConfigs.getCorrecterTam(1);
    private int m_nMiniIconSize = 16;
    private int m_nMiniIconDrawSize = GameConfigs.getCorrecterTam( m_nMiniIconSize );


    private BGDialog background;

    /**
     * Refilled by Achievements.getQ; index 1 is printed before the slash and index 0 after it, and
     * the line only shows when index 0 exceeds 1.
     */
    private int[] quantities = new int[2];
    private String title="",desc="",desc2="",desc3="";
    private ArrayList<String> desc_extras = new ArrayList<>();
    private String quant=null;
    /**
     * Compared with Textos.reset_aux each frame; a change forces the percent header to be rebuilt
     * in the new language.
     */
    private int lastLang = -1;
    private RGBColor preto = new RGBColor(67,61,53);

    private int ofX;

    private int ofY;
    private BGDialog background2;

    private int XIniS, YIni1S;
    private int[] ids = new int[14];
    private int XIni, YIni1;
    private int YTextos, YTextos2,YTextos3,YTextos4;
    private int textx,texty;
    private int[] Xicons = new int[14];
    private int[] Yicons = new int[14];

    private boolean[] completou = new boolean[14];
    private boolean[] temItem = new boolean[14];
    private int maxC,maxL,extraline;
    /**
     * Row (0 or 1) and column (0..6) of the cell under a held pointer, or -1 when none; the
     * release branch of touch opens this cell.
     */
    private int lastL = -1, lastC = -1,extraline2;
    private int XiniTextos,YTextos5,YTextos6;

    /**
     * Slot index 0..13 of the opened achievement, used to pick its sprite from Xicons/Yicons.
     */
    private int iClicado = -1;
    private boolean calculouPercent = false;

    /**
     * Slot q maps to global index pagAtual*14+q; getIconPosOrdem also fills completou, temItem and
     * ids for that slot through the passed arrays, and returns the sprite row in aux[0] and the
     * column in aux[1]. For example, aux {1,2} gives X = 6+18*2-5 = 37 and Y = 21+18*1+2 = 41.
     */
    private void setPage(int nPage){
        pagAtual = nPage;
        for(int q=0;q<14;q++){
            int[] aux = Achievements.getIconPosOrdem(pagAtual*14+q,q,completou,temItem,ids);
            Xicons[q] = 6 + m_nIconSize * aux[1]-5;
            Yicons[q] = 21 + m_nIconSize * aux[0]+2;
        }
        // Probes the first index of the following page with null arrays; a row of -1 means there
        // is no next page, so the next arrow is hidden.
        int[] aux = Achievements.getIconPosOrdem(pagAtual*14+14,-1,null,null,null);
        if(aux[0] == -1) background.hasNext = false;
        else background.hasNext = true;
    }


    public AchievementsList(FrameBuffer fb){


        int nCorrecterSize = GameConfigs.getCorrecterTam( 1 );

        background = new BGDialog(m_nIconDrawSize * 2 + m_nSpaceBetweenIcons * 5, true, true, 0, 0);
        background.hasNext = true;
        background.hasBack = true;

        // Header text starts 11 scaled units right of the dialog's left edge and one "A" height
        // below its top.
        textx = background.destX + GameConfigs.getCorrecterTam(11);
        texty = background.destY;
        Rectangle rc = new Rectangle();
        font1.getStringBounds("A",rc);
        texty += rc.height;

        ofX = m_nSpaceBetweenIcons * -2;
        ofY = m_nSpaceBetweenIcons * -2;

        background2 = new BGDialog(0, true, false, ofX, ofY);
        background2.escureceFundo=true;

        // Width of one row of seven icons with six gaps; for example, a 36 px icon and a 6 px gap
        // give 7*36+6*6 = 288.
        int nTotalIconSize = m_nIconDrawSize * 7 + m_nSpaceBetweenIcons * (7 - 1);

        // Centres the row horizontally in the dialog and the two rows plus one gap vertically,
        // then shifts the result to the dialog's screen origin.
        XIni = (background.destW - nTotalIconSize) / 2;
        YIni1 = (background.destHTotal - (m_nIconDrawSize * 2 + m_nSpaceBetweenIcons)) / 2;
        XIni += background.destX;
        YIni1 += background.destY;

        // The first blit calls setPage, which overwrites these values before any icon is drawn.
        Xicons[0] = 0;
        Yicons[0] = 22;

        // The detail icon sits two scaled units left of where a centred row would start, and 11
        // units below the detail dialog's top.
        XIniS = (background2.destW - nTotalIconSize) / 2;
        XIniS -= (nCorrecterSize * 2);
        YIni1S = (nCorrecterSize * 11);
        XIniS += background2.destX;
        YIni1S += background2.destY;

        font1.getStringBounds("A",rc);
        int titleHalfHeight = rc.height / 2;

        XiniTextos = XIniS + m_nIconDrawSize + m_nSpaceBetweenIcons;


        int fontsGap = nCorrecterSize;

        // Text lines stack downward: title, desc, desc2, desc3, then the extras from YTextos6;
        // YTextos3 places the quantity line under the big icon.
        YTextos = YIni1S + titleHalfHeight + fontsGap + nCorrecterSize/2;
        font2.getStringBounds("A",rc);
        YTextos2 = YTextos + rc.height + fontsGap;
        YTextos4 = YTextos2 + rc.height;

        YTextos3 = YIni1S + titleHalfHeight + m_nIconDrawSize + (nCorrecterSize * 2);
        YTextos5 = YTextos4+ rc.height;
        YTextos6 = YTextos5+ rc.height;



        maxL = background2.Wpag;
        font2.getStringBounds("A",rc);
        maxC = maxL / rc.width;
        // The wrap width passed to Textos.getLinhas runs from the text column to the close button,
        // plus three scaled units.
        maxL = background2.Xini_Close - XiniTextos + nCorrecterSize * 3;
        // Each wrapped line past the first three makes the detail dialog taller; the first extra
        // adds extraline and each later one adds one font2 line height.
        extraline = nCorrecterSize*4;
        extraline2 = rc.height;



    }
    public boolean blit( FrameBuffer fb, float ms  ){
        if(lastLang != Textos.reset_aux){
            lastLang = Textos.reset_aux;
            calculouPercent = false;
        }

        if(restart){
            background.hasBack=false;
            setPage(0);
            pagAtual = 0;
            restart = false;
            exibindoStats = false;
        }
        // False tells the caller that the list has closed; the reset itself happens on the
        // following call through restart.
        if(fechou){
            calculouPercent=false;
            fechou = false;
            restart = true;
            return false;
        }

        background.blit(fb, ms, 0);

        // Each filled slot draws a frame sprite, then its icon inset by m_nIconInset, then a
        // greyed overlay if it is not completed; slots without an item stay blank.
        for (int q = 0; q < 7; q++)
            if (temItem[q]) {
                fb.blit(achivements, 122, 2, XIni + q * (m_nIconDrawSize + m_nSpaceBetweenIcons), YIni1, m_nIconSize, m_nIconSize, m_nIconDrawSize, m_nIconDrawSize,
                        10, false);
                fb.blit(achivements, Xicons[q], Yicons[q], XIni + q * (m_nIconDrawSize + m_nSpaceBetweenIcons)+ m_nIconInset, YIni1  + m_nIconInset,
                        m_nMiniIconSize, m_nMiniIconSize,
                        m_nMiniIconDrawSize, m_nMiniIconDrawSize,
                        10, false);
                if (!completou[q]) {
                    fb.blit(achivements, 142, 2, XIni + q * (m_nIconDrawSize + m_nSpaceBetweenIcons), YIni1, m_nIconSize, m_nIconSize, m_nIconDrawSize, m_nIconDrawSize,
                            6, false);
                }
            }

        // The second row uses slots 7..13 and sits one icon height plus one gap lower.
        for (int q = 0; q < 7; q++)
            if (temItem[7 + q]) {
                fb.blit(achivements, 122, 2, XIni + q * (m_nIconDrawSize + m_nSpaceBetweenIcons), YIni1 + m_nIconDrawSize + m_nSpaceBetweenIcons, m_nIconSize, m_nIconSize, m_nIconDrawSize, m_nIconDrawSize,
                        10, false);
                fb.blit(achivements, Xicons[7 + q], Yicons[7 + q],
                        XIni + q * (m_nIconDrawSize + m_nSpaceBetweenIcons)+ m_nIconInset,
                        YIni1 + m_nIconDrawSize + m_nSpaceBetweenIcons + m_nIconInset,
                        m_nMiniIconSize, m_nMiniIconSize,
                        m_nMiniIconDrawSize, m_nMiniIconDrawSize,
                        10, false);
                if (!completou[7 + q]) {
                    fb.blit(achivements, 142, 2,  XIni + q * (m_nIconDrawSize + m_nSpaceBetweenIcons), YIni1 + m_nIconDrawSize + m_nSpaceBetweenIcons, m_nIconSize, m_nIconSize, m_nIconDrawSize, m_nIconDrawSize,
                            6, false);
                }

            }

        // The percent text is cached until a close or a language change clears calculouPercent.
        if(!calculouPercent) {
            int p = Achievements.getPercentCompleted();
            percent = Textos.getString(R.string.ui74) + " ( " + p + "% )";
            calculouPercent = true;
        }

        font1.blitString(fb, percent, textx, texty, 10, RGBColor.WHITE);


        if(exibindoStats){
            int deloc=0;
            if(desc_extras.size()>0){
                // With three extra lines, deloc = extraline + 2*extraline2.
                deloc = extraline+extraline2*(desc_extras.size()-1);
            }



            background2.blit(fb,ms,deloc);

            fb.blit(achivements, 162, 2, XIniS, YIni1S, m_nIconSize,m_nIconSize, m_nIconDrawSize, m_nIconDrawSize, 10,false);

            fb.blit(achivements, Xicons[iClicado], Yicons[iClicado], XIniS + m_nIconInset, YIni1S + m_nIconInset, m_nMiniIconSize, m_nMiniIconSize, m_nMiniIconDrawSize, m_nMiniIconDrawSize, 10, false);

            font1.blitString(fb, title, XiniTextos, YTextos, 10, preto, false);
            font2.blitString(fb,desc,XiniTextos,YTextos2,10,preto,false);
            // Only wrapped lines that exist are drawn, so short descriptions leave these null.
            if(desc2!=null)
                font2.blitString(fb,desc2,XiniTextos,YTextos4,10,preto,false);
            if(desc3!=null)
                font2.blitString(fb,desc3,XiniTextos,YTextos5,10,preto,false);

            if(desc_extras.size()>0){
                for(int u=0;u<desc_extras.size();u++)
                    font2.blitString(fb,desc_extras.get(u),XiniTextos,YTextos6+extraline2*u,10,preto,false);
            }

            if(quant!=null)
                font2.blitString(fb,quant,XIniS,YTextos3,10,preto,false);
        }
        return true;
    }
    /**
     * Back closes the detail dialog first, and only a second back closes the list.
     */
    public void onBack(){
        if(!exibindoStats)
            fechou=true;
        else exibindoStats=false;
    }
    public boolean touch( int id, boolean isPressed, float x, float y){

        if(!exibindoStats){
            // Of the codes returned by background.touch, 2 closes the list, -1 goes to the
            // previous page and 1 goes to the next page.
            int nRetCode = background.touch(id,isPressed,x,y);
            if (nRetCode != 0 ){
                if (nRetCode == 2){
                    TutorialManager.UsualGuiClicou();
                    calculouPercent=false;
                    fechou = true;
                }

                if(nRetCode == -1 && background.hasBack){
                    pagAtual--;
                    // Clamps at page 0 and hides the back arrow on the first page.
                    if(pagAtual<=0){
                        pagAtual=0;
                        background.hasBack = false;
                    }
                    setPage(pagAtual);
                }
                if(nRetCode == 1 && background.hasNext){
                    background.hasBack = true;
                    pagAtual++;
                    setPage(pagAtual);
                }
            }

            // While pressed, or when id is -2, this branch only hit-tests; opening waits for the
            // release branch.
            if (isPressed || id == -2) {
                if (!BGDialog.bloqToX) {
                    int k = -1;
                    // Picks the column whose x span contains the pointer; a pointer in a gap
                    // leaves k at -1.
                    for (int q = 0; q < 7; q++) {
                        int xIni = XIni + (m_nIconDrawSize + m_nSpaceBetweenIcons) * q;
                        if (x >= xIni && x <= (xIni + m_nIconDrawSize)) k = q;
                    }

                    if (k != -1) {
                        if (y >= YIni1 && y <= (YIni1 + m_nIconDrawSize)) {
                            // Feedback fires once per newly entered cell, and only when that slot
                            // holds an item.
                            if (lastL != 0 || lastC != k) {
                                lastL = 0;
                                lastC = k;
                                if(temItem[0*7+k])
                                    ManejaEfeitos.getInstance().pressMini(true);
                            }
                        } else if (y >= (YIni1+(m_nIconDrawSize+m_nSpaceBetweenIcons)) && y <= (YIni1+(m_nIconDrawSize+m_nSpaceBetweenIcons) + m_nIconDrawSize)) {
                            if (lastL != 1 || lastC != k) {
                                lastL = 1;
                                lastC = k;
                                if(temItem[1*7+k])
                                    ManejaEfeitos.getInstance().pressMini(true);
                            }
                        }
                        else {lastL=-1;lastC=-1;}
                    }
                    else{lastL=-1;lastC=-1;}
                }
            }
            else if(!isPressed){
                if(lastL!=-1){
                    int novo = lastL*7+lastC;
                    if(temItem[novo]){
                        iClicado = novo;
                        int id_nv = ids[novo];

                        title = Achievements.getName(id_nv);
                        // The first three wrapped lines go to fixed fields, and any further
                        // non-null lines go to desc_extras, which also sets the dialog's extra
                        // height.
                        String[] frases = Textos.getLinhas(Achievements.getDescri(id_nv), maxL, font2, 8);
                        desc= frases[0];
                        desc2 = frases[1];
                        desc3 = frases[2];
                        desc_extras.clear();
                        for(int i = 3; i < frases.length; i++){
                            if(frases[i]!=null){
                                desc_extras.add(frases[i]);
                            }
                        }

                        quantities = Achievements.getQ(quantities,id_nv);
                        if(quantities[0]>1)
                            quant = quantities[1]+" / "+quantities[0];
                        else quant=null;
                        ManejaEfeitos.getInstance().pressMini(false);
                        exibindoStats = true;
                    }
                }
                // Clearing the pointer cell ensures that a release outside the grid opens nothing.
                lastL = -1;lastC = -1;
            }
        }
        else{
            // In detail mode the grid ignores input; only close code 2 from the detail dialog
            // returns to the grid.
            int nR = background2.touch( id, isPressed, x, y );
            if(nR != 0){
                if (nR == 2) {
                    exibindoStats = false;
                }
            }
        }
        // The method returns false on every path.
        return false;
    }

}
