/*
 * Provides static helpers for AES string encryption and decryption with Base64 text, a check for
 * one installed package name, and a phone-number format test. encrypt and decrypt shape the key
 * the same way, so text encrypted with a key string decrypts with that same string, and both
 * return null instead of throwing on failure.
 */
package com.torsavel.userlib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Base64;

import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class UlAesUtil {
    /**
     * 加密/解密算法
     */
    public static final String MODE_PKCS5 = "AES/ECB/PKCS5Padding";

    /**
     * 加密
     *
     * @param content 待加密内容
     * @param key     加密密钥
     * @return 加密完成内容（Base64）
     */
    public static String encrypt(String content, String key) {
        if (key == null) {
            return null;
        }
        try {
            int fillSize = 16;
            StringBuffer fillBuffer;
            // The key is forced to 16 characters: a shorter key is right-padded with the digit 0,
            // and a longer one keeps only its last 16. Example: "abc" gives fillSurplus 13 and
            // becomes "abc" plus thirteen '0' characters, while a 20-character key drops its first
            // 4.
            if (key.length() < fillSize) {                  // 如果小于128位（16个字节）进行补全
                //获取需要填充的大小
                int fillSurplus = fillSize - (key.length() % fillSize);
                //新建一个填充 stringBuffer
                fillBuffer = new StringBuffer(key);
                //填充
                for (int i = 0; i < fillSurplus; i++) {
                    fillBuffer.append(0);
                }
                //填充后的密钥
                key = fillBuffer.toString();
            } else if (key.length() > fillSize) {
                //过长，截取最后128位（16个字节）
                key = key.substring(key.length() - fillSize);
            }
            // 转换为AES 专用密钥
            byte[] raw = key.getBytes("utf-8");
            // When every character is single-byte in UTF-8, the 16 characters give 16 bytes, an
            // AES-128 key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");
            // 创建密码器
            Cipher cipher = Cipher.getInstance(MODE_PKCS5);
            //加密模式
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            // A null content throws inside the try and, like any cipher error, makes the method
            // return null.
            byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));
            //加密结果进行Base64编码
            return new String(Base64.encode(encrypted, Base64.DEFAULT));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解密
     *
     * @param content 待解密内容
     * @param key     解密密钥
     * @return 解密完成内容
     */
    public static String decrypt(String content, String key) {
        if (key == null) {
            return null;
        }
        try {
            int fillSize = 16;
            StringBuffer fillBuffer;
            // This key shaping must stay identical to the one in encrypt, or text encrypted by one
            // method will not decrypt with the other.
            if (key.length() < fillSize) {                  // 如果小于128位（16个字节）进行补全
                //获取需要填充的大小
                int fillSurplus = fillSize - (key.length() % fillSize);
                //新建一个填充 stringBuffer
                fillBuffer = new StringBuffer(key);
                //填充
                for (int i = 0; i < fillSurplus; i++) {
                    fillBuffer.append(0);
                }
                //填充后的密钥
                key = fillBuffer.toString();
            } else if (key.length() > fillSize) {
                //过长，截取最后128位（16个字节）
                key = key.substring(key.length() - fillSize);
            }
            // 转换为AES 专用密钥
            byte[] raw = key.getBytes("utf-8");
            SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");
            // 创建密码器
            Cipher cipher = Cipher.getInstance(MODE_PKCS5);
            //解密模式
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            //Base64进行解码，解码后进行解密
            byte[] decrypted = cipher.doFinal(Base64.decode(content.getBytes(), Base64.DEFAULT));
            //解密字节转换为字符串
            return new String(decrypted, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvailable(Context context) {
        // Scans the list returned for flags 0 and returns true at the first exact package-name
        // match.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packageInfos.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isMobileNO(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        // Matches only eleven-digit strings that start with 1, because matches() requires the
        // whole input to fit; "12345678901" passes, while "22345678901" or a twelve-digit string
        // fails.
        String telRegex = "^1[\\d]{10}";
        return Pattern.compile(telRegex).matcher(mobiles).matches();
    }
}
