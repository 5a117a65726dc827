// Stand-in for Baidu location SDK's BDLocationListener (old API with onReceivePoi).
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
