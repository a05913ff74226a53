package com.dravaro.lostminercn.chunk;

import com.dravaro.lostminercn.mobs.MyMobsList;

public class MatrixChunk {
	public boolean ativo = false;// verdadeiro caso esteja sendo usado
	public int id;
/**
 * The saver reads cells [0..3][0..3] here with layers 0 and 1; luminosity and the optional grids
 * use the same 4x4 indexing.
 */
public int[][][] chunk = null;// blocos
public byte[][] chunk_luminosity = null;// iluminacao do chunk
public int[][] objs = null;
public byte[][] plants = null;
public long[][] time_aux = null;
public byte o = 0;
public byte fornos = 0;
public boolean temSpawnerEsp = false;
public int temSpawnMob = 0;// 1 tem spawn
public int I, J;// em que chunk esta
public long ultimotiquevisto = -24;
public MyMobsList mobs = null;// lista de mobs do chunk
public int[][] water = null;
public boolean temParticulas = false;

}
