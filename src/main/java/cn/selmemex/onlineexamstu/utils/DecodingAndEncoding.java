/*
 * Computes lowercase hex MD5 digests of UTF-8 text; CustomUtil.getCheckSum uses it to sign tokens.
 */
package cn.selmemex.onlineexamstu.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要编码：密码在发送前取 MD5。
 */
public class DecodingAndEncoding {

    private DecodingAndEncoding() {
    }

    /**
     * @return 字符串（UTF-8）的 MD5，32 位小写十六进制
     */
    public static String Md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte gives its high nibble, then its low nibble. The & 0xF removes sign
                // extension from negative bytes, so 0xA5 yields "a5".
                builder.append(Character.forDigit((b >> 4) & 0xF, 16));
                builder.append(Character.forDigit(b & 0xF, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // 每个 Java/Android 平台都提供 MD5
            throw new IllegalStateException(e);
        }
    }
}
