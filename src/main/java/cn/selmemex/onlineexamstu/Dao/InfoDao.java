package cn.selmemex.onlineexamstu.Dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * 下载记录的读写（{@link MsgDatabase#infoDao()}）。
 */
@Dao
public interface InfoDao {

    /** 某个用户的全部下载记录（按插入顺序）。 */
    @Query("SELECT * FROM info WHERE userId = :userId ORDER BY id")
    List<InfoBean> getAll(long userId);

    /** 保存一条记录。 */
    @Insert
    void insert(InfoBean bean);

    /** 按主键删除一条记录。 */
    @Delete
    void delete(InfoBean bean);
}
