/*
 * Activity that calls setShowAd(false) in onBeforeCreate, after the base class's own pre-create
 * step.
 */
package com.cyretor.privacysetting;

import android.os.Bundle;

import com.app.activity.BaseActivity;

/**
 * 隐私设置
 */

public class PrivacySettingBaseActivity extends BaseActivity {

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }

}
