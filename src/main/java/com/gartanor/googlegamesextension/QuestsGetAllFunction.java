/*
 * Handles questsGetAll without contacting the server. It serializes the static GameHelper.mQuests
 * list with convertQuestsToJSONString and returns it wrapped in an FREObject. A null or empty list
 * gives "[]". It returns null when the client is not connected or when FREObject.newObject throws.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.google.example.games.basegameutils.GameHelper;

public class QuestsGetAllFunction 
implements FREFunction 
{

	@Override
	public FREObject call(FREContext context, final FREObject[] args) 
	{
		FREObject responseFREStr = null;
		
		NikaGPGExtension.context.dispatchEvent (null, "QuestsGetAllFunction :: call");
		
		if (NikaGPGExtension._mGoogleApiClient == null || !NikaGPGExtension._mGoogleApiClient.isConnected()) 
		{
			NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
		}
		else
		{	
			String responseStr = NikaGPGExtension.context.convertQuestsToJSONString (GameHelper.mQuests);
			
			try {
				responseFREStr = FREObject.newObject(responseStr);
			} catch (FREWrongThreadException e) {
				e.printStackTrace();
			}
		}
		
		return responseFREStr;
	}
	
	
}
