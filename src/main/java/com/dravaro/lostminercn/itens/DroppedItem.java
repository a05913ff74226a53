package com.dravaro.lostminercn.itens;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.game.ObjetoBase;
import com.dravaro.lostminercn.game.ObjetoPlayer;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.FumacaEffect;
import com.dravaro.lostminercn.objs.ParticlesNew;
import com.dravaro.lostminercn.physics.IslandAroundObjs;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.weldalia.RigidBody;
import com.weldalia.SphereShape;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * A single item lying in the world. The sprite is a child of ref, and the physics body moves ref.
 * processa returns false when the item must leave the pool.
 */
public class DroppedItem {
	private Object3D sprite;
	private int sortOffsetBase = -10010;
	
	public static final float tiles_wh = 10.0f;
	public static float DIST_VIS;
	public static final float DIST_ALC = 5.0f;
	public static final int LARGURACHUNK = 4;
	
	public int MYID = 0;
	
	public int quantidade = 0;
	public int durabilidade = -1;
	public Book book = null;
	
	public int J;
	public int I;
	public int id_item;
	public int qual;
	public float dt_aux = 0.0f;
	public boolean eh_box;
	private boolean multiplayer_concurrent_aux = false; //se esse item acabou de começar uma transacao
	
	public float alfa = 0.0f;
	public float last_y = 0.0f;
	
	//control
	public int linha_atual = 0;
	public int coluna_atual = 0;
	public float x = 0, y = 0;
	
	//to nao comer tudo de uma vez do player
	public boolean playerpodepegarlogo = true;
	
	//tempo necessario pro item sumir
	public static final int time_to_decay = GameConfigs.TEMPO_TO_DECAY_ITENS;
	
	public boolean addedToPhysics = false;
	
	private boolean visivel = false;
	
	private Object3D ref;
	
	//fisica
	public boolean explodiu = false;
	private ObjetoBase obj;
	private RigidBody body;
	private IslandAroundObjs is;
	
	public boolean na_agua = false;
	private float gravidade = -20;
	private float gravidade_agua = 5;
	
	/**
	 * The result can be any int except 0, which becomes 1, so MYID is never 0. Uniqueness is not
	 * guaranteed.
	 */
	private static int getRandomId(){
		 int id = 1;
		 double x;
		 x =  Math.random() > 0.5 ?    ((Math.random() * 2147483647))    :     ((Math.random() * -2147483648));
		 id = (int) x;
		 if (id == 0) id = 1;
		return id;
	}
	
	public DroppedItem(){
		
		MYID = getRandomId();
		
		// DIST_VIS is static and is recomputed by every new item. Example: blocosX 20 and blocosY
		// 12 give 20*5 = 100 units.
		DIST_VIS = Math.max(ClassContainer.renderer.luminosityFar.blocosX, ClassContainer.renderer.luminosityFar.blocosY);
		DIST_VIS = DIST_VIS*5.0f;
		
		ref = SpriteAux.criaSprite(4, 4);
		SpriteAux.setTexture(ref, "itens", 32, 32, 0, 0, false);
		ref.setVisibility(false);
		ref.setSortOffset(sortOffsetBase);
		ClassContainer.renderer.world.addObject(ref);
		
		//sphereshape menor que a altura do bloco
		SphereShape sp = new SphereShape(tiles_wh/5.0f);
		// Radius tiles_wh/5 = 2, well under the block height of 10.
		obj = new ObjetoBase(ref, sp, 0.3f, new SimpleVector(0, 0, 0), "other");
		body = obj.getRigidBody();
		
		is = new IslandAroundObjs(body);
		
	}
	
	/**
	 * Each call randomizes the sort offset within (-10020, -10010], so items piled on one spot get
	 * distinct offsets.
	 */
	public void setObj(Object3D obj){
		
		obj.clearTranslation();
		this.obj.clearTranslation();
		
		obj.translate(0, -1.6f, 0);
		sprite = obj;
		obj.setSortOffset((float)(sortOffsetBase)-(float)(Math.random()*10));
		obj.setVisibility(true);
		visivel = true;
		this.ref.addChild(sprite);

	}
	
	/**
	 * z is fixed at -5. calcIJ must follow so the grid cell matches the new position.
	 */
	public void translate(float novax, float novay){
		obj.clearTranslation();
		obj.translate(novax, novay, -5);
		
		calcIJ();		
	}
	
	
	////CALCULA O LINHA_ATUAL E COLUNA ATUAL BASEADO NO ITEM, SO PRA EFEITO DE PEGAR NO CHAO MESMO. // +5, metade do tamanho do bloco
 	public void calcIJ(){
 		
		// The half-tile shift and floor map positions to cells. Example: x = 14 gives 19/10,
		// column 1. x = -6 gives floor(-0.1), column -1.
		x = obj.posJPCT.x;
		y = obj.posJPCT.y;
		float yy = obj.posJPCT.y + tiles_wh/2.0f;
		float xx = obj.posJPCT.x + tiles_wh/2.0f; 
		
		int linha_atualN = (int) Math.floor(yy/tiles_wh);
		int coluna_atualN = (int) Math.floor((xx)/tiles_wh);
		
		
		if (linha_atual != linha_atualN || coluna_atual != coluna_atualN){
			linha_atual = linha_atualN;
			coluna_atual = coluna_atualN;
		}
		
	}
 	
 	/**
 	 * addedToPhysics becomes false, so the next processa that reaches its end adds the body back.
 	 */
 	public void desativa(){
 			
 			body.desativa();
 			
 			ClassContainer.renderer.getPhysicsWorld().removeRigidBody(body);
 			if (sprite != null){
 				sprite.setVisibility(false);
 			}
 			
 			addedToPhysics = false;
 	}

 	/**
 	 * Example: tammax 6 gives an impulse of (7.2, 9). explodiu blocks pickup until 2 s have passed
 	 * or the item stops.
 	 */
 	public void explode(float tammax) {
 		
 		float x = (tammax) * 1.2f;
 		
 		body.applyCentralImpulse(x, 7+tammax/3.0f);
 		explodiu = true;
		
	}
 	
 	/**
 	 * Detaches the sprite and returns it for reuse. The result is null if none was attached. The
 	 * multiplayer request flag is also reset.
 	 */
 	public Object3D freeObj(){
 		
 		explodiu = false;
 		Object3D tempobj = this.sprite;
 		if(tempobj != null){
 			tempobj.setVisibility(false);
 			visivel= false;
 			sprite.clearTranslation();
 			ref.removeChild(sprite);
 			sprite = null;
 		}
 		multiplayer_concurrent_aux = false;
 		return tempobj;
 	}
	
 	/**
 	 * Always returns false, so "return some(...)" in processa removes the item. Other players are
 	 * told first.
 	 */
 	private boolean some(boolean comefeito){
		
		if (MultiPlayer.ehMultiPlayer()){
			MultiPlayer.someDP(this);	
		}
		
		if (comefeito){
			ParticlesNew.getInstance().showFumaca(this.obj.posJPCT.x, this.obj.posJPCT.y, this.obj.posJPCT.z);
			
			FumacaEffect.getInstance().show(FumacaEffect.BLACK, obj.posJPCT);
			
			ManejaEfeitos.getInstance().queima(linha_atual,coluna_atual);
		}
		
		return false;
	}
	
	/**
	 * Returns false when the item must be removed from the pool. While paused, no decay time
	 * accumulates.
	 */
	public boolean processa(float dt, ObjetoPlayer player, boolean carregando_item, boolean pausado) {

		if (pausado)
			return true;
		
		dt_aux += dt;
		calcIJ();
		float dt_ads = 1;
		
			// Decay time keeps counting even while the chunk is unloaded. In the last second the
			// bobbing runs 6 times faster.
			if (dt_aux >= time_to_decay){//retirando itens que passaram muito tempo
				return some(false);
			}
			if (dt_aux >= time_to_decay-1){//acelerando pra sumir logo
				dt_ads = 6;
			}
		
		int coluna_grupo =  coluna_atual / ChunkValues.J_PER_GRUPOCHUNK;

		
		//SE O CHUNK DO ITEM NAO ESTA CARREGADO, DESATIVA O BODY E NAO DESENHA O ITEM
		if(!ClassContainer.cv.isChunkLoaded_Simples(coluna_grupo)){
			body.setLinearVelocity(0,0);
			body.clearForces();
			
			//desenhando
			if(visivel&&sprite!=null){
				visivel = false;sprite.setVisibility(false);
			}
			
			return true;
		}
		
		
		float gravid = gravidade;
		
		int currentBlockType = 0;
	
		//sentido da corrente: -1 esquerda, 1 direita, 0 nenhum
		int direcao = 0;
		
		
		//detectando corrente de agua
				
				//calculando força sobre o item 
				float listD = obj.posJPCT.x + tiles_wh/2.0f;
				float listY = (obj.posJPCT.y + tiles_wh/2.0f)%tiles_wh;
				float listX = listD%tiles_wh;
				
				boolean sob_agua = false;
				
				boolean bateubaixo = false;
				
				float fct = 0.4f;
				
				
				currentBlockType = AllChunks.getWater(linha_atual, coluna_atual);
				
				if (currentBlockType != 0) { //nao tem agua, nao precisa calcular a bagacera
					
					sob_agua = true;
					
					
					float fatot = 8.0f;
					
					// listY is divided by 8 but listX by the tile width. Example: listY 6 gives
					// 0.75, listX 5 gives 0.5.
					listY = listY/fatot;
					listX = listX/tiles_wh;

					if (currentBlockType == 304 || currentBlockType == 330){
						bateubaixo = true;
					}
					//agua reta
					if (currentBlockType == 309 || currentBlockType == 314 
							                    || currentBlockType == 336 
							                    || currentBlockType == 341){
						if (body.getLinearYVelocity() > -2.0f && body.getLinearXVelocity()==0)
							bateubaixo = true;
						
						float listX2 = listX;
						direcao = 1;
						
						if (currentBlockType == 314 || currentBlockType == 341){ //inverte
							listX2 = 1-listX;
							direcao = -1; //inverte
						}
						float just = fct;
						
						// The item counts as above the surface when listY <= 0.6 + 0.4*listX2.
						// Example: listX2 0.5 gives a threshold of 0.8.
						if (listY <= (0.6f + listX2*just/1.0f) )//float listX, listY
							sob_agua = false;
					}
					
					//agua inclinada
					if (currentBlockType == 308 || currentBlockType == 307
							                    || currentBlockType == 316
							                    || currentBlockType == 305
							                    || currentBlockType == 332
							                    || currentBlockType == 335){//esquerda
						
						direcao = 1;
						if (body.getLinearYVelocity() > -2.0f && body.getLinearXVelocity()==0)
							bateubaixo = true;
						// On a slope the surface is the cell diagonal. 310-type blocks mirror it
						// with 1-listX.
						if (listY <= listX)
							sob_agua = false;
						
					}
					if (currentBlockType == 313 || currentBlockType == 312
					                    		|| currentBlockType == 317
					                    		|| currentBlockType == 310
					                    		|| currentBlockType == 337
					                    		|| currentBlockType == 340){//direita
						direcao = -1;
						if (body.getLinearYVelocity() > -2.0f && body.getLinearXVelocity()==0)
							bateubaixo = true;
						if (listY <= 1-listX)
							sob_agua = false;
					}
					
					if (!sob_agua){
						na_agua = false;
					}else{
						
						if (!na_agua){ //acabou de entrar na agua
							
							gravid = gravidade_agua; //atenua a gravidade
							
							// Only on the first frame in water, falls at -10 or faster are halved.
							if(body.getLinearYVelocity() <= -10.0f){//atenua terminal veloc
								body.clearForces();
								body.setLinearVelocity(body.getLinearXVelocity(), body.getLinearYVelocity()*0.5f);
							}
						}
						
						//aplicar dano
						if (OtherTipos.fogoConsome(id_item) &&
								OtherTipos.isLava(currentBlockType) && (na_agua) ){
							
							
							// Reached only from the second frame in lava, because na_agua is set
							// true after this check.
							return some(true);//remove o item da pool, sumiu por causa do fogo.

						}
						
						int nova_direcao = -1;
						
						if (!bateubaixo){ //aplica força horizontal de acordo com o sentido do bloco
							
							//com agua acima sobe, senao a gravidade eh atenuada
							int agua_acima = AllChunks.getWater(linha_atual-1, coluna_atual);
							// With water above, the upward force is +20. Otherwise it is +5.
							gravid = agua_acima != 0 ? -gravidade : gravidade_agua;
							nova_direcao = direcao;
							
						}else if (direcao == 0 && AllChunks.getBlockTipo(linha_atual+1, coluna_atual, 1) != 0){//SLIDE DOWN
							
							// Water only at column+1 gives direction 1. Water only at column-1
							// gives direction -1.
							int agua_esquerda = AllChunks.getWater(linha_atual, coluna_atual+1);
							int agua_direita = AllChunks.getWater(linha_atual, coluna_atual-1);
							
							if (agua_esquerda!=0 && agua_direita==0){
								direcao = 1;
							}
							if (agua_esquerda==0 && agua_direita!=0){
								direcao = -1;
							}
							// With no water on either side, nova_direcao stays -1 or is flipped to
							// 1 at random.
							if (agua_esquerda==0 && agua_direita==0){
								if (Math.random() < 0.5)
									nova_direcao = 1;
							}else{
								nova_direcao = direcao;
							}
						}else{
							nova_direcao = direcao;
						}
						
						na_agua = true;
						direcao = nova_direcao;
					}
				}else{
					na_agua = false; //nao ta em agua
				}
		
		is.setRigidBodiesCenter(obj, this.linha_atual, this.coluna_atual);
		
		// Forces are cleared every frame so gravity and current are applied once per frame and
		// never pile up.
		body.clearForces();	
		body.applyCentralForce(0, gravid);
		
		if (direcao != 0)
			body.applyCentralForce(direcao * 2.0f, 0);
		
		// "Stopped" means the vertical velocity is exactly 0 and the item is out of water.
		boolean parou = (body.getLinearYVelocity() == 0 && !na_agua);
		
		if (explodiu && (dt_aux >= 2 || parou)) explodiu = false;
		
		if (parou){
			
			body.setLinearVelocity(0, 0);
			
			//fogo consome na mao...
			if (ClassContainer.renderer.fires.temalgum && ClassContainer.renderer.fires.jahTem(linha_atual+1, coluna_atual)
					&& OtherTipos.fogoConsome(id_item)){
				return some(true);//remove o item da pool
			}
			
			float val = (float)   (Math.sin(alfa)   )   ;
			alfa += 8.0f*dt*dt_ads;
			
			// Translating by the difference from last_y keeps the sprite offset equal to
			// sin(alfa), within [-1, 1].
			sprite.translate(0, val-last_y, 0);
			last_y = val;
			
		}
		
		float a = player.posJPCT.x;
		float b = player.posJPCT.y;
		
		if (player.podePegarItens()){//Condiçoes para possivelmente pegar itens é poder pegar itens e n tá com esse item nas maos
		if (!carregando_item && !explodiu){
			
			// Distances are checked per axis, giving a square area, not a circle.
			float k1 = Math.abs(a-x);
			float k2 = Math.abs(b-y);
			
			//tirando da visao dps de uma certa dist, n precisa mts se preocupar com um item
			if (k1 >= DIST_VIS || k2 >= DIST_VIS){
				
				if (visivel){
					if(sprite!=null){
						visivel = false;sprite.setVisibility(false);
					}
				}
			
			}else{
				
				if (!visivel){
					if(sprite!=null){
						visivel = true;sprite.setVisibility(true);
					}
				}
			
			}//DIST_VIS
			
			//pegando items
			if (k1 <= DIST_ALC && k2 <= DIST_ALC && playerpodepegarlogo){
				
				if (MultiPlayer.ehMultiPlayer()){//se tem outros no multiplayer na area da alcance, aguarda eles mandarem respostas...
					
					// With no other player within reach, the item is picked up locally. Otherwise
					// a request is sent once and the sprite hidden until the reply arrives.
					if (!MultiPlayer.temAlgumUserEmDist(a, b, DIST_ALC)){
						
						int o[] = ClassContainer.renderer.joga_invetario(id_item, quantidade, eh_box, false, false, durabilidade, -1, -1, -1, -1, this, book, true);
						
						// o[0] == 1 means everything was taken. o[0] == 0 means overflow, and o[1]
						// is the remainder. In creative mode the item is removed anyway.
						if (o[0]==1  || MRenderer.CRIATIVO){ //tudo em maos!
							return some(false);//remove o item da pool
						}
						
						if (o[0]==0){//overflow
							quantidade = o[1];
							
							if (MultiPlayer.ehMultiPlayer()){
								MultiPlayer.mudouQuantDP(this);
							}
						}
						
						
					}else{
						
						// This flag stops a second request until freeObj resets it.
						if (!multiplayer_concurrent_aux){
							
							MLogger.println("multiplayer_ativo_aux");
							
							int status = ClassContainer.renderer.temespaco_invetario(id_item, quantidade, durabilidade, eh_box, book);
								
							if (status == -2){
								
								MLogger.println("querPegarDP");
								
								if (sprite!=null)
									sprite.setVisibility(false);//n mexe na var visivel, se nao quebra tudo...
								multiplayer_concurrent_aux = true;
								MultiPlayer.querPegarDP(this);
								return true;
							}
							
						}
						
					}
					
					
				}else{
					
					int o[] = ClassContainer.renderer.joga_invetario(id_item, quantidade, eh_box, false, false, durabilidade, -1, -1, -1, -1, this, book, true);
					if (o[0]==0){
						quantidade = o[1];
					}
					if (o[0]==1 || MRenderer.CRIATIVO){ //tudo em maos!
						return false;//remove o item da pool
					}
				}
			} //pegando items
			
		}
		
		}
		
		//se n podia pegar, agora pode.
		if (!playerpodepegarlogo){
			// Pickup is enabled again only after the player leaves reach on at least one axis.
			float k1 = Math.abs(a-x);
			float k2 = Math.abs(b-y);
			if (k1 > DIST_ALC || k2 > DIST_ALC ){
				playerpodepegarlogo = true;
			}
		}
				
		// The body enters the physics world only here, so an item in an unloaded chunk stays out
		// of it.
		if (addedToPhysics == false){
			ClassContainer.renderer.getPhysicsWorld().addRigidBody(body);
			body.ativa();
			addedToPhysics = true;
		}
		
		return true;
	}
	
}
