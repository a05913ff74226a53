/*
 * A 16-slot item store kept as parallel arrays indexed by slot: item id, block flag, stack count,
 * durability and an optional Book. joga_inventario places an incoming quantity, first topping up
 * matching stacks to the 64 cap when livre is true, then filling empty slots. temespaco_inventario
 * runs the same search without writing anything, so it can check for room before a real insert.
 * Both return the shared res_invent buffer, so a caller must read it before the next call
 * overwrites it.
 */
package com.dravaro.lostminercn.itens;

import com.dravaro.lostminercn.globalvalues.OtherTipos;

public class Inventory {

    /**
     * Result buffer reused by every insert or check: index 0 is 1 on success and 0 on failure, and
     * index 1 holds a quantity (the leftover when the call fails).
     */
    private int []res_invent = new int[2];

    /**
     * A slot counts as empty when its id is 0 or its count is at most 0; a durability of -1 means
     * the slot tracks none.
     */
    public int []pagina = new int[16];
    public boolean []pagina_aux = new boolean[16];
    public int []quantidade = new int[16];
    public int []durabilidade = new int[16];
    public Book []book = new Book [16];

    public Inventory(){
        for(int k =0; k < 16; k++) {
            this.pagina[k] = 0;
            this.pagina_aux[k] = false;
            this.quantidade[k] = 0;
            this.durabilidade[k] = -1;
            this.book[k] = null;
        }
    }

    public void clear(){
        for(int k =0; k < 16; k++) {
            this.pagina[k] = 0;
            this.pagina_aux[k] = false;
            this.quantidade[k] = 0;
            this.durabilidade[k] = -1;
            this.book[k] = null;
        }
    }

    public void freeSlot(int slot){
        this.pagina[slot] = 0;
        this.pagina_aux[slot] = false;
        this.quantidade[slot] = 0;
        this.durabilidade[slot] = -1;
        this.book[slot] = null;
    }


    /**
     * Returns res_invent; units merged into existing stacks stay there even when the call ends
     * with a failure flag.
     */
    public int[] joga_inventario(int quantia, int id, boolean is_bloco, boolean livre, int dur, Book newBook){
        int i, slot_vazio = -1;
        boolean slot_useful = false;
        this.res_invent[1] = quantia;

        if(!livre) {
            // items that don't stack only need the first empty slot
            for (i = 0; i < 16; i++) {
                if (this.pagina[i] == 0 || this.quantidade[i]<=0) {
                    slot_vazio = i;
                    break;
                }
            }
        }
        else{
            for(i = 0; i< 16; i++){
                // Remembers only the first free slot but keeps scanning, so later matching stacks
                // can still absorb the quantity.
                if(!(this.pagina[i] != 0 && this.quantidade[i]>0) && slot_vazio ==-1){
                    slot_vazio = i;
                }

                if(this.quantidade[i] > 0){
                    if(this.pagina[i]== id && this.pagina_aux[i]== is_bloco){
                        // Example: a matching stack holds 60 and 10 arrive; the stack is set to 64
                        // and quantia drops to 10 - 4 = 6, which continues to the next match or
                        // the free slot.
                        if( quantia + this.quantidade[i] > 64){
                            quantia =  quantia - (64- this.quantidade[i]);
                            setItem(i , id, is_bloco, 64, -1, newBook);
                        }
                        else{
                            setItem(i , id, is_bloco, quantia + this.quantidade[i], -1, newBook);
                            slot_useful = true;
                            break;
                        }
                    }
                }
            }
        }

        if(slot_useful){
            this.res_invent[0] = 1;
            return this.res_invent;
        }

        // With livre false this is reached with the full quantity, since no merging was attempted.
        if(slot_vazio !=-1){
            if(quantia <= 64){
                this.pagina[slot_vazio] = 0;
                this.quantidade[slot_vazio] = 0;
                setItem(slot_vazio, id , is_bloco, quantia, dur, newBook);
                this.res_invent[0] = 1;
                return this.res_invent;
            }
            else{
                setItem(slot_vazio, id , is_bloco, 64, dur, newBook);
                quantia = quantia - 64;
                // The slot filled just above now has a positive count, so this scan skips it; 150
                // units become 64 there, 64 in the next free slot and 22 in the one after.
                for (i = 0; i< 16; i++){
                    if(this.pagina[i] == 0 || this.quantidade[i] <= 0){
                        if(quantia <= 64){
                            setItem(i, id , is_bloco, quantia, dur, newBook);
                            this.res_invent[0] = 1;
                            return this.res_invent;
                        }
                        else{
                            setItem(i, id , is_bloco, 64, dur, newBook);
                            quantia = quantia - 64;
                        }
                    }

                }
            }
        }
        // Reached when no free slot was found or free slots ran out, with index 1 set to what
        // could not be placed.
        this.res_invent[0] = 0;
        this.res_invent[1] = quantia;
        return this.res_invent;
    }

    /**
     * A non-positive quantity empties the slot; larger quantities are clamped to one 64 stack.
     */
    public void setItem(int pos, int id , boolean is_bloco, int quantia, int dur, Book newBook){

        if(quantia > 0) {
            if(id == 0){
                pagina[pos] = 0;
                pagina_aux[pos] = false;
                quantidade[pos] = 0;
                durabilidade[pos] = -1;
                book[pos] = null;
                quantia = 0;
            }

            int quant = (quantia < 64) ? quantia : 64;

            book[pos] = newBook;

            pagina[pos] = id;
            pagina_aux[pos] = is_bloco;
            quantidade[pos] = quant;

            // Durability is kept only for non-block items for which OtherTipos.maxGastavel(id,
            // false) is not -1; all others store -1.
            if (!is_bloco) {
                if (OtherTipos.maxGastavel(id, false) == -1) {
                    durabilidade[pos] = -1;
                } else {
                    durabilidade[pos] = dur;
                }
            } else {
                durabilidade[pos] = -1;
            }
        }
        else{
            pagina[pos] = 0;
            pagina_aux[pos] = false;
            quantidade[pos] = 0;
            durabilidade[pos] = -1;
            book[pos] = null;
        }
    }

    /**
     * Drops the count and resets every field of the slot once it reaches zero or below, so an
     * emptied slot never keeps a stale id.
     */
    public void subtractItem(int pos, int quant){
        this.quantidade[pos] -= quant;
        if(this.quantidade[pos] <= 0){
            freeSlot(pos);
        }
    }




    /**
     * Mirrors joga_inventario's merging and overflow arithmetic, but never writes to a slot.
     */
    public int[] temespaco_inventario(int quantia, int id, boolean is_bloco, boolean livre, Book newBook){
        int i, slot_vazio = -1;
        boolean slot_useful = false;
        this.res_invent[1] = quantia;

        if(!livre) {
            // items that don't stack only need the first empty slot
            for (i = 0; i < 16; i++) {
                if (this.pagina[i] == 0 || this.quantidade[i]<=0) {
                    slot_vazio = i;
                    break;
                }
            }
        }
        else{
            for(i = 0; i< 16; i++){
                if(!(this.pagina[i] != 0 && this.quantidade[i]>0) && slot_vazio ==-1){
                    slot_vazio = i;

                }

                if(this.quantidade[i] > 0){
                    if(this.pagina[i]== id && this.pagina_aux[i]== is_bloco){
                        if( quantia + this.quantidade[i] > 64){
                            quantia =  quantia - (64- this.quantidade[i]);
                        }else{
                            slot_useful = true;
                            break;
                        }
                    }
                }
            }
        }

        if(slot_useful){
            this.res_invent[0] = 1;
            return this.res_invent;
        }

        if(slot_vazio !=-1){
            if(quantia <= 64){
                this.res_invent[0] = 1;
                return this.res_invent;
            }
            else{
                quantia = quantia - 64;
                for (i = 0; i< 16; i++){
                    // slot_vazio was already counted above
                    if(i != slot_vazio && (this.pagina[i] == 0 || this.quantidade[i] <= 0)){
                        if(quantia <= 64){
                            this.res_invent[0] = 1;
                            return this.res_invent;
                        }
                        else{
                            quantia = quantia - 64;
                        }
                    }

                }
            }
        }
        // Index 1 reports the units left over after the simulated merges and free slots.
        this.res_invent[0] = 0;
        this.res_invent[1] = quantia;
        return this.res_invent;
    }
}
