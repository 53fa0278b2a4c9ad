/*
 * Shows a four-column grid of gifts and the user's diamond count, both filled by reset from the
 * gift controller's reply. reset flattens the reply's categories into one list that the adapter
 * reads, and keeps the whole reply for price checks. A tap goes through pick, which compares the
 * gift's price with the diamonds before calling the listener. The close button hides the panel and
 * tells the listener. setup should run before reset, since reset sends the stored user id.
 */
package com.app.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.controller.ServiceLocator;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GiftP;
import com.app.model.protocol.bean.Recharge;
import com.bravatro.assemble.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel: the gifts from the server, category after category, and the user's diamonds. Picking a gift the diamonds
 * pay for hands it to the listener; one they don't asks for a recharge.
 */
public class GiftView extends FrameLayout {

    /**
     * The gifts of all categories in reply order; adapter positions index this list.
     */
    private final List<Gift> gifts = new ArrayList<>();
    private GiftListener callback;
    /**
     * The last successful reply; pick reads the diamond amount and the recharge offer from it.
     */
    private GiftListP giftList;
    private int userId;

    public GiftView(Context context) {
        this(context, null);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_gift, this, true);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // Field initialisers run before the constructor body, so adapter is already set here even
        // though it is declared further down.
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the panel; the loaded gifts stay for the next show.
                setVisibility(GONE);
                if (callback != null) {
                    callback.onGiftDismissed();
                }
            }
        });
    }

    public void setCallback(GiftListener callback) {
        this.callback = callback;
    }

    /**
     * The gifts for a user; a group gift names the group instead.
     */
    public void setup(Activity activity, int userId, String groupId, boolean group) {
        // Only the user id is stored; reset sends it with the gift list request.
        this.userId = userId;
    }

    /**
     * Loads the gifts and the diamonds again.
     */
    public void reset() {
        ServiceLocator.giftController().getGiftList("", "", String.valueOf(userId), new RequestDataCallback<GiftListP>() {
            @Override
            public void dataCallback(GiftListP result) {
                // A failed or empty reply leaves the previous list and diamond count on screen.
                if (result != null && result.isErrorNone()) {
                    giftList = result;
                    gifts.clear();
                    // Categories are appended in reply order; for example, categories of 3 and 5
                    // gifts give 8 cells, the first 3 from the first category.
                    for (GiftP category : result.getRanks()) {
                        gifts.addAll(category.getGifts());
                    }
                    adapter.notifyDataSetChanged();
                    ((TextView) findViewById(R.id.tv_diamonds)).setText(String.valueOf(result.getDiamond_amount()));
                }
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    private void pick(Gift gift) {
        // Without a listener a tap does nothing.
        if (callback == null) {
            return;
        }
        // A gift costing exactly the diamond amount passes: price 100 with 100 diamonds goes to
        // onGiftSelected, while price 101 asks for a recharge.
        if (gift.getPrice() > giftList.getDiamond_amount()) {
            callback.onRechargeRequested(giftList.getRecharge());
        } else {
            callback.onGiftSelected(gift);
        }
    }

    private final BaseRecyclerAdapter<BaseViewHolder> adapter = new BaseRecyclerAdapter<BaseViewHolder>() {
        @Override
        protected int getLayoutId() {
            return R.layout.item_gift;
        }

        @Override
        protected void onBindData(BaseViewHolder holder, final int position) {
            holder.setText(R.id.tv_name, gifts.get(position).getName());
            holder.setText(R.id.tv_price, String.valueOf(gifts.get(position).getPrice()));
            // The click listener is set again on every bind, so a recycled cell picks the gift at
            // the position it was last bound to.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(gifts.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }
    };

    /**
     * Callbacks the panel makes to its host.
     */
    public interface GiftListener {
        void onGiftSelected(Gift gift);

        /**
         * The diamonds do not pay for the gift picked.
         */
        void onRechargeRequested(Recharge recharge);

        /**
         * The panel was closed.
         */
        void onGiftDismissed();
    }
}
