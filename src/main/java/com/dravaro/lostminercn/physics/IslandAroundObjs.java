/*
 * Keeps two static collision bodies next to one moving object on a grid of 10-unit cells, so the
 * physics world only holds the blocks around it rather than the whole map. setRigidBodiesCenter
 * reads block, ladder and door data from AllChunks at the object's cell (row i, column j). It
 * places the first body below, above or on a ladder step, and the second on the left or right
 * neighbour, depending on which half of the cell the object occupies. A body with no block to
 * stand for is deactivated. Both bodies are created once and handed to the dynamic body; later
 * calls only move them.
 */
package com.dravaro.lostminercn.physics;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.game.ObjetoBase;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.weldalia.BoxShape;
import com.weldalia.CollisionShape;
import com.weldalia.RigidBody;
import com.weldalia.StaticBody;
import com.weldalia.Transform;

public class IslandAroundObjs
{

	/**
	 * Static, so every instance and both bodies of each instance share this one shape.
	 */
	private static CollisionShape shape = new BoxShape(5f);
	private float tam_models;
	private float esc_aux;
	private float tamanho_aux;
	private float tamanho_aux2;

	/**
	 * Scratch transform reused by every positioning call instead of allocating one per call.
	 */
	private Transform center_aux;

	/**
	 * Block type value treated as empty space in every neighbour test.
	 */
	private int BlocoVazio =0;

	private StaticBody[] rbs;

	/**
	 * setRigidBodiesCenter and moveLimbo index slots 0 and 1 directly, so this must stay at least
	 * 2.
	 */
	public static final int miniChunkStored=2;

	public IslandAroundObjs(RigidBody dinamico)
	{
		center_aux = new Transform();

		tam_models = 10;
		// A third of a cell (10 / 3 ≈ 3.33), used both as the width of a ladder zone and as the
		// vertical offset of a ladder step.
		esc_aux = tam_models / 3f;
		tamanho_aux = 3.8f;
		tamanho_aux2 = 5f;

		rbs = new StaticBody[miniChunkStored];
		for(int k=0;k<miniChunkStored;k++)
		{
			// Bodies start deactivated just below, so nothing collides until setRigidBodiesCenter
			// places them.
			rbs[k] = new StaticBody( 0f, shape, 0.3f);
		}

		for(int k=0;k<miniChunkStored;k++)
		{
			setRBToLimbo( rbs[k] );
		}

		dinamico.setTerreno(rbs);

	}



	/**
	 * Splits the cell into three horizontal thirds and puts rb on a step height picked from the
	 * ladder values. esc1 is the ladder value of the object's cell and esc2 that of the cell
	 * below, and their sign selects an offset of 0, esc_aux or 2·esc_aux. Example j=3: pos=30,
	 * esquerda=28.33 and direita=31.67, so x=29 goes left (29-1 < 28.33), x=31 goes right (32 ≥
	 * 31.67) and x=30 stays in the middle.
	 */
	private void escadaMob(ObjetoBase obj, int Lcenter,int Ccenter, float pos, StaticBody rb, float x, float y, int esc1, int esc2){
		float esq = pos - tam_models/2f;
		float esquerda = esq + esc_aux;
		float direita = esquerda + esc_aux;


		if(x-1f < esquerda){///go to left

			obj.escada_degrau = 1;
			// A ladder in the object's own cell takes precedence; otherwise the step is built on
			// the ladder in the row below.
			if(esc1 != 0){
				if(esc1 < 0){

					setRBToPos(rb,Lcenter,Ccenter,esc_aux*2f, y, obj);
				}
				else if(esc1 > 0){

					setRBToPos(rb,Lcenter,Ccenter, 0f, y, obj);
				}
			}
			else {

				if (esc2 < 0){

					setRBToPos(rb,Lcenter+1,Ccenter, esc_aux*2f, y, obj);
				}

				else if (esc2 > 0){

					setRBToPos(rb,Lcenter+1,Ccenter, 0f, y, obj);
				}


			}

		}
		else if(x+1f >= direita){//go to right
			obj.escada_degrau = 3;
			// The row below is used only when the own cell has no ladder, which mirrors the left
			// branch.
			if(esc2 != 0 && esc1 == 0){
				if(esc2 < 0){

					setRBToPos(rb,Lcenter+1,Ccenter, 0f, y, obj);
				}
				else {

					setRBToPos(rb,Lcenter+1,Ccenter, esc_aux*2f, y, obj);
				}
			}

			else {

				if (esc1 < 0){

					setRBToPos(rb,Lcenter,Ccenter, 0f, y, obj);
				}

				else if (esc1 > 0){

					setRBToPos(rb,Lcenter,Ccenter, esc_aux*2f+0.5f, y, obj);
				}
			}

		}
		else {//middle
			obj.escada_degrau = 2;
			if(esc1 != 0){

				setRBToPos(rb,Lcenter,Ccenter, esc_aux, y, obj);

			}
			else {

				setRBToPos(rb,Lcenter+1,Ccenter, esc_aux, y, obj);

			}
		}


	}


	private void setRBToLimbo(StaticBody rb){

		rb.desativa();
	}

	/**
	 * Skips setWorldTransform when the body already sits active at the cell centre. Example: i=2,
	 * j=3 gives (30, -20).
	 */
	private void setRBToPos(StaticBody rb, int i, int j){

		if(rb.worldt.x != (float)j * tam_models || rb.worldt.y != (float)(-i)* tam_models ||
				!rb.ativo)
		{
			center_aux.set((float)j * tam_models, (float)(-i) * tam_models);
			rb.setWorldTransform(center_aux, true);
		}

	}

	/**
	 * Shifts x by offsetj. Example: j=4 with offsetj=1 gives x=39, one unit back toward column 3.
	 */
	private void setRBToPos(StaticBody rb, int i, int j, float offsetj){
		center_aux.set((float)j * tam_models - offsetj , (float)(-i) * tam_models);
		rb.setWorldTransform(center_aux,true);
	}

	/**
	 * Lowers the body by offseti and then pushes obj up when its bottom reaches the step. Example:
	 * i=2, offseti=6.67 gives alturaobj=21.67; y=19 gives obj_altura=22.8, so obj is translated by
	 * 1.13.
	 */
	private void setRBToPos(StaticBody rb, int i, int j, float offseti, float y, ObjetoBase obj)
	{
		center_aux.set((float)j * tam_models, (float)(-i) * tam_models - offseti);
		rb.setWorldTransform(center_aux,true);

		///-------- Give an uppercut move on mobs ----------/////
		if(obj != null){

				float alturaobj = (float) i * tam_models + offseti - tamanho_aux2;

				float obj_altura = y + tamanho_aux;
				if(obj_altura >= alturaobj){

					float aumento = (obj_altura - alturaobj);

					obj.getRigidBody().translate(0f,aumento);
				}
		}

	}



	/**
	 * Deactivates both bodies, so the object has no terrain around it until the next
	 * setRigidBodiesCenter call.
	 */
	public void moveLimbo()
	{
		StaticBody rb0 = rbs[0];
		StaticBody rb1 = rbs[1];
		rb0.desativa();
		rb1.desativa();
	}


	/**
	 * Called with the object's current cell. rb0 handles the vertical neighbour or ladder step,
	 * and rb1 the horizontal neighbour.
	 */
	public void setRigidBodiesCenter(ObjetoBase obj,int i,int j)
	{


		StaticBody rb0 = rbs[0];
		StaticBody rb1 = rbs[1];


		float jpos_obj = (float) j* tam_models;


		int ladder = AllChunks.ehEscada(i,j, 1);
		int ladder_down = AllChunks.ehEscada(i+1,j, 1);
		int blockUP = AllChunks.getBlockTipo(i-1, j, 1);

		boolean blockU = (blockUP != BlocoVazio);
		if( ( ladder != 0 || ladder_down != 0 ) && !blockU){///check if have ladder but up must be 0 to avoid escadamob before leaving ladder

			escadaMob(obj,i,j,jpos_obj,rb0,obj.posJPCT.x, obj.posJPCT.y, ladder, ladder_down);
		} else
		{

			obj.escada_degrau = 0;


			// A y at or past the row value (i * 10) means the object is in the part of the cell
			// nearer the row below, so the floor cell i+1 is tested; otherwise the ceiling cell
			// i-1 is tested.
			if (obj.posJPCT.y >= ((float) i* tam_models))
			{
				int blockD = AllChunks.getBlockTipo(i + 1, j, 1);

				if (blockD != BlocoVazio)
				{
					setRBToPos(rb0, i + 1, j);
				} else
				{
					setRBToLimbo(rb0);
				}

			} else
			{

				int blockUP2 = AllChunks.getBlockTipo(i - 1, j, 1);
				if ( blockUP2 != BlocoVazio)
				{

					setRBToPos(rb0, i - 1, j);
				} else
				{

					setRBToLimbo(rb0);
				}

			}
		}
			

			// Only the neighbour on the side the object leans toward gets a body.
			if(obj.posJPCT.x >= ((float) j* tam_models))
			{


				int ladder_jr = AllChunks.ehEscada(i, j+1, 1);
				int ladder_up = AllChunks.ehEscada(i-1, j+1, 1);

				
				
				
				int chunk = AllChunks.getItem(i, j);
				int l = chunk;
				// A door flagged for this direction in the object's own cell puts rb1 in the
				// neighbour column, shifted by 1 toward the object.
				boolean aberta = OtherTipos.ehPortaFechada(l,true);

				if(aberta){
					setRBToPos(rb1, i, j+1, 1);
				}else {

					if (AllChunks.getBlockTipo(i, j+1, 1) != BlocoVazio) { // navigation based on right

						setRBToPos(rb1, i, j+1);
					} else {
						// Item read only for the door test, since the neighbour block itself is
						// empty here.
						int x = AllChunks.getItem(i,j+1);
						if (ladder_jr != 0) {

							// An empty ladder cell still blocks when something is above it, when a
							// ladder continues upward, or when a door is there; otherwise rb1
							// drops to the floor below the neighbour, or is deactivated when that
							// floor is empty too.
							if ((AllChunks.getBlockTipo(i - 1, j + 1, 1) != BlocoVazio) || ladder_up != 0 ||
									OtherTipos.ehPortaFechada(x, false)) {

								setRBToPos(rb1, i, j+1);
							} else {

									if (AllChunks.getBlockTipo(i + 1, j + 1, 1) != BlocoVazio) {

										setRBToPos(rb1, i + 1, j+1);
									} else {

										setRBToLimbo(rb1);
									}

							}

						} else if (OtherTipos.ehPortaFechada(x, false)) {

							setRBToPos(rb1, i, j+1);
						} else {

								if (AllChunks.getBlockTipo(i + 1, j + 1, 1) != BlocoVazio) {

									setRBToPos(rb1, i + 1, j+1);
								} else {

									setRBToLimbo(rb1);
								}

						}
					}

				}
				

			
			}else 
			{

				// Mirror of the right-hand branch, with the door flags reversed and an offset of
				// -1.
				int ladder_jl = AllChunks.ehEscada(i, j-1, 1);
				int ladder_up = AllChunks.ehEscada(i-1, j-1, 1);
				
				
				
				
				int chunk = AllChunks.getItem(i, j);
				int l = chunk;
				boolean aberta = OtherTipos.ehPortaFechada(l,false);

				if(aberta){
					setRBToPos(rb1, i, j-1, -1);
				}else {

					if (AllChunks.getBlockTipo(i, j-1, 1) != BlocoVazio) {

						setRBToPos(rb1, i, j-1);
					} else {
						int x = AllChunks.getItem(i,j-1);
						if (ladder_jl != 0) {

							if ((AllChunks.getBlockTipo(i - 1, j - 1, 1) != BlocoVazio) || ladder_up != 0 ||
									OtherTipos.ehPortaFechada(x, true)) {

								setRBToPos(rb1, i, j-1);
							} else {

									if (AllChunks.getBlockTipo(i + 1, j - 1, 1) != BlocoVazio) {

										setRBToPos(rb1, i + 1, j-1);
									} else {

										setRBToLimbo(rb1);
									}

							}

						} else if (OtherTipos.ehPortaFechada(x, true)) {

							setRBToPos(rb1, i, j-1);
						} else {

								if (AllChunks.getBlockTipo(i + 1, j - 1, 1) != BlocoVazio) {

									setRBToPos(rb1, i + 1, j-1);
								} else {

									setRBToLimbo(rb1);
								}

						}
					}




				}

			}

		



	}
		
}
