/*
 * Drives one pooled mob: a rigid body from ObjetoBase with the type's BaseMob sprite attached as a
 * child of its Object3D. ativa fills the body for a type and a cell, and desativa returns the body
 * and its pooled mark, bar and fire. Between those calls, processa runs once a frame: it handles
 * fire, water and the health bar, picks a walking direction from talking, following, fleeing,
 * chasing or wandering, and writes that direction into the body's velocity and animation. Damage
 * arrives through acerta or danoExterno, which can set morto and freethis; after that processa
 * does nothing.
 */
package com.dravaro.lostminercn.mobs;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.MatrixChunkFuncs;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.game.ObjetoBase;
import com.dravaro.lostminercn.game.ObjetoPlayer;
import com.dravaro.lostminercn.globalvalues.AnimNomes;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.PoolObjs;
import com.dravaro.lostminercn.mobs.actions.ActionCreator;
import com.dravaro.lostminercn.mobs.tiposmobs.BaseMob;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.BarraEnergy;
import com.dravaro.lostminercn.objs.MagePower;
import com.dravaro.lostminercn.objs.MobFire;
import com.dravaro.lostminercn.objs.ParticlesNew;
import com.dravaro.lostminercn.physics.IslandAroundForMob;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.weldalia.CollisionShape;

/**
 * Um mob vivo: o corpo fisico (reaproveitado pelo PoolMobs) com o BaseMob do tipo em thismob,
 * cujos sprites seguem o corpo. Anda, pula, persegue ou foge do jogador, ataca, apanha, pega
 * fogo, e pode ser carregado, seguir o jogador ou conversar.
 */
public class Mob extends ObjetoBase {

	public BaseMob thismob = null;
	public int tipo = 0;
	// celula atual
	public int i, j;
	public int dir = 1;
	/**
	 * Long.MIN_VALUE marks a mob with no network id; setUIDD never hands that value out.
	 */
	public long UIDD = Long.MIN_VALUE;
	public int last_timestamp = 0;
	public boolean atacando = false, pulando = false, visFinal = true;
	public int qual_pulo = 0;
	public SimpleVector v = new SimpleVector();
	public boolean sendoCarregado = false, falando = false, marcado = false, freethis = false;
	public boolean maybedomestica = false, petfollowing = false, checka_achs_epscial = false;
	public int[] last_ij = new int[2];
	// adicionado pelo SpawnerMobsVolatil: some ao sair da visao, nunca e guardado no chunk
	public boolean volatil = false;
	public long ptique = 0;
	public boolean morto = false;

	private static long contadorUIDD = 1;
	private static final float PI = (float) Math.PI;
	private static final float GRAVIDADE = -20f;

	private IslandAroundForMob island;
	private SimpleVector alvo = null;
	private int andando = 0;
	/**
	 * Countdowns in seconds, lowered by dt in processa; a value at or below zero means the state
	 * is over.
	 */
	private float tempoAcao = 0, tempoAtaque = 0, tempoFuga = 0, tempoImune = 0, tempoAlerta = 0;
	/**
	 * tempoAgua counts up while the mob is in water and is 0 out of it; the others count down.
	 */
	private float tempoAgua = 0, tempoFogo = 0, tempoDanoFogo = 0, tempoSom = 0;
	private boolean alerta = false, noChao = false, esperandoPoder = false;
	// multid da chama do lagarto no renderer (0: sem chama)
	private int chama = 0;
	private BarraEnergy barra = null;
	private MobFire fogo = null;
	private Object3D marca = null, exclamacao = null;

	public Mob(Object3D obj, CollisionShape shape, float mass, SimpleVector pos, String nome) {
		super(obj, shape, mass, pos, nome);
		island = new IslandAroundForMob(getRigidBody());
		getRigidBody().desativa();
	}

	/**
	 * Da vida ao corpo com o grafico hp: na celula (i,j), ou em (x,y) quando i ou j e -1.
	 */
	public void ativa(int tipo, int i, int j, BaseMob hp, float x, float y) {
		this.tipo = tipo;
		thismob = hp;
		hp.tipo = tipo;
		// The sprite gets the same position vector, not a copy, so it follows every later
		// setPosition.
		hp.posJPCT = posJPCT;
		freethis = false;
		morto = false;
		// Every flag and timer is reset, because the object comes back from the pool with the
		// state of its last life.
		sendoCarregado = falando = marcado = maybedomestica = petfollowing = checka_achs_epscial = false;
		volatil = false;
		alerta = atacando = pulando = esperandoPoder = false;
		tempoAcao = tempoAtaque = tempoFuga = tempoImune = tempoAlerta = tempoAgua = tempoFogo = 0;
		andando = 0;
		alvo = null;
		UIDD = Long.MIN_VALUE;
		// A cell maps to world units at ten per cell, so cell (3, 7) is placed at x 70, y 30.
		if (i >= 0 && j >= 0) {
			x = j * 10.0f;
			y = i * 10.0f;
		}
		objeto.addChild(hp.esse.obj_base);
		setPosition(x, y);
		getRigidBody().setLinearVelocity(0, 0);
		getRigidBody().ativa();
		hp.esse.set_animacao(AnimNomes.stand, true);
		hp.esse.setVisible(visFinal);
		// Starts facing -1 or 1 with even odds.
		viraPara(Math.random() < 0.5 ? -1 : 1);
	}

	/**
	 * Devolve o corpo ao limbo e esconde o grafico; o PoolMobs guarda os dois.
	 */
	public void desativa() {
		getRigidBody().desativa();
		island.moveLimbo();
		if (thismob != null && thismob.esse != null) {
			thismob.esse.setVisible(false);
			// Detaching the sprite lets the next ativa attach the sprite of a different type.
			objeto.removeChild(thismob.esse.obj_base);
		}
		if (barra != null) {
			PoolObjs.getInstance().freeBarraEnergy(barra);
			barra = null;
		}
		apagaFogo();
		paraChama();
		if (marca != null) {
			PoolObjs.getInstance().freeMark(marca);
			marca = null;
		}
		if (exclamacao != null) {
			PoolObjs.getInstance().freeExclm(exclamacao);
			exclamacao = null;
		}
		sendoCarregado = falando = petfollowing = false;
		alvo = null;
	}

	public void setPosition(float x, float y) {
		objeto.clearTranslation();
		objeto.translate(x, y, -10.0f);
		posJPCT.set(x, y, -10.0f);
		// The inherited center transform is refreshed from the moved object and pushed into the
		// rigid body, so physics and graphics agree; calcIJ then updates the cell.
		getWorldTransform(center);
		getRigidBody().setWorldTransform(center, false);
		calcIJ();
	}

	private void calcIJ() {
		// Cells are centred on multiples of ten, so y 14 gives row floor(19/10) = 1 and y 15 gives
		// row 2.
		i = (int) Math.floor((posJPCT.y + 5.0f) / 10.0f);
		j = (int) Math.floor((posJPCT.x + 5.0f) / 10.0f);
		last_ij[0] = i;
		last_ij[1] = j;
	}

	private void viraPara(int novo) {
		// 0 keeps the current facing.
		if (novo == 0) return;
		dir = novo;
		if (thismob != null) thismob.dir = (byte) novo;
		objeto.clearRotation();
		// Facing left is a half turn about Y. Clearing the rotation first keeps repeated turns
		// from stacking.
		if (novo == -1) objeto.rotateY(PI);
		if (thismob != null && thismob.esse != null && thismob.esse.getVisible()) thismob.esse.setCulling(novo == -1);
	}

	private void anima(int anim) {
		// Switches only when the animation differs and the sprite has it, so a missing animation
		// leaves the current one running and repeated calls do not restart it.
		if (thismob.esse.getAnimacaoAtual() != anim && thismob.esse.getBaseAnim(anim) != null) {
			thismob.esse.set_animacao(anim, visFinal);
			thismob.esse.setCulling(dir == -1);
		}
	}

	public void setUIDD() {
		// The player id goes above bit 40 and the counter fills the low 40 bits. For example, MYID
		// 2 with counter 7 gives 2 * 2^40 + 7 = 2199023255559, so ids made by different players
		// differ while the counters stay under 2^40.
		long id = ((long) MultiPlayer.MYID << 40) | (contadorUIDD++ & 0xffffffffffL);
		// Skips Long.MIN_VALUE, the no-id marker.
		if (id == Long.MIN_VALUE) id = contadorUIDD++;
		UIDD = id;
	}

	// ================================================================ por quadro

	/**
	 * Um passo do mob: cuida do fogo, da agua e do ataque, escolhe para onde andar e aplica ao
	 * corpo fisico.
	 */
	public void processa(float dt, ObjetoPlayer player) {
		// This check also makes a call before ativa do nothing.
		if (thismob == null || morto) return;
		calcIJ();
		island.setRigidBodiesCenter(this);
		getRigidBody().getLinearVelocity(v);
		// The mob is on the ground when it is barely moving vertically and row i+1 holds a solid
		// block or a ladder.
		noChao = Math.abs(v.y) < 0.5f && (AllChunks.getBlockTipo(i + 1, j, 1) != 0 || AllChunks.ehEscada(i + 1, j, 1) != 0);
		pulando = !noChao;

		tempoImune -= dt;
		tempoAtaque -= dt;
		if (barra != null) {
			SimpleVector acima = new SimpleVector(posJPCT);
			acima.y -= 4.0f;
			// The bar returns true once it is done, and is then given back to the pool.
			if (barra.processa(dt, acima)) {
				PoolObjs.getInstance().freeBarraEnergy(barra);
				barra = null;
			}
		}
		processaFogo(dt);
		// Fire damage and drowning can kill the mob; the rest of the frame is skipped when they
		// do.
		if (morto) return;
		processaAgua(dt);
		if (morto) return;
		if (marca != null || exclamacao != null) posicionaSinais(dt);

		if (sendoCarregado) {
			// alvo is the carrier's position vector as given to setToCarry. The mob is placed 8
			// units off it in y, and its velocity is zeroed so gravity does not pull it away.
			if (alvo != null) setPosition(alvo.x, alvo.y - 8.0f);
			getRigidBody().clearForces();
			getRigidBody().setLinearVelocity(0, 0);
			anima(AnimNomes.stand);
			return;
		}

		boolean passaro = MobsValues.ehBird(tipo);
		float vx;
		// Without a player, vePlayer is false and the 1000 only sets which way a fleeing mob runs.
		float dxp = player != null ? player.posJPCT.x - posJPCT.x : 1000;
		float dyp = player != null ? player.posJPCT.y - posJPCT.y : 1000;
		// The player counts as seen within view cells (view * 10 units) on both axes, which makes
		// a square rather than a circle.
		boolean vePlayer = player != null && !player.morreu && Math.abs(dxp) <= thismob.view * 10.0f
				&& Math.abs(dyp) <= thismob.view * 10.0f;

		// The branches form a priority order: talking, then following, fleeing, chasing and
		// wandering.
		if (falando) {
			andando = 0;
			if (player != null) viraPara(dxp >= 0 ? 1 : -1);
		} else if (petfollowing && alvo != null) {
			float d = alvo.x - posJPCT.x;
			// The pet walks only while its target is more than 12 units away horizontally, so it
			// halts within 12 units.
			andando = Math.abs(d) > 12.0f ? (d > 0 ? 1 : -1) : 0;
		} else if (tempoFuga > 0) {
			tempoFuga -= dt;
			// Runs away from the player's side until tempoFuga runs out.
			andando = dxp > 0 ? -1 : 1;
		} else if ((thismob.agressivo || alerta) && vePlayer && !passaro) {
			// Chases until within 3 units horizontally; atacaPlayer decides whether to attack.
			andando = Math.abs(dxp) > 3.0f ? (dxp > 0 ? 1 : -1) : 0;
			atacaPlayer(player, dxp, dyp);
		} else {
			// vagueia: anda ou para por um tempo sorteado
			tempoAcao -= dt;
			if (tempoAcao <= 0) {
				// Makes a new choice every 1 to 4 seconds: 35% left, 35% right, 30% standing.
				// Birds never stand; they keep their facing instead.
				tempoAcao = 1.0f + (float) Math.random() * 3.0f;
				float r = (float) Math.random();
				andando = r < 0.35f ? -1 : (r < 0.7f ? 1 : 0);
				if (passaro && andando == 0) andando = dir;
				if (Math.random() < 0.05) ManejaEfeitos.getInstance().sayMob(tipo, i, j);
			}
		}
		if (tempoAlerta > 0) {
			tempoAlerta -= dt;
			if (tempoAlerta <= 0) alerta = false;
		}

		// Uses running speed while fleeing, alert, or aggressive with the player in view.
		float vel = (tempoFuga > 0 || alerta || (thismob.agressivo && vePlayer)) ? thismob.maxSpeed_run : thismob.maxSpeed_walk;
		if (andando != 0) {
			viraPara(andando);
			int jf = j + andando;
			// A solid block ahead, or a column outside 0..JMAX-1, counts as a wall.
			boolean parede = AllChunks.getBlockTipo(i, jf, 1) != 0 || jf < 0 || jf >= AllChunks.JMAX;
			if (!passaro) {
				// animais e mobs calmos nao pulam no buraco
				if (!thismob.agressivo && tempoFuga <= 0 && !petfollowing && !AllChunks.mobDontWillFall(i + 1, jf)) {
					// Stops at a drop. The half-second wander timer then makes it choose again
					// soon.
					andando = 0;
					tempoAcao = 0.5f;
				} else if (parede && noChao && AllChunks.getBlockTipo(i - 1, jf, 1) == 0 && AllChunks.getBlockTipo(i - 1, j, 1) == 0) {
					pula(thismob.tem_pulo_longo ? 17.0f : 14.0f);
				} else if (parede && !noChao) {
					andando = 0;
				}
			}
		}
		vx = andando * vel;

		getRigidBody().getLinearVelocity(v);
		SimpleVector atual = v;
		if (passaro) {
			// passaros voam sem gravidade, subindo devagar
			getRigidBody().clearForces();
			getRigidBody().setLinearVelocity(vx, 1.0f);
		} else {
			// Forces are cleared every frame and a single one is applied, so gravity never piles
			// up; in water it is -5 instead of -20.
			getRigidBody().clearForces();
			getRigidBody().applyCentralForce(0, tempoAgua > 0 ? -5.0f : GRAVIDADE);
			getRigidBody().setLinearVelocity(vx, atual.y);
		}
		// v now holds the chosen velocity, which the animation step below reads.
		v.set(vx, atual.y, 0);

		// Animation priority: attack while its timer runs, then falling, then walking, then
		// standing.
		if (atacando && tempoAtaque > 0 && thismob.esse.getBaseAnim(AnimNomes.ataque) != null) anima(AnimNomes.ataque);
		else if (!noChao && !passaro) anima(AnimNomes.fall);
		else if (andando != 0) anima(AnimNomes.walk);
		else anima(AnimNomes.stand);
		thismob.esse.roda_animacao_atual(dt, v, true);
		if (tempoAtaque <= 0) atacando = false;
		// A flame follows the mob only while it is attacking; otherwise the flame is ended and
		// chama reset.
		if (chama != 0 && atacando) ClassContainer.renderer.toFlameDir(chama, posJPCT.x, posJPCT.y, dir);
		else paraChama();
	}

	private void pula(float forca) {
		getRigidBody().applyCentralImpulse(0, forca);
		pulando = true;
		qual_pulo = 1;
		noChao = false;
	}

	private void atacaPlayer(ObjetoPlayer player, float dxp, float dyp) {
		// Does nothing while cooling down or when the type deals no damage.
		if (tempoAtaque > 0 || MobsValues.getDano(tipo) <= 0) return;
		int modo = MobsValues.getTipoAtaque(tipo);
		float dist = (float) Math.sqrt(dxp * dxp + dyp * dyp);
		boolean atira = modo == MobsValues.ARROW_ATACK || modo == MobsValues.TROW_ATACK;
		// Shooters fire when the player is beyond melee range, within view, and less than 30 units
		// away vertically; they then wait 2 seconds.
		if (atira && dist > thismob.distataque && dist <= thismob.view * 10.0f && Math.abs(dyp) < 30.0f) {
			// de longe atira no jogador
			atacando = true;
			tempoAtaque = 2.0f;
			ClassContainer.renderer.atiraEmPlayer(posJPCT.x, posJPCT.y, player.posJPCT);
			ManejaEfeitos.getInstance().attack(tipo, i, j, true);
			return;
		}
		if (dist <= thismob.distataque + 2.0f) {
			atacando = true;
			// The cooldown is at least 0.8 s: attack_time 0.2 gives max(0.2, 0.3) + 0.5 = 0.8, and
			// attack_time 1 gives 1.5.
			tempoAtaque = Math.max(thismob.attack_time, 0.3f) + 0.5f;
			viraPara(dxp >= 0 ? 1 : -1);
			// A style with its own power skips the bite. The damage and knockback below apply only
			// to styles for which poder returns false.
			if (poder(modo, player.posJPCT.x, player.posJPCT.y)) return;
			if (modo == MobsValues.JUMP_ATACK && noChao) pula(10.0f);
			ManejaEfeitos.getInstance().attack(tipo, i, j, true);
			player.hurt(MobsValues.getDano(tipo), true, true, false);
			player.empurra(dxp >= 0 ? 1 : -1);
		}
	}

	/**
	 * O ataque proprio do estilo no jogador em (px, py), pelo renderer: a chama, os espinhos, os
	 * poderes e as invocacoes; os chefes invocam em um quarto dos ataques. Devolve false para os
	 * estilos que mordem.
	 */
	private boolean poder(int modo, float px, float py) {
		MRenderer r = ClassContainer.renderer;
		// The player's cell, rounded the same way as calcIJ.
		int pi = (int) Math.floor((py + 5.0f) / 10.0f), pj = (int) Math.floor((px + 5.0f) / 10.0f);
		if (modo == MobsValues.FLAME_ATACK) {
			// The flame's multid is kept so processa can steer the flame and end it.
			chama = r.showFlame(tipo, i, j, posJPCT.x, posJPCT.y, dir, true, (int) contadorUIDD++).multid;
		} else if (modo == MobsValues.MUMMY_ATACK) {
			r.showMummySpine(tipo, i, j, pi, pj, true);
		} else if (tipo == MobsValues.CYCLOPE) {
			r.showCyclopeSpine(i, j, pi, pj, true);
		} else if (modo == MobsValues.MAGE_BOSSATACK && Math.random() < 0.25) {
			r.summon3Wizards(posJPCT.x, posJPCT.y);
		} else if (modo == MobsValues.MUMMY_BOSSATACK && Math.random() < 0.25) {
			r.summonByMummy(posJPCT.x, posJPCT.y, 0);
		} else {
			int p = poderDoEstilo(modo);
			// -1 means the style has no power; the caller then bites.
			if (p < 0) return false;
			// splats e espinhos surgem no jogador; os outros partem do mob na direcao dele
			boolean noJogador = p == MagePower.SPLAT1 || p == MagePower.SPLAT_BOSS || p == MagePower.SPINE_BOSS
					|| p == MagePower.SPINE_BOSSMUMMY;
			r.showMagePower(dir, noJogador ? px : posJPCT.x, noJogador ? py : posJPCT.y, p, this, px, py, true, 0);
			if (modo == MobsValues.CURUPIRA_BOSSATACK) r.showBird(MobsValues.BIRD1, dir, posJPCT.x, posJPCT.y, true);
			ManejaEfeitos.getInstance().attack(tipo, i, j, true);
		}
		return true;
	}

	/**
	 * O poder (MagePower) de cada estilo, ou -1; o alcance de cada um acompanha o distataque do
	 * mob (bola 80, simbolos 60, gotas 100). O chefe mago sorteia um dos seus tres.
	 */
	private static int poderDoEstilo(int modo) {
		if (modo == MobsValues.MAGE_ATACK) return MagePower.SPLAT1;
		if (modo == MobsValues.MAGE_ATACK2) return MagePower.BALL1;
		if (modo == MobsValues.MAGE_ATACK3) return MagePower.SYMBOLS;
		if (modo == MobsValues.ORC3_ATACK) return MagePower.LAMINA;
		if (modo == MobsValues.SPIDER_ATACK) return MagePower.SPIDERWEB;
		if (modo == MobsValues.CURUPIRA_BOSSATACK) return MagePower.GAFANHOTOS;
		if (modo == MobsValues.MUMMY_BOSSATACK) return MagePower.SPINE_BOSSMUMMY;
		if (modo == MobsValues.MAGE_BOSSATACK) {
			// Math.random() * 3 truncates to 0, 1 or 2 with even odds.
			return new int[] {MagePower.GOTAS_BOSS, MagePower.SPLAT_BOSS, MagePower.SPINE_BOSS}[(int) (Math.random() * 3)];
		}
		return -1;
	}

	private void paraChama() {
		// Clears chama even when no flame was running.
		if (chama != 0) ClassContainer.renderer.toEndFlame(chama);
		chama = 0;
	}

	// ================================================================ fogo e agua

	private void processaFogo(float dt) {
		// zumbis e esqueletos queimam ao sol
		if (MobsValues.setsOnFireByDay(tipo) && ClassContainer.renderer.daycycle.estado == 0 && tempoFogo <= 0) {
			// Burns by day (daycycle.estado 0) only when hasMaxLight holds for the cell, indexed
			// inside its chunk matrix by i % 4 and j % 4.
			if (MatrixChunkFuncs.hasMaxLight(AllChunks.getMatrixChunkG(i, j), i % 4, j % 4)) pegaFogo();
		}
		// Lava ignites the mob on every frame it touches, which keeps renewing the 4-second burn.
		if (OtherTipos.isLava(AllChunks.getWater(i, j)) && MobsValues.recebeDanoFogo(tipo)) pegaFogo();
		if (tempoFogo <= 0) return;
		tempoFogo -= dt;
		tempoDanoFogo -= dt;
		if (fogo != null) {
			fogo.processa(dt);
			fogo.obj.clearTranslation();
			fogo.obj.translate(posJPCT.x, posJPCT.y - 2.0f, -12.0f);
		}
		// Deals one damage per second of burning. The first hit comes once tempoDanoFogo has run
		// out, so a fresh 4-second burn deals about four.
		if (tempoDanoFogo <= 0) {
			tempoDanoFogo = 1.0f;
			danoExterno(1);
		}
		if (tempoFogo <= 0) apagaFogo();
	}

	private void pegaFogo() {
		// Types immune to fire never light. A second ignition only restarts the 4 seconds and
		// keeps the same pooled fire.
		if (!MobsValues.recebeDanoFogo(tipo)) return;
		tempoFogo = 4.0f;
		if (fogo == null) {
			fogo = PoolObjs.getInstance().getFreeFire();
			fogo.reset();
			fogo.setVisibility(visFinal);
		}
	}

	private void apagaFogo() {
		tempoFogo = 0;
		if (fogo != null) {
			PoolObjs.getInstance().freeFire(fogo);
			fogo = null;
		}
	}

	private void processaAgua(float dt) {
		int w = AllChunks.getWater(i, j);
		// Birds are never slowed or drowned; out of water the timer is reset.
		if (w == 0 || MobsValues.ehBird(tipo)) {
			tempoAgua = 0;
			return;
		}
		// Water puts out a fire; lava does not.
		if (OtherTipos.isAgua(w)) apagaFogo();
		// The swim effect plays once on entering, while tempoAgua is still 0.
		if (tempoAgua == 0) ManejaEfeitos.getInstance().swimMobs(i, j);
		tempoAgua += dt;
		// debaixo d'agua por muito tempo afoga
		if (AllChunks.getWater(i - 1, j) != 0 && tempoAgua > 12.0f) {
			// Drowns after 12 seconds with water also in the cell above. tempoAgua is kept
			// non-zero so the entering effect does not play again.
			tempoAgua = 0.01f;
			morto = true;
			thismob.coracoes = 0;
			ClassContainer.renderer.MobMorreuAfixia(tipo, i, j, posJPCT.x, posJPCT.y, visFinal);
			freethis = true;
		}
	}

	private void posicionaSinais(float dt) {
		if (marca != null) {
			marca.clearTranslation();
			marca.translate(posJPCT.x, posJPCT.y - 12.0f, -12.0f);
		}
		if (exclamacao != null) {
			exclamacao.clearTranslation();
			exclamacao.translate(posJPCT.x, posJPCT.y - 12.0f, -12.0f);
			// The exclamation is freed once the alert has ended.
			if (!alerta) {
				PoolObjs.getInstance().freeExclm(exclamacao);
				exclamacao = null;
			}
		}
	}

	/**
	 * Mostra ou esconde o sinal de quest em cima do mob.
	 */
	public void mostraMarca(boolean mostra) {
		if (mostra && marca == null) {
			marca = PoolObjs.getInstance().getFreeMark();
			// The pool may have no mark to give; marca then stays null and the call can be
			// repeated.
			if (marca != null) marca.setVisibility(visFinal);
		} else if (!mostra && marca != null) {
			PoolObjs.getInstance().freeMark(marca);
			marca = null;
		}
	}

	public void setVisivel(boolean vis) {
		visFinal = vis;
		if (thismob != null && thismob.esse != null) thismob.esse.setVisible(vis);
		if (fogo != null) fogo.setVisibility(vis);
		if (marca != null) marca.setVisibility(vis);
	}

	// ================================================================ dano e empurroes

	/**
	 * O mob leva dano: remoto quando o golpe veio de outro jogador pela rede (so os efeitos aqui).
	 * meu_esse diz que o golpe e do jogador local; atacante e a celula de quem bateu.
	 */
	public void acerta(int dano, boolean foiflecha, boolean foiexplosao, boolean meu_esse, int[] atacante, boolean remoto) {
		if (thismob == null || morto) return;
		// Hits within 0.4 s of the previous one are ignored, except explosions and remote hits.
		if (!remoto && tempoImune > 0 && !foiexplosao) return;
		tempoImune = 0.4f;
		// Remote damage arrives already final. Local damage loses the type's protection but stays
		// at least 1: 5 with protection 2 gives 3, and 1 with protection 3 gives 1.
		if (!remoto) dano = Math.max(1, dano - MobsValues.getProtection(tipo));
		int antes = thismob.coracoes;
		thismob.provoca_dano(dano);
		boolean matou = thismob.coracoes <= 0;
		// On a kill, only the hearts that were left count: 2 hearts hit for 5 reports 2.
		int tirou = matou ? antes : dano;
		// Knockback side is 1 when the attacker's column is at or below the mob's column j, else
		// -1; with no attacker it is opposite to the facing.
		int lado = atacante != null ? (atacante[1] <= j ? 1 : -1) : -dir;
		mostraBarra();
		if (!remoto) {
			ClassContainer.renderer.acertouMob(this, tipo, matou, tirou, i, j, posJPCT.x, posJPCT.y, lado, foiexplosao,
					foiexplosao ? 6.0f : 4.0f, meu_esse, !foiflecha && !foiexplosao);
		} else {
			ManejaEfeitos.getInstance().hurtMob(tipo, i, j);
		}
		if (matou) {
			morre(foiflecha, foiexplosao, meu_esse);
			return;
		}
		// foge ou parte para cima de quem bateu
		if (thismob.fujao || (thismob.fujao_on_low_energy && thismob.coracoes * 3 < thismob.MAX_coracoes)) {
			tempoFuga = thismob.tempo_fuga;
		} else {
			alert_to_attack(!remoto);
		}
	}

	private void morre(boolean foiflecha, boolean foiexplosao, boolean meu_esse) {
		morto = true;
		// freethis tells the owner to return the mob to the pool; processa ignores the mob from
		// now on.
		freethis = true;
		ClassContainer.renderer.mataMob(i, j, posJPCT.x, posJPCT.y, tipo, thismob.cor_sangue, foiflecha, foiexplosao, meu_esse);
	}

	/**
	 * Dano de fora (fogo, queda da montaria) sem efeito de golpe.
	 */
	public void danoExterno(int dano) {
		if (thismob == null || morto) return;
		int r = thismob.provoca_dano(dano);
		mostraBarra();
		if (r != -1 || thismob.coracoes <= 0) morre(false, false, false);
	}

	private void mostraBarra() {
		if (barra == null) barra = PoolObjs.getInstance().getBarraEnergy();
		// The hearts shown are clamped at 0, and the maximum is at least 1.
		barra.provocaDano(Math.max(0, thismob.coracoes), Math.max(1, MobsValues.getMaxCoracoes(tipo)));
	}

	public void addEnergia(int quanto) {
		if (thismob != null && thismob.addCoracoes(quanto) && barra != null) {
			barra.provocaDano(thismob.coracoes, Math.max(1, MobsValues.getMaxCoracoes(tipo)));
		}
	}

	public void empurra(int direcao, boolean avisamultiplayer) {
		if (sendoCarregado || morto) return;
		// Applies a fixed impulse of 4 sideways and 4 upward, whatever the type.
		getRigidBody().applyCentralImpulse(direcao * 4.0f, 4.0f);
		pulando = true;
	}

	public void empurraExpl(int direcao, float forca) {
		if (sendoCarregado || morto) return;
		getRigidBody().applyCentralImpulse(direcao * forca, forca);
		pulando = true;
	}

	public void fogo_empurra(int direcao, boolean avisamultiplayer) {
		pegaFogo();
		empurra(direcao, avisamultiplayer);
	}

	/**
	 * Um pulinho quando o pet passa a seguir ou deixa de seguir.
	 */
	public void follow_empurra() {
		if (noChao) pula(6.0f);
	}

	/**
	 * Passa a perseguir o jogador por um tempo, com o sinal de alerta.
	 */
	public void alert_to_attack(boolean avisamultiplayer) {
		// Animals and humans never turn hostile.
		if (MobsValues.ehAnimal(tipo) || MobsValues.ehHumano(tipo)) return;
		alerta = true;
		// Alert lasts 8 seconds. processa clears it when tempoAlerta runs out, and posicionaSinais
		// then frees the exclamation.
		tempoAlerta = 8.0f;
		if (exclamacao == null) {
			exclamacao = PoolObjs.getInstance().getFreeExclm();
			exclamacao.setVisibility(visFinal);
		}
	}

	/**
	 * O poder lancado pelo orc3 chegou ao fim: ele pode atacar de novo.
	 */
	public void orc3ataqueRelease() {
		esperandoPoder = false;
		atacando = false;
		tempoAtaque = 0;
	}

	// ================================================================ jogador

	/**
	 * Pode ser domesticado na proxima tentativa com a coleira.
	 */
	public void maybeDomestica() {
		maybedomestica = true;
		ParticlesNew.getInstance().showFollow(posJPCT.x, posJPCT.y);
	}

	/**
	 * Carregado pelo jogador (pos e a posicao de quem carrega). Devolve true quando algo mudou.
	 */
	public boolean setToCarry(boolean carrega, SimpleVector pos, boolean remoto) {
		if (carrega) {
			if (sendoCarregado) return false;
			sendoCarregado = true;
			// Keeps the reference to pos, so processa reads its current value each frame.
			alvo = pos;
			getRigidBody().setLinearVelocity(0, 0);
			return true;
		}
		if (!sendoCarregado) return false;
		sendoCarregado = false;
		// Dropped at the carrier's spot.
		if (alvo != null) setPosition(alvo.x, alvo.y);
		alvo = null;
		getRigidBody().setLinearVelocity(0, 0);
		return true;
	}

	/**
	 * O pet segue (ou deixa de seguir) quem esta em pos. Devolve se esta seguindo.
	 */
	public boolean setToFollow(boolean segue, SimpleVector pos, boolean remoto) {
		petfollowing = segue;
		// Following keeps the reference to pos the same way; unfollowing clears it.
		alvo = segue ? pos : null;
		return petfollowing;
	}

	public void setToSpeak() {
		falando = true;
		andando = 0;
		// Horizontal speed stops at once; vertical speed is kept so the mob still falls.
		getRigidBody().setLinearVelocity(0, getRigidBody().getLinearYVelocity());
	}

	/**
	 * Com false o mob deixa de dar quest e passa a so conversar.
	 */
	public void turnQuest(boolean quest) {
		if (thismob == null) return;
		if (quest) {
			thismob.idAcao = ActionCreator.idKillQuest;
		} else {
			thismob.idAcao = ActionCreator.idSpeak;
			marcado = false;
			mostraMarca(false);
		}
	}
}
