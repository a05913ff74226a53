package com.dravaro.lostminercn.chunk;

import com.dravaro.lostminercn.globalvalues.ChunkValues;

/**
 * Builds per-window lighting masks of the map around a point: one near window (bases) and one far
 * window (basesFar). Each cell is idARFULL, idARQuase, AB1 or NONE.
 */
public class Atmosphere {
	
	
	private int[][] bases;
	private int[][] basesFar;

	private int blocosX;
	private int blocosY;

	private int blocosXFar;
	private int blocosYFar;
	private int Jmax;

	public int NONE = 0;
	public int idARFULL = 10;
	public int idARQuase = 9;
	public int AB1 = 8;

	

	public float maxx=0;
	public float yini=0;
	/**
	 * A cell is open air only when both layer 0 and layer 1 are empty and it lies above NIVELMAR.
	 */
	private boolean ehAr(int i, int j) {
		int block = AllChunks.getBlockTipo(i, j, 0);
		int bgblock = AllChunks.getBlockTipo(i, j, 1);
		return (block == 0 && bgblock == 0) && !(i >= ChunkValues.NIVELMAR);
	}

	/**
	 * Rows k run top to bottom and must stay in that order, because each row below the first reads
	 * row k-1. The window is centred on (iacc, j). For example, blocosX=10 and j=5 give columns
	 * 0..9.
	 */
	public void calc(int iacc, int j) {

		// The centre column is clamped to 0..Jmax before the window is offset, so the window
		// itself may still reach negative columns.
		if (j < 0)
			j = 0;
		if (j > Jmax)
			j = Jmax;
		int i = 0;
		int jbase = j - (blocosX / 2);
		int ibase = iacc - (blocosY / 2);
		j = jbase;
		i = ibase;
		for (int k = 0; k < blocosY; k++) {
			for (int c = 0; c < blocosX; c++) {
				if (ehAr(i, j)) {
					bases[k][c] = idARFULL;
				} else {
					bases[k][c] = NONE;

					// Only cells with an empty background layer can receive light.
					if (AllChunks.getBlockTipo(i, j, 1) == 0) {

						if (i < ChunkValues.NIVELMAR) {
							// nivel do solo, atmosfera propagada desde o ceu
							if (k <= 0) {
								// linha de transicao deve ir pra cima procurando
								// um bloco com vizinho
								// na vertical (ou inferior) que seja ar (vertical
								// contiua de ar, logo tea tmosfera propagada)
								for (int x = 1; x <= i; x++) {
									int iat = i - x;
									boolean obstaculo = AllChunks.getBlockTipo(iat, j, 1) != 0;
									boolean ehar = ehAr(iat, j);
									boolean baixoarfree = ((ehAr(i - 2, j) && (AllChunks.getBlockTipo(iat, j, 1) == 0)));
									if (ehar || baixoarfree || x == i) {
										bases[k][c] = idARQuase;
										break;
									}
									if (obstaculo) {
										break;
									}
								}

							} else {

								// Light passes down only from a lit cell directly above in the
								// previous row.
								if (bases[k - 1][c] == idARFULL || bases[k - 1][c] == idARQuase)
									bases[k][c] = idARQuase;

							}

						} else {
							// mais abaixo, bloco de ar deve estar adjacente a um
							// bloco ja previamente iluminado
							if (ehAr(i - 1, j)) {
								bases[k][c] = AB1;
							}

						}
					}

				}
				j++;
			}
			j = jbase;
			i++;
		}

	}
	
	/**
	 * Same rules as calc, applied to the far window and basesFar.
	 */
	public void calcFar(int iacc, int j) {

		if (j < 0)
			j = 0;
		if (j > Jmax)
			j = Jmax;
		int i = 0;
		int jbase = j - (blocosXFar / 2);
		int ibase = iacc - (blocosYFar / 2);
		j = jbase;
		i = ibase;
		for (int k = 0; k < blocosYFar; k++) {
			for (int c = 0; c < blocosXFar; c++) {
				if (ehAr(i, j)) {
					basesFar[k][c] = idARFULL;
				} else {
					basesFar[k][c] = NONE;

					if (AllChunks.getBlockTipo(i, j, 1) == 0) {

						if (i < ChunkValues.NIVELMAR) {
							// nivel do solo, atmosfera propagada desde o ceu
							if (k <= 0) {
								// linha de transicao deve ir pra cima procurando
								// um bloco com vizinho
								// na vertical (ou inferior) que seja ar (vertical
								// contiua de ar, logo tea tmosfera propagada)
								for (int x = 1; x <= i; x++) {
									int iat = i - x;
									boolean obstaculo = AllChunks.getBlockTipo(iat, j, 1) != 0;
									boolean ehar = ehAr(iat, j);
									boolean baixoarfree = ((ehAr(i - 2, j) && (AllChunks.getBlockTipo(iat, j, 1) == 0)));
									if (ehar || baixoarfree || x == i) {
										basesFar[k][c] = idARQuase;
										break;
									}
									if (obstaculo) {
										break;
									}
								}

							} else {

								if (basesFar[k - 1][c] == idARFULL || basesFar[k - 1][c] == idARQuase)
									basesFar[k][c] = idARQuase;

							}

						} else {
							// mais abaixo, bloco de ar deve estar adjacente a um
							// bloco ja previamente iluminado
							if (ehAr(i - 1, j)) {
								basesFar[k][c] = AB1;
							}

						}
					}

				}
				j++;
			}
			j = jbase;
			i++;
		}

	}
	

	// defini se eh posicao maximamente iluminada
	public boolean maxLumi(int l, int c) {
		// Cells outside the window count as fully lit.
		if (l < 0 || c < 0 || l >= blocosY || c >= blocosX)
			return true;
		return (((bases[l][c] == idARFULL) || (bases[l][c] == idARQuase) || (bases[l][c] == AB1)));
	}

	public boolean maxLumiFar(int l, int c) {
		if (l < 0 || c < 0 || l >= blocosYFar || c >= blocosXFar)
			return true;
		return (((basesFar[l][c] == idARFULL) || (basesFar[l][c] == idARQuase) || (basesFar[l][c] == AB1)));
	}

	/**
	 * Must run before calc or maxLumi. It replaces both arrays, so the previous masks are
	 * discarded.
	 */
	public void set(int blocosX, int blocosY,int blocosXfar, int blocosYfar) {
		// Highest centre column accepted by calc and calcFar.
		Jmax = ChunkValues.NCHUNKS * 4;

		this.blocosX = blocosX;
		this.blocosY = blocosY;
		this.blocosXFar=blocosXfar;
		this.blocosYFar=blocosYfar;
		basesFar = new int[blocosYFar][blocosXFar];
		bases = new int[this.blocosY][this.blocosX];
		for (int i = 0; i < this.blocosY; i++) {
			for (int j = 0; j < this.blocosX; j++) {
				bases[i][j] = 0;
			}
		}
		for (int i = 0; i < blocosYFar; i++) {
			for (int j = 0; j < blocosXFar; j++) {
				basesFar[i][j] = 0;
			}
		}
	}
}
