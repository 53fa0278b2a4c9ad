/*
 * Supplies ViewPager pages for recharge banners, one page per list entry. Each page is inflated
 * fresh and filled with the banner image, title and description. The inflated page itself is
 * returned as the page key. That is why isViewFromObject is an identity check and why destroyItem
 * can cast the key back to a View to remove it.
 */
package com.bravatro.cyretor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.model.protocol.bean.RechargeBanner;
import com.app.presenter.ImagePresenter;
import com.bravatro.cyretor.R;

import java.util.List;

public class RechargeBannerAdapter extends PagerAdapter {

    /**
     * Mirrors the list size from the latest getCount call and is not updated anywhere else.
     */
    public int itemCount = 0;
    private List<RechargeBanner> banners;
    private Context context;
    private ImagePresenter imageLoader;

    public RechargeBannerAdapter(List<RechargeBanner> banners, Context context) {
        this.banners = banners;
        this.context = context;
        imageLoader = new ImagePresenter(-1);
    }

    @Override
    public int getCount() {
        itemCount = banners.size();
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no parent passed, the inflater ignores the layout_ attributes on the page's root,
        // and the container applies its own params on addView.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_recharge_vip, null, false);

        RechargeBanner banner = banners.get(position);
        ImageView ivImages = view.findViewById(R.id.iv_bg);
        imageLoader.loadImage(banner.getImage_url(), ivImages);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        tvTitle.setText(banner.getTitle());
        tvDesc.setText(banner.getDescription());

        // The page has to be attached here, because the pager expects instantiateItem to add it to
        // the container.
        container.addView(view);
        return view;
    }

}
