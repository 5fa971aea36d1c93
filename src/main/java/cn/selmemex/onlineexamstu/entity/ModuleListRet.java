/*
 * Adds the module list to the shared Result fields under its own name.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 模块列表的应答（/ncrsi/module/list）。
 */
public class ModuleListRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The list is named modulelist rather than data, unlike most responses here.
     */
    private List<ModulelistBean> modulelist;

    public List<ModulelistBean> getModulelist() {
        return modulelist;
    }
}
