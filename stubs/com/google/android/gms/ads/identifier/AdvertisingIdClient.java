// Stand-in for Google Play services, which the game brings: not served by the registries here,
// and a game's server, sign-in and ad service. In memory, set up by the host; not in the packed jar.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {
    /** Host side: the device's advertising id settings; null when Play services are absent. */
    public static volatile Info deviceInfo;

    public static Info getAdvertisingIdInfo(Context context) throws IOException, IllegalStateException,
            GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // Unlike Play services, this throws no IllegalStateException when called on the main
        // thread.
        Info info = deviceInfo;
        if (info == null) {
            throw new GooglePlayServicesNotAvailableException(1); // SERVICE_MISSING
        }
        return info;
    }

    public static final class Info {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        public Info(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
