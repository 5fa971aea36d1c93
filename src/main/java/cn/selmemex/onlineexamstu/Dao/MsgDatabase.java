package cn.selmemex.onlineexamstu.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 本地数据库（SQLite），保存已下载文件的记录（表 info）。单例：{@link #getInstance(Context)}；
 * 读写通过 {@link #infoDao()}。调用方在后台线程中使用。
 */
public class MsgDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "msg_database.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_INFO = "info";

    private static MsgDatabase sInstance;

    private final InfoDao mInfoDao = new InfoDao();

    private MsgDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized MsgDatabase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MsgDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_INFO + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "user_id INTEGER NOT NULL, "
                + "create_date INTEGER, "
                + "semester_label TEXT, "
                + "subject_code TEXT, "
                + "subject_name TEXT, "
                + "exam_title TEXT, "
                + "hhmm TEXT, "
                + "timestamp INTEGER NOT NULL, "
                + "local_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INFO);
        onCreate(db);
    }

    public InfoDao infoDao() {
        return mInfoDao;
    }

    /**
     * 下载记录的读写。
     */
    public class InfoDao {

        /** 某个用户的全部下载记录（按插入顺序）。 */
        public List<InfoBean> getAll(long userId) {
            List<InfoBean> list = new ArrayList<>();
            Cursor c = getReadableDatabase().rawQuery(
                    "SELECT id, user_id, create_date, semester_label, subject_code, subject_name, "
                            + "exam_title, hhmm, timestamp, local_path FROM " + TABLE_INFO
                            + " WHERE user_id = ? ORDER BY id",
                    new String[]{String.valueOf(userId)});
            try {
                while (c.moveToNext()) {
                    InfoBean bean = new InfoBean();
                    bean.id = c.getLong(0);
                    bean.userId = c.getLong(1);
                    bean.createDate = c.isNull(2) ? null : new Date(c.getLong(2));
                    bean.semesterLabel = c.getString(3);
                    bean.subjectCode = c.getString(4);
                    bean.subjectName = c.getString(5);
                    bean.examTitle = c.getString(6);
                    bean.hhmm = c.getString(7);
                    bean.timestamp = c.getLong(8);
                    bean.localPath = c.getString(9);
                    list.add(bean);
                }
            } finally {
                c.close();
            }
            return list;
        }

        /** 保存一条记录，并把数据库分配的主键写回 bean。 */
        public void insert(InfoBean bean) {
            ContentValues values = new ContentValues();
            values.put("user_id", bean.userId);
            values.put("create_date", bean.createDate == null ? null : bean.createDate.getTime());
            values.put("semester_label", bean.semesterLabel);
            values.put("subject_code", bean.subjectCode);
            values.put("subject_name", bean.subjectName);
            values.put("exam_title", bean.examTitle);
            values.put("hhmm", bean.hhmm);
            values.put("timestamp", bean.timestamp);
            values.put("local_path", bean.localPath);
            long id = getWritableDatabase().insert(TABLE_INFO, null, values);
            if (id != -1) {
                bean.id = id;
            }
        }

        /** 按主键删除一条记录。 */
        public void delete(InfoBean bean) {
            getWritableDatabase().delete(TABLE_INFO, "id = ?", new String[]{String.valueOf(bean.id)});
        }
    }
}
