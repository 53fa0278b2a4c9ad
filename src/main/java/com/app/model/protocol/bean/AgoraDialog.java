/*
 * A reply with three independent flags: close, cancel and reject. Each is false unless the reply
 * sets it, and more than one may be true at once.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class AgoraDialog extends BaseProtocol {

    private boolean close;
    private boolean cancel;
    private boolean reject;

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isReject() {
        return reject;
    }

    public void setReject(boolean reject) {
        this.reject = reject;
    }
}
