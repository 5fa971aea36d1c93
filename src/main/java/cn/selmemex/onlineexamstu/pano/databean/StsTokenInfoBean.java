package cn.selmemex.onlineexamstu.pano.databean;

/**
 * OSS 临时访问凭证（接口 basicdata/common/oss/ststoken/xueceresource 的 data），直播页上传图片用。
 * 字段与 entity.StsTokenInfoBean 相同。
 */
public class StsTokenInfoBean extends cn.selmemex.onlineexamstu.entity.StsTokenInfoBean {

    private static final String TAG = "StsTokenInfoBean";

    private static final long serialVersionUID = 1L;
}
