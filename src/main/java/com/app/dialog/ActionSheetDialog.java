/*
 * Shows a dialog anchored at the bottom, with one inflated row per ActionItem in list order. A tap
 * on a row dismisses the dialog and then, if a listener is set, reports that row's index and item.
 * The listener field is read at tap time, so setting it after construction still takes effect.
 */
package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.action.ActionItem;
import com.bravatro.assemble.R;

import java.util.List;

/**
 * A sheet of choices at the bottom of the screen; a choice closes it and goes to the listener.
 */
public class ActionSheetDialog extends Dialog {

    private OnItemClickListener onItemClickListener;

    public ActionSheetDialog(Context context, final List<ActionItem> items) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local because the anonymous click listener cannot capture the
            // changing loop variable i.
            final int position = i;
            final ActionItem item = items.get(i);
            // Inflated with the list as parent but not attached, so the row keeps its layout
            // params from the XML; addView below attaches it.
            View row = LayoutInflater.from(context).inflate(R.layout.item_action_sheet, list, false);
            ((TextView) row.findViewById(R.id.tv_name)).setText(item.getName());
            TextView tip = row.findViewById(R.id.tv_tip);
            tip.setText(item.getTip());
            // Only a null tip hides the view; an empty string leaves an empty, visible tip.
            tip.setVisibility(item.getTip() == null ? View.GONE : View.VISIBLE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, item);
                    }
                }
            });
            list.addView(row);
        }
        setContentView(list);
        // The window is stretched to full width and wrapped to content height, so the rows span
        // the screen's bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ActionItem item);
    }
}
