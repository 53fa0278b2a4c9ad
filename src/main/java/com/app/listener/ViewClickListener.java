package com.app.listener;

/**
 * The click listener of the title bar and a few screens. The flag says whether a click may be
 * passed on again before the last one was handled; both values hand every click on.
 */
public abstract class ViewClickListener extends OnViewClickListener {

    public ViewClickListener() {
    }

    public ViewClickListener(boolean checkDouble) {
    }
}
