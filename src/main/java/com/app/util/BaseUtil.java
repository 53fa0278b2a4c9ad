package com.app.util;

import com.bravatro.assemble.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseUtil {

    /**
     * A time in milliseconds, written with the pattern, e.g. "MM-dd HH:mm:ss".
     */
    public static String getTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * The avatar shown for a user without one: sex 1 is a man.
     */
    public static int getDefaultAvatar(int sex) {
        return sex == 1 ? R.mipmap.icon_default_avatar_man : R.mipmap.icon_default_avatar_woman;
    }
}
