/*
 * Hosts the recommendation grid with pull-to-refresh and load-more, plus a rotating headline
 * banner above it. The presenter is created lazily and shared with the grid's adapter, and on
 * first load the fragment requests both users and headlines. Results come back through the
 * RecommendView callbacks: showEmptyState ends the request and redraws the grid, updateLoveState
 * patches one visible card, and showHeadline starts a countdown that animates to the next headline
 * when it ends. The headlineTimer field is non-null only while a countdown runs, which keeps the
 * rotation to a single chain.
 */
package com.cyretor.recommend;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ansen.chatinput.emoticon.Emoticon;
import com.ansen.chatinput.util.EmoticonUtil;
import com.ansen.shape.AnsenImageView;
import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.Headline;
import com.app.model.protocol.bean.TabMenu;
import com.app.presenter.Presenter;
import com.app.presenter.ImagePresenter;
import com.app.util.MLog;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.HtmlTextView;
import com.app.views.WGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;
import java.util.Map;

public class RecommendFragment extends BaseFragment implements RecommendView {

    protected RecommendPresenter presenter;
    private List<Headline> headlines;
    private Map<String, Emoticon> emoticonMap;
    private HtmlTextView headlineText;
    /**
     * Non-null only while a headline countdown runs; startHeadlineTimer ignores calls while it is
     * set.
     */
    private CountDownTimer headlineTimer;
    protected RecommendFemaleAdapter adapter;
    protected GridLayoutManager layoutManager;
    protected RecyclerView recyclerView;
    private ImagePresenter imageLoader = new ImagePresenter(-1);

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before super.onCreateContent, and the views are looked up only after
        // both calls, since initViews reads from rootView.
        setContentView(R.layout.fragment_recommend);
        super.onCreateContent(savedInstanceState);
        initViews();
    }

    private void initViews() {
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);// 不使用 item 动画
        // Two columns, matching the adapter's half-width cards.
        layoutManager = new WGridLayoutManager(getActivity(), 2);
        MLog.e("貔貅");
        recyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(Util.dip2px(1.0f), 0, 0);
        recyclerView.addItemDecoration(decoration);
        // The adapter dereferences presenter in getItemCount, so getPresenter must already have
        // set presenter before this line runs.
        adapter = new RecommendFemaleAdapter(presenter);

        recyclerView.setAdapter(adapter);
        headlineText = (HtmlTextView) findViewById(R.id.html_radio);
        // The headline text gets the emoticon map before any HTML is set on it.
        emoticonMap = EmoticonUtil.getEmoticonMap(getContext());
        headlineText.setEmoticonMap(emoticonMap);
    }

    @Override
    public void onFirstLoad(){
        className="RecommendFragment";
        super.onFirstLoad();
        MLog.e("recommend", "onFirstLoad");
        loadUsers();// 加载数据
        // Passing -1 makes the presenter call showHeadline(0) once the headlines arrive, which
        // starts the rotation.
        presenter.loadHeadlines(-1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        loadUsers();// 加载数据
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The presenter shows progress itself and, on the last page, ends the request without
        // sending one.
        presenter.loadMore();
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }


    @Override
    protected Presenter getPresenter() {
        // Created on the first call and reused afterwards, so this fragment and its adapter share
        // one presenter and one user list.
        if(presenter==null){
            presenter = new RecommendPresenter(this);
        }
        return presenter;
    }

    private void refreshAdapter() {
        // Skips the redraw when the grid has not been set up yet.
        if (adapter == null || recyclerView == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyState(boolean empty) {
        setVisibility(R.id.tv_empty, empty);
        // Ends the refresh or load-more, passing whether the last stored page was the final one.
        boolean lastPage = presenter.getUserListData().isLastPaged();
        requestDataFinish(lastPage);
        refreshAdapter();
    }

    @Override
    public void updateLoveState(boolean love,int position) {
        if(recyclerView != null){
            // Only a card that is currently laid out is changed; findViewByPosition returns null
            // for rows off screen, and those are left as they are.
            View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
            if(itemView != null){
                AnsenImageView loveImg = itemView.findViewById(R.id.iv_love);
                loveImg.setVisibility(View.VISIBLE);
                if (!loveImg.isSelected()){
                    loveImg.setSelected(true);
                }
            }
        }
    }

    //----------------加载数据
    public void loadUsers(){
        showProgress();
        presenter.refresh();// 加载数据
    }

    @Override
    public void showHeadline(int postion) {
        if (postion == -1 && headlines != null && headlines.size() == 0) {
            //走马灯
            showHeadline(0);
        }
        // The list is read again from the current user on every call, so headlines replaced by
        // loadHeadlines are used from the next step on.
        headlines = presenter.getCurrentUser().getHeadlines();
        // Indexes past the end, and -1, wrap to 0. With 3 headlines, the call for index 3 after
        // index 2 shows index 0.
        if (postion >= 0 && headlines.size() > postion) {
            setVisibility(R.id.rl_radio,View.VISIBLE);
            Headline headline = headlines.get(postion);
            // Sex 0 sees the content_girl text and any other value sees the content_man text.
            if (presenter.getCurrentUser().getSex() == 0) {
                headlineText.setHtmlText(headline.getContent_girl());
            } else {
                headlineText.setHtmlText(headline.getContent_man());
            }
            startHeadlineTimer(headline.getDuration(), postion);
        } else {
            // With no headlines, nothing is shown and no timer starts, so the rotation stops.
            if (headlines.size() == 0) {
                return;
            }
            setVisibility(R.id.rl_radio,View.VISIBLE);

            Headline headline = headlines.get(0);
            if (presenter.getCurrentUser().getSex() == 0) {
                headlineText.setHtmlText(headline.getContent_girl());
            } else {
                headlineText.setHtmlText(headline.getContent_man());
            }
            startHeadlineTimer(headline.getDuration(), 0);
        }
    }

    /**
     * Starts at most one countdown; a call made while one is running is dropped along with its
     * position.
     */
    private void startHeadlineTimer(int duration, final int position) {
        if (headlineTimer !=null) {
            return;
        }
        final int finalPosition = position;
        // Duration is in seconds: a duration of 5 gives a 5000 ms countdown, and its once-a-second
        // ticks do nothing.
        headlineTimer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Cleared first so that the showHeadline call at the end of the animation can
                // start the next countdown.
                headlineTimer = null;
                // Stops the rotation once the fragment has no context, for example after it is
                // detached.
                if (getContext() == null || getContext().getResources() == null) {
                    return;
                }
                final Animation inanim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
                final Animation outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
                // The old text slides out first; only when that ends does the new text slide in
                // and the next index get shown.
                headlineText.startAnimation(outAnim);
                outAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animationInner) {
                        headlineText.startAnimation(inanim);
                        // Dropping the cached list makes the next showHeadline read it fresh from
                        // the current user.
                        headlines = null;
                        showHeadline(finalPosition + 1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }.start();
    }

    /**
     * Tabs from the user list response are not used on this screen.
     */
    @Override
    public void showTabs(List<TabMenu> tabs) {
    }
}
