/*
 * Draws and runs the teleport menu. It is a framed panel centred on the FrameBuffer that either
 * lets the player step through known teleports and travel to one, or, when the teleport at the
 * opened tile is still locked, offers to unlock it by video or by price. setVas must be called
 * first with the tile of the teleport in use; it rebuilds a j-ordered copy of the renderer's
 * teleports and chooses between the two modes. Each frame the caller runs blit, which relays out
 * when the language counter changes and returns false once the menu should close, while touch
 * turns pointer moves and releases into hover flags and button presses. Input only sets flags
 * (exit, go) that blit acts on later, so a Go press starts the teleport on the second blit after
 * it.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Precos;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.itens.ObjetoPaupavel;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.menus.ads.adaux.Button_video;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class TelePortBlit
{
    /**
     * Tile of the teleport the menu was opened on, set by setVas; navigation shows "..." for this
     * entry instead of offering it, and the unlock paths pass it to the renderer.
     */
    public int iBase, jBase;

    private int  pixel, destY, altura, largura;
    /**
     * iniciou is cleared to force a relayout and gates touch until layout exists; exit and go are
     * raised by input and consumed by blit; go2 is the second step of the Go handshake.
     */
    private boolean iniciou = false, onPrev = false, onNext = false, exit = false, go = false, go2 = false;

    /**
     * TeleportAtual is the panel title (the opened teleport's text); TeleportTo is the destination
     * label, "..." when nothing can be chosen.
     */
    private String TeleportAtual = "TELEPORT 1", empty = "EMPTY", TeleportTo = "EMPTY";
    private Button_aux botao1, botao2;
    private Button_cost1 botao2_custo;
    private Button_video botaov;
    /**
     * In unlock mode this picks the video button over the priced button, for both drawing and hit
     * testing; setVas sets it to true.
     */
    private boolean temvideo = false;
    public  boolean ehQuest = false, ehMob = false;
    public int   idIn = 0;
    public boolean ehBoxIn = false;
    public int   quantIn = 0;
    public int   idOut = 0;
    public boolean ehBoxOut = false;
    public int   quantOut = 0;


    /**
     * lastLang holds the last seen Textos.reset_aux; a different value makes blit rerun init, so
     * text-sized buttons are rebuilt in the new language.
     */
    private int fbW, lastLang = -1, altura_borda1, WHX;
    /**
     * Replaced in init by the scaled panel width that largura is derived from.
     */
    private int Wpag = 48;

    private int posXprev,posXnext, posYpn;

    public int posXs,posYs,posXQa,posYQa,posXQb,posYQb,tamQ,posXQa2,posYQa2,posXQb2,posYQb2;
    public int Ws, Hs, Wsdest, Hsdest;
    public  int tamQdest;

    private boolean hasPrev = false, hasNext = false;
    private int destX = 0, destH, destH2;
    private boolean onX = false;

    private AGLFont glFont, glFont2;
    private Texture guis;
    /**
     * Per-menu copies of the renderer's teleports, ordered by j and rebuilt on each setVas; in
     * unlock mode indexAtual points into the renderer's teleportesToActivate list instead.
     */
    private ArrayList<ObjetoPaupavel> teleportes;
    private ObjetoPaupavel telAtual;
    /**
     * iTo and jTo both -1 means no destination, so a Go reaching blit only closes the menu.
     */
    private int indexAtual = 0, iTo = -1, jTo = -1;

    /**
     * True when the opened teleport is already active (navigation and Go); false for the unlock
     * offer.
     */
    private boolean teleporteAtivo = false;
    /**
     * Shared scratch bounds, overwritten by every measurement; blit hands its current contents to
     * the two buttons.
     */
    private Rectangle r;
    private int H;

    public int Hpn,Wpn,Wpndest,Hpndest;
    /**
     * glFont2 and guis must be set before init, which measures text with the bold font and builds
     * buttons on the texture.
     */
    public TelePortBlit( AGLFont glFont,AGLFont glFontBold,FrameBuffer fb
                        )
    {
        this.teleportes = new ArrayList<>();
        this.glFont = glFont;
        this.glFont2 = glFontBold;
        guis = TextureManager.getInstance().getTexture("guis");
        lastLang = Textos.reset_aux;
        iniciou = false;
        init(fb);
        iniciou = true;
    }

    private void clicouExit()
    {
        MLogger.println("clicou exit");
        onX = false;
        exit = true;
    }

    /**
     * Disabling both buttons and raising go stops further presses; touch ignores all input until
     * blit finishes the handshake.
     */
    private void clicouGo()
    {
        botao1.setDisponibilidade(false);
        botao2.setDisponibilidade(false);
        go = true;
    }

    /**
     * Moves one entry forward if the renderer returns one at indexAtual+1. Landing on the opened
     * teleport itself shows "..." with Go disabled, since travelling to where you stand is not
     * offered; otherwise its tile becomes the target. The arrow flags are then refreshed for the
     * new index.
     */
    private void clicouNext()
    {
        ObjetoPaupavel temp  = ClassContainer.renderer.getObjetoPaupavel(teleportes,indexAtual+1);
        if ( temp != null )
        {
            indexAtual += 1;
            if ( temp.i == iBase && temp.j == jBase )
            {
                setTeleportTo("...");
                iTo = -1;
                jTo = -1;
                botao2.setDisponibilidade(false);
            }
            else
            {
                setTeleportTo(temp.text);
                iTo = temp.i;
                jTo = temp.j;
                botao2.setDisponibilidade(true);
            }
        }
        hasNext = hasNext();
        hasPrev = hasPrev();
    }

    /**
     * Mirror of clicouNext, stepping to indexAtual-1.
     */
    private void clicouPrev()
    {
        ObjetoPaupavel temp  = ClassContainer.renderer.getObjetoPaupavel(teleportes,indexAtual-1);

        if ( temp != null )
        {
            indexAtual -= 1;
            if ( temp.i == iBase && temp.j == jBase )
            {
                setTeleportTo("...");
                iTo = -1;
                jTo = -1;
                botao2.setDisponibilidade(false);
            }
            else
            {
                setTeleportTo(temp.text);
                iTo = temp.i;
                jTo = temp.j;
                botao2.setDisponibilidade(true);
            }
        }
        hasNext = hasNext();
        hasPrev = hasPrev();
    }

    /**
     * A null result from the renderer marks the end of the list; the result is cached in the
     * hasNext field, which drawing and touch read.
     */
    private boolean hasNext()
    {
        ObjetoPaupavel temp  = ClassContainer.renderer.getObjetoPaupavel(teleportes,indexAtual+1);
        if ( temp == null )
            return false;
        else
            return true;
    }

    private boolean hasPrev()
    {
        ObjetoPaupavel temp  = ClassContainer.renderer.getObjetoPaupavel(teleportes,indexAtual-1);
        if ( temp == null )
            return false;
        else
            return true;
    }

    /**
     * Computes all layout from screen size and GameConfigs.getCorrecterTam scaling; it reruns on
     * each language change because button widths depend on translated text.
     */
    private void init( FrameBuffer fb)
    {
        fbW = fb.getWidth();

        H = 42;

        WHX = GameConfigs.getCorrecterTam(7);
        destH = GameConfigs.getCorrecterTam(H);
        destH2 = GameConfigs.getCorrecterTam(25);
        Wpag = GameConfigs.getCorrecterTam(149);
        int margemBotao = GameConfigs.getCorrecterTam(13);
        pixel = GameConfigs.getCorrecterTam(1);
        altura_borda1 = GameConfigs.getCorrecterTam(3);
        int alturaBase = GameConfigs.getCorrecterTam(99);
        tamQ = 20;
        tamQdest = GameConfigs.getCorrecterTam( tamQ );

        Ws = 27;
        Hs = 10;
        Wsdest = GameConfigs.getCorrecterTam( Ws );
        Hsdest = GameConfigs.getCorrecterTam( Hs );

        int margem = GameConfigs.getCorrecterTam(5);
        int espaco = GameConfigs.getCorrecterTam(4);

        Wpn = 14;
        Hpn = 12;
        Wpndest = GameConfigs.getCorrecterTam( Wpn );
        Hpndest = GameConfigs.getCorrecterTam( Hpn );

        // Centres the panel vertically using the scaled base height.
        destY = fb.getHeight() / 2 - alturaBase / 2;

        //nome
        r = new Rectangle();
        // Buttons are twice the text height of this string tall and as wide as it; posy places
        // their centre near the panel bottom.
        r = glFont2.getStringBounds( Textos.getString(R.string.ui7), r);
        int destY2 = r.height * 2;
        int destY3 = r.height / 4;
        int posy = destY + destH + destH2 - margemBotao - destY2 + pixel*3;

        // botao1 sits right of centre and botao2 left, mirrored by half the text width plus a
        // quarter of the button height plus a quarter of the text height.
        botao1 = new Button_aux(guis, Textos.getString(R.string.ui40),fb.getWidth() / 2 + r.width/2 + destY2*8/32 + destY3,posy , r.width, destY2);
        botao2 = new Button_aux(guis, Textos.getString(R.string.ui69),fb.getWidth() / 2 - r.width/2 - destY2*8/32 - destY3,posy , r.width, destY2);

        botao2_custo = new Button_cost1();
        // Placeholder price; setVas sets the real one before the unlock mode is shown.
        botao2_custo.setPrize(256);
        botao2_custo.setXY(fb.getWidth() / 2 - r.width/2 - destY2*8/32 - destY3 - botao2_custo.destWidth/2,posy-botao2_custo.destHeight/2-pixel*2);
        botaov = new Button_video(1f,Button_video.TELEPORTE);
        botaov.setXY(fb.getWidth() / 2  - botao2_custo.destWidth/2,posy-botao2_custo.destHeight/2-pixel*2);

        // Panel height is two and a half button heights plus both border thicknesses.
        altura = destY2*2 + altura_borda1 * 2;
        altura += destY2/2;

        r = glFont2.getStringBounds( "A", r);
        // Rounds the width to a whole number of "A" widths plus two, e.g. Wpag 149 and width 10
        // give (14+2)*10 = 160.
        largura = (Wpag/r.width + 2) * r.width;

        posYQa = (posy - destY2/2 - destY) / 2 + destY - Hsdest/2;

        posYQa = destY + espaco*2;
        posYQb = posYQa;

        // The two half-width terms cancel, so this centres a row of two squares, a spacer and two
        // gaps on the screen.
        posXQa = fbW / 2 - largura/2 + largura/2 - (espaco*2+Wsdest+tamQdest*2) / 2;

        posYs = posYQa + margem;

        posXs = posXQa + tamQdest + espaco;
        posXQb  = posXs + Wsdest + espaco;

        // Prev and next arrows are inset by margem from the panel's left and right edges.
        posXprev = fbW / 2 - largura / 2 + margem;
        posXnext = fbW / 2 + largura / 2 - margem - Wpndest;
        // Vertically centres the arrows in a row of height tamQdest.
        posYpn = posYQa+(tamQdest-Hpndest)/2;


        posXQa2 = posXQa;
        posYQa2 = posYQa;

        posXQb2 = posXQb;
        posYQb2 = posYQb;

        // Measures the current label so r is valid before the first blit.
        setTeleportTo( TeleportTo );

        // Close box at the panel's top-right corner, WHX wide, inside the edge.
        destX = fbW / 2 + largura / 2 - WHX;

    }

    public void onBack()
    {
        exit = true;
    }

    /**
     * Prepares the menu for the teleport at (i,j): rebuilds the ordered copy list, removes
     * duplicates from the renderer, then picks active or unlock mode, or sets exit if the tile is
     * in neither list.
     */
    public void setVas(int i,int j)
    {
        teleportes.clear();
        // With GameConfigs.ehtop set, pending teleports are unlocked before the list is read, so
        // they appear as active.
        if ( GameConfigs.ehtop && ClassContainer.renderer.teleportesToActivate.size() > 0 )
        {
            ClassContainer.renderer.UnlockAllTeleports();
        }
        int indexOri =  -1;
        boolean containsI = false;
        ArrayList<ObjetoPaupavel> inserca = null;
        for ( int t = 0; t < ClassContainer.renderer.teleportes.size() ; t++)
        {
            ObjetoPaupavel tempPaupavelO  = ClassContainer.renderer.teleportes.get(t);
            int iO = tempPaupavelO.i;
            int jO = tempPaupavelO.j;

            if ( iO == i && jO == j )
            {
                containsI = true;
            }


            // Marks the copy as a duplicate so it is queued for removal and not inserted.
            boolean constroioi = false;

            ObjetoPaupavel tempPaupavel = new ObjetoPaupavel();
            tempPaupavel.text = tempPaupavelO.text;
            tempPaupavel.values_aux = tempPaupavelO.values_aux;

            tempPaupavel.i = tempPaupavelO.i;
            tempPaupavel.j = tempPaupavelO.j;

            {

                int j2;

                // keeps the list ordered by j; duplicates are collected for removal
                for ( j2 =0 ; j2 < teleportes.size() ; j2++ )
                {
                    int i2 = teleportes.get(j2).i;
                    int j2b = teleportes.get(j2).j;

                    // Entries with smaller j come earlier; the first entry with j not below jO
                    // decides the outcome.
                    if ( j2b < jO )
                    {
                        continue;
                    }

                    if ( i2 == iO && j2b == jO  )
                    {
                        if ( inserca == null )
                        {
                            inserca = new ArrayList<>();
                        }
                        inserca.add( tempPaupavel );
                        constroioi = true;
                        j2 = -1;
                        break;
                    }

                    // A different tile at that spot stops the search, so j2 is the insertion
                    // index; e.g. j values [2,5,9] and a new jO of 5 give j2 = 1.
                    break;

                }

                if ( constroioi == false )
                {
                    if ( j2 == -1 )
                    {
                        teleportes.add(tempPaupavel);
                    }
                    else
                    {
                        // When every existing j is smaller, j2 equals the list size and the call
                        // appends.
                        teleportes.add(j2, tempPaupavel);

                    }
                }

            }

        }

        go = false;
        go2 = false;

        // Removal runs only after the copy loop has finished walking the renderer's list.
        if ( inserca != null )
        {
            for ( int t = 0; t < inserca.size() ; t++)
            {
                ObjetoPaupavel tempt = inserca.get(t);
                ClassContainer.renderer.removeObjetoPaupavel(293,tempt.i,tempt.j);
            }
            inserca.clear();
        }


        // The opened tile is not an active teleport, so the unlock offer is shown if the tile is
        // pending activation.
        if ( containsI == false )
        {
            indexOri = ClassContainer.renderer.getObjetoPaupavelIndex(ClassContainer.renderer.teleportesToActivate,i,j);
            // Not pending either: the menu closes on the next blit.
            if ( indexOri == -1 )
            {
                exit = true;
                return;
            }
            // Price comes from Precos and video availability from AdControl, both read each time
            // the menu opens.
            botao2_custo.setPrize(Precos.getTeleportePrice());
            botaov.setDisponibilidade(AdControl.hasDisponibel(0));
            temvideo = true;
            teleporteAtivo = false;
            indexAtual = indexOri;
            ObjetoPaupavel temp  = ClassContainer.renderer.getObjetoPaupavel(ClassContainer.renderer.teleportesToActivate,indexAtual);
            telAtual = temp;
            if ( temp != null )
            {
                TeleportAtual = telAtual.text;
                iBase = i;
                jBase = j;
            }
            else
            {
                exit = true;
            }
        }
        else
        {
            // Active mode starts on the opened teleport itself with no target, so Go is disabled
            // until the player steps to another entry.
            indexOri = ClassContainer.renderer.getObjetoPaupavelIndex(teleportes,i,j);
            teleporteAtivo = true;
            ObjetoPaupavel temp  = ClassContainer.renderer.getObjetoPaupavel(teleportes,indexOri);
            TeleportAtual = temp.text;
            indexAtual = indexOri;
            iBase = i;
            jBase = j;
            iTo = -1;
            jTo = -1;
            setTeleportTo("...");
            botao1.setDisponibilidade(true);
            botao2.setDisponibilidade(false);
            hasNext = hasNext();
            hasPrev = hasPrev();
        }

    }

    private void setTeleportTo(String temp2)
    {
        TeleportTo = temp2;
        r = glFont.getStringBounds( TeleportTo,r);
    }

    /**
     * Draws one frame and returns false exactly once when the menu should close; the caller keeps
     * calling while it returns true.
     */
    public boolean blit(FrameBuffer fb)
    {
        if ( lastLang != Textos.reset_aux )
        {
            lastLang = Textos.reset_aux;
            iniciou = false;
        }
        if ( iniciou == false )
        {
            init( fb);
            iniciou = true;
        }

        // Consuming exit here lets the same instance be reopened; botao1 is re-enabled because
        // clicouGo disabled it.
        if ( exit )
        {
            exit = false;
            botao1.setDisponibilidade(true);
            return false;
        }

        int posX1 = (fbW / 2 - largura / 2 - (int)(1/2f));
        int Y1 = (destY + (int)(1/2f));
        // Panel built from guis atlas pieces stretched by FrameBuffer.blit: a 1x1 fill, 1x3 top
        // and bottom strips, 3x1 side strips and 3x3 corners.
        fb.blit( guis, 5, 236, posX1,Y1,1,1,largura,altura,10,false );
        fb.blit( guis, 5, 232, posX1,destY-altura_borda1 + pixel,1,3,largura,altura_borda1,10,false );
        fb.blit( guis, 5, 250, posX1,destY + altura - pixel,1,3,largura,altura_borda1,10,false );
        fb.blit( guis, 1, 236, posX1 - altura_borda1,destY,3,1,altura_borda1,altura,10,false );
        fb.blit( guis, 49, 236, fbW / 2 + largura / 2,destY,3,1,altura_borda1,altura,10,false );

        fb.blit( guis, 1,232, posX1 - altura_borda1,Y1-altura_borda1 + pixel,3,3,altura_borda1,altura_borda1,10,false );
        fb.blit( guis, 49,232, fbW / 2 + largura / 2,Y1-altura_borda1 + pixel,3,3,altura_borda1,altura_borda1,10,false );
        fb.blit( guis, 1,250, posX1 - altura_borda1,Y1 + altura - pixel,3,3,altura_borda1,altura_borda1,10,false );
        fb.blit( guis, 49,250, fbW / 2 + largura / 2,destY + altura - pixel,3,3,altura_borda1,altura_borda1,10,false );

        // Close box, hit-tested in touch with a one-pixel margin.
        fb.blit( guis, 57, 202, destX,destY,7,7,WHX,WHX,10,false );


        if ( teleporteAtivo )
        {
            botao1.blit(fb,r,guis,glFont2,10);
            botao2.blit(fb,r,guis,glFont2,10);
            // Stretches a 3x3 piece into a bar between the two arrows behind the destination
            // label.
            fb.blit(guis,3,132,posXprev + Wpndest, posYpn, 3, 3, posXnext - (posXprev + Wpndest), Hpndest, 10, false);
        }
        else
        {
            botaov.setDisponibilidade(AdControl.hasDisponibel(0));
            if ( temvideo )
            {
                botaov.blit(fb);
            }
            else
            {
                botao2_custo.blit(fb);
            }
        }

        //labels Teleporte X
        r = glFont.getStringBounds( TeleportTo,r);
        glFont.blitString(fb, TeleportAtual, fbW / 2 - largura / 2, destY + (r.height),10, RGBColor.BLACK,false);

        if ( teleporteAtivo )
        {
            String valor = TeleportTo;
            glFont.blitString(fb, valor, fbW / 2 - r.width/2, posYpn + Hpndest/2 +(r.height/4),10, RGBColor.BLACK,false );

            // Arrow sprite: hover while pressed over it, normal otherwise, and a third sprite when
            // there is no neighbour or a Go is pending.
            if ( hasPrev && !go)
            {
                if ( onPrev )
                {
                    fb.blit(guis,100,100,posXprev,posYpn,Wpn,Hpn,Wpndest,Hpndest,10,false);
                }
                else
                {
                    fb.blit(guis,82,100,posXprev,posYpn,Wpn,Hpn,Wpndest,Hpndest,10,false);
                }
            }
            else
            {
                fb.blit(guis,118,100,posXprev,posYpn,Wpn,Hpn,Wpndest,Hpndest,10,false);
            }

            if ( hasNext && !go)
            {
                if ( onNext )
                {
                    fb.blit(guis,100,82,posXnext,posYpn,Wpn,Hpn,Wpndest,Hpndest,10,false);
                }
                else
                {
                    fb.blit(guis,82,82,posXnext,posYpn,Wpn,Hpn,Wpndest,Hpndest,10,false);
                }
            }
            else
            {
                fb.blit(guis,118,82,posXnext,posYpn,Wpn,Hpn,Wpndest,Hpndest,10,false);
            }

            // Third step of the handshake: the teleport starts only with a real target, and the
            // menu closes either way.
            if ( go2 )
            {
                go = false;
                go2 = false;
                if ( iTo != -1 && jTo != -1 )
                {
                    Achievements.fezO(79);
                    ClassContainer.renderer.comecouTeleporte(iTo,jTo);
                }

                    MLogger.println("clicou Go");
                    exit = true;

            }
            // Deferring by a frame makes sure the arrows were drawn in their inactive state once
            // before the teleport begins.
            if ( go )
            {
                go2 = true;
            }
        }
        else
        {
            // Unlock message built from two translated parts around the teleport's values_aux,
            // plus a second translated line beneath it.
            String temp1  = Textos.getString(R.string.ui125) + " ";
            temp1 += telAtual.values_aux+" ";
            temp1 += Textos.getString(R.string.ui125b);

            String temp2 = Textos.getString(R.string.ui125c);

            r = glFont.getStringBounds( temp1,r);
            glFont.blitString(fb, temp1, fbW / 2 - r.width/2, posYpn + Hpndest/2 +(r.height/4)-r.height + pixel,10, RGBColor.BLACK,false);

            r = glFont.getStringBounds( temp2,r);
            glFont.blitString(fb, temp2, fbW / 2 - r.width/2, posYpn + Hpndest/2 +(r.height/4) + pixel,10, RGBColor.BLACK,false);

        }

        return true;
    }

    /**
     * Handles one pointer event; a release (clicado false, ptid not -2) fires actions, anything
     * else only updates hover state. It always returns false.
     */
    public boolean touch(int ptid, boolean clicado, float x1, float y1)
    {
        if ( iniciou == false )
            return false;

        if ( go )
        {
            return false;
        }

        // Arrows fire on release only if the press was over them with a neighbour present; hover
        // flags are cleared afterwards so a later release cannot fire again.
        if ( !clicado && ptid != -2)
        {
            if ( onPrev && hasPrev )
            {
                ManejaEfeitos.getInstance().pressMini(false);
                clicouPrev();
            }
            if ( onNext && hasNext )
            {
                ManejaEfeitos.getInstance().pressMini(true);
                clicouNext();
            }
            onPrev = false;
            onNext = false;

            // Releasing botao1 or releasing over the close box closes the menu; the close box also
            // plays the release sound.
            if ( botao1.soltou() || onX )
            {
                if ( onX )
                {
                    ManejaEfeitos.getInstance().pressMini(false);
                    onX = false;
                }
                clicouExit();
            }
            if ( teleporteAtivo )
            {
                if ( botao2.soltou() )
                {
                    clicouGo();
                }
            }
            else
            {
                if ( temvideo )
                {
                    if ( botaov.soltou() )
                    {
                        // The renderer is given this tile so the reward can unlock it.
                        ClassContainer.renderer.showRewarderVideo(0,iBase,jBase,9);
                    }
                }
                else
                {
                    if ( botao2_custo.soltou() )
                    {
                        // A failed purchase closes the menu rather than leaving the offer open.
                        boolean compra_sucesso = ClassContainer.renderer.unlockTeleporte( botao2_custo.getPrize(),iBase,jBase);
                        if ( !compra_sucesso )
                        {
                            clicouExit();
                        }
                    }
                }
            }
        }
        else
        //touch
        {
            // Close box area widened by one scaled pixel on every side; leaving it clears the
            // hover.
            if ( x1 >= destX - pixel && x1 <= destX+WHX+pixel
                    && y1 >= destY - pixel && y1 <= destY+WHX+pixel
            )
            {
                if ( !onX )
                {
                    ManejaEfeitos.getInstance().pressMini(true);
                    onX = true;
                }

            }
            else
            {
                onX = false;
            }

            // Arrow hover is tracked only in active mode and only for arrows with a neighbour, and
            // the sound plays only on entering.
            if ( teleporteAtivo )
            {
                if ( hasPrev )
                {
                    if (x1 >= posXprev && x1 <= posXprev + Wpndest
                            && y1 >= posYpn && y1 <= posYpn + Hpndest)
                    {
                        if (!onPrev)
                        {
                            ManejaEfeitos.getInstance().pressMini(true);
                            onPrev = true;
                        }
                    } else
                    {
                        onPrev = false;
                    }
                }
                if ( hasNext )
                {
                    if (x1 >= posXnext && x1 <= posXnext + Wpndest
                            && y1 >= posYpn && y1 <= posYpn + Hpndest)
                    {
                        if (!onNext)
                        {
                            ManejaEfeitos.getInstance().pressMini(true);
                            onNext = true;
                        }
                    } else
                    {
                        onNext = false;
                    }
                }
            }

            {
                // Only the buttons visible in the current mode receive the pointer, matching what
                // blit draws.
                if ( teleporteAtivo  )
                {
                    botao1.has_touch((int)x1,(int)y1);
                    botao2.has_touch((int)x1,(int)y1);
                }
                else
                {
                    if ( temvideo )
                    {
                        botaov.has_touch((int)x1,(int)y1);
                    }
                    else
                    {
                        botao2_custo.has_touch((int)x1,(int)y1);
                    }
                }
            }
        }
        return false;

    }
}
