/*
 * Finds the user's city. getLocation requests fine and coarse location permission, then runs
 * LocationStartTask if it is granted or DeniedPermissionTask if it is refused; either path ends in
 * one call to the supplied LocationCallback. reverseGeocode is the fallback GeocodeTask uses when
 * the location SDK returns no city name.
 */
package com.taobao.android.need.basic.location;

import android.Manifest;
import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.basic.runtimepermission.RuntimePermissionHelper;
import com.taobao.android.need.basic.utils.ParseUtils;
import com.taobao.tao.log.TLog;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtils {

    public interface LocationCallback {
        /**
         * In every caller shown, succ is false exactly when cityInfo is null.
         */
        void onLocated(boolean succ, CityInfo cityInfo);
    }

    public static void getLocation(Activity activity, LocationCallback callback) {

        RuntimePermissionHelper.buildPermissionTask(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION})
                .setRationale("当您定位时需要系统授权定位权限")
                .onGranted(new LocationStartTask(activity, callback))
                .onDenied(new DeniedPermissionTask(callback, activity))
                .request();
    }

    /**
     * 逆地理编码
     */
    static CityInfo reverseGeocode(String latitude, String longitude) {
        String countryName = null;
        String subCountryName = null;
        Geocoder geocoder = new Geocoder(NeedApplication.sApplication.getApplicationContext(), Locale.SIMPLIFIED_CHINESE);
        double dLatitude = ParseUtils.parseDouble(latitude);
        double dLongitude = ParseUtils.parseDouble(longitude);
        // Stays null if the geocoder throws, which leads to a null return below.
        List<Address> addList = null;
        try {
            addList = geocoder.getFromLocation(dLatitude, dLongitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addList != null && addList.size() > 0) {
            // Each pass overwrites both names, so the last address wins; with a limit of 1 there
            // is at most one address.
            for (int i = 0; i < addList.size(); ++i) {
                Address add = addList.get(i);
                countryName = add.getCountryName();
                subCountryName = add.getLocality() != null ? add.getLocality() : add.getSubAdminArea();
            }
        }
        TLog.logw("Need.location", "geoCityName --- latitude:" + latitude +
                "longitude:" + longitude + "cityName:" + subCountryName);
        // Returns null only when both names are missing. A result may still carry one null field,
        // for example a country with no city.
        return subCountryName == null && countryName == null ? null : new CityInfo(countryName, subCountryName);
    }

    public static class CityInfo {
        public String country;
        public String city;
        CityInfo(String countryInfo, String cityInfo) {
            country = countryInfo;
            city = cityInfo;
        }

        @Override
        public String toString() {
            return "Country Name: " + country +"; City Name:" + city;
        }
    }
}
