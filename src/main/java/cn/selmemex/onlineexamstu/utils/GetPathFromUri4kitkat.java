/*
 * Turns a picker Uri into a path to a readable local file. getPath first tries provider-specific
 * lookups, with queryData reading the _data column through the content resolver. If no existing
 * file comes out of that, copyToCache streams the content into cacheDir/picked and returns the
 * copy's path, or null when copying fails. Nothing is kept between calls.
 */
package cn.selmemex.onlineexamstu.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.selmemex.onlineexamstu.utils.log.Logger;

/**
 * 把选择器返回的 Uri（file、content、文档 Uri）换成本地文件路径。
 * <p>
 * 顺序：file Uri 直接取路径；外部存储文档按文档 id 拼路径；下载和媒体文档、其他 content Uri
 * 查询 _data 列；都得不到路径时，把内容复制到缓存目录，返回副本的路径。
 */
public class GetPathFromUri4kitkat {

    private static final String TAG = "GetPathFromUri4kitkat";

    private GetPathFromUri4kitkat() {
    }

    /**
     * @return 本地文件路径；Uri 读不出时为 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri returns its path at once, without the existence check that every other branch
        // goes through.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Document ids look like "primary:Download/a.pdf", which gives <external
                // storage>/Download/a.pdf. Volumes other than primary leave path null and fall
                // through to the copy.
                String[] split = docId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id carries the file path itself after its 4-character prefix.
                if (docId.startsWith("raw:")) {
                    path = docId.substring(4);
                } else {
                    // Other download ids are parsed as numeric row ids. A non-numeric id makes
                    // parseLong throw, which leaves path null, so the copy fallback is used.
                    try {
                        Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                        path = queryData(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        path = null;
                    }
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media ids are "type:rowId". For example, "image:42" queries the images table
                // with _id=42. An unknown type or a missing row id leaves path null.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    path = queryData(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Content Uris that are not documents are asked for their _data column directly.
            path = queryData(context, uri, null, null);
        }
        // A _data path may name a file that is gone or unreadable here, so the existence check
        // sends those cases to the copy as well.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // try-with-resources closes the cursor on every return path, including the early return of
        // the column value.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection,
                selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex gives -1 when the provider has no _data column, and that is
                // treated as no path.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "queryData", uri + ": " + e);
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = uri.getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "picked";
        }
        // Slashes and colons are replaced so the segment stays a single file name; "image:42"
        // becomes "image_42".
        name = name.replace('/', '_').replace(':', '_');
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond prefix keeps copies with the same name apart. Earlier copies are not
        // removed here.
        File target = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            Logger.e(TAG, "copyToCache", uri + ": " + e);
            return null;
        }
    }
}
