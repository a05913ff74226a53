/*
 * Drives the player's on-screen figure: a base animation inherited from ObjetoAnimado, plus
 * optional head, trunk and pants armor layers that always play the same animation name and frame.
 * It also manages a mount, one held item or block sprite per facing, a bow with an arrow, a shield
 * and a hat sprite. Callers pick an animation by name with set_animacao and advance it every frame
 * with roda_animacao_atual, which also advances the mount and the layers so they stay in step.
 * Held sprites are rebuilt each frame: setDir clears the sprite for the current facing, then
 * processaItem adds rotations and offsets and finally the player position. The hat is rebuilt the
 * same way by processaHat. Armor setters read anim_atual.nome, so a base animation must be set
 * before setArmor is called.
 */
package com.dravaro.lostminercn.game;

import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.AnimNomes;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Hats;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.Armors;
import com.dravaro.lostminercn.objs.BloodyItens;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.HashMap;

/**
 * Relies on inherited state: anim_atual, animacoes, anim_equivalente, obj_base, nome, vel_dependx
 * and vel_dependy.
 */
public class ObjetoAnimadoPlayer extends ObjetoAnimado {
	
	/**
	 * Trunk layer animation currently playing; it holds the same animation name as anim_atual
	 * whenever tem_tronco is true.
	 */
	private BaseAnim anim_atual_tronco;
	private Object3D base_tronco;
	
	/**
	 * Trunk counterpart of anim_equivalente, started and hidden together with it by
	 * showEquivalente and desshowEquivalente.
	 */
	private BaseAnim anim_tronco_equivalente;
	
	private BaseAnim anim_atual_calca;
	private Object3D base_calca;
	
	private BaseAnim anim_atual_head;
	private Object3D base_head;

	/**
	 * While true, the mount is restarted, animated and shown together with the base animation.
	 */
	public boolean montado = false;

	/**
	 * These flags guard every use of the matching anim_atual_* field, because that field is null
	 * when the slot has no armor.
	 */
	private boolean tem_head = false;
	private boolean tem_tronco=false;
	private boolean tem_calca = false;

	/**
	 * Name of the equivalent animation, with 0 meaning none; setBlusa uses it to pick the trunk
	 * equivalent from a newly equipped map.
	 */
	private int last_nome_equivalente = 0;
	
	/**
	 * Only the main player triggers the landing sound, the local step sound and achievements;
	 * other players use stepMultiPlayer.
	 */
	public boolean main_player = true;
	/**
	 * Passed to stepMultiPlayer with the position when another player takes a step.
	 */
	public int bloco_abaixo = 0;

	/**
	 * Hat frame column currently on newhatA (1, 2 or 3); comparing against it avoids re-texturing
	 * the sprite every frame.
	 */
	private int qualAhat = 0;
	
	/**
	 * 0 means nothing is held, and setMultiPlayerVisible then hides the held sprites.
	 */
	public int itemid = 0;
	
	public boolean item_eh_box = false;
	public boolean usandoluz = false;
	public boolean usandocapaceteluz = false;
	
	/**
	 * -1 when facing left, anything else counts as right; it is also used as a sign multiplier in
	 * the sprite offsets.
	 */
	public int qualdirecao = 0;

	/**
	 * Ensures startHatTeleporte places the hat only once until stopHatTeleporte clears the flag.
	 */
	private boolean teleportou = false;
	/**
	 * Tilt angle stored by processaHatHor; the next processaHat applies it once and resets it to
	 * 0.
	 */
	private float lastAngH = 0.0f;

	public int last_armor_tronco_id=0;
	public int last_armor_calca_id=0;
	public int last_armor_capacete_id=0;	
	
	/**
	 * Hat_culling records whether culling is currently inverted, so invertCulling is called only
	 * when it must change.
	 */
	private boolean Hat_usando=false;
	private boolean Hat_culling=false;
	/**
	 * Pixel origin of the hat's cell in the "hats" texture; the frame column times 32 is added to
	 * hatX.
	 */
	private int hatX = 0;
	private int hatY = 0;

	/**
	 * wasJumping is set by airborne animations; when a grounded animation follows, caiu is raised,
	 * and the next roda_animacao_atual consumes it to play the landing effect.
	 */
	private boolean wasJumping = false;
	private boolean caiu=false;
	
	/**
	 * Time accumulated toward the next frame; one frame is advanced when it reaches FPS_ANIMS, and
	 * the remainder is carried over.
	 */
	private float seg_aux_player=0;
	
	private float FPS_ANIMS = GameConfigs.FPS_ANIMS;
	
	/**
	 * Makes each step sound play once per keyframe instead of on every call while that keyframe is
	 * still showing.
	 */
	private boolean contou_passo = false;
	
	/**
	 * Animation names compared against anim_atual.nome; the jump, fall and fly names count as
	 * airborne in set_animacao.
	 */
	private int walk = 2;
	private int double_jump = 3;
	private int fall = 4;
	private int fall_p = 5;
	private int fall_bat = 6;
	private int dormindo = 7;
	private int escada = 8;
	
	/**
	 * Walking and flying animation names for each mount kind; the walking ones also produce step
	 * sounds.
	 */
	private int mount_walk = 21;
	private int mount_fly1 = 23;
	private int mount_fly2 = 24;
	
	private int mount_walk_pig = 28;
	private int mount_fly_pig1 = 30;
	private int mount_fly_pig2 = 31;
	
	private int mount_walk_lizard = 33;
	private int mount_fly_lizard1 = 35;
	private int mount_fly_lizard2 = 36;
	
	private int mount_walk_lizardB = 39;
	private int mount_fly_lizard1B = 41;
	private int mount_fly_lizard2B = 42;
	
	/**
	 * Alternate so that each ladder sound plays once when keyframe 0 or 1 is reached.
	 */
	private boolean contou_esc1 = false;
	private boolean contou_esc2 = false;

	/**
	 * True while the equivalent animation replaces the current one; the next frame advance or
	 * animation change hides it again.
	 */
	private boolean mostrando_equivalente=false;
	
	
	/**
	 * Bow sprite; the arrow sprite is its child, so it follows the bow's transforms.
	 */
	public Object3D arco;
	public Object3D escudo;
	
	public Object3D flecha_arco;
	
	private Object3D newhatA;
	
	/**
	 * Maps from animation name to layer animation; the armor setters replace them with maps taken
	 * from armor_aux.
	 */
	private HashMap<Integer,BaseAnim> head;
	private HashMap<Integer,BaseAnim> tronco;
	private HashMap<Integer,BaseAnim> calca;
	
	public Armors armor_aux;
	
	/**
	 * Sprites ending in _d are used when facing right and _e when facing left; in_game_d and
	 * in_game_e point at whichever pair setItem selected.
	 */
	private Object3D in_game_item_d;
	private Object3D in_game_item_e;
	private Object3D in_game_bloco_d;
	private Object3D in_game_bloco_e;
	private Object3D in_game_blocoescada_d;
	private Object3D in_game_blocoescada_e;
	
	/**
	 * Supplies the texture of the item sprites; setItem passes it the held item's row and column,
	 * or frees it when a block is held.
	 */
	public BloodyItens bl;
	
	private Object3D in_game_d;
	private Object3D in_game_e;
	
	public ObjetoMontaria montaria;
	
	public ObjetoAnimadoPlayer(int nome_objeto, Object3D obj_base, World bloodyWorld) 
	{
		super(nome_objeto, obj_base);


		// Rotating and then baking the rotation into the mesh leaves the bow tilted by 45 degrees,
		// so the clearRotation calls made later start from the tilted shape.
		arco = SpriteAux.criaSprite(4.5f, 4.5f, false);

		arco.setTexture("itens");
		arco.build(false);
		arco.setTransparency(10);
		arco.setVisibility(false);
		arco.setSortOffset(-100200);
		arco.rotateZ(0.7853982f);
		
		arco.rotateMesh();
		arco.clearRotation();
		
		bloodyWorld.addObject(arco);
		
		escudo = SpriteAux.criaSprite(5.0f, 5.0f, false);
		// The origin is shifted by half the 5x5 size so the sprite is positioned from its corner.
		escudo.setOrigin(new SimpleVector(-2.5f, -2.5f, -0.1f));
		
		SpriteAux.setTransparency(escudo, 10, -100020f);
		escudo.build(false);
		escudo.setCulling(false);
		SpriteAux.setTexture(escudo, "itens", 32, 32, 19, 11, false);
		escudo.setVisibility(false);
		bloodyWorld.addObject(escudo);
		
		flecha_arco = SpriteAux.criaSprite(4.5f, 4.5f, false);
		flecha_arco.setTexture("itens");
		flecha_arco.build(false);
		flecha_arco.setTransparency(10);
		flecha_arco.setVisibility(false);
		
		flecha_arco.setSortOffset(-100205);
		
		// Parenting makes the arrow move with the bow, but it still has to be added to the world
		// to be drawn.
		arco.addChild(flecha_arco);
		bloodyWorld.addObject(flecha_arco);
		
		newhatA = SpriteAux.criaSprite(7.6f, 7.6f, true);
		newhatA.setTexture("hats");
		newhatA.setTransparency(10);
		newhatA.build(false);
		newhatA.setVisibility(false);
		SpriteAux.setTransparency(newhatA, 10, -100101f);
		bloodyWorld.addObject(newhatA);
		
		head = new HashMap<Integer, BaseAnim>();
		tronco = new HashMap<Integer, BaseAnim>();
		calca = new HashMap<Integer, BaseAnim>();
		
		armor_aux = new Armors();

		in_game_item_d = SpriteAux.criaSprite(4.5f, 4.5f, false);

		SpriteAux.setTexture(in_game_item_d, "itens", 32, 32, 14,2, false);
		
		// Sort offset shared by every held item and block sprite.
		float fz = -100102;
		SpriteAux.setTransparency(in_game_item_d,10,fz);
		
		// Shifts the origin by half of the 4.5 size, like the shield.
		in_game_item_d.setOrigin(new SimpleVector(-2.25f, -2.25f, -1f));
		 

		in_game_item_e = SpriteAux.criaSprite(4.5f, 4.5f, true);
		SpriteAux.setTexture(in_game_item_e, "itens", 32, 32, 14,2, 1, 1);
		SpriteAux.setTransparency(in_game_item_e,10,fz);

		in_game_item_e.setOrigin(new SimpleVector(-2.25f, -2.25f, -1f));
		
		
		in_game_bloco_d = SpriteAux.criaSprite(2.5f, 2.5f, false);

		SpriteAux.setTexture(in_game_bloco_d, "terrain", 16, GameConfigs.LARGURA_IMAGEM_TERRENO, 14,2, false);
		
		SpriteAux.setTransparency(in_game_bloco_d,10,fz);
		
		in_game_bloco_d.setOrigin(new SimpleVector(-1.25f, -0.8f, -1f));
		 

		in_game_bloco_e = SpriteAux.criaSprite(2.5f, 2.5f, true);
		SpriteAux.setTexture(in_game_item_e, "terrain", 16, GameConfigs.LARGURA_IMAGEM_TERRENO, 14,2, 1, 1);
		SpriteAux.setTransparency(in_game_bloco_e,10,fz);
		in_game_bloco_e.setOrigin(new SimpleVector(-1.25f, -0.8f, -1f));
		
		in_game_blocoescada_d = SpriteAux.criaEscada (2.5f, 2.5f, false);

		SpriteAux.setTextureEscada(in_game_blocoescada_d, "terrain", 16, GameConfigs.LARGURA_IMAGEM_TERRENO, 14,2);
		
		SpriteAux.setTransparency(in_game_blocoescada_d,10,fz);
		
		in_game_blocoescada_d.setOrigin(new SimpleVector(-1.25f, -0.8f, -1f));
		 

		in_game_blocoescada_e = SpriteAux.criaEscada(2.5f, 2.5f, true);
		SpriteAux.setTextureEscada(in_game_blocoescada_e, "terrain", 16, GameConfigs.LARGURA_IMAGEM_TERRENO, 14,2);
		SpriteAux.setTransparency(in_game_blocoescada_e,10,fz);
		in_game_blocoescada_e.setOrigin(new SimpleVector(-1.25f, -0.8f, -1f));
		
		// Item sprites are re-textured from the shared bl texture, replacing the "itens" texture
		// set above, and in_game_d/in_game_e start out pointing at the item pair.
		bl = ClassContainer.renderer.loadResources.getABloodyItem();
		String texttoget = bl.getTextName();
		SpriteAux.setTexture(in_game_item_e, texttoget, 1, 1, 0, 0, false, 0.0);
		in_game_item_e.touch();
		
		SpriteAux.setTexture(in_game_item_d, texttoget, 1, 1, 0, 0, false, 0.0);
		in_game_item_d.touch();
		
		in_game_d = in_game_item_d;
		in_game_e = in_game_item_e;
		
		SpriteAux.initObject(in_game_bloco_d,false);
		SpriteAux.initObject(in_game_bloco_e,false);
		SpriteAux.initObject(in_game_blocoescada_d,false);
		SpriteAux.initObject(in_game_blocoescada_e,false);
		SpriteAux.initObject(in_game_item_d,false);
		SpriteAux.initObject(in_game_item_e,false);
		
		bloodyWorld.addObject(in_game_bloco_d);
		bloodyWorld.addObject(in_game_bloco_e);
		bloodyWorld.addObject(in_game_blocoescada_d);
		bloodyWorld.addObject(in_game_blocoescada_e);
		bloodyWorld.addObject(in_game_item_d);
		bloodyWorld.addObject(in_game_item_e);
		
		// All held sprites start hidden; setDir and setItemVisible show them later.
		in_game_bloco_d.setVisibility(false);
		in_game_bloco_e.setVisibility(false);
		in_game_blocoescada_d.setVisibility(false);
		in_game_blocoescada_e.setVisibility(false);
		in_game_item_d.setVisibility(false);
		in_game_item_e.setVisibility(false);
		
		// The mount shares obj_base with the player.
		montaria = new ObjetoMontaria(obj_base, bloodyWorld); 
			
	}
	
	/**
	 * Swaps the trunk layer to map m with parent object b, or removes it when m is null. The
	 * previous frame index is carried over so the new armor keeps the same pose. The animation is
	 * looked up by anim_atual.nome, so a base animation must already exist and m must contain that
	 * name. The old base object is detached from obj_base before b is attached, so only one trunk
	 * base is parented at a time.
	 */
	private void setBlusa(HashMap<Integer, BaseAnim> m, Object3D b)
	{
		if(m!=null)
		{
			tem_tronco=true;
			tronco = m;
			byte antiga_i_atual = 0;
			if(anim_atual_tronco!=null)
			{
				antiga_i_atual = anim_atual_tronco.i_atual;
				anim_atual_tronco.stop();
				anim_atual_tronco.setVisible(false);
			}
			
			anim_atual_tronco = m.get(anim_atual.nome);
			anim_atual_tronco.start(antiga_i_atual);
			
			if(base_tronco!=null)
				base_tronco.removeParent(this.obj_base);
			
			base_tronco = b;
			base_tronco.addParent(this.obj_base);
			
			// Reselects the trunk equivalent from the new map, kept hidden until showEquivalente
			// is called.
			if(last_nome_equivalente!=0)
			{
				anim_tronco_equivalente = m.get(last_nome_equivalente);
				anim_tronco_equivalente.setVisible(false);
			}
			
		}
		else
		{
			this.tem_tronco=false;
			tronco = null;
			
			//so vai perder os modelos animados
			if(anim_atual_tronco!=null)
			{
				anim_atual_tronco.stop();
				anim_atual_tronco.setVisible(false);
				anim_atual_tronco = null;
				base_tronco.removeParent(this.obj_base);
				base_tronco = null;
			}
			
		}
	}
	
	/**
	 * Same swap as setBlusa for the pants layer, without the equivalent-animation handling.
	 */
	private void setCalca(HashMap<Integer, BaseAnim> m, Object3D b)
	{
		if(m!=null)
		{
			tem_calca=true;
			calca = m;
			byte antiga_i_atual = 0;
			if(anim_atual_calca!=null)
			{
				antiga_i_atual = anim_atual_calca.i_atual;
				anim_atual_calca.stop();
				anim_atual_calca.setVisible(false);
			}
			
			anim_atual_calca = m.get(anim_atual.nome);
			anim_atual_calca.start(antiga_i_atual);
			
			if(base_calca!=null)
				base_calca.removeParent(this.obj_base);
			
			base_calca = b;
			base_calca.addParent(this.obj_base);
		}
		else
		{
			this.tem_calca=false;
			calca = null;
			
			//so vai perder os modelos animados
			if(anim_atual_calca!=null)
			{
				anim_atual_calca.stop();
				anim_atual_calca.setVisible(false);
				anim_atual_calca = null;
				base_calca.removeParent(this.obj_base);
				base_calca = null;
			}
			
		}
	}
	
	/**
	 * Same swap as setBlusa for the head layer, without the equivalent-animation handling.
	 */
	private void setCapacete(HashMap<Integer, BaseAnim> m, Object3D b)
	{
		if(m!=null)
		{
			tem_head=true;
			head = m;
			byte antiga_i_atual = 0;
			if(anim_atual_head!=null)
			{
				antiga_i_atual = anim_atual_head.i_atual;
				anim_atual_head.stop();
				anim_atual_head.setVisible(false);
			}
			
			anim_atual_head = m.get(anim_atual.nome);
			anim_atual_head.start(antiga_i_atual);
			
			if(base_head!=null)
				base_head.removeParent(this.obj_base);
			
			base_head = b;
			base_head.addParent(this.obj_base);
		}
		else
		{
			this.tem_head=false;
			head = null;
			
			//so vai perder os modelos animados
			if(anim_atual_head!=null)
			{
				anim_atual_head.stop();
				anim_atual_head.setVisible(false);
				anim_atual_head = null;
				base_head.removeParent(this.obj_base);
				base_head = null;
			}
			
		}
	}
	
	/**
	 * For hat ids, the armor row and column become pixel coordinates: for example row 2 and column
	 * 3 give hatX 96 and hatY 64, and frame 1 is read from x 128. Any other id, such as -1, only
	 * hides the hat.
	 */
	private void setNewHat(int id)
	{
		if(Hats.ehNewHat(id))
		{
			MLogger.println("colocou NEW HAT "+id);
			int matrix[] = OtherTipos.getArmorLinhaColuna(id);
			hatX = matrix[1] * 32;
			hatY = matrix[0] * 32;
			
			// Resets the frame and the pending tilt so processaHat starts from frame 1 with no
			// tilt.
			qualAhat = 1;

			lastAngH = 0.0f; 

			SpriteAux.setSpriteTexture(newhatA,"hats",hatX+(1*32),hatY, 32, 32);
			newhatA.touch();
			
			newhatA.setVisibility(true);
			
			newhatA.invertCulling(false);
			
			Hat_usando=true;
			Hat_culling=false;
		}
		else
		{
			MLogger.println("tirou NEW HAT ou colocou outra coisa na cabeca...");
			newhatA.setVisibility(false);
			Hat_usando=false;
		}
	}
 
	/**
	 * tipo 0 adds to the base animations; any other tipo stores the animation in armor_aux for
	 * that armor slot, with extras choosing the big-armor maps.
	 */
	public void addAnim(BaseAnim a, int tipo, boolean extras)
	{
		if(tipo == 0)
			super.addAnim(a);
		else
			armor_aux.addAnim(a, tipo, extras);
	}
	
	@Override
	public void desshowEquivalente()
	{
		// Undoes showEquivalente; when tem_tronco is set, anim_tronco_equivalente is expected to
		// be non-null.
		if(anim_atual!=null && anim_equivalente != null )
		{
			anim_atual.setVisible(true);
			anim_equivalente.setVisible(false);
			
			mostrando_equivalente=false;
			
			if(tem_tronco)
			{
				anim_atual_tronco.setVisible(true);
				anim_tronco_equivalente.setVisible(false);
			}
		}
	}
	
	@Override
	public int getAnimacaoAtual() 
	{
		// Falls back to the object's own nome when no animation has started.
		if(anim_atual!=null)
			return anim_atual.nome;
		else
			return nome;
	}
	
	
	@Override
	public BaseAnim getBaseAnim(int n) 
	{
		return animacoes.get(n);
	}
	
	/**
	 * Animation 6 always counts; animations 13 and 16 count only on keyframes 1 and 3.
	 */
	public boolean isBatendo()
	{
		int nome_atual = getAnimacaoAtual();
		if(nome_atual == 6)
		{
			return true;
		}
		else if(nome_atual == 13 || nome_atual == 16)
		{
			int keyf = getKeyFrame();
			if(keyf == 1 || keyf == 3)
			return true;
		}
			
		
		return false;
		
	}
	
	/**
	 * Writes the world center of the active left sprite (e true) or right sprite into v, but only
	 * when that sprite is visible; the return value tells whether v was written.
	 */
	public boolean pescandoAux(SimpleVector v, boolean e)
	{
		if(e)
		{
			if(in_game_e.getVisibility())
			{
				in_game_e.getTransformedCenter(v);
				return true;
			}
		}
		else
		{
			if(in_game_d.getVisibility())
			{
				in_game_d.getTransformedCenter(v);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Rebuilds the hat transform from nothing each call: facing, base offset, player position, any
	 * pending tilt, then a per-animation offset.
	 */
	public void processaHat(SimpleVector jpctPos, float angHor)
	{
		if(Hat_usando)
		{
			newhatA.clearTranslation();
			newhatA.clearRotation();
			int nome_atual = getAnimacaoAtual();
			float direcao = 1;
			
			
			// Animations 7 and 8 ignore angHor: culling stays inverted and the base offset is not
			// mirrored.
			if(8 == nome_atual || 7 == nome_atual)
			{
				if(!Hat_culling)
				{
					Hat_culling = true;
					newhatA.invertCulling(Hat_culling);
				}
				
				newhatA.translate(0.23f,-2.37f,0);
	
			}
			else
			{
				// An angle below pi/2 keeps direcao at 1; otherwise the hat is mirrored with
				// direcao -1. Culling inversion is toggled only when the side changes.
				if(angHor<(Math.PI/2.0D))
				{
					if(!Hat_culling)
					{
						Hat_culling = true;
						newhatA.invertCulling(Hat_culling);
					}
				}
				else
				{
					direcao = -1;
					if(Hat_culling)
					{
						Hat_culling = false;
						newhatA.invertCulling(Hat_culling);
					}
				}

				newhatA.rotateY(angHor);
				
				newhatA.translate(0.23f*direcao,-2.37f,0);
				
			}
			
			

			newhatA.translate(jpctPos);
			
			// Applies the tilt stored by processaHatHor with a compensating shift. For lastAngH =
			// pi/2: sin is 1, ss = 3.8 - 0 = 3.8, halved to 1.9, giving a shift of (2.47*direcao,
			// 0.826). For pi/6: ss = 3.8 - 1.9 = 1.9, halved to 0.95, giving (1.235*direcao,
			// 0.413).
			if(lastAngH != 0.0f)
			{
				newhatA.rotateZ(lastAngH);
				
				float ss = (float) ( 3.8f - ((( 1.0d-Math.sin(Math.abs(lastAngH))   ) * 7.6f)/2d) );
				ss = ss/2f;
				newhatA.translate(direcao*ss*1.3f, (ss/2.3f), 0.0f);
				
				lastAngH = 0.0f;
			}
			
			// deslocamento do chapeu em passos de 0.47 (X segue a direcao, Y invertido)
			float passoX=0;
			float passoY=0;
			
			// Frame column: 1 by default, 2 for animation 3, and 3 for animations 7 and 8 (set
			// further down); the source x is hatX + novatex*32.
			int novatex=1;
			if(3 == nome_atual)
				novatex=2;

			// Bob cycle for animations 2 and 16: keyframe 0 gives (-1,0), keyframe 1 gives (-1,1),
			// keyframe 3 gives (0,1), and keyframe 2 adds no step.
			if(2 == nome_atual || 16 == nome_atual)
			{
				byte keyf = getKeyFrame();
				if(keyf==0)
					passoX=-1;
				
				if(keyf==1)
				{
					passoX=-1;
					passoY=1;
				}
				
				if(keyf==3)
					passoY=1;
			}
			
			// These checks are independent ifs, so a later matching block overrides earlier
			// values; only the 7/8 block at the end overlaps another check.
			if(17 == nome_atual)
			{
				if(getKeyFrame()==1)
					passoX=1;
				
				passoY=-2;
			}
			
			if(37 == nome_atual)
				passoY=-2;
			
			if(13 == nome_atual)
			{
				if(getKeyFrame()==1)
					passoX=1;
			}
			
			if(4 == nome_atual)
				passoY=1;
			
			if(3 == nome_atual)
			{
				passoX=1;
				passoY=1;
			}
			
			
			if(6 == nome_atual)
			{
				passoX=1;
				passoY=1;
			}
			
			
			if(5 == nome_atual)
				passoY=1;
			
			if(14 == nome_atual)
				passoX=1;
			
			if(15 == nome_atual)
			{
				passoX=3;
				passoY=-1;
			}
			
			if(12 == nome_atual)
				passoY=1;
			
			// Fine offsets in world units added on top of the steps; tx is mirrored by direcao and
			// ty is not.
			float ty = 0;
			float tx = 0;
			
			if(23 == nome_atual)
			{
				ty = -3.5f;
				passoY=-1;
				passoX=-2;
			}
			
			
			if(24 == nome_atual)
			{
				ty = -3.5f;
				passoY=-1;
			}
			
			if(20 == nome_atual)
			{
				ty = -3.5f;
				passoY=-1;
			}
			
			if(22 == nome_atual)
			{
				tx = -0.4375f;
				ty = -3.0625f;
				passoY=-1;
			}
			
			
			// The mounted walking animations 21, 28, 33 and 39 share one keyframe pattern:
			// keyframe 1 has no Y step, the others step -1, and keyframe 3 also steps X by -2.
			// They differ only in tx and ty.
			if(21 == nome_atual)
			{
				byte keyf = getKeyFrame();
				if(keyf==1)
					passoY=0;
				else
					passoY=-1;
				
				
				if(keyf==3)
					passoX=-2;
				
				
				tx=0;
				ty=-3.5f;
			}
			
			
			
			if(30 == nome_atual)
			{
				tx = 0.65625f;
				ty = -1.5f;
				passoY=-1;
			}
			
			if(31 == nome_atual)
			{
				tx = 0.65625f;
				ty = -1.5f;
				passoY=0;
				
			}
			
			if(27 == nome_atual)
			{
				tx = 0.4375f;
				ty = -1.25f;
				passoY=-1;
				
			}
			
			if(29 == nome_atual)
			{
				tx = 0.087500006f;
				ty = -1.25f;
				passoY=-1;
				
			}
			
			if(28 == nome_atual)
			{
				byte keyf = getKeyFrame();
				if(keyf==1)
					passoY=0;
				else
					passoY=-1;
				
				
				if(keyf==3)
					passoX=-2;
				
				tx = 0.4375f;
				ty = -1.0f;
				
			}
			
			if(35 == nome_atual)
			{
				tx = 0.65625f;
				ty = -0.65400004f;
				passoY=-1;
				
			}
			
			if(36 == nome_atual)
			{
				tx = 0.4375f;
				ty = 0.4419999f;
				passoY=-1;
				
			}
			
			if(32 == nome_atual)
			{
				tx = 0.4375f;
				ty = -0.40400004f;
				passoY=-1;
				
			}
			
			if(34 == nome_atual)
			{
				tx = 0.087500006f;
				ty = -0.40400004f;
				passoY=-1;
				
			}
			
			if(33 == nome_atual)
			{
				byte keyf = getKeyFrame();
				if(keyf==1)
					passoY=0;
				else
					passoY=-1;
				
				
				if(keyf==3)
					passoX=-2;
				
				tx = 0.4375f;
				ty = -0.15400004f;
				
			}
			
			if(41 == nome_atual)
			{
				tx = 0.65625f;
				ty = -0.18400002f;
				passoY=-1;
				
			}
			
			if(42 == nome_atual)
			{
				tx = 0.4375f;
				ty = 0.9872f;
				passoY=-1;
				
			}
			
			if(38 == nome_atual)
			{
				tx = 0.4375f;
				ty = 0.065999985f;
				passoY=-1;
				
			}
			
			if(40 == nome_atual)
			{
				tx = 0.087500006f;
				ty = 0.065999985f;
				passoY=-1;
				
			}
			
			if(39 == nome_atual)
			{
				byte keyf = getKeyFrame();
				if(keyf==1)
					passoY=0;
				else
					passoY=-1;
				
				
				if(keyf==3)
					passoX=-2;
				
				tx = 0.4375f;
				ty = 0.31599998f;
				
			}
			
			// Final override for animations 7 and 8: the X step and tx are cleared, ty is kept,
			// frame 3 is used, and animation 7 is raised one step.
			if(8 == nome_atual || 7 == nome_atual)
			{
				if(7 == nome_atual)
					passoY=-1;
				
				passoX = 0;
				tx = 0;
				novatex = 3;
			}
			
			// Re-textures only when the frame column changes.
			if(novatex != qualAhat)
			{
				qualAhat = novatex;
				SpriteAux.setSpriteTexture(newhatA,"hats",hatX+(novatex*32),hatY, 32, 32);
				newhatA.touch();
			}
			
			// Example facing right on animation 2, keyframe 1: passoX -1 and passoY 1 give (-0.47,
			// -0.47). Facing left on animation 23: x = -2*-1*0.47 = 0.94 and y = -1*-0.47 - 3.5 =
			// -3.03.
			newhatA.translate(passoX*direcao*0.47f + direcao*tx, passoY*-0.47f + ty, 0.0f);
		
		}
		
	}
	
	/**
	 * The rotation is wiped by the next processaHat, which clears the transform, so the angle is
	 * also stored in lastAngH to be reapplied there.
	 */
	public void processaHatHor(float angHor) 
	{
		if(Hat_usando)
		{
			newhatA.rotateZ(angHor);
			lastAngH = angHor; 
		}
	}
	
	/**
	 * Adds a Y rotation on top of the current hat transform without clearing it first.
	 */
	public void processaHatTeleporte(float ang) {
		
		if(Hat_usando)
		{
			newhatA.rotateY(ang);
		}
		
	}
	
	/**
	 * Adds rotation and offset to the active held sprite for the current facing, then moves both
	 * sprites by the player position. Transforms accumulate, so setDir must clear the sprite
	 * earlier in the same frame. Branch priority: eating, then anim_quebra_val above 15 (only 16
	 * and 26 add an offset), then breaking upward, breaking downward, running while breaking, and
	 * finally the default pose.
	 */
	public void processaItem(SimpleVector playerPos, int anim_quebra_val, boolean quebrando_baixo,boolean quebrando_cima,boolean comendo, boolean runningwhilebreak)
	{
		// When diagonal is true, the 90-degree swings below become 45 degrees and some 45-degree
		// tilts are skipped; blocks and items flagged by isNotDiagonal take this path.
		boolean diagonal = item_eh_box;
		if(!diagonal)
		{
			if(OtherTipos.isNotDiagonal(itemid))
			{
				diagonal=true;
			}
				
		}

		if(comendo)
		{
			if(anim_quebra_val == 0)
			{

				if(qualdirecao == -1)
				{

					// The left sprite always rotates with the opposite sign of the right one, so
					// the two poses mirror each other.
					in_game_e.rotateZ((float)Math.toRadians(45));
					in_game_e.translate(qualdirecao*2.4f, 0.6f, 0);
				}
				else
				{

					in_game_d.rotateZ(-(float)Math.toRadians(45));
					in_game_d.translate(qualdirecao*2.4f, 0.6f, 0);
				}

			}else
			{

				if(qualdirecao == -1)
				{

					in_game_e.rotateZ((float)Math.toRadians(45));
					in_game_e.translate(qualdirecao*2f, 0, 0);
				}
				else
				{

					in_game_d.rotateZ(-(float)Math.toRadians(45));
					in_game_d.translate(qualdirecao*2f, 0, 0);
				}

			}
		}
		else if(anim_quebra_val>15)
		{
			if(anim_quebra_val==16)
			{
				if(qualdirecao == -1)
				{
					if(!diagonal)
						in_game_e.rotateZ(-(float)Math.toRadians(90));
					else
						in_game_e.rotateZ(-(float)Math.toRadians(45));

					in_game_e.translate(-qualdirecao*3.4f, -0.6f, 0);
				}
				else
				{
					if(!diagonal)
						in_game_d.rotateZ((float)Math.toRadians(90));
					else
						in_game_d.rotateZ((float)Math.toRadians(45));

					in_game_d.translate(-qualdirecao*3.4f, -0.6f, 0);
				}
			}
			else if(anim_quebra_val==26)
			{
				if(qualdirecao == -1)
				{
					// The double negation gives +45 degrees for the left sprite and -45 degrees
					// for the right one.
					if(diagonal)
						in_game_e.rotateZ(-(float)Math.toRadians(-45));

					in_game_e.translate(qualdirecao*3.6f, -1.2f, 0);
				}
				else
				{
					if(diagonal)
						in_game_d.rotateZ((float)Math.toRadians(-45));

					in_game_d.translate(qualdirecao*3.6f, -1.2f, 0);
				}
			}

		}
		else if(quebrando_cima)
		{
			if(qualdirecao == -1)
			{
				in_game_e.rotateZ(-(float)Math.toRadians(90));
				in_game_e.translate(-qualdirecao*2.4f, -2.4f, 0);
			}
			else
			{
				in_game_d.rotateZ((float)Math.toRadians(90));
				in_game_d.translate(-qualdirecao*2.4f, -2.4f, 0);
			}
		}
		else
		{
			if(quebrando_baixo)
			{
				if(anim_quebra_val==1)
				{
					if(qualdirecao == -1)
					{
						in_game_e.rotateZ((float)Math.toRadians(45));
						in_game_e.translate(qualdirecao*2.5f, 2.0f, 0);
					}
					else
					{
						in_game_d.rotateZ(-(float)Math.toRadians(45));
						in_game_d.translate(qualdirecao*2.5f, 2.0f, 0);
					}
				}
				else
				{
					if(qualdirecao == -1)
					{
						in_game_e.translate(0, 1.0f, 0);
					}
					else
					{
						in_game_d.translate(0, 1.0f, 0);
					}
				}
			}
			else if(runningwhilebreak)
			{
				if(anim_quebra_val==0 || anim_quebra_val==2)
				{
					if(qualdirecao == -1)
					{
						if(!diagonal)
							in_game_e.rotateZ(-(float)Math.toRadians(90));
						else
							in_game_e.rotateZ(-(float)Math.toRadians(45));

						in_game_e.translate(-qualdirecao*2.5f, 0.5f, 0);
						
					}
					else
					{
						if(!diagonal)
							in_game_d.rotateZ((float)Math.toRadians(90));
						else
							in_game_d.rotateZ((float)Math.toRadians(45));

						in_game_d.translate(-qualdirecao*2.5f, 0.5f, 0);
						
					}
				}
				else if(anim_quebra_val == 3)
				{
					if(qualdirecao == -1)
					{
						if(!diagonal)
							in_game_e.rotateZ(-(float)Math.toRadians(90));
						else
							in_game_e.rotateZ(-(float)Math.toRadians(45));

						in_game_e.translate(-qualdirecao*3.5f, 0, 0);

					}
					else
					{
						if(!diagonal)
							in_game_d.rotateZ((float)Math.toRadians(90));
						else
							in_game_d.rotateZ((float)Math.toRadians(45));

						in_game_d.translate(-qualdirecao*3.5f, 0, 0);
					}
				}
				else
				{
					if(qualdirecao == -1)
					{
						if(!diagonal)
							in_game_e.rotateZ(-(float)Math.toRadians(90));
						else
							in_game_e.rotateZ(-(float)Math.toRadians(45));

						in_game_e.translate(-qualdirecao*1.5f, 0, 0);

					}
					else
					{
						if(!diagonal)
							in_game_d.rotateZ((float)Math.toRadians(90));
						else
							in_game_d.rotateZ((float)Math.toRadians(45));

						in_game_d.translate(-qualdirecao*1.5f, 0, 0);
					}
				}	
			}
			else
			{
				// While walking in the default pose, value 1 switches to the equivalent animation
				// and any other value switches back.
				if(walk == getAnimacaoAtual())
				{
					if(anim_quebra_val==1)
						showEquivalente();
					else
						desshowEquivalente();
				}
				
				if(qualdirecao == -1)
				{
					if(anim_quebra_val==1)
					{
						if(!diagonal)
							in_game_e.rotateZ(-(float)Math.toRadians(45));
						in_game_e.translate(qualdirecao*2.5f, -0.8f, 0);
					}
					else
					{
						if(!diagonal)
							in_game_e.rotateZ(-(float)Math.toRadians(90));
						else
							in_game_e.rotateZ(-(float)Math.toRadians(45));

						in_game_e.translate(-qualdirecao*2.5f, 0.5f, 0);

					}
				}
				else
				{
					if(anim_quebra_val==1)
					{
						if(!diagonal)
							in_game_d.rotateZ((float)Math.toRadians(45));

						in_game_d.translate(qualdirecao*2.5f, -0.8f, 0);
					}
					else
					{
						if(!diagonal)
							in_game_d.rotateZ((float)Math.toRadians(90));
						else
							in_game_d.rotateZ((float)Math.toRadians(45));

						in_game_d.translate(-qualdirecao*2.5f, 0.5f, 0);
					}
				}
			}
		}
		
		// Both sprites get the player position, including the one that is not active.
		in_game_d.translate(playerPos);
		in_game_e.translate(playerPos); 
	}
	
	@Override
	public void restart()
	{
		// Resets the base animation, the mount, every present layer and the time accumulator
		// together, so they restart in step.
		if(anim_atual!=null)
		{
			if(montado)
				montaria.restart();

			anim_atual.restart();
			seg_aux_player=0;
			if(this.tem_head)
				this.anim_atual_head.restart();
			if(this.tem_tronco)
				this.anim_atual_tronco.restart();
			if(this.tem_calca)
				this.anim_atual_calca.restart();
		}
	}
	
	// retorna o resultado de anima() quando avanca um quadro; senao true
	public boolean roda_animacao_atual(float segundos, SimpleVector vel, boolean loop, boolean no_chao, boolean naagua, SimpleVector p)
	{
		if(anim_atual!=null)
		{
			// The landing flag is consumed on the first call after landing, even when the sound is
			// not played because the player is not on the ground or is not the main player.
			if(this.caiu)
			{
				this.caiu=false;
				if(no_chao && main_player)
				{
					ManejaEfeitos.getInstance().floorHit();
				}
			}
			
			
			// On speed-dependent animations, time is scaled by speed/22 on the dependent axis, and
			// the larger factor wins because a non-dependent axis stays at -1. Example: vel.x 11
			// with only X dependent gives 0.5, so the animation runs at half rate; at speed 0 it
			// stops advancing.
			if(vel_dependx || vel_dependy )
			{
				
				float aux_x = -1;
				float aux_y = -1;
				
				if(vel_dependx)
					aux_x = Math.abs(vel.x/22.0f);
				
				if(vel_dependy)
					aux_y = Math.abs(vel.y/22.0f);
					
				if(aux_x >= aux_y)
					seg_aux_player+=segundos * aux_x;
				else
					seg_aux_player+=segundos * aux_y;
					
				
				//EFEITOS SONOROS DA ANIMACAO
				if(anim_atual.nome == walk || anim_atual.nome == mount_walk
				|| anim_atual.nome == mount_walk_pig || anim_atual.nome == mount_walk_lizard
				|| anim_atual.nome == mount_walk_lizardB)
				{
					byte kfr = getKeyFrame();
					
					if(montado)
						kfr = this.montaria.getKeyFrame();
					
					if(kfr==1 && contou_passo==false)
					{
						contou_passo = true;
						if(no_chao)
						{
							if(main_player)
								ManejaEfeitos.getInstance().step(naagua);
							else
								ManejaEfeitos.getInstance().stepMultiPlayer(naagua, p.x,p.y, bloco_abaixo);
						}
						
					}
					if(kfr==2)
					{
						contou_passo = false;	
					}
					if(kfr==3 && contou_passo==false)
					{
						contou_passo = true;
						if(no_chao)
						{
							if(main_player)
								ManejaEfeitos.getInstance().step(naagua);
							else
								ManejaEfeitos.getInstance().stepMultiPlayer(naagua, p.x,p.y, bloco_abaixo);
						}
					}
					if(kfr==0)
					{
						contou_passo = false;
					}
				}else if(anim_atual.nome==escada)
				{
					byte keyf = getKeyFrame();
					
					// The two flags alternate, so stair(0) and stair(1) each play once per ladder
					// cycle.
					if(keyf==0 && contou_esc1==false)
					{
						contou_esc2 = false;
						contou_esc1 = true;
						ManejaEfeitos.getInstance().stair(0);
					}
					
					if(keyf==1 && contou_esc2==false)
					{
						contou_esc1 = false;
						contou_esc2 = true;
						ManejaEfeitos.getInstance().stair(1);
					}
				}
			}
			else
			{
				seg_aux_player+=segundos;
			}

			// At most one frame is advanced per call, even when the accumulator exceeds two frame
			// periods; the excess carries over to later calls.
			if(seg_aux_player>=FPS_ANIMS)
			{
				if(mostrando_equivalente)
				{
					this.anim_equivalente.setVisible(false);
					mostrando_equivalente=false;

					if(tem_tronco)
						anim_tronco_equivalente.setVisible(false);

				}

				boolean retorno = anim_atual.anima(loop);
				seg_aux_player-=FPS_ANIMS;

				// The mount and the layers advance in the same call as the base animation so their
				// frames stay aligned; only the base animation's result is returned.
				if(montado)
					montaria.anima(loop);

				if(this.tem_head)
					anim_atual_head.anima(loop);

				if(this.tem_tronco)
					anim_atual_tronco.anima(loop);

				if(this.tem_calca)
					anim_atual_calca.anima(loop);

				return retorno;
			}
		}

		return true;
	}
	
	/**
	 * Hides the arrow as well as the bow, because the arrow is drawn as its own world object.
	 */
	public void setArcoInvisible()
	{
		arco.setVisibility(false);
		flecha_arco.setVisibility(false);
	}
	
	/**
	 * The three checks are independent. Bow types use their own cell plus one column. Type 601
	 * adds qual to the column. Magic types use type 664's cell one row up, shifted by qual. When
	 * nothing matches, visibility is left unchanged but both sprites are still touched. The arrow
	 * uses tipo_flecha's cell plus one column and is hidden when tipo_flecha is 0.
	 */
	public void setArcoTexture(int tipo, int qual, int tipo_flecha)
	{
		if(OtherTipos.ehArco(tipo, false))
		{
			if(tipo_flecha!=0)
			{
				SpriteAux.setTexture(flecha_arco, "itens", 32, 32, OtherTipos.getLinha(tipo_flecha), OtherTipos.getColuna(tipo_flecha)+1, false);
				flecha_arco.setVisibility(true);
			}
			else
			{
				flecha_arco.setVisibility(false);
			}
			
			int lin_aux = OtherTipos.getLinha(tipo);
			int col_aux = OtherTipos.getColuna(tipo);
			
			SpriteAux.setTexture(arco, "itens", 32, 32, lin_aux, col_aux+1, false);
			arco.setVisibility(true);
		}
		
		if(tipo == 601)
		{
			if(tipo_flecha!=0)
			{
				SpriteAux.setTexture(flecha_arco, "itens", 32, 32, OtherTipos.getLinha(tipo_flecha), OtherTipos.getColuna(tipo_flecha)+1, false);
				flecha_arco.setVisibility(true);
			}
			else
			{
				flecha_arco.setVisibility(false);
			}
			
			int lin_aux = OtherTipos.getLinha(601);
			int col_aux = OtherTipos.getColuna(601);
			
			SpriteAux.setTexture(arco, "itens", 32, 32, lin_aux, col_aux+1+qual, false);
			arco.setVisibility(true);
		}
		
		if(OtherTipos.ehMagic(tipo, false))
		{
			flecha_arco.setVisibility(false);
			int lin_aux = OtherTipos.getLinha(664);
			int col_aux = OtherTipos.getColuna(664);
			
			SpriteAux.setTexture(arco, "itens", 32, 32, lin_aux-1, col_aux+qual, false);
			arco.setVisibility(true);
		}
		
		flecha_arco.touch();
		arco.touch();
	}
	
	/**
	 * For each slot, the id is recorded, the layer is attached from the big or normal map, and
	 * then it is removed again if isRoupa returns -1; otherwise the id's texture is applied.
	 */
	public void setArmor(int tipo_armor, int id_armor)
	{
		if(tipo_armor == Armors.TRONCO)
		{
			last_armor_tronco_id=id_armor;
			
			if(OtherTipos.isBigArmor(id_armor))
				setBlusa(armor_aux.tronco_extras, armor_aux.obj_tronco_extras);
			else
				setBlusa(armor_aux.tronco1, armor_aux.obj_tronco1);
			
			if(OtherTipos.isRoupa(id_armor) == -1)
			{
				setBlusa(null, null);
			}else
			{
				armor_aux.setExtraNewTexture(id_armor, tipo_armor);
			}
		}
		
		if(tipo_armor == Armors.CALCA)
		{	
			last_armor_calca_id=id_armor;
			
			if(OtherTipos.isBigArmor(id_armor))
				setCalca(armor_aux.calca_extras, armor_aux.obj_calca_extras);
			else
				setCalca(armor_aux.calca1, armor_aux.obj_calca1);
			
			if(OtherTipos.isRoupa(id_armor) == -1)
			{
				setCalca(null, null);
			}
			else
			{
				armor_aux.setExtraNewTexture(id_armor, tipo_armor);
			}
		}
		
		if(tipo_armor == Armors.CAPACETE)
		{
			last_armor_capacete_id=id_armor;
			
			// Any previous light helmet is switched off before the new piece is evaluated.
			if(usandocapaceteluz)
			{
				usandocapaceteluz=false;
				ClassContainer.renderer.resetLumi();
				
			}
			
			// Hat ids take the hat sprite path and remove the helmet layer; any other id hides the
			// hat before the helmet layer is set up.
			if(!Hats.ehNewHat(id_armor))
			{
				setNewHat(-1);
				if(id_armor==440) //capacete com luz
				{
					ClassContainer.renderer.resetLumi();
					usandocapaceteluz=true;
					
					if(main_player)
						Achievements.fezO(110);
				}
				
				if(OtherTipos.isBigArmor(id_armor))
					setCapacete(armor_aux.head_extras, armor_aux.obj_head_extras);
				else
					setCapacete(armor_aux.head1, armor_aux.obj_head1);
				
				if(OtherTipos.isRoupa(id_armor) == -1)
				{
					setCapacete(null, null);
					setNewHat(-1);
				}else
				{
					armor_aux.setExtraNewTexture(id_armor, tipo_armor);
				}
			}
			else
			{
				setCapacete(null, null);
				setNewHat(id_armor);
			}
		}
		
	}
	
	/**
	 * Only the sprite for the new facing is shown and cleared; hiding the other one is left to
	 * setItemVisible.
	 */
	public void setDir(int d)
	{
		qualdirecao=d;
		if(d==-1) //olhando pra esquerda, d negativo
		{
			in_game_e.setVisibility(true);
			in_game_e.clearTranslation();
			in_game_e.clearRotation();
		}	
		else
		{
			in_game_d.setVisibility(true);
			in_game_d.clearTranslation();
			in_game_d.clearRotation();
		}
	}
	
	/**
	 * Rebuilt from nothing each call. Facing left turns the shield by pi around Y and shifts it by
	 * -1.41 in X instead of +1.41; Y is always shifted by 1.04.
	 */
	public void setEscudoPos(SimpleVector vv)
	{
		escudo.clearTranslation();
		escudo.clearRotation();
		
		escudo.translate(vv);
		
		if(qualdirecao==-1) //olhando pra esquerda, qualdirecao==-1
		{
			escudo.rotateY((float)Math.PI);
		}
		escudo.translate(qualdirecao*1.41f, 1.04f, 0);
	}
	
	/**
	 * Uses the type's cell one column to the right, like the bow.
	 */
	public void setEscudoTexture(int tipo)
	{
		int lin_aux = OtherTipos.getLinha(tipo);
		int col_aux = OtherTipos.getColuna(tipo);
		
		SpriteAux.setTexture(escudo, "itens", 32, 32, lin_aux, col_aux+1, false);
	}
	
	public void setEscudoVisibility(boolean vis)
	{
		escudo.setVisibility(vis);
	}
	
	public void setItem(int tipo, boolean eh_box)
	{	

		// Any item other than the torch turns the light off, but resetLumi is called only when the
		// light was on.
		if(!eh_box && tipo == 79)//tocha
		{
			usandoluz=true;
			ClassContainer.renderer.resetLumi();
		}
		else
		{
			if(usandoluz)
			{
				usandoluz = false;
				ClassContainer.renderer.resetLumi();
			}
		}
		
		itemid = tipo;
		item_eh_box=eh_box;
		
		// Every held sprite is hidden here; callers show the new ones through setDir or
		// setItemVisible.
		in_game_bloco_d.setVisibility(false);
		in_game_bloco_e.setVisibility(false);
		in_game_blocoescada_d.setVisibility(false);
		in_game_blocoescada_e.setVisibility(false);
		in_game_item_d.setVisibility(false);
		in_game_item_e.setVisibility(false);
		
		if(eh_box)
		{
			boolean eh_escada = false;
			
			// Ladder blocks use the ladder sprites and all other blocks use the flat ones;
			// non-block items use the item pair.
			if(BlocosTipos.ehEscada(tipo) != 0 )
			{
				eh_escada=true;
			}
			
			if(eh_escada)
			{
				in_game_e = in_game_blocoescada_e;
				in_game_d = in_game_blocoescada_d;
			}
			else
			{
				in_game_e = in_game_bloco_e;
				in_game_d = in_game_bloco_d;
			}
		}
		else
		{
			in_game_e = in_game_item_e;
			in_game_d = in_game_item_d;
		}
		
		int lin_aux = 0;
		int col_aux = 0;
		if(!eh_box)
		{
			lin_aux = OtherTipos.getLinha(tipo);
			col_aux = OtherTipos.getColuna(tipo);
			
			// Some items draw their in-hand image from the row above their usual cell.
			if(OtherTipos.representacao_diferente(tipo) && ! OtherTipos.representacao_diferenteAux(tipo))
			{
					lin_aux=lin_aux-1;
			}
		}
		else
		{
			lin_aux = BlocosTipos.getLinha(tipo,1);
			col_aux = BlocosTipos.getColuna(tipo,1);
		}
		
		if(!eh_box)
		{
			bl.setItem(tipo, lin_aux, col_aux);
			
			in_game_item_d.touch();
			
			in_game_item_e.touch();
		}
		else
		{
			// All four block sprites are re-textured whichever pair is active, so switching
			// between the ladder and flat pairs needs no extra setup.
			bl.freeItem();
			SpriteAux.setTexture(in_game_bloco_e, "terrain", 16, GameConfigs.LARGURA_IMAGEM_TERRENO, lin_aux, col_aux, false);
			
			in_game_bloco_e.touch();
			
			SpriteAux.setTexture(in_game_bloco_d, "terrain", 16, GameConfigs.LARGURA_IMAGEM_TERRENO, lin_aux, col_aux, false);
			in_game_bloco_d.touch();
			
			SpriteAux.setTextureEscada(in_game_blocoescada_e, "terrain", 16, GameConfigs.LARGURA_IMAGEM_TERRENO, lin_aux, col_aux);
			
			in_game_blocoescada_e.touch();
			
			SpriteAux.setTextureEscada(in_game_blocoescada_d, "terrain", 16, GameConfigs.LARGURA_IMAGEM_TERRENO, lin_aux, col_aux);
			in_game_blocoescada_d.touch();
		}
		
	}
	
	/**
	 * Affects all six held sprites, not only the active pair.
	 */
	public void setItemVisible(boolean b)
	{
		in_game_bloco_d.setVisibility(b);
		in_game_bloco_e.setVisibility(b);
		in_game_blocoescada_d.setVisibility(b);
		in_game_blocoescada_e.setVisibility(b);
		in_game_item_d.setVisibility(b);
		in_game_item_e.setVisibility(b);
	}
	
	/**
	 * Affects only the pair selected by the last setItem.
	 */
	public void setItemVisible(boolean e, boolean d)
	{
		in_game_e.setVisibility(e);
		in_game_d.setVisibility(d);
	}
	
	/**
	 * The mount type is always updated; mounting starts animation 20 on the mount, and the mount's
	 * visibility follows m.
	 */
	public void setMontado(boolean m, int tipo)
	{
		montaria.setTipo(tipo);
		montado = m;
		if(montado)
		{
			montaria.setAnim(20, true);
		}
		
		montaria.setVisible(montado);
	}
	
	
	/**
	 * Only ever hides: both active sprites are hidden when the player is sleeping, holds nothing,
	 * is blocked, wants to remove something or has died. It never shows them.
	 */
	public void setMultiPlayerVisible(int anim_quebra_val, boolean quebrando_cima,
			
			float ang, boolean bloqueado,
			boolean queratiraralgo, boolean morreu)
	{
		if(dormindo == this.getAnimacaoAtual())
			setItemVisible(false, false);
		
		if(itemid==0)
			setItemVisible(false, false);
		
		if(bloqueado)
			setItemVisible(false, false);
		
		if(queratiraralgo)
			setItemVisible(false, false);
		
		if(morreu)
			setItemVisible(false, false);
	}
	
	@Override
	public void setVisible(boolean vis)
	{
		// Hiding also covers the bow, every held sprite and the equivalent animation; showing
		// leaves those to their own setters.
		if(!vis)
		{
			setArcoInvisible();
			setItemVisible(false);
			
			if(anim_equivalente!=null)
				anim_equivalente.setVisible(false);
		}
		
		// The layers, mount and hat follow vis only when an animation is active.
		if(anim_atual!=null)
		{
			anim_atual.setVisible(vis);
			
			if(montado)
				montaria.setVisible(vis);
			
			if(this.tem_head)
				anim_atual_head.setVisible(vis);
			if(this.tem_tronco)
				anim_atual_tronco.setVisible(vis);
			if(this.tem_calca)
				anim_atual_calca.setVisible(vis);
			
			if(Hat_usando)
				newhatA.setVisibility(vis);
		}
		
	}
	
	/**
	 * Switches the base, mount and layers to animation nome. Asking again for the current name
	 * does not restart it. A missing name falls back to animation 11 and turns off all layer
	 * flags. The velocity-dependence flags are refreshed on every call.
	 */
	public void set_animacao(int nome)
	{
		// Airborne names set wasJumping; the first grounded name after them raises caiu for the
		// landing effect.
		if(nome != double_jump && nome != fall  && nome != fall_p && nome != fall_bat &&
		nome != mount_fly1 && nome != mount_fly2
		&& nome != mount_fly_pig1 && nome != mount_fly_pig2
		&& nome != mount_fly_lizard1 && nome != mount_fly_lizard2
		&& nome != mount_fly_lizard1B && nome != mount_fly_lizard2B)
		{
			if(this.wasJumping)
			{
				this.caiu=true;
				this.wasJumping = false;

			}
		}else
		{
			this.wasJumping=true;
		}
		
		
		
		if(anim_atual!=null)
		{
			if(anim_atual.nome != nome)
			{
				if(montado)
					montaria.setAnim(nome, true);
				
				anim_atual.stop();
				anim_atual = animacoes.get(nome);
				if(anim_atual == null)
				{
					anim_atual = animacoes.get(11);
					this.tem_head=false;
					this.tem_calca = false;
					this.tem_tronco = false;
				}
				
				anim_atual.start();
				seg_aux_player=0;
				
				if(this.tem_head)
				{
					anim_atual_head.stop();
					anim_atual_head = head.get(nome);
					anim_atual_head.start();
				}
				
				if(this.tem_calca)
				{
					anim_atual_calca.stop();
					anim_atual_calca = calca.get(nome);
					anim_atual_calca.start();
				}
				
				if(this.tem_tronco)
				{
					anim_atual_tronco.stop();
					anim_atual_tronco = tronco.get(nome);
					anim_atual_tronco.start();
				}
				
				
				if(mostrando_equivalente)
				{
					this.anim_equivalente.setVisible(false);
					mostrando_equivalente=false;

					if(tem_tronco)
						anim_tronco_equivalente.setVisible(false);

				}
			}
		}
		else
		{
			if(montado)
				montaria.setAnim(nome, false);
			
			anim_atual = animacoes.get(nome);
			anim_atual.start();
			seg_aux_player=0;
			
			if(this.tem_head)
			{
				anim_atual_head = head.get(nome);
				anim_atual_head.start();
			}
			
			if(this.tem_tronco)
			{
				anim_atual_tronco = tronco.get(nome);
				anim_atual_tronco.start();
			}
			
			if(this.tem_calca)
			{
				anim_atual_calca = calca.get(nome);
				anim_atual_calca.start();
			}
		}
		
		vel_dependx = AnimNomes.getVelXdep(nome);
		vel_dependy = AnimNomes.getVelYdep(nome);
	}


	/**
	 * The equivalent is chosen only while anim_equivalente is null, so later calls ignore
	 * equivalente and only change ani.
	 */
	public void set_animacao(int ani, int equivalente) 
	{
		if(anim_equivalente==null)
		{	
			last_nome_equivalente=equivalente;
			
			anim_equivalente = animacoes.get(last_nome_equivalente);
			
			if(tem_tronco)
				anim_tronco_equivalente = tronco.get(last_nome_equivalente);
		}
		
		set_animacao(ani);
	}
	
	@Override
	public void showEquivalente()
	{
		// The equivalent starts at the current frame index so the swap does not jump the pose; the
		// current animation is hidden, not stopped.
		if(anim_atual!=null && anim_equivalente != null )
		{
			anim_atual.setVisible(false);
			anim_equivalente.start(this.anim_atual.i_atual);
			
			mostrando_equivalente=true;
			
			if(tem_tronco)
			{
				anim_atual_tronco.setVisible(false);
				anim_tronco_equivalente.start(this.anim_atual.i_atual);
			}
		}
	}
	
	/**
	 * The hat is placed only once per teleport: culling is turned off and the hat is offset by
	 * (0.23*qualdirecao, -1.89) from jpctPos; stopHatTeleporte re-arms the flag.
	 */
	public void startHatTeleporte(SimpleVector jpctPos) {
		
		if(Hat_usando && !teleportou)
		{
			teleportou=true;
			newhatA.clearTranslation();
			newhatA.setCulling(false);
			
			newhatA.translate(qualdirecao*0.23f,-1.89f,0);
			newhatA.translate(jpctPos);
		}
		
	}

	/**
	 * Culling is turned back on here, even if no teleport was started.
	 */
	public void stopHatTeleporte() 
	{
		teleportou=false;
		newhatA.setCulling(true);
		
	}
}
