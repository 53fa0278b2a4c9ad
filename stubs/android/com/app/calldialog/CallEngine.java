package com.app.calldialog;

import android.content.Context;
import android.widget.Toast;

import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.User;

/**
 * Stand-in for the audio and video call engine (Agora), a host service that is not part of this
 * build: it places and answers no call, says so, and tells whether a call is in progress, which
 * is only ever true when a test says so.
 */
public class CallEngine {

    private static boolean inCall;

    public static boolean isInCall() {
        return inCall;
    }

    public static void setInCall(boolean inCall) {
        CallEngine.inCall = inCall;
    }

    public static void call(Context context, User user, String type) {
        Toast.makeText(context, "通话服务不在此版本中：未能呼叫 " + user.getNickname(), Toast.LENGTH_SHORT).show();
    }

    public static void answer(Context context, AgoraDialog dialog) {
        Toast.makeText(context, "通话服务不在此版本中：未能接听来电", Toast.LENGTH_SHORT).show();
    }
}
