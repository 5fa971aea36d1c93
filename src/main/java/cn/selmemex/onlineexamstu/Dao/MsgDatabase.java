/*
 * Builds the Room database on first request and shares that one instance; the schema version and
 * the Date converter are fixed here.
 */
package cn.selmemex.onlineexamstu.Dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import java.util.Date;

/**
 * 本地数据库（Room），保存已下载文件的记录（表 info，{@link InfoBean}）。单例：
 * {@link #getInstance(Context)}；读写通过 {@link #infoDao()}，须在后台线程中进行。
 */
@Database(entities = {InfoBean.class}, version = 1, exportSchema = false)
@TypeConverters(MsgDatabase.DateConverter.class)
public abstract class MsgDatabase extends RoomDatabase {
    private static final String DB_NAME = "msg_database.db";

    private static MsgDatabase sInstance;

    // synchronized stops two threads making first calls at the same time from building two
    // databases.
    public static synchronized MsgDatabase getInstance(Context context) {
        if (sInstance == null) {
            // The builder gets the application context, so no activity is held. No main-thread
            // allowance is set, so Room throws if a query runs on the main thread.
            sInstance = Room.databaseBuilder(context.getApplicationContext(), MsgDatabase.class, DB_NAME).build();
        }
        return sInstance;
    }

    public abstract InfoDao infoDao();

    /** 下载时间按毫秒数存放。 */
    public static class DateConverter {
        @TypeConverter
        public static Long fromDate(Date date) {
            return date == null ? null : date.getTime();
        }

        @TypeConverter
        public static Date toDate(Long millis) {
            return millis == null ? null : new Date(millis);
        }
    }
}
