/*
 * Prepares request values: AES/ECB with PKCS5 padding, encoded as Base64 text, for payloads, and
 * an MD5 signature built from the joined values, the current second and SdkState.loginKey. aesEcb
 * and aesEcbDecode undo each other, including the swap between "+" and "_".
 */
package com.tellerel.sdk2.utils;

import android.util.Base64;

import com.tellerel.sdk2.SdkState;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RequestUtils {

    //Aes ECB PKCS5Padding 加密
    public static String aesEcb(String content) {
        // Returns "" on any failure, while aesEcbDecode returns null.
        String result = "";
        String key = "mtetbpryjhdxmnhx";
        byte[] keyBytes = key.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        try {
            //"算法/模式/补码方式"
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] bytes = cipher.doFinal(content.getBytes());

            result = Base64.encodeToString(bytes, Base64.NO_WRAP);
            // Only "+" is swapped; "/" and "=" stay as Base64 emits them.
            return result.replace("+", "_");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    //Aes ECB PKCS5Padding 解密，失败返回 null
    public static String aesEcbDecode(String content) {
        // A null content throws here, outside the try, instead of returning null.
        content = content.replace("_", "+");

        String key = "mtetbpryjhdxmnhx";
        byte[] keyBytes = key.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        try {
            byte[] decodeBytes = Base64.decode(content, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] bytes = cipher.doFinal(decodeBytes);
            return new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins the arguments in order with no separator, then appends the seconds timestamp and
     * finally loginKey, and returns the MD5 hex. For example, getHttpSign("a", "b") at second 100
     * hashes "ab100" followed by the key.
     */
    public static String getHttpSign(String...strings)
    {
        String sign = "";
        for (String a : strings)
        {
            sign +=a;
        }
        sign += getTime();
        return md5(sign + SdkState.loginKey);
    }

    public static String getTime() {
        // Whole seconds since the epoch, truncated to a 32-bit int.
        int i = (int) ((System.currentTimeMillis())/1000);
        return i+"";

    }


    /**
     * MD5 摘要，返回小写十六进制字符串
     */
    public static String md5(String string) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(string.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff maps a signed byte to 0..255 so that negative bytes don't print as
                // ffffff.., and a single digit gets a leading 0: 0x0a becomes "0a". Sixteen bytes
                // always give 32 characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(temp);
            }
            result = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
