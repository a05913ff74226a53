/*
 * Holds the game's shared settings as static fields, most of them mutable globals, plus a few
 * helpers. initEvento sets the seasonal event code in evento from today's calendar date, using
 * isEasterSundayDate for the Easter window. getCorrecterTam and getCorrecterTamControls scale
 * sizes by the density field, and daysBetween counts calendar days through getDatePart.
 * erroAleatorio counts its own calls in taux before it starts triggering effects and sleeping the
 * calling thread.
 */
package com.dravaro.lostminercn.globalvalues;

import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.RGBColor;

import java.util.Calendar;
import java.util.Date;

public class GameConfigs {
		public static String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		public static final String ITEM_SKU = "lostminer.premiumac";
		/**
		 * Volatile, like preco_disponible, so a value written on one thread is seen by threads
		 * that read it afterwards. The other mutable statics here carry no such guarantee.
		 */
		public static volatile String preco="$1.99";	
		public static volatile boolean preco_disponible=false;			
		public static final boolean podeWereWolf=true;	
		
		public static int BLOODCOLOR=0;
		public static int BLOODOPTION=0;
		public static boolean showBlood=true;

		public static final int TAM_FONTG=46;
		public static final int TAM_FONT1=26;
		public static final int TAM_FONTp1=16;
		public static final int TAM_FONTm1=20;

		public static String baseTamString="YOU aRe aLIVe!";
		public static boolean ehtop=false;

		public static int actualExecutVersion=0;
		public static int lastExecutVersion=0;
		public static float frenteall=-1100000000;public static float objfrente=-100000000;
		public static float objmeio=-10000;public static float objfundo=-1000;public static float objgrama=-1000000000;
		public static float objsfrenteall=-100010;public static float offsetplayer=-100000;

		public static boolean FIX_FIRST_LIGHT=true;
		public static boolean FIX_WATER_BLENDING=false;
		
		public static boolean showNewParticles=true;
		public static boolean showWeatherEffects=true;
		public static boolean debugDISBALESOMBRA=false;
		public static boolean debugFREEFLY=false;
		public static boolean debugVIEWFROMFAR=false;
		public static boolean debugadjustCamera=false;
		public static float debugMultFactor=4;
		
		public static final int LARGURA_IMAGEM_ANIMS=32;
		public static final int ALTURA_IMAGEM_ANIMS=32;
		public static final int ALTURA_IMAGEM_TERRENO=16;
		/**
		 * Unlike ALTURA_IMAGEM_TERRENO this width is not final, so it can be changed at runtime
		 * while the height stays 16.
		 */
		public static int LARGURA_IMAGEM_TERRENO=16;
		public static final int ALTURA_IMAGEM_ITENS=32;
		public static final int LARGURA_IMAGEM_ITENS=32;
		public static final int ALTURA_IMAGEM_SKINS=16;
		public static final int LARGURA_IMAGEM_SKINS=16;

		public static final int ALTURA_IMAGEM_PLAYERANIMS=8;
		public static final int LARGURA_IMAGEM_PLAYERANIMS=4;

		public static final int SKINTAMANHOPIXELS=32;
		public static final int LARGURA_IMAGEM_EXPL=4;
		public static final int ALTURA_IMAGEM_EXPL=4;
		public static final int SpriteEmPixels=16;
		public static float sizeSpriteBloco=16;
		public static float sizeSpriteItem=16;
		public static final int ALTURA_IMAGEM_ANIMS_PIXELS=16;
		public static final int LARGURA_IMAGEM_ANIMS_PIXELS=16;
		public static final float PLAYER_TAMAMNHO=7.6f;
		public static final float tam_models=10f;

		public static final float tamanho_porta=1f;

		public static final float tiles_wh=10f;

		public static final float TEMPO_BEBER=500f;

		public static final int TAMANHO_BASE_TEXTURAS=32;
		public static final int QUANTIDADE_ITEM_MAX_POR_SLOT=64;
		public static final int TIQUES_CRESCIMENTO_CANA=10;
		public static final int TIQUES_CRESCIMENTO_COGU=8;
		public static final int TIQUES_CRESCIMENTO_ARV=24;
		public static final int TIQUES_CRESCIMENTO_ARB=12;
		public static final int TIQUES_CRESCIMENTO_AGRI=10;
		public static final int TIQUES_P_CRESCIMENTO_F=24;
		public static final int TIQUES_P_LA=16;
		public static final int TIQUES_P_LEITE=6;
		public static final int TIQUES_P_SUMIR_MOBS_VOLATEIS=48;
		public static final int TIQUES_SUMIR_CURUPIRA=1;

		public static final float prob_arv=1f;

		public static final int GRUPO_PLAYER=1;
		public static final int GRUPO_PLAYERTERRENO=2;

		public static final float PROX=10f;

		public static final int BORDAS=5;
		public static final int RACHADURAS=9;

		/**
		 * Not final, unlike ALTURA_PLAYER_INI, so the camera height can be adjusted while running.
		 */
		public static int ALTURA_CAM=-88;
		public static final int ALTURA_PLAYER_INI=-10;

		public static final float FATOR_AUMENTO_CONTROLGUI=3;
		public static final float FATOR_AUMENTO_GUI=3;

		/**
		 * Both gravity values are negative, and the fly value is half the normal one.
		 */
		public static final float GRAVITY_FLY=-10;
		public static final float GRAVITY=-20;

		public static boolean ENABLE_BIRDS=true;
		public static boolean HIDE_MOBS_ON_ZOOM=false;
		
		public static boolean showLockOrientationButton=true;
		public static boolean lockOrientation=true;//preferencia,
		/**
		 * Fixed default kept beside the mutable lockOrientation preference above.
		 */
		public static final boolean lockOrientationDefault=true;//preferencia,

		public static final float DIST=1e6f;
		public static int quantasmoedaspordia=100;
		public static int maxHearts=8;
		public static final float SENSIBILIDADE=15f;
		public static int FOCOLADO=1;//colada o zoom
		
		public static int DEBUG_MULTIPLAYER=0;//1 on
		public static int COMPRESSION_LEVEL=1;
		
		public static final float MASSA_MOBS=0.3f;

		/**
		 * Multiplier used by getCorrecterTam and getCorrecterTamControls; at 1 they return three
		 * times the requested size.
		 */
		public static float density=1;
		public static int fbW=1;//varia
		public static int fbH=1;//varia
		
		public static int SOCOS_PADRAO_QUEBRA=5;
		public static int TEMPO_TO_DECAY_ITENS=120;
		public static int TEMPO_TO_DECAY_ITENS_TRASH=6;
		public static int MS_SLEEP=5000;
		public static int MS_MSG_TERMINAL=3000;
		public static int MS_MSG_TERMINAL_FADE=2500;
		public static int TEMPO_PARA_ATIVAR_TELEPORTES=600;
		public static int LEVEL_TO_CRITICAL=3;
		public static final int TEMPO_PARA_TER_SONO_OBRIGATORIO=3840;
		public static float TEMPO_COMER=1000f;
		
		public static int VISCOSIDADE_AGUA=1;
		public static int VISCOSIDADE_LAVA=10;
		
		public static boolean DEBUG_CHUNKS=false;
		public static final float GRAU=0.008726646f;

		public static boolean PRO_OFFERS=true;
		public static boolean PRO_KEEPITENS=true;
		public static boolean PRO_MORECOINS=true;

		/**
		 * A game hour lasts 20 seconds, so a day lasts 20*24 = 480 seconds. ChunkValues.AIRCHUNKS
		 * divides this by 60, giving 8.
		 */
		public static final int SEGUNDOS_POR_HORA=20;
		public static final int SEGUNDOS_POR_DIA=SEGUNDOS_POR_HORA*24;
		/**
		 * Event codes stored in evento are NORMAL 0, NATAL 1, HELOWEEN 2 and PASCOA 3.
		 */
		public static final int HELOWEEN=2;
		public static final int NORMAL=0;
		public static final int NATAL=1;
		public static final int PASCOA=3;

		public static int evento=NORMAL;

		public static float ZOOM_FACTOR=4;
		public static float NEW_RANGE_ATTACKPLAYER=7.6f;
		public static int DANO_FOGO=2;
		public static int BUBBLES=5;
		public static int SEGS_TO_POPA_BUBBLE=4;
		
		public static final float N_MOBS_VOLATEIS_ALEATORIOS=10;
		
		public static final float DURACAO_ESCUDO=30;
		public static final float DURACAO_ENERGIA=6;
		public static final float DURACAO_MSG_TELA=1.6f;
		
		public static boolean multiplayerhab=true;
		public static final int MaxRecurDeph=80;


		/**
		 * Resets to NORMAL first, so a call outside every window clears an earlier event. The date
		 * checks run only when VersionValues.setToCN is false; otherwise evento stays NORMAL.
		 */
		public static void initEvento(){
			evento=NORMAL;
			if (!VersionValues.setToCN){
				Calendar cal1 = Calendar.getInstance();
				int mes=cal1.get(Calendar.MONTH);
				int dia=cal1.get(Calendar.DAY_OF_MONTH);
				// Calendar months are 0-based. 11 is December, which gives NATAL on days 11 to 25,
				// and 9 is October, which gives HELOWEEN on days 28 to 31.
				if (mes==11){
					if (dia>=11 && dia<=25){evento=NATAL;}
				}
				else if (mes==9){
					if (dia>=28 && dia<=31){evento=HELOWEEN;}
				}
				// Runs after the month rules, so PASCOA replaces any value they set.
				if (isEasterSundayDate(cal1.get(Calendar.YEAR), mes, dia)){evento=PASCOA;}
			}
		}

		// true from five days before Easter Sunday up to Easter Sunday itself
		public static boolean isEasterSundayDate(int year, int month, int day){
			// Computes Easter Sunday's month and day with integer arithmetic over the 19-year
			// cycle (ciclo), the century and the year within it. Every division truncates, and the
			// formula depends on that.
			int ciclo=year%19;
			int seculo=year/100;
			int anoSeculo=year%100;
			int seculoDiv4=seculo/4;
			int seculoMod4=seculo%4;
			int epacta=(ciclo*19+seculo-seculoDiv4-(seculo*8+13)/25+15)%30;
			int anoDiv4=anoSeculo/4;
			int anoMod4=anoSeculo%4;
			int correcao=(ciclo+epacta*11)/319;
			int diasAtePascoa=epacta-correcao+(seculoMod4*2+anoDiv4*2-anoMod4-epacta+correcao+32)%7;
			// mesPascoa comes out 1-based (3 or 4), and diaPascoa is the day within that month.
			int mesPascoa=(diasAtePascoa+90)/25;
			int diaPascoa=(diasAtePascoa+mesPascoa+19)%32;
			// The window starts five days back. When Easter falls on day 1 to 5 the start is
			// clamped to day 1, so Easter on day 3 gives days 1 to 3, and the window never reaches
			// into the previous month.
			int primeiroDia=diaPascoa-5;
			// month is the 0-based Calendar value, hence the comparison with mesPascoa-1.
			return month==mesPascoa-1 && day<=diaPascoa && day>=(primeiroDia<=0?1:primeiroDia);
		}

		public static float FPS_ANIMS=1/15f;

		/**
		 * Scales a base size by three times the density and rounds up. With density 1.5, tam 16
		 * gives ceil(72.0) = 72 and tam 15 gives ceil(67.5) = 68.
		 */
		public static int getCorrecterTam(int tam){
			return (int)Math.ceil(density*3f*tam);
		}

		/**
		 * Computes the same value as getCorrecterTam, but changing one formula does not change the
		 * other.
		 */
		public static int getCorrecterTamControls(int tam){
			return (int)Math.ceil(density*3f*tam);
		}

		public static String getMusicDirAssets(){
			return "musics";
		}
		
		/**
		 * Truncates both dates to midnight, then steps the start forward one day at a time, so
		 * 23:00 on one day to 01:00 the next gives 1. An end on or before the start returns 0,
		 * never a negative count, and the loop runs once per day of the span.
		 */
		public static long daysBetween(Date startDate, Date endDate) {
			Calendar sDate = getDatePart(startDate);
			Calendar eDate = getDatePart(endDate);

			long daysBetween = 0;
			if (sDate==null || eDate==null)return daysBetween;
			while (sDate.before(eDate)) {
				sDate.add(Calendar.DAY_OF_MONTH, 1);
				daysBetween++;
			}
			return daysBetween;
		}
		
		/**
		 * Returns a calendar truncated to midnight of date. When date is null, the calendar stays
		 * at the current instant without truncation, so daysBetween then measures against now.
		 */
		private static Calendar getDatePart(Date date){
			Calendar cal = Calendar.getInstance();       // get calendar instance
			if (cal!=null && date!=null){
				cal.setTime(date);
				cal.set(Calendar.HOUR_OF_DAY, 0);            // set hour to midnight
				cal.set(Calendar.MINUTE, 0);                 // set minute in hour
				cal.set(Calendar.SECOND, 0);                 // set second in minute
				cal.set(Calendar.MILLISECOND, 0);            // set millisecond in second
			}
			return cal;                       // return the date part
		}
		

		/**
		 * Call counter for erroAleatorio. It only grows and is never reset here.
		 */
		private static int taux=0;
		
		/**
		 * Every call turns DEBUG_CHUNKS on and increments taux. From the tenth call on, each call
		 * draws one random number. At or below 0.3 it calls newOffer and sleeps up to 5 seconds;
		 * at or above 0.95 it calls toobad and sleeps 15 seconds; values in between do nothing.
		 * The sleep blocks whichever thread called this.
		 */
		public static void erroAleatorio(){			
			DEBUG_CHUNKS=true;
			taux++;
			if (taux>=10){
				double aleat=Math.random();//gerar num entre 0 e 1
				if (aleat<=0.3){
					ManejaEfeitos.getInstance().newOffer();	
					try {
						Thread.sleep((long) ((Math.random() * 5000)));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}else if (aleat>=0.95f){
					ManejaEfeitos.getInstance().toobad();	
					try {
						Thread.sleep(15000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
		}

		public static int root_error=0;
		public static boolean pending=false;
		public static int thisSkin=0;
		public static String nameskin;
		public static final String tiposkin="player_skin";
		public static boolean spawnerAtivo=true;

		/**
		 * Clamps a negative thisSkin to 0 for the caller, while thisSkin itself keeps its stored
		 * value.
		 */
		public static int getThisSkin(){
			return thisSkin<0?0:thisSkin;
		}

		public static final float TAMANHO_AUX=9.8f;

		public static final float WORLD_SCALE=1f;//a escala do jogo
		public static final RGBColor RGB_YELLOW=new RGBColor(232,238,22);
		public static final RGBColor RGB_GET=new RGBColor(229, 246, 148);
		public static final RGBColor RGB_WARN=new RGBColor(249, 132, 105);
		public static final RGBColor RGB_MONEY=RGBColor.RED;

		public static final String clothing_a="_helmet";
		public static final String clothing_b="_chest";
		public static final String clothing_c="_legging";
		public static final String clothing_d="_helmet_extras1";

		public static final String textID_guis="guis";
		public static final String textID_guis2="guis2";
		public static final String textID_guis3="guis3";//portais
		public static final String textID_guis4="guis4";
		public static final String textID_guis5="guis5";//fundos drageiros ==> maestria
		public static final String textID_guis6="guis6";//drageiro 1 e fundodevil
		public static final String textID_guiad="guiad";
		public static final String textID_guiad2="guiad2";
		public static final String textID_itens="itens";
		public static final String textID_skins1="skins1";
		public static final String textID_skinsfundoaux="skinsfundoaux";
		public static final String textID_skinsfundoaux2="skinsfundoaux2";
		public static final String textID_guitut="guitut";
		public static final String textID_control="control";
		public static final String textID_ovo="ovo";
		public static final String textID_clothing1="clothing1";
		public static final String textID_hats="hats";
		public static final String textID_title="title";
		public static final String textID_title2="title2";
		public static final String textID_title3="title3";
		public static final String textID_plantas="plants";
		public static final String textID_plantas2="plants2";
		public static final String textID_bgs1="bgs1";
		public static final String textID_cloth_extra="cloth_extra";
		public static final String textID_cloth_extra1="cloth_extra1";
		public static final String textID_cloth_extra2="cloth_extra2";
		public static final String textID_cloth_extra3="cloth_extra3";
		public static final String textID_astros="astros";
		public static final String textID_stars="stars";

		public static final String textID_fog1="fog1";
		public static final String textID_fog2="fog2";

		public static final String textID_skycolor="skycolor";
		//inventario criativo
		public static final String textID_deficon="deficon";//00 a 38 (38=glass) +32+64+(2for pointing)
		public static final String textID_deficon2="deficon2";//00 a 38 (38=glass) +32+64+(2for pointing)
		public static final String textID_explosao="explosao";
		public static final String textID_achievements="achievements";

		public static final String textID_clouds1="clouds1";//nuvens padroes so armazem de renderizacao
		public static final String textID_clouds2="clouds2";//nuvens padroes so armazem de renderizacao
		public static final String textID_rain1="rain1";
		public static final String textID_trovao="trovao";
		public static final String textID_anim="anim";
		public static final String textID_npcs="npc1";
		public static final String textID_blocos="terrain";
		public static final String textID_blood="blood";
		public static final String textID_bloodcolor="bloodcolor";
		
	}
