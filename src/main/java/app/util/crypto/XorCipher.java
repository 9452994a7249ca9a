/*
 * XORs each byte in place with the key's characters, cycling the key; the same call reverses it,
 * and the input array itself is returned.
 */
package app.util.crypto;

public final class XorCipher {

    public static byte[] xor(byte[] bytes, String keyStr) {
        final int l1 = bytes.length;
        final int l2 = keyStr.length();
        for (int i = 0, j = 0; i < l1; i++) {
            if (j >= l2) {
                j = 0;
            }
            char c = keyStr.charAt(j);
            bytes[i] = (byte) (bytes[i] ^ c);
            j++;
        }
        return bytes;
    }
}
