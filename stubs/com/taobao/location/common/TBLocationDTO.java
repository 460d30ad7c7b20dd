// Stand-in for the device location client (com.taobao.location): the location provider is a device, so the position comes from the host settings (location.*).
package com.taobao.location.common;

public class TBLocationDTO {
    private String latitude;
    private String longitude;
    private int accuracy;
    private String cityName;
    private String cityCode;
    private String address;
    private long timeStamp;
    private boolean navSuccess;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isNavSuccess() {
        return navSuccess;
    }

    public void setNavSuccess(boolean navSuccess) {
        this.navSuccess = navSuccess;
    }
}
