/*
 * Grid tests for moving sideways across rows i and columns l of layer 1, where row i+1 is treated
 * as the floor under row i and row i-1 as the space above it. A move into a column is a level
 * step, a one-row drop, a one-row climb, or a jump over a one-column gap. podeIr tests a single
 * move, quantosBlocos counts how far such moves chain, and temCaminho checks that a chain reaches
 * a target column on a target row. Each step adds 1 to a count and each jump adds 2.
 */
package com.dravaro.lostminercn.utils;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.OtherTipos;

public class AIaux {

	/**
	 * Returns true when one move of dir columns is possible; l2 is reassigned first, so every
	 * later check refers to the target column.
	 */
	public static boolean podeIr(byte dir, int i2, int l2, boolean modePular) {
		/* 0 = NAO PYLA
		 * 1 = PYLA
		 * 2 = PYLA BURACO
		 */
		int f=0;
		l2+=dir;

		boolean temescada = (AllChunks.ehEscada(i2, l2, 1)!=0);

		// The branches are tried in order: a level step onto an empty target with a floor and no
		// ladder; then a target with nothing under it; then a climb, when the target is solid or
		// holds a ladder and the cells above it and above the start are free of blocks and
		// ladders.
		if (AllChunks.getBlockTipo(i2, l2, 1)==0 && AllChunks.getBlockTipo(i2+1, l2, 1)!=0 && !temescada) f=1;
		else if (AllChunks.getBlockTipo(i2, l2, 1)==0 && AllChunks.getBlockTipo(i2+1, l2, 1)==0 && !temescada) {
			if (AllChunks.getBlockTipo(i2+2, l2, 1)!=0) f=1;
			else if (modePular){
				// Jump: the row above is clear over the start, the target and the next column, and
				// the next column has a floor and an empty cell to land in.
				if (AllChunks.getBlockTipo(i2-1, l2-dir, 1)==0 && AllChunks.getBlockTipo(i2-1, l2, 1)==0 && AllChunks.getBlockTipo(i2-1, l2+dir, 1)==0 && AllChunks.getBlockTipo(i2+1, l2+dir, 1)!=0 && AllChunks.getBlockTipo(i2, l2+dir, 1)==0) {
					f=2;
				}
			}
		} else if ((AllChunks.getBlockTipo(i2, l2, 1)!=0 || temescada) &&
		(AllChunks.getBlockTipo(i2-1, l2, 1)==0 && AllChunks.ehEscada(i2-1, l2, 1)==0) &&
		(AllChunks.getBlockTipo(i2-1, l2-dir, 1)==0 && AllChunks.ehEscada(i2-1, l2-dir, 1)==0)) f=1;

		return (f>0);
	}


	/**
	 * Steps up to maximo-1 columns, following row changes in i2, and returns the count reached
	 * before the first column that cannot be entered. Water in a column also stops the count, and
	 * so does a column whose item fails OtherTipos.ehCercado when somentecercados is set and the
	 * start item passes it. Example: maximo 4 over flat, dry ground gives 3.
	 */
	public static int quantosBlocos(byte dir, int i2, int l2, boolean modePular, int maximo, boolean somentecercados) {
		int quant=0;

		boolean fazCerca = (somentecercados && OtherTipos.ehCercado(AllChunks.getItem(i2, l2)));

		for (int ww=1; ww<maximo; ww++) {
			int yu=ww * dir + l2;
			int f2=0;
			boolean temescada = (AllChunks.ehEscada(i2, yu, 1)!=0);

			if (fazCerca) {
				if (!OtherTipos.ehCercado(AllChunks.getItem(i2, yu))) break;
			}

			if (AllChunks.getWater(i2, yu) == 0){
				if (AllChunks.getBlockTipo(i2, yu, 1)==0 && AllChunks.getBlockTipo(i2+1, yu, 1)!=0 && !temescada) f2=1;
				else if (AllChunks.getBlockTipo(i2, yu, 1)==0 && AllChunks.getBlockTipo(i2+1, yu, 1)==0 && !temescada) {
					if (AllChunks.getBlockTipo(i2+2, yu, 1)!=0 && AllChunks.getWater(i2+1, yu) == 0) {
						f2=1;
						i2++;
					} else if (modePular){
						if (AllChunks.getBlockTipo(i2-1, yu-dir, 1)==0 && AllChunks.getBlockTipo(i2-1, yu, 1)==0 && AllChunks.getBlockTipo(i2-1, yu+dir, 1)==0 && AllChunks.getBlockTipo(i2+1, yu+dir, 1)!=0 && AllChunks.getBlockTipo(i2, yu+dir, 1)==0 && AllChunks.getWater(i2, yu+dir) == 0) {
							f2=2;
							// Shifting l2 makes the next column checked the one past the landing
							// cell, in line with the 2 added for the gap and the landing.
							l2+=dir;
						}
					}
				} else if ((AllChunks.getBlockTipo(i2, yu, 1)!=0 || temescada) &&
				(AllChunks.getBlockTipo(i2-1, yu, 1)==0 && AllChunks.ehEscada(i2-1, yu, 1)==0) &&
				(AllChunks.getBlockTipo(i2-1, yu-dir, 1)==0 && AllChunks.ehEscada(i2-1, yu-dir, 1)==0) && AllChunks.getWater(i2-1, yu) == 0) {
					f2=1;
					i2--;
				} else return quant;

			}
			if (f2>0) quant+=f2;
			else return quant;
		}

		return quant;
	}

	/**
	 * Scores every column from l2 to l_dest inclusive, and returns that count, diff+1, only when
	 * the walk covers exactly those columns and ends on row i_dest; otherwise, or when the columns
	 * are more than maximo apart, it returns 0. The count is negated when dir points away from
	 * l_dest. Example: a destination 3 columns ahead on flat ground in the same row scores columns
	 * 0 to 3 and returns 4. A jump whose landing lies past l_dest makes the count diff+2, so it
	 * fails.
	 */
	public static int temCaminho(byte dir, int i2, int l2, int i_dest, int l_dest, int maximo, int maximo2) {
		int diff = Math.abs(l_dest - l2);
		boolean btnNeg = false;
		boolean a = false;


		if (diff <= maximo) {
			a = true;
			if (dir>0 && l_dest<l2) {
				btnNeg = true;
			} else if (dir<0 && l_dest>l2) {
				btnNeg = true;
			}
		}

		if (!a) return 0;

		int quant=0;

		for (int ww=0; ww<=diff && quant<=diff; ww++) {
			int yu=ww * dir + l2;
			int f2=0;
			if (AllChunks.getWater(i2, yu) == 0){
				boolean temescada = (AllChunks.ehEscada(i2, yu, 1)!=0);
				if ((AllChunks.getBlockTipo(i2, yu, 1)==0 && AllChunks.getBlockTipo(i2+1, yu, 1)!=0 && !temescada)) f2=1;
				else if (AllChunks.getBlockTipo(i2, yu, 1)==0 && AllChunks.getBlockTipo(i2+1, yu, 1)==0 && !temescada) {
					if (AllChunks.getBlockTipo(i2+2, yu, 1)!=0 && AllChunks.getWater(i2+1, yu) == 0) {
						f2=1;
						i2++;
					} else {
						// Unlike quantosBlocos, this tries the jump without any mode flag.
						if (AllChunks.getBlockTipo(i2-1, yu-dir, 1)==0 && AllChunks.getBlockTipo(i2-1, yu, 1)==0 && AllChunks.getBlockTipo(i2-1, yu+dir, 1)==0 && AllChunks.getBlockTipo(i2+1, yu+dir, 1)!=0 && AllChunks.getBlockTipo(i2, yu+dir, 1)==0 && AllChunks.getWater(i2, yu+dir) == 0) {
							f2=2;
							l2+=dir;
						}
					}
				} else if ((AllChunks.getBlockTipo(i2, yu, 1)!=0 || temescada) &&
				(AllChunks.getBlockTipo(i2-1, yu, 1)==0 && AllChunks.getWater(i2-1, yu) == 0 && AllChunks.ehEscada(i2-1, yu, 1)==0) &&
				(AllChunks.getBlockTipo(i2-1, yu-dir, 1)==0 && AllChunks.ehEscada(i2-1, yu-dir, 1)==0)) {
					f2=1;
					i2--;
				} else break;

			} else {
				break;
			}
			if (f2>0) quant+=f2;
			else break;
		}

		if (quant == diff + 1 && i2 == i_dest) {
			if (btnNeg) quant*=-1;
			return quant;
		}

		return 0;
	}

}
