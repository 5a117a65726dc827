// Stand-in for Baidu location SDK's LocationClient, backed by the device: start() takes the
// device's last known location, finds its city with android.location.Geocoder and reports it to
// the listeners on the main thread as a network fix. With no location or no city it reports nothing,
// and after stop() nothing more.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void start() {
		started = true;
		final Location location = lastKnownLocation();
		// With no last known location this stub reports nothing, unlike the Baidu client, which
		// calls onReceiveLocation with a failure location type.
		if (location == null) {
			return;
		}
		// Geocoder may block on a network lookup, so it runs off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String city = cityOf(location);
				if (city == null || city.length() == 0) {
					return;
				}
				final BDLocation result = new BDLocation(BDLocation.TypeNetWorkLocation, city);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (!started) {
							return;
						}
						for (BDLocationListener l : listeners) {
							l.onReceiveLocation(result);
						}
					}
				});
			}
		}, "LocationClient").start();
	}

	public void stop() {
		started = false;
	}

	private Location lastKnownLocation() {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (lm == null) {
				return null;
			}
			List<String> providers = new ArrayList<String>(lm.getProviders(true));
			if (option.openGps && option.priority == LocationClientOption.GpsFirst
					&& providers.remove(LocationManager.GPS_PROVIDER)) {
				providers.add(0, LocationManager.GPS_PROVIDER);
			}
			for (String provider : providers) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null) {
					return l;
				}
			}
		} catch (SecurityException e) {
			// no location permission: report nothing
		}
		return null;
	}

	private String cityOf(Location location) {
		try {
			List<Address> found = new Geocoder(context, Locale.getDefault())
					.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (found != null && !found.isEmpty()) {
				return found.get(0).getLocality();
			}
		} catch (Exception e) {
			// no geocoder or no network: report nothing
		}
		return null;
	}
}
