/*
 * Declares image loading into ImageViews from remote URLs or local resources: plain, circular,
 * with a default resource, or with width, priority, circle and placeholder options.
 */
package com.app.controller;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.model.net.RequestDataCallback;

public interface ImageLoader {

    void loadCircleImage(String remoteUrl, ImageView imageView);

    void loadResource(int localRes, ImageView imageView, int destWidth);

    /**
     * Loads into a Glide ViewTarget over an ImageView and Bitmap instead of a bare ImageView.
     */
    void loadResourceInto(int localRes, com.bumptech.glide.request.target.ViewTarget<ImageView, Bitmap> target);

    void loadImage(String remoteUrl, ImageView imageView);

    void loadImageWithDefault(String remoteUrl, ImageView imageView, int defaultResId);

    /**
     * Answers a Boolean through the callback as well as loading into the view.
     */
    void loadImageWithCallback(String remoteUrl, ImageView imageView, int destWidth, RequestDataCallback<Boolean> cb);

    void loadImageWithOptions(String remoteUrl, ImageView imageView, int destWidth, boolean isHighPriority, boolean isCircle, boolean isNeedPlaceHolded, RequestDataCallback<Boolean> cb);

    /**
     * Answers the Bitmap through the callback instead of drawing it into a view, with
     * showWaterMask as a flag.
     */
    void loadBitmap(String remoteUrl, boolean showWaterMask, RequestDataCallback<Bitmap> cb);
}
