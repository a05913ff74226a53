/*
 * A video button built from a background, a video icon, a small glyph and an item icon chosen by
 * qual. The constructor sizes it at 44x24 corrected units and derives every child size and offset
 * as a fraction of that size. setXY must be called before blit or has_touch, because it sets the
 * position and the hit rectangle. has_touch tracks the press while the finger is inside, and
 * soltou reports and clears a held press on release.
 */
package com.dravaro.lostminercn.menus.ads.adaux;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class Button_video {
   /**
    * The qual codes pick the item icon's atlas cell in the constructor. A code with no match
    * leaves xim and yim at 0.
    */
   public static int BAU = 1;
   public static int ENVIL = 2;
   public static int BLOCO = 3;
   public static int TELEPORTE = 4;
   public static int FORNO = 5;
   public static int SPIN = 6;
   public static int COIN = 0;
   public static int SPINCOIN = 7;
   public static int SPINPRIZE = 8;
   public static int KEEP = 9;
   public int destWidth;
   public int destHeight;
   int x_f;
   int y_f;
   int x_ini;
   int y_ini;
   private boolean pressed = false;
   private boolean disponivel = true;
   private Texture guis = TextureManager.getInstance().getTexture("guiad2");
   private Texture guisad = TextureManager.getInstance().getTexture("guiad");
   private int destWHv;
   private int destWHs;
   private int destWHi;
   private int x_iniv;
   private int y_iniv;
   private int x_inis;
   private int y_inis;
   private int x_inii;
   private int y_inii;
   private int xim;
   private int yim;

   public Button_video(float fator_aumento, int qual) {
      this.destWidth = GameConfigs.getCorrecterTam(44);
      this.destHeight = GameConfigs.getCorrecterTam(24);
      // Factors of 1 or less are ignored, so the button never shrinks.
      if (fator_aumento > 1.0F) {
         this.destWidth = (int)((float)this.destWidth * fator_aumento);
         this.destHeight = (int)((float)this.destHeight * fator_aumento);
      }

      // Child sizes scale with the height. For example, a destHeight of 48 gives a video icon of
      // 24, a glyph of 16 and an item icon of 28.
      this.destWHv = (int)((float)this.destHeight * 12.0F / 24.0F);
      this.destWHs = (int)((float)this.destHeight * 8.0F / 24.0F);
      this.destWHi = (int)((float)this.destHeight * 14.0F / 24.0F);
      int tam1 = GameConfigs.getCorrecterTam(1);
      // Offsets scale with the width. For example, a destWidth of 88 puts the video icon at 8 +
      // tam1.
      this.x_iniv = this.destWidth * 4 / 44 + tam1;
      this.y_iniv = this.destHeight * 6 / 24;
      this.x_inis = this.destWidth * 17 / 44 + tam1;
      this.y_inis = this.destHeight * 8 / 24;
      this.x_inii = this.destWidth * 26 / 44;
      this.y_inii = this.destHeight * 5 / 24;
      if (qual == COIN) {
         this.xim = 154;
         this.yim = 222;
      }

      if (qual == BAU) {
         this.xim = 137;
         this.yim = 239;
      }

      if (qual == ENVIL) {
         this.xim = 120;
         this.yim = 239;
      }

      if (qual == BLOCO) {
         this.xim = 120;
         this.yim = 222;
      }

      if (qual == TELEPORTE) {
         this.xim = 137;
         this.yim = 222;
      }

      if (qual == FORNO) {
         this.xim = 154;
         this.yim = 239;
      }

      if (qual == SPIN) {
         this.xim = 171;
         this.yim = 222;
      }

      if (qual == SPINCOIN) {
         this.xim = 171;
         this.yim = 205;
      }

      if (qual == SPINPRIZE) {
         this.xim = 171;
         this.yim = 239;
      }

      if (qual == KEEP) {
         this.xim = 120;
         this.yim = 205;
      }

   }

   public void blit(FrameBuffer buffer) {
      // The unavailable background comes from "guiad" at (129,0). The normal and pressed
      // backgrounds come from "guiad2" at (76,208) and (76,232).
      if (!this.disponivel) {
         buffer.blit(this.guisad, 129.0F, 0.0F, (float)this.x_ini, (float)this.y_ini, 44.0F, 24.0F, this.destWidth, this.destHeight, 10, false);
      } else if (!this.pressed) {
         buffer.blit(this.guis, 76.0F, 208.0F, (float)this.x_ini, (float)this.y_ini, 44.0F, 24.0F, this.destWidth, this.destHeight, 10, false);
      } else {
         buffer.blit(this.guis, 76.0F, 232.0F, (float)this.x_ini, (float)this.y_ini, 44.0F, 24.0F, this.destWidth, this.destHeight, 10, false);
      }

      ManagerMenusOffGame.blit_videoicon(buffer, this.x_ini + this.x_iniv, this.y_ini + this.y_iniv, this.destWHv, false);
      buffer.blit(this.guis, 88.0F, 199.0F, (float)(this.x_ini + this.x_inis), (float)(this.y_ini + this.y_inis), 9.0F, 9.0F, this.destWHs, this.destWHs, 10, false);
      buffer.blit(this.guis, (float)this.xim, (float)this.yim, (float)(this.x_ini + this.x_inii), (float)(this.y_ini + this.y_inii), 16.0F, 16.0F, this.destWHi, this.destWHi, 10, false);
   }

   /**
    * Returns true and marks the button pressed only while it is available and the point is inside.
    * Otherwise it clears the press and returns false. The sound plays only on the transition to
    * pressed.
    */
   public boolean has_touch(int x, int y) {
      if (this.disponivel) {
         if (x >= this.x_ini && x <= this.x_f && y >= this.y_ini && y <= this.y_f) {
            if (!this.pressed) {
               ManejaEfeitos.getInstance().press(true);
            }

            this.pressed = true;
            return true;
         }

         if (this.pressed) {
            this.pressed = false;
         }
      }

      this.pressed = false;
      return false;
   }

   public void setDisponibilidade(boolean disponibilidade) {
      this.disponivel = disponibilidade;
   }

   public void setXY(int x_t, int y_t) {
      this.x_ini = x_t;
      // The hit rectangle includes both edges, from x_ini to x_f.
      this.x_f = x_t + this.destWidth;
      this.y_ini = y_t;
      this.y_f = y_t + this.destHeight;
   }

   /**
    * Call this on release. It returns true only if a press was held, and it plays the release
    * sound.
    */
   public boolean soltou() {
      if (this.pressed) {
         ManejaEfeitos.getInstance().press(false);
         this.pressed = false;
         return true;
      } else {
         return false;
      }
   }
}
