/*
 * Stores and loads Java-serialized objects in the app's private files directory, deletes files or
 * whole directory trees, and turns paths and byte counts into text. saveObjectToFile and
 * getObjFromFile pair up through the same fileName relative to getFilesDir. Errors in either are
 * logged through Logger rather than thrown, so the only failure a caller sees is a null read.
 */
package cn.selmemex.onlineexamstu.utils.file;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

import cn.selmemex.onlineexamstu.utils.log.Logger;

/**
 * 文件工具：应用私有目录（getFilesDir）里的对象存取，以及路径、大小的文字处理。
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    /**
     * 把可序列化的对象写到 getFilesDir()/fileName，覆盖原文件。写入失败只记日志。
     */
    public static void saveObjectToFile(Context context, String fileName, Object object) {
        try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(object);
        } catch (Exception e) {
            Logger.e(TAG, "saveObjectToFile", fileName + ": " + e);
        }
    }

    /**
     * @return getFilesDir()/fileName 里保存的对象；文件不存在或读不出时为 null
     */
    public static Object getObjFromFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        // Checking first keeps the ordinary case of nothing saved yet from going through
        // openFileInput's exception and leaving an error in the log.
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream fis = context.openFileInput(fileName);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            // An unknown class or a corrupt stream ends in the catch and gives null; casting the
            // result is left to the caller.
            return ois.readObject();
        } catch (Exception e) {
            Logger.e(TAG, "getObjFromFile", fileName + ": " + e);
            return null;
        }
    }

    /**
     * 删除文件；是目录时连同里面的内容一起删除。不存在时什么也不做。
     */
    public static void deleteFile(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * Depth-first: children go before their directory, because File.delete fails on a directory
     * that is not empty.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles gives null on an I/O error; then only the directory's own delete is tried,
            // which may fail and be logged.
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        if (file.exists() && !file.delete()) {
            Logger.e(TAG, "deleteFile", "cannot delete " + file.getAbsolutePath());
        }
    }

    /**
     * @return 路径最后一个 "/" 之后的文件名（含扩展名）
     */
    public static String getFileName(String path) {
        // With no '/' lastIndexOf gives -1, so the whole path comes back; a path ending in '/'
        // gives an empty string.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * @param size 字节数
     * @return 例如 "512B"、"1.50KB"、"3.20MB"、"1.00GB"
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            // Example: 1536 bytes is 1536 / 1024.0 = 1.5, printed "1.50KB"; Locale.US keeps the
            // dot as the decimal separator.
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
