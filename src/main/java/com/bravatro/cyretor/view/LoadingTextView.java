/*
 * Animates waiting dots after a text set through setText. The text is kept as base. Once
 * startLoading posts the tick, it redraws every 500 ms as base plus one, two or three dots.
 */
package com.bravatro.cyretor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows it is waiting: one to three dots after it, in turn.
 */
public class LoadingTextView extends AppCompatTextView {

    private CharSequence base = "";
    private int dots;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // dots cycles 1, 2, 3, 1: from 0 it becomes 1, and from 3 it becomes 3 % 3 + 1 = 1.
            dots = dots % 3 + 1;
            // Calls the superclass method directly so the override does not replace base with the
            // dotted text.
            LoadingTextView.super.setText(base + "...".substring(0, dots), BufferType.NORMAL);
            postDelayed(this, 500);
        }
    };

    public LoadingTextView(Context context) {
        super(context);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        base = text == null ? "" : text;
        super.setText(text, type);
    }

    public void startLoading() {
        // Removing the tick first keeps repeated starts from running two ticks at once.
        removeCallbacks(tick);
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repeating tick when the view leaves its window.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
