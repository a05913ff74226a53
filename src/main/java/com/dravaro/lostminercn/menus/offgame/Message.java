/*
 * Pairs a message's text with its sender; an integer code given at construction marks whom it
 * belongs to, and readers check the three public flags to tell the message types apart.
 */
package com.dravaro.lostminercn.menus.offgame;

 class Message {
 
    private String text;
    private MemberData memberData;
    
    public boolean belongsToCurrentUser;
    public boolean belongsToPreviousUser;
    public boolean isInfo;
 
    /**
     * local 0 marks the current user, 2 the previous user and 3 an info line; any other value,
     * such as 1, leaves all three false.
     */
    public Message(String text, MemberData data, int local) {
        this.text = text;
        this.memberData = data;
        this.belongsToCurrentUser = false;
        this.belongsToPreviousUser = false;
        this.isInfo = false;
        
        if(local == 0)
        	this.belongsToCurrentUser = true;
        
        if(local == 2)
        	this.belongsToPreviousUser = true;

        if(local == 3)
        	this.isInfo = true;
    }
 
    public MemberData getMemberData() {
        return memberData;
    }
 
    public String getText() {
        return text;
    }
}
