// Stand-in for Baidu location SDK's LocationClientOption: holds the options the app sets.
package com.baidu.location;

public class LocationClientOption {

	public static final int GpsFirst = 1;

	boolean openGps;
	String addrType;
	String coorType;
	int priority;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/**
	 * addrType is kept but never read: this stub finds a city whatever it holds, while the Baidu
	 * client gives the address and city only when it is "all".
	 */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
