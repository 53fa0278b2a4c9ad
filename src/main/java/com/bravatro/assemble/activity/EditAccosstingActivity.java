package com.bravatro.assemble.activity;

import com.app.activity.BaseActivity;

/**
 * A destination of the router whose content is not part of this build.
 */
public class EditAccosstingActivity extends BaseActivity {
}
