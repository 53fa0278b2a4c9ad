/*
 * Setters only store values until show() builds an AlertDialog from them: each tap in the list
 * moves selectedIndex, and the OK button passes the item at that index to the listener, which is
 * skipped when it is unset or the index is out of range.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.qqtheme.framework.widget.WheelView;

import java.util.List;

/**
 * Stand-in for AndroidPicker's SinglePicker: the items are a single-choice list in a dialog, the
 * selected one is checked, and the submit button hands the checked item to the listener. The
 * wheel's looks (line spacing, text, divider and top line) have no place in a list and are not
 * kept.
 */
public class SinglePicker<T> {

    private final Activity activity;
    private final List<T> items;
    private int selectedIndex;
    private boolean cancelVisible = true;
    private int cancelTextColor;
    private int submitTextColor;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    public void setCancelVisible(boolean visible) {
        cancelVisible = visible;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setLineSpaceMultiplier(float multiplier) {
    }

    public void setTextColor(int color) {
    }

    public void setDividerColor(int color) {
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
    }

    public void setTopLineColor(int color) {
    }

    public void setTopLineVisible(boolean visible) {
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(labels, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onItemPickListener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
                            onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
                        }
                    }
                });
        if (cancelVisible) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        AlertDialog dialog = builder.show();
        if (submitTextColor != 0) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(submitTextColor);
        }
        if (cancelVisible && cancelTextColor != 0) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(cancelTextColor);
        }
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
