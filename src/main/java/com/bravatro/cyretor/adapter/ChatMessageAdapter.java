/*
 * Binds each chat message row, reading messages, the current user and the read position from
 * ChatPresenter, and the chat partner from ChatListDM. onBindData first fills the parts every row
 * shares (time, avatar, resend and read markers), then the part for the layout that
 * getItemLayoutId picked, and finally attaches click and long-press handlers. A click on an audio
 * bubble goes through playAudio, which hands the clip to the single AudioPlayer. playingHolder and
 * playingPosition track the row whose animation is live, so it can be reset when another clip
 * starts or restored on detach. A long press opens a popup whose recall and copy choices go back
 * to ChatPresenter.
 */
package com.bravatro.cyretor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ansen.chatinput.model.Emoticon;
import com.ansen.chatinput.util.EmoticonUtil;
import com.ansen.shape.AnsenTextView;
import com.app.adapter.BaseViewHolder;
import com.app.audio.AudioPlayer;
import com.app.callback.NavigationCallback;
import com.app.controller.ServiceLocator;
import com.app.listener.OnViewClickListener;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.Audio;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;
import com.app.util.MLog;
import com.app.util.PopupTipList;
import com.app.views.CountDownProgressBarR;
import com.app.views.HtmlTextView;
import com.fe.promptview.widget.TipItem;
import com.bravatro.cyretor.R;
import com.bravatro.cyretor.util.AudioViewUtil;
import com.bravatro.presenter.ChatPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter extends ChatBaseAdapter {

    /**
     * Partner's list entry, looked up by the presenter's user id. It may be null, in which case
     * partner rows use an empty avatar and sex 1.
     */
    private ChatListDM partnerChat;
    private Context context;
    private Map<String, Emoticon> emoticonMap;
    private int tipMode = 1;
    private int pendingFlag = 0;
    /**
     * Adapter position of the row whose audio last started playing; -1 until any playback starts.
     */
    private int playingPosition = -1;

    /**
     * The presenter must already know the partner's user id here, because the partner entry is
     * looked up once at construction.
     */
    public ChatMessageAdapter(Context context, ChatPresenter chatData) {
        this.chatData = chatData;
        this.context = context;
        emoticonMap = EmoticonUtil.getEmoticonMap(context);
        partnerChat = ChatListDM.findByUserId(chatData.getUserId());
        audioPlayer = new AudioPlayer();
    }

    /***
     * 刷新聊天对象的信息；
     */
    public void refreshPartner() {
        // Looks the partner up again only when none is cached yet or the presenter's user id no
        // longer matches the cached one.
        if (partnerChat == null || partnerChat.getUserId() != this.chatData.getUserId()) {
            partnerChat = ChatListDM.findByUserId(this.chatData.getUserId());
        }
    }

    @Override
    protected void onBindData(final BaseViewHolder holder, final int position) {
        final ChatMsgDM msgDM = chatData.getMessage(position);
        // The presenter decides per position whether the timestamp header shows; the text is
        // formatted from the message's created_at.
        if (chatData.isShowTime(position)) {
            holder.setVisibility(R.id.tv_time, View.VISIBLE);
            holder.setText(R.id.tv_time, BaseUtil.getP2PChatTime(msgDM.getCreated_at(), context));
        } else {
            holder.setVisibility(R.id.tv_time, View.GONE);
        }

        // Defaults for a partner message when no partner entry is cached: an empty avatar with the
        // default image for sex 1.
        String avatar = "";
        int sex = 1;
        if (msgDM.isSelfSend()) {
            avatar = chatData.getCurrentUser().getAvatar_url();
            sex = chatData.getCurrentUser().getSex();
        } else if (partnerChat != null) {
            avatar = partnerChat.getAvatar_url();
            sex = partnerChat.getSex();
        }
        holder.displayImage(R.id.iv_avatar, avatar, BaseUtil.getDefaultAvatar(sex));
        //判断是否发送出去
        if (msgDM.getStatus() == -1) {
            holder.setVisibility(R.id.iv_resend, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_resend, View.GONE);
        }
        //判断是否已读
        if (msgDM.isSelfSend() && position == chatData.getLastReadPosition()) {
            holder.setVisibility(R.id.tv_already_read, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_already_read, View.GONE);
        }
        // The gold text line appears only when the message has a non-empty description.
        if (TextUtils.isEmpty(msgDM.getDescription())) {
            holder.setVisibility(R.id.tv_gold_text, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_gold_text, View.VISIBLE);
            holder.setText(R.id.tv_gold_text, msgDM.getDescription());
        }


        // Recomputed from the same message, so the branches below match the layout the row was
        // inflated with.
        final int viewType = getItemLayoutId(position);
        if (viewType == R.layout.item_msg_tip) {
            final HtmlTextView tipView = (HtmlTextView) holder.getView(R.id.tv_tip);
            tipView.setCallback(linkCallback);
            tipView.setEmoticonMap(emoticonMap);
            // Recalled messages show their recall content as plain text; all others are rendered
            // as HTML with emoticons and clickable links.
            if (msgDM.isRecall()) {
                tipView.setText(msgDM.getRecall().getContent());
            } else {
                tipView.setHtmlText(msgDM.getTextContent());
                //布局后重绘
                tipView.post(new Runnable() {
                    @Override
                    public void run() {
                        tipView.invalidate();
                    }
                });
            }
        } else if (viewType == R.layout.item_msg_text_right || viewType == R.layout.item_msg_text_left_dialog) {
            HtmlTextView textView = (HtmlTextView) holder.getView(R.id.tv_content);
            // Rendering is skipped when the layout has no content view or the content is empty;
            // otherwise the content is trimmed first.
            if (textView != null && !TextUtils.isEmpty(msgDM.getTextContent())) {
                textView.setEmoticonMap(emoticonMap);
                MLog.i("jdoe", "content:" + msgDM.getTextContent().trim());
                textView.setHtmlText(msgDM.getTextContent().trim());
            }
            if (viewType == R.layout.item_msg_text_left_dialog) {
                // These fields are overwritten on each left text bind, so hideRedPacket and
                // showRedPacket act on the most recently bound row of that layout.
                redPacketView = (SVGAImageView) holder.getView(R.id.svga_redpacket_guide);
                countDownBar = (CountDownProgressBarR) holder.getView(R.id.cpb_countdown);

                // Colours come from adapterContext, supplied by the base adapter, while the menu
                // strings use the constructor's context.
                countDownBar.setFirstColor(this.adapterContext.getResources().getColor(R.color.progress_start_dialog));
                countDownBar.setSecondColor(this.adapterContext.getResources().getColor(R.color.progress_bg_dialog));
                countDownBar.setCircleWidth(1);


                // Remaining milliseconds until the sender's expiry. For example, an expiry 30000
                // ms after now starts a 30000 ms countdown. When it ends, this row's bar and
                // guide are both hidden.
                int duration = (int) (msgDM.getSender().getExpired_at() - System.currentTimeMillis());
                countDownBar.start(duration, new CountDownProgressBarR.OnCountDownListener() {
                    @Override
                    public void onFinish() {
                        holder.getView(R.id.cpb_countdown).setVisibility(View.GONE);
                        holder.getView(R.id.svga_redpacket_guide).setVisibility(View.GONE);
                    }
                });
                holder.setText(R.id.tv_nickname, msgDM.getSender().getNickname());
                AnsenTextView tv_age = (AnsenTextView) holder.getView(R.id.tv_age);
                tv_age.setText("" + msgDM.getSender().getAge());
                // Sex 0 clears and sex 1 sets the age view's selected state; any other value
                // leaves it as it was.
                if(msgDM.getSender().getSex() == 0) {
                    tv_age.setSelected(false);
                }else if(msgDM.getSender().getSex() == 1){
                    tv_age.setSelected(true);
                }

                // VIP senders get the red nickname colour and the VIP badge; all others get the
                // normal colour with the badge hidden.
                if (msgDM.getSender().isVip()) {
                    holder.setTextColor(R.id.tv_nickname, this.adapterContext.getResources().getColor(R.color.title_color_red));
                    holder.setVisible(R.id.tv_vip, true);
                } else {
                    holder.setTextColor(R.id.tv_nickname, this.adapterContext.getResources().getColor(R.color.title_color));
                    holder.setVisible(R.id.tv_vip, false);
                }
                // Distance shows only when the sender has non-empty distance text.
                if (!TextUtils.isEmpty(msgDM.getSender().getDistance_text())) {
                    holder.setVisible(R.id.tv_distance, true);
                    holder.setText(R.id.tv_distance, msgDM.getSender().getDistance_text());
                } else {
                    holder.setVisible(R.id.tv_distance, false);
                }
                // Sizes the guide view just bound to 22 by 24 dp and starts its animation.
                showRedPacket();
            }
        } else if (viewType == R.layout.item_msg_audio_right || viewType == R.layout.item_msg_audio_left) {
            // Bubble width follows the clip duration, and the label shows the duration with a
            // double-quote mark, e.g. 12 becomes 12".
            final Audio audio = msgDM.getAudio();
            AudioViewUtil.setAudioViewWidth((FrameLayout) holder.getView(R.id.layout_audio_msg), audio.getDuration());
            // Status 10 is the value set when the bubble is clicked, so the iv_readed marker stays
            // visible only until the first play.
            holder.setVisibility(R.id.iv_readed, msgDM.getStatus() == 10 ? View.INVISIBLE : View.VISIBLE);
            holder.setText(R.id.tv_audio_time, audio.getDuration() + "\"");

            // Only the left audio layout carries the sender's profile line, filled by the same
            // rules as the left text row.
            if (viewType == R.layout.item_msg_audio_left) {
                holder.setText(R.id.tv_nickname, msgDM.getSender().getNickname());
                AnsenTextView tv_age = (AnsenTextView) holder.getView(R.id.tv_age);
                tv_age.setText("" + msgDM.getSender().getAge());

                if(msgDM.getSender().getSex() == 0) {
                    tv_age.setSelected(false);
                }else if(msgDM.getSender().getSex() == 1){
                    tv_age.setSelected(true);
                }

                if (msgDM.getSender().isVip()) {
                    holder.setTextColor(R.id.tv_nickname, this.adapterContext.getResources().getColor(R.color.title_color_red));
                    holder.setVisible(R.id.tv_vip, true);
                } else {
                    holder.setTextColor(R.id.tv_nickname, this.adapterContext.getResources().getColor(R.color.title_color));
                    holder.setVisible(R.id.tv_vip, false);
                }
                if (!TextUtils.isEmpty(msgDM.getSender().getDistance_text())) {
                    holder.setVisible(R.id.tv_distance, true);
                    holder.setText(R.id.tv_distance, msgDM.getSender().getDistance_text());
                } else {
                    holder.setVisible(R.id.tv_distance, false);
                }
            }
        }

        // bindLongClick returns early on a null view, so layouts without one of these views just
        // skip it.
        bindLongClick(holder.getView(R.id.tv_content), msgDM);
        bindLongClick(holder.getView(R.id.layout_audio_msg), msgDM);

        // Each bind creates new listeners that capture this position and holder; the message
        // itself is fetched again at click time.
        holder.setOnClickListener(R.id.layout_audio_msg, new MessageClickListener(position, holder));
        holder.setOnClickListener(R.id.iv_avatar, new MessageClickListener(position, holder));
        holder.setOnClickListener(R.id.iv_resend, new MessageClickListener(position, holder));
        holder.setOnClickListener(R.id.tv_content, new MessageClickListener(position, holder));
    }

    /**
     * 关闭红包动画
     */
    public void hideRedPacket() {
        // Acts on the views from the latest left text bind; both fields stay null until such a row
        // has been bound.
        countDownBar.setVisibility(View.GONE);
        redPacketView.stopPlay();
        redPacketView.setVisibility(View.GONE);
    }

    /**
     * 显示聊天列表的红包动画
     */
    public void showRedPacket() {
        // The 22 by 24 dp size is written into the layout params and applied after play has
        // started.
        ViewGroup.LayoutParams layoutParams = redPacketView.getLayoutParams();
        layoutParams.width = DisplayHelper.dp2px(22);
        layoutParams.height = DisplayHelper.dp2px(24);
        redPacketView.play("svga_redpacket_guide.svga");
        redPacketView.setLayoutParams(layoutParams);
    }

    private CountDownProgressBarR countDownBar;
    private SVGAImageView redPacketView;

    /**
     * 播放音频文件
     *
     * @param isPlay      是否为自己发送的语音
     */
    private void playAudio(final String url, final AudioPlayer audioPlayer, final BaseViewHolder holder, final boolean isPlay) {
        // The URL goes to DownloadUtil, whose callback receives a local path; an empty path leaves
        // playback untouched.
        DownloadUtil.load(url, new NavigationCallback() {
            @Override
            public void weexCallback(String localUrl, com.alibaba.fastjson.JSONObject funParams) {
                if (!TextUtils.isEmpty(localUrl)) {
                    final SVGAImageView localView = (SVGAImageView) holder.getView(R.id.svga_audio_play);
                    // Playback starts in a Runnable posted to the animation view, so it runs on
                    // the main thread after the download callback.
                    localView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Resets the previously playing row's animation view before this
                            // holder becomes the playing one.
                            setPlayingState(isPlay);
                            playingHolder = holder;
                            playingPosition = holder.getItemPosition();


                            String url = "chat_audio_" + (isPlay ? "right" : "left") + ".svga";
                            audioPlayer.setDefaultImage(isPlay ? R.mipmap.icon_audio_right : R.mipmap.icon_audio_left);
                            audioPlayer.play(context, "file://" + localUrl, localView, null, url);
                        }
                    });
                }
            }
        });
    }


    //is发送还是接收语言
    public void setPlayingState(boolean isPlay) {
        // Does nothing before the first playback. Otherwise it hides the old row's animation view
        // and sets the static icon chosen by isPlay, the direction of the clip now starting.
        if (playingHolder != null) {
            SVGAImageView localView = (SVGAImageView) playingHolder.getView(R.id.svga_audio_play);
            if (localView != null) {//如果在当前页面显示
                localView.hideView(true);
                int defaultImgId = isPlay ? R.mipmap.icon_audio_right : R.mipmap.icon_audio_left;
                localView.setImageResource(defaultImgId);
            }
        }
    }

    //链接点击回调
    private HtmlTextView.LinkCallback linkCallback = new HtmlTextView.LinkCallback() {
        @Override
        public void onLinkClick(String link) {
            ServiceLocator.chatController().handleLink(link);
        }
    };
    private BaseViewHolder playingHolder;


    /**
     * Detach is routed through restoreAudioAnimation, which also runs the base detach handling.
     */
    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        restoreAudioAnimation((BaseViewHolder) holder);
    }

    /**
     * 恢复音频播放动画
     */
    public void restoreAudioAnimation(BaseViewHolder holder) {
        super.onViewDetached(holder);
        // Only the row at playingPosition, and only while the player still reports playing, has
        // its animation restarted from the name stored in the view's tag.
        if (holder.getItemPosition() == playingPosition && audioPlayer != null && audioPlayer.isPlaying()) {
            SVGAImageView localView = (SVGAImageView) holder.getView(R.id.svga_audio_play);
            if (localView != null && localView.getTag() != null) {
                String url = (String) localView.getTag();
                localView.play(url);
            }
        }
    }
    /**
     * Dispatches clicks for one bound row by view id, using the position captured at bind time.
     */
    public class MessageClickListener extends OnViewClickListener {

        private int position;
        private BaseViewHolder holder;

        public MessageClickListener(int position, BaseViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onViewClick(View v) {
            ChatMsgDM msgDM = chatData.getMessage(position);
            if (v.getId() == R.id.layout_audio_msg) {
                // Starts playback. On the first play it also sets status 10, saves it through
                // updateMessage and hides the marker at once.
                playAudio(msgDM.getAudio().getAudio_url(), audioPlayer, holder, msgDM.isSelfSend());
                if (msgDM.getStatus() != 10) {
                    msgDM.setStatus(10);
                    chatData.updateMessage(position);
                    holder.setVisibility(R.id.iv_readed, View.GONE);
                }
            } else if (v.getId() == R.id.iv_resend) {
                // Resend is delegated to the presenter by position.
                chatData.resendMessage(position);
            } else if (v.getId() == R.id.iv_avatar) {
                // Opens the other party's profile: the receiver for self-sent messages, the sender
                // otherwise.
                if (msgDM.isSelfSend()) {
                    chatData.getNavigator().showUserDetail(msgDM.getReceiver().getId());
                } else {
                    chatData.getNavigator().showUserDetail(msgDM.getSender().getId());
                }
            } else if (v.getId() == R.id.tv_content) {
                // A content tap passes the whole row view and its position to the presenter.
                chatData.onMessageClick(holder.itemView, position);
            }
        }
    }

    private AudioPlayer audioPlayer;

    @Override
    public int getCount() {
        // Row count is the size of the presenter's message list, so positions index that list
        // directly.
        return chatData.getMessages().size();
    }

    /**
     * 显示消息长按菜单
     */
    public void showPopupMenu(View anchorView, ChatMsgDM msg) {
        // The popup is anchored at the view's horizontal centre and its top edge, in screen
        // coordinates.
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        PopupTipList popupTipList = new PopupTipList(context);
        List<TipItem> tipMenuList = buildMenuItems(msg);
        // An empty menu shows no popup; a received audio message, for example, gets neither recall
        // nor copy.
        if (tipMenuList == null || tipMenuList.isEmpty()) {
            return;
        }
        popupTipList.showPopupListWindow(anchorView,
                location[0] + anchorView.getWidth() / 2, location[1],
                new PopupTipList.PopupListListener() {

                    @Override
                    public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                        return true;
                    }

                    @Override
                    public List<TipItem> getTipMenuList() {
                        return tipMenuList;
                    }

                    @Override
                    public void onPopupListClick(View contextView, int contextPosition, int position, String key) {
                        // The chosen key, recall or copy, goes back to the presenter together with
                        // the message.
                        chatData.onMenuItemClick(key, msg);
                    }
                });
    }

    public List<TipItem> buildMenuItems(ChatMsgDM msg) {
        List<TipItem> tipMenueList = new ArrayList<>();
        // Recall is offered only for the user's own messages whose status is not -1 and which
        // canRecall allows; copy is offered only for text. For example, an own text with status -1
        // gets copy alone.
        if (msg.getStatus() != -1
                && msg.getSender_id() == chatData.getCurrentUser().getId()
                && msg.canRecall()) {
            tipMenueList.add(new TipItem("recall", context.getResources().getString(R.string.recall)));
        }
        if (msg.isText()) {
            tipMenueList.add(new TipItem("copy", context.getResources().getString(R.string.copy)));
        }
        return tipMenueList;
    }

    /**
     * 给view设置长按事件弹窗
     */
    public void bindLongClick(View view, final ChatMsgDM msg) {
        if (view == null) {
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed and opens no menu for messages
                // without a receiver.
                if (msg.getReceiver() == null) {
                    return false;
                }
                showPopupMenu(v, msg);
                return true;
            }
        });
    }


    /***
     * 停止音频播放；
     */
    public void stopAudio() {
        // Stops the single player shared by every audio row.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

}
