/*
 * Base activity for blacklist screens; it calls setShowAd(false) right after the base
 * onBeforeCreate runs.
 */
package com.cyretor.blacklist;

import android.os.Bundle;

import com.app.activity.BaseActivity;

/**
 * 黑名单 activity 基类，不显示广告
 */
public class BlackListBaseActivity extends BaseActivity {

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }
}
