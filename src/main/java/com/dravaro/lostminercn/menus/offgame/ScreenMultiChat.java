/*
 * Shows the multiplayer chat: a framed panel and close button are drawn on the GL frame buffer,
 * while an inflated Android view holding the message list and input box is laid over that panel
 * through ClassePonte.runOnUI. blit computes the panel geometry lazily, builds the Android view
 * once and asks the main activity to show it. onBack hides it and resets the flag so the next blit
 * shows it again. Incoming and outgoing lines go through onMessage, which classifies each one and
 * appends it to the adapter on the UI thread. The static clearFocus flag lets the editor listener
 * ask the next blit to call ClassContainer.main.Hide on the UI thread.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_alt;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.HashMap;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenMultiChat {
	/**
	 * Values for the userType given to Message: own line, new speaker, same speaker as the line
	 * before, and server info.
	 */
	public static final int CURRENT_USER = 0;
	public static final int OTHER_USER = 1;
	public static final int PREVIOUS_USER = 2;
	public static final int INFO = 3;
	private Context context;
	private Texture guis = null;
	private AGLFont glFont;
	private Rectangle r;
	private Button_alt botaoX;
	private HashMap<Integer, MemberData> usuarios = new HashMap<Integer, MemberData>();
	/**
	 * Static so the editor listener can signal blit, which consumes and resets it.
	 */
	public static boolean clearFocus = false;
	private Object lock = new Object();
	private int lastLang = -1;
	private LinearLayout master;
	private boolean adicionouview = false;
	private MessageAdapter messageAdapter;
	private EditText editText;
	private ListView messagesView;
	private AGLFont glFont2;
	private int larguraCentro = -1;
	private int alturaCentro = -1;
	private int iniX = -1;
	private int largura = -1;
	private int iniY = -1;
	private int btam;
	public static boolean iniciou = false;
	private int prevID = -1;
	private String prevName = "";
	
	int fbW , fbH;
	
	public ScreenMultiChat(Context c, AGLFont f, AGLFont f2,
			Rectangle r2, Resources res) {
		context = c;
		glFont = f;
		glFont2 = f2;
		r = r2;
		guis = TextureManager.getInstance().getTexture("guis");
		btam = GameConfigs.getCorrecterTam(16);
		messageAdapter = new MessageAdapter(c, 32);
	}

	/**
	 * True for the IME Done, Go and Send actions; view and event are not looked at.
	 */
	public static boolean isSoftKeyboardFinishedAction(TextView view,
			int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_ACTION_GO
				|| actionId == EditorInfo.IME_ACTION_SEND) {
			return true;
		}
		return false;
	}

	public void blit(FrameBuffer fb, float delta) {
		if (clearFocus) {
			clearFocus = false;
			ClassePonte.runOnUI(new Runnable() {
				public void run() {
					ClassContainer.main.Hide();
				}
			});
		}

		if (lastLang != Textos.reset_aux) {
			lastLang = Textos.reset_aux;
			iniciou = false;
		}

		if (!iniciou) {
			fbW = fb.getWidth();
			fbH = fb.getHeight();
			r = glFont2.getStringBounds("H", r);
			// largura is the border thickness, btam/14; the panel is inset by one button plus one
			// border on every side, and both insets use iniX so the top matches the sides.
			largura = btam / 14;
			iniX = btam + largura;
			iniY = btam + largura;

			larguraCentro = fb.getWidth() - (iniX * 2);
			alturaCentro = fb.getHeight() - (iniX * 2);

			// Each side is capped at twice the shorter one, then the panel is recentred. Example:
			// 2400x1080 with btam 64 gives largura 4, inset 68, sizes 2264x944, width capped to
			// 1888, iniX 256, iniY 68.
			int minimo = Math.min(larguraCentro, alturaCentro);

			larguraCentro = Math.min(larguraCentro, minimo * 2);
			alturaCentro = Math.min(alturaCentro, minimo * 2);

			iniX = (fb.getWidth() - larguraCentro) / 2;
			iniY = (fb.getHeight() - alturaCentro) / 2;

			// The close button sits flush with the top-right outer corner of the border.
			botaoX = new Button_alt(guis, 0, iniX + largura + larguraCentro
					- btam, iniY - largura, btam);

			iniciou = true;
		}

		// The Android view is built only once, below a btam-high strip left for the close button.
		if (master == null) {
			onCreate(larguraCentro, alturaCentro - btam, iniX, iniY + btam);
		}

		// The show request is posted once per opening; onBack clears adicionouview so reopening
		// posts it again.
		if (!adicionouview) {
			adicionouview = true;
			ClassePonte.runOnUI(new Runnable() {
				public void run() {
					ClassContainer.main.showChat(master, true);
				}
			});
		}

		// The border is one texel stretched largura beyond the panel on every side, then the 8x8
		// interior block covers everything inside it.
		fb.blit(guis, 207.0f, 40.0f, iniX - largura, iniY - largura, 1f, 1f,
				larguraCentro + (largura * 2), alturaCentro + (largura * 2),
				10, false);

		fb.blit(guis, 208.0f, 41.0f, iniX, iniY, 8f, 8f, larguraCentro,
				alturaCentro, 10, false);

		botaoX.blit(fb, r, guis, glFont, 10);

		ClassContainer.menus0.blit_textTitle(fb, Textos.getString(R.string.mp40));
	}

	public void clear() {
		// The lock only serialises the posting; the clear itself runs later on the UI thread.
		synchronized (lock) {
			ClassePonte.runOnUI(new Runnable() {
				public void run() {
					if (messageAdapter != null) {
						messageAdapter.clear();
					}
				}
			});
		}
	}

	public boolean onBack() {
		if (adicionouview) {
			adicionouview = false;
			ClassePonte.runOnUI(new Runnable() {
				public void run() {
					// Pending input is discarded when the chat closes.
					editText.getText().clear();
					ClassContainer.main.showChat(master, false);
				}
			});

		}

		return true;
	}

	public void onCreate(final int W, final int H, final int iniX,
			final int iniY) {
		synchronized (lock) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent; size and position in pixels come from blit's panel
			// geometry.
			master = (LinearLayout) inflater.inflate(R.layout.chat, null);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(W, H);
			master.setLayoutParams(params);
			master.setX(iniX);
			master.setY(iniY);

			editText = (EditText) master.findViewById(R.id.editText);
			messagesView = (ListView) master.findViewById(R.id.messages_view);

			messagesView.setSelector(R.drawable.transparent_drawable);
			messagesView.setAdapter(messageAdapter);

			ImageButton imbSend = (ImageButton) master
					.findViewById(R.id.sendButton);

			// Send errors are printed and swallowed, so a failure does not leave the click
			// handler.
			imbSend.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						sendMessage();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				public boolean onEditorAction(TextView view, int actionId,
						KeyEvent event) {
					// Returning false in both cases leaves the key to the default IME handling; a
					// finishing action only raises clearFocus.
					if (isSoftKeyboardFinishedAction(view, actionId, event)) {
						clearFocus = true;
						return false;
					}
					return false;
				}
			});

		}

	}

	/**
	 * A non-null info replaces message, marks a server line and breaks grouping. Otherwise a line
	 * from another player is PREVIOUS_USER when the previous line had the same id and the name
	 * matches or is null. Example: A, A, info, A gives OTHER_USER, PREVIOUS_USER, INFO,
	 * OTHER_USER.
	 */
	public void onMessage(int id, String name, String message, String info) {
		boolean serverMessage=false;
		boolean myMessage = false;
		boolean key = false;
		int userType = -1;
		MemberData data = null;
		if (info != null) {
			serverMessage = true;
			prevID = -1;
			prevName = "";
			message = info;
		} else {
			myMessage = id == MultiPlayer.MYID;
			key = !myMessage && id == prevID
					&& (name == null || name.equals(prevName));
			prevID = id;
			prevName = name;
			// MemberData is created from the first name seen for an id and reused afterwards;
			// server lines carry none.
			data = usuarios.get(id);
			if (data == null) {
				data = new MemberData(name);
				usuarios.put(id, data);
			}
		}
		
		if (serverMessage) {
			userType = INFO;
		} else if (myMessage) {
			userType = CURRENT_USER;
		} else if (key) {
			userType = PREVIOUS_USER;
		} else {
			userType = OTHER_USER;

		}
		final Message m = new Message(message, data, userType);

		synchronized (lock) {
			ClassePonte.runOnUI(new Runnable() {
				public void run() {
					if (messageAdapter != null) {
						messageAdapter.add(m);
					}
					if (messagesView != null) {
						// Scrolls to the newest line after adding it.
						messagesView.setSelection(messagesView.getCount() - 1);
					}
				}
			});
		}
	}

	public void reset() {

	}

	public void sendMessage() {
		// Runs from the send button click; the line is shown locally first and sent only in
		// multiplayer, and empty input is ignored.
		final String message = editText.getText().toString();
		if (message.length() > 0) {
			onMessage(MultiPlayer.MYID, MultiPlayer.myName, message, null);
			if (MultiPlayer.ehMultiPlayer())
				MultiPlayer.sendMessage(message, false);
			editText.getText().clear();
		}

	}

	public void touch(int botao, boolean apertou, float x, float y) {
		// Same press and release pattern as ScreenAdjustControle: a press arms the close button,
		// and a release on it hides the chat in the renderer and the Android overlay.
		if (iniciou) {
			if (apertou || botao == -2f) {
				botaoX.has_touch((int) x, (int) y);
			}

			else {
				if (botaoX.soltou()) {
					ClassContainer.renderer.mostraMultiPlayerChat(false);
					onBack();
				}
			}
		}
	}
}
