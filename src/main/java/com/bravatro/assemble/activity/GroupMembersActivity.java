/*
 * Hosts a GroupMembersWidget found by R.id.widget in its layout; the widget is started with this
 * activity and returned to the base class, and no title or back arrow is set here.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.cyretor.groupchat.members.GroupMembersWidget;
import com.bravatro.assemble.R;

/**
 * 群成员
 */
public class GroupMembersActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_members);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        GroupMembersWidget widget = (GroupMembersWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
