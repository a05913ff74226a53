/*
 * Pairs an (i, j) position with an owner id. One equal overload tests only the owner and the other
 * only the position, never both.
 */
package com.dravaro.lostminercn.multiplayer.game;

public class ItemPosAux
{
    public int id_dono=0;
    public int i=0;
    public int j=0;

    public ItemPosAux(int i, int j,int iddono)
    {
        this.i=i;
        this.j=j;
        this.id_dono = iddono;
    }

    public boolean equal(int id)
    {
        return this.id_dono == id;
    }

    public boolean equal(int i,int j)
    {
        return this.i == i && this.j == j;
    }
}
