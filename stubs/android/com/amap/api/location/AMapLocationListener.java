// Stand-in for AMap's location SDK (its location service can't be reached here): the listener a fix reaches.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
