/*
 * Records a bitmap resource id and its x and y position, and declares a FUNC_ID enum of four
 * marks: NONE, RIGHT, WRONG and HALF_RIGHT.
 */
package cn.selmemex.onlineexamstu.entity;

public class DoodleBmp {
	public enum FUNC_ID {
		NONE, RIGHT, WRONG, HALF_RIGHT
	}

	private int bmpResId;
	private int bmpX;
	private int bmpY;

	public int getBmpX() {
		return bmpX;
	}

	public void setBmpX(int bmpX) {
		this.bmpX = bmpX;
	}

	public int getBmpY() {
		return bmpY;
	}

	public void setBmpY(int bmpY) {
		this.bmpY = bmpY;
	}

	public int getBmpResId() {
		return bmpResId;
	}

	public void setBmpResId(int bmpResId) {
		this.bmpResId = bmpResId;
	}
}
