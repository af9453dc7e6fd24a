/*
 * Starts Play Games sign-in from ActionScript and returns an int telling the caller which state
 * applied.
 */
package com.gartanor.googlegamesextension;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class LoginFuntion implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        NikaGPGExtension.context.dispatchEvent(null, "LoginFuntion :: call");
        Log.i("~NIKAGPG~", "LoginFuntion.call");
        int ret = 1;// 1 - sign in intent, 0 - connecting, -1 - connected
        // The connecting check comes first, so while a connection is in progress 0 is returned
        // even if the helper reports signed in; sign-in is started only in the 1 case.
        if (NikaGPGExtension.context.isConnectinMode != 0)
            ret = 0;
        else if (NikaGPGExtension.mHelper!=null && NikaGPGExtension.mHelper.isSignedIn())
            ret = -1;
        else {
            NikaGPGExtension.context.signInGPGWithMainActivity();
        }


        FREObject result = null;
        try {
            result = FREObject.newObject(ret);
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }
        Log.i("~NIKAGPG~", "LoginFuntion.call return "+ret);
        return result;
    }
}
