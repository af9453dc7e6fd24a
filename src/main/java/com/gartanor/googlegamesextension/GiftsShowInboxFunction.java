/*
 * Opens the gift inbox through GiftsInboxHelper when the shared client is connected, and reports
 * both not-logged-in and failure otherwise.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GiftsShowInboxFunction implements FREFunction {


    /**
     * Request code that NikaGPGActivity.onActivityResult checks while in gift mode.
     */
    public static final int SHOW_INBOX = 7777;

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        NikaGPGExtension.context.dispatchEvent(null, "GiftsShowInboxFunction :: call");
        if (NikaGPGExtension._mGoogleApiClient!=null
                && NikaGPGExtension._mGoogleApiClient.isConnected()) { // connected

            // Set before showing the inbox so that NikaGPGActivity's lifecycle methods take the
            // gift branch.
            GiftsInboxHelper.mGiftActivityMode = true;
            GiftsInboxHelper.giftsShowInbox();

            // NikaGPGActivity will handle success
        }
        else {
            NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
            GiftsInboxHelper.dispatchFail();
        }

        return null;
    }
}
