/*
 * A timed button drawn from the "guiad2" atlas. While locked it shows an m:ss countdown. Once
 * unlocked it shows a shining image and accepts a tap that calls renderer.showOvo(false). Layout
 * is computed on the first blit from UsualGui metrics, so hit-testing uses positions set by that
 * blit. count is called once per second by BoxManager and decrements segundos while locked. lock
 * restarts the countdown from SEGSMAXBOX, and reset restarts it from SEGSINIBOX.
 */
package com.dravaro.lostminercn.menus.ads.adaux;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class BoxPrize {
   /**
    * Button height, package-visible so BoxManager can read it. It is assigned on the first blit.
    */
   int H;
   private int W;
   private int posX;
   private int posXini;
   private int posY;
   private int textx1;
   private int texty;
   public boolean locked = false;
   /**
    * Seconds left in the countdown, shown and decremented only while locked.
    */
   int segundos = 0;
   private AGLFont glFont;
   private int lastDeslocX = 0;
   boolean tocandob = false;
   private Rectangle textBounds = new Rectangle();
   private RGBColor color = new RGBColor(255, 255, 255);
   private boolean exibindo = true;
   private boolean iniciou = false;
   private boolean descendo = false;
   private Texture guisad2 = TextureManager.getInstance().getTexture("guiad2");
   private int imgX = 14;
   private int imgY = 162;

   public BoxPrize(FrameBuffer fb) {
      this.segundos = AdControlEspecial.SEGSINIBOX;
      this.locked = true;
   }

   public void blit(FrameBuffer fb, float dt, int deslocY, int deslocX) {
      this.descendo = deslocY < 0;
      if (!this.iniciou) {
         this.iniciou = true;
         // Keeps the 14:12 shape of the frame sprite. For example, H 48 gives W 56.
         this.W = (int)((float)(this.H = UsualGui.mdestTH) * 14.0F / 12.0F);
         this.posY = UsualGui.YIni;
         // Right-aligned to UsualGui.Xq, with the edge pushed 5 corrected units past it.
         this.posXini = UsualGui.Xq - this.W + GameConfigs.getCorrecterTam(5);
         this.posX = this.posXini + deslocX;
         this.glFont = ClassContainer.renderer.glFontVs;
         this.glFont.getStringBounds("0:00", this.textBounds);
         // Baseline measured once from "0:00": vertical centre plus a quarter of the text height.
         this.texty = this.posY + this.H / 2 + this.textBounds.height / 4;
      }

      // posX is recomputed only when the horizontal offset changes, for example on the multiplayer
      // shift.
      if (this.lastDeslocX != deslocX) {
         this.lastDeslocX = deslocX;
         this.posX = this.posXini + deslocX;
      }

      if (this.exibindo) {
         if (!this.locked) {
            this.locked = false;
            fb.blit(this.guisad2, (float)this.imgX, (float)this.imgY, this.posX, this.posY + deslocY, 22.0F, 18.0F, this.W, this.H, 10, false);
            int brilho = BoxManager.brilho;
            // Steps 0-2 use row 140 and steps 3-5 use row 161. Columns cycle 89/114/139, so for
            // example step 4 gives (114,161).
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

               // The shine is drawn at posY without deslocY, so it is skipped while the button
               // slides in.
               if (!this.descendo) {
                  fb.blit(this.guisad2, (float)srcX, (float)srcY, this.posX, this.posY, 24.0F, 20.0F, this.W, this.H, 6, false);
               }
            }
         } else {
            // The locked image sits 18 pixels above the unlocked one in the atlas.
            fb.blit(this.guisad2, (float)this.imgX, (float)(this.imgY - 18), this.posX, this.posY + deslocY, 22.0F, 18.0F, this.W, this.H, 10, false);
            if (!this.descendo) {
               int min = 0;
               int secs = this.segundos;
               // For example, 125 seconds gives min 2 and secs 5, shown as "2:05". Under 60
               // seconds min stays 0, so 45 shows as "0:45".
               if (secs >= 60) {
                  min = (int)Math.floor(secs / 60);
                  secs %= 60;
               }

               String strTempo = min + ":";
               strTempo = secs >= 10 ? strTempo + secs : strTempo + "0" + secs;
               this.glFont.getStringBounds(strTempo, this.textBounds);
               // Re-centred every frame because the text width changes with the digits.
               this.textx1 = this.posX + this.W / 2 - this.textBounds.width / 2;
               this.glFont.blitString(fb, strTempo, this.textx1, this.texty, 10, this.color, false);
            }
         }

         // The pressed frame overlay (y 168) appears only when the button is unlocked and held.
         if (!this.locked && this.tocandob) {
            fb.blit(this.guisad2, 0.0F, 168.0F, this.posX, this.posY + deslocY, 14.0F, 12.0F, this.W, this.H, 10, false);
         } else {
            fb.blit(this.guisad2, 0.0F, 156.0F, this.posX, this.posY + deslocY, 14.0F, 12.0F, this.W, this.H, 10, false);
         }
      }

   }

   public void count() {
      if (this.locked && !TutorialManager.exibindoTutorial) {
         --this.segundos;
         // Unlocks at zero. The countdown freezes while the tutorial is shown.
         if (this.segundos <= 0) {
            this.locked = false;
         }
      }

   }

   public void lock() {
      if (!this.locked) {
         this.segundos = AdControlEspecial.SEGSMAXBOX;
         this.locked = true;
      }

   }

   public void reset() {
      this.segundos = AdControlEspecial.SEGSINIBOX;
      this.locked = true;
   }

   public void touch(boolean apertou, boolean moved, float x, float y) {
      // Touches are ignored while the button is hidden, sliding, locked, a dialog is open (qual
      // not 0), the game is paused, or off-game menus are up. Dragging a block or carrying an item
      // only clears the press.
      if (this.exibindo && !this.descendo && !this.locked && DialogsCentral.qual == 0 && !ClassContainer.renderer.pause && !ClassContainer.renderer.menusoffgame) {
         if (!ClassContainer.renderer.gui1.tocando_bloco_sel && !ClassContainer.renderer.gui2.carregando_item) {
            // A press or move inside the rectangle marks it held and plays the sound only on the
            // transition. Moving outside clears the press without firing.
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
               ClassContainer.renderer.showOvo(false);
            }

         } else {
            this.tocandob = false;
         }
      }
   }
}
