/*
 * Native function that increments a game event, taking the event id as the first argument and the
 * amount as the second. It needs a connected client and a set helper, otherwise it dispatches the
 * not-logged-in error. It always returns null.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.google.android.gms.games.Games;

public class EventsSubmitFunction implements FREFunction {

	public FREObject call(FREContext context, FREObject[] args) {
		NikaGPGExtension.context.dispatchEvent(null, "EventsSubmitFunction :: call");
		FREObject result = null;
		if (NikaGPGExtension._mGoogleApiClient != null && NikaGPGExtension._mGoogleApiClient.isConnected() && NikaGPGExtension.mHelper != null) {
				String eventId = "";
				int incrementBy = 0;

				// If reading either argument throws, the trace is printed and the defaults above
				// stay, so the increment below still runs with them.
				try {
					eventId = args[0].getAsString();
					incrementBy = args[1].getAsInt();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (FRETypeMismatchException e1) {
					e1.printStackTrace();
				} catch (FREInvalidObjectException e1) {
					e1.printStackTrace();
				} catch (FREWrongThreadException e1) {
					e1.printStackTrace();
				}

				Games.Events.increment(NikaGPGExtension._mGoogleApiClient, eventId, incrementBy);
		}
		else
  		{
  			NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
  		}
		return result;
	}
}
