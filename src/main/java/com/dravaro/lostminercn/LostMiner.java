/*
 * Runs the game's single Android activity: it builds the view stack, starts the engine in
 * background stages, forwards lifecycle and billing events, and tears the process down on exit.
 * The first onResume builds the root layout, renderer, splash and ad control, scales the density
 * and starts MyTask1. MyTask1 loads preferences and version info, then on the UI thread
 * setViewSplash shows the splash and starts MyTask2. MyTask2 runs inicialAll off the UI thread,
 * then setView attaches the GL surface and starts MyTask3, which waits for the menus before
 * starting ads. Static flags such as finished, inicioutudo and showing_wait_splash are shared by
 * these threads and the UI callbacks, and gate touches, the back key and late UI work.
 */
package com.dravaro.lostminercn;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.menus.ads.BannerAux;
import com.dravaro.lostminercn.menus.offgame.ScreenPremium;
import com.dravaro.lostminercn.menus.offgame.ScreenSplash2;
import com.dravaro.lostminercn.menus.offgame.androidstuff.SplashScreen;
import com.dravaro.lostminercn.menus.offgame.androidstuff.SplashScreenCN;
import com.dravaro.lostminercn.multiplayer.NearbyConnectionsAux;
import com.dravaro.lostminercn.playservices.LeaderBoardsAux;
import com.dravaro.lostminercn.playservices.PlayServicesAux;
import com.dravaro.lostminercn.plusToo.Device;
import com.dravaro.lostminercn.plusToo.Processo;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.Locks;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.SDManage;
import com.pelnenex.BillingProcessor;
import com.pelnenex.SkuDetails;

import raft.glfont.android.AGLFont;

/**
 * Also receives the billing callbacks. The static tasks and wrappers below reach this instance
 * through ClassContainer.main.
 */
public class LostMiner extends Activity implements BillingProcessor.IBillingHandler {
	
	//modos de calcMemAvail
	public static final int AVAILABLE = 0;
	/**
	 * Mode values for calcMemAvail: 0 returns free heap in MB, and any other value returns the
	 * maximum heap in MB.
	 */
	public static final int MAXHEAP = 1;
	
	/**
	 * Read once when the class loads; later compared with 27 and 17 to pick low-RAM and
	 * display-metric behaviour.
	 */
	public static final int currentapiVersion = android.os.Build.VERSION.SDK_INT; //pega o sdk
	
	public int tam;
	
	/**
	 * Set by MyTask1 when the stored lastExectVersion is 0.
	 */
	public boolean first_run = false;
	/**
	 * Set by MyTask1 when the stored lastExectVersion differs from verCode.
	 */
	public static boolean version_update = false;
	/**
	 * Decided on the first onResume from the API level, ActivityManager and the maximum heap size.
	 */
	public static boolean isLowRam = false;
	/**
	 * Filled from the package info on the first onResume, before MyTask1 starts and compares
	 * against it.
	 */
	public int verCode=0;
	public MSurfaceView mGLView=null;
	/**
	 * Makes the teardown in onDestroy run at most once per instance.
	 */
	private boolean ondestroy=false;
	/**
	 * Makes freshRelease idempotent; a second call does nothing.
	 */
	private boolean freshRelease=false;
	
	//controle ads
	public volatile boolean lockads = false;
	public volatile boolean checking_alt_text = false;
	
	/**
	 * Tells the first onResume, which builds everything, apart from later resumes, which only
	 * restore the views.
	 */
	private boolean onresume=false;
	
	/**
	 * Root view that holds the splash, the GL surface, text boxes and the chat view; their
	 * stacking order is managed with bringToFront.
	 */
	public RelativeLayout masterView=null;
	
	//playServices
	public PlayServicesAux playaux=null;
	private SplashScreen splash=null;
	
	//static
	public volatile static boolean debug=false;
	/**
	 * Becomes true only in removeSplash; until then touches are swallowed and the back key is
	 * ignored.
	 */
	public static volatile boolean inicioutudo=false;
	/**
	 * Set at the end of MyTask3 even when the activity finished first.
	 */
	public static volatile boolean carregouads=false;
	/**
	 * Set by closeAplication, onDestroy and forceClose; background tasks check it before posting
	 * more UI work.
	 */
	public static volatile boolean finished=false;
	/**
	 * Limits the body of forceClose to one run until resetStatics clears it.
	 */
	private static boolean killed=false;
	/**
	 * Set by the uncaught-exception handler so onDestroy skips forceClose.
	 */
	public static volatile boolean CRASH=false;
	/**
	 * True while the splash covers the game, from setView or a resume after onStop until
	 * removeSplash.
	 */
	public static volatile boolean showing_wait_splash=false;
	
	/**
	 * True once mGLView is attached; lifecycle callbacks forward to mGLView only while it is set.
	 */
	private boolean setourenderer=false;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true consumes the event without delivering it, so no view receives touches
		// during startup, loading, the wait splash or shutdown.
		if(!inicioutudo || ScreenSplash2.loading || showing_wait_splash || finished){return true;}
		return super.dispatchTouchEvent( ev );
	}
	
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Marks every touch that reaches the activity as handled.
			return true;
		}
	/**
	 * Tracks whether the chat view is currently in masterView, so it is added or removed only
	 * once.
	 */
	private boolean adicionouChat=false;
	/**
	 * Time of the last restore request, used to space purchase queries at least 3 s apart.
	 */
	private long lastrestore=0;
	/**
	 * Loaded from assets the first time resetEditText runs, then reused.
	 */
	private Typeface my_font=null;
	/**
	 * Lets only one alert be open at a time; a dialog button clears it.
	 */
	private volatile boolean showingalert=false;
	
	//billing
	public static boolean stopou=false;
	/**
	 * Read by onProductPurchased to decide on the thank-you toast; cleared when a restore finds no
	 * purchase.
	 */
	public static boolean clicoubuyaux=false;
	private BillingProcessor billling;
	
	
	/**
	 * finished is set before finish() so background tasks stop posting UI work.
	 */
	public void closeAplication() {
		finished=true;
		this.finish();
	}

	/**
	 * Static fields outlive the activity while the process lives, so onCreate resets them for a
	 * relaunch in the same process.
	 */
	public static void resetStatics() {
		killed=false;
		finished=false;
		CRASH=false;
		version_update=false;
		isLowRam=false;
		debug=false;
		inicioutudo=false;
		carregouads=false;
		showing_wait_splash=false;
		stopou=false;
	}
	
    /**
     * Waits for any save in progress first. With full it also frees ads, renderer, splash, GL
     * view, billing, texts, sounds, bridge and locks. Nearby connections, the container and
     * Firebase are freed in both cases. Each release sits in its own try, so one failure does not
     * skip the rest.
     */
    void freshRelease(boolean full) {
    	if(!freshRelease){
    		freshRelease=true;
	    	waitisaving();
    		if(full){
	    		 try{
	    			 AdControl.onDestroy();
	    			 BannerAux.onDestroy();
	    		 }catch(Exception e){}
	    		 /*renderer-------------------------------*/
	    		 try{ if(ClassContainer.renderer!=null)ClassContainer.renderer.onDestroy();}catch(Exception e){}
	    		 //splash
	    		 try{if(splash!=null)splash.dismiss();}catch(Exception e){}
	    		 try{if(mGLView!=null){mGLView.onDestroy();}}catch(Exception e){}
	    		 try{if(billling!=null)billling.release();}catch(Exception e){}
	    		 try{Textos.onDestroy();}catch(Exception e){}
	    		 try{ManejaEfeitos.release();}catch(Exception e){}
	    		 try{ClassePonte.onDestroy();}catch(Exception e){}
	    		 try{Locks.free();}catch(Exception e){}
    		}   
    		try{NearbyConnectionsAux.onDestroy();}catch(Exception e){}
    		
    		try{ClassContainer.free();}catch(Exception e){}
    		
    		FireBaseAux.free();
    		// References are nulled so later lifecycle calls find nothing to forward to.
    		playaux= null;
    		mGLView=null;
    		splash=null;
    		billling=null;
    		masterView=null;
    		setourenderer=false;
    	}
	}
    
    /**
     * exitini and lastback hold the double-press-to-exit state used while loading.
     */
    private boolean exitini=false;
    private long lastback=0;
    @Override
	public void onBackPressed() {
    	// During loading, exiting takes two presses within 2000 ms. Presses at 0 and 1500 ms kill
    	// the process. If the second press comes at 2500 ms, the toast shows again and a new
    	// window starts.
    	if(showing_wait_splash || ScreenSplash2.loading){
    		long time=System.currentTimeMillis()-lastback;
    		if(exitini && time<2000){
    			exitini=false;
    			forceClose(0);
    			return;
    		}
    		showToast(Textos.getString(R.string.ui127));
    		lastback=System.currentTimeMillis();
    		exitini=true;
    		return;
    	}
    	
    	// Before startup completes the key is ignored. Afterwards it goes to the GL view only once
    	// that view is attached.
    	if(!inicioutudo){return;}
    	if(setourenderer){
    		mGLView.onBack();
    	}
		
	}
    
    /**
     * inicia android
     */
    @Override
	protected void onCreate( Bundle savedInstanceState ) {
    	
    	super.onCreate( savedInstanceState );
    	
    	// The statics are reset after initBasics, so a relaunch in the same process starts with
    	// clean flags.
    	ClassContainer.initBasics(this);
    	resetStatics();
    	
    	// An uncaught exception on any thread opens the error screen in a new task; CRASH keeps
    	// onDestroy from killing the process.
    	Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
    		public void uncaughtException(Thread t, Throwable e) {
    			e.printStackTrace();
    			CRASH=true;
    			Intent it = new Intent(LostMiner.this, BugActivity.class);
    			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			// The extra tells the error screen that memory ran out.
    			if(e instanceof OutOfMemoryError){it.putExtra("oom", "1");}
    			startActivity(it);
    			finish();
    		}
    	});
    	
    	// Hides the system bars at once; Hide runs again on resume and when focus returns.
    	Hide();
    	
    	if(VersionValues.setToCN){
			// The CN build never forces ads.
			AdControl.FORCE_ADS=false;
    	}
	}

    
	/**
	 * Locking uses fixed landscape, and unlocking allows either landscape side from the sensor.
	 * The choice is stored only in GameConfigs, not in preferences.
	 */
	public void lockOrientation(boolean lock){
		
		if(lock){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 	
			GameConfigs.lockOrientation=true;
		}else{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			GameConfigs.lockOrientation=false;
		}
		
	}

	/**
	 * Called from MyTask1; it changes orientation only when the user has not locked it.
	 */
	private void setUserOrientation(){
		if(!GameConfigs.lockOrientation){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
	}
	
	
	
    /**
     * First startup stage, run on a background thread. Preferences load first because every later
     * step reads ClassContainer.preferences.
     */
    private static class MyTask1 extends Thread{
    	
    	public MyTask1() {
    	}
    	
    	public void run() {
    		ClassContainer.initPrefs();
    		
    		// With the lock button hidden, orientation is always locked and the saved value is
    		// ignored. Otherwise the saved value applies, with locked as the default.
    		if(!GameConfigs.showLockOrientationButton){
    			GameConfigs.showLockOrientationButton=false;
    			GameConfigs.lockOrientation=true;  			
    		}else{
	    		GameConfigs.lockOrientation=ClassContainer.preferences.getBoolean("lockOrientation", true);
	    		if(!GameConfigs.lockOrientation){
	    			ClassContainer.main.setUserOrientation();
	    		}
    		}
    		 
    		// Example: stored 0 with verCode 42 sets first_run and version_update. Stored 41 sets
    		// only version_update, and stored 42 sets neither.
    		GameConfigs.lastExecutVersion = ClassContainer.preferences.getInt("lastExectVersion", 0);
    		if(ClassContainer.main.verCode != GameConfigs.lastExecutVersion){version_update = true;}
    		if(GameConfigs.lastExecutVersion==0){ClassContainer.main.first_run = true;}
    		GameConfigs.actualExecutVersion = ClassContainer.main.verCode;
    		
    		SharedPreferences.Editor e = ClassContainer.preferences.edit();
    		e.putInt("lastExectVersion", ClassContainer.main.verCode);
    		// commit writes synchronously, which is acceptable on this background thread.
    		e.commit();
    		
    		// The splash loads its content here before it is attached on the UI thread.
    		ClassContainer.main.splash.load();
    		// addView must run on the main thread; the finished check drops the step if the
    		// activity closed meanwhile.
    		ClassePonte.runOnUI(new Runnable() {
	    		public void run() {
	    			if(!finished){
				       ClassContainer.main.setViewSplash();
	    			}
	    		}
	    	});
    		
    	}
    	
    }
    
    public void initPlayServices(){
    	// Until this runs, playaux is null and the static play-services wrappers return defaults.
    	playaux = new PlayServicesAux();
    	playaux.init(ClassContainer.main, ClassContainer.preferences);
    }
    
    public void initia(){
    	
    	Processo.posInstan();

    	// Outside the CN build, a package name that differs from Processo.pakage sets
    	// MRenderer.bloqueiaAfterAWhile.
    	if(!VersionValues.setToCN){
    		if(!ClassContainer.context.getPackageName().equals(Processo.pakage)){
    			MRenderer.bloqueiaAfterAWhile=true;
    		}
    	}
    	
    }
    
    /**
     * Runs on the MyTask2 thread. Subsystems start in order, with billing before the FORCE_ADS
     * override and the renderer last. The single try means any exception silently skips the
     * remaining steps, and MyTask2 still calls setView.
     */
    public void inicialAll(){
    	try{
    	if(finished){return;}
    	
    	Locks.init();
		//firebase
		new FireBaseAux(ClassContainer.main);
		//soundpool
		ManejaEfeitos.getInstance().init(this, ClassContainer.context);
		GameConfigs.initEvento();
		
		Device.init(ClassContainer.main);
		
		/*inicia fontes----------------------------------------*/
    	Textos.init(this);
    	
		/*inicia variaveis de ranking--------------------------*/
		LeaderBoardsAux.init(ClassContainer.preferences);
		/*verifica integridade--------------------------------*/
		Processo.isIntegrity(true);
		SDManage.init(this, ClassContainer.context, -1, verCode);
		
		// ehtop begins with the value stored by Device, is forced false under FORCE_ADS, and is
		// later updated by the billing callbacks.
		GameConfigs.ehtop=Device.getAB();
		
		/*inicia billing-------------------------------------*/
		billling = new BillingProcessor(this, this);
		billling.initialize();
		
		/*verifica se pode forçar ads---------------------------------------*/
		if(AdControl.FORCE_ADS){
			GameConfigs.ehtop=false;
		}
		
		ClassContainer.renderer.init();
    	
    	}catch(Exception e){}
		
	}
	
	/**
	 * Second startup stage: heavy initialisation off the UI thread, then view attachment on it.
	 */
	private static class MyTask2 extends Thread {
		public MyTask2(){}
		
		public void run() {
			if(!finished){ClassContainer.main.inicialAll();}
		    ClassePonte.runOnUI(new Runnable() {
	    		public void run() {
	    			if(!finished){ClassContainer.main.setView();}
	    		}
	    	});
		}
		
	}
	
	/**
	 * Runs on the UI thread after inicialAll. The full-screen GL view goes under the splash, which
	 * is brought to front. startSplash is posted so it runs after the current layout pass, and
	 * MyTask3 then waits for the menus.
	 */
	public void setView(){
		
		//setou render
		mGLView= new MSurfaceView(ClassContainer.context);
		mGLView.setRender(ClassContainer.renderer);
    	masterView.addView(mGLView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		setourenderer=true;
		
		
		// Resets the double-back state so a press from an earlier wait does not count.
		lastback=0;
		exitini=false;
		
		showing_wait_splash = true;
		//setou splash
		splash.bringToFront();
		//inicia-lo
		splash.post(new Runnable(){
			@Override
			public void run() {
				splash.startSplash();
			}
	    });
		
		new MyTask3().start();
		
	}
	
	/**
	 * Shows the splash, then starts the heavy stage; MyTask2 must follow the addView so the splash
	 * is already visible.
	 */
	public void setViewSplash(){
		masterView.addView(splash,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		new MyTask2().start();
		
	}
	
	/**
	 * Ends the wait: the GL view and then the banner go to front, so the banner stays above the
	 * game. inicioutudo lets touches and the back key through.
	 */
	public void removeSplash(){
		splash.canDraw=false;
		mGLView.bringToFront();
		BannerAux.bringToFront();
		
		if(lastTextCallback!=null){
			if(lastTextCallback.addou){
				lastTextCallback.bringToFront();
			}
			// canceled is set before clearFocus so the focus listener restores the stored text
			// instead of keeping typed input.
			lastTextCallback.canceled=true;
			lastTextCallback.clearFocus();
		}
		
		
		splash.setVisibility(View.GONE);
		splash.showloading=true;
		inicioutudo=true;
		showing_wait_splash = false;
	}
	
	public void showToast(String toast){
		Toast.makeText(ClassContainer.context, toast, Toast.LENGTH_SHORT).show();
	}
	public void percent(float perc){
		// Progress is dropped when no menu manager exists yet.
		if(ClassContainer.menus0!=null){ClassContainer.menus0.percent(perc);}
	}
	public void showToastLong(String toast) {
		Toast.makeText(ClassContainer.context, toast, Toast.LENGTH_LONG).show();
		
	}
    /**
     * Values are in whole MB from Runtime. Example: total 200, free 50 gives used 150; max 256
     * gives free 106. Q 0 returns 106 and any other Q returns 256. On an exception it returns 0.
     */
    public static long calcMemAvail(int Q) {
    	long val0=0;
    	long val1=0;
    	
    		try{
	    		Runtime rt = Runtime.getRuntime();
	    		long used = (rt.totalMemory() - rt.freeMemory()) / 1048576L;
	    		long max = rt.maxMemory() / 1048576L;
	    		long free = max - used;
	    		val0=free;
	    		val1=max;
	    		MLogger.println(used+"mb of "+max+"mb");
	    		MLogger.println("available "+free+"mb");
	    		
    		}catch(Exception e){
    			MLogger.println("exception in calcMemAvail");
    		}
    		if(Q==0){return val0;}
    		return val1;
    }
	
	/**
	 * Third stage: it polls every 1 ms until the off-game menus have been shown, then starts the
	 * block list and ads. carregouads is set even when finished stopped the wait.
	 */
	private static class MyTask3 extends Thread{
		
		public void run() {
			while(!finished && !ManagerMenusOffGame.SHOWED){
				try {
					sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if(!finished){
				AlphabetLocalHelper.initBlockList();
				if(AdControl.adcontrol!=null){
					AdControl.adcontrol.init();
				}
			}
			
			carregouads=true;
		}
		
	}
	
	public void touchSplash() {
		if(splash!=null){
			// Forces the splash to redraw.
			splash.invalidate();
		}
	}
	@Override
	public void onBillingError() {
		ScreenPremium.biling_ok=false;
	}
	/**
	 * Purchase state decides ehtop, FORCE_ADS overrides it, and Device.setAB stores the result.
	 */
	@Override
	public void onBillingRestoredPurshases() {
		
		if(billling!=null && !finished){
			if(billling.isPurchased()){
				GameConfigs.ehtop=true;
			}else{
				clicoubuyaux=false;
				GameConfigs.ehtop=false;
			}
			
			//verifica se pode forçar ads
			if(AdControl.FORCE_ADS){GameConfigs.ehtop=false;}
			
			Device.setAB(GameConfigs.ehtop);
		}
		
	}
	@Override
	public void onBillingDisconnected() {
		ScreenPremium.biling_ok=false;
	}

	public void purchase(String purchase) {
		
		// Only this one product id is sold; any other id shows a toast and nothing is bought.
		if(!"lostminer.premiumac".equals(purchase)){
			ClassePonte.showtoast("ITEM NOT AVAILABLE");
			return;
		}
		
		
		if(billling!=null){
			billling.purchase(this);
		}
	}


	public static String getMyName() {
		// Each static wrapper returns an empty name, false or nothing when the activity or playaux
		// does not exist.
		if(!playAuxAvailable()){return "";}
		return ClassContainer.main.playaux.getMyName();
	}


	public static void submitScore(String leaderName, long score) {
		if(!playAuxAvailable()){return;}
		ClassContainer.main.playaux.submitScore(leaderName,score);
	}


	public static void signIn() {
		if(!playAuxAvailable()){return;}
		ClassContainer.main.playaux.signIn();
	}
	
	public static void signOut() {
		if(!playAuxAvailable()){return;}
		ClassContainer.main.playaux.signOut();
	}

	private static boolean playAuxAvailable() {
		if(ClassContainer.main==null){return false;}
		if(ClassContainer.main.playaux==null){return false;}
		return true;
	}
	
	
	public static boolean conectadoGS(){
		if(!playAuxAvailable()){return false;}
		return ClassContainer.main.playaux.conectadoGS();
	}
	
	/**
	 * Marks the purchase pending and leaves menu screen 5 if it is open.
	 */
	@Override
	public void onProductPending() {
		GameConfigs.pending=true;
		if(ClassContainer.menus0!=null){
			if(ClassContainer.menus0.tela_atual==5){
				ClassContainer.menus0.onBack();
			}
		}
	}
	
	@Override
	public void onProductPurchased() {
		
		// The thank-you toast appears only when a purchase turns a non-premium player premium
		// after a buy click.
		if(!GameConfigs.ehtop && clicoubuyaux){
			ClassePonte.showtoast("THANK YOU!");
			Device.clicou();
		}
		
		GameConfigs.ehtop=true;
		
		// FORCE_ADS always wins over the purchase.
		if(AdControl.FORCE_ADS){
			GameConfigs.ehtop=false;
		}
		
		Device.setAB(GameConfigs.ehtop);
		if(ClassContainer.menus0!=null){
			if(ClassContainer.menus0.tela_atual==5){
				ClassContainer.menus0.onBack();
			}
		}
		
		
	}


	/**
	 * Passes the price text to the renderer, with whether the trimmed description matches the
	 * expected product text, and marks billing usable.
	 */
	@Override
	public void onBillingRetrievedSkus() {
		
		if(billling!=null && !finished){
			
			SkuDetails det0=null;
			
			det0 = billling.getSkuDetails();
            if(det0!=null){
            	String val0=det0.priceText;
            	
            	boolean valid=false;
            	String compare="LostMiner (NO ADS)";
            	
            	valid= compare.equals(det0.description.trim());
            	
            	ClassContainer.renderer.atualizaDados(val0, valid);
            	ScreenPremium.biling_ok=true;
            }
            
            
        }
		
	}
	
	@Override
	protected void onPause() {
		
		// playaux is paused before super.onPause.
		if(playaux!=null)
		playaux.onPause();
		
		
		super.onPause();
		
		
		// Leaving while the GL context is not ready or startup has not finished kills the whole
		// process instead of pausing.
		if((ClassContainer.renderer!=null && !ClassContainer.renderer.opengln_ready) || !inicioutudo){
			forceClose(0);
			return;
		}
		
       if(setourenderer){
    	   // Once running, only a light pause is done here; onStop does the full pause.
    	   mGLView.onPauseLight();
       }
    }
	
	/**
	 * Text box currently shown, if any; removeSplash cancels its edit.
	 */
	private LimitedEditText lastTextCallback=null;
	

	
	 @Override
    protected void onStart() {
		 
        if(playaux!=null)
 		playaux.onStart();
		 
		 
        super.onStart();
       // onStart does the full GL resume, and onResume does only the light one.
       if(setourenderer){
    	   mGLView.onResume();
       }
       
    }

    @Override
    protected void onStop() {
    	
        
        if(playaux!=null)
      		playaux.onStop();
        
        // Tells the next onResume to show the splash again while the GL view recovers.
        stopou=true;
        super.onStop();
        if(setourenderer){
        	mGLView.onPause();
        }
        
    }

    @Override
    protected void onDestroy() {
        MLogger.println("on Destroy");
        // Set first so any background task still running stops touching the UI.
        finished=true;
        
        if(!ondestroy){
        	ondestroy=true;
        	
        	// Views are detached before their owners are released.
        	if(masterView!=null){try{masterView.removeAllViews();}catch(Exception e){}}
    		
        	try{freshRelease(true);}catch(Exception e){}
        }
        
        if(playaux!=null)
        playaux.onDestroy();
        
        
        super.onDestroy();
        
        // Normal exits kill the process; after a crash the process is left alive for the error
        // screen.
        if(!CRASH){forceClose(0);}
    }
    

    
    @Override
    public void onNewIntent(Intent newIntent) {
    	
        if(playaux!=null)
    	playaux.onNewIntent(newIntent);
    	
        super.onNewIntent(newIntent);
    }

    
    @Override
    public void onRestart() {
    	
        if(playaux!=null)
    	playaux.onRestart();
    	
        super.onRestart();
        
    }
    
    /**
     * The first call builds the whole UI and starts startup. Later calls act only once the GL view
     * is attached.
     */
    @Override
    protected void onResume() {
    	
        if(playaux!=null)
        	playaux.onResume();
        
    	
        super.onResume();
        
        
        Hide();
        ManejaEfeitos.onResume();
        if(!onresume){

    		onresume=true;
    		setFinishOnTouchOutside(false);
    		
        	// init2 runs before anything else in the first-time setup.
        	ClassContainer.init2();
        	
        	/*verifica memoria disponivel e api*/
        	if(currentapiVersion==27){
        		isLowRam=true;
        	}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
        		isLowRam = ((ActivityManager)this.getSystemService(ACTIVITY_SERVICE)).isLowRamDevice();
        	}else{
        		isLowRam = true;
        	}
        	
        	//heap maximo pequeno tambem conta como pouca ram
        	if(!isLowRam && calcMemAvail(MAXHEAP)<=48){
        		isLowRam=true;
        	}
      		
    		setourenderer = false;
      		
    		mGLView=null;
    		
	        masterView = new RelativeLayout(this);
	        masterView.setBackgroundColor(Color.parseColor("#171717"));
	        
	        // A new renderer is created each time the first-time setup runs.
	        ClassContainer.setRenderer(new MRenderer());
	        
	        setContentView(masterView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
	        setVolumeControlStream(AudioManager.STREAM_MUSIC);
	        
	        
	        if(VersionValues.setToCN){
	        	splash = new SplashScreenCN(this);
			}else{
				splash = new SplashScreen(this);
			}
	        
	        // Ad control needs masterView, so it is created after the layout.
	        AdControl.create_instance(this,masterView);
	        
	        
	      //obten verison code
	      	try{PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
	      		verCode = pinfo.versionCode;
	      		String version = pinfo.versionName;
	      		// A versionName of "debug" turns on test ads and debug mode.
	      		if("debug".equals(version)){
	      			AdControl.TESTE_ADS=true;
	      			debug=true;
	      		}
	      		
	      	}catch(PackageManager.NameNotFoundException e){
	      		
	      	}
	        
	      	if(GameConfigs.DEBUG_CHUNKS){
	      		debug=true;
	      	}
	      	
	      	debug=debug||AdControl.FORCE_ADS||AdControl.TESTE_ADS;
	      	
	      	// Needed before MyTask1, which posts to the UI through ClassePonte.runOnUI.
	      	ClassePonte.init(new Handler(Looper.getMainLooper()),this);
	      	
      		/*set density------*/
      		DisplayMetrics dm = new DisplayMetrics();
      		
      		// On API 17 and later, real metrics include the area under the system bars.
      		if(currentapiVersion >= 17){
      			getWindowManager().getDefaultDisplay().getRealMetrics( dm ); 
			}else{
				getWindowManager().getDefaultDisplay().getMetrics( dm );
			}
      		
      		GameConfigs.density=dm.density;
      		
      		// Density is scaled so a 640x360 dp layout fits the screen. At 1920x1080 and density
      		// 3, the screen is 640x360 dp, the factor is 1 and density stays 3. At 2560x1440 and
      		// density 3, the factor is 1.333 and density becomes 4.
      		float density_com=dm.widthPixels/GameConfigs.density;
      		float density_com1=dm.heightPixels/GameConfigs.density;
      		
      		/*media 640x360*/
      		float aumenta=Math.min(density_com/640,density_com1/360);
      		
      		GameConfigs.density*=aumenta;
    		
	      	if(!finished){
	    		new MyTask1().start();
	      	}
    	} else if (setourenderer) {
			// After onStop the splash covers the game again and redraws, with the double-back
			// state reset.
			if (stopou) {
				splash.canDraw = false;
				SplashScreen.wasShown = false;
			    lastback=0;
			    exitini=false;
				showing_wait_splash = true;
				splash.setVisibility(View.VISIBLE);
				splash.bringToFront();
			}

			mGLView.onResumeLight();

			if (stopou) {
				// Posted so drawing starts after the splash becomes visible and is laid out.
				splash.post(new Runnable(){

					@Override
					public void run() {
						splash.startDraw();
					}
			    });
			}
			stopou=false;
		}
        
    }
    
    
    public static void checkThread() {
    	if (Looper.myLooper() == Looper.getMainLooper()) {
			MLogger.println("this is the MAIN THREAD");
		}else{
			MLogger.println("Other THREAD");
		}
	}

	@Override 
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		
    	// Music that was playing resumes after returning from another screen, but only once
    	// startup is complete.
    	if(inicioutudo){
			 if(ManejaEfeitos.getInstance().isMusicPlaying()){//musicas
				ManejaEfeitos.getInstance().resumeMusicTitle();
			 }
    	}
		
		// A reconnect-required result from the leaderboard screen rebuilds the play-services
		// connection.
		if(playaux!=null)
		if (responseCode == playaux.RESULT_RECONNECT_REQUIRED) {
            // Recreate the client for Leaderboards UI.
            if (requestCode == playaux.RC_LB) {
                playaux.reconect();
            }
		}
    	
    	if(playaux!=null){
    		// A sign-in result goes to resultOk on success and to signInError otherwise. playaux
    		// then sees every result.
    		if (requestCode == playaux.RC_SIGN_IN) {
    			if (responseCode == RESULT_OK) {
    	    		
    	    		MLogger.println("OKK");

    	    		playaux.resultOk(intent);
    	    	}else{
    	    		MLogger.println("nada feito.. erro...");

    	    		playaux.signInError();
    	    	}
    		}
    		
    		playaux.onActivityResult(requestCode, responseCode, intent);
    	}

    	super.onActivityResult(requestCode, responseCode, intent);
    	
    }

	public void showLeaderBoard(String tabela) {

		playaux.showLeaderBoard(tabela);
		
	}
	
	/**
	 * Adding reconfigures the box only when its parameters changed. It then restores its text and,
	 * the first time, attaches it, focuses it and puts the cursor at the end. Removing detaches it
	 * only if it is attached.
	 */
	public void showTextCallbackView(final LimitedEditText et,boolean add,final int W,final int H,final int X,final int Y,final int P,final AGLFont font,int maxW,boolean enablespace,boolean enableenter,boolean isnumber){
		
		LimitedEditText.abriuGlobal=false;
		
		
		if(add){
			
			if(!et.isEqual(W,H,X,Y,P,font,maxW,enablespace,enableenter,isnumber)){
				resetEditText(W, H, X, Y, P, font,maxW,enablespace,enableenter,isnumber,et);	
			}
			et.set(W,H,X,Y,P,font,maxW,enablespace,enableenter,isnumber);
			et.setText(et.texto);
			if(!et.addou){
				masterView.addView(et);
				et.requestFocus();
				et.setSelection(et.texto.length());
				et.addou=true;
			}
			lastTextCallback=et;
		}else{
			if(et.addou){
				masterView.removeView(et);
				et.addou=false;
			}
			lastTextCallback=null;
		}
		
	}
	/**
	 * Text size is 20 times the scaled density, in pixels. With a font the box is limited by maxW
	 * through start; without one it is limited to 3 characters. Listeners are installed only once
	 * per box, tracked by setou_callbacks.
	 */
	private void resetEditText(int W,int H,int X,int Y, int P,AGLFont font,int maxW,boolean expacespace,boolean enablenter,boolean isnumber,final LimitedEditText mEdit){
		
		//tamanho padrão texto
		final float size_max=GameConfigs.density*20;
        
        if(my_font==null){
            my_font = Typeface.createFromAsset(ClassContainer.context.getAssets(), "fonts/pixelated.ttf");
        }
        
        if(!isnumber){
        	// The visible-password variation keeps plain text while avoiding keyboard suggestions.
        	mEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else{
        	mEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        mEdit.setBackgroundColor(Color.TRANSPARENT);
        
        mEdit.setTypeface(my_font);
        mEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_max);
        mEdit.setTextColor(Color.WHITE);
        mEdit.setHeight(H);
        mEdit.setWidth(W);
        mEdit.setPadding(P, 0, P, 0);
        mEdit.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		
        if(font!=null){
	        mEdit.start(maxW,font,expacespace,enablenter);
        }else{
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(3);
			mEdit.setFilters(FilterArray);
        }
        
        mEdit.setX(X);
        mEdit.setY(Y);
        
        if(!mEdit.setou_callbacks){
        	mEdit.setou_callbacks=true;
        	
        	mEdit.setOnKeyListener(new View.OnKeyListener(){

    			@Override
    			public boolean onKey(View v, int keyCode, KeyEvent event) {
    				// Enter hides the keyboard and clears focus, which triggers the close path in
    				// the focus listener.
    				if (keyCode == KeyEvent.KEYCODE_ENTER) {
    					LimitedEditText mEdit=(LimitedEditText)v;
    					InputMethodManager imm = (InputMethodManager) ClassContainer.main.getSystemService(
    						      Context.INPUT_METHOD_SERVICE);
    					imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
    					mEdit.clearFocus();	
    					return true;
    				}
    				return false;
    			}
    		   });	
        	
        	mEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){

    			@Override
    			public void onFocusChange(View v, boolean hasFocus) {
    				LimitedEditText mEdit=(LimitedEditText)v;
    				
    				String this_text=mEdit.getText().toString().trim();
    				// Losing focus commits the trimmed text, or restores the stored text if
    				// canceled, and hides the system bars again. Gaining focus opens the box with
    				// the trimmed text. canceled is reset in both cases.
    				if(!hasFocus){
    					mEdit.close(this_text,mEdit.canceled);
    					
    					if(mEdit.canceled){
    						mEdit.setText(mEdit.texto);
    					}
    					
    					ClassContainer.main.Hide();
    				}else{
    					mEdit.abriu();
    					//use this text
    					mEdit.setText(this_text);
					}
    				mEdit.canceled=false;
    			}
           });
        	
        	mEdit.setOnLongClickListener(new View.OnLongClickListener(){

    			@Override
    			public boolean onLongClick(View v) {
    				return false;
    			}
               
           });
        
        // Long press is turned off, so no text-selection menu appears.
        mEdit.setLongClickable(false);
        }
    	
	}
	
	public void showBasicAlert(String text){
			
	    	// A second call while an alert is open is ignored. The dialog cannot be cancelled, so
	    	// a button always clears the flag.
	    	if(!showingalert){
	    		showingalert = true;
		   		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		   	    builder.setMessage(text);
		   	    builder.setTitle(" ");
		   	    
		   	    builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    	   public void onClick(final DialogInterface dialog, final int id) {
		    		   showingalert = false;
		    	   }
		       }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
		    	   public void onClick(final DialogInterface dialog, final int id) {
		    	       showingalert = false;
		    	   }
		       });
		   	    
		    AlertDialog alert = builder.create();
		    alert.show();
	    	}
				
		}

	public void Hide(){
		// Sticky immersive mode hides the status and navigation bars on KITKAT and later; errors
		// are ignored.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			try{
				View decorView = getWindow().getDecorView();
				if(decorView!=null){
				int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | 
						View.SYSTEM_UI_FLAG_FULLSCREEN | 
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
						View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
				decorView.setSystemUiVisibility(uiOptions);
				}
			}catch(Exception e){
				
			}
		}
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The bars can reappear when focus is lost, so they are hidden again when focus returns.
        if(hasFocus) { 
            Hide();
        }
    }
    
    public static void simulate_crash(String crashString){
    	throw new RuntimeException(crashString);
    	
    }
	
	/**
	 * Sets finished and runs only once. It waits for a save, kills its own process, and calls
	 * System.exit with code in case it is still running.
	 */
	public static void forceClose(final int code){
		finished=true;
		if(!killed){
			killed=true;			
		}else{
			return;
		}
		
		//aguarda salvar
		waitisaving();


		/*Kill process*/
		android.os.Process.killProcess(android.os.Process.myPid()); // Kill process
		System.exit(code);
	}


	/**
	 * Polls renderer.saving every 1 ms, up to 1000 times, so it waits at least about a second at
	 * most. A null renderer or an exception counts as done saving.
	 */
	private static void waitisaving() {
		/*Aguarda salvar*/
		//esta salvando
		boolean esta_salvando=false;
		if(ClassContainer.renderer!=null){
			esta_salvando=ClassContainer.renderer.saving;
		}
		int cont=0;
		while(esta_salvando && cont<1000){
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			try{
				if(ClassContainer.renderer!=null){
					esta_salvando=ClassContainer.renderer.saving;
				}else{
					esta_salvando=false;
				}
			}catch(Exception e){
				esta_salvando=false;
			}
			cont++;
		}
	}
    
	/**
	 * The view is added or removed only when its state changes. It is brought to front and the
	 * bars are hidden on every call.
	 */
	public void showChat(View playerView, boolean add) {
		if(playerView==null){return;}
		
		if(add && !adicionouChat){
			masterView.addView(playerView);
		}
		if(!add && adicionouChat){
			masterView.removeView(playerView);
		}
		adicionouChat=add;
		playerView.bringToFront();
		Hide();
	}
	
	public void restore(final String purchase) {
		if(!"lostminer.premiumac".equals(purchase)){
			ClassePonte.showtoast("ITEM NOT AVAILABLE");
			return;
		}
		
		// t is the time since the previous restore. Example: a call 1200 ms after the last one
		// makes the worker sleep 1800 ms. The first call, with lastrestore at 0, does not sleep.
		final long t=System.currentTimeMillis()-lastrestore;
		lastrestore=System.currentTimeMillis();
		new Thread(){
			
			public void run() {
				
				if(!(billling!=null && !finished))return;
				
				//espera ao menos 3s entre consultas
				final long tam=3000-t;
				if(tam>0){
					try {Thread.sleep(tam);} catch (Exception e) {}
				}
				
				// Runs on the worker thread. The premium screen is told a reply arrived before the
				// outcome is applied and shown as a toast.
				billling.queryPurshase();
				if(ClassContainer.menus0!=null){
					if(ClassContainer.menus0.screenpremium != null){
						ClassContainer.menus0.screenpremium.recebeuResposta();
					}
				}
				
					
				if(billling.isPurchased()){
					GameConfigs.ehtop=true;
					Device.setAB(GameConfigs.ehtop);
					ClassePonte.showtoast("PURCHASE RESTORED");
					Device.clicou();
				}else{
					ClassePonte.showtoast("NO PURCHASE RESTORED");
				}
					
					
			}
			
		}.start();
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Permission results go to play services only.
		if(playaux!=null){
			playaux.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		
	}
	
}
