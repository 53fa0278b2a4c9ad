/*
 * Carries a list of call-history entries in histories, with an operateType string that the class
 * only stores and returns.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.CallRecord;

import java.util.List;

/**
 * @Description 通话记录返回
 */
public class CallRecordListP extends BaseProtocol {

    /**
     * 通话记录
     */
    private List<CallRecord> histories;

    private String operateType;

    /**
     * Null until setHistories is called, so check before iterating.
     */
    public List<CallRecord> getHistories() {
        return histories;
    }

    public void setHistories(List<CallRecord> histories) {
        this.histories = histories;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }
}
