/*
 * Each value is encoded as UTF-8, encrypted with AES in CBC mode with PKCS5 padding, and stored as
 * Base64 text; reading reverses the steps. When encryptKeys is set, key names go through the same
 * encryption, which works for lookups because the same input always gives the same output here.
 * Writes use commit, so they block until the file is written.
 */
package com.tordanix.utility.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A SharedPreferences file whose values, and keys when encryptKeys is true, are stored encrypted
 * with AES under a key derived from secureKey.
 */
public class SecurePreferences {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SharedPreferences preferences;
    private final boolean encryptKeys;
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.encryptKeys = encryptKeys;
        try {
            // SHA-256 gives 32 bytes, so the AES key is 256 bits; the IV is the first 16 bytes of
            // the same hash.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(secureKey.getBytes(StandardCharsets.UTF_8));
            // The same key and IV every time, so an encrypted key name can be looked up again.
            key = new SecretKeySpec(hash, "AES");
            iv = new IvParameterSpec(Arrays.copyOf(hash, 16));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void put(String key, String value) {
        // A null value removes the entry instead of storing it.
        if (value == null) {
            removeValue(key);
        } else {
            preferences.edit().putString(toKey(key), encrypt(value)).commit();
        }
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        String stored = preferences.getString(toKey(key), null);
        // Decryption needs the same secureKey the value was written with.
        return stored == null ? null : decrypt(stored);
    }

    public void removeValue(String key) {
        preferences.edit().remove(toKey(key)).commit();
    }

    public void clear() {
        // Removes every entry in this preferences file, whatever its key.
        preferences.edit().clear().commit();
    }

    private String toKey(String key) {
        // With encryptKeys, the stored name is the Base64 of the encrypted key, so a name such as
        // "json" never appears as plain text in the file.
        return encryptKeys ? encrypt(key) : key;
    }

    private String encrypt(String value) {
        // NO_WRAP keeps the Base64 text on one line, so equal inputs give equal strings for
        // lookups.
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private String decrypt(String value) {
        return new String(run(Cipher.DECRYPT_MODE, Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private byte[] run(int mode, byte[] input) {
        try {
            // A new Cipher is made for each call, because a Cipher keeps state between init and
            // doFinal.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key, iv);
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            // Checked crypto failures become unchecked, so callers of put and getString do not
            // declare them.
            throw new IllegalStateException(e);
        }
    }
}
