/*
 * Keeps game time and weather and draws the sky and rain sprites from them. initTextures must run
 * before init, because init's sprites use the "ceu" and "chuva" textures. Each frame, processa
 * measures wall-clock time since dtaux and passes it to avanca, which rolls hours (calling
 * mudaTempo for each one) and then days, and refreshes estado. atualizaVisual then colours and
 * places the sprites. Other code reads the public fields directly and drives sleep through
 * sleep_aux, dorme and sleep_stop.
 */
package com.dravaro.lostminercn.utils;

import android.content.res.Resources;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.util.Random;

/**
 * Day and night of the world. A day lasts SEGUNDOS_POR_DIA seconds (480) and a game hour
 * SEGUNDOS_POR_HORA (20); segundo_atual is the time of day in seconds, tiques counts the game
 * hours since the world began and dia_atual its days. Night runs from inicionoite to iniciodia.
 * Time advances by wall clock from dtaux, which the renderer moves to "now" after a pause so the
 * paused time is not counted. Each new hour may start or stop the rain (when weather effects are
 * on); every eighth day is a full moon.
 */
public class DayCycle {

	private static final int HORA = GameConfigs.SEGUNDOS_POR_HORA;
	private static final int DIA = GameConfigs.SEGUNDOS_POR_DIA;
	private static final int DIAS_POR_ANO = 360;
	private static final int DIAS_LUA = 8;

	public float iniciodia = 5 * HORA;
	public float inicionoite = 20 * HORA;
	public float hora_newGame = 6 * HORA;

	/**
	 * A fresh object starts at hour 6 (6*HORA seconds), with tiqueaux at 0.
	 */
	public float segundo_atual = hora_newGame;
	public long tiques = 0;
	/** Seconds of the current game hour already gone. */
	public float tiqueaux = 0;
	public long dia_atual = 0;
	public long ano_atual = 0;

	/** 0 day, 1 night. */
	public int estado = 0;
	/** True on the frame whose processa starts a new game hour. */
	public boolean ticou = false;
	public boolean chuvendo = false;
	public long dtaux = System.currentTimeMillis();

	private boolean efeitos = true;
	private float vento = 1f;
	private Random random = new Random();

	private boolean dormindo = false;
	private float escuroSono = 0;

	private Object3D ceu, chuva;
	private float nivelMar;

	/**
	 * Registers the plain textures of the sky and of the rain overlay.
	 */
	public void initTextures(Resources res) {
		TextureManager tm = TextureManager.getInstance();
		if (!tm.containsTexture("ceu")) tm.addTexture("ceu", new Texture(16, 16));
		if (!tm.containsTexture("chuva")) tm.addTexture("chuva", new Texture(16, 16));
	}

	/**
	 * Puts the sky in skyworld and the rain overlay in layer1world, both as large sprites that
	 * follow the camera. The seed makes the weather of a world repeat.
	 */
	public void init(World skyworld, World bgworld, World layer1world, FrameBuffer fb, Camera cam,
			float nivelMar, long seed, Resources res) {
		random = new Random(seed);
		this.nivelMar = nivelMar;
		// Resetting dtaux here keeps the time spent loading out of the first processa step. load
		// does the same.
		dtaux = System.currentTimeMillis();
		dormindo = false;
		escuroSono = 0;

		// A square sprite sized by the larger screen side covers the screen in either orientation.
		float lado = Math.max(fb.getWidth(), fb.getHeight());
		ceu = SpriteAux.criaSprite(lado, lado);
		ceu.setTexture("ceu");
		SpriteAux.initObject(ceu, false);
		skyworld.addObject(ceu);

		chuva = SpriteAux.criaSprite(lado, lado);
		chuva.setTexture("chuva");
		chuva.setTransparency(4);
		SpriteAux.initObject(chuva, false);
		layer1world.addObject(chuva);

		atualizaEstado();
		atualizaVisual(cam.getPosition().x, cam.getPosition().y);
	}

	/**
	 * Restores a saved time, or the start of a new world.
	 */
	public void load(float segundo_atual, long dia_atual, long tiques, float tiqueaux, long ano_atual) {
		this.segundo_atual = segundo_atual;
		this.dia_atual = dia_atual;
		this.tiques = tiques;
		this.tiqueaux = tiqueaux;
		this.ano_atual = ano_atual;
		chuvendo = false;
		ticou = false;
		dtaux = System.currentTimeMillis();
		atualizaEstado();
	}

	public void enableEffects(boolean b) {
		efeitos = b;
		// Turning effects off stops rain at once. mudaTempo keeps it off while effects stay off.
		if (!b) chuvendo = false;
	}

	/**
	 * Called every frame. While paused only the clock reference moves (and the rain's sound is left
	 * to the pause). mult scales the time.
	 */
	public void processa(boolean pinta_bg, boolean pausado, float mult, float camx, float camy) {
		long agora = System.currentTimeMillis();
		// A 33 ms frame gives 0.033 s. dtaux moves even while paused, so resuming does not produce
		// one large jump.
		float segundos = (agora - dtaux) / 1000f;
		dtaux = agora;
		// Cleared every frame, so ticou is true only on the frame in which avanca crosses an hour.
		ticou = false;
		// A clock that steps backwards gives a negative delta, which is skipped.
		if (!pausado && segundos > 0) {
			avanca(segundos * mult);
		}
		if (!pausado) somChuva(camy);
		if (pinta_bg) atualizaVisual(camx, camy);
	}

	/**
	 * The rain's sound follows the rain as its picture does: it starts with the rain, plays at a
	 * level that fades from sea level down over ten blocks, and stops with the rain.
	 */
	private void somChuva(float camy) {
		ManejaEfeitos ef = ManejaEfeitos.getInstance();
		if (!(efeitos && chuvendo)) {
			ef.stopChuva();
			return;
		}
		if (!ef.chuvendo) ef.startChuva();
		// The level is 1 at or below nivelMar, 0.5 at nivelMar + 50, and 0 from nivelMar + 100
		// upward.
		ef.setChuvaAltura(Math.max(0f, Math.min(1f, 1f - (camy - nivelMar) / 100f)));
		ef.setChuvaVol(1f, chuvendo);
	}

	/**
	 * Skips segundos of game time at once, as a night's sleep does.
	 */
	public void dorme(float segundos) {
		if (segundos > 0) avanca(segundos);
	}

	/**
	 * por is the sleep's progress (1 when done). The screen darkens up to the middle of the sleep
	 * and clears after it; returns true once the sleep is over.
	 */
	public boolean sleep_aux(float por) {
		dormindo = por < 1f;
		// por 0.25 gives 0.5, 0.5 gives 1, 0.75 gives 0.5 and 1 gives 0.
		escuroSono = por < 0.5f ? por * 2 : Math.max(0, 2 - por * 2);
		// Follows the same rule as hasFrontLayer, so the overlay stays shown for the whole sleep.
		if (chuva != null) chuva.setVisibility(dormindo || (efeitos && chuvendo));
		return !dormindo;
	}

	public void sleep_stop() {
		dormindo = false;
		escuroSono = 0;
	}

	public boolean deNoite() {
		// Night wraps past midnight: it runs from inicionoite to the end of the day and from 0 to
		// iniciodia.
		return segundo_atual >= inicionoite || segundo_atual < iniciodia;
	}

	public boolean ehLuaCheia() {
		// Day 0 counts as a full moon, then days 8, 16 and so on.
		return dia_atual % DIAS_LUA == 0;
	}

	public boolean CanSpawnWereWolf() {
		return GameConfigs.podeWereWolf && deNoite() && ehLuaCheia();
	}

	public boolean hasFrontLayer() {
		return dormindo || (efeitos && chuvendo);
	}

	/**
	 * -1 or 1, the side the wind blows to; it may turn when the rain starts.
	 */
	public float getVentoDir() {
		return vento;
	}

	/**
	 * Time of day as "hh:mm".
	 */
	public String getHora() {
		int h = (int) (segundo_atual / HORA);
		// With HORA at 20, segundo_atual 130 gives h 6 and m (10 * 60 / 20) = 30, so "06:30".
		int m = (int) ((segundo_atual % HORA) * 60 / HORA);
		return (h < 10 ? "0" : "") + h + ":" + (m < 10 ? "0" : "") + m;
	}

	private void avanca(float segundos) {
		segundo_atual += segundos;
		tiqueaux += segundos;
		// A loop, so a long step such as a sleep through dorme calls mudaTempo once for every hour
		// crossed.
		while (tiqueaux >= HORA) {
			tiqueaux -= HORA;
			tiques++;
			ticou = true;
			mudaTempo();
		}
		while (segundo_atual >= DIA) {
			segundo_atual -= DIA;
			dia_atual++;
			// The year advances each time dia_atual reaches a multiple of 360.
			if (dia_atual % DIAS_POR_ANO == 0) ano_atual++;
		}
		atualizaEstado();
	}

	/**
	 * Once a game hour: a dry hour starts rain one time in twelve, a rainy one ends it one time in
	 * four.
	 */
	private void mudaTempo() {
		if (!efeitos) {
			chuvendo = false;
			return;
		}
		// One draw per game hour. Its odds depend on whether it is already raining.
		float r = random.nextFloat();
		if (chuvendo) {
			if (r < 0.25f) chuvendo = false;
		} else if (r < 1f / 12f) {
			chuvendo = true;
			// Wind direction is drawn only when rain begins, and keeps that value until the next
			// rain starts.
			vento = random.nextBoolean() ? 1f : -1f;
		}
	}

	private void atualizaEstado() {
		estado = deNoite() ? 1 : 0;
	}

	/**
	 * Sky colour: day blue, night dark blue, with an hour of dawn and dusk blending the two; sleep
	 * darkens it further.
	 */
	private void atualizaVisual(float camx, float camy) {
		if (ceu == null) return;
		float luz;
		if (deNoite()) luz = 0f;
		else luz = Math.min(1f, Math.min(segundo_atual - iniciodia, inicionoite - segundo_atual) / HORA);
		if (chuvendo && efeitos) luz *= 0.6f;
		luz *= (1f - escuroSono);
		// luz 1 gives (100, 170, 255) and luz 0 gives (20, 20, 60).
		ceu.setAdditionalColor(new RGBColor((int) (20 + 80 * luz), (int) (20 + 150 * luz), (int) (60 + 195 * luz)));
		// Clearing first sets the sprite at the camera instead of adding to last frame's offset.
		ceu.clearTranslation();
		ceu.translate(camx, camy, 0);
		if (chuva != null) {
			chuva.clearTranslation();
			chuva.translate(camx, camy, 0);
			chuva.setVisibility(hasFrontLayer());
		}
	}
}
