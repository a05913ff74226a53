/*
 * Holds a public letter string and integer tables as static data, plus two checks, process and
 * process2, that return false whatever Context or Activity they are given.
 */
package com.dravaro.lostminercn.plusToo;

import android.app.Activity;
import android.content.Context;

public class Integrity {

    public static String vals = "abcdefghijklmnopqrstuvxyz.@ABCDEFGHIJKLMNOPQRSTUVXYZ";
    public static int[] vals2 = { 1, 11, 0, 16, 18, 2, 0, 20, 2, 1, 20 };
    public static int[] vals3 = { 3, 1, 18, 22, 0, 2, 3, 0, 4, 0, 1, 10, 3, 2,
            31, 0, 4, 2 };
    public static int[] vals5 = { 1, 0, 0, 2, 0, 2, 18, 5, 1, 3, 2 };

    public static int[] vals6 = { 3, 3, 1, 20, 0, 0, 7, 0, 2, 4, 28, 4, 0, 2,
            11, 0, 15, 5, 6, 20, 22, 23, 24 };


    public static boolean process(Context act) {
        return false;
    }

    public static boolean process2(Activity act) {
        return false;
    }

}
