/*
 * Static bridge that forwards calls from game code to the LostMiner activity. init stores a
 * Handler and the activity in one static instance, and every public method does nothing while the
 * instance, its handler or its activity is null. Most methods post a Runnable to that Handler, so
 * the activity method runs later on the Handler's thread rather than in the caller. They check the
 * instance again inside the Runnable because onDestroy may clear it between posting and running.
 */
package com.dravaro.lostminercn.utils;

import android.os.Handler;

import com.dravaro.lostminercn.LimitedEditText;
import com.dravaro.lostminercn.LostMiner;

import raft.glfont.android.AGLFont;

public class ClassePonte {

	private Handler handler = null;
	private LostMiner ativ = null;
	
	/**
	 * Null before init and after onDestroy, which is what each public method tests first.
	 */
	private static ClassePonte instancia = null;
	
	public static void buyItem(final String id){
		// The id is captured as final so the Runnable can pass it to purchase once the Handler
		// runs it.
		if(instancia != null && instancia.handler != null){
			if(instancia.ativ != null){
				instancia.handler.post(new Runnable() {
					public void run() {
						// Re-checked at run time because onDestroy may have cleared instancia
						// after the post. Without this check the Runnable would throw
						// NullPointerException.
						if(instancia != null && instancia.handler != null && instancia.ativ != null){
							instancia.ativ.purchase(id);
						}
					}
				});
			}
			
		}
	}
	
	/**
	 * Unlike the posting methods, this calls the activity directly on the caller's thread. The
	 * handler must still be non-null even though it is not used.
	 */
	public static void closeAplication(){
		if(instancia != null && instancia.handler != null){
			if(instancia.ativ != null){
				instancia.ativ.closeAplication();
			}
			
		}
	}
	
	public static void comunicapercent(final float porcento){
		if(instancia != null && instancia.handler != null){
			if(instancia.ativ != null){
				instancia.handler.post(new Runnable() {
					public void run() {
						if(instancia != null && instancia.handler != null && instancia.ativ != null){
							instancia.ativ.percent(porcento);
						}
					}
				});
			}
			
		}
	}
	
	/**
	 * A second init first tears down the old instance. Runnables already posted read the static
	 * instancia when they run, so they reach the new activity.
	 */
	public static void init(Handler g, LostMiner ativ){
		if(instancia != null){
			onDestroy();
		}
		instancia = new ClassePonte();
		instancia.handler = g;
		instancia.ativ = ativ;
	}
	
	public static void initPlayServices(){
		if(instancia != null && instancia.handler != null){
			if(instancia.ativ != null){
				instancia.handler.post(new Runnable() {
					public void run() {
						if(instancia != null && instancia.handler != null && instancia.ativ != null){
							instancia.ativ.initPlayServices();
						}
					}
				});
			}
			
		}
	}
	
	/**
	 * After this, every public method returns without acting until init is called again.
	 */
	public static void onDestroy(){
		if(instancia != null){
			instancia.handler = null;
			instancia.ativ = null;
			instancia = null;
		}
	}
	
	
	public static void removeSplash(){
		if(instancia != null && instancia.handler != null){
			if(instancia.ativ != null){
				instancia.handler.post(new Runnable() {
					public void run() {
						if(instancia != null && instancia.handler != null && instancia.ativ != null){
							instancia.ativ.removeSplash();
						}
					}
				});
			}
			
		}
	}
	
	public static void restoreItem(final String id){
		if(instancia != null && instancia.handler != null){
			if(instancia.ativ != null){
				instancia.handler.post(new Runnable() {
					public void run() {
						if(instancia != null && instancia.handler != null && instancia.ativ != null){
							instancia.ativ.restore(id);
						}
					}
				});
			}
			
		}
	}
	
	/**
	 * Queues the Runnable on the activity's mGLView with queueEvent instead of the Handler, and
	 * drops it when mGLView is null. The handler is checked here but never used.
	 */
	public static void runOnDraw(Runnable mes) {
		if(instancia != null && instancia.handler != null){
			if(instancia.ativ != null && instancia.ativ.mGLView != null){
				instancia.ativ.mGLView.queueEvent(mes);
			}
			
		}
	}
	
	/**
	 * Posts mes unchanged with no check when it runs, so mes still runs even if onDestroy is
	 * called after the post.
	 */
	public static void runOnUI(Runnable mes){
		if(instancia != null){
			if(instancia.handler != null){
				if(instancia.ativ != null){
					instancia.handler.post(mes);
				}
			}
		}
	}
	
	public static void showBasicAlert(final String oldtext){
		if(instancia != null && instancia.handler != null){
			if(instancia.ativ != null){
				instancia.handler.post(new Runnable() {
					public void run() {
						if(instancia != null && instancia.handler != null && instancia.ativ != null){
							instancia.ativ.showBasicAlert(oldtext);
						}
					}
				});
			}
			
		}
	}
	
	public static void showLeaderBoard(final String id){
		if(instancia != null && instancia.handler != null){
			if(instancia.ativ != null){
				instancia.handler.post(new Runnable() {
					public void run() {
						if(instancia != null && instancia.handler != null && instancia.ativ != null){
							instancia.ativ.showLeaderBoard(id);
						}
					}
				});
			}
			}
	}

	/**
	 * All twelve arguments are captured and passed unchanged to the activity's method of the same
	 * name.
	 */
	public static void showTextCallbackView(final LimitedEditText texto, final boolean add, final int W, final int H, final int X, final int Y, final int P, final AGLFont font, final int maxW, final boolean enablespace, final boolean enableenter, final boolean isnumber) {
			if(instancia != null && instancia.handler != null){
				if(instancia.ativ != null){
					instancia.handler.post(new Runnable() {
						public void run() {
							if(instancia != null && instancia.handler != null && instancia.ativ != null){
								instancia.ativ.showTextCallbackView(texto, add, W, H, X, Y, P, font, maxW, enablespace, enableenter, isnumber);
							}
						}
					});
				}
				}
	}
	
	/**
	 * Forwards to the activity's showToast. The parameter name does not change what is shown.
	 */
	public static void showtoast(final String oldtext){
		if(instancia != null && instancia.handler != null){
			if(instancia.ativ != null){
				instancia.handler.post(new Runnable() {
					public void run() {
						if(instancia != null && instancia.handler != null && instancia.ativ != null){
							instancia.ativ.showToast(oldtext);
						}
					}
				});
			}
			}
	}
	
	public static void touchSplash(){
		if(instancia != null && instancia.handler != null){
			if(instancia.ativ != null){
				instancia.handler.post(new Runnable() {
					public void run() {
						if(instancia != null && instancia.handler != null && instancia.ativ != null){
							instancia.ativ.touchSplash();
						}
					}
				});
			}
			}
	}
	
}
