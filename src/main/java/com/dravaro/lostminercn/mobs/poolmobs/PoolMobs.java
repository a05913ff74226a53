/*
 * Keeps two pools for mobs. listaRBFree holds physics objects, each a hidden dummy Object3D in the
 * render world plus a rigid body in the physics world, and lista holds graphic BaseMob objects in
 * one list per type id. getAMob takes one of each, building new ones when a pool is empty, links
 * them through Mob.ativa and sets the spawn fields; freeAMob deactivates a mob and pushes both
 * parts back. Graphics builders clone quad, which only criaObjFisico sets, so a physics object
 * must exist before the first graphic is built.
 */
package com.dravaro.lostminercn.mobs.poolmobs;

import android.util.SparseArray;

import com.dravaro.lostminercn.game.BaseAnim;
import com.dravaro.lostminercn.game.ManejaAnimacoes;
import com.dravaro.lostminercn.game.ObjetoAnimado;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.mobs.actions.TraderInvent;
import com.dravaro.lostminercn.mobs.tiposmobs.BaseMob;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.weldalia.CollisionShape;
import com.weldalia.SphereShape;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class PoolMobs  {
	/**
	 * Graphic pools keyed by mob type id; a type's list is created the first time something is
	 * stored under that key.
	 */
	private SparseArray<LinkedBaseMobList> lista;
	private LinkedRBList listaRBFree;
	/**
	 * The first physics object's own dummy becomes quad, and every later dummy is cloned from it.
	 */
	private Object3D quad = null;
	private static PoolMobs instance = null;
	private CollisionShape shape;
	private RGBColor white;
	private RGBColor roxo;
	private RGBColor green;
	private RGBColor blue;
	private RGBColor black;
	private RGBColor yellow;
	private RGBColor red;
	private RGBColor laranja;

	
	
	/**
	 * Builds a physics object at the origin: the dummy is hidden and added to the render world,
	 * then its rigid body is registered with the physics world. All these objects share the single
	 * sphere shape.
	 */
	private Mob criaObjFisico() {
		World mundinho = ClassContainer.renderer.world;
		CollisionShape boxeta = shape;
		SimpleVector loc_ = new SimpleVector(0,0,0);
		Object3D b_ = null;

		if (quad == null) {
			b_ = Object3D.createDummyObj();
			quad = b_;
		} else {
		   b_ = SpriteAux.getADummnyClone(quad);
		}
		b_.setVisibility(false);
  		mundinho.addObject(b_);
		Mob mob_ = new Mob(b_,boxeta,0.3f,loc_,"mob");
		ClassContainer.renderer.getPhysicsWorld().addRigidBody(mob_.getRigidBody());	
		return mob_;
	}
	
	/**
	 * Generic graphics builder: takes the BaseMob from MobsValues.baseMobFactory, then hangs
	 * sequences off main sequence 11 on one sprite sheet, with rows and columns chosen by type and
	 * extra sequences for shooting types and ids 61, 82, 93 and 78.
	 */
	private BaseMob criaObjGrafico(int idBase) {
		World worldpj_ = ClassContainer.renderer.world;
		BaseMob novo = MobsValues.baseMobFactory(idBase);
		boolean atiraRandom = MobsValues.isAgressivo(idBase);
		String nomeSprite = "anim";
		ObjetoAnimado obj_ = new ObjetoAnimado(0,SpriteAux.getADummnyClone(quad));
		BaseAnim auxWalk = null;
		int linhaA = MobsValues.getLinhaInicial(idBase);
		
		int colunaA = MobsValues.getColunaInicial(idBase);
		int direcao_ = (int) SpriteAux.getRandomOffset(1000)-90000;
		// Humans use the npc1 sheet and never get the shooting sequence, even when isAgressivo
		// marked them.
		if (MobsValues.ehHumano(idBase)) {
			nomeSprite = "npc1";
			atiraRandom = false;
		}
		
		// Frogs take both extra sequences from the row below the main one, and id 55 keeps all
		// three in the main row across colunaA to colunaA+2. Other types, e.g. with linhaA 3 and
		// colunaA 0, put 11 at (3,0), 4 at (3,1) and 2 at (4,0).
		if (MobsValues.ehFrog(idBase)) {
			auxWalk = ManejaAnimacoes.criaAnimMain(obj_, 11, nomeSprite, linhaA, colunaA, 2, worldpj_, direcao_, true);									
			ManejaAnimacoes.criaAnim(auxWalk, obj_, 4, nomeSprite, linhaA+1, colunaA, 1, worldpj_, direcao_, true);					
			ManejaAnimacoes.criaAnim(auxWalk, obj_, 2, nomeSprite, linhaA+1, colunaA, 2, worldpj_, direcao_, true);					
		} else {
			if (idBase == 55) {
				auxWalk = ManejaAnimacoes.criaAnimMain(obj_, 11, nomeSprite, linhaA, colunaA, 1, worldpj_, direcao_,true);									
				ManejaAnimacoes.criaAnim(auxWalk, obj_, 4, nomeSprite, linhaA, colunaA+1, 1, worldpj_, direcao_, true);					
				ManejaAnimacoes.criaAnim(auxWalk, obj_, 2, nomeSprite, linhaA, colunaA+2, 2, worldpj_, direcao_, true);
			} else {
				
			auxWalk = ManejaAnimacoes.criaAnimMain(obj_, 11, nomeSprite, linhaA, colunaA, 1, worldpj_, direcao_,true);	//16 frames direcoes standing								
			ManejaAnimacoes.criaAnim(auxWalk, obj_, 4, nomeSprite, linhaA, colunaA+1, 1, worldpj_, direcao_, true);		//1 frames direcoes walking
			ManejaAnimacoes.criaAnim(auxWalk, obj_, 2, nomeSprite, linhaA+1, colunaA, 2, worldpj_, direcao_, true);	//2 frames por direcao walking
			}
		}
		
		if (atiraRandom) {
			ManejaAnimacoes.criaAnim(auxWalk, obj_, 18, nomeSprite, linhaA, colunaA+2,1, worldpj_, direcao_, true);		//16 frames atirando			
		}		
		if ((idBase==61)||(idBase==82)) { //GHOST e ZB
			ManejaAnimacoes.criaAnim(auxWalk, obj_, 7, nomeSprite, linhaA, colunaA+3,1, worldpj_, direcao_, true);
			ManejaAnimacoes.criaAnim(auxWalk, obj_, 1, nomeSprite, linhaA+1, colunaA+2, 1, worldpj_, direcao_, true);
			ManejaAnimacoes.criaAnim(auxWalk, obj_, 10, nomeSprite, linhaA+1, colunaA+3, 1, worldpj_, direcao_, true);
		}	
		if (idBase==93) { //oc
			ManejaAnimacoes.criaAnim(auxWalk, obj_, 7, nomeSprite, linhaA, colunaA+2,1, worldpj_, direcao_, true);	
			ManejaAnimacoes.criaAnim(auxWalk, obj_, 1, nomeSprite, linhaA+1, colunaA+2, 1, worldpj_, direcao_, true);
			ManejaAnimacoes.criaAnim(auxWalk, obj_, 10, nomeSprite, linhaA+1, colunaA+3, 1, worldpj_, direcao_, true);
		}		
		if (idBase==78) { //mumia
			ManejaAnimacoes.criaAnim(auxWalk, obj_, 10, nomeSprite, linhaA, colunaA+3,1, worldpj_, direcao_, true);
			ManejaAnimacoes.criaAnim(auxWalk, obj_, 1, nomeSprite, linhaA+1, colunaA+3, 1, worldpj_, direcao_, true);
		}			
		// Every builder ends by selecting sequence 11, the first one it created.
		obj_.set_animacao(11,false);
		// When the factory has no BaseMob for the id, the animated object is dropped and null
		// reaches getAMob, which then returns null.
		if (novo != null) novo.esse = obj_;
		return novo;
	}
	
	/**
	 * Builder for ids 42 and 43: builds each sequence with criaBaseAnim and adds it itself, with
	 * offsets 16 by 18 and deltas 7.6 and 9.6. Sequences 4 and 18 share the cell one row and one
	 * column past the main one.
	 */
	private BaseMob criaObjGraficoAvestruz(int idBase) {
		World worldpj_ = ClassContainer.renderer.world;
		BaseMob novo = MobsValues.baseMobFactory(idBase);
		String nomeSprite = "anim";
		ObjetoAnimado obj_ = new ObjetoAnimado(0,SpriteAux.getADummnyClone(quad));
		BaseAnim auxWalk = null;
		int offsetX = 16;
		int offsetY = 18;
		float delta_ = 7.6f;
		float delta2_ = 9.6f;
	
		int linhaA = MobsValues.getLinhaInicial(idBase);
		int colunaA = MobsValues.getColunaInicial(idBase);
		int direcao_ = (int) SpriteAux.getRandomOffset(1000)-90000;

			
			auxWalk = ManejaAnimacoes.criaBaseAnimMain(11, nomeSprite, linhaA, colunaA, 1, worldpj_, direcao_,true, offsetX, offsetY, delta_, delta2_);	//16 frames direcoes standing								
			obj_.addAnim(auxWalk);
			obj_.addAnim(ManejaAnimacoes.criaBaseAnim(auxWalk, 2, nomeSprite, linhaA, colunaA, 4, worldpj_, direcao_, true, offsetX, offsetY, delta_, delta2_));						
			obj_.addAnim(ManejaAnimacoes.criaBaseAnim(auxWalk, 4, nomeSprite, linhaA+1, colunaA+1, 1, worldpj_, direcao_, true, offsetX, offsetY, delta_, delta2_));						
			obj_.addAnim(ManejaAnimacoes.criaBaseAnim(auxWalk, 18, nomeSprite, linhaA+1, colunaA+1, 1, worldpj_, direcao_, true, offsetX, offsetY, delta_, delta2_));						
			obj_.set_animacao(11,false);
			novo.esse = obj_;
		
		return novo;
	}
	
	   /**
	    * Builder for large sprites with offsets 32 by 32 and deltas of 15.2. Types that
	    * ehSpriteGrandeSpecial marks go to criaObjGraficoBigOgre before anything is built.
	    */
	   private BaseMob criaObjGraficoBig(int idBase) {
		   if (MobsValues.ehSpriteGrandeSpecial(idBase)) {
			   return criaObjGraficoBigOgre(idBase);
		   }
		World worldpj_ = ClassContainer.renderer.world;
		BaseMob novo = MobsValues.baseMobFactory(idBase);
		String nomeSprite = "anim";
		ObjetoAnimado obj_ = new ObjetoAnimado(0,SpriteAux.getADummnyClone(quad));
		BaseAnim auxWalk = null;
		int offsetX = 32;
		int offsetY = 32;
		float delta_ = 15.2f;
		float delta2_ = 15.2f;		
		int linhaA = MobsValues.getLinhaInicial(idBase);
		int colunaA = MobsValues.getColunaInicial(idBase);
		int direcao_ = (int) SpriteAux.getRandomOffset(1000)-90000;
			
			auxWalk = ManejaAnimacoes.criaBaseAnimMain(11, nomeSprite, linhaA, colunaA, 1, worldpj_, direcao_,true, offsetX, offsetY, delta_, delta2_);	//16 frames direcoes standing								
			obj_.addAnim(auxWalk);
			obj_.addAnim(ManejaAnimacoes.criaBaseAnim(auxWalk, 2, nomeSprite, linhaA+1, colunaA, 4, worldpj_, direcao_, true, offsetX, offsetY, delta_, delta2_));						
			obj_.addAnim(ManejaAnimacoes.criaBaseAnim(auxWalk, 4, nomeSprite, linhaA, colunaA+1, 1, worldpj_, direcao_, true, offsetX, offsetY, delta_, delta2_));						
			obj_.addAnim(ManejaAnimacoes.criaBaseAnim(auxWalk, 18, nomeSprite, linhaA, colunaA+2, 1, worldpj_, direcao_, true, offsetX, offsetY, delta_, delta2_));						
			obj_.set_animacao(11,false);
			novo.esse = obj_;
		
		return novo;
	}
	   
	   /**
	    * Large-sprite variant that adds sequence 15 at colunaA+3 and passes 3 instead of 4 for
	    * sequence 2; id 90 also gets sequences 10 and 37 from the row below.
	    */
	   private BaseMob criaObjGraficoBigOgre(int idBase) {
			World worldpj_ = ClassContainer.renderer.world;
			BaseMob novo = MobsValues.baseMobFactory(idBase);
			String nomeSprite = "anim";
			ObjetoAnimado obj_ = new ObjetoAnimado(0,SpriteAux.getADummnyClone(quad));
			BaseAnim auxWalk = null;
			int offsetX = 32;
			int offsetY = 32;
			float delta_ = 15.2f;
			float delta2_ = 15.2f;
			int linhaA = MobsValues.getLinhaInicial(idBase);
			int colunaA = MobsValues.getColunaInicial(idBase);
			int direcao_ = (int) SpriteAux.getRandomOffset(1000)-90000;
				
				auxWalk = ManejaAnimacoes.criaBaseAnimMain(11, nomeSprite, linhaA, colunaA, 1, worldpj_, direcao_,true, offsetX, offsetY, delta_, delta2_);	//16 frames direcoes standing								
				obj_.addAnim(auxWalk);
				obj_.addAnim(ManejaAnimacoes.criaBaseAnim(auxWalk, 4, nomeSprite, linhaA, colunaA+1, 1, worldpj_, direcao_, true, offsetX, offsetY, delta_, delta2_));						
				obj_.addAnim(ManejaAnimacoes.criaBaseAnim(auxWalk, 2, nomeSprite, linhaA+1, colunaA, 3, worldpj_, direcao_, true, offsetX, offsetY, delta_, delta2_));						
				obj_.addAnim(ManejaAnimacoes.criaBaseAnim(auxWalk, 15, nomeSprite, linhaA, colunaA+3, 1, worldpj_, direcao_, true, offsetX, offsetY, delta_, delta2_));						
				obj_.addAnim(ManejaAnimacoes.criaBaseAnim(auxWalk, 18, nomeSprite, linhaA, colunaA+2, 1, worldpj_, direcao_, true, offsetX, offsetY, delta_, delta2_));	
				if (idBase == 90) {
					obj_.addAnim(ManejaAnimacoes.criaBaseAnim(auxWalk, 10, nomeSprite, linhaA+1, colunaA+3, 1, worldpj_, direcao_, true, offsetX, offsetY, delta_, delta2_));						
					obj_.addAnim(ManejaAnimacoes.criaBaseAnim(auxWalk, 37, nomeSprite, linhaA+1, colunaA+4, 1, worldpj_, direcao_, true, offsetX, offsetY, delta_, delta2_));						
				}
				obj_.set_animacao(11,false);
				novo.esse = obj_;
			
			return novo;
		}
	   
	   	   /**
	   	    * Builder for ids 58 and 59 with offsets 16 by 16 and deltas 7.6. It always uses the
	   	    * anim sheet and passes 3 for the main sequence where the other builders pass 1.
	   	    */
	   	   private BaseMob criaObjGraficoLizard(int idBase) {
			World worldpj_ = ClassContainer.renderer.world;
			BaseMob novo = MobsValues.baseMobFactory(idBase);
			ObjetoAnimado obj_ = new ObjetoAnimado(0,SpriteAux.getADummnyClone(quad));
			BaseAnim auxWalk = null;
			int offsetX = 16;
			int offsetY = 16;
			float delta_ = 7.6f;
			float delta2_ = 7.6f;


			int linhaA = MobsValues.getLinhaInicial(idBase);
			int colunaA = MobsValues.getColunaInicial(idBase);
			int direcao_ = (int) SpriteAux.getRandomOffset(1000)-90000;

				
				auxWalk = ManejaAnimacoes.criaBaseAnimMain(11, "anim", linhaA, colunaA, 3, worldpj_, direcao_,true, offsetX, offsetY, delta_, delta2_);	//16 frames direcoes standing								
				obj_.addAnim(auxWalk);
				obj_.addAnim(ManejaAnimacoes.criaBaseAnim(auxWalk, 2, "anim", linhaA+1, colunaA, 2, worldpj_, direcao_, true, offsetX, offsetY, delta_, delta2_));						
				obj_.addAnim(ManejaAnimacoes.criaBaseAnim(auxWalk, 4, "anim", linhaA, colunaA+3, 1, worldpj_, direcao_, true, offsetX, offsetY, delta_, delta2_));																			
				obj_.addAnim(ManejaAnimacoes.criaBaseAnim(auxWalk, 18, "anim", linhaA+1, colunaA+2, 1, worldpj_, direcao_, true, offsetX, offsetY, delta_, delta2_));						
				obj_.set_animacao(11,false);
				novo.esse = obj_;
			
			return novo;
		}
	
	
	/**
	 * Empties both pools and drops the instance, so the next getInstance builds an empty one; with
	 * no instance it only sets the field to null.
	 */
	public static void free() {
		if (instance != null) {
			instance.clear();
			instance.listaRBFree = null;
			instance.lista = null;
		}
		instance = null;
	 }	
	
	public static PoolMobs getInstance() {
		if (instance == null) {
			instance = new PoolMobs();
		}
		return instance;
	 }	
	
	/**
	 * Starts with empty pools and no template; the colours are the pet tints picked in getAMob.
	 */
	public PoolMobs() {
    	quad = null;
    	listaRBFree = new LinkedRBList();
		lista = new SparseArray<LinkedBaseMobList>();
		white = new RGBColor(192,192,192);
		
		red = new RGBColor(191,17,17);
		laranja = new RGBColor(248,113,40);
		yellow = new RGBColor(222,198,36);
		green = new RGBColor(35,173,56);
		blue = new RGBColor(14,114,232);
		roxo = new RGBColor(198,90,236);
		black = new RGBColor(32,32,32);
		
		shape = new SphereShape(3.8f);
    }
	
	/**
	 * Fills the pools for one type id (quant_): one physics object and six hidden graphics. The
	 * physics object is made first, which also makes sure quad exists for the builders.
	 */
	private void preInit(int quant_) {
		Mob o_ = criaObjFisico();
		BaseMob atual;
		for (int i = 0;i<6;i++) {
			// Order matters: 42 and 43 are tested before ehSpriteGrande, so they never reach the
			// large builders. This chain must stay in step with its two copies in getAMob.
			if ((quant_==42)||(quant_==43)) {
			atual = criaObjGraficoAvestruz(quant_);				
			}  else {
				if (MobsValues.ehSpriteGrande(quant_)) {		
					atual = criaObjGraficoBig(quant_);
				} else {
					if ((quant_== 58)||(quant_== 59)) {
						atual = criaObjGraficoLizard(quant_);
					}
					else atual = criaObjGrafico(quant_);
				}
			}
		    o_.thismob = atual;
		    atual.esse.setVisible(false);
		    // SparseArray.get gives null for a key not yet stored, so the list is created here on
		    // first use.
		    LinkedBaseMobList res_ = lista.get(quant_);
		    if (res_ != null) {
				 res_.insert_beginning(atual);
			 } else {
				res_ = new LinkedBaseMobList();
				res_.insert_beginning(atual);
				lista.put(quant_,res_);
			}
		} 
		listaRBFree.insert_beginning(o_);
	}

	/**
	 * Clears only the pool lists, not the objects in them; the null checks let it run after free
	 * has dropped the lists.
	 */
	public void clear() {
		 if (listaRBFree != null) listaRBFree.clear();
		 if (lista != null) lista.clear();
	}
	
	/**
	 * The physics object is deactivated and pushed on listaRBFree. Its graphic, if any, is reset
	 * and pushed on the list for its own tipo, then thismob is cleared so the two parts are no
	 * longer linked.
	 */
	public void freeAMob(Mob mob) {
    	
		BaseMob res_ = mob.thismob;
		mob.desativa();
		listaRBFree.insert_beginning(mob);
		if (res_ != null) {
			res_.resetBaseMob();
			int key_ = res_.tipo;
			 LinkedBaseMobList ret = lista.get(key_);
			 if (ret != null) {
				 ret.insert_beginning(res_);
			 } else {
				ret = new LinkedBaseMobList();
				ret.insert_beginning(res_);
				lista.put(key_,ret);
			}
			mob.thismob = null;
		} 
    }
	
	/**
	 * Hands out an active mob of type quant_: reuses pooled parts when there are any, otherwise
	 * builds them, then fills the graphic's spawn fields and activates the physics object with it,
	 * passing the position arguments through to ativa.
	 */
	public Mob getAMob(int quant_, int i_in, int j_in, int estadoVida, long ptique_, float xx_, float zz_,int idA, int sA, int rA, TraderInvent trader_) {
		Mob o_;
		// Physics object first: on the very first call, building it is what creates quad before
		// any graphics builder clones it.
		if (listaRBFree.size > 0) {
			o_ = listaRBFree.removeFirst();
		} else {
			o_ = criaObjFisico();
		}
		BaseMob hp;
		 // A missing list and an empty list both fall back to building a graphic with the same
		 // dispatch as preInit(int).
		 LinkedBaseMobList res_ = lista.get(quant_);
		 if (res_ != null) {
			 
			if (res_.size > 0) {
				hp = res_.removeFirst();
			} else {
				 if ((quant_==42)||(quant_==43)) {
					 hp = criaObjGraficoAvestruz(quant_);
				   } else {
					   if (MobsValues.ehSpriteGrande(quant_)) {					   
						   hp = criaObjGraficoBig(quant_);
					   } else {
						   if ((quant_== 58)||(quant_== 59)) {
								hp = criaObjGraficoLizard(quant_);
							}
							else hp = criaObjGrafico(quant_);
					   }
				   }
			}

		 } else {
			 if ((quant_==42)||(quant_==43)) {
				 hp = criaObjGraficoAvestruz(quant_);
			   } else {
				   if (MobsValues.ehSpriteGrande(quant_)) {					   
					   hp = criaObjGraficoBig(quant_);
				   } else {
					   if ((quant_== 58)||(quant_== 59)) {
							hp = criaObjGraficoLizard(quant_);
						}
						else hp = criaObjGrafico(quant_);
				   }
			   }
		}
		if (hp == null) return null;
		hp.coracoes = estadoVida;
		hp.tique_aux = ptique_;
		o_.ativa(quant_, i_in,j_in, hp,xx_,zz_);
		hp.idAcao = idA;
		hp.seedAcao = sA;
		hp.randomAux = rA;
		hp.trader = trader_;
		// This must stay after seedAcao is set. Values 10 to 70 in steps of 10 pick white,
		// laranja, yellow, green, blue, roxo and black, e.g. 30 gives RGB 222,198,36; any other
		// value, such as 0 or 15, keeps red.
		if (MobsValues.ehPET(quant_)) {
			// a cor do pet vem do seedAcao
			RGBColor corAux_ = red;
			if (hp.seedAcao == 10) corAux_ = white;
			if (hp.seedAcao == 20) corAux_ = laranja;
			if (hp.seedAcao == 30) corAux_ = yellow;
			if (hp.seedAcao == 40) corAux_ = green;
			if (hp.seedAcao == 50) corAux_ = blue;
			if (hp.seedAcao == 60) corAux_ = roxo;
			if (hp.seedAcao == 70) corAux_ = black;
			hp.esse.setColorShader(ClassContainer.renderer.myColorShader, corAux_);
		}
		return o_;
	}


	/**
	 * Rebuilds all pools from scratch: clear first, then one physics object and six graphics for
	 * each of the 19 type ids below, 19 and 114 in all. ClassContainer.renderer must already
	 * exist, since every builder uses its world.
	 */
	public void preInit() {
		clear();
		preInit(6);
		preInit(5);
		preInit(12);
		preInit(13);
		preInit(3);
		preInit(32);
		preInit(33);
		preInit(31);
		preInit(1);
		preInit(11);
		preInit(4);
		preInit(41);
		preInit(2);
		preInit(22);
		preInit(21);
		// avestruz!
		preInit(42);
		//pet ghost
		preInit(55);
		//lavater
		preInit(44);
		//ufo
		preInit(45);
    }

  
	
	
	
	
}
