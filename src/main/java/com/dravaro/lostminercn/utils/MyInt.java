/*
 * Mutable int box starting at 1, which callers can share and change.
 */
package com.dravaro.lostminercn.utils;

public class MyInt {
	public int i = 1;
}
