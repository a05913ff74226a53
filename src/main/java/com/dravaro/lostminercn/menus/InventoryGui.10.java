package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.game.ManageInventario;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.EnvilManager;
import com.dravaro.lostminercn.itens.Forno;
import com.dravaro.lostminercn.itens.FornoManager;
import com.dravaro.lostminercn.itens.Inventory;
import com.dravaro.lostminercn.itens.ShopManager;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

// Inventory screen: draws the shop slots, drops carried items, reloads the
// textures, puts carried items back and opens the chest, furnace, anvil and
// shop views.
public class InventoryGui {

   private float sizeSpriteItem;

   private float sizeSpriteBloco;

   private Book[] baubook;

   private int[] baudurab;

   private int[]  baupagina;

   private boolean[] baupagina_aux;

   private int baupaginas;

   private boolean bau_aceita_up;

   private int baupaginaAtual;

   private Book[] fornobook;

   private int[] fornodurab;

   private int[] fornopagina;

   private boolean[] fornopagina_aux;

   private int fornoUpgrade;

   private Book[] envilbook;

   private boolean contando;

   private int[] envildurab;

   private int[] envilpagina;

   private boolean[] envilpagina_aux;

   private Book[] shopbook;

   private int[] shopdurab;

   private int[] shoppagina;

   private boolean[] shoppagina_aux;

   private int[] pagina;

   private int[] shopquantidade;

   private boolean[] pagina_aux;

   private int[] fornoquantidade;

   private int[] bauquantidade;

   private int[] envilquantidade;

   private ManageInventario mi;

   private CraftTable craft;

   private Inventory invent;

   private boolean ehBauGrande;

   private boolean temBauNext;

   private boolean temBauPrev;

   private boolean sobreBauNext;

   private boolean sobreBauPrev;

   private String numBauPag;

   private RGBColor cor_w = new RGBColor(255, 255, 255);

   private Texture guis = null;

   private Texture guis2 = null;

   private Texture guis3 = null;

   private Texture guis4 = null;

   private Texture guis6 = null;

   private Texture itens = null;

   private Texture tut1 = null;

   private Texture blocos = null;

   private UsualGui gui1;

   /**
    * The open tab: 0 crafting, 2 chest, 3 furnace, 4 anvil, 5 shop.
    */
   private int qual_aba = 0;

   private int transpMax = 10;

   private int destWH2;

   private int destWH3;

   private int destHbarrinha;

   private Bau bau;

   public boolean pig_bau;

   private boolean exibindo_bau;

   private boolean exibindo_envil;

   public boolean pode_usar_envil;

   private boolean exibindo_shop;

   public boolean pode_usar_shop;

   private boolean exibindo_forno;

   private boolean exibindo_botoes_porco;

   private Forno forno;

   private Bau bausaved;

   private int paginasaved;

   public boolean carregando_item;

   private int item_carregado_id;

   /**
    * Where the carried item came from: 1 the inventory, 2 the open tab's slots, 3 gui1.
    */
   private int box_origem_carregado;

   private int posicao_item_carregado;

   private int quantidade_item_carregado;

   private int durabilidade_item_carregado;

   private Book book_carregeado;

   private int quantidade_atual_contada;

   // locked

   private boolean locked_algum;

   private int locked_pos;

   private int locked_box;

   private int locked_quantidade_item_carregado;

   private int locked_durabilidade_item_carregado;

   private int locked_item_carregado_id;

   private Book locked_book_carregeado;

   private Rectangle r_aux;

   private int[] boxCraftXs;

   private int[] boxCraftYs;

   private int xoff_block;

   private int yoff_block;

   private boolean locked_item_carregado_eh_box;

   private boolean item_carregado_eh_box;

   private AGLFont glFont;

   public void blit_shop(FrameBuffer buffer, float pontos) {

      // When ajuste is 1, the slot is drawn with transparency 3 instead of transpMax.
      int ajuste = 0;
      for (int i = 0; i < 12; i++) {

         // the payment slot (11) is drawn faded while its item is being carried
         if (box_origem_carregado == 2
               && posicao_item_carregado == 11) {
            if (i == 11)
               ajuste = 1;
         }

         if (shoppagina_aux[i] == false && shoppagina[i] != 0) {

            int lin = OtherTipos.getLinha(shoppagina[i]);
            int col = OtherTipos.getColuna(shoppagina[i]);
            buffer.blit(itens,
                  col * sizeSpriteItem,
                  lin * sizeSpriteItem,
                  boxCraftXs[i],
                  boxCraftYs[i],
                  sizeSpriteItem,
                  sizeSpriteItem,
                  destWH2,
                  destWH2,
                  ajuste == 1 ? 3 : transpMax,
                  false);

            // The quantity label and durability bar are skipped for the faded slot that is being
            // carried.
            if (ajuste == 0) {

               if (OtherTipos.isColecionavel(shoppagina[i])) {

                  String s = "" + shopquantidade[i];

                  r_aux = glFont.getStringBounds(s, r_aux);

                  glFont.blitString(
                        buffer,
                        s,
                        (int) (boxCraftXs[i] + destWH2 - r_aux.width),
                        boxCraftYs[i] + destWH2,
                        transpMax,
                        cor_w);

               }
               else {

                  int dur = shopdurab[i];

                  // A durability of -1 means no bar is drawn.
                  if (dur != -1) {

                     float maxdur = (float) OtherTipos.maxGastavel(
                           shoppagina[i],
                           false);

                     float porcen;

                     // The durability fraction is capped at 1 so the bar never grows past the
                     // slot. For example, dur 30 of a maximum of 60 gives 0.5, and with destWH2 of
                     // 40 the filled part is 20 pixels wide.
                     porcen = (float) dur / maxdur;

                     if (porcen > 1)
                        porcen = 1;

                     // The bar's background spans the full slot width and is drawn before the
                     // filled part, so the fill sits on top.
                     buffer.blit(
                           guis,
                           (50),
                           (6),
                           boxCraftXs[i],
                           boxCraftYs[i]
                                 + destWH2
                                 - destHbarrinha,
                           (6),
                           (6),
                           (int) (destWH2),
                           destHbarrinha,
                           transpMax,
                           false);

                     buffer.blit(
                           guis,
                           (50),
                           (0),
                           boxCraftXs[i],
                           boxCraftYs[i]
                                 + ((int) ((destWH2)))
                                 - destHbarrinha,
                           6,
                           6,
                           (int) (destWH2 * porcen),
                           destHbarrinha,
                           transpMax,
                           false);

                  }

               }

            }

         }
         else if (shoppagina_aux[i] && shoppagina[i] != 0) {

            boolean escada = false;

            if (BlocosTipos.ehEscada(shoppagina[i]) != 0) {
               escada = true;
            }

            int lin = BlocosTipos.getLinha(shoppagina[i], 1);
            int col = BlocosTipos.getColuna(shoppagina[i], 1);

            // Blocks use the block sheet with their own size and offset. A transparency value of
            // -1 draws them without transparency unless the slot is faded.
            buffer.blit(
                  blocos,
                  col
                        * sizeSpriteBloco,
                  lin
                        * sizeSpriteBloco,
                  (boxCraftXs[i]
                        + xoff_block),
                  boxCraftYs[i]
                        + yoff_block,
                  sizeSpriteBloco,
                  sizeSpriteBloco,
                  destWH3,
                  destWH3,
                  ajuste == 1 ? 3 : -1,
                  false);

            // Ladders get a different frame drawn over the block.
            if (escada) {
               buffer.blit(
                     guis,
                     128,
                     16,
                     boxCraftXs[i],
                     boxCraftYs[i],
                     16,
                     16,
                     destWH2,
                     destWH2,
                     ajuste == 1 ? 3 : transpMax,
                     false);
            }
            else {
               buffer.blit(
                     guis,
                     (128),
                     (0),
                     boxCraftXs[i],
                     boxCraftYs[i],
                     16,
                     16,
                     destWH2,
                     destWH2,
                     ajuste == 1 ? 3 : transpMax,
                     false);
            }

            // Blocks always show their count, whereas items show a count only when they are
            // collectible.
            if (ajuste == 0) {
               String s = "" + shopquantidade[i];

               r_aux = glFont.getStringBounds(s, r_aux);

               glFont.blitString(
                     buffer,
                     s,
                     (int) (boxCraftXs[i] + destWH2 - r_aux.width),
                     boxCraftYs[i] + destWH2,
                     transpMax,
                     cor_w);
            }

         }
      }

      // The price is drawn over whatever slot 11 holds. It is always fully opaque, because ajuste
      // is reset here.
      if (pode_usar_shop) {

         ajuste = 0;

         int preco = ShopManager.calculaPreco();

         int lin = 3, col = 9;
         buffer.blit(
               itens,
               col
                     * sizeSpriteItem,
               lin
                     * sizeSpriteItem,
               boxCraftXs[11],
               boxCraftYs[11],
               sizeSpriteItem,
               sizeSpriteItem,
               destWH2,
               destWH2,
               ajuste == 1 ? 3 : transpMax,
               false);

         String s = "" + preco;

         r_aux = glFont.getStringBounds(s, r_aux);

         glFont.blitString(
               buffer,
               s,
               (int) (boxCraftXs[11] + destWH2 - r_aux.width),
               boxCraftYs[11] + destWH2,
               transpMax,
               cor_w);

      }

   }

   public void close() {
      // Runs first because putting the carried item back reads qual_aba, bau and forno, which the
      // steps below reset or set to null.
      release_carregando();
      if (exibindo_envil)
         exibindo_envil = false;
      if (exibindo_shop)
         exibindo_shop = false;
      if (exibindo_bau) {
         // For a pig chest, fechoubau is called only while its buttons are showing.
         if (!pig_bau || exibindo_botoes_porco)
            ClassContainer.renderer.fechoubau();
         exibindo_bau = false;
         bau = null;
      }
      if (exibindo_forno) {
         exibindo_forno = false;
         // Pairs with FornoManager.openToShow in setForno.
         FornoManager.closeShow(forno);
         forno = null;
      }
      // A pending count is finished with a count of 0.
      if (contando) {
         quantidade_atual_contada = 0;
         contou();
      }
      paginasaved = 0;
      bausaved = null;
      exibindo_botoes_porco = false;
      qual_aba = 0;
      releaseLockedItem();
      releaseItem();
   }

   /**
    * Returns the id of the first arrow stack with a positive count, or 0 if there is none. One
    * arrow is removed only when gasta is true and the game is not in creative mode.
    */
   public int gastaFlecha(boolean gasta) {

      int[] pagina = invent.pagina;
      boolean[] pagina_aux = invent.pagina_aux;
      int[] quantidade = invent.quantidade;

      int qual = invent.pagina.length;

      for (int i = 0; i < qual; i++) {
         if (!pagina_aux[i]
               && OtherTipos.ehFlecha(pagina[i])
               && quantidade[i] > 0) {
            int flechaid = pagina[i];

            if (gasta)
               if (!MRenderer.CRIATIVO)
                  invent.subtractItem(i, 1);

            return flechaid;
         }
      }

      return 0;

   }

   public boolean hasBauNextPage() {
      // Needs bau to be set. Pages are 0-based, so with 3 pages and page 2 showing there is no
      // next page.
      return (this.baupaginaAtual + 1 >= this.bau.paginas) ? false : true;
   }

   public boolean hasBauPreviousPage() {
      return (this.baupaginaAtual - 1 < 0) ? false : true;
   }

   /**
    * Short-circuit evaluation keeps forno from being read when no furnace is shown.
    */
   public boolean isFornoAberto(int id) {
      if (exibindo_forno && forno.id == id)
         return true;
      return false;
   }

   /**
    * Drops the carried or locked item: its origin slot is cleared first, then the item is thrown
    * on the ground.
    */
   public void jogouLixo() {

      boolean envia = false;
      int id = 0;
      int qua = 0;
      int dura = -1;
      boolean isBox = false;
      Book book = null;

      if (locked_algum) {
         // A locked item from a container slot with a negative position is neither cleared nor
         // dropped, and the lock stays in place.
         if (locked_box == 2
               && locked_pos < 0) {
            return;
         }
         envia = true;
         id = locked_item_carregado_id;
         isBox = locked_item_carregado_eh_box;
         qua = locked_quantidade_item_carregado;
         dura = locked_durabilidade_item_carregado;
         book = locked_book_carregeado;

         // On the locked path, the slot, the carried state and the locked state are all cleared
         // before the item is dropped.
         zeraItem(locked_pos, locked_box);
         releaseLockedItem();
         releaseItem();
      }
      else {
         id = item_carregado_id;
         isBox = item_carregado_eh_box;
         qua = quantidade_item_carregado;
         dura = durabilidade_item_carregado;
         book = book_carregeado;

         // On the carried path, the origin slot is emptied according to where the item came from
         // and, for box 2, which tab is open.
         if (box_origem_carregado == 1) {
            invent.setItem(
                  posicao_item_carregado,
                  0,
                  false,
                  0,
                  -1,
                  null);
            envia = true;
         }

         if (box_origem_carregado == 2) {

            if (qual_aba == 0) {
               // A negative crafting position clears nothing and leaves envia false, so nothing is
               // dropped.
               if (posicao_item_carregado >= 0) {
                  craft.setItem(
                        posicao_item_carregado,
                        0,
                        false,
                        0,
                        true,
                        -1,
                        null,
                        mi);
                  envia = true;
               }
            }

            if (qual_aba == 2) {
               BauManager.setItem(
                     bau,
                     posicao_item_carregado,
                     0,
                     false,
                     0,
                     -1,
                     null,
                     baupaginaAtual);
               envia = true;
            }

            if (qual_aba == 3) {
               FornoManager.setItem(
                     forno,
                     posicao_item_carregado,
                     0,
                     false,
                     0,
                     -1,
                     null);
               envia = true;
            }

            if (qual_aba == 4) {
               EnvilManager.setItem(
                     posicao_item_carregado,
                     0,
                     false,
                     0,
                     -1,
                     null);
               envia = true;
            }

            if (qual_aba == 5) {
               ShopManager.setItem(
                     posicao_item_carregado,
                     0,
                     false,
                     0,
                     -1,
                     null);
               envia = true;
            }

         }

         if (box_origem_carregado == 3) {
            gui1.setItem(
                  posicao_item_carregado,
                  false,
                  0,
                  false,
                  0,
                  -1,
                  null);
            envia = true;
         }

      }

      if (envia) {

         // A slot holding id 0 has already been cleared above, but it plays no sound and drops
         // nothing.
         if (id == 0)
            return;

         ManejaEfeitos.getInstance().soltouLixo();

         // Off a ladder the item lands at the last grid position. On a ladder it is placed at the
         // player's world position instead.
         if (!ClassContainer.renderer.player.na_escada) {

            ClassContainer.renderer.joga_item_no_chao(
                  id,
                  isBox,
                  qua,
                  dura,
                  book,
                  ClassContainer.renderer.last_pos[0],
                  ClassContainer.renderer.last_pos[1],
                  false,
                  false);
         }
         else {

            ClassContainer.renderer.joga_item_no_chao(
                  id,
                  isBox,
                  qua,
                  dura,
                  book,
                  -1,
                  -1,
                  false,
                  false,
                  ClassContainer.renderer.player.posJPCT.x,
                  ClassContainer.renderer.player.posJPCT.y,
                  true);

         }
      }

   }

   /**
    * Looks up the textures by name in TextureManager. Run this again after textures are reloaded,
    * because the fields keep the objects fetched here.
    */
   public void refreshTextures() {
      blocos = TextureManager.getInstance()
            .getTexture("terrain");
      itens = TextureManager.getInstance()
            .getTexture("itens");
      guis = TextureManager.getInstance()
            .getTexture("guis");
      guis2 = TextureManager.getInstance()
            .getTexture("guis2");
      guis3 = TextureManager.getInstance()
            .getTexture("guiad");
      guis4 = TextureManager.getInstance()
            .getTexture("guis4");
      guis6 = TextureManager.getInstance()
            .getTexture("guis6");
      tut1 = TextureManager.getInstance()
            .getTexture("guitut");
      sizeSpriteItem = GameConfigs.sizeSpriteItem;
      sizeSpriteBloco = GameConfigs.sizeSpriteBloco;
   }

   /**
    * Puts an item carried from a container tab (2 to 5) or from box 3 back into its slot, then
    * clears the carried state.
    */
   public void release_carregando() {
      if (carregando_item) {
         if (box_origem_carregado == 2) {
            if (qual_aba == 2)
               BauManager.setItem(
                     bau,
                     posicao_item_carregado,
                     item_carregado_id,
                     item_carregado_eh_box,
                     quantidade_item_carregado,
                     durabilidade_item_carregado,
                     book_carregeado,
                     baupaginaAtual);
            else if (qual_aba == 3)
               FornoManager.setItem(
                     forno,
                     posicao_item_carregado,
                     item_carregado_id,
                     item_carregado_eh_box,
                     quantidade_item_carregado,
                     durabilidade_item_carregado,
                     book_carregeado);
            else if (qual_aba == 4)
               EnvilManager.setItem(
                     posicao_item_carregado,
                     item_carregado_id,
                     item_carregado_eh_box,
                     quantidade_item_carregado,
                     durabilidade_item_carregado,
                     book_carregeado);
            else if (qual_aba == 5)
               ShopManager.setItem(
                     posicao_item_carregado,
                     item_carregado_id,
                     item_carregado_eh_box,
                     quantidade_item_carregado,
                     durabilidade_item_carregado,
                     book_carregeado);
         }
         else if (box_origem_carregado == 3) {
            boolean eh_escada = false;
            // The ladder flag is only set for blocks.
            if (item_carregado_eh_box)
               if (BlocosTipos.ehEscada(item_carregado_id) != 0)
                  eh_escada = true;
            gui1.setItem(
                  posicao_item_carregado,
                  item_carregado_eh_box,
                  item_carregado_id,
                  eh_escada,
                  quantidade_item_carregado,
                  durabilidade_item_carregado,
                  book_carregeado);
         }
         releaseItem();
         carregando_item = false;
      }
   }

   public void setBau(Bau bau, int pagina, boolean isPig) {

      // Records the opened chest's grid position in the renderer, as setForno does for a furnace.
      ClassContainer.renderer.last_pos_opened[0] = bau.i;
      ClassContainer.renderer.last_pos_opened[1] = bau.j;
      exibindo_botoes_porco = false;
      pig_bau = isPig;
      baupaginaAtual = pagina;
      qual_aba = 2;
      exibindo_bau = true;
      this.bau = bau;
      // These arrays hold page baupaginaAtual only.
      baupagina = BauManager.getBauIds(bau, baupaginaAtual);
      baupagina_aux = BauManager.getBauEhBox(bau, baupaginaAtual);
      bauquantidade = BauManager.getBauQuantidade(bau, baupaginaAtual);
      baudurab = BauManager.getBauDur(bau, baupaginaAtual);
      baubook = BauManager.getBauBooks(bau, baupaginaAtual);
      // Called only after this.bau is assigned, since both checks read bau.paginas and the current
      // page.
      temBauNext = hasBauNextPage();
      temBauPrev = hasBauPreviousPage();
      baupaginas = bau.paginas;
      if (baupaginas > 1) {
         ehBauGrande = true;
      }
      else {
         ehBauGrande = false;
      }
      sobreBauNext = false;
      sobreBauPrev = false;
      // The label is 1-based, so page 0 of 3 reads "1/3".
      numBauPag = (baupaginaAtual + 1) + "/" + baupaginas;
      bau_aceita_up = bau.aceita_up;
   }

   public void setBotoesPorco(boolean yes) {
      exibindo_botoes_porco = yes;
   }

   public void setEnvil() {
      // Opening the anvil clears pode_usar_envil.
      pode_usar_envil = false;
      exibindo_envil = true;
      qual_aba = 4;
      envilpagina = EnvilManager.getIds();
      envilpagina_aux = EnvilManager.getEhBox();
      envilquantidade = EnvilManager.getQuantidade();
      envildurab = EnvilManager.getDur();
      envilbook = EnvilManager.getBooks();
   }

   public void setForno(Forno forno) {
      qual_aba = 3;
      ClassContainer.renderer.last_pos_opened[0] = forno.i;
      ClassContainer.renderer.last_pos_opened[1] = forno.j;
      exibindo_forno = true;
      this.forno = forno;
      fornopagina = FornoManager.getFornosIds(forno);
      fornopagina_aux = FornoManager.getFornoEhBox(forno);
      fornoquantidade = FornoManager.getFornosQuantidade(forno);
      fornodurab = FornoManager.getFornoDur(forno);
      fornobook = FornoManager.getFornoBooks(forno);
      fornoUpgrade = forno.upgrade;
      FornoManager.openToShow(forno);
   }

   public void setToShop() {
      // The price in slot 11 stays hidden until pode_usar_shop is set to true again.
      pode_usar_shop = false;
      exibindo_shop = true;
      qual_aba = 5;
      shoppagina = ShopManager.getIds();
      shoppagina_aux = ShopManager.getEhBox();
      shopquantidade = ShopManager.getQuantidade();
      shopdurab = ShopManager.getDur();
      shopbook = ShopManager.getBooks();
   }

   public void setVars(Inventory invent, ManageInventario mi,
         CraftTable craft) {
      this.mi = mi;
      this.craft = craft;
      this.invent = invent;
      // These fields refer to the same array objects as invent rather than copies, so they see its
      // changes for as long as invent keeps those arrays.
      pagina = invent.pagina;
      pagina_aux = invent.pagina_aux;
   }

}
