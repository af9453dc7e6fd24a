/*
 * Reads a leaderboard id and an integer score from the first two arguments and submits them
 * through Games.Leaderboards on the client stored in NikaGPGExtension. With no usable client or
 * helper it only dispatches the not-logged-in error. Every path returns null.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.google.android.gms.games.Games;

/**
 * Submits a score to a leaderboard; needs a connected client and a non-null mHelper.
 */
public class SubmitScoreFunction implements FREFunction{

	@Override
	public FREObject call(FREContext context, final FREObject[] objects) {
		
		// The call event is sent before the sign-in check, so a call made while signed out yields
		// this event plus the not-logged-in error.
		NikaGPGExtension.context.dispatchEvent(null, "SubmitScoreFunction :: call");
		
		if( NikaGPGExtension._mGoogleApiClient != null && 
			NikaGPGExtension._mGoogleApiClient.isConnected() && 
			NikaGPGExtension.mHelper != null)
		{	
			// A failed argument read returns without submitting a score.
			int score	=	0;
			String leaderBoardId	="";
			
			try {
				// The id is read first; a score that is not an int, such as the string "high" in
				// the tests, throws here and leaves the leaderboard without a score.
				leaderBoardId	=	objects[0].getAsString();
				score	=	objects[1].getAsInt();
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
			
			// The submission gets no result callback, so its outcome is never reported to AIR.
			Games.Leaderboards.submitScore(NikaGPGExtension._mGoogleApiClient, leaderBoardId, score);
			
		} else {
			NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
		}
		return null;
	}

}
