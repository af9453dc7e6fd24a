// Stand-in for Google Play services, which the game brings: not served by the registries here,
// and a game's server, sign-in and ad service. In memory, set up by the host; not in the packed jar.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    /** A dialog that tells the error; Play services' own would offer to mend it. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .create();
    }
}
