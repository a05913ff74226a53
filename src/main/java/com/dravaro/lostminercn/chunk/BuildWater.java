/*
 * Builds jPCT meshes for the fluid cells of a 4x4 block grid. get3DFluid reads a type matrix and a
 * per-cell flag mask, and getObj picks a builder for each fluid kind. Each builder emits a small
 * Object3D of textured triangles in a 10-unit cell space, which is then moved to its grid slot and
 * copied into one merged front mesh plus separate water and lava side meshes. All builders write
 * through shared static scratch vectors (vect1..3, uv1..3), so builds must run one at a time. init
 * must run first because it sets the UV sizes, animation start and render hooks; nextCycle steps a
 * four-frame texture offset.
 */
package com.dravaro.lostminercn.chunk;

import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.WaterEnvelope;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.IRenderHook;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;

public class BuildWater {
	
	/**
	 * Indices into the array returned by get3DFluid: the front mesh, the water side mesh and the
	 * lava side mesh.
	 */
	public static int FRENTE_ALL = 0;
	public static int LADO_AGUA = 1;
	public static int LADO_LAVA = 2;
	
	/**
	 * Current animation UV offset (x, y), rewritten on each nextCycle call.
	 */
	public static float[] txy = new float[2];

	/**
	 * After init this equals 1/LARGURA_IMAGEM_TERRENO, since HW cancels out; for example, 16 tiles
	 * per row gives 0.0625, the UV width of one atlas tile.
	 */
	public static float squareText = 0;		//tamanho de um quadrado da textura

	/**
	 * Grid size walked by get3DFluid; AI3 and MI3 must be at least LINHAS by COLUNAS.
	 */
	private static int COLUNAS = 4;
	private static int LINHAS = 4;
	/**
	 * Scratch vertex positions reused by every builder; each triangle overwrites them just before
	 * addTriangle reads them.
	 */
	private static SimpleVector vect3 = new SimpleVector();
	private static SimpleVector vect2 = new SimpleVector();
	private static SimpleVector vect1 = new SimpleVector();
	
	/**
	 * Scratch texture coordinates paired with vect1..vect3. deslocYFluid shifts their y in place,
	 * so it must run after they are set and before the triangle is added.
	 */
	private static SimpleVector uv1 = new SimpleVector();
	private static SimpleVector uv2 = new SimpleVector();
	private static SimpleVector uv3 = new SimpleVector();
	
	/**
	 * Number of animation frames. cycle starts equal to it so that the first nextCycle call resets
	 * txy to the start tile.
	 */
	private static int stepsAnim = 4;
	private static int cycle = stepsAnim;
	
	/**
	 * Offset applied to the z=20 edge of faces, tilting them slightly; top faces apply it to y and
	 * left/right faces apply it to x.
	 */
	public static float smallcaimento = -0.01f;
	
	/**
	 * Origin given to the merged meshes that get3DFluid returns.
	 */
	private static SimpleVector origin = new SimpleVector(20,20,0);
	/**
	 * Origin and rotation pivot set on every per-cell piece before its triangles are copied.
	 */
	private static SimpleVector miniorigin = new SimpleVector(-5,-5,0);
	
	/**
	 * Render hooks built in init: frenterh writes 1 to esc1 for the front mesh, and ladosr writes
	 * 0.86 for both side meshes.
	 */
	private static IRenderHookFluid frenterh = null;
	private static IRenderHookFluid ladosr = null;
	
	/**
	 * Values for getObj's qual argument: the front face only, or the remaining faces.
	 */
	private static int FRENTE = 0;
	private static int LADO = 1;
	
	/**
	 * One texel in UV units (1/HW); texture edges are inset by this amount from the tile border.
	 */
	private static float Mpixel = 0; // tamanho de um "pixel" UV
	public static float UVxini = 0, UVyini = 0; // pos incial na textura
	
	/**
	 * Surface y of a plain fluid cell in the 0..10 cell space, where y=10 is the cell bottom; also
	 * the height that a lowered edge drops to.
	 */
	private static float ofAltura = 3f; //altura calculando a origem do objeto
	/**
	 * Lower surface y, 7, used for the low end of a drop.
	 */
	private static float caida1 = ofAltura +4f;
	
	
	/**
	 * Before each draw, this hook writes its fixed value into the water shader's esc1 uniform; its
	 * other callbacks do nothing, and repeatRendering returns false so the mesh is drawn once per
	 * frame.
	 */
	private static class IRenderHookFluid implements IRenderHook{
		
		private GLSLShader watershader;
		private float value;
		
		public IRenderHookFluid(GLSLShader watershader,float value ){
			this.watershader = watershader; 
			this.value = value;
		}
		
		@Override
		public void afterRendering(int arg0) {
			
		}
		
		@Override
		public void beforeRendering(int arg0) {
			watershader.setUniform("esc1", this.value);
		}

		@Override
		public void onDispose() {	
		}

		@Override
		public boolean repeatRendering() {
			return false; 
		}

		@Override
		public void setCurrentObject3D(Object3D arg0) {
		}

		@Override
		public void setCurrentShader(GLSLShader arg0) {
		}

		@Override
		public void setTransparency(float arg0) {
		}

		
	}
	
	
	/**
	 * Adds two triangles forming the top quad over x 0..10 and z 0..20, with the left edge at
	 * esqAlt and the right edge at dirAlt; the z=20 edge is shifted by smallcaimento. UVs cover
	 * the tile inset by Mpixel, except that the front-edge v starts at 0 on a balanced side.
	 */
	private static Object3D addTop(Object3D res, float altura, int deslocY, boolean balancaE, boolean balancaD,
			boolean baixa_esq, boolean baixa_dir) {
		
		// A lowered edge drops to ofAltura; for example, altura 0 with baixa_esq gives a left edge
		// at 3 and a right edge at 0.
		float esqAlt = (baixa_esq)? ofAltura : altura;
		float dirAlt = (baixa_dir)? ofAltura : altura;
		
		vect1.set(0, esqAlt + smallcaimento, 20);
		vect2.set(0, esqAlt, 0);
		vect3.set(10, dirAlt, 0);
		
		// Front-edge v start: 0 when balancing, otherwise one texel in from the tile top.
		float baseE = ((!balancaE)? (Mpixel):0);
		float baseD = ((!balancaD)? (Mpixel):0);
		
		uv1.set(Mpixel, squareText - Mpixel, 0);
		uv2.set(Mpixel, baseE, 0);
		uv3.set(squareText - Mpixel, baseD, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		res.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		//-----------
		
		vect1.set(10, dirAlt, 0);
		vect2.set(10, dirAlt + smallcaimento, 20);
		vect3.set(0, esqAlt + smallcaimento, 20);
		
		uv1.set(squareText - Mpixel, baseD, 0);
		uv2.set(squareText - Mpixel, squareText - Mpixel, 0);
		uv3.set(Mpixel, squareText - Mpixel, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		res.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		return res;
	}
	
	/**
	 * Adds the front quad in the z=0 plane, from the top edge (esqAlt at x=0, dirAlt at x=10) down
	 * to y=10, then sets the piece's center, origin, pivot and normals.
	 */
	private static Object3D addFrente(Object3D res, float altura, int deslocY, boolean balancaE, boolean balancaD,
			boolean baixa_esq, boolean baixa_dir) {
		
		float esqAlt = (baixa_esq)? ofAltura : altura;
		float dirAlt = (baixa_dir)? ofAltura : altura;
		
		vect1.set(10, dirAlt, 0);
		vect2.set(0, esqAlt, 0);
		vect3.set(0, 10, 0);
		
		float baseE = ((!balancaE)? (Mpixel):0);
		float baseD = ((!balancaD)? (Mpixel):0);
		
		// The bottom-row v scales with the visible height: altura 3 gives 0.7*squareText, while
		// altura 0 (a full cell) falls back to one texel short of the tile bottom.
		float yT = ((altura>0)? ((10f-altura)*squareText)/10f : squareText- Mpixel);
		
		uv1.set(squareText - Mpixel, baseD, 0);
		uv2.set(Mpixel, baseE, 0);
		uv3.set(Mpixel, yT, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		res.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		//-----------
		
		vect1.set(0, 10, 0);
		vect2.set(10, 10, 0);
		vect3.set(10, dirAlt, 0);
		
		uv1.set(Mpixel, yT, 0);
		uv2.set(squareText - Mpixel, yT, 0);
		uv3.set(squareText - Mpixel, baseD, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		res.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		res.calcCenter();
		res.setOrigin(miniorigin);
		res.setRotationPivot(miniorigin);
		res.calcNormals();
		
		return res;
	}
	/**
	 * Adds the left face in the x=0 plane (x=smallcaimento at z=20) over z 0..20. Normally it
	 * spans y from altura down to 10; with invertY it spans 0 to altura instead. For example,
	 * altura 3 gives 3..10 with yT 0.7*squareText, or 0..3 with yT 0.3*squareText.
	 */
	private static Object3D addEsq(Object3D res, float altura, int deslocY, boolean balancaE, boolean balancaD,
									boolean baixa_esq, boolean baixa_dir, 
									boolean invertY) {
		
		// A lowered left edge replaces the height for the whole face.
		if (baixa_esq){
			altura = ofAltura;
		}
		
		if (invertY){
			vect1.set(0, altura, 0);
			vect2.set(0, 0, 0);
			vect3.set(smallcaimento, 0, 20);
		}else{
			vect1.set(0, 10, 0);
			vect2.set(0, altura, 0);
			vect3.set(smallcaimento, altura, 20);
		}
		
		// Default v used when altura is 0 or below.
		float yT = squareText - Mpixel;
		if (altura>0){
			yT = ((invertY)? squareText*altura : squareText*(10f-altura))/10f;
		}
		
		float baseE = ((!balancaE)? (Mpixel):0);
		
		uv3.set(Mpixel, Mpixel, 0);
		uv2.set(squareText - Mpixel, baseE, 0);
		uv1.set(squareText - Mpixel, yT, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		res.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		//-----------
		
		if (invertY){
			vect1.set(smallcaimento, 0, 20);
			vect2.set(smallcaimento, altura, 20);
			vect3.set(0, altura, 0);
		}else{
			vect1.set(smallcaimento, altura, 20);
			vect2.set(smallcaimento, 10, 20);
			vect3.set(0, 10, 0);
		}
		
		uv3.set(squareText - Mpixel, yT, 0);
		uv2.set(Mpixel, yT, 0);
		uv1.set(Mpixel, Mpixel, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		res.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		return res;
	}
	
	/**
	 * Mirror of addEsq on the x=10 plane (10.01 at z=20), driven by baixa_dir and balancaD.
	 */
	private static Object3D addDir(Object3D res, float altura, int deslocY, boolean balancaE, boolean balancaD,
									boolean baixa_esq, boolean baixa_dir, 
									boolean invertY) {
		
		if (baixa_dir){
			altura = ofAltura;
		}
		
		if (invertY){
			vect1.set(10 - smallcaimento, altura, 20);
			vect2.set(10 - smallcaimento, 0, 20);
			vect3.set(10, 0, 0);
		}else{
			vect1.set(10 - smallcaimento, 10, 20);
			vect2.set(10 - smallcaimento, altura, 20);
			vect3.set(10, altura, 0);
		}
		
		float yT = squareText - Mpixel;
		if (altura>0){
			yT = ((invertY)? squareText*altura : squareText*(10f-altura))/10f;
		}
		
		float baseD = ((!balancaD)? (Mpixel):0);
		
		uv3.set(Mpixel, baseD, 0);
		uv2.set(squareText - Mpixel, Mpixel, 0);
		uv1.set(squareText - Mpixel, yT, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		res.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		//-----------
		
		if (invertY){
			vect1.set(10, 0, 0);
			vect2.set(10, altura, 0);
			vect3.set(10 - smallcaimento, altura, 20);
		}else{
			vect1.set(10, altura, 0);
			vect2.set(10, 10, 0);
			vect3.set(10 - smallcaimento, 10, 20);
		}
		
		uv3.set(squareText - Mpixel, yT, 0);
		uv2.set(Mpixel, yT, 0);
		uv1.set(Mpixel, baseD, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		res.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		return res;
	}

	/**
	 * Adds the bottom quad in the y=10 plane over x 0..10 and z 0..20, using the full inset tile.
	 */
	private static Object3D addBottom(Object3D res, int deslocY) {
		
		vect3.set(0, 10, 20);
		vect2.set(0, 10, 0);
		vect1.set(10, 10, 0);
		
		uv1.set(Mpixel, squareText - Mpixel, 0);
		uv2.set(squareText - Mpixel, squareText - Mpixel, 0);
		uv3.set(squareText - Mpixel, Mpixel, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		res.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		//-----------
		
		vect3.set(10, 10, 0);
		vect2.set(10, 10, 20);
		vect1.set(0, 10, 20);
		
		uv1.set(squareText - Mpixel, Mpixel, 0);
		uv2.set(Mpixel, Mpixel, 0);
		uv3.set(Mpixel, squareText - Mpixel, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		res.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		return res;
	}
	
	/**
	 * Derives the tile and texel sizes from the texture size HW, the first animation frame from
	 * BlocosTipos, and the two render hooks; ClassContainer.renderer.waterShader must already
	 * exist. For example, HW=256 gives Mpixel = 1/256.
	 */
	public static void init(int HW){ //recebe tamanho da textura
		
		squareText = ((float)HW/(float)GameConfigs.LARGURA_IMAGEM_TERRENO)/(float)HW;
		Mpixel = 1f/(float)HW;
		
		// The fluid tile's column and row, multiplied by the tile size, give the UV corner of the
		// first animation frame.
		UVxini = BlocosTipos.getColunaFluid(1)*squareText;
		UVyini = BlocosTipos.getLinhaFluid(1)*squareText;
		
		
	
		frenterh = new IRenderHookFluid(ClassContainer.renderer.waterShader,1f);
		
	
		ladosr = new IRenderHookFluid(ClassContainer.renderer.waterShader,0.86f);
		
	}
	
	
	//faz ciclo da animacao 
	public static void nextCycle(){
		// Moves txy one tile to the right per call and wraps after stepsAnim frames: calls 1 to 4
		// give UVxini plus 0, 1, 2 and 3 tiles, and call 5 restarts at UVxini. The y value stays
		// at UVyini.
		if (cycle==stepsAnim){
			txy[0] = UVxini;
			txy[1] = UVyini;
			cycle = 1;
		}else{
			txy[0]+=squareText;
			cycle++;
		}		
	}
	/**
	 * Builds the fluid meshes for one 4x4 block. AI3 holds cell types (0 is air), and MI3 holds
	 * per-cell neighbour flags. Returns null when AI3 is null or no cell produced a front piece.
	 * Otherwise it returns a three-slot array indexed by FRENTE_ALL, LADO_AGUA and LADO_LAVA, with
	 * a null side slot where no such faces were built.
	 */
	public static Object3D[] get3DFluid(int[][] AI3, int[][] MI3, int[][][] maps, int linhao, int colunaB, Objs objs){
		
		// corrige a AI3 e calcula a MI3 se ela nao foi passada
		boolean exec = false;
		// Count of non-air cells, used to size the merged meshes: 2 triangles per cell for the
		// front and 8 for the sides, the most any single piece adds.
		int countT = 0; //para saber quanto eh o tamanho
		if (AI3 != null) {
			exec = true;
			
			for (int line = 0; line < LINHAS; line++) {	
				for (int column = 0; column < COLUNAS; column++) {
					if (AI3[line][column] != 0) {
						// Non-air codes are rewritten in place through fixLegacyWater, so the
						// caller's array changes.
						AI3[line][column] = OtherTipos.fixLegacyWater(AI3[line][column]);
						countT++; //se nao for ar 
					}
				}
			}
			
			
			// The mask is computed from the corrected types, so the correction loop must come
			// first.
			if (MI3 == null) {
				MI3 = objs.calc_mask(AI3, null, linhao, colunaB);
			}
			
			
			
		}
		
		
		boolean updateFrente = false;
		boolean updateLadoLava = false;
		boolean updateLadoAgua = false;
		
		Object3D frontFluid = null;
		Object3D ladoAguaFluid = null;
		Object3D ladoLavaFluid = null;
		
		
		if (exec){
			for (int line = 0; line < LINHAS; line++) {
				
				for (int column = 0; column < COLUNAS; column++) {
					
					if (AI3[line][column] != 0) {
						
						
						
						boolean inverteTranspar = OtherTipos.isAgua(AI3[line][column]);
						// Lava samples two tiles higher in the atlas than water, through
						// deslocYFluid.
						int deslocY = ((!inverteTranspar)? 2 : 0); //+2 para lava
						
						// Mask bits map to faces as 4 left, 8 right, 1 top and 2 bottom; bits 16
						// and 32 balance the left and right front-edge UVs; bits 64 and 128 lower
						// the left and right edges.
						boolean automaTransmit1 = WaterEnvelope
								.isFlagSet(MI3[line][column], 4);
						boolean automaTransmit2 = WaterEnvelope
								.isFlagSet(MI3[line][column], 8);
						boolean automaTransmit3 = WaterEnvelope
								.isFlagSet(MI3[line][column], 1);
						boolean automaTransmit4 = WaterEnvelope
								.isFlagSet(MI3[line][column], 2);
						

						boolean need_balancaE = WaterEnvelope.isFlagSet(MI3[line][column], 16);
						boolean need_balancaD = WaterEnvelope.isFlagSet(MI3[line][column], 32);
						
						
						boolean baixa_esq = WaterEnvelope.isFlagSet(MI3[line][column], 64);
						boolean baixa_dir = WaterEnvelope.isFlagSet(MI3[line][column], 128);
						
						Object3D auxFrente = getObj(AI3[line][column], FRENTE, automaTransmit1,automaTransmit2,automaTransmit3,automaTransmit4, deslocY,
								need_balancaE, need_balancaD, baixa_esq, baixa_dir);
				
						if (auxFrente != null){
						

							if (!updateFrente){
								// Created on the first front piece, so an all-air grid allocates
								// no mesh.
								frontFluid  = new Object3D(countT*2);
								updateFrente = true;
							}
							auxFrente.translate( (
									(float)(column - (COLUNAS/2))*10), 
									((float)(line -(LINHAS/2))*10),
									0f);    
							auxFrente.translate(0f,0f,-10f);
							addNewTerrainCell(frontFluid, auxFrente);
						}
						
						//laterais
						Object3D auxLado = getObj(AI3[line][column], LADO, automaTransmit1,automaTransmit2,automaTransmit3,automaTransmit4, deslocY,
								need_balancaE, need_balancaD, baixa_esq, baixa_dir);
				
						if (auxLado != null){
							
							Object3D aux = null;
							if (inverteTranspar){
								if (!updateLadoAgua){
									ladoAguaFluid  = new Object3D(countT*8);
									updateLadoAgua = true;
								}
								aux = ladoAguaFluid;
								
								
							}else{
								if (!updateLadoLava){
									ladoLavaFluid  = new Object3D(countT*8);
									updateLadoLava = true;
								}
								// For lava, ladoAguaFluid temporarily points at the lava mesh so
								// that the shared add below writes there, while aux holds the
								// water mesh until it is restored. In the water branch aux is the
								// same mesh, so the restore changes nothing.
								aux = ladoAguaFluid;
								ladoAguaFluid = ladoLavaFluid;
							}
							auxLado.translate( (
									(float)(column - (COLUNAS/2))*10), 
									((float)(line -(LINHAS/2))*10),
									0f);    
							auxLado.translate(0f,0f,-10f);
							addNewTerrainCell(ladoAguaFluid, auxLado);
							ladoAguaFluid = aux;
						}
							
					}
					
				}
			}
			
		}
		// Side meshes built without any front piece are dropped here.
		if ((!updateFrente) || frontFluid == null){
			return null;
		}
		
		Object3D[] fluids = new Object3D[3];
		
		frontFluid.setOrigin(origin);
		// Every mesh samples the shared terrain atlas through the water shader.
		frontFluid.setTexture("terrain");
		frontFluid.setShader(ClassContainer.renderer.waterShader);
		frontFluid.setTransparency(-1);
		frontFluid.setRenderHook(frenterh);
		fluids[FRENTE_ALL] = frontFluid;
		
		if (ladoAguaFluid != null){
			ladoAguaFluid.setTexture("terrain");
			ladoAguaFluid.setOrigin(origin);
			ladoAguaFluid.setShader(ClassContainer.renderer.waterShader);
			// Parented to the front mesh so that they follow its transformations.
			ladoAguaFluid.addParent(frontFluid);
			ladoAguaFluid.setTransparency(-1);
			ladoAguaFluid.setRenderHook(ladosr);
			fluids[LADO_AGUA] = ladoAguaFluid;
		}else{
			fluids[LADO_AGUA] = null;
		}
		
		if (ladoLavaFluid != null){
			ladoLavaFluid.setTexture("terrain");
			ladoLavaFluid.setOrigin(origin);
			ladoLavaFluid.setShader(ClassContainer.renderer.waterShader);
			ladoLavaFluid.addParent(frontFluid);
			ladoLavaFluid.setTransparency(-1);
			ladoLavaFluid.setRenderHook(ladosr);
			fluids[LADO_LAVA] = ladoLavaFluid;
		}else{
			fluids[LADO_LAVA] = null;
		}
		
		return fluids;
		
	}

	/**
	 * Copies every polygon of zz into z using zz's transformed vertices, so the translations
	 * applied to zz end up in z's geometry, along with each vertex's texture UV. z was sized from
	 * countT to hold them.
	 */
	private static void addNewTerrainCell(Object3D z, Object3D zz) {
		PolygonManager op = zz.getPolygonManager();
		int max = op.getMaxPolygonID();

		for (int i = 0; i < max; i++) {
			SimpleVector v1 = op.getTransformedVertex(i, 0);
			SimpleVector v2 = op.getTransformedVertex(i, 1);
			SimpleVector v3 = op.getTransformedVertex(i, 2);
			SimpleVector t1 = op.getTextureUV(i, 0);
			SimpleVector t2 = op.getTextureUV(i, 1);
			SimpleVector t3 = op.getTextureUV(i, 2);

			v1.set(v1.x, v1.y, v1.z);
			v2.set(v2.x, v2.y, v2.z);
			v3.set(v3.x, v3.y, v3.z);

			z.addTriangle(v1, t1.x, t1.y, v2, t2.x, t2.y, v3, t3.x, t3.y);
		}

	}
	
	
	/**
	 * 
	 * 
	 * @param tipo - tipo do bloco na matriz
	 * @param qual - fluxo LADO ou FRENTE
	 * @param addEsq - se coloca objeto nesse lado (relevante apenas se transparente)
	 * @param addDir - idem ao anterior
	 * @param addTop - idem ao anterior
	 */
	private static Object3D getObj(int tipo, int qual, boolean addEsq, boolean addDir,
			boolean addTop, boolean addBottom, int deslocY,
			boolean need_balancaE, boolean need_balancaD,
			boolean baixa_esq, boolean baixa_dir){
		
		
		// Tests the fluid kinds in order and returns the first match's piece, or null for any
		// other type. For FRENTE only the front face is built; for LADO the remaining faces are
		// built, with each face switched by its mask flag. The special and fall kinds use
		// deslocY-1, one tile lower in the atlas.
		if (OtherTipos.WATER_ESPECIAL(tipo)){
			if (qual == FRENTE){
				return getFluid1(0, false, false, deslocY-1 , false, false);
			}
			// Special sides always get all four faces, whatever the mask says.
			return getFluid1(0, false, false, deslocY-1 , true, true, true, true, false, false, false, false);
		}
		
		if (OtherTipos.WATER1(tipo)){
			if (qual == FRENTE){
				// Plain fluid uses height ofAltura, and its side piece always includes a top face.
				return getFluid1(ofAltura, need_balancaE, need_balancaD, deslocY, baixa_esq, baixa_dir);
			}else{
				return getFluid1(ofAltura, need_balancaE, need_balancaD, deslocY, addEsq, addDir, true, addBottom, baixa_esq, baixa_dir, false, false);
			}
			
		}
		
		if (OtherTipos.WATER1_ALTO(tipo)){
			
			// When a lowered edge has no top face, top_esq/top_dir turn on invertY so that the
			// side covers 0..ofAltura. The front edge is lowered only when baixa is set and a top
			// face exists.
			boolean top_esq = (baixa_esq && ( !addTop ));
			boolean top_dir = (baixa_dir && ( !addTop ));
			
			if (qual == FRENTE){
				return getFluid1(0, need_balancaE, need_balancaD, deslocY, (baixa_esq && (!top_esq)), (baixa_dir && (!top_dir)));
			}else{
				return getFluid1(0, need_balancaE, need_balancaD, deslocY, addEsq, addDir, addTop, addBottom, baixa_esq, baixa_dir, top_esq, top_dir);
			}	
		}
		
		
		if (OtherTipos.WATER_FALL(tipo)){
			if (qual == FRENTE){
				return getFluid1(0, false, false, deslocY-1 , false, false);
			}else{
				// Falling fluid is full height, and a lowered edge both drops that side to
				// ofAltura and inverts it to cover 0..3.
				return getFluid1(0, false, false, deslocY-1 , addEsq, addDir, addTop, addBottom,
					baixa_esq, baixa_dir, baixa_esq, baixa_dir);
			}
			
		}
		
		//WATER_QUEDA
		if (OtherTipos.WATER_QUEDAINI_d(tipo)){
			// Start of a drop: the front and side pieces come from the Q builders, which slope
			// between ofAltura and caida1.
			if (qual == FRENTE){
				return getFluidQ_FD(deslocY);
			}else{
				return getFluidQ_LD( need_balancaD, deslocY, addEsq, addDir, addBottom);
			}
		}
		
		if (OtherTipos.WATER_QUEDAINI_e(tipo)){
			if (qual == FRENTE){
				return getFluidQ_FE(deslocY);
			}else{
				return getFluidQ_LE( need_balancaE, deslocY, addEsq, addDir, addBottom);
			}
		}
		
		if (OtherTipos.WATER_QUEDAFIM_e(tipo)){
			if (qual == FRENTE){
				// End of a drop: a single front triangle with its tip at caida1. The full variants
				// below use ofAltura and pass a balance flag.
				return getFluidP_F(true, caida1, deslocY, false);
			}else{
				return getFluidP_LE( caida1, deslocY, false, addDir, addBottom );
			}	
		}
		if (OtherTipos.WATER_QUEDAFIM_d(tipo)){
			if (qual == FRENTE){
				return getFluidP_F(false, caida1, deslocY, false);
			}else{
				return getFluidP_LD( caida1, deslocY, false, addEsq, addBottom);
			}	
		}
		if (OtherTipos.WATER_QUEDAFULL_d(tipo)){
			if (qual == FRENTE){
				return getFluidP_F(false, ofAltura, deslocY, need_balancaE);
			}else{
				return getFluidP_LD( ofAltura, deslocY, need_balancaE, addEsq, addBottom);
			}	
		}
		if (OtherTipos.WATER_QUEDAFULL_e(tipo)){
			if (qual == FRENTE){
				return getFluidP_F(true, ofAltura, deslocY, need_balancaD);
			}else{
				return getFluidP_LE( ofAltura, deslocY, need_balancaD, addDir, addBottom );
			}	
		}
				
		return null;
	}

	/**
	 * Builds a one-triangle front piece from the cell's bottom edge up to one top corner at
	 * altura, at x=10 when esq is true and at x=0 otherwise. The tip's u follows that corner, and
	 * its v depends on the balance flag. For example, altura 7 gives a bottom-row v of
	 * 0.3*squareText.
	 */
	private static Object3D getFluidP_F( boolean esq
			, float altura, int deslocY, boolean balanca) {
		Object3D obj = new Object3D(1); //1 celula
		
		float base = ((!balanca)? (Mpixel):0);
		float baseD = squareText - Mpixel;
		
		float basex = (esq)?baseD:Mpixel;
		// basey is used as the tip's x position, either 10 or 0.
		float basey = (esq)?10f:0f;
		
		
		vect1.set(0, 10, 0);
		vect2.set(10, 10, 0);
		vect3.set(basey, altura, 0);
		
		float yT = ((altura>0)? (squareText*(10f-altura))/10f : squareText- Mpixel); 
		
		uv1.set(Mpixel, yT, 0);
		uv2.set(squareText - Mpixel, yT, 0);
		uv3.set(basex, base, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);

		obj.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);

		//--------------
		
		obj.calcCenter();
		obj.setOrigin(miniorigin);	
		obj.setRotationPivot(miniorigin);
		obj.calcNormals();
		
		return obj;
	}
	
	
	/**
	 * Front-only variant: passes addFrente as true and every other face as false.
	 */
	private static Object3D getFluid1(float altura, boolean balancaE, boolean balancaD, int deslocY,
			boolean baixa_esq, boolean baixa_dir) {
		return getFluid1(altura, balancaE, balancaD, deslocY, true, false, false, false, false, baixa_esq, baixa_dir, false, false);
	}
	
	
	
	/**
	 * Side variant: passes addFrente as false along with the requested faces.
	 */
	private static Object3D getFluid1(float altura, boolean balancaE, boolean balancaD, int deslocY,
			boolean addEsq, boolean addDir, boolean addTop, boolean addBottom, boolean baixa_esq, boolean baixa_dir,  //true significa que tem de colocar;
			boolean invertYE, boolean invertYD) {
		
		return getFluid1(altura, balancaE, balancaD, deslocY, false, addEsq, addDir, addTop, addBottom, baixa_esq, baixa_dir,  invertYE, invertYD);
	}
	/**
	 * Counts 2 triangles per requested face to size the piece and returns null when none is
	 * requested. It then adds faces in a fixed order (front, top, bottom, left, right) and sets
	 * the center, origin, pivot and normals.
	 */
	private static Object3D getFluid1(float altura, boolean balancaE, boolean balancaD, int deslocY,
			boolean addFrente, 	//true coloca frente no objeto normal
			boolean addEsq, boolean addDir, //true ocloca viz esq e dir (se falso o objeto tera sempre transparencia)
			boolean addTop, //true coloca face na parte cima (se falso o objeto tera sempre transparencia)
			boolean addBottom, //true coloca face embaixo
			boolean baixa_esq, boolean baixa_dir,  //true significa que tem de colocar;
			boolean invertYE, boolean invertYD) {
		
		
		int qtd_obj = 0;
		
		qtd_obj = (addFrente)?2:0;
		qtd_obj+= (addTop)?2:0;
		qtd_obj+= (addBottom)?2:0;
		qtd_obj+= (addEsq)?2:0;
		qtd_obj+= (addDir)?2:0;
		
		if (qtd_obj <= 0){
			return null;
		}
		
		Object3D d = new Object3D(qtd_obj);

		if (addFrente){
			addFrente(d, altura ,deslocY, balancaE, balancaD, baixa_esq, baixa_dir);
		}
		if (addTop){
			addTop(d, altura ,deslocY, balancaE, balancaD, baixa_esq, baixa_dir);
		}
		
		
		if (addBottom) {
			addBottom(d, deslocY);
		}
		
		if (addEsq){
			addEsq(d, altura, deslocY, balancaE, balancaD, baixa_esq, baixa_dir, invertYE);
		}
		
		if (addDir){
			addDir(d, altura, deslocY, balancaE, balancaD, baixa_esq, baixa_dir, invertYD);
		}
		
		d.calcCenter();
		d.setOrigin(miniorigin);
		d.setRotationPivot(miniorigin);
		d.calcNormals();

		return d;
	}


	/**
	 * Builds a side piece whose top slope runs from the bottom-right edge (10,10) up to altura at
	 * x=0 over z 0..20, followed by an optional bottom face and an optional left face (addLado).
	 * Capacity is 2 triangles plus 2 per optional face. The extra +squareText on the UVs samples
	 * one tile lower than deslocY alone would.
	 */
	private static Object3D getFluidP_LD(float altura, int deslocY, boolean balanca, boolean addLado, boolean addBottom) {
		
		
		int fases = (addLado)? 4:2; //ini sem o lado
		
		fases = (addBottom)?fases+2:fases;
		
		Object3D d = new Object3D(fases);

		
		float baseE = ((!balanca)? (Mpixel):0);
		
		
		vect1.set(10, 10, 0);
		vect2.set(0, altura+ smallcaimento, 20);
		vect3.set(0, altura, 0);
		
		uv1.set(Mpixel,  squareText -Mpixel, 0);
		uv2.set(squareText -Mpixel,  Mpixel, 0);
		uv3.set(Mpixel,  baseE, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		// Both this shift and deslocYFluid modify the same uv vectors, and both must run before
		// addTriangle reads them.
		uv1.y+=squareText;
		uv2.y+=squareText;
		uv3.y+=squareText;
		
		

		d.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		//-----------
		
		
		vect1.set(10, 10, 20);
		vect2.set(0, altura+ smallcaimento, 20);
		vect3.set(10, 10, 0);
		
		uv1.set(squareText - Mpixel,  squareText -Mpixel, 0);
		uv2.set(squareText -Mpixel,  Mpixel, 0);
		uv3.set(Mpixel,  squareText -Mpixel, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		uv1.y+=squareText;
		uv2.y+=squareText;
		uv3.y+=squareText;
		
		

		d.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		

		if (addBottom){
			addBottom(d, deslocY);
		}
		
		
		if (addLado){
			addEsq(d, altura, deslocY, balanca, balanca, false, false, false);
		}
		
		d.calcCenter();
		d.setOrigin(miniorigin);
		d.setRotationPivot(miniorigin);
		d.calcNormals();

		return d;
	}
	/**
	 * Mirror of getFluidP_LD: the slope runs from altura at x=10 down to (0,10), with an optional
	 * right face.
	 */
	private static Object3D getFluidP_LE(float altura, int deslocY, boolean balanca, boolean addLado, boolean addBottom) {
		
		
		int fases = (addLado)? 4:2; //ini sem o lado
		
		fases = (addBottom)?fases+2:fases;
		
		Object3D d = new Object3D(fases);

		
		float baseE = ((!balanca)? (Mpixel):0);
		
		
		vect1.set(10, altura , 0);
		vect2.set(0, 10, 20);
		vect3.set(0, 10, 0);
		
		uv1.set(Mpixel,  baseE, 0);
		uv2.set(squareText -Mpixel,  squareText -Mpixel, 0);
		uv3.set(Mpixel,  squareText -Mpixel, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		uv1.y+=squareText;
		uv2.y+=squareText;
		uv3.y+=squareText;
		
		

		d.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		//-----------
		
		
		vect1.set(10, altura + smallcaimento , 20); 
		vect2.set(0, 10, 20); 
		vect3.set(10, altura , 0); 
		
		uv1.set(squareText -Mpixel,  Mpixel, 0);
		uv2.set(squareText -Mpixel,  squareText -Mpixel, 0);
		uv3.set(Mpixel,  baseE, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		uv1.y+=squareText;
		uv2.y+=squareText;
		uv3.y+=squareText;
		
		

		d.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		

		if (addBottom){
			addBottom(d, deslocY);
		}
		
		
		if (addLado){
			addDir(d, altura, deslocY, balanca, balanca, false, false, false);
		}
		
		d.calcCenter();
		d.setOrigin(miniorigin);
		d.setRotationPivot(miniorigin);
		d.calcNormals();

		return d;
	}



	/**
	 * Front quad whose top edge runs from y=ofAltura (3) at x=0 to caida1 (7) at x=10, down to
	 * y=10. baseT = 0.7*squareText gives the bottom-row v, and baseT2 = 0.4*squareText gives the v
	 * of the lower top corner.
	 */
	private static Object3D getFluidQ_FD(int deslocY) {

		Object3D d = new Object3D(2);
		
		
		float basez = ofAltura;

		
		float baseT = (basez>0)? (10f - basez)*squareText/10f: squareText - Mpixel;
		float baseT2 = (basez>0)? (caida1 - ofAltura)*squareText/10f: squareText - Mpixel;
		
		vect1.set(0, 10, 0); 
		vect2.set(10, caida1, 0);
		vect3.set(0, basez, 0); 
		
		uv1.set(Mpixel, baseT, 0);
		uv2.set(squareText -Mpixel,  baseT2, 0);
		uv3.set(Mpixel, 0, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);

		d.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		//------------

		
		vect1.set(0, 10, 0); 
		vect2.set(10, 10, 0);
		vect3.set(10, caida1, 0); 
		
		uv1.set(Mpixel, baseT, 0);
		uv2.set(squareText -Mpixel,  baseT , 0);
		uv3.set(squareText -Mpixel,  baseT2, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);

		d.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		//--------------
		
		d.calcCenter();
		d.setOrigin(miniorigin);	
		d.setRotationPivot(miniorigin);
		d.calcNormals();
		
		
		return d;
	}

	/**
	 * Moves all three scratch UVs up by deslocY tiles in the atlas; for example, lava's 2
	 * subtracts 2*squareText from each v, and a negative value moves them down.
	 */
	private static void deslocYFluid(int deslocY){
		uv2.y-=(squareText*(float)deslocY);	uv3.y-=(squareText*(float)deslocY); uv1.y-=(squareText*(float)deslocY);

	}
	
	/**
	 * Mirror of getFluidQ_FD: the top edge runs from caida1 at x=0 to ofAltura at x=10.
	 */
	private static Object3D getFluidQ_FE(int deslocY) {

		Object3D d = new Object3D(2);
		
		
		float basez = ofAltura;

		
		float baseT = (basez>0)? (10f - basez)*squareText/10f: squareText - Mpixel;
		float baseT2 = (basez>0)? (caida1 - ofAltura)*squareText/10f: squareText - Mpixel;
		
		vect1.set(0, caida1, 0);
		vect2.set(10, 10, 0);
		vect3.set(10, basez, 0);
		
		uv1.set(Mpixel, baseT2, 0);
		uv2.set(squareText -Mpixel,  baseT, 0);
		uv3.set(squareText -Mpixel, 0, 0);
		
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);

		d.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		//------------
		
		
		vect1.set(0, 10, 0); 
		vect2.set(10, 10, 0);
		vect3.set(0, caida1, 0);
		
		uv1.set(Mpixel, baseT, 0);
		uv2.set(squareText -Mpixel, baseT , 0);
		uv3.set(Mpixel,  baseT2, 0);
		
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);

		d.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		
		//--------------
		
		d.calcCenter();
		d.setOrigin(miniorigin);	
		d.setRotationPivot(miniorigin);
		d.calcNormals();
		
		
		return d;
	}


	/**
	 * Side piece matching getFluidQ_FD: a top slope from caida1 at x=10 to ofAltura at x=0 over z
	 * 0..20. Optional faces are a bottom, a right face at height caida1, and a left face at
	 * ofAltura that uses the balance flag. Capacity is 2 triangles plus 2 per optional face.
	 */
	private static Object3D getFluidQ_LD(boolean balanca, int deslocY, boolean addEsq, boolean addDir, boolean addBottom) {
	
		int fases = (addBottom)? 4:2;
		
		fases = (addDir)?fases+2:fases;
		
		fases = (addEsq)?fases+2:fases;
		
		Object3D d = new Object3D(fases);

		
		vect1.set(10, caida1, 0);
		vect2.set(0, ofAltura+ smallcaimento, 20);
		vect3.set(0, ofAltura, 0);
		
		uv1.set(Mpixel,  squareText -Mpixel, 0);
		uv2.set(squareText -Mpixel,  Mpixel, 0);
		uv3.set(Mpixel,  0, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		uv1.y+=squareText;
		uv2.y+=squareText;
		uv3.y+=squareText;
		
		

		d.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		//-----------
		
		
		vect1.set(10, caida1, 20);
		vect2.set(0, ofAltura+ smallcaimento, 20);
		vect3.set(10, caida1, 0);
		
		uv1.set(squareText - Mpixel,  squareText -Mpixel, 0);
		uv2.set(squareText -Mpixel,  Mpixel, 0);
		uv3.set(Mpixel,  squareText -Mpixel, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		uv1.y+=squareText;
		uv2.y+=squareText;
		uv3.y+=squareText;
		
		

		d.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		

		if (addBottom){
			addBottom(d, deslocY);
		}
		
		
		if (addDir){
			addDir(d, caida1, deslocY, false, false, false, false, false);
		}
		
		if (addEsq){
			addEsq(d, ofAltura, deslocY, balanca, balanca, false, false, false);
		}
		
		
		
		d.calcCenter();
		d.setOrigin(miniorigin);
		d.setRotationPivot(miniorigin);
		d.calcNormals();

		return d;
	}
	
	/**
	 * Mirror of getFluidQ_LD: the slope runs from ofAltura at x=10 to caida1 at x=0, with the
	 * right face at ofAltura and the left face at caida1.
	 */
	private static Object3D getFluidQ_LE(boolean balanca, int deslocY, boolean addEsq, boolean addDir, boolean addBottom) {
		
		
		int fases = (addBottom)? 4:2;
		
		fases = (addDir)?fases+2:fases;
		
		fases = (addEsq)?fases+2:fases;
		
		Object3D d = new Object3D(fases);

		
		vect1.set(10, ofAltura, 0);
		vect2.set(0, caida1, 20);
		vect3.set(0, caida1, 0);
		
		uv1.set(Mpixel,  0, 0);
		uv2.set(squareText -Mpixel,  squareText -Mpixel, 0);
		uv3.set(Mpixel,  squareText -Mpixel, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		uv1.y+=squareText;
		uv2.y+=squareText;
		uv3.y+=squareText;
		
		

		d.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		
		//-----------
		
		
		vect1.set(10, ofAltura + smallcaimento , 20); 
		vect2.set(0, caida1, 20); 
		vect3.set(10, ofAltura , 0); 
		
		uv1.set(squareText - Mpixel,  Mpixel, 0);
		uv2.set(squareText -Mpixel,  squareText -Mpixel, 0);
		uv3.set(Mpixel,  0, 0);
		
		//desloca se preciso para cima
		deslocYFluid(deslocY);
		
		uv1.y+=squareText;
		uv2.y+=squareText;
		uv3.y+=squareText;
		
		d.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,
				uv3.x, uv3.y);
		

		if (addBottom){
			addBottom(d, deslocY);
		}
		
		
		if (addDir){
			addDir(d, ofAltura, deslocY, balanca, balanca, false, false, false);
		}
		
		if (addEsq){
			addEsq(d, caida1, deslocY, false, false, false, false, false);
		}
		
		d.calcCenter();
		d.setOrigin(miniorigin);
		d.setRotationPivot(miniorigin);
		d.calcNormals();

		return d;
	}


	
	
}
