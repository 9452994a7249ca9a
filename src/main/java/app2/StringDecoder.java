/*
 * Turns a stored string back into text: bytes from SongStorage.decodeBytes with the Base64.NO_WRAP
 * flag are XORed in place with a fixed key through XorCipher, then read as UTF-8.
 */
package app2;

import android.util.Base64;

import app.common.SongStorage;
import app.util.crypto.XorCipher;

import java.io.UnsupportedEncodingException;

public final class StringDecoder {

    public static String decode(String str) {
        String decoded;
        try {
            byte[] bytes = SongStorage.decodeBytes(str, Base64.NO_WRAP);
            XorCipher.xor(bytes, "dd2rxe");
            decoded = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            byte[] bytes = SongStorage.decodeBytes(str, Base64.NO_WRAP);
            XorCipher.xor(bytes, "dd2rxe");
            decoded = new String(bytes);
        }
        return decoded;
    }
}
