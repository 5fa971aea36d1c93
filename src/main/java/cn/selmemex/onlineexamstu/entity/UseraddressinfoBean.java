/*
 * Postal delivery details for one recipient: postcode, a province value, ids for city, area and
 * street, a detailed address, phone and name. It can be written with Java serialization.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * Every field, ids included, is a String, so comparisons and lookups work on text, not on numbers.
 */
public class UseraddressinfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Kept as text like the others, so leading zeros in a postcode survive.
     */
    private String postalcode;
    /**
     * 收件人所在省代表的值（福建，广东...）
     */
    private String receiveprovince;
    /**
     * 收件人所在市ID
     */
    private String receivecity;
    /**
     * 收件人所在县区域ID
     */
    private String receivearea;
    /**
     * 收件人所在街道ID
     */
    private String receivestreet;
    /**
     * 收件人详细地址
     */
    private String receiveaddress;
    /**
     * 收件人手机
     */
    private String receivemobile;
    /**
     * 收件人姓名
     */
    private String receiveuname;

    public String getPostalcode() {
        return postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public String getReceiveprovince() {
        return receiveprovince;
    }

    public void setReceiveprovince(String receiveprovince) {
        this.receiveprovince = receiveprovince;
    }

    public String getReceivecity() {
        return receivecity;
    }

    public void setReceivecity(String receivecity) {
        this.receivecity = receivecity;
    }

    public String getReceivearea() {
        return receivearea;
    }

    public void setReceivearea(String receivearea) {
        this.receivearea = receivearea;
    }

    public String getReceivestreet() {
        return receivestreet;
    }

    public void setReceivestreet(String receivestreet) {
        this.receivestreet = receivestreet;
    }

    public String getReceiveaddress() {
        return receiveaddress;
    }

    public void setReceiveaddress(String receiveaddress) {
        this.receiveaddress = receiveaddress;
    }

    public String getReceivemobile() {
        return receivemobile;
    }

    public void setReceivemobile(String receivemobile) {
        this.receivemobile = receivemobile;
    }

    public String getReceiveuname() {
        return receiveuname;
    }

    public void setReceiveuname(String receiveuname) {
        this.receiveuname = receiveuname;
    }
}
