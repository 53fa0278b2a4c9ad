/*
 * Shows the video speed-dating screen, with its title, animated subtitle, background image and a
 * sideways-scrolling grid of users from the session that the presenter loads on creation. The top
 * bar offers a back button, which confirms the exit through a dialog, and a history button, which
 * opens the video call history. A bottom action, shown only when the current user's sex value is
 * 0, sends a "wait" update and leaves the screen unless a call is in progress. Both exit paths
 * post an integer event on the default EventBus and call finish without waiting for the update
 * reply.
 */
package com.cyretor.speeddating.videodating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.calldialog.CallDialogManager;
import com.app.dialog.SpeedDatingDialog;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.bean.SpeedDating;
import com.app.presenter.Presenter;
import com.app.presenter.ImagePresenter;
import com.app.views.CustomGridLayoutManager;
import com.app.views.HtmlTextView;
import com.bimoliao.speeddating.R;
import com.cyretor.speeddating.SpeedDatingUserAdapter;
import com.bravatro.cyretor.view.LoadingTextView;

import org.greenrobot.eventbus.EventBus;

public class VideoSpeedWidget extends BaseWidget implements VideoSpeedView {
    private ImagePresenter imageLoader;
    private HtmlTextView titleView;
    private LoadingTextView subTitleView;
    private ImageView bgImage;
    private RecyclerView userList;
    private SpeedDatingUserAdapter userAdapter;
    private View backView;
    private VideoSpeedPresenter presenter;

    public VideoSpeedWidget(Context context) {
        super(context);
    }

    public VideoSpeedWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSpeedWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_video_speed);
        imageLoader = new ImagePresenter(-1);
        titleView = (HtmlTextView) findViewById(R.id.tv_title);
        subTitleView = (LoadingTextView) findViewById(R.id.tv_title_tip);
        bgImage = (ImageView) findViewById(R.id.iv_speed_bg);
        userList = (RecyclerView) findViewById(R.id.recyclerview);
        setImageResource(R.id.iv_top_left, R.mipmap.icon_back_black);
        backView = findViewById(R.id.view_top_left);
        // The history icon set next receives clicks through its view_top_right container, not
        // through the icon itself.
        setText(R.id.txt_top_center, "视频速配");
        setImageResource(R.id.iv_top_right, R.mipmap.icon_history);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // The load is asynchronous; showSpeedDating fills the views once a successful reply
        // arrives.
        presenter.loadSpeedDating();
        // Only a sex value of 0 shows the bottom action, and its text is filled in later from the
        // session.
        setVisibility(R.id.tv_backend, presenter.getCurrentUser().getSex() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void addViewAction() {
        backView.setOnClickListener(clickListener);
        setViewOnClick(R.id.tv_backend, clickListener);
        setViewOnClick(R.id.view_top_right, clickListener);
    }

    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if (id == R.id.view_top_left) {
                showExitDialog();
            } else if (id == R.id.tv_backend) {
                // During an active call the tap does nothing: no update is sent, no event is
                // posted and the screen stays open.
                if (CallDialogManager.getInstance().isInCall()) {
                    return;
                }
                // finish follows at once, so the screen never waits for this update to succeed.
                presenter.endSpeedDating("wait");
                EventBus.getDefault().post(35);
                finish();
            } else if (id == R.id.view_top_right) {
                // Opens the history list for video calls; the history presenter sends this string
                // as its type.
                presenter.getRouter().openSpeedDatingHistory("video");
            }
        }
    };

    public void showExitDialog() {
        // The event is posted as soon as the dialog opens, whether the user later confirms or
        // cancels.
        EventBus.getDefault().post(36);
        SpeedDatingDialog dialog = new SpeedDatingDialog(getContext());
        dialog.setCallback(new SpeedDatingDialog.Callback() {
            @Override
            public void onConfirm() {
                presenter.endSpeedDating("close");
                finish();
            }

            @Override
            public void onCancel() {
                // Cancel only closes the dialog and sends no update.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new VideoSpeedPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showSpeedDating() {
        SpeedDating speedDating = presenter.getSpeedDating();
        // Nothing is drawn until a successful load has stored a session.
        if (speedDating == null) {
            return;
        }
        titleView.setHtmlText(speedDating.getTitle());
        subTitleView.setText(speedDating.getSub_title());
        subTitleView.startLoading();
        imageLoader.loadImage(speedDating.getBg_url(), bgImage, R.mipmap.icon_video_speed_big);
        // With no users, the early return leaves the grid without an adapter and skips setting the
        // bottom action's tip below.
        if (speedDating.getUsers() == null || speedDating.getUsers().size() == 0) {
            return;
        }
        // With horizontal orientation, a span of 4 lays the users out in four rows that scroll
        // sideways.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getActivity(), 4,
                GridLayoutManager.HORIZONTAL, false);
        userList.setLayoutManager(layoutManager);
        userList.setItemAnimator(null);
        userAdapter = new SpeedDatingUserAdapter(getContext(), speedDating.getUsers());
        userList.setAdapter(userAdapter);
        userList.smoothScrollToPosition(Integer.MAX_VALUE);

        layoutManager.setScrollSpeed(30.0f);
        setText(R.id.tv_backend, speedDating.getBackend_wait_tip());
    }

    @Override
    public void onNoData() {
    }
}
