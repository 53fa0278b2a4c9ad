/*
 * Shows call history rows, both audio and video, and turns taps into either opening the other
 * party's profile or calling them back. Each row uses the layout picked by the record's type and
 * shows whichever party is not the current user. A row tap checks that party's confirm flag and
 * price for the record's type. It then either requests permissions and calls at once, or first
 * shows a charge reminder whose confirm button starts the call. Records are read by position from
 * the presenter's list.
 */
package com.cyretor.call_record;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.callback.DialogCallback;
import com.app.listener.ViewClickListener;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Button;
import com.app.model.protocol.bean.CallRecord;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.app.permission.PermissionCallback;
import com.app.permission.Permission;
import com.app.permission.PermissionManager;
import com.app.util.BaseUtil;
import com.bravatro.cyretor.dialog.TipPopupDialog;

import java.util.ArrayList;
import java.util.List;

public class CallRecordAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    private CallRecordPresenter presenter;
    /**
     * Needed to build the charge reminder dialog.
     */
    private Context context;

    public CallRecordAdapter(Context context,CallRecordPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId(int position) {
        // Only "video" selects the video layout; "audio" and any other type use the audio layout,
        // so a record typed "text" would get item_call_record.
        CallRecord callRecord = presenter.getRecords().get(position);
        if (TextUtils.equals(callRecord.getType(), presenter.TYPE_AUDIO)) {
            return R.layout.item_call_record;
        } else if (TextUtils.equals(callRecord.getType(), presenter.TYPE_VIDEO)) {
            return R.layout.item_call_record_video;
        }
        return R.layout.item_call_record;
    }

    @Override
    protected int getViewType(int position) {
        // Uses the position itself as the view type, so rows 0 and 1 get types 0 and 1 even when
        // both are audio.
        return position;
    }


    @Override
    protected void onBindData(BaseViewHolder holder, int position) {
        CallRecord callRecord = presenter.getRecords().get(position);
        if (callRecord == null) return;
        // The layout id doubles as the record kind, which keeps binding in step with the layout
        // picked for the row.
        int type = getLayoutId(position);
        if (type == R.layout.item_call_record) {
            //音频
            bindAudioRecord(holder, callRecord);
        } else if (type == R.layout.item_call_record_video) {
            //视频
            bindVideoRecord(holder, callRecord);
        }
    }


    private void bindVideoRecord(BaseViewHolder holder, CallRecord callRecord) {
        // Only status 3 marks the label selected. Statuses 4 and 5 show the status text
        // unselected, and status 2 shows the description. Any other status leaves the label's text
        // and state as they were.
        if (callRecord.getStatus() == 3) {
            holder.setText(R.id.tv_call_duration_minute_video, callRecord.getStatus_text());
            holder.setSelected(R.id.tv_call_duration_minute_video, true);
        } else if (callRecord.getStatus() == 4) {
            holder.setText(R.id.tv_call_duration_minute_video, callRecord.getStatus_text());
            holder.setSelected(R.id.tv_call_duration_minute_video, false);
        } else if (callRecord.getStatus() == 2) {
            holder.setText(R.id.tv_call_duration_minute_video, callRecord.getDescription());
            holder.setSelected(R.id.tv_call_duration_minute_video, false);
        }else if (callRecord.getStatus() == 5) {
            holder.setText(R.id.tv_call_duration_minute_video, callRecord.getStatus_text());
            holder.setSelected(R.id.tv_call_duration_minute_video, false);
        }
        // created_at is multiplied by 1000 before formatting, so 1000 becomes 1000000; the result
        // is shown as month, day and time without the year.
        holder.setText(R.id.tv_time_video, BaseUtil.getTime(callRecord.getCreated_at() * 1000L, "MM-dd HH:mm:ss"));
        User user = callRecord.getSender();
        // The row shows the other party: the receiver when the current user made the call,
        // otherwise the sender. If the current user is neither party, the sender is shown.
        if (user.getId() == presenter.getCurrentUser().getId()) {
            user = callRecord.getReceiver();
        }
        // Falls back to a default avatar chosen by the user's sex.
        holder.displayImage(R.id.iv_avatar_video, user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()));
        holder.setText(R.id.tv_nickname_video, user.getNickname());
    }

    private void bindAudioRecord(BaseViewHolder holder, CallRecord callRecord) {
        // Same status rules as bindVideoRecord, applied to the audio layout's ids.
        if (callRecord.getStatus() == 3) {
            holder.setText(R.id.tv_call_duration_minute, callRecord.getStatus_text());
            holder.setSelected(R.id.tv_call_duration_minute, true);
        } else if (callRecord.getStatus() == 4) {
            holder.setText(R.id.tv_call_duration_minute, callRecord.getStatus_text());
            holder.setSelected(R.id.tv_call_duration_minute, false);
        } else if (callRecord.getStatus() == 2) {
            holder.setText(R.id.tv_call_duration_minute, callRecord.getDescription());
            holder.setSelected(R.id.tv_call_duration_minute, false);
        }else if (callRecord.getStatus() == 5) {
            holder.setText(R.id.tv_call_duration_minute, callRecord.getStatus_text());
            holder.setSelected(R.id.tv_call_duration_minute, false);
        }
        holder.setText(R.id.tv_time, BaseUtil.getTime(callRecord.getCreated_at() * 1000L, "MM-dd HH:mm:ss"));
        User user = callRecord.getSender();
        if (user.getId() == presenter.getCurrentUser().getId()) {
            user = callRecord.getReceiver();
        }
        holder.displayImage(R.id.iv_avatar, user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()));
        holder.setText(R.id.tv_nickname, user.getNickname());
    }

    @Override
    protected int getLayoutId() {
        // Returns 0; this adapter picks layouts per record through getLayoutId(int) instead.
        return 0;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // One listener serves both the avatar and the row and tells them apart by view id.
        CallRecordClickListener clickListener = new CallRecordClickListener(holder);
        holder.setOnClickListener(R.id.iv_avatar, clickListener);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return presenter.getRecords().size();
    }

    private class CallRecordClickListener extends ViewClickListener {
        private BaseViewHolder holder;

        CallRecordClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onViewClick(View view) {
            // The position is read from the holder at tap time rather than stored at bind time.
            int position = holder.getItemPosition();
            CallRecord callRecord = presenter.getRecords().get(position);
            // The reminder is built on every tap, even one that ends by opening a profile or
            // calling straight away.
            TipPopup tipPopup = new TipPopup();
            ArrayList<Button> btns = new ArrayList<>();
            Button button = new Button();
            button.setContent("确认");
            button.setStyle("background");
            // Only the confirm button carries a client URL; showTipDialog starts the call when
            // that value comes back.
            button.setClient_url("confirm");
            Button button2 = new Button();
            button2.setContent("取消");
            button2.setStyle("close");
            btns.add(button);
            btns.add(button2);
            tipPopup.setButtons(btns);
            tipPopup.setTitle("收费提醒");
            tipPopup.setShow_close(false);
            // The charge that counts is the one for the record's call type.
            boolean video = TextUtils.equals(callRecord.getType(), presenter.TYPE_VIDEO);

            // Avatar taps open whichever party is not the current user; if the current user is
            // neither sender nor receiver, nothing opens.
            if (view.getId() == R.id.iv_avatar) {
                // 点击头像打开对方的资料
                if (presenter.getCurrentUser().getId() == callRecord.getSender().getId()) {
                    presenter.getRouter().openUserDetailById(callRecord.getReceiver().getId());
                } else if (presenter.getCurrentUser().getId() == callRecord.getReceiver().getId()) {
                    presenter.getRouter().openUserDetailById(callRecord.getSender().getId());
                }
            } else if (presenter.getCurrentUser().getId() == callRecord.getSender().getId()) {
                // A row tap calls back the receiver, with a charge reminder first if they confirm
                // calls of the record's type at a non-zero price, showing that type's price.
                if (video ? callRecord.getReceiver().getVideo_confirm() && callRecord.getReceiver().getVideo_price() != 0
                        : callRecord.getReceiver().getAudio_confirm() && callRecord.getReceiver().getAudio_price() != 0) {
                    // The content is the fixed prefix plus the receiver's price text for the
                    // record's type, so a video record shows the video price text.
                    tipPopup.setContent("对方设置收费" + (video ? callRecord.getReceiver().getVideo_price_text() : callRecord.getReceiver().getAudio_price_text()));
                    // The type stored here decides, in showTipDialog, whether confirming starts an
                    // audio call or a video call.
                    tipPopup.setType(callRecord.getType());
                    showTipDialog(tipPopup, callRecord.getReceiver());

                } else {
                    // Way "0" marks a call started without the reminder; calls confirmed through
                    // the reminder use "1".
                    requestCall(callRecord.getType(), callRecord.getReceiver(), "0");
                    // Logs a dial event for each direct call.
                    RuntimeData.getInstance().addStatisticalEvent("dial_voice", "拨打");

                }
            } else if (presenter.getCurrentUser().getId() == callRecord.getReceiver().getId()) {
                // Mirror of the sender branch with the roles swapped: the current user received
                // this call, so the sender's flag, price and price text decide.
                if (video ? callRecord.getSender().getVideo_confirm() && callRecord.getSender().getVideo_price() != 0
                        : callRecord.getSender().getAudio_confirm() && callRecord.getSender().getAudio_price() != 0) {
                    tipPopup.setContent("对方设置收费" + (video ? callRecord.getSender().getVideo_price_text() : callRecord.getSender().getAudio_price_text()));
                    tipPopup.setType(callRecord.getType());
                    showTipDialog(tipPopup, callRecord.getSender());

                } else {
                    requestCall(callRecord.getType(), callRecord.getSender(), "0");
                    RuntimeData.getInstance().addStatisticalEvent("dial_voice", "拨打");

                }
            }
        }
    }


    private void requestCall(final String type, final User user, final String way) {
        // Only a granted request starts the call; denial and forced denial do nothing here.
        PermissionManager.getInstance().requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                presenter.startCall(type, user, way);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<Permission> deniedPermissions) {
            }

            @Override
            public void onForceDenied(int requestCode) {
            }
        });
    }

    public void showTipDialog(TipPopup tipPopup, final User user) {
        final TipPopupDialog tipPopupDialog = new TipPopupDialog(context, tipPopup);
        tipPopupDialog.setCallback(new DialogCallback() {
            @Override
            public void onResult(Object obj) {

            }

            @Override
            public boolean onButtonClick(Object obj) {
                // Only the confirm button's value starts a call, with way "1"; any other value,
                // such as from the cancel button, leads to no call.
                if (TextUtils.equals((String) obj, "confirm")) {
                    // A reminder typed "audio" calls by audio; any other type, including "video",
                    // calls by video.
                    if (TextUtils.equals(tipPopup.getType(), "audio")) {
                        requestCall("audio", user, "1");
                    } else {
                        requestCall("video", user, "1");
                    }
                }
                return true;
            }
        });
        tipPopupDialog.show();
    }
}
