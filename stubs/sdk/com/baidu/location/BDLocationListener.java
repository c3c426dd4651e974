// Stand-in for the Baidu location SDK's listener interface: LocationClient calls it once per fix.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
