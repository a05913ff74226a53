/*
 * Keeps a short list of on-screen text messages and draws them as rows from the top of the screen,
 * each fading out after a fixed time. addMsg puts the newest message at the head, so it is drawn
 * in the top row. Each process call ages the messages by the frame time, draws the ones still
 * alive and drops those beyond maxMsgs. hasMsg tells callers whether any message remains visible.
 */
package com.dravaro.lostminercn.menus;

import android.content.res.Resources;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.MyLinkedList;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Terminal {

    Button_aux botao1, botao2;

    boolean botao1_aux = false, botao2_aux = false;

    private Texture guis = null;


    public boolean hasMsg = false;

    private MyLinkedList msgs = new MyLinkedList();
    /**
     * Row limit: 5, or 16 when GameConfigs.DEBUG_CHUNKS is set.
     */
    private int maxMsgs = 5;

    private AGLFont glFont;

    private int lineHeight = 0;
    private int halfLineHeight;

    public Terminal(AGLFont glFont, Rectangle r, Resources res){

        this.glFont = glFont;

        guis = TextureManager.getInstance().getTexture("guis");

        r = glFont.getStringBounds("teste", r);
        // Row spacing is 1.5 times the height of a sample string.
        lineHeight = r.height;
        halfLineHeight = lineHeight/2;

        if( GameConfigs.DEBUG_CHUNKS ){
            maxMsgs = 4*4;
        }

    }

    public void addMsg(String s){

        MsgAux temp = new MsgAux();
        temp.msg = s;
        temp.dt_atual = 0;

        msgs.insert_beginning(temp);

        hasMsg = true;

    }

    public void clear(){
        msgs.clear();
        hasMsg = false;
    }

    public void process(FrameBuffer fb, float dt_frame){

        int size = msgs.size;
        msgs.reset();

        boolean algumaMsgValida = false;

        MsgAux msg;

        // Entries past maxMsgs are removed. Expired entries within the limit stay in the list but
        // are skipped, so only newer messages push them out.
        for(int i =0 ; i< size ;i++ ){

            if( i >= maxMsgs ){
                msg = (MsgAux)msgs.getNext();
                msgs.remove_atual();
            }else{

                msg = (MsgAux)msgs.getNext();

                if( msg!=null ){

                    msg.dt_atual += dt_frame;

                    int alpha = 10;

                    // Once the fade time is reached, alpha drops linearly over the last 500 ms;
                    // 250 ms before MS_MSG_TERMINAL it is 5.
                    if( msg.dt_atual >= GameConfigs.MS_MSG_TERMINAL_FADE ){
                        alpha = (int)((GameConfigs.MS_MSG_TERMINAL - msg.dt_atual) / 500f * 10);
                    }

                    if( msg.dt_atual < GameConfigs.MS_MSG_TERMINAL ) {

                        fb.blit(this.guis
                                , 130, 40
                                , 0
                                , (i)*(lineHeight+halfLineHeight)
                                , 12, 12
                                , fb.getWidth(), lineHeight + halfLineHeight,
                                3, false);

                        // Each row is a 1.5-line strip; the text sits half a line above the
                        // strip's bottom, so with a 20-pixel line, row 0 spans 0 to 30 and its
                        // text is at y 20.
                        glFont.blitString(fb, msg.msg, 0, (i+1)*(lineHeight+halfLineHeight) - halfLineHeight, alpha, RGBColor.WHITE);

                        algumaMsgValida = true;

                    }

                }

            }
        }


        if( !algumaMsgValida ){

            hasMsg = false;

        }

    }


}
