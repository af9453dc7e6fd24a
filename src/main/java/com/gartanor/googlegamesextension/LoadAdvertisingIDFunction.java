/*
 * Fetches the device's advertising ID and reports it to ActionScript as an ADVERTISING_ID_LOADED
 * event. call returns null at once and runs the lookup on a new thread, since
 * AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread. finished
 * then posts a successful result to the UI thread. The event carries the ID, the literal limited
 * when tracking is limited, or an empty string when the info is null or one of the caught errors
 * occurs.
 */
package com.gartanor.googlegamesextension;

import android.app.Activity;
import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Load Advertisement ID Info
 */
public class LoadAdvertisingIDFunction implements FREFunction {

    /**
     * Only the success path goes through runOnUiThread; a null adInfo is reported directly on the
     * calling worker thread, as are the exceptions caught in call.
     */
    private void finished(Activity activity, final AdvertisingIdClient.Info adInfo) {
        if (adInfo!=null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String adId = adInfo.getId();
                    boolean isLimitAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled();
                    // When tracking is limited the literal "limited" is sent in place of the ID.
                    if (isLimitAdTrackingEnabled){
                        NikaGPGExtension.context.dispatchEvent(NikaGPGExtension.ADVERTISING_ID_LOADED, "limited");
                    }
                    else {
                        NikaGPGExtension.context.dispatchEvent(NikaGPGExtension.ADVERTISING_ID_LOADED, adId);
                    }
                }
            });
        }
        else {
            NikaGPGExtension.context.dispatchEvent(NikaGPGExtension.ADVERTISING_ID_LOADED, "");
        }

    }

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        NikaGPGExtension.context.dispatchEvent(null, "LoadAdvertisingIDFunction :: call");

        final Activity activity = context.getActivity();
        // The lookup uses the application context, captured here as a final so the worker thread
        // can use it.
        final Context appContext = activity.getApplicationContext();

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo =
                            AdvertisingIdClient.getAdvertisingIdInfo(appContext);

                    finished(activity, adInfo);

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    NikaGPGExtension.context.dispatchEvent(NikaGPGExtension.ADVERTISING_ID_LOADED, "");
                } catch (GooglePlayServicesRepairableException e) {
                    // Encountered a recoverable error connecting to Google Play services.
                    e.printStackTrace();
                    NikaGPGExtension.context.dispatchEvent(NikaGPGExtension.ADVERTISING_ID_LOADED, "");
                } catch (IOException e) {
                    e.printStackTrace();
                    NikaGPGExtension.context.dispatchEvent(NikaGPGExtension.ADVERTISING_ID_LOADED, "");
                } catch (GooglePlayServicesNotAvailableException e) {
                    // Google Play services is not available entirely.
                    e.printStackTrace();
                    NikaGPGExtension.context.dispatchEvent(NikaGPGExtension.ADVERTISING_ID_LOADED, "");
                }
            }
        }).start();

        return null;
    }

}
