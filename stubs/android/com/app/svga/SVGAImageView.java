package com.app.svga;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.opensource.svgaplayer.SVGACallback;

/**
 * Stand-in for the app's SVGA animation view: the SVGA player that renders the animations is not
 * part of this build, so an animation shows nothing and reports at once that it has played its
 * loops and finished.
 */
public class SVGAImageView extends AppCompatImageView {

    private int loops = 1;
    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void stopAnimation(boolean clear) {
        if (clear) {
            setImageDrawable(null);
        }
    }

    /**
     * Plays an animation of the app's assets.
     */
    public void playAsset(String assetName) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    for (int i = 1; i < loops; i++) {
                        callback.onRepeat();
                    }
                    callback.onFinished();
                }
            }
        });
    }
}
