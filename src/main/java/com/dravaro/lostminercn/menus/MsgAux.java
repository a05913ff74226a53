/*
 * Holds a message text and a float time value in public fields.
 */
package com.dravaro.lostminercn.menus;

public class MsgAux {

    public String msg = null;
    public float dt_atual = 0;

}
