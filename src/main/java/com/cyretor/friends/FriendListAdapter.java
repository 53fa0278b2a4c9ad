/*
 * Binds the presenter's users into list rows and handles taps on them. Each row shows profile
 * fields, a greeting state taken from ring_status, and either a voice button or monologue text,
 * depending on whether an audio URL exists. All rows share one lazily created AudioPlayer.
 * playingPosition remembers which row started last, so a second tap on that row only stops
 * playback. Voice clips are downloaded first and then played from the local file on the view's
 * thread. Other taps open the user's detail page, send a greeting, or open a chat. The item count
 * follows the presenter's list size.
 */
package com.cyretor.friends;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.ansen.shape.AnsenImageView;
import com.ansen.shape.AnsenTextView;
import com.app.calldialog.CallDialogManager;
import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.presenter.ImagePresenter;
import com.app.listener.OnViewClickListener;
import com.app.svga.SVGAImageView;
import com.app.audio.AudioPlayer;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;
import com.app.callback.NavigationCallback;
import com.cyretor.friendship.R;

public class FriendListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private FriendListPresenter presenter;
    protected ImagePresenter imageLoader;
    private AudioPlayer audioPlayer;
    /**
     * Row index of the clip started last. The voice tap compares it with the tapped row to decide
     * between stop and stop-then-play.
     */
    private int playingPosition;

    public FriendListAdapter(FriendListPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImagePresenter();
    }

    protected int getLayoutId() {
        return R.layout.item_friend;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, int position) {
        // getUser returns null for positions outside the list, so such rows are left unbound.
        User user = presenter.getUser(position);
        if (user == null) {
            return;
        }
        //设置头像
        imageLoader.loadImage(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar), BaseUtil.getDefaultAvatar(user.getSex()));

        holder.setText(R.id.tv_nickname, user.getNickname());
        // An empty colour string leaves the nickname colour as the view already has it.
        if (!TextUtils.isEmpty(user.getNickname_color())) {
            holder.setTextColor(R.id.tv_nickname, Color.parseColor(user.getNickname_color()));
        }
        if (user.isVip()) {
            holder.getView(R.id.iv_label).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_label).setVisibility(View.GONE);
            holder.getView(R.id.iv_vip).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(user.getDistance())) {
            holder.setVisibility(R.id.tv_location, View.VISIBLE);
            holder.setText(R.id.tv_location, user.getDistance());
        } else {
            // INVISIBLE keeps the location's space in the row, unlike the GONE used for the other
            // optional fields.
            holder.setVisibility(R.id.tv_location, View.INVISIBLE);
        }
        // Status 0 hides the online dot. Any other value shows it, and only status 2 also marks it
        // selected.
        if (user.getOnline_status() == 0) {
            holder.setVisibility(R.id.iv_online, View.GONE);
        } else {
            holder.setVisibility(R.id.iv_online, View.VISIBLE);
            holder.setSelected(R.id.iv_online, user.getOnline_status() == 2);
        }
        holder.setVisibility(R.id.iv_auth, user.isRealAuthPerson() ? View.VISIBLE : View.GONE);
        AnsenTextView tvAge = (AnsenTextView) holder.getView(R.id.tv_age);
        // Sex 1 selects the age badge; any other value clears the selection.
        if (user.getSex() == 1) {
            tvAge.setSelected(true);
        } else {
            tvAge.setSelected(false);
        }
        holder.setText(R.id.tv_age, (CharSequence) user.getAge_text());
        if (!TextUtils.isEmpty(user.getHeight_text())) {
            holder.getView(R.id.tv_height).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_height, "| " + user.getHeight_text() + " ");
        } else {
            holder.getView(R.id.tv_height).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(user.getOccupation())) {
            holder.getView(R.id.tv_occupation).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_occupation, "| " + user.getOccupation());
        } else {
            holder.getView(R.id.tv_occupation).setVisibility(View.GONE);
        }
        // The duration gets a trailing double quote, so 12 shows as 12".
        holder.setText(R.id.tv_audio_time, (CharSequence) (user.getAudio_duration() + "\""));

        // 打招呼状态
        if (user.getRing_status() == 0) {
            //未打招呼
            holder.setVisible(R.id.tv_chatup_icon, true);
            // Status 0 means no greeting was sent yet, so the greet button shows and the chat
            // button is hidden. Status 1 shows the chat button selected and status 2 shows it
            // unselected. Any other status leaves the visibilities unchanged.
            holder.setVisible(R.id.rl_chatup, true);
            holder.setVisible(R.id.tv_goto_chat, false);
            holder.setText(R.id.tv_chatup, R.string.str_accost);
            ((AnsenTextView) holder.getView(R.id.tv_chatup)).setTextColor(context.getResources().getColor(R.color.un_select_chatup));
        } else {
            //已打招呼
            if (user.getRing_status() == 1) {
                holder.setVisible(R.id.rl_chatup, false);
                holder.setVisible(R.id.tv_goto_chat, true);
                holder.setSelected(R.id.tv_goto_chat, true);
            } else if (user.getRing_status() == 2) {
                holder.setVisible(R.id.rl_chatup, false);
                holder.setSelected(R.id.tv_goto_chat, false);
                holder.setVisible(R.id.tv_goto_chat, true);
            }
        }
        // Without an audio URL, the monologue replaces the voice button and the more icon. A null
        // or empty monologue is shown as blank text.
        if (TextUtils.isEmpty(user.getAudio_url())) {
            holder.setVisible(R.id.tv_voice, false);
            holder.setVisible(R.id.tv_monologue, true);
            if (user.getMonologue() != null && !user.getMonologue().isEmpty()) {
                holder.setText(R.id.tv_monologue, (CharSequence) user.getMonologue());
            } else {
                holder.setText(R.id.tv_monologue, (CharSequence) "");
            }
            holder.setVisible(R.id.iv_more, false);
        } else {
            holder.setVisible(R.id.tv_voice, true);
            holder.setVisible(R.id.iv_more, true);
            holder.setVisible(R.id.tv_monologue, false);
        }
        holder.itemView.setTag(holder);
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // One listener per holder reads the holder's position at click time, so it stays correct
        // after the holder is rebound to another row.
        ItemClickListener clickListener = new ItemClickListener(holder);
        holder.setOnClickListener(R.id.tv_voice, clickListener);
        holder.itemView.setOnClickListener(clickListener);
        holder.setOnClickListener(R.id.tv_goto_chat, clickListener);
        holder.setOnClickListener(R.id.rl_chatup, clickListener);
    }

    /**
     * Stops any clip that is playing, records the row, and swaps the static icon for the 10x15dp
     * animation view before playback starts.
     */
    private void playAudio(SVGAImageView mAudioAnimView, AnsenImageView mAudioView, int position) {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        playingPosition = position;
        mAudioView.setVisibility(View.GONE);
        mAudioAnimView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = mAudioAnimView.getLayoutParams();
        layoutParams.width = DisplayHelper.dp2px(10);
        layoutParams.height = DisplayHelper.dp2px(15);
        mAudioAnimView.setLayoutParams(layoutParams);
        // During a call the views are already swapped, but nothing is downloaded or played.
        if (CallDialogManager.getInstance().isInCall()) {
            return;
        }
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer();
        }
        // The URL is read from the presenter by position, so it reflects the list at tap time.
        downloadAndPlay(presenter.getUser(position).getAudio_url(), audioPlayer, mAudioAnimView, mAudioView);
    }

    /**
     * DownloadUtil reports the local file path as callbackId. Playback is posted to the animation
     * view, so it runs on the UI thread.
     */
    private void downloadAndPlay(String url, AudioPlayer audioPlayer, SVGAImageView svgaImageView, AnsenImageView imageView) {
        DownloadUtil.load(url, new NavigationCallback() {
            @Override
            public void weexCallback(String callbackId, JSONObject message) {
                // An empty callbackId means no file to play, so nothing happens and the animation
                // view stays in place.
                if (!TextUtils.isEmpty(callbackId)) {
                    svgaImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            resetAudioView(svgaImageView, imageView);
                            audioPlayer.setStartIcon(R.mipmap.icon_start);
                            // The downloaded path is turned into a file URI before it is handed to
                            // the player.
                            audioPlayer.play(svgaImageView.getContext(), "file://" + callbackId, svgaImageView, imageView, "recommend_audio.svga");
                        }
                    });
                }
            }
        });
    }

    /**
     * Tolerates null views. It stops the animation and shows the start icon so the player starts
     * from a clean state.
     */
    private void resetAudioView(SVGAImageView mAudioAnimView, AnsenImageView mAudioView) {
        if (mAudioAnimView != null) {
            mAudioAnimView.stopAnimation(true);
            mAudioAnimView.setImageResource(R.mipmap.icon_start);
        }
        if (mAudioView != null) {
            mAudioView.setSelected(false);
        }
    }

    private class ItemClickListener extends OnViewClickListener {
        private BaseViewHolder holder;

        ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onViewClick(View view) {
            // The position is taken at click time, not bind time.
            int position = holder.getItemPosition();
            User u = presenter.getUser(position);
            if (u == null) {
                return;
            }
            int i = view.getId();
            if (i == R.id.tv_voice) {
                //任何时候都需要先停止播放
                SVGAImageView svgaImageView = (SVGAImageView) holder.getView(R.id.svga_audio_play);
                AnsenImageView mAudioView = (AnsenImageView) holder.getView(R.id.iv_audio_play);
                // Tapping the row that is playing only stops it. Tapping another row stops the
                // current clip and then plays the new one.
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                    if (playingPosition == position)
                        return;
                }
                playAudio(svgaImageView, mAudioView, position);
            } else {
                // Status 1 shows the "already greeted" toast. Status 2 opens the chat and records
                // a statistics event. Other statuses do nothing.
                if (view.getId() == R.id.tv_goto_chat) {
                    if (u.getRing_status() == 1) {
                        presenter.getAppController().showToast(FriendListAdapter.this.getString(R.string.old_chatup));
                    } else if (u.getRing_status() == 2) {
                        presenter.getRouter().openChatWithUserId(u.getId());

                        RuntimeData.getInstance().addStatisticalEvent("tochat", "我喜欢");
                    }
                } else if (i == R.id.rl_chatup) {
                    RuntimeData.getInstance().addStatisticalEvent("accost", "我喜欢");
                    // The presenter sends the greeting; on success it calls back
                    // playChatUpAnimation for this position.
                    presenter.chatUp(holder.getItemPosition());
                } else {
                    // Any other registered view, here the row itself, opens the user's detail
                    // page.
                    presenter.getRouter().openUserDetailById(u.getId());
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // Reads the live size of the presenter's list, so notifyDataSetChanged picks up appended
        // pages.
        return presenter.getUsers().size();
    }

}
