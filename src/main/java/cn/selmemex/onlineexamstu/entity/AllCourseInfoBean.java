/*
 * Carries one exam's score summary: a score, the class average, highest and lowest scores, level
 * strings, class and grade headcounts, and a list of per-course entries. It only stores and
 * returns values, with no computation or checks. Unset floats and ints therefore stay 0, and unset
 * Strings and the list stay null.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class AllCourseInfoBean implements Serializable {

    /**
     * Fixed serial version; Java serialization treats streams written with a different value as
     * incompatible.
     */
    private static final long serialVersionUID = 1L;
    private String examTitle;
    /**
     * Scores are kept as float, so half points such as 87.5 are held exactly.
     */
    private float stuScore;
    private float classAverageScore;
    private float classHighestScore;
    private float classLowestScore;
    private String scoreLevel;
    private int totalStuCount;
    private String gradeScoreLevel;
    private int gradeTotalStuCount;
    private String stuLevelScore;
    /**
     * Per-course entries; the getter and setter pass this list reference straight through, so a
     * change made through either one is visible through the other.
     */
    private List<CourseScoreInfoBean> list;

    
	public String getStuLevelScore() {
		return stuLevelScore;
	}

	public void setStuLevelScore(String stuLevelScore) {
		this.stuLevelScore = stuLevelScore;
	}

	public String getGradeScoreLevel() {
		return gradeScoreLevel;
	}

	public void setGradeScoreLevel(String gradeScoreLevel) {
		this.gradeScoreLevel = gradeScoreLevel;
	}

	public int getGradeTotalStuCount() {
		return gradeTotalStuCount;
	}

	public void setGradeTotalStuCount(int gradeTotalStuCount) {
		this.gradeTotalStuCount = gradeTotalStuCount;
	}

	public String getScoreLevel() {
		return scoreLevel;
	}

	public void setScoreLevel(String scoreLevel) {
		this.scoreLevel = scoreLevel;
	}

	public int getTotalStuCount() {
		return totalStuCount;
	}

	public void setTotalStuCount(int totalStuCount) {
		this.totalStuCount = totalStuCount;
	}

	public String getExamTitle() {
        return examTitle;
    }

    public void setExamTitle(String examTitle) {
        this.examTitle = examTitle;
    }

    public float getStuScore() {
        return stuScore;
    }

    public void setStuScore(float stuScore) {
        this.stuScore = stuScore;
    }

    public float getClassAverageScore() {
        return classAverageScore;
    }

    public void setClassAverageScore(float classAverageScore) {
        this.classAverageScore = classAverageScore;
    }

    public float getClassHighestScore() {
        return classHighestScore;
    }

    public void setClassHighestScore(float classHighestScore) {
        this.classHighestScore = classHighestScore;
    }

    public float getClassLowestScore() {
        return classLowestScore;
    }

    public void setClassLowestScore(float classLowestScore) {
        this.classLowestScore = classLowestScore;
    }

    public List<CourseScoreInfoBean> getList() {
        return list;
    }

    public void setList(List<CourseScoreInfoBean> list) {
        this.list = list;
    }

}
