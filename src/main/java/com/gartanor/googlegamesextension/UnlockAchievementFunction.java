/*
 * Unlocks or increments the Google Play Games achievement named by the first argument, with the
 * second argument as the step count. It runs only when the shared client exists and is connected
 * and NikaGPGExtension.mHelper is non-null; otherwise it dispatches the not-logged-in error event.
 * A failed argument read returns before the achievement is touched, and every path returns null.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.google.android.gms.games.Games;

public class UnlockAchievementFunction implements FREFunction{

	@Override
	public FREObject call(FREContext context, final FREObject[] objects) {
		
		NikaGPGExtension.context.dispatchEvent(null, "UnlockAchievementFunction :: call");
		
		if( NikaGPGExtension._mGoogleApiClient != null && 
			NikaGPGExtension._mGoogleApiClient.isConnected() && 
			NikaGPGExtension.mHelper != null)
		{	
			// A failed argument read returns without unlocking or incrementing anything.
			int incVal	=	0;
			String achievementId	="";
			
			try {
				achievementId	=	objects[0].getAsString();
				// A value that cannot be read as an int raises a type mismatch and aborts; for
				// example, a count of 3 increments the achievement by three steps.
				incVal	=	objects[1].getAsInt();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return null;
			} catch (FRETypeMismatchException e) {
				e.printStackTrace();
				return null;
			} catch (FREInvalidObjectException e) {
				e.printStackTrace();
				return null;
			} catch (FREWrongThreadException e) {
				e.printStackTrace();
				return null;
			}
			
			// An increment of 0 means the achievement is unlocked outright
			if(incVal == 0)
				Games.Achievements.unlock(NikaGPGExtension._mGoogleApiClient, achievementId);
			else
				Games.Achievements.increment(NikaGPGExtension._mGoogleApiClient, achievementId, incVal);
			
		} else {
			NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
		}
		return null;
	}

}
