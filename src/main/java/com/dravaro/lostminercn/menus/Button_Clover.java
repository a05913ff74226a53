/*
 * Draws a fixed-size button with a text label, and tracks its press state across touch events.
 * setXY must run first, because both drawing and hit tests use the stored corners. has_touch
 * follows a finger while it is down, and soltou reports a completed click on release. The clover
 * flag picks the label text and adds an icon. The availability flag changes the sprite and blocks
 * pressing.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Button_Clover {
	
	private boolean pressed=false,clover=false,disponivel=true;
	private Texture guis,guisad;
	public int destWidth,destHeight;
	private int destWH,pixel;
	int x_ini,x_f,y_ini,y_f;	
        private Rectangle bounds;
        private AGLFont glFont;
        
	/**
	 * isbook only sets the clover flag, which selects the label text and whether the icon is
	 * drawn.
	 */
	public Button_Clover(boolean isbook){
		clover=isbook;
                guis=TextureManager.getInstance().getTexture("guis");
                guisad=TextureManager.getInstance().getTexture("guiad2");
		destWidth=GameConfigs.getCorrecterTam(44);
		destHeight=GameConfigs.getCorrecterTam(24);
		destWH=GameConfigs.getCorrecterTam(12);
		pixel=GameConfigs.getCorrecterTam(1);
                       glFont=ClassContainer.renderer.glFont;
                bounds=new Rectangle();
	}
	
	public void blit(FrameBuffer buffer){
                int formato=10;
		// Three sprites show the states: unavailable first, then idle or pressed.
		if(!disponivel){			
	    buffer.blit(guisad,129, 0,x_ini,y_ini,44, 24, destWidth, destHeight,formato,false);
                }else if(!pressed){
			buffer.blit(guisad,212,208,x_ini,y_ini,44, 24, destWidth, destHeight,formato,false);
		}else{			
			buffer.blit(guisad,212,232,x_ini,y_ini,44, 24, destWidth, destHeight,formato,false);
		}
                String x=Textos.getString(R.string.ui9);
		if(clover)x=Textos.getString(R.string.ui116);		
                glFont.getStringBounds(x, bounds);
		// The icon, a one-pixel gap and the text are centred as one group. For example, with
		// destWidth 88, destWH 24, pixel 2 and text 40 wide, the group is 66 wide, so offset is
		// 11. The icon then starts at x_ini+11 and the text at x_ini+37.
		int tam_total=destWH+pixel+bounds.width;
		int offset=(destWidth-tam_total)/2;
                if(clover){
                    glFont.blitString(buffer, x, x_ini+destWH+pixel+offset, y_ini+destHeight/2+bounds.height/4, 10, RGBColor.WHITE);
                    buffer.blit(guis, 111, 19,x_ini+offset,y_ini+destHeight/2-destWH/2,11, 11, destWH, destWH,formato,false);
                }else{
                    glFont.blitString(buffer, x, x_ini+destWidth/2-bounds.width/2, y_ini+destHeight/2+bounds.height/4, 10, RGBColor.WHITE);
                }
				
	}
        
  /**
   * Returns true while the point lies inside, and plays press(true) only on the first entry.
   * Leaving the button, or being unavailable, clears pressed without a release sound, so a later
   * soltou returns false.
   */
  public boolean has_touch(int x,int y){
                if(disponivel){
                        if(x >= x_ini && x <= x_f && y >= y_ini && y <= y_f){
                                if(!pressed){ 
                                        ManejaEfeitos.getInstance().press(true);
                                }
                                pressed=true;
                                return true;
                        }
                        else{
                            if(pressed){
                                pressed=false;
                            }
                        }
                }
                pressed=false;
		return false;
	} 
        
        public void setDisponibilidade(boolean d){
            disponivel=d;
        }
	/**
	 * The corners are inclusive in has_touch, so the hit area is one pixel wider and taller than
	 * the drawn size.
	 */
	public void setXY(int tx,int ty){
		x_ini=tx;
		x_f=tx+destWidth;
		y_ini=ty;
		y_f=ty+destHeight;
	} 
	
  /**
   * Call this on touch release. It returns true, plays press(false) and resets the flag only if
   * the last has_touch left the button pressed.
   */
  public boolean soltou(){
	  if(pressed){
		  ManejaEfeitos.getInstance().press(false);	
		  pressed=false;
		  return true;
	  }
    return false;
  }
}
