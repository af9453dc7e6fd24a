/*
 * Native function that returns the URL of the current player's icon image. If the client is
 * missing or disconnected, it dispatches the not-logged-in error and returns null. The result is
 * also null when no player is available or the string cannot be created.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

public class GetPlayerAvatarURIIconFunction implements FREFunction {
	public FREObject call(FREContext context, FREObject[] args) {
		NikaGPGExtension.context.dispatchEvent(null, "GetPlayerAvatarURIIconFunction :: call");
		FREObject result = null;
  		if (NikaGPGExtension._mGoogleApiClient != null && NikaGPGExtension._mGoogleApiClient.isConnected()) {
			try {
				Player player = Games.Players.getCurrentPlayer(NikaGPGExtension._mGoogleApiClient);
				// A null player leaves result null rather than throwing on getIconImageUrl.
				if (player != null) {
					result = FREObject.newObject(player.getIconImageUrl());
				}
			} catch (FREWrongThreadException e) {
				e.printStackTrace();
			}
  		} else {
  			NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
  		}
		return result;
	}
}
