package com.dravaro.lostminercn.plus;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts each preference value with AES under a key made from the salt, the package name and
 * the device id, and keeps the result as Base64 text. The preference name is encrypted in front of
 * the value, so a value only restores under the same key and the same name.
 */
public class AESObfuscator implements Obfuscator {

    private static final String TRANSFORMACAO = "AES/CBC/PKCS5Padding";
    private static final byte[] IV = new byte[16];
    private static final String SEPARADOR = "|";

    private final SecretKey chave;

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            PBEKeySpec spec = new PBEKeySpec((applicationId + deviceId).toCharArray(), salt, 1024, 256);
            chave = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Invalid environment", e);
        }
    }

    /**
     * A fresh Cipher is built on every call because a Cipher carries state from init to doFinal.
     * Each call is initialised with the same IV.
     */
    private Cipher cifra(int modo) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance(TRANSFORMACAO);
        c.init(modo, chave, new IvParameterSpec(IV));
        return c;
    }

    public String obfuscate(String original, String key) {
        if (original == null) {
            return null;
        }
        try {
            byte[] texto = (key + SEPARADOR + original).getBytes(StandardCharsets.UTF_8);
            return Base64.encode(cifra(Cipher.ENCRYPT_MODE).doFinal(texto));
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Invalid environment", e);
        }
    }

    public String unobfuscate(String obfuscated, String key) throws ValidationException {
        if (obfuscated == null) {
            return null;
        }
        String texto;
        try {
            texto = new String(cifra(Cipher.DECRYPT_MODE).doFinal(Base64.decode(obfuscated)),
                    StandardCharsets.UTF_8);
        } catch (Base64DecoderException e) {
            // The exception message includes the rejected input text.
            throw new ValidationException(e.getMessage() + ":" + obfuscated);
        } catch (GeneralSecurityException e) {
            throw new ValidationException(e.getMessage() + ":" + obfuscated);
        }
        String prefixo = key + SEPARADOR;
        // This catches text that decrypted correctly but was stored under a different preference
        // name.
        if (!texto.startsWith(prefixo)) {
            throw new ValidationException("Header not found (invalid data or key):" + obfuscated);
        }
        return texto.substring(prefixo.length());
    }
}
