/*
 * View callback through which the presenter refreshes one row or the whole list.
 */
package com.cyretor.editaccostingsay;

import com.app.iview.BaseView;

public interface AccosstingView extends BaseView {

    void updateItemStatus(int position,int type);
}
