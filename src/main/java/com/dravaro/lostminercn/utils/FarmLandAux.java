/*
 * Tracks farmland cells and, one list entry per tick, switches a cell between FARMLAND and
 * FARMLANDH depending on whether water lies within four cells. Entries are pooled GrassAux nodes
 * holding i, j, layer h and the type seen when the entry was added. They come from
 * addBlocoFarmLand, from addMatrixChunk for a whole chunk, and from addOrRemAgua for the square
 * around a cell. processaTique walks the list one node per call and drops entries whose position
 * is unavailable or whose conversion was handled. init must run first, or the list is null.
 */
package com.dravaro.lostminercn.utils;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.MatrixChunk;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.itens.GrassAux;
import com.dravaro.lostminercn.itens.PoolObjs;

public class FarmLandAux {
	
	/**
	 * Nothing checks for an existing entry, so the same position can be listed more than once.
	 */
	private MyLinkedList visible_blocos_farmland;
	
	/**
	 * Scans the 9 by 9 square from I-4 to I+4 and J-4 to J+4, returning on the first cell with
	 * non-zero water. For example, water at (I+4, J-4) counts and water at (I+5, J) does not.
	 */
	private boolean searchWater(int I, int J){
		
		for(int i=I-4;i<=I+4;i++){
			for(int j=J-4;j<=J+4;j++){			
				if(AllChunks.getWater(i, j) != 0){
					return true;
				}
			}
		}
		return false;
	}
	
	public void addBlocoFarmLand(int tipo, int I, int J, int H){
			
			// Only types FARMLAND and FARMLANDH are tracked; any other type is ignored, so callers may pass
			// each layer unchecked.
			if(tipo == BlocosTipos.FARMLAND || tipo == BlocosTipos.FARMLANDH){
				
				// An H of -1 means the layer is unknown. It becomes 0 when the block type in layer
				// 1 at (I, J) is 0, and 1 otherwise.
				if(H == -1){
					if(AllChunks.getBlockTipo(I, J, 1) == 0)H = 0;
					else H = 1;				
				}	
				// The node comes from the shared pool, so every GrassAux field is overwritten
				// here.
				MyLinkedListNode aux = PoolObjs.getInstance().getGrama();
				GrassAux d = (GrassAux)aux.value;
				d.i = I;
				d.j = J;
				d.h = H;
				d.tipo = tipo;
				visible_blocos_farmland.insert_Nodebeginning(aux);
			}
		}
	
		public void addMatrixChunk(MatrixChunk m){
	
			// Chunk indices are scaled by 4 because each chunk covers 4 by 4 cells. For example,
			// m.I = 3 starts at block row 12.
			int I = m.I * 4;
			int J = m.J * 4;
			int cini = (m.I == ChunkValues.AIRCHUNKS)?1:4;
			for(int i=0;i<cini;i++){
	            for(int j=0;j<4;j++){ 	
	
	            	// The two layers are tested separately, so a cell with farmland in both adds
	            	// two entries, with h 0 and h 1.
	            	int tipo = m.chunk[i][j][0];
	            	int tipo2 = m.chunk[i][j][1];
	            	if(tipo == BlocosTipos.FARMLAND || tipo == BlocosTipos.FARMLANDH){
	                    MyLinkedListNode aux = PoolObjs.getInstance().getGrama();
	                    GrassAux d = (GrassAux)aux.value;
	                    d.i = I + i;
	                    d.j = J + j;
	                    d.h = 0;
	                    d.tipo = tipo;
	                    visible_blocos_farmland.insert_Nodebeginning(aux);
	            	}
	            	if(tipo2 == BlocosTipos.FARMLAND || tipo2 == BlocosTipos.FARMLANDH){
	                    MyLinkedListNode aux = PoolObjs.getInstance().getGrama();
	                    GrassAux d = (GrassAux)aux.value;
	                    d.i = I + i;
	                    d.j = J + j;
	                    d.h = 1;
	                    d.tipo = tipo2;
	                    visible_blocos_farmland.insert_Nodebeginning(aux);
	            	}
	                                        
	            }
			}
	
	
	
		}
		
		/**
		 * Re-adds every farmland cell in the same 9 by 9 square that searchWater checks, so that
		 * processaTique re-evaluates them. Cells already listed gain a second entry.
		 */
		public void addOrRemAgua(int I, int J){
			//Add blocos farmland
			for(int ii=I-4;ii<=I+4;ii++){
				for(int jj=J-4;jj<=J+4;jj++){					
					int T = AllChunks.getBlockTipo(ii, jj, 0);
					int T1 = AllChunks.getBlockTipo(ii, jj, 1);
					if(T == BlocosTipos.FARMLAND || T == BlocosTipos.FARMLANDH || T1 == BlocosTipos.FARMLAND || T1 == BlocosTipos.FARMLANDH){
						addBlocoFarmLand(T, ii, jj,0);
						addBlocoFarmLand(T1, ii, jj,1);
					}
				}
			}
		}
		
		public void init(){
			visible_blocos_farmland = new MyLinkedList();
		}
		
		public void processaTique(){
	        //Atualiza os farmland
		       if(visible_blocos_farmland.size > 0){
		            // The cursor advances one node per call, so n entries take n ticks to visit. A
		            // null node marks the end, and reset restarts the walk.
		            MyLinkedListNode aux = visible_blocos_farmland.getNextNode();
		            if(aux != null){
		            	GrassAux d = (GrassAux)aux.value;
		            	int i = d.i;
		            	int j = d.j;
		            	int h = d.h;
						// Unavailable positions are removed for good rather than kept for a later
						// try.
						if(AllChunks.isDisponivel(i, j)){
							boolean achouagua = searchWater(i,j);
			                if(achouagua){

			                		// Near water, FARMLAND becomes FARMLANDH. Only a FARMLAND node is removed
			                		// here, so a FARMLANDH near water stays listed.
			                		if(d.tipo == BlocosTipos.FARMLAND){
			        					// The stored tipo can be out of date, so the block is read
			        					// again. If it is no longer FARMLAND, the entry is still
			        					// removed below without a change.
			        					if(AllChunks.getBlockTipo(i, j, h) == BlocosTipos.FARMLAND){
			        						Achievements.fezO(119);
			        						// When both layers hold FARMLAND, condicao is true and
			        						// h moves to 1. For example, h = 0 with layer 1 also
			        						// FARMLAND calls mudaBloco(FARMLANDH, i, j, 1, true,
			        						// true).
			        						boolean condicao = false;
			        						if(h == 1 && AllChunks.getBlockTipo(i, j, h - 1) == BlocosTipos.FARMLAND){
			        							condicao = true;
			        						}
			        						if(h == 0 && AllChunks.getBlockTipo(i, j, h + 1) == BlocosTipos.FARMLAND){
			        							h = 1;
			        							condicao = true;
			        						}
				           					AllChunks.mudaBloco(BlocosTipos.FARMLANDH, i, j,h,condicao, true);         		
			        					}
			        					visible_blocos_farmland.remove_atual();
			                			}
	
			                } else {
			                	MLogger.println("\ufffd achou agua perto de "+i+","+j);
			                		// With no water nearby, FARMLANDH turns back into FARMLAND.
			                		if(d.tipo == BlocosTipos.FARMLANDH){
			            				if(AllChunks.getBlockTipo(i, j, h) == BlocosTipos.FARMLANDH){
			            					// Mirrors the water branch with the types swapped.
			            					// Here the entry is removed after the check whatever
			            					// the block now holds.
			            					boolean condicao = false;
			        						if(h == 1 && AllChunks.getBlockTipo(i, j, h - 1) == BlocosTipos.FARMLANDH){
			        							condicao = true;
			        						}
			        						if(h == 0 && AllChunks.getBlockTipo(i, j, h + 1) == BlocosTipos.FARMLANDH){
			        							h = 1;
			        							condicao = true;
			        						}
				           					AllChunks.mudaBloco(BlocosTipos.FARMLAND, i, j,h,condicao, true);  
			                			}
	
			                			visible_blocos_farmland.remove_atual();
			                			}
			                }

						} else {
			                    visible_blocos_farmland.remove_atual();
			                }
		            } else {
		               visible_blocos_farmland.reset();
		            }
		        }
		 }
   
}
