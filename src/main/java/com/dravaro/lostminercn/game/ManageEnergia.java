/*
 * Tracks the player's hearts, hunger, armor, air bubbles and poison, and draws them with level
 * text and an XP bar as a HUD through jPCT FrameBuffer blits. Values are kept in quarter units:
 * each icon holds 4 points, so a bar's maximum is its icon count times 4. processaEnergia advances
 * the gameplay timers each frame (satiety, hunger, regeneration, starvation, poison, drowning).
 * blitInfos draws the HUD and advances the animation timers. setdestXini must run before blitInfos
 * because it supplies glFont and the layout, and setplayer must run before any method that reads
 * player.
 */
package com.dravaro.lostminercn.game;

import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.menus.SpecialItems;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ManageEnergia {
	/**
	 * On-screen pixel size of one icon. setdestXini replaces the default 11.
	 */
	public int TAMANHO_ICONS_NA_TELA = 11;
	
	public int BLIT_CORACAO = 3;
	public int BLIT_FOME = 5;
	public int BLIT_ARMADURA = 5;
	
	/**
	 * Worked out once at construction: 5 icons * 4 = 20 armor points. Nothing later recomputes it.
	 */
	public int BARRA_ARMADURA = BLIT_ARMADURA*4;
	public int armadura_atual = 0;
	
	/**
	 * Starts at 12 points for 3 hearts, and setLevel recomputes it. coracao_atual starts at 10,
	 * which is two and a half hearts.
	 */
	public int BARRA_CORACAO = BLIT_CORACAO*4;
	public int coracao_atual = 10;
	
	public int BARRA_FOME = BLIT_FOME*4;
	public int fome_atual = BARRA_FOME;
	/**
	 * Regeneration only happens while hunger is at least this many points out of BARRA_FOME (20).
	 */
	public int FOME_PARA_RECUPERAR = 12; // por default
	
	
	public int destY = 5;
	
	public int destYb = destY+TAMANHO_ICONS_NA_TELA;
	
	public int destXini = 0;
	public int destXinic = 0;
	
	public float segF = 0.0f;
	public float segE = 0.0f;
	
	/**
	 * Satiety of 120 time units drains before any hunger point is lost.
	 */
	public final float SAT_FOME = 20*6;
	public float sat_fomeatual = SAT_FOME;
	/**
	 * Uses BARRA_FOME, which is declared above and is already 20 here: (480/20)*1.5 = 36 time
	 * units per hunger point once satiety reaches zero.
	 */
	private final float TEMPO_PARA_FOME = ((480.0f/BARRA_FOME)*1.5f);
	private final float TEMPO_PARA_RECUPERAR = 4.0f;
	
	/**
	 * Defense of the piece worn in each slot, or -1 when the slot is empty. This lets a
	 * replacement or removal subtract exactly what the old piece added.
	 */
	public int last_armor_tipo1_defesa = -1;
	public int last_armor_tipo2_defesa = -1;
	public int last_armor_tipo3_defesa = -1;
	
	/**
	 * Small spacing unit equal to a fifth of the icon size. It sets the hunger wave height and the
	 * XP bar offsets.
	 */
	public int pixel = 0;
	
	public int bolhas = GameConfigs.BUBBLES;
	
	public boolean naAgua = false;
	
	public int bolha_atual = bolhas;
	
	private ObjetoPlayer player;
	
	private Rectangle stringBounds = new Rectangle();
	
	public int Ytext;
	public AGLFont glFont;
	
	public int longbarra;
	public int destHbarrinha;
	
	public int destYc = 0;
	
	public boolean enveneado = false;
	
	private float segEV = 0.0f;
	private float segEVTotal = 0.0f;
	private String lvl1 = "LVL 1";
	
	public int bA;
	public int bB;
	public int bC;
	public int bD;
	
	private float ms = 0;
	
	/**
	 * Hunger wave state: msup times each 40-unit step, and iup is the lifted icon, with -1 meaning
	 * none.
	 */
	private float msup = 0;
	private int iup = -1;
	private boolean exibindociclo = false;
	
	/**
	 * Hurt pop (exibindoh) and heal glow (exibindoh2), each shown for 100 time units.
	 */
	private float msh = 0;
	private boolean exibindoh = false;
	
	private boolean exibindoh2 = false;
	private float msh2 = 0;
	
	/**
	 * Refill after a heart or level gain adds one point every 10 time units.
	 */
	private boolean refilling = false;
	private float msrefil = 0;
	
	/**
	 * Popped-bubble icon, shown for 200 time units after a bubble is lost.
	 */
	private boolean estorou = false;
	private float ms2 = 0;
	
	private float time = GameConfigs.SEGS_TO_POPA_BUBBLE;
	
	private String levelString = "LVL 1";
	private String levelString_aux = "LVL";
	
	/**
	 * Pulse on a newly gained heart. It grows and shrinks over tempo_nc time units.
	 */
	private boolean newCoracao = false;
	private float mnw = 0;
	private float tempo_nc = 200;
	
	/**
	 * Adds hearts and clamps them to BARRA_CORACAO. The heal glow, the hunger wave and the
	 * 10-point satiety cost apply only when the player is alive and below maximum. Satiety may go
	 * negative here; processaEnergia clamps it to 0.
	 */
	private void add_coracao(int amount, boolean satfome){
		if(coracao_atual < BARRA_CORACAO && !player.morreu){
			exibindoh2 = true;
			exibindociclo = true;
			msup = 0;
			iup = -1;
			if(satfome){
				sat_fomeatual-=10.0f;
			}		
		}
		coracao_atual+=amount;
		if(coracao_atual > BARRA_CORACAO){
			coracao_atual = BARRA_CORACAO;
		}
	}

	/**
	 * Wearing a piece first removes the previous defense of the same slot. Example: slot 1 held 3
	 * and now gets 5, so armor goes 3 → 0 → 5. Reaching the full bar unlocks achievement 82.
	 */
	public void add_armadura(int amount, int tipo){
		if(tipo == 1){
			if(last_armor_tipo1_defesa != -1){armadura_atual-=last_armor_tipo1_defesa;}
			last_armor_tipo1_defesa = amount;
		}
		if(tipo == 2){
			if(last_armor_tipo2_defesa != -1){armadura_atual-=last_armor_tipo2_defesa;}
			last_armor_tipo2_defesa = amount;
		}
		if(tipo == 3){
			if(last_armor_tipo3_defesa != -1){armadura_atual-=last_armor_tipo3_defesa;}
			last_armor_tipo3_defesa = amount;
		}
		if(amount>0){
			armadura_atual+=amount;
		}
		if(armadura_atual >= BARRA_ARMADURA){
			Achievements.fezO(82);
		}
	}	
		
	public void blitInfos(FrameBuffer buffer, Texture texture, int opa, float deltatime){
		
		if(ManejaXP.mexeuPontos){
			ManejaXP.refreshPoints(deltatime);
		}
		
		// Example: 10 points gives 2 full hearts and a remainder of 2. The third icon then uses
		// the partial sprite at x = 146 + 22.
		int coracoes_desenhados = (int)Math.floor(coracao_atual/4);
		int coracoes_final = coracao_atual%4;
		
		boolean coracao_final = false;
		
		if(coracoes_final != 0){
			coracao_final = true;
		}
		
		// The wave lifts one hunger icon every 40 units. After the last icon it stops, unless
		// hunger is 0 and the player is alive, in which case it loops.
		if(exibindociclo){
			msup+=deltatime;
			if(msup >= 40){
				msup = 0;
				iup++;
				if(iup >= BLIT_FOME){
					iup = -1;
					if(fome_atual != 0 || player.morreu)
						exibindociclo = false;
				}
			}
		}
		if(exibindoh){
			msh+=deltatime;
			if(msh >= 100){
				msh = 0;
				exibindoh = false;
			}
		}
		if(exibindoh2){
			msh2+=deltatime;
			if(msh2>= 100){
				msh2 = 0;
				exibindoh2 = false;
			}
		}
		
		// Refill waits until the new-heart pulse has finished. The final point goes through
		// add_coracao so the heal glow plays when the bar fills.
		if(refilling && !newCoracao){
			if(coracao_atual<BARRA_CORACAO){
				msrefil+=deltatime;
				if(msrefil>=10){
					msrefil=0;
					if(coracao_atual < BARRA_CORACAO-1){
						coracao_atual++;
					}else{
						add_coracao(1, false);
					}
					if(coracao_atual>=BARRA_CORACAO){
						refilling = false;
					}
				}							
			}else{
				refilling = false;
			}
		}
		
		int blit_coracao_aux;
		
		for(int i = 0;i < BLIT_CORACAO;i++){
			
			blit_coracao_aux = 0;
						
			// During the hurt or heal effects, the icon holding the last point grows by 40% of the
			// icon size. During a hurt, the icon before it also shrinks by 20%. Subtracting half
			// of the size change from x and y keeps each icon centred.
			if(exibindoh || exibindoh2){
				if(coracao_final){
					if(i == coracoes_desenhados){
						blit_coracao_aux = (int)(TAMANHO_ICONS_NA_TELA*0.4f);
					}
					if(exibindoh){
						if(i == coracoes_desenhados-1){
							blit_coracao_aux = (int)(-TAMANHO_ICONS_NA_TELA*0.2f);
						}
					}
				}else{
					if(coracao_final){
						blit_coracao_aux = 0;
					}else{
						if(i == coracoes_desenhados-1){
							blit_coracao_aux = (int)(TAMANHO_ICONS_NA_TELA*0.4f);
						}
					}
					if(exibindoh){
						if(i == coracoes_desenhados-2){
							blit_coracao_aux = (int)(-TAMANHO_ICONS_NA_TELA*0.2f);
						}
					}
				}
			}
			
			// Full icons come from x 190, the single partial icon from 146 + 11*remainder, and
			// empty icons from 146. Clearing coracao_final makes sure only one partial icon is
			// drawn.
			if(i < coracoes_desenhados){
				buffer.blit(texture, 190, 0, destXini+(TAMANHO_ICONS_NA_TELA*i)-((blit_coracao_aux/2)), destY-((blit_coracao_aux/2)), 11, 11, TAMANHO_ICONS_NA_TELA+blit_coracao_aux, TAMANHO_ICONS_NA_TELA+blit_coracao_aux, opa, false);
			}else{
				if(coracao_final){
					buffer.blit(texture, 146+(11*coracoes_final), 0, destXini+(TAMANHO_ICONS_NA_TELA*i)-((blit_coracao_aux/2)), destY-((blit_coracao_aux/2)), 11, 11, TAMANHO_ICONS_NA_TELA+blit_coracao_aux, TAMANHO_ICONS_NA_TELA+blit_coracao_aux, opa, false);
					coracao_final = false;
				}else{
					buffer.blit(texture, 146, 0, destXini+(TAMANHO_ICONS_NA_TELA*i)-((blit_coracao_aux/2)), destY-((blit_coracao_aux/2)), 11, 11, TAMANHO_ICONS_NA_TELA+blit_coracao_aux, TAMANHO_ICONS_NA_TELA+blit_coracao_aux, opa, false);
				}
			}
			// Overlays are drawn on every heart: poison tint, then the heal glow at 80% opacity.
			if(enveneado){
				buffer.blit(texture, 190+23, 0, destXini+(TAMANHO_ICONS_NA_TELA*i)-((blit_coracao_aux/2)), destY-((blit_coracao_aux/2)), 11, 11, TAMANHO_ICONS_NA_TELA+blit_coracao_aux, TAMANHO_ICONS_NA_TELA+blit_coracao_aux, opa, false);
			}
			
			if(exibindoh2){
				buffer.blit(texture, 190+12, 0, destXini+(TAMANHO_ICONS_NA_TELA*i)-((blit_coracao_aux/2)), destY-((blit_coracao_aux/2)), 11, 11, TAMANHO_ICONS_NA_TELA+blit_coracao_aux, TAMANHO_ICONS_NA_TELA+blit_coracao_aux, (int)(opa*0.8f), false);
			}
			
			// The pulse size peaks at half of tempo_nc. Example: mnw 50 of 200 gives 50/100 = 0.5,
			// and 0.5*0.7*11 = 3.85, which truncates to 3 extra pixels.
			if(newCoracao && i == BLIT_CORACAO-1){
				blit_coracao_aux = TAMANHO_ICONS_NA_TELA;
				float calculampixels = ((mnw <= tempo_nc*0.5f) ? mnw:(tempo_nc-(mnw)));
				float calculado = calculampixels/(tempo_nc*0.5f);
				blit_coracao_aux = (int)(calculado*0.7f*blit_coracao_aux);
				if(blit_coracao_aux <= 0){blit_coracao_aux = 0;}
				if(blit_coracao_aux >= 0.7f*TAMANHO_ICONS_NA_TELA){blit_coracao_aux = (int)0.7f*TAMANHO_ICONS_NA_TELA;}
				buffer.blit(texture, 190, 0, destXini+(TAMANHO_ICONS_NA_TELA*i)-(blit_coracao_aux/2), destY-(blit_coracao_aux/2), 11, 11, TAMANHO_ICONS_NA_TELA+blit_coracao_aux, TAMANHO_ICONS_NA_TELA+blit_coracao_aux, opa, false);
			}
		}
		
		if(newCoracao){
			mnw+=deltatime;
			if(mnw>=tempo_nc){
				mnw = 0;
				newCoracao = false;
			}
		}
		
		// Hunger uses the same quarter-point scheme on sprite row 11, one icon row below the
		// hearts.
		int fome_desenhadas = (int)Math.floor(fome_atual/4);
		int fome_final = fome_atual%4;
		
		boolean fome_hf = false;
		
		if(fome_final != 0){
			fome_hf = true;
		}
		
		int xfoffset = 0;
		
		// The lifted icon moves up by pixel/2 and the icon after it moves down by the same amount,
		// which forms the wave.
		for(int i = 0;i < BLIT_FOME;i++){
			if(exibindociclo){
				if(i == iup){
					xfoffset =-(pixel/2);
				}else{
					xfoffset = 0;
				}
				if(i == iup+1){
					xfoffset = pixel/2;
				}
			}
			
			if(i < fome_desenhadas){
				buffer.blit(texture, 190, 11, destXini+(TAMANHO_ICONS_NA_TELA*i), destYb+xfoffset, 11, 11, TAMANHO_ICONS_NA_TELA, TAMANHO_ICONS_NA_TELA, opa, false);
			}else{
				if(fome_hf){
					buffer.blit(texture, 146+(11*(fome_final)), 11, destXini+(TAMANHO_ICONS_NA_TELA*i), destYb+xfoffset, 11, 11, TAMANHO_ICONS_NA_TELA, TAMANHO_ICONS_NA_TELA, opa, false);
					fome_hf = false;
				}else{
					buffer.blit(texture, 146, 11, destXini+(TAMANHO_ICONS_NA_TELA*i), destYb+xfoffset, 11, 11, TAMANHO_ICONS_NA_TELA, TAMANHO_ICONS_NA_TELA, opa, false);
				}
			}
		}
		
		// Armor is drawn only when above zero. It shares the hunger row, starting at destXinic,
		// with sprites from row 22.
		if(armadura_atual > 0){
			int armor_desenhadas = (int)Math.floor(armadura_atual/4);
			int armor_final = armadura_atual%4;
			
			boolean armor_hf = false;
			
			if(armor_final != 0){
				armor_hf = true;
			}
			
			for(int i = 0;i < BLIT_ARMADURA;i++){
				
				if(i < armor_desenhadas){
					buffer.blit(texture, 190, 22, destXinic+(TAMANHO_ICONS_NA_TELA*i), destYb, 11, 11, TAMANHO_ICONS_NA_TELA, TAMANHO_ICONS_NA_TELA, opa, false);
				}else{
					if(armor_hf){
						buffer.blit(texture, 146+(11*(armor_final)), 22, destXinic+(TAMANHO_ICONS_NA_TELA*i), destYb, 11, 11, TAMANHO_ICONS_NA_TELA, TAMANHO_ICONS_NA_TELA, opa, false);
						armor_hf = false;
					}else{
						buffer.blit(texture, 146, 22, destXinic+(TAMANHO_ICONS_NA_TELA*i), destYb, 11, 11, TAMANHO_ICONS_NA_TELA, TAMANHO_ICONS_NA_TELA, opa, false);
					}
				}
			}
		}
		
		glFont.getStringBounds(levelString, stringBounds);
		
		glFont.blitString(buffer, levelString, pixel, Ytext, opa, RGBColor.WHITE);
		
		// The frame is sized by bA..bD to surround the bar, then the empty bar is drawn, then a
		// fill scaled by ManejaXP.percent. The fill switches sprite while points are being drained
		// (dir < 0).
		buffer.blit(texture, 132, 42, bA, bB, 
				6, 6, bC, bD, opa, false);
		
		buffer.blit(texture, 50, 6, pixel, Ytext+pixel, 
				6, 6, longbarra, destHbarrinha, opa, false);
		
		if(ManejaXP.percent > 0){
			if(ManejaXP.mexeuPontos && ManejaXP.dir < 0){
				buffer.blit(texture, 38, 0, pixel, Ytext+pixel, 
						6, 6, (int)(longbarra*ManejaXP.percent), destHbarrinha, opa, false);
			}else{
				buffer.blit(texture, 50, 0, pixel, Ytext+pixel, 
						6, 6, (int)(longbarra*ManejaXP.percent), destHbarrinha, opa, false);
			}
		}
		
		
		// One icon for each remaining bubble, plus the popped icon in the slot just emptied until
		// ms2 reaches 200.
		if(naAgua){
			
			if(bolha_atual > 0){
				for(int i = 0; i < bolha_atual;i++){
					buffer.blit(texture, 190+12, 12, destXini+(TAMANHO_ICONS_NA_TELA*i), destYc, 
							11, 11, TAMANHO_ICONS_NA_TELA, TAMANHO_ICONS_NA_TELA, opa, false);
				}	
			}
			

			if(estorou){
				buffer.blit(texture, 190+23, 12, destXini+(TAMANHO_ICONS_NA_TELA*bolha_atual), destYc, 
						11, 11, TAMANHO_ICONS_NA_TELA, TAMANHO_ICONS_NA_TELA, opa, false);
				ms2+=deltatime;
				if(ms2>=200){
					ms2 = 0;
					estorou = false;
				}
			}
		}
	}
	
	/**
	 * Food with a negative amount (poison) hurts the player by its absolute value. Otherwise
	 * hunger is clamped and satiety is reset in proportion. Example: 15/20 hunger gives 0.75 * 120
	 * = 90 satiety.
	 */
	public void comeu(int amount){
		if(amount < 0){//tira vida ao comer veneno
			ClassContainer.renderer.player.hurt(amount*-1, false, false, false);
		}else{
			segF = 0.0f;
			fome_atual+=amount;
			if(fome_atual > BARRA_FOME){
				fome_atual = BARRA_FOME;
			}	
			sat_fomeatual = (fome_atual/(float)BARRA_FOME)*SAT_FOME;
		}
	}
	
	/**
	 * Armor cuts damage by 4% per point, then precision-2 XP cuts a further 0.3% per point.
	 * Example: 5 damage with 10 armor gives 3, and with 20 precision gives 2.82, which floors to
	 * 2. Armor wear is 60% of the raw damage, at least 1. Returns whether any hearts were lost.
	 */
	public boolean dano(int amount, boolean armorprot, boolean foiexplosao){
		
		if(armorprot){
			float calc1 = amount;
			int foceambounceffects_damage = (int)(0.6f*(float)amount); //é 60% do damage realizado
			if(foceambounceffects_damage < 1){
				foceambounceffects_damage = 1;
			}
			float calc2 = calc1-(((float)armadura_atual*0.04f)*calc1);
			ClassContainer.renderer.craft.gastaArmor(foceambounceffects_damage);
			float calc3 = calc2-((((float)ManejaXP.getXPPrecisao2()/100f)*0.3f)*calc2);
			amount = (int)Math.floor(calc3);//cada ponto em precisão 2 tira 0.3% do dano
			
			// Fractional damage piles up in ener_aux only for hits less than 1000 ms apart. Once
			// it reaches 1, there is a 70% chance to deal 1 point.
			if(System.currentTimeMillis()-lastDamage>=1000){
				ener_aux = 0;
			}
			lastDamage = System.currentTimeMillis();
			
			if(amount < 1){
				ener_aux+=calc3;
				if(ener_aux >= 1){
					float sortara_dano = (float)Math.random();
					if(sortara_dano >= 0.3f){
						amount = 1;
						ener_aux = 0;
					}
				}
			}
		}

		boolean un = true;
		if(amount > 0){
			coracao_atual-=amount;
			if(!player.morreu){
				exibindoh = true;
			}
			msh = 0;
		}else{
			un = false;
		}
		// At zero hearts, armor is penalized, hearts are clamped to 0, and death is triggered with
		// the explosion flag.
		if(coracao_atual <= 0){
			ClassContainer.renderer.craft.penalizaArmor();
			coracao_atual = 0;
            player.morre(foiexplosao);
		}
		return un;
	}
	
	/**
	 * Restores the saved heart and hunger values directly, without clamping.
	 */
	public void load(int bubbles, int coracao, int fome_max, int fome_atual) {
		this.coracao_atual = coracao;
		this.fome_atual = fome_atual;
	}

	/**
	 * Removes one hunger point, with a floor of 0, and restarts the wave. Creative mode, death and
	 * the NOHUNGRY special item each block it.
	 */
	public void mais_fome(){
		if(!MRenderer.CRIATIVO){
			if(!player.morreu){
				if(!SpecialItems.hasItem(SpecialItems.NOHUNGRY)){
					exibindociclo = true;
					msup = 0;
					iup = -1;
					fome_atual--;
					if(fome_atual < 0){
						fome_atual = 0;
					}
				}
			}
		}
	}

	private long lastDamage = 0;
	private float ener_aux = 0;
	
	public void processaEnergia(float deltatime) {
		
		// Satiety drains first. Only once it is empty does segF count toward the next hunger
		// point.
		sat_fomeatual-=deltatime;
		if(sat_fomeatual<=0){
			sat_fomeatual = 0;
			segF+=deltatime;
			if(segF>=TEMPO_PARA_FOME){
				mais_fome();
				segF=0;
			}
		}
		
		// Poison ends after 120 total units. It deals 1 point every 8 units, slowed to every 24
		// when only 1 point is left, and keeps the hunger wave running.
		if(enveneado){
			exibindociclo = true;
			segEV+=deltatime;
			segEVTotal+=deltatime;
			if(segEVTotal>=120){
				setEnvenenado(false);
			}else{
				if(segEV>=8){
					if(coracao_atual > 1){
						player.hurt(1, false, false, false);
						segEV = 0;
					}else{
						if(segEV>=24){
							player.hurt(1, false, false, false);
							segEV = 0;
						}
					}
				}
			}
		}else{
			segEV = 0;
			segEVTotal = 0;
		}
		
		// With enough hunger, one point is regained every 4 units unless poisoned. At zero hunger,
		// starvation deals 1 every 4 units, or every 16 at the last point. Hunger in between
		// resets the timer.
		if(fome_atual>= FOME_PARA_RECUPERAR){
			segE+=deltatime;
			if(segE >= TEMPO_PARA_RECUPERAR){
				if(!enveneado){
					add_coracao(1, true);
				}
				segE = 0;
			}
		}else{
			if(fome_atual == 0){
				exibindociclo = true;
				segE+=deltatime;
				if(segE >= TEMPO_PARA_RECUPERAR){
					if(coracao_atual > 1){
						player.hurt(1, false, false, false);
						segE = 0;
					}else{
						if(segE>=TEMPO_PARA_RECUPERAR*4){
							player.hurt(1, false, false, false);
							segE = 0;
						}
					}
				}
			}else{
				segE = 0;
			}
		}
		
		// One bubble is lost every `time` units. Drowning damage (4 every 2 units) starts only
		// after the last popped-bubble icon has cleared. Leaving water on death resets the
		// bubbles.
		if(naAgua && !MRenderer.CRIATIVO){
			if(bolha_atual > 0 || estorou){
				if(bolha_atual > 0){
					ms+=deltatime;
					if(ms >= time){
						ms = 0;
						bolha_atual--;
						estorou = true;
					}
				}
			}else{
				ms+=deltatime;
				if(ms >= 2){
					ClassContainer.renderer.player.afogando = true;
					ClassContainer.renderer.player.hurt(4, false, false, false);
					if(coracao_atual <= 0){
						setNaAgua(false);
					}
					ms = 0;
				}
			}		
		}
	}

	public void reset_coracao(){
		coracao_atual = BARRA_CORACAO;
		exibindoh2 = false;
	}
	
	public void reset_fome(){
		sat_fomeatual = SAT_FOME;
		fome_atual = BARRA_FOME;
	}
	
	/**
	 * Enabling poison only starts it when the player is not already poisoned and is alive, so
	 * repeated poisoning does not restart the 120-unit timer.
	 */
	public void setEnvenenado(boolean env){
		if(!env){
			enveneado = false;
			segEV = 0;
			segEVTotal = 0;
		}else{
			if(!enveneado && coracao_atual>0){
				enveneado = true;
				segEV = 0;
				segEVTotal = 0;
			}
		}
	}
	
	/**
	 * Heart icons become 3 plus the XP extra hearts, capped at GameConfigs.maxHearts, which also
	 * unlocks achievement 88. Unless the level comes from the class, a heart increase starts the
	 * refill and the pulse, and any level gain starts a refill.
	 */
	public void setLevel(int level, int oldlevel, boolean levelFromClass){
		levelString = levelString_aux+" "+level;
		int aux = BLIT_CORACAO;
		BLIT_CORACAO = ManejaXP.getXPExtrasHearts()+3;
		if(BLIT_CORACAO >= GameConfigs.maxHearts){
			BLIT_CORACAO = GameConfigs.maxHearts;
			Achievements.fezO(88);
		}
		BARRA_CORACAO = BLIT_CORACAO*4;
		if(!levelFromClass && BLIT_CORACAO != aux){
			MLogger.println("coracao change!");
			if(BLIT_CORACAO > aux){
				MLogger.println("aumentou!");
				refilling = true;
				newCoracao = true;
				mnw = 0;
			}else{
				MLogger.println("diminuiu!");
			}
		}
		if(!levelFromClass && level > oldlevel){
			refilling = true;
		}
	}
	
	/**
	 * Entering water restocks bubbles only on the transition. Leaving after being in water plays
	 * the swim sound, plus the air sound when fewer than 4 bubbles remained. Either way, leaving
	 * resets the timers and restocks the bubbles.
	 */
	public void setNaAgua(boolean agua){
		if(agua){
			if(!naAgua){
				ms = 0;
				ms2 = 0;
				naAgua = true;
				estorou = false;
				bolha_atual = bolhas;
			}
		}else{
			if(naAgua){
				if(bolha_atual < 4){
					ManejaEfeitos.getInstance().getAir();//colocar som de "hurt"
				}
				ManejaEfeitos.getInstance().swim();
			}
			ms = 0;
			ms2 = 0;
			naAgua = false;
			estorou = false;
			bolha_atual = bolhas;
		}
	}

	/**
	 * Example: value 10, Yb 5, TamTela 20 gives destYb 25, armor x 120, bubble row 25+60+5 = 90,
	 * pixel 4. The XP bar width ends up equal to the measured width of "LVL 1". The frame sits
	 * pixel/2 outside the bar on each side (2 pixels here).
	 */
	public void setdestXini(int value, int Yb, int TamTela, AGLFont font) {
		destXini = value;
		TAMANHO_ICONS_NA_TELA = TamTela;
		destY = Yb;
		destYb = Yb + TamTela;
		destXinic = value * 2 + TAMANHO_ICONS_NA_TELA * 5;
		destYc = destYb + TAMANHO_ICONS_NA_TELA * 3 + TAMANHO_ICONS_NA_TELA / 4;
		pixel = TAMANHO_ICONS_NA_TELA / 5;

		font.getStringBounds(lvl1, stringBounds);

		Ytext = destYb + (TAMANHO_ICONS_NA_TELA + (pixel + pixel / 2)) + stringBounds.height / 2;

		this.glFont = font;

		longbarra = (TAMANHO_ICONS_NA_TELA * 5) - pixel - pixel / 2;

		destHbarrinha = GameConfigs.getCorrecterTam(2);

		longbarra = stringBounds.width;

		bA = pixel - pixel / 2;
		bB = Ytext + pixel - pixel / 2;
		bC = longbarra + pixel;
		bD = destHbarrinha + pixel;
	}
	
	/**
	 * Carries the current in-water state over to the newly attached player object.
	 */
	public void setplayer(ObjetoPlayer player) {
		this.player = player;
		if(naAgua){
			player.was_agua = true;
		}
	}

	/**
	 * The amount argument is replaced by the defense stored for the slot, and types 3 and 4 share
	 * one slot. An empty slot holds -1, so nothing is subtracted. Armor never drops below 0.
	 */
	public void tira_armadura(int amount, int tipo) {
		
		if(tipo == 1){
			amount = last_armor_tipo1_defesa;
			last_armor_tipo1_defesa = -1;
		}
		if(tipo == 2){
			amount = last_armor_tipo2_defesa;
			last_armor_tipo2_defesa = -1;
		}
		if(tipo == 3 || tipo == 4){
			amount = last_armor_tipo3_defesa;
			last_armor_tipo3_defesa = -1;
		}
		
		if(amount > 0){
			armadura_atual-=amount;
		}
		
		if(armadura_atual < 0){
			armadura_atual = 0;
		}
	}
	
}
