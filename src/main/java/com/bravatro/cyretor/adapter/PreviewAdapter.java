/*
 * Shows a pager of zoomable images, loaded either from an array of URLs or from album entries,
 * whichever the constructor received. Both sources load through one ImagePresenter. Every page's
 * image view shares one click listener, which reports taps to the optional OnPreviewClickListener.
 */
package com.bravatro.cyretor.adapter;

import android.view.View;

import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.bean.Album;
import com.app.presenter.ImagePresenter;
import com.luck.picture.lib.photoview.PhotoView;
import com.bravatro.cyretor.R;

import java.util.List;

/**
 * 图片预览适配器
 */
public class PreviewAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    private ImagePresenter imageLoader;
    private OnPreviewClickListener listener;
    //一个联网链接的数组
    private String[] urls;
    //相册图片
    private List<Album> albums;

    public PreviewAdapter(String[] urls, OnPreviewClickListener listener) {
        this.listener = listener;
        this.urls = urls;
        imageLoader = new ImagePresenter();
    }

    public PreviewAdapter(List<Album> albums, OnPreviewClickListener listener) {
        this.listener = listener;
        this.albums = albums;
        imageLoader = new ImagePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_preview;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, final int position) {
        // Binding checks URLs first while getItemCount checks albums first; each constructor sets
        // only one source, so both agree.
        if (hasUrls()) {
            imageLoader.loadImage(urls[position], holder.getImageView(R.id.preview_image));
        } else if (hasAlbums()) {
            imageLoader.loadImage(albums.get(position).getFile_url(), holder.getImageView(R.id.preview_image));
        }
        // photoView keeps only the most recently bound page's view.
        photoView = (PhotoView) holder.getView(R.id.preview_image);
        photoView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        if (hasAlbums()) {
            return albums.size();
        } else if (hasUrls()) {
            return urls.length;
        }
        // With neither source, or an empty one, the pager has no pages.
        return 0;
    }

    /**
     * 判断是否有urls图片
     */
    private boolean hasUrls() {
        return (urls != null) && (urls.length > 0);
    }

    /**
     * 判断是否有相册图片
     */
    private boolean hasAlbums() {
        return (albums != null) && !albums.isEmpty();
    }


    public interface OnPreviewClickListener {

        void onClick();
    }

    /**
     * One listener serves all pages; taps are ignored when no preview listener was given.
     */
    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            if (listener != null) {
                listener.onClick();
            }
        }
    };
    private PhotoView photoView;

}
