/*
 * Ties a jPCT Object3D to an optional physics RigidBody by serving as its MotionState. posJPCT
 * caches the object's 2D position, with depth reset to -tiles_wh (-10). The physics side uses the
 * same x and a negated y. Moves made here go to the model and are pushed to the body through
 * getWorldTransform, while setWorldTransform applies positions coming back from physics.
 */
package com.dravaro.lostminercn.game;

import com.weldalia.CollisionShape;
import com.weldalia.MotionState;
import com.weldalia.RigidBody;
import com.weldalia.Transform;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class ObjetoBase extends MotionState {
  private String tipo;
  public int escada_degrau;
  public SimpleVector posJPCT,localini;
  protected Transform center = new Transform();
  protected Object3D objeto;

  protected RigidBody body;

  private float tiles_wh = 10f;

  public ObjetoBase(final Object3D obj,CollisionShape shape,final float altura,final float x,final float y,final float mass,String tipo){
    this(obj,shape,mass,new SimpleVector(x,y,altura),tipo);
  }

  public ObjetoBase(final Object3D obj,CollisionShape shape,final float altura,final float x,final float y,String tipo){
    this(obj,shape,0,new SimpleVector(x,y,altura),tipo);
  }

  public ObjetoBase(final Object3D obj,CollisionShape shape,final float mass,SimpleVector posicao,String tipo){
    localini = new SimpleVector();
    posJPCT = new SimpleVector();
    objeto=obj;
    objeto.calcBoundingBox();

    if(posicao!=null){
      objeto.translate(posicao);
      posJPCT.x = posicao.x;
      posJPCT.y = posicao.y;
      // Only x and y of posicao are cached; depth is set to -10 even though the model is moved by
      // the full vector.
      posJPCT.z= - tiles_wh;
    }else{
      posJPCT.set(0,0, - tiles_wh);
    }
    localini.x = posJPCT.x;
    localini.y = posJPCT.y;
    localini.z = posJPCT.z;


    this.tipo = tipo;
    if(shape==null)body = null;
    else{
      // A body with mass gets this object as its motion state, plus damping, so physics moves the
      // model; a mass-0 body gets none. Either way the body starts at the object's current centre.
      if(mass!=0){
        body = new RigidBody(mass, this, shape,0.5f);
        body .setDamping(0.5f);
      }else{
        body = new RigidBody(mass, null, shape,1f);
      }
      this.getWorldTransform(center);
      body.setWorldTransform(center, false);
    }
  }

  public void clearTranslation() {
    posJPCT.x = 0;
    posJPCT.y = 0;
    posJPCT.z = - tiles_wh;
    objeto.clearTranslation();
    if(body!=null){
      this.getWorldTransform(center);
    	body.setWorldTransform(center, false);
    }
  }

  public SimpleVector getCentrojPCT(SimpleVector ref) {
    ref.set(posJPCT);
    return ref;
  }

  public Object3D getObj(){
    return objeto;
  }

  public RigidBody getRigidBody(){
    return body;
  }

  public String getType(){
    return tipo !=null ? tipo :" ";
  }

  public Transform getWorldTransform(Transform arg0) {
	  // Refreshes posJPCT from the model's centre before handing back (x, -y), so every call also
	  // resyncs the cache.
	  SimpleVector pos = objeto.getTransformedCenter();

    posJPCT.x = pos.x;
    posJPCT.y = pos.y;
    posJPCT.z = - tiles_wh;
	  arg0.set(pos.x,-pos.y);
	  return arg0;
  }

  public boolean noAlcance(SimpleVector pos,float alcance){
  	return pos.distance(posJPCT)<=alcance;
  }

  public void setTexture(String texture) {
    objeto.setTexture(texture);
  }

  public void setType(String tipo) {
    this.tipo = tipo;
  }

  @Override
  public void setWorldTransform(float x, float y) {
    // Moves by the difference from the cached position: cached y 5 and physics y -7 move the model
    // 2 up in y, and depth never changes.
    objeto.translate(x - posJPCT.x,(-y) - posJPCT.y,0);
    posJPCT.x = x;
    posJPCT.y = (-y);
    posJPCT.z = -tiles_wh;
  }

  public boolean touch(final SimpleVector start,final SimpleVector direction){

    float intersect = getObj().rayIntersectsAABB(start, direction);

    // 1E12f indica que o raio nao acertou
    return intersect != 1E12f;

  }

  public void translate(float x, float y, float z) {
    posJPCT.x += x;
    posJPCT.y += y;
    posJPCT.z += z;
    objeto.translate(x, y, z);
    if(body!=null){
      // getWorldTransform resets posJPCT.z to -10 here, so a z added above lasts only when there
      // is no body.
      this.getWorldTransform(center);
    	body.setWorldTransform(center, false);
    }
  }
}
