/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes each of the 16 bytes as two hex digits.
 */
package taldevex.taldevex.Utils;

import java.security.MessageDigest;

//MD5加密，结果为32位小写十六进制
public class MD5Encoder {

    public static String encode(String string) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Bytes below 0x10 need a leading zero because toHexString drops it, so 0x0a becomes
            // "0a" and not "a". Masking with 0xFF turns a negative byte such as -1 into ff.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
}
