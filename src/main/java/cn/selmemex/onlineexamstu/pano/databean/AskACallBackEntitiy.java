/*
 * Plain mutable pair of strings with getters and setters; both start null and neither setter
 * checks its value.
 */
package cn.selmemex.onlineexamstu.pano.databean;

/**
 * 一条被撤回的提问：问题 id 和撤回人的名字（提问列表据此把该行显示为“X撤回了一条记录”）。
 */
public class AskACallBackEntitiy {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
