/*
 * Read-only set of seven strings for temporary object-storage access; there are no setters, so
 * values change only by replacing the whole object. The key id, secret and security token together
 * form one temporary credential, while endpoint, bucket, object prefix and domain say where
 * uploaded files go and how they are addressed afterwards.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * OSS 临时访问凭证（/basicdata/common/oss/ststoken/xueceresource 的 data）：
 * 密钥、令牌、endpoint、bucket、对象路径前缀和自定义域名。
 */
public class StsTokenInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String endpoint;
    private String bucket;
    private String objPrefix; //对象路径前缀
    private String customDomain; //访问上传文件用的域名

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getObjPrefix() {
        return objPrefix;
    }

    public String getCustomDomain() {
        return customDomain;
    }
}
