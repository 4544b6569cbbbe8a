// Stand-in for AMap's location client (a device and a remote service): after startLocation it hands the listener
// Android LocationManager's last known fix (GPS, else network) on the main thread, then again every interval unless
// the option asks for one fix; without a fix, or without the permission, it hands an error code instead.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::locate;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private void locate() {
        AMapLocation location;
        try {
            Location fix = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            location = fix == null
                    ? new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location fix", 0, 0)
                    : new AMapLocation(AMapLocation.LOCATION_SUCCESS, "success", fix.getLatitude(), fix.getLongitude());
        } catch (SecurityException e) {
            location = new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission", 0, 0);
        }
        if (option.isOnceLocation()) {
            started = false;
        } else {
            handler.postDelayed(locate, option.getInterval());
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
