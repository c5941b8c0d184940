/*
 * Checks whether the device's GPS location provider is enabled and opens the system
 * location-settings screen. Both static helpers catch every exception and only print it, so
 * callers get false or nothing instead of a crash.
 */
package com.ixvador.qijianghelp.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class GpsUtil {

    /**
     * 判断是否开启了GPS定位
     */
    public static final boolean isOPen(final Context context) {
        // Any exception from the service lookup or the provider query is printed and reported as
        // false, so false can mean either "disabled" or "could not be checked".
        try {
            LocationManager locationManager
                    = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // 获取GPS信息
            boolean gpsIsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的林木等）密集的地方定位）
            boolean wifiIsOpen = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return gpsIsOpen;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }





    public static final void openGPS(Context context) {
        /**
         * 打开GPS的设置界面
         */
        try {
            // 启动GPS设置界面
            Intent intent =
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // If starting the settings screen fails, the exception is only printed and the caller
            // gets no signal.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
