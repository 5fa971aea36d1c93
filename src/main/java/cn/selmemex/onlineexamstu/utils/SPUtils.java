/*
 * Stores and reads typed values in the private "share_data" preferences file. put chooses the
 * editor method from the value's runtime type, and get chooses the getter from the default's type,
 * so both must use the same type for a key. Writes use apply, which updates the in-memory values
 * at once and saves to disk in the background.
 */
package cn.selmemex.onlineexamstu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写（文件 "share_data"）。值的类型由写入值或默认值的类型决定：
 * String、Integer、Boolean、Float、Long；其他类型按 toString() 存成字符串。
 */
public class SPUtils {

    /** 保存数据的文件名 */
    public static final String FILE_NAME = "share_data";

    private final SharedPreferences mSp;

    public SPUtils(Context context) {
        mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，按值的类型写入。
     */
    public void put(String key, Object object) {
        SharedPreferences.Editor editor = mSp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            // A null value removes the key instead of storing anything.
            editor.remove(key);
        } else {
            // Other objects are stored as their toString; a Double 1.5 becomes "1.5" and can only
            // be read back as a String.
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * 读取数据：按默认值的类型读，没有这个键时返回默认值。默认值为 null 时按字符串读。
     */
    public Object get(String key, Object defaultObject) {
        // Reading a key whose stored type differs from the default's type throws
        // ClassCastException, for example get(k, 0) after put(k, "5").
        if (defaultObject instanceof Integer) {
            return mSp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return mSp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return mSp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mSp.getLong(key, (Long) defaultObject);
        } else {
            // String, null and any other default read as a string. A non-null default is passed as
            // its toString.
            return mSp.getString(key, defaultObject == null ? null : defaultObject.toString());
        }
    }
}
