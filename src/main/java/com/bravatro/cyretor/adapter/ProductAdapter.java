/*
 * Lists purchasable products and keeps the tapped one as the only selected product, using each
 * Product's is_selected flag as the selection state. A tap on an unselected row rewrites the flags
 * and redraws the list. getSelectedProduct returns the first flagged product, or null if none is
 * flagged.
 */
package com.bravatro.cyretor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.bean.Product;
import com.bravatro.cyretor.R;

import java.util.List;

/**
 * 产品适配器
 */
public class ProductAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public static String TYPE_VIP = "vip";
    public static String TYPE_DIAMOND = "diamond";

    private Context context;
    private List<Product> products;
    private String selectedType;

    public ProductAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_product_new;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, final int position) {
        Product product = products.get(position);

        // Shows the count and the amount prefixed with a yuan sign; the selected row gets a
        // different count colour.
        holder.setText(R.id.tv_diamonds, "" + product.getNum());
        holder.setText(R.id.tv_money, "¥" + product.getAmount());
        holder.setTextColor(R.id.tv_diamonds, Color.parseColor(product.isIs_selected() ? "#141024" : "#333333"));
        // A bonus makes the count view selected and shows the bonus label and its icon; without
        // one, both are hidden.
        if (!TextUtils.isEmpty(buildBonusText(product))) {
            holder.setSelected(R.id.tv_diamonds, true);
            holder.setText(R.id.tv_diamond_top, buildBonusText(product));
            holder.setVisible(R.id.tv_diamond_top, true);
            holder.setVisible(R.id.iv_fuli, true);
        } else {
            holder.setVisible(R.id.tv_diamond_top, false);
            holder.setSelected(R.id.tv_diamonds, false);
            holder.setVisible(R.id.iv_fuli, false);
        }
        holder.setSelected(R.id.root_item, product.isIs_selected());

        holder.setOnClickListener(itemClickListener, position);
    }

    /**
     * Returns an empty string for a null product or a zero bonus; otherwise a bonus of 50, for
     * example, gives "+50钻石".
     */
    private String buildBonusText(Product product) {
        if (product == null) {
            return "";
        }
        if (product.getGive_diamond_amount() == 0) {
            return "";
        } else {
            return "+" + product.getGive_diamond_amount() + "钻石";
        }
    }


    @Override
    public int getItemCount() {
        return products.size();
    }

    private OnViewClickListener itemClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // The position comes from the tag stored under the clicked view's own id.
            int postion = (int) v.getTag(v.getId());
            //当前位置已经选中不做操作
            if (products.get(postion).isIs_selected()) {
                return;
            }
            selectItem(postion);

        }
    };

    /**
     * Clears every other flag so only the chosen position stays selected, then redraws all rows.
     */
    private void selectItem(int postion) {
        for (int i = 0; i < products.size(); i++) {
            if (i == postion) {
                products.get(i).setIs_selected(true);
            } else {
                products.get(i).setIs_selected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取当前选中的产品项
     *
     * @return 产品项
     */
    public Product getSelectedProduct() {
        // Returns the first selected product in list order, or null when none is flagged.
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).isIs_selected()) {
                return products.get(i);
            }
        }
        return null;
    }

}
