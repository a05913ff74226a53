package com.dravaro.lostminercn.menus;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.CraftTable;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class InventoryGui {
    /**Controle do bau*/
    private int[] baupagina;//guarda a id do item ou bloco que essa pagina tem
    private int[] baudurab;//guarda a durabilidade na pagina do bau
    private int[] bauquantidade;//guarda a quantidade de coisas nessa pagina
    private boolean[] baupagina_aux;//varifica se é bloco ou item, true para bloco false para item
    /**controle da mesa de trabalho*/
    private CraftTable craft;
    /**other's*/
    private RGBColor cor_w=new RGBColor(255,255,255);
    /**Textura para varios objetos menores de interface*/
    private Texture guis=null, blocos=null, itens=null;
    /** Valor de transparencia maximo*/
    private int transpMax=10;
    /**Tamanho do lado de um sprite de itens*/
    private float sizeSpriteItem;
    /**Tamanho do lado de um sprite de blocos*/
    private float sizeSpriteBloco;
    /**
     * True while an item is being dragged, which is what makes posicao_item_carregado and
     * box_origem_carregado meaningful.
     */
    public boolean carregando_item;
    /**id do item sendo carregado*/
    private int item_carregado_id;
    /**Diz se o item sendo carregado é bloco ou objeto*/
    private boolean item_carregado_eh_box;
    /**posicao do objeto atual sendo carregado, negativa para os resultados do craft*/
    private int posicao_item_carregado;
    /**Caixa de origem do item carregado*/
    private int box_origem_carregado;
    /**
     * Units being carried. More than one leaves a copy at the origin while dragging out of box 2.
     */
    private int quantidade_item_carregado;
    private boolean contando;
    /**
     * When true, the counting preview is not drawn.
     */
    private boolean jogando_no_lixo;
    /**id do item sendo carregado para contar*/
    private int contando_item_carregado_id;
    /**Diz se o item sendo carregado para contar é bloco ou objeto*/
    private boolean contando_item_carregado_eh_box;
    /**posicao do objeto que esta sendo carregado para contar*/
    private int contando_posicao_item_carregado;
    /**posicao do objeto no inventario que esta sendo jogada a contagem*/
    private int contando_posicao_item_carregado_dest;
    
    /**
     * Passed back into getStringBounds for each count and replaced by its result.
     */
    private Rectangle r_aux;
    
    /**
     * Slot screen positions, indexed by slot number. They are shared by the chest (12 slots) and
     * the craft grid (9 slots).
     */
    private int[] boxCraftXs;
    private int[] boxCraftYs;
    
    /**Fonte usada para os textos brancos*/
    private AGLFont glFont;
    
    /**
     * Side of a slot box on screen, used for item sprites, frames and bar width.
     */
    private int destWH2;
    /**
     * Side of a block sprite on screen, drawn inside the box at xoff_block/yoff_block.
     */
    private int destWH3;
    /**Deslocamento y para a foto do bloco ficar na caixinha*/
    private int yoff_block;
    /**Deslocamento x para a foto do bloco ficar na caixinha*/
    private int xoff_block;
    /**Tamanho de altura da barrinha de durabilidade*/
    private int destHbarrinha;
    
    /**
     * Screen positions of the 4 craft result slots.
     */
    private int[] boxCraftXs_res;
    private int[] boxCraftYs_res;
    
    /**Renderiza os dada baupagina na tela*/
    public void blit_bau(FrameBuffer fb) {
        // The chest has 12 slots. Its arrays and boxCraftXs/boxCraftYs must each hold at least 12
        // entries.
        for(int i=0; i<12; i++) {
            if( !(baupagina_aux[i]) ) {//item
               if( baupagina[i] !=0 ) {//o id nao é zero
                  int linha = OtherTipos.getLinha(baupagina[i]);//linha do item
                  int coluna = OtherTipos.getColuna(baupagina[i]);//coluna do item
                  fb.blit(itens, sizeSpriteItem*coluna, sizeSpriteItem*linha, boxCraftXs[i], boxCraftYs[i], sizeSpriteItem, sizeSpriteItem, destWH2, destWH2, transpMax, false);//desenha o item
                  // Collectible items show a stack count instead of a durability bar.
                  if( OtherTipos.isColecionavel( baupagina[i] ) ) {
                      String qtd = ""+bauquantidade[i];
                      r_aux = glFont.getStringBounds(qtd, r_aux);
                      // The count is right-aligned: it starts at the box's right edge minus the
                      // text width, on the box's bottom line.
                      glFont.blitString(fb, qtd, boxCraftXs[i]+this.destWH2-r_aux.width, boxCraftYs[i] + this.destWH2, transpMax, cor_w);
                   }else {//nao é colecionavel
                       int durab = baudurab[i];
                       // A durability of -1 means the item has no bar to draw.
                       if( durab != -1 ) {
                          float d = ((float)durab)/OtherTipos.maxGastavel(baupagina[i], false);//porcentagem de durabilidade restante
                          // The fraction is capped at 1 so the bar never runs past the box edge
                          // when durability exceeds the maximum.
                          if (d > 1f) {
                              d = 1f;
                          }
                          fb.blit(guis, 50f,6f, boxCraftXs[i], boxCraftYs[i]+destWH2-this.destHbarrinha, 6f, 6f, destWH2, destHbarrinha, transpMax, false);
                          // The foreground bar is drawn over the full-width background, so the
                          // order matters. Its width is the remaining fraction of the box:
                          // durability 30 of a max 60 gives d = 0.5, and with destWH2 = 40 the bar
                          // is 20 pixels wide.
                          fb.blit(guis, 50f,0f, boxCraftXs[i], boxCraftYs[i]+destWH2-this.destHbarrinha, 6f, 6f, (int)(d*destWH2), destHbarrinha, transpMax, false);
                        }
                   }
                }
             }else 
                 if ( baupagina[i] !=0 ) {
                     boolean ehescada = ehEscada(baupagina[i], baupagina_aux[i]);
                     int linha = BlocosTipos.getLinha(baupagina[i], 1);//bloco
                     int coluna = BlocosTipos.getColuna(baupagina[i], 1); //bloco
                     // The block sprite is drawn smaller (destWH3) and offset inside the box. The
                     // frame from the gui texture goes on top, with the stairs variant at row 16.
                     fb.blit(blocos, sizeSpriteBloco*coluna, sizeSpriteBloco*linha, boxCraftXs[i]+xoff_block, boxCraftYs[i]+yoff_block, sizeSpriteBloco, sizeSpriteBloco, destWH3, destWH3, -1, false);
                     if(ehescada) {
                         fb.blit(guis, 128,16, boxCraftXs[i], boxCraftYs[i], 16,16, destWH2, destWH2, 10, false);
                     }else {
                         fb.blit(guis, 128,0, boxCraftXs[i], boxCraftYs[i], 16,16, destWH2, destWH2, 10, false);
                     }
                     String qts = ""+bauquantidade[i];
                     r_aux = glFont.getStringBounds(qts, r_aux);
                     glFont.blitString(fb, qts, boxCraftXs[i]+this.destWH2-r_aux.width, boxCraftYs[i] + this.destWH2, this.transpMax, this.cor_w);
                 }
            }
        }
    
    /**Renderiza o craft na tela*/
    public void blit_craft(FrameBuffer fb) {
        /**Renderizando resultados do craft*/
        if( craft.n_produtos > 0) {
            for(int i=0;i<4;i++) {
                if(craft.has_produto[i]) {//se tem objeto na caixa
                    int pb = 0;
                    // 10 is opaque and 3 is translucent. The same value is used for the item
                    // sprite and the block frame.
                    int t = 10;//pra ficar opaco
                    // A negative position marks a craft result slot encoded as -(i+1), so -1 is
                    // result slot 0 and -4 is result slot 3. The result being carried is drawn
                    // faded.
                    if( (this.carregando_item) && (this.posicao_item_carregado < 0) && ( (this.posicao_item_carregado*(-1))-1 == i ) ) {
                        pb = 1; //pinta o bloco
                        t = 3;//pra ficar transparente
                    }
                    int nprod = craft.produto_id[i];
                    if( !(craft.produto_eh_box[i]) ) {//é item
                        if( nprod !=0 ) {
                            int linha = OtherTipos.getLinha(nprod);//linha do item
                            int coluna = OtherTipos.getColuna(nprod);//coluna do item
                            fb.blit(itens, sizeSpriteItem*coluna, sizeSpriteItem*linha, boxCraftXs_res[i], boxCraftYs_res[i], sizeSpriteItem, sizeSpriteItem, destWH2, destWH2, t, false);//desenha o item
                        }
                    }else {//é blocos e ou objetos
                        if ( nprod !=0 ) {
                           boolean ehescada = ( (BlocosTipos.ehEscada(nprod)) != 0 );
                           int linha = BlocosTipos.getLinha(nprod, 1);//bloco
                           int coluna = BlocosTipos.getColuna(nprod, 1); //bloco
                           // Blocks are opaque (-1) unless this result is the one being carried,
                           // in which case they take the faded value of t.
                           int transbloco = -1;//fica opaco
                           if( pb == 1 )
                               transbloco = t;
                           fb.blit(blocos, sizeSpriteBloco*coluna, sizeSpriteBloco*linha, boxCraftXs_res[i]+xoff_block, boxCraftYs_res[i]+yoff_block, sizeSpriteBloco, sizeSpriteBloco, destWH3, destWH3, transbloco, false);
                           if(ehescada == true) {
                               fb.blit(guis, 128,16, boxCraftXs_res[i], boxCraftYs_res[i], 16,16, destWH2, destWH2, t, false);
                           }
                           else {
                               fb.blit(guis, 128,0, boxCraftXs_res[i], boxCraftYs_res[i], 16,16, destWH2, destWH2, t, false);
                           }
                        }//if nprod !=0
                    }//fim item ou bloco
                }
            }
        }
        // The craft grid has 9 slots. Slots with a zero quantity are skipped whatever id they
        // hold.
        for(int i=0;i<9;i++) {
            if( craft.quantidade[i] > 0 ) {
                if( craft.pagina_aux[i] == false ) {//item
                   if( craft.pagina[i] != 0 ) {
                       int linha = OtherTipos.getLinha(craft.pagina[i]);//linha do item
                       int coluna = OtherTipos.getColuna(craft.pagina[i]);//coluna do item
                       this.blitObj(fb, i, coluna, linha, craft.pagina[i], craft.quantidade[i], craft.durabilidade[i], 2);
                    }
                }else
                   if( craft.pagina[i] != 0) {
                       boolean ehescada = BlocosTipos.ehEscada(craft.pagina[i]) != 0;
                       int linha = BlocosTipos.getLinha(craft.pagina[i], 1);//bloco
                       int coluna = BlocosTipos.getColuna(craft.pagina[i], 1); //bloco
                       this.blitBloco(fb, i, coluna, linha, ehescada, craft.quantidade[i], 2);
                   }
            }
        }
        //carregando item
        if( (this.carregando_item) && (this.box_origem_carregado == 2) && (this.quantidade_item_carregado > 1) ) {
            int pos = this.posicao_item_carregado;
            if(pos >= 0) {
                if( item_carregado_eh_box == false ) {
                    if(item_carregado_id !=0) {
                        int linha = OtherTipos.getLinha(item_carregado_id);//linha do item
                        int coluna = OtherTipos.getColuna(item_carregado_id);//coluna do item
                        fb.blit(itens, sizeSpriteItem*coluna, sizeSpriteItem*linha, boxCraftXs[pos], boxCraftYs[pos], sizeSpriteItem, sizeSpriteItem, destWH2, destWH2, 3, false);//desenha o item
                    }
                }else
                    if(item_carregado_id !=0) {
                        boolean ehescada = (BlocosTipos.ehEscada(item_carregado_id)) != 0;
                        int linha = BlocosTipos.getLinha(item_carregado_id, 1);//bloco
                        int coluna = BlocosTipos.getColuna(item_carregado_id, 1); //bloco
                        fb.blit(blocos, sizeSpriteBloco*coluna, sizeSpriteBloco*linha, boxCraftXs[pos]+xoff_block, boxCraftYs[pos]+yoff_block, sizeSpriteBloco, sizeSpriteBloco, destWH3, destWH3, 3, false);//transparencia
                        if(ehescada == true)
                           fb.blit(guis, 128,16, boxCraftXs[pos], boxCraftYs[pos], 16,16, destWH2, destWH2, 3, false);
                        else fb.blit(guis, 128,0, boxCraftXs[pos], boxCraftYs[pos], 16,16, destWH2, destWH2, 3, false);
                    }
                }
            }//pos positiva
    
        // While counting, the item is drawn at the destination (i = 0) and at the source (i = 1).
        // Nothing is drawn when the item is headed for the trash or the source is a result slot.
        if( (this.contando) && (!this.jogando_no_lixo) && (this.contando_posicao_item_carregado >= 0) ) {
            for(int i=0; i<2; i++) {
                int pos;
                if(i==0)
                   pos = this.contando_posicao_item_carregado_dest;
                else pos = this.contando_posicao_item_carregado;
                if( contando_item_carregado_eh_box == false ) {
                    if(contando_item_carregado_id !=0) {
                        int linha = OtherTipos.getLinha(contando_item_carregado_id);//linha do item
                        int coluna = OtherTipos.getColuna(contando_item_carregado_id);//coluna do item
                        fb.blit(itens, sizeSpriteItem*coluna, sizeSpriteItem*linha, boxCraftXs[pos], boxCraftYs[pos], sizeSpriteItem, sizeSpriteItem, destWH2, destWH2, transpMax, false);//desenha o item
                    }
                }else
                    if(contando_item_carregado_id !=0) {
                        boolean ehescada = (BlocosTipos.ehEscada(contando_item_carregado_id)) != 0;
                        int linha = BlocosTipos.getLinha(contando_item_carregado_id, 1);//bloco
                        int coluna = BlocosTipos.getColuna(contando_item_carregado_id, 1); //bloco
                        fb.blit(blocos, sizeSpriteBloco*coluna, sizeSpriteBloco*linha, boxCraftXs[pos]+xoff_block, boxCraftYs[pos]+yoff_block, sizeSpriteBloco, sizeSpriteBloco, destWH3, destWH3, -1, false);
                        if(ehescada == true)
                           fb.blit(guis, 128,16, boxCraftXs[pos], boxCraftYs[pos], 16,16, destWH2, destWH2, transpMax, false);
                        else
                            fb.blit(guis, 128,0, boxCraftXs[pos], boxCraftYs[pos], 16,16, destWH2, destWH2, transpMax, false);
                    }//contando!=0
                }//for i
            }//contando pos positiva
    }//blit
    
}
