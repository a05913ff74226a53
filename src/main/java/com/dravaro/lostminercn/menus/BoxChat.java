/*
 * Draws a small screen button from positions that UsualGui publishes, and opens a chat or skin
 * view when it is tapped. blit picks the sprite from the mode, message and touch flags, moves the
 * button when a quest is active, and records whether the inventory is covering it. touch uses that
 * recorded state and the last drawn position to follow a press and act on release. The release
 * action depends on whether VersionValues.setToCN was set at construction.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class BoxChat {
	private Texture guisad2; 
	private boolean tem_msg=false,iniciou=false,vchines=false;
	private int posX,posY,mdestTH,mdestTW,H,W;
        /**
         * This flag is true while a finger is held over the button. blit reads it to draw the
         * pressed sprite.
         */
        boolean tocandob=false;
        private boolean exibindo_invent=false;
        /**
         * This static flag is cleared in the constructor and set only on a release in the CN path,
         * just before showAndFreeSkin(-1).
         */
        public static boolean vchines_aux;
        
	public BoxChat(FrameBuffer fb){
            guisad2=TextureManager.getInstance().getTexture("guiad2");
            
            vchines=VersionValues.setToCN;
            vchines_aux=false;
            
            
	}
	
	public void blit(FrameBuffer fb,float dX,boolean bloq){
            // Sizes and positions are copied from UsualGui's static fields on the first blit, not
            // in the constructor, so they take the values those fields hold at that moment.
            if(!iniciou){
                iniciou=true;
                    H=UsualGui.mdestTH;
                    W=(int)(H*14.0F/12.0F);		
                    posY=UsualGui.Yq;
                    posX=UsualGui.Xq;

                    mdestTW=UsualGui.mdestTW;
                    mdestTH=UsualGui.mdestTH;		
            }
            // The bloq value is stored so that touch ignores input while the inventory overlay
            // hides the button.
            exibindo_invent=bloq;
            if(!bloq){
                int Y_origem=174;//cloud
                if(tem_msg){
                    Y_origem=196;//balloom
                }
					// posY is chosen again every frame. touch hit-tests against whichever position
					// was drawn last.
					if(ClassContainer.renderer.em_alguma_quest){
						posY=UsualGui.Yf;
					}else{
						posY=UsualGui.Yq;
					}


                // The CN branch always uses the same idle sprite, so tem_msg only changes the look
                // in the other branch.
                if(vchines){
                    fb.blit(guisad2, 236, 162,posX,posY, 20, 12, mdestTW, mdestTH, UsualGui.TRANSP_AUX, false);
                    if(tocandob){
                        fb.blit(guisad2, 216, 185,posX,posY,20, 12, mdestTW, mdestTH, 10, false);
                    }else{
                        fb.blit(guisad2, 216, 174,posX,posY,20, 12, mdestTW, mdestTH, 10, false);
                    }
                }else{ 
                    fb.blit(guisad2, 236, 162,posX,posY, 20, 12, mdestTW, mdestTH, UsualGui.TRANSP_AUX, false);
                    if(tocandob){
                        fb.blit(guisad2, 236, 185,posX,posY, 20, 12, mdestTW, mdestTH, 10, false);
                    }else{			
                        fb.blit(guisad2, 236, Y_origem,posX,posY, 20, 12, mdestTW, mdestTH, 10, false);
                    }
                }
            }
	}
	
	public void chegoumsg(){
		tem_msg=true;
	}
	public void leumsg(){
		tem_msg=false;
	}
	
	public void touch(boolean down,boolean moving,float x,float y){
		// Input is ignored while the inventory is shown, a dialog is open (DialogsCentral.qual is
		// not 0), the game is paused, or off-game menus are active.
		if(!exibindo_invent && DialogsCentral.qual==0 && !ClassContainer.renderer.pause && !ClassContainer.renderer.menusoffgame){
			// Dragging a selected block or carrying an item cancels any press, so a release will
			// not trigger the button.
			if(ClassContainer.renderer.gui1.tocando_bloco_sel || ClassContainer.renderer.gui2.carregando_item){	
				tocandob=false;
			}else{
				if(down || moving){
					if(x>=posX && x<=posX+mdestTW && y>=posY  && y<=posY+mdestTH){
						if(!tocandob){ 
                                                    ManejaEfeitos.getInstance().pressMini(true);
                                                }
						tocandob=true;
					}else{
						tocandob=false;
					}
				}else if(!down && tocandob){
					ManejaEfeitos.getInstance().pressMini(false);
					tocandob=false;  
                                        
					if(vchines){
						vchines_aux=true;
						ClassContainer.renderer.showAndFreeSkin(-1);
                                        }else{
						ClassContainer.renderer.mostraMultiPlayerChat(true);
                                        }
				}	
			}
		}
	} 
	

}
