package com.dravaro.lostminercn.plus;

import android.content.SharedPreferences;

public class PreferenceObfuscator {

    private final SharedPreferences mPreferences;
    private final Obfuscator mObfuscator;
    /**
     * Shared by all puts until commit clears it; commitLight saves but keeps it, so later puts
     * reuse the same Editor.
     */
    private SharedPreferences.Editor mEditor;

    public PreferenceObfuscator(SharedPreferences sharedPreferences, Obfuscator obfuscator) {
        this.mPreferences = sharedPreferences;
        this.mObfuscator = obfuscator;
        mEditor = null;
    }

    public void putString(String key, String value) {
        if (mEditor == null) {
            mEditor = mPreferences.edit();
        }
        String obfuscatedValue = mObfuscator.obfuscate(value, key);
        mEditor.putString(key, obfuscatedValue);
    }

    public void commit() {
        if (mEditor != null) {
            mEditor.commit();
            mEditor = null;
        }
    }

    public void commitLight() {
        if (mEditor != null) {
            mEditor.commit();
        }
    }

    public String getString(String key, String defValue) {
        String value = mPreferences.getString(key, null);
        if (value != null) {
            try {
                value = mObfuscator.unobfuscate(value, key);
            } catch (ValidationException e) {
                // A stored value that fails to decode is treated the same as a missing one.
                value = defValue;
            }
        } else {
            value = defValue;
        }
        return value;
    }
}
