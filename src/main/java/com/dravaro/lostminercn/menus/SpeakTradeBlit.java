/*
 * Draws a trade or quest dialog on a jPCT FrameBuffer and turns touches on it into actions. The
 * dialog has a bordered panel, an input slot, an arrow, an output slot, optional previous/next
 * page arrows and two text buttons. setVars loads an offer, either from its arguments or from a
 * TraderInvent, and setIn/setOut turn ids into sprite-sheet rows, columns and a draw kind. Each
 * frame blit draws that state, touch tracks which control the finger is over, and soltou turns a
 * release into a page change or a result code. The flag video_por_offer switches the panel to a
 * mode with a video icon, two text lines and a new-offer button.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.ads.adaux.AdControlEspecial;
import com.dravaro.lostminercn.mobs.actions.TraderInvent;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * One instance is reused across conversations, so layout computed once in the constructor is
 * shared by blit, touch and the page handlers, while offer fields are replaced by setVars, setIn
 * and setOut.
 */
public class SpeakTradeBlit {

    private Texture guis = null;
    private int Wpag = 48;


    public boolean ehQuest = false;
    public boolean ehVideo = false;

    public boolean ehMob = false;

    public int idIn = 0;
    public boolean ehBoxIn = false;
    public int quantIn = 0;
    private boolean ehEscadaIn;
    private int inLin,inCol;
    private int durabIn;
    /** 0 - item , 1 - bloco, -1 - video,2 - Mob */
    private int tipoIn;
    private String quantInS;
    public int idOut = 0;
    public boolean ehBoxOut = false;
    public int quantOut = 0;
    private int outLin,outCol;
    /**
     * Set only by setOut, to 0 for an item and 1 for a block; blit draws any value other than 0 as
     * a block.
     */
    private int tipoOut;
    private int durabOut;
    private String quantOutS;
    private boolean ehEscadaOut;

    private Texture blocos = null;
    private Texture itens = null;
    private Texture mobs = null;

    /**
     * Offset from a slot's top-left corner to where the full-size sprite is drawn; the constructor
     * overwrites the initial zeros.
     */
    private int Xinner = 0,Yinner = 0;

    /**
     * posicao interna do bloco
     */
    private int Xinner_boxaux = 0,Yinner_boxaux = 0;

    /**
     * Copied again in refreshTextures so the source sprite size always matches the sheets just
     * fetched.
     */
    private float sizeSpriteItem = GameConfigs.sizeSpriteItem;
    private float sizeSpriteBloco = GameConfigs.sizeSpriteBloco;

    private AGLFont glFont;
    private AGLFont glFont2;

    private int fbW;
    private int baseHeight = 42;
    private int destH = GameConfigs.getCorrecterTam(baseHeight);
    private int destH2 = GameConfigs.getCorrecterTam(25);

    private int alturatexto = 0;

    /**
     * One scaled pixel, used to overlap the top and bottom border strips with the panel
     * background.
     */
    private int pixel = GameConfigs.getCorrecterTam(1);
    private int tseta = GameConfigs.getCorrecterTam(5);
    private int altura_borda1 = GameConfigs.getCorrecterTam(3);

    private Button_aux botao1, botao1_1,botao1_alt;
    private Button_aux botao2, botao2_1,botao2_alt;
    private Button_aux botao_newoffer;

    private TraderInvent trader;

    private boolean hasPrev = false;
    private boolean hasNext = false;
    /**
     * True only when the trader has no next offer but canNewOffer allows one; the next arrow then
     * stays enabled and opens video mode instead of paging.
     */
    private boolean nextSpecial = false;
    private boolean video_por_offer = false;


    private RGBColor cor_w = new RGBColor(255, 255, 255);

    // desenho DEST
    private int destHeight;
    /**
     * Source sizes in the guis texture pair with a *dest field holding the on-screen size; the
     * constructor recomputes the dest values.
     */
    public int tamQ = 20;
    public int tamQdest = GameConfigs.getCorrecterTam(tamQ);
    public int Ws = 27;
    public int Hs = 10;
    public int Wsdest = GameConfigs.getCorrecterTam(Ws);
    public int Hsdest = GameConfigs.getCorrecterTam(Hs);
    public int Wpn = 14;
    public int Hpn = 12;
    public int Wpndest = GameConfigs.getCorrecterTam(Wpn);
    public int Hpndest = GameConfigs.getCorrecterTam(Hpn);
    public int botoes_start;
    private int destY;
    private int desloc2;
    private int destWidth;
    private int destWHinner = GameConfigs.getCorrecterTam(16);
    private int destWHinner_boxaux = GameConfigs.getCorrecterTam(9);
    private int destHbarrinha = GameConfigs.getCorrecterTam(2);
    public int posXs, posYs, posXQa, posYQa, posXQb, posYQb;
    private int posXprev, posXnext, posYpn;
    /**
     * Where slot contents are drawn; the constructor makes them equal to the slot frame positions.
     */
    public int posXQa2,posYQa2,posXQb2,posYQb2;
    private int altura;
    private int largura;
    private Rectangle r;

    /**
     * Compared with Textos.reset_aux on each blit; a change forces the buttons to be rebuilt so
     * their labels are read again in the current language.
     */
    private int lastLang = -1;
    private boolean iniciou = false;
    private boolean onPrev = false,onNext=false;

    private int xt,yt; // pos texto

    /**
     * Needs the renderer in ClassContainer to exist already, because glFont3 is read to measure
     * text height.
     */
    public SpeakTradeBlit(AGLFont glFont,AGLFont glFont2, FrameBuffer fb)
    {
        this.glFont = glFont;
        this.glFont2 = glFont2;
        refreshTextures();

        fbW = fb.getWidth();
        int fbH = fb.getHeight();

        Wpag = GameConfigs.getCorrecterTam(149);
        int margemBotoes = GameConfigs.getCorrecterTam(13);
        tseta = GameConfigs.getCorrecterTam(5);
        altura_borda1 = GameConfigs.getCorrecterTam(3);
        // This local height only centres the panel vertically; the field altura used for drawing
        // is computed further down from button sizes.
        int altura = GameConfigs.getCorrecterTam(99);
        tamQ = 20;
        tamQdest = GameConfigs.getCorrecterTam(tamQ);
        Wsdest = GameConfigs.getCorrecterTam(Ws);
        Hsdest = GameConfigs.getCorrecterTam(Hs);
        int desloc5 = GameConfigs.getCorrecterTam(5);
        int desloc4 = GameConfigs.getCorrecterTam(4);
        Wpndest = GameConfigs.getCorrecterTam(Wpn);
        Hpndest = GameConfigs.getCorrecterTam(Hpn);

        Xinner = GameConfigs.getCorrecterTam(2);
        Yinner = GameConfigs.getCorrecterTam(2);
        Xinner_boxaux = GameConfigs.getCorrecterTam(4);
        Yinner_boxaux = GameConfigs.getCorrecterTam(7);
        destWHinner = GameConfigs.getCorrecterTam(16);
        destWHinner_boxaux = GameConfigs.getCorrecterTam(9);
        destHbarrinha = GameConfigs.getCorrecterTam(2);

        destY = fbH /2- altura/2;
        r = new Rectangle();
        // Button width and height come from the bounds of "CANCEL" in glFont2; destHeight is twice
        // the text height, so each button is taller than its label.
        r = glFont2.getStringBounds("CANCEL", r);
        destWidth = r.width;
        destHeight = r.height * 2;//full height
        desloc2 = r.height / 4;
        botoes_start = destY + destH + destH2 - margemBotoes - destHeight / 2;
        // Panel height: room for two button heights, both borders, half a button and the small gap
        // desloc2.
        this.altura = destHeight*2+altura_borda1*2 + destHeight/2+desloc2;

        r = glFont2.getStringBounds("A", r);
        // A zero-width glyph would make the division below fail, so the width is kept at least 1.
        if(r.width <= 0)
            r.width = 1;
        // Rounds the panel width to a whole number of glyph widths with two extra glyphs of slack,
        // e.g. Wpag 149 and glyph width 10 give (14 + 2) * 10 = 160.
        largura = (Wpag / r.width + 2) * r.width;

        posYQa = (botoes_start - destHeight / 2 - destY) / 2 + destY - Hsdest / 2;
        // Input slot top sits two desloc4 gaps below the panel top.
        posYQa = destY+desloc4*2;
        // Centres the row slot, gap, arrow, gap, slot on the screen (the two largura/2 terms
        // cancel); e.g. fbW 800, desloc4 4, Wsdest 27, tamQdest 20 give row width 75 and posXQa
        // 363.
        posXQa = fbW/2-largura/2+largura/2-(desloc4*2+Wsdest+tamQdest*2)/2;
        posYQb = posYQa;
        posXs = posXQa + tamQdest + desloc4;
        posYs = posYQa + desloc5;
        posXQb = posXs + Wsdest + desloc4;
        // Page arrows are inset desloc5 from the left and right panel edges.
        posXprev = fbW /2 - largura/2 +desloc5;
        posXnext = fbW/2+largura/2-desloc5-Wpndest;
        // Vertically centres the page arrows on the slots.
        posYpn = (tamQdest - Hpndest) / 2 + posYQa;
        posXQa2 = posXQa;
        posYQa2 = posYQa;
        posXQb2 = posXQb;
        posYQb2 = posYQb;
        Rectangle rec = new Rectangle();
        ClassContainer.renderer.glFont3.getStringBounds("NOVA",rec);
        alturatexto = rec.height;
        // The two video-mode text lines start where the output slot would be, since that slot is
        // hidden in that mode.
        xt = posXQb;
        yt = posYQb+tamQdest/2;
    }


    /**
     * The block sprite is drawn smaller and further in (boxaux offsets); the guis overlay, a
     * separate frame for ladder blocks, is drawn after it so it lies on top, then the count.
     */
    private void blit_bloco(FrameBuffer fb,int posXIni,int posYIni,String quant,int text_line,int text_col,boolean is_escada){
        fb.blit(blocos, text_col * sizeSpriteBloco, text_line * sizeSpriteBloco,
                posXIni + Xinner_boxaux, posYIni + Yinner_boxaux, sizeSpriteBloco, sizeSpriteBloco,
                destWHinner_boxaux, destWHinner_boxaux, -1, false);
        if (is_escada) {
            fb.blit(guis, 128, 16, posXIni + Xinner, posYIni + Yinner, 16, 16, destWHinner, destWHinner, 10, false);
        } else {
            fb.blit(guis, 128, 0, posXIni + Xinner, posYIni + Yinner, 16, 16, destWHinner, destWHinner, 10, false);
        }
        blit_quantidade(fb,posXIni,posYIni,quant);
    }

    private void blit_item(FrameBuffer fb,int posXIni,int posYIni,String texto,int obj_id,int durab_box,int text_line,int text_col){
        fb.blit(itens,
                text_col * sizeSpriteItem, text_line * sizeSpriteItem, posXIni + Xinner, posYIni + Yinner,
                sizeSpriteItem, sizeSpriteItem, destWHinner, destWHinner, 10, false);
        // Collectibles show a count; other items show a durability bar instead, and only when a
        // durability is set.
        if(OtherTipos.isColecionavel(obj_id)){
            blit_quantidade(fb,posXIni,posYIni,texto);
        } else {
            if (durab_box != -1) {
                // Fill fraction of the bar, e.g. durability 30 of max 60 gives 0.5 and a fill half
                // the slot width; setIn and setOut store the max, so offers show a full bar.
                float regraDeTres = durab_box / (float) OtherTipos.maxGastavel(obj_id, false);
                // Background strip first at full width, then the fill strip scaled by the fraction
                // over it, both along the slot's bottom edge.
                fb.blit(guis, 50, 6, posXIni + Xinner, posYIni + Yinner + destWHinner - destHbarrinha, 6, 6,
                        destWHinner, destHbarrinha, 10, false);
                fb.blit(guis, 50, 0, posXIni + Xinner, posYIni + Yinner + destWHinner - destHbarrinha, 6, 6,
                        (int) (destWHinner * regraDeTres), destHbarrinha, 10, false);
            }
        }
    }

    private void blit_mob(FrameBuffer fb,int posXIni,int posYIni,String texto,int text_line,int text_col){
        fb.blit(mobs, text_col * 16, text_line * 16,
                posXIni + Xinner, posYIni + Yinner, 16, 16, destWHinner, destWHinner, 10, false);
        blit_quantidade(fb,posXIni,posYIni,texto);
    }
    
    private void blit_quantidade(FrameBuffer fb,int posXIni,int posYIni,String texto){
        // Reuses the shared scratch rectangle r, so its bounds change on every count drawn; the
        // count is right-aligned to the sprite's right edge at its bottom.
        r = glFont.getStringBounds(texto, r);
        glFont.blitString(fb, texto, posXIni + Xinner + destWHinner - r.width,
                posYIni + Yinner + destWHinner, 10, cor_w);
    }

    /**
     * Video offers show only the icon, with no count or bar.
     */
    private void blit_video(FrameBuffer fb,int posXIni,int posYIni,int text_line,int text_col){
        fb.blit(itens, text_col * sizeSpriteItem,
                text_line * sizeSpriteItem,
                posXIni+Xinner, posYIni+Yinner, sizeSpriteItem, sizeSpriteItem, destWHinner, destWHinner,10, false);
    }

    public void blit(FrameBuffer fb) {

        if(lastLang != Textos.reset_aux){
            lastLang = Textos.reset_aux;
            iniciou = false;
        }
        // Buttons are built lazily here because labels come from Textos; until this runs the
        // button fields may be null and touch ignores input.
        if(!iniciou){

            // botao1 variants sit right of centre and botao2 variants left; the new-offer button
            // shares botao2's place because only one of the two is drawn.
            botao1_1 = new Button_aux(guis,
                            Textos.getString(R.string.ui76), fb.getWidth() / 2 + destWidth / 2 + destHeight*8/32+desloc2,
                            botoes_start, destWidth, destHeight);

            botao1_alt = new Button_aux(guis,
                    Textos.getString(R.string.ui9), fb.getWidth() / 2 + destWidth / 2 + destHeight*8/32+desloc2,
                    botoes_start, destWidth, destHeight);

            botao2_1 = new Button_aux(guis,
                    Textos.getString(R.string.ui77), fb.getWidth() / 2 - destWidth / 2 - destHeight*8/32-desloc2,
                    botoes_start, destWidth, destHeight);

            botao2_alt = new Button_aux(guis,
                    Textos.getString(R.string.ui8), fb.getWidth() / 2 - destWidth / 2 - destHeight*8/32-desloc2,
                            botoes_start, destWidth, destHeight);
            
            botao_newoffer = new Button_aux(guis,
                    Textos.getString(R.string.ui6), fb.getWidth() / 2 - destWidth / 2 - destHeight*8/32-desloc2,
                            botoes_start, destWidth, destHeight);
            
            botao2 = botao2_1;

            // Uses ehQuest, which setVars also forces true for video offers.
            if(ehQuest){
                botao1 = botao1_alt;
                botao2 = botao2_alt;
            }
            else{
                botao1 = botao1_1;
                botao2 = botao2_1;
            }

            iniciou = true;
        }
        //fundo de conversa
        fb.blit(guis, 5, 236, fbW / 2 - largura/2, destY, 1, 1, largura, altura, 10, false);

        // Top and bottom border strips, then left and right edges, then the four corners, each one
        // scaled border thick.
        fb.blit(guis, 5, 232, fbW / 2 - largura/2, destY - altura_borda1 + pixel, 1, 3, largura, altura_borda1, 10, false);
        fb.blit(guis, 5, 250, fbW / 2 - largura/2, destY + altura - pixel, 1, 3, largura, altura_borda1, 10, false);

        fb.blit(guis, 1, 236, fbW / 2 - largura/2 - altura_borda1, destY, 3, 1, altura_borda1, altura, 10, false);
        fb.blit(guis, 49, 236, fbW / 2 + largura/2, destY, 3, 1, altura_borda1, altura, 10,false);

        fb.blit(guis, 1, 232, fbW / 2 - largura/2 - altura_borda1, destY - altura_borda1 + pixel, 3, 3, altura_borda1, altura_borda1, 10, false);
        fb.blit(guis, 49, 232, fbW / 2 + largura/2, destY - altura_borda1 + pixel, 3, 3, altura_borda1, altura_borda1, 10,false);
        fb.blit(guis, 1, 250, fbW / 2 - largura/2 - altura_borda1, destY + altura - pixel, 3, 3, altura_borda1, altura_borda1, 10,false);
        fb.blit(guis, 49, 250, fbW / 2 + largura/2, destY + altura - pixel, 3, 3, altura_borda1, altura_borda1, 10,false);

        // Small pointer under the panel's bottom centre.
        fb.blit(guis, 54, 250, fbW / 2 - tseta/2, destY + altura - pixel, 5, 5, tseta, tseta, 10,false);

        botao1.blit(fb, r, guis, glFont2,10);

        // In video mode the new-offer button replaces botao2.
        if(!video_por_offer){
            botao2.blit(fb, r, guis, glFont2,10);
        }

        else {
            botao_newoffer.blit(fb, r, guis, glFont2,10);
        }


        // Frames for the input slot and the arrow; the output slot frame is skipped in video mode.
        fb.blit(guis, 0, 127, posXQa, posYQa, tamQ, tamQ, tamQdest, tamQdest, 10,false);
        fb.blit(guis, 0, 148, posXs, posYs, Ws, Hs, Wsdest, Hsdest, 10,false);


        if(!video_por_offer)
            fb.blit(guis, 0, 127, posXQb, posYQb, tamQ, tamQ, tamQdest, tamQdest,10, false);

        // Page arrows appear only for trades; each uses one sprite for pressed, one for normal and
        // one for disabled.
        if(!ehQuest){
            if(hasPrev){
                if(onPrev)
                    fb.blit(guis, 100, 100, posXprev, posYpn, Wpn, Hpn, Wpndest, Hpndest, 10,false);
                else
                    fb.blit(guis, 82, 100, posXprev, posYpn, Wpn, Hpn, Wpndest, Hpndest, 10,false);
            }
            else
                fb.blit(guis, 118, 100, posXprev, posYpn, Wpn, Hpn, Wpndest, Hpndest, 10,false);

            // Next stays enabled when a new offer can be created, unless video mode is already
            // shown.
            if(hasNext || (nextSpecial && !video_por_offer)){
                if(onNext)
                    fb.blit(guis, 100, 82, posXnext, posYpn, Wpn, Hpn, Wpndest, Hpndest, 10,false);
                else
                    fb.blit(guis, 82, 82, posXnext, posYpn, Wpn, Hpn, Wpndest, Hpndest, 10,false);
            }
            else
                fb.blit(guis, 118, 82, posXnext, posYpn, Wpn, Hpn, Wpndest, Hpndest, 10,false);
        }


        if(!video_por_offer){
            // tipoIn picks the drawer: 0 item, 1 block, -1 video icon, anything else a mob.
            if(tipoIn == 0){
                blit_item(fb,posXQa2,posYQa2,quantInS,idIn,durabIn,inLin,inCol);
            } else if (tipoIn == 1) {
                blit_bloco(fb,posXQa2,posYQa2,quantInS,inLin,inCol,ehEscadaIn);
            } else if (tipoIn == -1) {
                blit_video(fb,posXQa2,posYQa2,inLin,inCol);
            } else {
                blit_mob(fb,posXQa2,posYQa2,quantInS,inLin,inCol);
            }

            if(tipoOut == 0){
                blit_item(fb,posXQb2,posYQb2,quantOutS,idOut,durabOut,outLin,outCol);
            } else {
                blit_bloco(fb,posXQb2,posYQb2,quantOutS,outLin,outCol,ehEscadaOut);
            }

        } else {
            // In video mode the input slot shows the item-342 sprite, with two localized lines of
            // text beside it.
            blit_video(fb,posXQa2,posYQa2,OtherTipos.getLinha(342),OtherTipos.getColuna(342));
            String linha1 = Textos.getString(R.string.ui120);
            String linha2 = Textos.getString(R.string.ui120b);
            ClassContainer.renderer.glFont3.blitString(fb,linha1,xt,yt,10,RGBColor.BLACK,false);
            ClassContainer.renderer.glFont3.blitString(fb,linha2,xt,yt+alturatexto,10,RGBColor.BLACK,false);
        }
    }
    /**
     * Fetches the four sprite sheets by name from the jPCT TextureManager and refreshes the sprite
     * sizes from GameConfigs.
     */
    public void refreshTextures(){
        guis = TextureManager.getInstance().getTexture("guis");
        blocos = TextureManager.getInstance().getTexture("terrain");
        itens = TextureManager.getInstance().getTexture("itens");
        mobs = TextureManager.getInstance().getTexture("anim");

        sizeSpriteItem = GameConfigs.sizeSpriteItem;
        sizeSpriteBloco = GameConfigs.sizeSpriteBloco;
    }

    /**
     * Kind is chosen with video first, then mob, then item or block, whatever the id is; the count
     * string is built even for video, which never draws it.
     */
    public void setIn(int id, boolean _ehBoxIn, int quant, boolean ehmob, boolean ehvideo) {
        ehMob = ehmob;
        idIn = id;
        ehBoxIn = _ehBoxIn;
        quantIn = quant;
        durabIn = -1;
        quantInS = "" + quantIn;
        if(ehvideo){
            tipoIn = -1;
            inLin = OtherTipos.getLinha(342);
            inCol = OtherTipos.getColuna(342);
        } else if (ehmob) {
            tipoIn = 2;
            inLin = MobsValues.getLinhaInicial(id);
            inCol = MobsValues.getColunaInicial(id);
        } else {
            if (!ehBoxIn) {
                tipoIn = 0;
                inLin = OtherTipos.getLinha(id);
                inCol = OtherTipos.getColuna(id);
                durabIn = OtherTipos.maxGastavel(id, false);
            } else {
                tipoIn = 1;
                inLin = BlocosTipos.getLinha(id, 1);
                inCol = BlocosTipos.getColuna(id, 1);
                // Only set for blocks; blit reads it only when tipoIn is 1, so a stale value from
                // an earlier offer is never shown.
                ehEscadaIn = (BlocosTipos.ehEscada(id) != 0);
            }
        }
    }

    /**
     * Output has no video or mob case: only item or block.
     */
    public void setOut(int id, boolean _ehBoxOut, int quant) {
        idOut = id;
        ehBoxOut = _ehBoxOut;
        quantOut = quant;
        quantOutS = "" + quantOut;
        durabOut = -1;
        if (!ehBoxOut) {
            tipoOut = 0;
            outLin = OtherTipos.getLinha(id);
            outCol = OtherTipos.getColuna(id);
            durabOut = OtherTipos.maxGastavel(id, false);
        } else {
            tipoOut = 1;
            outLin = BlocosTipos.getLinha(id, 1);
            outCol = BlocosTipos.getColuna(id, 1);
            ehEscadaOut = (BlocosTipos.ehEscada(id) != 0);
        }
    }

    /**
     * With a trader, the offer comes from the trader and the id and count arguments are ignored.
     */
    public void setVars(boolean _ehQuest, int idIn, boolean ehBoxIn,
                        int quantIn,boolean InehMob, int idOut, boolean ehBoxOut, int quantOut,
                        TraderInvent invent,boolean _ehvideo) {

        ehQuest = _ehQuest;
        ehVideo = _ehvideo;

        // A video offer also counts as a quest, which hides the page arrows and turns off their
        // touch handling.
        if(ehVideo)
            ehQuest = true;

        // The buttons are picked from the _ehQuest argument, not the forced flag; blit picks them
        // again from ehQuest when it rebuilds them on first use or after a language change.
        if(_ehQuest){
            botao1 = botao1_alt;
            botao2 = botao2_alt;
        }
        else{
            botao1 = botao1_1;
            botao2 = botao2_1;
        }

        if (invent != null) {
            trader = invent;
            // startConv runs before the trader's fields are read, so they describe the offer it
            // points to then.
            trader.startConv();
            idIn = trader.inId;
            ehBoxIn = trader.inehBox;
            quantIn = trader.inPackQ;
            idOut = trader.outId;
            ehBoxOut = trader.outehBox;
            quantOut = trader.outPackQ;
            hasPrev = trader.hasPrev();
            hasNext = trader.hasNext();
            // Same refresh of paging flags as clicouNext, clicouPrev and the new-offer path.
            nextSpecial = !(hasNext);
            if(nextSpecial)
                nextSpecial = trader.canNewOffer();
            video_por_offer = false;
            // Trader offers are never mobs, but _ehvideo still passes through to setIn.
            InehMob = false;
        }
        setIn(idIn, ehBoxIn, quantIn, InehMob,_ehvideo);
        setOut(idOut, ehBoxOut, quantOut);
    }


    /**
     * Only tracks hover state and always returns false; soltou acts on the release. The press
     * sound plays only when the finger first enters an arrow.
     */
    public boolean touch(int botao, boolean apertou, float XX, float YY) {
        if(!iniciou)
            return false;
        if(!ehQuest) {
            if (hasPrev) {
                if (XX >= posXprev && XX <= posXprev + Wpndest) {
                    if (YY >= posYpn && YY <= posYpn + Hpndest) {
                        if (!onPrev) {
                            ManejaEfeitos.getInstance().pressMini(true);
                            onPrev = true;
                        }
                    } else
                        onPrev = false;
                } else
                    onPrev = false;
            }

            if (hasNext || (nextSpecial && !video_por_offer)) {
                if (XX >= posXnext && XX <= posXnext + Wpndest) {
                    if (YY >= posYpn && YY <= posYpn + Hpndest) {
                        if (!onNext) {
                            ManejaEfeitos.getInstance().pressMini(true);
                            onNext = true;
                        }
                    } else
                        onNext = false;
                } else
                    onNext = false;
            }
        }

        // Only the button that blit draws, botao2 or the new-offer button, gets the touch.
        botao1.has_touch((int) XX, (int) YY);
        if(!video_por_offer)
            botao2.has_touch((int) XX, (int) YY);
        else
            botao_newoffer.has_touch((int) XX, (int) YY);
        return false;
    }

    public int soltou() {

        // A release on prev while video mode is shown only leaves that mode and keeps the offer;
        // clearing onPrev here stops the next check from also paging back.
        if(onPrev && video_por_offer){
            ManejaEfeitos.getInstance().pressMini(false);
            video_por_offer = false;
            onPrev= false;
        }
        if(onPrev && hasPrev && !video_por_offer) {
            ManejaEfeitos.getInstance().pressMini(false);
            clicouPrev();
            video_por_offer = false;
            onPrev= false;
        }
        // Paging forward clears onNext, so the new-offer check below cannot fire on the same
        // release even if the new page has no next.
        if(onNext && hasNext && !video_por_offer) {
            ManejaEfeitos.getInstance().pressMini(true);
            clicouNext();
            onNext = false;
        }
        // Reached only with no next offer: switches the panel to video mode instead of paging.
        if(onNext && nextSpecial && !video_por_offer){
            ManejaEfeitos.getInstance().pressMini(true);
            MLogger.println("ultimo");
            video_por_offer = true;
            onNext = false;
        }
        // Hover is cleared on every release, so a new touch is needed to press an arrow again.
        onNext = false;onPrev=false;
            // Returns 2 for botao1, which also leaves video mode; 1 for botao2; -1 when no button
            // fired.
            if (botao1.soltou()) {
                video_por_offer = false;
                nextSpecial = false;
                return 2;
        } else {
                if (botao2.soltou()) {
                    return 1;
                }

            if(botao_newoffer.soltou()){
                video_por_offer = false;
                nextSpecial = false;
                    // A new offer replaces the slots and paging flags only when criaNovo returns
                    // true; the rewarded-video call below runs either way.
                    if(trader.criaNovo()) {
                        setIn(trader.inId, trader.inehBox, trader.inPackQ, false, false);
                        setOut(trader.outId, trader.outehBox, trader.outPackQ);
                        hasPrev = trader.hasPrev();
                        hasNext = trader.hasNext();
                        nextSpecial = !(hasNext);
                        if (nextSpecial)
                            nextSpecial = trader.canNewOffer();
                    }
                    AdControlEspecial.showVideoRecomp();
                }
        }

        return -1;
    }

    /**
     * Needs a trader from setVars. Moves the trader forward, then reloads both slots and the
     * paging flags from its current offer.
     */
    public void clicouNext() {
        MLogger.println("clicou Next");
        trader.getNext();
        setIn(trader.inId, trader.inehBox, trader.inPackQ, false,false);
        setOut(trader.outId, trader.outehBox, trader.outPackQ);
        hasPrev = trader.hasPrev();
        hasNext = trader.hasNext();
        nextSpecial = !(hasNext);
        if (nextSpecial)
            nextSpecial = trader.canNewOffer();
    }

    /**
     * Mirror of clicouNext, moving the trader back.
     */
    public void clicouPrev() {
        MLogger.println("clicou Prev");
        trader.getPrev();
        setIn(trader.inId, trader.inehBox, trader.inPackQ, false,false);
        setOut(trader.outId, trader.outehBox, trader.outPackQ);
        hasPrev = trader.hasPrev();
        hasNext = trader.hasNext();
        nextSpecial = !(hasNext);
        if (nextSpecial)
            nextSpecial = trader.canNewOffer();
    }

    /**
     * Needs a trader from setVars; the trader records the purchase of the offer it currently
     * points to.
     */
    public void comprou() {
        trader.comprouAtual();
    }
}
