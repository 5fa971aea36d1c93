/*
 * Pairs a rank type string with its RankItemBean parameters, mapped by Gson to the JSON keys
 * rankType and param.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RankBean implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("rankType")
    private String rankType;
    @SerializedName("param")
    private RankItemBean param;

    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    /**
     * param stays null when the JSON omits it.
     */
    public RankItemBean getParam() {
        return param;
    }

    public void setParam(RankItemBean param) {
        this.param = param;
    }
}
