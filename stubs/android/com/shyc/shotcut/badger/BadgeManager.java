package com.shyc.shotcut.badger;

/**
 * Stand-in for the launcher badge library: the host's launcher icon badge is not part of this
 * build, so an update shows nothing.
 */
public class BadgeManager {

    private static final BadgeManager instance = new BadgeManager();

    public static BadgeManager getInstance() {
        return instance;
    }

    public void update() {
    }
}
