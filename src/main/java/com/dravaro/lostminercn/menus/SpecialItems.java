/*
 * Tracks one timed special item at a time and draws its countdown badge in the lower-left corner
 * of the game screen. The active code, the flag, the remaining seconds, the millisecond
 * accumulator and the icon sprite position are static, so they are shared by all instances.
 * Because of that, setToItem, count and removeItem act globally, while blit and touch use
 * per-instance layout. The lookup methods map an item code to its title, description, duration and
 * sprite cell, and each falls back to a default for unmatched codes. count turns elapsed
 * milliseconds into whole seconds and clears the item at zero, and touch opens the special-item
 * dialog when a press on the badge is released.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class SpecialItems {

	/**
	 * Last formatted countdown text, rebuilt on every drawn frame.
	 */
	static String time="";

	/**
	 * Badge height, taken from UsualGui.mdestTH; W is derived from it at a 14:12 ratio, e.g. H=48
	 * gives W=56.
	 */
	int H;
	private int W;
	/**
	 * Height of the strip above the badge that holds the timer text: the font's line height plus a
	 * size correction.
	 */
	private static int Hmin;
	/**
	 * Source position of the item icon in the guiad2 texture, set by setToItem one pixel left of
	 * the getIconPos cell.
	 */
	private static int imgX;
	private static int imgY;
	/**
	 * Shared result buffer of getIconPos; every call overwrites it, so a caller that keeps the
	 * array sees later changes.
	 */
	private static int[] icon = new int[2];
	private RGBColor color;
	private Texture guisad2;
	private AGLFont glFont;
	private boolean exibindo;
	private int posX,posY;
	private int texty,textx1;
	/**
	 * Remaining seconds of the active item.
	 */
	private static int segundos;
	private Rectangle r=new Rectangle();
	
	//tipos
	public static int CLOVER_REVIVE = 1;
	public static int CLOVER_ALL = 2;
	
	public static int LUCK_COINS = 3;
	public static int LUCK_XP = 4;
	public static int LUCK_LOOT=5;
	
	public static int PLUSMINER=6;
	public static int PLUSSWORD=7;
	public static int NEWSKIN=8;
	
	public static int NODECAY=9;
	public static int NOHUNGRY=10;
	public static int NOFALL=11;
	
	public static int COINBOX=12;
	public static int LUCKBOX=13;
	public static int TRADE=14;
	
	/**
	 * Never assigned here, so it holds 0; a code of 0, which actual holds after removeItem,
	 * matches its branch in each lookup method.
	 */
	public static int CLOVER1;
	
	public static boolean hasItem=false;
	public static int actual=0;
	
	/**
	 * Milliseconds accumulated toward the next one-second tick.
	 */
	private static float dtaux;
    /**
     * True while a press is held on the badge; it selects the pressed frame and enables
     * release-to-open.
     */
    boolean tocandob=false;
	/**
	 * Layout is computed lazily on the first frame with an item, because it needs the renderer's
	 * font.
	 */
	private boolean iniciou=false;
    

	public SpecialItems(FrameBuffer fb) {
		this.exibindo=true;
		guisad2 = TextureManager.getInstance().getTexture("guiad2");
		color = new RGBColor(255, 255, 255);
		imgX=14;
		imgY=162;
	}
	
	public static String getDesc(int qual){
		if(qual == 	LUCK_COINS){
			return Textos.getString(R.string.desc_esp4);
		}else if(qual == LUCK_LOOT){
			return Textos.getString(R.string.desc_esp6);
		}else if(qual == LUCK_XP){
			return Textos.getString(R.string.desc_esp5);
		}else if(qual == CLOVER1) {
			return Textos.getString(R.string.desc_esp2);
		}else if(qual == CLOVER_ALL){
			return Textos.getString(R.string.desc_esp3);
		}else if(qual == CLOVER_REVIVE){
			return Textos.getString(R.string.desc_esp1);
		}else if(qual == PLUSMINER){
			return Textos.getString(R.string.desc_esp7);
		}else if(qual == PLUSSWORD){
			return Textos.getString(R.string.desc_esp8);
		}else if(qual == NEWSKIN){
			return Textos.getString(R.string.desc_esp9);
		}else if(qual == NODECAY){
			return Textos.getString(R.string.desc_esp11);
		}else if(qual == NOHUNGRY){
			return Textos.getString(R.string.desc_esp10);
		}else if(qual == NOFALL){
			return Textos.getString(R.string.desc_esp12);
		}else if(qual == COINBOX){
			return Textos.getString(R.string.desc_esp13);
		}else if(qual == LUCKBOX){
			return Textos.getString(R.string.desc_esp14);
		}else if(qual == TRADE){
			return Textos.getString(R.string.desc_esp15);
		}
		// Unmatched codes fall back to the CLOVER1 description.
		return Textos.getString(R.string.desc_esp2);
	}
	public static int[] getIconPos(){
		return getIconPos(actual);
	}
	
	/**
	 * Fills the shared icon array with the sprite cell for qual; cells form a three-column grid at
	 * x 133, 152, 171 and rows 20, 39, 58, 78, 98, and unmatched codes keep the default 171,58.
	 */
	public static int[] getIconPos(int qual){
		icon[0]=171;
		icon[1]=58;
		if(qual == 	LUCK_COINS){
			icon[0]=133;
			icon[1]=20;
		}else if(qual == LUCK_LOOT){
			icon[0]=152;
			icon[1]=20;
		}else if(qual == LUCK_XP){
			icon[0]=171;
			icon[1]=20;
		}else if(qual == CLOVER1) {
			icon[0]=133;
			icon[1]=39;
		}else if(qual == CLOVER_ALL){
			icon[0]=152;
			icon[1]=39;
		}else if(qual == CLOVER_REVIVE){
			icon[0]=171;
			icon[1]=39;
		}else if(qual == PLUSMINER){
			icon[0]=133;
			icon[1]=58;
		}else if(qual == PLUSSWORD){
			icon[0]=152;
			icon[1]=58;
		}else if(qual == NEWSKIN){
			icon[0]=171;
			icon[1]=58;	
		}else if(qual == NODECAY){
			icon[0]=133;
			icon[1]=78;
		}else if(qual == NOHUNGRY){
			icon[0]=152;
			icon[1]=78;
		}else if(qual == NOFALL){
			icon[0]=171;
			icon[1]=78;
		}else if(qual == COINBOX){
			icon[0]=133;
			icon[1]=98;
		}else if(qual == LUCKBOX){
			icon[0]=152;
			icon[1]=98;
		}else if(qual == TRADE){
			icon[0]=171;
			icon[1]=98;
		}
		
		return icon;
	}
	
	/**
	 * Duration in minutes; 0 marks items that are not timed (skin, coin box, luck box, unmatched
	 * codes), which setToItem refuses to activate.
	 */
	public static int getMinutes(int qual){
		if(qual == 	LUCK_COINS){
			return 10;
		}else if(qual == LUCK_LOOT){
			return 10;
		}else if(qual == LUCK_XP){
			return 10;
		}else if(qual == CLOVER1) {
			return 15;
		}else if(qual == CLOVER_ALL){
			return 15;
		}else if(qual == CLOVER_REVIVE){
			return 15;
		}else if(qual == PLUSMINER){
			return 10;
		}else if(qual == PLUSSWORD){
			return 10;
		}else if(qual == NEWSKIN){
			return 0;
		}else if(qual == NODECAY){
			return 10;
		}else if(qual == NOHUNGRY){
			return 15;
		}else if(qual == NOFALL){
			return 15;
		}else if(qual == COINBOX){
			return 0;
		}else if(qual == LUCKBOX){
			return 0;
		}else if(qual == TRADE){
			return 5;
		}
		
		return 0;
	}
	
public static String getTime(int qual){
		int min=getMinutes(qual);
		
		if(min!=0){
			return ("- "+min+" "+Textos.getString(R.string.desc_esp)+" -");
		}
		
		// null marks an untimed item, so callers must check before appending it.
		return null;
	}
	
	
	public static String getTitle(int qual){
		if(qual == 	LUCK_COINS){
			return Textos.getString(R.string.esp4);
		}else if(qual == LUCK_LOOT){
			return Textos.getString(R.string.esp6);
		}else if(qual == LUCK_XP){
			return Textos.getString(R.string.esp5);
		}else if(qual == CLOVER1) {
			return Textos.getString(R.string.esp2);
		}else if(qual == CLOVER_ALL){
			return Textos.getString(R.string.esp3);
		}else if(qual == CLOVER_REVIVE){
			return Textos.getString(R.string.esp1);
		}else if(qual == PLUSMINER){
			return Textos.getString(R.string.esp7);
		}else if(qual == PLUSSWORD){
			return Textos.getString(R.string.esp8);
		}else if(qual == NEWSKIN){
			return Textos.getString(R.string.esp9);
		}else if(qual == NODECAY){
			return Textos.getString(R.string.esp11);
		}else if(qual == NOHUNGRY){
			return Textos.getString(R.string.esp10);
		}else if(qual == NOFALL){
			return Textos.getString(R.string.esp12);
		}else if(qual == COINBOX){
			return Textos.getString(R.string.esp13);
		}else if(qual == LUCKBOX){
			return Textos.getString(R.string.esp14);
		}else if(qual == TRADE){
			return Textos.getString(R.string.esp15);
		}
		return Textos.getString(R.string.esp2);
	}
	

	
	/**
	 * True only while some item is active and that item is qual.
	 */
	public static boolean hasItem(int qual){
		if(hasItem && actual==qual){
			return true;
		}
		
		return false;
		
	}
	/**
	 * Clears the active item and its timer; used when time runs out and on entering or leaving a
	 * game.
	 */
	public static void removeItem(){
		actual=0;
		segundos=0;
		hasItem=false;
		dtaux=0;
	}
	
	public static void setToItem(int qual){
		// Untimed items leave any current item untouched.
		if(getMinutes(qual)==0){
			return;
		}
		
		if(qual==NOHUNGRY){
			// NOHUNGRY also resets the hunger state immediately, besides starting its timer.
			ClassContainer.renderer.energia.reset_fome();
		}
		
		actual=qual;
		hasItem=true;
		dtaux=0;
		// Activation replaces any running item and restarts the clock from zero milliseconds.
		DialogsCentral.setVas(DialogsCentral.SPECIALITEM, actual, 0);
		segundos=30;
		int[] pos=getIconPos(qual);
		imgX=pos[0]-1;
		imgY=pos[1];
		
		// Example: NOFALL gives 15 * 60 = 900 seconds.
		segundos=getMinutes(actual)*60;
		
	}
	
		public void blit(FrameBuffer fb, float dt) {
		if(hasItem){
			if(!iniciou){
				iniciou=true;
				glFont=ClassContainer.renderer.glFontVs;
				// Measures a sample time string so Hmin fits one line of text.
				glFont.getStringBounds("0:00", r);
				H = UsualGui.mdestTH;
				W = (int)(H*(14f/12f));
				int correcter=GameConfigs.getCorrecterTam(1);
				Hmin=r.height+correcter;
				// Anchors the badge at the bottom-left, inset by the same correction on both axes.
				posY = fb.getHeight()-H-GameConfigs.getCorrecterTam(1);
				posX = GameConfigs.getCorrecterTam(1);
				texty=posY-correcter;	
			}
			
			if (exibindo) {
				// Layers in order: a 3-pixel-high source strip stretched to Hmin above the badge
				// as the timer background, then the badge back, then the 18x16 item icon scaled to
				// W x H.
				fb.blit(guisad2, 0, 141, posX, posY - Hmin, 14, 3, W, Hmin, 10, false);
				fb.blit(guisad2, 0, 144, posX, posY, 14, 12, W, H, 10, false);
				fb.blit(guisad2, imgX, imgY, posX, posY, 18, 16, W, H, 10, false);
				
				// remaining time shown as m:ss
				int minutes = 0;
				int sec=segundos;
				// Example: 125 seconds gives minutes 2 and sec 5, shown as "2:05"; 45 seconds
				// skips this branch and shows "0:45".
				if (sec >= 60) {
					minutes = (int) Math.floor(sec / 60);
					sec = segundos % 60;
				}
				
				time = minutes + ":";
				if(sec>=10){time +=""+sec;}else{time +="0"+sec;}
				glFont.getStringBounds(time, r);
				// Centres the text horizontally over the badge.
				textx1 = posX + W / 2 - r.width / 2;
				glFont.blitString(fb, time, textx1, texty, 10, color, false);

				// Frame overlay drawn last: normal look from source row 156, pressed look from row
				// 168.
				if (!tocandob) {
					fb.blit(guisad2, 0, 156, posX, posY, 14, 12, W, H, 10,false);
				} else {
					fb.blit(guisad2, 0, 168, posX, posY, 14, 12, W, H, 10,false);
				}
			}
		}
		}
	
			
	
	public void count(float ms) {
		dtaux+=ms;
		
		// The accumulator resets to 0, so any overshoot past 1000 ms is discarded rather than
		// carried into the next second.
		if(dtaux>=1000){
			dtaux=0;
			segundos--;
			// Reaching zero clears the item, so the badge disappears on the next blit.
			if(segundos<=0){
				removeItem();
			}
		}
	}
	public void exitToMenu() {
		removeItem();
	}
	public void initGame() {
		removeItem();
	}
	/**
	 * apertou and moveu describe a press or drag; a call with both false is treated as the
	 * release.
	 */
	public void touch(boolean apertou, boolean moveu, float x, float Y) {
		if(!exibindo || !hasItem){return;}
		
		// Ignores touches while a dialog is open, the game is paused or off-game menus are
		// showing.
		if(DialogsCentral.qual!=0 || ClassContainer.renderer.pause || ClassContainer.renderer.menusoffgame){
			return;
		}
		
		// Another GUI element is dragging a block or item, so any held badge press is dropped.
		if(ClassContainer.renderer.gui1.tocando_bloco_sel || ClassContainer.renderer.gui2.carregando_item) {
			tocandob=false;
			return;
		}
		
		if(apertou || moveu){
			// The hit area is the badge itself, not the timer strip above it.
			if(x < posX || x >posX+W || Y <posY || Y > posY+H){
				tocandob=false;
				return;
			}
		}else if(!apertou && tocandob){
			ManejaEfeitos.getInstance().pressMini(false);
			tocandob=false;
			DialogsCentral.showDialog(DialogsCentral.SPECIALITEM);
			return;
		}
		
		if(apertou || moveu){
			
			if(x >= posX && x <= posX+W && Y >= posY && Y <= posY+H ){	
				// The press effect plays only on entering the pressed state, not on every move
				// event.
				if(!tocandob){
					ManejaEfeitos.getInstance().pressMini(true);
				}
				tocandob=true;
			}else{
				tocandob=false;
			}
		}
	}

}
