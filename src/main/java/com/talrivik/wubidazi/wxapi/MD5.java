/*
 * Writes the MD5 digest of a byte array as 32 lowercase hex characters, two per digest byte; a
 * null buffer also ends in null, because the exception is caught.
 */
package com.talrivik.wubidazi.wxapi;

import java.security.MessageDigest;

public class MD5 {

    /**
     * MD5 摘要，返回小写十六进制串；出错返回 null
     */
    public static String getMessageDigest(byte[] buffer) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(buffer);
            byte[] digest = md.digest();
            char[] str = new char[digest.length * 2];
            int k = 0;
            for (byte b : digest) {
                // b is sign-extended to an int, so the mask keeps only the high nibble. For 0xA5
                // this gives 'a' here and '5' on the next line.
                str[k++] = hexDigits[(b >>> 4) & 0x0f];
                str[k++] = hexDigits[b & 0x0f];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }
}
