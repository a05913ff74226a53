/*
 * Draws a horizontal strip that slides open across the middle of the screen and then shows a
 * wrapped message. Without a button, blit returns CHEGOUFIM after 1000 dt units once open, and can
 * save the game when the slide ends. With a button it also draws the button, a blinking hand and a
 * close mark. touch then records either a button release or a release after pressing the close
 * area, and the next blit returns that once as APERTOUBOTAO or APERTOUX. Layout comes from init,
 * which blit runs lazily and reruns whenever the language counter changes; reset replays the
 * slide.
 */
package com.dravaro.lostminercn.menus.ads.adaux;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class FolderAds {



    private AGLFont glFont;
    private Texture guiad;
    private float dtaux = 0;
    private float dtaux2 = 0;
    private int pixel16;
    private int pixel;
    private int revealWidth = 0;
    private boolean chegoufim = false;
    private int xtext = 0;
    private int ytext = 0;
    private int xtext3 = 0;
    private int whand = 0;
    private int hhand = 0;
    private int step = 0;
    private int handY;
    private int handX;
    private int destHeightLinha;
    private int fbW;
    private int whclose = 0;
    private int yclose = 0;
    private int xclose;
    private int bordinha = 0;
    private int ytextc1 = 0;
    private int ytextc2 = 0;
    private int xtext4 = 0;
    private int xtext4a = 0;
    private int xtext4b = 0;
    private String texto1=null;
    private String texto1b=null;
    private String texto1c=null;
    private boolean hasButton = false;
    private Button_video botao;
    private int qual = 0;
    private int ytextmini = 0;
    private int topY;
    private int minih = 0;
    private boolean saveAfeter = false;
    private int lastLang = -1;
    private boolean iniciou = false;
    private boolean sobrex = false;
    private boolean close = false;
    private int qualclose = 0;
    /**
     * Values returned by blit; 0 means nothing to report yet.
     */
    public static  int APERTOUBOTAO = 1;
    public static  int APERTOUX = 3;
    public static  int CHEGOUFIM = 2;
    
    
    /**
     * A qualbutton of -1 means no button; other values pick both the Button_video type and, in
     * init, the message shown.
     */
    public FolderAds(Texture guiad,FrameBuffer fb,int qualbutton)
    {
      qual = qualbutton;
      if(qualbutton!=-1)
    	  hasButton = true;
    	
        this.guiad = guiad;
        pixel16 =GameConfigs.getCorrecterTam(16);
        pixel = GameConfigs.getCorrecterTam(1);
        destHeightLinha = GameConfigs.getCorrecterTam(32);
        fbW = fb.getWidth();
        topY = fb.getHeight() / 2 - destHeightLinha/2;
        if(hasButton)
        	botao = new Button_video(1,qualbutton);
        
        glFont = ClassContainer.renderer.glFont;


    }
    
    public FolderAds(Texture guiad,FrameBuffer fb,int qualbutton,boolean saveAfeter) 
    {
	    	this(guiad, fb,qualbutton);
	    	this.saveAfeter = saveAfeter;
    	
    }
    
    /**
     * Derives the texts and every position from the frame buffer size and the current language.
     * With a button, the wrap widths leave room for the button and its margins.
     */
    private void init(FrameBuffer fb) {
    	
    	this.texto1 = null;
		 texto1b = null;
		 texto1c=null;
        Rectangle r = new Rectangle();
        int textoW = fb.getWidth() - GameConfigs.getCorrecterTam(14); 
        int textoWComBotao = textoW;
        int button_tam = 0;
        if(hasButton) {
        	
        	int pixelc = GameConfigs.getCorrecterTam(18);
      	   int pixel = GameConfigs.getCorrecterTam(5);
      	  int pixelb = GameConfigs.getCorrecterTam(8);
      	textoW =fb.getWidth()-botao.destWidth-pixel-pixelb - pixelc;      	 
      	 textoWComBotao = fb.getWidth()-botao.destWidth-pixel - GameConfigs.getCorrecterTam(4);
        }
        
        if(qual==Button_video.COIN) {
        	this.setTexts(Textos.getString(R.string.ui106), textoW, textoWComBotao) ;
        	
        }
        
        // For the buttonless strip, the second line's width is kept so that line can be centred on
        // its own.
        if(qual==-1) {
        	this.setTexts(Textos.getString(R.string.ui107), textoW,textoWComBotao) ;
        	if(texto1b!=null) {
        		glFont.getStringBounds(texto1b,r);
        		button_tam = r.width;
        	}else button_tam = 0;
        }
        if(qual==Button_video.BLOCO){
        	
        	
        	this.setTexts(Textos.getString(R.string.ui108), textoW,textoWComBotao) ;
        	// The block strip gets a third line, drawn in the smaller glFont2.
        	texto1c = Textos.getString(R.string.ui108b);
        }
        if(qual==Button_video.SPIN) {
        	
        	
        	this.setTexts(Textos.getString(R.string.ui110), textoW,textoWComBotao) ;
        	
        }
        if(qual==Button_video.SPINCOIN) {
        	this.setTexts(Textos.getString(R.string.ui112a), textoW,textoWComBotao) ;
        }
        if(qual==Button_video.SPINPRIZE) {
        	
        	
        	this.setTexts(Textos.getString(R.string.ui112b), textoW,textoWComBotao) ;
        	
        }
        glFont.getStringBounds(texto1, r);
        
         
        
        hhand =GameConfigs.getCorrecterTam(11);
        whand = GameConfigs.getCorrecterTam(18);
        
        int button_s = 0;
        if(hasButton)
        	button_s = botao.destWidth;
        int cor = button_s;
        
        glFont.getStringBounds(texto1, r);
        int maxtextlj = r.width;
        
        if(texto1b!=null) {
        	glFont.getStringBounds(texto1b, r);
        	maxtextlj = Math.max(maxtextlj,r.width);
        }
        
     
        int margemextern = GameConfigs.getCorrecterTam(2);
        // The group of button, widest line, hand and a 2-pixel gap is centred to give xtext.
        int maxla= button_s+maxtextlj +whand+GameConfigs.getCorrecterTam(2);
        
        // At this point r holds the bounds of the last string measured, which is the second line
        // when there is one.
        ytext = fb.getHeight()/2 + r.height/4;
        
        
        
        xtext=  (fb.getWidth()/2) - (maxla / 2);

        whclose = GameConfigs.getCorrecterTam(5);

        // This is the rightmost x for the button, leaving room for the close mark and a margin.
        int texthmax = fb.getWidth()-cor - whclose -GameConfigs.getCorrecterTam(4);

          // The button's x is the right end of the centred group minus its width, capped at
          // texthmax; the hand is drawn directly to its left.
          cor = fb.getWidth()/2 + maxla/2-button_s;

         
         cor = Math.min(cor,texthmax);
         
        

        if(hasButton)
        	botao.setXY(cor,fb.getHeight()/2-botao.destHeight/2);
        

         handY =fb.getHeight()/2 - hhand/2;
         handX = cor -whand;

         yclose = topY + GameConfigs.getCorrecterTam(2);
         xclose = fb.getWidth()-whclose-GameConfigs.getCorrecterTam(2);
         
         bordinha = GameConfigs.getCorrecterTam(1);

         
         xtext3 = fb.getWidth()/2 - maxtextlj / 2;
         maxla = button_s + maxtextlj  + whand + GameConfigs.getCorrecterTam(2);
         xtext4 = fb.getWidth()/2 - maxla / 2;
         
         
         
         glFont.getStringBounds(texto1,r);
         
         
         
         
         // r holds texto1 again, so the two-line positions below are based on the first line's
         // size.
         xtext4a =  fb.getWidth()/2 - r.width / 2;
         xtext4b = fb.getWidth()/2 - button_tam/2;
         // Left edges are clamped to a 2-pixel margin so centred text that is too wide never
         // starts off-screen.
         xtext = Math.max(xtext,margemextern);
         xtext3=Math.max(xtext3,margemextern);
         xtext4 = Math.max(xtext4,margemextern);
         xtext4a=Math.max(xtext4a,margemextern);
         xtext4b=Math.max(xtext4b,margemextern);
         // For two lines, the first baseline is a quarter height above the centre and the second
         // is one full line height below it.
         ytextc1 = fb.getHeight()/2 -r.height/4;
         ytextc2 = ytextc1 + r.height;
         
         ytextmini = topY + destHeightLinha - pixel *2 ;
         
        // The height of "A" in the small font sets the spacing for the third line.
        minih = ClassContainer.renderer.glFont2.getStringBounds("A", r).height;

	}
  
    /**
     * Asks Textos.getLinhas for two lines at width s1; the second may be null. If the second comes
     * out longer than the first, it rewraps at s2. With a button, s2 is 22 scaled pixels wider
     * than s1, which lets more text fit on the first line; without a button the two widths are
     * equal.
     */
    private void setTexts(String res,int s1,int s2) {
    	 String[] split = Textos.getLinhas(res,s1, glFont,2);
         texto1=split[0];
         texto1b = split[1];
         if(texto1b!=null) {
         	if(texto1b.length()>texto1.length()) {
         		 split = Textos.getLinhas(res,s2, glFont,2);
                  texto1=split[0];
                  texto1b = split[1];
         	}
         }
	}

	public int blit(FrameBuffer fb,float dt)
    {
		
		// A change in Textos.reset_aux forces init to run again, so the texts follow a language
		// change.
		if(lastLang!=Textos.reset_aux) {
			lastLang =Textos.reset_aux;
			iniciou = false;
		}
		
    	if(!iniciou) {
    		iniciou =true;
    		init(fb);
    	}
    	
       

        if(!chegoufim)
        {
            dtaux +=dt;

            // The strip grows by pixel16 for every 16 dt units. For example, dtaux 40 gives two
            // steps with 8 carried over, and the int cast drops any fraction.
            if(dtaux>=16)
            {
               int howmany = (int)Math.floor(dtaux / 16);
               dtaux = (int)(dtaux % 16);
               revealWidth+=(howmany*pixel16);
                // At full width the slide ends; a strip made with saveAfeter saves once, if the
                // renderer allows it.
                if(revealWidth>=fbW)
                {
                    dtaux = 0;
                    revealWidth = fbW;
                    if(saveAfeter&&!chegoufim) {
                    	MLogger.println("VAI SALVAR POR AD!");
                    	
                    	
                    	if(ClassContainer.renderer.goodToSave(4))
                    	ClassContainer.renderer.save(2, true,false);
                    }
                    chegoufim = true;
                }

            }
        }



        // Stretches a 4x4 texture cell to the revealed width and one line height.
        fb.blit(guiad,0,87,0,topY,4,4,revealWidth,destHeightLinha,6,false);

        if(chegoufim)
        {
        	
        	if(!hasButton) {
        		  if(texto1b!=null)
              {
                  glFont.blitString(fb,texto1,xtext4a,ytextc1,10, RGBColor.WHITE);
                  glFont.blitString(fb,texto1b,xtext4b,ytextc2,10, RGBColor.WHITE);
              }
              else
                  glFont.blitString(fb,texto1,xtext3,ytext,10,RGBColor.WHITE);
        		
        		
        		 dtaux2 += dt;
                 // The result is held back while the renderer is saving for a saveAfeter strip.
                 // The timer then restarts, so CHEGOUFIM comes again after another 1000 units if
                 // the strip is still drawn.
                 if(dtaux2>=1000&&!(ClassContainer.renderer.saving&&saveAfeter))
                 {
                
                     dtaux2 = 0;

                  
                     return CHEGOUFIM;

                 }
                 
        	}else {
        	
            dtaux2 += dt;
            // The hand switches between two frames every 500 dt units.
            if(dtaux2>=500)
            {
                dtaux2= 0;
                step++;
                if(step>1)
                    step = 0;
            }
            if(step==0)
            {
                fb.blit(guiad,134,137,handX,handY,18,11,whand,hhand,10,false);

            }
            else
            {
                fb.blit(guiad,134,149,handX,handY,18,11,whand,hhand,10,false);

            }
            
            
            if(qual==Button_video.SPINPRIZE) {
            	// Rebuilt every frame so the shown count of available prize spins stays current.
            	texto1c = Textos.getString(R.string.ui117)+" "+ClassContainer.renderer.spinsPrizesDisponiveis;
            }
            

            if(texto1b!=null)
            {
            	int ss = 0;
                
                // With a third line, the two lines move up by half a small-font line, and the
                // third line sits one small-font line below the raised second baseline.
                if(texto1c!=null) {
                	ss = -minih/2;
                }
            	
                glFont.blitString(fb, texto1, xtext4, ytextc1+ss, 10, RGBColor.WHITE);
                glFont.blitString(fb, texto1b, xtext4, ytextc2+ss, 10, RGBColor.WHITE);
                ss += ytextc2+minih;
                
                if(texto1c!=null)
                ClassContainer.renderer.glFont2.blitString(fb, texto1c, xtext4, ss, 10, RGBColor.WHITE);
            }
            else
            {
            	
            	int ss = 0;
                
                if(texto1c!=null) {
                	ss = -minih/2;
                }
            	
                glFont.blitString(fb, texto1, xtext, ytext+ss, 10, RGBColor.WHITE);
              
                
                  ss += ytext+minih;

                  if(texto1c!=null)
                  {
                  
                  ClassContainer.renderer.glFont2.blitString(fb, texto1c, xtext, ss, 10, RGBColor.WHITE);
                  
                  }

            }
            
            
            

            botao.blit(fb);


            fb.blit(guiad,90,105,xclose,yclose,5,5,whclose,whclose,10,false);
        	}
        	

        }

        // The result recorded by touch is returned once and then cleared.
        if(close)
        {
            close = false;
            return qualclose;
        }

        return 0;
    }
    public void touch(boolean tm,boolean tu,float x,float y)
    {
    	
        // Only strips with a button react, and only once fully open.
        if(hasButton)
        if(chegoufim)
        {

            botao.has_touch((int)x,(int)y);

            // Both flags false counts as a release; a button release takes priority over the close
            // mark.
            if(!tm&&!tu)
            {
                if(botao.soltou())
                {
                    qualclose = APERTOUBOTAO;
                    close = true;
                }
                else if(sobrex)
                {
                    qualclose = APERTOUX;
                    close = true;
                    sobrex = false;
                }
            }
            else
            {
                // A press or move with x from xclose minus the border to the right edge, within
                // the close mark's vertical span, arms sobrex; moving away does not clear it.
                if(x>=xclose-bordinha)
                    if(y>=yclose&&y<=yclose+whclose)
                        sobrex = true;

            }
        }
    }
	
    /**
     * Restarts the slide and clears any pending result; the layout and sobrex are kept.
     */
    public void reset()
    {
        
        step = 0;
       
          dtaux2 = 0;
          dtaux = 0;
          revealWidth = 0;
          chegoufim = false;
          close = false;
    }
    public void onBack() {
		
	}

}
