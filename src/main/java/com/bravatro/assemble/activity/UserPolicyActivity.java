/*
 * Shows either the user agreement or the privacy policy as plain text read from the app's assets.
 * The parameter string picks which one, and the title is chosen with it. A placeholder is shown
 * when the chosen file yields no text.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.activity.BaseActivity;
import com.app.presenter.Presenter;
import com.app.listener.ViewClickListener;
import com.app.util.Util;
import com.bravatro.assemble.R;
import com.bravatro.view.UserPolicyView;

/**
 * 用户协议 / 隐私协议页面
 */
public class UserPolicyActivity extends BaseActivity implements UserPolicyView {

    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate, so they are already in place while the base
        // class runs its creation steps.
        isLazyRuntimeData = false;
        setNeedStatistical(false);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_policy);
        super.onCreateContent(savedInstanceState);
        // The text view is looked up only after setContentView, because before that the view does
        // not exist.
        contentText = (TextView) findViewById(R.id.tv_content);
        String content;
        // Only the exact string "1" picks the agreement; any other value, including null, falls
        // through to privacy.txt. For example, a parameter of "2" loads privacy.txt.
        if(TextUtils.equals(getParamStr(), "1")){
            setTitle("用户协议");
            content = Util.getFromAssets(this, "agreement.txt");
        }else{
            setTitle("隐私协议");
            content = Util.getFromAssets(this, "privacy.txt");
        }
        // A null or empty asset result is replaced with the placeholder text, so the view is never
        // left blank.
        if (TextUtils.isEmpty(content)) {
            content = "未配置";
        }
        contentText.setText(content);
    }


    @Override
    protected Presenter getPresenter() {
        return null;
    }


    @Override
    protected void addViewAction() {
        // This screen uses icon_title_back, not the icon_back_black used by the other screens.
        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

    }

}
