/*
 * Serves as the root of the response objects: it stores the shared error code, error text, session
 * id, server time and redirect or tip data, and names the known error codes. Every isX check
 * compares the single error_code field with one of those codes, so callers read the outcome
 * through these helpers instead of raw numbers. Code constants and the isX methods are marked
 * serialize = false, so fastjson does not write them back out as JSON properties.
 */
package com.app.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.model.form.Form;

/**
 * desc: CoreProtocol是返回数据的基类，所有返回对象需要继承于它
 *
 */

public abstract class CoreProtocol extends Form {


    /**
     * 需要请求的H5页面URL
     */
    private String error_url;
    /**
     * 13位的时间戳，单位是毫秒，短视频使用;
     * 当错误码errorCode=-102时返回禁用账户到期时间
     */
    private long expired_at;
    private String redirect_url;
    /**
     * 会话id
     */
    private String sid;
    /**
     * Error codes are final instance fields rather than static ones, so every response object
     * carries them and toString prints them; serialize = false keeps them out of JSON output.
     */
    @JSONField(serialize = false)
    public final int ErrorNone = 0;

    /**
     * 会话id过期
     */
    @JSONField(serialize = false)
    public final int ErrorNeedLogin = -100;

    /**
     * 用户帐号禁用
     */
    @JSONField(serialize = false)
    public final int ErrorAccountLock = -101;

    /**
     * 登陆设备禁用
     */
    @JSONField(serialize = false)
    public final int ErrorDeviceLock = -102;
    /**
     * 登陆设备禁用:
     * -412 激活设备
     */
    @JSONField(serialize = false)
    public final int ErrorDeviceNeedActive = -412;
    /**
     * 未知错误
     */
    @JSONField(serialize = false)
    public final int ErrorGeneral = -1;

    /**
     * 请求web处理
     */
    @JSONField(serialize = false)
    public final int ErrorActivited = 999;

    /**
     * 有需要跳转之类的自定义弹窗提示,use tip_content
     */
    @JSONField(serialize = false)
    public final int ERROR_CODE_DIALOG = -1001;

    /**
     * -4, 标签选择更新
     */
    @JSONField(serialize = false)
    public final int ERROR_CODE_FOCUS_UPDATE = -4;

    /**
     * -5, 位置坐标信息有更新
     */
    @JSONField(serialize = false)
    public final int ERROR_CODE_LOCATION_UPDATE = -5;


    /**
     * Starts at ErrorGeneral (-1), so a reply that never sets error_code reads as a general error:
     * isSuccess() is false and isGeneralError() is true until a setter stores 0.
     */
    private int error_code = ErrorGeneral;
    /**
     * 错误原因
     */
    private String error_reason = "";

    /**
     * Both version fields start at -1; only getters are declared for them in this class.
     */
    private int client_theme_version = -1;
    private int android_stable_version = -1;

    /**
     * 返回的时间戳，时间单位是毫秒
     */
    private long now_at;

    private String tip_content;
    private String tip_url;

    public String getTip_content() {
        return tip_content;
    }

    public void setTip_content(String tip_content) {
        this.tip_content = tip_content;
    }

    public String getTip_url() {
        return tip_url;
    }

    public void setTip_url(String tip_url) {
        this.tip_url = tip_url;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    /**
     * getError and setError are aliases for error_code, so a value arriving under either property
     * name lands in the same field and isSuccess() sees it.
     */
    public int getError() {
        return error_code;
    }

    public void setError(int error_code) {
        this.error_code = error_code;
    }

    public String getError_reason() {
        return error_reason;
    }

    public void setError_reason(String error_reason) {
        this.error_reason = error_reason;
    }

    public String getError_url() {
        return error_url;
    }

    public void setError_url(String error_url) {
        this.error_url = error_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getNow_at() {
        return now_at;
    }

    public void setNow_at(long now_at) {
        this.now_at = now_at;
    }


    /**
     * 是否没有错误
     *
     * @return true表示没有错误, false表示有错误码
     */
    @JSONField(serialize = false)
    public boolean isErrorNone() {
        return (error_code == ErrorNone);
    }

    /**
     * 返回是否成功,无错误就是success
     *
     * @return
     */
    @JSONField(serialize = false)
    public boolean isSuccess() {
        // Identical to isErrorNone(); both return true only when error_code is 0, so for example
        // -100 gives false here and true from isNeedLogin().
        return (error_code == ErrorNone);
    }

    /**
     * 是否未知错误-1
     *
     * @return
     */
    @JSONField(serialize = false)
    public boolean isGeneralError() {
        return (error_code == ErrorGeneral);
    }

    /**
     * 是否需要激活设备
     */
    @JSONField(serialize = false)
    public boolean isErrorDeviceNeedActive() {
        // Checks for -412; ErrorDeviceLock (-102) and ErrorAccountLock (-101) have constants but
        // no isX helper, so callers compare getError_code() against them directly.
        return (error_code == ErrorDeviceNeedActive);
    }

    /**
     * 是否需要从新登录
     *
     * @return true, 需要从新登录,  false: 无需重新登录
     */
    @JSONField(serialize = false)
    public boolean isNeedLogin() {
        return (error_code == ErrorNeedLogin);
    }

    @JSONField(serialize = false)
    public boolean isActivited() {
        return (error_code == ErrorActivited);
    }

    public int getClient_theme_version() {
        return client_theme_version;
    }


    public int getAndroid_stable_version() {
        return android_stable_version;
    }

    /**
     * Millisecond timestamp of 13 digits; with code -102 it carries when the device ban ends, so
     * read it together with getError_code().
     */
    public long getExpired_at() {
        return expired_at;
    }

    public void setExpired_at(long expired_at) {
        this.expired_at = expired_at;
    }

    /**
     * 1,弹窗提示, 2,不弹窗提示
     * -5 时,有定位更新
     */
    private int location_update;

    /**
     * Read together with getError_code(): the value matters when the code is -5,
     * ERROR_CODE_LOCATION_UPDATE.
     */
    public int getLocation_update() {
        return location_update;
    }

    public void setLocation_update(int location_update) {
        this.location_update = location_update;
    }


    @Override
    public String toString() {
        // Prints the main constants and fields for logging; expired_at, redirect_url,
        // location_update and the -4, -5 and -412 codes are not included.
        return "CoreProtocol{" +
                "ErrorNone=" + ErrorNone +
                ", ErrorNeedLogin=" + ErrorNeedLogin +
                ", ErrorAccountLock=" + ErrorAccountLock +
                ", ErrorDeviceLock=" + ErrorDeviceLock +
                ", ErrorGeneral=" + ErrorGeneral +
                ", ErrorActivited=" + ErrorActivited +
                ", ERROR_CODE_DIALOG=" + ERROR_CODE_DIALOG +
                ", sid='" + sid + '\'' +
                ", error_code=" + error_code +
                ", error_reason='" + error_reason + '\'' +
                ", error_url='" + error_url + '\'' +
                ", client_theme_version=" + client_theme_version +
                ", android_stable_version=" + android_stable_version +
                ", now_at=" + now_at +
                ", tip_content='" + tip_content + '\'' +
                ", tip_url='" + tip_url + '\'' +
                '}';
    }
}
