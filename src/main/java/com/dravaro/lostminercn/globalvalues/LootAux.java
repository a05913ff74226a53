/*
 * Mutable holder of three public ints and a boolean flag, with no behaviour.
 */
package com.dravaro.lostminercn.globalvalues;

public class LootAux {

    public int quantidade, durabilidade, tipo = 0;

    public boolean ehBloco;

}
