/*
 * Finds the device's current position with the platform location service and turns it into an
 * address, delivered as a MapLocation on the main thread. setLocationCall stores the callback and
 * also starts the lookup. It reuses the newest last-known fix from the enabled providers, or else
 * asks each enabled provider for a single update. toAddress geocodes on a new thread and posts the
 * result through a main-looper Handler. A missing location permission is only logged, and the
 * callback then never fires.
 */
package com.sytenia.mobile.activity;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sytenia.mobile.common.util.LogTool;

import java.util.List;

/**
 * 定位：用系统的定位服务取当前位置，再用 Geocoder 把经纬度转成地址，结果在主线程回调
 */
public class BMapLocation {

	private Context context;
	private LocationManager locationManager;
	private MapLocationCallBack locationCall;
	private Handler handler = new Handler(Looper.getMainLooper());

	public BMapLocation(Context context) {
		this.context = context.getApplicationContext();
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * 设置回调并开始定位：有最近一次的位置就直接用，没有就等定位服务的下一次位置
	 */
	public void setLocationCall(MapLocationCallBack locationCall) {
		this.locationCall = locationCall;
		try {
			Location last = null;
			// Keeps the fix with the greatest timestamp, however old it is. For example, a network
			// fix with time 2000 beats a GPS fix with time 1500.
			for (String provider : locationManager.getProviders(true)) {
				Location item = locationManager.getLastKnownLocation(provider);
				if (item != null && (last == null || item.getTime() > last.getTime())) {
					last = item;
				}
			}
			if (last != null) {
				toAddress(last);
			} else {
				for (String provider : locationManager.getProviders(true)) {
					// All providers share one listener, and the first one to answer removes it
					// from all of them. If no provider is enabled, nothing is requested and no
					// result follows.
					locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
				}
			}
		} catch (SecurityException e) {
			LogTool.E("定位", "没有定位权限");
		}
	}

	private LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// 取到第一个位置就停止其他定位
			locationManager.removeUpdates(this);
			toAddress(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	/**
	 * 经纬度转地址 (联网查询，在子线程中进行)，查不到地址时地址为空串
	 */
	private void toAddress(final Location location) {
		new Thread() {
			@Override
			public void run() {
				// Stays empty when geocoding fails or finds nothing; the coordinates are still
				// reported.
				String add = "";
				try {
					List<Address> list = new Geocoder(context).getFromLocation(
							location.getLatitude(), location.getLongitude(), 1);
					if (list != null && list.size() != 0) {
						Address address = list.get(0);
						// Prefers the first address line. getMaxAddressLineIndex is -1 when the
						// address has no lines, and then the locality name is used.
						if (address.getMaxAddressLineIndex() >= 0) {
							add = address.getAddressLine(0);
						} else if (address.getLocality() != null) {
							add = address.getLocality();
						}
					}
				} catch (Exception e) {
					LogTool.E("定位", "地址查询失败：" + e.getMessage());
				}
				// Coordinates become decimal strings, passed as longitude then latitude to match
				// the constructor's lon, lat order.
				final MapLocation mapLocation = new MapLocation(add,
						String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The field is read when the result is delivered, so a callback set after
						// the lookup started still receives it.
						if (locationCall != null) {
							locationCall.locaiton(mapLocation);
						}
					}
				});
			}
		}.start();
	}

	/** 定位结果回调 */
	public interface MapLocationCallBack {
		public void locaiton(MapLocation location);
	}

	/** 定位结果：地址、经度、纬度 */
	public static class MapLocation {
		private String add;
		private String lon;
		private String lat;

		MapLocation(String add, String lon, String lat) {
			this.add = add;
			this.lon = lon;
			this.lat = lat;
		}

		public String getAdd() {
			return add;
		}

		public String getLon() {
			return lon;
		}

		public String getLat() {
			return lat;
		}
	}
}
