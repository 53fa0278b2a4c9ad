package com.app.audio;

/**
 * What a voice recording reports.
 */
public interface VoiceRecordListener {

    void onRecordStart();

    void onRecordComplete(String path, long duration);

    void onRecordCancel();

    /**
     * Asked before recording; false refuses (during a call).
     */
    boolean canRecord();

    void onRecordError(String path);

    /**
     * The recording was shorter than the minimum, in seconds.
     */
    void onRecordTooShort(int min);
}
