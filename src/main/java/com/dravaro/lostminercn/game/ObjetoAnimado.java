/*
 * Groups named BaseAnim sprites under one hidden base Object3D and plays one of them at a time.
 * set_animacao chooses the current animation and its speed flags. roda_animacao_atual, fed elapsed
 * time, then advances that animation one frame whenever enough time has built up. An equivalent
 * animation can be shown in place of the current one at the same frame. It is hidden again at the
 * next frame advance or at an animation switch.
 */
package com.dravaro.lostminercn.game;

import com.dravaro.lostminercn.globalvalues.AnimNomes;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;

import java.util.HashMap;
import java.util.Iterator;

public class ObjetoAnimado{
  public int nome;
  /**
   * When set, frame timing scales with movement along that axis; set_animacao refreshes these from
   * AnimNomes on every call.
   */
  public boolean vel_dependx=false,vel_dependy=false;
  protected BaseAnim anim_equivalente;
  protected BaseAnim anim_atual;
  protected HashMap<Integer, BaseAnim> animacoes;
  public Object3D obj_base;

  private float seg_aux_player= 0;
  private float FPS_ANIMS =  GameConfigs.FPS_ANIMS ;
  private boolean mostrando_equivalente = false;

  public ObjetoAnimado(int anome,Object3D obj_base){
    this.nome = anome;
    this.obj_base = obj_base;
    obj_base.setVisibility(false);
    animacoes = new HashMap<>();
    anim_atual = null;
  }

  public void addAnim(BaseAnim sprite){
    obj_base.addChild(sprite.main);
    animacoes.put(sprite.nome, sprite);
  }

  public void desshowEquivalente() {
    if(anim_atual!=null){
      anim_atual.setVisible(true);
      anim_equivalente.setVisible(false);
      mostrando_equivalente = false;
    }
  }

  public int getAnimacaoAtual() {
    if(anim_atual!=null)
      return anim_atual.nome;
    // Falls back to the object's own name when no animation has been set.
    return nome;
  }

  public BaseAnim getBaseAnim(int anome){
    return animacoes.get(anome);
  }
  /**
   * Expects set_animacao to have been called first, as do setCulling and setKeyFrame.
   */
  public byte getKeyFrame(){
    return anim_atual.i_atual;
  }

  public boolean getVisible() {
    if(anim_atual!=null){
      return anim_atual.getVisible();
    }
    return false;
  }

  public void restart() {
    if(anim_atual!=null){
      anim_atual.restart();
      seg_aux_player = 0;
    }
  }

  //retorna true enquanto nao avanca o quadro; ao avancar, retorna o resultado de anima
  public boolean roda_animacao_atual(final float segF,SimpleVector dir,boolean repete){

    if (anim_atual != null) {
      // -1 marks an axis that does not drive timing, so the larger value comes from a flagged
      // axis: with only x flagged and dir.x = 44, time builds at twice segF.
      float velx=-1,vely=-1;
      if((vel_dependx||vel_dependy)){
        if(vel_dependx){
          velx = dir.x/22f;
          velx =Math.abs(velx);
        }
        if(vel_dependy){
          vely = dir.y/22f;
          vely =Math.abs(vely);
        }
        if(velx>=vely){
          seg_aux_player+=(segF*velx);
        }else{
          seg_aux_player+=(segF*vely);
        }
      }else
        seg_aux_player+=(segF );

      if (seg_aux_player >= FPS_ANIMS ) {
        if (mostrando_equivalente) {
          anim_equivalente.setVisible(false);
          mostrando_equivalente = false;
        }

        boolean result = anim_atual.anima(repete);
        // Reset to 0 rather than reduced, so time beyond FPS_ANIMS is dropped.
        seg_aux_player = 0;
        return result;
      }
    }
    return true;
  }

  public void setColorShader(GLSLShader myMobsShader,RGBColor cor) {
    Iterator<Integer> keyer = animacoes.keySet().iterator();
    while(keyer.hasNext()){
      Integer key = keyer.next();
      if(key!=null){
        animacoes.get(key).setColorShader( myMobsShader, cor);
      }
    }
  }

  public void setCulling(boolean tipo){
    Object3D obj = anim_atual.getAtualSprite();
    if(obj.cullingIsInverted()!=tipo)
      obj.invertCulling(tipo);
  }

  public void setKeyFrame(byte atual) {
    anim_atual.setKey(atual);

  }

  public void setVisible(boolean visibility) {
    if(anim_atual!=null)
    anim_atual.setVisible(visibility);
  }

  public void set_animacao(int anim_desc,int equivalente,boolean showead) {
    // The equivalent is taken only on the first call; later equivalente arguments are ignored.
    if(anim_equivalente == null)
      anim_equivalente = animacoes.get(equivalente);
    set_animacao(anim_desc ,showead);
  }

  public void set_animacao(int anim_desc,boolean showead) {
    if(anim_atual != null){
      // Asking for the animation already playing changes nothing, so it does not restart.
      if(anim_atual.nome!=anim_desc){
        anim_atual.stop();
        anim_atual=animacoes.get(anim_desc);
        if(showead)
          anim_atual.start();
        seg_aux_player= 0;
        if(mostrando_equivalente){
          anim_equivalente.setVisible(false);
          mostrando_equivalente = false;
        }
      }
    }else{
      this.anim_atual = animacoes.get(anim_desc);
      // The first animation always starts, whatever showead says.
      this.anim_atual.start();
      seg_aux_player= 0;
   }
    vel_dependx = AnimNomes.getVelXdep(anim_desc);
    vel_dependy = AnimNomes.getVelYdep(anim_desc);
  }

  public void showEquivalente() {
    if (anim_atual != null) {

      anim_atual.setVisible(false);

      // Starts the equivalent at the current frame index, so the swap shows no jump.
      anim_equivalente.start(anim_atual.i_atual);
      mostrando_equivalente = true;
    }
  }

}
