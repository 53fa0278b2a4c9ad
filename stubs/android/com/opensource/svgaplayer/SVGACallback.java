package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAPlayer's SVGACallback: what an animation reports while it plays.
 */
public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
