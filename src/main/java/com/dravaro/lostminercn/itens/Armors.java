/*
 * Groups armor animations into six buckets: one per slot (helmet, torso, pants) times normal or
 * big texture. Each bucket pairs a dummy parent Object3D with a map of the same animations keyed
 * by their nome. addAnim picks the bucket, attaches the animation's main object to that parent and
 * records it in the map. setExtraNewTexture reads an armor's texture, sprite row and column, and
 * size class from OtherTipos. It then retextures every animation in the matching bucket.
 */
package com.dravaro.lostminercn.itens;

import com.dravaro.lostminercn.game.BaseAnim;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.threed.jpct.Object3D;

import java.util.HashMap;
import java.util.Map;

public class Armors {
    /**
     * Slot codes passed as tipo to both methods. Any other value matches no branch, so both
     * methods then do nothing.
     */
    public static int CAPACETE = 1;
    public static int TRONCO = 2;
    public static int CALCA = 3;

    /**
     * The _extras pairs further down hold big-texture armor, and these plain pairs hold the rest.
     * Moving a parent object carries all attached animation objects with it.
     */
    public Object3D obj_head1 = Object3D.createDummyObj();
    public HashMap<Integer, BaseAnim> head1 = new HashMap<>();

    public Object3D obj_tronco1 = Object3D.createDummyObj();
    public HashMap<Integer, BaseAnim> tronco1 = new HashMap<>();

    public Object3D obj_calca1 = Object3D.createDummyObj();
    public HashMap<Integer, BaseAnim> calca1 = new HashMap<>();

    public Object3D obj_head_extras = Object3D.createDummyObj();
    public HashMap<Integer, BaseAnim> head_extras = new HashMap<>();

    public Object3D obj_tronco_extras = Object3D.createDummyObj();
    public HashMap<Integer, BaseAnim> tronco_extras = new HashMap<>();

    public Object3D obj_calca_extras = Object3D.createDummyObj();
    public HashMap<Integer, BaseAnim> calca_extras = new HashMap<>();


    /**
     * Chooses the bucket from tipo and big_texture, then parents anim.main and stores the anim. A
     * second anim with the same nome replaces the map entry, but the earlier main is not detached
     * from the parent here.
     */
    public void addAnim(BaseAnim anim, int tipo, boolean big_texture) {
        HashMap<Integer, BaseAnim> anims;
        Object3D obj;

        if (tipo == CAPACETE) {
            if (big_texture) {
                anims = head_extras;
                obj = obj_head_extras;
            } else {
                anims = head1;
                obj = obj_head1;
            }

            obj.addChild(anim.main);
            anims.put(anim.nome, anim);
        }


        if (tipo == TRONCO) {
            if (big_texture) {
                anims = tronco_extras;
                obj = obj_tronco_extras;
            } else {
                anims = tronco1;
                obj = obj_tronco1;
            }

            obj.addChild(anim.main);
            anims.put(anim.nome, anim);
        }

        if (tipo == CALCA) {
            if (big_texture) {
                anims = calca_extras;
                obj = obj_calca_extras;
            } else {
                anims = calca1;
                obj = obj_calca1;
            }

            obj.addChild(anim.main);
            anims.put(anim.nome, anim);
        }

    }

    /**
     * tipo1 is the armor id looked up in OtherTipos, and tipo is the slot. Big or normal is
     * decided by isBigArmor(tipo1), not by how the anims were added. Anims in the other bucket of
     * the same slot stay untouched.
     */
    public void setExtraNewTexture(int tipo1, int tipo) {
        String tex = OtherTipos.getArmorTexture(tipo1);
        int[] colulin = OtherTipos.getArmorLinhaColuna(tipo1);
        // Index 0 is the row and index 1 the column, handed unchanged to each setTexture call.
        int lin = colulin[0];
        int col = colulin[1];

        boolean be = OtherTipos.isBigArmor(tipo1);
        if (be) {//extras
            if (tipo == CAPACETE) {
                for (Map.Entry<Integer, BaseAnim> entry : head_extras.entrySet()) {
                    entry.getValue().setTexture(tex, lin, col);
                }
            }

            if (tipo == TRONCO) {
                for (Map.Entry<Integer, BaseAnim> entry : tronco_extras.entrySet()) {
                    entry.getValue().setTexture(tex, lin, col);
                }
            }

            if (tipo == CALCA) {
                for (Map.Entry<Integer, BaseAnim> entry : calca_extras.entrySet()) {
                    entry.getValue().setTexture(tex, lin, col);
                }
            }
        } else {
            if (tipo == CAPACETE) {
                for (Map.Entry<Integer, BaseAnim> entry : head1.entrySet()) {
                    entry.getValue().setTexture(tex, lin, col);
                }
            }

            if (tipo == TRONCO) {
                for (Map.Entry<Integer, BaseAnim> entry : tronco1.entrySet()) {
                    entry.getValue().setTexture(tex, lin, col);
                }
            }

            if (tipo == CALCA) {
                for (Map.Entry<Integer, BaseAnim> entry : calca1.entrySet()) {
                    entry.getValue().setTexture(tex, lin, col);
                }
            }

        }
    }


}
