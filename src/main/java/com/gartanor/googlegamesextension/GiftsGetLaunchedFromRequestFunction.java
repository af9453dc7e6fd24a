/*
 * Native function that returns, as a JSON string, the request the app was launched from, when
 * GiftsInboxHelper has one stored. It dispatches the not-logged-in error when the client is
 * missing or disconnected.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class GiftsGetLaunchedFromRequestFunction implements FREFunction {
	public FREObject call(FREContext context, FREObject[] args) {
		NikaGPGExtension.context.dispatchEvent(null, "GiftsGetLaunchedFromRequestFunction :: call");
		FREObject result = null;
  		if (NikaGPGExtension._mGoogleApiClient != null && NikaGPGExtension._mGoogleApiClient.isConnected()) {
				// An empty string means no launch request, while null means not connected or the
				// string could not be created.
				String resultString = "";
				if(GiftsInboxHelper.mRequestLaunchedFrom != null)
					resultString = NikaGPGExtension.context.convertRequestsToJSONString(GiftsInboxHelper.mRequestLaunchedFrom);
				
				try {
					result = FREObject.newObject(resultString);
				} catch (FREWrongThreadException e) {
					e.printStackTrace();
				}
  		} else {
  			NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
  		}
		return result;
	}
}
