/*
 * Holds one download request decoded from JSON. Gson fills the fields by reflection, so no setters
 * are needed, and a key missing from the JSON leaves its field null.
 */
package cn.selmemex.onlineexamstu.Dao;

/**
 * 网页传来的下载信息（JSON，由 DownloadHomeworkActivity 用 Gson 解析）：文件地址和它所属的学期、科目、试卷名。
 */
public class DownloadEntity {
    /**
     * Address of the file to fetch; the other four fields describe it.
     */
    private String filePath;
    private String semesterLabel;
    private String subjectCode;
    private String subjectName;
    private String examTitle;

    public String getFilePath() {
        return filePath;
    }

    public String getSemesterLabel() {
        return semesterLabel;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getExamTitle() {
        return examTitle;
    }
}
