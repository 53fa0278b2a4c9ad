package com.bravatro.assemble.activity;

import com.app.activity.BaseActivity;

/**
 * The call records.
 */
public class CallRecordActivity extends BaseActivity {
}
