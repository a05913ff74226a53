/*
 * Holds one pooled BaseMob; LinkedBaseMobList reads value and rewrites next directly, with null
 * marking the tail.
 */
package com.dravaro.lostminercn.mobs.poolmobs;

import com.dravaro.lostminercn.mobs.tiposmobs.BaseMob;

//	No da lista linkada 
public class LinkedBaseMobNode {
	
	 public  BaseMob value;
	 public  LinkedBaseMobNode next;
	 	
 public LinkedBaseMobNode(BaseMob value_) {
	    value = value_;
        next = null;
 }
		
 public LinkedBaseMobNode(BaseMob value_, LinkedBaseMobNode next_) {
	    value = value_;
	    next = next_;
 }
}
