/*
 * Runs the off-game world-selection menu. It reads the world directories under
 * SDManage.getGlobalDir() and keeps each single-player world that has a readable worldDesc in
 * my_list. It shows one world at a time, with back/forward paging, play, delete and info, plus an
 * edit mode for rename, survival/creative switch and reordering. blit must run before touch does
 * anything, because it builds the buttons and dialogs on its first frame and again after
 * Textos.reset_aux changes or release. The selected world is held in currentPos plus fields copied
 * from its worldDesc, which navigation, delete and edit all refresh together. While any dialog
 * flag is set, touch feeds input only to that dialog, and list order changes are written back by
 * saveListFiles.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.dravaro.lostminercn.AlphabetLocalHelper;
import com.dravaro.lostminercn.LimitedEditText;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_alt;
import com.dravaro.lostminercn.menus.Button_aux;
import com.dravaro.lostminercn.menus.Button_join;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.SDManage;
import com.dravaro.lostminercn.utils.worldDesc;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Callers drive it through blit once per frame, touch per pointer event and onBack for the back
 * key; onBack returns true only when nothing was left to close.
 */
public class Screen2 {
	private ManagerMenusOffGame manager;

	private AGLFont glFont;
	private AGLFont glFont2;
	private Rectangle bounds;
	/**
	 * botao1 switches the manager to screen 2 and botao2 plays the selected world; both are
	 * disabled while editing, and botao2 also while the list is empty. botaoX leaves edit mode or
	 * goes back, and botaoEdit toggles edit mode.
	 */
	private Button_aux botao1;
	private Button_aux botao2;
	private Button_alt botaoX;
	private Button_alt botaoEdit;
	
	/**
	 * botaoB/botaoF page currentPos in the main view; botaoB2/botaoF2 only step editpos inside the
	 * move dialog.
	 */
	private Button_alt botaoB;
	private Button_alt botaoF;
	
	
	private Button_alt botaoB2;
	private Button_alt botaoF2;
	
	
	/**
	 * botaoI opens the world info dialog and botaoL the delete confirmation; both are hidden while
	 * editing.
	 */
	private Button_alt botaoI;
	private Button_alt botaoL;
	
	
	private Button_join bjoin;
	
	
	/**
	 * Shown only in edit mode: botaominiEdit0 sits beside the name and opens rename, botaominiEdit
	 * beside the type label opens the type dialog, and botaominiEdit2 beside the position label
	 * opens the move dialog.
	 */
	private Button_alt botaominiEdit0;
	private Button_alt botaominiEdit;
	private Button_alt botaominiEdit2;
	
	
	/**
	 * Stays false until blit has built every button and dialog; touch returns early while it is
	 * false, so no button is touched before it exists.
	 */
	private boolean iniciou = false;

	private DialogNewSC dialogchange;
	
	private SimpleDialogWorldInfo dialoginfo;
	
	private Dialog dialog_move;
	private Dialog dialog;
	private Dialog dialog2;
	private Dialog dialoginfo2;
	private Dialog dialog_mp1;
	
	
	private Texture guis = null;
	private Texture guis5 = null;
	/**
	 * btam is the side of the square icon buttons; tammin becomes 70% of it for the mini edit
	 * buttons, e.g. btam 32 gives (int) 22.4 = 22.
	 */
	private int btam;
	private int tammin = 0;
	
	/*
	 * posicionamento y, menor y em pixels na tela onde continua o texto abaixo
	 */
	private int iniy;
	
	/**
	 * startX/startY anchor the type-label row and the guis5 highlight drawn there when sobre_bot1
	 * is set; startY lies two text heights plus three quarter-heights below iniy.
	 */
	private int startX;
	private int startY;
	private int bW;
	private int bH;
	private int xaux1;
	private int pixel;
	

	/**
	 * Frame buffer size recorded when the layout was last built.
	 */
	int fbW;
	int fbH;
	/**
	 * True while my_list holds no world; it disables play, edit, delete and info and makes blit
	 * draw the empty-list message instead.
	 */
	private boolean empty = true;
	
	private RGBColor green = new RGBColor(36,246,0);
	private RGBColor yellow = new RGBColor(251,252,0);
	
	/**
	 * percentok colours an ordinary completion percentage, percentnmax one of 100 or more;
	 * percentcolor holds the one chosen by setTimePlayed.
	 */
	private RGBColor percentok = new RGBColor(223,223,161);
	private RGBColor percentnmax = new RGBColor(164,233,161);
	private RGBColor percentcolor = percentok;
	
	public Screen2(AGLFont agl, AGLFont agl2, Rectangle bounds2, Resources r, ManagerMenusOffGame main) {
		manager = main;
		glFont = agl;
		glFont2 = agl2;
		bounds = bounds2;
		
		guis = TextureManager.getInstance().getTexture(
				"guis");
		guis5 = TextureManager.getInstance().getTexture(
				"guis5");
		
		iniy = GameConfigs.getCorrecterTam(24);
		btam = GameConfigs.getCorrecterTam(16);
		pixel = GameConfigs.getCorrecterTam(1);
		
		
		// Measures the reference string GameConfigs.baseTamString once so the initial offsets
		// scale with the font.
		Rectangle r2 = glFont.getStringBounds(tamanho, bounds);
		
		
		startX = r2.height / 4;
		startY = iniy + r2.height/4 + r2.height +  r2.height/4 + r2.height+ r2.height/4 ;
		
		
		xaux1 = GameConfigs.getCorrecterTam(1);
		
		// The shared text field that the rename dialog fills; its texto is read back when the
		// dialog is confirmed.
		edittext1 = ClassContainer.getALm();

	}

	/**
	 * Worlds in display order: index i is the position i+1 shown to the user, and saveListFiles
	 * writes the directory names in this order.
	 */
	private ArrayList<worldListAux> my_list = new ArrayList<worldListAux>();
	
	
	
	/**
	 * The join button is drawn and touched only in builds where VersionValues.setToCN is false.
	 */
	private boolean showJoin = !VersionValues.setToCN;
	
	/**
	 * True when the world stores a non-negative played-seconds value; blit then shows the play
	 * time (and percentage) instead of the last-played date.
	 */
	private boolean exibeSegs = false;
	private String timePlayed = "";
	private String timePlayed2 = "";
	private boolean tempercent = false;
	
	/**
	 * editpos is the 1-based target position chosen in the move dialog. editY starts at -1 so blit
	 * computes the type-edit button position once. sujou_posicoes marks a reorder not yet written
	 * to the list file.
	 */
	private boolean editing = false;
	private int editpos = 0;
	private int editY = -1;
	private int editY0 = -1;
	private int editX = -1;
	private int editX0 = -1;
	private boolean sujou_posicoes = false;
	/**
	 * Applies the edit-mode results to the selected world: type and name go into its worldDesc and
	 * are saved, while a new editpos only reorders my_list in memory and leaves the save to
	 * exitScreen.
	 */
	private void changeWorldSave() {
		int v = currentPos-1;
		worldDesc wd = getDesc(v);
		boolean gravar = false;
		
		if(!wd.ehcriativo.equals(ehcriativo)){
			
			wd.ehcriativo = ehcriativo;
			// A type switch is recorded in changedWT. From then on showWarning returns false and
			// the percentage is drawn white with a "*".
			wd.changedWT = SDManage.getVF(true);
			changedWGT = true;
			showwarning = false;
			// A negative seconds value means no play time is shown, matching how the other
			// world-loading paths set exibeSegs.
			long segund = SDManage.getLong(wd.segundos_jogados);
			if(segund < 0){
				exibeSegs = false;
			}
			else {
				exibeSegs = true;
			}
			setTimePlayed(segund, wd.percentchs, ehcriativo, changedWGT, exibeSegs);
			
			gravar = true;
		}
		if(!wd.levelname.equals(level_name)){
			
			wd.levelname = level_name;
			
			gravar = true;
		}
		
		
		
		// Moves the selected entry from index v to index editpos-1 by rotating the span between
		// them, so the others shift by one. Example: [A,B,C,D], currentPos 1, editpos 3 rotates
		// [A,B,C] by -1 into [B,C,A], giving [B,C,A,D]. Example: currentPos 4, editpos 2 rotates
		// [B,C,D] by +1 into [D,B,C], giving [A,D,B,C].
		if(editpos != currentPos){
			int v2 = editpos-1;
			
			if(v <= v2){
				Collections.rotate(my_list.subList(v, v2 + 1), -1);
			}
			else {
				Collections.rotate(my_list.subList(v2, v + 1), 1);
			}
			sujou_posicoes = true;
			// currentPos follows the moved world so the display keeps showing it.
			currentPos = editpos;
		}
		
		// World data is written only when the name or type changed; a pure move touches no world
		// file.
		if(gravar){
			SDManage.saveWorldDats(wd);
		}
		
		
	}
	
	
	/**
	 * Decides whether the survival/creative switch may happen. It is open directly when the
	 * "allachs" preference is set, or in non-CN builds with GameConfigs.ehtop or
	 * AdControl.FORCE_ADS. Otherwise at least one world must be at 100% or more, or the info
	 * dialog dialoginfo2 is shown instead.
	 */
	private void changeWorldType(){
		// && binds tighter than ||, so this reads (!setToCN && (ehtop || FORCE_ADS)) ||
		// completouAllChs().
		if(!VersionValues.setToCN && 
				(GameConfigs.ehtop || AdControl.FORCE_ADS) || completouAllChs()){
		}
		else {
			if(!canChangeWT()){
				showingdialogInfo2 = true;
				return;
			}
			else {
				//salva como true o fato de completar todas as challenges
				// para poder mudar os mundos
				SharedPreferences.Editor ed = ClassContainer.preferences.edit();
				
				// Storing the flag lets later checks skip the scan of every world in canChangeWT.
				ed.putBoolean("allachs", true);
				
				ed.commit();
				
				
				
			}
		}
		
		
		
		// For a world still under 100% whose type was never changed, dialog2 asks for confirmation
		// first. Its "1" answer calls changeWorldTypeFinally from touch.
		if(showwarning){
			showDialog2(true);
		}
		else {
			changeWorldTypeFinally();
		}
	}

	private boolean completouAllChs() {
		return ClassContainer.preferences.getBoolean("allachs", false);
	}
	
	/**
	 * Scans all worlds for a challenge percentage of 100 or more; an unparseable percentchs counts
	 * as 0, so it never qualifies.
	 */
	private boolean canChangeWT() {

		int s = my_list.size();
		for(int i = 0; i < s; i++){
			// pelo menos um mundo com 100%
			worldDesc wd = getDesc(i);
			if(wd != null){
				int percenty = 0;
				
				try {
					percenty = Integer.parseInt(wd.percentchs);
				} catch (NumberFormatException e) {}
				
				if(percenty >= 100){
					return true;
				}
			}
		}
			
		return false;
	}
	
	/**
	 * Flips ehcriativo between the two SDManage.getVF values and saves through changeWorldSave,
	 * which also refreshes the play-time text.
	 */
	private void changeWorldTypeFinally(){
		if(SDManage.isCreativo(ehcriativo)){
			ehcriativo = SDManage.getVF(false);
		}
		else {
			ehcriativo = SDManage.getVF(true);
		}
		
		
		changeWorldSave();
	}
	
	/**
	 * Deletes the selected world from my_list and from storage, then selects a neighbour. If the
	 * last entry was removed, the new last one is shown. Otherwise the entry that slid into the
	 * same position is shown. Example: deleting 3 of 3 shows 2 of 2, and deleting 2 of 3 shows the
	 * former third world as 2 of 2.
	 */
	private void deleteAtual(){
		int atual = currentPos-1;
		// Must be tested before the removal, because total shrinks afterwards.
		boolean removeu_ultimo = (currentPos == total);
		try {
			my_list.remove(atual);
		}
		catch(Exception e){
			
		}
		// Uses dir_name of the world still selected before the removal; the fields are replaced
		// only afterwards.
		SDManage.deleteWorld(dir_name);
		total = my_list.size();
		
		if(total > 0){
			empty = false;
			if(removeu_ultimo){
				atual = total-1;
				
				worldDesc wd = getDesc(atual);
				if(wd != null){
					dir_name = wd.dirname;
					level_name = wd.levelname.toUpperCase();
					setLvlName();
					data = wd.lastdata;
					seed = wd.seed;
					seed_uper = seed.toUpperCase();
					realseed = Long.valueOf(wd.real_seed);
					ehcriativo = wd.ehcriativo;
					createddata = wd.firstdata;
					changedWGT = SDManage.changedWT(wd.changedWT);
					showwarning = showWarning(wd.percentchs, wd.ehcriativo, wd.changedWT);
					
					long segund = SDManage.getLong(wd.segundos_jogados);
					if(segund < 0){
						exibeSegs = false;
					}
					else {
						exibeSegs = true;
					}
					
					setTimePlayed(segund, wd.percentchs, ehcriativo, changedWGT, exibeSegs);
				}
				currentPos = total;
				// With one world left there is nothing behind; forward was already disabled
				// because the removed world was last.
				if(currentPos == 1){
					setTemTras(false);
				}
			}
			else {
				int v = currentPos-1;
				
				worldDesc wd = getDesc(v);
				if(wd != null){
					dir_name = wd.dirname;
					level_name = wd.levelname.toUpperCase();
					setLvlName();
					data = wd.lastdata;
					seed = wd.seed;
					seed_uper = seed.toUpperCase();
					realseed = Long.valueOf(wd.real_seed);
					ehcriativo = wd.ehcriativo;
					createddata = wd.firstdata;
					changedWGT = SDManage.changedWT(wd.changedWT);
					showwarning = showWarning(wd.percentchs, wd.ehcriativo, wd.changedWT);
					long segund = SDManage.getLong(wd.segundos_jogados);
					if(segund < 0){
						exibeSegs = false;
					}
					else {
						exibeSegs = true;
					}
					setTimePlayed(segund, wd.percentchs, ehcriativo, changedWGT, exibeSegs);
				}
				// Back availability is unchanged since the position stayed the same; only forward
				// depends on the new total.
				if(currentPos == total){
					setTemFrente(false);
				}
				else {
					setTemFrente(true);
				}
			}
		}
		else {
			empty = true;
		}
		
		if(empty){
			botao2.setDisponibilidade(false);
		}
		else {
			botao2.setDisponibilidade(true);
		}
		
		// Rewrites the order file so it no longer names the deleted directory, or deletes the file
		// when no world remains.
		saveListFiles();
	}
	
	/**
	 * Strings shown for the selected world, copied from its worldDesc whenever the selection
	 * changes; level_name is held in upper case.
	 */
	private String tamanho = GameConfigs.baseTamString;
	private String dir_name = "";
	private String level_name = "";
	private String data = "";
	private String seed = "";
	private String seed_uper = "";
	private String createddata ="";
	private String ehcriativo = "";
	private boolean changedWGT = false;
	private boolean showwarning = true;
	private long realseed;
	
	/**
	 * currentPos is 1-based, in 1..total when the list is not empty.
	 */
	private int currentPos = 1;
	private int total = 1;
	/**
	 * Each showing* flag makes its dialog draw in blit and take all input in touch.
	 */
	private boolean showingdialgochange = false;
	private boolean showingdialognc = false;
	private boolean showingdialomove = false;
	
	/**
	 * Last Textos.reset_aux seen by blit; a mismatch forces the layout and dialogs to be rebuilt
	 * with fresh strings.
	 */
	private int lastLang = -1;




	
	/**
	 * Re-enables new/play that entering edit mode disabled, then resets the paging arrows for
	 * currentPos, since they were hidden during editing.
	 */
	private void exitEdit() {
		if(editing){
			botao1.setDisponibilidade(true);
			
			botao2.setDisponibilidade(true);
		}
		
		editing = false;
		botaoEdit.troggleSelected(false);
		refresh();
	}
	
	
	
	
	/**
	 * Writes the order file only if a move left it dirty; every path that leaves the screen calls
	 * this.
	 */
	private void exitScreen() {
		if(sujou_posicoes){
			sujou_posicoes = false;
			saveListFiles();
		}
	}

	/**
	 * Pairs a world's description with its directory; the directory name is what the order file
	 * stores.
	 */
	private class worldListAux {
		public worldDesc wd;
		public File file;
		public worldListAux(worldDesc wd, File file) {
			super();
			this.wd = wd;
			this.file = file;
		}
		
		
	}
	
	/**
	 * Returns null for any index outside my_list, so callers can pass currentPos-1 or neighbours
	 * without range checks.
	 */
	private worldDesc getDesc(int pos){
		if(my_list == null || pos < 0 || pos >= my_list.size()){
			return null;
		}
		worldListAux wl = my_list.get(pos);
		if(wl != null){
			return wl.wd;
		}
		return null;
	}
	
	/**
	 * Draws the screen each frame. The first call loads the world list and builds buttons and
	 * dialogs from the current buffer size, then the frame draws the panel, the selected world's
	 * texts, then dialogs in a fixed order so later ones cover earlier ones.
	 */
	public void blit(FrameBuffer buffer) {
		// listou is static, so the directory scan runs once across all instances unless listDirs
		// is called again.
		if(!listou && my_list != null){
			listDirs();
			listou = true;
		}
		
		// A text reset closes the rename field and clears iniciou and editY, so buttons, dialogs
		// and edit positions are rebuilt with the new strings on this frame.
		if(lastLang != Textos.reset_aux) {
			lastLang = Textos.reset_aux;
			
			if(showingdialognc) {
				showDialogNC(false);
			}
			editY = -1;
			iniciou = false;
		}
		
		
		bounds = glFont.getStringBounds(tamanho, bounds);
		
		// Bottom buttons are two reference-text heights tall.
		int off_y_bot = bounds.height*2;
		int xaux1 = GameConfigs.getCorrecterTam(2);
		
		
		
		int ini = buffer.getHeight()/2;
		
		int LARLVL = buffer.getWidth();
		int ALTLVL = buffer.getHeight() - iniy*2 - xaux1*2;
		
		
		
		if(!iniciou){
			dialog_mp1 = new Dialog(glFont2, glFont2, buffer, 
					Textos.getString(R.string.ui17)+":", false,2);
			dialog_move = new Dialog(glFont2, glFont2, buffer, 
					"POSITIONPLACE", true,3);
			
			this.Ymove = dialog_move.getFirstLine();
			bW = GameConfigs.getCorrecterTam(61);
			// Keeps the 61:11 shape of the guis5 highlight region blitted below, e.g. bW 122 gives
			// bH 22.
			bH = 11 * bW / 61;
			
			
			dialogchange = new DialogNewSC(glFont, glFont2, buffer);
			
			// The panel starts two text heights plus a margin below the top, leaving room for the
			// title.
			iniy = bounds.height*2 + xaux1*2;
			
			int iniy = bounds.height*2 + xaux1*2;
			
			
			 LARLVL = buffer.getWidth();
			 ALTLVL = buffer.getHeight() - iniy*2 - xaux1*2;
			
			 // Vertical position shared by the new and play buttons, just under the panel.
			 int ALTF = off_y_bot / 2 + iniy + ALTLVL + xaux1*2;
			
			botao1 = new Button_aux(guis,Textos.getString(R.string.ui16), 
					buffer.getWidth() / 2 + bounds.width / 2 + off_y_bot/4 + xaux1,
					ALTF, bounds.width, off_y_bot);
			botao2 = new Button_aux(guis,Textos.getString(R.string.ui14), 
					buffer.getWidth() / 2 - bounds.width / 2 - off_y_bot/4 - xaux1,
					ALTF, bounds.width, off_y_bot);
			

		
			
			
			int f_alt = iniy;
			// f_alt is the top of the bottom icon row inside the panel, one btam plus a margin
			// above its lower edge.
			f_alt += ALTLVL - btam - xaux1*1;
			
			botaoX = new Button_alt(guis,1,
					-1,
					-1,
					btam);
			
			botaoF = new Button_alt(guis,2,
					xaux1*2 + btam,
					f_alt + btam * 2 / 16,
					btam);
			
			botaoB = new Button_alt(guis,3,
					xaux1,
					f_alt + btam * 2 / 16,
					btam);
			
			botaoF2 = new Button_alt(guis,2,
					buffer.getWidth()/2 + xaux1/2,
					dialog_move.Yb,
					btam);
			
			botaoB2 = new Button_alt(guis,3,
					buffer.getWidth()/2 - xaux1/2 - btam,
					dialog_move.Yb,
					btam);
			
			botaoEdit = new Button_alt(guis,14,
					buffer.getWidth() - btam - xaux1*1,
					iniy + xaux1*1,
					btam);

			botaoI = new Button_alt(guis,7,
					buffer.getWidth() - btam*2 - xaux1*2,
					iniy + xaux1*1,
					btam);
			
			botaoL = new Button_alt(guis,4,
					buffer.getWidth() - btam - xaux1*1,
					f_alt,
					btam);
			
			dialog = new Dialog(glFont, glFont2, buffer, Textos.getString(R.string.ui18), true);
			
			dialoginfo = new SimpleDialogWorldInfo(glFont2, ClassContainer.renderer.glFont2, buffer);
			
			dialoginfo2 = new Dialog(glFont2, glFont2, buffer, 
					Textos.getString(R.string.ui123), true, 1);
			
			
			
			bjoin = new Button_join(guis5, buffer.getWidth(), glFont, glFont2);
			
			
			
			tammin = (int) (btam * 0.7);
			
			
			
			
			
			botaominiEdit0 = new Button_alt(guis,16,
					buffer.getWidth() - btam*1 - xaux1*1,
					iniy + xaux1*2 + btam,
					tammin);
			
			
			
			botaominiEdit = new Button_alt(guis,16,
					buffer.getWidth() - btam*1 - xaux1*1,
					iniy + xaux1*2 + btam,
					tammin);
			
			
			botaominiEdit2 = new Button_alt(guis,16,
					buffer.getWidth() - btam*1 - xaux1*1,
					iniy + xaux1*2 + btam,
					tammin);

			
			// Back starts disabled because selection restarts at 1; forward only if a second world
			// exists.
			setTemTras(false);
			setTemFrente(false);
			
			if(total>1){
				setTemFrente(true);
			}
			
			
			
			
			fbW = buffer.getWidth();
			fbH = buffer.getHeight();
			
			if(empty){
				botao2.setDisponibilidade(false);
			}
			else {
				botao2.setDisponibilidade(true);
			}
			
			if(empty){
				
				botaoEdit.setDisponibilidade(false);
				botaoL.setDisponibilidade(false);
				botaoI.setDisponibilidade(false);
			}
			
			
			
			String ui122 = Textos.getString(R.string.ui122);
			
			
			String text_toCH = VersionValues.setToCN ?
					Textos.getString(R.string.ui122b)
					: ui122;
			
			
			
			dialog2 = new Dialog(glFont2, glFont2, buffer, 
					text_toCH
					, true);
			
			
			
			// Width given to the rename text field, a fixed scaled margin narrower than the
			// buffer.
			tamW = buffer.getWidth() - 
					(GameConfigs.getCorrecterTam(2) + GameConfigs.getCorrecterTam(16) / 14) * 4;
			iniciou = true;
		}
		
		String lixoy = null;

		
		
		// Stretches an 8x8 region of guis to fill the panel area under the title.
		buffer.blit(guis, 22, 73, 0, iniy,
				8, 8, LARLVL, ALTLVL, 1, true);

		
		botaoX.blit(buffer, bounds, guis, glFont,10);
		botao1.blit(buffer, bounds, guis, glFont,10);
		botao2.blit(buffer, bounds, guis, glFont,10);
		manager.blit_textTitle(buffer, Textos.getString(R.string.ui20));
		
		if(!empty){

			if(!editing){
				botaoB.blit(buffer, bounds, guis, glFont,10);
				botaoF.blit(buffer, bounds, guis, glFont,10);
			}


			
			
			botaoEdit.blit(buffer, bounds, guis, glFont,10);
			
			
			
			if(!editing){
				botaoL.blit(buffer, bounds, guis, glFont,10);
				botaoI.blit(buffer, bounds, guis, glFont,10);
			}

			


			int ytxt = iniy + xaux1 + bounds.height;
			
			
			// After a name change, re-truncates the name and moves the rename button to the end of
			// the new text.
			if(setLvlName){
				getLvlName(buffer);
				
				bounds = glFont.getStringBounds(nome_lvl_f, bounds);
				
				
				
				editX0 = bounds.width + 
						GameConfigs.getCorrecterTam(4);
				
				botaominiEdit0.setPos(editX0, editY0);
				setLvlName = false;
			}
			glFont.blitString(buffer, nome_lvl_f, xaux1, ytxt, 10, RGBColor.WHITE);
			

			bounds = glFont.getStringBounds(nome_lvl_f, bounds);
			
			// Rename-button offsets are recomputed every frame from the drawn name, so entering
			// edit mode uses the current width.
			editY0 = ytxt - ((bounds.height + tammin)/2) + bounds.height/6;
			editX0 = bounds.width + 
					GameConfigs.getCorrecterTam(4);
			
			
			// Shows either the last-played date or, when play time is known, the time with an
			// optional coloured percentage beside it.
			if(!exibeSegs){
				bounds = glFont2.getStringBounds(data, bounds);
				ytxt += xaux1 + bounds.height;
				glFont2.blitString(buffer, data, xaux1, ytxt, 10, RGBColor.WHITE);
			}
			else {
				bounds = glFont2.getStringBounds(timePlayed, bounds);
				ytxt += xaux1 + bounds.height;
				glFont2.blitString(buffer, timePlayed, xaux1, ytxt, 10, RGBColor.WHITE);
				
				if(tempercent){

					glFont2.blitString(buffer, timePlayed2, xaux1*3 + bounds.width, ytxt, 10, percentcolor);
				}
			}
			
			
			// In edit mode the position label shows editpos, the target slot, left-aligned so the
			// move button can sit right after it.
			if(!editing){
				bounds = glFont2.getStringBounds(Textos.getString(R.string.ui21)+" "+currentPos+" / "+total, bounds);
				glFont2.blitString(buffer, Textos.getString(R.string.ui21)+" "+currentPos+" / "+total, (buffer.getWidth() - bounds.width)/2, iniy + ALTLVL - xaux1*1, 10, RGBColor.WHITE);
			}
			else {
				lixoy = Textos.getString(R.string.ui126)+" "+editpos+" / "+total;
				bounds = glFont2.getStringBounds(lixoy, bounds);
				glFont2.blitString(buffer, lixoy, xaux1, iniy + ALTLVL - xaux1*1, 10, RGBColor.WHITE);
				
				botaominiEdit2.setPos(GameConfigs.getCorrecterTam(4) + bounds.width, 
							iniy + ALTLVL - xaux1*1 - ((bounds.height + tammin)/2) + bounds.height/6);
			}
			
			
			
			if(SDManage.isCreativo(ehcriativo)){
				bounds = glFont2.getStringBounds(Textos.getString(R.string.ui11), bounds);
				// The type label is placed by startY and bH, so it lines up with the highlight bar
				// drawn at startY.
				ytxt =startY+bH/2 +bounds.height/4-pixel;
				
				
				glFont2.blitString(buffer, Textos.getString(R.string.ui11), xaux1, ytxt, 10, green);
			}
			else {
				bounds = glFont2.getStringBounds(Textos.getString(R.string.ui12), bounds);
				ytxt =startY+bH/2 +bounds.height/4-pixel;
				
				glFont2.blitString(buffer, Textos.getString(R.string.ui12), xaux1, ytxt, 10, yellow);
			}
			
			
			// Computed once from the wider of the two type labels so the type-edit button does not
			// jump when the type toggles.
			if(editY == -1){
				
				bounds = glFont2.getStringBounds(Textos.getString(R.string.ui11), bounds);
				int AA = bounds.width;
				
				bounds = glFont2.getStringBounds(Textos.getString(R.string.ui12), bounds);
				int BB = bounds.width;
				
				int eW = Math.max(AA, BB);
				
				editY = ytxt - ((bounds.height + tammin)/2) + bounds.height/6;
				editX = eW + 
						GameConfigs.getCorrecterTam(4);
			}
			
			
			if(sobre_bot1){
				buffer.blit(guis5, 116,212,startX-this.xaux1,startY,61,11, bW,bH,10,false);
			}
		}
		else {

			bounds = glFont.getStringBounds(Textos.getString(R.string.ui22), bounds);
			glFont.blitString(buffer, Textos.getString(R.string.ui22), buffer.getWidth()/2 - bounds.width/2, iniy + ALTLVL/2 + bounds.height/4, 10, RGBColor.WHITE);
		}
		
		if(editing){

			botaominiEdit2.blit(buffer, bounds, guis, glFont,10);
			
			botaominiEdit0.blit(buffer, bounds, guis, glFont,10);
			
			botaominiEdit.blit(buffer, bounds, guis, glFont,10);
			
			
		}
		
		
		
		if(showJoin && !editing){
			bjoin.blit(buffer);
		}
		
		
		
		if(showingdialog){
			dialog.blit(buffer);
		}
		
		if(showingdialog2){
			dialog2.blit(buffer);
		}
		
		if(showingdialogInfo){
			dialoginfo.blit(buffer);
			
		}
		
		if(showingdialogInfo2){
			dialoginfo2.blit(buffer);
		}
		
		if(showingdialgochange){
			
			dialogchange.blit(buffer);
		}
		if(showingdialognc){
			// Both dialogs return their new visibility from blit, so a false return clears the
			// flag here.
			showingdialognc = dialog_mp1.blit(buffer);
		}
		if(showingdialomove){
			showingdialomove = dialog_move.blit(buffer);
			
			// lixoy is set only in edit mode, which is the only mode that opens the move dialog.
			if(lixoy != null) {
				bounds = glFont2.getStringBounds(lixoy, bounds);
				glFont2.blitString(buffer, lixoy, (buffer.getWidth() - bounds.width)/2, 
					Ymove, 10, dialog_move.preto, false);
			}
			
			botaoF2.blit(buffer, bounds, guis, glFont,10);
			botaoB2.blit(buffer, bounds, guis, glFont,10);
			
		}
	}
	
	
	private String nome_lvl_f = "";
	private boolean setLvlName = false;
	
	private static boolean listou = false;
	
	
	/**
	 * Baseline of the move dialog's first line, where the target position text is drawn.
	 */
	private int Ymove;
	
	/**
	 * Rebuilds my_list from the world directories and resets the selection to the first world.
	 * Non-directories, directories without world data and multiplayer worlds are skipped. Worlds
	 * named in the saved order file come first in that order, then the others newest first. Every
	 * exception is swallowed, leaving whatever state was reached.
	 */
	public void listDirs(){

		try {
			if(my_list != null){
				
				my_list.clear();
				File f = new File(SDManage.getGlobalDir());
				
				
				File[] fr = f.listFiles();
				
				
				if(fr != null){
					
					// May be null when the order file is missing or unreadable; the comparator
					// then treats every entry as unsaved.
					final ArrayList<String> my_list_names = loadListFiles();
					
					Arrays.sort(fr, new Comparator<Object>()
					{
					    public int compare(Object o1, Object o2)
					    {
					        if (o1 == null && o2 == null) {
					            return 0;
					        }
					        if (o1 == null || o2 == null) {
					        	return -1;
					        }
					        File do1 = (File)o1;
					        String s1 = do1.getName();
					        
					        File do2 = (File)o2;
					        String s2 = do2.getName();
					        long i1 = -1;
					        long i2 = -1;
					        try {
					        	if(my_list_names != null){
						        	i1 = my_list_names.indexOf(s1);
							        i2 = my_list_names.indexOf(s2);
					        	}
					        }
					        catch(Exception e) {}
					        
					        // only one with a saved position: the unsaved one sorts first
					        if(i1 == -1 && i2 != -1){
					        	return -1;
					        }
					        if(i2 == -1 && i1 != -1){
					        	return 1;
					        }
					        // sem posição salva: ordena pela data de modificação
					        if(i2 == -1 || i1 == -1){
					        	i2 = do1.lastModified();
					        	i1 = do2.lastModified();
					        }
					        
					        // Both sorts run "backwards": saved worlds by descending index,
					        // unsaved ones by ascending time, because do1's time is stored in i2.
					        // The insertion at index 0 below reverses fr to get the shown order.
					        if(i2>i1){
					        	return 1;
					        }
					        else if(i2<i1){
					        	return -1;
					        }
					        return 0;
					    }
					});
					
					int l = fr.length;
					for(int i = 0; i < l; i++){
						if(fr[i].isDirectory()){
							worldDesc wd = SDManage.getWorldData(fr[i].getName());
							
							if(wd != null && !SDManage.isMultiplayerWorld(wd.dirname)) {
								worldListAux wla = new worldListAux(wd, fr[i]);
								// Prepending reverses the sorted array, e.g. fr [new0, old0, idx2,
								// idx1, idx0] becomes my_list [idx0, idx1, idx2, old0, new0].
								my_list.add(0, wla);
							}
						}
					}
				}
				
				
				
				
				total = my_list.size();
				
				if(total>0){
					empty = false;
					
					worldDesc wd = getDesc(0);
					if(wd != null){
						dir_name = wd.dirname;
						level_name = wd.levelname.toUpperCase();
						setLvlName();
						data = wd.lastdata;
						seed = wd.seed;
						seed_uper = seed.toUpperCase();
						realseed = Long.valueOf(wd.real_seed);
						ehcriativo = wd.ehcriativo;
						createddata = wd.firstdata;
						changedWGT = SDManage.changedWT(wd.changedWT);
						showwarning = showWarning(wd.percentchs, wd.ehcriativo, wd.changedWT);
						
						long segund = SDManage.getLong(wd.segundos_jogados);
						if(segund < 0){
							exibeSegs = false;
						}
						else {
							exibeSegs = true;
						}
						setTimePlayed(segund, wd.percentchs, ehcriativo, changedWGT, exibeSegs);
					}
					
					
				}
				else {
					empty = true;
				}
				
				
				// On the first call, made from blit before the buttons exist, this is skipped and
				// the build step applies the same states.
				if(botao2 != null && botaoL != null && botaoI != null && botaoEdit != null){
					if(empty){
						botao2.setDisponibilidade(false);
						
						botaoL.setDisponibilidade(false);
						botaoEdit.setDisponibilidade(false);
						botaoI.setDisponibilidade(false);
					}
					else {
						botao2.setDisponibilidade(true);
						
						botaoL.setDisponibilidade(true);
						botaoEdit.setDisponibilidade(true);
						botaoI.setDisponibilidade(true);
					}
					
					
					currentPos = 1;
					setTemTras(false);
					setTemFrente(false);
					
					if(total>1){
						setTemFrente(true);
					}
				}
				
				
			}
			
			
			
		} catch (Exception e) {}
		
	}
	
	
	
	
	
	
	
	

	/**
	 * Closes one layer per back press, in fixed order: dialogs, then edit mode, and only then
	 * saves a pending reorder and returns true.
	 */
	public boolean onBack() {
		if(showingdialog){
			showDialog(false);
			return false;
		}
		if(showingdialogInfo){
			showDialogInfo(false);
			return false;
		}
		if(showingdialogInfo2){
			showingdialogInfo2 = false;
			return false;
		}
		if(showingdialgochange){
			showDialgoChange(false);
			return false;
		}
		if(showingdialognc){
			showDialogNC(false);
			return false;
		}
		if(showingdialomove){
			showDialogMove(false);
			return false;
		}
		
		if(editing){
			exitEdit();
			return false;
		}
		
		exitScreen();
		
		return true;
	}
	
	private boolean sobre_bot1 = false;
	
	
	
	private boolean showingdialog = false;
	private boolean showingdialog2 = false;
	
	private boolean showingdialogInfo = false;
	private boolean showingdialogInfo2 = false;
	
	/**
	 * Builds the play-time line and the percentage suffix. Creative worlds get no percentage. A
	 * changed type gets "(N%*)" in white. 100 or more uses percentnmax, else percentok. Example:
	 * "45" on a survival world never switched gives "(45%)" in percentok.
	 */
	private void setTimePlayed(long segund, 
			String percentchs, String ehcriativo, 
			boolean changedWGT2, boolean exibeSegs2) {
		if(!exibeSegs2){
			timePlayed = "";
			timePlayed2 = "";
			tempercent = false;
			return;
		}
		
		timePlayed = Textos.getString(R.string.ui96) + ": " + ClassContainer.renderer.getInGameTime(segund);
		
		if(SDManage.isCreativo(ehcriativo)){
			timePlayed2 = "";
			tempercent = false;
		}
		else {
			timePlayed2 = "(" + percentchs + "%)";
			tempercent = true;
			percentcolor = percentok;
			if(changedWGT2){
				timePlayed2 = "(" + percentchs + "%*)";
				percentcolor = RGBColor.WHITE;
			}
			else if(maxPercent(percentchs)){
				percentcolor = percentnmax;
			}
		}
	}
	
	/**
	 * Unparseable text counts as 0, so it is never treated as complete.
	 */
	private boolean maxPercent(String percentchs) {
		int percenty = 0;
		
		try {
			percenty = Integer.parseInt(percentchs);
		} catch (NumberFormatException e) {}
		
		if(percenty>=100){
			return true;
		}
		return false;
	}
	
	/**
	 * True when the percentage is 99 or lower (unparseable counts as 0), unless the type was
	 * already changed once; e.g. "100" gives false, "99" gives true.
	 */
	private boolean showWarning(String percentchs, String ehcriativo2, String changedWGT2) {
		boolean retorna = false;
		int percenty = 0;
		
		try {
			percenty = Integer.parseInt(percentchs);
		} catch (NumberFormatException e) {}
		
		if(percenty<=99){
			retorna = true;
		}
		
		if(SDManage.changedWT(changedWGT2)){
			return false;
		}
		
		return retorna;
	}
	
	private void showDialog(boolean b) {
		showingdialog = b;
	}
	
	private void showDialog2(boolean b) {
		showingdialog2 = b;
	}
	
	/**
	 * Splits seed, creation date and last-played date into at most two lines, each fitting the
	 * info dialog's width, before showing it; seed2 stays null when the seed fits one line.
	 */
	private void showDialogInfo(boolean b) {
		
		if(b){
			
			
			
			
			
			String[] tmp = Textos.getLinhas(seed_uper, dialoginfo.Wpag, glFont2, 2);
			String seed1 = tmp[0];
			String seed2 = null;
			
			if(tmp[1] != null && tmp[1].length() > 0){
				seed2 = tmp[1];
			}
			
			tmp = Textos.getLinhas(SDManage.formatData(createddata), dialoginfo.Wpag, glFont2, 2);
			
			String firstd1 = tmp[0];
			String firstd2 = tmp[1];
			
			tmp = Textos.getLinhas(data, dialoginfo.Wpag, glFont2, 2);
			String lastd1 = tmp[0];
			String lastd2 = tmp[1];
			
			dialoginfo.setTexto(seed1, seed2, firstd1, firstd2, lastd1, lastd2, seed_uper);
			
		}
		
		showingdialogInfo = b;
	}
	private void showDialgoChange(boolean b) {
		
		// Preselects the world's current type so the dialog's answer can be compared against it on
		// confirm.
		dialogchange.setTipo(SDManage.isCreativo(ehcriativo));
		showingdialgochange = b;
		
	}
	
	private void showDialogMove(boolean b) {
		
		// editpos is reset to the current slot on both open and close, so a cancelled move leaves
		// nothing behind.
		editpos = currentPos;
		if(b){
			refreshEditMove();
		}
		showingdialomove = b;
		
	}
	
	
	private int tamW = 0;
	
	
	private LimitedEditText edittext1;
	
	private void showDialogNC(boolean b) {
		if(b){
			// Starts the text field from the current (upper-case) name; the same call shows or
			// hides the field at the dialog's centre box.
			edittext1.texto = level_name;
			
			ClassePonte.showTextCallbackView(edittext1, true, dialog_mp1.larguraCentro, dialog_mp1.alturaCentro, dialog_mp1.Xb, dialog_mp1.Yb, DialogsCentral.P,
					glFont2, tamW, true, false, false);
		}
		else {
			ClassePonte.showTextCallbackView(edittext1, false, dialog_mp1.larguraCentro, dialog_mp1.alturaCentro, dialog_mp1.Xb, dialog_mp1.Yb, DialogsCentral.P,
					glFont2, tamW, true, false, false);
		}
		
		
		showingdialognc = b;
		
		
	}
	
	/**
	 * Fits the name within the buffer width minus getCorrecterTam(46). If it is too wide,
	 * single-character widths are added until they reach the limit, and the name is cut before
	 * that character with "..." appended. Example: limit 100 and 12-pixel characters reach 108 at
	 * index 8, giving 8 characters plus "...".
	 */
	private void getLvlName(FrameBuffer buffer) {
		String kk = level_name;
		bounds = glFont.getStringBounds(kk, bounds);
		int N = bounds.width;
		int maxw = buffer.getWidth() - GameConfigs.getCorrecterTam(46);
		
		if(N >= maxw){
			int W = 0;
			int inic = 0;
			for(int v = 0; v < level_name.length(); v++){
				
				bounds = glFont.getStringBounds(""+level_name.charAt(v), bounds);
				W += bounds.width;
				
				
				if(W>=maxw){
					
					inic = v;
					
					break;
				}
			}
			
			kk = level_name.substring(0, inic);
			kk = kk + "...";
		}
		
		nome_lvl_f = kk;
	}




	/**
	 * Drops buttons and textures and clears iniciou, so the next blit rebuilds the layout.
	 */
	public void release() {
		iniciou = false;
		botao1 = null;
		botao2 = null;
		botaoX = null;
		botaoB = null;
		botaoF = null;
		botaoB2 = null;
		botaoF2 = null;
		
		botaoL = null;
		botaoEdit = null;
		botaoI = null;
		guis = null;
		guis5 = null;
	}

	/**
	 * Null-guarded because listDirs and deleteAtual can run before blit has built the buttons.
	 */
	public void setTemFrente(boolean b) {
		if(botaoF != null){
			botaoF.setDisponibilidade(b);
		}
		
	}
	
	public void setTemTras(boolean b) {
		if(botaoB != null){
			botaoB.setDisponibilidade(b);
		}
	}

	
	
	/**
	 * A press, or an event with id -2, feeds positions to the buttons via has_touch; any other
	 * event is treated as a release and acted on through soltou. When a dialog is open, only that
	 * dialog and its own buttons receive the event.
	 */
	public void touch(int id, boolean down, float X, float Y) {
		if(!iniciou){
			return;
		}
		if(!showingdialog
				&& !showingdialogInfo
				&& !showingdialgochange
				&& !showingdialog2
				&& !showingdialogInfo2
				&& !showingdialognc
				&& !showingdialomove
				) {
			if(down || id == -2){
				botaoX.has_touch((int)X, (int)Y);
				botaoEdit.has_touch((int)X, (int)Y);
				if(!editing){
					botao1.has_touch((int)X, (int)Y);
					botao2.has_touch((int)X, (int)Y);
					
					if(showJoin){
						bjoin.has_touch((int)X, (int)Y);
					}
					
					
					botaoI.has_touch((int)X, (int)Y);
					botaoL.has_touch((int)X, (int)Y);
					
					botaoB.has_touch((int)X, (int)Y);
					botaoF.has_touch((int)X, (int)Y);
				}
				else {

					botaominiEdit0.has_touch((int)X, (int)Y);
					botaominiEdit.has_touch((int)X, (int)Y);
					botaominiEdit2.has_touch((int)X, (int)Y);
					

				}
				
			}
			else {
				// In edit mode botaoX only leaves editing; otherwise it asks the manager to go
				// back.
				if(botaoX.soltou()){
					if(editing){
						exitEdit();
					}
					else {
						manager.onBack();
					}
				}
				
				
				if(editing){

					if(botaominiEdit0.soltou()){
						showDialogNC(true);
					}
					if(botaominiEdit.soltou()){
						showDialgoChange(true);
					}
					if(botaominiEdit2.soltou()){
						
						
						showDialogMove(true);
					}
					

				}
				else {
					if(showJoin){
						boolean hold = bjoin.soltou();
						if(hold){
							MLogger.println("Join Game!");
							manager.setScreen(ManagerMenusOffGame.localgame2);
							exitScreen();
						}
					}
					
					if(botao1.soltou()){

						manager.setScreen(2);
						exitScreen();
					}
					// Marks the world for play through SDManage.playWorldDir, then starts it with
					// the stored real seed, creative flag and changed-type flag.
					if(botao2.soltou()){
						worldDesc wd = getDesc(currentPos-1);
						SDManage.playWorldDir(wd);
						
						
						manager.continuaJogo( realseed, SDManage.isCreativo(ehcriativo), changedWGT);
						exitScreen();
					}
					
					if(botaoL.soltou()){
						if(!empty){
							showDialog(true);
						}
					}
					
					if(botaoI.soltou()){
						if(editing){
							exitEdit();
						}
						
						if(!empty){
							showDialogInfo(true);
						}
					}
					
					// Steps to index currentPos-2 (the previous world) and reloads every displayed
					// field from it before decrementing currentPos.
					if(botaoB.soltou()){
						int v = currentPos-2;
						
						
						if(v >= 0){
							setTemFrente(true);
							
							worldDesc wd = getDesc(v);
							if(wd != null){
								dir_name = wd.dirname;
								level_name = wd.levelname.toUpperCase();
								setLvlName();
								data = wd.lastdata;
								seed = wd.seed;
								seed_uper = seed.toUpperCase();
								realseed = Long.valueOf(wd.real_seed);
								ehcriativo = wd.ehcriativo;
								createddata = wd.firstdata;
								changedWGT = SDManage.changedWT(wd.changedWT);
								showwarning = showWarning(wd.percentchs, wd.ehcriativo, wd.changedWT);
								long segund = SDManage.getLong(wd.segundos_jogados);
								if(segund < 0){
									exibeSegs = false;
								}
								else {
									exibeSegs = true;
								}
								setTimePlayed(segund, wd.percentchs, ehcriativo, changedWGT, exibeSegs);
							}
							--currentPos;
							if(currentPos<=1){
								setTemTras(false);
							}
							else {
								setTemTras(true);
							}
							
						}
					}
					
					// Index currentPos is the next world because positions are 1-based.
					if(botaoF.soltou()){
						int v = currentPos;
						
						if(v < total){
							setTemTras(true);
							
							worldDesc wd = getDesc(v);
							
							if(wd != null){
								dir_name = wd.dirname;
								level_name = wd.levelname.toUpperCase();
								setLvlName();
								data = wd.lastdata;
								seed = wd.seed;
								seed_uper = seed.toUpperCase();
								realseed = Long.valueOf(wd.real_seed);
								ehcriativo = wd.ehcriativo;
								createddata = wd.firstdata;
								changedWGT = SDManage.changedWT(wd.changedWT);
								showwarning = showWarning(wd.percentchs, wd.ehcriativo, wd.changedWT);
								long segund = SDManage.getLong(wd.segundos_jogados);
								if(segund < 0){
									exibeSegs = false;
								}
								else {
									exibeSegs = true;
								}
								setTimePlayed(segund, wd.percentchs, ehcriativo, changedWGT, exibeSegs);
							}
							++currentPos;
							
							
							if(currentPos>=total){
								setTemFrente(false);
							}
							else {
								setTemFrente(true);
							}
							
						}
					}
					
				}
				
				// Entering edit mode places the mini buttons at the positions measured in blit and
				// starts editpos at the current slot. The move button is enabled only when there
				// are two or more worlds.
				if(botaoEdit.soltou() && !empty){
					if(!editing){
						botaoEdit.troggleSelected(true);
						
						botaominiEdit0.setPos(editX0, editY0);
						botaominiEdit.setPos(editX, editY);
						
						editpos = currentPos;
					
						botao1.setDisponibilidade(false);
						
						botao2.setDisponibilidade(false);
						
						editing = true;
						//seta a segunda barra visÃ­vel
						if(total>=2){
							botaominiEdit2.setDisponibilidade(true);
						}
						else {
							botaominiEdit2.setDisponibilidade(false);
						}
						
					}
					else {
						exitEdit();
					}
				}
			}
		}
		else {
			// The arrows keep editpos within 1..total. A dialog result of 1 applies the move
			// through changeWorldSave, any other result restores editpos, and -1 keeps the dialog
			// open.
			if(showingdialomove){
				if(down || id == -2){
					dialog_move.touch(id, down, X, Y);
					
					botaoB2.has_touch((int)X, (int)Y);
					botaoF2.has_touch((int)X, (int)Y);
					
				}
				else {
					if(botaoB2.soltou()){
						int v = editpos-2;
						if(v >= 0){
							
							botaoF2.setDisponibilidade(true);
							
							--editpos;
							if(editpos <= 1){
								botaoB2.setDisponibilidade(false);
							}
							else {
								botaoB2.setDisponibilidade(true);
							}
						}
					}
					if(botaoF2.soltou()){
						int v = editpos;
						if(v < total){
							botaoB2.setDisponibilidade(true);
							
							++editpos;
							if(editpos >= total){
								botaoF2.setDisponibilidade(false);
							}
							else {
								botaoF2.setDisponibilidade(true);
							}
						}
					}
					
					
					
					int r = dialog_move.soltou();
					
					if(r != -1){
						
						if(r == 1){
							
									changeWorldSave();
						}
						else {
							editpos = currentPos;
						}
						
						
						showDialogMove(false);
						
						
					}
					
				}
				
				return;
			}
			
			
			if(showingdialognc){
				if(down || id == -2){
					dialog_mp1.touch(id, down, X, Y);
				}
				else {
					int r = dialog_mp1.soltou();
					
					
					if(r != -1){
						
						if(r == 1){
							// An empty name is ignored. In CN builds the text must also pass
							// AlphabetLocalHelper.isAllowed, or the name is left unchanged.
							if(edittext1.texto.length() > 0) {
								boolean permitido = true;
								if(VersionValues.setToCN){
									if(!AlphabetLocalHelper.isAllowed(edittext1.texto)){
										AlphabetLocalHelper.notAllowed();
										permitido = false;
									}
								}
								
								if(permitido) {
									level_name = edittext1.texto;
									setLvlName();
									changeWorldSave();
								}
							}
						}
						
						
						showDialogNC(false);
						
						
					}
				}
				
				return;
			}
			
			
			
			
			if(showingdialgochange){
				
				if(down || id == -2){
					dialogchange.touch(id, down, X, Y);
				}
				else {
					int r = dialogchange.soltou();
					
					
					if(r != -1){
						
						if(r == 1){
							// changeWorldType runs only when the chosen type differs from the
							// current one; it may still be refused or asked to confirm.
							if(SDManage.isCreativo(ehcriativo) != dialogchange.isCreativo()){
								changeWorldType();
							}
						}
						
						
						showDialgoChange(false);
						
						
					}
				}
				
				return;
			}
			
			
			
			
			// Only one of these dialogs receives input, checked in this order: dialoginfo2,
			// dialoginfo, dialog2, then the delete dialog.
			if(down || id == -2){
				if(showingdialogInfo2){
					dialoginfo2.touch(id, down, X, Y);
				}
				else if(showingdialogInfo){
					dialoginfo.touch(id, down, X, Y);
				}
				else if(showingdialog2){
					dialog2.touch(id, down, X, Y);
				}
				else {
					dialog.touch(id, down, X, Y);
				}
			}
			else {
				if(showingdialogInfo2){
					int r = dialoginfo2.soltou();
					
					if(r != -1) {
						
						
						showingdialogInfo2 = false;
					}
				}
				else if(showingdialogInfo){
					int r = dialoginfo.soltou();
					
					if(r != -1){
						// The info dialog closes only on result 2.
						if(r == 2){
							showDialogInfo(false);
						}
					}
				}
				else if(showingdialog2){
					int r = dialog2.soltou();
					
					if(r != -1) {
						if(r == 1){
							// mudar tipo do mundo atual
							changeWorldTypeFinally();
						}
						
						showDialog2(false);
					}
				}
				else{
					int r = dialog.soltou();
					
					
					if(r != -1){
						// After a confirmed delete, edit, delete and info are disabled if no world
						// remains; play was already disabled inside deleteAtual.
						if(r == 1){
							deleteAtual();
							
							showDialog(false);
							
							if(empty){
								
								botaoEdit.setDisponibilidade(false);
								botaoL.setDisponibilidade(false);
								botaoI.setDisponibilidade(false);
							}
						}
						else {
							showDialog(false);
						}
					}
				}
			}
		}
	}



	
	/**
	 * Enables back above position 1 and forward below total; with one world both are off.
	 */
	private void refresh() {
		if(currentPos<=1){
			this.setTemTras(false);
		}
		else {
			this.setTemTras(true);
		}
		
		if(currentPos>=total){
			this.setTemFrente(false);
		}
		else {
			this.setTemFrente(true);
		}
	}
	
	/**
	 * Same rule as refresh, applied to editpos and the move dialog's arrows.
	 */
	private void refreshEditMove() {
		if(editpos<=1){
			this.botaoB2.setDisponibilidade(false);
		}
		else {
			this.botaoB2.setDisponibilidade(true);
		}
		
		if(editpos>=total){
			this.botaoF2.setDisponibilidade(false);
		}
		else {
			this.botaoF2.setDisponibilidade(true);
		}
	}

	
	
	/**
	 * Only raises a flag; the truncation needs the frame buffer width, so blit does it on the next
	 * frame.
	 */
	private void setLvlName() {
		
		setLvlName = true;
	}
	
	/**
	 * Reads the order file into a list of trimmed, non-blank directory names, in file order, so a
	 * name's index is its saved position. Returns null if the file does not exist or reading
	 * fails.
	 */
	private ArrayList<String> loadListFiles(){
		ArrayList<String> alns = null;
		try {
			File doc1 = new File(SDManage.getList());
			
			if(!doc1.exists()) {
				return alns;
			}
			
			FileInputStream receivedMessage1 = null;
			DataInputStream finput = null;
			BufferedReader reader=null;
			try{
				
				receivedMessage1 = new FileInputStream(doc1);
				
				finput = new DataInputStream(receivedMessage1);
				
				
				reader =new BufferedReader(new InputStreamReader(finput));
				
				String line1;
				ArrayList<String> lines = new ArrayList<String>();
				while ((line1=reader.readLine())!=null) {
					if(line1 != null) {
						line1 = line1.trim();
						if(line1.length() != 0) {
							lines.add(line1);
						}
					}
					
				}
				
				alns = lines;
				
			}
			catch (Exception e){
				
			} finally {
				// All three streams are closed separately, each in its own try, so one failing
				// close does not skip the others.
				if(receivedMessage1 != null) {
					try {
						receivedMessage1.close();
					} catch (Exception e) {}
				}
				
				if(finput != null) {
					try {
						finput.close();
					} catch (Exception e) {}
				}
				
				if(reader != null) {
					try {
						reader.close();
					} catch (Exception e) {}
				}
			}
			
			
			
			
			
		}
		catch (Exception e) {
			
		}
		
		return alns;
	}
	
	
	/**
	 * Writes one directory name per line in my_list order, the format loadListFiles reads back.
	 * With no worlds left, the file is deleted instead. Errors are swallowed.
	 */
	private void saveListFiles() {
		try {
			File doc1 = new File(SDManage.getList());
			if(my_list.size() == 0) {
				if(doc1.exists()) {
					doc1.delete();
				}
			}
			else {
				SDManage.myOutputStream finput = new SDManage.myOutputStream();
				
				
				
				for(worldListAux wl : my_list) {
					
					finput.println(wl.file.getName());
					
					
					
				}
				
				String s2 = finput.toString();
				
				
				FileWriter doc = null;
				
				doc = new FileWriter(doc1);
				
				doc.write(s2);
				
				doc.flush();
				doc.close();
				
				
			}
			
			
			
		}
		catch (Exception e) {
			
		}
		
	}
	
	
	
	
}
