/*
 * Opens the Google Play Games leaderboard screen for the id given as the first argument, but only
 * when the shared client in NikaGPGExtension exists and is connected; otherwise it dispatches the
 * not-logged-in error event. Argument-read and client-state exceptions are printed and swallowed,
 * so the caller gets null whether or not the screen opened.
 */
package com.gartanor.googlegamesextension;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.google.android.gms.games.Games;

public class ShowLeaderboardFunction  implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] objects) {
		
		NikaGPGExtension.context.dispatchEvent(null, "ShowLeaderboardFunction :: call");
		
		if(NikaGPGExtension._mGoogleApiClient != null && NikaGPGExtension._mGoogleApiClient.isConnected()){
			
			try {
				final String	leaderBoardId	=	objects[0].getAsString();
				
				Intent intent = Games.Leaderboards.getLeaderboardIntent(NikaGPGExtension._mGoogleApiClient, leaderBoardId );
				
				// The request code 5001 is what the host activity's onActivityResult receives when
				// this screen returns.
				context.getActivity().startActivityForResult(intent, 5001);
				

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (FRETypeMismatchException e) {
				e.printStackTrace();
			} catch (FREInvalidObjectException e) {
				e.printStackTrace();
			} catch (FREWrongThreadException e) {
				e.printStackTrace();
			}
			
			
		} else {
			NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
		}
		
		return null;
	}

}
