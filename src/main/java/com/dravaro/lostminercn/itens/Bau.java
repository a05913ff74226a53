/*
 * Serializable data holder with no behaviour: a Book array, int arrays, a boolean array, indices,
 * a flag and page count.
 */
package com.dravaro.lostminercn.itens;

import java.io.Serializable;

public class Bau implements Serializable {
    private static final long serialVersionUID = 1L;
    public Book[] books;
    public int[] quantidadeb;
    public int[] paginab;
    public int i;
    public boolean is_block[];
    public int j;
    public boolean aceita_up = false;
    public int paginas = 1;
}
