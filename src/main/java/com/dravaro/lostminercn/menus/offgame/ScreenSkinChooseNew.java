/*
 * Shows the player skins as a sideways-scrolling 3D carousel in a jPCT World. The player can drag
 * or fling through it, pick an unlocked skin, or unlock a locked one by watching a rewarded ad.
 * The constructor builds one BotaoSkin per built-in skin and per PNG in the custom skins
 * directory, spaced distn apart on x, then restores the saved choice from SharedPreferences and
 * writes it back. blit runs each frame: it rebuilds on re-entry or language change, applies ad
 * results that respostaRewVideo sets through static volatile flags, moves the camera by fling
 * inertia, selects the skin nearest the camera and renders. The two touch methods drive the
 * buttons and the drag; choosing a skin saves it and may reload its texture on a thread while the
 * static waiting flag blocks input and back navigation.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Skins;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_alt;
import com.dravaro.lostminercn.menus.Button_aux;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.ManejaModelos;
import com.dravaro.lostminercn.utils.SDManage;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenSkinChooseNew {
    private boolean iniciou = false;
    private Texture guis = null;
    private AGLFont glFont;
    private int showing = -1;
    private ManagerMenusOffGame manager;
    /**
     * Z distance of every skin model from the camera; also the depth at which screen corners are
     * reprojected to compute fator.
     */
    private float depth = 90f;
    /**
     * How far the selected skin is pulled toward the camera once its pull-in animation ends.
     */
    private float depthprox = 50f;
    /**
     * Spacing on x between neighbouring skins, so list index i sits at x = i*distn.
     */
    private float distn = 20f;
    /**
     * Current pull-in offset of the selected skin, grown each frame in blit until it reaches
     * depthprox.
     */
    private static float nz = 0.0f;
    /**
     * True while the pull-in animation of a newly selected skin is still running; setVals sets it
     * and blit clears it.
     */
    private static boolean acabouselecionar = false;
    public boolean reentrou = false;
    private ArrayList<SkinName> lista_b = new ArrayList<SkinName>();

    int  fbH, fbW;
    /**
     * Custom skins get negative ids counting down from -2. This keeps them apart from built-in
     * ids, which getRandom and getBloqueados recognise by id >= 0.
     */
    private static int id1 = -2; //id para botaos customizaveis
    private static int number = 0; //id para botaos customizaveis 
    
    private String tamanho = GameConfigs.baseTamString;
    
    /**
     * Camera position; its x decides which skin is nearest and therefore selected.
     */
    private static SimpleVector campos = new SimpleVector();
    
    private ArrayList<BotaoSkin> lista = new ArrayList<BotaoSkin>();
    private Rectangle textBounds;
    private Button_aux botao1;
    private Button_alt botaoX;
    
    private Button_aux botaorelease;
    /**
     * Mirrors whether the selected skin is unlocked. It chooses whether the select button or the
     * unlock-by-ad button is drawn and hit-tested.
     */
    private boolean liberado = true;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    
    private int btam;
    
    private DialogConnecting wait;
    private float auxdt = 0;
    private float auxdt2 = 0;
    private int lastLang = -1;
    /**
     * Set by respostaRewVideo, possibly from another thread, and read in blit.
     */
    private static volatile boolean recebeuResposta = false;
    private static volatile boolean completou = false;
    private static boolean showedad = false;
    /**
     * Set by setToQual so the next re-entry selects and unlocks skin qualfora.
     */
    private boolean setouPorFora = false;
    private int qualfora = 0;
    /**
     * Id of the skin the rewarded ad was shown for, or -1 when no ad result is pending.
     */
    private int showedadfor = -1;
    
    
    private BotaoSkin selected;
    private static float xini = 0;
    private static int lastsig = 0;
    
    private World world;
    private Camera cam;
   
    /**
     * True while a skin texture is being reloaded on a background thread. It blocks touch input
     * and podeOnBack.
     */
    public static volatile boolean waiting = false;
    public ScreenSkinChooseNew(AGLFont glFont2,Rectangle rectangle,Resources res, ManagerMenusOffGame man,SharedPreferences pref){
    	
    	preferences = pref;
    	editor = preferences.edit();
    	
    	manager = man;
    	glFont = 	glFont2;
    	textBounds = rectangle;
    	guis = TextureManager.getInstance().getTexture("guis");
    
    	btam = GameConfigs.getCorrecterTam(16);
    	 
    	world = new World();
        
        cam = world.getCamera();
    
        addItem( Skins.DEFAULTMALE);
        addItem( Skins.DEFAULTFEMALE);
        addItem(Skins.STEVE);
        addItem(Skins.ALEX);
        addOther();
        
        // A negative saved id marks a custom skin, which is matched by its saved file name because
        // custom ids are reassigned on every construction.
        GameConfigs.thisSkin = preferences.getInt("myskin",0);
    	
    	GameConfigs.nameskin = preferences.getString("myskinname", null);
    	
    	//refaz a escolha do player baseado no registro salvo
    	
    	boolean tenta = false;
    	
    	if (GameConfigs.thisSkin<0){
    		if (GameConfigs.nameskin!=null){
    			tenta = true;
    		} else {
    			GameConfigs.thisSkin = 0;
    			tenta = false;
    		}
    	}
    	
    	// Default list position for the saved skin; it is replaced below if a saved custom skin is
    	// found by name.
    	int temp = Skins.getPosLista(GameConfigs.thisSkin);
    	
    	
        lista_b = getCustomSkins();
        
        boolean achou = false;
        for (int i1 = 0;i1<lista_b.size();i1++){//adiciona como custom
        	SkinName sn = lista_b.get(i1);
        	boolean ehprinc = false;
        	if (tenta&&GameConfigs.nameskin.equals(sn.file_name)){
        		achou = true;
        		temp = i1+1;
        		ehprinc = true;
        	} 
        	
        	// On a name match the saved id is swapped for the freshly assigned negative id, so the
        	// value written back below stays valid.
        	int val = addCustomItem(sn,ehprinc);
        	
        	if (ehprinc){
        		GameConfigs.thisSkin = val;
        	} 
        }
        
        // The saved custom file no longer exists in the directory, so fall back to skin 0 and
        // forget the name.
        if (tenta&&achou==false){
    		GameConfigs.thisSkin = 0;
    		GameConfigs.nameskin = null;
    		temp = Skins.getPosLista(GameConfigs.thisSkin);
    	}
        
        xmin = 0;
    	// Rightmost camera x, which is where the last skin sits; drag and fling clamp campos.x to
    	// [xmin, xmax].
    	xmax = distn*(lista.size()-1);
    	showing = -1;
    	setVals(temp);
    	
    	// Centre the camera on the restored selection before the first frame.
    	campos.x = showing*distn;
    	editor.putInt("myskin",GameConfigs.thisSkin);
    	editor.putString("myskinname", GameConfigs.nameskin);
    	editor.commit();

    }
    
    /**
     * Custom-skin counterpart of addItem. The lock state is kept under "cskin-" plus the texture
     * name and defaults to locked unless ehtop is set. It returns the new negative id so the
     * constructor can store it as the current skin.
     */
    private int addCustomItem(SkinName sn, boolean slec){
    	boolean bloq = true; 
    	if (GameConfigs.ehtop==true){
    			bloq = false;
    	} 
    	
    	int p1 = lista.size();
    	
    	float xx = p1*distn;
		
		int id = id1;
		id1--;

		BotaoSkin b = new BotaoSkin(id,number++,depth,xx,world ,sn.texture_name );
		
		b.selected(false);
    	
    	if(bloq){
    		bloq = preferences.getBoolean("cskin-"+sn.texture_name,true);
    	} 
    	
    	b.setBloqueado(bloq);
    	
		lista.add(b);
    	
		// Records position p1 for this id in Skins; the code later uses getPosLista to turn a
		// stored id back into a list index.
		Skins.setPosLista(p1, id);
		return id;
    }
    /**
     * Appends a built-in skin at x = current count * distn. If ehtop is set the skin is unlocked.
     * Otherwise the default male and female skins are always free, and each other skin reads
     * "skin-"+id from preferences, defaulting to locked.
     */
    private void addItem(int tex){
    	boolean bloq = true; 
    	if (GameConfigs.ehtop==true){
    			bloq = false;
    	} 
    	
    	int p1 = lista.size();
    	
    	int[] pos = Skins.getTexturePos(tex);
    	
    	BotaoSkin b = new BotaoSkin(tex,depth,p1*distn,world ,pos[0],pos[1]);
    	
    	b.selected(false);
    	
    	if(bloq){
    		if(tex==Skins.DEFAULTMALE||tex==Skins.DEFAULTFEMALE)
    			bloq = false;
    		else 
    			bloq = preferences.getBoolean("skin-"+tex,true);
    	} 
    	
    	b.setBloqueado(bloq);
    	
		lista.add(b);
		
		Skins.setPosLista(p1, tex);
		
	}
    
    public static boolean podeOnBack(){
    	return !waiting;
    }
    
    private static float lastDist1 = 0,lastDist2 = 0,lastDist3 = 0;
    private static boolean iniciouscroll = false;
    
    private float fator = 0f;
    
    private float lastDist = 0;
    private int touchStep = 0;
    private float xaux = 0;
    private long dt = 0;
    
    /**
     * Moves the selection to list index v and starts its pull-in animation. An equal v is ignored,
     * so callers set showing to -1 first to force a reselect. An out-of-range v keeps the previous
     * selection, but liberado is still recomputed from it.
     */
    private void setVals(int v){
    	if (showing!=v){
    		if (v>=0&&v<lista.size()){
    			if (selected!=null){
       			 selected.clearTranslation();
       			 selected.selected(false);
       		}
       		 
       		acabouselecionar = true;
       		nz = 0f;
       		showing = v;
       		selected = lista.get(showing);
       		
       		selected.selected(true);
    		}
    		 
    		
    		if (selected.bloqueado ){
    			liberado = false;
			} else {
				liberado = true;
			}
    	}
    }
    
    /**
     * Picks a list index: first a random locked built-in skin, else a random built-in skin other
     * than positions 0 and 1, else any index. For example, with locked skins at indices 5, 9 and
     * 12, r1 is 0, 1 or 2 and maps to one of them.
     */
    public int getRandom() {
    	ArrayList<Integer> lista_bloq = new ArrayList<Integer>();
        ArrayList<Integer> lista_livres = new ArrayList<Integer>();
        
        int resto = 0;

        for(int i = 0;i<lista.size();i++){
        	BotaoSkin bb = lista.get(i);
        	if (bb.bloqueado&&bb.id>=0){
        		lista_bloq.add(i);
        	} 
        	if (i!=0&&i!=1&&bb.id>=0){
        		lista_livres.add(i);
        	}
        }

        
        if (lista_bloq.size()>0){
        	int r1 = (int)((double)(lista_bloq.size())*Math.random());

        	return lista_bloq.get(r1<lista_bloq.size()?r1:resto);
        } 
        
        if (lista_livres.size()>0){
        	int r1 = (int)((double)(lista_livres.size())*Math.random());
        	
        	return lista_livres.get(r1<lista_livres.size()?r1:resto);
        } 
        
        if (lista.size()>0){
        	
        	int r1 = (int)((double)(lista.size())*Math.random());
        	     
        	return r1<lista.size()?r1:resto;
        } 
        	
        if (lista.size()>1&&Math.random()<=0.5)
        	return 1; 
        else 
        	return 0;
    }
    
    /**
     * Returns list indices of locked built-in skins; custom skins (negative ids) are excluded.
     */
    public ArrayList<Integer> getBloqueados() {
    	ArrayList<Integer> lista_bloq = new ArrayList<Integer>();
    	
    	for(int i = 0;i<lista.size();i++){
    		BotaoSkin bb = lista.get(i);
    		if (bb.bloqueado&&bb.id>=0){
    			lista_bloq.add(i);
    		}
    	}
    	
    	return lista_bloq;
    }
    
    /**
     * Shows a rewarded ad to unlock the selected skin. The CN build checks readiness through
     * prepareRewCN instead of hasDisponibel. The flags are reset first so only the response to
     * this ad is applied in blit.
     */
    private void tentadesbloquear(){
    	 auxdt = auxdt2 =0;
    	 
    	 boolean tem = AdControl.hasDisponibel(0);
    	 
    	 if (VersionValues.setToCN)
    		 tem = AdControl.prepareRewCN();
    	 
    	 if (tem){
    	 	completou = false;
     		recebeuResposta = false;
     		showedad = true;
     		AdControl.showAD(0);
       		// Remembered so blit can unlock this skin even if the selection moves while the ad
       		// plays.
       		showedadfor = selected.id;
       		wait.reset();
 	 	 }else {
 	 		completou = false;
     		recebeuResposta = false;
     		showedad = false;
 	 		ClassePonte.showtoast(Textos.getString(R.string.ui91));
 	 	 }
    }
    
    private float vaux = 0;
    
    private float xmin = 0,xmax = 0;
    private int iniy;
    
    /**
     * Receives the rewarded-video outcome. It is accepted only while showedad is set; otherwise
     * both result flags are cleared so blit ignores it.
     */
    public static void respostaRewVideo(boolean completou2) {
    	if (showedad){
    		completou = completou2;
    		recebeuResposta = true;
    	} else {
    		completou = false;
    		recebeuResposta = false;
    	}
    }
    
    public void blit(FrameBuffer fb2,float dt){
    	// A language change forces the buttons to be rebuilt with newly translated text.
    	if (lastLang!=Textos.reset_aux){
			lastLang = Textos.reset_aux;
			iniciou =false;
		}
    	
    	// First frame after entering, or after setToQual: clear stale ad state and reselect either
    	// the externally requested skin or the saved one.
    	if (reentrou == false){
    		completou = false;
    		recebeuResposta = false;
    		showedad = false;
    		
    		reentrou = true;
    		showing = -1;
    		
    		if (setouPorFora){
    			// Unlocks and persists the skin requested from outside before centring on it.
    			setVals(Skins.getPosLista(qualfora));
        			editor.putBoolean("skin-"+qualfora ,false);
				    editor.commit();
				    selected.setBloqueado(false);
				    liberado = true;
        		ManejaEfeitos.getInstance().newOffer();
        		setouPorFora = false;
    		} else {
    			setVals(Skins.getPosLista(GameConfigs.thisSkin));
    		}
    		
    		
    		campos.x = showing*distn;
    		
			if (GameConfigs.ehtop){
				for (int i1 = 0;i1<lista.size();i1++){
					lista.get(i1).setBloqueado(false);
    			}
			} 
    		
			// Hide every skin; the visibility pass below shows only those near the camera.
			for (int i1 = 0;i1<lista.size();i1++){
	    			lista.get(i1).setVis(false);
    		}
			
    	} 
    
    	
    	if (showedad){
    		if (recebeuResposta){
    			// The result is applied only after more than 100 units of dt have accumulated
    			// since tentadesbloquear reset auxdt.
    			if ((auxdt+=dt)>100){
    				if (completou){
    					auxdt = 0;
    					// Negative ids are custom skins, whose unlock flag uses the "cskin-" key.
    					if (showedadfor<0){//customizavel
    						MLogger.println("eh CUSTOM! "+selected.name);
    						editor.putBoolean("cskin-"+selected.name ,false);
    					} else {
    						editor.putBoolean("skin-"+showedadfor ,false);
    					}
    					editor.commit();
    					selected.setBloqueado(false);
    					showing = -1;
    				    // Reselect and centre on the skin the ad was for, in case the carousel
    				    // moved meanwhile.
    				    setVals(Skins.getPosLista(showedadfor));
    				    campos.x = showing*distn;
    				    showedadfor = -1;
    					ManejaEfeitos.getInstance().newOffer();
    				} 
    				// Ad not completed: the skin stays locked; only the camera returns to it and
    				// the renderer is notified.
    				if (completou == false){
    					auxdt = 0;
    					showing = -1;
    				    setVals(Skins.getPosLista(showedadfor));
    				    campos.x = showing*distn;
    				    showedadfor = -1;
    					ClassContainer.renderer.completToRew();
    				} 
    				
    				
    				completou = false;
    				recebeuResposta = false;
    				showedad = false;
    				
    			}
    			
    		}
    	}
		
		textBounds = glFont.getStringBounds(tamanho,textBounds);
    	int xtam = textBounds.width;
    	int ytam = (int)(textBounds.height*2f);
    	
    	int ytamm = GameConfigs.getCorrecterTam(2);
    	
		// Runs on first use, after release and after a language change; the buttons depend on the
		// frame buffer size and on translated strings.
		if (iniciou==false){

			wait = new DialogConnecting(fb2,null,DialogConnecting.SOMBRA);
			
			iniy = (ytam+2*ytamm);
			// Places the select button in a bottom strip of height ytam plus margins, centred
			// horizontally.
			int y = fb2.getHeight()-ytam-2*ytamm+ytam/2;
			int x = fb2.getWidth()/2;
			
			botao1 = new Button_aux(guis,Textos.getString(R.string.ui70),x,y,xtam,ytam,0);
			botaoX = new  Button_alt(guis,1,-1,-1,btam);
			fbW = fb2.getWidth();
			fbH = fb2.getHeight();
			SimpleVector p = Interact2D.reproject2D3D(world.getCamera(), fb2, 0, 0, depth);
			SimpleVector p2 = Interact2D.reproject2D3D(world.getCamera(), fb2, fb2.getWidth(), fb2.getHeight(), depth);
			
			// world width visible at the skins' depth, used to convert screen drags into camera movement
			fator = Math.abs(p.x-p2.x);
			
			String s = Textos.getString(R.string.unad);
			// The unlock button is sized for the label padded with "AD " on both sides.
			textBounds = glFont.getStringBounds("AD "+s+" AD",textBounds);
			
			botaorelease = new Button_aux(guis,s,x,y,textBounds.width,ytam,2);
			
			iniciou = true;
			textBounds = glFont.getStringBounds(tamanho,textBounds);
		}
		
		// Fling inertia runs only while no drag is active. Each frame the camera moves by
		// lastDist*fator, lastDist decays by 0.9, and vaux moves toward zero by dt*0.001 until it
		// is within ±0.25. For example, vaux 1.0 with dt 16 loses 0.016 per frame and stops after
		// about 47 frames.
		if (iniciouscroll==false){
			float r = 0.25f;
			if (vaux<-r||vaux>r){
				
				campos.x -= lastDist*fator;
		    	
	    		if (campos.x<xmin)
	    			campos.x = xmin;
	    		
	    		if (campos.x>xmax)
	    			campos.x = xmax;
	    		
	    		lastDist *= 0.9;
				
				if (vaux<-r){
					
					if((vaux+=((double)dt)*0.001)>=-r){
						vaux = 0;
						lastDist = 0;
					}
				} else {
					
					if((vaux-=((double)dt)*0.001)<=r){
						vaux = 0;
						lastDist = 0;
					}
				}
			} else {
				vaux = 0;
			}
			
		}
		
		// While the menus' watingPS flag is set, stop inertia and keep the camera on the current
		// selection.
		if (ClassContainer.menus0.watingPS){
			vaux = 0;
			lastDist = 0;
			campos.x = showing*distn;
		}
    	
		// Rounds the camera x to the nearest skin index. With distn 20, x 29 gives (29+10)/20 = 1,
		// and x 31 gives 2.
		int t = (int) ((campos.x+distn/2)/distn); 
		if (t<0) t = 0;
		if (t>lista.size()-1) t = lista.size()-1;
		setVals(t);
		
		// Only skins within 10 positions of the current one stay visible, which bounds the work of
		// rendering a long list.
		for (int i1 = 0;i1<lista.size();i1++){
			if (i1>=t-10&&i1<=t+10){
    			lista.get(i1).setVis(true);
			} else {
    			lista.get(i1).setVis(false);
			}
		}
			
		cam.setPosition(campos);
		
		if (selected!=null){
			
			float distX = selected.x-campos.x;
			
			selected.clearTranslation();
			// Shifts the selected skin by the camera offset so it stays centred while the carousel
			// scrolls.
			selected.base.translate(-distX,0,0);
			
    		if (acabouselecionar==true){
    			// nz grows by 0.18 per unit of dt, so reaching depthprox 50 takes about 278 units
    			// of dt.
    			if ((nz+=18f*dt/100f)>=depthprox){
    				nz = depthprox;
    				acabouselecionar = false;
    			}
    			selected.base.translate(0,0,-nz);
            } else {
            	selected.base.translate(0,0,-depthprox);
            }
		} 
		
		
		world.renderScene(fb2);
		
		world.draw(fb2);
		
		manager.blit_textTitle(fb2,Textos.getString(R.string.ui60));
    	
    	botaoX.blit(fb2,textBounds,guis,glFont,10);
    	
    	if (liberado)
    		botao1.blit(fb2,textBounds,guis,glFont,10);
    	else {
    		botaorelease.blit(fb2,textBounds,guis,glFont,10);
    	} 
    	if (waiting){
			wait.blit(fb2,dt);
		}
	}
    
    /**
     * Requests that skin id i be selected and unlocked the next time blit runs its re-entry step.
     */
    public void setToQual(int i) {
    	setouPorFora = true;
    	qualfora = i;
		reentrou = false;
	}
    
	/**
	 * botao -2 marks a move event from the other touch method. Buttons fire on release; presses
	 * and moves only hit-test them. Nothing responds before the first blit or while a texture
	 * reload is pending.
	 */
	public void touch(int botao, boolean apertou, float x, float y) {
		if (iniciou&&waiting==false){
			if ((apertou==false&&botao!=-2)){
				
				if(botaoX.soltou()){
					manager.onBack();
				}
				
				if (liberado == true){
		    		if(botao1.soltou()){
		    			
		    			MLogger.println("SELECTED!");
		    		
		    			// Only an unlocked skin that differs from the current one is applied.
		    			if (selected.bloqueado==false && GameConfigs.thisSkin != selected.id){
		    				final int t = selected.id;
		    				
			    			String nome = null;
		    					
							if (t<0){
		    					// Custom skins are persisted by file name, taken from lista_b
		    					// through the button's listabpos.
		    					nome = lista_b.get( selected.listabpos).file_name;
		    				}  
			    			
			    			int ki = Skins.getPosLista(GameConfigs.thisSkin);
			    			
			    			// Clears the principal mark from the previously chosen skin before
			    			// marking the new one.
			    			if (ki>=0&&ki<lista.size())
			    				lista.get(ki).setPrincipal(false);
			    			
			    			GameConfigs.thisSkin = t;
			    			
			    			GameConfigs.nameskin = nome;
			    			
			    			editor.putInt("myskin",GameConfigs.thisSkin);
			    			editor.putString("myskinname", GameConfigs.nameskin);
			    			editor.commit();
			    			
			    			lista.get(Skins.getPosLista(GameConfigs.thisSkin)).setPrincipal(true);
			    			
							if (ClassContainer.renderer.player!=null){
								final String sname = nome;
								wait.reset();
								waiting = true;
								// The texture reload runs off the render thread. waiting blocks
								// input and back navigation until it finishes.
								new Thread(){
									public void run(){
										
										ClassContainer.renderer.loadResources.setTextureFileName("player_skin",t,sname);
										waiting = false;
										
									}
								}.start();
							}
		    			} 
		    		} 
				} else {
					if(botaorelease.soltou()){
						tentadesbloquear();
					}
				}
				
			} else {
				botaoX.has_touch((int)x,(int)y);
				if (liberado == true){
					botao1.has_touch((int)x,(int)y);
				}else {
					botaorelease.has_touch((int)x,(int)y);
				}
			}
		}
		
	}

	/**
	 * mainActive means the pointer is moving; event_touch without mainActive is a press, and
	 * neither is a release. The event is first forwarded to the button handler and then drives the
	 * drag.
	 */
	public void touch(boolean event_touch, boolean mainActive,
			float x_touch,float y_touch, float x_touch_second,
			float y_touch_second, boolean inverse) {
		
		if (waiting)
			return;
		
		
		int key = 0;
		float x = x_touch;
		
		if (mainActive) 
			key = -2;

		touch(key, event_touch,x,y_touch);

		if (event_touch&&mainActive==false&&iniciouscroll==false){
			iniciouscroll = true;
			xaux = x;
			
			lastsig = 0;
			lastDist1 = lastDist2 = lastDist3 = 0;
			xini = 0;
		}
		
		if (mainActive==true&&iniciouscroll==true){
			// Drag step as a fraction of screen width since the previous event.
			float dist = (x-xaux)/((float)fbW);
			
			int sig = dist<0?-1:1;
			
			
			// A reversal or a near-still step restarts the fling measurement, so the release
			// velocity counts only the last steady motion.
			if (sig!=lastsig||Math.abs(dist)<=0.001){
				xini = x;
				dt = System.currentTimeMillis();
				lastDist1 = lastDist2 = lastDist3 = 0;
			} 
			
			// keeps the last three drag steps to average the fling speed
			if (touchStep==0){
				lastDist1 = dist;
			}
			
			if (touchStep==1){
				lastDist2 = dist;
			}
			
			if (touchStep==2){
				lastDist3 = dist;
			}

			touchStep++;
			
			if (touchStep==3){
				touchStep = 0;
			}
			lastsig = sig; 
		 
    		// Dragging right lowers campos.x. For example, a 100 px move on a 1000 px screen moves
    		// the camera by 0.1*fator.
    		campos.x -= dist*fator;
    	
    		if (campos.x<xmin)
    			campos.x = xmin;
    		
    		if (campos.x>xmax)
    			campos.x = xmax;
    		
    		xaux = x;
    		
    		
    	} 
		
		
		if (event_touch==false &&mainActive==false){
			
			long dtx = System.currentTimeMillis()-dt;
			
			iniciouscroll = false;
			
			// Release velocity in screen widths per second since xini. For example, 300 px on a
			// 1000 px screen over 200 ms gives 1.5, above the 0.25 threshold, so inertia starts.
			vaux = ((x-xini)/((float)fbW))/(((float)dtx)/1000f);
			
			lastDist = (lastDist1+lastDist2+lastDist3)/3f;
		    
		}		
	}
	
	/**
	 * Clearing iniciou makes the next blit rebuild the buttons and dialog.
	 */
	public void release() {
		iniciou = false;
		
		lista_b.clear();
		lista_b = null;
	}


	/**
	 * With police set, all skins are made visible so buildAllObjects prepares every model, then
	 * they are hidden again; otherwise one frame is rendered.
	 */
	public void preWarm(FrameBuffer fb, boolean police) {
		
		if (police){

			for (int i1 = 0;i1<lista.size();i1++){
    			lista.get(i1).setVis(true);
			}

			world.buildAllObjects();

			for (int i1 = 0;i1<lista.size();i1++){
    			lista.get(i1).setVis(false);
			}

		} else {
			world.renderScene(fb);
		}
		      
	}

	
	
	/**
	 * Loads one custom skin PNG as a texture and registers it in the TextureManager under
	 * "player_skin_CS_" plus the file name.
	 */
	public class SkinName {
		public String file_name = null;
		public String texture_name;

		public SkinName(String fname,File fsource){
			file_name  = fname;

			try {

				InputStream istr = new FileInputStream(fsource);

				Texture t = new Texture(istr,true);

				ClassContainer.renderer.loadResources.startText(t,ClassContainer.renderer.compressTextures);

				texture_name = "player_skin_CS_"+file_name;
				com.threed.jpct.TextureManager tm = com.threed.jpct.TextureManager.getInstance();
				ManejaModelos.addToManager(tm, texture_name, t);

				istr.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Collects every file in the custom skins directory whose name contains ".png", skipping
	 * skin_template.png. It returns an empty list when the directory is unset or missing.
	 */
	public ArrayList<SkinName> getCustomSkins(){
		ArrayList<SkinName> lista = new ArrayList<SkinName>();
		String dir = SDManage.getCustomSkinsDir();
		if (dir!=null){
			File path = new File(dir);
			if(path.exists()) {
				String []lista1  = path.list();
				for (int i1 = 0;i1<lista1.length;i1++){
					if (lista1[i1].contains(".png")&&lista1[i1].equals("skin_template.png")==false){
						File fsource = new File(path,lista1[i1]);
						SkinName sn = new SkinName(lista1[i1],fsource);
						lista.add(sn);
					}
				}
			}

		}
		return lista;
	}
	 
	/**
	 * Call order sets each built-in skin's carousel position and the index Skins records for it.
	 */
	public void addOther() {
	      addItem( Skins.DOG);
	      addItem( Skins.DOG2);
	    
	      addItem( Skins.ATLETA );
	      
	      addItem( Skins.LUKE );
	      addItem( Skins.DOC1 );
	      
	      
	      addItem( Skins.LINDA ); 
	      addItem( Skins.NU);
	      addItem( Skins.USER24 );
	      addItem( Skins.NOOB );
	      addItem( Skins.PALHACO );    
	      
	      addItem( Skins.ALERQUINA );
	         addItem( Skins.BATMAN);
	      addItem( Skins.VENGETTA);
	         addItem( Skins.VENON );
	      addItem( Skins.ONEPIECE );
	      
	      addItem( Skins.ADTIME ); 
	      addItem( Skins.PANDA);
	      addItem( Skins.PATO);
	      addItem( Skins.OVER);
	     
	      addItem( Skins.OLD);
	      addItem( Skins.MORTE );
	      addItem( Skins.MOMO );
	      
	      addItem( Skins.PEPPA );
	      addItem( Skins.JOHNNY);
	      addItem( Skins.TERRARIA);
	      addItem( Skins.TERRARIAF );
	      addItem( Skins.USER2 );
	      addItem( Skins.USER1);
	      addItem( Skins.USER5);
	      addItem( Skins.USER8 );
	      addItem( Skins.USER9);
	      addItem( Skins.USER13 );
	      addItem( Skins.USER14 );
	      addItem( Skins.USER17);
	      addItem( Skins.USER20);
	      addItem( Skins.USER21 );
	      addItem( Skins.USER3 ); 
	      addItem( Skins.USER4);
	      addItem( Skins.USER16); 
	      addItem( Skins.USER15);
	      addItem( Skins.REED); 
	      addItem( Skins.USER19);
	      addItem( Skins.USER27);     
	      
	      addItem( Skins.USER23);
	      addItem( Skins.USER25); 
	      addItem( Skins.USER26);   
	      
	      addItem( Skins.RAMBOLADO);
	      addItem( Skins.MASK);
	      addItem( Skins.ACTION);
	      addItem( Skins.GREY );
	      
	      
	      addItem( Skins.NOEL);
	      addItem( Skins.JACK );
	      addItem( Skins.ULTRAMAN);
	      addItem( Skins.ALDO);
	      addItem( Skins.LUIGI );
	      addItem( Skins.SANIC );
	      addItem( Skins.USER7 );
	      addItem( Skins.NOTCH);
	      addItem( Skins.VIKING );
	      addItem( Skins.KRATOS);
	      
	      
	      addItem( Skins.ZUMBI);
	     
	      addItem( Skins.TERMINATOR);
	      
	      addItem( Skins.RAMBO);
	      addItem( Skins.INDY);
	      addItem( Skins.LARA);
	      addItem( Skins.CHAVES);
	    
	      
	      addItem( Skins.CHIQUINHA);
	      addItem( Skins.SAPO); 
	      addItem( Skins.INFRINGIO ); 
	      addItem( Skins.TANATOS);
	     
	      addItem( Skins.TERRAPLAY);
	     
	      addItem( Skins.SHAMAN);
	      addItem( Skins.JASON);
	      addItem( Skins.AVGN);
	      addItem( Skins.ANDROID);
		
	}

}
