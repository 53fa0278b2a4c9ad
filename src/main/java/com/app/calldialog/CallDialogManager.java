package com.app.calldialog;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.AgoraDialog;

/**
 * Keeps the call dialog: the one waiting to be shown and whether one is on screen, and whether a
 * call is going on.
 */
public class CallDialogManager {

    private static CallDialogManager instance;
    private AgoraDialog pendingDialog;
    private boolean dialogShowing;

    public static synchronized CallDialogManager getInstance() {
        if (instance == null) {
            instance = new CallDialogManager();
        }
        return instance;
    }

    public AgoraDialog getPendingDialog() {
        return pendingDialog;
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * The call engine hands in a call that rang while the app was away; it waits for the front.
     */
    public void setPendingDialog(AgoraDialog dialog) {
        pendingDialog = dialog;
    }

    public void showDialog(AgoraDialog dialog) {
        pendingDialog = null;
        dialogShowing = true;
        CallEngine.answer(RuntimeData.getInstance().getContext(), dialog);
    }

    public boolean isInCall() {
        return CallEngine.isInCall();
    }

    /**
     * A call is being placed or is going on.
     */
    public boolean isCalling() {
        return CallEngine.isInCall();
    }

    public void onRechargeCancel() {
    }
}
