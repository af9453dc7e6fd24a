/*
 * Builds and owns the shared GoogleApiClient and acts as its connection and failure callbacks.
 * setup must run before any other call, because every method uses the client it builds. Sign-in
 * ends in exactly one listener call through notifyListener: directly when already connected, from
 * onConnected, or from onConnectionFailed and onActivityResult when a resolution fails or is
 * refused. The events, quests and gifts calls answer asynchronously through ResultCallbacks. Those
 * callbacks fill the static caches in GiftsInboxHelper and send their answers as status events on
 * NikaGPGExtension.context, while applyRequests and dismissRequests also return an immediate
 * count.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.games.quest.Quests;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.GameRequestBuffer;
import com.google.android.gms.games.request.OnRequestReceivedListener;
import com.google.android.gms.games.request.Requests;
import com.gartanor.googlegamesextension.GiftsInboxHelper;
import com.gartanor.googlegamesextension.NikaGPGExtension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Owns the shared GoogleApiClient: signs in, reports the result to its listener, and runs the
 * events, quests and gifts calls whose answers go to AIR as status events.
 */
public class GameHelper
implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	/**
	 * Told the outcome of each sign-in attempt; nothing is called once kill has cleared the
	 * listener.
	 */
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/** Client bit: the Games API. */
	public static final int CLIENT_GAMES = 0x01;

	/** Request code of a sign-in resolution, answered through onActivityResult. */
	public static final int RC_RESOLVE = 9001;

	/** Filled by EventCallback and QuestCallback. */
	public static ArrayList<Event> mEvents;
	public static ArrayList<Quest> mQuests;

	/**
	 * Used to start a sign-in resolution; onStart replaces it.
	 */
	private Activity mActivity;
	/**
	 * Bit mask read once in setup; only CLIENT_GAMES is checked.
	 */
	private final int mRequestedClients;
	private GameHelperListener mListener;
	/**
	 * Null until setup runs; isSignedIn is the only method that tolerates that.
	 */
	private GoogleApiClient mGoogleApiClient;

	public GameHelper(Activity activity, int clientsToUse) {
		mActivity = activity;
		mRequestedClients = clientsToUse;
	}

	/** Builds the client and publishes it as NikaGPGExtension._mGoogleApiClient. */
	public void setup(GameHelperListener listener) {
		mListener = listener;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
		if ((mRequestedClients & CLIENT_GAMES) != 0) {
			builder.addApi(Games.API).addScope(Games.SCOPE_GAMES);
		}
		// With clientsToUse lacking the CLIENT_GAMES bit, such as 0, the client is built without
		// the Games API or its scope.
		mGoogleApiClient = builder.build();
		// The function classes check this static rather than the helper, so calling setup again
		// replaces the client they use.
		NikaGPGExtension._mGoogleApiClient = mGoogleApiClient;
	}

	/** The activity that sign-in runs on. */
	public void onStart(Activity activity) {
		mActivity = activity;
	}

	public void beginUserInitiatedSignIn() {
		// An already connected client reports success at once; otherwise the outcome arrives later
		// through onConnected or onConnectionFailed.
		if (mGoogleApiClient.isConnected()) {
			notifyListener(true);
		} else {
			mGoogleApiClient.connect();
		}
	}

	public boolean isSignedIn() {
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	public void signOut() {
		// Does nothing when not connected; when connected, the Games sign-out is sent before the
		// client disconnects.
		if (isSignedIn()) {
			Games.signOut(mGoogleApiClient);
			mGoogleApiClient.disconnect();
		}
	}

	/** Drops the listener and disconnects, so a replaced helper reports nothing more. */
	public void kill() {
		// The listener is cleared before disconnecting, so the old listener hears nothing further
		// from this helper.
		mListener = null;
		if (isSignedIn()) {
			mGoogleApiClient.disconnect();
		}
	}

	private void notifyListener(boolean success) {
		if (mListener == null) {
			return;
		}
		if (success) {
			mListener.onSignInSucceeded();
		} else {
			mListener.onSignInFailed();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Log.i("~NIKAGPG~", "GameHelper.onConnected");
		// The hint can be null; the first request in the launch bundle becomes the launched-from
		// request, and otherwise it is reset to null, so each connect overwrites the previous
		// value.
		ArrayList<GameRequest> launchRequests = connectionHint == null ? null
				: Games.Requests.getGameRequestsFromBundle(connectionHint);
		GiftsInboxHelper.mRequestLaunchedFrom =
				launchRequests == null || launchRequests.isEmpty() ? null : launchRequests.get(0);

		// Registered on every connect; a received request is sent as JSON, while a removed one
		// sends only its id.
		Games.Requests.registerRequestListener(mGoogleApiClient, new OnRequestReceivedListener() {
			@Override
			public void onRequestReceived(GameRequest request) {
				NikaGPGExtension.context.dispatchEvent(NikaGPGExtension.REQUEST_RECEIVED,
						NikaGPGExtension.context.convertRequestsToJSONString(request));
			}

			@Override
			public void onRequestRemoved(String requestId) {
				NikaGPGExtension.context.dispatchEvent(NikaGPGExtension.REQUEST_REMOVED, requestId);
			}
		});
		Games.Quests.registerQuestUpdateListener(mGoogleApiClient, new QuestUpdateListener() {
			@Override
			public void onQuestCompleted(Quest quest) {
				NikaGPGExtension.context.dispatchEvent(NikaGPGExtension.QUEST_COMPLETED,
						NikaGPGExtension.context.convertQuestsToJSONString(quest));
			}
		});

		// Success is reported only after both listeners are registered.
		notifyListener(true);
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// Reconnects at once without telling the listener; the outcome comes through the usual
		// callbacks.
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.i("~NIKAGPG~", "GameHelper.onConnectionFailed " + result);
		// A started resolution returns without reporting, because its outcome comes back through
		// onActivityResult with RC_RESOLVE; no resolution, no activity or a failed start counts as
		// a sign-in failure.
		if (result.hasResolution() && mActivity != null) {
			try {
				result.startResolutionForResult(mActivity, RC_RESOLVE);
				return;
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		}
		notifyListener(false);
	}

	/** Forwarded by NikaGPGActivity: OK on the sign-in resolution connects again. */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Other request codes are ignored, so every activity result can be forwarded here.
		if (requestCode != RC_RESOLVE) {
			return;
		}
		if (responseCode == Activity.RESULT_OK) {
			// OK leads to a new connect whose outcome arrives through the callbacks; any other
			// response code is reported as a failure.
			mGoogleApiClient.connect();
		} else {
			notifyListener(false);
		}
	}

	public void eventsLoadAll() {
		// The true argument forces a reload from the server instead of cached data.
		Games.Events.load(mGoogleApiClient, true).setResultCallback(new EventCallback());
	}

	public void questsLoadAll(int[] selectors) {
		Games.Quests.load(mGoogleApiClient, selectors, Quests.SORT_ORDER_ENDING_SOON_FIRST, true)
				.setResultCallback(new QuestCallback());
	}

	public void questAccept(final String questId) {
		// A successful accept sends the accepted quest as JSON; a failure sends back the id
		// exactly as it was passed in.
		Games.Quests.accept(mGoogleApiClient, questId).setResultCallback(new ResultCallback<Quests.AcceptQuestResult>() {
			@Override
			public void onResult(Quests.AcceptQuestResult result) {
				if (result.getStatus().isSuccess()) {
					NikaGPGExtension.context.dispatchEvent(NikaGPGExtension.QUEST_ACCEPTED,
							NikaGPGExtension.context.convertQuestsToJSONString(result.getQuest()));
				} else {
					NikaGPGExtension.context.dispatchEvent(NikaGPGExtension.QUEST_ACCEPT_FAILED, questId);
				}
			}
		});
	}

	public void questClaimReward(final String questId, String milestoneId) {
		Games.Quests.claim(mGoogleApiClient, questId, milestoneId).setResultCallback(new ResultCallback<Quests.ClaimMilestoneResult>() {
			@Override
			public void onResult(Quests.ClaimMilestoneResult result) {
				if (result.getStatus().isSuccess()) {
					NikaGPGExtension.context.dispatchEvent(NikaGPGExtension.QUEST_REWARDED,
							NikaGPGExtension.context.convertQuestsToJSONString(result.getQuest()));
				} else {
					NikaGPGExtension.context.dispatchEvent(NikaGPGExtension.QUEST_REWARD_FAILED, questId);
				}
			}
		});
	}

	/**
	 * Collects only gifts and wishes, all gifts before all wishes, whatever their expiry: with
	 * gift r1 expiring in two days and wish r2 in one day, the list is r1, r2. Each request is
	 * frozen so it outlives the buffer released right after.
	 */
	private static ArrayList<GameRequest> giftsAndWishes(Requests.LoadRequestsResult result) {
		ArrayList<GameRequest> requests = new ArrayList<GameRequest>();
		for (int type : new int[] {GameRequest.TYPE_GIFT, GameRequest.TYPE_WISH}) {
			GameRequestBuffer buffer = result.getRequests(type);
			for (int i = 0; i < buffer.getCount(); i++) {
				requests.add(buffer.get(i).freeze());
			}
			buffer.release();
		}
		return requests;
	}

	/** Loads the inbox, then the outbox, into GiftsInboxHelper, then sends requests_loaded. */
	public void updateRequestCounts() {
		// The outbound load starts only inside the inbound callback, so the inbox cache is already
		// set when the outbox arrives, and the single requests_loaded event carries both lists.
		Games.Requests.loadRequests(mGoogleApiClient, Requests.REQUEST_DIRECTION_INBOUND, GameRequest.TYPE_ALL,
				Requests.SORT_ORDER_EXPIRING_SOON_FIRST).setResultCallback(new ResultCallback<Requests.LoadRequestsResult>() {
			@Override
			public void onResult(Requests.LoadRequestsResult inbound) {
				GiftsInboxHelper.mRequestsInbox = giftsAndWishes(inbound);
				Games.Requests.loadRequests(mGoogleApiClient, Requests.REQUEST_DIRECTION_OUTBOUND, GameRequest.TYPE_ALL,
						Requests.SORT_ORDER_EXPIRING_SOON_FIRST).setResultCallback(new ResultCallback<Requests.LoadRequestsResult>() {
					@Override
					public void onResult(Requests.LoadRequestsResult outbound) {
						GiftsInboxHelper.mRequestsOutbox = giftsAndWishes(outbound);
						NikaGPGExtension.context.dispatchEvent(NikaGPGExtension.REQUESTS_LOADED,
								NikaGPGExtension.context.convertRequestsToJSONString(
										GiftsInboxHelper.mRequestsInbox, GiftsInboxHelper.mRequestsOutbox));
					}
				});
			}
		});
	}

	public int applyRequests(String[] requestIds) {
		return updateRequests(requestIds, true);
	}

	public int dismissRequests(String[] requestIds) {
		return updateRequests(requestIds, false);
	}

	/**
	 * Hands all ids to the service and returns how many of them are in the cached inbox; the
	 * answer drops the done ones from the cache and sends their ids, comma-joined.
	 */
	private int updateRequests(String[] requestIds, final boolean accept) {
		// Every id is sent to the service, cached or not, but only those found in the cached inbox
		// are counted: ids r1 and r9 against a cached r1, r2 give 1. A cache that was never loaded
		// gives 0.
		List<String> ids = Arrays.asList(requestIds);
		int count = 0;
		if (GiftsInboxHelper.mRequestsInbox != null) {
			for (GameRequest request : GiftsInboxHelper.mRequestsInbox) {
				if (ids.contains(request.getRequestId())) {
					count++;
				}
			}
		}
		ResultCallback<Requests.UpdateRequestsResult> callback = new ResultCallback<Requests.UpdateRequestsResult>() {
			@Override
			public void onResult(Requests.UpdateRequestsResult result) {
				// Only ids whose outcome is SUCCESS count as done; they are dropped from the
				// cached inbox, and the event lists them comma-joined, or an empty string if none
				// succeeded.
				final List<String> done = new ArrayList<String>();
				for (String id : result.getRequestIds()) {
					if (result.getRequestOutcome(id) == Requests.REQUEST_UPDATE_OUTCOME_SUCCESS) {
						done.add(id);
					}
				}
				if (GiftsInboxHelper.mRequestsInbox != null) {
					// Removal goes through the iterator because removing from the list inside a
					// for-each loop would throw.
					Iterator<GameRequest> it = GiftsInboxHelper.mRequestsInbox.iterator();
					while (it.hasNext()) {
						if (done.contains(it.next().getRequestId())) {
							it.remove();
						}
					}
				}
				NikaGPGExtension.context.dispatchEvent(
						accept ? NikaGPGExtension.REQUESTS_APPLIED : NikaGPGExtension.REQUESTS_DISMISSED,
						TextUtils.join(",", done));
			}
		};
		if (accept) {
			Games.Requests.acceptRequests(mGoogleApiClient, ids).setResultCallback(callback);
		} else {
			Games.Requests.dismissRequests(mGoogleApiClient, ids).setResultCallback(callback);
		}
		// The count is computed before the update is sent, so it does not depend on the service's
		// outcome.
		return count;
	}

	/** "2,101,3" gives {2, 101, 3}; an empty string or one that is not comma-separated integers gives null. */
	public static int[] convertStringToFlags(String flagsStr) {
		if (flagsStr == null || flagsStr.isEmpty()) {
			return null;
		}
		// Each part is trimmed, so "1, 2" gives {1, 2}; split drops trailing empty parts, so "1,"
		// gives {1}, while "1,,2" or "1,a" fail to parse and give null.
		String[] parts = flagsStr.split(",");
		int[] flags = new int[parts.length];
		try {
			for (int i = 0; i < parts.length; i++) {
				flags[i] = Integer.parseInt(parts[i].trim());
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return flags;
	}
}
