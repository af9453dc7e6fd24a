/*
 * Native function that asks the shared helper to reload all events when the client is connected
 * and the helper exists. Otherwise it dispatches the not-logged-in error. It always returns null
 * immediately.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EventsGetAllFromServerFunction implements FREFunction {
	public FREObject call(FREContext context, FREObject[] args) {
		NikaGPGExtension.context.dispatchEvent(null, "EventsGetAllFromServerFunction :: call");
		if (NikaGPGExtension._mGoogleApiClient != null && NikaGPGExtension._mGoogleApiClient.isConnected() && NikaGPGExtension.mHelper != null) {
			NikaGPGExtension.mHelper.eventsLoadAll();
		} else {
			NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
		}
		return null;
	}
}
