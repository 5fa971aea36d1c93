/*
 * Wraps a list of ModulelistBean entries as one event; the constructor and setter store the given
 * reference without copying it or checking for null.
 */
package cn.selmemex.onlineexamstu.event;

import cn.selmemex.onlineexamstu.entity.ModulelistBean;

import java.util.List;

public class ModuleEvent {
    private List<ModulelistBean> moduleList;

    public List<ModulelistBean> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<ModulelistBean> moduleList) {
        this.moduleList = moduleList;
    }

    public ModuleEvent(List<ModulelistBean> moduleList) {

        this.moduleList = moduleList;
    }


}
