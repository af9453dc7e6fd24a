/*
 * Handles showAchievements. When the shared client exists and is connected, it starts the Play
 * Games achievements screen from the runtime's activity with request code 5001. Otherwise it
 * dispatches the not-logged-in error. It returns null, and the activity result is not handled
 * here.
 */
package com.gartanor.googlegamesextension;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.games.Games;

public class ShowAchievmentsFunction 
implements FREFunction 
{

	@Override
	public FREObject call(FREContext context, final FREObject[] args) 
	{	
		NikaGPGExtension.context.dispatchEvent (null, "ShowAchievmentsFunction :: call");
		
		if (NikaGPGExtension._mGoogleApiClient != null 
				&& NikaGPGExtension._mGoogleApiClient.isConnected()) 
		{
			final Intent i = Games.Achievements.getAchievementsIntent(NikaGPGExtension._mGoogleApiClient);
			
			context.getActivity().startActivityForResult(i, 5001);
		} else {
			NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
		}
		
		return null;
	}
	
	
}
