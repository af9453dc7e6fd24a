// Stand-in for Google Play services, which the game brings: not served by the registries here,
// and a game's server, sign-in and ad service. In memory, set up by the host; not in the packed jar.
package com.google.android.gms.common;

import android.content.Intent;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(int connectionStatusCode, String message, Intent intent) {
        // Unlike Play services, keeps neither the code nor the intent.
        super(message);
    }
}
