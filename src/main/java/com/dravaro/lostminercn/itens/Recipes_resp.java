/*
 * Pairs one recipe with an integer multiplier.
 */
package com.dravaro.lostminercn.itens;

public class Recipes_resp {
    public Recipes_uniq receita;
    public int multiplicador;
}
