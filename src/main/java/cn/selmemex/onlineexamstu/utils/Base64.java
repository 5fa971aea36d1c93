/*
 * Thin wrappers over the standard encoder and decoder of java.util.Base64, kept under the app's
 * own class name.
 */
package cn.selmemex.onlineexamstu.utils;

/**
 * Base64 编解码（标准字母表，带填充），用于本地保存的密码。
 */
public class Base64 {

    private Base64() {
    }

    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }

    /**
     * @throws IllegalArgumentException 文字不是合法的 Base64
     */
    public static byte[] decode(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }
}
