/*
 * Applies mob events received from other players to the local mob lists. Nearly every handler
 * finds its mob by UIDD through getMob, which scans only the visible list under Locks.mobslock,
 * and returns quietly if nothing matches. New mobs are queued in the to-add list, and killed or
 * removed mobs are unlinked and handed back to PoolMobs.
 */
package com.dravaro.lostminercn.multiplayer.game;

import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.mobs.MobVisList;
import com.dravaro.lostminercn.mobs.MobVisNode;
import com.dravaro.lostminercn.mobs.poolmobs.PoolMobs;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.Locks;
import com.threed.jpct.SimpleVector;

public class ManageMobsMultiPlayer {

	/**
	 * Per-axis distance that forces a moving mob to snap to the received position: for a mob at x
	 * 10, an update to 10.5 is ignored and one to 11.2 snaps.
	 */
	private static float thr=1;
	private static int[] playeratacou=new int[2];
	
	/**
	 * The mob goes into the to-add list, so getMob will not find it until it moves to the visible
	 * list.
	 */
	public static void addMultiPlayerMob(Mob mob) {
		MobVisList mobs = ClassContainer.mm.getMobToAdd();
	
		synchronized (Locks.mobslock) {
			mobs.insert_beginning(mob);
		}
	}
	
	public static void alert_to_attack(long UIDD) {
		Mob mob = getMob(UIDD, false);
		if (mob == null)
			return;

		mob.alert_to_attack(false);
	}
	
	/**
	 * Matches UIDD and tipo in the visible list and then in the queued list, so a spawn that is
	 * already waiting is also found; every exit path resets the cursor first.
	 */
	public static boolean alreadyHas(long UIDD, int tipo) {
		boolean jatem = false;

			synchronized (Locks.mobslock) {
				if (ClassContainer.mm != null) {

					MobVisList mobs = ClassContainer.mm.getMobVis();
					if (mobs.size > 0) {
						mobs.reset();
						MobVisNode n = mobs.getNext();
						while (n != null) {
							Mob mob = n.mob;
							if (mob.UIDD == UIDD && mob.tipo == tipo) {
								jatem = true;
								mobs.reset();
								return jatem;

							}
							n = mobs.getNext();
						}
						mobs.reset();
					}

					if (!jatem) {

						MobVisList mobsToAdd = ClassContainer.mm.getMobToAdd();
						if (mobsToAdd.size > 0) {
							mobsToAdd.reset();
							MobVisNode n = mobsToAdd.getNext();
							while (n != null) {
								Mob mob = n.mob;
								if (mob.UIDD == UIDD && mob.tipo == tipo) {
									jatem = true;
									mobsToAdd.reset();
									return jatem;

								}
								n = mobsToAdd.getNext();
							}
							mobsToAdd.reset();
						}
					}

				}

			}
		
		return jatem;
	}
	
	public static void atualizaMob(int timestamp,long UIDD, byte dir, float x, float y, float vx,float vy, boolean atacando,boolean pulando, int qualpulo,int cod_acao) {

		Mob mob = getMob(UIDD, false);
		if (mob == null)
			return;

		// A stored timestamp above 1000 followed by one below -1000 restarts the sequence: a
		// stored 2147483000 and an incoming -2147483000 set last to -2147483001, so the check
		// below accepts it.
		if(timestamp < -1000 && mob.last_timestamp > 1000) {
			mob.last_timestamp = timestamp-1;
		}
		
		// Equal or older timestamps are dropped, so late packets cannot move the mob backwards.
		if(timestamp > mob.last_timestamp) {
			mob.last_timestamp = timestamp;
		}else {
			//ignora atualizacao antiga
			return;
		}


		boolean atualizaraposicao = false;
		float dx = Math.abs(mob.posJPCT.x - x);
		float dy = Math.abs(mob.posJPCT.y - y);
		
		// A carried mob keeps its local position and velocity; only the flags and animation are
		// applied.
		if (!mob.sendoCarregado) {
			// A stopped mob snaps to any differing position, so it rests exactly where the sender
			// has it.
			if(vx == 0 && vy == 0 && !(dx ==0 && dy==0) ) {
				mob.setPosition(x, y);
				atualizaraposicao = true;
			}
			
			if (atualizaraposicao==false && (dx >= thr || dy >= thr)) {
				mob.setPosition(x, y);
			}
			mob.v.set(vx,vy,0);
			mob.getRigidBody().setLinearVelocity(vx,vy);
			
		}
		
		mob.thismob.dir = dir;
		// A false from the network never clears an attack already under way.
		if(!mob.atacando)
		mob.atacando = atacando;
		mob.pulando = pulando;
		mob.qual_pulo = qualpulo;
		mob.thismob.esse.set_animacao(cod_acao, mob.visFinal);
		
	}

	public static void empurra(long UIDD, byte dir) {
		Mob mob = getMob(UIDD, false);
		if (mob == null)
			return;

		mob.empurra(dir,false);
	}
	
	public static void fogoempurra(long UIDD, byte dir) {
		Mob mob = getMob(UIDD, false);
		if (mob == null)
			return;

		mob.fogo_empurra(dir,false);
	}
	
	

	/**
	 * Returns the first visible mob with this UIDD and unlinks it at the cursor when excluir is
	 * set. Queued mobs are not searched, and null comes back when mm is null.
	 */
	private static Mob getMob(long UIDD, boolean excluir) {
		Mob achou = null;

		synchronized (Locks.mobslock) {
			if (ClassContainer.mm != null) {

				MobVisList mobs = ClassContainer.mm.getMobVis();
				if (mobs.size > 0) {
					mobs.reset();
					MobVisNode n = mobs.getNext();
					while (n != null) {
						Mob mob = n.mob;
						if (mob.UIDD == UIDD) {
							achou = mob;
							if(excluir) {
								mobs.remove_atual();
							}
							mobs.reset();
							break;

						}
						n = mobs.getNext();
					}
					mobs.reset();
				}

			}

		}

		return achou;
	}
	
	public static void hurt(long UIDD, int quanto_tirou, boolean matou,byte dir,int playeratacouI,int playeratacouJ,int coracoes,boolean empurraexpl,float empurraforce) {
		// Passing matou as excluir unlinks a killed mob before its pool slot is freed below.
		Mob mob = getMob(UIDD, matou);
		if (mob == null)
			return;

		if(mob.thismob == null || mob.thismob.posJPCT == null) {
			 return;  //já morreu
		}

		// A packet reporting the hearts the mob already has is a repeat, so the damage is not
		// applied twice.
		if(mob.thismob.coracoes==coracoes) {
			
			return; //sem tomar mais dano
			
		}

		
		
		playeratacou[0] = playeratacouI;
		playeratacou[1] = playeratacouJ;
		

		mob.acerta(quanto_tirou, false,false,false,playeratacou,true);
		
		mob.thismob.coracoes = coracoes;

		if(!matou) {
			if(empurraexpl) {
				mob.empurraExpl(dir, empurraforce);
			}else {
				mob.empurra(dir,false);
			}
		}
		
		if(matou) {
			PoolMobs.getInstance().freeAMob(mob);
		}
	}
	
	/**
	 * Falls back to the queued list, so a mob removed before it became visible is still freed.
	 */
	public static void remove(long UIDD) {
		Mob mob = getMob(UIDD, true);
		if (mob != null)	
			PoolMobs.getInstance().freeAMob(mob);
		else {
			synchronized (Locks.mobslock) {
				if (ClassContainer.mm == null)
					return;
				MobVisList mobs = ClassContainer.mm.getMobToAdd();
				if (mobs.size > 0) {
					mobs.reset();
					MobVisNode n = mobs.getNext();
					while (n != null) {
						Mob mobb = n.mob;
						if (mobb.UIDD == UIDD ) {
							mobs.remove_atual();
							mobs.reset();
							PoolMobs.getInstance().freeAMob(mobb);
							return;
						}
						n = mobs.getNext();
					}
					mobs.reset();
				}
					
			}
		}
	}
	
	public static void setToCarrega(long UIDD, boolean to_carry,SimpleVector posjpct) {
		Mob mob = getMob(UIDD, false);
		if (mob == null)
			return;
		
		if(to_carry==false) {
			mob.setToCarry(false,null,true);
		}else {
			mob.setToCarry(true,posjpct,true);
		}

	}

	public static void setToFollow(long UIDD, boolean to_follow,SimpleVector posjpct) {

		Mob mob = getMob(UIDD, false);
		if (mob == null)
			return;
		
		if(to_follow==false) {
			mob.setToFollow(false,null,true);
		}else {
			mob.setToFollow(true,posjpct,true);
		}

	}
	

	
	public static void setenergia(long UIDD, int coracoes) {
		Mob mob = getMob(UIDD, false);
		if (mob == null)
			return;

		if(mob.thismob == null) {
			 return;  //já morreu
		}
		
		mob.thismob.coracoes = coracoes;
		if (mob.thismob.coracoes <= 0) {
			mob.thismob.coracoes = 0;
		}
	}

	public static void talk(long UIDD, boolean talk) {

		Mob mob = getMob(UIDD, false);
		if (mob == null)
			return;

		mob.falando = talk;
		
	}
	
	
	public static void turnQuest(long UIDD, int idacao,int randomAux,int seeddacao) {
		Mob mob = getMob(UIDD, false);
		if (mob == null)
			return;
		

		mob.thismob.idAcao = idacao;
		mob.thismob.randomAux = randomAux;
		mob.thismob.seedAcao = seeddacao;

	}

}
