/*
 * Groups recipes under the set of distinct ingredient ids they use. Because the ids go into a
 * HashSet, order and repeats do not count: Recipes_mestre(5,5) holds {5} and equals
 * Recipes_mestre(5). equals compares only these sets, never lista_receitas.
 */
package com.dravaro.lostminercn.itens;

import java.util.ArrayList;
import java.util.HashSet;

public class Recipes_mestre {
    public HashSet<Integer> ingredientes;
    public ArrayList<Recipes_uniq> lista_receitas;

    public Recipes_mestre(int a){
        ingredientes=new HashSet<Integer>();
        ingredientes.add(a);
        lista_receitas=new ArrayList<Recipes_uniq>();
    }

    public Recipes_mestre(int a,int b){
        ingredientes=new HashSet<Integer>();
        ingredientes.add(a);
        ingredientes.add(b);
        lista_receitas=new ArrayList<Recipes_uniq>();
    }

    public Recipes_mestre(int a,int b,int c){
        ingredientes=new HashSet<Integer>();
        ingredientes.add(a);
        ingredientes.add(b);
        ingredientes.add(c);
        lista_receitas=new ArrayList<Recipes_uniq>();
    }

    public Recipes_mestre(int a,int b,int c,int d){
        ingredientes=new HashSet<Integer>();
        ingredientes.add(a);
        ingredientes.add(b);
        ingredientes.add(c);
        ingredientes.add(d);
        lista_receitas=new ArrayList<Recipes_uniq>();
    }

    @Override
    public boolean equals(Object o){
        // Casts the argument directly, so it is meant to be compared only with another
        // Recipes_mestre.
        if(((Recipes_mestre)o).ingredientes.equals(ingredientes)){
            return true;
        }else return false;
    }

}
