/*
 * Holds a login name and a password, keeping the password in passwordencode as Base64 text of its
 * UTF-8 bytes. The two-argument constructor and setPassword both refresh that text, and
 * getPasswords decodes it back.
 */
package cn.selmemex.onlineexamstu.entity;

import cn.selmemex.onlineexamstu.utils.Base64;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

public class Account implements Serializable {

	private static final long serialVersionUID = 1L;
	public String account;
	private String password;
	public String passwordencode;
	public Account(String account, String password) {
		this.account = account;
		this.password = password;
		setPasswordsencode();
	}

	public Account() {

	}

	/**
	 * Decodes with the platform default charset; any exception yields null.
	 */
	public String getPasswords() {
		try {
			return new String(
					Base64.decode(passwordencode));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * A null password throws inside the try and leaves passwordencode unchanged.
	 */
	public void setPasswordsencode() {
		try {
			passwordencode = Base64.encodeBytes(password.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setPassword(String password) {
		this.password = password;
		setPasswordsencode();
	}

	public void setAccount(String account) {
		this.account = account;
	}

}
