/*
 * Holds fragments and their tab titles in two lists kept at the same index, and hands them to a
 * ViewPager and its SlidingTabLayout. Call bindViews before refresh; pages added later show only
 * after another refresh. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, a BaseFragment page gets
 * onFirstLoad when it is first shown rather than when it is built.
 */
package com.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragments as the pages of a view pager with a tab bar; only the page shown is resumed.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void bindViews(ViewPager viewPager, SlidingTabLayout tabLayout) {
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Shows the pages added so far, in the pager and the tab bar.
     */
    public void refresh() {
        notifyDataSetChanged();
        // Setting the adapter again makes the pager rebuild its pages from the lists.
        viewPager.setAdapter(this);
        // The tab bar reads its labels from getPageTitle.
        tabLayout.setViewPager(viewPager);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
