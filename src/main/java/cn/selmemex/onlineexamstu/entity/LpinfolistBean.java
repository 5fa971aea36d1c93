/*
 * Describes one scheduled live lesson as a serializable bean: course and lesson names, teacher
 * names and alias, start and end text, the client types allowed to play it and an attached
 * document. Accessors are plain reads and writes with no checks. The only field with a non-default
 * initial value is groupDate, which starts as an empty string.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class LpinfolistBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dcoursename;// "巡回指导课",
	/**
	 * Start and end are stored as text and are never parsed or compared here.
	 */
	private String enddate;// "1536301800",
	private int livevideoplanid;// 37206,
	private String lpname;// "[wc]房地产课程1 - 巡回指导1/6次辅导",
	private String lvname;// "[wc]房地产课程1",
	private String livetype;// "1",
	private String mainteachername;
	private String startdate;// "1536298200",
	private String subteachername;// "",
	/**
	 * Holds plain strings as supplied, so a membership check such as contains("app") is
	 * case-sensitive; the list is null until set.
	 */
	private List<String> allowplayclientlist; //允许播放的终端列表  pc:pc客户端 web:web手机端 app:app手机端 ipad
	/**
	 * The int fields below default to 0 when never set, so a zero index, docflag or documentid
	 * cannot be told apart from a missing one.
	 */
	private int index;
	private int docflag;
	private int documentid;
	private String documenturl;
	/**
	 * Unlike the neighbouring name-type code, this flag is an int, so it is compared with 1 rather
	 * than "1".
	 */
	private int listeningflag;	//是否打开"听"模式： 0：否，1：是
	private String teachernameshowtype;//教师名称显示类型  1：名称   2：昵称
	private String aliasname;
	/**
	 * Starts as an empty string, so getGroupDate returns "" rather than null when no group label
	 * was set, letting callers append or compare it without a null check; setGroupDate(null)
	 * undoes that.
	 */
	private String groupDate = "";

	public String getGroupDate() {
		return groupDate;
	}

	public void setGroupDate(String groupDate) {
		this.groupDate = groupDate;
	}

	public String getDcoursename() {
		return dcoursename;
	}

	public void setDcoursename(String dcoursename) {
		this.dcoursename = dcoursename;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}


	public int getLivevideoplanid() {
		return livevideoplanid;
	}

	public void setLivevideoplanid(int livevideoplanid) {
		this.livevideoplanid = livevideoplanid;
	}

	public String getLpname() {
		return lpname;
	}

	public void setLpname(String lpname) {
		this.lpname = lpname;
	}

	public String getLvname() {
		return lvname;
	}

	public void setLvname(String lvname) {
		this.lvname = lvname;
	}

	public String getLivetype() {
		return livetype;
	}

	public void setLivetype(String livetype) {
		this.livetype = livetype;
	}

	public String getMainteachername() {
		return mainteachername;
	}

	public void setMainteachername(String mainteachername) {
		this.mainteachername = mainteachername;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getSubteachername() {
		return subteachername;
	}

	public void setSubteachername(String subteachername) {
		this.subteachername = subteachername;
	}

	/**
	 * Returns the same list object that was set, not a copy.
	 */
	public List<String> getAllowplayclientlist() {
		return allowplayclientlist;
	}

	public void setAllowplayclientlist(List<String> allowplayclientlist) {
		this.allowplayclientlist = allowplayclientlist;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getDocflag() {
		return docflag;
	}

	public void setDocflag(int docflag) {
		this.docflag = docflag;
	}

	public int getDocumentid() {
		return documentid;
	}

	public void setDocumentid(int documentid) {
		this.documentid = documentid;
	}

	public String getDocumenturl() {
		return documenturl;
	}

	public void setDocumenturl(String documenturl) {
		this.documenturl = documenturl;
	}

	public int getListeningflag() {
		return listeningflag;
	}

	public void setListeningflag(int listeningflag) {
		this.listeningflag = listeningflag;
	}

	public String getTeachernameshowtype() {
		return teachernameshowtype;
	}

	public void setTeachernameshowtype(String teachernameshowtype) {
		this.teachernameshowtype = teachernameshowtype;
	}

	public String getAliasname() {
		return aliasname;
	}

	public void setAliasname(String aliasname) {
		this.aliasname = aliasname;
	}
}
