package com.app.model.protocol;

public class ReplyMessage extends BaseProtocol {

    /**
     * Voice lengths, in seconds: shorter than AUDIO is short, up to AUDIO_LONG is middle.
     */
    public static final int AUDIO = 10;
    public static final int AUDIO_LONG = 30;
}
