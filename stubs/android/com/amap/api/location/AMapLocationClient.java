// Stand-in for AMap's location SDK (its location service can't be reached here). startLocation answers once, on the
// main thread, with the device's newest last known position (LocationManager) and, when the option asks for it, its
// city and district (Geocoder). Without the permission it answers AMap's error 12, without a position error 13.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Unlike AMap's client, which by default keeps reporting fixes at an interval until stopped, each
 * startLocation here posts one answer to the main looper, which is dropped if stopLocation or
 * onDestroy runs first or if no listener is set by then; the listener is read only when that
 * answer runs.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (started && listener != null) {
                started = false;
                listener.onLocationChanged(locate());
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        Location newest = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
        } catch (SecurityException e) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, e.getMessage());
        }
        if (newest == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "no position known");
        }
        AMapLocation fix = new AMapLocation(newest);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    String district = address.getSubLocality() != null ? address.getSubLocality() : address.getSubAdminArea();
                    fix.setCity(address.getLocality() != null ? address.getLocality() : "");
                    fix.setDistrict(district != null ? district : "");
                }
            } catch (IOException e) {
                // the position stands without its address
            }
        }
        return fix;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
