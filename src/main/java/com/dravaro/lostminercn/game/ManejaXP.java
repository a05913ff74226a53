/*
 * Tracks the player's experience and level, moving the shown XP gradually toward a target rather
 * than jumping. Gains, death penalties and rollbacks only set the target XPTo and a direction,
 * then mexePontos picks a speed and raises mexeuPontos. refreshPoints, called each frame with
 * elapsed seconds, steps XPAtual toward XPTo, recomputes level, bar progress and percent, and
 * plays level-up feedback. setNewLevel derives the level-based stats and the bar bounds that the
 * rest relies on, so init sets them first.
 */
package com.dravaro.lostminercn.game;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.playservices.LeaderBoardsAux;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;

public class ManejaXP {
  public static int XPAtual;
  /**
   * XPTo is the value XPAtual is moving toward; beforeXP holds the XP from just before the last
   * death penalty, and 0 means there is nothing to restore.
   */
  private static int XPTo,beforeXP;
  private static int lvl = GameConfigs.LEVEL_TO_CRITICAL;
  public static int levelAtual = 1;

  public static boolean mexeuPontos = false;
  public static float dir = 0;
  public static float percent = 0;

  public static float vel = 0.12f;

  private static int XPBase;

  private static int XPattack;
  private static int XPPrecisao;
  private static int XPPrecisao2;

  /**
   * Bar width for the current level (16 times the level) and how far XPAtual sits past the level's
   * threshold.
   */
  private static int barra_progress,points_progress;
  private static float points_aux;

  public static int PointsToNextLevel(){
	  return barra_progress-points_progress;
  }

  public static void addPoints(final int aPoints){
    if(!MRenderer.CRIATIVO){
      if(aPoints>0){
        int pontos;
        // While a move is running, a gain is added to the pending target, so gains made in a row
        // stack.
        if(mexeuPontos)
          pontos=XPTo;
        else
          pontos=XPAtual;
        pontos+=aPoints;
        XPTo=pontos;
        if(XPAtual>=pontos){
          dir=-1;
        }
        if(XPAtual<=pontos){
          dir=1;
        }
        mexePontos(false);
      }
    }

  }

  public static void applyDeathPenality(){
    if(!MRenderer.CRIATIVO){
      // At level 10 the extra loss is 10/8+2 = 3, so getPoints(3) = 48; with 200 XP, 80% leaves
      // 160 and then 112, floored at 0.
      int pontos =(int) (Math.floor(levelAtual/8)+2);
      int points;
      if(mexeuPontos)
        points=XPTo;
      else
        points=XPAtual;

      beforeXP = points;

      points=(int)(points*8f/10f);
      XPTo=points;

      XPTo -= getPoints(pontos);

      if(XPTo<=0)
        XPTo = 0;

      if(XPAtual!=XPTo){
        if(XPAtual>=XPTo){
          dir=-1;
        }
        if(XPAtual<=XPTo){
          dir=1;
        }
        mexePontos(false);
      }
    }
  }

  public static int getDano(int aforca){
    //baseado na força
    //ou outro atributo qualquer
    return aforca;
  }

  /**
   * Inverse of getPoints, since 0.125p+0.25 = (L-0.5)^2 at each threshold: 16 points gives 1.5+0.5
   * = 2, 15 points gives 1.96, floored to 1. Any p >= 0 yields at least 1.
   */
  private static int getLevel(int points) {
    return (int) Math.floor(Math.sqrt(0.125f*points+0.25f)+0.5f);
  }

  /**
   * Total XP to reach a level, 8L(L-1): level 1 needs 0, level 2 needs 16, level 3 needs 48.
   */
  public static int getPoints(int level) {
    return level*level*8 - level*8;
  }
  public static int getXPAtack() {
    return XPattack;
  }
  public static int getXPExtrasHearts() {
    return levelAtual /4;
  }
  public static int getXPPrecisao() {
    return XPPrecisao;
  }
  public static int getXPPrecisao2() {
    return XPPrecisao2;
  }

  public static void init(int aPontos){
    if(aPontos<0)aPontos = 0;
    XPAtual = aPontos;
    XPTo=XPAtual;
    dir = 0;
    mexeuPontos = false;
    beforeXP = 0;
    setNewLevel(getLevel(XPAtual));
    percent = (float)points_progress/barra_progress;
  }

  private static void mexePontos(boolean recalcula){
    if((recalcula&&mexeuPontos)||!recalcula){
      //velocidade
      vel = Math.abs(XPAtual-XPTo)*0.042f/24f;
      vel = (barra_progress/24f)*vel;
      if(vel<=0.12f)
        vel=0.12f;//velocidade minima
      mexeuPontos = true;
    }
  }

  public static boolean podeAtaqueCritico() {
    return levelAtual >= lvl;
  }

  public static void refreshPoints(float seg) {
    boolean to_pointsf=XPAtual==XPTo||dir==0;
    boolean mexe=true;
    if(mexeuPontos){
      // Fractions add up across frames until at least one whole point can be moved; once a step is
      // taken, the leftover is dropped.
      points_aux+=(seg*vel);
      // pontos a andar neste passo; points_aux segue acumulando enquanto for menor que 1
      float passo = points_aux;

      if(passo>=1){
        int max = (int)(passo*dir);
        int pontos = XPAtual+max;

        // Clamps a step to at most one point past the bar's top or below its base, so each level
        // boundary is crossed on its own frame: with base 16, bar 32, XPAtual 45 and step 5, the
        // step becomes 4 and XPAtual lands on 49.
        if(pontos>XPBase+barra_progress){
          float min = 1;

          float vel_min = Math.abs((XPBase+barra_progress)-XPAtual)+min;

          if(vel_min > passo)
            vel_min = passo;

          MLogger.println("CASO UP "+passo+" "+vel_min);
          passo = vel_min;
        }

        if(pontos < XPBase){
          float min = 1;

          float vel_min = Math.abs((XPBase)-XPAtual)+min;

          if(vel_min > passo)
            vel_min = passo;

          MLogger.println("CASO D "+passo+" "+vel_min);
          passo = vel_min;
        }

        points_aux = 0;
      }
      else {
        mexe = false;
      }

      if(mexe){
        XPAtual+=(int)(passo*dir);

        if ( (dir > 0 && XPAtual >= XPTo) || (dir < 0 && XPAtual <= XPTo) )
          to_pointsf = true;

        if(to_pointsf){
          XPAtual=XPTo;
        }
      }

    }

    if(mexe){

      points_progress = XPAtual-XPBase;

      if(dir>0&&points_progress>=barra_progress){
        int aux = levelAtual;
        int lvl = getLevel(XPAtual);
        // Makes sure at least one level is gained when the bar fills.
        if(lvl==levelAtual){
          lvl++;
        }

        Achievements.fezO(18);

        setNewLevel(lvl);

        ClassContainer.renderer.energia.setLevel(levelAtual, aux,false);
        ClassContainer.renderer.addToPrint(Textos.getString(R.string.ui52),
          GameConfigs.RGB_YELLOW);
        ManejaEfeitos.getInstance().levelup();
      }
      else{
        // Also covers losing levels after a penalty, because the level is recomputed from XPAtual.
        setNewLevel(getLevel(XPAtual));
        ClassContainer.renderer.energia.setLevel(levelAtual, levelAtual,false);
      }
      percent = (float)points_progress/barra_progress;

      mexePontos(true);
    }

    if(to_pointsf){
      mexeuPontos = false;
      dir=0;
      points_aux=0;
      XPAtual=XPTo;
    }

  }

  public static void rollBackLastDeathPenality() {
    // Restores only when the penalty left XP below the saved value; clearing beforeXP allows a
    // single rollback per penalty.
    if(beforeXP>XPAtual){
      XPTo = beforeXP;
      beforeXP = 0;
      if(XPAtual>=XPTo){
        dir=-1;
      }
      if(XPAtual<=XPTo){
        dir=1;
      }
      mexePontos(false);
    }
  }

  public static void saiu() {
    if(mexeuPontos){
      MLogger.println("tentou trapacear! ;P");
      mexeuPontos = false;
      dir=0;
      points_aux=0;
      XPAtual = XPTo;
    }
  }

  private static void setNewLevel(int alvl){
    levelAtual = alvl;
    // Level 7 gives precision 2 (squared 4), attack 1, base 336 and a 112-point bar; precision
    // stops at 10 from level 30 on.
    XPPrecisao = alvl/3;

    if(XPPrecisao>10){
      XPPrecisao = 10;
    }

    XPPrecisao2 = XPPrecisao*XPPrecisao;
    XPattack=(alvl)/6;

    XPBase = getPoints(alvl);

    barra_progress=getPoints((levelAtual+1))-XPBase;
    points_progress=XPAtual-XPBase;

    LeaderBoardsAux.lvlAtual(alvl);
  }

  public static boolean temPraRetaurar() {
    return beforeXP > XPTo;
  }

}
