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
     * A call that came over the long connection; it waits for the front.
     */
    public void setPendingDialog(AgoraDialog dialog) {
        pendingDialog = dialog;
    }

    /**
     * The call engine shows the call; the stand-in has handled it when answer returns.
     */
    public void showDialog(AgoraDialog dialog) {
        pendingDialog = null;
        dialogShowing = true;
        CallEngine.answer(RuntimeData.getInstance().getContext(), dialog);
        dialogShowing = false;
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
