/*
 * Describes one recipe result: product id, box flag, quantity and an integer-to-integer map.
 */
package com.dravaro.lostminercn.itens;

import java.util.HashMap;

public class Recipes_uniq {
    public int id_produto;
    public boolean eh_box_produto;
    public HashMap<Integer,Integer> map;

    public int quantidade_produto;
}
