/*
 * A profile record for one user, filled through its setters and read back through matching
 * getters. The class never checks the values it stores, so an absent int reads 0 and an absent
 * boolean reads false. Two derived checks, isMan and isRealAuthPerson, turn a numeric code into a
 * boolean, and both are kept out of serialized output. Several values are held twice, as a number
 * and as separate display text, and the class never keeps the two in step.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.model.protocol.BaseProtocol;
import java.util.ArrayList;
import java.util.List;

public class User extends BaseProtocol {

    /**
     * An int, so a User never given an id reads 0; nothing here rejects 0 or negative ids.
     */
    private int id;
    private String nickname;
    private String avatar_url;
    /**
     * Read by isMan, which compares it with 1 alone.
     */
    private int sex;
    /**
     * Kept as a string, beside age_text, and neither is derived from the other.
     */
    private String age;
    private String age_text;
    private String nickname_color;
    private String city_name;
    private String height_text;
    private String occupation;
    private String education;
    private String income;
    /**
     * Starts as an empty string rather than null, so getConstellation on a fresh User returns a
     * non-null value until setConstellation is given null.
     */
    private String constellation = "";
    private String monologue;
    private int ring_status;
    /**
     * Read by isRealAuthPerson, which treats only the value 1 as passed.
     */
    private int real_person_status;
    private int id_card_status;
    /**
     * id_card_status and idcard_auth are separate ints, so setting one leaves the other as it was.
     */
    private int idcard_auth;
    private int mobile_auth;
    /**
     * The price and its text are stored independently: changing the price does not rewrite
     * audio_price_text, so a caller that changes one must set the other.
     */
    private int audio_price;
    private String audio_price_text;
    private String chat_assistant;
    private int audio_status;
    private int avatar_status;
    private String avatar_status_text;
    private boolean following;
    private boolean blacking;
    /**
     * A primitive, so a User never given this value reads false.
     */
    private boolean vip;
    private boolean guide_ring;
    private boolean sealAccount;
    private String select_tab;
    /**
     * All three flags are false on a User never given them, and each is set on its own.
     */
    private boolean hiddenFraction;
    private boolean hiddenGift;
    private boolean hiddenMyGuard;
    private String id_card_status_text;
    private String audio_url;
    private int audio_duration;
    /**
     * Read through getAudio_confirm and getVideo_confirm, which use a get prefix rather than is.
     */
    private boolean audio_confirm;
    private boolean video_confirm;
    /**
     * Like the audio price, stored apart from its display text, so the two can disagree unless
     * both are set together.
     */
    private int video_price;
    private String video_price_text;
    private String distance;
    private int online_status;
    /**
     * Neither LevelInfo object is created here; both stay null until set, so callers must check
     * them before reading their contents.
     */
    private LevelInfo fortune_level_info;
    private LevelInfo charm_level_info;
    /**
     * Both lists start empty rather than null, so a fresh User can be iterated at once; a setter
     * given null brings back null.
     */
    private List<Album> albums = new ArrayList<>();
    private List<Headline> headlines = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge_text() {
        return age_text;
    }

    public void setAge_text(String age_text) {
        this.age_text = age_text;
    }

    public String getNickname_color() {
        return nickname_color;
    }

    public void setNickname_color(String nickname_color) {
        this.nickname_color = nickname_color;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getHeight_text() {
        return height_text;
    }

    public void setHeight_text(String height_text) {
        this.height_text = height_text;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getMonologue() {
        return monologue;
    }

    public void setMonologue(String monologue) {
        this.monologue = monologue;
    }

    public int getRing_status() {
        return ring_status;
    }

    public void setRing_status(int ring_status) {
        this.ring_status = ring_status;
    }

    public int getReal_person_status() {
        return real_person_status;
    }

    public void setReal_person_status(int real_person_status) {
        this.real_person_status = real_person_status;
    }

    public int getId_card_status() {
        return id_card_status;
    }

    public void setId_card_status(int id_card_status) {
        this.id_card_status = id_card_status;
    }

    public int getIdcard_auth() {
        return idcard_auth;
    }

    public void setIdcard_auth(int idcard_auth) {
        this.idcard_auth = idcard_auth;
    }

    public int getMobile_auth() {
        return mobile_auth;
    }

    public void setMobile_auth(int mobile_auth) {
        this.mobile_auth = mobile_auth;
    }

    public int getAudio_price() {
        return audio_price;
    }

    public void setAudio_price(int audio_price) {
        this.audio_price = audio_price;
    }

    public String getAudio_price_text() {
        return audio_price_text;
    }

    public void setAudio_price_text(String audio_price_text) {
        this.audio_price_text = audio_price_text;
    }

    public String getChat_assistant() {
        return chat_assistant;
    }

    public void setChat_assistant(String chat_assistant) {
        this.chat_assistant = chat_assistant;
    }

    public int getAudio_status() {
        return audio_status;
    }

    public void setAudio_status(int audio_status) {
        this.audio_status = audio_status;
    }

    public int getAvatar_status() {
        return avatar_status;
    }

    public void setAvatar_status(int avatar_status) {
        this.avatar_status = avatar_status;
    }

    public String getAvatar_status_text() {
        return avatar_status_text;
    }

    public void setAvatar_status_text(String avatar_status_text) {
        this.avatar_status_text = avatar_status_text;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isBlacking() {
        return blacking;
    }

    public void setBlacking(boolean blacking) {
        this.blacking = blacking;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isGuide_ring() {
        return guide_ring;
    }

    public void setGuide_ring(boolean guide_ring) {
        this.guide_ring = guide_ring;
    }

    public boolean isSealAccount() {
        return sealAccount;
    }

    public void setSealAccount(boolean sealAccount) {
        this.sealAccount = sealAccount;
    }

    public LevelInfo getFortune_level_info() {
        return fortune_level_info;
    }

    public void setFortune_level_info(LevelInfo fortune_level_info) {
        this.fortune_level_info = fortune_level_info;
    }

    public LevelInfo getCharm_level_info() {
        return charm_level_info;
    }

    public void setCharm_level_info(LevelInfo charm_level_info) {
        this.charm_level_info = charm_level_info;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public int getAudio_duration() {
        return audio_duration;
    }

    public void setAudio_duration(int audio_duration) {
        this.audio_duration = audio_duration;
    }

    public boolean getAudio_confirm() {
        return audio_confirm;
    }

    public void setAudio_confirm(boolean audio_confirm) {
        this.audio_confirm = audio_confirm;
    }

    public boolean getVideo_confirm() {
        return video_confirm;
    }

    public void setVideo_confirm(boolean video_confirm) {
        this.video_confirm = video_confirm;
    }

    public int getVideo_price() {
        return video_price;
    }

    public void setVideo_price(int video_price) {
        this.video_price = video_price;
    }

    public String getVideo_price_text() {
        return video_price_text;
    }

    public void setVideo_price_text(String video_price_text) {
        this.video_price_text = video_price_text;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public String getId_card_status_text() {
        return id_card_status_text;
    }

    public void setId_card_status_text(String id_card_status_text) {
        this.id_card_status_text = id_card_status_text;
    }

    public boolean isHiddenFraction() {
        return hiddenFraction;
    }

    public void setHiddenFraction(boolean hiddenFraction) {
        this.hiddenFraction = hiddenFraction;
    }

    public boolean isHiddenGift() {
        return hiddenGift;
    }

    public void setHiddenGift(boolean hiddenGift) {
        this.hiddenGift = hiddenGift;
    }

    public boolean isHiddenMyGuard() {
        return hiddenMyGuard;
    }

    public void setHiddenMyGuard(boolean hiddenMyGuard) {
        this.hiddenMyGuard = hiddenMyGuard;
    }

    public String getSelect_tab() {
        return select_tab;
    }

    public void setSelect_tab(String select_tab) {
        this.select_tab = select_tab;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    /**
     * Stores the list passed in, not a copy, so later changes to that list show through getAlbums.
     */
    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public List<Headline> getHeadlines() {
        return headlines;
    }

    public void setHeadlines(List<Headline> headlines) {
        this.headlines = headlines;
    }

    /**
     * The annotation keeps this getter out of serialization, so the value is recomputed from sex
     * on each call and never written as a key of its own.
     */
    @JSONField(serialize = false)
    public boolean isMan() {
        // For example, sex 1 gives true, while sex 2 or an unset 0 gives false.
        return sex == 1;
    }

    /**
     * Real-person status 1 means the user has passed the real-person check.
     */
    @JSONField(serialize = false)
    public boolean isRealAuthPerson() {
        // An unset status of 0, or any value other than 1, gives false.
        return real_person_status == 1;
    }
}
