/*
 * Groups furnaces under one id in a list, with the byte counter n kept in step by add and remove.
 * Each add loads the furnace through FornoManager.carregaForno, while close and remove hand
 * furnaces to closeForno with the same global time.
 */
package com.dravaro.lostminercn.itens;

import java.util.LinkedList;
import java.util.ListIterator;

public class FornoAux {

	public int id;
	public LinkedList<Forno> fornos;
	public byte n = 0;

	public FornoAux(int id) {
		this.id = id;
		fornos = new LinkedList<Forno>();
	}

	public FornoAux(int id, Forno f, long globalTime) {
		this.id = id;
		fornos = new LinkedList<Forno>();
		fornos.add(f);
		n++;
		FornoManager.carregaForno(f, globalTime);
	}

	public void add(Forno f, long globalTime) {
		fornos.add(f);
		n++;
		FornoManager.carregaForno(f, globalTime);
	}

	/**
	 * Once fornos is null, add, close or remove would throw.
	 */
	public void clear() {
		fornos.clear();
		fornos = null;
	}

	public void close(long globalTime) {
		ListIterator<Forno> it = fornos.listIterator();
		while (it.hasNext()) {
			Forno f = it.next();
			FornoManager.closeForno(f, globalTime);
		}

	}

	/**
	 * Matches by id and removes only the first match, then returns true once n reaches zero.
	 */
	public boolean remove(Forno f, long globalTime) {

		ListIterator<Forno> it = fornos.listIterator();

		while (it.hasNext()) {
			Forno q = it.next();
			if (q.id == f.id) {
				it.remove();
				n--;
				FornoManager.closeForno(f, globalTime);
				break;
			}
		}

		if (n <= 0) { // Esta vazia!
			return true;
		}

		return false;

	}
}
