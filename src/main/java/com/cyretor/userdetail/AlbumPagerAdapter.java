/*
 * Builds one centre-cropped ImageView page per Album when the pager asks for it, loads the picture
 * from the album's file URL through ImagePresenter, and passes taps to the listener with the
 * page's position. getItemPosition returns POSITION_NONE. Every notifyDataSetChanged, from setData
 * or refreshPages, therefore makes the pager throw away its pages and build them again, which
 * loads the images again.
 */
package com.cyretor.userdetail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.app.model.protocol.bean.Album;
import com.app.presenter.ImagePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner of a profile: one page per picture; a tap on a page goes to the listener.
 */
public class AlbumPagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final ImagePresenter imageLoader = new ImagePresenter();
    /**
     * Starts empty, so a null list given to the constructor gives a count of 0 rather than a
     * failure.
     */
    private List<Album> albums = new ArrayList<>();
    private OnAlbumClickListener onAlbumClickListener;

    public AlbumPagerAdapter(Activity activity, List<Album> albums) {
        this.activity = activity;
        if (albums != null) {
            this.albums = albums;
        }
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        onAlbumClickListener = listener;
    }

    public void setData(List<Album> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    /**
     * Shows the pictures again, as they may have changed while the screen was away.
     */
    public void refreshPages() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key object for each page is the ImageView itself, as instantiateItem returns it.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView page = new ImageView(activity);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.loadImage(albums.get(position).getFile_url(), page);
        // The listener is read when the tap happens, so one set after the pages were built still
        // gets taps. The position is the one the page was built for.
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAlbumClickListener != null) {
                    onAlbumClickListener.onAlbumClick(position);
                }
            }
        });
        // The page must be added to the container here, because destroyItem removes the same view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reports every page as gone, so no old page is kept after the data changes.
        return POSITION_NONE;
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(int position);
    }
}
