package com.bravatro.assemble.activity;

import com.app.activity.BaseActivity;

/**
 * The main page.
 */
public class MainActivity extends BaseActivity {

    /**
     * The new-message banner is hidden where the messages themselves are on screen.
     */
    public boolean shouldHideChatTip() {
        return false;
    }
}
