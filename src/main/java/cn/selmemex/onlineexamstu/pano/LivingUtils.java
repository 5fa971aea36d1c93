package cn.selmemex.onlineexamstu.pano;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Byte, string and JSON conversions plus HH:mm:ss formatting.
 */
public class LivingUtils {
    /**
     * Decodes with the platform default charset. Returns null for null input or text that is not a
     * JSON object.
     */
    public static JSONObject bytes2JSONObject(byte[] bytes) {
        if (bytes == null) return null;
        try {
            return new JSONObject(new String(bytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Byte[] to String.
     *
     * @param bytes The bytes.
     * @return the string
     */
    public static String bytes2String(final byte[] bytes) {
        // The empty name makes getSafeCharset pick UTF-8.
        return bytes2String(bytes, "");
    }

    public static String bytes2String(final byte[] bytes, final String charsetName) {
        if (bytes == null) return null;
        try {
            // Returns null for null input. If the chosen charset is rejected, it falls back to the
            // platform default charset.
            return new String(bytes, getSafeCharset(charsetName));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new String(bytes);
        }
    }

    /**
     * String to byte[].
     *
     * @param str The string.
     * @return the bytes
     */
    public static byte[] string2Bytes(final String str) {
        return string2Bytes(str, "");
    }

    public static byte[] string2Bytes(final String str, final String charsetName) {
        if (str == null) return null;
        try {
            return str.getBytes(getSafeCharset(charsetName));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str.getBytes();
        }
    }

    /**
     * Get safe charset.
     *
     * @param charsetName The name of charset.
     * @return UTF-8 if charsetName is blank or not supported,
     * charsetName otherwise.
     */
    private static String getSafeCharset(final String charsetName) {

        // A blank or unsupported name gives UTF-8; otherwise the name is kept unchanged.
        return isSpace(charsetName) || !Charset.isSupported(charsetName)
                ? "UTF-8"
                : charsetName;
    }

    /**
     * Whether the string is null or whitespace.
     *
     * @return true: yes<br> false: no
     */
    static boolean isSpace(final String s) {
        return isSp(s);
    }


    /**
     * Return whether string is in whitespace.
     *
     * @param s <method>isSpace(null)</method> returns true<br>
     *          <method>isSpace("")</method> returns true<br>
     *          <method>isSpace("  ")</method> returns true<br>
     *          <method>isSpace("a  ")</method> returns false<br>
     *          <method>isSpace("  a")</method> returns false<br>
     *          <method>isSpace("a b")</method> returns false<br>
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isSp(final String s) {
        // Null, "" and whitespace-only strings all count as space.
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null gives "" instead of throwing.
     */
    public static String getDateToTime(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        String dateTime = "";
        if (date != null) {
            dateTime = formatter.format(date);
        }
        return dateTime;
    }


    public static byte[] jsonObject2Bytes(JSONObject object) {
        // Null gives null. Encoding uses the platform default charset, matching bytes2JSONObject.
        return object == null ? null : object.toString().getBytes();
    }
    public static String getDataTime(Long millSeconds) {
        String ceTime;
        String cenTime;
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        if (millSeconds != null) {
            ceTime = formatter.format(new Date(millSeconds));
            cenTime = ceTime;
        } else {
            cenTime = "";
        }
        return cenTime;

    }
}
