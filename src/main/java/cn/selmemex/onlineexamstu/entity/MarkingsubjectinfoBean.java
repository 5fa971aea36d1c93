/*
 * Describes one exam subject for marking as a serializable bean with plain accessors: ids, the URL
 * of its detail page, full score, label text and type codes.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class MarkingsubjectinfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The id fields are ints and default to 0 when not set.
	 */
	private int captionsubjectid;
	private int examid;
	private String subjectdetailhtmlurl;
	/**
	 * The full score is kept as text, so arithmetic needs parsing, for example Double.parseDouble,
	 * which throws NumberFormatException on an empty or non-numeric value.
	 */
	private String subjectfullscore;
	private int subjectid;
	private String subjectlabelinfo;
	/**
	 * Score type and subject type are String codes compared as text.
	 */
	private String subjectscoretype;
	private String subjecttype;

	public int getCaptionsubjectid() {
		return captionsubjectid;
	}

	public void setCaptionsubjectid(int captionsubjectid) {
		this.captionsubjectid = captionsubjectid;
	}

	public int getExamid() {
		return examid;
	}

	public void setExamid(int examid) {
		this.examid = examid;
	}

	public String getSubjectdetailhtmlurl() {
		return subjectdetailhtmlurl;
	}

	public void setSubjectdetailhtmlurl(String subjectdetailhtmlurl) {
		this.subjectdetailhtmlurl = subjectdetailhtmlurl;
	}

	public String getSubjectfullscore() {
		return subjectfullscore;
	}

	public void setSubjectfullscore(String subjectfullscore) {
		this.subjectfullscore = subjectfullscore;
	}

	public int getSubjectid() {
		return subjectid;
	}

	public void setSubjectid(int subjectid) {
		this.subjectid = subjectid;
	}

	public String getSubjectlabelinfo() {
		return subjectlabelinfo;
	}

	public void setSubjectlabelinfo(String subjectlabelinfo) {
		this.subjectlabelinfo = subjectlabelinfo;
	}

	public String getSubjectscoretype() {
		return subjectscoretype;
	}

	public void setSubjectscoretype(String subjectscoretype) {
		this.subjectscoretype = subjectscoretype;
	}

	public String getSubjecttype() {
		return subjecttype;
	}

	public void setSubjecttype(String subjecttype) {
		this.subjecttype = subjecttype;
	}

}
