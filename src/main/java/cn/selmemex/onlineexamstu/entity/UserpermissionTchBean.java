/*
 * Holds one map with only a getter, which returns the stored map itself; null-check it before
 * looking up a grade code.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 教师权限（UserpermissionTchRet.data）：年级代码 → 该年级的权限列表。
 */
public class UserpermissionTchBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<String, List<PermissionGradeBean>> permissions;

    public Map<String, List<PermissionGradeBean>> getPermissions() {
        return permissions;
    }
}
