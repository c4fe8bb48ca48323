/* Stand-in for Google Play services location (the phone's Play services can't run here): only what book calls, handing on to Android's LocationManager. */
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public List<Location> getLocations() {
        return locations;
    }
}
