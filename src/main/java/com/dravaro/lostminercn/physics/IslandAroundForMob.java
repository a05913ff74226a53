/*
 * Keeps two static collision boxes per mob at the grid cells next to it, so the mob's rigid body
 * collides only with nearby terrain rather than with every block. The constructor creates both
 * boxes, deactivates them and passes them to the mob's rigid body via setTerreno. Each update
 * calls setRigidBodiesCenter, which reads the mob's cell from last_ij. Box 0 handles floor,
 * ceiling or a stair ramp through escadaMob. Box 1 is the side wall chosen by door, fence and
 * stair rules. moveLimbo deactivates both boxes until the next update.
 */
package com.dravaro.lostminercn.physics;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.mobs.Mob;
import com.weldalia.BoxShape;
import com.weldalia.CollisionShape;
import com.weldalia.RigidBody;
import com.weldalia.StaticBody;
import com.weldalia.Transform;

public class IslandAroundForMob {
	
	
	public static final int miniChunkStored_forMobs=2;// -> MobsValues -> para mobs com apenas 2 chunks

	/**
	 * Static, so every IslandAroundForMob shares this one shape instance.
	 */
	private static CollisionShape shape= new BoxShape(5);

	private int BlocoVazio=0;
	private Transform center_aux=new Transform();

	private float tam_models=10;

	/**
	 * One third of the 10-unit cell, the width of one stair step.
	 */
	private float esc_aux=10f/3;
	private float tamanho_aux=3.8f;
	private float tamanho_aux2=5;
	private int N=ChunkValues.NCHUNKS*4;//pos do extremo
	
	private StaticBody[] mobs_rbs;
	
	public IslandAroundForMob(RigidBody dinamico) {
		//cria staticbodies
		
		mobs_rbs = new StaticBody[2];
		// The first box is the floor, ceiling or stair ramp; the second is the side wall.
		for(int j=0;j<2;j++){
			mobs_rbs[j] = new StaticBody(0.0f, shape,.3f);
		}
		// Starts both boxes inactive, so nothing collides before the first setRigidBodiesCenter
		// call.
		for(int j=0;j<2;j++){
			setRBToLimbo(mobs_rbs[j]);
		}
		
		
		dinamico.setTerreno(mobs_rbs);
	}
	
	private void setRBToLimbo(StaticBody rb){ 
		rb.desativa();
	}
	
	//p/calcular verdadeira pos usar esta
	private void setRBToPos(StaticBody rb,int l,int c){
		// Skips setWorldTransform when the box is already active at this cell's position, which
		// avoids redundant transform updates.
		if(rb.worldt.x!= c*tam_models || rb.worldt.y!= -l*tam_models	|| !rb.ativo){
			center_aux.set(c*tam_models, -l*tam_models);
			rb.setWorldTransform(center_aux, true);
		}
	}


	private void setRBToPos(StaticBody rb,int l,int c, float esq){
        // The x offset moves the box sideways within the cell. Doors pass +1 to move it 1 unit
        // left and -1 to move it 1 unit right.
        center_aux.set(c*tam_models-esq, -l*tam_models);
        rb.setWorldTransform(center_aux, true);	
	}
	
	//posiciona com deslocamento vertical (escadas) -> mob pode ser null
	private void setRBToPos(StaticBody rb,int l,int c, float esq,float ycentro,Mob mob){
		center_aux.set(c*tam_models, -l*tam_models-esq);
		rb.setWorldTransform(center_aux, true);	
        
        // Example with l=3, esq=0, ycentro=26: maiorq=25 and terminopulo=29.8, so the mob is moved
        // up by 4.8. Nothing is moved when mob or mob.thismob is null.
        if(mob!=null && mob.thismob !=null){
	        float maiorq=l*tam_models+esq-tamanho_aux2;
	    	float terminopulo=ycentro+tamanho_aux;
	    	if(terminopulo >= maiorq){
	    		mob.getRigidBody().translate(0, terminopulo-maiorq);
	    	}		
        }
	}

	public void moveLimbo(){
		StaticBody rb=mobs_rbs[0];
		StaticBody rb1=mobs_rbs[1];
		rb.desativa();
		rb1.desativa();
	}
	public void setRigidBodiesCenter(Mob mob){
		StaticBody rb=mobs_rbs[0];
		StaticBody rb1=mobs_rbs[1];
		
		// last_ij holds the row and column; a cell's centre is at x=c*10, y=-l*10.
		int Lcenter=mob.last_ij[0];
		int Ccenter=mob.last_ij[1];
			float cy=Lcenter*tam_models;
			int escdown=AllChunks.ehEscada(Lcenter,Ccenter,1);
			int escover=AllChunks.ehEscada(Lcenter+1,Ccenter,1);
			
			boolean tem_bloco_abaixo=AllChunks.getBlockTipo(Lcenter-1,Ccenter,1)!= BlocoVazio;
			// An animal that is following as a pet ignores fences.
			boolean animal=MobsValues.ehAnimal(mob.tipo) && !mob.petfollowing;
			
			// The stair ramp is used only when there is a stair at this row or the row above and
			// no solid block below the mob. Otherwise box 0 acts as plain floor or ceiling.
			if( (escdown!=0 || escover!=0) && !tem_bloco_abaixo ){
				escadaMob(mob,Lcenter,Ccenter,Ccenter*tam_models,rb,mob.posJPCT.x,mob.posJPCT.y,escdown,escover);
			}
			else{//!escadas
				mob.escada_degrau=0;
				// Compares the mob's y with row*10 to decide whether the box goes at row L+1 or
				// row L-1.
				if(mob.posJPCT.y>=cy){//diferenca de altura
					//x lcenter+1 Ccenter
					if(AllChunks.getBlockTipo(Lcenter+1,Ccenter,1)!= BlocoVazio){
						setRBToPos(rb,Lcenter+1,Ccenter);
					}
					else{//coloca staticbody em um full null
						setRBToLimbo(rb);
					}
				}
				else{//x lcenter-1 Ccenter
					if(AllChunks.getBlockTipo(Lcenter-1,Ccenter,1)!= BlocoVazio){
						setRBToPos(rb,Lcenter-1,Ccenter);
					}
					else{//coloca staticbody em um full null
						setRBToLimbo(rb);//LIMBO FULL NULL
					}
				}
			}
	
			
			//posicao de x do centro
			float cx=Ccenter*tam_models;

			// Only the neighbour column on the side the mob leans towards gets a wall, so one box
			// is enough for both sides.
			if(mob.posJPCT.x>=cx){//para cima
				int ccagualmais1=Ccenter+1;
				int cmenordoricocentro=AllChunks.ehEscada(Lcenter,ccagualmais1,1);
				int cmenordoricomenorcentro=AllChunks.ehEscada(Lcenter-1,ccagualmais1,1);
				int valorcentro=AllChunks.getItem(Lcenter,Ccenter);
				// At the last column (N-1) or beyond, the wall is always placed, which closes the
				// right map edge.
				if(Ccenter>=N-1){
					setRBToPos(rb1,Lcenter,ccagualmais1);
				}	
				else if(OtherTipos.ehPortaFechada(valorcentro,true)){//porta fechada
					setRBToPos(rb1,Lcenter, Ccenter+1, 1f);
				}
				else{//N tem porta
					if(AllChunks.getBlockTipo(Lcenter,ccagualmais1,1)!= BlocoVazio){
						setRBToPos(rb1,Lcenter,ccagualmais1);
					}
					else{
						int valorcentro2=AllChunks.getItem(Lcenter,ccagualmais1);
						if(animal){
							// Animals are blocked when leaving a fence cell for a non-fence cell,
							// or when entering a fence cell from outside one.
							if(OtherTipos.ehCercado(valorcentro) && !OtherTipos.ehCercado(valorcentro2)){//cercado
								setRBToPos(rb1,Lcenter,ccagualmais1);
							}
							else if(cmenordoricocentro!=0 && ( AllChunks.getBlockTipo(Lcenter-1,ccagualmais1,1)!= BlocoVazio || cmenordoricomenorcentro!=0) 
								|| (OtherTipos.ehPortaFechada(valorcentro2,false)) || ((!OtherTipos.ehCercado(valorcentro) && OtherTipos.ehCercado(valorcentro2)) )){
								setRBToPos(rb1,Lcenter,ccagualmais1);
							}
							else{
								// When the side is open at the mob's row, the block one row up in
								// that column can still serve as the wall. If that cell is empty
								// too, the box is deactivated.
								if(AllChunks.getBlockTipo(Lcenter+1,ccagualmais1,1)!= BlocoVazio){
									setRBToPos(rb1,Lcenter+1,ccagualmais1);
								}
								else{
									setRBToLimbo(rb1);
								}
							}
						}
						else{//nao animal
							if(cmenordoricocentro!=0 && ( AllChunks.getBlockTipo(Lcenter-1,ccagualmais1,1)!= BlocoVazio || cmenordoricomenorcentro!=0) 
								|| (OtherTipos.ehPortaFechada(valorcentro2,false))){
								setRBToPos(rb1,Lcenter,ccagualmais1);
							}
							else{
								if(AllChunks.getBlockTipo(Lcenter+1,ccagualmais1,1)!= BlocoVazio){
									setRBToPos(rb1,Lcenter+1,ccagualmais1);
								}
								else{
									setRBToLimbo(rb1);
								}
							}
						}
					}
						
					
				}
			}
			else{//para baixo e centralizados
				int cgualmenos1=Ccenter-1;
				int cmenordoricocentro=AllChunks.ehEscada(Lcenter,cgualmenos1,1);
				int cmenordoricomenorcentro=AllChunks.ehEscada(Lcenter-1,cgualmenos1,1);
				int valorcentro=AllChunks.getItem(Lcenter,Ccenter);
				// Column 0 or less always gets a wall at column -1, which closes the left map
				// edge.
				if(Ccenter<=0){
					setRBToPos(rb1,Lcenter,cgualmenos1);
				}	
				else if(OtherTipos.ehPortaFechada(valorcentro,false)){//porta fechada
					setRBToPos(rb1,Lcenter, Ccenter-1, -1f);
				}
				else{//N tem porta
					if(AllChunks.getBlockTipo(Lcenter,cgualmenos1,1)!= BlocoVazio){
						setRBToPos(rb1,Lcenter,cgualmenos1);
					}
					else{
						int valorcentro2=AllChunks.getItem(Lcenter,cgualmenos1);
						if(animal){
							if(OtherTipos.ehCercado(valorcentro) && !OtherTipos.ehCercado(valorcentro2)){//cercado
								setRBToPos(rb1,Lcenter,cgualmenos1);
							}
							else if(cmenordoricocentro!=0 && ( AllChunks.getBlockTipo(Lcenter-1,cgualmenos1,1)!= BlocoVazio || cmenordoricomenorcentro!=0) 
								|| (OtherTipos.ehPortaFechada(valorcentro2,true)) || ((!OtherTipos.ehCercado(valorcentro) && OtherTipos.ehCercado(valorcentro2)) )){
								setRBToPos(rb1,Lcenter,cgualmenos1);
							}
							else{
								if(AllChunks.getBlockTipo(Lcenter+1,cgualmenos1,1)!= BlocoVazio){
									setRBToPos(rb1,Lcenter+1,cgualmenos1);
								}
								else{
									setRBToLimbo(rb1);
								}
							}
						}
						else{//nao animal
							if(cmenordoricocentro!=0 && ( AllChunks.getBlockTipo(Lcenter-1,cgualmenos1,1)!= BlocoVazio || cmenordoricomenorcentro!=0) 
								|| (OtherTipos.ehPortaFechada(valorcentro2,true))){
								setRBToPos(rb1,Lcenter,cgualmenos1);
							}
							else{
								if(AllChunks.getBlockTipo(Lcenter+1,cgualmenos1,1)!= BlocoVazio){
									setRBToPos(rb1,Lcenter+1,cgualmenos1);
								}
								else{
									setRBToLimbo(rb1);
								}
							}
						}
					}
				}
			}
		
	}
	
	private void escadaMob(Mob mob,int Lcenter,int Ccenter,float cy,StaticBody rb,float mobx,float moby,int escdown, int escover){
		// Splits the cell into three step bands. Example with Ccenter=2: cy=20,
		// ini=20-5+3.333=18.333 and fim=21.667. mobx below 19.333 means step 1, mobx of 20.667 or
		// more means step 3, and anything between means step 2.
		float ini=cy-(tam_models/2)+esc_aux;
		float fim=ini+esc_aux;
		//-->esta no primeiro degrau da escada
		if(mobx-1< ini){
			mob.escada_degrau=1;
			if(escdown!=0){//esc do Lcenter
				if(escdown<0){
					setRBToPos(rb,Lcenter,Ccenter,esc_aux*2,moby,mob);
				}//para direita
				else if(escdown>0){
					setRBToPos(rb,Lcenter,Ccenter,0f,moby,mob);
				}
			}
			else{//esc do lcenter acima
				if(escover<0){
					setRBToPos(rb,Lcenter+1,Ccenter,esc_aux*2,moby,mob);
				}
				else if(escover>0){
					setRBToPos(rb,Lcenter+1,Ccenter,0f,moby,mob);
				}
			}
			
		}
//-->esta no terceiro degrau da escada-> alem do topo
		else if(mobx+1 >= fim){
			mob.escada_degrau=3;
			// At step 3, the stair on the row above is used only when the current row has no
			// stair.
			if(escover!=0 && escdown==0){
				if(escover<0){
					setRBToPos(rb,Lcenter+1,Ccenter,0,moby,mob);
				}
				else {//para a direita
					setRBToPos(rb,Lcenter+1,Ccenter,esc_aux*2,moby,mob);
				}
			}
			else{//esc esquerda
				if(escdown<0){
					setRBToPos(rb,Lcenter,Ccenter,0,moby,mob);
				}
				else{
					setRBToPos(rb,Lcenter,Ccenter,esc_aux*2+.5f,moby,mob);
				}
			}
			
			
		}
		else{
//-->esta no meio da escada
			mob.escada_degrau=2;
			// In the middle band the ramp is lowered by one step width. This uses the current row
			// when it has a stair, otherwise the row above.
			if(escdown!=0){
				setRBToPos(rb,Lcenter,Ccenter,esc_aux,moby,mob);
			}
			else{
				setRBToPos(rb,Lcenter+1,Ccenter,esc_aux,moby,mob);
			}
		}
	}
	
}
