package com.cyretor.share;

import android.app.Dialog;
import android.content.Context;

/**
 * The share sheet for one share type.
 */
public class PosterShareDialog extends Dialog {

    private final String shareType;

    public PosterShareDialog(Context context, String shareType) {
        super(context);
        this.shareType = shareType;
    }
}
