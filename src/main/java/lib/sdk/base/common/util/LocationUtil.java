/*
 * After checking the coarse location permission, scans the last known fix of every enabled
 * provider and keeps the newest one by getTime.
 */
package lib.sdk.base.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known location, or null without a location permission or fix.
 */
public class LocationUtil {
    public static Location getLocation(Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Compares fixes by time: a network fix at 100 ms and a gps fix at 200 ms give gps; on
            // equal times the earlier provider's fix stays.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
