/*
 * Per-chunk render data: separate 3D objects for the back, middle, front and grass layers, each
 * with a flag marking it for rebuild, plus the water geometry.
 */
package com.dravaro.lostminercn.chunk;

import com.dravaro.lostminercn.utils.MyObject3D;
import com.dravaro.lostminercn.utils.WaterEnvelope;
import com.threed.jpct.Object3D;

public class ObjsEnvelope {
	public boolean obj_fundo_sujo = false, obj_meio_sujo = false, obj_frente_sujo = false,
			obj_grama_sujo = false;
	public Object3D obj_fundo, obj_meio, obj_frente, obj_grama;
	public MyObject3D[][] objs3D;
	public int[] id_polys;
	public WaterEnvelope waterp = null;
}
