package com.fenvevo.remotectrl;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string as 32 upper-case hex digits, the form the service agent is sent.
 */
public class MD5 {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * The string's bytes in the platform charset, as RemoteCtrl writes its other fields.
     */
    public String getMD5ofStr(String str) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(str.getBytes());
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5.
            throw new IllegalStateException(e);
        }
        char[] hex = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            hex[2 * i] = HEX[(digest[i] >> 4) & 0x0F];
            hex[2 * i + 1] = HEX[digest[i] & 0x0F];
        }
        return new String(hex);
    }
}
