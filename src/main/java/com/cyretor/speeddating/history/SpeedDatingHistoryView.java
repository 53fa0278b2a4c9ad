/*
 * Call-history screen contract that adds a toggle for the empty-list placeholder.
 */
package com.cyretor.speeddating.history;

import com.app.mvp.BaseView;

public interface SpeedDatingHistoryView extends BaseView {
    void showEmptyState(boolean show);
}
