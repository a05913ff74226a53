/*
 * An EditText that tracks one text-entry session for the game. abriu() opens a session and
 * snapshots the current text; close() commits the trimmed input or restores the snapshot, and
 * records the outcome in fechou. set() and isEqual() cache the last layout parameters so a caller
 * can tell whether the field needs reconfiguring. start() installs upper-casing and space/newline
 * filters and, given a positive limit and a font, a watcher that drops trailing characters while
 * the text does not fit. The static abriuGlobal flag tells other code that some field is open.
 */
package com.dravaro.lostminercn;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

import com.dravaro.lostminercn.globalvalues.Textos;

import raft.glfont.android.AGLFont;

public class LimitedEditText extends EditText {
	
	public boolean setou_callbacks = false;
	/**
	 * Set by a back-key release in onKeyPreIme; nothing in this class clears it.
	 */
	public boolean canceled = false;
	
	public LimitedEditText(Context context) {
		super(context);
	}
	
	public String texto = "";
	public boolean textovazio = true; 
	public boolean addou = false;
	public boolean abriu = false;
	
	public static int FECHOUGOOD = 1;
	public static int FECHOUCANCELED = 2;
	
	/**
	 * 0 while a session is open or none has closed; FECHOUGOOD or FECHOUCANCELED after close.
	 */
	public int fechou = 0;
	
	public static boolean abriuGlobal = false;
	
	private int W_last;
	private int H_last;
	private int X_last;
	private int Y_last;
	private int P_last;
	private int maxW_last;
	private AGLFont font_last;
	private boolean enablespace_last;
	private boolean enableenter_last;
	private boolean isnumber_last;
	
	public void abriu() {
		abriuGlobal = true;
		fechou = 0;
		abriu = true;
		// The snapshot lets close(…, true) restore the text as it was when the session opened.
		texto_preedit = texto;
	}
	
	private String texto_preedit = "";
	
	public void close(String text, boolean cancel) {
		if (!cancel) {
			texto = text.trim();
		} else {
			texto = texto_preedit;
		}
		// textovazio is recomputed from the final text, so a restored empty snapshot also counts
		// as empty.
		if (texto.length() > 0) {
			textovazio = false;
		} else {
			textovazio = true;
		}
		abriuGlobal = false;
		
		if (!cancel) {
			fechou = FECHOUGOOD;
		} else {
			fechou = FECHOUCANCELED;
		}
		abriu = false;
	}
	
	public boolean isEqual(int W, int H, int X, int Y,
			int P, AGLFont font, int maxW, boolean enablespace,
			boolean enableenter, boolean number) {
		if (W_last != W) {
			return false;
		}
		if (H_last != H) {
			return false;
		}
		if (X_last != X) {
			return false;
		}
		if (Y_last != Y) {
			return false;
		}
		if (P_last != P) {
			return false;
		}
		if (maxW_last != maxW) {
			return false;
		}
		// Fonts are compared by reference, so an equal but distinct AGLFont object counts as a
		// change.
		if (font_last != font) {
			return false;
		}
		if (enablespace_last != enablespace) {
			return false;
		}
		if (enableenter_last != enableenter) {
			return false;
		}
		if (isnumber_last != number) {
			return false;
		}
		return true;
	}
	
	public void set(int W, int H, int X, int Y,
			int P, AGLFont font, int maxW, boolean enablespace,
			boolean enableenter, boolean number) {
		W_last = W;
		H_last = H;
		X_last = X;
		Y_last = Y;
		P_last = P;
		maxW_last = maxW;
		font_last = font;
		enablespace_last = enablespace;
		enableenter_last = enableenter;
		isnumber_last = number;
	}
	
	public void setTextL(String t) {
		texto = t.trim();
		if (texto.length() > 0) {
			textovazio = false;
		} else {
			textovazio = true;
		}
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
	      // On release of the back key before the IME handles it, the session is marked canceled
	      // and focus is dropped. The event still goes to super, so the IME closes as usual.
	      if(keyCode == KeyEvent.KEYCODE_BACK && 
	         event.getAction() == KeyEvent.ACTION_UP){
	         canceled = true;
	         clearFocus();
	      }
	      return super.onKeyPreIme(keyCode, event);
	}
	
	
	public void start(final int limit, final AGLFont font, boolean enablespace, boolean enableenter) {
		
		
		// Filters run in array order: letters are upper-cased first, then MyFilter strips
		// disallowed spaces or newlines.
		setFilters(new InputFilter[]{new InputFilter.AllCaps(), new MyFilter(enablespace, enableenter)});
		
		if (limit > 0 && font != null) {
			addTextChangedListener(new TextWatcher() {
				 @Override
				 public void afterTextChanged(Editable s) {
					String str = s.toString();
					int j = str.length();
					// Texts shorter than 26 characters are never measured. Deleting from s
					// re-invokes this watcher, so trimming repeats one character at a time until
					// canSupport passes or the length falls below 26.
					if (j >= 26) {
						if (!Textos.canSupport(s.toString(), limit, font)) {
							s.delete(j-1, j);
						}	
					}
					texto = str;
				 	}
				 	@Override
				 	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				 	}
				 	@Override
				 	public void onTextChanged(CharSequence s, int start, int before, int count) {
				 	}
			});
		}
	 }
	
	/**
	 * Follows the InputFilter contract: returning null keeps the incoming source unchanged, and
	 * returning a string replaces it.
	 */
	private class MyFilter implements InputFilter
	{
	    private boolean allowSpace = true;
	    private boolean allowEnter = true;

	    public MyFilter(boolean allowSpace, boolean allowEnter)
	    {
	        this.allowSpace = allowSpace;
	        this.allowEnter = allowEnter;
	    }

	    @Override
	    public CharSequence filter(CharSequence src, int start, 
	            int end, Spanned dst, int dstart, int dend) {
	    	boolean restart = false;
	        String str = src.toString();

	        if (!allowSpace)
	        {
	            int last = str.lastIndexOf(" ");
	            if (last >= 0)
	            {
	                int before = str.length();
	                str = str.replaceAll(" ", ""); 
	                // When exactly one space was removed, as with a single space keystroke, the
	                // cursor moves one position right if that stays within the current text.
	                if(before==str.length()+1)
	                {
	                    String txt = getText().toString();
	                    int pos = getSelectionEnd()+1;
	                    if(pos<=txt.length())
	                    {
	                        setSelection(pos);
	                    }
	                }
	                restart = true;
	            }
	        }

	        if (!allowEnter)
	        {
	            int last = str.lastIndexOf("\n");
	            if (last >= 0)
	            {
	                str = str.replaceAll("\n", ""); 
	                String txt = getText().toString();
	                // After newlines are stripped, the cursor is placed at the end of the current
	                // text.
	                setSelection(txt.length());
	                restart = true;
	            }
	        }


	        if (restart)
	            return str;
	        return null;

	    }
	}

}
