/*
 * Receives the Google API client's connection callbacks in an Android activity and reports each
 * step as a debug event through NikaGPGExtension.context. onCreate stores the instance in the
 * shared SIActivity field, and the callbacks act on the shared _mGoogleApiClient held in
 * NikaGPGExtension. A successful connection reports the current player's id and name and then
 * closes the activity. A resolvable failure launches its resolution screen with request code 0,
 * and the outcome reaches onActivityResult, which only reports the two codes.
 */
package com.gartanor.googlegamesextension;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

public class SingInActivityOld extends FragmentActivity 
implements GoogleApiClient.ConnectionCallbacks,	GoogleApiClient.OnConnectionFailedListener 
{

	//	================================================================= OVERRIDES
	protected void onActivityResult(
			int 				requestCode,
			int 				resultCode, 
			Intent 				intent) 
	{
		super.onActivityResult(requestCode, resultCode, intent);
		Log.i("~~~My GameGiftingExtension~~~","inside SingInActivity.onActivityResult");
		
		// The resultCode value follows its label with no equals sign or space between them.
		NikaGPGExtension.context.dispatchEvent(null, "SingInActivity :: onActivityResult :: requestCode = " + requestCode + ", resultCode" +  resultCode);
	}

	public void onConnected(Bundle connectionHint) 
	{	
		// The player is signed in; report the player's details and close.
		Player player = Games.Players.getCurrentPlayer(NikaGPGExtension._mGoogleApiClient);
		// This value is read once, so the event below reports the state at the moment of this
		// callback.
		boolean isConnetcted = NikaGPGExtension._mGoogleApiClient.isConnected();
		
		NikaGPGExtension.context.dispatchEvent( null, "SingInActivity :: onConnected ...");
		NikaGPGExtension.context.dispatchEvent(null, "SingInActivity :: onConnected :: isConnetcted = " + isConnetcted);
		// A null player is reported as the literal text NULLL instead of throwing, and the name
		// line below does the same.
		NikaGPGExtension.context.dispatchEvent(null, "SingInActivity :: onConnected :: player.id = " + ((player != null)? player.getPlayerId() : "NULLL"  ) );
		NikaGPGExtension.context.dispatchEvent(null, "SingInActivity :: onConnected :: player.name = " +  ((player != null)? player.getDisplayName() : "NULLL"  ) );
		
	     finish();
	}

	public void onConnectionFailed(ConnectionResult result) 
	{	
		NikaGPGExtension.context.dispatchEvent(null, "SingInActivity :: onConnectionFailed");
		NikaGPGExtension.context.dispatchEvent(null, "SingInActivity :: onConnectionFailed :: = " + result.toString());
		
		// A resolvable failure starts its resolution for result and keeps the activity open;
		// any other failure closes it.
		if (result.hasResolution()) {
			NikaGPGExtension.context.dispatchEvent(null, "SingInActivity :: onConnectionFailed :: has resolutions");
			try {
				// The activity stays open while the resolution screen runs, so its result can
				// arrive in onActivityResult.
				result.startResolutionForResult(this, 0);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		} else {
			finish();
		}
	}

	public void onConnectionSuspended(int cause) 
	{	
		NikaGPGExtension.context.dispatchEvent(null, "SingInActivity :: onConnectionSuspended");
	}

	@Override
	protected void onCreate(
			Bundle 		savedInstanceState) 
	{
		NikaGPGExtension.context.dispatchEvent(null, "SingInActivity :: onCreate :: sign in activiy started");
		
		Log.i("~~~My GameGiftingExtension~~~","inside SingInActivity.onCreate");
		
		// The instance is stored before the superclass onCreate runs, which makes it reachable
		// from other code through NikaGPGExtension.SIActivity.
		NikaGPGExtension.SIActivity = this;
		super.onCreate(savedInstanceState);
	}



	@Override
	protected void onStart() {
		super.onStart();
		
		NikaGPGExtension.context.dispatchEvent( null, "SingInActivity :: onStart");
		
		NikaGPGExtension.context.dispatchEvent( null, "SingInActivity :: onStart :: creating mGoogleApiClient");
		
		Log.i("~~~My GameGiftingExtension~~~","inside SingInActivity.onStart");
		
	}

	

}
