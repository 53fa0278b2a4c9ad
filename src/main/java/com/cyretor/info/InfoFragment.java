package com.cyretor.info;

import android.text.TextUtils;
import android.view.View;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserForm;
import com.bravatro.assemble.R;

/**
 * The info tab of a profile: the monologue and the facts the user has given.
 */
public class InfoFragment extends BaseFragment {

    private User user;

    @Override
    protected void onCreateContent(android.os.Bundle savedInstanceState) {
        setContentView(R.layout.fragment_info);
        super.onCreateContent(savedInstanceState);
        show();
    }

    /**
     * The user to show; the form is how the profile was opened.
     */
    public void bindUser(User user, UserForm form) {
        this.user = user;
        show();
    }

    private void show() {
        if (user == null || rootView == null) {
            return;
        }
        showRow(R.id.tv_monologue, user.getMonologue());
        showRow(R.id.tv_city, user.getCity_name());
        showRow(R.id.tv_height, user.getHeight_text());
        showRow(R.id.tv_occupation, user.getOccupation());
        showRow(R.id.tv_constellation, user.getConstellation());
    }

    private void showRow(int id, String text) {
        setText(id, text);
        setVisibility(id, TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
