/*
 * Plain holder of a world's descriptive values, each one a public String with no conversion or
 * checks. Numeric or flag-like entries, such as the seed, must be parsed by whoever reads them.
 */
package com.dravaro.lostminercn.utils;

public class worldDesc {
	public String compressed_type;
	public String levelname;
	public String dirname;
	public String lastdata;
	public String firstdata;
	public String segundos_jogados;
	public String tickcurupira;
	public String v;
	public String dMino;
	public String dCyclopes;
	public String dOgre;
	public String dOgre2;
	public String sMino;
	public String sCyclopes;
	public String sOgre;
	public String sOgre2;
	public String percentchs;
	public String seed;
	public String real_seed;
	public String lastdata_unformated;
	public String trees;
	public String ehcriativo;
	public String showUpB;
	public String showUpBBau;
	public String showUpBCama;
	public String showUpBForno;
	public String showUpBCabide;
	public String showUpBMoldura;
	public String showTutFlecha;
	public String showZoomOut;
	public String changedWT;
}
