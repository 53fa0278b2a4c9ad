/*
 * Gives every screen activity one creation order, a title bar and a CoreWidget that follows the
 * activity's lifecycle. onCreate calls the hooks in a fixed order, and onCreateContent stores
 * whatever onCreateWidget returns. onResume, onPause, onDestroy, onActivityResult and onKeyDown
 * then pass on to that widget when it is not null. Each resume also records a "page" statistics
 * event unless setNeedStatistical(false) was called. Screen parameters come from the launching
 * intent's extras under PARAM and FORM.
 */
package com.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.listener.ViewClickListener;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.permission.PermissionManager;
import com.app.presenter.Presenter;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * Base of the app's activities. onCreate runs onBeforeCreate, onCreateContent (where a subclass
 * sets its layout and the base creates the widget), onAfterCreate and addViewAction in that order;
 * the widget gets the activity's lifecycle. The title bar is the layout's txt_top_center,
 * view_top_left/iv_top_left and txt_top_right, where it has them.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Intent extra keys: PARAM holds a string read by getParamStr, and FORM a serializable Form
     * read by getParam.
     */
    public static final String PARAM = "param";
    public static final String FORM = "form";

    /**
     * Screens that set this to false are built before the user's data is loaded.
     */
    protected boolean isLazyRuntimeData = true;
    /**
     * Checked on every onResume; turning it off stops the page event for this screen only.
     */
    private boolean needStatistical = true;
    /**
     * Null unless a subclass overrides onCreateWidget, so every forwarding call below checks for
     * null first.
     */
    private CoreWidget coreWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onBeforeCreate runs ahead of super.onCreate, so it comes before AppCompatActivity's own
        // setup. The later hooks run after it, with getPresenter called and its result dropped
        // before onCreateContent.
        onBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        getPresenter();
        onCreateContent(savedInstanceState);
        onAfterCreate(savedInstanceState);
        addViewAction();
    }

    protected void onBeforeCreate(Bundle savedInstanceState) {
    }

    protected void onCreateContent(Bundle savedInstanceState) {
        // A subclass that overrides this must call super after setting its layout. Otherwise the
        // widget is never stored and gets no lifecycle calls.
        coreWidget = onCreateWidget();
    }

    protected CoreWidget onCreateWidget() {
        return null;
    }

    protected void onAfterCreate(Bundle savedInstanceState) {
    }

    protected void addViewAction() {
    }

    protected Presenter getPresenter() {
        return null;
    }

    /**
     * The ad service is not part of this build, so no screen shows an ad either way.
     */
    public void setShowAd(boolean showAd) {
    }

    public void setNeedStatistical(boolean needStatistical) {
        this.needStatistical = needStatistical;
    }

    public String getParamStr() {
        return getIntent().getStringExtra(PARAM);
    }

    public Form getParam() {
        // Null when the intent has no FORM extra; an extra of another type throws
        // ClassCastException here.
        return (Form) getIntent().getSerializableExtra(FORM);
    }

    public void goTo(Class<?> target, int flags) {
        Intent intent = new Intent(this, target);
        intent.addFlags(flags);
        startActivity(intent);
    }

    public void setTitle(String title) {
        super.setTitle(title);
        // The title view is optional: a layout without txt_top_center still gets the window title
        // from super.
        TextView titleView = findViewById(R.id.txt_top_center);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setLeftPic(int resId, ViewClickListener listener) {
        // The icon and the tap area are separate views, and each is set only if the layout has it.
        // The listener goes on view_top_left, not on the image.
        ImageView leftView = findViewById(R.id.iv_top_left);
        if (leftView != null) {
            leftView.setImageResource(resId);
            leftView.setVisibility(View.VISIBLE);
        }
        View clickView = findViewById(R.id.view_top_left);
        if (clickView != null) {
            clickView.setOnClickListener(listener);
        }
    }

    public void setRightText(String text, ViewClickListener listener) {
        TextView rightView = findViewById(R.id.txt_top_right);
        if (rightView != null) {
            rightView.setText(text);
            rightView.setVisibility(View.VISIBLE);
            rightView.setOnClickListener(listener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needStatistical) {
            // Recorded on every resume, so returning to a screen counts again.
            RuntimeData.getInstance().addStatisticalEvent("page", getClass().getSimpleName());
        }
        if (coreWidget != null) {
            coreWidget.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (coreWidget != null) {
            coreWidget.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The widget is torn down before the activity's own destroy runs.
        if (coreWidget != null) {
            coreWidget.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (coreWidget != null) {
            coreWidget.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on together with this activity, so the manager can match the result to its
        // request.
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The widget sees each key first; when it returns true, the activity's default handling is
        // skipped.
        if (coreWidget != null && coreWidget.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
