/* Stand-in for Google Play services location (the phone's Play services can't run here): only what book calls, handing on to Android's LocationManager. */
package com.google.android.gms.common.api;

import android.app.PendingIntent;

/** A failed check that the user can resolve by opening the screen of its resolution. */
public class ResolvableApiException extends Exception {
    private final PendingIntent resolution;

    public ResolvableApiException(PendingIntent resolution) {
        this.resolution = resolution;
    }

    public PendingIntent getResolution() {
        return resolution;
    }
}
