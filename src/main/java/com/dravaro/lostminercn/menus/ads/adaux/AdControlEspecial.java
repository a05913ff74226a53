/*
 * Decides when the game shows interstitial ads, rewarded videos, bonus-coin prompts, egg prompts
 * and the prize spin during a play session, using static state shared by all callers. segundos is
 * a session clock that tick and tickCriativo advance, and each kind of show stamps its own last*
 * field from it, with -1 meaning not yet this session. goodToQQcoisa, goodToCoin, goodToInter and
 * podeMostrar turn those stamps and the renderer's current activity into gates. A prompt that is
 * due but blocked is parked through setToEsperar and retried by showEspera on later ticks.
 * exitToMenu clears the clock and the stamps between sessions.
 */
package com.dravaro.lostminercn.menus.ads.adaux;

import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.menus.SpecialItems;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;

public class AdControlEspecial {

	/**
	 * When true, the next morreu skips its interstitial; morreu clears it after every death, so it
	 * covers one death only.
	 */
	public static boolean viuRewDeath = false;

	public static boolean foiJogoNovo;
	/**
	 * Session clock: tick and tickCriativo add 30 per call, or 1 per call while a prompt is
	 * waiting; exitToMenu sets it back to 0.
	 */
	public static long segundos;

	/**
	 * controle do numero de mortes
	 */
	private static int deaths;


	/**
	 * controles de tempo
	 */
	private static long lastSecondsInterShowed = -1L, lastOvo = -1L, lastSecondsRewVideoShowed = -1L,
			lastShowedQQCois = -1L, lastBonusCoin = -1L, lastEspecialInter = -1L;


	public static boolean showLastVideo = false;


	/**
	 * Uses the pre-video screen, and only when an interstitial is loaded and the gap in
	 * goodToInter has passed.
	 */
	public static void acordou() {
		if (!GameConfigs.ehtop && goodToInter() && AdControl.hasDisponibel(1)) {
			showInter(true);
		}
	}

	/**
	 * Before 60 clock seconds of a new world, the spin button waits until the start spin has been
	 * handled; loaded worlds and later times allow it.
	 */
	public static boolean canShowSpinButton() {
		if (segundos >= 60) {
			return true;
		}
		if (foiJogoNovo) {
			return mostrouspin1;
		}
		return true;
	}

	public static void exitToMenu() {
		// Both conditions are read before the reset below, which zeroes segundos and the stamps.
		// With no interstitial yet, lastSecondsInterShowed is -1, so dejogo holds from segundos
		// 899 in a loaded world; devideo needs 30 minutes since the last interstitial and no
		// rewarded video in the last 2 minutes.
		boolean dejogo = segundos - lastSecondsInterShowed >= 60 * 15 && !foiJogoNovo;
		boolean devideo = segundos - lastSecondsInterShowed >= 60 * 30
				&& !(segundos - lastSecondsRewVideoShowed < 60 * 2);
		// Clears the per-session flags, the pending wait and the death count; premiadosvisto,
		// banner, ta and semshow are kept.
		mostrouspin1 = mostrouspin1_aux = mostrouovo1 = mostrouovo2 = mostrouovo3 = mostrouovo4 = false;
		tents = qual = 0;
		espera = false;
		lastespera = segundos = 0;
		lastSecondsRewVideoShowed = lastSecondsInterShowed = lastBonusCoin = lastShowedQQCois = lastOvo = -1L;
		deaths = 0;
		lastEspecialInter = -1L;
		if (!GameConfigs.ehtop && (dejogo || devideo)) {
			showInter(false);
		}
		showLastVideo = false;

		MLogger.println("SAFE EXIT TO MENU AD!");
	}

	/**
	 * Each check fails only when its event happened this session (stamp not -1) and less than 60
	 * clock seconds ago; events not yet shown pass.
	 */
	private static boolean goodToCoin() {
		boolean ovo = segundos - lastOvo < 60 && lastOvo != -1L ? false : true;
		boolean inter = segundos - lastSecondsInterShowed < 60 && lastSecondsInterShowed != -1L ? false : true;
		boolean rewvideo = segundos - lastSecondsRewVideoShowed < 60 && lastSecondsRewVideoShowed != -1L ? false : true;
		return ovo && inter && rewvideo;
	}

	/**
	 * intervalo minimo entre inters cresce com os videos premiados vistos, ate 5 min.
	 */
	public static boolean goodToInter() {
		// Multiplayer hosts and builds with VersionValues.setToCN never get interstitials.
		if (MultiPlayer.ehHost() || VersionValues.setToCN)
			return false;

		int premiados = premiadosvisto;
		// The gap starts at 120 s; from 6 rewarded videos on it is 120 s plus 15 s per video above
		// 5, capped at 300 s: 6 videos give 135 s, 10 give 195 s, 17 or more give 300 s.
		// exitToMenu does not clear premiadosvisto, so the count spans sessions.
		int minimo = 60*2;
		if (premiados >= 3*2) {
			premiados-= 5;
			minimo = 60*2 + premiados*15;
			minimo = Math.min(minimo, 60*5);
		}

		if (goodToQQcoisa() && segundos - lastSecondsInterShowed >= minimo) {
			return true;
		}
		return false;
	}

	/**
	 * Any show needs 15 s since the last show of any kind and more than 30 s since the last
	 * rewarded video; at session start, with both stamps at -1, this holds from segundos 30.
	 */
	public static boolean goodToQQcoisa() {
		// lastShowedQQCois is cleared by exitToMenu together with segundos, so a new session does
		// not wait on the previous session's value.
		return segundos - lastShowedQQCois >= 15 && segundos-lastSecondsRewVideoShowed>30;
	}

	/**
	 * The first call of a session starts a 390 s (6.5 min) timer in lastEspecialInter.
	 */
	public static void hideGui() {
		if (GameConfigs.ehtop || TutorialManager.exibindoTutorial)
			return;
		if (lastEspecialInter == -1L) {
			lastEspecialInter = segundos;
		}
		int total = (int) (segundos - lastEspecialInter);

		// When due, 25% of the time the show is skipped and the timer is moved back 160 s, so the
		// next try comes 230 s later. Otherwise the timer restarts only if an interstitial is
		// loaded, so a missing ad is retried on the next call, and the show still needs
		// goodToInter.
		if (total >= 60 * 6.5f) {
			float ran = (float) Math.random();
			if (ran <= 0.25f) {
				lastEspecialInter = segundos - 160;
			} else {
				if (AdControl.hasDisponibel(1)) {
					lastEspecialInter = segundos;
					if (goodToInter()) {
						showInter(true);
					}
				}
			}
		}

	}

	/**
	 * Same timer as hideGui, without the random skip.
	 */
	public static void hideGuiCriativo() {
		if (GameConfigs.ehtop || TutorialManager.exibindoTutorial)
			return;
		if (lastEspecialInter == -1L) {
			lastEspecialInter = segundos;
		}
		int total = (int) (segundos - lastEspecialInter);
		if (total >= 60 * 6.5f) {
			if (AdControl.hasDisponibel(1)) {
				lastEspecialInter = segundos;
				if (goodToInter()) {
					showInter(true);
				}
			}
		}
	}

	/*
	 * start 
	 */
	public static void initGame(boolean novoJogo, int partidas, long msJogoIniciado, boolean ehCriativo) {
		// foiJogoNovo is stored before the early returns, since morreu, canShowSpinButton and tick
		// read it.
		foiJogoNovo = novoJogo;
		criativo = ehCriativo;
		if (TutorialManager.exibindoTutorial) {
			return;
		}
		
		if (foiJogoNovo) {
			MLogger.println("WORLD CREATED IN " + msJogoIniciado + " ms");
			return;
		} else {
			MLogger.println("LOADED IN " + msJogoIniciado + " ms :: " + partidas);
		}
		
		// On a loaded world that is not a new game day and with partidas at least 4, there is a
		// 15% chance to set showLastVideo.
		if (!GameConfigs.ehtop && (!ClassContainer.renderer.newgameday)) {
			if (partidas >= 4) {
				float rand = (float) Math.random();
				if (rand <= 0.15) {
					showLastVideo = true;
				}
			}
		}
	}

	public static void morreu() {
		MLogger.println("AdControl morreu");
		// The first death of a new world triggers no ad; later deaths can, unless viuRewDeath is
		// set.
		if (!foiJogoNovo || deaths > 0) {
			if (!GameConfigs.ehtop && !viuRewDeath) {
				if (goodToInter()) {
					showInter(false);
				} else {
					// When the gap blocks it, a fallback still shows one with 0.5 × 0.15 = 7.5%
					// chance, if dia is at least 3, no rewarded video has played this session and
					// 60 s have passed since the last interstitial.
					if ((float) Math.random() <= 0.5f) {
						if (dia >= 3 && lastSecondsRewVideoShowed == -1L
								&& (float) Math.random() <= 0.15f && segundos - lastSecondsInterShowed >= 60) {
							showInter(false);
						}
					}
				}
			}
		}
		// Counted after the check, so deaths is 0 while the first death is judged.
		deaths++;
		viuRewDeath = false;
	}




	public static void notEnoughMoney(int custo) {
		MLogger.println("need coins?");

	}

	/**
	 * podemos mostrar?
	 */
	private static boolean podeMostrar() {
		// Returns false while any of these renderer activity or overlay flags is set, within 3000
		// ms of wall-clock time after renderer.last_dt_lutou, or when goodToQQcoisa fails.
		if (ClassContainer.renderer.player.nicepescando || ClassContainer.renderer.player.queratiraralgo
				|| ClassContainer.renderer.quebrando || ClassContainer.renderer.comendo
				|| ClassContainer.renderer.bebendo_aux) {
			return false;
		}

		if (ClassContainer.cv.mostrandobarraplanta || ClassContainer.renderer.exibindoFala
				|| ClassContainer.renderer.exibindohostdats || ClassContainer.renderer.exibindochat) {
			return false;
		}
		if (System.currentTimeMillis() - ClassContainer.renderer.last_dt_lutou <= 3000) {
			return false;
		}
		if (!goodToQQcoisa()) {
			return false;
		}

		return true;
	}

	public static int QuantosCoinsPorVideo = 16;
	private static int dia;

	/**
	 * Counted in showVideoRecomp; lengthens the interstitial gap in goodToInter.
	 */
	private static int premiadosvisto;

	/**
	 * Only one prompt can wait at a time: while espera is set, later requests are dropped and the
	 * first kind is kept. lastespera is wall-clock milliseconds, unlike segundos.
	 */
	public static void setToEsperar(int i) {
		if (espera)
			return;

		espera = true;
		tents = 0;
		qual = i;
		lastespera = System.currentTimeMillis();
	}

	private static void showBonusCoin() {
		// banner alternates on every call. When it turns true, it is kept only if coin cooldowns
		// and podeMostrar allow it, asked before this show is stamped.
		banner = !banner;
		if (banner) {
			banner = goodToCoin() && podeMostrar();
		}
		// Both stamps are set even when the icon is not shown, so the coin timer and the 15 s
		// spacing restart either way; the icon appears when a rewarded ad is ready or there is no
		// network.
		lastBonusCoin = lastShowedQQCois =  segundos;

		if (AdControl.hasDisponibel(0) || !AdControl.hasnet()) {
			ClassContainer.renderer.showBonusCoin(banner);
		}
	}

	public static void showEspera() {
		// Retries once 2000 ms of wall time have passed since the last try, or on every call after
		// 5 failed tries, since tents only grows on failures.
		long tempoespera = System.currentTimeMillis() - lastespera;
		if (tempoespera >= 2000 || tents > 4) {
			if (podeMostrar()) {
				boolean mostrou = false;
				// Egg requests pass a negative number to showOvo, which only logs it; a kind with
				// no branch here, such as 0, falls back to a bonus coin.
				if (qual == OVO1) {
					mostrouovo1 = true;
					showOvo(-1);
					mostrou = true;
				}
				if (qual == OVO2) {
					mostrouovo2 = true;
					showOvo(-2);
					mostrou = true;
				}
				if (qual == OVO3) {
					mostrouovo3 = true;
					showOvo(-3);
					mostrou = true;
				}
				if (qual == OVO4) {
					mostrouovo4 = true;
					showOvo(-4);
					mostrou = true;
				}
				if (qual == BONUSCOIN) {
					showBonusCoin();
					mostrou = true;
				}
				if (qual == RANDOMCRIAT) {
					showRandomCriativo();
					mostrou = true;
				}
				if (qual == SPINPRIZE) {
					mostrouspin1 = mostrouspin1_aux = true;
					ClassContainer.renderer.showSpin(ScreenSpin.SPIN_FOR_PRIZE);
					mostrou = true;
				}
				if (!mostrou) {
					showBonusCoin();
				}

				// The wait is cleared only after a show, so tick keeps its 1-step mode until then.
				espera = false;
				tents = 0;
				qual = 0;
				lastespera = System.currentTimeMillis();
			} else {
				tents++;
				lastespera = System.currentTimeMillis();
			}
		}
	}

	/**
	 * com banner, passa pela tela de pre-video quando ha inter disponivel.
	 */
	public static void showInter(boolean banner) {
		// Neither early return stamps the clock, so a skipped show leaves the gaps unchanged.
		if (VersionValues.setToCN)
			return;
		if (TutorialManager.exibindoTutorial)
			return;
		// Stamped before the call, so the gaps apply even if the ad does not appear.
		lastShowedQQCois = lastSecondsInterShowed = segundos;
		// With banner and a loaded ad the pre-video screen opens; otherwise, including when
		// hasDisponibel(1) is false, AdControl.showAD(1) is called directly.
		if (banner && AdControl.hasDisponibel(1)) {
			ClassContainer.renderer.showPreVideo();
		} else {
			AdControl.showAD(1);
		}
	}

	private static void showOvo(int i) {
		MLogger.println("Show OVO!" + " " + i);
		if (!GameConfigs.ehtop) {
			// Stamps are set only when an egg is available, so a failed show leaves the egg gap
			// open; the argument is only logged.
			if (ClassContainer.renderer.ovoDisponivel()) {
				lastShowedQQCois = lastOvo = segundos;
				ClassContainer.renderer.showOvo(false);
			}
		}
	}

	private static void showRandomCriativo() {
		// lastBonusCoin is stamped even when goodToInter blocks the show, so the creative timer
		// restarts after every due roll.
		lastBonusCoin = segundos;
		if (goodToInter()) {
			if( AdControl.hasDisponibel(1)) {
				showInter(true);
			}else {
				showInter(false);
			}
		}
	}

	public static void showStartSpin() {
		// mostrouspin1 is set first, so the start spin is tried once per session whatever the
		// outcome. Unlike the same block in tick, this one also needs spinsPrizesDisponiveis to
		// reach PRIZESPERDAY.
		if (!mostrouspin1) {
			mostrouspin1 = true;
			if(!foiJogoNovo && ClassContainer.renderer.newgameday) {
				if (!GameConfigs.ehtop && podeMostrar() && !ClassContainer.renderer.boxaux.clicouSpin() && !SpecialItems.hasItem) {
					if( ClassContainer.renderer.spinsPrizesDisponiveis>=PRIZESPERDAY &&
							(AdControl.hasDisponibel(0)||!AdControl.hasnet()) ) {
						ClassContainer.renderer.showSpin(ScreenSpin.SPIN_FOR_PRIZE);
						mostrouspin1_aux = true;
					}
				}
			}
		}
	}

	public static void showVideoRecomp() {
		if (TutorialManager.exibindoTutorial)
			return;
		// Stamps and counts before the request, so even a failed video lengthens later
		// interstitial gaps.
		lastShowedQQCois = lastSecondsRewVideoShowed = segundos;
		premiadosvisto++;

		if (VersionValues.setToCN) {
			AdControl.showRewCN();
		}else {
			AdControl.showAD(0);
		}
	}

	public static int turnQuestIntoVideo() {
		// With a rewarded ad ready, returns 16 a quarter of the time, else 0.
		if (AdControl.hasDisponibel(0)) {
			float rand = (float) Math.random();
			if (rand <= 0.25f) {
				return 16;
			}
		}
		return 0;
	}

	/**
	 * Due rolls that failed in a row; raises the chance of the next bonus show.
	 */
	private static int semshow;

	public static void tick() {
		// While a prompt waits, the clock moves 1 per call instead of 30 and nothing new is
		// scheduled.
		if (espera) {
			segundos++;
			showEspera();
			return;
		}
		int add = 30;
		segundos += add;

		// Set when something was shown or queued this tick, which keeps the later steps from
		// adding another prompt.
		boolean inicializou = false;

		// First tick of the session: on a loaded world on a new game day, offer the prize spin;
		// inicializou is set even when it is not shown, so no egg follows in the same tick.
		if (!mostrouspin1) {
			mostrouspin1 = true;
			if(!foiJogoNovo && ClassContainer.renderer.newgameday) {
				if (!GameConfigs.ehtop && podeMostrar() && !ClassContainer.renderer.boxaux.clicouSpin() && !SpecialItems.hasItem) {
					if( AdControl.hasDisponibel(0)||!AdControl.hasnet() ) {
						ClassContainer.renderer.showSpin(ScreenSpin.SPIN_FOR_PRIZE);
						mostrouspin1_aux = true;
					}
				}
				inicializou = true;
			}
		}

		if (!GameConfigs.ehtop && !inicializou) {
			if (!mostrouovo1 && segundos >= SEGSINIBOX) {
				if (ClassContainer.renderer.ovoDisponivel()) {
					// First egg at SEGSINIBOX (120) s; if the start spin was opened it replaces
					// this egg, which is marked done unshown. lastOvo is stamped even when the egg
					// is only queued, so the 60 s egg gap counts from the decision.
					if(!mostrouspin1_aux) {
						lastOvo = segundos;
						if (podeMostrar()) {
							mostrouovo1 = true;
							showOvo(1);
							lastBonusCoin = segundos;
						} else {
							setToEsperar(OVO1);
						}
						inicializou = true;
					}else {
						mostrouovo1 = true;
					}
				}
			}

			// Eggs 2 to 4 need more than 60 s since the last egg and 480, 960 or 1800 s of
			// session; each stamps lastOvo, so at most one of them starts per tick.
			if (!mostrouovo2 && ClassContainer.renderer.ovoDisponivel()) {
				long cooldown = segundos - lastOvo;
				if (cooldown > 60 && segundos >= 480) {// 8 min
					lastOvo = segundos;
					if (podeMostrar()) {
						mostrouovo2 = true;
						lastBonusCoin = segundos;
						showOvo(2);
					} else {
						setToEsperar(OVO2);
					}
					inicializou = true;
				}
			}

			if (!mostrouovo3 && ClassContainer.renderer.ovoDisponivel()) {
				long cooldown = segundos - lastOvo;
				if (cooldown > 60 && segundos >= 960) {// 16 min
					lastOvo = segundos;
					if (podeMostrar()) {
						mostrouovo3 = true;
						lastBonusCoin = segundos;
						showOvo(3);
					} else {
						setToEsperar(OVO3);
					}
					inicializou = true;
				}
			}

			if (!mostrouovo4 && ClassContainer.renderer.ovoDisponivel()) {
				long cooldown = segundos - lastOvo;
				if (cooldown > 60 && segundos >= 1800) {// 30 min
					lastOvo = segundos;
					if (podeMostrar()) {
						mostrouovo4 = true;
						lastBonusCoin = segundos;
						showOvo(4);
					} else {
						setToEsperar(OVO4);
					}
					inicializou = true;
				}
			}
		}


		if (segundos >= 60) {
			// ta flips between 1 and 0 each call, so the wait alternates between a random 160–219
			// s and a fixed 120 s.
			long bonusPassouSegs = segundos - lastBonusCoin;
			ta++;
			if (ta >= 2) {
				ta = 0;
			}
			int mins = ta == 1 ? (int) (Math.random() * 60 + 160) : 120;
			float chance = 0.5f;
			// After 4 failed rolls the chance becomes 0.75 and rises 0.1 per further failure:
			// semshow 6 gives 0.95, 7 or more always succeeds.
			if (semshow >= 4) {
				chance = 0.75f + (semshow - 4) * 0.1f;
			}
			if (bonusPassouSegs >= mins) {
				float ran = (float) Math.random();
				if (ran <= chance) {

					semshow = 0;
					// A success resets semshow even when this tick already showed something, so
					// the roll is used up.
					if (!inicializou) {
						if (podeMostrar()) {
							float critt = (float) Math.random();
							// From 160 s on, 20% of shows become a pre-video interstitial when
							// allowed; the rest show the bonus coin.
							if (segundos >= 8 * 20 && goodToInter() && critt <= 0.2 && AdControl.hasDisponibel(1)) {
								if (!GameConfigs.ehtop) {
									lastBonusCoin = segundos;
									showInter(true);
								}
							} else {
								showBonusCoin();
							}
						} else if (!GameConfigs.ehtop) {
							// If banner is true, showBonusCoin still runs: it flips banner to
							// false and shows the plain variant, so blocked shows alternate
							// between that and queuing.
							if (banner) {
								showBonusCoin();
							} else {
								setToEsperar(BONUSCOIN);
							}
						}
					}
				} else {
					semshow++;
				}
			}
		}
	}

	public static boolean criativo, clicouRate;
	public static long lastespera;
	private static boolean mostrouovo1, mostrouovo2, mostrouovo3, mostrouovo4;
	/**
	 * Kind of the waiting prompt, one of the codes below, or 0 when none.
	 */
	public static int qual;
	public static boolean espera;


	/**
	 * Failed retries of the waiting prompt.
	 */
	public static int tents;

	public static int SEGSINIBOX = 120;

	public static int SEGSMAXBOX = 480;

	public static boolean mostrouspin1;
	/**
	 * Set only when the prize spin was opened this session; cancels the first egg.
	 */
	public static boolean mostrouspin1_aux;
	
	/**
	 * Starts true, so the first showBonusCoin flips it to false.
	 */
	private static boolean banner = true;
	private static int BONUSCOIN = 5;
	private static int OVO1 = 1, OVO2 = 2, OVO3 = 3, OVO4 = 4, SPINPRIZE = 7, RANDOMCRIAT = 6;

	public final static int PRIZESPERDAY = 10;
	private static int ta;
	/**
	 * Calls of BoxCoin.count, while it is fully shown, before the coin icon slides out.
	 */
	public static int SEGSMOSTRA_ICONCOIN = 10;


	/**
	 * Creative-mode scheduler: each due roll waits a fresh random 120–239 s and leads to
	 * showRandomCriativo or a queued RANDOMCRIAT.
	 */
	public static void tickCriativo() {
		if (espera) {
			segundos++;
			showEspera();
			return;
		}
		if (GameConfigs.ehtop)
			return;
		int add = 30;

		segundos += add;
		if (segundos >= 60) {
			long bonusPassouSegs = segundos - lastBonusCoin;

			ta++;
			if (ta >= 2) {
				ta = 0;
			}
			int mins = (int) (Math.random() * 120 + 120);
			float chance = 0.5f;
			if (semshow >= 4) {
				chance = 0.75f + (semshow - 4) * 0.1f;
			}

			float critt = (float) Math.random();
			// On every second call there is a 5% chance to restart the bonus timer, delaying the
			// next show.
			if (critt <= 0.05 && ta == 1) {
				bonusPassouSegs = 0;
				lastBonusCoin = segundos;
			}

			if (bonusPassouSegs >= mins) {
				float ran = (float) Math.random();
				if (ran <= chance) {
					semshow = 0;
					if (!GameConfigs.ehtop) {
						if (podeMostrar()) {
							showRandomCriativo();
						} else {
							setToEsperar(RANDOMCRIAT);
						}
					}
				} else {
					semshow++;
				}
			}
		}

	}

}
