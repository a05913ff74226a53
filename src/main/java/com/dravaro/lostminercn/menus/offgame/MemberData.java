/*
 * Holds a sender name; the no-argument constructor leaves it null.
 */
package com.dravaro.lostminercn.menus.offgame;

class MemberData {

    private String name;
 
    public MemberData() {
    }
 
    public MemberData(String name) {
        this.name = name;
    }
 
    public String getName() {
        return name;
    }
}
