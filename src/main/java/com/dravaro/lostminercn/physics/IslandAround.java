package com.dravaro.lostminercn.physics;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.game.ObjetoPlayer;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.weldalia.BoxShape;
import com.weldalia.RigidBody;
import com.weldalia.StaticBody;
import com.weldalia.Transform;
import com.threed.jpct.SimpleVector;

/**
 * Five static boxes on the tiles around the player: rbs[0] above or the stair step, rbs[1] below,
 * rbs[2] beside, rbs[4] and rbs[3] beside one row up and down.
 */
public class IslandAround {
	
	private static int NIVELMAR;
	
	
	public static final int miniChunkStored=4;
	public static final int miniChunkStored_forMobs=2;// -> MobsValues -> para mobs com apenas 2 chunks
	
	private int Lcenter=0, Ccenter=0;
	private int JMaxVis=0;
	private int JMinVis=0;
	
	private StaticBody[] rbs;
	private int BlocoVazio=0;
	private Transform center_aux=new Transform();
	private float tam_models=10;

	private float esc_aux=10f/3;
	private float tamanho_aux=3.8f;
	private float tamanho_aux2=5;
	private int N=0;
	
	public IslandAround(int maxVis, RigidBody dinamico) {
		N=ChunkValues.NCHUNKS*4;
		NIVELMAR=ChunkValues.NIVELMAR;
		// Half-extent 5 gives a 10-unit box, one tile of tam_models; all five bodies share it.
		BoxShape shape= new BoxShape(tam_models/2);

		rbs= new StaticBody[5];
		//cria staticbodies
		int j;
		for(j=0;j<=4;j++){
			rbs[j] = new StaticBody(0.0f, shape,1.0f);
		}
		
		// setar as coordenadas maximas e minimas
		JMinVis=0-(maxVis*miniChunkStored);
		// Example: NCHUNKS=8 and maxVis=2 give N=32, JMinVis=-8 and JMaxVis=39.
		JMaxVis=(ChunkValues.NCHUNKS*4+(maxVis*miniChunkStored))-1;
		
		
		dinamico.setTerreno(rbs);
	}
	
	private void setRBToLimbo(StaticBody rb){ 
		rb.desativa();
	}
	//p/calcular verdadeira pos usar esta
	private void setRBToPos(StaticBody rb,int l,int c){
			// Column c maps to x=c*10 and row l to y=-l*10; the transform is re-set only when the
			// tile changed or the body was deactivated.
			float nx=c*tam_models;
			float ny=-l*tam_models;
			if(rb.worldt.x!= nx || rb.worldt.y!= ny	|| !rb.ativo){
				center_aux.set(nx, ny);
				rb.setWorldTransform(center_aux, true);
			}
	}


	private void setRBToPos(StaticBody rb,int l,int c, float esq){
        // x is shifted by -esq; the door calls pass 1 or -1 so the box sits 1 unit nearer the
        // player's column, e.g. Ccenter=3 gives x=39 instead of 40.
        center_aux.set(c*tam_models-esq, -l*tam_models);
        rb.setWorldTransform(center_aux, true);	
	}
	
	//posiciona com deslocamento vertical (escadas) e empurra o player para cima se necessario
	private void setRBToPos(StaticBody rb,int l,int c, float esq,float ycentro,ObjetoPlayer player){
		float nx=c*tam_models;
		float ny=-l*tam_models-esq;
		center_aux.set(nx,ny);
        rb.setWorldTransform(center_aux, true);	
        
        // Example: l=2, esq=0, ycentro=12 gives maiorq=15 and terminopulo=15.8, so the player
        // moves 0.8; nothing moves while terminopulo stays below maiorq.
        float maiorq=l*tam_models+esq-tamanho_aux2;
    	float terminopulo=ycentro+tamanho_aux;
    	if(terminopulo >= maiorq){
    		player.getRigidBody().translate(0, terminopulo-maiorq);
    	}
	}
	//bloco especial eh o JUMP_PLATFORM UP (cima do player) -> se for 0 nao ativa, senao ativa uma linha acima do centro
	public void setRigidBodiesCenter(SimpleVector centroplayer, int PlayerLcenter, int PlayerCcenter, int bloco_especial,ObjetoPlayer player){
		// Inside the map every path places or deactivates all five bodies; outside it rbs[3] and
		// rbs[4] keep their previous state.
		Lcenter=PlayerLcenter;
		Ccenter=PlayerCcenter;
		
		if(Ccenter >=0 && Ccenter <N){
			StaticBody rb=rbs[0];
			StaticBody rb1=rbs[1];
			StaticBody rb2=rbs[2];
			StaticBody rb3=rbs[3];
			StaticBody rb4=rbs[4];
	
			
			rbs[1].force=false;
			// cy holds the column centre's x; player x against it picks the side checked below.
			float cy=Ccenter*tam_models;
			int escdown=AllChunks.ehEscada(Lcenter,Ccenter,1);
			int escover=AllChunks.ehEscada(Lcenter+1,Ccenter,1);
			
			//precedencia para down -> normal e facil
			if( (escdown!=0 || escover!=0) && !player.debug_fly){
				//esta na escada
				float ini=cy-(tam_models/2)+esc_aux;
				// Stairs are ignored while debug_fly is set. The tile is split in thirds:
				// Ccenter=3 gives ini=28.33 and fim=31.67, so with the 1-unit margins x<29.33 is
				// step 1 and x>=30.67 is step 3.
				float fim=ini+esc_aux;
	//-->esta no primeiro degrau da escada
				if(centroplayer.x-1< ini){
					player.escada_degrau=1;
					if(escdown!=0){//esc do Lcenter
						if(escdown<0){
							
							setRBToPos(rb,Lcenter,Ccenter,esc_aux*2+.5f,centroplayer.y,player);
						}
						else if(escdown>0){
							setRBToPos(rb,Lcenter,Ccenter,0,centroplayer.y,player);
						}
					}
					else{//esc do lcenter acima
						if(escover<0){
							setRBToPos(rb,Lcenter+1,Ccenter,esc_aux*2,centroplayer.y,player);
						}
						else if(escover>0){
							setRBToPos(rb,Lcenter+1,Ccenter,0f,centroplayer.y,player);
						}
					}
					
				}
	//-->esta no terceiro degrau da escada-> alem do topo
				else if(centroplayer.x+1 >= fim){
					player.escada_degrau=3;
					if(escover!=0 && escdown==0){
						if(escover<0){
							setRBToPos(rb,Lcenter+1,Ccenter,0,centroplayer.y,player);
						}
						else {//para a direita
							setRBToPos(rb,Lcenter+1,Ccenter,esc_aux*2,centroplayer.y,player);
						}
					}
					else{
						if(escdown<0){
							setRBToPos(rb,Lcenter,Ccenter,0,centroplayer.y,player);
						}
						else{//esc esquerda
							setRBToPos(rb,Lcenter,Ccenter,esc_aux*2+.5f,centroplayer.y,player);
						}
					}
					
					
				}
				else{
	//-->esta no meio da escada
					player.escada_degrau=2;
					if(escdown!=0){
						setRBToPos(rb,Lcenter,Ccenter,esc_aux,centroplayer.y,player);
					}
					else{
						setRBToPos(rb,Lcenter+1,Ccenter,esc_aux,centroplayer.y,player);
					}
				}
			}
			else{//!escadas
				player.escada_degrau=0;
				//x lcenter+1 Ccenter
				if(AllChunks.getBlockTipo(Lcenter+1,Ccenter,1)!= BlocoVazio){
					setRBToPos(rb,Lcenter+1,Ccenter);
				}
				else{//coloca staticbody em um full null
					setRBToLimbo(rb);//LIMBO FULL NULL
				}
			}
			
			
		//x lcenter-1 Ccenter
		if(AllChunks.getBlockTipo(Lcenter-1,Ccenter,1)!= BlocoVazio){
			setRBToPos(rb1,Lcenter-1,Ccenter);
		}
		else if(AllChunks.ehEscada(Lcenter-1,Ccenter,1)!=0){
			setRBToPos(rb1,Lcenter-1,Ccenter);
		}
		else{//coloca staticbody em um full null
			setRBToLimbo(rb1);//LIMBO FULL NULL
		}
		
		//se player esta na parte maior que esse bloco
		if(centroplayer.x>=cy){
			
				//x Lcente Ccenter+1
			boolean bloquear2 = false;
			// A closed door on the player's own tile places one box 1 unit inward and leaves
			// bloquear2 false, so the diagonals are still checked. A stair in column +1 blocks
			// only when ehEscada is positive.
			if(!OtherTipos.ehPortaFechada(AllChunks.getItem(Lcenter,Ccenter),true)){
				if(AllChunks.getBlockTipo(Lcenter,Ccenter+1,1)!= BlocoVazio){
					setRBToPos(rb2,Lcenter,Ccenter+1);
					bloquear2=true;
					//sempre tenta bloquear o meio primeiro e depois as extremidades ...se nao bloquar ele faz isso
				}
				else{
					int valorcentro=AllChunks.getItem(Lcenter,Ccenter+1);
					int escbaixodocentro=AllChunks.ehEscada(Lcenter,Ccenter+1,1);
					if(escbaixodocentro>0 || OtherTipos.ehPortaFechada(valorcentro,false)){
						setRBToPos(rb2,Lcenter,Ccenter+1);
						bloquear2=true;
					}
					else{
						setRBToLimbo(rb2);
					}
				}
			}
			else{//porta fechada -> so 1 no meio
				setRBToPos(rb2,Lcenter, Ccenter+1, 1f);
			}
			
			if(bloquear2==false){
				//x lcente+1 Ccenter+1
				if(AllChunks.getBlockTipo(Lcenter+1,Ccenter+1,1)!= BlocoVazio){
					setRBToPos(rb4,Lcenter+1,Ccenter+1);
				}
				else if(AllChunks.ehEscada(Lcenter+1,Ccenter+1,1)==1){
					setRBToPos(rb4,Lcenter+1,Ccenter+1);
				}
				else{
					setRBToLimbo(rb4);
				}
				
				//x Lcenter-1 Ccenter+1
				if(AllChunks.getBlockTipo(Lcenter-1,Ccenter+1,1)!= BlocoVazio){
					setRBToPos(rb3,Lcenter-1,Ccenter+1);
				}
			else if(AllChunks.ehEscada(Lcenter-1,Ccenter+1,1)!=0){
					setRBToPos(rb3,Lcenter-1,Ccenter+1);
				}
				else{
					setRBToLimbo(rb3);
				}
			}
			else{//rbs se estiver bloqueado -> deixa o longe do player no limbo
				setRBToLimbo(rb4);
				setRBToLimbo(rb3);
			}
			
			
		}
		else{//se o player ta na parte menor do float ycentro
			
			//para baixo
			int ccagualcmais1=Ccenter-1;
				//x lcente Ccenter-1
			boolean bloquear2=false;
			// Mirror of the right side: a neighbouring stair blocks only when negative, and the
			// door flags are swapped.
			if(!OtherTipos.ehPortaFechada(AllChunks.getItem(Lcenter,Ccenter),false)){
				if(AllChunks.getBlockTipo(Lcenter,ccagualcmais1,1)!= BlocoVazio){
					setRBToPos(rb2,Lcenter,ccagualcmais1);
					bloquear2=true;
				}
				else{
					int valorcentro=AllChunks.getItem(Lcenter,ccagualcmais1);
					int escbaixodocentro=AllChunks.ehEscada(Lcenter,ccagualcmais1,1);
					if(escbaixodocentro<0 || OtherTipos.ehPortaFechada(valorcentro,true)){
						setRBToPos(rb2,Lcenter,ccagualcmais1);
						bloquear2=true;
					}
					else{
						setRBToLimbo(rb2);
					}
				}
			}
			else{//porta fechada -> so 1 no meio
				setRBToPos(rb2,Lcenter, Ccenter-1, -1f);
			}
			
			
			if(bloquear2==false){
				//x lcente+1 Ccenter-1
				if(AllChunks.getBlockTipo(Lcenter+1,ccagualcmais1,1)!= BlocoVazio){
					setRBToPos(rb4,Lcenter+1,ccagualcmais1);
				}
				else if(AllChunks.ehEscada(Lcenter+1,ccagualcmais1,1)==-1){
					setRBToPos(rb4,Lcenter+1,ccagualcmais1);
				}
				else{
					setRBToLimbo(rb4);
				}
				
				//x Lcenter-1 Ccenter-1
				if(AllChunks.getBlockTipo(Lcenter-1,ccagualcmais1,1)!= BlocoVazio){
					setRBToPos(rb3,Lcenter-1,ccagualcmais1);
				}
			else if(AllChunks.ehEscada(Lcenter-1,ccagualcmais1,1)!=0){
					setRBToPos(rb3,Lcenter-1,ccagualcmais1);
				}
				else{
					setRBToLimbo(rb3);
				}
			}
			else{
				setRBToLimbo(rb4);
				setRBToLimbo(rb3);
			}
			
			
		} 
		}
			
		
		else{//fora do mapa (esquerda ou direita)
			// Outside the map rbs[0] becomes a floor at sea level under the player, rbs[1] a wall
			// at column JMinVis or JMaxVis on the player's row, and rbs[2] copies edge column 0 or
			// N-1.
			rbs[1].force=true;
			StaticBody rb=rbs[0];
			center_aux.set(Ccenter*tam_models, -NIVELMAR*tam_models);
			rb.setWorldTransform(center_aux, true);

			
			StaticBody rb1=rbs[1];
			int x;
			if(Ccenter<0)
				x=JMinVis;
			else//ultrapassou a direita
				x=JMaxVis;
			center_aux.set(x*tam_models, -Lcenter*tam_models);
			rb1.setWorldTransform(center_aux, true);
			
			if(Ccenter<0){//esquerda full
				if(AllChunks.getBlockTipo(Lcenter,0,1)!= BlocoVazio){
					setRBToPos(rbs[2],Lcenter,0);
				}
				else{//coloca staticbody em um full null
					setRBToLimbo(rbs[2]);//LIMBO FULL NULL
				}
			}
			
			if(Ccenter>=N){//direita full
				if(AllChunks.getBlockTipo(Lcenter,N-1,1)!= BlocoVazio){
					setRBToPos(rbs[2],Lcenter,N-1);
				}
				else{//coloca staticbody em um full null
					setRBToLimbo(rbs[2]);//LIMBO FULL NULL
				}
			}
			
			
			
		}
		
		// These run last, so they override rbs[0] on both branches; jPlat wins when both apply.
		if(bloco_especial!=0)
			setRBToPos(rbs[0],Lcenter+1,Ccenter);
		
		if(player.jPlat!=-1)
			setRBToPos(rbs[0],player.jPlat,Ccenter);
	}
	
	
}
