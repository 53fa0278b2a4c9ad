/*
 * Lists one user's posts from the server, showing each post's content and time text, and reports
 * taps on them to a listener. load stores the user and the listener, then fetches; refresh can be
 * called again to fetch the same user anew. A reply may arrive before or after the view exists, so
 * showDynamics waits for rootView and onCreateContent shows whatever list is already held.
 */
package com.cyretor.dynamic;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.controller.ServiceLocator;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.bean.Dynamic;
import com.bravatro.assemble.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The dynamics tab of a profile: the user's posts from the server; a tap on one goes to the
 * listener.
 */
public class DynamicFragment extends BaseFragment {

    private final List<Dynamic> dynamics = new ArrayList<>();
    /**
     * Stays 0 until load is called, so a refresh before that asks for user "0".
     */
    private int userId;
    private OnDynamicClickListener listener;
    private RecyclerView recyclerView;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic);
        super.onCreateContent(savedInstanceState);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Shows anything an earlier fetch already stored, since that fetch could not reach the
        // view.
        showDynamics();
    }

    public void load(int userId, OnDynamicClickListener listener) {
        this.userId = userId;
        this.listener = listener;
        refresh();
    }

    public void refresh() {
        ServiceLocator.dataController().getDynamics(String.valueOf(userId), new DynamicListP(), new RequestDataCallback<DynamicListP>() {
            @Override
            public void dataCallback(DynamicListP result) {
                // A null or failed reply leaves the current list as it was. Only a success
                // replaces it, and a null dynamics list then counts as empty.
                if (result != null && result.isErrorNone()) {
                    dynamics.clear();
                    if (result.getDynamics() != null) {
                        dynamics.addAll(result.getDynamics());
                    }
                    showDynamics();
                }
            }
        });
    }

    private void showDynamics() {
        if (rootView == null) {
            return;
        }
        // The whole list is replaced at once, so the adapter gets a full change notice instead of
        // per-item notices.
        adapter.notifyDataSetChanged();
        setVisibility(R.id.tv_empty, dynamics.isEmpty());
    }

    private final BaseRecyclerAdapter<BaseViewHolder> adapter = new BaseRecyclerAdapter<BaseViewHolder>() {
        @Override
        protected int getLayoutId() {
            return R.layout.item_dynamic;
        }

        @Override
        protected void onBindData(BaseViewHolder holder, final int position) {
            holder.setText(R.id.tv_content, dynamics.get(position).getContent());
            holder.setText(R.id.tv_time, dynamics.get(position).getCreated_at_text());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener receives the position captured at bind time, an index into
                        // dynamics, not the Dynamic itself.
                        listener.onDynamicClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dynamics.size();
        }
    };

    public interface OnDynamicClickListener {
        void onDynamicClick(int position);
    }
}
