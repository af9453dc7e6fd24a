/*
 * Reports to ActionScript whether the extension is signed in, as a Boolean.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class IsConnectedFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        NikaGPGExtension.context.dispatchEvent(null, "IsConnectedFunction :: call");

        boolean isLoggedIn = false;

        // All three must hold: a client, a live connection and a helper. LogoutFunction clears the
        // client and helper, so after a logout this yields false and dispatches the not-logged-in
        // event.
        if (NikaGPGExtension._mGoogleApiClient!=null
                && NikaGPGExtension._mGoogleApiClient.isConnected()
                && NikaGPGExtension.mHelper!=null) { // connected
            isLoggedIn = true;
        }
        else {
            NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
        }

        FREObject result = null;
        try {
            result = FREObject.newObject(isLoggedIn);
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }
        return result;
    }

}
