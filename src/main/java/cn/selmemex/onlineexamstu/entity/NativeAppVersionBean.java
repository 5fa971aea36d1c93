/*
 * A plain holder that is not Serializable; its only field is read through the getter.
 */
package cn.selmemex.onlineexamstu.entity;

/**
 * 网页调用 nativeUploadPic 时传来的参数（JSON）：maxnumber 为最多可选的图片张数。
 */
public class NativeAppVersionBean {

    private int maxnumber;

    public int getMaxnumber() {
        return maxnumber;
    }
}
