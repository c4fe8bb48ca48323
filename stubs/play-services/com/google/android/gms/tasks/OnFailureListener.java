/* Stand-in for Google Play services location (the phone's Play services can't run here): only what book calls, handing on to Android's LocationManager. */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
