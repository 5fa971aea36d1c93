/*
 * Carries the details of one live-video session as a serializable bean: names, teacher names,
 * start and end text, playback URL, status flags, an optional notice and a list of page modules.
 * Every accessor reads or replaces a field directly, so nested objects and the module list are
 * shared by reference rather than copied.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class LivevideoplaninfoBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
	 * changes; without it, Java would compute one from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String name; // "大学英语直播（第一节）",
	private String dcoursename;// "大学英语（一）（专升本）",
	private String mainteachername;
	private String subteachername;// "",
	private String startdate;// "1541640000",
	private String enddate;// "1541642700",
	private String videourl;
	/**
	 * Stored as a String code, so a check for live play must compare with "1" as text, not as a
	 * number.
	 */
	private String videostatus;//0:回放 1：直播中
	private String isreplay;//是否有回放
	private String isallowvoiceask;//是否可以语音提问
	/**
	 * Serializing this bean also serializes the notice and the module list, so both must be
	 * serializable or writeObject throws NotSerializableException.
	 */
	private NoticeinfoBean noticeinfo;
	private List<ModulelistBean> modulelist;
	private String livepagemoduleurl;
	/**
	 * Plain int, so an unset value reads as 0, which cannot be told apart from a stored zero.
	 */
	private int lasttimepoint_second;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public String getDcoursename() {
		return dcoursename;
	}

	public void setDcoursename(String dcoursename) {
		this.dcoursename = dcoursename;
	}

	public String getMainteachername() {
		return mainteachername;
	}

	public void setMainteachername(String mainteachername) {
		this.mainteachername = mainteachername;
	}

	public String getSubteachername() {
		return subteachername;
	}

	public void setSubteachername(String subteachername) {
		this.subteachername = subteachername;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getVideostatus() {
		return videostatus;
	}

	public void setVideostatus(String videostatus) {
		this.videostatus = videostatus;
	}

	public String getIsreplay() {
		return isreplay;
	}

	public void setIsreplay(String isreplay) {
		this.isreplay = isreplay;
	}

	public String getIsallowvoiceask() {
		return isallowvoiceask;
	}

	public void setIsallowvoiceask(String isallowvoiceask) {
		this.isallowvoiceask = isallowvoiceask;
	}

	public NoticeinfoBean getNoticeinfo() {
		return noticeinfo;
	}

	public void setNoticeinfo(NoticeinfoBean noticeinfo) {
		this.noticeinfo = noticeinfo;
	}

	/**
	 * Returns the stored list itself; adding or removing entries through it changes this bean, and
	 * it is null until setModulelist is called.
	 */
	public List<ModulelistBean> getModulelist() {
		return modulelist;
	}

	public void setModulelist(List<ModulelistBean> modulelist) {
		this.modulelist = modulelist;
	}

	public String getLivepagemoduleurl() {
		return livepagemoduleurl;
	}

	public void setLivepagemoduleurl(String livepagemoduleurl) {
		this.livepagemoduleurl = livepagemoduleurl;
	}

	public int getLasttimepoint_second() {
		return lasttimepoint_second;
	}

	public void setLasttimepoint_second(int lasttimepoint_second) {
		this.lasttimepoint_second = lasttimepoint_second;
	}

}
