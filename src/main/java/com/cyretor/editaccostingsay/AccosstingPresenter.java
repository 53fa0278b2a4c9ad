/*
 * Holds the ring message list for the edit screen, fills it through the user data controller and
 * saves the whole list back. The adapter reads and edits the same RingMessage objects through
 * getMessage and getMessages, so a save sends whatever the rows currently contain. Results reach
 * the view through updateItemStatus: (-1,-1) after a load to redraw every row, or the row position
 * and the caller's type after a save.
 */
package com.cyretor.editaccostingsay;

import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.iview.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AccosstingP;
import com.app.model.protocol.bean.RingMessage;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class AccosstingPresenter extends BasePresenter {
    private AccosstingView view;
    private UserController dataController;     // 数据控制器
    private AccosstingP accosstingData;
    /**
     * Created empty in the constructor and never reassigned. Each successful load appends to it
     * without clearing it first.
     */
    private List<RingMessage> messages;

    public AccosstingPresenter(AccosstingView view) {
        this.view = view;
        accosstingData = new AccosstingP();
        this.messages = new ArrayList<>();
        this.dataController = ServiceLocator.dataController();
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public List<RingMessage> getMessages() {
        return messages;
    }

    public RingMessage getMessage(int position) {
        // Out-of-range positions, including -1, return null instead of throwing. With a size of 3,
        // only positions 0 to 2 return an item.
        if (messages != null && position >= 0 && position < messages.size()) {
            return messages.get(position);
        }
        return null;
    }

    /**
     * 获取搭讪语列表
     */
    protected void loadMessages() {
        dataController.getRingMessages(new RequestDataCallback<AccosstingP>() {

            @Override
            public void dataCallback(AccosstingP model) {
                // Called before the result is checked, so the view hears of completion on success
                // and on error alike.
                view.requestDataFinish();
                if (checkCallbackData(model, false)) {
                    if (model.isSuccess()) {
                        accosstingData = model;
                        if (model.getRing_messages() != null){
                            messages.addAll(model.getRing_messages());
                        }
                        // Position -1 makes the view redraw every row.
                        view.updateItemStatus(-1,-1);
                    } else {
                        view.showToast(model.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * 提交
     */
    protected void submitMessage(final int position,final int type) {
        // Serialises the entire list, so one save also sends unsaved edits in other rows, not just
        // the row at position.
        String content = com.alibaba.fastjson.JSON.toJSONString(messages);
        dataController.saveRingMessages(content,new RequestDataCallback<AccosstingP>() {

            @Override
            public void dataCallback(AccosstingP model) {
                if (checkCallbackData(model, false)) {
                    // Success here is an error code of 0, not isSuccess as in loadMessages.
                    if (model.getError() == 0){
                        RingMessage message = getMessage(position);
                        // 更新状态，等待客服审核
                        message.setStatus(0);
                        // type passes through unchanged: -1 for a confirmed edit, 1 for a delete.
                        view.updateItemStatus(position,type);
                    } else {
                        view.showToast(model.getError_reason());
                    }
                }
            }
        });
    }
}
