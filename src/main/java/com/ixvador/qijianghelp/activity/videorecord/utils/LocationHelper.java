package com.ixvador.qijianghelp.activity.videorecord.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixvador.qijianghelp.bean.LocationEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 高德定位: one-shot AMap location fixes and the last stored fix, which the same-city feed, the publish
 * screen and live push read. Until a fix has been stored, the bean holds empty strings.
 */
public class LocationHelper {

    private static AMapLocationClient sClient;
    private static LocationBean sLocationBean = new LocationBean();

    /**
     * The last stored fix; never null.
     */
    public static LocationBean getLocationBean() {
        return sLocationBean;
    }

    /**
     * Stores a successful fix and tells subscribers (LocationEvent).
     */
    public static void setLocationBean(AMapLocation location) {
        if (location == null) {
            return;
        }
        LocationBean bean = new LocationBean();
        bean.longitude = String.valueOf(location.getLongitude());
        bean.latitude = String.valueOf(location.getLatitude());
        bean.city = nonNull(location.getCity());
        bean.district = nonNull(location.getDistrict());
        bean.cityCode = nonNull(location.getCityCode());
        sLocationBean = bean;
        EventBus.getDefault().post(new LocationEvent());
    }

    /**
     * True while no fix has been stored.
     */
    public static boolean isNeedReLocation() {
        return sLocationBean.latitude.isEmpty() || sLocationBean.longitude.isEmpty();
    }

    public static String getCityAndDistrict() {
        return sLocationBean.city + sLocationBean.district;
    }

    /**
     * Starts a one-shot fix; the result (or the failure, with its AMap error code) reaches listener.
     * Without the location permission the failure is reported at once, as AMap does.
     */
    public static void getLocation(Context context, AMapLocationListener listener) {
        Context app = context.getApplicationContext();
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onLocationChanged(failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
            return;
        }
        stopLocationOption();
        try {
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            sClient = new AMapLocationClient(app);
            sClient.setLocationOption(option);
            sClient.setLocationListener(listener);
            sClient.startLocation();
        } catch (Throwable e) {
            sClient = null;
            listener.onLocationChanged(failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位失败: " + e.getMessage()));
        }
    }

    /**
     * Stops and frees the running fix, if any.
     */
    public static void stopLocationOption() {
        if (sClient != null) {
            sClient.stopLocation();
            sClient.onDestroy();
            sClient = null;
        }
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public static class LocationBean {
        private String longitude = "";
        private String latitude = "";
        private String city = "";
        private String district = "";
        private String cityCode = "";

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getCityCode() {
            return cityCode;
        }
    }
}
