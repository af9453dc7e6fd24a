/*
 * Holds the static gift request lists read by the native functions and opens the gift inbox in two
 * steps. giftsShowInbox starts NikaGPGActivity from the main activity.
 * onActivityForGiftsInboxReady then launches the inbox intent from NikaGPGExtension.SIActivity,
 * which must be set by then.
 */
package com.gartanor.googlegamesextension;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.request.GameRequest;

import java.util.ArrayList;

public class GiftsInboxHelper {
	public static boolean mGiftActivityMode = false;
	public static ArrayList<GameRequest> mRequestsInbox;
	public static ArrayList<GameRequest> mRequestsOutbox;
	/**
	 * Pending inbox result that GiftsGetInboxIntentResultFunction reads and then sets back to
	 * null.
	 */
	public static ArrayList<GameRequest> mLastInboxResult;
	public static GameRequest mRequestLaunchedFrom;

	public static void onActivityForGiftsInboxReady() {
		NikaGPGExtension.context.dispatchEvent(null, "GiftsInboxHelper :: onActivityForGiftsInboxReady");
		Intent requestInboxIntent = Games.Requests.getInboxIntent(NikaGPGExtension._mGoogleApiClient);
		// The result comes back to SIActivity under GiftsShowInboxFunction.SHOW_INBOX, so that
		// handler must check the same code.
		NikaGPGExtension.SIActivity.startActivityForResult(requestInboxIntent, GiftsShowInboxFunction.SHOW_INBOX);
	}

	public static void giftsShowInbox() {
		Activity mainActivity = NikaGPGExtension.context.getActivity();
		// The intent targets NikaGPGActivity explicitly, built from the application context of the
		// main activity.
		Intent intent = new Intent(mainActivity.getApplicationContext(), NikaGPGActivity.class);
		mainActivity.startActivity(intent);
	}

	/**
	 * Both dispatchers send an empty payload, so the runtime tells success from cancel only by the
	 * event code.
	 */
	public static void dispatchSuccess() {
		NikaGPGExtension.context.dispatchEvent("requests_inbox_ok", "");
	}

	public static void dispatchFail() {
		NikaGPGExtension.context.dispatchEvent("requests_inbox_cancel", "");
	}
}
