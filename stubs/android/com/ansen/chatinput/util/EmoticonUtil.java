package com.ansen.chatinput.util;

import android.content.Context;

import com.ansen.chatinput.emoticon.Emoticon;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ansen chat-input library's EmoticonUtil. The library's emoticon pictures are
 * not part of this build, so there are no emoticons to map.
 */
public class EmoticonUtil {

    public static Map<String, Emoticon> getEmoticonMap(Context context) {
        return new HashMap<>();
    }
}
