package com.mopub.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Stand-in for the MoPub SDK's location lookup: the newest last known fix of the enabled providers. */
public class LocationService {
    public static Location getLastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException noPermission) {
                // No permission for this provider: no fix from it.
            }
        }
        return newest;
    }
}
