package nl.welnotro.util;

import android.os.Build;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers for string encryption; the stored form is hex text wrapped in Base64.
 */
public class AesCipher {
    private static final String TAG = AesCipher.class.getSimpleName();

    private static final byte[] keyBuffer = new byte[] {
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0
    };

    /**
     * Prevent external instantiation of this class
     */
    private AesCipher() {}

    /**
     * Encrypt a text using a key.
     *
     * @param key
     * @param text
     * @return String
     */
    public static String encrypt(String key, String text) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Key and text both use the platform default charset, so decrypt must run with the same
        // charset.
        byte[] derivedKey = deriveKey(key.getBytes());
        byte[] encryptedBytes = encryptBytes(derivedKey, text.getBytes());
        String encrypted = bytesToHex(encryptedBytes);

        // Base64 of the hex string, not of the raw bytes: 16 ciphertext bytes become 32 hex
        // characters, then 44 Base64 characters plus the line break DEFAULT appends.
        return new String(Base64.encodeToString(encrypted.getBytes(), Base64.DEFAULT));
    }

    /**
     * Decrypt a text using a key.
     *
     * @param key
     * @param encoded
     * @return String
     */
    public static String decrypt(String key, String encoded) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] keyBytes = key.getBytes();
        int copyByteCount = keyBytes.length < 16 ? keyBytes.length : 16;

        System.arraycopy(keyBytes, 0, keyBuffer, 0, copyByteCount);

        // Reverses encrypt: Base64 back to hex text, then hex to ciphertext bytes.
        String text = new String(Base64.decode(encoded, Base64.DEFAULT));

        // Decryption works only if deriveKey returns the same key for this seed as it did during
        // encryption.
        byte[] derivedKey = deriveKey(keyBytes);
        byte[] decryptedBytes = decryptBytes(derivedKey, hexToBytes(text));

        return new String(decryptedBytes);
    }

    /**
     * Derive a secure key from seed(key) bytes
     *
     * @param seed
     * @return byte[]
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     */
    private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr;

        // The "Crypto" provider is requested only from API 17 upward; older versions use the
        // default provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");

        } else {
            sr = SecureRandom.getInstance("SHA1PRNG");
        }

        // The key is reproducible only if seeding before first use fully determines this
        // generator's output.
        sr.setSeed(seed);

        try {
            // Tries 256-bit, then 192-bit, then 128-bit keys; if 128 also fails, that exception
            // propagates.
            kgen.init(256, sr);

        } catch (Exception e1) {
            try {
                kgen.init(192, sr);

            } catch (Exception e2) {
                kgen.init(128, sr);
            }
        }

        return kgen.generateKey().getEncoded();
    }

    /**
     * Encrypt bytes using a specific key
     *
     * @param key
     * @param data
     * @return byte[]
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    private static byte[] encryptBytes(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

        return cipher.doFinal(data);
    }

    /**
     * Decrypt bytes using a specific key
     *
     * @param key
     * @param data
     * @return byte[]
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    private static byte[] decryptBytes(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);

        return cipher.doFinal(data);
    }

    /**
     * Convert bytes to a hex string
     *
     * @param bin
     * @return String
     */
    public static String bytesToHex(byte[] bin) {
        if (bin == null) {
            return "";
        }

        // Two hex characters per byte.
        StringBuffer buff = new StringBuffer(2 * bin.length);

        for (int i = 0; i < bin.length; i++) {
            appendHexByte(buff, bin[i]);
        }

        return buff.toString();
    }

    /**
     * Convert hex string to bytes
     *
     * @param hex
     * @return byte[]
     */
    public static byte[] hexToBytes(String hex) {
        // Expects an even-length hex string; a trailing odd character is ignored. Example: "FF"
        // parses to 255, stored as byte -1.
        byte[] bytes = new byte[hex.length() / 2];

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = Integer.valueOf(hex.substring(i * 2, i * 2 + 2), 16).byteValue();
        }

        return bytes;
    }

    /**
     * Append a byte to a StringBuffer in a specific format
     *
     * @param buff
     * @param b
     */
    private static void appendHexByte(StringBuffer buff, byte b) {
        String CHAR_LOOKUP = "0123456789ABCDEF";

        // Masking with 0x0F removes the sign extension of negative bytes: byte -1 (0xFF) gives
        // "FF". Output is uppercase.
        buff.append(CHAR_LOOKUP.charAt((b >> 4) & 0x0F)).append(CHAR_LOOKUP.charAt(b & 0x0F));
    }
}
