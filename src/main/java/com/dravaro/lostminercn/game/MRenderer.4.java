package com.dravaro.lostminercn.game;
import android.opengl.GLSurfaceView;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.chunk.Foco;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.ObjetoPaupavel;
import com.dravaro.lostminercn.menus.CoinsGui;
import com.dravaro.lostminercn.menus.ads.adaux.ScreenSpin;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.DayCycle;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.weldalia.DiscreteDynamicsWorld;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.LinkedList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class MRenderer implements GLSurfaceView.Renderer {

	//BASICOS
	private float sizeSpriteItem = GameConfigs.sizeSpriteItem;
	private float sizeSpriteBloco = GameConfigs.sizeSpriteBloco;
	private long mPrevFrameWhenNsec; // nanosec
	private float mRecentTimeDelta[];
	private int mRecentTimeDeltaNext; // -1 == uninitialized

	public DayCycle daycycle = new DayCycle ();
    public FrameBuffer fb = null;
    public World world = null;
    public DiscreteDynamicsWorld dynamicWorld = null;
    public ObjetoPlayer player = null;
    public Foco foco;
    
    private Texture blocos;
    private Texture itens;
    private Texture guis;

    //CONTROLA OS MUNDOS PARALELOS
    private ManageChunks cv;
    private ManageMobs mm;

    public int fbW;
    
    public CoinsGui coinsgui;

    public ArrayList<ObjetoPaupavel> campfire_food;
    
    //ADICIONAR TEXTO
    private LinkedList<Float> tempos;
    private LinkedList<String> textos;
    private LinkedList<Integer> posV;
    private LinkedList<RGBColor> cor;
    
    private LinkedList<Float> tempos2;
    private LinkedList<String> textos2;
    private LinkedList<Integer> posV2;
    private LinkedList<Integer> posH2;
    private LinkedList<RGBColor> cor2;
    private LinkedList<Integer> idTipo2;
    private LinkedList<Boolean> boxTipo2;
   
    private Rectangle r;
    public AGLFont glFont;
    public AGLFont glFont2;
    public int[] last_pos;
    private int rheight;
    
    //TOUCH SCREEN
    private boolean jumpIsPressed;
    private BDraw backdraw_thread;
    private Object backdraw_lock;
    
    private int centro_tam;
    private int centroX;
    private int centroY;
    private int destXb;
    private int destXb2;
    private int destYb1;
    private int destWidthdiv2;
    private int destHeightdiv2;
    private boolean unique_aux;

    private int touchX,touchY;
    public int setasHoriz,setasVert;
    private int setaCentral;
    
    // Limites dos setores do analogico, em graus
    private int A, B, C, D, E, F, G, H;
    private float click_tempo;
    private boolean click_aux;
    
    private float click_tempo2;
    private boolean click_aux2;
    private int lastHoriz;
    private boolean picaretaAux;
    
    public long lastTickSummonCurupira;

    // Verifica se o toque esta dentro da area do stick
    private boolean ehStick(float x, float y){
	        if ( x >= (centroX-destWidthdiv2) && x <= (centroX+destWidthdiv2) &&
	                y >= (centroY-destHeightdiv2)   && y <= (centroY+destHeightdiv2) ){
	            return true;
	        }
        return false;
    }
    
    /**
     * Returns 2 or 1 only in the strip at or below destYb1, otherwise -1. At x == destXb both
     * ranges match and the later check wins, giving 1.
     */
    private int ehBotao(float x, float y){
    	int retorno = -1;

        //SOCO
		if ( y >= destYb1 ) {
			//PICARETA
			if (x >= destXb && x <= fbW) {
				retorno = 2;
			}
			if (x >= destXb2 && x <= destXb) {
				retorno = 1;
			}
		}
    	return retorno;
    }

    /**
     * The angle comes from acos(touchX / tamanho), which is 0..180. It is negated when touchY > 0
     * (the touch is below the centre), giving -180..180. A touch straight above the centre (touchX
     * = 0, touchY < 0) gives 90. A distance below centro_tam is the dead zone and selects the
     * central action instead of a direction.
     */
    private void calcAnalogDirections(double tamanho, boolean apertou){
		if (tamanho >= centro_tam) {
			foco.makeInvisible();
			setaCentral = 0;
			double raiz = ((double) touchX) / tamanho;
			int angulo = (int) Math.toDegrees(Math.acos(raiz));
			if (touchY > 0)
				angulo *= -1;
			if (angulo >= H && angulo <= A) {
				setasHoriz = 1;
				setasVert = 0;
			}
			if (angulo > A && angulo < B) {
				setasHoriz = 1;
				setasVert = 1;
			}
			if (angulo >= B && angulo <= C) {
				setasHoriz = 0;
				setasVert = 1;
			}
			if (angulo > C && angulo < D) {
				setasHoriz = -1;
				setasVert = 1;
			}
			// Pure left uses OR because that sector wraps across +180/-180.
			if (angulo >= D || angulo <= E) {
				setasHoriz = -1;
				setasVert = 0;
			}
			if (angulo > E && angulo < F) {
				setasHoriz = -1;
				setasVert = -1;
			}
			if (angulo >= F && angulo <= G) {
				setasHoriz = 0;
				setasVert = -1;
			}
			if (angulo > G && angulo < H) {
				setasHoriz = 1;
				setasVert = -1;
			}

			if (setasHoriz != 0 && setasVert == 0 && player.no_chao && apertou) {
				// Double tap to run. click_tempo holds the previous press time in nanoseconds and
				// is turned into milliseconds here. A second press in the same horizontal
				// direction within 150 ms, or within 250 ms when the earlier gap was at most 150
				// ms, starts running.
				if (click_aux && lastHoriz == setasHoriz) {
					click_tempo = (System.nanoTime() - click_tempo) / 1000000f;
					if (click_tempo <= 150f || (click_tempo <= 250f && (click_tempo2 > 0f && click_tempo2 <= 150f))) { //ms
						if (player != null) {
							player.setRun(true);
						}
					}
				}
				if (setasHoriz != 0 && !click_aux2) {
					click_aux2 = true;
					click_tempo2 = System.nanoTime();
				}
			}

			if (setasVert == -1 && !player.no_chao && apertou) {
				jumpIsPressed = true;
				unique_aux = false;
			}
			click_aux = false;
		} else {
			//CONTROLA O CENTRAL
			setasHoriz = 0;
			setasVert = 0;
			if (apertou) {
				setaCentral = 1;
				picaretaAux = true;
			}
		}
	}
   
  //MELHORAR ESTAAAAAAAAA
    private boolean check_disp(int linha, int coluna){

    	int qtd = posV2.size();
    	float tSpace = 0.8f;
    	float alturaFont = ((r = glFont.getStringBounds("+", r)).height);
    	float tamFont = (alturaFont*tSpace);
    	float pos_y = fb.getHeight()/2 - r.height + linha*tamFont;

    	for(int i = 0; i < qtd; i ++){
    		int posV2F = posV2.get(i);
    		int posH2F = posH2.get(i);
    		boolean ehColuna = false;
    		//NEGATIVOS ESQUERDA, POSITIVOS DIREITA E 0 O CENTRO
			if ( (posH2F== 0 && coluna==0) || (posH2F < 0 && coluna < 0)
					|| (posH2F > 0 && coluna > 0)) ehColuna = true;
    		
    		if ( ehColuna ){
    			boolean sobrepoe = !( (int)(posV2F+tamFont) < pos_y || (int)(pos_y+tamFont) < posV2F );
    			if ( sobrepoe ){
    				return false;
    			}
    		}
    				
    	}
    	return true;
    }
    
	//ADD COMIDA NO CAMP FIRE
	private void addCampFireFood(int i_c, int j_c) {
		// A fire cell that already holds food has its values_aux reset to 8 instead of receiving a
		// second entry.
		boolean remove_aux = true;
		ObjetoPaupavel objP = null;
		MLogger.println("add uma comida!!!!");
		int qntItensCFire = campfire_food.size();

		for (int i = 0; i < qntItensCFire; i++) {
			objP = campfire_food.get(i);
			if ( objP.i == i_c && objP.j == j_c ){
				objP.values_aux = 8;
				remove_aux = false;
			}
		}
		if (remove_aux) {
			addObjetoPaupavel(531, i_c, j_c, null, 8, null, true);
		}
	}
    
    //ADD NO WORLD!!
    private void add_to_world( ObjetoBase objBase ){
    	if ( objBase != null ){
    		addToWorld( objBase.getObj(), world );
        	if ( objBase.equals(player) ){
        		dynamicWorld.addRigidBody( objBase.getRigidBody() );
        	} else {
        		if ( objBase.getRigidBody() != null ){
        			dynamicWorld.addRigidBody( objBase.getRigidBody() );
        		}
        	} 
    	} 
    }

    // Cria a thread de fundo na primeira vez e a acorda
    private void avisaBackThread(){
    	// Creating the thread inside the lock guarantees only one BDraw is ever started. notifyAll
    	// then wakes whatever waits on backdraw_lock.
    	synchronized ( backdraw_lock ){
    		if ( backdraw_thread == null ){
    			(backdraw_thread = new BDraw()).start();
    		}
    		backdraw_lock.notifyAll();
    	}
    }

    private void addPlaca(final int i, final int j){
		DialogsCentral.setVas( DialogsCentral.PLACATEXT, i, j );
		DialogsCentral.showDialog( DialogsCentral.PLACATEXT );
	}

    private void addRubber( int i, int j ){
    	MLogger.println("add um rubber!!!!");
    	// Random value from 20 to 79 inclusive.
    	addObjetoPaupavel( 350,
				i, j, null, (int)((float)Math.random()*60f)+20 , null, true );
    }
	private void addTeleporte(final int i, final int j){
		DialogsCentral.setVas( DialogsCentral.TELEPORTNEW, i, j );
		DialogsCentral.showDialog( DialogsCentral.TELEPORTNEW);
	}

    //ADICIONA AO MUNDO 3D
    private void addToWorld(Object3D add, World mundo){
        mundo.addObject(add);
    }    
  //CLIQUE DO PORTA
 	private void clique_porta( int on_i, int x_inicial, int y_inicial){
 		// The true variant is checked first and the false variant only if it does not match. An id
 		// that is neither leaves the block unchanged. The sound plays before the block is replaced
 		// by its toggled form.
 		if( OtherTipos.ehPorta1( on_i, true) ){
 			if ( OtherTipos.ehPortaFechada(on_i, true) ) {
 				ManejaEfeitos.getInstance().door(true,-1,-1);
 				cv.refactObj(x_inicial, y_inicial,
						OtherTipos.getPortaDir(OtherTipos.getPortaOriginal(on_i),true));
			} else {
				ManejaEfeitos.getInstance().door(false,-1,-1);
				cv.refactObj(x_inicial, y_inicial,
						OtherTipos.getPortaDir(OtherTipos.getPortaOriginal(on_i),false));
			}
 		}else{
 			if( OtherTipos.ehPorta1( on_i, false) ){
 				if ( OtherTipos.ehPortaFechada( on_i, false) ) {
 					ManejaEfeitos.getInstance().door(true,-1,-1);
 					cv.refactObj(x_inicial, y_inicial,
							OtherTipos.getPortaEsq(OtherTipos.getPortaOriginal(on_i),true));
				} else {
					ManejaEfeitos.getInstance().door(false,-1,-1);
					cv.refactObj(x_inicial, y_inicial,
							OtherTipos.getPortaEsq(OtherTipos.getPortaOriginal(on_i),false));
				}
 			}
 		}  			
 	}
 	
 	/**
 	 * Returns true only when the price was paid. Coins are removed before the item is given. With
 	 * tipo 0 nothing is delivered. If the inventory reports 0 in result2[0], the count in
 	 * result2[1] is dropped on the ground at last_pos. The coin offer is shown on failure only
 	 * when upgrades is false.
 	 */
 	private boolean comprouAlgo(int preco, int tipo, boolean eh_box, int quantidade
 			, int durability, Book book, boolean upgrades){
 		boolean result = false;

		if ( coinsgui.hasEnough( preco ) ){
			result = true;
			ManejaEfeitos.getInstance().buy( true );
			coinsgui.removeCoins( preco );

			MRenderer.this.addToPrint2("-", 125, false, preco );

			if ( tipo != 0 ){
				int result2[] = joga_invetario(tipo,quantidade,eh_box, false, false
						, durability,last_pos[0],last_pos[1],0,0, null,book,false);
				if ( result2[0] == 0 ){
					joga_item_no_chao( tipo, eh_box, result2[1], durability, book
							,last_pos[0], last_pos[1], true, false);
				}
			}
		}else{
			ManejaEfeitos.getInstance().buy(false);
			addToPrint(Textos.getString( R.string.ui53),GameConfigs.RGB_MONEY);
			if ( !upgrades ){
				showSpin( ScreenSpin.SPIN_FOR_COINS );
			}
		}
		return result;
 	}
 	/**
 	 * Same timing, upward drift and fade as blitTexts, applied to the seven parallel lists of
 	 * item/block pickup notices. Each notice draws its icon and then its text.
 	 */
 	private void blitCatch(FrameBuffer frameBuffer, float timeDifference){
        int alturaFont2 = (r = glFont2.getStringBounds("+", r)).height;
        int alturaBloco = (int)((r = glFont.getStringBounds("+", r)).height*0.6f);
        // The frame is 16/9 of the block icon height. The block is inset by 2/16 of the frame
        // horizontally and 5/16 vertically. For example, alturaBloco 18 gives moldura 32, deslH 4
        // and deslV 10.
        int larguraMoldura = (int)((alturaBloco*16f)/9f);
        int pos_texto = (fbW - r.width)/2 - r.height/2 - r.height/4 + alturaFont2 - r.width/2;
        float moldura = larguraMoldura;
        float deslV = (5f*moldura)/16f;
        float deslH = (2f*moldura)/16f;

        //tempos -1 finalizado!
        int desnecess = 0;

        for (int i = 0; i < textos2.size(); i ++){
            float float_tempo = tempos2.get(i);
            int tipo = idTipo2.get(i);
            boolean box = boxTipo2.get(i);

            int vert = 0;
            int vertH = r.height;
            boolean escada = false;

            if ( box ){
            	vert = (r.height - larguraMoldura)/2;
            	escada = BlocosTipos.ehEscada( tipo );
            	vertH = alturaBloco;
            }

            String str = textos2.get(i);
            
            if ( float_tempo > 0.64000005f ) {
            	
            	float_tempo -= timeDifference;
            	int pos_y = posV2.get(i);
            	int pos_h = posH2.get(i);
                pos_y -= Math.ceil(GameConfigs.getCorrecterTam( 1 )*8f
                        * (timeDifference/0.8f));

                int coluna = 0;
                int linha = 0;

                if ( !box ){
					coluna = OtherTipos.getColuna( tipo );
					linha = OtherTipos.getLinha( tipo );
				} else {
					coluna = BlocosTipos.getColuna( tipo, 1);
					linha = BlocosTipos.getLinha( tipo, 1);
				}

                if ( !box ){

    		    	 frameBuffer.blit(itens, coluna*sizeSpriteItem, linha*sizeSpriteItem,
                             pos_h + this.fbW/2 - r.width + alturaFont2
								     , pos_y + vert, sizeSpriteItem, sizeSpriteItem,
                     vertH, vertH, 10, false);
    		     } else {

    		    	 int x = this.fbW/2 - r.width + alturaFont2;
    		    	 frameBuffer.blit(blocos, coluna*sizeSpriteBloco, linha*sizeSpriteBloco,
                             x + pos_h + deslH
							, (pos_y + vert) + deslV
							, sizeSpriteBloco, sizeSpriteBloco
                     		, vertH, vertH, 10, false);
    		    	 // Ladders use the frame sprite one 16-pixel row lower in the guis texture.
    		    	 if ( !escada )
    		    		 frameBuffer.blit(guis, 128, 0, x + pos_h
									, pos_y + vert,16,16, moldura
    		    				, moldura , 10, false);
    		    	 else
    		    		 frameBuffer.blit(guis, 128, 16, x + pos_h
									 , pos_y + vert,16,16
									 , moldura
    		    			, moldura, 10, false);
    		     }
                
                glFont2.blitString(frameBuffer, str,
                    pos_texto + pos_h
					, pos_y + alturaFont2, 10,cor2.get(i));
                tempos2.set( i, float_tempo );
                posV2.set( i,pos_y );
            }
            else if ( float_tempo > 0 ) {
            	float_tempo -= timeDifference;
            	int pos_y = posV2.get(i);
            	int pos_h = posH2.get(i);
                pos_y -= Math.ceil(GameConfigs.getCorrecterTam( 1 )*8f
                        * (timeDifference/0.8f));
                tempos2.set( i, float_tempo );
                posV2.set( i,pos_y );

                int coluna = 0;
                int linha = 0;

                if ( !box ){
					coluna = OtherTipos.getColuna( tipo );
					linha = OtherTipos.getLinha( tipo );
				} else {
					coluna = BlocosTipos.getColuna( tipo, 1);
					linha = BlocosTipos.getLinha( tipo, 1);
				}

                if ( !box ){
    		    	 frameBuffer.blit(itens, coluna*sizeSpriteItem, linha*sizeSpriteItem,
                             pos_h + this.fbW/2 - r.width + alturaFont2
							 , pos_y + vert, sizeSpriteItem, sizeSpriteItem, vertH, vertH
                     , (int)((float_tempo*10f)/0.64000005f), false);
    		     } else {

    		    	 int x = this.fbW/2 - r.width + alturaFont2;
    		    	 frameBuffer.blit(blocos, coluna*sizeSpriteBloco, linha*sizeSpriteBloco,
                             x + pos_h + deslH
							, (pos_y + vert) + deslV
    		    			, sizeSpriteBloco, sizeSpriteBloco
                     		, vertH, vertH, (int)((float_tempo*10f)/0.64000005f), false);

    		    	 if ( !escada )
    		    		 frameBuffer.blit(guis, 128, 0, x + pos_h
									, pos_y + vert, 16, 16
    		    				, moldura
    		    				, moldura
    		    				, (int)((float_tempo*10f)/0.64000005f), false);
    		    	 else
    		    		 frameBuffer.blit(guis, 128, 16, x + pos_h
									 , pos_y + vert, 16, 16
    		    			, moldura
    		    			, moldura
    		    			, (int)((float_tempo*10f)/0.64000005f), false);
    		     }

                
                glFont2.blitString(frameBuffer, str,
                    pos_texto + pos_h
							, pos_y + alturaFont2
							, (int)((float_tempo*10f)/0.64000005f), cor2.get(i) );
            } else {
            	desnecess++;
            }
        }

        // .0f anim acabou!
        if ( desnecess > 0 ){
            // The removal also restarts after each hit, keeping the seven lists aligned.
            int size_ = tempos2.size();

            for (int i = 0; i < size_; i ++){
                if ( desnecess > 0 && tempos2.get(i) <= 0f ){
                    tempos2.remove(i);
                    textos2.remove(i);
                    posV2.remove(i);
                    posH2.remove(i);
                    cor2.remove(i);
                    idTipo2.remove(i);
                    boxTipo2.remove(i);
                    size_ = tempos2.size();
                    desnecess--;
                    i=-1;
                }
            }
        }
    }
    
    /**
     * Draws the floating messages. While tempo is above 0.64 a message is drawn at full alpha
     * (10). Below that it fades linearly, e.g. tempo 0.32 gives alpha 5. Each frame it moves up by
     * ceil(getCorrecterTam(1) * 8 * timeDifference / 0.8) pixels.
     */
    private void blitTexts(FrameBuffer frameBuffer, float timeDifference){
        //tempos -1 finalizado!
        int desnecess = 0;

        for (int i = 0; i < textos.size(); i ++){
            float float_tempo = tempos.get(i);

            if ( i > 0 ){
	            // A message that starts within half a line of the one before it is pushed down one
	            // full line, so new messages do not overlap.
	            if ( ( posV.get(i) - posV.get(i-1)) <= rheight/2 ){
	            	posV.set( i, posV.get(i)+rheight );
	            }
            }
            if ( float_tempo > 0.64000005f ) {

            	String str = textos.get(i);
                float_tempo -= timeDifference;
            	int pos_y = posV.get(i);
                pos_y -= Math.ceil(GameConfigs.getCorrecterTam( 1 )*8f
                        * (timeDifference/0.8f));

                r = glFont.getStringBounds(str, r);
                glFont.blitString(frameBuffer, str, (frameBuffer.getWidth()- r.width)/2, pos_y, 10,cor.get(i));
                tempos.set( i, float_tempo );
                posV.set( i,pos_y );

            }else if ( float_tempo > 0 ) {
            	float_tempo -= timeDifference;
            	String str = textos.get(i);
            	int pos_y = posV.get(i);
                pos_y -= Math.ceil(GameConfigs.getCorrecterTam( 1 )*8f
                        * (timeDifference/0.8f));
                tempos.set( i, float_tempo );
                posV.set( i, pos_y );
                r = glFont.getStringBounds(str, r);
                glFont.blitString(frameBuffer, str,
                    (frameBuffer.getWidth()- r.width)/2,
                        pos_y,(int)((float_tempo*10f)/0.64000005f),cor.get(i));

            } else {
            	desnecess++;
            }
        }

        // .0f anim acabou!
        if ( desnecess > 0 ){
            // All four lists are parallel and must shrink together. The scan restarts from 0 after
            // every removal because later entries shift down by one. desnecess caps the removals
            // at the number of expired entries counted above.
            int size_ = tempos.size();

            for (int i = 0; i < size_; i ++){
                if ( desnecess > 0 & tempos.get(i) <= 0f ){
                    tempos.remove(i);
                    textos.remove(i);
                    posV.remove(i);
                    cor.remove(i);

                    size_ = tempos.size();
                    desnecess--;
                    i=-1;
                }
            }
        }
    }

    /**
     * Returns the averaged frame time in milliseconds. The first call only records the start time
     * and returns 0, so the caller gets no movement on that frame. Any single delta is clipped to
     * 66.67 ms before averaging. For example, a 200 ms stall counts as 66.67 ms.
     */
    private float calculateNextFrame(){
		if (mPrevFrameWhenNsec == 0) {
			mPrevFrameWhenNsec = System.nanoTime();
			mRecentTimeDeltaNext = -1;
			return 0f;
		}

		long now = System.nanoTime();

		final float ms = (now - mPrevFrameWhenNsec) / 1000000.0f;
		final float max = 66.666664f; // 15 fps minimum
		final float msClipped = (ms > max ? max : ms);

		// smooth out the framerate by averaging with previous values
		if (mRecentTimeDeltaNext < 0) {
			// On the first measured frame every slot is filled with the same value, so the average
			// starts at the real frame time instead of being pulled toward zero by empty slots.
			// mRecentTimeDelta must hold at least 10 entries.
			for (int i = 0; i < 10; i++) {
				mRecentTimeDelta[i] = msClipped;
			}
			mRecentTimeDeltaNext = 0;
		}
			// Ring buffer of the last 10 clipped deltas; the index wraps 9 -> 0.
			mRecentTimeDelta[mRecentTimeDeltaNext] = msClipped;
			mRecentTimeDeltaNext = (mRecentTimeDeltaNext + 1) % 10;

		float msAveraged = 0.0f;
		for (int i = 0; i < 10; i++)
			msAveraged += mRecentTimeDelta[i];
		msAveraged /= 10.0f;
		mPrevFrameWhenNsec = now;
		return msAveraged;
	}

	private boolean canSummonCurupira(boolean porchuva){
		// Summoning needs strictly more than 12 ticks since the last one when porchuva is set (2
		// otherwise), and no visible mob of type 85.
		int intervalo = porchuva ? 12 : 2;
		return daycycle.tiques - lastTickSummonCurupira > intervalo && mm.getQuantMobVis(85) == 0;
	}

	private void PacoteChangeCheck(){

	}
	
	private void conectou( final String nome ){
		ClassePonte.showtoast(nome+" has joined");
	}
	
}
