/*
 * Holds the fields of a live video (id, name, type, price, plan count, image URL, date text and
 * registration status codes) as a serializable bean. Each private field is read and written only
 * through its own getter and setter, with no validation, parsing or defaults beyond Java's, so a
 * String field stays null and an int field stays 0 until something sets it.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class LivevideoinfolistBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both dates are kept as text exactly as supplied; nothing here parses or compares them, so
	 * any ordering or formatting happens in the caller.
	 */
	private String closedate;// "1542816000",
	private String enddate;// "1544630400",
	private String imgurl;
	private int livevideoid;// 34,
	private int livevideoplancount;// 6,
	private String livevideotype;// "1",
	private String name;// "基金项目测试",
	private int price;// "100",
	private String isregister;// 是否登记 "Y"
	/**
	 * The status code is a String, so callers must compare against text such as "1" rather than
	 * the number 1, and "-1" is a two-character string.
	 */
	private String registerflag;// 0:未开始报名 1:报名中 2:试听 3:已关闭 4:已结束 -1:无状态
	private String registerflagdesc;// 如：未开始报名
	private String startdate;

	public String getClosedate() {
		return closedate;
	}

	public void setClosedate(String closedate) {
		this.closedate = closedate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getLivevideoid() {
		return livevideoid;
	}

	public void setLivevideoid(int livevideoid) {
		this.livevideoid = livevideoid;
	}

	public int getLivevideoplancount() {
		return livevideoplancount;
	}

	public void setLivevideoplancount(int livevideoplancount) {
		this.livevideoplancount = livevideoplancount;
	}

	public String getLivevideotype() {
		return livevideotype;
	}

	public void setLivevideotype(String livevideotype) {
		this.livevideotype = livevideotype;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getIsregister() {
		return isregister;
	}

	public void setIsregister(String isregister) {
		this.isregister = isregister;
	}

	public String getRegisterflag() {
		return registerflag;
	}

	public void setRegisterflag(String registerflag) {
		this.registerflag = registerflag;
	}

	public String getRegisterflagdesc() {
		return registerflagdesc;
	}

	public void setRegisterflagdesc(String registerflagdesc) {
		this.registerflagdesc = registerflagdesc;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

}
