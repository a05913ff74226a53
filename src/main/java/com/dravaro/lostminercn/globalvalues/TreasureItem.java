/*
 * Data record for one loot-table entry: item id, ehBox flag, an optional Book passed along when
 * the entry is awarded, and the quantity range given to getRandomQuant.
 */
package com.dravaro.lostminercn.globalvalues;

import com.dravaro.lostminercn.itens.Book;

public class TreasureItem {
    public int id = 0;
    public boolean ehBox = false;
    public Book book = null;
    public int quantidade_min = 1;
    public int quantidade_max = 1;

    public TreasureItem(int id, boolean eh_box, Book b, int quant_min, int quant_max){
        this.id = id;
        this.ehBox = eh_box;
        book = b;
        quantidade_min = quant_min;
        quantidade_max = quant_max;
    }
}
