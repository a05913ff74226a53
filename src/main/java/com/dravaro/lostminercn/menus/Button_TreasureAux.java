/*
 * Draws a wide text button, with or without a video icon, and tracks press state the same way the
 * other small buttons here do. setXY fixes the corners that blit and has_touch both use. has_touch
 * is fed with down or move events, and soltou is called on release to learn whether a click
 * finished. Availability only gates touch input here. The drawn sprite always shows the idle or
 * pressed state.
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

public class Button_TreasureAux {
	
	private boolean pressed=false,video=true,disponivel=true;
	private Texture guisad,guisad2;
	public int destWidth,destHeight;
	private int destWH,pixel;
	int x_ini,x_f,y_ini,y_f;
       private Rectangle bounds;
        private AGLFont glFont;
        
	/**
	 * isbook sets the video flag, which chooses between the icon-plus-text layout and a plain
	 * centred label.
	 */
	public Button_TreasureAux(boolean isbook){		
		video=isbook;
                guisad=TextureManager.getInstance().getTexture("guiad");
                guisad2=TextureManager.getInstance().getTexture("guiad2");
		destWidth=GameConfigs.getCorrecterTam(55);
		destHeight=GameConfigs.getCorrecterTam(24);
		destWH=GameConfigs.getCorrecterTam(9);
		pixel=GameConfigs.getCorrecterTam(1);
                       glFont=ClassContainer.renderer.glFont;
                bounds=new Rectangle();
	}
	
	public void blit(FrameBuffer buffer ){
                int formato=10;
		// Unlike the availability check in has_touch, drawing shows only idle or pressed, so a
		// disabled button looks the same as an idle one.
		if(!pressed){	
                    buffer.blit(guisad2, 201,  208,x_ini,y_ini, 55, 24, destWidth, destHeight, formato, false);
		}else{			
                    buffer.blit(guisad2, 201,  232,x_ini,y_ini, 55, 24, destWidth, destHeight, formato, false);
		}
                if(video){
                    String x=Textos.getString(R.string.ui113);
                    glFont.getStringBounds(x, bounds);
                    // The icon is destWH wide, followed by a one-pixel gap and the text, all
                    // centred together. With destWidth 110, destWH 18, pixel 2 and text 50, offset
                    // = (110 - 70) / 2 = 20.
                    int tam_total=destWH+pixel+bounds.width;
                    int offset=(destWidth-tam_total)/2;
                    
                    glFont.blitString(buffer, x,
                            x_ini+destWH+pixel+offset, y_ini+destHeight/2+bounds.height/4, 10, RGBColor.WHITE);
                    
                    // ManagerMenusOffGame.blit_videoicon draws the icon at the group's left edge,
                    // vertically centred in a destWH square.
                    ManagerMenusOffGame.blit_videoicon(buffer, x_ini+offset,y_ini+destHeight/2-destWH/2,destWH,false);
                }else{
                    String x=Textos.getString(R.string.ui114);
                    glFont.getStringBounds(x, bounds);
                    // The text baseline is set a quarter of the text height below the centre, so
                    // the label sits roughly in the middle.
                    glFont.blitString(buffer, x,
                            x_ini+destWidth/2-bounds.width/2, y_ini+destHeight/2+bounds.height/4, 10, RGBColor.WHITE);
                }
				
	}
        
  /**
   * While available, a point inside keeps pressed set and plays press(true) once on entry. A point
   * outside, or any call while unavailable, clears pressed, so soltou later returns false.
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
	 * Corners are stored once here, and both drawing and the inclusive hit test use them. The
	 * button must be placed before the first frame.
	 */
	public void setXY(int tx,int ty){
		x_ini=tx;
		x_f=tx+destWidth;
		y_ini=ty;
		y_f=ty+destHeight;
	} 
	
  /**
   * Returns true only if the finger was still over the button at the last has_touch. It plays
   * press(false) and clears the state, so a second call returns false.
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
