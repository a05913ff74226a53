package com.dravaro.lostminercn.globalvalues;

import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.SimpleVector;

public class ChunkValues {
	public static int MCHUNKS=64;//numero de blocos para cada chunk 64 pode ser 32 256x
	public static int HCHUNKS=256;//numero de blocos de altura por chunk
	public static int NCHUNKS=512;//quantos chunks q genera o terreno a cada ida
	public static int LADOCHUNKS=2048;//lado total do mundo inteiro
	public static int QUANTOSCHUNKDISK=128;
	public static int NIVELMAR=32;
	
	public static final float PERC1=0.14f;
	public static final float PERC2=0.14f;
	public static final float PERC3=0.12f;
	public static final float PERC4=0.12f;
	public static final float PERC5=0.10f;
	public static final float PERC6=0.10f;
	public static final float PERC7=0.08f;
	public static final float PERC8=0.08f;//bioma area teste
	
	public static int maxBlocosTotal=0;//dependem do zoom
	public static int maxBlocosTotalY=0;
	public static int maxVis=0;
	public static final int PROFUNDIDADE=2;//irrelevante  mais 2 e mais 1 de cada lado
	/**
	 * 480 / 60 = 8. The operand is a compile-time constant, so the order in which GameConfigs is
	 * initialised does not matter here.
	 */
	public static int AIRCHUNKS=GameConfigs.SEGUNDOS_POR_DIA/60;
	public static final byte MINLUMINOSITY=0;
	public static final byte MAXLUMINOSITY=20;
	public static int J_PER_GRUPOCHUNK=16;
	public static int CHUNKPERGRUPO=4;
	
	public static int LASTUNDERGROUNF=HCHUNKS;
	public static final int LARGURA=4;
	
	/**
	 * Counts blocks, one per 10 world units, lying between the screen corners reprojected at depth
	 * altura-10.
	 */
	public static int[] chunksVisiveis(Camera cam, int altura, FrameBuffer fb){
		int res[]=new int[3];
		// Shadows the class constant LARGURA; here it is the frame buffer width in pixels.
		int LARGURA = fb.getWidth();
		int ALTURA = fb.getHeight();
		altura-=10;
		// reproject the screen corners into the world
		SimpleVector topLeft = Interact2D.reproject2D3D(cam, fb, 0, 0, altura);
		SimpleVector bottom  = Interact2D.reproject2D3D(cam, fb, LARGURA, ALTURA, altura);

		float dX = Math.abs(bottom.x - topLeft.x);
		float dZ = Math.abs(bottom.y - topLeft.y);

		int quantosX = (int)Math.ceil(dX/10f);
		int quantosZ =  (int)Math.ceil(dZ/10f);
			
		// Odd counts leave one centre block with an equal number of blocks on each side.
		if (quantosX%2==0)quantosX++;
		if (quantosZ%2==0)quantosZ++;
		int qmenor=Math.max(quantosX,quantosZ);

		res[1]=quantosX;
		res[2]=quantosZ;
		// res[0] is ceil(ceil(max/2)/4): a max of 15 gives 8, then 2.
		qmenor=(int)Math.ceil(qmenor/2.0f);
		int qmenorestantes=qmenor%4;
		int qmaiores=qmenor/4;
		res[0]=qmenorestantes>=1?qmaiores+1:qmaiores;
		return res;
	}

}
