/*
 * A reply holding latitude and longitude as doubles plus an address string. RuntimeData keeps the
 * last one through updateLocation.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Location extends BaseProtocol {

    /**
     * Both coordinates default to 0.0, which is a valid coordinate, so an unset location cannot be
     * told apart by its values alone.
     */
    private double latitude;
    private double longitude;
    private String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
