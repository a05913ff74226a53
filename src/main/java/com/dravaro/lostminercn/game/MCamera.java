/*
 * Top-down camera that follows the player and keeps its view inside the loaded far area. It looks
 * along +z with -y up, and altura is its z position. addAltura changes the height and, when asked,
 * recomputes maxfarx and maxfary, half the visible width and height. addPos then uses these to
 * keep the view edges inside a window of FarBlocsX by FarBlocsY blocks around a point.
 * moveHorizontal and slowlyslideHorizontal keep the player inside the world width, pushing the
 * player's x back instead of moving the camera past it.
 */
package com.dravaro.lostminercn.game;

import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.SimpleVector;

public class MCamera extends Camera{
	private static final long serialVersionUID = 1L;
	private SimpleVector sp1aux=new SimpleVector();
	private SimpleVector sp2aux=new SimpleVector();
	private float maxfarx=0,maxfary=0;
	private float altura;
	private float lim_a,lim_b;
	
	public MCamera(float p_x,float p_y,int ALTURA_CAM_FAR){
		super();
		altura = ALTURA_CAM_FAR;
		setPosition(p_x,p_y,ALTURA_CAM_FAR);
		this.setOrientation (new SimpleVector(0,0,1), new SimpleVector(0,-1,0));
		lim_a = 0;
		// World width in units: NCHUNKS chunks of 4 blocks of 10 units.
		lim_b = 10.0f*(ChunkValues.NCHUNKS*4);
	}
	
	public void addAltura(FrameBuffer fb,float addAltura,float P_x,float P_y,boolean vai_atualizar) {
		altura += addAltura;
		
		if (vai_atualizar) {
			// Height is kept between ALTURA_CAM_FAR and -30, and only when vai_atualizar is set.
			if (altura < ClassContainer.renderer.ALTURA_CAM_FAR)
				altura = ClassContainer.renderer.ALTURA_CAM_FAR;
			
			if (altura > -30)
				altura = -30;
		}
		
		setPosition(backBx,backBy,altura);
		
		if (vai_atualizar) {
		float alturacam = -altura;
	    // Both screen corners are projected to a depth just past the camera height to measure how
	    // much of the world the view covers.
	    Interact2D.reproject2D3D(this, fb, 0, 0, alturacam+10, sp1aux);
	    Interact2D.reproject2D3D(this, fb,fb.getWidth(), fb.getHeight(), alturacam+10, sp2aux);
	    maxfarx = Math.abs(sp1aux.x - sp2aux.x)/2;
	    maxfary = Math.abs(sp1aux.y - sp2aux.y)/2;
		
		addPos(P_x,P_y,0,0);
		}
	}
	
	public void addPos(float Px,float Py,float distx,float disty) {
			float far=0;

			
		    // The window reaches far on each side of Px, shrunk by the half view width; with
		    // FarBlocsX 40 and maxfarx 80 around Px 500, far is 200 and x stays between 380 and
		    // 620.
		    far = ((ClassContainer.renderer.FarBlocsX*10)/2);
		    float maxX = Px +far-maxfarx;
		    float minX = Px -far+maxfarx;
			float x = backBx + distx;
			
			if (x>maxX)
			x = maxX;
			
			if (x<minX)
			x = minX;
			
		    far = ((ClassContainer.renderer.FarBlocsY*10)/2);
		    float maxY = Py + far-maxfary;
		    float minY = Py - far+maxfary;
			float y = backBy + disty;
			
			if (y>maxY)
			y = maxY;
			
			if (y<minY)
			y = minY;
		    
			
			setPosition(x,y,altura);
	}
	
	public float getAltura() {
		return altura;
	}
	
	public float getX()
	{
		return backBx;
	}
	
	public float getY()
	{
		return backBy;
	}
	
	public void moveHorizontal(SimpleVector player)
	{		
		// player is modified: outside 0..lim_b its x is reset to the camera's x.
		if ((player.x < lim_a)||(player.x > lim_b))
			player.x = backBx;				
			else backBx = player.x;

			backBy = player.y;
	}
	
	public void setAltura(float altura) {
		this.altura = altura;	
		setPosition(backBx,backBy,altura);
	}

	public void slowlyslideHorizontal(SimpleVector player,float segF2)
	{		
		if ((player.x < lim_a)||(player.x > lim_b))
			player.x = backBx;				
			else 
				if (backBx != player.x) {
				 
				// Moves up to segF2 units per call toward the player's x, stopping on it.
				if (backBx > player.x) 
					backBx = Math.max(backBx - 1f*segF2, player.x);
				else backBx = Math.min(backBx + 1f*segF2, player.x);
				
				}
		
		backBy = player.y;
	}
}
