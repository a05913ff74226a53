/*
 * Hosts the game's MRenderer on an OpenGL ES 2 surface and turns input into renderer state.
 * Keyboard and gamepad keys become horizontal and vertical arrow values and two button presses set
 * on the renderer. Touches with at most two pointers go through the static MRenderer.queueEvent.
 * setRender sets ready, which gates touch handling, onResume and onPause. onPause blocks the
 * caller until the GL thread runs its pause task or about four seconds pass. onPauseLight and
 * onResumeLight only toggle renderer-side pause state.
 */
package com.dravaro.lostminercn;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dravaro.lostminercn.game.MRenderer;
import com.threed.jpct.util.NVDepthConfigChooser;

public class MSurfaceView extends GLSurfaceView {

	private MRenderer renderer = null;
	/**
	 * Set only by setRender and cleared by onDestroy; volatile because it is read from input and
	 * lifecycle callbacks.
	 */
	private volatile boolean ready = false;
	public boolean pausou = false;

	public MSurfaceView(Context context) {
		super(context);
		onbackground = false;
		pausou = false;
		first = true;

		  try {
			  // An IllegalStateException is ignored. Any other failure force-closes with code 10
			  // and returns before the config chooser and view flags are set.
			  setEGLContextClientVersion(2);
		  } catch (IllegalStateException ise) { 
		  } catch (Throwable e) {
			  LostMiner.forceClose(10);
			  return;
		  }
		  
		setEGLConfigChooser(new NVDepthConfigChooser(this,
				false));
		setFocusable(true);
		setFocusableInTouchMode(true);
		setKeepScreenOn(true);
		// Asks GLSurfaceView to keep the EGL context across pauses so GL resources need not be
		// rebuilt on resume.
		setPreserveEGLContextOnPause(true);
	}
	
    /**
     * Left or A gives -1, right or D gives 1, and any other key gives 0.
     */
    private static int getDirKey(int keycode) {
        switch (keycode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_A: {
                return -1;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_D: {
                return  1;
            }
        }
        return 0;
    }
    
    /**
     * Up or W gives 1, down or S gives -1, and any other key gives 0.
     */
    private static int getDirUpKey(int keycode) {
        switch (keycode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_W: {
                return  1;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_S: {
                return  -1;
            }
        }
        return 0;
    }
    
    private static boolean isAKey(int keycode) {
        switch (keycode) {
	        case KeyEvent.KEYCODE_SHIFT_LEFT:
	        case KeyEvent.KEYCODE_SHIFT_RIGHT:
	        case KeyEvent.KEYCODE_CTRL_LEFT:
	        case KeyEvent.KEYCODE_CTRL_RIGHT:
	        case KeyEvent.KEYCODE_ALT_LEFT:
	        case KeyEvent.KEYCODE_ALT_RIGHT:
	        case KeyEvent.KEYCODE_BUTTON_A: {
	            return true;
	        }

        }
        return false;
    }
    
    /**
     * Track which horizontal keys are held so that releasing one while the other is down keeps
     * movement going.
     */
    public static boolean qdirsDir = false;
    public static boolean qdirsEsq = false;
    
    private static boolean isBKey(int keycode) {
        switch (keycode) {
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_BUTTON_B: {
                return true;
            }

        }
        return false;
    }
    
	@Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {

        // Set on every key press, before the source check, so non-keyboard keys set it as well.
        usoutouch = true; 
        
        // Only handle keys coming from a gamepad or a keyboard
        if (((event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (event.getSource() & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD)
                && event.getRepeatCount() == 0) {

        	// Only the initial press gets here, because events with a non-zero repeat count are
        	// skipped.
        	final int horiz = getDirKey(keyCode);
        	final int vert = getDirUpKey(keyCode);
        	final boolean a = isAKey(keyCode);
        	final boolean b = isBKey(keyCode);
        	
        	if (a) {
        		// A button press is sent only when the renderer does not already mark that button
        		// as down.
        		if (!renderer.bot1)
        			renderer.apertaBotao1();
        	}
        	
        	if (b) {
        		if (!renderer.bot2)
        			renderer.apertaBotao2();
        	}
        	
        	
        	// The most recently pressed horizontal key wins. Example: hold D (1), then press A:
        	// setasHoriz becomes -1 while both flags are true.
        	if (horiz != 0) {
        		
        		if (horiz == 1) qdirsDir = true;
        		if (horiz == -1) qdirsEsq = true;
        		renderer.setasHoriz = horiz;
        		renderer.posDirKeyboard(true);
        	}
        	if (vert != 0) {
        		renderer.setasVert = vert;
        	}
        }
        return super.onKeyDown(keyCode, event);
	}
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Only handle keys coming from a gamepad or a keyboard
        if ((event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (event.getSource() & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD) {
        	
        	final int horiz = getDirKey(keyCode);
        	final int vert = getDirUpKey(keyCode);
        	final boolean a = isAKey(keyCode);
        	final boolean b = isBKey(keyCode);
        	
        	if (a) {
        		renderer.soltaBotao(2);
        	}
        	// Releasing button B clears bot2 directly and turns the jetpack off when a player
        	// exists.
        	if (b) {
        		renderer.bot2 = false;
        		if (renderer.player != null)
        			renderer.player.setJetPack(false,0,0);
        	}
        	
        	
        	if (horiz != 0) {
        		if (horiz == 1) qdirsDir = false;
        		if (horiz == -1) qdirsEsq = false;
        	
        		// Continuing the example: releasing A leaves qdirsDir true, so setasHoriz returns
        		// to 1. Releasing D then clears both flags, zeroes setasHoriz and ends keyboard
        		// direction mode.
        		if (!qdirsDir && !qdirsEsq) {
        			usoutouch = false;
        			renderer.posDirKeyboard(false);
        			renderer.setasHoriz = 0;
        		}
        		if (qdirsDir) {
        			renderer.setasHoriz = 1;
        		}
        		if (qdirsEsq) {
        			renderer.setasHoriz = -1;
        		}
        	}
        	// Releasing either vertical key zeroes setasVert, even if the opposite key is still
        	// held.
        	if (vert != 0) {
        		renderer.setasVert = 0;
        	}
        }
        return super.onKeyUp(keyCode, event);
	}
	
    public void onBack() {
		// Only raises the flag; the renderer reacts to it and is the only place it is cleared.
		if (renderer != null && LostMiner.inicioutudo && !renderer.onback) {
			renderer.onback = true;
		}
	}

	public void onDestroy() {
		
		ready = false;
		if (renderer != null) {
			// Runs GLSurfaceView's detach handling directly and then drops the renderer, so later
			// resume, pause and touch calls do nothing.
			super.onDetachedFromWindow();
			renderer = null;
		}
	}

	@Override
	public void onResume() {
		onbackground = false;
		// Forwards only after setRender, because GLSurfaceView needs a renderer before it can
		// resume.
		if (ready && renderer != null) {
			super.onResume();
		}
	}

	public static volatile boolean onbackground = false;
	private boolean first = true;
	public static volatile boolean byad;
	
	@Override
	public void onPause() {
		
		if (ready && renderer != null) {
			
			// A one-element array serves as both the shared flag and the monitor between this
			// thread and the GL thread.
			final boolean[] is_pausing = new boolean[1];
			
			synchronized (this) {
				super.onPause();
				onbackground = true;
				
				queueEvent(new Runnable() {
					@Override
					public void run() {
						
						synchronized (is_pausing) {
							is_pausing[0] = true;
							is_pausing.notify();
						}
						
						// Runs after the flag is signalled, so the waiting thread may continue
						// before multiplayer shutdown finishes.
						renderer.onStopMultiPlayer();
					}
				});
				
			}
			// Wait up to 4 seconds for the GL thread to handle the pause
			final long TIME_WAIT_PAUSING = 1000 * 4;
			long ini_wait = System.currentTimeMillis();
			long diff = 0;
			
			synchronized (is_pausing) {
				// Waits in slices of up to one second and rechecks the flag after each wake-up,
				// spurious ones included. If the GL thread never runs the task, the loop exits
				// once more than 4000 ms have passed.
				while (!is_pausing[0] && diff <= TIME_WAIT_PAUSING) {
					try {
						is_pausing.wait(1000);
					} catch (InterruptedException e) {}
					diff = System.currentTimeMillis() - ini_wait;
				}
			}
			
		}
	}
	
	public void onPauseLight() {
		// The first call always passes; after that, one call per onResumeLight, since pausou stays
		// true until then.
		if (!pausou || first) {
			first = false;
			pausou = true;
			if (LostMiner.inicioutudo && renderer != null) {
				queueEvent(new Runnable() {
					@Override
					public void run() {
						try {
						// Runs on the GL thread, and any exception from the renderer's pause is
						// discarded there.
						renderer.onPause();
						} catch (Exception e){}
					}
				});
			}
		}
		
	}

	public static boolean usoutouch = false;
	
	
	public void onResumeLight() {
		pausou = false;
		if (renderer != null && LostMiner.inicioutudo) {
			// The renderer picks this flag up on its own thread instead of being called directly.
			renderer.resume = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {

		// When not ready or in the background, events fall through to the default handling at the
		// end.
		if (ready && !onbackground) {
			int masked_action = me.getActionMasked();
			final int pointer_index = me.getActionIndex();
			final int cont = me.getPointerCount();

			// Gestures with three or more pointers are consumed and ignored.
			if (cont > 2) {
				return true;
			}
			if (masked_action == MotionEvent.ACTION_POINTER_UP || masked_action == MotionEvent.ACTION_UP) {
				if (masked_action == MotionEvent.ACTION_POINTER_UP) {
					// When pointer 0 lifts, its coordinates are sent as both points; otherwise
					// pointers 0 and 1 are sent. A single-pointer event sends -1, -1 and false for
					// the second point.
					if (pointer_index == 0) {
					MRenderer.queueEvent(false, false,
							me.getX(0),
							me.getY(0),
							me.getX(0),
							me.getY(0),
							true
							);
					} else {
						MRenderer.queueEvent(false, false,
								me.getX(0),
								me.getY(0),
								me.getX(1),
								me.getY(1),
								true
								);	
					}
				} else {
					MRenderer.queueEvent(false, false,
							me.getX(0),
							me.getY(0),
							-1, -1, false
							);	
				}
				return true;
			} else if (masked_action == MotionEvent.ACTION_POINTER_DOWN || masked_action == MotionEvent.ACTION_DOWN) {

				if (masked_action == MotionEvent.ACTION_POINTER_DOWN) {
					if (pointer_index == 0) {
					MRenderer.queueEvent(true, false,
							me.getX(0),
							me.getY(0),
							me.getX(0),
							me.getY(0),
							true
							);
					} else {
						MRenderer.queueEvent(true, false,
								me.getX(0),
								me.getY(0),
								me.getX(1),
								me.getY(1),
								true
								);	
					}
				} else {
					MRenderer.queueEvent(true, false,
						me.getX(0),
						me.getY(0),
						-1, -1, false
						);	
				}
				return true;
			} else if (masked_action == MotionEvent.ACTION_MOVE) {

				// One pointer sends only its own coordinates. Two send both and mark the event as
				// two-pointer.
				if (me.getPointerCount() <= 1)
				MRenderer.queueEvent(false, true,
						me.getX(0),
						me.getY(0),
						-1, -1, false
						);
				else MRenderer.queueEvent(false, true,
						me.getX(0),
						me.getY(0),
						me.getX(1),
						me.getY(1),
						true
						);

				return true;
			}
		}

		return super.onTouchEvent(me);
	}

	public void setRender(MRenderer render) {
		renderer = render;
		setRenderer(render);
		// ready is set last, so touch and lifecycle handling start only after the renderer is
		// installed.
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		ready = true;
	}
}
