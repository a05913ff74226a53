/*
 * Routes effects aimed at a player either to the local ObjetoPlayer or, when player is null, to
 * MultiPlayer using multID. Each push method tags the networked call with a kind byte: 0 for a
 * plain push, 1 for a shield push and 2 for a cyclops push.
 */
package com.dravaro.lostminercn.game;

import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.utils.ClassContainer;

public class PlayerAux {


    /**
     * Non-null marks the local player; null means this entry stands for a remote player identified
     * by multID.
     */
    public ObjetoPlayer player;
    public int qualdirecao;
    public ObjetoAnimadoPlayer esse;
    public int multID;
    public boolean morreu;
    public boolean no_chao;
    public boolean na_escada;
    public boolean escudo_on;
    public boolean item_eh_box_atual;
    public int item_id_usado_atual;

    /**
     * The local push ignores px and pyy; only the remote path and the cyclops push pass the
     * position on.
     */
    public void empurra(byte p, int px, int pyy) {
        if(player!=null){player.empurra(p);}else{MultiPlayer.empurraPlayer(multID,p,(byte) 0,px,pyy);}
    }

    public void empurraCyclope(byte p, int px, int pyy) {
        if(player!=null){player.empurraCyclope(p,px,pyy);}else{MultiPlayer.empurraPlayer(multID,p,(byte) 2,px,pyy);}
    }

    public void hurt(int dano, boolean armadura_protege, boolean soltaSangue, boolean foiexplosao) {
        if(player!=null){player.hurt(dano,armadura_protege,soltaSangue,foiexplosao);}else{MultiPlayer.hurtPlayer(multID,dano,armadura_protege,soltaSangue,foiexplosao);}
    }

    public void setEnvenenado(boolean b) {
        if(player!=null){ ClassContainer.renderer.energia.setEnvenenado(b);}else{ MultiPlayer.setEnvenenado(multID,b);}

    }

    public void shieldempurra(byte p, int px, int pyy) {
        if(player!=null){ player.shieldempurra(p);}else{MultiPlayer.empurraPlayer(multID,p,(byte) 1,px,pyy);}

    }
}
