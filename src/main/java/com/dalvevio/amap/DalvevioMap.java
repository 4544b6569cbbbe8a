/*
 * Keeps one AMap location client that asks for a high-accuracy fix every 15 seconds and stores
 * each successful fix in SP. getInstance builds the shared instance on first use, and the
 * constructor only configures the client through initLocation. Fixes arrive only after
 * startMapLocation is called. A null or failed result stops the client, and it stays stopped until
 * startMapLocation runs again.
 */
package com.dalvevio.amap;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.SP;

/**
 * Holds one AMap location client that keeps writing each successful fix into SP under
 * "dalvevioLatitude" and "dalvevioLongitude".
 */
public class DalvevioMap {

    private Context mContext;
    private AMapLocationClient mLocationClient;
    /**
     * Created and filled in initLocation, then handed to the client once at the end of that
     * method.
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * 单例模式
     */
    private volatile static DalvevioMap mInstance;

    public DalvevioMap(Context context) {
        this.mContext = context;
        initLocation();
    }

    /**
     * The instance is created only on the first call, so the Context passed then is the one kept
     * and later Contexts are ignored; the volatile field is what makes the second null check
     * inside the lock reliable.
     */
    public static DalvevioMap getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DalvevioMap.class) {
                if (mInstance == null) {
                    mInstance = new DalvevioMap(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化定位信息
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(mContext);
        AMapLocationListener mapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        // Narrowing to float keeps about seven significant digits, so a latitude
                        // near 39.9 is stored to roughly the sixth decimal place.
                        SP.apply("dalvevioLatitude", (float) amapLocation.getLatitude());
                        SP.apply("dalvevioLongitude", (float) amapLocation.getLongitude());
                    } else {
                        //定位失败
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                        // Stopping here means no further callbacks arrive, and the stored SP
                        // values keep the last good fix.
                        stopMapLocation();
                    }
                }else{
                    stopMapLocation();
                }
            }
        };
        //设置监听
        mLocationClient.setLocationListener(mapLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(15 * 1000);

        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否返回最近3s内精度最高的一次定位结果
        mLocationOption.setOnceLocationLatest(false);

        //设置是否开启WIFI强制刷新
        mLocationOption.setWifiScan(true);

        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * 开启定位client
     */
    public void startMapLocation() {
        // The isStarted check means repeated calls don't restart a running client.
        if (!mLocationClient.isStarted()) {
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位client
     */
    public void stopMapLocation() {
        if (mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }
    }

}
