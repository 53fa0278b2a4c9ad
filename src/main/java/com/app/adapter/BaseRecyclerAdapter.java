package com.app.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters. A subclass gives the row layout (getLayoutId, or per position
 * getLayoutId(int)), binds rows in onBindData and counts them in getItemCount; rows of the same
 * view type (getViewType, by default the layout) share their holders. Positions before
 * getHeaderCount() are header rows; getDataPosition maps a row to its data.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    private final SparseIntArray layouts = new SparseIntArray();

    protected int getLayoutId() {
        return 0;
    }

    public int getLayoutId(int position) {
        return getLayoutId();
    }

    protected int getViewType(int position) {
        return getLayoutId(position);
    }

    protected int getDataPosition(int position) {
        return position - getHeaderCount();
    }

    protected int getHeaderCount() {
        return 0;
    }

    protected abstract void onBindData(VH holder, int position);

    /**
     * Called once for each new holder, to set its listeners.
     */
    public void onViewHolderCreated(VH holder) {
    }

    @Override
    public int getItemViewType(int position) {
        int type = getViewType(position);
        layouts.put(type, getLayoutId(position));
        return type;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(layouts.get(viewType), parent, false);
        VH holder = (VH) new BaseViewHolder(view, this);
        onViewHolderCreated(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindData(holder, position);
    }

    /**
     * A row's holder goes back to the pool.
     */
    public void recycleViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        recycleViewHolder(holder);
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}
