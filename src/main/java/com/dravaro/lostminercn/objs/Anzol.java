/*
 * Simulates a fishing hook as a sprite with a physics sphere, joined to the player by a polyline.
 * shoot places the hook at the player and launches it with an impulse, and processa must then run
 * every frame while the hook is out. Each frame processa runs any bite tugs, finds the hook's tile
 * cell, applies water or air forces, redraws the line, pulls back when the line is longer than its
 * limit, and counts down randomly to the next bite. recolhe, pegaPeixe and arrebenta end the cast
 * by hiding the hook and line and clearing the player's pescando flag.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.game.ObjetoBase;
import com.dravaro.lostminercn.game.ObjetoPlayer;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.physics.IslandAroundObjs;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.weldalia.RigidBody;
import com.weldalia.SphereShape;
import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;

public class Anzol {
	private ObjetoPlayer p;
	public Object3D anzol;
	/**
	 * i and j are the tile row and column set by calcIJ, and adir is the last facing applied in
	 * shoot.
	 */
	private int i=0,j=0,adir=0;
	private  float pi = (float) (Math.PI);
	
	private float tiles_wh = 10;
	public boolean visivel = false;
	
	private float gravidade = -20;
	private RigidBody body;
	private ObjetoBase obj;
	private IslandAroundObjs is;
	private Polyline line;
	private SimpleVector[] line_points = new SimpleVector[2];
	
	private double fisrtangle = 0;
	private int fisrtdir = 0;
	public boolean fisgouAlgumaVezAntesDePuxar = false;
	
	public int fisgoun = 0; //quantas vezes deu a fisgada
	public boolean fisgou=false;//não apenas visualmente, código tbem
	public float tempoFisgadaOn = 0; //tempo q ficou a fisgada active
	public boolean na_agua_boa_pra_peixe = false;
	public boolean na_agua = false;
	public boolean was_agua = false;
	
	public boolean correntezaY=false;
	public int correntezaX = 0;
	public float gravidade_agua = 8;
	
	private SimpleVector v = new SimpleVector(0,0,0);
	
	public boolean esticou_demais = false;
	
	private float tempoReacao = 0.7f;
	/**
	 * -1 means no bite countdown is running.
	 */
	private float segsToPeixe = -1;
	
	public Anzol(ObjetoPlayer play) {
		p = play;
		
		anzol = SpriteAux.criaSprite(4, 4);
		SpriteAux.setTexture(anzol, "itens", 32, 32, OtherTipos.getLinha(319), OtherTipos.getColuna(319), false);
		anzol.setTransparency(10);
		anzol.setVisibility(false);
		ClassContainer.renderer.world.addObject(anzol);
		
		visivel=false;
		SphereShape s = new SphereShape(2);
		obj = new ObjetoBase(anzol, s, 0.3f, new SimpleVector(0,0,0), "other");
		
		body = obj.getRigidBody();
		is = new IslandAroundObjs(body);
	
		
		ClassContainer.renderer.getPhysicsWorld().addRigidBody(body);
		
		
		// Both points are created once and then changed in place with set before each line.update.
		line_points[0] = new SimpleVector(0,0,0);
		line_points[1] = new SimpleVector(0,0,0);
		line = new Polyline(line_points, new RGBColor(190,190,190,200));
		line.setVisible(false);
		line.setWidth(1.0f);
		ClassContainer.renderer.Partiworld2.addPolyline(line);
		
	}
	
	/**
	 * Unlike recolhe, breaking the line makes no splash, spends no item and leaves
	 * fisgouAlgumaVezAntesDePuxar unchanged.
	 */
	private void arrebenta() {
		na_agua = false;
		na_agua_boa_pra_peixe = false;
		
		
		this.setVisibility(false);
		line.setVisible(false);
		this.p.pescando=false;
		this.segsToPeixe=-1;
	}
	
	/**
	 * Cells are centred on multiples of tiles_wh, for example x=14 gives floor(19/10)=1 and x=16
	 * gives 2.
	 */
	private void calcIJ() {
		float y=obj.posJPCT.y;
		int novo_i = (int) Math.floor((y+tiles_wh/2)/tiles_wh);
		
		float x=obj.posJPCT.x;
		int novo_j = (int) Math.floor((x+tiles_wh/2)/tiles_wh);
		
		if(this.i != novo_i || this.j != novo_j) {
			this.i=novo_i;
			this.j=novo_j;
			//novo quadrado
		}
	}
	
	private void makeFisga() {
			
			// Zeroing the velocity first makes every tug the same fixed impulse, whatever the hook
			// was doing.
			body.setLinearVelocity(0,0);
			body.applyCentralImpulse(0, -2);
			
			
			ClassContainer.renderer.splatWater(1,obj.posJPCT.x, obj.posJPCT.y,true,true,false,i,j);
			
	}
	
	/**
	 * Switches the physics body with ativa or desativa together with the sprite, so the body's
	 * state follows the hook's visibility.
	 */
	private void setVisibility(boolean v) {
		if(v==true) {
			body.ativa();
		} else {
			body.desativa();
		}
		anzol.setVisibility(v);
		visivel=v;
	}
	
	public void fisgaPeixe() {
		// Only starts a bite on fish-friendly water while no bite is running, and it counts as the
		// first of three tugs.
		if(na_agua_boa_pra_peixe && fisgou==false) {
			fisgouAlgumaVezAntesDePuxar = true;
			fisgoun=0;
			tempoFisgadaOn = 0;
			fisgou=true;
			makeFisga();
		}
	}
	
	public void inc_shoot(float imp) {
		// Adds impulse along the angle and direction stored by the last shoot.
		body.applyCentralImpulse((float)(fisrtdir*imp*Math.cos(fisrtangle)),(float)(imp*Math.sin(fisrtangle)));
	}
	
	/**
	 * Ends the cast the same way as recolhe but reports a catch through pescaPeixe and spends no
	 * item.
	 */
	public void pegaPeixe() {
		if(na_agua) {
			ClassContainer.renderer.splatWater(0.4f,obj.posJPCT.x, obj.posJPCT.y,true,true,false,i,j);
			na_agua=false;
			na_agua_boa_pra_peixe = false;
		}
		
			
		this.setVisibility(false);
		line.setVisible(false);
		this.p.pescando=false;
		this.segsToPeixe=-1;
		ClassContainer.renderer.pescaPeixe();
	}
	
	public void processa(float dt, SimpleVector posp, float dir, boolean on_water,boolean botou_is_fish_and_active,boolean before) {
		
		if(fisgou) {
			this.tempoFisgadaOn+=dt;
			
			// The second and third tugs come after 0.15 and 0.35 of dt, and fisgoun makes sure
			// each fires only once.
			if(this.tempoFisgadaOn > 0.15 && (fisgoun==0)) {
				makeFisga();
				fisgoun++;
			}
			if(this.tempoFisgadaOn > 0.35 && (fisgoun==1)) {
				makeFisga();
				fisgoun++;
			}
			
			// The bite window closes after tempoReacao (0.7 at first, later 0.9 to 1.1), and after
			// that fisgaPeixe can fire again.
			if(this.tempoFisgadaOn > tempoReacao) {
				fisgou=false;
				this.tempoFisgadaOn=0;
			}
		
		}
		
		calcIJ();
		
		is.setRigidBodiesCenter(obj,i,j);
		
		// Forces are cleared every frame so the forces applied below do not pile up across frames.
		body.clearForces();
		this.v = body.getLinearVelocity(this.v);
		this.correntezaX=0;
		this.correntezaY=false;
		this.na_agua_boa_pra_peixe = false;
		
		
		
		int tile = AllChunks.getWater(i, j);
		
		if(tile != 0) {
			
			// The splash scales with entry speed, for example v.y=-23 gives fator 5, so 0.5, and
			// v.y=-40 gives 22, clamped to 10, so 1.0. The velocity then drops to 40 percent.
			if(na_agua==false && this.v.y <= -18) {
				float fator = (this.v.y+18)*-1;
				if(fator >= 10) fator=10;
				fator=fator/10;
				ClassContainer.renderer.splatWater(fator,obj.posJPCT.x, obj.posJPCT.y,true,true,false,i,j);
				
				body.setLinearVelocity(this.v.x*0.4f, this.v.y*0.4f);
			}
			na_agua=true;
			
			if( (tile == 302 || tile == 315)) {
				na_agua_boa_pra_peixe = true;
				
			}
			
			if(tile==304) {
				this.correntezaY=true;
			}
			
			if(tile == 309 || tile == 314) { //borda bem ali de cima do lagoadouro, surf
				na_agua = false;
			}
			
			
			if(tile == 309 || tile == 308 || tile == 307 || tile == 316 || tile == 305) {
				this.correntezaX = 1;
				// On these current tiles the hook counts as out of water when y%10 is 6 or more.
				if(obj.posJPCT.y%10 >= 6) na_agua=false;
			}
			if(tile == 314 || tile == 313|| tile == 312 || tile == 317 || tile == 310) {
				this.correntezaX = -1;
				if(obj.posJPCT.y%10 >= 6)na_agua=false;
			}
			
	
			
		} else na_agua=false;
		
		float strength = 0;
		if(na_agua) {
			strength = gravidade_agua;
			
		// When cell i-1 has no water and (y-5)%10 is below 2.5, the steady water force is
		// replaced, for example y=46 gives dif 1 and strength -1.8 instead of 8.
		int tile_up = AllChunks.getWater(i-1, j);
		if(tile_up == 0) {
			float fundo = obj.posJPCT.y;
			float dif = (fundo-5)%10;
			if(dif < 2.5) strength = (dif*-1)-(0.8f);
			
		}
		
		body.applyCentralForce(0, strength);
		
		
		if(correntezaY) {
			body.applyCentralForce(0, -20);
			strength = strength-20;
		}
		
		// Snapping a small drift to exactly zero matters because the bite countdown below needs
		// v.x == 0.
		if(this.v.x <= 0.1f && this.v.x >= -0.1f) {
			
			this.v.x=0;
			body.setLinearVelocity(0, this.v.y);
		}
	
		} else {
			body.applyCentralForce(0, gravidade);
			strength = gravidade;
		}
		
		
		
	
		// The line starts 2.25 from the player along dir and 2.25 lower on y, at z -10, and ends 2
		// below the hook.
		line_points[0].set(posp.x - (float)2.25*dir, posp.y - (float)2.25 ,-10);
		line_points[1].set(obj.posJPCT.x, obj.posJPCT.y - 2,obj.posJPCT.z );
		line.update(line_points);
		
		//marca a direçao do impulso
		double val_a = line_points[1].x-line_points[0].x;
		double val_b = line_points[1].y-line_points[0].y;
		// atan only spans half a turn, which is why the sign of the pull is chosen below by
		// whether the hook's y is under the start's y.
		double angle2 = Math.atan(val_a/val_b);
		
		
		double dist = 0;
		dist = Math.sqrt((val_a*val_a)+(val_b*val_b));
		
		double distmax = 35;
		if(on_water) distmax = 10;
		
		if(dist >= distmax) {
			// On the first frame over the limit out of water, horizontal velocity is zeroed and
			// any positive y velocity is clamped to 0.
			if(esticou_demais==false) {
				if(this.na_agua==false) {
					float py = body.getLinearYVelocity();
					if(py > 0) py=0;
					body.setLinearVelocity(0,py);
				}
				
			}
			esticou_demais = true;
			//calculando a força
			float strengthX = 0, strengthY = 0;
			
			// dist2 is how far the line is over the limit, for example dist 40 with distmax 35
			// gives 5.
			double dist2 = (float)((distmax - dist))*-1;
			if(line_points[1].y < line_points[0].y) {
				strengthX = (float)(dist2*(1.0f) * Math.sin(angle2));
				strengthY = (float)(dist2*(-1.0f) * Math.cos(angle2));
			} else {
				//Sentido do ângulo invertido, bora investir o valor
				strengthX = (float)(dist2*(-1.0f) * Math.sin(angle2));
				strengthY = (float)(dist2*(1.0f) * Math.cos(angle2));
			}
			
			
			// When the pull's y component has the same sign as this frame's vertical force it is
			// dropped. Otherwise all forces are cleared so the pull replaces them.
			if(Math.signum(strengthY) == Math.signum(strength)) {
				strengthY = 0;
				
				
			} else {
				body.clearForces();
			}
			
			body.applyCentralForce(strengthX, strengthY);
			
			if(dist >= 55) {
				this.arrebenta();
			}
			
		} else { //ta abaixo do limite não pode fazer força
			esticou_demais = false;
		}
		
		if(!this.fisgou) {
			// The countdown runs only while the hook is still horizontally, on fish-friendly water
			// and with |v.y| at most 6. It picks a random 2 to 12, and any failed condition resets
			// it to -1.
			if(this.v.x == 0 && na_agua_boa_pra_peixe) {
				if(Math.abs(this.v.y) <= 6) {
					if(this.segsToPeixe==-1) {
						segsToPeixe = (float)(Math.random()*10+2);
					}
					//ta em espera pra desocultar o peixe
					segsToPeixe-=dt;
					if(segsToPeixe <= 0) {
						//Solta o peixe, bora verificar.
						tempoReacao = (float)(Math.random()*0.2f+0.9f);
						this.fisgaPeixe();
						this.segsToPeixe = -1;
					}
					
				} else {
					if(segsToPeixe!=-1) {
						segsToPeixe=-1;
					}
				}
			} else {
				if(segsToPeixe!=-1) {
					segsToPeixe=-1;
				}
			}
		}
		
	}
	
	public void recolhe() {
		if(na_agua) {
			ClassContainer.renderer.splatWater(0.4f,obj.posJPCT.x, obj.posJPCT.y,false,true,false,i,j);
			na_agua=false;
			na_agua_boa_pra_peixe = false;
		}
		
		
		this.setVisibility(false);
		line.setVisible(false);
		this.p.pescando=false;
		this.segsToPeixe=-1;
		if(this.fisgouAlgumaVezAntesDePuxar) {
			ClassContainer.renderer.gui1.gastaItemAtual();
		}
		this.fisgouAlgumaVezAntesDePuxar=false;
	}
	
	public void shoot(SimpleVector vplayer, SimpleVector posplayer, int dir, float force, float angle) {
		// Reset here so recolhe only spends an item for bites during this cast.
		fisgouAlgumaVezAntesDePuxar = false;
		SimpleVector pos = new SimpleVector(posplayer.x,posplayer.y,0);
		
		body.setLinearVelocity(vplayer.x, 0);

		// The launch angle is capped by atan(maxSpeed/|v.x|), using v from the last processa, not
		// vplayer. If v.x is 0 the cap becomes π/2, and maxSpeed 10 with |v.x| 10 caps it at π/4.
		float angleAll = (float)Math.atan(p.maxSpeed/Math.abs(v.x));
		if(angleAll < angle) angle=angleAll;
		obj.clearTranslation();
		
		
		// The rotation is reset only when the direction changes. dir 1 turns the sprite by π and
		// inverts culling to mirror it.
		if(adir != dir) {
			anzol.clearRotation();
			if(dir==1){ anzol.rotateY(pi); anzol.invertCulling(true);
				
				
			}
			else anzol.invertCulling(false);
			adir=dir;
			

		}
		
		obj.translate(pos.x,pos.y,-10);
		

		setVisibility(true);// visibilidade anzol
		
		// Stored so that inc_shoot can push along the same launch direction.
		fisrtangle = angle;
		fisrtdir = dir;
		
		
		//liga a fisica dela
		body.applyCentralImpulse((float)(dir*force*Math.cos(angle)),(float)(force*Math.sin(angle)));
		
		
		line_points[0].set(pos.x,pos.y,-10);
		line_points[1].set(pos.x,pos.y,-10);
		line.update(line_points);
		line.setVisible(true);
		
	}
	
	
	
}
