package com.app.presenter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads pictures into image views, with a default picture while loading or when there is none.
 * A default of -1 or less means none.
 */
public class ImagePresenter {

    private final int defaultResId;

    public ImagePresenter() {
        this(-1);
    }

    public ImagePresenter(int defaultResId) {
        this.defaultResId = defaultResId;
    }

    public void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, defaultResId);
    }

    public void loadImage(String url, ImageView imageView, int defaultResId) {
        if (url == null || url.isEmpty()) {
            if (defaultResId > 0) {
                imageView.setImageResource(defaultResId);
            }
            return;
        }
        if (defaultResId > 0) {
            Glide.with(imageView).load(url).placeholder(defaultResId).error(defaultResId).into(imageView);
        } else {
            Glide.with(imageView).load(url).into(imageView);
        }
    }

    public void loadLocalImage(String path, ImageView imageView) {
        Glide.with(imageView).load(new File(path)).into(imageView);
    }
}
