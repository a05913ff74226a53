/*
 * Plays the game's sound effects and vibrations through one shared instance. init reads the sound
 * and vibration settings, fills a 414-slot table of sample ids with -1, and starts a sound worker
 * and a vibration worker on their own threads. It also opens a streamed rain player, loads the
 * button clicks, and starts a background loader. Each event method picks a slot in mSoundPoolMap2
 * from a group base field, a random variant and often a block or mob category. It then works out
 * left and right volumes from the source's distance to the player with getVol and queues the
 * request on the sound worker, which posRender wakes when work is pending. The static onPause,
 * onResume and release forward lifecycle changes to the live instance, if there is one.
 */
package com.dravaro.lostminercn.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.Plantas;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;

import java.io.IOException;
import java.util.Random;

/**
 * Most event methods first check ClassContainer.renderer.pause and playSound. The ones that skip
 * the pause check, such as pickItem, takephoto, buy or fly, still queue sounds while the renderer
 * is paused.
 */
public  class ManejaEfeitos {
		
		public AssetManager aMan;
		
		/**
		 * Maps a slot number to the id that the sound worker's pool returned when it loaded that
		 * sample. init sets all 414 slots to -1, so a slot that was never loaded still holds -1,
		 * and every play method looks its sample up here by slot.
		 */
		public int [] mSoundPoolMap2;
		/**
		 * Start slot of each mob sound group, indexed by the group number that inicioMob chooses.
		 * init allocates 28 entries only when the array is still null, and they all start at 0.
		 */
		public int [] mobs;
		
		/**
		 * Streams the rain loop on its own device rather than through the pool. It is created in
		 * init and again in setPlaySound if it was released, and it is released in _release.
		 */
		private MyOggAudioDevice rain_aux;
		
		/**
		 * Loaded from the "soundhab" setting in init, defaulting to true. While it is false, every
		 * play method returns before it queues anything.
		 */
		public  boolean playSound=true;
		/**
		 * Loaded from the "vibhab" setting in init, defaulting to true. vibrate checks it before
		 * it forwards to the vibration worker.
		 */
		public  boolean playVibrate=true;
		/**
		 * init always resets this to false, whatever was set before.
		 */
		public  boolean playMusic=false;
		
	    public final int TIPO_LAYOUT = 0;
	    public final int TIPO_INGAME = 1;
	    
	    /**
	     * Size of mSoundPoolMap2. Any slot computed by base plus offset must stay below 414.
	     */
	    int sounpoolsize = 414;
		
	    /**
	     * The single shared instance. release sets it back to null, so the next getInstance builds
	     * a fresh object that needs init again.
	     */
	    private static ManejaEfeitos instancia;
	    
	    private final int lastiddig =0;
	    private final int last_pick=1;
	    private final int lastJId = 2;
	    private final int lasthurt = 3;

	    public  boolean wasPlayingIntro = false;

	    /**
	     * Set at the end of init so that later calls return at once and do not start a second set
	     * of worker threads.
	     */
	    private boolean iniciou = false;
	    
	    public ManejaEfeitos () {}

	    /**
	     * Runnable that plays queued sounds. tsom_t is the thread running it, and _onResume
	     * replaces that thread because a finished Java Thread cannot be started again.
	     */
	    private ThreadToSound  tsom;
	    private Thread tsom_t;
	    
	    /**
	     * Runnable that performs vibrations. tvib_t is its thread and is handled the same way as
	     * tsom_t.
	     */
	    private ThreadToVibrate tvib;
	    private Thread tvib_t;
	     
	    /**
	     * Background loader started by init. _release interrupts it while it is alive, and
	     * jahCarregou2 drops the reference once loading is done.
	     */
	    private ThreadToLoadSound t_load_snd = null;
	    
	    /**
	     * Marked volatile because threads other than the caller read these flags. jahCarregou1
	     * turns true once preInit has loaded the click sounds.
	     */
	    public volatile boolean jahCarregou1 = false;
	    public volatile boolean jahCarregou2 = false;
	    	    
	    /**
	     * Each field from here to ostrich_alert holds the first slot of a sound group in
	     * mSoundPoolMap2, and the play methods add a variant offset to it. All of them start at 0;
	     * within this class, only preInit assigns botao_in, botao_in2 and botao_minifull.
	     */
	    public int inicio_step =0;
	    public int inicio_plantas =0;
	    public  int pick = 0;
	    public  int botao_in = 0;
	    public  int botao_in2 = 0;
	    public  int botao_minifull = 0;
	    public  int shears = 0;
	    public  int bau = 0;	  
	    public  int porta = 0;
	    public  int forno = 0;
	    public  int bed = 0;
	    public  int digs = 0;
	    public  int playerhurt = 0;
	    public  int playerdrink = 0;
	    public  int playereat = 0;
	    public  int playerstair = 0;
	    public  int playerburp = 0;
	    public  int playerdeath = 0;
	    public  int playerair = 0;
	    public  int quebra = 0;
	    public  int coins = 0;
	    public  int jetpack = 0;
	    public  int buy_sounds = 0;
	    public  int offer = 0;
	    public  int achievement = 0;
	    public  int water = 0;
	    public  int lixo = 0;
	    /**
	     * Next free slot in mSoundPoolMap2. init resets it to 0, and preInit advances it once per
	     * sample it loads.
	     */
	    public  int index = 0;
	    public  int lvlup = 0;
	    public  int bows = 0;
	    public  int bowp = 0;
	    public  int bown = 0;
	    public  int throw1 = 0;
	    public  int egghit = 0;
	    public  int arrow1 = 0;
	    public  int arrow2 = 0;
	    public  int groundhit = 0;
	    public  int bodyhit = 0;
	    public  int rod = 0;
	    public  int anvil = 0;
	    public  int expl = 0;
	    public  int tnt_on = 0;
	    public  int photo = 0;
	    public  int milk = 0;
	    public  int pinta = 0;
	    public  int queima = 0;
	    public  int breakbox = 0;
	    public  int bad = 0;
	    public  int fly1 = 0;
	    public  int fly2 = 0;
	    public  int mount = 0;
	    public  int rain = 0;
	    public  int thunder = 0;
	    public  int wolf = 0;
	    public  int teleportin = 0;
	    public  int teleportout = 0;
	    public  int bighit = 0;
	    public  int wheel = 0;
	    public  int wheelin = 0;
	    public  int wheelout = 0;
	    public  int oreseller = 0;
	    public  int smash = 0;
	    public  int bucket_w = 0;
	    public  int bucket_l = 0;
	    public  int lava_pop = 0;
	    public  int lava_amb = 0;
	    public  int punch = 0;
	    public  int glass = 0;
	    public  int magic = 0;
	    public  int fire = 0;
	    public  int pre_attack_snake = 0;
	    public  int ostrich_alert = 0;
	    
	    /**
	     * Monitor that preInit holds while it loads samples, so two loads cannot both see
	     * jahCarregou1 as false.
	     */
	    public  Object lockLoad = new Object();
	    private  Random rnd = new Random();
	    /**
	     * Holds the last step variant before the category offset is added. step and
	     * stepMultiPlayer share it, so a remote player's step also counts as the previous step.
	     */
	    public  int prev_step = -1;

	    /**
	     * Block id under the local player. The value 0 makes step and floorHit() play nothing.
	     */
	    public  int bloco_abaixo_player = 0;
	    
	    /**
	     * When the last press(true) or pressMini(true) happened. The release clicks use it to
	     * measure how long the button was held.
	     */
	    private  long time_pressed = 0L;
	    
	    /**
	     * Result buffer that both getVol overloads reuse and return. A caller must read the values
	     * before calling getVol again, and entries 1 and 2 are only rewritten when entry 0 is
	     * above zero.
	     */
	    private float[] vol_aux = new float[3];
	    public int NIVELMAR = ChunkValues.NIVELMAR;
	    
	    /**
	     * One throttle shared by all mobs: hurtMob plays at most one hurt sound every 300 ms,
	     * whichever mob is hit.
	     */
	    private long last_time_hurt=0L;

	    /**
	     * Shared by come and bebe, so a new eat or drink sound is rerolled only while its slot
	     * equals the slot of the last one played.
	     */
	    public int last_eat_id=-1;
	    
	    /**
	     * Counters that alternate between 0 and 1. jetpackOn uses jetpackAux and leite uses m to
	     * switch between two samples.
	     */
	    public  int jetpackAux=0;
	    public  int m=0;	

	    private int lastfly=0;
	    public  boolean chuvendo=false;
	    
	    /**
	     * Rain loudness factor set by setChuvaAltura. startChuva and stopChuva reset it to 0, so
	     * rain stays silent until it is raised again.
	     */
	    private float percent_vol = 1.0f;
	    
	    private int lastwheel=0;
	    
	    /**
	     * Timestamps for the throttles in fire_fragon, lava_pop, lava_amb and ostrich_alert.
	     */
	    private long lastfire_drago=0L;
	    private long lastpop=0L;
	    private long lastlava=0L;
	    private long lastalert=0L;
	    
	    /**
	     * Ring buffer of the last four fire sounds, holding their start times and stereo volumes.
	     * fire_aux starts at -1, so the first write lands in entry 0.
	     */
	    private int tam_fire = 4;
	    private int fire_aux=-1;
	    private long [] times_fire = new long[tam_fire];
	    private float [] vols_fire_e = new float[tam_fire];		
	    private float [] vols_fire_d = new float[tam_fire];		
		
		/**
		 * Creates the instance lazily on first use; the caller still has to call init before any
		 * sound can play.
		 */
		public static ManejaEfeitos getInstance () {
			if (instancia == null)
				instancia = new ManejaEfeitos ();
			
			return instancia;
		}
		
		/**
		 * Does nothing when no instance exists yet, so a lifecycle call can safely arrive before
		 * getInstance.
		 */
		public static void onPause () {
			final ManejaEfeitos inst = instancia;
			if (inst != null) {
				inst._onPause();
			}
		}
		
		public static void onResume () {
			final ManejaEfeitos inst = instancia;
			if (inst != null) {
				inst._onResume();
			}
		}
		
		/**
		 * Frees the instance's resources and then forgets it, so the next getInstance starts from
		 * a new, uninitialised object.
		 */
		public static void release () {
			final ManejaEfeitos inst = instancia;
			if (inst != null) {
				inst._release();
			}
			instancia = null;
		}
		
		/**
		 * Exceptions from the loader interrupt are swallowed, so releasing the rain device and the
		 * workers still happens.
		 */
		private void _release() {
			try{
			    if (t_load_snd != null && t_load_snd.isAlive()){
			    	t_load_snd.interrupt();
			    }
			    t_load_snd = null;
			}catch(Exception  e1){}
		
		    if (rain_aux != null) {
			    rain_aux.release();
			    rain_aux = null;
		    }

		    if (tsom != null) {
		    	// release and notify run under the worker's own monitor, so a worker waiting on
		    	// that monitor wakes and sees its released state.
		    	synchronized(tsom) {
			    	tsom.release();
			    	tsom.notify();
		    	}
				tsom = null;
		    }
		    
		    if (tvib != null) {
		    	synchronized(tvib) {
			    	tvib.release();
			    	tvib.notify();
		    	}
				tvib = null;
		    }
		}

		
	    private void _onPause() {
		    // Each worker is paused under its monitor and then notified, so a waiting worker wakes
		    // up and sees the pause.
		    if (tsom != null) {
		    	synchronized(tsom) {
			    	tsom.pause();
			    	tsom.notify();
		    	}
		    }
		    
		    if (tvib != null) {
		    	synchronized(tvib) {
			    	tvib.pause();
			    	tvib.notify();
		    	}
		    }		    
	    }
	    
	    private void _onResume() {
		    if (tsom != null) {
		    	synchronized(tsom) {
		    		// A new Thread is started only when the worker reports it is not running.
		    		// Otherwise the notify alone wakes the existing thread.
		    		if (tsom.rodando == false) {
		    			tsom.unpause();
		    			tsom_t = new Thread(tsom);
		    			tsom_t.start();
		    		}
			    	tsom.notify();
		    	}
		    }
		    
		    if (tvib != null) {
		    	synchronized(tvib) {
		    		if (tvib.rodando == false){
		    			tvib.unpause();
		    			tvib_t = new Thread(tvib);
		    			tvib_t.start();
		    		}
			    	tvib.notify();
		    	}
		    }	    
	    }
	    
	    
	    private void preInit() {
	    	
	    // The guard keeps the click sounds from loading twice. The base fields are set to index
	    // before each load, so botao_in + 1 is the release click that follows it.
	    synchronized (lockLoad) {
	    	if (!jahCarregou1) {
		    	// Slot 0 receives a silence sample, so the button sounds start at slot 1.
		    	addSound(index++,"sounds/other/aasilence40.ogg");
		    	botao_in = index;
				 addSound(index++,"sounds/other/click_in.ogg");
				 addSound(index++,"sounds/other/click_out.ogg");
				 botao_in2 = index;
				 addSound(index++,"sounds/other/click_in2.ogg");
				 addSound(index++,"sounds/other/click_out2.ogg");
				 botao_minifull = index;
				 addSound(index++,"sounds/other/mini_click_full.ogg");

				jahCarregou1 = true;

	    	}
	    }
	    }
	    
	    /**
	     * The device is started before the ogg file is attached. setChuvaVol later decides whether
	     * it plays.
	     */
	    private void createRain() {
			    rain_aux = new MyOggAudioDevice();
			    rain_aux.start();
			    rain_aux.setOgg("sounds/weather/rain.ogg");
	    }
	    
	    private void createMusicTitle() {
	    }	   
	    
	    /**
	     * Order matters here. The slot table and tsom must exist before preInit, because addSound
	     * reads tsom.mSoundPool and writes into mSoundPoolMap2.
	     */
	    public void init (final Activity ativ, final Context contex) {
	    	if (iniciou)
	    		return;
	    	
	    	index = 0;

				aMan = contex.getAssets();

			    // The settings are read through the activity, while the assets come from the
			    // context argument.
			    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ativ);
			    playMusic = false;
			    playSound = prefs.getBoolean("soundhab", true);
			    playVibrate = prefs.getBoolean("vibhab", true);

			    
			    mSoundPoolMap2 = new int[sounpoolsize];
			    for (int i=0;i<sounpoolsize;i++) {
			    	mSoundPoolMap2[i] = -1;
			    }
			    
			    tsom = new ThreadToSound();
			    tvib = new ThreadToVibrate(contex);
			    
			    tsom_t = new Thread(tsom);
			    tvib_t = new Thread(tvib);
			    
			    tsom_t.start();
			    tvib_t.start();
			    
			    createMusicTitle();
			    createRain();

			    // Runs on the calling thread, so the button clicks are ready before init returns;
			    // the rest is left to ThreadToLoadSound.
			    preInit();
			    if (mobs == null)
			    	mobs = new int[28];
			    
			    t_load_snd = new ThreadToLoadSound();		    
			    t_load_snd.start();

		    	iniciou = true;			

	    }
	    
	    /**
	     * Called when the second stage of loading ends. It sets the flag and calls notifyAll under
	     * this instance's monitor, so any thread waiting on the instance wakes up. Dropping
	     * t_load_snd keeps _release from interrupting a finished loader.
	     */
	    public void jahCarregou2 () {
	    	synchronized (this) {
	    		jahCarregou2 = true;
	    		t_load_snd = null;
	    		notifyAll();
	    	}
	    }
	    
	    /**
	     * Meant to run after each rendered frame. It notifies a worker only when temSom or temVib
	     * report pending work, which avoids locking a monitor every frame for nothing.
	     */
	    public void posRender () {
	    	if (tsom != null && tsom.temSom()) {
	    		synchronized(tsom) {
	    			tsom.notify();
	    		}
	    	}
	    	
	    	if (tvib != null && tvib.temVib()) {
	    		synchronized(tvib) {
	    			tvib.notify();
	    		}
	    	}
	    }
	    
	    /**
	     * Only forwards the request; tvib must exist, so this must not be called before init.
	     */
	    private void vibrate (int vibtime) {
	    	if (playVibrate){
	    		tvib.vibrate(vibtime);
	    	}
	    }

	    
		/**
		 * Loads the asset through the worker's pool and stores the returned id at slot i. On an
		 * IOException it returns -1 and leaves the slot as it was, which is -1 after init.
		 */
		public int addSound(final int i, final String str_sound) {
			try{
					mSoundPoolMap2[i] = tsom.mSoundPool.load(str_sound);
					return mSoundPoolMap2[i];
			} catch (IOException ifne){
				return -1;
			}
		}
		
		/**
		 * Stores an already known pool id at slot i without loading anything.
		 */
		public void addSound(final int i, final int ii) {
			mSoundPoolMap2[i] = ii;
		}

		
		/**
		 * Uses the mob group's offsets 6 or 7, plus 3 for id 42, so that mob plays offsets 9 or
		 * 10. A negative y means a local sound at full volume. Otherwise the sound is panned
		 * through getVol and dropped when getVol returns 0. The multiplayer message is sent even
		 * when sound is off or paused.
		 */
		public void attack (int id_mob ,int x, int y, boolean send_multiplayer) {
			if (send_multiplayer && MultiPlayer.ehMultiPlayer()){
				MultiPlayer.attackSound1(id_mob, x, y);
			}
			
			if (!ClassContainer.renderer.pause && playSound) {
				final int i_i = inicioMob(id_mob);
				final int macaco = (id_mob == 42) ? 3 : 0;
				if (i_i!=-1) {
					int i = i_i + 6 + rnd.nextInt(2) + macaco;
					if (y>=0) {
						final float [] volume = getVol(x, y);
						float volumeE = volume[0];
						float volumeD = volume[0]*volume[1];		
						float volumeE2 = volume[0]*volume[2];
						if (volumeE > 0.0f ) 
							mySoundPoolplay(mSoundPoolMap2[i],volumeD, volumeE2, 1.0f);
					} else 
						mySoundPoolplay(mSoundPoolMap2[i],1f, 1f, 1f);
				}
			}
		}

		/**
		 * Always uses offset 7 of group 81, with the same volume rules as attack.
		 */
		public void attackOrc3 (int x, int y, boolean send_multiplayer) {
			if (send_multiplayer && MultiPlayer.ehMultiPlayer()){
				MultiPlayer.attackSound2(81, x, y);
			}
			if (!ClassContainer.renderer.pause && playSound) {
				final int i_i = inicioMob(81);
				if (i_i!=-1) {
					int i = i_i + 7;
					if (y>=0) {
						final float [] volume = getVol(x, y);
						float volumeE = volume[0];
						float volumeD = volume[0]*volume[1];		
						float volumeE2 = volume[0]*volume[2];
						if (volumeE > 0.0f ) 
							mySoundPoolplay(mSoundPoolMap2[i],volumeD, volumeE2, 1.0f);
					} else 
						mySoundPoolplay(mSoundPoolMap2[i],1f, 1f, 1f);
				}
			}
		}

		/**
		 * Picks slot pick or pick + 1 at random and plays it at full volume, even while paused.
		 */
		public void pickItem () {
			if (playSound) {
				final int i = pick + rnd.nextInt(2);
				mySoundPoolplay(mSoundPoolMap2[i],1f, 1f, 1f,1,1);
			}
		}		
		
		public void tosa () {
			if (!ClassContainer.renderer.pause && playSound) {
				mySoundPoolplay(mSoundPoolMap2[shears],1f, 1f, 1f);
			}
		}
		
		public void quebra () {
			if (!ClassContainer.renderer.pause && playSound) {
				mySoundPoolplay(mSoundPoolMap2[quebra],1f, 1f, 1f);
			}
		}
		
		/**
		 * Arrow items use arrow1 at 0.4 volume, and every other item uses bodyhit at 0.5 volume;
		 * the sound is not positioned.
		 */
		public void hitMobItem (int id) {
			if (!ClassContainer.renderer.pause) {
				if (playSound) {
					if (OtherTipos.ehFlecha(id)){
						mySoundPoolplay(mSoundPoolMap2[arrow1],0.4f,0.4f,1.0f);	
					}else{
						mySoundPoolplay(mSoundPoolMap2[bodyhit],0.5f,0.5f,1.0f);
					}
				}
			}
		}
		
		public void destroiPlanta (int id_planta) {
			if (!ClassContainer.renderer.pause) {
				vibrate(32);
				if (playSound) {
					// A weak plant uses the absolute slot 34, not an offset from a base. Other
					// plants pick inicio_plantas + 0 or + 1.
					final int i = (Plantas.plantaFraca(id_planta)) ? 34 : inicio_plantas + rnd.nextInt(2);
					mySoundPoolplay(mSoundPoolMap2[i],1f, 1f, 1f);	
				}
			}
		}
		
		/**
		 * Vibrates only when the remote event is loud enough, that is when getVol's volume is at
		 * least 0.8. The pan values are used as they are, without being multiplied by the distance
		 * volume.
		 */
		public void destroiPlantaMultiPlayer (int id_planta,int x, int y) {
			if (!ClassContainer.renderer.pause) {
	    		final float [] volume = getVol(x, y);
	    		float vol = volume[0];
	    		float volumeE = volume[1];
	    		float volumeD = volume[2];

	    		if (vol > 0.f){
	    			if (vol >= 0.8f){
	    				vibrate(32);
	    			}
	    			
	    			if (playSound) {
	    				final int i = (Plantas.plantaFraca(id_planta)) ? 34 : inicio_plantas + rnd.nextInt(2);
	    				mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD, 1.0f);	
	    			}
	    		}

			}
		}
		
		/**
		 * bloco_info[1] chooses the table: 1 means a block category, 2 a plant, and anything else
		 * an item category. Each category takes 5 slots, of which offsets 0 to 3 are dig variants.
		 * Example: digs = 100, block category 2, variant 1 gives slot 111. Plants add 20, or 30
		 * when weak.
		 */
		public void dig (int [] bloco_info, int x, int y) {
					
			if (!ClassContainer.renderer.pause && playSound) {
				
				int i2 = digs + rnd.nextInt(4);
				final int id_bloco = bloco_info[0];
				final boolean blocos = (bloco_info[1] == 1);
				
				if (blocos) {
					final int categoria = BlocosTipos.categoria (id_bloco);
					if (categoria != -1) {
						i2+=categoria*5;
					}
				}else if (bloco_info[1] == 2){
					if (Plantas.plantaFraca(bloco_info[0])) {
						i2+=30;
					} else {
						i2+=20;
					}
				} else {
					final int categoria = OtherTipos.categoria (id_bloco);
					if (categoria != -1) {
						i2+=categoria*5;
					}
				}
				float volumeE2;
				float volumeD2;
				// A random loudness in [0.25, 0.5), used so repeated hits do not sound the same.
				// It is also scaled by position when y is 0 or more.
				final float n = ((rnd.nextFloat() + 1) / 4.0f);
				final float volumeE = n;
				final float volumeD = n;

				if (y>=0) {
					final float [] volume = getVol(x, y);
					volumeE2 = volume[0]*n*volume[1];
					volumeD2  =  volume[0]*n*volume[2];
				} else {
					volumeE2 = volumeE;
					volumeD2 = volumeD;
				}
				mySoundPoolplay(mSoundPoolMap2[i2],volumeE2, volumeD2, 1.0f, 0);	
			}
		}
		
		
		/**
		 * The same slot rule as dig for a block above the player, played without position.
		 */
		public void digCabeca (int id_bloco_cabeca) {
			if (!ClassContainer.renderer.pause) {
				
				if (playSound) {
					int i = digs + rnd.nextInt(4);
						final int categoria = BlocosTipos.categoria (id_bloco_cabeca);
						if (categoria != -1) {
							i+=categoria*5;
						}
					final float n = (((rnd.nextFloat() + 1) / 4.0f));
					float volumeE = n;
					float volumeD = n;

					mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD, 1.0f, 0);
				}
			}
		}
		
		
		/**
		 * Offset 4 of each 5-slot category is the placement sound: for digs = 100 and category 2,
		 * that is slot 114. A negative y marks a local action and also vibrates.
		 */
		public void put (int bloco_id, int bloco_type, int x, int y) {
			
			if (!ClassContainer.renderer.pause) {
				
				if (y<0) {
					vibrate(32);
				}
				
				if (playSound) {
					int i = digs + 4;
					if (bloco_type == 1){
						final int categoria = BlocosTipos.categoria (bloco_id);
						if (categoria != -1) {
							i+=categoria*5;
						}
					} else {
						final int categoria = OtherTipos.categoria (bloco_id);
						if (categoria != -1) {
							i+=categoria*5;
						}
					}
					
					float volumeE = 1f;
					float volumeD = 1f;

					if (y>=0) {
						final float [] volume = getVol(x, y);

						volumeE = volume[0]*volume[1];
						volumeD = volume[0]*volume[2];
					}
					
					mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD, 1.0f);
				}
			}
		}		
		
		
		/**
		 * Uses the same slot as put; the only difference is the extra pair of slot arguments
		 * passed to the queued request.
		 */
		public void retira (int bloco_id, int bloco_type, int x, int y) {
			
			if (!ClassContainer.renderer.pause) {
				
				if (y<0) {
					vibrate(32);
				}
				
				if (playSound) {
					int i = digs + 4;
					if (bloco_type == 1){
						final int categoria = BlocosTipos.categoria (bloco_id);
						if (categoria != -1) {
							i+=categoria*5;
						}
					} else {
						final int categoria = OtherTipos.categoria (bloco_id);
						if (categoria != -1) {
							i+=categoria*5;
						}
					}
					
					float volumeE = 1f;
					float volumeD = 1f;

					if (y>=0) {
						final float [] volume = getVol(x, y);

						volumeE = volume[0]*volume[1];
						volumeD = volume[0]*volume[2];
					}
					
					mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD, 1.0f, 0, -1);
				}
			}
		}		
		
		public void floorHit (float mx, float my, int id_bloco) {
			if (!ClassContainer.renderer.pause) {
			
				if (playSound) {
					if (id_bloco != 0) {
						{
							// Offset 4 of the step category group is the landing sound. It is
							// positioned with the float getVol against the player's world
							// position.
							int i = inicio_step+4;
							final int categoria = BlocosTipos.categoria (id_bloco);
							if (categoria != -1) {
								i+=categoria*5;
							}
							
							final float n = (((rnd.nextFloat() + 1) / 4.0f));
							
							float volumeE = n;
							float volumeD = n;
						    final float [] volume = getVol(mx, my,
						    		ClassContainer.renderer.player.posJPCT.x, ClassContainer.renderer.player.posJPCT.y);
						    volumeE = volume[0] * n * volume[1];
						    volumeD = volume[0] * n * volume[2];
							
							mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD, 1.0f);
						}
					}
				}
			}
		}
		
		/**
		 * Same slot rule as the positioned floorHit, but for the local player's own block and
		 * without panning.
		 */
		public void floorHit () {
			if (!ClassContainer.renderer.pause) {
			
				if (playSound) {
					if (bloco_abaixo_player != 0) {
						int i = inicio_step+4;
						final int id_bloco = bloco_abaixo_player;
						final int categoria = BlocosTipos.categoria (id_bloco);
						if (categoria != -1) {
							i+=categoria*5;
						}
						
						final float n = (((rnd.nextFloat() + 1) / 4.0f));
						
						float volumeE = n;
						float volumeD = n;
					    
						mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD, 1.0f);
					}
				}
			}
		}
		
		public void step (boolean na_agua) {
			if (!ClassContainer.renderer.pause && playSound && bloco_abaixo_player != 0) {
				// avoid repeating the previous step sound
				int i = inicio_step + rnd.nextInt(4);
				// Rerolls until the variant differs from the last one. This ends because four
				// variants exist, and the category offset is added only after the comparison.
				while (i == prev_step) {
					i = inicio_step + rnd.nextInt(4);
				}
				prev_step = i;
				
				final int categoria = BlocosTipos.categoria (bloco_abaixo_player);
				if (categoria != -1) {
					i+=categoria*5;
				}
				
				final float n = (((rnd.nextFloat() + 1) / 4.0f));
				// A rate of 0.4 is passed in water and 1.0 elsewhere.
				final float rate = na_agua ? 0.4f : 1.0f;
				mySoundPoolplay(mSoundPoolMap2[i], n, n, rate);
			}
		}
		
		/**
		 * Same variant and category rule as step, but for a remote player's block. The sound is
		 * positioned with the float getVol from that player's position to ours.
		 */
		public void stepMultiPlayer (boolean na_agua, float mx, float my, int id_bloco) {
			if (!ClassContainer.renderer.pause && playSound && id_bloco != 0) {
				// avoid repeating the previous step sound
				int i = inicio_step + rnd.nextInt(4);
				while (i == prev_step) {
					i = inicio_step + rnd.nextInt(4);
				}
				prev_step = i;
				
				final int categoria = BlocosTipos.categoria (id_bloco);
				if (categoria != -1) {
					i+=categoria*5;
				}
				
				final float n = (((rnd.nextFloat() + 1) / 4.0f));
				final float rate = na_agua ? 0.4f : 1.0f;
			    final float [] volume = getVol(mx, my,
			    		ClassContainer.renderer.player.posJPCT.x, ClassContainer.renderer.player.posJPCT.y);
			    final float volumeE = volume[0] * n * volume[1];
			    final float volumeD = volume[0] * n * volume[2];
				mySoundPoolplay(mSoundPoolMap2[i], volumeE, volumeD, rate);
			}
		}
		
		public void jump (boolean naAgua) {
			if (!ClassContainer.renderer.pause) {
				
				if (playSound) {
					if (naAgua) {
						// Picks water + 2 to water + 5. Only jumps in water make a sound.
						final int i = water+2+rnd.nextInt(4);
						mySoundPoolplay(mSoundPoolMap2[i],0.25f, 0.25f, 0.6f, -1, 2);
					}
				}
			}
		}		
				
		public void come () {
			if (!ClassContainer.renderer.pause) {

				if (playSound) {
					final int tam = 3;
					int i = playereat + rnd.nextInt(tam);
					// Rerolls among the three eat variants while the slot matches last_eat_id.
					while (true) {
						if (i == last_eat_id) {
							i = playereat + rnd.nextInt(tam);
						} else break;
					}
					
					final float n = (((rnd.nextFloat() + 1) / 4.0f));
					last_eat_id = i;

					mySoundPoolplay(mSoundPoolMap2[i], n , n, 1.0f);
				}
			
			}
		}
		
		
		public void stair (int psoleft) {
			if (!ClassContainer.renderer.pause) {
				
				if (playSound) {
					// psoleft is added straight to playerstair, so the caller decides which of the
					// stair samples plays.
					final int i = playerstair+psoleft;
					
					final float n = (((rnd.nextFloat() + 1) / 4.0f));
					
					mySoundPoolplay(mSoundPoolMap2[i], n , n, 1.0f, 2);
				}
			}
		}	
		
		public void hurt () {
			if (!ClassContainer.renderer.pause) {
				
				if (playSound) {
					final float n=0.5f;
					// Fixed half volume, with slot arguments 2 and 2 attached to the request. It
					// vibrates even when sound is off.
					mySoundPoolplay(mSoundPoolMap2[playerhurt],n, n, 1.0f, 2,2);
				}
				vibrate(32);
			}
		}
		
		/**
		 * Young mobs use offset 8 of their group, and adults pick offset 4 or 5. Inaudible hits do
		 * not update last_time_hurt, so they do not block a nearby hit that follows.
		 */
		public void hurtMob (int idmob,int x, int y) {
			if (!ClassContainer.renderer.pause) {
			
				if (playSound) {
					final float [] volume = getVol(x, y);
					final int i_i = inicioMob(idmob);
					if (i_i!=-1) {
						final int i;
						if (MobsValues.ehFilhote(idmob)){
							i = i_i+8;
						}else{
							i = i_i+4+rnd.nextInt(2);
						}
						if (System.currentTimeMillis()-last_time_hurt>300L) {
							final float vol = volume[0];
							if (vol>0.f){
								mySoundPoolplay(mSoundPoolMap2[i],volume[1]*vol, volume[2]*vol, 1.0f,3, 3);
								last_time_hurt = System.currentTimeMillis();
							}
						}
					}
				}
			}
		}
		
		
		/**
		 * Plays with no pause check, so the death sound and the 50 ms vibration happen while
		 * paused too.
		 */
		public void death () {
			if (playSound) {
				final int i = playerdeath;
				mySoundPoolplay(mSoundPoolMap2[i],0.5f, 0.5f, 1.0f);
			}
			vibrate(50);
		}
		
		
		/**
		 * Picks water + 2 or water + 3 at half volume.
		 */
		public void swim () {
			
			if (!ClassContainer.renderer.pause) {
				
				if (playSound) {
					final int i = water+2+rnd.nextInt(2);
					mySoundPoolplay(mSoundPoolMap2[i],0.5f, 0.5f, 1.0f, 2);
				}
			}
		}
		
		/**
		 * Same samples as swim, scaled by the mob's distance and pan, and skipped when out of
		 * range.
		 */
		public void swimMobs (int x,int y) {
			
			if (!ClassContainer.renderer.pause) {
				
				if (playSound) {
		    		final float [] volume = getVol(x, y);
		    		float vol = volume[0];
		    		float volumeE = volume[1];
		    		float volumeD = volume[2];

		    		if (vol > 0.f){
		    			final int i = water+2+rnd.nextInt(2);
			    		mySoundPoolplay(mSoundPoolMap2[i],volumeE*vol, volumeD*vol, 1.0f, 2);
		    		}
				}
			}
		}		
	
		/**
		 * Young mobs pick offset 6 or 7 of their group, and adults pick offsets 0 to 3.
		 */
		public void sayMob(int mob_id,int x, int y) {
			if (!ClassContainer.renderer.pause) {
			
				if (playSound) {
		    		final float [] volume = getVol(x, y);
		    		float vol = volume[0];
		    		float volumeE = volume[1];
		    		float volumeD = volume[2];

		    		if (vol > 0.f){
						int i_i = inicioMob(mob_id);
						
						if (i_i!=-1) {
							int i;
							if (MobsValues.ehFilhote(mob_id)){
								i = i_i+6 + rnd.nextInt(2);
							}else{
								i = i_i+rnd.nextInt(4);
							}
							mySoundPoolplay(mSoundPoolMap2[i],volumeE*vol, volumeD*vol, 1.0f);
						}
		    		}
				}
			}
		}
		
		/**
		 * Always plays offset 9 of group 85 when within range; gritoCurupira2 plays offset 8 of
		 * the same group.
		 */
		public void gritoCurupira1 (int x,int y,boolean send_multiplayer) {
			if (send_multiplayer && MultiPlayer.ehMultiPlayer()){
				MultiPlayer.attackSound2(85, x, y);
			}
			
			if (playSound) {
				final float [] volume = getVol(x, y);
	    		float vol = volume[0];
	    		float volumeE = volume[1];
	    		float volumeD = volume[2];

	    		if (vol > 0.f){
					final int i_i = inicioMob(85);
						final int i = i_i+9;
						mySoundPoolplay(mSoundPoolMap2[i],volumeE*vol, volumeD*vol, 1.0f);
	    		}
			}
		}
		
		public void gritoCurupira2 (int x,int y, boolean send_multiplayer) {
			if (send_multiplayer && MultiPlayer.ehMultiPlayer()){
				MultiPlayer.attackSound2(-12, x, y);
			}
			
			if (playSound) {
				final float [] volume = getVol(x, y);
	    		float vol = volume[0];
	    		float volumeE = volume[1];
	    		float volumeD = volume[2];

	    		if (vol > 0.f){
					final int i_i = inicioMob(85);
						final int i = i_i+8;
						mySoundPoolplay(mSoundPoolMap2[i],volumeE*vol, volumeD*vol, 1.0f);
	    		}
			}
		}
		
		/**
		 * Id 93 plays the pre_attack_snake slot, and any other id plays the first slot of group
		 * 61. The network message carries 93 or 61 to match.
		 */
		public void scorpion_atack (int x,int y, boolean send_multiplayer, int id_snake) {
			if (send_multiplayer && MultiPlayer.ehMultiPlayer()){
				MultiPlayer.attackSound2((id_snake==93) ? 93 : 61, x, y);
			}
			
			if (playSound) {
				final float [] volume = getVol(x, y);
	    		float vol = volume[0];
	    		float volumeE = volume[1];
	    		float volumeD = volume[2];

	    		if (vol > 0.f){
					final int i_i = inicioMob(61);
				    	final int i = (id_snake==93) ? pre_attack_snake : i_i;
					if (i!=-1) {
						mySoundPoolplay(mSoundPoolMap2[i],volumeE*vol, volumeD*vol, 1.0f);
					}
	    		}
			}
		}		
		
		/**
		 * Offset 8 of group 78, skipped when that group is unknown.
		 */
		public void goblin_atack (int x,int y, boolean send_multiplayer) {
			if (send_multiplayer && MultiPlayer.ehMultiPlayer()){
				MultiPlayer.attackSound2(78, x, y);
			}
			
			if (playSound) {
				final float [] volume = getVol(x, y);
	    		float vol = volume[0];
	    		float volumeE = volume[1];
	    		float volumeD = volume[2];

	    		if (vol > 0.f){
					final int i_i = inicioMob(78);
					if (i_i!=-1) {
				    	final int i = i_i+8;
						mySoundPoolplay(mSoundPoolMap2[i],volumeE*vol, volumeD*vol, 1.0f);
					}
	    		}
			}
		}
		
		/**
		 * Offset 2 of group 90.
		 */
		public void preattackCyclope (int x,int y, boolean send_multiplayer) {
			if (send_multiplayer && MultiPlayer.ehMultiPlayer()){
				MultiPlayer.attackSound2(90, x, y);
			}
			
			if (playSound) {
				final float [] volume = getVol(x, y);
	    		float vol = volume[0];
	    		float volumeE = volume[1];
	    		float volumeD = volume[2];

	    		if (vol > 0.f){
					final int i_i = inicioMob(90);
				    	final int i = i_i+2;
						mySoundPoolplay(mSoundPoolMap2[i],volumeE*vol, volumeD*vol, 1.0f);
	    		}
			}
		}
		
		/**
		 * Id 46 plays the first slot of its group. Any other boss falls back to a random thunder
		 * sound.
		 */
		public void startBoss(int id_mob,int x, int y) {
			if (!ClassContainer.renderer.pause) {
			
				if (playSound) {
		    		final float [] volume = getVol(x, y);
		    		float vol = volume[0];
		    		float volumeE = volume[1];
		    		float volumeD = volume[2];

		    		if (vol > 0.f){
						if (id_mob == 46){
							final int i_i = inicioMob(id_mob);
							if (i_i!=-1) {
								
								mySoundPoolplay(mSoundPoolMap2[i_i],volumeE*vol, volumeD*vol, 1.0f);
							}
						}else {
							
							trovoada();
							
						}
		    		}
				}
			}
		}	
		
		/**
		 * Each pan value is raised by 0.2 and then held between 0.1 and 1. Example: pan 0.25 and
		 * 0.75 become 0.45 and 0.95, then both are multiplied by the distance volume.
		 */
		public void bighit (int pe, int n2) {
			if (!ClassContainer.renderer.pause) {
				
				if (playSound) {
					final float [] volume = getVol(pe, n2);
					float vol = volume[0];
					float volumeE = volume[1]+0.2f;
					float volumeD = volume[2]+0.2f;
					
					if (volumeE<=0.f) {
						volumeE = 0.1f;
					}
					if (volumeD<=0.f) {
						volumeD = 0.1f;
					}
					if (volumeE>=1.0f)
						volumeE = 1.0f;
					
					if (volumeD>=1.0f) 
						volumeD = 1.0f;
					
					mySoundPoolplay(mSoundPoolMap2[bighit],vol*volumeE, vol*volumeD,1.0f);
				}
				vibrate(50);
			}	
		}
		
		/**
		 * Same volume shaping as bighit, using the punch slot.
		 */
		public void punch (int pe, int n2) {
			if (!ClassContainer.renderer.pause) {
				if (playSound) {
					final float [] volume = getVol(pe, n2);
					float vol = volume[0];
					float volumeE = volume[1]+0.2f;
					float volumeD = volume[2]+0.2f;
					
					if (volumeE<=0.f) {
						volumeE = 0.1f;
					}
					if (volumeD<=0.f) {
						volumeD = 0.1f;
					}
					if (volumeE>=1.0f)
						volumeE = 1.0f;
					
					if (volumeD>=1.0f) 
						volumeD = 1.0f;
										
					mySoundPoolplay(mSoundPoolMap2[punch],vol*volumeE, vol*volumeD,1.0f);
					
				}
				vibrate(50);
			}	
		}
		
		/**
		 * The distance volume is doubled and raised by 0.2, then capped at 1, so explosions carry
		 * further. Example: 0.3 becomes 0.8.
		 */
		public void explode(int pe, int n2) {
			if (!ClassContainer.renderer.pause) {
				
				if (playSound) {
					final float [] volume = getVol(pe, n2);
					float vol = volume[0]*2+0.2f;
					float volumeE = volume[1]+0.2f;
					float volumeD = volume[2]+0.2f;
					
					if (volumeE<=0.f) {
						volumeE = 0.1f;
					}
					if (volumeD<=0.f) {
						volumeD = 0.1f;
					}
					if (vol>=1.0f)
						vol = 1.0f;
					
					if (volumeE>=1.0f)
						volumeE = 1.0f;
					
					if (volumeD>=1.0f) 
						volumeD = 1.0f;
					
					mySoundPoolplay(mSoundPoolMap2[expl],vol*volumeE, vol*volumeD,1.0f);
				}
				vibrate(50);
			}	
		}
		
		public void fire (int pe, int n2) {
			if (!ClassContainer.renderer.pause && playSound) {
				
				final float [] volume = getVol(pe, n2);
				float vol = volume[0];
				float volumeE = volume[1];
				float volumeD = volume[2];
				float ve = volumeE*vol;
				float vd = volumeD*vol;
				
				if (vol > 0.f){
					
					// skip if a recent fire sound is not much quieter than this one
					boolean skip = false;
					// A new fire sound is skipped when a fire sound started in the last 500 ms and
					// neither new channel is more than twice as loud. Example: an earlier left
					// volume of 0.2 and a new one of 0.3 means the new sound is skipped, while 0.5
					// would pass if the right channel also passed.
					for (int i=0;i<tam_fire;i++){
						long aux = System.currentTimeMillis();
						if (aux-times_fire[i] < 500L){
						  	if (!(ve > vols_fire_e[i]*2.0f) && !(vd > vols_fire_d[i]*2.0f)){
						  		skip = true;
						  		break;
						  	}
						}
					}
					
					if (skip){
						return;
					}
					
					// Overwrites the oldest of the four entries in turn, so fire_aux cycles 0, 1,
					// 2, 3, 0.
					fire_aux++;
					if (fire_aux >= tam_fire)
						fire_aux =0;
					
					times_fire[fire_aux] = System.currentTimeMillis();
					vols_fire_e[fire_aux] = ve;
					vols_fire_d[fire_aux] = vd;
					
					final int i = fire+rnd.nextInt(3);
					// A value in [0.7, 0.9) passed as the rate argument.
					final float v = (float)(Math.random()*0.2f+0.7f);
					mySoundPoolplay(mSoundPoolMap2[i],ve, vd, v);
				}
			}
		}
		
		public void fire_fragon () {
			if (playSound) {
				// Throttled to one every 650 ms. It plays offset 8 of group 69 at a quarter
				// volume.
				if (System.currentTimeMillis()-lastfire_drago >= 250L+400L){
					lastfire_drago = System.currentTimeMillis();
					final int i_i = inicioMob(69);
					if (i_i!=-1) {
						int i = i_i + 6 + 2;
						if (i!=-1) {
				    		mySoundPoolplay(mSoundPoolMap2[i],0.25f, 0.25f, 1.0f);
						}
					}
				}
			}
		}		
		
		/**
		 * Positioned with the float getVol against the player's world position, using the magic
		 * slot.
		 */
		public void magic (float mx, float my) {
			
			if (!ClassContainer.renderer.pause && playSound) {
				
				final float [] volume = getVol(mx, my,
			    		ClassContainer.renderer.player.posJPCT.x, ClassContainer.renderer.player.posJPCT.y);
				float vol = volume[0];
				float volumeE = volume[1];
				float volumeD = volume[2];
				
				final int i = magic;
				mySoundPoolplay(mSoundPoolMap2[i],vol*volumeE, vol*volumeD, 1.0f);					
			}
		}		
		
		public void egghit (float mx, float my) {
			
			if (!ClassContainer.renderer.pause && playSound) {
				
				final float [] volume = getVol(mx, my,
			    		ClassContainer.renderer.player.posJPCT.x, ClassContainer.renderer.player.posJPCT.y);
				// vol stays at 1, so the egg hit is scaled only by distance and pan.
				float vol = 1.0f;
				float volumeE = volume[1]*vol*volume[0];
				float volumeD = volume[2]*vol*volume[0];
				
				final int i = egghit;
				
				mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD, 1.0f);					                                     
			}
		}	
		
		public void takephoto () {
			if (playSound) {
				int i = photo;
				mySoundPoolplay(mSoundPoolMap2[i],1.0f, 1.0f, 1.0f);
			}
		}
		
		public void itemHit (int id,float mx, float my) {
			
			if (!ClassContainer.renderer.pause && playSound) {

				if (OtherTipos.ehFlecha(id)) {

					// About 70 percent of arrow hits use arrow1 at 0.4 volume, and the rest use
					// arrow2 at 0.7 volume.
					if ((float)Math.random()<=0.7) {
						final float [] volume = getVol(mx, my,
				    		ClassContainer.renderer.player.posJPCT.x, ClassContainer.renderer.player.posJPCT.y);
						float vol = 0.4f;
						float volumeE = volume[0]*vol*volume[1];
						float volumeD = volume[0]*vol*volume[2];
						
						final int i = arrow1;
						
						mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD, 1.0f);					                                     
					} else {
						final float [] volume = getVol(mx, my,
					    		ClassContainer.renderer.player.posJPCT.x, ClassContainer.renderer.player.posJPCT.y);
							 float vol = 0.7f;
							float volumeE = volume[0]*vol*volume[1];
							float volumeD = volume[0]*vol*volume[2];
							
							final int i= arrow2;
						mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD, 1.0f);						
					}

				} else {

					final float [] volume = getVol(mx, my,
				    		ClassContainer.renderer.player.posJPCT.x, ClassContainer.renderer.player.posJPCT.y);
					final float vol = 0.5f;
					final float volumeE = volume[0]*vol*volume[1];
					final float volumeD = volume[0]*vol*volume[2];
					
					// Slime bottles and item 521 use the glass sound, and other items use
					// groundhit, both at half volume.
					final boolean agua = OtherTipos.ehSlimeGarrafa(id,false) || id == 521;
					final int i = (agua) ? glass : groundhit;
					
					mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD, 1.0f);					
				}
			}
		}

		 /**
		  * Following plays the group's first slot, and stopping plays the slot after it.
		  */
		 public void petfollow(int id_animal,int x, int y, boolean follow) {
			 
			 if (playSound) {
				 
				 int i = inicioMob(id_animal);
				 if (!follow){
					 i++;
				 }
				 if (i!=-1) {
				 	mySoundPoolplay(mSoundPoolMap2[i],1.0f, 1.0f, 1.0f, 2);
				 }
			 }
		 }
		
		/**
		 * The mount sound always plays at 0.1 volume. When furtia is set, id 56 adds offset 1 of
		 * its group, and ids 69 or 92 add offset 5.
		 */
		public void monta(boolean furtia, int id_animal) {
			if (playSound) {
				
				float m = 0.1f;
				
				int ii = mount;
				mySoundPoolplay(mSoundPoolMap2[ii],m, m, 1.0f, 2);		

				if (furtia) {		
					if (id_animal == 56) {				
						int i = inicioMob(id_animal)+1;
						
						if (i!=-1) {
							mySoundPoolplay(mSoundPoolMap2[i],0.25f, 0.25f, 1.0f, 2);
						}
					}
					
					if (id_animal == 69 || id_animal == 92) {				
						int i = inicioMob(id_animal)+5;
						
						if (i!=-1) {
							mySoundPoolplay(mSoundPoolMap2[i],0.25f, 0.25f, 1.0f, 2);
						}
					}					
				}
			}
		}
		
		/**
		 * Opening plays oreseller and closing plays oreseller + 1.
		 */
		public void oreseller (boolean open) {
			if (!ClassContainer.renderer.pause && playSound) {
				
				float m = 1.0f;
				if (open) {
					int ii = oreseller;
					mySoundPoolplay(mSoundPoolMap2[ii],m, m, 1.0f);
				} 
				else {
					int ii = oreseller+1;
					mySoundPoolplay(mSoundPoolMap2[ii],m, m, 1.0f);
				}	
			}
		}

		/**
		 * Opening vibrates 16 ms and plays breakbox + 1 followed by the offer sound. Otherwise it
		 * vibrates 8 ms and plays breakbox at 0.6.
		 */
		public void box (boolean abreBau) {
			if (abreBau) {
				vibrate(16);
			}else
				vibrate(8);
			if (playSound) {
				if (abreBau){
					int i = breakbox+1;
					mySoundPoolplay(mSoundPoolMap2[i],1.0f, 1.0f, 1.0f);
					i = offer;
					mySoundPoolplay(mSoundPoolMap2[i],1.0f, 1.0f, 1.0f, 2);
				}else {
					int i = breakbox;
					mySoundPoolplay(mSoundPoolMap2[i],0.6f, 0.6f, 1.0f);					
				}		
			}
		}
		
		/**
		 * Negative n2 means a local, unpositioned sound. Open uses bau and close uses bau + 1;
		 * door and forno follow the same layout.
		 */
		public void bau (boolean abreBau, int pe, int n2) {
			if (!ClassContainer.renderer.pause && playSound) {
				
				float volumeE = 1.0f;
				float volumeD = 1.0f;
				
				if (n2>=0) {
					final float [] volume = getVol(pe, n2);
					volumeE = volume[0]*volume[1];
					volumeD = volume[0]*volume[2];
				}
				
				if (abreBau) {
					int i = bau;
					mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD, 1.0f);
				} else {
					int i = bau+1;
					mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD, 1.0f);
				}
			}
		}
		
		public void door (boolean abreporta, int pe, int n2) {
			if (!ClassContainer.renderer.pause && playSound) {
				
				float volumeE = 1.0f;
				float volumeD = 1.0f;
				
				if (n2>=0) {
					final float [] volume = getVol(pe, n2);
					volumeE = volume[0]*volume[1];
					volumeD = volume[0]*volume[2];
				}
				
				if (abreporta) {
					int i = porta;
					mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD, 1.0f);
				} else {
					int i = porta+1;
					mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD, 1.0f);				  	
				}
			}
		}		
		
		public void forno (boolean abreforno, int pe,int n2) {
			if (!ClassContainer.renderer.pause && playSound) {
				
				float volumeE = 1.0f;
				float volumeD = 1.0f;
				
				if (n2>=0) {
					final float [] volume = getVol(pe, n2);
					volumeE = volume[0]*volume[1];
					volumeD = volume[0]*volume[2];
				}
				
				if (abreforno) {
					int i = forno;
					mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD, 1.0f);
				} else {
					int i = forno+1;
					mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD, 1.0f);				  	
				}	
			}
		}
		
		/**
		 * Open uses anvil and close uses anvil + 1. doAnvil uses anvil + 2.
		 */
		public void envil (boolean open) {
			if (!ClassContainer.renderer.pause && playSound) {
				if (open) {
					int i = anvil;
					mySoundPoolplay(mSoundPoolMap2[i],1.0f, 1.0f, 1.0f);
				} else {
					int i = anvil+1;
					mySoundPoolplay(mSoundPoolMap2[i],1.0f, 1.0f, 1.0f);
				}
			}
		}
		
		public void doAnvil () {
			if (playSound) {
				int i = anvil+2;
				mySoundPoolplay(mSoundPoolMap2[i],1.0f, 1.0f, 1.0f);
			}
		}
		
		/**
		 * Both branches play the same bed slot at full volume, so acorday does not change the
		 * result.
		 */
		public void bed (boolean acorday) {
			if (!ClassContainer.renderer.pause && playSound) {
				
				if (acorday) {
					float m = 1.0f;
					int i = bed;
					mySoundPoolplay(mSoundPoolMap2[i],m, m, 1.0f);
					
				} else {
					float m = 1.0f;
					int i = bed;
					mySoundPoolplay(mSoundPoolMap2[i],m, m, 1.0f);					  	
				}	
			}
		}
		
		/**
		 * Reeling in picks rod + 0 to rod + 2. Otherwise it plays water + 8, the same slot
		 * splashOutros uses for lava. Vibration happens even with sound off.
		 */
		public void frod (boolean in) {
			if (playSound) {
				if (in) {
					int i = rod + rnd.nextInt(3);
					mySoundPoolplay(mSoundPoolMap2[i],0.3f, 0.3f, 1.0f);
				} else {
					int i = water + 8;
					mySoundPoolplay(mSoundPoolMap2[i],0.3f, 0.3f, 1.0f);
				}
			}
			if (in) {
				vibrate(16);
			} else
				vibrate(32);
		}
		
		
		/**
		 * The position arguments are ignored, and the sound always plays at full volume.
		 */
		public void startWolf (int x, int y) {
			if (playSound) {
				int i = wolf;
				mySoundPoolplay(mSoundPoolMap2[i],1.0f, 1.0f, 1.0f);
			}
		}
		
		public void startSpin() {
			
			if (playSound) {
				int i = wheelin;

				mySoundPoolplay(mSoundPoolMap2[i],0.3f, 0.3f, 1.0f);
			}
		}
		
		public void releaseSpin() {
			
			if (playSound) {
				int i = wheelout;

				mySoundPoolplay(mSoundPoolMap2[i],0.3f, 0.3f, 1.0f);
			}
		}
		
		/**
		 * Alternates between wheel and wheel + 1 on each tick at a quiet random volume in [0.1,
		 * 0.2).
		 */
		public void tickSpin() {
			
			vibrate(8);

			if (playSound) {
				
				int tam = 2;

				int i = wheel + lastwheel;
				lastwheel++;
				
		    	final float n = (float)(Math.random()*0.1f+0.1f);
				
				if (lastwheel>tam-1)
					lastwheel = 0;
				
				mySoundPoolplay(mSoundPoolMap2[i],n, n, 1.0f);
			}
		}
		
		/**
		 * The position arguments are ignored, and the fuse sound plays at full volume.
		 */
		public void starttnt(int n1,int n2) {
			if (!ClassContainer.renderer.pause && playSound) {
				
				int i = tnt_on;
				float volumeD = 1.0f;
				float volumeE = 1.0f;
				
				mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD, 1.0f);
			}
		}
		
		public void liberatime() {
			
			if (playSound) {
				int i = offer;

				mySoundPoolplay(mSoundPoolMap2[i],1.0f, 1.0f, 1.0f, 2);
			}
		}
		
		public void getachievement() {
			
			int i = achievement;
			if (playSound) {

				mySoundPoolplay(mSoundPoolMap2[i],1.0f, 1.0f, 1.0f);
			}
			vibrate(8);
		}
		
		/**
		 * Only marks that rain is active and mutes it. Sound starts once setChuvaAltura and
		 * setChuvaVol supply a volume above zero.
		 */
		public void startChuva() {
				percent_vol=0.f;
				chuvendo = true;
		}	
		
		
		public void newOffer() {
			
			if (playSound) {
				int i = offer;

				mySoundPoolplay(mSoundPoolMap2[i],0.25f, 0.25f, 1.0f, 2);
			}
			vibrate(32);
		}	
		
		public void newSpinOffer() {
			
			if (playSound) {
				int i = offer;

				mySoundPoolplay(mSoundPoolMap2[i], 1.0f, 1.0f, 1.0f);
			}
		}

		/**
		 * A purchase plays buy_sounds, and a failed purchase plays buy_sounds + 1.
		 */
		public void buy(boolean buy_su) {
			
			int i = buy_sounds;
			if (!buy_su) {
				i++;
			}
			if (playSound) {

				mySoundPoolplay(mSoundPoolMap2[i], 1.0f, 1.0f, 1.0f);
			}
			vibrate(8);
		}
		
		public void toobad() {
			if (playSound) {
				int i = bad;
				mySoundPoolplay(mSoundPoolMap2[i], 0.5f, 0.5f, 1.0f, 2);
			}
		}
		
		public void press(boolean press) {
			
			if (press) {
				vibrate(16);
			}
			else
				vibrate(8);
			if (playSound) {
				if (press){
					
					time_pressed = System.currentTimeMillis();
					int i = botao_in;
					mySoundPoolplay(mSoundPoolMap2[i], 1.0f, 1.0f, 1.0f);
				}else {
					
					// A release that comes less than 250 ms after the press waits half the
					// remaining time, at most 100 ms, so the two clicks do not overlap. Example:
					// released at 50 ms, it waits 100 ms; at 200 ms, it waits 25 ms; at 249 ms,
					// the half rounds to 0 and it plays at once. The sleep blocks the calling
					// thread.
					final int offset = 250;
					final long t = System.currentTimeMillis()-time_pressed;
					if (t<offset) {
						
						final long res = (offset-t) / 2L;
						
						if (res<=0) {
							int i = botao_in+1;
							mySoundPoolplay(mSoundPoolMap2[i],1.0f, 1.0f, 1.0f);
						}else {
							try {
								Thread.sleep((res > 100) ? 100 : res);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							int i = botao_in+1;
							mySoundPoolplay(mSoundPoolMap2[i],1.0f, 1.0f, 1.0f);
						}	
					}
					else{
							int i = botao_in+1;
							mySoundPoolplay(mSoundPoolMap2[i],1.0f, 1.0f, 1.0f);
					}
				}										
			}
		}
		
		public void pressMini (boolean press) {
			
			if (press) {
				vibrate(16);
			}
			else
				vibrate(8);
			if (playSound) {
				if (press){
					time_pressed = System.currentTimeMillis();
					int i = botao_in2;
					final float v = 0.6f;
					mySoundPoolplay(mSoundPoolMap2[i], v, v, 1.0f);
				}else {
					
					// The mini button waits out the whole rest of a 100 ms window instead of half
					// of it, again capped at 100 ms, on the calling thread.
					final int offset = 100;
					final long t = System.currentTimeMillis()-time_pressed;
					if (t<offset) {
						final long res = offset-t;	
						if (res<=0) {
							int i = botao_in2+1;
							final float v = 0.6f;
							mySoundPoolplay(mSoundPoolMap2[i], v, v, 1.0f);
						}else {
							try {
								Thread.sleep((res > 100) ? 100 : res);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							int i = botao_in2+1;
							final float v = 0.6f;
							mySoundPoolplay(mSoundPoolMap2[i],v, v, 1.0f);
						}	
					}
					else{
							int i = botao_in2+1;
							final float v = 0.6f;
							mySoundPoolplay(mSoundPoolMap2[i],v, v, 1.0f);
					}
				}										
			}
		}
		
		/**
		 * A single click at 0.6 volume, with no release sound.
		 */
		public void pressMiniFull () {
			
			vibrate(16);
			if (playSound) {
				
				int i = botao_minifull;
				final float v = 0.6f;
				mySoundPoolplay(mSoundPoolMap2[i], v, v, 1.0f);
			
			}	
			
		}
		
		
		public void bowprepare() {
			if (!ClassContainer.renderer.pause && playSound) {
				int i = bowp;
				mySoundPoolplay(mSoundPoolMap2[i], 1.0f, 1.0f, 1.0f);
			}
		}
		
		public void bestaready() {
			if (!ClassContainer.renderer.pause) {
				if (playSound) {
					int i = bown;
					mySoundPoolplay(mSoundPoolMap2[i], 1.0f, 1.0f, 1.0f);
				}
				vibrate(16);
			}
		}		
		
		public void throwobj() {
			
			if (!ClassContainer.renderer.pause && playSound) {
				int i = throw1;
				mySoundPoolplay(mSoundPoolMap2[i], 1.0f, 1.0f, 1.0f);
			}
		}
		
		/**
		 * A potion shot uses bows at full volume, and a normal shot uses bown at 0.4, the same
		 * slot bestaready plays.
		 */
		public void bowshot(boolean potion) {
			if (!ClassContainer.renderer.pause && playSound) {
				if (potion) {
					int i = bows;
					mySoundPoolplay(mSoundPoolMap2[i], 1.0f, 1.0f, 1.0f);
				} else {
					int i = bown;
					mySoundPoolplay(mSoundPoolMap2[i], 0.4f, 0.4f, 1.0f);
				}
			}
		}
		
		public void plantGrass() {
			
			if (!ClassContainer.renderer.pause) {
				vibrate(32);
				if (playSound) {
					// Reuses the first step sample as the planting sound.
					int i = inicio_step;
					mySoundPoolplay(mSoundPoolMap2[i], 1.0f, 1.0f, 1.0f);
				}
			}
		}
		public void plantaArv(int node, int n2, int n3) {
			if (!ClassContainer.renderer.pause) {
				
	    		final float [] volume = getVol(n2, n3);
	    		float vol = volume[0];
	    		float volumeE = volume[1];
	    		float volumeD = volume[2];

	    		if (vol > 0.f){
	    			if (vol >= 0.8f){
	    				vibrate(32);
	    			}
	    			
	    			if (playSound) {
						// Uses the absolute slots 30 to 33 and ignores node. It vibrates when
						// close enough, like destroiPlantaMultiPlayer.
						int i = 30 + rnd.nextInt(4);
						mySoundPoolplay(mSoundPoolMap2[i], volumeE, volumeD, 1.0f);
					}
	    		}

			}
		}
		
		/**
		 * Negative n2 means an unpositioned full-volume sound; smash and pinta follow the same
		 * pattern.
		 */
		public void queima(int pe,int n2) {
			if (!ClassContainer.renderer.pause && playSound) {
				
				float volumeE = 1.0f;
				float volumeD = 1.0f;
				
				if (n2>=0) {
					final float [] volume = getVol(pe, n2);
					volumeE = volume[0] * 1.0f * volume[1];
					volumeD = volume[0] * 1.0f * volume[2];		
				}
				
				int i = queima;
				mySoundPoolplay(mSoundPoolMap2[i], volumeE, volumeD, 1.0f);					
			}	
		}
		
		public void smash(int pe,int n2) {
			if (!ClassContainer.renderer.pause && playSound) {
				
				float volumeE = 1.0f;
				float volumeD = 1.0f;
				
				if (n2>=0) {
					final float [] volume = getVol(pe, n2);
					volumeE = volume[0] * 1.0f * volume[1];
					volumeD = volume[0] * 1.0f * volume[2];		
				}
				
				int i = smash;
				mySoundPoolplay(mSoundPoolMap2[i], volumeE, volumeD, 1.0f);					
			}	
		}
		
		public void bucket(boolean full, boolean lava_bucket) {

			if (playSound) {
				// A full bucket plays the base slot and an empty one the next slot. The lava group
				// uses bucket_l and the water group uses bucket_w.
				int i = ((lava_bucket) ? bucket_l : bucket_w);
				if (!full)
					i++;
				
				if (i!= -1)
					mySoundPoolplay(mSoundPoolMap2[i], 1.0f, 1.0f, 1.0f, 2);
			}
		}
	
		
		public void pinta(int pe,int n2) {
			if (!ClassContainer.renderer.pause && playSound) {
				
				float volumeE = 1.0f;
				float volumeD = 1.0f;
				
				if (n2>=0) {
					final float [] volume = getVol(pe, n2);
					volumeE = volume[0] * 1.0f * volume[1];
					volumeD = volume[0] * 1.0f * volume[2];		
				}
				
				int i = pinta;
				mySoundPoolplay(mSoundPoolMap2[i], volumeE, volumeD, 1.0f);					
			}	
		}
	
		/**
		 * Picks water or water + 1 and vibrates 32 ms.
		 */
		public void splash() {
			if (!ClassContainer.renderer.pause) {
				if (playSound) {
					int i = (water + rnd.nextInt(2));
					mySoundPoolplay(mSoundPoolMap2[i],0.6f, 0.6f, 1.0f);
				}
				vibrate(32);
			}
		}
		
		
		/**
		 * Water picks one of the first two water slots, and lava uses water + 8. Volume is scaled
		 * by position and by 0.7.
		 */
		public void splashOutros(boolean lava,int pe, int n2) {
			
			if (!ClassContainer.renderer.pause && playSound) {
				final float [] volume = getVol(pe, n2);
	    		float vol = volume[0];
	    		float volumeE = volume[1];
	    		float volumeD = volume[2];

	    		if (vol > 0.f){
					int i = water + rnd.nextInt(2);
					if (lava)
						i = water+8;
					mySoundPoolplay(mSoundPoolMap2[i],volumeE*vol*0.7f, volumeD*vol*0.7f, 1.0f);
	    		}
			}
		}		
		
		public void splashLava() {
			if (!ClassContainer.renderer.pause && playSound) {
				
					// Picks one of four lava ambience slots at a fixed 0.6 volume.
					int i = (lava_amb + rnd.nextInt(4));
					mySoundPoolplay(mSoundPoolMap2[i],0.6f, 0.6f, 1.0f);

			}
		}
		
	    public void pauseChuva () {
	    	if (playSound) {
	    		if (rain_aux != null)
	    		  rain_aux.pause();
	    	}
	    }
	    
	    /**
	     * Stored as a multiplier that setChuvaVol applies. startChuva and stopChuva reset it to 0.
	     */
	    public void setChuvaAltura(float f) {
	    	percent_vol = f;
	    }
	    
	    /**
	     * rain_aux must exist while playSound is true. The volume is percentVol times 0.5 times
	     * percent_vol, capped at 1; for example, 1.0 and 0.6 give 0.3. A stopped player is only
	     * started on this call, and the volume is applied on the next call.
	     */
	    public void setChuvaVol(float percentVol, boolean chuvendo2) {
	    	if (playSound) {
	    		if (!chuvendo2) {
	    			rain_aux.pause();
	    			chuvendo = false;
	    		} else if (chuvendo) {
	    			float v = percentVol * 0.5f * percent_vol;
	    			if (v > 0.f) {
	    				if (v > 1.0f)
	    					v = 1.0f;
	    				if (!rain_aux.isPlaying()) {
	    					rain_aux.start(true);
	    				} else {
	    					rain_aux.setVolume(v);
	    				}
	    			} else {
	    				rain_aux.pause();
	    			}
	    		}
	    	}
	    }

	    /**
	     * Only acts while rain is active, and pauses the stream when sound is on.
	     */
	    public void stopChuva () {
	    	if (chuvendo) {
	    		chuvendo = false;
	    		percent_vol = 0.f;
	    		if (playSound) {
	    		  rain_aux.pause();
	    		}
	    	}
	    }
	    
	    /**
	     * Outside a game, turning music off stops the title track and turning it on resumes it,
	     * with playMusic set before the resume. Either way the flag ends up equal to b.
	     */
	    public void setPlayMusic (final boolean b) {
	    	if (b) {
	    		createMusicTitle();
	    	}
	    	if (!ManagerMenusOffGame.ingame) {
	    		if (playMusic && !b) {
	    			stopMusicTitle();
	    		}
	    		
	    		if (playMusic == false && b == true) {
	    			playMusic = b;
	    			resumeMusicTitle();
	    		}
	    	}
	    	playMusic = b;
	    }	 
	    
	    public boolean getPlaySound (){
	    	return this.playSound;
	    }
	    
	    public boolean getPlayMusic (){
	    	return this.playMusic;
	    }
	    
	    public boolean getPlayVib (){
	    	return this.playVibrate;
	    }
	    
	    /**
	     * Recreates the rain device if it was released before turning sound on. Turning sound off
	     * pauses rain.
	     */
	    public void setPlaySound (final boolean b) {
	    	if (b && rain_aux == null) {
	    		createRain();
	    	}
	    	playSound = b;
	    	if (b == false) {
	    		rain_aux.pause();
	    	}
	    }
	    
	    public void setPlayVib (final boolean b) {
	    	this.playVibrate = b;
    	}	    
	    
	    public boolean isMusicPlaying () { 
	    	return wasPlayingIntro;
	    }
	    
	    public void playMusicTitle () {    	
	    }
	    
	    public void pauseMusicTitle () {
	    }
	    
	    public void resumeMusicTitle () {
	    }
	    
	    public void stopMusicTitle () {
	    }
	    
	    public boolean isMusicePrepared () {
	    	return true;
	    }
	    
	    public boolean isPlayingMusicTitle () {
	    	return false;
	    }
	    
	    
	    public void dispose1() {
	    	
	    }

		/**
		 * Fills a request from the worker, marks it non-looping with the given left and right
		 * volumes, and queues it. The rate argument is not copied into the request.
		 */
		private SomAux mySoundPoolplay (final int id_som,final float vol1,final float vol2, final float rate) {

				final SomAux somAux = tsom.getSomAux();

				somAux.id = id_som;
				somAux.loop = false;
				somAux.volEsq = vol1;
				somAux.volDir = vol2;

				tsom.putSom(somAux);


			return somAux;
		}

		/**
		 * Queues the sound first, then writes saveslot on the returned request.
		 */
		private SomAux mySoundPoolplay (final int id_som,final float vol1,final float vol2, final float rate, final int tosaveslot) {
			SomAux s = null;

				s = mySoundPoolplay(id_som, vol1, vol2, rate);
				s.saveslot = tosaveslot;

			return s;
		}

		/**
		 * Like the overload above, but it also writes stopslot after queueing.
		 */
		private SomAux mySoundPoolplay (final int id_som,final float vol1,final float vol2, final float rate, final int tostopslot, final int tosaveslot) {
			SomAux s = null;

				s = mySoundPoolplay(id_som, vol1, vol2, rate);
				s.saveslot = tosaveslot;
				s.stopslot = tostopslot;

			return s;
		}
	    
	    /**
	     * Float positions, used for world coordinates. Loudness falls linearly to 0 at 120 units
	     * away, then is multiplied by 1 minus the vertical gap over 100. Pan uses the horizontal
	     * gap over 80, limited to plus or minus 1 and halved. Example: a source 40 across and 30
	     * down gives 0.583 × 0.7 ≈ 0.41, with entries 1 and 2 equal to 0.25 and 0.75.
	     */
	    private float [] getVol (final float mx,final float my,final float px, final float py)
		{
			float mbx = mx;
			float mbz = my;

			final float distx = px - mbx;
			final float distz = py - mbz;

			float pertoMic = (float)Math.sqrt(((distx*distx) + (distz*distz)));
			pertoMic = 1.0f - (pertoMic/120f);
			if (pertoMic<=0.0f)
				pertoMic = 0.0f;
			if (pertoMic>=1.0f)
				pertoMic = 1.0f;

			float pertoMicAltura = Math.abs(Math.abs(distz)/100.0f);
			if (pertoMicAltura>=1.0f)
				pertoMicAltura = 1.0f;
			pertoMicAltura = 1.0f-pertoMicAltura;
			pertoMic*=pertoMicAltura;

			vol_aux[0] = pertoMic;
			if (vol_aux[0]>0.f) {
				float pertoMic1 = distx/80.0f;

				if (pertoMic1>=1.0f)
					pertoMic1 = 1.0f;
				if (pertoMic1<=-1.0f)
					pertoMic1 = -1.0f;

				pertoMic1 /= 2.0f;

				final float esq = 0.5f - pertoMic1;
				final float dir = 0.5f + pertoMic1;

				// Index 1 receives dir and index 2 receives esq. Callers pass index 1 as the
				// first, left, volume.
				vol_aux[1] = dir;
				vol_aux[2] = esq;
			}		
			return vol_aux;
		}
	    
		/**
		 * Block coordinates, compared with the renderer's last_pos, where index 0 is checked
		 * against sea level. Loudness falls to 0 at 16 blocks, and a gap of 4 or more on the first
		 * axis silences it. Example: same first axis and 4 blocks apart on the second gives 0.75,
		 * with pan 0.25 and 0.75.
		 */
		private float [] getVol (final int bx,final int bz)
		{
			
			float vol_altura = 1.f;
			// Marks when the source and the listener are on opposite sides of NIVELMAR.
			if ((bx>=NIVELMAR  && ClassContainer.renderer.last_pos[0]<NIVELMAR) || (bx<NIVELMAR && ClassContainer.renderer.last_pos[0]>=NIVELMAR)){
				vol_altura = 0.f;
			}
			
			int distancia = ClassContainer.renderer.last_pos[1] - bz;
			int distancia2 = ClassContainer.renderer.last_pos[0] - bx;
			float distance = 1.0f-(float)Math.sqrt((distancia * distancia) + (distancia2 * distancia2))/16.0f;
			if (distance<=0.0f)
				distance = 0.0f;
			if (distance>=1.0f)
				distance = 1.0f;
			
			final int distancia_y = Math.abs(distancia2);
			float pertoMicAltura = Math.abs(distancia_y/4.f);
			if (pertoMicAltura>=1.0f)
				pertoMicAltura = 1.0f;
			pertoMicAltura = 1.0f-pertoMicAltura;
			distance*=pertoMicAltura;
			
			if (vol_altura==0.f && distancia_y>=4){
				distance = 0.f;
			}
			vol_aux[0] = distance;
			if (vol_aux[0]>0.f) {
				// Pan uses the second-axis gap over 8 blocks, limited and halved as in the float
				// overload.
				float pertoMic1 = distancia/8.0f;

				if (pertoMic1>=1.0f)
					pertoMic1 = 1.0f;
				if (pertoMic1<=-1.0f)
					pertoMic1 = -1.0f;

				pertoMic1 /= 2.0f;

				final float esq = 0.5f - pertoMic1;
				final float dir = 0.5f + pertoMic1;

				vol_aux[1] = dir;
				vol_aux[2] = esq;
			}		
			return vol_aux;
		}		

		public void comprouCoins(){
			vibrate(50);
		}		
		
		/**
		 * Alternates between jetpack and jetpack + 1 on each call at 0.2 volume.
		 */
		public void jetpackOn(){
			if (!ClassContainer.renderer.pause && playSound) {
				int i = jetpack+jetpackAux;
				jetpackAux++;
				if (jetpackAux>=2) {
					jetpackAux=0;
				}
				
				mySoundPoolplay(mSoundPoolMap2[i],0.2f, 0.2f, 1.0f, 2);
			}
			
		}	
		
		public void getAir(){
			if (!ClassContainer.renderer.pause && playSound) {
				int i = playerair;
				mySoundPoolplay(mSoundPoolMap2[i],1f, 1f, 1f);
			}
		}
		
		
		/**
		 * The final coin plays coins + 3, and the others pick coins + 0 to coins + 2.
		 */
		public void getCoin(boolean fim){
			if (playSound) {
				int i = coins + 3;
				if (!fim) {
					int ii = rnd.nextInt(3);
					i = coins + ii;
				}
				
				mySoundPoolplay(mSoundPoolMap2[i],1f, 1f, 1f);
			}
		}
		
		
		public void soltouLixo(){
			if (playSound) {
				int i = lixo;
				mySoundPoolplay(mSoundPoolMap2[i],1f, 1f, 1f);
			}
			vibrate(16);
		}
		
		/**
		 * Alternates between milk and milk + 1, and vibrates 8 ms even with sound off.
		 */
		public void leite(){
			if (!ClassContainer.renderer.pause) {
				if (playSound) {
					int i = milk+m;
					mySoundPoolplay(mSoundPoolMap2[i],1f, 1f, 1f);
					m++;
					if (m>1) {
						m=0;
					}
				}
				vibrate(8);
			}
		}
		
		public void levelup(){
			if (playSound) {
				int i = lvlup;
				mySoundPoolplay(mSoundPoolMap2[i],1f, 1f, 1f);
			}
		}		
		
		/**
		 * Picks water + 6 or water + 7.
		 */
		public void bubble(){
			if (!ClassContainer.renderer.pause && playSound) {
				int i = water + 6;
				i+= rnd.nextInt(2);
				mySoundPoolplay(mSoundPoolMap2[i],1f, 1f, 1f, 2);
			}
		}	
		
		public void burp() {
			if (!ClassContainer.renderer.pause && playSound) {
				final int tam = 2;
				final int i = playerburp + rnd.nextInt(tam);
				final float n = (((rnd.nextFloat() + 1) / 4.0f));
				mySoundPoolplay(mSoundPoolMap2[i], n , n, 1.0f);
			}
		}
		
		/**
		 * Same reroll rule as come, over the drink samples.
		 */
		public void bebe() {
			if (!ClassContainer.renderer.pause && playSound) {
				final int tam = 3;
				int i = playerdrink + rnd.nextInt(tam);
				while (true) {
					if (i == last_eat_id) {
						i = playerdrink + rnd.nextInt(tam);
					} else break;
				}
				
				final float n = (((rnd.nextFloat() + 1) / 4.0f));
				last_eat_id = i;
				mySoundPoolplay(mSoundPoolMap2[i], n , n, 1.0f);
			}
		}
		
		public void lava_amb(int pe,int n2) {
			// At most once every 650 ms, picking one of four lava ambience slots, scaled by
			// position.
			if (playSound && !ClassContainer.renderer.pause && System.currentTimeMillis()-lastlava >= 250L+400L) {
				lastlava = System.currentTimeMillis();
				final float [] volume = getVol(pe, n2);
				float vol = volume[0];
				float volumeE = vol*volume[1];
				float volumeD = vol*volume[2];
				if (vol > 0.f){
					final int i = lava_amb+rnd.nextInt(4);
					mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD,1.0f);
				}
			}
		}
		
		public void lava_pop(int pe,int n2) {
			// Throttled to one pop every 20 ms.
			if (playSound && !ClassContainer.renderer.pause && System.currentTimeMillis()-lastpop >= 20L) {
				lastpop = System.currentTimeMillis();
				final float [] volume = getVol(pe, n2);
				float vol = volume[0];
				float volumeE = vol*volume[1];
				float volumeD = vol*volume[2];
				if (vol > 0.f){
					final int i = lava_pop;
					mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD,1.0f);
				}
			}
		}
		
		/**
		 * Reuses the empty-lava-bucket slot; waterslime_pop reuses the empty-water-bucket slot.
		 */
		public void lavaslime_pop(int pe,int n2) {
			if (playSound && !ClassContainer.renderer.pause) {
				final float [] volume = getVol(pe, n2);
				float vol = volume[0];
				float volumeE = vol*volume[1];
				float volumeD = vol*volume[2];
				if (vol > 0.f){
					final int i = bucket_l+1;
					mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD,1.0f);
				}
			}
		}
		
		public void waterslime_pop(int pe,int n2) {
			if (playSound && !ClassContainer.renderer.pause) {
				final float [] volume = getVol(pe, n2);
				float vol = volume[0];
				float volumeE = vol*volume[1];
				float volumeD = vol*volume[2];
				if (vol > 0.f){
					final int i = bucket_w+1;
					mySoundPoolplay(mSoundPoolMap2[i],volumeE, volumeD,1.0f);
				}
			}
		}
		
		public void ostrich_alert(){
			// At most once every 500 ms.
			if (playSound && System.currentTimeMillis()-lastalert >= 500L) {
				lastalert = System.currentTimeMillis();
				int i = ostrich_alert;
				mySoundPoolplay(mSoundPoolMap2[i],0.8f, 0.8f, 1.0f, 2);
			}
		}		
		
		/**
		 * Alternates between fly1 at 0.35 and fly2 at 0.5.
		 */
		public void fly(){
			if (playSound) {
				if (lastfly==0) {
					int i = fly1;
					mySoundPoolplay(mSoundPoolMap2[i],0.35f, 0.35f, 1.0f);
				}else {
					int i = fly2;
					mySoundPoolplay(mSoundPoolMap2[i],0.5f, 0.5f, 1.0f);
				}
				lastfly++;
				if (lastfly>=2) {
					lastfly = 0;
				}
			}
		}
		/**
		 * Picks one of four thunder slots at half volume.
		 */
		public void trovoada(){
			if (playSound) {
				int i = thunder;
				final int ai = rnd.nextInt(4);
				i += ai;
				mySoundPoolplay(mSoundPoolMap2[i],0.5f, 0.5f, 1.0f);
			}
		}		
		
		public void teleporte(boolean teleport_out){
			if (playSound) {
				if (!teleport_out) {
					int i = teleportin;
					mySoundPoolplay(mSoundPoolMap2[i],1f, 1f, 1f);	
				}else {
					int i = teleportout;
					mySoundPoolplay(mSoundPoolMap2[i],1f, 1f, 1f);	
				}
			}
		}
			
		/**
		 * Each line checks the id against its own list, and a later match replaces an earlier one.
		 * So if an id satisfies both ehHumano and ehBird, the bird group wins. For example, 46
		 * gives mobs[16], 60, 84 and 76 all give mobs[14], and an id in no list gives -1.
		 */
		public int inicioMob(int id_mob) {
			int i_i = (id_mob == 31 || id_mob == 3 || id_mob == 32 || id_mob == 33) ? mobs[0]: -1;

			i_i = (id_mob == 21 || id_mob == 2 || id_mob == 22) ? mobs[1]:i_i;

			i_i = id_mob == 41 || id_mob == 4 || id_mob == 56 ? mobs[2]:i_i;

			i_i = id_mob == 11 || id_mob == 1 || id_mob == 79 ? mobs[3]:i_i;

			i_i = id_mob == 5? mobs[4]:i_i;

			i_i = id_mob == 6? mobs[5]:i_i;

			i_i = MobsValues.ehHumano(id_mob) ? mobs[6]:i_i;

			i_i = id_mob == 7? mobs[7]:i_i;	

			i_i = (id_mob == 10 || id_mob == 64 || id_mob == 65)? mobs[4]:i_i;

			i_i = (id_mob == 9 || id_mob == 66 || id_mob == 67)? mobs[5]:i_i;
			
			i_i = (id_mob == 12 || id_mob == 13 || id_mob == 16 || id_mob == 17 || id_mob == 18 || id_mob == 51 || id_mob == 70 ||
					id_mob == 71 || id_mob == 72 || id_mob == 87 || id_mob == 88 || id_mob == 89)? mobs[8]:i_i;

			i_i = (id_mob == 14 || id_mob == 78)? mobs[9]:i_i;

			i_i = (id_mob == 15 || id_mob == 61 || id_mob == 82 || id_mob == 63)? mobs[10]:i_i;

			i_i = (id_mob == 48 || id_mob == 49 || id_mob == 50 || id_mob == 93)? mobs[11]:i_i;

			i_i = (id_mob == 58 || id_mob == 59 || id_mob == 69 || id_mob == 92)? mobs[12]:i_i;			
			
			i_i = (id_mob == 57 || id_mob == 77 || id_mob == 81)? mobs[13]:i_i;
			
			i_i = (id_mob == 60 || id_mob  == 84)?mobs[14]:i_i;
			i_i = (id_mob == 76)?mobs[14]:i_i;

            i_i = (id_mob == 46)?mobs[16]:i_i;	
            i_i = (id_mob == 54)?mobs[18]:i_i;
            i_i = (id_mob == 53)?mobs[17]:i_i;            

            i_i = (id_mob == 68 || id_mob == 73 || id_mob == 74 ||
            		id_mob == 75)?mobs[19]:i_i;	   
            i_i = MobsValues.ehBird(id_mob) ? mobs[15]:i_i;
            
            i_i = id_mob == 80 ? mobs[20]:i_i;            

            i_i = (id_mob == 42 || id_mob == 43 || id_mob == 55)?mobs[21]:i_i;
            
            i_i = (id_mob == 45 || id_mob == 44 || id_mob == 86)?mobs[22]:i_i;
            
            i_i = (id_mob == 62)?mobs[23]:i_i;
            
            i_i = (id_mob == 83)?mobs[24]:i_i;
            
            i_i = (id_mob == 85)?mobs[25]:i_i; 
            
            i_i = (id_mob == 90)?mobs[26]:i_i;
   
            i_i = MobsValues.ehFrog(id_mob) ? mobs[27]:i_i;
			return i_i;
		}

		
			public void soltaAnimal(int id_mob) {
			}		

}
