/*
 * A reply type carrying one list of headlines, which stays null until its setter is called.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;
import java.util.List;

public class RadioHeadlineP extends BaseProtocol {

    private List<Headline> headlines;

    public List<Headline> getHeadlines() {
        return headlines;
    }

    public void setHeadlines(List<Headline> headlines) {
        this.headlines = headlines;
    }
}
