package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.game.ManageInventario;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.EnvilManager;
import com.dravaro.lostminercn.itens.Forno;
import com.dravaro.lostminercn.itens.FornoManager;
import com.dravaro.lostminercn.itens.Inventory;
import com.dravaro.lostminercn.itens.ShopManager;

public class InventoryGui {
	private Book baubook[] ,envilbook[],fornobook[],shopbook[]  ; 
	private  int baudurab[],baupagina[],bauquantidade[],envildurab[],envilpagina[],envilquantidade[],
	fornodurab[],fornopagina[],fornoquantidade[],shopdurab[],shoppagina[],shopquantidade[],pagina[];
	
	private Bau bau ;
	private	Forno forno ; 
	private Inventory invent ; 
	private CraftTable craft;
	private ManageInventario mi ;
	private int qual_aba = 0 ;
	private boolean	baupagina_aux[],envilpagina_aux[],fornopagina_aux[],shoppagina_aux[],pagina_aux[];
	private boolean exibindo_bau ,exibindo_envil,exibindo_shop,exibindo_forno;
	public boolean carregando_item;

	/**
	 * The carried item's origin slot and data, copied when it was picked up. They are written back
	 * into target slots on a drop.
	 */
	private int item_carregado_id,
	 posicao_item_carregado ,
	 quantidade_item_carregado ,
	 box_origem_carregado,
	 durabilidade_item_carregado ,
	 baupaginaAtual ;
	
	private boolean item_carregado_eh_box ;
	private Book book_carregeado;
	private UsualGui gui1;
	
	/**
	 * Handles a drop on inventory slot pos. Out-of-range positions return false and change no slot
	 * after merge_objetos.
	 */
	private boolean soltou_box_1(int pos) {
		boolean ok =true;
		merge_objetos(1,pos);
		// a drop outside the inventory page is never accepted
		boolean soltou = false;
		if(pos>=0 && pos<pagina.length) {
			// The swap only happens when dropped on another slot, or on its own slot when
			// soltouMsmlocal() is false. Otherwise the inventory is left untouched.
			if(box_origem_carregado == 1 && (posicao_item_carregado != pos  ||(posicao_item_carregado == pos  && !soltouMsmlocal()))){
				// The target's current contents go to the origin slot first, because the next call
				// overwrites pagina[pos] and the arrays read here.
				invent.setItem(posicao_item_carregado,
						pagina[pos],
						pagina_aux[pos],
						invent.quantidade[pos],
						invent.durabilidade[pos],
						invent.book[pos]);

				invent.setItem(pos,
						item_carregado_id, item_carregado_eh_box  , quantidade_item_carregado, durabilidade_item_carregado,book_carregeado);
			}
			if( box_origem_carregado ==2 ) {
				if(qual_aba==0) {
					// On tab 0 the slot's old contents may move to the craft panel only if
					// podeArmadura allows it for that position. Otherwise ok becomes false.
					if(podeArmadura(posicao_item_carregado,pagina[pos],pagina_aux[pos])) {

						craft.setItem(posicao_item_carregado,
								pagina[pos],
								pagina_aux[pos],
								invent.quantidade[pos],
								true,
								invent.durabilidade[pos],invent.book[pos],mi);
					}else
						ok=false;
					//atualiza no craft

				}else
				 if(this.qual_aba==2) {
					 BauManager.setItem(bau,posicao_item_carregado, pagina[pos],
						pagina_aux[pos], invent.quantidade[pos] ,
						invent.durabilidade[pos],invent.book[pos],
						baupaginaAtual);


				 }else  if(this.qual_aba==3) {
					 // When the item came from panel slot 11 and the target holds a different,
					 // non-empty item, the drop is refused before the manager is called. This rule
					 // is shared by tabs 3, 4 and 5.
					 ok = (pagina[pos]!=0 && pagina[pos]!=item_carregado_id
					 && posicao_item_carregado==11)?false:FornoManager.setItem(forno,posicao_item_carregado, pagina[pos],
							 pagina_aux[pos],invent.quantidade[pos],
							 invent.durabilidade[pos], invent.book[pos]
					 );

				 }
				 else  if(this.qual_aba==4) {

					 ok=(pagina[pos]!=0 && pagina[pos]!=item_carregado_id
							 && posicao_item_carregado==11)?false: EnvilManager.setItem(posicao_item_carregado,
									 pagina[pos], pagina_aux[pos],invent.quantidade[pos],invent.durabilidade[pos],invent.book[pos] );
					
				 }else  if(this.qual_aba==5) {
					 ok=(pagina[pos]!=0 && pagina[pos]!=item_carregado_id
					 && posicao_item_carregado==11)?false:ShopManager.setItem(posicao_item_carregado,
							 pagina[pos], pagina_aux[pos],invent.quantidade[pos],invent.durabilidade[pos], invent.book[pos] );
					 
				 }
				
				// The carried item lands in the inventory only when the panel accepted the slot's
				// old contents. A rejected drop leaves both sides unchanged and the method returns
				// false.
				if (ok)   invent.setItem(pos,item_carregado_id,item_carregado_eh_box , quantidade_item_carregado, durabilidade_item_carregado,book_carregeado);
			}
			
			if( box_origem_carregado == 3){
				
				boolean ehbox =ehEscada(pagina[pos],pagina_aux[pos] );
				gui1.setItem(posicao_item_carregado,pagina_aux[pos],pagina[pos],ehbox, invent.quantidade[pos],invent.durabilidade[pos],invent.book[pos]);
				
				invent.setItem(pos,item_carregado_id,item_carregado_eh_box  , quantidade_item_carregado, durabilidade_item_carregado,book_carregeado);
				
			}
			soltou = ok;
		}
		return soltou ;
	}
	/**
	 * Handles a drop on craft slot pos for each origin. A negative carried position from origin 2
	 * means a crafted result.
	 */
	private void soltou_item_box2(int pos) {
				if( box_origem_carregado == 1){
					boolean ehbox =craft.pagina_aux[pos];
					invent.setItem(posicao_item_carregado,craft.pagina[pos],ehbox, craft.quantidade[pos],craft.durabilidade[pos],craft.book[pos]);
					
					craft.setItem(pos,item_carregado_id,item_carregado_eh_box,  quantidade_item_carregado, true,durabilidade_item_carregado,book_carregeado,mi);
					
				}
				if( box_origem_carregado == 2&& posicao_item_carregado>=0){
					if(posicao_item_carregado!=pos||(posicao_item_carregado==pos  && !soltouMsmlocal())){
					craft.setItem(posicao_item_carregado, craft.pagina[pos],craft.pagina_aux[pos], craft.quantidade[pos],false,craft.durabilidade[pos],craft.book[pos],mi);
					
					craft.setItem(pos,item_carregado_id, item_carregado_eh_box,  quantidade_item_carregado, true,durabilidade_item_carregado,book_carregeado,mi);
				}}else{
					
					// A crafted result is only dropped into an empty craft slot. Exactly one unit
					// is placed, with no book.
					if( box_origem_carregado == 2&& posicao_item_carregado<0&& craft.pagina[pos]==0){

						// a negative position refers to a crafted result slot
						int i = (posicao_item_carregado*-1)-1;
						craft.pegou_craftado(1, i);
			
						craft.setItem(pos,item_carregado_id, item_carregado_eh_box ,   1, true,durabilidade_item_carregado,null,mi);
						
					}}
				if( box_origem_carregado == 3 ){
					
					// The craft slot is read into locals before setItem overwrites it, so the old
					// contents can still be handed to gui1.
					int idcraft= craft.pagina[pos],qcraft = craft.quantidade[pos],durcraft =craft.durabilidade[pos];
					boolean ehbox =craft.pagina_aux[pos];
					Book b= craft.book[pos];
					craft.setItem(pos,item_carregado_id,item_carregado_eh_box,  quantidade_item_carregado, true,durabilidade_item_carregado, book_carregeado,mi);
					boolean ehescada=false;
					// The carried box flag is reused here to hold the craft slot's old flag. It
					// stays false unless that slot was a box.
					item_carregado_eh_box = false;
					if(ehbox){
						item_carregado_eh_box = true;
						ehescada=ehEscada(idcraft,item_carregado_eh_box);
					
					}
					gui1.setItem(posicao_item_carregado,item_carregado_eh_box,idcraft,ehescada, qcraft,durcraft,b);
					
				}
	
	}
	private void soltou_item_boxBaus(int pos) {
		boolean baul =false;
		if( box_origem_carregado == 1){
			boolean ehbox =baupagina_aux[pos];
			invent.setItem(posicao_item_carregado, baupagina[pos],ehbox, bauquantidade[pos],baudurab[pos],baubook[pos]);
			
			BauManager.setItem(bau,pos,item_carregado_id, item_carregado_eh_box ,   quantidade_item_carregado,durabilidade_item_carregado,book_carregeado,
					baupaginaAtual);	
			baul=true;
		}
		if( box_origem_carregado == 2  ){
			if(posicao_item_carregado !=pos ||(posicao_item_carregado==pos  && !soltouMsmlocal())){

				// The target's old contents are written to the origin slot before the carried item
				// replaces them. Reversing these two calls would lose the target's item.
				BauManager.setItem(bau,posicao_item_carregado, baupagina[pos] ,baupagina_aux[pos],bauquantidade[pos],
						baudurab[pos],baubook[pos],baupaginaAtual);
				
					BauManager.setItem(bau,pos, item_carregado_id,item_carregado_eh_box ,  quantidade_item_carregado,durabilidade_item_carregado,
							book_carregeado,baupaginaAtual);
					}
			baul=true;
		}
		
		if( box_origem_carregado == 3){
			boolean ehbox =ehEscada(baupagina[pos],baupagina_aux[pos]);
			gui1.setItem(posicao_item_carregado,baupagina_aux[pos],baupagina[pos],ehbox,
					bauquantidade[pos],baudurab[pos],baubook[pos]);
			
			BauManager.setItem(bau,pos,item_carregado_id,item_carregado_eh_box , quantidade_item_carregado,durabilidade_item_carregado,book_carregeado,
					baupaginaAtual);
		
			baul=true;
		}
		// The carried item is released only when its origin was 1, 2 or 3. A same-slot drop from
		// origin 2 still releases, even though nothing was swapped.
		if(baul)
			releaseItem();
		

	}
	

	private void soltou_item_boxEnvil(int pos) {
		boolean baul =false;
		if( box_origem_carregado == 1){
			boolean ehbox =envilpagina_aux[pos];
			invent.setItem(posicao_item_carregado, envilpagina[pos],ehbox, envilquantidade[pos],envildurab[pos],envilbook[pos]);
			
			EnvilManager.setItem(pos,item_carregado_id, item_carregado_eh_box ,  quantidade_item_carregado,durabilidade_item_carregado,book_carregeado);
			
			baul=true;
		}
		if( box_origem_carregado == 2 ){
			if(posicao_item_carregado !=pos ||(posicao_item_carregado==pos  && !soltouMsmlocal())){

			EnvilManager.setItem(posicao_item_carregado, envilpagina[pos] ,envilpagina_aux[pos],envilquantidade[pos],
					envildurab[pos],envilbook[pos]);
			
				EnvilManager.setItem(pos,item_carregado_id, item_carregado_eh_box , quantidade_item_carregado,durabilidade_item_carregado,
						book_carregeado);
			}
			baul=true;
		}
		
		if( box_origem_carregado == 3){
			boolean ehbox =ehEscada(envilpagina[pos],envilpagina_aux[pos]);
			gui1.setItem(posicao_item_carregado,envilpagina_aux[pos],envilpagina[pos],ehbox,
					envilquantidade[pos],envildurab[pos],envilbook[pos]);
			
			EnvilManager.setItem(pos,item_carregado_id,item_carregado_eh_box,  quantidade_item_carregado,durabilidade_item_carregado,book_carregeado);
			
			baul=true;
		}
		if(baul )
			releaseItem();
		

	}
	
	private void soltou_item_boxForno(int pos) {
		boolean baul =false;
		if( box_origem_carregado == 1){
			boolean ehbox =fornopagina_aux[pos];
			invent.setItem(posicao_item_carregado, fornopagina[pos],ehbox, fornoquantidade[pos],fornodurab[pos],fornobook[pos]);
			
			FornoManager.setItem(forno,pos,item_carregado_id, item_carregado_eh_box ,   quantidade_item_carregado,durabilidade_item_carregado,book_carregeado);
			baul=true;
		}
		if( box_origem_carregado == 2){
			if(posicao_item_carregado !=pos ||(posicao_item_carregado==pos  && !soltouMsmlocal())){
			FornoManager.setItem(forno,posicao_item_carregado, fornopagina[pos] ,fornopagina_aux[pos],fornoquantidade[pos],fornodurab[pos],
					fornobook[pos]);
			
				FornoManager.setItem(forno,pos,item_carregado_id, item_carregado_eh_box , quantidade_item_carregado,durabilidade_item_carregado,
						book_carregeado);
			}
			baul=true;
		}
		
		if( box_origem_carregado == 3){
			boolean ehbox =ehEscada(fornopagina[pos],fornopagina_aux[pos]);
			gui1.setItem(posicao_item_carregado,fornopagina_aux[pos],fornopagina[pos],ehbox,
					fornoquantidade[pos],fornodurab[pos],fornobook[pos]);
			
			FornoManager.setItem(forno,pos,item_carregado_id,item_carregado_eh_box,  quantidade_item_carregado,durabilidade_item_carregado,book_carregeado);
			
			baul=true;
		}
		if(baul )
			releaseItem();
		

	}
	private void soltou_item_boxShop(int pos) {
		boolean baul =false;
		if( box_origem_carregado == 1){
			boolean ehbox =shoppagina_aux[pos];
			invent.setItem(posicao_item_carregado, shoppagina[pos],ehbox, shopquantidade[pos],shopdurab[pos],shopbook[pos]);
			
			ShopManager.setItem(pos,item_carregado_id, item_carregado_eh_box , quantidade_item_carregado,durabilidade_item_carregado,book_carregeado);
			
			baul=true;
		}
		if( box_origem_carregado == 2 ){
			if(posicao_item_carregado !=pos ||(posicao_item_carregado==pos  && !soltouMsmlocal())){

			ShopManager.setItem(posicao_item_carregado, shoppagina[pos] ,shoppagina_aux[pos],shopquantidade[pos],
					shopdurab[pos],shopbook[pos]);
			
				ShopManager.setItem(pos,item_carregado_id, item_carregado_eh_box ,  quantidade_item_carregado,durabilidade_item_carregado,
						book_carregeado);
			}
			baul=true;
		}
		
		if( box_origem_carregado == 3){
			boolean ehbox =ehEscada(shoppagina[pos],shoppagina_aux[pos]);
			gui1.setItem(posicao_item_carregado,shoppagina_aux[pos],shoppagina[pos],ehbox,
					shopquantidade[pos],shopdurab[pos],shopbook[pos]);
			
			ShopManager.setItem(pos,item_carregado_id, item_carregado_eh_box ,  quantidade_item_carregado,durabilidade_item_carregado,book_carregeado);
			
			baul=true;
		}
		if(baul )
			releaseItem();
		

	}

	/**
	 * Empties a slot: id 0, quantity 0, durability -1 and no book. Origin 1 is the inventory, 3 is
	 * gui1, and 2 is whichever panel is shown.
	 */
	private void zeraItem(int posOrig, int origem) {
		if(origem == 1)
			invent.setItem(posOrig,0, false, 0, -1,null);

		if(origem ==3){
			gui1.setItem(posOrig,false, 0,false, 0,-1,null);
		}else if(origem == 2){
			// Each displayed panel flagged here is cleared at posOrig. The craft grid is cleared
			// only when none of them is shown.
			if(exibindo_bau||exibindo_forno||exibindo_envil||exibindo_shop)
			{
				if(exibindo_bau)
					BauManager.setItem(bau,posOrig, 0,false, 0,-1,null,baupaginaAtual);
				if(exibindo_forno)
					FornoManager.setItem(forno,posOrig, 0,false, 0,-1,null);
				if(exibindo_envil)
					EnvilManager.setItem(posOrig, 0,false, 0,-1,null);
				if(exibindo_shop)
					ShopManager.setItem(posOrig, 0,false, 0,-1,null);
			}else
			if(posOrig>=0)
			craft.setItem(posOrig, 0,false, 0,true,-1,null,mi);

		}
	}



	/**
	 * While furnace slot 11 is being carried from the furnace with this id, the carried quantity
	 * is re-read from that slot, so it follows changes the furnace makes.
	 */
	public void atualizaCarregandoFornoRecipeFix(int id){
		if(this.carregando_item && exibindo_forno && this.forno.id == id && this.box_origem_carregado == 2 && this.posicao_item_carregado == 11)
			this.quantidade_item_carregado = FornoManager.getFornosQuantidade(forno)[posicao_item_carregado];
	}
}
