package cn.selmemex.onlineexamstu.pano.databean;

/**
 * 视频格的局部刷新内容（notifyItemChanged 的 payload）：type 为 "audio"、"other_video" 或
 * "us_video"，data 为 1 表示打开、其他值表示关闭。
 */
public class RtcType {

    private String type;
    private int data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
