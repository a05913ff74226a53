/*
 * Keeps the world as a static grid of MatrixChunk cells, each LARGURA by LARGURA tiles, and turns
 * global tile coordinates (row l or i, column c or j, layer h) into a chunk index by division and
 * a local cell by remainder. Block, object, water and mob edits all go through these static
 * methods. Each one checks the chunk index with valide, hands the cell change to MatrixChunkFuncs,
 * then recomputes lighting and refreshes what the renderer shows. Lighting is a recursive flood
 * over the four neighbours that crosses chunk edges and defers cells to a work list once the depth
 * passes n_MAX. Until set() runs, MCHUNKS and Nfin are zero, so valide rejects every index.
 */
package com.dravaro.lostminercn.chunk;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.game.ManageChunks;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.Forno;
import com.dravaro.lostminercn.itens.FornoManager;
import com.dravaro.lostminercn.itens.StableManager;
import com.dravaro.lostminercn.mobs.MyMobsList;
import com.dravaro.lostminercn.mobs.MyMobsNode;
import com.dravaro.lostminercn.mobs.actions.TraderInvent;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;

import java.util.ArrayList;

/*Gerencia todos os CHUNKS*/

public class AllChunks {

	/**
	 * Recursion depth limit for calLumiBlocoStart. Cells reached deeper are queued in ij_recur
	 * instead. The limit is lowered when a StackOverflowError is caught.
	 */
	private static int n_MAX=80;
	/**
	 * Current depth of the lighting recursion, shared by every relight call.
	 */
	private static int n_recur=0;
	/**
	 * Side of a chunk in cells. Every global-to-local conversion divides by it and takes the
	 * remainder.
	 */
	public static int LARGURA=4;//largura em blocos
	/**
	 * Indexed [cmi][cmj], chunk row then chunk column. An entry stays null until a chunk is stored
	 * there.
	 */
	public static MatrixChunk todoschunks[][];  
	public static int MCHUNKS,NCHUNKS;
	/**
	 * Column window used by valide. set() makes it 0 up to NCHUNKS.
	 */
	private static int Nini,Nfin;//matriz esquerda superior e inferior direita

//tipos de erros
	public static final int OK=0;
	/**
	 * Status codes returned by addBlock and removeBlock.
	 */
	public static final int NOK=1;
	public static final int POSINV=2;
	public static final int CHUNKNDISPONIVEL=3;

	/**
	 * Light lost per step into an empty cell.
	 */
	private static final int de_quanto_em_quanto=2;
	/**
	 * Light lost when entering a cell whose upper layer holds a block.
	 */
	private static final int de_quanto_em_quanto_fechado=6;
	/**
	 * Global tile bounds checked by valideG, at 4 tiles per chunk.
	 */
	public static int JMAX=ChunkValues.NCHUNKS*4,IMAX=ChunkValues.MCHUNKS*4;//i e j maximos possiveis
	/**
	 * Set to true by every addBlock and removeBlock call, even one that fails validation. It is
	 * never cleared here.
	 */
	public static boolean modificouAlgo=false;

	
	//iluminacao:
	private static byte MAXLUMINOSITY=20;
	/**
	 * Per-cell light values are bytes kept between MINLUMINOSITY and MAXLUMINOSITY.
	 */
	private static byte MINLUMINOSITY=0;

	/**
	 * Value of an empty block, object or layer cell.
	 */
	private static int VAZIO=0;
	
	/**
	 * Takes the chunk indices from the caller and the global l, c. The cell is l%LARGURA,
	 * c%LARGURA; with LARGURA 4, l=9 gives local row 1 in chunk row 2.
	 */
	public static int addBlock(int TIPO, int l, int c, int h, int cmi, int cmj, boolean setar,Objs objs)
	{
		// Marks the world as modified before any check, so rejected calls count too.
		modificouAlgo=true;
		if(!valide(cmi,cmj)) return POSINV;
		MatrixChunk mc=todoschunks[cmi][cmj];//pega a matriz dona do criado
		if(mc==null) return CHUNKNDISPONIVEL;
		boolean ok;
		int l_=l%LARGURA;int c_=c%LARGURA;
		ok=MatrixChunkFuncs.addBlock(mc,TIPO,l_,c_,h,setar,objs,cmi,cmj,true);
		// A normal placement relights from this cell. With setar, the cell is only set dark and
		// nothing propagates.
		if(ok && setar==false) calLumiBloco(mc,cmi,cmj,l_,c_,0,true);//so deve ir se tiver realmente mudado o block
		else if(setar==true && l_>=0 && c_>=0 && l_<LARGURA && c_<LARGURA) mc.chunk_luminosity[l_][c_]=MINLUMINOSITY;

		if(ok)
		{
			
			// Grass and farmland helpers get the global position of every successful placement.
			ClassContainer.renderer.testegrama.addBlocoTerra(TIPO,l,c);
			ClassContainer.renderer.farmlandaux.addBlocoFarmLand(TIPO,l,c,-1);
			
			// Layer 1 is the upper layer. Placing there on the player's own cell makes the player
			// recompute height.
			if(h==1 && l==ClassContainer.renderer.last_pos[0] && c==ClassContainer.renderer.last_pos[1])
			{
				ClassContainer.renderer.player.reposH();
			}

			// Rows grow downward, so l+1 is the cell below. A grass object there is replaced by
			// TERRA1_SB once covered. That cell may lie in the next chunk row, so the objects are
			// reloaded from that chunk.
			if(BlocosTipos.temObjGrama(getBlockTipo(l+1,c,h)))//se tiver algo em cima, a planta morre
			{
				mudaBloco(BlocosTipos.TERRA1_SB, l+1, c, h,false,true);

					// With l=7 and LARGURA 4, the cell below is row 8, which lies in chunk row 2
					// instead of 1, so mc is switched.
					int cmi_=(l+1)/LARGURA;
					if(cmi_!=cmi) mc=todoschunks[cmi_][cmj];
					l_=(l+1)%LARGURA;

					MatrixChunkFuncs.LoadObjs(mc,objs,cmi_,cmj,true,true);
	
			}
			return OK;
		}
		return NOK;
	}

	/**
	 * Derives chunk indices from global coordinates. For example, l=5, c=13 gives chunk (1,3).
	 */
	public static int addBlock(int TIPO, int l, int c, int h, boolean setar,Objs objs)
	{
		int cmi,cmj;
		cmi=l/LARGURA;cmj=c/LARGURA;
		return addBlock(TIPO,l,c,h,cmi,cmj,setar,objs);
	}
	
	/**
	 * Adds a mob at global (i,j). With cap_size, it refuses when the chunk already holds a mob.
	 * With igorevelacoes, the given hearts and tick stamps are replaced by the type's max hearts
	 * and the current tick.
	 */
	public static boolean addMob(int i, int j, int tipo,boolean cap_size,boolean igorevelacoes, int coracoes, long ptique, long utique, int idAcao, int seedAcao, int randomAux, TraderInvent t)
	{	
		int cmi,cmj;
		cmi=i/LARGURA;cmj=j/LARGURA;
		if(!valide(cmi,cmj)) return false;
		MatrixChunk mc=todoschunks[cmi][cmj];
		int i_=i%LARGURA;int j_=j%LARGURA;
		if(!(i_>=0 && j_>=0 && i_<LARGURA && j_<LARGURA) || mc==null) return false;
		// The mob list is created lazily on first use.
		if(mc.mobs==null) mc.mobs=new MyMobsList();
		boolean cap=(mc.mobs.size>=1 && cap_size==true);
		if(cap) return false;

		if(igorevelacoes)
		{
			coracoes=MobsValues.getMaxCoracoes(tipo);
			ptique=ClassContainer.renderer.daycycle.tiques;
			utique=ClassContainer.renderer.daycycle.tiques;
		}

		// Insertion holds the list's monitor while linking the new node.
		synchronized(mc.mobs)
		{
			mc.mobs.insert_beginning(tipo,i,j,coracoes,ptique,utique,idAcao,seedAcao,randomAux,t);
		}
		return true;
	}
	
	/**
	 * Places an object at a global cell. It relights when the type emits light or when replacing.
	 * The rendered objects are reloaded only if the chunk is active.
	 */
	public static boolean addObj(Objs objs, int i, int j, int tipo, boolean setar,boolean substitui) 
	{
		int cmi,cmj;
		cmi=i/LARGURA;cmj=j/LARGURA;
		if(!valide(cmi,cmj)) return false;
		MatrixChunk mc=todoschunks[cmi][cmj];
		
		i=i%LARGURA;j=j%LARGURA;
		// An occupied object cell is refused unless substitui allows replacing it.
		if(!(i>=0 && j>=0 && i<LARGURA&& j<LARGURA) || mc==null || ((substitui==false && mc.objs!=null) ? mc.objs[i][j]!=VAZIO : false))  return false;
		
		boolean ok=true;
		ok=MatrixChunkFuncs.addObj(mc,i,j,tipo,substitui);
		if(ok==false) return false;
		if(OtherTipos.emiteLuz(tipo) || substitui==true) calLumiBloco(mc,cmi,cmj,i,j,0,true);
		if(mc.ativo) MatrixChunkFuncs.LoadObjs(mc,objs,cmi,cmj,false,true);//atualiza objs na matriz impressa			

		return ok;
	}
	
	/**
	 * Same flow as addObj for the water layer. Existing water blocks placement unless setar is
	 * true. The reload passes true,false where addObj passes false,true.
	 */
	public static boolean addWater(Objs objs,int i, int j, int tipo, boolean setar,boolean avisamultiplayer)
	{
		int cmi,cmj;
		cmi=i/LARGURA;cmj=j/LARGURA;
		if(!valide(cmi,cmj)) return false;
		MatrixChunk mc=todoschunks[cmi][cmj];
		i=i%LARGURA;j=j%LARGURA;
		if(!(i>=0 && j>=0 && i<LARGURA && j<LARGURA)) return false;
		if(mc==null) return false;
		if((setar==false && mc.water!=null) ? mc.water[i][j]!=0 : false)  return false;//se existe agua pra substituir
		boolean ok=true;
		ok=MatrixChunkFuncs.addWater(mc,i,j,tipo,setar,avisamultiplayer);
		if(ok==false) return false;
		if(OtherTipos.emiteLuz(tipo) || setar==true) calLumiBloco(mc,cmi,cmj,i,j,0,true);
		if(mc.ativo) MatrixChunkFuncs.LoadObjs(mc,objs,cmi,cmj,true,false);//atualiza agua na matriz impressa
		return ok;
	}
	
	
	/**
	 * True when the local cell lies on the chunk edge named by t: 1 first column, 2 last column, 3
	 * first row, 4 last row. For example, l=8, c=3, t=2 gives c%4=3, so true.
	 */
	public static boolean afetouChunk(int l,int c,int t)
	{
		l=l%LARGURA;c=c%LARGURA;//pra saber se realmente vai afetar uma borda do chunk
		if(c==0 && t==1) return true;
		if(c==LARGURA-1 && t==2) return true;
		if(l==0 && t==3) return true;
		if(l==LARGURA-1 && t==4) return true;
		return false;
	}
	
	/**
	 * Returns the brightest of the four neighbours, skipping the one numbered ignore: 1 is i-1, 2
	 * is j+1, 3 is i+1, 4 is j-1. A neighbour in a missing or invalid chunk counts as 0.
	 */
	private static byte calLumiBaseadoVizinhos(MatrixChunk MC,int cmi, int cmj,int i,int j,int ignore)//ignora esquerda, direita, de cima ou de baixo
	{
		byte ret=0;
		for(int k=1;k<=4;k++)
		{	
			if(k==ignore) continue;
			MatrixChunk mc;
			int ni = 0,nj = 0;
			int cmi_=cmi;int cmj_=cmj;
			if(k==1) {ni=i-1;nj=j;}
			if(k==2) {nj=j+1;ni=i;}
			if(k==3) {ni=i+1;nj=j;}
			if(k==4) {nj=j-1;ni=i;}
			// Stepping off an edge moves to the adjacent chunk's opposite edge. For example, i=0
			// going up lands on row LARGURA-1 of chunk row cmi-1.
			if(ni<0) {cmi_=cmi-1;ni=LARGURA-1;}
			if(ni>=LARGURA) {cmi_=cmi+1;ni=0;}
			if(nj<0) {cmj_=cmj-1;nj=LARGURA-1;}
			if(nj>=LARGURA) {cmj_=cmj+1;nj=0;}
			mc=getMatrixChunk(cmi_,cmj_);
			byte lumi_viz=mc != null?mc.chunk_luminosity[ni][nj]: 0;
			if(lumi_viz>ret)
			{
				ret=lumi_viz;
			}
		}
		return ret;
	}
	
	/**
	 * Global coordinates of cells deferred because the recursion depth passed n_MAX.
	 */
	private static ArrayList<int[]> ij_recur= new ArrayList<int[]>();
	
	/**
	 * Static synchronized, so only one relight runs at a time over the shared n_recur and
	 * ij_recur. It floods from the cell, then reruns the deferred cells in waves. Cells deferred
	 * during one wave form the next wave, until a wave defers nothing or the game finishes. The
	 * renderer resets its lighting only if some pass changed a value.
	 */
	public static synchronized void calLumiBloco(MatrixChunk MC,int cmi, int cmj,int i,int j,int ignore,boolean principal)//ignora esquerda, direita, de cima ou de baixo
	{
		ij_recur.clear();
		n_recur=0;
		boolean a=calLumiBlocoStart(MC,cmi,cmj,i,j,ignore,true);
		if(ij_recur.size()>0)
		{
			// ij_recur is cleared before each restart, so the current wave is moved aside and a
			// fresh list takes its place.
			ArrayList<int[]> aux=ij_recur;
			ij_recur=new ArrayList<int[]>();
			ArrayList<int[]> aux_aux=null;
			while(LostMiner.finished==false)
			{
				for(int[] ij:aux)
				{
					int cmi_=ij[0]/LARGURA;
					int cmj_=ij[1]/LARGURA;
					int ni=ij[0]%LARGURA;
					int nj=ij[1]%LARGURA;
					n_recur=0;
					ij_recur.clear();
					if(valide(cmi_,cmj_))
					{
						MatrixChunk mc=AllChunks.todoschunks[cmi_][cmj_];
						//sempre recalcula; a guarda se alguma mudanca foi detectada
						if(calLumiBlocoStart(mc,cmi_,cmj_,ni,nj,0,true)==false && a==false) a=false;
						else a=true;
						if(ij_recur.size()>0)
						{
							if(aux_aux==null) aux_aux=new ArrayList<int[]>();
							aux_aux.addAll(ij_recur);
							ij_recur.clear();
						}
					}
				}
				if(aux_aux!=null && aux_aux.size()>0)
				{
					aux.clear();
					// The wave is cloned so that clearing aux_aux does not empty it.
					aux=(ArrayList<int[]>)aux_aux.clone();
					aux_aux.clear();
				}
				else break;
			}
			aux.clear();
			ij_recur.clear();
		}
		if(a)ClassContainer.renderer.resetLumi();
	}
	
	/**
	 * A cell with max light gets 20, or 14 if its upper layer holds a block other than empty or
	 * 51. Otherwise, from the brightest neighbour L, a filled cell gets L-1 for a ladder or L-6
	 * otherwise, and an empty cell gets L-2, or 19 when L is 20. For example, an empty chain from
	 * 20 goes 19, 17, 15, and a solid cell beside 17 gets 11. Returns whether this cell changed.
	 */
	private static boolean calLumiBlocoStart(MatrixChunk MC,int cmi, int cmj,int i,int j,int ignore,boolean principal)//ignora esquerda, direita, de cima ou de baixo
	{
		++n_recur;
		boolean ret=false;
		// Past the limit, the cell is only recorded for a later wave and left unchanged. The
		// function then returns false.
		if(n_recur>n_MAX)
		{
			int[] ij={MatrixChunkFuncs.getIGlobal(MC,i),MatrixChunkFuncs.getJGlobal(MC,j)};
			ij_recur.add(ij);
		}
		else
		if(MC!=null)
		{
			try
			{				
				// Old value kept to detect a change.
				byte l1=MC.chunk_luminosity[i][j];
				if(MatrixChunkFuncs.hasMaxLight(MC,i,j))
				{
					MC.chunk_luminosity[i][j]=MAXLUMINOSITY;
					int a_aux=MatrixChunkFuncs.getBlockTipo(MC,i,j,1);
					if(a_aux!=VAZIO && a_aux!=51)  MC.chunk_luminosity[i][j]=(byte)(MAXLUMINOSITY-de_quanto_em_quanto_fechado);//em vez de ser -2 para cada bloco vai comer a luminosidade de uma vez
				}
				else
				{
					byte lumi_viz=calLumiBaseadoVizinhos(MC,cmi, cmj,i,j,ignore);
					if(lumi_viz>0)
					{
						int a_aux=MatrixChunkFuncs.getBlockTipo(MC,i,j,1);
						if(a_aux !=VAZIO) 
						{
							if(BlocosTipos.ehEscada(a_aux)!=0) MC.chunk_luminosity[i][j]=(byte)(lumi_viz-1);
							else MC.chunk_luminosity[i][j]=(byte)(lumi_viz-de_quanto_em_quanto_fechado);
						}
						else 
						{
							if(lumi_viz<MAXLUMINOSITY) MC.chunk_luminosity[i][j]=(byte)(lumi_viz-de_quanto_em_quanto);
							else   MC.chunk_luminosity[i][j]=(byte)(lumi_viz-1);
						}
					}
					else MC.chunk_luminosity[i][j]=MINLUMINOSITY;
					// Differences such as 3-6 are clamped to dark instead of going negative.
					if(MC.chunk_luminosity[i][j]<0) MC.chunk_luminosity[i][j]=MINLUMINOSITY;
				}
				

				// Only a changed cell spreads to its neighbours, so the flood stops where values
				// settle.
				ret=MC.chunk_luminosity[i][j]!=l1;//houve alguma mudança
				if(ret) for(int k=1;k<=4;k++)
				{
					MatrixChunk mc;
					int ni = 0,nj = 0;
					int cmi_=cmi;int cmj_=cmj;
					if(k==1) {ni=i-1;nj=j;}
					if(k==2) {nj=j+1;ni=i;}
					if(k==3) {ni=i+1;nj=j;}
					if(k==4) {nj=j-1;ni=i;}
					if(ni<0) {cmi_=cmi-1;ni=LARGURA-1;}
					if(ni>=LARGURA) {cmi_=cmi+1;ni=0;}
					if(nj<0) {cmj_=cmj-1;nj=LARGURA-1;}
					if(nj>=LARGURA) {cmj_=cmj+1;nj=0;}
					mc=getMatrixChunk(cmi_,cmj_);
					if(mc==null) continue;				
					
					// Neighbours are recomputed with ignore 0, which looks at all four sides.
					calLumiBlocoStart(mc,cmi_,cmj_,ni,nj,0,false);
				}
			}
			catch(StackOverflowError e)
			{
					// The cell is queued for retry. The limit drops to just below the depth that
					// overflowed; for example, an overflow at depth 70 sets n_MAX to 69.
					int[] ij={MatrixChunkFuncs.getIGlobal(MC,i),MatrixChunkFuncs.getJGlobal(MC,j)};
					ij_recur.add(ij);
				if(n_recur>30 && n_recur<n_MAX) n_MAX=n_recur-1;
				MLogger.println("Caught "+e);
				MLogger.println(n_recur);
				e.printStackTrace();
			}
		}
		// Balances the increment at entry on every path, including the deferred one.
		--n_recur;
		return ret;
	}
	
	
/**
 * Ladder code from BlocosTipos for the cell, or VAZIO when the chunk index is invalid.
 */
public static int ehEscada(int l,int c,int h)
{
	int cmi,cmj;
	cmi=l/LARGURA;cmj=c/LARGURA;
	if(!valide(cmi,cmj)) return VAZIO;
	MatrixChunk mc=todoschunks[cmi][cmj];
	return BlocosTipos.ehEscada(MatrixChunkFuncs.getBlockTipo(mc,l%LARGURA,c%LARGURA,h));
}

	/**
	 * A mob fits where the upper layer is empty and the row below (i+1) holds a block. Ladders
	 * count as empty here.
	 */
	public static boolean freeToAddMob(int i,int j)
{
	if(getBlockTipo(i,j,1)==VAZIO && getBlockTipo(i+1,j,1)!=VAZIO)  return true;
	return false;
}
	
/**
 * Uses dif 1, so ladders read as empty.
 */
public static int getBlockTipo(int l, int c, int h)
{
	int cmi,cmj;
	cmi=l/LARGURA;cmj=c/LARGURA;
	return getBlockTipo(l,c,h,cmi,cmj,1);
}

/**
 * dif 0 returns the raw type. dif 1 also treats ladders as empty, and dif 2 also treats semBorda
 * types as empty. An invalid chunk index gives VAZIO.
 */
public static int getBlockTipo(int l, int c, int h, int cmi,int cmj,int dif)
{
	if(!valide(cmi,cmj)) return VAZIO;
	MatrixChunk mc=todoschunks[cmi][cmj];
	int a=MatrixChunkFuncs.getBlockTipo(mc,l%LARGURA,c%LARGURA,h);
	if(dif>0) 
	{ 
		if(BlocosTipos.ehEscada(a)!=0) a = VAZIO; //escadas contam como vazio
		if(dif>1 && BlocosTipos.semBorda(a)) a = VAZIO;
	}
	return a;
}
/**
 * Strictest view, with dif 2.
 */
public static int getBlockTipoPRECONCEITO(int l, int c, int h)
{
	int cmi,cmj;
	cmi=l/LARGURA;cmj=c/LARGURA;
	return getBlockTipo(l,c,h,cmi,cmj,2);
}
/**
 * Raw type, with dif 0.
 */
public static int getBlockTipoSEMPRECONCEITO(int l, int c, int h)
{
	int cmi,cmj;
	cmi=l/LARGURA;cmj=c/LARGURA;
	return getBlockTipo(l,c,h,cmi,cmj,0);
}
	
/**
 * Negative coordinates are rejected first. -1/4 truncates to chunk 0, which valide accepts, while
 * -1%4 is -1 and would index outside the array.
 */
public static int getItem(int i, int j)
{
	if(!(i>=0 && j>=0))  return 0;
	int cmi,cmj;
	cmi=i/LARGURA;cmj=j/LARGURA;
	if(!valide(cmi,cmj)) return 0;
	MatrixChunk mc=todoschunks[cmi][cmj];
	if(mc==null)  return 0;
	i=i%LARGURA;j=j%LARGURA;
	if(mc.objs!=null)  return mc.objs[i][j];
	else return 0;
}

/**
 * Takes chunk indices and gives null when they are out of range or the chunk is absent.
 */
public static MatrixChunk getMatrixChunk(int cmi,int cmj)
{
	if(valide(cmi,cmj))
	return  todoschunks[cmi][cmj];
	else return  null;
}

/**
 * Same lookup from global tile coordinates.
 */
public static MatrixChunk getMatrixChunkG(int i, int j) {
	int cmi,cmj;
	cmi=i/LARGURA;cmj=j/LARGURA;
	if(!valide(cmi,cmj)) return null;
	return todoschunks[cmi][cmj];
}
//se i e j sao globais!
public static MatrixChunk getMatrixChunks(int i,int j)
{
	int cmi,cmj;
	cmi=i/LARGURA;cmj=j/LARGURA;
	if(!valide(cmi,cmj)) return null;
	return todoschunks[cmi][cmj];
}

/**
 * Returns the highest non-empty layer: 1, then 0, or -1 when both are empty. An invalid chunk
 * gives 0.
 */
public static int getTopBlock(int l, int c)
{
	int cmi,cmj;
	cmi=l/LARGURA;cmj=c/LARGURA;
	return getTopBlock(l,c,cmi,cmj);
}

public static int getTopBlock(int l, int c, int cmi,int cmj)
{
	if(!valide(cmi,cmj)) return 0;
	MatrixChunk mc=todoschunks[cmi][cmj];
	int a;
	l=l%LARGURA;c=c%LARGURA;
	for(a=1;a>=0 && LostMiner.finished==false && MatrixChunkFuncs.getBlockTipo(mc,l,c,a)==VAZIO;a--);
	return a;
}
	
public static int getWater(int i, int j)
{
	if(!(i>=0 && j>=0))  return 0;
	int cmi,cmj;
	cmi=i/LARGURA;cmj=j/LARGURA;
	if(!valide(cmi,cmj)) return 0;
	MatrixChunk mc=todoschunks[cmi][cmj];
	if(mc==null)  return 0;
	i=i%LARGURA;j=j%LARGURA;
	if(mc.water!=null)  return mc.water[i][j];
	else return 0;
}

/**
 * In creative mode, when not breaking and holding something that cannot be placed, any object or
 * block at the cell makes this true. Otherwise the upper layer must be empty. Placing needs a
 * placeable item and no object there; condition 1 requires a lower block and condition 2 forbids
 * one. Breaking is refused only for removable objects that need more than one hit and are not
 * ladders.
 */
public static boolean intencaoboa(int i, int j,boolean quebrando,int objetoEmMaos)//NAO VERIFICA A VERDADEIRA INTENCAO
{
	//pré destruição de objeto protegido/retirado
	if(MRenderer.CRIATIVO && quebrando==false && OtherTipos.isColocavel(objetoEmMaos)==false)//modo criativo
	{
		if(!(i>=0 && j>=0)) return false;
		int cmi,cmj;
		cmi=i/LARGURA;cmj=j/LARGURA;
		if(!valide(cmi,cmj)) return false;
		MatrixChunk mc=todoschunks[cmi][cmj];
		i=i%LARGURA;j=j%LARGURA;
		if(mc==null || mc.chunk==null) return false;
		
		
		if(mc.objs!=null && mc.objs[i][j]!=VAZIO) return true;
		
		if( mc.chunk[i][j][1]!=VAZIO) return true;
		if( mc.chunk[i][j][0]!=VAZIO) return true;
		
	}
	
	if(!(i>=0 && j>=0) ) return false;
	int cmi,cmj;
	cmi=i/LARGURA;cmj=j/LARGURA;
	if(!valide(cmi,cmj)) return false;
	MatrixChunk mc=todoschunks[cmi][cmj];
	i=i%LARGURA;j=j%LARGURA;
	if(mc==null || mc.chunk==null) return false;
	if(mc.chunk[i][j][1]==VAZIO)
	{
		if(quebrando==false)
		{
			if(OtherTipos.isColocavel(objetoEmMaos))
			{
				boolean bn=!(mc.objs!=null && mc.objs[i][j]!=0);
				if(OtherTipos.condicoes(objetoEmMaos)==1 && mc.chunk[i][j][0]==VAZIO) bn=false;//precisa de bloco por baixo
				if(OtherTipos.condicoes(objetoEmMaos)==2 && mc.chunk[i][j][0]!=VAZIO) bn=false;//nao pode ter bloco por baixo
				return bn;
			}
			return false;
		}
		else
		{
			int abaixo_tem_bloco=mc.chunk[i][j][0]!=VAZIO?1:0;
			if(mc.objs!=null) 
			{
				int a=mc.objs[i][j];
				if(OtherTipos.retira(a,abaixo_tem_bloco) && OtherTipos.getNSocos(a)>1 && OtherTipos.ehEscada(a)==false) return false;//nao quebra na mao
				return true;
			}
			else return true;
		}
	}
	return false;
}

/**
 * True when the chunk index is valid and a chunk is stored there.
 */
public static boolean isDisponivel(int a, int b)
{
	int cmi,cmj;
	cmi=a/LARGURA;cmj=b/LARGURA;
	if(!valide(cmi,cmj)) return false;
	return todoschunks[cmi][cmj]!=null;
}

/**
 * Clears the object at a global cell and returns the item code handed back. It returns 0 when the
 * cell is empty.
 */
public static int liberaItem(Objs objs,int i, int j, boolean refaz,boolean retira,
		ManageChunks chunkManager,boolean dropar_item_no_chao)
{
	int cmi,cmj;
	cmi=i/LARGURA;cmj=j/LARGURA;
	if(!valide(cmi,cmj)) return 0;
	MatrixChunk mc=todoschunks[cmi][cmj];
	int i_=i%LARGURA;int j_=j%LARGURA;
	int retorno=MatrixChunkFuncs.getObj(mc,i_,j_);
	if(retorno!=0)
	{
		// Removal happens for one-hit objects or when retira is false. Otherwise the code is
		// returned without clearing the cell.
		if( ( OtherTipos.getNSocos(retorno)==1 || retira==false))
		{	
			int original=retorno;
			if(dropar_item_no_chao)
			{
				int infoItem[]=new int[3];
				OtherTipos.getEquivalente(original,false,infoItem);
				ClassContainer.renderer.joga_item_no_chao(infoItem[0],infoItem[1]==1,1,-1,null,i,j,true,false);
			}
			mc.objs[i_][j_]=0;
			if(MultiPlayer.ehMultiPlayer()) MultiPlayer.remObj(i,j);
			if(refaz)  MatrixChunkFuncs.LoadObjs(mc,objs,cmi,cmj,false,true);
			// mc.o is the chunk's object count, kept from going below zero.
			mc.o--;//na matriz
			if(mc.o<0) mc.o=0;


			if(OtherTipos.emiteLuz(retorno)) calLumiBloco(mc,cmi,cmj,i_,j_,0,true);//so deve ir se tiver realmente mudado o block

			if(OtherTipos.ehBau(retorno))
			{
				MLogger.println("QUEBROU BAU!");
				Bau bau=BauManager.getBau(i,j);
				if(bau!=null)//quebrou algum bau!
				{
					// Each chest page has 12 slots. Every non-empty slot is dropped at the chest's
					// cell before the chest record is removed.
					for(int a=0;a<bau.paginas;a++)
					{
						int[] categorias=BauManager.getBauIds(bau,a);
						int[] quantidades=BauManager.getBauQuantidade(bau,a);
						boolean[] bauEhBox=BauManager.getBauEhBox(bau,a);
						int[] bauDur=BauManager.getBauDur(bau,a);
						Book[] bauBook=BauManager.getBauBooks(bau,a);
						for(int b=0;b<12;b++)
						{
							if(categorias[b]!=0) 
							ClassContainer.renderer.joga_item_no_chao(categorias[b],bauEhBox[b],quantidades[b],bauDur[b],bauBook[b],i,j,true,true);
						}
					}
				}
				BauManager.removeBau(i,j);
			}
			if(OtherTipos.ehForno(retorno))
			{
				MLogger.println("QUEBROU FORNO!");
				Forno forno=FornoManager.getForno(i,j);
				if(forno!=null)//quebrou algum forno!
				{
					int[] categorias=FornoManager.getFornosIds(forno);
					int[] quantidades=FornoManager.getFornosQuantidade(forno);
					boolean[] fornoEhBox=FornoManager.getFornoEhBox(forno);
					int[] fornoDur=FornoManager.getFornoDur(forno);
					Book[] fornoBook=FornoManager.getFornoBooks(forno);
					for(int b=0;b<12;b++)
					{
						if(categorias[b]!=0) 
						ClassContainer.renderer.joga_item_no_chao(categorias[b],fornoEhBox[b],quantidades[b],fornoDur[b],fornoBook[b],i,j,true,true);
					}
				}
				FornoManager.removeForno(i,j,mc,chunkManager);
			}
			//------ situações especiais mudança de itens deve entrar aqui
			if(retorno==14) retorno=13;
			// Each pair maps one object code to the code given back; for example, 131 becomes 130.
			if(retorno==129) retorno=128;
			if(retorno==131) retorno=130;
			if(retorno==133) retorno=132;
			if(OtherTipos.ehPorta(retorno)) retorno=OtherTipos.getPortaOriginal(retorno);
			if(retorno==351) retorno=350;
			if(OtherTipos.ehStable(retorno))
			{
				StableManager.removeuCampoVisao(i,j);
			}
		}
		// This applies even when the object was not removed.
		if(OtherTipos.ehEstalaquitite(retorno)) return 65;
		
		return retorno;
	}
	return 0;
}

/**
 * Scans LARGURA rows starting at qualI itself. For example, qualI=10 checks rows 10 to 13 for an
 * upper-layer block.
 */
public static boolean mobDontWillFall(int qualI,int qualJ)//verifica se ha bloco nas proximas LARGURA linhas abaixo
{
	int inicio=qualI;
	int fim=qualI+LARGURA;
	for(int i=inicio;i<fim;i++)
	{
		int a=getBlockTipo(i,qualJ,1);
		if(a!=VAZIO) return true;
	}
	return false;
}

/**
 * Overwrites only a non-empty cell, keeping mc.o in step when a grass-object type appears or
 * disappears on the upper layer. setar also writes the lower layer, even if the cell was empty.
 * avisamultiplayer forwards the change in multiplayer.
 */
public static void mudaBloco(int TIPO, int l, int c, int h, boolean setar, boolean avisamultiplayer)
{
	int cmi,cmj;
	cmi=l/LARGURA;cmj=c/LARGURA;
	if(!valide(cmi,cmj)) return;
	MatrixChunk mc=todoschunks[cmi][cmj];
	int l_=l%LARGURA;int c_=c%LARGURA;
	if(mc==null || mc.chunk==null) return ;
	int tipoantigo=mc.chunk[l_][c_][h];
	if(tipoantigo!=0)
	{
		if(h==1)
		{
			if(BlocosTipos.temObjGrama(tipoantigo))
			if(!BlocosTipos.temObjGrama(TIPO)) mc.o--;
			if(!BlocosTipos.temObjGrama(tipoantigo))
			if(BlocosTipos.temObjGrama(TIPO)) mc.o++;
		}
		mc.chunk[l_][c_][h]=TIPO;
	}
	// setar also writes the lower layer, whether or not the upper cell held anything.
	if(setar && h!=0) mc.chunk[l_][c_][0]=TIPO;
	if(avisamultiplayer && MultiPlayer.ehMultiPlayer()) MultiPlayer.mudaBloco(l,c,h,TIPO,setar);
	
	// When the cell lies in a displayed envelope, that envelope is rebuilt and objects are
	// reloaded, even if nothing changed.
	ChunkEnvelope cenv=ClassContainer.cv.achaEnv(l,c);
	if(cenv!=null)
	{
		Objs objs=ClassContainer.cv.objs;
		ClassContainer.cv.refactSimples(cenv.i,cenv.j,false,false);
		MatrixChunkFuncs.LoadObjs(mc,objs,cmi,cmj,true,true);
	}
}

/**
 * Nulls every entry, then drops the grid. set() allocates a new one.
 */
public static void release(){
	if(todoschunks!=null)
	{
		for(int i=0;i<MCHUNKS;i++)
			for(int j=0;j<NCHUNKS;j++){
				todoschunks[i][j]=null;
			}
	}
	todoschunks=null;
}

public static int removeBlock(int l, int c, int h)
{
	int cmi,cmj;
	cmi=l/LARGURA;cmj=c/LARGURA;
	return removeBlock(l,c,h,cmi,cmj);
}

/**
 * An invalid index gives NOK, not POSINV, and an absent chunk gives CHUNKNDISPONIVEL. It relights
 * only after a successful removal.
 */
public static int removeBlock(int l, int c, int h, int cmi,int cmj)
{
	modificouAlgo=true;
	if(!valide(cmi,cmj)) return NOK;
	MatrixChunk mc=todoschunks[cmi][cmj];
	if(mc==null) return CHUNKNDISPONIVEL;
	
	l=l%LARGURA;c=c%LARGURA;

	boolean ok=MatrixChunkFuncs.removeBlock(mc,l,c,h);
	if(ok) calLumiBloco(mc,cmi,cmj,l,c,0,true);//so deve ir se tiver realmente mudado o block

	return ok?OK:NOK;
}

/**
 * Walks the list with its reset/getNext cursor. It removes only the first mob matching the global
 * position and type.
 */
public static void removeMob(int i, int j, int tipo)
{
	int cmi,cmj;
	cmi=i/LARGURA;cmj=j/LARGURA;
	if(!valide(cmi,cmj)) return;
	MatrixChunk mc=todoschunks[cmi][cmj];
	int i_=i%LARGURA;int j_=j%LARGURA;
	if(!(i_>=0 && j_>=0 && i_<LARGURA && j_<LARGURA) || mc==null) return ;
	if(mc.mobs==null) mc.mobs=new MyMobsList();
	
	mc.mobs.reset();
	if(mc.mobs.size>0)
	{
		MyMobsNode mn=mc.mobs.getNext();
		while(mn!=null && LostMiner.finished==false)
		{
			int i_global=mn.i_global;
			int j_global=mn.j_global;
			int tipo1=mn.tipo;
			if(i_global==i && j_global==j && tipo1==tipo)
			{
				mc.mobs.remove_atual();
				MLogger.println("CONSEGUIU REMOVER!");
				return;
			}
			mn=mc.mobs.getNext();
		}
	}
}

/**
 * Copies the chunk counts, opens the column window 0 to NCHUNKS, and allocates an all-null grid.
 */
public static void set()
{
	NCHUNKS=ChunkValues.NCHUNKS;
	MCHUNKS=ChunkValues.MCHUNKS;
	Nfin=NCHUNKS;Nini=0;
	JMAX=ChunkValues.NCHUNKS*4;
	IMAX=ChunkValues.MCHUNKS*4;
	todoschunks=new MatrixChunk[MCHUNKS][NCHUNKS];
	
}

/**
 * Placement with a null Objs, so no object reload target is given.
 */
public static void setBlock(int TIPO, int l, int c, int h, boolean setar)
{
	addBlock(TIPO,l,c,h,setar,null);
}
	
/**
 * Checks chunk indices: rows 0 to MCHUNKS-1, columns Nini to Nfin-1. With MCHUNKS 10, row 10
 * fails.
 */
public static boolean valide(int i, int j) 
{
	return i<AllChunks.MCHUNKS && j<Nfin && i>=0 && j>=Nini;
}
/**
 * Checks global tile coordinates against IMAX and JMAX.
 */
public static boolean valideG(int i, int j) 
{
	return i<AllChunks.IMAX && j<JMAX && i>=0 && j>=0;
}
	
}
