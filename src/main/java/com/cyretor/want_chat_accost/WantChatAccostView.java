/*
 * Callback the accost screen receives with the reply once a send succeeds.
 */
package com.cyretor.want_chat_accost;

import com.app.iview.BaseView;
import com.app.model.protocol.bean.BatchRing;

public interface WantChatAccostView extends BaseView{

    public void onAccostSuccess(BatchRing ring);
}
