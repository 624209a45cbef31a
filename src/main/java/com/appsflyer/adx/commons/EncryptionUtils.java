/*
 * Builds the SDK's request body by form-encoding a parameter map, AES/CBC-encrypting it under a
 * fresh IV, and Base64-encoding the IV followed by the cipher text.
 */
package com.appsflyer.adx.commons;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the SDK's POST bodies for its server: AES/CBC with the server's key, the random IV
 * before the cipher text, all in Base64.
 */
public class EncryptionUtils {
    /**
     * The AES key bytes, taken from the string in the platform default charset.
     */
    private static final byte[] KEY = "adx-suggest-key!".getBytes();

    /**
     * The parameters form-encoded (a=1&b=2), then encrypted.
     */
    public static String getPostDataStringEncrypt(Map<String, String> params) {
        try {
            StringBuilder postData = new StringBuilder();
            // Pairs follow the map's iteration order, and an '&' goes only between pairs.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (postData.length() > 0) {
                    postData.append('&');
                }
                postData.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            // A new random IV on each call, so the same parameters encrypt to different output
            // each time.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
            // The 16 IV bytes come first. A 20-byte body pads to 32, which gives 48 bytes in total
            // and 64 Base64 characters.
            encrypted.write(iv);
            encrypted.write(cipher.doFinal(postData.toString().getBytes("UTF-8")));
            // NO_WRAP keeps the result on a single line with no line breaks.
            return Base64.encodeToString(encrypted.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null key or value in the map, reaches the caller as an
            // unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
