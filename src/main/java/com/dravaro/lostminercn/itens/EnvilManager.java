/*
 * Keeps the anvil's slots in static parallel arrays indexed by slot number: slot 4 holds the item
 * to repair and slot 11 holds the output. setItem writes one slot and then recomputes the GUI's
 * pode_usar_envil flag, and usaEnvil moves the slot 4 item into slot 11 and empties slot 4.
 */
package com.dravaro.lostminercn.itens;

import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;

public class EnvilManager {
	
	public static int calculaPreco(){
		return OtherTipos.precoToFix(pagina[4], pagina_aux[4], durabilidade[4]);
	}
	private static int pagina[] = new int[12];
	private static int quantidade[] = new int[12];
	private static boolean pagina_aux[] = new boolean[12];
	private static int durabilidade[] = new int[12];
	private static Book books[] = new Book[12];

	/**
	 * Only slots 4 and 11 are reset, and each goes through setItem, so the GUI flag ends up false.
	 */
	public static void clear(){
		setItem(4, 0, false, 0, -1, null);
		setItem(11, 0, false, 0, -1, null);
	}
	
	/**
	 * The getters hand out the live arrays, so a caller's writes change anvil state without the
	 * flag being recomputed.
	 */
	public static int [] getIds(){
		return pagina;
	}
	public static int [] getQuantidade(){
		return quantidade;
	}
	public static int [] getDur(){
		return durabilidade;
	}
	public static Book[] getBooks(){
		return books;
	}
	public static boolean [] getEhBox(){
		return pagina_aux;
	}
	
	public static boolean setItem(int slot, int id, boolean pagin_aux, int quantida, int durab, Book book){
		
		books[slot] = book;
		pagina[slot] = id;
		pagina_aux[slot] = pagin_aux;
		quantidade[slot] = quantida;
		durabilidade[slot] = durab;
		
		// The flag is true only when the slot 4 price is positive and the durab argument differs
		// from maxGastavel for slot 4.
		if (calculaPreco()>0){
			if (OtherTipos.maxGastavel(pagina[4], pagina_aux[4])!=durab){
				ClassContainer.renderer.gui2.pode_usar_envil = true;
			}else{
				ClassContainer.renderer.gui2.pode_usar_envil = false;
			}
		}else{
			ClassContainer.renderer.gui2.pode_usar_envil = false;
		}
		
		// An occupied output slot blocks use whatever the price check decided.
		if (quantidade[11] != 0){//tem um item no slot de saida
			ClassContainer.renderer.gui2.pode_usar_envil = false;
		}
		
		
		return true;
	}
	public static void usaEnvil(){
		
		ManejaEfeitos.getInstance().doAnvil();
		
		
		// The repaired copy gets maxGastavel as its durability, and setItem on slot 11 then clears
		// the flag.
		setItem(11, pagina[4], pagina_aux[4], quantidade[4], OtherTipos.maxGastavel(pagina[4], pagina_aux[4]), books[4]);
		setItem(4, 0, false, 0, -1, null);
		
		
		
	}

}
