// Stand-in for the app's backend (not the real server): a small in-memory HTTP server for tests and the start command.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The phone numbers that User/common_smssend receives, DES-encrypted with the key of the screen that sent
 * them (named by its SMS keyword). As the app's com.zenralix.utils.encode.DES: DES/CBC/PKCS5Padding, key and
 * IV = the key string's first 8 UTF-8 bytes (zero-padded), Base64.
 */
public class Des {
    /** The key each screen uses, by the SMS keyword it sends. */
    static String keyFor(String keyword) {
        switch (keyword == null ? "" : keyword) {
            case "MESSAGE_MOBILE_REGISTER":
                return "YOUR_KEY";
            case "MESSAGE_MOBILE_BIND":
                return "KEY_HERE";
            case "MESSAGE_MOBILE_XGBDSJHM":
            case "MESSAGE_MOBILE_XGBDSJHM_EX":
                return "DES_KEY_PLACEHOLDER";
            default: // MESSAGE_MOBILE_ZHDLMA, MESSAGE_MOBILE_XGDLMM
                return "CHANGEME";
        }
    }

    /** The phone number in value, or null when it does not decrypt with the keyword's key. */
    public static String decryptTel(String value, String keyword) {
        try {
            byte[] data = Base64.getDecoder().decode(value.trim().replace(' ', '+'));
            String t = new String(cipher(Cipher.DECRYPT_MODE, keyFor(keyword)).doFinal(data), StandardCharsets.UTF_8);
            return t.matches("\\d{5,15}") ? t : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** What the app sends for text under key (for tries by hand or from tests). */
    public static String encrypt(String text, String key) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k8 = new byte[8];
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(raw, 0, k8, 0, Math.min(8, raw.length));
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k8)), new IvParameterSpec(k8));
        return c;
    }
}
