/*
 * Checked exception that carries only a message, which it passes to Exception's constructor.
 */
package cn.selmemex.onlineexamstu.exception;

/**
 *  自定义异常
 */

public class CustomException extends Exception {

	private static final long serialVersionUID = 1L;

	public CustomException(String msg) {
		super(msg);
	}

}
