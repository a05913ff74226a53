/*
 * Runs three on-screen buttons (a prize box, a spin button and a coin) during play, and does
 * nothing while inGame is false. Each blit advances a shine counter, brilho, that BoxPrize and
 * BoxSpin read to pick animation frames. It always draws the coin, but draws the box and spin only
 * while the inventory is shown and the ehtop/PRO_OFFERS condition allows. touch and count apply
 * the same gating. initGame sets inGame, while exitToMenu clears it, clears iniciou and resets all
 * three buttons.
 */
package com.dravaro.lostminercn.menus.ads.adaux;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;

public class BoxManager {
   /**
    * Step counter running 0..49 and advanced every 50 ms in blit. The buttons show shine frames
    * only for steps 0-5, so the shine lasts about 300 ms of each 2.5 s cycle.
    */
   static int brilho = 0;
   private static float dtbrilho = 0.0F;
   public static boolean inGame = false;
   public static boolean iniciou = false;
   public static boolean tocandob = false;
   public static boolean wasInInvent = false;
   private int deslocY = 0;
   private int pixel = 0;
   private int Xdesloc = 0;
   private float dtaux = 0.0F;
   private BoxPrize box;
   private BoxSpin spin;
   private BoxCoin coin;

   public BoxManager(FrameBuffer fb) {
      this.box = new BoxPrize(fb);
      this.spin = new BoxSpin(fb);
      this.coin = new BoxCoin(fb);
      this.pixel = GameConfigs.getCorrecterTam(1);
      this.deslocY = -this.box.H;
      wasInInvent = false;
   }

   public void blit(FrameBuffer fb, float dt) {
      if (inGame && !TutorialManager.exibindoTutorial) {
         float elapsed = dtbrilho + dt;
         dtbrilho = elapsed;
         // Once 50 ms has built up the timer restarts at 0, so any time beyond 50 ms is dropped.
         if (elapsed >= 50.0F) {
            dtbrilho = 0.0F;
            ++brilho;
            if (brilho >= 50) {
               brilho = 0;
            }
         }

         this.coin.blit(fb, dt);
         // Runs on the first blit after a menu exit or a new game, and restarts the slide offset,
         // the inventory edge flag and the shine timer.
         if (!iniciou) {
            iniciou = true;
            this.deslocY = -this.coin.H;
            wasInInvent = false;
            dtbrilho = 0.0F;
         }

         // The inventory has just opened (false last frame, true now), so the offset restarts one
         // coin height above.
         if (!wasInInvent && ClassContainer.renderer.exibindo_invent) {
            this.deslocY = -this.coin.H;
         }

         if (ClassContainer.renderer.exibindo_invent) {
            if (this.deslocY != 0) {
               // Slides down by pixel*dt*0.1 and truncates. For example, pixel 2 and dt 16 give a
               // step of 3, and the result is clamped at 0.
               this.deslocY = (int)((float)this.deslocY + (float)this.pixel * dt * 0.1F);
               if (this.deslocY >= 0) {
                  this.deslocY = 0;
               }
            }

            this.deslocY = 0;
            // The box and spin are shown only when ehtop is false or PRO_OFFERS is true. touch and
            // count check the same condition.
            if (!GameConfigs.ehtop || GameConfigs.PRO_OFFERS) {
               this.box.blit(fb, dt, this.deslocY, this.Xdesloc);
               this.spin.blit(fb, dt, this.deslocY, this.Xdesloc);
            }
         }

         // Combined pressed state of all three buttons, exposed statically.
         tocandob = this.box.tocandob || this.spin.tocandob || this.coin.tocandob;
         // Kept so that the next frame can detect the inventory opening.
         wasInInvent = ClassContainer.renderer.exibindo_invent;
      }

   }

   public void showCoin() {
      this.coin.entra();
   }

   public void touch(boolean apertou, boolean moved, float x, float y) {
      if (inGame) {
         if (ClassContainer.renderer.exibindo_invent && (!GameConfigs.ehtop || GameConfigs.PRO_OFFERS)) {
            this.box.touch(apertou, moved, x, y);
            this.spin.touch(apertou, moved, x, y);
         }

         this.coin.touch(apertou, moved, x, y);
      }
   }

   public void count(float ms) {
      if (inGame) {
         this.dtaux += ms;
         // Ticks once per second. dtaux resets to 0, so any remainder over 1000 ms is lost.
         if (this.dtaux >= 1000.0F) {
            this.dtaux = 0.0F;
            if (!GameConfigs.ehtop || GameConfigs.PRO_OFFERS) {
               this.box.count();
               this.coin.count();
            }
         }
      }

   }

   /**
    * True when the box is unlocked or its countdown is at 1 second or less.
    */
   public boolean ovoDisponivel() {
      return !this.box.locked || this.box.segundos <= 1;
   }

   public void viewVideoOvo() {
      // lock only restarts the countdown if the box is currently unlocked.
      this.box.lock();
   }

   public boolean clicouSpin() {
      return this.spin.clicou_spin;
   }

   public void setSpinDisponivel() {
   }

   public void recebeuResposta(boolean completou) {
   }

   public void setToMultiplayer(boolean exibe) {
      if (exibe) {
         // Shifts the box and spin left by one button height plus 3 corrected units.
         this.Xdesloc = -UsualGui.mdestTH - GameConfigs.getCorrecterTam(3);
      } else {
         this.Xdesloc = 0;
      }

   }

   public void exitToMenu() {
      inGame = false;
      iniciou = false;
      this.box.reset();
      this.spin.reset();
      this.coin.reset();
   }

   public void initGame() {
      inGame = true;
   }
}
