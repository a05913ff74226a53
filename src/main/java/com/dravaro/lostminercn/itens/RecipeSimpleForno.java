/*
 * Holds a furnace recipe with a single ingredient, the product's id and flags, a produced quantity
 * that defaults to 1, X/Y pairs and alternative recipes.
 */
package com.dravaro.lostminercn.itens;

import java.util.ArrayList;

public class RecipeSimpleForno {
    public int pos=-1;
    public int idProduto=0;
    public boolean ehBoxProduto=false;

    public boolean ehEscada=false;

    public int idIngrediente1=0;
    public boolean ehBox1=false;
    public boolean ehEscada1=false;

    public int quantidade=1;

    public ArrayList<RecipeSimpleForno> alternatives;

    public int X;
    public int Y;
    public int X1;
    public int Y1;
}
