/*
 * Holds a book item's text; Serializable lets Java serialization write it.
 */
package com.dravaro.lostminercn.itens;

import java.io.Serializable;

public class Book implements Serializable
{

	private static final long serialVersionUID = 1L;

	public String texto;
	
	public Book(String atexto)
	{
		texto = atexto;
	}
}
