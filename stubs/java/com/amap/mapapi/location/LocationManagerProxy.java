// Stand-in for the AMap location SDK: hands every call on to Android's LocationManager.
package com.amap.mapapi.location;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;

public class LocationManagerProxy {
	private LocationManager lm;

	private LocationManagerProxy(Context context) {
		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public String getBestProvider(Criteria criteria, boolean enabledOnly) {
		return lm.getBestProvider(criteria, enabledOnly);
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
		lm.requestLocationUpdates(provider, minTime, minDistance, listener);
	}

	public void removeUpdates(LocationListener listener) {
		lm.removeUpdates(listener);
	}
}
