package com.dravaro.lostminercn.plusToo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.dravaro.lostminercn.plus.AESObfuscator;
import com.dravaro.lostminercn.plus.PreferenceObfuscator;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;

import java.util.Random;

public class Device {

    /** Nome do arquivo com as opções */
    public static final String PREFS_FILE = "LostMinerO";
    private static PreferenceObfuscator mPreferences;
    public static String deviceId = "";

    public static void init(Activity act) {


        final SharedPreferences pref = ClassContainer.context.getSharedPreferences(
                PREFS_FILE, 0);
        final String pac = act.getPackageName();
        // A fixed seed gives the same salt on every run, so values written in earlier runs can
        // still be decoded.
        final Random random = new Random(-78377452);
        final byte[] SALT = new byte[20];
        for (int i = 0; i < SALT.length; i++) {
            SALT[i] = (byte) random.nextInt(127);
        }
        String deviceid = Settings.Secure.getString(act.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (deviceid == null) {
            deviceid = "nulonulonulo";
        }

        final AESObfuscator obf = new AESObfuscator(SALT, pac, deviceid);
        mPreferences = new PreferenceObfuscator(pref, obf);
        Random rand = new Random();

        // A missing entry, or one that no longer decodes, yields null here, so a fresh identifier
        // is created and stored.
        deviceId = mPreferences.getString("UNIQUE", null);
        if (deviceId == null) {
            MLogger.println("CRIOU NOVO");
            // The identifier is the decimal text of a random long, and it may be negative.
            deviceId = ""+(Long.valueOf(rand.nextLong()).toString());
            mPreferences.putString("UNIQUE", deviceId);

            mPreferences.commitLight();

        }
        MLogger.println(deviceId);

    }

    public static void clicou() {

        if (mPreferences != null) {
            mPreferences.putString("CL", "4");
            mPreferences.commitLight();
        }
    }

    /**
     * Returns true only when the stored CL value decodes to the string that clicou writes.
     */
    public static boolean getClicou() {
        if (mPreferences != null) {
            final String cl = mPreferences.getString("CL", null);
            if (cl == null) {
                return false;
            }

            if (cl.equals("4")) {
                return true;
            }
        }
        return false;
    }

    public static String getDeviceID() {
        return deviceId;
    }

    public static void setAB(boolean iab) {
        if (mPreferences != null) {
            if (!iab) {
                mPreferences.putString("AB", "AB");
            } else {
                mPreferences.putString("AB", "BA");
            }
            mPreferences.commitLight();
        }
    }

    /**
     * Returns true only when the stored value is the one setAB(true) writes; a missing or
     * undecodable entry reads as false.
     */
    public static boolean getAB() {
        if (mPreferences != null) {
            final String cl = mPreferences.getString("AB", null);
            if (cl == null) {
                return false;
            }

            if (cl.equals("BA")) {
                return true;
            }
        }
        return false;
    }

}
