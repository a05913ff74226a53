/*
 * Holds an id, an (i, j) position and a forca value stamped with its creation time. equal checks
 * age first, returning -1 once the record is 500 ms old, then 1 if all four fields match, else 0.
 */
package com.dravaro.lostminercn.multiplayer.game;

public class ExplosoesAux
{
    public int myid=0;

    public int i;
    public int j;
    public int forca;

    public long dtaux=0;

    public ExplosoesAux(int id,int i, int j,int forca)
    {
        dtaux= System.currentTimeMillis();
        this.myid= id;
        this.i=i;
        this.j=j;
        this.forca=forca;
    }

    public int equal(int id,int i ,int j,int forca)
    {
        if(System.currentTimeMillis()-dtaux>=500)
        {
            return -1;
        }

        if( myid == id && this.i == i && this.j == j && this.forca == forca )
        {
            return 1;
        }

        return 0;
    }

}
