/*
 * Adds nothing to Result, so only the inherited code and message fields carry the outcome.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 保存批阅结果的应答（/ncrsi/tsteacher/exammarking/savemarkinginfo，appeal/saveinfo）。
 */
public class SaveMarkingInfoRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

}
