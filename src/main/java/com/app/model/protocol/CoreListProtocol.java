package com.app.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A reply that may be one page of a list: the page it is and how many there are. A request of
 * the same type asks for the page after current_page; before any page has come, none is the
 * last.
 */
public abstract class CoreListProtocol extends CoreProtocol {

    private int current_page;
    private int total_page;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    @JSONField(serialize = false)
    public boolean isLastPaged() {
        return total_page > 0 && current_page >= total_page;
    }
}
