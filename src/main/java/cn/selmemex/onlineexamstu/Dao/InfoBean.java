/*
 * Room row for one downloaded file. It holds the owner's user id, the labels copied from the
 * download request, the group title, a timestamp and the local path. Room reads and writes the
 * non-private fields directly, and createDate passes through MsgDatabase's converter.
 */
package cn.selmemex.onlineexamstu.Dao;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;
import java.util.Objects;

/**
 * 一条已下载文件的记录（Room 表 info，见 {@link MsgDatabase}）。hhmm 是分组标题（年月），
 * createDate 是下载时间；两条记录的各字段都相同时 equals 为 true。
 */
@Entity(tableName = "info")
public class InfoBean {
    @PrimaryKey(autoGenerate = true)
    long id; // 主键，插入时由数据库分配
    long userId;
    /**
     * Stored as epoch milliseconds by MsgDatabase.DateConverter; null stays null.
     */
    public Date createDate;
    String semesterLabel;
    String subjectCode;
    String subjectName;
    String examTitle;
    public String hhmm;
    long timestamp;
    String localPath;

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getSemesterLabel() {
        return semesterLabel;
    }

    public void setSemesterLabel(String semesterLabel) {
        this.semesterLabel = semesterLabel;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getExamTitle() {
        return examTitle;
    }

    public void setExamTitle(String examTitle) {
        this.examTitle = examTitle;
    }

    public void setHhmm(String hhmm) {
        this.hhmm = hhmm;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InfoBean that = (InfoBean) o;
        // id is part of the comparison. A bean before insert (id 0) is therefore not equal to the
        // row read back later (id 5, say), even when all other fields match.
        return id == that.id
                && userId == that.userId
                && timestamp == that.timestamp
                && Objects.equals(createDate, that.createDate)
                && Objects.equals(semesterLabel, that.semesterLabel)
                && Objects.equals(subjectCode, that.subjectCode)
                && Objects.equals(subjectName, that.subjectName)
                && Objects.equals(examTitle, that.examTitle)
                && Objects.equals(hhmm, that.hhmm)
                && Objects.equals(localPath, that.localPath);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal beans hash alike. Changing any field, id
        // included, changes the hash, so a bean should not change while it sits in a hash-based
        // collection.
        return Objects.hash(id, userId, createDate, semesterLabel, subjectCode, subjectName,
                examTitle, hhmm, timestamp, localPath);
    }
}
