/*
 * Native function that asks the shared helper to refresh gift request counts when the client is
 * connected and the helper exists. Otherwise it dispatches the not-logged-in error. It always
 * returns null.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GiftsGetAllRequestsFromServerFunction implements FREFunction {
	public FREObject call(FREContext context, FREObject[] args) {
		NikaGPGExtension.context.dispatchEvent(null, "GiftsGetAllRequestsFromServerFunction :: call");
		if (NikaGPGExtension._mGoogleApiClient != null && NikaGPGExtension._mGoogleApiClient.isConnected() && NikaGPGExtension.mHelper != null) {
			NikaGPGExtension.mHelper.updateRequestCounts();
		} else {
			NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
		}
		return null;
	}
}
