/*
 * Draws a client multiplayer screen with a title, a label, the number of connected players, one
 * text button and a close button. The constructor measures the reference string tamanho once and
 * derives the button size, padding and text positions from it. blit repaints each frame and
 * rebuilds the text button after the language counter Textos.reset_aux changes. touch ignores
 * input until a constructor has set the static iniciou flag, and release clears that flag.
 */
package com.dravaro.lostminercn.menus.offgame;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_alt;
import com.dravaro.lostminercn.menus.Button_aux;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenMultiClientDats {

	/**
	 * Static, so it is shared by every instance: release on any instance stops touch handling for
	 * all of them until another constructor runs.
	 */
	private static boolean iniciou = false;
	private Texture guis = null;
	public volatile boolean mostrando_teclado = false;

	private String tamanho = GameConfigs.baseTamString;
	private int lastLang = -1;


	/**
	 * Read from ClassContainer.renderer when the object is built, so the renderer must already
	 * exist before construction.
	 */
	private AGLFont glFont = ClassContainer.renderer.glFont;
	private AGLFont glFont2 = ClassContainer.renderer.glFont3;
	private Rectangle textBounds = new Rectangle();


	private int btam;

	private int destWidth, destHeight;
	private int botoes_start;
	private Button_aux botao1;
	private Button_alt botaoX ;

	int fbW, fbH;

	private int xt,yt1,yt2,xt3,yt3;

	public ScreenMultiClientDats(FrameBuffer buffer) {


		guis = TextureManager.getInstance().getTexture("guis");


		btam = GameConfigs.getCorrecterTam(16);


		textBounds = glFont.getStringBounds(tamanho,textBounds);
		destWidth = textBounds.width;
		destHeight = (textBounds.height*2);
		int padX = (textBounds.height/4);
		int padY = padX;

		botoes_start = (buffer.getHeight()/2 - (destHeight));
		// Reduces to height - destHeight/2 - padY*2. For example, reference text 20 pixels high
		// gives destHeight 40 and padY 5, so on a 720-pixel buffer this is 720 - 20 - 10 = 690.
		botoes_start =(buffer.getHeight() - ((destHeight + padY*2)*2) - padY*2) + (destHeight + padY *2) + destHeight/2 + padY*2;


		botao1 = new Button_aux(guis, Textos.getString(R.string.ui6), buffer.getWidth()/2, botoes_start, destWidth, destHeight);


		// Stores the language the button was built with, so blit rebuilds it only after
		// Textos.reset_aux changes.
		lastLang = Textos.reset_aux;

		botaoX = new Button_alt(guis, 0,-1,-1, btam);

		fbW = buffer.getWidth();
		fbH = buffer.getHeight();

		iniciou = true;

		textBounds = glFont2.getStringBounds("H",textBounds);

		int yinico = (destHeight + padY*2) + (destHeight/6);


		textBounds = glFont.getStringBounds("AAAAAA",textBounds);

		xt = destHeight*8/32 + padX;
		yt1 = yinico + padX + destHeight - destHeight;
		yt2 = yt1;


		textBounds = glFont2.getStringBounds("10/10",textBounds);
		// Right-aligns a slot as wide as "10/10" in glFont2, padX in from the right edge; blit
		// draws the connection count there.
		xt3 = buffer.getWidth() - textBounds.width - padX;
		yt3 = padY*2 + textBounds.height*2 + textBounds.height/4;

	}


	public void blit(FrameBuffer buffer) {

		// se mudou o idioma, recria o botão
		if (lastLang != Textos.reset_aux){
			lastLang = Textos.reset_aux;
			botao1 = new Button_aux(guis, Textos.getString(R.string.ui6), buffer.getWidth()/2, botoes_start, destWidth, destHeight);
		}


		textBounds = glFont.getStringBounds(tamanho,textBounds);
		int padX = (textBounds.height/4);
		int padY = padX;
		int yinico = padY*2 + textBounds.height*2;
		int w = textBounds.height*2*8/32;

		botao1.blit(buffer, textBounds,guis,glFont,10);
		botaoX.blit(buffer, textBounds,guis,glFont,10);



			ClassContainer.menus0.blit_textTitle(buffer, Textos.getString(R.string.mp20));



		{

			textBounds = glFont2.getStringBounds(Textos.getString(R.string.mp13),textBounds);
			glFont2.blitString(buffer, Textos.getString(R.string.mp13), padY, yinico, 10, RGBColor.WHITE);
		}


		textBounds = glFont.getStringBounds("AAAAAA",textBounds);


		textBounds = glFont.getStringBounds("AAAAAA",textBounds);

		// Read on every frame, so the count follows players joining or leaving without any refresh
		// call.
		int showing = MultiPlayer.getConectados();
		glFont.blitString(buffer,"" + showing , xt3, yt3, 10, RGBColor.WHITE);


	}

	public boolean onBack() {


		return true;
	}

	public void open() {

	}

	public void release() {
		iniciou = false;
		 botao1 = null;
	}

	public void touch(int id, boolean pressed, float x, float y) {


		if (!iniciou){
			return;
		}

		// id -2 is handled like a press, so those events also pass their coordinates to the
		// buttons instead of running a release check.
		if (pressed || id == -2){
			botao1.has_touch((int)x, (int)y);
			botaoX.has_touch((int)x, (int)y);

		}else{
			// On release each button is checked in turn, and either one only leads to onBack,
			// which returns true without changing any state.
			if (botao1.soltou()){

				onBack();

			}


			if (botaoX.soltou()){

				onBack();

			}

		}

	}


}
