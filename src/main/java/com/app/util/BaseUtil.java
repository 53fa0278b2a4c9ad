package com.app.util;

import com.bravatro.assemble.R;

public class BaseUtil {

    /**
     * The avatar shown for a user without one: sex 1 is a man.
     */
    public static int getDefaultAvatar(int sex) {
        return sex == 1 ? R.mipmap.icon_default_avatar_man : R.mipmap.icon_default_avatar_woman;
    }
}
