package com.dravaro.lostminercn.game;
import android.opengl.GLSurfaceView;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.chunk.Foco;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.PoolObjs;
import com.dravaro.lostminercn.menus.BoxChat;
import com.dravaro.lostminercn.menus.CoinsGui;
import com.dravaro.lostminercn.menus.DialogAchsReached;
import com.dravaro.lostminercn.menus.InventoryGui;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.Milking;
import com.dravaro.lostminercn.menus.QuestBlit;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.adaux.DialogEsp;
import com.dravaro.lostminercn.menus.mykeyboard.MyKeyBoard;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiChat;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiClientDats;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiHostDats;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;

public class MRenderer implements GLSurfaceView.Renderer {
	private BoxChat boxchat;
	private int centro_tam;
	private int destHeight;
	private int destHeightb1;
	private int destHeightb2;
	private int destHeightdiv2;
	private int destWidth;
	private int destWidthb1;
	private int destWidthb2;
	private int destWidthdiv2;
	private int destX;
	private int destXb;
	private int destXb2;
	private int destY;
	private int destYb1;
	private int destYb2;
	private long lastPressed;
	private PoolObjs poolobjs;
	public ScreenMultiChat screenchat;
	private int sourceHeight;
	private int sourceHeightb;
	private int sourceWidth;
	private int sourceWidthb;
	private int transValue;
	public ObjetoPlayer player = null;
	public boolean pause = false;
	public boolean menu_showing;
	public ManagerMenusOffGame menus0;
	public Foco foco;
	public UsualGui gui1;
	public InventoryGui gui2;
	public boolean exibindoLivro;
	public boolean exibindo_invent;
	public boolean exibindo_invent_criativo;
	public boolean exibindo_forno;
	public boolean exibindo_bau;
	private boolean exibindo_envil;
	private boolean exibindo_shop;
	private ManageChunks cv;
	public ManageEnergia energia;
	public int fbH;
	public int fbW;
	public CraftTable craft;
	public QuestBlit questblit;
	public boolean em_alguma_quest;
	private boolean completou_quest;
	public Mob mobDaQuest;
	public CoinsGui coinsgui;
	private boolean temadspecial;
	private DialogEsp adsesps;
	private boolean achs_completedd;
	private DialogAchsReached achs_completed;
	public ScreenMultiHostDats hostingame;
	public ScreenMultiClientDats clientingame;
	private int x_a;
	private int y_a;
	private int x_b;
	private int y_b;
	private int x_c;
	private int y_c;
	public int[] last_pos;
	public int lastCombustivel;
	public boolean milking;
	public boolean domando;
	public MyKeyBoard keyboard;
	public boolean iniciouBotoes;
	public boolean bot1;
	public boolean bot2;
	private Texture controls;
	private int transValueDedo;
	public boolean iniciouControles;
	private int centroX;
	private int centroY;
	private int touchX;
	private int touchY;
	public int setasHoriz;
	public int setasVert;
	private int setaCentral;
	private int botTrans;
	private int dedoX;
	private int dedoY;
	public int tam1;
	public int tambot;
	private boolean picaretaOn;
	private boolean picaretaAux;
	public boolean comendo;
	public boolean bebendo;
	public boolean bebendo_aux;
	private int clicando_em_livro;
	public boolean bot1_aux;
	private boolean segurando_algo_especial;
	private boolean zoomed;
	public boolean dialog_pause;
	public boolean exibindohostdats;
	public boolean exibindochat;
	private int[] playerToPos_aux;

	public void apertaBotao1() {
		if (foco != null) {
			foco.makeInvisible();
		}
		// Only a fresh press acts, so repeated calls while held keep lastPressed at the first
		// press time.
		if (!bot1) {
			lastPressed = System.currentTimeMillis();
			picaretaAux = true;
			bot1 = true;
			bot2 = false;
			bot1_aux = false;
			picaretaOn = false;
			picaretaOn = true;
			comendo = false;
			bebendo = false;
			bebendo_aux = false;
			clicando_em_livro = 0;
			// When gui1, player or energia is null, segurando_algo_especial is not recomputed and
			// keeps its previous value.
			if (gui1 != null && player != null && energia != null) {
				int idSelected = gui1.getIdSelected();
				int selectedTypeOne;
				if (gui1.getTypeSelected() == 1) {
					selectedTypeOne = 1;
				} else {
					selectedTypeOne = 0;
				}
				// decides whether the held item needs the special hold action (eat, drink, ...)
				if (gui1.getTypeSelected() != 1 && gui1.getTypeSelected() != 2 && idSelected != 0) {
					picaretaOn = false;
				} else if (selectedTypeOne == 0 && OtherTipos.isBebida(idSelected) && player.no_chao
						&& setasHoriz == 0 && setasVert == 0) {
					segurando_algo_especial = true;
				} else if (selectedTypeOne == 0 && OtherTipos.isAlimento(idSelected) != -1
						&& energia.fome_atual < energia.BARRA_FOME && player.no_chao && setasHoriz == 0
						&& setasVert == 0) {
					segurando_algo_especial = true;
				} else if (selectedTypeOne == 0 && idSelected == 683 && setasHoriz == 0 && setasVert == 0
						&& player.no_chao) {
					segurando_algo_especial = true;
				} else if (selectedTypeOne == 0 && (idSelected == 17 || idSelected == 626 || idSelected == 627)
						&& setasHoriz == 0 && setasVert == 0 && player.no_chao) {
					segurando_algo_especial = true;
				} else if (selectedTypeOne == 0 && (idSelected == 324 || idSelected == 291)) {
					segurando_algo_especial = true;
				} else {
					segurando_algo_especial = false;
				}
			}
		}
	}

	public void apertaBotao2() {
		if (foco != null) {
			foco.makeInvisible();
		}
		// Acts only on the transition to pressed. The jetpack starts only when airborne, and
		// last_pos must be set.
		if (!bot2) {
			bot1 = false;
			bot2 = true;
			if (player != null && !player.no_chao) {
				player.setJetPack(true, last_pos[0], last_pos[1]);
			}
		}
	}

	// Shoots an arrow from (x, y) on a ballistic arc towards the player's position.
	public void atiraEmPlayer(float x, float y, SimpleVector posPlayerR) {
		float startY = y - 1.52F;
		float distX = Math.abs(posPlayerR.x - x);
		float distY = posPlayerR.y - 6.08F - startY;
		int direction = x > posPlayerR.x ? -1 : 1;
		// Launch speed grows with horizontal distance; for distX = 2, speedBase = 11.
		float speedBase = 3.0F * distX + 5.0F;
		float energy = speedBase * speedBase - startY * -10.0F;
		float flightTime = (float) Math.sqrt(
				(energy - (float) Math.sqrt(energy * energy - (distX * distX + distY * distY) * 100.0F)) * 2.0F
						/ 100.0F);
		// Horizontal speed is unsigned, and direction carries the side. Vertical speed is distY /
		// t - 5t, so vy*t + 5t^2 lands exactly distY after flightTime.
		poolobjs.startAlgo(MobsValues.getFlecha(), false, x, startY, direction, distX / flightTime,
				distY / flightTime + flightTime * -10.0F / 2.0F, false, true, true, 0);
	}

	public void ativouTNT(int i, int j, int time, boolean foiesse) {
		// The object is re-added on every call. Only at time 16 the effect fires, the object
		// becomes 368, and the achievement is counted when foiesse holds.
		addObjetoPaupavel(367, i, j, null, time, null, true);
		if (time == 16) {
			ManejaEfeitos.getInstance().starttnt(i, j);
			cv.refactObj(i, j, 368);
			if (foiesse) {
				Achievements.fezO(105);
			}
		}
	}

	public void atualizaDados(String currency, boolean disponivel) {
		// A null currency forces unavailable, so preco is never set to null. When unavailable, the
		// previous preco stays.
		if (currency == null) {
			disponivel = false;
		}
		if (disponivel) {
			GameConfigs.preco = currency;
		}
		GameConfigs.preco_disponible = disponivel;
		if (menus0 != null && menus0.instanciou) {
			DialogsCentral.refresh();
			menus0.screenpremium.refresh();
		}
	}

	public void blitControls(FrameBuffer fb, boolean direita) {
		// Layout is computed once and kept until iniciouControles is cleared, so a new frame size
		// or tam1 needs that flag reset. Example: a size of 200 gives a thumb of 100, centro_tam
		// 40 and dedoX 50, so thumb offsets 0, 50 and 100 reach the left, centre and right edges.
		if (!iniciouControles) {
			transValue = botTrans;
			sourceWidth = 64;
			sourceHeight = 64;
			this.destWidth = GameConfigs.getCorrecterTamControls(tam1);
			int correcterTamControls = GameConfigs.getCorrecterTamControls(tam1);
			destHeight = correcterTamControls;
			int destWidth = this.destWidth;
			int halfSize = destWidth / 2;
			destWidthb2 = halfSize;
			destHeightb2 = halfSize;
			centro_tam = (int) (halfSize * 0.4);
			destWidthdiv2 = destWidth / 2;
			destHeightdiv2 = correcterTamControls / 2;
			if (direita) {
				centroX = fbW - destWidth / 2;
				centroY = fbH - correcterTamControls / 2;
			} else {
				centroX = destWidth / 2;
				centroY = fbH - correcterTamControls / 2;
			}
			destX = centroX - destWidth / 2;
			destY = centroY - correcterTamControls / 2;
			touchX = 0;
			touchY = 0;
			dedoX = (destWidth - halfSize) / 2;
			dedoY = (correcterTamControls - halfSize) / 2;
			iniciouControles = true;
		}
		fb.blit(controls, x_c, y_c, destX, destY, sourceWidth, sourceHeight, this.destWidth, destHeight, transValue,
				false);
		if (setaCentral == 1) {
			// sourceWidthb and sourceHeightb are only set in blitControlsBotoes; until it has run
			// they are 0.
			fb.blit(controls, 0.0F, 96.0F, destX + dedoX, destY + dedoY, sourceWidthb, sourceHeightb, destWidthb2,
					destHeightb2, transValueDedo, false);
		} else {
			if (setasVert == 1) {
				fb.blit(controls, 0.0F, 96.0F, destX + dedoX, destY, sourceWidthb, sourceHeightb, destWidthb2,
						destHeightb2, transValueDedo, false);
			}
			if (setasHoriz == 1) {
				fb.blit(controls, 0.0F, 96.0F, destX + dedoX * 2, destY + dedoY, sourceWidthb, sourceHeightb,
						destWidthb2, destHeightb2, transValueDedo, false);
			}
			if (setasVert == -1) {
				fb.blit(controls, 0.0F, 96.0F, destX + dedoX, destY + dedoY * 2, sourceWidthb, sourceHeightb,
						destWidthb2, destHeightb2, transValueDedo, false);
			}
			if (setasHoriz == -1) {
				fb.blit(controls, 0.0F, 96.0F, destX, destY + dedoY, sourceWidthb, sourceHeightb, destWidthb2,
						destHeightb2, transValueDedo, false);
			}
		}
		// Tutorial hints mark a direction only while that axis is idle. lockToBot2 values of plus
		// or minus 2 are vertical, and plus or minus 3 are horizontal.
		if (TutorialManager.exibindoTutorial) {
			if (setasVert == 0 && TutorialManager.dirVert == 1) {
				fb.blit(controls, 0.0F, 96.0F, destX + dedoX, destY, sourceWidthb, sourceHeightb, destWidthb2,
						destHeightb2, transValueDedo, false);
			}
			if (setasHoriz == 0 && TutorialManager.dirLat == 1) {
				fb.blit(controls, 0.0F, 96.0F, destX + dedoX * 2, destY + dedoY, sourceWidthb, sourceHeightb,
						destWidthb2, destHeightb2, transValueDedo, false);
			}
			if (setasVert == 0 && TutorialManager.dirVert == -1) {
				fb.blit(controls, 0.0F, 96.0F, destX + dedoX, destY + dedoY * 2, sourceWidthb, sourceHeightb,
						destWidthb2, destHeightb2, transValueDedo, false);
			}
			if (setasHoriz == 0 && TutorialManager.dirLat == -1) {
				fb.blit(controls, 0.0F, 96.0F, destX, destY + dedoY, sourceWidthb, sourceHeightb, destWidthb2,
						destHeightb2, transValueDedo, false);
			}
			if (!TutorialManager.actscpecialToPause) {
				if (TutorialManager.lockToBot2 == 2) {
					fb.blit(controls, 32.0F, 96.0F, destX + dedoX, destY, sourceWidthb, sourceHeightb, destWidthb2,
							destHeightb2, 10, false);
				}
				if (TutorialManager.lockToBot2 == 3) {
					fb.blit(controls, 32.0F, 96.0F, destX + dedoX * 2, destY + dedoY, sourceWidthb, sourceHeightb,
							destWidthb2, destHeightb2, 10, false);
				}
				if (TutorialManager.lockToBot2 == -2) {
					fb.blit(controls, 32.0F, 96.0F, destX + dedoX, destY + dedoY * 2, sourceWidthb, sourceHeightb,
							destWidthb2, destHeightb2, 10, false);
				}
				if (TutorialManager.lockToBot2 == -3) {
					fb.blit(controls, 32.0F, 96.0F, destX, destY + dedoY, sourceWidthb, sourceHeightb, destWidthb2,
							destHeightb2, 10, false);
				}
			}
		}
	}

	public void blitControlsBotoes(FrameBuffer fb, boolean esquerda) {
		// Runs once until iniciouBotoes is cleared and reads gui1.Yfinal_botao4, so gui1 must
		// exist by then.
		if (!iniciouBotoes) {
			int yBotao4 = gui1.Yfinal_botao4;
			transValue = botTrans;
			int correcterTam = GameConfigs.getCorrecterTam(1);
			sourceWidthb = 32;
			sourceHeightb = 32;
			destWidthb1 = GameConfigs.getCorrecterTamControls(tambot);
			int correcterTamControls = GameConfigs.getCorrecterTamControls(tambot);
			this.destHeightb1 = correcterTamControls;
			int offsetY = this.fbH - (yBotao4 + correcterTamControls);
			// offsetY is kept between correcterTam and correcterTam plus half a button. That keeps
			// diffY at most half the button and the square root argument positive.
			if (offsetY <= 0) {
				offsetY = correcterTam;
			}
			int maxOffsetY = (int) (correcterTam + correcterTamControls / 2.0F);
			if (maxOffsetY < offsetY) {
				offsetY = maxOffsetY;
			}
			// horizontal gap so the two buttons keep one button size apart
			float botSize = destWidthb1;
			int diffY = offsetY - correcterTam;
			// Puts the button centres exactly one button size apart. Example: botSize 100 and
			// diffY 50 give offsetX of about 86.6. Only the right-hand layout uses it.
			float offsetX = (float) Math.sqrt(botSize * botSize - diffY * diffY);
			int fbH = this.fbH;
			int destHeightb1 = this.destHeightb1;
			destYb1 = fbH - destHeightb1 - offsetY;
			destYb2 = fbH - destHeightb1 - correcterTam;
			if (esquerda) {
				destXb2 = correcterTam;
				destXb = destWidthb1 + correcterTam + correcterTam;
			} else {
				destXb = fbW - destWidthb1 - correcterTam;
				destXb2 = destXb - (int) offsetX - correcterTam;
			}
			iniciouBotoes = true;
		}
		fb.blit(controls, x_a, y_a, destXb, destYb1, sourceWidthb, sourceHeightb, destWidthb1, this.destHeightb1,
				transValue, false);
		fb.blit(controls, x_b, y_b, destXb2, destYb2, sourceWidthb, sourceHeightb, destWidthb1, this.destHeightb1,
				transValue, false);
		if (bot2) {
			fb.blit(controls, 0.0F, 96.0F, destXb, destYb1, sourceWidthb, sourceHeightb, destWidthb1,
					this.destHeightb1, transValueDedo, false);
		}
		if (bot1) {
			fb.blit(controls, 0.0F, 96.0F, destXb2, destYb2, sourceWidthb, sourceHeightb, destWidthb1,
					this.destHeightb1, transValueDedo, false);
		}
		if (TutorialManager.exibindoTutorial) {
			if (!bot2 && TutorialManager.bot == 2) {
				fb.blit(controls, 0.0F, 96.0F, destXb, destYb1, sourceWidthb, sourceHeightb, destWidthb1,
						this.destHeightb1, transValueDedo, false);
			}
			if (!bot1 && TutorialManager.bot == 1) {
				fb.blit(controls, 0.0F, 96.0F, destXb2, destYb2, sourceWidthb, sourceHeightb, destWidthb1,
						this.destHeightb1, transValueDedo, false);
			}
			if (!TutorialManager.actscpecialToPause) {
				if (TutorialManager.lockToBot1 == 2) {
					fb.blit(controls, 32.0F, 96.0F, destXb, destYb1, sourceWidthb, sourceHeightb, destWidthb1,
							this.destHeightb1, 10, false);
				}
				if (TutorialManager.lockToBot1 == 1) {
					fb.blit(controls, 32.0F, 96.0F, destXb2, destYb2, sourceWidthb, sourceHeightb, destWidthb1,
							this.destHeightb1, 10, false);
				}
			}
		}
	}

	public void cancelQuest(int motivo) {
		// The quest mob is unmarked only during a quest, but the quest flag is always cleared.
		if (em_alguma_quest) {
			if (mobDaQuest != null) {
				mobDaQuest.marcado = false;
			}
		}
		em_alguma_quest = false;
	}

	public void capturouMob(int tipo) {
		gui1.setIdSelected(OtherTipos.getCaixaMob(tipo));
	}

	public void chegouMessage(int id, String nome, String msg) {
		screenchat.onMessage(id, nome, msg, null);
		boxchat.chegoumsg();
	}

	public void chegouMessageInfo(String texto) {
		screenchat.onMessage(-1, null, null, texto);
		boxchat.chegoumsg();
	}

	public void closeAll() {
		if (TutorialManager.exibindoTutorial) {
			TutorialManager.onBack();
		}
		// Host or client data screens close only when their onBack returns true. With no screen
		// object they close at once.
		if (exibindohostdats || exibindochat) {
			if (exibindochat) {
				screenchat.onBack();
				mostraMultiPlayerChat(false);
			} else {
				boolean onBack;
				if (!MultiPlayer.ehCliente()) {
					if (hostingame != null) {
						onBack = hostingame.onBack();
					} else {
						onBack = true;
					}
				} else {
					if (clientingame != null) {
						onBack = clientingame.onBack();
					} else {
						onBack = true;
					}
				}
				if (onBack) {
					mostraMultiPlayerDats(false);
				}
			}
		}
		if (zoomed) {
			zoom(false);
		}
		if (DialogsCentral.exibindowaitinghost) {
			// Pause is restored only if this dialog had set dialog_pause, and that flag is
			// consumed.
			if (dialog_pause) {
				pause = true;
				dialog_pause = false;
			}
		}
		if (achs_completedd) {
			achs_completed.onBack();
		}
		if (temadspecial) {
			adsesps.onBack();
			temadspecial = false;
		}
		if (DialogsCentral.qual != 0) {
			DialogsCentral.onBack();
		}
		if (exibindo_invent) {
			gui2.close();
			// Crafting-table items are spread out only for the plain inventory. Chest, furnace,
			// anvil and shop each run their own handling before all flags are cleared.
			if (!exibindo_bau && !exibindo_forno && !exibindo_envil && !exibindo_shop) {
				espalha_itens_from_Crafting_table();
			}
			if (exibindo_forno) {
				fechouforno();
			}
			if (exibindo_envil) {
				espalha_itens_from_Envil();
				ManejaEfeitos.getInstance().envil(false);
			}
			if (exibindo_shop) {
				espalha_itens_from_Shop();
				ManejaEfeitos.getInstance().oreseller(false);
			}
			exibindo_shop = false;
			exibindo_envil = false;
			exibindo_bau = false;
			exibindo_forno = false;
			exibindo_invent = false;
			gui1.mostrandoInvent(false);
		}
		if (exibindo_invent_criativo) {
			showGUICriativo();
		}
		if (domando) {
			saiDeDomacao(false);
		}
		if (milking) {
			Milking.finished(false);
		}
		if (exibindoLivro) {
			showLivro(false);
		}
		if (keyboard != null && keyboard.exibindokeyboard) {
			keyboard.exibeTeclado(false);
		}
	}

	public void closeCompletouAchs() {
		// Also clears temadspecial and unpauses, since both dialogs share the pause.
		achs_completedd = false;
		temadspecial = false;
		pause = false;
	}

	public void closeInvent() {
	}

	public void comecouTeleporte(int newi, int newj) {
		menu_showing = false;
		// playerToPos_aux must already be allocated. The target is kept there while the player
		// teleports from last_pos.
		playerToPos_aux[0] = newi;
		playerToPos_aux[1] = newj;
		player.setToTeleporte(false, last_pos[0], last_pos[1]);
	}

	public void completToRew() {
		ClassePonte.showtoast(Textos.getString(R.string.ui121));
	}

	public void completouQuestAtual() {
		questblit.quest_completed = true;
		completou_quest = true;
	}

	public boolean comprouAlgo(int valor) {
		// Coins are removed only after the balance check. On failure nothing is charged and false
		// is returned.
		if (coinsgui.hasEnough(valor)) {
			ManejaEfeitos.getInstance().buy(true);
			coinsgui.removeCoins(valor);
			addToPrint2("-", 125, false, valor);
			return true;
		}
		ManejaEfeitos.getInstance().buy(false);
		addToPrint(Textos.getString(R.string.ui53), GameConfigs.RGB_MONEY);
		return false;
	}

	public void comprouCoins(int quant) {
		coinsgui.addCoins(quant);
		addToPrint2("+", 125, false, quant);
		ManejaEfeitos.getInstance().comprouCoins();
	}

	public void comprouCombustivel(int valor, int quantidade) {
		// Negative price or amount is refused like a lack of coins.
		if (coinsgui.hasEnough(valor) && valor >= 0 && quantidade >= 0) {
			ManejaEfeitos.getInstance().buy(true);
			coinsgui.removeCoins(valor);
			addToPrint2("-", 125, false, valor);
			craft.putComb(quantidade);
			// Read after putComb so lastCombustivel reflects the refuelled torso.
			lastCombustivel = craft.getDurabTorso();
			Achievements.fezO(81);
		} else {
			ManejaEfeitos.getInstance().buy(false);
			addToPrint(Textos.getString(R.string.ui53), GameConfigs.RGB_MONEY);
		}
	}
}
