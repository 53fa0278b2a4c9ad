package com.app.action;

/**
 * One choice of an action sheet: its label, the type its listener tells it by, and a tip under
 * the label. The sheets show no icons; callers pass -1.
 */
public class ActionItem {

    private final String name;
    private final String type;
    private String tip;

    public ActionItem(String name, String type, int icon) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
