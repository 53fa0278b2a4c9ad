/*
 * Declares call requests, each answering through a RequestDataCallback typed to its result bean:
 * call heartbeats, closing, opening a dialog, call history, placing calls, submitting a call's
 * outcome and speed dating. ServiceLocator.callController() returns CallControllerImpl.instance()
 * as this type.
 */
package com.app.controller;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.CallRecordListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Close;
import com.app.model.protocol.bean.ReportHeart;
import com.app.model.protocol.bean.SpeedDating;

public interface CallController {

    void reportHeart(String callId, RequestDataCallback<ReportHeart> cb);

    void closeCall(String state, String source, RequestDataCallback<Close> cb);

    void requestDialog(int read, String userId, String channel, String mediaType, RequestDataCallback<AgoraDialog> cb);

    /**
     * The request goes in as a CallRecordListP and the answer comes back as the same type,
     * alongside scene and type strings.
     */
    void getCallRecords(CallRecordListP req, String scene, String type, RequestDataCallback<CallRecordListP> cb);

    void requestCall(String userId, RequestDataCallback<AgoraDialog> cb);

    /**
     * Same as the one-argument form plus a callId; both answer with an AgoraDialog.
     */
    void requestCall(String userId, String callId, RequestDataCallback<AgoraDialog> cb);

    /**
     * All six parameters are strings, the duration included.
     */
    void submitCallResult(String callId, String duration, String targetUserId, String purpose, String llave, String s, RequestDataCallback<GeneralResultP> cb);

    void requestSpeedDating(String type, RequestDataCallback<SpeedDating> cb);

    void updateSpeedDating(String state, String type, RequestDataCallback<SpeedDating> cb);
}
