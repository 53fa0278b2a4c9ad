/*
 * Serializable holder of a single int level, which is 0 until set.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

public class LevelInfo implements Serializable {

    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
