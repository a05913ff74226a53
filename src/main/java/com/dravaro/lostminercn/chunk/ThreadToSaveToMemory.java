package com.dravaro.lostminercn.chunk;

import android.system.ErrnoException;
import android.system.OsConstants;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.mobs.MyMobsNode;
import com.dravaro.lostminercn.mobs.actions.TraderInvent;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.Locks;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.SDManage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public class ThreadToSaveToMemory implements Runnable {
/**
 * Link used by MyTSLinkedList to chain queued instances.
 */
public ThreadToSaveToMemory next = null;

	/**
	 * Both are replaced by setTo, so one instance can serve many saves.
	 */
	private volatile int qual_grupo = -1;
	private volatile boolean free = true;
	private byte[] buf_aux = new byte[8192];  // buffer reaproveitado a cada salvamento
	/**
	 * Reset before every save; dispose must call end to release its native memory.
	 */
	private Deflater compresser = new Deflater(GameConfigs.COMPRESSION_LEVEL);
	/**
	 * All-null row copied over the group's slots to detach them from the global matrix.
	 */
	private MatrixChunk[] nulo = new MatrixChunk[ChunkValues.CHUNKPERGRUPO];
	/**
	 * Set only by restaurarGrupo; tells run that the chunks went back to the matrix rather than
	 * being written.
	 */
	private boolean restaurado = false;
	

	public ThreadToSaveToMemory(int qual_grupo, boolean free){
		this.qual_grupo = qual_grupo;
		this.free = free;
	}
	
	public void dispose(){
		compresser.end();
	}
	
	@Override
	public void run() {
		try{
			// When this refuses, nothing is saved, but the instance is still handed back below.
			if(ClassContainer.cv.isGoodToSave(qual_grupo,free)){
				
				synchronized (Locks.locks[qual_grupo]) {
					ClassContainer.cv.startProcessingRem(qual_grupo);
					
					if(free){
						ClassContainer.mm.vaiLimparGrupoChunk(qual_grupo);
					}
					
					// Cleared on every run because the instance is reused.
					restaurado = false;
					saveGrupoChunk();
					if(restaurado){
						// nada foi gravado: o grupo segue na memoria com as mudancas
						ClassContainer.cv.setReadyAdd(qual_grupo);
					}else{
						ClassContainer.cv.setReadyRem(qual_grupo);
					}
				} 
			}
			try{this.finalize();}catch(Throwable e){e.printStackTrace();}
		}catch(Exception e){}
		// Reached even after an exception, since the catch above swallows every Exception.
		SDManage.freeSaveRunnable(this);
	}
	
	public void saveGrupoChunk() {
				// se q multiplayer e nao esta logado(nunca abriu o chunk) nao precisa
				// salvar!
				if (MultiPlayer.ehCliente() && !ClassContainer.renderer.multiplayer_init) {
					MLogger.println("tentou salvar aqui");
					return;
				}
				if(!ClassContainer.cv.isChunkReadyInMemory(qual_grupo)){
					MLogger.println("tentou salvar chunk que nem estava na memória!");
					return;
				}
				
				MLogger.println("SALVANDO "+qual_grupo);
				// First column of the group; if CHUNKPERGRUPO were 4, group 3 would cover columns
				// 12 to 15 of every row.
				int o = qual_grupo * ChunkValues.CHUNKPERGRUPO;

				// salvamento
				MatrixChunk[][] chunks = new MatrixChunk[ChunkValues.MCHUNKS][ChunkValues.CHUNKPERGRUPO];
				MatrixChunk[][] todoschunks = AllChunks.todoschunks;
				for (int g = 0; g < ChunkValues.MCHUNKS; g++) {
					// The local copy is what gets written and what restaurarGrupo puts back, so it
					// is taken before the global slots are nulled.
					System.arraycopy(todoschunks[g], o, chunks[g], 0, ChunkValues.CHUNKPERGRUPO);
					// se vai dar free, remove os chunks da matriz global
					if(free){
						System.arraycopy(nulo, 0,todoschunks[g], o,
										ChunkValues.CHUNKPERGRUPO);
					}
				}
				
				saveGrupoChunkInterno(qual_grupo, chunks,free);
				MLogger.println("TERMINOU DE SALVAR "+qual_grupo);
			
	}
	
	/**
	 * Values are written one per line in a fixed order, and that order is the file format. The id
	 * must come first and each optional block follows its flag.
	 */
	public void saveGrupoChunkInterno(int qual_grupo,MatrixChunk[][] chunks,boolean free) {
		
		/* **** reuniao de chunks em um dat com varios chunks **** */
		if(!ClassContainer.cv.isChunkReadyInMemory(this.qual_grupo)){
			MLogger.println("tentou salvar chunk que nem estava na memória!");
			return;
		}
		
		File arquivo_g = new File(SDManage.getFileDir(qual_grupo+".dat"));
		File arquivo_tmp = new File(SDManage.getFileDir(qual_grupo+".dat.tmp"));
		// A multiplayer client only rewrites groups that already have a file.
		if(MultiPlayer.ehCliente() && !arquivo_g.exists()){
			// vamos evitar gravar arquivos desnecessários no multiplayer
			MLogger.println("cancelando salvamento de aquivo! "+qual_grupo);
			return;
		}
		
		SDManage.myOutputStream gg = new SDManage.myOutputStream();

		for (int g = 0; g < ChunkValues.MCHUNKS; g++) {
			for (int h = 0; h < ChunkValues.CHUNKPERGRUPO; h++) {
				MatrixChunk ch = chunks[g][h];
				// One missing chunk aborts the whole file. When freeing, the group is first put
				// back so no chunk is lost.
				if(ch==null){
					MLogger.println("BUG! cancelando salvamento de aquivo! "+qual_grupo);
					if(free){
						restaurarGrupo(qual_grupo, chunks);
					}
					return;
				}
				
				// salvando chunk
				gg.println(ch.id);// tem q ser o primeiro
									// sempre
				gg.println(ch.I);
				gg.println(ch.J);

				gg.println(ch.o);
				gg.println(ch.fornos);
				gg.println(ch.ultimotiquevisto);

				gg.println(ch.temSpawnMob);

				boolean temobj = false, tempars = false, templants = false, temAux = false;

				temobj = ch.objs != null;
				tempars = ch.water != null;
				templants = ch.plants != null;
				temAux = ch.time_aux != null;
				
				// Mobs are written only when the list is non-empty, and never on a multiplayer
				// client.
				boolean temmob = ch.mobs != null && ch.mobs.size > 0;
				if(MultiPlayer.ehCliente()){
					temmob = false;
				}
				
				gg.println(temobj?1:0);
				gg.println(tempars?1:0);
				gg.println(templants?1:0);
				// The fourth flag is always written as 0.
				gg.println(0);
				gg.println(temAux?1:0);
				gg.println(temmob?1:0);
				
				if(temmob){
					synchronized(ch.mobs){
						int ta = ch.mobs.size;
						gg.println(ta);
						// The list's cursor is rewound before and after the walk, inside its
						// monitor.
						ch.mobs.reset();
						for(int mzy=0;mzy<ta;mzy+=1){
							MyMobsNode mm = ch.mobs.getNext();
							if(mm==null){
								continue;
							}
							gg.println(mm.tipo);
							gg.println(mm.i_global);
							gg.println(mm.j_global);
							gg.println(mm.coracoes);
							gg.println(mm.primeirotiquevisto);
							gg.println(mm.ultimotiquevisto);
							gg.println(mm.idAcao);
							gg.println(mm.seedAcao);
							gg.println(mm.randomAux);
							
							boolean temTrader = mm.trader!=null;
							gg.println(temTrader);
							if(temTrader){
								TraderInvent tr = mm.trader;
								
								// salvando
								gg.println(tr.seed);
								gg.println(tr.types );
								gg.println(tr.Xtotal);
								gg.println(tr.S1);
								gg.println(tr.Stotal);
								gg.println(tr.itens_n);
								// Every per-item array is walked by the length of compra, writing
								// six values per item.
								int tot_size = tr.compra.length;
								
								for(int x=0;x<tot_size;x+=1){
									gg.println(tr.compra[x]);
									gg.println(tr.packq[x]);
									gg.println(tr.qInterna[x]);
									gg.println(tr.id[x]);
									gg.println(tr.ehBox[x]);
									gg.println(tr.preco[x]);
								}
							}
						}
						ch.mobs.reset();
					}
				}
				
				
				// Each chunk holds 4x4 cells. Every cell gets two block layers, its luminosity,
				// and then the optional layers in the order of their flags.
				for (int i = 0; i < 4; i++) {
					for (int j = 0; j < 4; j++) {
						for (int k = 0; k <= 1; k+=1) {
							gg.println(ch.chunk[i][j][k]);
						}

						gg.println(ch.chunk_luminosity[i][j]);
						
						if (temobj) {// salvando objetos
							
							gg.println(ch.objs[i][j]);
							
						}
						
						if (tempars) {
							
							gg.println(ch.water[i][j]);
							
						}
						
						if(templants){
							gg.println(ch.plants[i][j]);
							
						}
						
						if(temAux){
							gg.println(ch.time_aux[i][j]);
						}
					}
				}
				
			}
		}
		
		IOException ioe = null;
		ByteArrayOutputStream output = null;
		FileOutputStream fspeed = null;
		try {
			// getBytes uses the platform default charset.
			byte[] input = gg.toString().getBytes();

			// reutilizando deflater
			compresser.reset();
			compresser.setInput(input);
			compresser.finish();

			// usar outro outputstream para comprimir
			output = new ByteArrayOutputStream();

			// Each call fills at most buf_aux.length bytes; after finish, the loop ends once
			// deflate returns 0.
			int len = compresser.deflate(buf_aux);
			while (len > 0) {
				output.write(buf_aux, 0, len);
				len = compresser.deflate(buf_aux);
			}
			// terminou a compressao

			fspeed = new FileOutputStream(arquivo_tmp);

			fspeed.write(output.toByteArray());

			fspeed.flush();
			fspeed.close();
			fspeed = null;
			// renameTo reports failure by returning false, so it is turned into an IOException to
			// share the failure path.
			if(!arquivo_tmp.renameTo(arquivo_g)){
				throw new IOException("rename failed: "+arquivo_tmp.getName());
			}
		} catch (IOException e) {
			ioe = e;
			
		} finally {

			try {
				// On failure, the partial tmp file is removed, the chunks are restored if they
				// were detached, and the user is alerted.
				if(ioe!=null){
					if(arquivo_tmp.exists()){
						arquivo_tmp.delete();
					}
					if(free){
						restaurarGrupo(qual_grupo, chunks);
					}
						
					boolean ok = false;
					// ErrnoException exists from API 21. ENOSPC gets its own message, and any
					// other failure shows the exception message.
					if(LostMiner.currentapiVersion>=21){
						if(ioe.getCause()!=null && ioe.getCause() instanceof ErrnoException){
							ErrnoException erre = (ErrnoException) ioe.getCause();
							if(erre.errno==OsConstants.ENOSPC){
								ClassePonte.showBasicAlert("Can't save! No space left on device!");
								ok = true;
							}
							
						}
					}
						
					if(!ok){
						ClassePonte.showBasicAlert("Can't save! "+ioe.getMessage());
					}
				}
			} catch (Throwable e) {
				ioe = null;
				throw e;
			} finally {
				// Closes streams that an exception may have left open.
				if (output != null) {
					try {
						output.close();
					} catch (Exception ignore) {
					}
				}
				output = null;
				if (fspeed != null) {
					try {
						fspeed.close();
					} catch (Exception ignore) {}
						
				}
				fspeed = null;
			}
		}

		// liberando chunks fisicamente apenas depois de gravar o arquivo
		if(ioe==null && free){
			for (int g = 0; g < ChunkValues.MCHUNKS; g++) {
				for (int h = 0; h < ChunkValues.CHUNKPERGRUPO; h++) {
					MatrixChunkFuncs.freeMatrixChunk(chunks[g][h]);
				}
			}
		}

	}

	/**
	 * Copies the saved references back into the same columns and sets restaurado, which makes run
	 * mark the group ready-to-add instead of removed.
	 */
	private void restaurarGrupo(int qual_grupo, MatrixChunk[][] chunks){
		int o = qual_grupo * ChunkValues.CHUNKPERGRUPO;
		for (int g = 0; g < ChunkValues.MCHUNKS; g++) {
			System.arraycopy(chunks[g], 0, AllChunks.todoschunks[g], o, ChunkValues.CHUNKPERGRUPO);
		}
		restaurado = true;
	}

	/**
	 * Retargets a reused instance at another group before it is queued again.
	 */
	public void setTo(int qual_grupo, boolean free) {
		this.qual_grupo = qual_grupo;
		this.free = free;
		
	}
}
