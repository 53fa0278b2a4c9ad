/*
 * Holds the invite-sharing reply: poster entries, share link settings, a download URL and a QR
 * code image URL. It extends CoreListProtocol directly, not BaseProtocol, so it has no tip_popup,
 * recharge or the -2 and -301 to -303 code fields.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.InviteShare;
import com.app.model.protocol.bean.PostersShare;

import java.util.List;

/**
 * 邀请分享
 */
public class InviteShareP extends CoreListProtocol {

    /**
     * 分享海报
     */
    private List<PostersShare> posters;
    /**
     * 分享链接配置
     */
    private List<InviteShare> links;

    /**
     * Plain string, null when absent; no URL format is checked here.
     */
    private String download_url;

    private String qrcode_url;

    public List<PostersShare> getPosters() {
        return posters;
    }

    public void setPosters(List<PostersShare> posters) {
        this.posters = posters;
    }

    public List<InviteShare> getLinks() {
        return links;
    }

    public void setLinks(List<InviteShare> links) {
        this.links = links;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }
}
