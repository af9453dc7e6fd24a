/*
 * Native function that accepts gift requests whose ids arrive as one comma-separated string. It
 * returns, as an int, the count the helper's applyRequests reports. It needs a connected client
 * and a set helper; otherwise it dispatches the not-logged-in error and returns null.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class GiftsAcceptRequestsFunction implements FREFunction {
	public FREObject call(FREContext context, FREObject[] args) {
		NikaGPGExtension.context.dispatchEvent(null, "GiftsAcceptRequestsFunction :: call");
		FREObject result = null;
		if (NikaGPGExtension._mGoogleApiClient != null && NikaGPGExtension._mGoogleApiClient.isConnected() && NikaGPGExtension.mHelper != null) {
				String idsListToProcess = "";
				try {
					idsListToProcess = args[0].getAsString();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (FRETypeMismatchException e1) {
					e1.printStackTrace();
				} catch (FREInvalidObjectException e1) {
					e1.printStackTrace();
				} catch (FREWrongThreadException e1) {
					e1.printStackTrace();
				}

				// For input a,b the array is {a, b}. If the argument was empty or could not be
				// read, the array holds one empty string.
				String[] idsList = idsListToProcess.split(",");
				int countForAllAvailableGifts = NikaGPGExtension.mHelper.applyRequests(idsList);
				try {
					// Null is returned if wrapping the count fails on the wrong thread.
					result = FREObject.newObject(countForAllAvailableGifts);
				} catch (FREWrongThreadException e) {
					e.printStackTrace();
				}
		} else {
			NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
		}
		return result;
	}
}
