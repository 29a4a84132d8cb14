/*
 * Builds a fresh cipher for each call through cipher, then converts between UTF-8 text and Base64
 * without line breaks around doFinal. The key and IV strings are used as their raw UTF-8 bytes.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 over Base64 text, as the app's server speaks it.
 */
public class AesUtils {

    public static String encrypt(String plain, String key, String iv) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv);
        byte[] bytes = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String encoded, String key, String iv) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, iv);
        // trim drops surrounding whitespace, such as a trailing newline, before decoding; corrupt
        // input or bad padding makes doFinal throw instead of returning text.
        byte[] bytes = cipher.doFinal(Base64.decode(encoded.trim(), Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // AES needs 16, 24 or 32 key bytes and CBC a 16-byte IV, or init throws; for example, a
        // 16-character ASCII key gives AES-128.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
