/*
 * Wraps one list row with shorthand for finding, filling and wiring its child views by id. It
 * keeps its adapter to turn the row's adapter position into a data index.
 */
package com.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.presenter.ImagePresenter;

/**
 * A row of a BaseRecyclerAdapter, with helpers for the views it holds.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Used to map adapter positions to data positions past the headers.
     */
    private final BaseRecyclerAdapter<?> adapter;

    public BaseViewHolder(View itemView, BaseRecyclerAdapter<?> adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    /**
     * The row's index among the adapter's data rows, after the headers; -1 when detached.
     */
    public int getItemPosition() {
        int position = getAdapterPosition();
        // Example: with one header, the row at adapter position 3 is data index 2.
        return position == RecyclerView.NO_POSITION ? -1 : adapter.getDataPosition(position);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // The cast is unchecked: the result is null if the id is missing, and the caller gets a
        // ClassCastException if the view type differs.
        return (T) itemView.findViewById(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public void displayImage(int id, String url, int defaultResId) {
        // A new ImagePresenter is made for each call, carrying the default resource for this one
        // load.
        new ImagePresenter(defaultResId).loadImage(url, getImageView(id));
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setText(int id, int resId) {
        ((TextView) getView(id)).setText(resId);
    }

    public void setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    public void setVisible(int id, boolean visible) {
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(int id, boolean enabled) {
        getView(id).setEnabled(enabled);
    }

    public void setSelected(int id, boolean selected) {
        getView(id).setSelected(selected);
    }

    public void setBackgroundResource(int id, int resId) {
        getView(id).setBackgroundResource(resId);
    }

    public void setImageResource(int id, int resId) {
        getImageView(id).setImageResource(resId);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    /**
     * A tap on the row goes to the listener, which finds the row's position in the tag under the
     * row's id.
     */
    public void setOnClickListener(View.OnClickListener listener, int position) {
        // View.setTag(int, Object) needs a resource id as its key, so the row's root view must
        // have an id in its layout.
        itemView.setTag(itemView.getId(), position);
        itemView.setOnClickListener(listener);
    }
}
