/*
 * Hosts a two-tab pager (recommend and nearby), a complaints link and a voice speed-dating toggle.
 * The toggle's selected state records whether matching is active. A click while it is unselected
 * asks for permissions and then starts matching through the presenter. A click while it is
 * selected sends a stop request. The presenter's callbacks flip the state through showSpeedDating
 * and onSpeedDatingStopped. Tab creation waits until the fragment is attached, and visibility
 * changes are passed down to the child fragments.
 */
package com.cyretor.yuanfen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ansen.shape.AnsenTextView;
import com.app.activity.BaseFragment;
import com.app.adapter.TabPagerAdapter;
import com.app.listener.OnViewClickListener;
import com.app.permission.Permission;
import com.app.permission.PermissionCallback;
import com.app.permission.PermissionManager;
import com.app.thread.ExecutorHolder;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.SpeedDating;
import com.app.presenter.Presenter;
import com.cyretor.nearby.NearbyTabFragment;
import com.cyretor.recommend.RecommendFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YuanFenTabFragment extends BaseFragment implements YuanFenView, OnRefreshLoadMoreListener {

    protected YuanFenPresenter presenter;
    private RecommendFragment recommendFragment;//推荐
    public NearbyTabFragment nearbyFragment;//附近

    protected TabPagerAdapter pagerAdapter;
    protected ViewPager viewPager;
    protected SlidingTabLayout tabLayout;
    private TextView complaintsText;//"投诉"
    private AnsenTextView speedText;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before the superclass step, and the lookups below then read their
        // views from rootView.
        this.setContentView(R.layout.fragment_nearby_tab);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        speedText = (AnsenTextView) rootView.findViewById(R.id.tv_speed);
        // With only two tabs, a limit of 2 keeps both pages created while the user switches
        // between them.
        viewPager.setOffscreenPageLimit(2);
        complaintsText = (TextView) rootView.findViewById(R.id.tv_complaints);
        setupTabs();
        setNeedStatistical(false);
    }

    protected synchronized void setupTabs() {
        if (!isAdded()) {
            // Not attached yet: retry shortly
            ExecutorHolder.getInstance().mainThread().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupTabs();
                }
            }, 100L);
            return;
        }
        // This guard makes repeated calls, including the delayed retries, add the tabs only once.
        // synchronized stops two concurrent calls from both passing it.
        if (pagerAdapter != null) {
            return;
        }
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.bindViews(viewPager, tabLayout);
        pagerAdapter.addFragment(recommendFragment = new RecommendFragment(), getString(R.string.yuanfen_recommend));
        pagerAdapter.addFragment(nearbyFragment = new NearbyTabFragment(), getString(R.string.nearby_person));
        pagerAdapter.refresh();
        // Opens on the recommend tab, which was added first at index 0.
        tabLayout.setCurrentTab(0);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        complaintsText.setOnClickListener(clickListener);
        setViewClickListener(R.id.rl_audio_speed,clickListener);
    }

    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.tv_complaints) {
                presenter.getRouter().openFeedback();
            } else if (v.getId() == R.id.rl_audio_speed) {
                //请求语音速配
                if (speedText.isSelected()) {
                    // Selected means matching is active, so this click asks for a stop. The flag
                    // is cleared only when the stop succeeds, in onSpeedDatingStopped.
                    presenter.stopSpeedDating("close");
                } else {
                    // Type 1 takes the audio path in requestSpeedDating, so matching starts in
                    // place without opening another screen.
                    requestSpeedDating(1);
                }
            }
        }
    };

    private void requestSpeedDating(final int type) {
        PermissionManager.getInstance().requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int perRequestCode) {
                // Type 1 posts event 36 and starts audio matching here. Type 2 posts 6 and opens a
                // separate speed-dating screen instead. Any other type posts nothing.
                if (type == 1) {
                    EventBus.getDefault().post(36);
                    presenter.startSpeedDating("audio");
                } else if (type == 2) {
                    EventBus.getDefault().post(6);
                    presenter.getRouter().openSpeedDating();
                }
                // Recorded after the branch for every granted request, whatever the type value.
                RuntimeData.getInstance().addStatisticalEvent("speed_dating", "首页顶部");
            }

            // Denial and forced denial do nothing, so the toggle stays unselected and no request
            // is sent.
            @Override
            public void onPermissionsDenied(int perRequestCode, List<Permission> deniedPermissions) {

            }

            @Override
            public void onForceDenied(int perRequestCode) {

            }
        });
    }

    @Override
    public void onFirstLoad() {
        className = "YuanFenTabFragment";
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Only a change to visible is forwarded, and only after setupTabs has built the adapter.
        // Hiding is not passed on to the children.
        if (isVisible && pagerAdapter != null) {
            List<Fragment> fragments = pagerAdapter.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    baseFragment.onFragmentVisibleChange(isVisible);
                }
            }
        }
    }

    @Override
    public void showSpeedDating(SpeedDating data) {
        // Reached on a successful start response.
        speedText.setSelected(true);
    }

    @Override
    public void showVipDialog() {

    }

    @Override
    public void onSpeedDatingStopped() {
        // Reached when a stop request returns error 0. The next click then takes the start path
        // again.
        speedText.setSelected(false);
    }

    @Override
    protected Presenter getPresenter() {
        // Created lazily, so the presenter and its session registrations exist only after the base
        // class first asks for it.
        if (presenter == null) {
            presenter = new YuanFenPresenter(this);
        }
        return presenter;
    }

    @Override
    protected int getCurrentFragmentIndex() {
        // Returns 0 before onCreateContent has bound the tab layout.
        if (tabLayout != null) {
            return tabLayout.getCurrentTab();
        }
        return 0;
    }
}
