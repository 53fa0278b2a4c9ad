package com.bravatro.assemble.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseActivity;
import com.app.adapter.TabPagerAdapter;
import com.cyretor.cupid.CupidFragment;
import com.cyretor.person.PersonFragment;
import com.cyretor.yuanfen.YuanFenTabFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.assemble.R;

import java.util.Arrays;
import java.util.List;

/**
 * The main page: the home tab, the cupid tab and the "me" tab. The parameter names the tab to
 * show ("home", "cupid", "me"); any other keeps the first.
 */
public class MainActivity extends BaseActivity {

    private static final List<String> TABS = Arrays.asList("home", "cupid", "me");

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreateContent(savedInstanceState);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // All three tabs stay alive: the home tab builds its own tabs only once.
        viewPager.setOffscreenPageLimit(2);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.bindViews(viewPager, (SlidingTabLayout) findViewById(R.id.slidingTabLayout));
        pagerAdapter.addFragment(new YuanFenTabFragment(), getString(R.string.tab_home));
        pagerAdapter.addFragment(new CupidFragment(), getString(R.string.tab_cupid));
        pagerAdapter.addFragment(new PersonFragment(), getString(R.string.tab_me));
        pagerAdapter.refresh();
        int tab = TABS.indexOf(getParamStr());
        if (tab > 0) {
            viewPager.setCurrentItem(tab);
        }
    }

    /**
     * The new-message banner is hidden where the messages themselves are on screen; no tab of
     * this page shows them.
     */
    public boolean shouldHideChatTip() {
        return false;
    }
}
