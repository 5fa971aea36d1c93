package cn.selmemex.onlineexamstu.epenUtils;

import java.io.File;

import cn.selmemex.onlineexamstu.utils.CustUtils;

/**
 * 文件工具（Flutter 端打开文件用）：文件的 MIME 类型，与 CustUtils 用同一张扩展名表。
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    /** @return 按扩展名得到的 MIME 类型；不认识的扩展名为 "*&#47;*" */
    public static String getMIMEType(File file) {
        return CustUtils.getMIMEType(file);
    }
}
