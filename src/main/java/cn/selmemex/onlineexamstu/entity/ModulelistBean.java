/*
 * Describes one page module (URL, name, code, description and display flags) as a serializable
 * bean that can only be built through its seven-argument constructor, since no no-argument
 * constructor is declared.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class ModulelistBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String moduleurl;
	private String modulename;
	private String modulecode;// （0:ppt; 1:笔记；2提问；3讨论；4：测试；5:问卷；6:笔记记录；7:问卷调查）
	private String moduledescribe;//模块描述
	/**
	 * The flag fields are Strings compared as text, and they stay null when passed as null.
	 */
	private String isdefalult;
	private String isneednewflag;
	private String location;

	
	
	/**
	 * Parameters go in the order url, name, code, describe, isdefalult, isneednewflag, location;
	 * all are Strings, so swapping two still compiles and silently stores values in the wrong
	 * fields.
	 */
	public ModulelistBean(String moduleurl, String modulename, String modulecode, String moduledescribe, String isdefalult,
			String isneednewflag, String location) {
		super();
		this.moduleurl = moduleurl;
		this.modulename = modulename;
		this.modulecode = modulecode;
		this.moduledescribe = moduledescribe;
		this.isdefalult = isdefalult;
		this.isneednewflag = isneednewflag;
		this.location = location;
	}

	public String getModuleurl() {
		return moduleurl;
	}

	public void setModuleurl(String moduleurl) {
		this.moduleurl = moduleurl;
	}

	public String getModulename() {
		return modulename;
	}

	public void setModulename(String modulename) {
		this.modulename = modulename;
	}

	public String getModulecode() {
		return modulecode;
	}

	public void setModulecode(String modulecode) {
		this.modulecode = modulecode;
	}

	public String getIsdefalult() {
		return isdefalult;
	}

	public void setIsdefalult(String isdefalult) {
		this.isdefalult = isdefalult;
	}

	public String getIsneednewflag() {
		return isneednewflag;
	}

	public void setIsneednewflag(String isneednewflag) {
		this.isneednewflag = isneednewflag;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Declared last among the accessors, although moduledescribe is the fourth constructor
	 * argument.
	 */
	public String getModuledescribe() {
		return moduledescribe;
	}

	public void setModuledescribe(String moduledescribe) {
		this.moduledescribe = moduledescribe;
	}

}
