/*
 * Gets a single location fix and publishes it to global state, persisted settings and a
 * "locate_change" broadcast. When the language ends in "zh", enableMyLocation uses the AMap proxy;
 * otherwise it uses the platform LocationManager. That second path tries GPS first and switches to
 * the network provider after 20 seconds through a Handler. The shared MapListener stops updates
 * after its first non-null fix. A static haversine helper computes distances in meters.
 */
package com.brasalix.hyd.util;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.mapapi.location.LocationManagerProxy;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.util.LocalUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LocateUtil {

    private LocationManagerProxy locationManager = null;
    private Context context;
    
    /**
     * One listener instance is registered with whichever manager is active, and disableMyLocation
     * removes that same instance. The GPS timeout replaces it with a new one before registering
     * with the network provider.
     */
    private MapListener maplis = new MapListener();
    private Geocoder coder;
    private LocationManager locationManager_en;
    
    /**
     * Set only on the GPS path and cancelled when a fix arrives, so the network fallback does not
     * run once a fix is in.
     */
    Timer netLocateTimer;

    public LocateUtil(Context context) {
        super();
        this.context = context;
    }

    /**
     * 启用定位
     */
    public boolean enableMyLocation() {

        if (!LocalUtil.isNetworkConnected(context)) {
            return false;
        }

        if (GlobalVar.language.endsWith("zh")) {
            try {
                if (locationManager == null) {
                    locationManager = LocationManagerProxy.getInstance(context);
                }

                if (coder == null) {
                    coder = new Geocoder(context);
                }

                if (locationManager != null) {
                    Criteria cri = new Criteria();
                    cri.setAccuracy(Criteria.ACCURACY_COARSE);// 粗略精度
                    cri.setAltitudeRequired(false);// 不要求海拔
                    cri.setBearingRequired(false);// 不要求方向
                    cri.setCostAllowed(false);// 不允许付费
                    // Asks for the best enabled provider that meets coarse, free, no-altitude,
                    // no-bearing criteria, then updates every 2000 ms or 10 m.
                    String bestProvider = locationManager.getBestProvider(cri,
                            true);
                    locationManager.requestLocationUpdates(bestProvider, 2000,
                            10, maplis);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            gooleLocation();
            System.out.println("国外的定位");
        }
        return true;
    }

    /**
     * 停用定位
     */
    public void disableMyLocation() {
        if (GlobalVar.language.endsWith("zh")) {
            locationManager.removeUpdates(maplis);
        } else {
            locationManager_en.removeUpdates(maplis);
        }
    }

    private class MapListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                // Time, longitude and latitude are kept in GlobalVar in memory and persisted
                // through Setting. The broadcast carries them as six-decimal strings, such as
                // "116.397128".
                long ltiem = location.getTime();
                double lon = location.getLongitude();
                double lat = location.getLatitude();
                LogUtil.logw(this.getClass().getName(), ">>>lat" + lat
                        + "<<<lon" + lon);
                GlobalVar.locationTime = ltiem;
                GlobalVar.lon = lon;
                GlobalVar.lat = lat;
                if (netLocateTimer != null) {
                	netLocateTimer.cancel();
                }
                Setting.saveLong(context, "locate_time", ltiem);
                Setting.saveString(context, "lon", lon + "");
                Setting.saveString(context, "lat", lat + "");
                Intent intent = new Intent("locate_change");
                intent.putExtra("lon", String.format("%.6f", lon));
                intent.putExtra("lat", String.format("%.6f", lat));
                context.sendBroadcast(intent);
                // Updates stop after the first fix, so each enable call publishes at most one fix
                // unless the fallback registers the listener again.
                disableMyLocation();

            }

        }

        @Override
        public void onProviderDisabled(String provider) {
            System.out.println(provider + "onProviderDisabled");
        }

        @Override
        public void onProviderEnabled(String provider) {
            System.out.println(provider + "onProviderEnabled");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            System.out.println(provider + "onStatusChanged");
        }
    }

    /**
     * 按半正矢公式计算两点间距离，单位为米
     */
    public static double getDistatce(double lat1, double lat2, double lon1,
            double lon2) {

        // Uses the equatorial radius in meters. A 1 degree latitude difference at the same
        // longitude gives about 111319 m; note the argument order is lat1, lat2, lon1, lon2.
        double EARTH_RADIUS = 6378137.0;
        double dLat = (lat2 - lat1) * Math.PI / 180.0;
        double dLon = (lon2 - lon1) * Math.PI / 180.0;

        double a = Math.sin(dLat / 2.0) * Math.sin(dLat / 2.0)
                + Math.cos(Math.PI * lat1 / 180.0)
                * Math.cos(Math.PI * lat2 / 180.0)
                * Math.sin(dLon / 2.0) * Math.sin(dLon / 2.0);
        return 2.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a)) * EARTH_RADIUS;
    }

    /**
     * Assigns locationManager_en, which disableMyLocation and the fallback handler use on the
     * non-zh path.
     */
    private void gooleLocation() {

        locationManager_en = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        if (locationManager_en.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager_en.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 2000, 10, maplis);
            // 20秒启动网络定位
            netLocateTimer = new Timer();
            // After 20000 ms without a fix, GPS updates are removed, a fresh listener is made, and
            // the Handler is messaged. The network request then runs on the Handler's thread
            // rather than on the Timer thread.
            netLocateTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                	netLocateTimer = null;
                    disableMyLocation();
                    maplis = new MapListener();
                    System.out.println(">>>>gps失败>>>启用network定位");
                    networkFallbackHandler.sendEmptyMessage(1);
                }
            }, 1000 * 20);
        } else {
            System.out.println(">>>启用network定位");
            // Without GPS, network updates are requested with no minimum time or distance, so the
            // first fix is delivered as soon as it is available.
            locationManager_en.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 0, 0, maplis);
        }
    }

    /**
     * Created without an explicit Looper, so it is bound to the thread that constructs LocateUtil,
     * which must have one. It only registers maplis with the network provider and logs any
     * failure.
     */
    Handler networkFallbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                locationManager_en.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 0, 0, maplis);
            } catch (Exception e) {
                LogUtil.logd(getClass().getName(), e);

            }
        }
    };

}
