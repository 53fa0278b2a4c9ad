/*
 * Shows one user's avatar at a time from the presenter's page and lets the viewer skip, like or
 * report that user. Skip calls showUser with the cursor plus one. Like goes to followCurrent,
 * whose successful reply calls showUser in turn. When the next index runs past the page, a new
 * page is requested with progress shown. The presenter owns the user list and cursor; the fragment
 * reads them and moves the cursor only after starting the avatar load. The first fetch starts in
 * onFirstLoad, and its result arrives in onUsersLoaded.
 */
package com.cyretor.cupid;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ansen.shape.AnsenImageView;
import com.ansen.shape.AnsenTextView;
import com.app.activity.BaseFragment;
import com.app.presenter.Presenter;
import com.app.presenter.ImagePresenter;
import com.app.listener.OnViewClickListener;

public class CupidFragment extends BaseFragment implements CupidView {

    private CupidPresenter presenter;
    private AnsenImageView avatarView;
    private ImageView noLikeButton;
    private ImageView likeButton;
    private AnsenTextView reportView;
    private ImagePresenter imageLoader;
    private OnViewClickListener clickListener = new OnViewClickListener() {

        @Override
        public void onViewClick(View view) {
            int i = view.getId();
            if(i == R.id.iv_nolike){
                // With 3 users and the cursor at 2, next is 3, which showUser treats as past the
                // end and answers with a next-page request.
                int next = presenter.getCurrentIndex() + 1;
                showUser(next);
            }
            else if(i == R.id.iv_like){
                // The cursor does not move here; the follow reply advances to the next user only
                // if this user is still current.
                presenter.followCurrent();
            }
            else if(i == R.id.tv_report){
                // Reports the user at the cursor; with no one shown (not loaded yet, or an empty
                // page) there is no one to report.
                if(presenter.getCurrentIndex() >= presenter.getUsers().size())return;
                presenter.getRouter().reportUser(presenter.getUsers().get(presenter.getCurrentIndex()).getId());
            }
        }
    };

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_cupid);
        super.onCreateContent(savedInstanceState);
        imageLoader = new ImagePresenter(-1);
        avatarView = (AnsenImageView) findViewById(R.id.iv_avatar);
        noLikeButton = (ImageView) findViewById(R.id.iv_nolike);
        likeButton = (ImageView) findViewById(R.id.iv_like);
        reportView = (AnsenTextView) findViewById(R.id.tv_report);
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onFirstLoad() {
        className = "cupidFragment";
        super.onFirstLoad();
        // The first fetch waits for the fragment's first load rather than its creation.
        loadUsers();
    }

    private void loadUsers() {
        showProgress();
        presenter.loadUsers();
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        noLikeButton.setOnClickListener(clickListener);
        likeButton.setOnClickListener(clickListener);
        reportView.setOnClickListener(clickListener);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setText(R.id.txt_top_center, "丘比特");
    }

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            // Created on the first call and reused afterwards, so every caller shares the one
            // presenter that holds the list and cursor.
            presenter = new CupidPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onUsersLoaded(boolean empty) {
        if(empty){

        }
        else{
            if(presenter.getUsers() != null && presenter.getUsers().size()>0){
                // The shown avatar stays the current user, so like and report act on it
                imageLoader.loadImage(presenter.getUsers().get(presenter.getCurrentIndex()).getAvatar_url(), avatarView, R.mipmap.bg_user_detail);
            }
        }
    }

    @Override
    public void showUser(int next) {
        // An index at or past the page size means the page is used up. For example, with size 5
        // and next 5, the next page is fetched instead of calling get(5). The presenter's reply
        // resets the cursor to 0, and onUsersLoaded shows users[0].
        if(next >= presenter.getUsers().size()){
            loadNextPage();
        }
        else{
            imageLoader.loadImage(presenter.getUsers().get(next).getAvatar_url(), avatarView, R.mipmap.bg_user_detail);
            // The cursor is moved only when a user is actually shown, so like and report act on
            // the avatar on screen.
            presenter.setCurrentIndex(next);
        }
    }

    private void loadNextPage() {
        // The progress shown here is ended by requestDataFinish, either in the presenter's reply
        // or in its last-page branch.
        showProgress();
        presenter.loadNextPage();
    }
}
