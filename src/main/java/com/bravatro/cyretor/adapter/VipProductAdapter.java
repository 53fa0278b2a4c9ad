/*
 * Lists purchasable products from a caller-owned list and keeps a single selection through each
 * product's is_selected flag. A tap selects one row, clears the rest and redraws everything.
 * Normal rows show the struck-through original price and the current price. A product with a
 * nonzero countdown instead shows the start price, a preferential text and a ticking timer. At
 * most one CountDownTimer is started per adapter. When it finishes, it zeroes that product's
 * countdown and switches its row back to the normal price views; cancelCountdown stops it.
 */
package com.bravatro.cyretor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.bean.Product;
import com.bravatro.cyretor.R;

import java.util.List;

public class VipProductAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private List<Product> products;
    private Context context;
    public static String VIP_KEY = "vip";
    public static String DIAMOND_KEY = "diamond";
    private String tag;

    public VipProductAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_vip_product;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, int position) {
        Product product = products.get(position);
        holder.setText(R.id.tv_diamonds, product.getName());
        holder.setText(R.id.tv_money, "¥" + product.getOriginal_amount());
        TextView view = (TextView) holder.getView(R.id.tv_money);
        // OR-ing keeps the existing paint flags and adds strike-through, so recycled rows that
        // already have it are unchanged.
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.tv_new_monkey, "¥" + product.getAmount());
        // Selected rows get the darker "#141024" name colour and other rows get "#333333".
        holder.setTextColor(R.id.tv_diamonds, Color.parseColor(product.isIs_selected() ? "#141024" : "#333333"));
        holder.setText(R.id.tv_diamond_top, getTipText(product));
        holder.setSelected(R.id.root_item, product.isIs_selected());

        holder.setOnClickListener(clickListener, position);

        LinearLayout llTime = (LinearLayout) holder.getView(R.id.ll_time);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        LinearLayout llPreferential = (LinearLayout) holder.getView(R.id.ll_preferential);
        TextView tvNewMonkey = (TextView) holder.getView(R.id.tv_new_monkey);
        TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
        TextView tvStart = (TextView) holder.getView(R.id.tv_start);
        TextView tvEnd = (TextView) holder.getView(R.id.tv_end);

        // Any nonzero countdown, negative values included, takes the countdown branch.
        if (product.getCountdown() != 0) {
            llTime.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            llPreferential.setVisibility(View.VISIBLE);
            tvMoney.setVisibility(View.GONE);
            tvNewMonkey.setVisibility(View.GONE);
            // In this branch the current amount moves to tv_start, while tv_money and
            // tv_new_monkey are hidden.
            tvStart.setText("¥" + product.getAmount());
            tvEnd.setText(product.getPreferential_amount_text());
            // countdownState moves from -1 to 0 on the first start and is never reset. Only the
            // first bound product with a countdown gets a timer, and rebinding never restarts it,
            // even after cancelCountdown. When it ends, the product's countdown is 0, so a later
            // bind shows the regular price.
            if (countdownState == -1) {
                startCountdown(product, tvTime, holder);
            }
        } else {
            llTime.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            llPreferential.setVisibility(View.GONE);
            tvMoney.setVisibility(View.VISIBLE);
            tvNewMonkey.setVisibility(View.VISIBLE);
        }
    }

    /**
     * -1 means no timer has started yet; startCountdown sets it to 0.
     */
    private int countdownState = -1;
    /**
     * Holds the single timer so that cancelCountdown can reach it.
     */
    private CountDownTimer countDownTimer;

    private void startCountdown(final Product product, TextView tvTime, BaseViewHolder holder) {
        int countdown = product.getCountdown();
        // Fills the time text before the timer starts, so the field is never blank.
        tvTime.setText(formatTime(countdown));
        // Runs for countdown seconds with one tick per second; a countdown of 90 runs for 90000
        // ms.
        countDownTimer = new CountDownTimer(countdown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds, truncated to whole seconds: 59500 becomes 59.
                int countdown = ((int) millisUntilFinished) / 1000;
                String times = formatTime(countdown);
                tvTime.setText(times);
            }

            @Override
            public void onFinish() {
                // Zeroing the countdown sends later binds of this product to the regular price
                // branch.
                product.setCountdown(0);
                // Works on the holder captured when the timer started, not on whichever row is
                // bound now.
                onCountdownFinished(holder);
            }
        };
        countDownTimer.start();
        countdownState = 0;
    }

    public void cancelCountdown() {
        // Does nothing when no timer was ever started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void onCountdownFinished(BaseViewHolder holder) {
        // 倒计时结束后，隐藏倒计时相关视图，显示原价相关视图
        LinearLayout llTime = (LinearLayout) holder.getView(R.id.ll_time);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        LinearLayout llPreferential = (LinearLayout) holder.getView(R.id.ll_preferential);
        TextView tvNewMonkey = (TextView) holder.getView(R.id.tv_new_monkey);
        TextView tvMoney = (TextView) holder.getView(R.id.tv_money);

        llTime.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
        llPreferential.setVisibility(View.GONE);
        tvMoney.setVisibility(View.VISIBLE);
        tvNewMonkey.setVisibility(View.VISIBLE);
    }

    public String formatTime(int countdown) {
        // 将倒计时时间转换为时分秒格式
        int hour = countdown % 3600;
        int hours = 0;
        int min = 0;
        int sec = 0;
        // For 3725 seconds, hour is 125, so hours is 1, min is 2 and sec is 5, giving "01:02:05".
        if (countdown >= 3600) {
            hours = countdown / 3600;
            if (hour == 0) {
                min = 0;
                sec = 0;
            } else {
                if (hour >= 60) {
                    min = hour / 60;
                    int other = hour % 60;
                    if (other == 0) {
                        sec = 0;
                    } else {
                        sec = other;
                    }
                } else {
                    min = 0;
                    sec = hour;
                }
            }
        } else {
            // Below one hour, hours stays 0: 59 gives "00:00:59" and 600 gives "00:10:00".
            min = countdown / 60;
            int other = countdown % 60;
            if (other == 0) {
                sec = 0;
            } else {
                sec = other;
            }
        }

        // Each part is padded to at least two digits, so 100 hours or more prints three, as in
        // "100:00:00" for 360000.
        String strHour = hours < 10 ? "0" + hours : hours + "";

        String strMinute = min < 10 ? "0" + min : min + "";

        String strSecond = sec < 10 ? "0" + sec : sec + "";

        return strHour + ":" + strMinute + ":" + strSecond;
    }

    private String getTipText(Product product) {
        if (product == null) {
            return "";
        }
        // A null product gives an empty tip; otherwise the product's tip is passed on as it is.
        return product.getTip();
    }

    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // Reads the bound position back from the tag stored under the clicked view's own id.
            int pos = (int) v.getTag(v.getId());
            selectItem(pos);
        }
    };

    private void selectItem(int pos) {
        // Tapping the product that is already selected returns without a redraw.
        if (products.get(pos).isIs_selected()) {
            return;
        }
        for (int i = 0; i < products.size(); i++) {
            if (i == pos) {
                products.get(i).setIs_selected(true);
            } else {
                products.get(i).setIs_selected(false);
            }
        }
        notifyDataSetChanged();
    }

    public Product getSelectedProduct() {
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).isIs_selected()) {
                return products.get(i);
            }
        }
        // Returns null when nothing is selected; otherwise the first flagged product wins.
        return null;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
