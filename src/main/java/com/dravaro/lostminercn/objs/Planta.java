/*
 * Pairs two Object3D sprites that make up one plant and forwards each transform, texture and
 * transparency call to both. Only one is shown at a time, chosen by the plant type's texture
 * number. The other fields are public slots for callers to fill.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.chunk.MatrixChunk;
import com.dravaro.lostminercn.globalvalues.Plantas;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;

public class Planta {
	
    public Object3D obj1;
    public Object3D obj2;
	public int tipo = -1;
	public int posvetor;
	public  MatrixChunk lastm = null;
	public int last_locali = -1;
	public int last_localj = -1;
	public float offset = 0;
	
	private Matrix base;
	
	public Planta(Object3D obj1, Object3D obj2){
		this.obj1 = obj1;
		this.obj2 = obj2;
	}
	
	public void clearRotation() {
		this.obj1.clearRotation();
		this.obj2.clearRotation();
	}
	
	public void clearTranslation() {
		this.obj1.clearTranslation();
		this.obj2.clearTranslation();
	}
	
	/**
	 * Returns the matrix last passed to setTextureMatrix, or null before any call.
	 */
	public Matrix getTextureMatrix() {
		return this.base;
	}
	
	public void rotateX(float ang) {
		this.obj1.rotateX(ang);
		this.obj2.rotateX(ang);
	}
	
	public void rotateZ(float ang) {
		this.obj1.rotateZ(ang);
		this.obj2.rotateZ(ang);
	}
	
	public void setInvisibility() {
		this.obj1.setVisibility(false);
		this.obj2.setVisibility(false);
	}
	
	public void setSortOffset(float sort) {
		this.obj1.setSortOffset(sort);
		this.obj2.setSortOffset(sort);
	}
	
	/**
	 * Both objects receive this same Matrix instance, and it is kept for getTextureMatrix.
	 */
	public void setTextureMatrix(Matrix base) {
		this.base = base;
		this.obj2.setTextureMatrix(base);
		this.obj1.setTextureMatrix(base);
	}
	
	public void setTransparency(int tip) {
		this.obj1.setTransparency(tip);
		this.obj2.setTransparency(tip);
	}
	
	/**
	 * Chooses by the texture number of tip alone: 1 shows obj1 and hides obj2, and any other value
	 * shows obj2.
	 */
	public void setVisibility(boolean visi, int tip) {
		int num = Plantas.getTextureNumber(tip);
		if( num == 1){
			this.obj1.setVisibility(true);
			this.obj2.setVisibility(false);
		} else {
			this.obj1.setVisibility(false);
			this.obj2.setVisibility(true);
		}
	}
	
	public void touch() {
		this.obj1.touch();
		this.obj2.touch();
	}
	
	public void translate(float x, float y, int z) {
		this.obj1.translate(x, y, z);
		this.obj2.translate(x, y, z);
	}
}
