// Stand-in for the Baidu location SDK's fix: LocationClient fills it from the platform
// LocationManager; locType is 61 for a GPS fix and 161 for a network fix.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final int locType;

	BDLocation(double latitude, double longitude, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getLocType() {
		return locType;
	}
}
