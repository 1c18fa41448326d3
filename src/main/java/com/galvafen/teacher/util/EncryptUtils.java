package com.galvafen.teacher.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Request signatures, password encoding and cache names, all as MD5 in 32 lowercase hex digits.
 */
public class EncryptUtils {

    /**
     * 32 lowercase hex digits of the MD5 of text's UTF-8 bytes; a null text counts as "".
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : bytes) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A password as it is sent to the server: its MD5.
     */
    public static String encrypt(String password) {
        return md5(password);
    }

    /**
     * The sign of a form request: the MD5 of "k1=v1&k2=v2..." in the map's order (key order for
     * the TreeMap the signer passes), with the decoded values.
     */
    public static String signParams(Map<String, String> params) {
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (joined.length() > 0) {
                joined.append('&');
            }
            joined.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return md5(joined.toString());
    }

    /**
     * The sign of a JSON request: the MD5 of the body exactly as sent.
     */
    public static String signBody(String body) {
        return md5(body);
    }
}
