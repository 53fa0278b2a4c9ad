/*
 * Holds at most one MediaPlayer and the views of the voice now playing. play first stops whatever
 * came before, restoring its icon, then prepares and starts the new source. On completion or any
 * failure, stop frees the player, halts the animation and shows the play icon again.
 */
package com.app.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.ansen.shape.AnsenImageView;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;

/**
 * Plays one voice at a time. While it plays, the animation shows in place of the play icon; when
 * it ends, the icon comes back.
 */
public class AudioPlayer {

    private MediaPlayer mediaPlayer;
    /**
     * Image put back on the animation view by stop; it stays 0 unless setStartIcon was called, and
     * 0 clears the image.
     */
    private int startIcon;
    private SVGAImageView animView;
    private AnsenImageView iconView;

    public void setStartIcon(int startIcon) {
        this.startIcon = startIcon;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void play(Context context, String url, SVGAImageView animView, AnsenImageView iconView, String animation) {
        // Stopping first restores the previous item's icon before its views are replaced.
        stop();
        this.animView = animView;
        this.iconView = iconView;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    stop();
                }
            });
            // prepare is synchronous, so play returns only once the source is ready or has failed.
            mediaPlayer.prepare();
            mediaPlayer.start();
            animView.setVisibility(View.VISIBLE);
            animView.playAsset(animation);
            iconView.setVisibility(View.GONE);
        } catch (Exception e) {
            // Any failure, including a bad url, is logged, and the views are reset as if playback
            // had ended.
            MLog.e("audio", "cannot play " + url + ": " + e);
            stop();
        }
    }

    public void stop() {
        release();
        if (animView != null) {
            animView.stopAnimation(true);
            // While idle, the animation view shows the start icon.
            animView.setImageResource(startIcon);
        }
        if (iconView != null) {
            iconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Frees the player; nothing plays afterwards until play is called again.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
