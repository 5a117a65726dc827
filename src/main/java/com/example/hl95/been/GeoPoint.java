package com.example.hl95.been;

/**
 * A map point in micro-degrees (degrees times 1e6).
 */
public class GeoPoint {

	/**
	 * Micro-degrees example: 39.9 degrees is passed as 39900000.
	 */
	public GeoPoint(int latitudeE6, int longitudeE6) {
	}

}
