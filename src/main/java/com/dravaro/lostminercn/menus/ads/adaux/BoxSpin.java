/*
 * Uses the same layout and drawing as BoxPrize but has no countdown. Every blit recomputes locked
 * from AdControl.hasDisponibel(0), and computes visibility from renderer flags,
 * spinsPrizesDisponiveis and AdControlEspecial.canShowSpinButton. It sits one button width to the
 * left of the box. A completed tap sets clicou_spin, which BoxManager.clicouSpin reads and reset
 * clears, and opens the spin screen with SPIN_FOR_PRIZE.
 */
package com.dravaro.lostminercn.menus.ads.adaux;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.menus.SpecialItems;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class BoxSpin {
   private int H;
   private int W;
   private int posX;
   private int posXini;
   private int posY;
   public boolean locked = false;
   private int lastDeslocX = 0;
   boolean tocandob = false;
   private boolean exibindo = true;
   private boolean iniciou = false;
   private boolean descendo = false;
   public boolean clicou_spin = false;
   private Texture guisad2 = TextureManager.getInstance().getTexture("guiad2");
   private int imgX = 36;
   private int imgY = 162;

   public BoxSpin(FrameBuffer fb) {
   }

   public void blit(FrameBuffer fb, float dt, int deslocY, int deslocX) {
      // Availability is polled every frame, which is why this class has no count method.
      if (!AdControl.hasDisponibel(0)) {
         this.locked = true;
      } else {
         this.locked = false;
      }

      // Shown only when the spin screen is not already open, no special item is held, at least one
      // spin prize is left, and canShowSpinButton allows it.
      if (!ClassContainer.renderer.exibespin && !SpecialItems.hasItem && ClassContainer.renderer.spinsPrizesDisponiveis > 0 && AdControlEspecial.canShowSpinButton()) {
         this.exibindo = true;
      } else {
         this.exibindo = false;
      }

      this.descendo = deslocY < 0;
      if (!this.iniciou) {
         this.iniciou = true;
         this.W = (int)((float)(this.H = UsualGui.mdestTH) * 14.0F / 12.0F);
         this.posY = UsualGui.YIni;
         // Two widths left of Xq puts the right edge one corrected unit to the left of the box's
         // left edge.
         this.posXini = UsualGui.Xq - this.W * 2 + GameConfigs.getCorrecterTam(5) - GameConfigs.getCorrecterTam(1);
         this.posX = this.posXini + deslocX;
      }

      if (this.lastDeslocX != deslocX) {
         this.lastDeslocX = deslocX;
         this.posX = this.posXini + deslocX;
      }

      if (this.exibindo) {
         if (!this.locked) {
            this.locked = false;
            fb.blit(this.guisad2, (float)this.imgX, (float)this.imgY, this.posX, this.posY + deslocY, 22.0F, 18.0F, this.W, this.H, 10, false);
            int brilho = BoxManager.brilho;
            if (brilho <= 5) {
               // shine animation frame picked from the atlas by the current brightness step
               int srcY = 140;
               if (brilho >= 3) {
                  srcY = 161;
               }

               int srcX = 89;
               if (brilho == 1 || brilho == 4) {
                  srcX = 114;
               }

               if (brilho == 2 || brilho == 5) {
                  srcX = 139;
               }

               if (!this.descendo) {
                  fb.blit(this.guisad2, (float)srcX, (float)srcY, this.posX, this.posY, 24.0F, 20.0F, this.W, this.H, 6, false);
               }
            }
         } else {
            // The locked image carries no timer text, unlike the box.
            fb.blit(this.guisad2, (float)this.imgX, (float)(this.imgY - 18), this.posX, this.posY + deslocY, 22.0F, 18.0F, this.W, this.H, 10, false);
         }

         if (!this.locked && this.tocandob) {
            fb.blit(this.guisad2, 0.0F, 168.0F, this.posX, this.posY + deslocY, 14.0F, 12.0F, this.W, this.H, 10, false);
         } else {
            fb.blit(this.guisad2, 0.0F, 156.0F, this.posX, this.posY + deslocY, 14.0F, 12.0F, this.W, this.H, 10, false);
         }
      }

   }

   public void reset() {
      this.clicou_spin = false;
   }

   public void touch(boolean apertou, boolean moved, float x, float y) {
      // Uses the same gating and press-tracking rules as the box.
      if (this.exibindo && !this.descendo && !this.locked && DialogsCentral.qual == 0 && !ClassContainer.renderer.pause && !ClassContainer.renderer.menusoffgame) {
         if (!ClassContainer.renderer.gui1.tocando_bloco_sel && !ClassContainer.renderer.gui2.carregando_item) {
            if (apertou || moved) {
               if (x >= (float)this.posX && x <= (float)(this.posX + this.W) && y >= (float)this.posY && y <= (float)(this.posY + this.H)) {
                  if (!this.tocandob) {
                     ManejaEfeitos.getInstance().pressMini(true);
                  }

                  this.tocandob = true;
                  return;
               }

               this.tocandob = false;
            } else if (!apertou && this.tocandob) {
               ManejaEfeitos.getInstance().pressMini(false);
               this.tocandob = false;
               // Stays true until reset is called from BoxManager.exitToMenu.
               this.clicou_spin = true;
               ClassContainer.renderer.showSpin(ScreenSpin.SPIN_FOR_PRIZE);
            }

         } else {
            this.tocandob = false;
         }
      }
   }
}
