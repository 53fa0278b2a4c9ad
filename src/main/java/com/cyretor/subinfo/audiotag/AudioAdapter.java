/*
 * Shows the user's text and audio reply entries as a RecyclerView list, reading every item and the
 * item count straight from the AudioEditPresenter passed in, so the adapter keeps no list of its
 * own. getLayoutId picks a layout from each item's content type, and onBindData calls it again to
 * send the holder to one of three bind methods. Each created holder gets one click listener that
 * looks up the item at click time and sends edit, delete, upload-choice and play actions to the
 * presenter, its router or this adapter. Playback downloads the audio and plays the local file
 * through one shared AudioPlayer; playingPosition lets recycling of that row stop the sound.
 */
package com.cyretor.subinfo.audiotag;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ansen.shape.AnsenImageView;
import com.app.action.ActionItem;
import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.audio.AudioPlayer;
import com.app.calldialog.CallDialogManager;
import com.app.callback.NavigationCallback;
import com.app.dialog.ActionSheetDialog;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.ReplyMessage;
import com.app.model.protocol.bean.UserAudios;
import com.app.presenter.ImagePresenter;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;
import com.cyretor.editinfo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音列表适配器
 */
public class AudioAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    protected ImagePresenter imageLoader;
    private AudioEditPresenter dataProvider;
    /**
     * Adapter position of the row whose playback was last requested; -1 until the first play tap.
     * stopAudioOnRecycle compares against it.
     */
    private int playingPosition = -1;
    /**
     * One player shared by all rows, so starting another row reuses the same instance; the click
     * handler recreates it if it is null.
     */
    private AudioPlayer audioPlayer;

    public AudioAdapter(AudioEditPresenter dataProvider) {
        this.dataProvider = dataProvider;
        imageLoader = new ImagePresenter();
        audioPlayer = new AudioPlayer();
    }

    @Override
    public void recycleViewHolder(RecyclerView.ViewHolder holder) {
        stopAudioOnRecycle((BaseViewHolder) holder);
    }

    @Override
    public int getLayoutId(int position) {
        UserAudios userAudios = dataProvider.getAudio(position);
        if (userAudios.getContent_type().equals(UserAudios.TYPE_TEXT)) {
            return R.layout.item_reply_text;
        } else if (userAudios.getContent_type().equals(UserAudios.TYPE_AUDIO)) {
            return R.layout.item_reply_audio;
        } else if (userAudios.getContent_type().equals(UserAudios.TYPE_DEFAULT)) {
            return R.layout.item_text;
        } else {
            return R.layout.item_reply_text;
        }
    }

    @Override
    protected int getHeaderCount() {
        return 0;
    }

    @Override
    protected int getDataPosition(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return dataProvider.getAudioCount();
    }

    @Override
    protected void onBindData(BaseViewHolder holder, int position) {
        UserAudios userAudios = dataProvider.getAudio(position);
        if (userAudios == null)
            return;
        int layoutId = getLayoutId(position);
        if (layoutId == R.layout.item_reply_text) {
            bindReplyItem(holder, userAudios, position);
        } else if (layoutId == R.layout.item_reply_audio) {
            bindAudioItem(holder, userAudios, position);
        } else if (layoutId == R.layout.item_text) {
            bindTextItem(holder, userAudios, position);
        }
        // Stores the holder as the item view's tag so the view can be mapped back to its holder.
        holder.itemView.setTag(holder);
    }

    private void bindAudioItem(BaseViewHolder viewHolder, UserAudios userAudios, int position) {
        ViewGroup.LayoutParams layoutParams = viewHolder.getView(R.id.tv_duration).getLayoutParams();
        // Row numbers are 1-based: position 0 shows "1".
        viewHolder.setText(R.id.tv_number, "" + (position + 1));
        int duration = userAudios.getDuration(); // 时长
        SVGAImageView svgaImageView = (SVGAImageView) viewHolder.getView(R.id.svag_audio);
        ViewGroup.LayoutParams layoutParams1 = svgaImageView.getLayoutParams();
        // The animation view is reset to 50x20 dp on every bind.
        layoutParams1.width = DisplayHelper.dp2px(50);
        layoutParams1.height = DisplayHelper.dp2px(20);
        svgaImageView.setLayoutParams(layoutParams1);

        // Bubble width grows with duration: below ReplyMessage.AUDIO gives 96 dp, from there up to
        // and including AUDIO_LONG gives 115 dp, and above AUDIO_LONG gives 160 dp. The three
        // branches cover every int, so a recycled view always gets a fresh width.
        if (duration < ReplyMessage.AUDIO) {
            layoutParams.width = DisplayHelper.dp2px(96);
            viewHolder.getView(R.id.tv_duration).setLayoutParams(layoutParams);
        } else if (duration <= ReplyMessage.AUDIO_LONG) {
            layoutParams.width = DisplayHelper.dp2px(115);
            viewHolder.getView(R.id.tv_duration).setLayoutParams(layoutParams);
        } else if (duration > ReplyMessage.AUDIO_LONG) {
            layoutParams.width = DisplayHelper.dp2px(160);
            viewHolder.getView(R.id.tv_duration).setLayoutParams(layoutParams);
        }
        // Only the under-review status shows the label. Success and failure hide it, and any other
        // status leaves tv_status as it was.
        if (userAudios.getStatus() == UserAudios.AUDIT) {
            viewHolder.setText(R.id.tv_status, R.string.status_check);
            viewHolder.setVisible(R.id.tv_status, true);
        } else if (userAudios.getStatus() == UserAudios.AUDIT_SUCCESS) {
            viewHolder.setVisibility(R.id.tv_status, View.GONE);
        } else if (userAudios.getStatus() == UserAudios.AUDIT_FAIL) {
            viewHolder.setVisibility(R.id.tv_status, View.GONE);
        }
        // Duration is shown in whole units with a trailing double quote, for example 12 becomes
        // 12".
        viewHolder.setText(R.id.tv_duration, userAudios.getDuration() + "\"");
        // The re-record and delete controls follow the item's isShow flag.
        viewHolder.setVisible(R.id.tv_redact_audio, userAudios.isShow());
        viewHolder.setVisible(R.id.tv_delete, userAudios.isShow());
    }

    private void bindTextItem(BaseViewHolder viewHolder, UserAudios userAudios, int position) {
        viewHolder.setText(R.id.tv_number, "" + (position + 1));
        viewHolder.setText(R.id.tv_content, userAudios.getContent());
    }

    private void bindReplyItem(BaseViewHolder viewHolder, UserAudios userAudios, int position) {
        viewHolder.setText(R.id.tv_number, "" + (position + 1));
        viewHolder.setText(R.id.tv_content, userAudios.getContent());
        // Content text color depends on review status: full opacity for under review and success,
        // and the 80 alpha prefix (128 of 255, about half opacity) for failure. Other statuses
        // keep the previous color.
        if (userAudios.getStatus() == UserAudios.AUDIT) {
            viewHolder.setText(R.id.tv_status, R.string.status_check);
            viewHolder.setVisible(R.id.tv_status, true);
            viewHolder.setTextColor(R.id.tv_content, Color.parseColor("#3F4557"));
        } else if (userAudios.getStatus() == UserAudios.AUDIT_SUCCESS) {
            viewHolder.setText(R.id.tv_status, "");
            viewHolder.setVisibility(R.id.tv_status, View.GONE);
            viewHolder.setTextColor(R.id.tv_content, Color.parseColor("#3F4557"));
        } else if (userAudios.getStatus() == UserAudios.AUDIT_FAIL) {
            viewHolder.setVisibility(R.id.tv_status, View.GONE);
            viewHolder.setTextColor(R.id.tv_content, Color.parseColor("#803F4557"));
        }
        viewHolder.setVisible(R.id.tv_edit, userAudios.isShow());
        viewHolder.setVisible(R.id.tv_delete, userAudios.isShow());
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        AudioItemClickListener listener = new AudioItemClickListener(holder);
        holder.setOnClickListener(R.id.tv_edit, listener);
        holder.setOnClickListener(R.id.tv_delete, listener);
        holder.setOnClickListener(R.id.tv_content, listener);
        holder.setOnClickListener(R.id.tv_duration, listener);
        holder.setOnClickListener(R.id.tv_redact_audio, listener);
        holder.setOnClickListener(R.id.rl_reply, listener);
    }

    /**
     * Holds the holder rather than a position, so a click resolves the row's current position even
     * after items move or are deleted.
     */
    class AudioItemClickListener extends OnViewClickListener {
        private BaseViewHolder holder;

        AudioItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onViewClick(View v) {
            int position = holder.getItemPosition();
            UserAudios userAudios = dataProvider.getAudio(position);
            if (userAudios == null)
                return;
            if (v.getId() == R.id.tv_edit) { // 编辑文字
                dataProvider.getRouter().openMonologueUploadTextWithAudio(userAudios);
            } else if (v.getId() == R.id.tv_redact_audio) { // 二次录音编辑
                dataProvider.getRouter().openMonologueUploadWithArg(userAudios.getId() + "");
            } else if (v.getId() == R.id.tv_delete) { // 删除
                // Deletion is delegated to the presenter with the adapter's context.
                dataProvider.deleteAudio(context, position);
            } else if (v.getId() == R.id.tv_content) { // 选择上传方式
                showUploadDialog();
            } else if (v.getId() == R.id.tv_duration) { // 播放音频
                // Playback is refused while a call is active.
                if (CallDialogManager.getInstance().isCalling()) {
                    return;
                }
                if (audioPlayer == null) {
                    audioPlayer = new AudioPlayer();
                }
                // The position is recorded before the download starts, so recycling this row
                // during or after the download can stop the player.
                playingPosition = position;
                playAudio(userAudios.getContent(), audioPlayer, holder);
            } else if (v.getId() == R.id.rl_reply) {
                if (userAudios.getStatus() == UserAudios.AUDIT_FAIL) {
                    showUploadDialog();
                }
            }
        }
    }

    /**
     * Downloads the url, then posts the playback work onto the animation view's UI thread. An
     * empty result returns with nothing played and no message. The holder passed in is the one
     * that was clicked, so if it is rebound before the download ends the animation shows on
     * whatever row it now displays.
     */
    private void playAudio(String url, final AudioPlayer player, final BaseViewHolder holder) {
        DownloadUtil.load(url, new NavigationCallback() {
            @Override
            public void weexCallback(final String result, com.alibaba.fastjson.JSONObject errorMap) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                SVGAImageView imageView = (SVGAImageView) holder.getView(R.id.svag_audio);
                AnsenImageView staticImageView = (AnsenImageView) holder.getView(R.id.iv_audio);
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 播放动画效果
                        showStaticIcon(imageView, staticImageView);
                        player.setStartIcon(R.mipmap.icon_reply_audio);
                        player.play(imageView.getContext(), "file://" + result, imageView, staticImageView, "dynamic_audio_play.svga");
                    }
                });
            }
        });
    }

    /**
     * Stops and clears the SVGA animation, shows the static reply icon in its place and hides the
     * separate static image view. Either view may be null.
     */
    public void showStaticIcon(SVGAImageView scrollImageView, AnsenImageView staticImageView) {
        if (scrollImageView != null) {
            scrollImageView.stopAnimation(true);
            scrollImageView.setImageResource(R.mipmap.icon_reply_audio);
        }
        if (staticImageView != null)
            staticImageView.setVisibility(View.GONE);
    }

    /**
     * Only the text option does anything here; choosing the voice option closes the sheet with no
     * action.
     */
    private ActionSheetDialog.OnItemClickListener uploadTypeListener = new ActionSheetDialog.OnItemClickListener() {
        @Override
        public void onItemClick(int position, ActionItem bean) {
            if (TextUtils.equals(bean.getType(), "upload_text")) {
                dataProvider.getRouter().openMonologueUploadText();
            } else if (TextUtils.equals(bean.getType(), "upload_voice")) {
                // 此处不处理语音上传
            }
        }
    };

    /**
     * Builds a two-entry sheet, voice first with a tip line and then text; the type strings must
     * match those checked in uploadTypeListener.
     */
    public void showUploadDialog() {
        List<ActionItem> messageActionList = new ArrayList<>();
        ActionItem audioMessage = new ActionItem(getString(R.string.upload_voice), "upload_voice", -1);
        audioMessage.setTip(getString(R.string.upload_voice_tip));
        messageActionList.add(audioMessage);
        messageActionList.add(new ActionItem(getString(R.string.upload_text), "upload_text", -1));
        ActionSheetDialog dialogViewOne = new ActionSheetDialog(context, messageActionList);
        dialogViewOne.setOnItemClickListener(uploadTypeListener);
        dialogViewOne.show();
    }

    /**
     * Runs the base recycle first, then stops and releases the shared player only when the
     * recycled row is the one last asked to play and the player reports it is playing.
     */
    public void stopAudioOnRecycle(BaseViewHolder holder) {
        super.recycleViewHolder(holder);
        int position = holder.getItemPosition();

        if (position == playingPosition) {
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
                audioPlayer.release();
            }
        }
    }

}
