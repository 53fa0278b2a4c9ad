/*
 * View contract for call history, adding a callback that reports whether the list is empty.
 */
package com.cyretor.call_record;

import com.app.iview.BaseView;

public interface CallRecordView extends BaseView {

    void showEmpty(boolean tag);
}
