/*
 * Native function that returns the cached outbox gift requests from GiftsInboxHelper as a JSON
 * string, without a server request. With no connected client it dispatches the not-logged-in
 * error. Null is also returned if the string cannot be created.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class GiftsGetOutboxRequestsFunction implements FREFunction {
	public FREObject call(FREContext context, FREObject[] args) {
		NikaGPGExtension.context.dispatchEvent(null, "GiftsGetOutboxRequestsFunction :: call");
		FREObject result = null;
  		if (NikaGPGExtension._mGoogleApiClient != null && NikaGPGExtension._mGoogleApiClient.isConnected()) {
				String resultString = NikaGPGExtension.context.convertRequestsToJSONString(GiftsInboxHelper.mRequestsOutbox);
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
