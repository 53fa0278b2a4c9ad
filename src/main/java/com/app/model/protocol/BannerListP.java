/*
 * A reply carrying a list of recharge banners; getBanners returns null if the list was never set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.RechargeBanner;
import java.util.List;

public class BannerListP extends BaseProtocol {

    private List<RechargeBanner> banners;

    public List<RechargeBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<RechargeBanner> banners) {
        this.banners = banners;
    }
}
