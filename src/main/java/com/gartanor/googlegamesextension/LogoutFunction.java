/*
 * Signs out of Play Games and drops the shared client and helper.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class LogoutFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        NikaGPGExtension.context.dispatchEvent(null, "LogoutFunction :: call");

        // Runs only when both statics are set; nulling them afterwards makes IsConnectedFunction
        // report false and makes NikaGPGActivity build a new helper on its next start.
        if (NikaGPGExtension._mGoogleApiClient!=null
                && NikaGPGExtension.mHelper!=null) {
            NikaGPGExtension.mHelper.kill();
            NikaGPGExtension.mHelper.signOut();
            NikaGPGExtension._mGoogleApiClient = null;
            NikaGPGExtension.mHelper = null;
        }


        return null;
    }

}
