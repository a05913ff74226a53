/*
 * Shows a centered panel where the player names a teleport placed at a given position, using the
 * on-screen keyboard. setVas must be called first: it stores the position, picks a default name
 * and clears any typed text. blit draws the panel and re-runs the layout whenever Textos.reset_aux
 * changes. touch, keyResp and keyRespEsp edit the name in a StringBuilder and mirror it into
 * texto1final, which is the string drawn and the one registered. Confirming through the button or
 * onBack sends the name to the renderer and makes the next blit return false.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.mykeyboard.MyKeyBoard;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class TelePortNameBlit {


   
    /**
     * Static, so the counter is shared by every instance: the first setVas seeds it from the
     * renderer's teleport count, and each later call adds one.
     */
    public static int index_atual = -1;

    private Button_aux botao1;

    private int Wpag = 48;
    public boolean ehQuest = false, ehMob = false;

    public int idIn=0;

    public boolean ehBoxIn = false;
    public int quantIn = 0;

    public int idOut=0;

    public boolean ehBoxOut = false;
    public int quantOut = 0;


    private boolean exit=false;

    private int lastLang = -1;

    private int largura;

    public int posXQa, posYQa;
    public int posXQb, posYQb;
    public int posXs, posYs;

    public int posXQa2, posYQa2;
    public int posXQb2, posYQb2;

    private int posXprev, posXnext, posYpn;

    private boolean iniciou = false;

    private boolean sobreTexto = false;
    private boolean mostrando_teclado = false;

    private int vasX, vasY;

    /**
     * Character limit for the name, recomputed in init from the width of the text field; never
     * below 1.
     */
    private int maxChars = 10;

    /**
     * True while nothing has been typed, so closing the keyboard restores the default name instead
     * of an empty string.
     */
    private boolean texto1vazio = true;
    private String texto1final="";
    private StringBuilder texto1 = new StringBuilder();
    private int tam_texto1 = 0;

    private String TeleportNameNull = "TELEPORT 1";

    private AGLFont glFont;

    private AGLFont glFont2;

    private Texture guis;

    private int fbW;
    private int altura;
    private int H, destH, destH2;
    private int pixel;

    private int altura_borda1;

    public int tamQ, tamQdest;

    public int Ws, Hs, Wsdest, Hsdest;

    public int Wpn, Hpn, Wpndest, Hpndest;

    private int destY;
    private Rectangle r;

    /**
     * Every design size is scaled with GameConfigs.getCorrecterTam. destY centers a scaled block
     * of 99 units vertically. lastLang is taken before init so the first blit does not lay out
     * again.
     */
    public TelePortNameBlit(AGLFont glFont, AGLFont glFont2, FrameBuffer fb){

        this.glFont = glFont;
        this.glFont2 = glFont2;

        guis = TextureManager.getInstance().getTexture("guis");
        fbW = fb.getWidth();
        H = 42;

        destH = GameConfigs.getCorrecterTam(H);
        destH2 = GameConfigs.getCorrecterTam(25);

        Wpag = GameConfigs.getCorrecterTam(149);

        int margem_bot = GameConfigs.getCorrecterTam(13);

        pixel = GameConfigs.getCorrecterTam(1);
        altura_borda1 = GameConfigs.getCorrecterTam(3);
        int altura_bloco = 99;
        altura_bloco = GameConfigs.getCorrecterTam(altura_bloco);
        tamQ = 20;
        tamQdest = GameConfigs.getCorrecterTam(tamQ);

        Ws = 27;
        Hs = 10;

        Wsdest = GameConfigs.getCorrecterTam(Ws);
        Hsdest = GameConfigs.getCorrecterTam(Hs);

        int margem_titulo_caixa = GameConfigs.getCorrecterTam(5);
        int margem_linha = GameConfigs.getCorrecterTam(4);

        Wpn = 14;
        Hpn = 12;
        Wpndest = GameConfigs.getCorrecterTam(Wpn);
        Hpndest = GameConfigs.getCorrecterTam(Hpn);


        destY = fb.getHeight()/2 - altura_bloco/2;


        r = new Rectangle();

        lastLang = Textos.reset_aux;
        iniciou = false;
        init(fb);
        iniciou = true;

    }

    private void clicouOK(){
        MLogger.println("clicou OK");
        ClassContainer.renderer.addObjetoPaupavel(0, vasX, vasY, texto1final, GameConfigs.TEMPO_PARA_ATIVAR_TELEPORTES, null, true);
        keyboard(false);


        exit = true;
    }

    private void clicouTexto(){
        MLogger.println("abre teclado");
        keyboard(true);


    }

    /**
     * Derives the panel size and every anchor from the font metrics and scaled constants; it is
     * rerun when the language changes because the label widths change.
     */
    private void init(FrameBuffer fb){

        int margem_titulo_caixa = GameConfigs.getCorrecterTam(5);
        int margem_linha = GameConfigs.getCorrecterTam(4);
        int margem_bot = GameConfigs.getCorrecterTam(13);

        r = glFont2.getStringBounds( Textos.getString(R.string.ui7), r);
        int Wbot = r.width;
        int Hbot = r.height*2;

        int yaux = (destY + (destH+destH2) - margem_bot);

        // The button is centered horizontally, and its center sits half a button height above
        // yaux, a bottom margin inside the destH+destH2 band.
        botao1 = new Button_aux(guis, Textos.getString(R.string.ui6), fb.getWidth()/2, yaux-Hbot/2, Wbot, Hbot);

        // Panel height is 2.5 button heights plus both borders plus one line margin; for example
        // Hbot 20, border 3, margin 4 gives 40+6+10+4 = 60.
        altura = Hbot*2 + altura_borda1*2 + Hbot/2;


        altura += margem_linha;

        r = glFont2.getStringBounds("A", r);
        // Rounds Wpag down to a whole number of character widths and adds two; e.g. Wpag 149 and a
        // 10-pixel 'A' give (14+2)*10 = 160.
        largura =( Wpag/r.width + 2)* r.width;


        posYQa = (yaux-Hbot/2 - Hbot/2 - destY)/2 + destY - Hsdest/2;


        // The row of anchors starts two line margins below the top of the panel.
        posYQa = destY + 2*margem_linha;

        // The two largura/2 terms cancel, so this centers on the screen a group of two squares,
        // the middle box and two margins.
        posXQa = fbW/2 - largura/2 + largura/2 - (2*margem_linha + Wsdest + tamQdest*2)/2;
        posYQb = posYQa;

        posXs = posXQa + tamQdest + margem_linha;
        posYs = posYQa + margem_titulo_caixa;

        posXQb = posXs + Wsdest +margem_linha;

        posXprev = fbW/2 - largura/2 + margem_titulo_caixa;
        posXnext = fbW/2 + largura/2 - margem_titulo_caixa - Wpndest;
        posYpn = posYQa + (tamQdest - Hpndest)/2;



        posXQa2 = posXQa;
        posYQa2 = posYQa;

        posXQb2 = posXQb;
        posYQb2 = posYQa;


        //montando o tamanho do texto:
        // o tamanho total está entre ancora previous e next:
        r = glFont.getStringBounds("A", r);

        // Counts how many 'A' widths fit between the end of the prev anchor and the next anchor,
        // keeping one spare; a 200-pixel gap with 20-pixel characters gives 10 - 1 = 9.
        maxChars = (posXnext - (posXprev+Wpndest))/r.width;

        maxChars -= 1;

        if( maxChars <=0 ){
            maxChars = 1;
        }

    }

    /**
     * Opening takes a snapshot of the builder as the shown text; closing trims trailing spaces
     * first. The keyboard itself is shown or hidden through DialogsCentral.
     */
    private void keyboard(boolean b){
        mostrando_teclado = b;
        if( !b ) {
            fechouTeclado();
        }else{

            this.texto1final = texto1.toString();

        }

        DialogsCentral.keyboard(b);

    }

    /**
     * Returns false once after a confirmation and clears the flag, so later calls draw again;
     * otherwise draws the panel and returns true.
     */
    public boolean blit(FrameBuffer fb){

        if( lastLang != Textos.reset_aux){
            lastLang = Textos.reset_aux;
            iniciou = false;
        }

        if( !iniciou ){
            init( fb );
            iniciou = true;
        }


        if( exit ){
            exit= false;
            return false;
        }

        // The panel is a nine-slice: the center is stretched from a single texel, and the edges
        // and corners come from 3-texel strips, shifted by one scaled pixel so they overlap the
        // body.
        fb.blit(this.guis
                , 5, 236
                , fbW / 2 - largura / 2, destY
                , 1, 1
                , largura, altura,
                10, false);

        fb.blit(this.guis
                , 5, 232
                , fbW / 2 - largura / 2, destY - altura_borda1 + pixel
                , 1, 3
                , largura, altura_borda1,
                10, false);

        fb.blit(this.guis
                , 5, 250
                , fbW / 2 - largura / 2, destY + altura - pixel
                , 1, 3
                , largura, altura_borda1,
                10, false);

        fb.blit(this.guis
                , 1, 236
                , fbW / 2 - largura / 2 - altura_borda1, destY
                , 3, 1
                , altura_borda1, altura,
                10, false);

        fb.blit(this.guis
                , 49, 236
                , fbW / 2 + largura / 2, destY
                , 3, 1
                , altura_borda1, altura,
                10, false);

        //topos os 4 cantos:
        fb.blit(this.guis
                , 1, 232
                , fbW / 2 - largura / 2 - altura_borda1, destY - altura_borda1 + pixel
                , 3, 3
                , altura_borda1, altura_borda1,
                10, false);


        fb.blit(this.guis
                , 49, 232
                , fbW / 2 + largura / 2, destY - altura_borda1 + pixel
                , 3, 3
                , altura_borda1, altura_borda1,
                10, false);

        fb.blit(this.guis
                , 1, 250
                , fbW / 2 - largura / 2 - altura_borda1, destY + altura - pixel
                , 3, 3
                , altura_borda1, altura_borda1,
                10, false);

        fb.blit(this.guis
                , 49, 250
                , fbW / 2 + largura / 2, destY + altura- pixel
                , 3, 3
                , altura_borda1, altura_borda1,
                10, false);




        botao1.blit(fb, r,
                this.guis, this.glFont2,
                10
        );


        // While the keyboard is up, a full-screen overlay is drawn over the panel but below the
        // title and the name.
        if( mostrando_teclado ){

            fb.blit(this.guis,
                    132, 42,
                    0, 0,
                    8, 8,
                    fb.getWidth(), fb.getHeight(),
                    8, false);

        }

        // The field height is twice the height still held in r from the last bounds measurement;
        // the end caps keep the 8:32 source ratio, so a 40-pixel field has 10-pixel caps.
        int Hpn_dest = r.height*2;
        int Wpn_dest = Hpn_dest*8/32;

        int xAux = posXprev + Wpndest;

        //lado esquerda: 207, 40, largura: 8px, altura: 32px
        fb.blit(this.guis
                , 207, 40
                , xAux, posYpn
                , 8, 32
                , Wpn_dest, Hpn_dest,
                10, false);

        xAux += Wpn_dest;
        // The middle piece fills what is left between the left cap and the next anchor, minus the
        // right cap.
        int largura_central  = posXnext - xAux;
        largura_central -= Wpn_dest;

        //centro: 215, 40, largura: 8px, altura: 32px
        fb.blit(this.guis
                , 215, 40
                , xAux, posYpn
                , 8, 32
                , largura_central, Hpn_dest,
                10, false);
        xAux += largura_central;

        //lado direito: 223, 40, largura: 8px, altura: 32px
        fb.blit(this.guis
                , 223, 40
                , xAux, posYpn
                , 8, 32
                , Wpn_dest, Hpn_dest,
                10, false);



        r = glFont.getStringBounds(Textos.getString(R.string.ui67), r);

        // The title is drawn white over the dark overlay and black on the plain panel.
        if( mostrando_teclado){
            glFont.blitString(fb, Textos.getString(R.string.ui67), fbW/2 - r.width/2, destY + r.height, 10, RGBColor.WHITE, false);
        }else{
            glFont.blitString(fb, Textos.getString(R.string.ui67), fbW/2 - r.width/2, destY + r.height, 10, RGBColor.BLACK, false);
        }



        r = glFont.getStringBounds(texto1final, r);
        // The name is centered on the screen and placed a quarter of its height below the middle
        // of the field.
        glFont.blitString(fb, texto1final, fbW/2-r.width/2,  posYpn +  Hpn_dest /2+ r.height/4, 10, RGBColor.WHITE, false);


        return true;
    }

    /**
     * Counts trailing spaces in texto1final and deletes that many from the end of the builder,
     * using texto1final's length as the range, so the two stay in step when texto1final came from
     * the builder. Example: "ABC  " gives two spaces, delete(3, 5), and "ABC" with length 3.
     */
    public void fechouTeclado(){

        //remove os espaços em branco do fim do texto:
        if( texto1vazio){
            texto1final = TeleportNameNull;
        }

        int i = texto1final.length()-1;
        int quantChar = 0;
        char c;

        while (i>=0 && (c=texto1final.charAt(i)) == ' ' ){
            quantChar ++;
            i--;
        }

        if( quantChar > 0){
            texto1.delete(texto1final.length() -quantChar, texto1final.length() );
            tam_texto1 = texto1.length();
            texto1final = texto1.toString();
        }


        mostrando_teclado = false;

    }

    /**
     * Appends the upper-case character while under maxChars; a space as the first character is
     * dropped.
     */
    public void keyResp(char c) {

        if (tam_texto1 < maxChars) {

            if (tam_texto1 == 0 && c == ' ') {

                //nunca pode comecar com espaço

            } else {
                texto1.append(Character.toUpperCase(c));
                tam_texto1++;

                texto1final = texto1.toString();

                texto1vazio = false;
            }

        }



    }

    /**
     * ENTER closes the keyboard, which trims the name; BACK removes the last character and marks
     * the name empty when none are left.
     */
    public void keyRespEsp(char c){

        if( c == MyKeyBoard.ENTER ){
            keyboard(false);

        }

        if( c ==  MyKeyBoard.BACK ){

            //destrói o caracter da fila:
            if( tam_texto1 > 0 ) {
                texto1final = texto1.deleteCharAt(tam_texto1 - 1).toString();

                tam_texto1--;

                if( tam_texto1 == 0 ){
                    texto1vazio = true;
                }

                MLogger.println("deletou " + tam_texto1);
            }else{
                MLogger.println(tam_texto1);
                tam_texto1 = 0;
                texto1vazio = true;
            }


        }


    }

    /**
     * Back confirms the current name rather than discarding it.
     */
    public void onBack(){
        clicouOK();

    }

    public void setVas(int _x, int _y) {

        vasX = _x;
        vasY = _y;

        if( index_atual == -1){
            index_atual = ClassContainer.renderer.teleportes.size();
        }else{
            index_atual += 1;
        }

        TeleportNameNull =  Textos.getString(R.string.ui68)+ " "+ index_atual;

        //limpa o texto
        if( tam_texto1 > 0 ){
            texto1.delete(0, tam_texto1 );
            tam_texto1 = 0;
        }

        texto1vazio = true;

        texto1final = TeleportNameNull;

        mostrando_teclado = false;

    }

    /**
     * Always returns false. Input is ignored until the layout exists and while the keyboard is
     * shown.
     */
    public boolean touch( int ID, boolean pressed, float touchX, float touchY){

        if( !iniciou ){
            return false;
        }

        if( !mostrando_teclado ){

            // A press, or ID -2, records whether the point lies over the text field, between the
            // prev and next anchors and within Hpndest of posYpn, and passes it to the button.
            if( pressed || ID==-2 ){

                if( touchX >= posXprev + Wpndest && touchX <= posXnext ){
                    if( touchY >= posYpn && touchY <= posYpn + Hpndest ){
                        sobreTexto = true;
                    }else{
                        sobreTexto = false;
                    }
                }else{
                    sobreTexto = false;
                }

                botao1.has_touch((int) touchX, (int) touchY);

            } else {

                // On release, a press that started over the field opens the keyboard, and a
                // released button confirms.
                if (sobreTexto) {

                    clicouTexto();

                }

                sobreTexto = false;

                if (botao1.soltou()) {
                    clicouOK();
                }

            }

        }

        return false;
    }




}
