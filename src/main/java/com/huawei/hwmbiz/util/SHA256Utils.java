/*
 * Computes the SHA-256 digest of a file by streaming it in 1 KB chunks, and renders digests as
 * lowercase hex.
 */
package com.huawei.hwmbiz.util;

import com.huawei.hwmlogger.HCLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256Utils {

    public static final String TAG = SHA256Utils.class.getSimpleName();

    public static String getSHA256(String srcFilePath) {
        try (InputStream inputStream = new FileInputStream(srcFilePath)) {
            byte[] buffer = new byte[1024];

            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");

            int numRead;
            // Reads until end of stream. A read that returns no bytes adds nothing to the digest.
            do {
                numRead = inputStream.read(buffer);
                if (numRead > 0) {
                    sha256.update(buffer, 0, numRead);
                }
            }
            while (numRead != -1);

            return bytesToHex(sha256.digest());
        }
        catch (NoSuchAlgorithmException | IOException e) {
            HCLog.e(TAG, e.toString());
        }
        // Reached only after a logged failure such as a missing file, so callers must treat an
        // empty result as "no hash".
        return "";
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff maps a signed byte into 0..255, so -1 becomes "ff". Single hex
            // digits get a leading zero, so 10 becomes "0a".
            String hex = Integer.toHexString(bytes[i] & 0xff);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }
}
