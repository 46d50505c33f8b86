/*
 * Decrypts a Base64 string with DES. The text's UTF-8 bytes are Base64-decoded, a DES key is built
 * from the key string's bytes, and the result is decrypted with the provider's default mode and
 * padding for the "DES" transformation. Any decoding, key or cipher failure is thrown to the
 * caller.
 */
package app.util;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {

    public static String decryptDes(String codeStr) throws Exception {
        String key = "";

        // base64转码
        byte[] xmlBytes = Base64.decode(codeStr.getBytes("UTF-8"), Base64.DEFAULT);

        // DES算法要求有一个可信任的随机数源
        SecureRandom sr = new SecureRandom();

        // 创建一个DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(key.getBytes());

        // 创建一个密匙工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

        // 将DESKeySpec对象转换成SecretKey对象
        SecretKey securekey = keyFactory.generateSecret(desKey);

        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES");

        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
        // The plaintext bytes become a String in the platform's default charset.
        String result = new String(cipher.doFinal(xmlBytes));
        return result;
    }

}
