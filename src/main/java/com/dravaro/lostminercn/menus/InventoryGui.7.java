package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.CraftTable;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class InventoryGui {


    private Texture tut1 = null;

    private Texture guis = null;

    private Texture guis2 = null;

    private Texture guis3 = null;

    private Texture guis4 = null;

    private Texture guis6 = null;

    private int YIni = 0;
    private int XIni = 0;

    private  int Wbotao = 24;
    private int Hbotao = 16;

    private int qual_aba = 0;

    private  int destWbot_cont = 18;
    private  int destHbot_cont = 16;

    private int transpMax = 10;

    private CraftTable craft;

    /**
     * -1 means the pig button row has not been placed yet. blit fills in this field and the other
     * pig positions on first use.
     */
    private int XPigesse = -1;
    private int XPigesse3 = -1;
    private int YPigesse3 = -1;
    private int XPigesse2;
    private int YPigesse;
    private int YPigesse2;

    private boolean sobrePigChange = false;
    private boolean sobrePig1 = false;
    private boolean sobrePig2 = false;

    private boolean exibindo_bau;
    public boolean pig_bau;

    private boolean ehBauGrande;
    private boolean temBauNext;
    private boolean sobreBauNext;
    private boolean temBauPrev;
    private boolean sobreBauPrev;
    private String numBauPag;
    private boolean bau_aceita_up;
    public boolean colete_aceita_up;

    private boolean exibindo_envil;
    public boolean pode_usar_envil;

    private boolean exibindo_shop;
    public boolean pode_usar_shop;

    private boolean exibindo_forno;
    private boolean exibindo_botoes_porco;

    private int fornoUpgrade;

    private boolean exibindoNome;

    private String lastName;

    private boolean sobreCompra;

    public boolean carregando_item;
    private int item_carregado_id;
    private boolean item_carregado_eh_box;

    private boolean contando;
    private boolean sobre_ok_contando;
    private int quantidade_atual;
    private int quantidade_atual_contada;

    private boolean SobreMinus;
    private boolean SobreMais;

    private float xzao_aux;

    private boolean locked_algum;
    private int locked_pos;
    private int locked_box;
    private int locked_item_carregado_id;
    private boolean locked_item_carregado_eh_box;

    private Rectangle r_aux;

    private int[] boxGrandeXs;
    private int[] boxGrandeYs;

    private int[] boxCraftXs;
    private int[] boxCraftYs;

    private AGLFont glFont;
    private AGLFont glFont2;

    private UsualGui gui1;

    private int destWH2;
    private int destWbox1;
    private int destHbox1;
    private int destWinvent;
    private int destHinvent;

    private int destWFaux1;
    private int destHFaux1;
    private int Faux1;
    private int Faux2;
    private int destWFaux2;
    private int destHFaux2;
    private int Faux21;
    private int Faux22;
    private int destWFaux3;
    private int destHFaux3;
    private int Faux31;
    private int Faux32;
    private int Faux31_c1;
    private int Faux32_c1;

    private int destWbox1BauC;
    private int destHbox1BauC;
    private int YBauC;
    private int destWbox1BauC2;
    private int destHbox1BauC2;
    private int XiniBauNum;

    private int destWbox2_new;
    private int destHbox2_new;
    private int destWbox2;

    private int destWbotao;
    private int destHbotao;

    private int XIni_cont;
    private int YIni_cont;
    private int destWcont;
    private int destHcont;
    private int XIni_bot_cont;
    private int YIni_bot_cont;
    private int Xaux_cont;
    private int Yaux_cont;
    private int Xaux2_cont;
    private int Yaux2_cont;

    private int XIniBotMinus;
    private int YIniBotMinus;
    private int XIniBotMais;
    private int YIniBotMais;

    private int destWslider;
    private int destHslider;
    private int Xinislider;
    private int Xfslider;
    private int Yslider;

    private int destWlixo1;
    private int destHlixo1;

    public int sombraoffset;

    private int craf_auxX;
    private int craf_auxY;
    private int destWcraf_aux;
    private int destHcraf_aux;

    private int Xinilixo1;
    private int Yinilixo1;

    private int XIniBauNext;
    private int YIniBauNext;
    private int XIniBauPrev;
    private int YIniBauPrev;

    private int destWEnvB;
    private int destHEnvB;
    private int xEnvb;
    private int yEnvB;

    private int tutW1;
    private int tutH1;

    private RGBColor cor_w = new RGBColor(255,255,255);


    public static int tutorialAux = -1; //-1 off / 1 tuto1 / 2 tuto2 / 3 tuto3

    public static boolean exibeSegundaRoupa=true;

    /**
     * Draws the whole inventory screen for one frame, and the call order is the layering. The name
     * comes first, then the trash can, the side panel background, the inventory and the
     * locked-slot fill. Next come the panel contents and buttons, the items, the carried item and
     * the locked-slot outline. The quantity dialog is drawn last so it covers everything else.
     */
    public void blit(FrameBuffer pFramebuffer,float newtime) {




        // The name is looked up once per showing. This method only sets exibindoNome, so lastName
        // is not refreshed while it stays true. A nonzero locked id wins over the carried id.
        if(locked_algum || carregando_item)
        {
            if(!exibindoNome)
            {
                if(locked_item_carregado_id!=0) {
                    if(!locked_item_carregado_eh_box)
                    {
                        lastName = OtherTipos.getName(locked_item_carregado_id);
                    }else
                    {
                        lastName = BlocosTipos.getName(locked_item_carregado_id);
                    }
                }else
                {
                    if(!item_carregado_eh_box)
                    {
                        lastName = OtherTipos.getName(item_carregado_id);
                    }else
                    {
                        lastName = BlocosTipos.getName(item_carregado_id);
                    }
                }
                exibindoNome = true;
            }
        }

            // The name is centred on the screen. With a width of 800 and text 120 wide, x is 340.
            // The y is one text height below the bottom of the side panel.
            if(exibindoNome) {
                r_aux = glFont2.getStringBounds(lastName, r_aux);
                glFont2.blitString(pFramebuffer, lastName,
                        (pFramebuffer.getWidth() / 2) - (r_aux.width / 2),
                        YIni + destHbox1 + (r_aux.height),
                        10, cor_w);
            }


        // lixo
        pFramebuffer.blit(guis, 58,0, Xinilixo1,Yinilixo1, 22, 22,destWlixo1,destHlixo1,transpMax , false);

        if(qual_aba==0){

            // Reciclagem:)
            if(exibeSegundaRoupa) {
                pFramebuffer.blit(guis2, 185, 170, XIni - destWbox2, YIni, 71, 87, destWbox2, destHinvent,
                        transpMax, false);

                // Page 0 uses the first strip; any other page value uses the second.
                if(craft.armorPag==0)
                {
                    pFramebuffer.blit(guis3, 68, 12, XIni - destWbox2, YIni, 25, 75, destWbox2_new, destHbox2_new,
                            transpMax, false);
                }

                else
                {
                    pFramebuffer.blit(guis3, 94, 12, XIni - destWbox2, YIni, 25, 75, destWbox2_new, destHbox2_new,
                            transpMax, false);
                }
            }
            else
            {
                pFramebuffer.blit(guis2, 185, 170, XIni - destWbox2, YIni, 71, 87, destWbox2, destHinvent,
                        transpMax, false);
            }

            // The tutorial strips sit 66 pixels apart in tut1, at y 1, 67 and 133.
            if(tutorialAux==1)
            {
                pFramebuffer.blit(tut1, 186, 1, XIni - destWbox2, YIni, 70, 66, tutW1, tutH1,
                        transpMax, false);
            }

            if(tutorialAux==2)
            {
                pFramebuffer.blit(tut1, 186, 67, XIni - destWbox2, YIni, 70, 66, tutW1, tutH1,
                        transpMax, false);
            }

            if(tutorialAux==3)
            {
                pFramebuffer.blit(tut1, 186, 133, XIni - destWbox2, YIni, 70, 66, tutW1, tutH1,
                        transpMax, false);
            }



            // pilula
            if(craft.n_produtos>0){
                if(craft.n_produtos==1) {
                    pFramebuffer.blit(guis2, 74, 217, XIni - destWbox2+craf_auxX, YIni+craf_auxY, 41, 39, destWcraf_aux, destHcraf_aux,
                            transpMax, false);
                }
                if(craft.n_produtos==2) {
                    pFramebuffer.blit(guis2, 116, 217, XIni - destWbox2+craf_auxX, YIni+craf_auxY, 41, 39, destWcraf_aux, destHcraf_aux,
                            transpMax, false);
                }
                if(craft.n_produtos==3) {
                    pFramebuffer.blit(guis2, 174, 87, XIni - destWbox2+craf_auxX, YIni+craf_auxY, 41, 39, destWcraf_aux, destHcraf_aux,
                            transpMax, false);
                }
                if(craft.n_produtos==4) {
                    pFramebuffer.blit(guis2, 174, 127, XIni - destWbox2+craf_auxX, YIni+craf_auxY, 41, 39, destWcraf_aux, destHcraf_aux,
                            transpMax, false);
                }
            }

        }else {

            // Each panel value draws its own background. Values other than 0, 2, 3, 4 and 5 draw
            // no side panel at all.
            if (qual_aba == 2) {
                // Reciclagem:)
                pFramebuffer.blit(guis2, 74, 0, XIni - destWbox2, YIni, 71, 87, destWbox1, destHbox1,
                        transpMax, false);
                if (ehBauGrande) {
                    pFramebuffer.blit(guis2, 74, 87, XIni - destWbox2, YIni + YBauC, 71, 14, destWbox1BauC,
                            destHbox1BauC, transpMax, false);
                    // Each arrow has three looks: disabled when there is no page that way, normal,
                    // and hovered.
                    if(temBauNext){
                        if(!sobreBauNext){
                            pFramebuffer.blit(guis2, 23, 241, XIniBauNext, YIniBauNext, 14, 12, destWbox1BauC2,
                                    destHbox1BauC2, transpMax, false);
                        }else
                        {
                            pFramebuffer.blit(guis2, 41, 241, XIniBauNext, YIniBauNext, 14, 12, destWbox1BauC2,
                                    destHbox1BauC2, transpMax, false);
                        }

                    }else {
                        pFramebuffer.blit(guis2, 23, 221, XIniBauNext, YIniBauNext, 14, 12, destWbox1BauC2,
                                destHbox1BauC2, transpMax, false);
                    }
                    if(temBauPrev){
                        if(!sobreBauPrev){
                            pFramebuffer.blit(guis2, 4, 241, XIniBauPrev, YIniBauPrev, 14, 12, destWbox1BauC2,
                                    destHbox1BauC2, transpMax, false);
                        }else
                        {
                            pFramebuffer.blit(guis2, 41, 221, XIniBauPrev, YIniBauPrev, 14, 12, destWbox1BauC2,
                                    destHbox1BauC2, transpMax, false);
                        }

                    }else {
                        pFramebuffer.blit(guis2, 4, 221, XIniBauPrev, YIniBauPrev, 14, 12, destWbox1BauC2,
                                destHbox1BauC2, transpMax, false);
                    }

                    r_aux = glFont.getStringBounds(numBauPag,r_aux);
                    glFont.blitString(pFramebuffer,numBauPag,
                            XIni - destWbox2+ XiniBauNum,
                            YIni + YBauC + (destHbox1BauC / 2),
                            transpMax,cor_w);
                }

                // This is drawn after the large-chest strip at the same spot, so it covers that
                // strip when both apply.
                if(pig_bau) {
                    pFramebuffer.blit(guis6, 57, 114, XIni - destWbox2, YIni + YBauC, 71, 14, destWbox1BauC,
                            destHbox1BauC, transpMax, false);
                }



            }
            if (qual_aba == 3) {
                pFramebuffer.blit(guis2, 0, 0, XIni - destWbox2, YIni, 71, 87, destWbox1, destHbox1,
                        transpMax, false);

                // Each upgrade level has its own 5-pixel-high strip in the texture, so level 2
                // reads from y 36.
                pFramebuffer.blit(guis2, 241, 26 + (fornoUpgrade * 5), XIni - destWbox2 + Faux1, YIni + Faux2, 13, 5,
                        destWFaux1, destHFaux1,
                        transpMax, false);


                if(fornoUpgrade==1)
                {
                    pFramebuffer.blit(guis2, 216, 87, XIni - destWbox2 + Faux21, YIni + Faux22, 22, 12,
                            destWFaux2, destHFaux2,
                            transpMax, false);
                }

                if(fornoUpgrade==2)
                {
                    pFramebuffer.blit(guis2, 216, 112, XIni - destWbox2 + Faux21, YIni + Faux22, 22, 12,
                            destWFaux2, destHFaux2,
                            transpMax, false);
                }

                if(fornoUpgrade==3)
                {
                    pFramebuffer.blit(guis2, 216, 136, XIni - destWbox2 + Faux21, YIni + Faux22, 22, 12,
                            destWFaux2, destHFaux2,
                            transpMax, false);
                }

            }
            if (qual_aba == 4) {
                pFramebuffer.blit(guis4, 0, 0, XIni - destWbox2, YIni, 71, 87, destWbox1, destHbox1,
                        transpMax, false);
            }
            if (qual_aba == 5) {
                pFramebuffer.blit(guis6, 0, 0, XIni - destWbox2, YIni, 71, 87, destWbox1, destHbox1,
                        transpMax, false);
            }


        }

        // Inventario

        pFramebuffer.blit(guis2, 148, 0, XIni, YIni, 91, 87, destWinvent, destHinvent,
                transpMax, false);

        // Itens travados

        if(locked_algum) {
            // The locked slot is drawn twice. This pass uses source x 18 and value 3 and goes
            // under the items. The second pass comes after blit_itens and blit_item_carregado and
            // goes on top. Moving either pass changes which layer covers the item icon.
            if (locked_box == 1) {
                pFramebuffer.blit(guis, 18, 68, boxGrandeXs[locked_pos], boxGrandeYs[locked_pos], 18, 18,
                        destWH2, destWH2,
                        3, false);
            }
            if (locked_box == 2) {

                // Negative locked_pos values address the four craft slots that come after the
                // grid. -1, -2, -3 and -4 become 0 to 3, and those become 7, 8, 10 and 11. Any
                // other negative value is used as is, so -6 gives 5. The ifs need no else because
                // none of the targets lands back in 0 to 3.
                int aux_pos = locked_pos;
                if(locked_pos<0)
                {
                    aux_pos=(locked_pos*-1)-1;
                    if(aux_pos==0){
                        aux_pos=7;
                    }
                    if(aux_pos==1){
                        aux_pos=8;
                    }
                    if(aux_pos==2){
                        aux_pos=10;
                    }
                    if(aux_pos==3){
                        aux_pos=11;
                    }
                }

                pFramebuffer.blit(guis, 18, 68, boxCraftXs[aux_pos], boxCraftYs[aux_pos], 18, 18,
                        destWH2, destWH2,
                        3, false);

            }
            if(locked_box==3){
                gui1.blit_locked(pFramebuffer,locked_pos);
            }
        }




        if(qual_aba==0)
        {
            blit_craft(pFramebuffer);
            // The purchase button is never shown in creative mode.
            if(colete_aceita_up && !MRenderer.CRIATIVO){
                if(sobreCompra){
                    pFramebuffer.blit(guis2, 240, 13, Faux31_c1, Faux32_c1, 14, 12,
                            destWFaux3, destHFaux3,
                            transpMax, false);
                }else
                {
                    pFramebuffer.blit(guis2, 240, 1, Faux31_c1, Faux32_c1, 14, 12,
                            destWFaux3, destHFaux3,
                            transpMax, false);
                }
            }
        }else
        {
            if(qual_aba==2)
            {
                blit_bau(pFramebuffer);
                if(exibindo_botoes_porco) {
                    // An XPigesse of -1 means the button row has not been placed yet. The
                    // positions are worked out on the first draw only and then kept. Later changes
                    // to XIni, YIni or the box sizes do not move them until XPigesse is set back
                    // to -1.
                    if(XPigesse==-1){
                        // The 6 is measured in the 87-pixel-high source of the side panel and
                        // scaled to destHbox1. With destHbox1 = 174 the offset is 12, so the row
                        // sits one button height above YIni plus 12. All three buttons share this
                        // y.
                        YPigesse = (YIni - destHFaux3) + (int)((6f*(float)destHbox1)/87f);
                        YPigesse2 = (YIni - destHFaux3) + (int)((6f*(float)destHbox1)/87f);
                        YPigesse3 = (YIni - destHFaux3) + (int)((6f*(float)destHbox1)/87f);
                        // The three buttons are centred on the panel, so the row starts 1.5 button
                        // widths left of the panel's middle. With a middle of 300 and destWFaux3 =
                        // 40, XPigesse3 is at 240, XPigesse at 280 and XPigesse2 at 320.
                        XPigesse3 = XIni - destWbox2 + (destWbox1 / 2);
                        XPigesse3 = XPigesse3 - (destWFaux3 * 3)/2;
                        XPigesse = XPigesse3; // BOTAO N
                        XPigesse2 = XPigesse3; // BOTAO PRET
                        XPigesse += destWFaux3;
                        XPigesse2 += destWFaux3;
                        XPigesse2 += destWFaux3;
                    }
                    if(pig_bau) {
                        pFramebuffer.blit(guis6, 114, 80, XPigesse, YPigesse, 14, 12,
                                destWFaux3, destHFaux3,
                                transpMax, false);
                    }else
                    {
                        pFramebuffer.blit(guis6, 100, 80, XPigesse, YPigesse, 14, 12,
                                destWFaux3, destHFaux3,
                                transpMax, false);
                    }
                    // While pig_bau is set, the two outer buttons use fixed images and ignore
                    // hover.
                    if(!pig_bau) {
                        if(sobrePig1){
                            pFramebuffer.blit(guis6, 114, 91, XPigesse2, YPigesse2, 14, 12,
                                    destWFaux3, destHFaux3,
                                    transpMax, false);
                        }else
                        {
                            pFramebuffer.blit(guis6, 100, 91, XPigesse2, YPigesse2, 14, 12,
                                    destWFaux3, destHFaux3,
                                    transpMax, false);
                        }
                        if(sobrePig2){
                            pFramebuffer.blit(guis6, 114, 102, XPigesse3, YPigesse3, 14, 12,
                                    destWFaux3, destHFaux3,
                                    transpMax, false);
                        }else
                        {
                            pFramebuffer.blit(guis6, 100, 102, XPigesse3, YPigesse3, 14, 12,
                                    destWFaux3, destHFaux3,
                                    transpMax, false);
                        }

                    }else{
                        //PRET
                        pFramebuffer.blit(guis6, 86, 91, XPigesse2, YPigesse2, 14, 12,
                                destWFaux3, destHFaux3,
                                transpMax, false);

                        // TRAP
                        pFramebuffer.blit(guis6, 86, 102, XPigesse3, YPigesse3, 14, 12,
                                destWFaux3, destHFaux3,
                                transpMax, false);
                    }

                    // ACESSAR BAU
                        if(sobrePigChange) {
                            pFramebuffer.blit(guis6, 100, 68, XPigesse, YPigesse, 14, 12,
                                    destWFaux3, destHFaux3,
                                    transpMax, false);
                        }




                }
            }
            if(qual_aba==3){
                blit_forno(pFramebuffer,newtime);
            }

            if(qual_aba==4){
                blit_envil(pFramebuffer,newtime);
            }

            if(qual_aba==5){
                blit_shop(pFramebuffer,newtime);
            }


        }

        // TELINHA FORNO

        if(exibindo_forno)
        {

            atualizaTemposForno(pFramebuffer,newtime);
            // The buy button appears only below level 3, the highest level drawn above.
            if(fornoUpgrade<3) {
                if (sobreCompra) {
                    pFramebuffer.blit(guis2, 240, 13, Faux31, Faux32, 14, 12,
                            destWFaux3, destHFaux3,
                            transpMax, false);
                } else {
                    pFramebuffer.blit(guis2, 240, 1, Faux31, Faux32, 14, 12,
                            destWFaux3, destHFaux3,
                            transpMax, false);
                }
            }

        }

        // MELHORIA DE BAU

        if(exibindo_bau) {
            // This buy button shares Faux31 and Faux32 with the furnace button, so the two draw at
            // the same spot.
            if (bau_aceita_up) {
                if (sobreCompra) {
                    pFramebuffer.blit(guis2, 240, 13, Faux31, Faux32, 14, 12,
                            destWFaux3, destHFaux3,
                            transpMax, false);
                } else {
                    pFramebuffer.blit(guis2, 240, 1, Faux31, Faux32, 14, 12,
                            destWFaux3, destHFaux3,
                            transpMax, false);
                }
            }
        }

        // TELA ENVIL
        if(exibindo_envil) {
            // The envil and shop buttons share one position and size; only the texture differs.
            if (!pode_usar_envil) {
                pFramebuffer.blit(guis4, 0, 105, xEnvb, yEnvB, 25, 18,
                        destWEnvB, destHEnvB,
                        transpMax, false);
            }else
            {
                if (sobreCompra) {
                    pFramebuffer.blit(guis4, 25, 87, xEnvb, yEnvB, 25, 18,
                            destWEnvB, destHEnvB,
                            transpMax, false);
                }else
                {
                    pFramebuffer.blit(guis4, 0, 87, xEnvb, yEnvB, 25, 18,
                            destWEnvB, destHEnvB,
                            transpMax, false);
                }
            }
        }

        if(exibindo_shop) {
            if (!pode_usar_shop) {
                pFramebuffer.blit(guis6, 0, 105, xEnvb, yEnvB, 25, 18,
                        destWEnvB, destHEnvB,
                        transpMax, false);
            }else
            {
                if (sobreCompra) {
                    pFramebuffer.blit(guis6, 25, 87, xEnvb, yEnvB, 25, 18,
                            destWEnvB, destHEnvB,
                            transpMax, false);
                }else
                {
                    pFramebuffer.blit(guis6, 0, 87, xEnvb, yEnvB, 25, 18,
                            destWEnvB, destHEnvB,
                            transpMax, false);
                }
            }
        }

        blit_itens(pFramebuffer);

        blit_item_carregado(pFramebuffer);

        if(locked_algum) {
            // Second locked pass, drawn over the items with source x 0 and value 10.
            if (locked_box == 1) {
                pFramebuffer.blit(guis, 0, 68, boxGrandeXs[locked_pos], boxGrandeYs[locked_pos], 18, 18,
                        destWH2, destWH2,
                        10, false);
            }
            if (locked_box == 2) {
                // This uses the same negative-position mapping as the first locked pass. Both
                // passes must pick the same slot, or the fill and the outline end up in different
                // places.
                int aux_pos = locked_pos;
                if(locked_pos<0)
                {
                    aux_pos=(locked_pos*-1)-1;
                    if(aux_pos==0){
                        aux_pos=7;
                    }
                    if(aux_pos==1){
                        aux_pos=8;
                    }
                    if(aux_pos==2){
                        aux_pos=10;
                    }
                    if(aux_pos==3){
                        aux_pos=11;
                    }
                }
                pFramebuffer.blit(guis, 0, 68, boxCraftXs[aux_pos], boxCraftYs[aux_pos], 18, 18,
                        destWH2, destWH2,
                        10, false);
            }
        }

        // CONT

        if(contando)
        {
            // sombra
            pFramebuffer.blit(guis2, 61, 216, XIni_cont+sombraoffset, YIni_cont+sombraoffset, 12, 12,
                    destWcont, destHcont,
                    4, false);

            pFramebuffer.blit(guis, 73, 183, XIni_cont, YIni_cont, 80, 73,
                    destWcont, destHcont,
                    10, false);
            if(!sobre_ok_contando)
            {
                pFramebuffer.blit(guis, 0, 14, XIni_bot_cont, YIni_bot_cont, Wbotao, Hbotao,
                        destWbotao, destHbotao, 10, false);
            }else
            {
                pFramebuffer.blit(guis, 24, 14, XIni_bot_cont, YIni_bot_cont, Wbotao, Hbotao,
                        destWbotao, destHbotao, 10, false);
            }

            // The icon goes over the button face, so it must come after whichever face was drawn.
            pFramebuffer.blit(guis, 53, 46, XIni_bot_cont, YIni_bot_cont, Wbotao, Hbotao,
                    destWbotao, destHbotao, 10, false);

            //MINUS

            if(!SobreMinus)
            {
                pFramebuffer.blit(guis, 17, 30, XIniBotMinus, YIniBotMinus, 18, 16,
                        destWbot_cont, destHbot_cont, 10, false);
            }else
            {
                pFramebuffer.blit(guis, 35, 30, XIniBotMinus, YIniBotMinus, 18, 16,
                        destWbot_cont, destHbot_cont, 10, false);
            }

            // The minus symbol goes over its face and must be drawn after it.
            pFramebuffer.blit(guis, 18, 47, XIniBotMinus, YIniBotMinus, 18, 16,
                    destWbot_cont, destHbot_cont, 10, false);


            //MAIS

            if(!SobreMais)
            {
                pFramebuffer.blit(guis, 17, 30, XIniBotMais, YIniBotMais, 18, 16,
                        destWbot_cont, destHbot_cont, 10, false);
            }else
            {
                pFramebuffer.blit(guis, 35, 30, XIniBotMais, YIniBotMais, 18, 16,
                        destWbot_cont, destHbot_cont, 10, false);
            }

            // The plus symbol goes over its face and must be drawn after it.
            pFramebuffer.blit(guis, 36, 46, XIniBotMais, YIniBotMais, 18, 16,
                    destWbot_cont, destHbot_cont, 10, false);

            // slider

            int xzao = (int) (Xinislider + quantidade_atual_contada * xzao_aux);

            // Snapping to Xfslider keeps the knob from running past the track. It also puts the
            // knob exactly at the end when the count reaches quantidade_atual, even if xzao_aux
            // rounding leaves it short. For example, Xinislider 100, xzao_aux 7.5 and count 20
            // give 250.
            if (xzao >= Xfslider || (quantidade_atual_contada == quantidade_atual)) {
                xzao = Xfslider;
            }

             pFramebuffer.blit(guis, 0, 46, xzao, Yslider, 17, 22,
                    destWslider, destHslider, 10, false);

            // The count is centred horizontally in the region that starts at Xaux_cont and is
            // Xaux2_cont wide.
            String aux = ""+quantidade_atual_contada;

            r_aux = glFont.getStringBounds(aux,r_aux);
            glFont.blitString(pFramebuffer,aux,
                    XIni_cont + Xaux_cont + (Xaux2_cont/2) - (r_aux.width / 2),
                    YIni_cont + Yaux_cont + (Yaux2_cont/2) + r_aux.height/4,
                    10,cor_w);
        }

    }

}
