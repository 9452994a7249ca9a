/*
 * Builds one encrypting and one decrypting Cipher when the class loads and keeps them in static
 * fields for shared use. Each is keyed from decoded text cut or zero-padded to eight bytes by
 * deriveKey. A setup failure is logged, leaving that cipher null if getInstance failed or created
 * but uninitialized if init failed.
 */
package app.helper;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app2.StringDecoder;

public class CryptoHelper {
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public static Cipher decryptCipher = null;
    public static Cipher encryptCipher = null;
    // Created after the ciphers are reset so the constructor's assignments are kept
    public static CryptoHelper instance = new CryptoHelper();

    public CryptoHelper() {
        try {
            encryptCipher = Cipher.getInstance(StringDecoder.decode(""));
            encryptCipher.init(Cipher.ENCRYPT_MODE, deriveKey(StringDecoder.decode("").getBytes()));
            decryptCipher = Cipher.getInstance(StringDecoder.decode(""));
            decryptCipher.init(Cipher.DECRYPT_MODE, deriveKey(StringDecoder.decode("").getBytes()));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Copies at most eight bytes and leaves the rest zero; for example a 5-byte input fills
     * positions 0 to 4 and keeps 5 to 7 at zero, while a 12-byte input keeps only its first 8
     * bytes.
     */
    public final Key deriveKey(byte[] bytes) throws Exception {
        byte[] keyBytes = new byte[8];
        for (int i = 0; i < bytes.length && i < keyBytes.length; i++) {
            keyBytes[i] = bytes[i];
        }
        return new SecretKeySpec(keyBytes, StringDecoder.decode(""));
    }
}
