/*
 * Contract for reversibly encoding a string value under a key.
 */
package com.dravaro.lostminercn.plus;

public interface Obfuscator {
    public String obfuscate(String original, String key);

    public String unobfuscate(String obfuscated, String key) throws ValidationException;
}
