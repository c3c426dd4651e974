// Stand-in for the Baidu location SDK's client: start() takes the platform LocationManager's last
// known location (GPS, then network), hands it once to each listener on the main thread and stops.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * 没有定位结果（无最近位置或无权限）时什么也不回调
	 */
	public void start() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix;
		int locType = 61;
		try {
			fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (fix == null) {
				fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				locType = 161;
			}
		} catch (SecurityException e) {
			return;
		}
		if (fix == null) {
			return;
		}
		final BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), locType);
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
				stop();
			}
		});
	}

	public void stop() {
		// This clears listeners; Baidu's stop() keeps them until unRegisterLocationListener.
		listeners.clear();
	}
}
