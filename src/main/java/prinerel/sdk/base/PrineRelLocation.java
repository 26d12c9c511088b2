/*
 * Registers a single listener for GPS updates and keeps its newest fix, which ad loads read
 * through the static instance.
 */
package prinerel.sdk.base;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/** Location for ad requests: once the app starts it, it keeps the latest fix from Android's LocationManager. */
public class PrineRelLocation implements LocationListener {
    /**
     * Null until start() runs, which is what isStarted() reports.
     */
    private static PrineRelLocation instance;

    private Location location;

    public static void start(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        instance = new PrineRelLocation();
        // With a minimum time of 0 ms and a minimum distance of 0 m, every fix is delivered;
        // Android throws SecurityException when location permission is missing.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, instance);
    }

    public static boolean isStarted() {
        return instance != null;
    }

    public static PrineRelLocation getInstance() {
        return instance;
    }

    public boolean isFound() {
        return location != null;
    }

    public Location location() {
        return location;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Replaces the previous fix; isFound() stays false until the first fix arrives.
        this.location = location;
    }
}
