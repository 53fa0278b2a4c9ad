/*
 * A reply listing the choices a profile form can offer: audio tag options, a duration range, and
 * option strings for height, education, income, constellation and marriage. Each getter returns
 * its list as stored, so callers share that list and any change they make to it. A list is null if
 * the reply left it out.
 */
package com.app.model.protocol;

import java.util.List;

public class UserOptionP extends BaseProtocol {

    private List<String> audio_tag_options;
    /**
     * Both durations default to 0 when the reply omits them. The pair is stored as given, and no
     * order between the two is enforced.
     */
    private int min_duration;
    private int max_duration;
    /**
     * Each option list holds display strings only; no ids come with them.
     */
    private List<String> height;
    private List<String> education;
    private List<String> income;
    private List<String> constellation;
    private List<String> marriage;

    public List<String> getAudio_tag_options() {
        return audio_tag_options;
    }

    public void setAudio_tag_options(List<String> audio_tag_options) {
        this.audio_tag_options = audio_tag_options;
    }

    public int getMin_duration() {
        return min_duration;
    }

    public void setMin_duration(int min_duration) {
        this.min_duration = min_duration;
    }

    public int getMax_duration() {
        return max_duration;
    }

    public void setMax_duration(int max_duration) {
        this.max_duration = max_duration;
    }

    public List<String> getHeight() {
        return height;
    }

    public void setHeight(List<String> height) {
        this.height = height;
    }

    public List<String> getEducation() {
        return education;
    }

    public void setEducation(List<String> education) {
        this.education = education;
    }

    public List<String> getIncome() {
        return income;
    }

    public void setIncome(List<String> income) {
        this.income = income;
    }

    public List<String> getConstellation() {
        return constellation;
    }

    public void setConstellation(List<String> constellation) {
        this.constellation = constellation;
    }

    public List<String> getMarriage() {
        return marriage;
    }

    public void setMarriage(List<String> marriage) {
        this.marriage = marriage;
    }
}
