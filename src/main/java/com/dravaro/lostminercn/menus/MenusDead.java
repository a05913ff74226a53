/*
 * Draws the game-over screen and handles its touches in one of three layouts, chosen each frame
 * from flags read once per death. If the player holds a revive item, the screen offers revive or
 * decline. If the player is on the top flag, has no inventory items, or holds the all-clover item,
 * it offers a restart and an exit. Otherwise it offers a rewarded-video button and a second
 * restart button, and an exit button appears after a wait when no primary ad is available. Button
 * geometry is built lazily in blit_gameover() from font metrics and is rebuilt when the language
 * counter changes. reset() prepares for a new death, and release_menus() blocks input until then.
 */
package com.dravaro.lostminercn.menus;

import android.content.res.Resources;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.menus.ads.adaux.AdControlEspecial;
import com.dravaro.lostminercn.playservices.PlayServicesAux;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/*
Classe que desenha o menu de game over
 */
public class MenusDead {
    /**
     * r is a scratch rectangle that getStringBounds overwrites. Its width and height at draw time
     * come from the last string measured.
     */
    private Texture guis = null;
    private AGLFont glFont;
    private Rectangle r;

    private Button_aux botao1,botao1_rev;
    private Button_aux botao2,botao2_rev;
    private Button_aux botao1_b;
    private Button_aux botao2_b;
    private Button_aux botao3_b;
    /**
     * Pixel widths of the explanation lines, kept to centre them horizontally.
     */
    private int r2width=0,r2widthb=0;
    private int r3width=0,r3widthb=0;
    private boolean showexitbuton=false;
    /**
     * Counts frame time, in dt units, toward the 5000 threshold that reveals the exit button.
     */
    private long dtbutonaux=(long)0;

    private int lastLang=-1;
    private boolean checouSpecial=false;
    private boolean hasSpecialClover=false;
    private boolean hasReviveClover=false;
    private boolean hasItemInvent=true;
    private boolean checouInvent=false; 
    public MenusDead(AGLFont glFont_r,Rectangle r_r,Resources res) {

        glFont=glFont_r;
        r=r_r;

        guis=TextureManager.getInstance()
                .getTexture("guis"); 
    }

    private boolean iniciou=false;
    public void blit_gameover(FrameBuffer fb,float dt) {
    	
    	// While the renderer flag is set, nothing is drawn and the exit timer stays at zero.
    	if (ClassContainer.renderer.assitiuvideocompensado2) {
    		MLogger.println("waiting rew resp...");
    		dtbutonaux=0;
    		return;
    	}
        // Button height is twice the text height of the title string. The assignment inside the
        // expression also leaves r holding that title's bounds.
        int cHeight =((r=glFont.getStringBounds(Textos.getString(R.string.ui38),r)).height*2); 
        //reiniciou jogo na mudança de idioma durante uma partida
        if (lastLang!=Textos.reset_aux ){
            lastLang=Textos.reset_aux;
            iniciou=false;
        }
        //retangulos
        if (!iniciou) {
        	
            // Every button except botao3_b shares the width of this fixed sample string, so they
            // line up whatever their labels are.
            r=glFont.getStringBounds("VOCE ESTA VIVO",r);
            int ww=r.width;
            botao1 = new Button_aux(guis,
                    Textos.getString(R.string.ui39),
                    fb.getWidth() / 2, fb.getHeight() / 2 - cHeight/2, ww, cHeight);

            botao2 = new Button_aux(guis,
            		Textos.getString(R.string.ui40),
                    fb.getWidth() / 2, fb.getHeight() / 2 + cHeight/2
                    	+
                    		r.height /4, 
                    ww, cHeight);
            
             
            // spaceaux pushes the ad-layout and revive-layout buttons down by 0.7 text lines, to
            // make room for the extra explanation lines above them.
            int spaceaux= (int)(r.height *.7f);
            
            
            
            botao1_b = new Button_aux(guis,
            		Textos.getString(R.string.ui6),
                    fb.getWidth() / 2, fb.getHeight() / 2 - cHeight/2 + spaceaux, ww, cHeight,6);

            botao2_b = new Button_aux(guis,
            		Textos.getString(R.string.ui41),
                    fb.getWidth() / 2, fb.getHeight() / 2 + cHeight/2+
                    	     r.height /4 
                    		+spaceaux, 
                    ww, cHeight);
            
            r=	glFont.getStringBounds(Textos.getString(R.string.ui40),r);
            
        	// The exit button is stacked one button height plus two quarter lines below botao2_b.
        	// It is sized to its own label.
        	botao3_b = new Button_aux(guis,
            		Textos.getString(R.string.ui40),
                    fb.getWidth() / 2, fb.getHeight() / 2 + cHeight/2
                    +
                    r.height / 4
                         +spaceaux
                         +cHeight
                         +r.height / 4
                         , 
        		             r.width, cHeight);
        	
        	
        	botao1_rev= new Button_aux(guis,
                    Textos.getString(R.string.ui39b),
                    fb.getWidth() / 2, fb.getHeight() / 2 - cHeight/2 + spaceaux, ww, cHeight);

        	botao2_rev = new Button_aux(guis,
            		Textos.getString(R.string.ui41),
                    fb.getWidth() / 2, fb.getHeight() / 2 + cHeight/2+
                    r.height /4 +spaceaux, 
                    ww, cHeight);
            
            
            //
             r=glFont.getStringBounds(Textos.getString(R.string.ui38),r);

             Rectangle bounds=glFont.getStringBounds(Textos.getString(R.string.ui81),
            		 new Rectangle());
             r2width=bounds.width;
             bounds=glFont.getStringBounds(Textos.getString(R.string.ui82),bounds);
             r3width=bounds.width;
             bounds=glFont.getStringBounds(Textos.getString(R.string.ui83),bounds);
             bounds=glFont.getStringBounds(Textos.getString(R.string.revive1),bounds);
             r2widthb=bounds.width;
             r3widthb=glFont.getStringBounds(Textos.getString(R.string.revive2),
            		 bounds).width;
            
            
            //
            iniciou = true;
        }
		//aguarda fim da partida pra verificar disponibilidade de itens
		if (!checouInvent) { 
			checouInvent = true;
			hasItemInvent=ClassContainer.renderer.hasSomeItemInvent();	

			// In this build the inventory check is overridden to true, so the ad layout is used
			// unless ehtop or the all-clover flag applies.
			if (VersionValues.setToCN)
				hasItemInvent=true;
		}
        if (!checouSpecial){
        	checouSpecial=true;

        	hasSpecialClover=SpecialItems.hasItem(SpecialItems.CLOVER_ALL);
        	hasReviveClover=SpecialItems.hasItem(SpecialItems.CLOVER_REVIVE);
        }
        // The revive layout takes priority and uses three text rows above the buttons. The
        // two-button layout uses only the title row.
        if (hasReviveClover){

	        // titulo
	        glFont.blitString(fb, 
	        		Textos.getString(R.string.ui38),
	                (fb.getWidth() - r.width) / 2,
	                fb.getHeight() / 2 - cHeight /2 - r.height *3, 10, RGBColor.WHITE);
  
	        glFont.blitString(fb, 
	        		Textos.getString(R.string.revive1),
	                (fb.getWidth() - r2widthb) / 2,
	                fb.getHeight() / 2 - cHeight /2 - r.height *2, 10, RGBColor.WHITE);
	         
	        glFont.blitString(fb, 
	        		Textos.getString(R.string.revive2),
	                (fb.getWidth() - r3widthb) / 2,
	                fb.getHeight() / 2 - cHeight /2 - r.height *1, 10, RGBColor.WHITE);
	 
	        botao1_rev.blit(fb, r,guis,glFont, 10);
	        botao2_rev.blit(fb, r,guis,glFont, 10);
        }
        else	if (GameConfigs.ehtop || !hasItemInvent || hasSpecialClover){
	        // titulo
	        glFont.blitString(fb, 
	        		Textos.getString(R.string.ui38),
	                (fb.getWidth() - r.width) / 2,
	                fb.getHeight() / 2 - cHeight /2 - r.height *2, 10, RGBColor.WHITE);
	
	        // botoes
	        botao1.blit(fb, r,guis,glFont,10);
	        botao2.blit(fb, r,guis,glFont,10);}
        else{

	        // titulo
	        glFont.blitString(fb, 
	        		Textos.getString(R.string.ui38),
	                (fb.getWidth() - r.width) / 2,
	                fb.getHeight() / 2 - cHeight /2 - r.height *3, 10, RGBColor.WHITE);
  
	        glFont.blitString(fb, 
	        		Textos.getString(R.string.ui81),
	                (fb.getWidth() - r2width) / 2,
	                fb.getHeight() / 2 - cHeight /2 - r.height *2, 10, RGBColor.WHITE);
	         
	        glFont.blitString(fb, 
	        		Textos.getString(R.string.ui82),
	                (fb.getWidth() - r3width) / 2,
	                fb.getHeight() / 2 - cHeight /2 - r.height *1, 10, RGBColor.WHITE);
	 
	        botao1_b.blit(fb, r,guis,glFont, 10);
	        botao2_b.blit(fb, r,guis,glFont, 10);
	        //exibe o botao de exit 
	        if (dtbutonaux>0 && botao1_b.disponivel)dtbutonaux=0;
	        if (!botao1_b.disponivel && !showexitbuton){
	        	// The compound assignment narrows each float dt to long, so a dt of 16.7 adds 16.
	        	// After 5000 the count restarts, and the exit button is shown only if ad source 0
	        	// has nothing available.
	        	if ((dtbutonaux+=dt)>=(long)5000){
	        		dtbutonaux=0;

	        		if (!AdControl.hasDisponibel(0)) showexitbuton=true;
	        	}}
	        if (showexitbuton){
	            botao3_b.blit(fb, r,guis,glFont, 10);
	        }
        }
        
    }
    
    //reseta o menu do jogo pra dar entrada a nova morte na mesma partida
    public void reset(){
    	// botao1_b is null if no game-over frame has been drawn yet.
    	if (botao1_b!= null)botao1_b.setDeadCheck(false);
    	checouSpecial=false;
        hasSpecialClover=false;
        hasReviveClover=false;
        
        hasItemInvent=true;
    	checouInvent=false;
        showexitbuton=false;
    	dtbutonaux=(long)0;
    	saiu=false;
    }
    //interno pra saber se o menu pode ter interação
    private boolean saiu=false;
    public void release_menus(){
    	// The banner is hidden only in the CN build when the alternative setting is non-zero.
    	if (VersionValues.setToCN && VersionValues.setToCNAleternative!=0)
    	PlayServicesAux.hideBanner();
   	
    	
    	// saiu blocks touch() until reset(). Clearing checouInvent makes the next draw query the
    	// inventory again.
    	saiu=true;
		checouInvent=false;
		showexitbuton=false;
    }



    public void touch(int pointerId, boolean press,
            float eventMotionX, float eventMotionY) {
        if (saiu) return;

        
        // menu do revive
        if (hasReviveClover){

            // A press, or pointer id -2, passes the coordinates to each button. A later non-press
            // event asks each button with soltou() whether it should fire.
            if (press || pointerId == -2) { 
                botao1_rev.has_touch((int) eventMotionX, (int) eventMotionY);
                botao2_rev.has_touch((int) eventMotionX, (int) eventMotionY);
            } else {
                //revive o jogador e consome o item
            	if (botao1_rev.soltou()){

            		 MLogger.println("REVIVE PLAYER E REMOVE!");
            		 ClassContainer.renderer.relive();
            		 SpecialItems.removeItem();
            		 release_menus();
            	}
                // Declining clears the flag, so the next frame and the next touch fall through to
                // one of the other layouts. checouSpecial stays set, so the flag is not re-read.
                if (botao2_rev.soltou()){
                    //nao quer 
                    hasReviveClover=false;
                }

            }
        }else 

        //menu normal
        if  (GameConfigs.ehtop || !hasItemInvent || hasSpecialClover){
	        if (press || pointerId == -2) {
	
	            botao1.has_touch((int) eventMotionX, (int) eventMotionY);
	            botao2.has_touch((int) eventMotionX, (int) eventMotionY);
	
	        } else {
	            if (botao1.soltou()){
	            	// keepint is true only without the all-clover item. The top flag together with
	            	// PRO_KEEPITENS forces it to false.
	            	boolean keepint=hasSpecialClover?false:true;
	            	if (GameConfigs.ehtop && GameConfigs.PRO_KEEPITENS)
	            		keepint=false;
	 
	            	ClassContainer.renderer.restartByDeath(keepint);
	            	release_menus();
	            }
	            if (botao2.soltou()){
	            	ClassContainer.renderer.exitToMenu(); 
	            	release_menus();
	            }
	        }
        }else{
        	   if (press || pointerId == -2) {
   	            botao1_b.has_touch((int) eventMotionX, (int) eventMotionY);
	            botao2_b.has_touch((int) eventMotionX, (int) eventMotionY);
	            botao3_b.has_touch((int) eventMotionX, (int) eventMotionY);
	        } else {
	            if (botao1_b.soltou()){
	 
	            	// Ad source 0 is tried first. Source 1 is queried only when source 0 has
	            	// nothing. The last argument passed is 4 for source 0 and 14 for source 1.
	            	boolean disp1=AdControl.hasDisponibel(0);//primario 
	            	//se não tem disponivel no primario tenta o secundario
	            	boolean disp2=(!disp1?AdControl.hasDisponibel(1):false);
	            	 
	            	//verificar se ainda tem anuncio disponivel 
	            	if (disp1 || disp2){

	            		AdControlEspecial.viuRewDeath=true;
	            		
	            		if (disp1)
	            			ClassContainer.renderer.showRewarderVideo(-1,0,0,4); 
	            		else ClassContainer.renderer.showRewarderVideo(-1,0,0,14); 
	            	}else{//nao tem anuncio disponivel
	            		// With no ad at all, the renderer is told, and the exit countdown restarts
	            		// from zero.
	            		ClassContainer.renderer.noRewarderVideo();
		            	dtbutonaux=0;
	            	}
	            	//disable pra só voltar se chamar ele aqui de novo
	            	botao1_b.setDeadCheck(true);
	            }
	            if (botao2_b.soltou()){
	            	ClassContainer.renderer.restartByDeath(true);
	            	release_menus();
	            }
	            // botao3_b can only fire once its delay has revealed it. Its touch is still
	            // tracked while it is hidden.
	            if (showexitbuton){
	            	if (botao3_b.soltou()){
	            		ClassContainer.renderer.exitToMenu(); 
	            		release_menus();
	            		showexitbuton=false;
	            	}}
	        }	
        }


    }
}
