/*
 * Native function that hands the runtime the requests from the last inbox result as a JSON string,
 * once. It needs a connected client and a set helper, otherwise it dispatches the not-logged-in
 * error.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.google.android.gms.games.request.GameRequest;

import java.util.ArrayList;

public class GiftsGetInboxIntentResultFunction implements FREFunction {

	public FREObject call(FREContext context, FREObject[] args) {
		NikaGPGExtension.context.dispatchEvent(null, "GiftsGetInboxIntentResultFunction :: call");
		FREObject result = null;
  		if (NikaGPGExtension._mGoogleApiClient != null && NikaGPGExtension._mGoogleApiClient.isConnected() && NikaGPGExtension.mHelper != null) {
  			if(GiftsInboxHelper.mLastInboxResult != null) {
  				ArrayList<GameRequest> resultList = GiftsInboxHelper.mLastInboxResult;
  				// Clearing the field before conversion makes the result consumable once: a second
  				// call returns null until a new result is stored.
  				GiftsInboxHelper.mLastInboxResult = null;
  				// An empty list yields null, the same as having no stored result.
  				if(resultList != null && resultList.size() != 0) {
  					String resultString = NikaGPGExtension.context.convertRequestsToJSONString(resultList);
  					try {
  						result = FREObject.newObject(resultString);
  					} catch (FREWrongThreadException e) {
  						e.printStackTrace();
  					}
  				}
  			}
  		} else {
  			NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
  		}
		return result;
	}
}
