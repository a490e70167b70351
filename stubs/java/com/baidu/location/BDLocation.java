// Stand-in for Baidu location (plain, a device): one fix, coordinates as the platform gave them.
package com.baidu.location;

/**
 * Built only by this package's LocationClient, unlike Baidu's SDK, where BDLocation has a public
 * constructor.
 */
public class BDLocation {
    private final double latitude, longitude;
    private final String province, city, district;

    BDLocation(double latitude, double longitude, String province, String city, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
