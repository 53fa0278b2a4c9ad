/*
 * Base activity whose onBeforeCreate calls setShowAd(false) right after the base setup.
 */
package com.cyretor.phonelogin;

import android.os.Bundle;

import com.app.activity.BaseActivity;

public class PhoneLoginBaseActivity extends BaseActivity {

		@Override
		protected void onBeforeCreate(Bundle savedInstanceState) {
			super.onBeforeCreate(savedInstanceState);
			setShowAd(false);
		}
}
