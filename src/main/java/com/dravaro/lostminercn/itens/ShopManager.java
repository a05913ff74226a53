/*
 * Keeps the shop's items as static parallel arrays of 12 slots, so there is one shop state for the
 * whole program. setItem writes every array for a slot and sets the GUI's shop flag from that
 * item's sale price; slot 4 is the one priced, cleared and used up. The getters return the live
 * arrays, so callers' changes alter the shop state.
 */
package com.dravaro.lostminercn.itens;

import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.utils.ClassContainer;

public class ShopManager {
    private static int[] pagina=new int[12];
    private static int[] quantidade=new int[12];
    private static boolean[] pagina_aux=new boolean[12];
    private static int[] durabilidade=new int[12];
    private static Book books[]=new Book[12];

    public static int calculaPreco(){
        return OtherTipos.precoToSell(pagina[4],pagina_aux[4],quantidade[4]);
    }

    public static void clear(){
        setItem(4,0,false,0,-1,null);
    }

    public static Book[] getBooks(){
        return books;
    }

    public static int[] getDur(){
        return durabilidade;
    }

    public static boolean[] getEhBox(){
        return pagina_aux;
    }

    public static int[] getIds(){
        return pagina;
    }

    public static int[] getQuantidade(){
        return quantidade;
    }

    public static boolean setItem(int pos,int id,boolean ehbox,int quant,int durab,Book b){
        books[pos]=b;
        pagina[pos]=id;
        pagina_aux[pos]=ehbox;
        quantidade[pos]=quant;
        durabilidade[pos]=durab;
        // The flag follows whichever slot was set last, so setting another slot can change it
        // regardless of slot 4.
        if(OtherTipos.precoToSell(id,ehbox,quant)>0){
            ClassContainer.renderer.gui2.pode_usar_shop=true;
        }else{
            ClassContainer.renderer.gui2.pode_usar_shop=false;
        }
        return true;
    }

    public static void usaShop(){
        // Empties slot 4 just as clear does: id 0, no box, quantity 0, durability -1 and no book.
        setItem(4,0,false,0,-1,null);
    }

}
