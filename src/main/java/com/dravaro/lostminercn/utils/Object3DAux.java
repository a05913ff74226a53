/*
 * Collects triangles from models into flat coordinate and UV lists, then merges them into one
 * Object3D. A shared instance from getInstance gathers triangles through addNewTerrainCell. get3D
 * builds the object and empties the lists, and reset empties them without building. free nulls the
 * lists and drops the instance, so later work must fetch a new one through getInstance.
 */
package com.dravaro.lostminercn.utils;

import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.Iterator;

public class Object3DAux {
	private ArrayList<Float> coordinates = null;
	private ArrayList<Float> uvs = null;
	private int[] indices;
	private int textureId;
	
	private static Object3DAux _instance = null;
	
	public Object3DAux(){
		coordinates=new ArrayList<Float>();
		uvs=new ArrayList<Float>();
	}
	
	/**
	 * Appends 9 coordinate floats and 6 UV floats, keeping each vertex's (u, v) pair in the same
	 * order as its position.
	 */
	private void addTriangle(SimpleVector v0, float u0, float u1, SimpleVector v1,
			float u2, float u3, SimpleVector v2, float u4, float u5) {
		coordinates.add(v0.x);
		coordinates.add(v0.y);
		coordinates.add(v0.z);

		coordinates.add(v1.x);
		coordinates.add(v1.y);
		coordinates.add(v1.z);

		coordinates.add(v2.x);
		coordinates.add(v2.y);
		coordinates.add(v2.z);
		
		uvs.add(u0);
		uvs.add(u1);
		uvs.add(u2);
		uvs.add(u3);
		uvs.add(u4);
		uvs.add(u5);
	}
	
	public static void free(){
		if(_instance!=null){
			_instance.uvs=null;
			_instance.coordinates=null;
			_instance.indices=null;
		}
		_instance=null;
	}
	
	public static Object3DAux getInstance(){
		if(_instance==null){
			_instance=new Object3DAux();
		}
		return _instance;
	}
	
	public void addNewTerrainCell(Object3D model,  float x, float y) {
		// save mesh from obj3D
		PolygonManager polyMan = model.getPolygonManager();
		// Reads polygons 0 and 1 only, so each call adds 2 triangles: 18 coordinates and 12 UV
		// values.
		int nSurfaces = 2;
		
		for(int j=0;j<nSurfaces;j++){
			SimpleVector v0 = polyMan.getTransformedVertex(j, 0);
			SimpleVector v1 = polyMan.getTransformedVertex(j, 1);
			SimpleVector v2 = polyMan.getTransformedVertex(j, 2);
			SimpleVector uv0 = polyMan.getTextureUV(j, 0);
			SimpleVector uv1 = polyMan.getTextureUV(j, 1);
			SimpleVector uv2 = polyMan.getTextureUV(j, 2);
						
			// Shifts each vertex by the given x and y offsets; z is kept.
			v0.set(v0.x+x, v0.y+y, v0.z);
			v1.set(v1.x+x, v1.y+y, v1.z);
			v2.set(v2.x+x, v2.y+y, v2.z);
			
			addTriangle(v0, uv0.x, uv0.y, v1, uv1.x, uv1.y, v2, uv2.x, uv2.y);
		}
		
	}
	
	public Object3D get3D() {
		int save=coordinates.size();
		// Counts vertices, not triangles: one cell gives 18 floats, so 6 vertices and indices 0 to
		// 5, with no vertex shared.
		int howMany = save/3;
		Object3D result = null;
		// With nothing added this returns null, but the lists are still cleared below.
		if(save!=0){
			float coord3D[]=new float[save];
			Iterator<Float> it=coordinates.iterator();
			int cursor=0;
			while(it.hasNext()){
				coord3D[cursor]=it.next();			
				cursor++;
			}
			float collectUVs[]=new float[uvs.size()];
			Iterator<Float> it2=uvs.iterator();
			cursor=0;
			while(it2.hasNext()){
				collectUVs[cursor]=it2.next();
				cursor++;
			}
			
			indices=new int[howMany];
			for (int i=0;i<indices.length;i++) {
				indices[i]=i;
			}
			result = new Object3D(coord3D, collectUVs, indices, textureId);
		}
		// Clears the lists so the next batch starts empty.
		coordinates.clear();
		uvs.clear();
		indices=null;
		return result;
	}
	
	public void reset(){
		coordinates.clear();
		uvs.clear();
		indices=null;
	}
}
