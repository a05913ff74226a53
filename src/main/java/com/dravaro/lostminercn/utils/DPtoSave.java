/*
 * Serializable record with cell i, j, id_item, quantidade, durabilidade, flags, a position that
 * stays -1 until set, and a Book that must also serialize.
 */
package com.dravaro.lostminercn.utils;

import com.dravaro.lostminercn.itens.Book;

import java.io.Serializable;

public class DPtoSave implements Serializable{
	private static final long serialVersionUID = 1L;

	public int i, j, id_item, quantidade,durabilidade;
	public int myID = 0; //Codigo identificador.
	public boolean visivel, eh_box;
	public float x = -1, y = -1;
	public float dt_aux;
	public Book livro;
	
}
