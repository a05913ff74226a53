/*
 * Holds a grid cell (i, j) with a viscosity value, and equal tests whether another cell has the
 * same position.
 */
package com.dravaro.lostminercn.objs;

public class Fluido {

    public int i,j,viscosidade;

    public Fluido(int i, int j,int vis) {
        this.viscosidade=1;
        set(i,j,vis);
    }

    public boolean equal(int mi,int mj){
        return ((mi==i) && (mj==j));
    }

    public void set(int i, int j, int v){
        this.i=i;
        this.j=j;
        this.viscosidade=v;
    }

}
