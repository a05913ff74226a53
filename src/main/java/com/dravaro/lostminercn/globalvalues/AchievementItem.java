package com.dravaro.lostminercn.globalvalues;

import java.io.Serializable;

public class AchievementItem implements Serializable {
	/**
	 * Keep fixed so saved instances still deserialize after class edits.
	 */
	private static final long serialVersionUID = 1L;
	int id;
	boolean completou = false;//unlocked or not
	int qToComplete = 1; // how many times to complete
	int q = 0;//actual count
}
