/*
 * Carries marking mission details for an exam subject on top of the base Result status fields. A
 * nested MissioninfoBean holds the subject info, a total mission count, a marking type and a list
 * of integer ids.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class ExamSubjectmissioninfoRet extends Result implements Serializable {

	private static final long serialVersionUID = 1L;

	private MissioninfoBean missioninfo;

	public MissioninfoBean getMissioninfo() {
		return missioninfo;
	}

	public void setMissioninfo(MissioninfoBean missioninfo) {
		this.missioninfo = missioninfo;
	}

	/**
	 * Static nested, so it can be created without an outer response instance, and serializable on
	 * its own because it implements Serializable itself.
	 */
	public static class MissioninfoBean implements Serializable {

		private static final long serialVersionUID = 1L;

		private MarkingsubjectinfoBean markingsubjectinfo;
		private int totalmissionnum;
		private String markingtype;
		/**
		 * A list of boxed Integers, so entries can be null; the list as a whole is null until
		 * setTeacherhadmarkingueidlist runs.
		 */
		private List<Integer> teacherhadmarkingueidlist;

		public MarkingsubjectinfoBean getMarkingsubjectinfo() {
			return markingsubjectinfo;
		}

		public void setMarkingsubjectinfo(MarkingsubjectinfoBean markingsubjectinfo) {
			this.markingsubjectinfo = markingsubjectinfo;
		}

		public String getMarkingtype() {
			return markingtype;
		}

		public void setMarkingtype(String markingtype) {
			this.markingtype = markingtype;
		}

		public int getTotalmissionnum() {
			return totalmissionnum;
		}

		public void setTotalmissionnum(int totalmissionnum) {
			this.totalmissionnum = totalmissionnum;
		}

		public List<Integer> getTeacherhadmarkingueidlist() {
			return teacherhadmarkingueidlist;
		}

		public void setTeacherhadmarkingueidlist(List<Integer> teacherhadmarkingueidlist) {
			this.teacherhadmarkingueidlist = teacherhadmarkingueidlist;
		}

	}
}
