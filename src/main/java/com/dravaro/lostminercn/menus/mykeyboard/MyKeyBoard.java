/*
 * Builds a five-row on-screen keyboard sized from the screen width and height, then draws it and
 * turns touches into typed text. During a press or drag, touch() lets every key test the point and
 * mark itself held. When the finger lifts, each held key adds its label to digitado, so one press
 * and release types one character. Backspace and enter only add their marker characters; reading
 * or removing them is left to the caller.
 */
package com.dravaro.lostminercn.menus.mykeyboard;

import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class MyKeyBoard {
	/**
	 * The backspace and enter labels, added to digitado as plain characters when those keys are
	 * released.
	 */
	public static char BACK ='<'; 
	public static char ENTER ='*'; 
	
	private KeyB[] linha1;
	private KeyB[] linha2;
	private KeyB[] linha3;
	private KeyB[] linha4;
	private KeyB[] linha5;
	private KeyBack keyback;
	private KeySpace keyspace;
	private KeyEnter keyenter;
	public boolean exibindokeyboard = false;
	/**
	 * Text typed so far; nothing here ever clears it.
	 */
	public String digitado = "";

	
    public MyKeyBoard(int w, int h) {
		super();
		final AGLFont game_font = ClassContainer.renderer.glFont2;
		// One Rectangle is handed to every character key's constructor, which reads the label
		// bounds from it at once.
		final Rectangle outReturn = new Rectangle();

		int halttall = h / 2;
		int half = w / 2;
		int tamw = w / 12;
		int tamh = h / 10;

		// p is the key's width-to-height ratio, later used to size the space and enter keys.
		float p = (tamw / (float) tamh);

		// With a 1200x600 screen, tamw 100 and tamh 60 give p 1.667, which is capped to 1.4, and
		// tamw becomes 84.
		if (p >= 1.4f) {
			p = 1.4f;
			tamw = (int) (tamh * p);
		}
		
		// With a 480x800 screen, tamw 40 and tamh 80 give p 0.5, so the width becomes w/10, giving
		// tamw 48 and p 0.6; p is not checked again.
		if (p < 1.0f) {
			tamw = w/10;
			p = (tamw / (float) tamh);
		}
		
		int halfw = tamw/2;
		

		// primeira linha
		int X = half - tamw * 4 - halfw;
		// Row centres start at mid-screen and step down one key height per row, so with tamh h/10
		// the fifth row is centred at 0.9 of the height.
		int Y = halttall;
		linha1 = new KeyB[10];
		linha1[0] = new KeyB(tamw, tamh, X, Y, "1", game_font, outReturn);
		X+=tamw;
		linha1[1] = new KeyB(tamw, tamh, X, Y, "2", game_font, outReturn);
		X+=tamw;
		linha1[2] = new KeyB(tamw, tamh, X, Y, "3", game_font, outReturn);
		X+=tamw;
		linha1[3] = new KeyB(tamw, tamh, X, Y, "4", game_font, outReturn);
		X+=tamw;
		linha1[4] = new KeyB(tamw, tamh, X, Y, "5", game_font, outReturn);
		X+=tamw;
		linha1[5] = new KeyB(tamw, tamh, X, Y, "6", game_font, outReturn);
		X+=tamw;
		linha1[6] = new KeyB(tamw, tamh, X, Y, "7", game_font, outReturn);
		X+=tamw;
		linha1[7] = new KeyB(tamw, tamh, X, Y, "8", game_font, outReturn);
		X+=tamw;
		linha1[8] = new KeyB(tamw, tamh, X, Y, "9", game_font, outReturn);
		X+=tamw;
		linha1[9] = new KeyB(tamw, tamh, X, Y, "0", game_font, outReturn);

		// segunda linha
		X = half - tamw * 4 - halfw;
		// Rows one and two start half a key further left than the rest, so their ten centres run
		// from 4.5 keys left of centre to 4.5 right.
		Y = halttall + tamh;
		linha2 = new KeyB[10];
		linha2[0] = new KeyB(tamw, tamh, X, Y, "Q", game_font, outReturn);
		X+=tamw;
		linha2[1] = new KeyB(tamw, tamh, X, Y, "W", game_font, outReturn);
		X+=tamw;
		linha2[2] = new KeyB(tamw, tamh, X, Y, "E", game_font, outReturn);
		X+=tamw;
		linha2[3] = new KeyB(tamw, tamh, X, Y, "R", game_font, outReturn);
		X+=tamw;
		linha2[4] = new KeyB(tamw, tamh, X, Y, "T", game_font, outReturn);
		X+=tamw;
		linha2[5] = new KeyB(tamw, tamh, X, Y, "Y", game_font, outReturn);
		X+=tamw;
		linha2[6] = new KeyB(tamw, tamh, X, Y, "U", game_font, outReturn);
		X+=tamw;
		linha2[7] = new KeyB(tamw, tamh, X, Y, "I", game_font, outReturn);
		X+=tamw;
		linha2[8] = new KeyB(tamw, tamh, X, Y, "O", game_font, outReturn);
		X+=tamw;
		linha2[9] = new KeyB(tamw, tamh, X, Y, "P", game_font, outReturn);

		// terceira linha
		Y += tamh;
		X = (int) (half - tamw * 4.0f);
		linha3 = new KeyB[9];
		linha3[0] = new KeyB(tamw, tamh, X, Y, "A", game_font, outReturn);
		X+=tamw;
		linha3[1] = new KeyB(tamw, tamh, X, Y, "S", game_font, outReturn);
		X+=tamw;
		linha3[2] = new KeyB(tamw, tamh, X, Y, "D", game_font, outReturn);
		X+=tamw;
		linha3[3] = new KeyB(tamw, tamh, X, Y, "F", game_font, outReturn);
		X+=tamw;
		linha3[4] = new KeyB(tamw, tamh, X, Y, "G", game_font, outReturn);
		X+=tamw;
		linha3[5] = new KeyB(tamw, tamh, X, Y, "H", game_font, outReturn);
		X+=tamw;
		linha3[6] = new KeyB(tamw, tamh, X, Y, "J", game_font, outReturn);
		X+=tamw;
		linha3[7] = new KeyB(tamw, tamh, X, Y, "K", game_font, outReturn);
		X+=tamw;
		linha3[8] = new KeyB(tamw, tamh, X, Y, "L", game_font, outReturn);

		// quarta linha
		Y += tamh;
		X = (int) (half - tamw * 4.0f);
		linha4 = new KeyB[8];
		linha4[0] = new KeyB(tamw, tamh, X, Y, "@", game_font, outReturn);
		X+=tamw;
		linha4[1] = new KeyB(tamw, tamh, X, Y, "Z", game_font, outReturn);
		X+=tamw;
		linha4[2] = new KeyB(tamw, tamh, X, Y, "X", game_font, outReturn);
		X+=tamw;
		linha4[3] = new KeyB(tamw, tamh, X, Y, "C", game_font, outReturn);
		X+=tamw;
		linha4[4] = new KeyB(tamw, tamh, X, Y, "V", game_font, outReturn);
		X+=tamw;
		linha4[5] = new KeyB(tamw, tamh, X, Y, "B", game_font, outReturn);
		X+=tamw;
		linha4[6] = new KeyB(tamw, tamh, X, Y, "N", game_font, outReturn);
		X+=tamw;
		linha4[7] = new KeyB(tamw, tamh, X, Y, "M", game_font, outReturn);
		X+=tamw;
		// Backspace takes the ninth slot of row four, centred 4 keys right of centre, which lines
		// it up under L.
		keyback = new KeyBack(tamw, tamh, X, Y, BACK+"");
		
		// quinta linha
		Y += tamh;
		X = (int) (half - tamw * 4.0f);
		linha5 = new KeyB[2];
		linha5[0] = new KeyB(tamw, tamh, X, Y, ".", game_font, outReturn);
		X+=tamw;
		linha5[1] = new KeyB(tamw, tamh, X, Y, ",", game_font, outReturn);
		// Space is centred at X plus half a key plus 2.5 keys, and X here is 3 keys left of
		// centre, so it lands exactly mid-screen.
		float gap = tamw * 2.5f;
		int spaceX = (int) (X + halfw + gap);
		keyspace = new KeySpace(tamh, p, spaceX, Y, " ");
		// Enter is centred 3.5 keys right of centre and, at two keys wide, spans from where the
		// space bar ends to 4.5 keys right of centre.
		keyenter = new KeyEnter(tamh, p, (int) (spaceX + gap) + tamw, Y, ENTER+"");
	}

	public void blit(FrameBuffer buffer) {
        for (int i = 0; i < linha1.length; i++)
			linha1[i].blit(buffer);
        for (int i = 0; i < linha2.length; i++)
			linha2[i].blit(buffer);
        for (int i = 0; i < linha3.length; i++)
			linha3[i].blit(buffer);
        for (int i = 0; i < linha4.length; i++)
			linha4[i].blit(buffer);
        for (int i = 0; i < linha5.length; i++)
			linha5[i].blit(buffer);
        keyback.blit(buffer);
        keyspace.blit(buffer);
        keyenter.blit(buffer);
	}

	/**
	 * Only stores the flag; nothing in this class reads it.
	 */
	public void exibeTeclado(boolean exibeTeclado) {
		this.exibindokeyboard = exibeTeclado;
	}

	public boolean touch(boolean solto, float x, float y) {
		// While the finger is down, every key tests the point, so the key under it is marked held
		// and every other key is released without typing.
		if(!solto) {
            for (int i = 0; i < linha1.length; i++) {
				linha1[i].touch(x, y);
            }
        for (int i = 0; i < linha2.length; i++) {
				linha2[i].touch(x, y);
            }
        for (int i = 0; i < linha3.length; i++) {
				linha3[i].touch(x, y);
            }
        for (int i = 0; i < linha4.length; i++) {
				linha4[i].touch(x, y);
            }
        for (int i = 0; i < linha5.length; i++) {
				linha5[i].touch(x, y);
            }
            keyback.touch(x, y);
            keyspace.touch(x, y);
            keyenter.touch(x, y);
            return false;
		}
        // On lift, each key that was held appends its label and clears itself.
        for (int i = 0; i < linha1.length; i++) {
			if(linha1[i].soltou()) {
				digitado+=linha1[i].ch;
            }
        }
        for (int i = 0; i < linha2.length; i++) {
			if(linha2[i].soltou()) {
				digitado+=linha2[i].ch;
            }
        }
        for (int i = 0; i < linha3.length; i++) {
			if(linha3[i].soltou()) {
				digitado+=linha3[i].ch;
            }
        }
        for (int i = 0; i < linha4.length; i++) {
			if(linha4[i].soltou()) {
				digitado+=linha4[i].ch;
            }
        }
        for (int i = 0; i < linha5.length; i++) {
			if(linha5[i].soltou()) {
				digitado+=linha5[i].ch;
            }
        }
		if (keyback.soltou()) {
			digitado += keyback.ch;
		}
		if (keyspace.soltou()) {
			digitado += keyspace.ch;
		}
		if (keyenter.soltou()) {
			digitado += keyenter.ch;
		}
		// The result is false on both paths.
		return false;
	}
}
