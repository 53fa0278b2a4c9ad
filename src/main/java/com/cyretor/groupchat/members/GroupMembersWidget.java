/*
 * Shows a group's members in two tabs, each a MembersCategoryFragment. Tab 0 loads sex "0" and tab
 * 1 loads sex "1", both for the group id parsed from the widget's param string. The current user's
 * sex picks the tab that opens first. The top send-gift button toggles gift mode on one of the two
 * fragments and shows or hides the bottom send-gift bar. Page scrolling then hides that bar on the
 * tab whose fragment toggleGift never puts into gift mode.
 */
package com.cyretor.groupchat.members;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ansen.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.adapter.TabPagerAdapter;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.bean.User;
import com.app.presenter.Presenter;
import com.cyretor.groupchat.R;
import com.flyco.tablayout.SlidingTabLayout;

public class GroupMembersWidget extends BaseWidget implements GroupMembersView {

    private GroupMembersPresenter presenter;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    private MembersCategoryFragment goddessFragment;
    private MembersCategoryFragment godFragment;
    private AnsenTextView giftView;
    /**
     * toggleGift flips these two flags together and branches on giftHidden. pageChangeListener
     * reads only giftShown when deciding whether to show the bar.
     */
    private boolean giftHidden = false;
    private boolean giftShown = false;

    public GroupMembersWidget(Context context) {
        super(context);
    }

    public GroupMembersWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupMembersWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_members);
        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new TabPagerAdapter(mActivity.getSupportFragmentManager());
        giftView = (AnsenTextView) findViewById(R.id.tv_send_gift);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        String params = getParamStr();
        // With no param string, no fragments or adapter are set up. A non-numeric value would make
        // Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(params))
            return;
        User user = presenter.getCurrentUser();
        //女神加载第0个tab
        goddessFragment = MembersCategoryFragment.newInstance(Integer.parseInt(params), "0");
        //男神加载第1个tab
        godFragment = MembersCategoryFragment.newInstance(Integer.parseInt(params), "1");
        pagerAdapter.addFragment(goddessFragment, "女神");
        pagerAdapter.addFragment(godFragment, "男神");
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages built, so toggleGift can reach either fragment's adapter
        // whichever tab is showing.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
        // 男生默认选中女神列表、女生默认选中男神列表
        if (user.getSex() == 0) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void addViewAction() {
        setViewOnClick(R.id.iv_top_left, clickListener);
        setViewOnClick(R.id.tv_top_send_gift, clickListener);
        setViewOnClick(R.id.tv_send_gift, clickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // This runs repeatedly while the pager moves, with position set to the page on the
            // left. For sex 0 the bar is hidden on tab 0, and for sex 1 it is hidden on tab 1.
            // Elsewhere the bar follows giftShown. Example: a sex-1 user with giftShown true sees
            // the bar on tab 0 and loses it while on tab 1.
            User user = presenter.getCurrentUser();
            if (user.getSex() == 0 && position == 0) {
                giftView.setVisibility(GONE);
            } else if (user.getSex() == 1 && position == 1) {
                giftView.setVisibility(GONE);
            } else {
                if (giftShown) {
                    giftView.setVisibility(View.VISIBLE);
                } else {
                    giftView.setVisibility(GONE);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_top_left) {
                finish();
            } else if (id == R.id.tv_top_send_gift) {
                toggleGift();
            } else if (id == R.id.tv_send_gift) {

            }
        }
    };

    /**
     * A sex-1 user toggles gift mode on the 女神 fragment, and every other user toggles it on the 男神
     * fragment. That matches the tab pageChangeListener leaves the bar visible on. Both the bar
     * and the fragment's mode are set in the same branch.
     */
    private void toggleGift() {
        User user = presenter.getCurrentUser();
        if (giftHidden) {
            setVisibility(R.id.tv_send_gift, View.VISIBLE);
            giftShown = true;
            giftHidden = false;
            if (user.getSex() == 1) {
                goddessFragment.setGiftMode(true);
            } else {
                godFragment.setGiftMode(true);
            }
        } else {
            setVisibility(R.id.tv_send_gift, GONE);
            giftShown = false;
            giftHidden = true;
            if (user.getSex() == 1) {
                goddessFragment.setGiftMode(false);
            } else {
                godFragment.setGiftMode(false);
            }
        }

    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new GroupMembersPresenter(this);
        }
        return presenter;
    }
}
