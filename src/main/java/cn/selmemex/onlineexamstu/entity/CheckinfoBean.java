/*
 * Serializable holder for a date kept as an unparsed string, an int id, and a flag string with its
 * description. Each getter/setter pair stores or returns its value unchanged, with no validation.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class CheckinfoBean implements Serializable {
    private static final long serialVersionUID =1L;
    private String checkdate;
    /**
     * Primitive, so it reads 0 rather than null when it is never set.
     */
    private int liveideoplanid;
    private String playflag;
    private String playflagdesc;

    public String getCheckdate() {
        return checkdate;
    }

    public void setCheckdate(String checkdate) {
        this.checkdate = checkdate;
    }

    public int getLiveideoplanid() {
        return liveideoplanid;
    }

    public void setLiveideoplanid(int liveideoplanid) {
        this.liveideoplanid = liveideoplanid;
    }

    public String getPlayflag() {
        return playflag;
    }

    public void setPlayflag(String playflag) {
        this.playflag = playflag;
    }

    public String getPlayflagdesc() {
        return playflagdesc;
    }

    public void setPlayflagdesc(String playflagdesc) {
        this.playflagdesc = playflagdesc;
    }
}
