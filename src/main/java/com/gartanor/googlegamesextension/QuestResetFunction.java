/*
 * Handles questReset by checking the shared client. When the client is null or disconnected, it
 * dispatches the not-logged-in error and calls GiftsInboxHelper.dispatchFail(). It always returns
 * null.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class QuestResetFunction 
implements FREFunction 
{

	@Override
	public FREObject call(FREContext context, final FREObject[] args) 
	{
		
		NikaGPGExtension.context.dispatchEvent (null, "QuestResetFunction :: call");
		
		if (NikaGPGExtension._mGoogleApiClient == null || !NikaGPGExtension._mGoogleApiClient.isConnected()) 
		{
			NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
			GiftsInboxHelper.dispatchFail();
		}
		
		return null;
	}
	
	
}
