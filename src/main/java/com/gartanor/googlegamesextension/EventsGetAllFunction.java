/*
 * Native function that returns the cached events as a JSON string. It returns null when the client
 * is missing or disconnected, or when the string cannot be created. Unlike the server variant, it
 * does not require the helper to be set.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.google.example.games.basegameutils.GameHelper;

public class EventsGetAllFunction implements FREFunction {
	public FREObject call(FREContext context, FREObject[] args) {
		NikaGPGExtension.context.dispatchEvent(null, "EventsGetAllFunction :: call");
		FREObject result = null;
		if (NikaGPGExtension._mGoogleApiClient != null && NikaGPGExtension._mGoogleApiClient.isConnected()) {
				// GameHelper.mEvents holds whatever list was last stored there, as EventCallback
				// does after a load, so no server request is made here.
				String resultString = NikaGPGExtension.context.convertEventsToJSONString(GameHelper.mEvents);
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
