/*
 * Encrypts raw bytes with the given public key and returns Base64 text without line breaks. It
 * returns "" if the cipher cannot be set up or the data does not fit.
 */
package com.taldedor.intelligentparty3.util;

import android.util.Base64;

import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * RSA公钥加密（RSA/ECB/PKCS1Padding，Base64文本）
 */
public class RSAUtil {

    public static String encryptDataByPublicKey(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // With PKCS1 padding, one block holds at most the key size in bytes minus 11. For a
            // 2048-bit key that is 256 - 11 = 245 bytes; longer data throws and gives "".
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
