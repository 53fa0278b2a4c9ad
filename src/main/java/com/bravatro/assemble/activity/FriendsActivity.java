/*
 * Puts a FriendListFragment into a generic fragment container, and gives the screen a black back
 * arrow that closes it and a fixed title.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.cyretor.friends.FriendListFragment;
import com.bravatro.assemble.R;

/**
 * 我喜欢
 */
public class FriendsActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment);
        super.onCreateContent(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // only on a fresh start keeps one copy rather than two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new FriendListFragment()).commit();
        }
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        setTitle("我喜欢");
    }
}
