/*
 * Draws an achievement banner that slides down from the top edge, holds, then slides back up,
 * built from three stretched texture strips plus an icon and two text lines. Banners form a chain
 * through pai and filho: a banner with a parent starts at the parent's Y, stops just below it and
 * keeps holding while the parent exists. Each blit call advances a state machine (0 entering, 1
 * holding, 2 leaving) by the time since its last step and returns false once the banner is fully
 * hidden.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class AchievementBanner {
	/**
	 * Hold time in milliseconds for a banner without a parent; milisPARADO is reset to it after
	 * the banner leaves.
	 */
	private long milisPARADOTOTAL = 3000;
	
	private int destX = 0;
	public int destY = 0;
	private int destWidth = 0;
	private int destHeight = 0;
	private int tam1 = 0;
	private int destWidth1 = 0;
	private int destWidthPlus = 0;
	private int destWidthF = 0;
	private int posTextX = 22;
	private int posTextY = 17;// posicao y dentro do slot
	private int destWidthAux = 89;
	private int destWidthICON = 0;
	private int destHeightICON = 0;
	
	/**
	 * 0 slides in, 1 holds, 2 slides out; after fully leaving, blit sets it back to 0.
	 */
	public int state = 0;
	public int posVinicial = 0;
	
	public AchievementBanner pai = null;
	public AchievementBanner filho = null;

	private String texto;
	private Texture txt;
	private AGLFont glfont;
	private int fhei = 1;
	private RGBColor YELLOW = new RGBColor(255,255,0);
	private int of;
	private int xIcon;
	private int yIcon;
	
	public AchievementBanner(String texto,int row, int col, AchievementBanner caixaFH){		
		// Setting caixaFH.filho lets the parent move this banner while the parent leaves.
		pai = caixaFH;
		if(caixaFH!=null)
			caixaFH.filho = this;
		
		this.texto = texto;		
		
		txt = TextureManager.getInstance().getTexture("achievements");

		destWidth = GameConfigs.getCorrecterTam(111);
		destHeight = GameConfigs.getCorrecterTam(22);
		
		glfont = ClassContainer.renderer.glFont3;
		Rectangle bounds = new Rectangle();
		glfont.getStringBounds(texto, bounds);
		
		int ftamx = bounds.width;
		
		fhei = bounds.height;
		
		tam1 = 1;
		destWidth1 = GameConfigs.getCorrecterTam(tam1);		
		
		destWidthF= GameConfigs.getCorrecterTam(7);
		
		posTextX = GameConfigs.getCorrecterTam(22);
		posTextY = GameConfigs.getCorrecterTam(17);
		
		destWidthAux = GameConfigs.getCorrecterTam(89);
		
		destWidthICON = GameConfigs.getCorrecterTam(16);
		destHeightICON = GameConfigs.getCorrecterTam(16);
		
		of = GameConfigs.getCorrecterTam(3);
		
		// Icons sit in 18 px cells of the achievements texture, with rows starting at y 23, below
		// the 22 px banner strip.
		xIcon = col*18 +1;
		yIcon = row*18+23;
		
		//descobre se o tamanho nescesita aumentar
		if(ftamx>destWidthAux)
		{
			// The middle strip covers text wider than the scaled 89 px area, e.g. text 120 wide
			// gives a 31 wide strip; otherwise only the 1 px width is used.
			destWidthPlus = ftamx-destWidthAux; 
		}else{
			destWidthPlus = destWidth1;
		}		
		
		// A root starts one height above the screen; a child starts at the parent's Y so it drops
		// out from behind it.
		if(pai==null)
			posVinicial = -destHeight;
		else
			posVinicial = caixaFH.destY;
				
		destY = posVinicial;
		
	}
	
	/**
	 * Time of the last state step; -1 until the first blit and again after the banner leaves.
	 */
	private long dt = -1;
	private long milisPARADO = milisPARADOTOTAL;	
	public boolean blit(FrameBuffer fb)
	{
		if(dt==-1)
			dt = System.currentTimeMillis();
		
		long ndt = System.currentTimeMillis() - dt;
		
		// States step only after at least 25 ms; dt is not refreshed before then, so elapsed time
		// accumulates.
		if(ndt<25){
			
		}else{
			if(state==0)		
			{		
				// efeito do banner entrando
				int acrescimo = (int)(destWidth1*4*(ndt/25.0f));
				if(acrescimo<=1)
					acrescimo = 1;
				
				destY += acrescimo;
				
				if(pai==null)
				{
					if(destY>=0)
					{
						destY =0;
						state = 1;
					}
				}else{
					if(destY>=pai.destY+destHeight)
					{
						destY =pai.destY+destHeight;
						state = 1;
					}
				}
			}else if(state==1){
				
				milisPARADO -=ndt;
				if(pai==null)
				{
					
					if(milisPARADO<=0)
						state = 2;
				}else{
					// A child never finishes holding while it has a parent; it keeps 200 ms so it
					// leaves shortly after its pai is cleared.
					if(milisPARADO<=200)
						milisPARADO = 200;
				}
			}else if(state==2){
				// banner saindo
				int acrescimo = (int)(destWidth1*4*(ndt/25.0f));
				if(acrescimo<=1)
					acrescimo = 1;
				
				destY -= acrescimo;
				
				if(destY<=-destHeight)
				{
					destY = -destHeight;
					state = 0;
					milisPARADO = milisPARADOTOTAL;
					dt=-1;
	
					// The child moves to the top and holds there as the new root.
					if(filho!=null)
					{
						filho.setY(0);
					}
					
					return false;
				}else{
					// A holding child follows directly below this banner as it rises.
					if(filho!=null && filho.state==1)
					{
						filho.setY(destY+destHeight);
					}
				}
			}
			dt = System.currentTimeMillis();
		}	
		
		//desenhar o da esquerda
		fb.blit(txt,0,0,destX, destY, 111, 22, destWidth, destHeight, 10, false);
		//desenhar o do meio
		fb.blit(txt,112,0,destX+destWidth, destY, tam1, 22, destWidthPlus, destHeight, 10, false);
		//desenhar o da direita
		fb.blit(txt,114,0,destX+destWidth+destWidthPlus, destY, 7, 22, destWidthF, destHeight, 10, false);
		//desenhar o icone
		fb.blit(txt, xIcon, yIcon, destX+of, destY+of, 16, 16, destWidthICON, destHeightICON, 10, false);
		
		// The title line is drawn one font height above the achievement name.
		glfont.blitString(fb, Textos.getString(R.string.ui75), destX+posTextX, destY+posTextY-fhei, 10, YELLOW, false);
		glfont.blitString(fb, texto, destX+posTextX, destY+posTextY, 10, RGBColor.WHITE, false);		
		
		return true;
		
	}
	
	public void setY(int valor)
	{
		destY = valor;
		if(filho!=null && filho.state==1) {
			filho.destY = ( valor +destHeight);
		}
	}
}
