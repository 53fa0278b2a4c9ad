/*
 * Lists a user card's monologue entries, each as a text row or an audio row. Audio rows download
 * their clip and play it through one AudioPlayer with an SVGA animation. A click on an audio row
 * hides its unread dot, reports the entry to the ChatPresenter as read, stops any clip that is
 * playing, and then plays this row's clip unless the stopped clip was this row's. The player and
 * playingIndex are shared by all rows, and they are what turns a second click on the playing row
 * into a stop.
 */
package com.cyretor.chat;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ansen.shape.AnsenImageView;
import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.audio.AudioPlayer;
import com.app.calldialog.CallDialogManager;
import com.app.callback.NavigationCallback;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.bean.UserCard;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;

public class UserCardMonologueAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private UserCard userCard;
    protected ChatPresenter presenter;
    private AudioPlayer mediaPlayer;
    /**
     * Position of the row whose playback was last started. A click compares against it, so it
     * starts at 0 until some row plays.
     */
    private int playingIndex;

    public UserCardMonologueAdapter(UserCard userCard, ChatPresenter presenter) {
        this.userCard = userCard;
        this.presenter = presenter;
    }

    @Override
    public int getItemLayout(int position) {
        // Only "text/normal" gets the text layout. "audio/normal" and every other or null content
        // type fall through to the audio layout.
        String contentType = userCard.getAudios().get(position).getContent_type();
        if (TextUtils.equals(contentType, "text/normal")) {
            return R.layout.item_user_card_text;
        } else if (TextUtils.equals(contentType, "audio/normal")) {
            return R.layout.item_user_card_audio;
        } else {
            return R.layout.item_user_card_audio;
        }
    }

    @Override
    protected void onBindHolder(BaseViewHolder holder, int position) {
        int layout = getItemLayout(position);
        // Binding dispatches on the same layout id that getItemLayout returns, so both methods
        // must agree on the content types.
        if (layout == R.layout.item_user_card_audio) {
            bindAudioItem(holder, userCard, position);
        } else if (layout == R.layout.item_user_card_text) {
            bindTextItem(holder, userCard, position);
        }
    }

    private void bindTextItem(BaseViewHolder holder, UserCard userCard, int position) {
        if (!TextUtils.isEmpty(userCard.getAvatar_url())) {
            holder.getImageLoader().displayImage(userCard.getAvatar_url(), holder.getImageView(R.id.iv_avatar_monologue));
        }
        // For a text entry the content string is the monologue text itself, while for an audio
        // entry the same field holds the clip's URL.
        holder.setText(R.id.tv_monologue, (CharSequence) userCard.getAudios().get(position).getContent());
        holder.setOnClickListener(R.id.iv_avatar_user, new AudioClickListener(position,holder));

    }

    private void bindAudioItem(BaseViewHolder holder, UserCard data, int position) {
        if (!TextUtils.isEmpty(data.getAvatar_url())) {
            holder.getImageLoader().displayImage(data.getAvatar_url(), holder.getImageView(R.id.iv_avatar_mongue));
        }
        if (!TextUtils.isEmpty(data.getAvatar_url())) {
            holder.getImageLoader().displayImage(data.getAvatar_url(), holder.getImageView(R.id.iv_avatar_mongue));
        }
        //标记音频时长
        holder.setText(R.id.tv_mongue_time, (CharSequence) (data.getAudios().get(position).getDuration() + "\""));
        // A warning value of 1 shows the red unread dot. Any other value hides it.
        holder.setVisibility(R.id.tv_red_dian, data.getAudios().get(position).getWarning() == 1 ? View.VISIBLE : View.GONE);
        SVGAImageView svgaImageView = (SVGAImageView) holder.getView(R.id.svga_mongue);
        // Each bind resets the animation view to the idle icon at 40x20 dp, so a recycled holder
        // does not keep another row's playing animation.
        svgaImageView.setImageResource(R.mipmap.icon_mongue);
        ViewGroup.LayoutParams layoutParams = svgaImageView.getLayoutParams();
        layoutParams.width = DisplayHelper.dp2px(40);
        layoutParams.height = DisplayHelper.dp2px(20);
        svgaImageView.setLayoutParams(layoutParams);
        holder.setOnClickListener(R.id.rl_mongue, new AudioClickListener(position,holder));
    }

    /**
     * Captures the row position and holder at bind time, so a click acts on the row that was bound
     * when the listener was set.
     */
    public class AudioClickListener extends OnViewClickListener {
        private int position;
        private BaseViewHolder holder;

        public AudioClickListener(int position, BaseViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onViewClick(View v) {
            // Only a click on the audio row container triggers playback. Any other view id is
            // ignored.
            if (v.getId() == R.id.rl_mongue){
                //点击后标记已经读取
                holder.setVisibility(R.id.tv_red_dian,View.GONE);
                presenter.markAudioRead(userCard.getAudios().get(position).getId());
                SVGAImageView sa = (SVGAImageView) holder.getView(R.id.svga_mongue);
                AnsenImageView ai = (AnsenImageView) holder.getView(R.id.iv_mongue);
                // The click works as a toggle. For example, if row 2 is playing, clicking row 2
                // only stops it, while clicking row 0 stops row 2 and starts row 0. A clip that
                // has already finished counts as not playing, so clicking its row plays it again.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    if (playingIndex == position) {
                        return;
                    }
                }

                playAudio(sa, ai,position);
            }

        }
    }

    private void playAudio(SVGAImageView svgaImageView, AnsenImageView imageView, int position) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // playingIndex is updated before the in-call check, so it can name a row that never
        // actually started playing.
        playingIndex = position;
        imageView.setVisibility(View.GONE);
        svgaImageView.setImageResource(R.mipmap.icon_mongue);
        ViewGroup.LayoutParams layoutParams = svgaImageView.getLayoutParams();
        layoutParams.width = DisplayHelper.dp2px(40);
        layoutParams.height = DisplayHelper.dp2px(20);
        svgaImageView.setLayoutParams(layoutParams);
        // While a call is active, the view is reset but no download or playback begins.
        if (CallDialogManager.getInstance().isCalling()) {
            return;
        }

        // The player is created lazily on first use and then reused for every row.
        if (mediaPlayer == null) {
            mediaPlayer = new AudioPlayer();
        }
        //文件下载
        downloadAndPlay(userCard.getAudios().get(position).getContent(), mediaPlayer, svgaImageView, imageView);
    }

    @Override
    public int getDataCount() {
        return userCard.getAudios().size();
    }

    private void downloadAndPlay(String url, AudioPlayer mediaPlayer, SVGAImageView svgaImageView, AnsenImageView imageView) {

        // The callback string is taken as the downloaded file's local path. An empty path means
        // nothing plays.
        DownloadUtil.load(url, new NavigationCallback() {
            @Override
            public void weexCallback(String s, com.alibaba.fastjson.JSONObject data) {
                if (!TextUtils.isEmpty(s)) {
                    // Playback is posted to the view so that it starts on the UI thread; it first
                    // resets the animation, then plays the local file with the
                    // user_detail_audio.svga animation.
                    svgaImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            stopAudio(svgaImageView, imageView);
                            mediaPlayer.setIdleImage(R.mipmap.icon_mongue);
                            mediaPlayer.play(svgaImageView.getContext(), "file://" + s, svgaImageView, "user_detail_audio.svga");
                        }
                    });
                }
            }
        });
    }


    /**
     * Accepts null views; it stops and clears the SVGA animation and deselects the image view.
     */
    public void stopAudio(SVGAImageView svgaImageView, AnsenImageView imageView) {
        if (svgaImageView != null) {
            svgaImageView.stopAnimation(true);
            svgaImageView.setImageResource(R.mipmap.icon_mongue);
        }
        if (imageView != null) {
            imageView.setSelected(false);
        }
    }

    /**
     * There are no header rows, so data positions and adapter positions are identical.
     */
    @Override
    protected int getHeaderCount() {
        return 0;
    }

    @Override
    protected int getDataPosition(int position) {
        return position;
    }

}
