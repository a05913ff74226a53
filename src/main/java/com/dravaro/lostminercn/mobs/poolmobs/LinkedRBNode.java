/*
 * Holds one pooled Mob; LinkedRBList reads value and rewrites next directly, with null marking the
 * tail.
 */
package com.dravaro.lostminercn.mobs.poolmobs;

import com.dravaro.lostminercn.mobs.Mob;

//	No da lista linkada 
public class LinkedRBNode {
	
	 public  Mob value;
	 public  LinkedRBNode next;
	 	
 public LinkedRBNode(Mob value_) {
	    value = value_;
        next = null;
 }
		
 public LinkedRBNode(Mob value_, LinkedRBNode next_) {
	    value = value_;
	    next = next_;
 }
}
