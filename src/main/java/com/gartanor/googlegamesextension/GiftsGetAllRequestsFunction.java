/*
 * Native function that returns the cached inbox and outbox gift requests together as one JSON
 * string. It returns null when not connected or when the string cannot be created.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class GiftsGetAllRequestsFunction implements FREFunction {
	public FREObject call(FREContext context, FREObject[] args) {
		NikaGPGExtension.context.dispatchEvent(null, "GiftsGetAllRequestsFunction :: call");
		FREObject result = null;
  		if (NikaGPGExtension._mGoogleApiClient != null && NikaGPGExtension._mGoogleApiClient.isConnected()) {
				// Both lists are static fields of GiftsInboxHelper, so no server request is made
				// and the helper need not be set.
				String resultString = NikaGPGExtension.context.convertRequestsToJSONString(GiftsInboxHelper.mRequestsInbox, GiftsInboxHelper.mRequestsOutbox);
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
