/*
 * Acts as the native extension context: it maps the function names the ActionScript side calls to
 * FREFunction handlers, receives GameHelper sign-in callbacks, and turns Play Games events, quests
 * and game requests into JSON strings for the runtime. Shared state lives in static fields of
 * NikaGPGExtension (mHelper, _mGoogleApiClient, SIActivity, context), which the handler classes
 * read as well. Sign-in either recreates the helper on the runtime's activity and starts the flow
 * there, or launches NikaGPGActivity. Both sign-in callbacks reset isConnectinMode, finish
 * SIActivity if it is set, and then dispatch login_failed or login_success.
 */
package com.gartanor.googlegamesextension;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.request.GameRequest;
import com.google.example.games.basegameutils.GameHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NikaGPGExtensionContext 
extends FREContext 
implements GameHelper.GameHelperListener
{
	/**
	 * Set to 1 by signInGPGWithMainActivity and to 2 by signInGPGWithSignInActivity, and reset to
	 * 0 by both sign-in callbacks, so a non-zero value means a sign-in started here has not yet
	 * reported back.
	 */
	public int isConnectinMode;
	
	@Override
	public void dispose() {
		

	}

	@Override
	public Map<String, FREFunction> getFunctions() 
	{
	    // A new map is built on each call. The keys are the names looked up from the ActionScript
	    // side, so renaming a key breaks the caller that uses it.
	    Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();	
	    functionMap.put("login", new LoginFuntion());
	    functionMap.put("showLeaderboard", new ShowLeaderboardFunction());
	    functionMap.put("showAchievements", new ShowAchievmentsFunction());
	    functionMap.put("loadAdvertisingID", new LoadAdvertisingIDFunction());
	    functionMap.put("getPlayerId", new GetPlayerIdFunction());
	    functionMap.put("getDisplayName", new GetDisplayNameFunction());
	    functionMap.put("getPlayerAvatarURIHires", new GetPlayerAvatarURIHiresFunction());
	    functionMap.put("getPlayerAvatarURIIcon", new GetPlayerAvatarURIIconFunction());
	    functionMap.put("submitScore", new SubmitScoreFunction());
	    functionMap.put("unlockAchievement", new UnlockAchievementFunction());
	    functionMap.put("isConnected", new IsConnectedFunction());
	    functionMap.put("logout", new LogoutFunction());
	    functionMap.put("connectGPG", new ConnectGPGFuntion());
	    functionMap.put("testAne", new TestAneFuntion());
	    functionMap.put("testDispatch", new TestDispatchFuntion());
	    
	   	functionMap.put("giftsGetAllRequestsFromServer", new GiftsGetAllRequestsFromServerFunction());
	   	functionMap.put("giftsGetAllRequests", new GiftsGetAllRequestsFunction());
	   	functionMap.put("giftsGetInboxRequests", new GiftsGetInboxRequestsFunction());
	   	functionMap.put("giftsGetOutboxRequests", new GiftsGetOutboxRequestsFunction());
	   	functionMap.put("giftsSendRequest", new GiftsSendRequest());
	   	functionMap.put("giftsShowInbox", new GiftsShowInboxFunction());
	   	functionMap.put("giftsGetLaunchedFromRequest", new GiftsGetLaunchedFromRequestFunction());
	   	functionMap.put("giftsGetInboxIntentResult", new GiftsGetInboxIntentResultFunction());
	   	functionMap.put("giftsAcceptRequests", new GiftsAcceptRequestsFunction());
	   	functionMap.put("giftsDismissRequests", new GiftsDismissRequestsFunction());
	   	
	   	
	   	functionMap.put("eventsGetAllFromServer", new EventsGetAllFromServerFunction());
	   	functionMap.put("eventsGetAll", new EventsGetAllFunction());
	   	functionMap.put("eventsSubmit", new EventsSubmitFunction());
	   	
	   	
	   	functionMap.put("questsShow", new QuestsShowFunction());
	   	functionMap.put("questsGetAllFromServer", new QuestsGetAllFromServerFunction());
	   	functionMap.put("questsGetAll", new QuestsGetAllFunction());
	   	functionMap.put("questAccept", new QuestAcceptFunction());
	   	functionMap.put("questClaimReward", new QuestClaimRewardFunction());
	   	functionMap.put("questReset", new QuestResetFunction());
	   	
	    return functionMap;
	}
	
	/**
	 * Null arguments are replaced rather than rejected, so debug traces are sent as
	 * dispatchEvent(null, text) and arrive under the "logging" event. An empty string is not null
	 * and is passed through unchanged. Delivery to the runtime is asynchronous.
	 */
	public void dispatchEvent(String eventName, String message)	
	{
	    if (eventName == null) {
	        eventName = "logging";
	    }
	    if (message == null) {
	        message = "OK";
	    }
	    this.dispatchStatusEventAsync(eventName, message);
	}

	public void dispatchErrorNotLoggedInEvent()
	{
		dispatchEvent(null, "Error: GoogleApiClient is null!");
	}
	
	
	/**
	 * Builds the shared GameHelper only when none exists, so later calls return the existing
	 * helper even if a different activity is passed. setup registers this context as the
	 * GameHelperListener, which is how onSignInSucceeded and onSignInFailed get called here.
	 */
	public GameHelper createHelperIfNeeded(Activity mainActivity) {
		
		if (NikaGPGExtension.mHelper == null) {
			
			Log.i ("~NIKAGPG~", "createHelperIfNeeded :: creating");
			NikaGPGExtension.context.dispatchEvent (null, "NikaGPGExtensionContext :: createHelperIfNeeded :: create helper");
			
	        NikaGPGExtension.mHelper = new GameHelper(mainActivity, 3);
	        
	        NikaGPGExtension.context.dispatchEvent (null, "NikaGPGExtensionContext :: createHelperIfNeeded :: setup");
	        NikaGPGExtension.mHelper.setup(this);
			
		} 
		
		Log.i ("~NIKAGPG~", "createHelperIfNeeded :: return " + NikaGPGExtension.mHelper.toString());
		return NikaGPGExtension.mHelper;
	}	
	
	
	/**
	 * Kills any existing helper and clears both the static client and the helper before building a
	 * new one, so the next sign-in starts from a fresh helper. Until the client is set again,
	 * every handler that checks _mGoogleApiClient sees null and dispatches the not-logged-in
	 * error.
	 */
	public  GameHelper recreateHelper(Activity mainActivity) {
		
		if (NikaGPGExtension.mHelper != null) {
			NikaGPGExtension.mHelper.kill();
			Log.i ("~NIKAGPG~", "mHelper.kill()");
		}
		
		NikaGPGExtension._mGoogleApiClient = null;		
		NikaGPGExtension.mHelper = null;
		
		return createHelperIfNeeded (mainActivity);
	}	

	
	 /**
	  * GameHelper callback on failure. It clears the connecting mode and closes SIActivity so that
	  * a separate sign-in activity does not stay open. It then tells the runtime through the
	  * "login_failed" event, whose message is empty.
	  */
	 public void onSignInFailed() {
		 
		 Log.i ("~NIKAGPG~", "onSignInFailed()");
		 
		 isConnectinMode = 0;
		 
		 NikaGPGExtension.context.dispatchEvent (null, "NikaGPGExtensionContext :: onSignInFailed");

		 if (NikaGPGExtension.SIActivity != null) {
			 Log.i ("~NIKAGPG~", "onSignInFailed() :: killed SIActivity");
			 // Finishing the activity and then nulling the field lets later code see that no
			 // sign-in activity is open.
			 NikaGPGExtension.SIActivity.finish();
			 NikaGPGExtension.SIActivity = null;
			 
			 NikaGPGExtension.context.dispatchEvent (null, "NikaGPGExtensionContext :: onSignInFailed :: killed SIActivity");
		 }
		 
		 NikaGPGExtension.context.dispatchEvent ("login_failed", "");
        
    }

    /**
     * GameHelper callback on success. It reads the current player from _mGoogleApiClient, so that
     * static field must already be set when the callback fires. It then reports through
     * "login_success", with the player id as the message.
     */
    public void onSignInSucceeded() {
    	
    	Log.i ("~NIKAGPG~", "onSignInSucceeded()");
		
		 isConnectinMode = 0;
		
		NikaGPGExtension.context.dispatchEvent (null, "NikaGPGExtensionContext :: onSignInSucceeded");
		
		Player player = Games.Players.getCurrentPlayer(NikaGPGExtension._mGoogleApiClient);		
		
		boolean isConnected = NikaGPGExtension._mGoogleApiClient.isConnected();
		NikaGPGExtension.context.dispatchEvent (null, "NikaGPGExtensionContext :: onSignInSucceeded :: isConnetcted = " + isConnected);
		NikaGPGExtension.context.dispatchEvent (null, "NikaGPGExtensionContext :: onSignInSucceeded :: player.id = " + (player != null ? player.getPlayerId() : "NULLL"));
		NikaGPGExtension.context.dispatchEvent (null, "NikaGPGExtensionContext :: onSignInSucceeded :: player.name = " + (player != null ? player.getDisplayName() : "NULLL"));
		
        if (NikaGPGExtension.SIActivity != null) {
			 Log.i ("~NIKAGPG~", "onSignInSucceeded() :: killed SIActivity");
			 NikaGPGExtension.SIActivity.finish();
            NikaGPGExtension.SIActivity = null;
            
            NikaGPGExtension.context.dispatchEvent (null, "NikaGPGExtensionContext :: onSignInSucceeded :: killed SIActivity");
		 }
		

         // With no current player the event still goes out, with an empty id.
         NikaGPGExtension.context.dispatchEvent ("login_success", player != null ? player.getPlayerId() : "");

    }	
	
	
	/**
	 * Sign-in mode 1. The helper is rebuilt on the runtime's own activity outside that activity's
	 * lifecycle, so onStart is called by hand before beginUserInitiatedSignIn. The result arrives
	 * later through the two sign-in callbacks.
	 */
	public void signInGPGWithMainActivity() 
	{
		NikaGPGExtension.context.dispatchEvent (null, "NikaGPGExtensionContext :: signInGPGWithMainActivity");
		Log.i ("~NIKAGPG~", "signInGPGWithMainActivity");
		
		isConnectinMode = 1;
		
		NikaGPGExtension.context.recreateHelper (this.getActivity());		


		
        NikaGPGExtension.mHelper.onStart(this.getActivity());

        // start the sign-in flow
        NikaGPGExtension.mHelper.beginUserInitiatedSignIn();
	}
	

	
	/**
	 * Sign-in mode 2. This method only opens NikaGPGActivity and does no sign-in work itself. The
	 * callbacks later finish that activity through SIActivity.
	 */
	public void signInGPGWithSignInActivity() 
	{
		NikaGPGExtension.context.dispatchEvent (null, "NikaGPGExtensionContext :: signInGPGWithSignInActivity");
		Log.i ("~NIKAGPG~", "signInGPGWithMainActivity");
		
		isConnectinMode = 2;

		// The intent is built from the application context, but it is started from the runtime's
		// activity.
		Intent intent = new Intent(
				this.getActivity().getApplicationContext(), NikaGPGActivity.class);
		this.getActivity().startActivity(intent);
		
	}
	
	
	/**
	 * Despite its name, this returns a JSONObject. A null event gives {}. If a put throws, the
	 * keys added before the failure stay, and that partial object is returned after a logging
	 * event.
	 */
	private JSONObject _convertEventsToJSONString (final Event event) 
	{
		JSONObject dataJSON = new JSONObject();
		
		if (event != null)
		{
			try {
				dataJSON.put("eventID", event.getEventId());
				dataJSON.put("name", event.getName());
				dataJSON.put("description", event.getDescription());
				dataJSON.put("iconURL", event.getIconImageUrl());
				dataJSON.put("value", event.getValue());
				dataJSON.put("visible", event.isVisible());
			} catch (JSONException e) {
				e.printStackTrace();
				NikaGPGExtension.context.dispatchEvent (null, "_convertEventsToJSONString :: JSON error: " + e.toString());
			}
		}
		
		
		return dataJSON;
	}
	
	
	/**
	 * Serializes a quest's ids, text, icon URL, state and timestamps. The nested
	 * "currentMilestone" object is added only when the quest has a current milestone. A
	 * JSONException leaves a partial object, which is still returned; a null quest gives {}.
	 */
	private JSONObject _convertQuestsToJSONString (final Quest quest) 
	{
		JSONObject dataJSON = new JSONObject();
		
		try {
			if (quest != null)
			{
				
				dataJSON.put("questID", quest.getQuestId());
				
				dataJSON.put("name", quest.getName());
				dataJSON.put("description", quest.getDescription());
				
				dataJSON.put("iconURL", quest.getIconImageUrl());
				
				dataJSON.put("state", quest.getState());
				dataJSON.put("timeStart", quest.getStartTimestamp());
				dataJSON.put("timeAccepeted", quest.getAcceptedTimestamp());
				dataJSON.put("timeEnd", quest.getEndTimestamp());
				
				dataJSON.put("timeLastUpdate", quest.getLastUpdatedTimestamp());
				
				Milestone currentMilestone = quest.getCurrentMilestone();				
				if (currentMilestone != null)
				{

					JSONObject milestoneJSON = new JSONObject();
					try 
					{
						milestoneJSON.put("milestoneID", currentMilestone.getMilestoneId());
						milestoneJSON.put("eventID", currentMilestone.getEventId());
						milestoneJSON.put("progressCurrent", currentMilestone.getCurrentProgress());
						milestoneJSON.put("progressTarget", currentMilestone.getTargetProgress());
						milestoneJSON.put("state", currentMilestone.getState());
						// The reward bytes are decoded as UTF-8 text. If that encoding is
						// rejected, only "reward" is missing, and the milestone object is still
						// attached.
						milestoneJSON.put("reward", new String(currentMilestone.getCompletionRewardData(), "UTF-8"));
			
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					
					dataJSON.put("currentMilestone", milestoneJSON);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			NikaGPGExtension.context.dispatchEvent (null, "_convertQuestsToJSONString :: JSON error: " + e.toString());
		}
		
		
		
		return dataJSON;
	}
	
	/**
	 * Serializes one game request with sender, payload, timestamps, status and recipients. The
	 * second catch covers runtime failures such as a null sender or null data, so a bad request
	 * yields a partial object instead of an exception reaching the caller.
	 */
	private JSONObject _convertRequestToJSONObject (final GameRequest request) 
	{
 		JSONObject dataJSON = new JSONObject();
 		
 		if (request != null)
 		{		
 			try {
 				dataJSON.put ("type", request.getType());
 				dataJSON.put ("requestID", request.getRequestId());
 				
 				dataJSON.put ("senderID", request.getSender().getPlayerId());
 				dataJSON.put ("senderName", request.getSender().getDisplayName());
 				// new String(byte[]) uses the platform default charset, not the explicit UTF-8
 				// used for quest rewards.
 				dataJSON.put ("data", new String(request.getData()));
 				dataJSON.put ("timeCreate", request.getCreationTimestamp());
 				dataJSON.put ("timeExpire", request.getExpirationTimestamp());
 				dataJSON.put ("status", request.getStatus());
 				
 				List<Player> recipients = request.getRecipients();
 				
 				JSONArray recipientsArr = new JSONArray();
 				
 				if (recipients != null && recipients.size() > 0)
 				{
 					for (int i = 0; i < recipients.size(); i++)
 					{
 						Player recipient = recipients.get(i);
 						
 						// Null entries are skipped, so the array can be shorter than the recipient
 						// list.
 						if (recipient == null) continue;
 						
 						JSONObject recipientJSON = new JSONObject();
 						
 						recipientJSON.put("id", recipient.getPlayerId());
 						recipientJSON.put("name", recipient.getDisplayName());
 						
 						recipientsArr.put(recipientJSON);
 					}
 				}
 				
 				// The "recipients" key is set even when the list is null or empty, so readers
 				// always find an array there.
 				dataJSON.put("recipients", recipientsArr);
 				
 			} catch (JSONException e) {
 				e.printStackTrace();
 				NikaGPGExtension.context.dispatchEvent (null, "_convertRequestToJSONObject :: JSON error: " + e.toString());
 			} catch (Exception e) {
 				e.printStackTrace();
 				NikaGPGExtension.context.dispatchEvent (null, "_convertRequestToJSONObject :: Error: " + e.toString());			}
 		}
	 		
 		return dataJSON;
	}
	
	
	/**
	 * Returns "[]" for a null or empty list. Otherwise it returns one object per element, with
	 * null elements becoming {}. For example, two events give "[{...},{...}]".
	 */
	public String convertEventsToJSONString (final ArrayList<Event> events) 
	{
		String dataJSONStr = "[]";
		
		JSONArray data = new JSONArray();
		
		if (events != null && events.size() > 0)
		{
			JSONObject eventJSON;
			
			for (int i = 0, size = events.size(); i < size; i++)
			{
				eventJSON = _convertEventsToJSONString (events.get(i));
				
				data.put (eventJSON);
			}
			
			dataJSONStr = data.toString();
		}
		
 		return dataJSONStr;
	}
	
	
	
	/**
	 * The single-quest form returns "" for null, not "{}" or "[]", so callers must handle an empty
	 * string.
	 */
	public String convertQuestsToJSONString (final Quest quest) 
	{
		String dataJSONStr = "";
		
		if (quest != null)
		{
			JSONObject dataJSON = _convertQuestsToJSONString (quest);
			
			dataJSONStr = dataJSON.toString();
		}
		
 		return dataJSONStr;
	}
	
	
	
	/**
	 * This list form matches convertEventsToJSONString: "[]" for a null or empty list, and {} for
	 * each null element.
	 */
	public String convertQuestsToJSONString (final ArrayList<Quest> quests) 
	{
		String dataJSONStr = "[]";
		
		JSONArray data = new JSONArray();
		
		if (quests != null && quests.size() > 0)
		{
			JSONObject questJSON;
			
			for (int i = 0, size = quests.size(); i < size; i++)
			{
				questJSON = _convertQuestsToJSONString (quests.get(i));
				
				data.put (questJSON);
			}
			
			dataJSONStr = data.toString();
		
		}
		
 		return dataJSONStr;
	}
	
	
		
	/**
	 * Like the single-quest form, this returns "" for a null request.
	 */
	public String convertRequestsToJSONString (final GameRequest request) 
	{
		String dataJSONStr = "";
		
		if (request != null)
		{
			JSONObject dataJSON = _convertRequestToJSONObject (request);
			
			dataJSONStr = dataJSON.toString();
		}
		
 		return dataJSONStr;
	}
	
	/**
	 * Returns "[]" for a null or empty list. Because it never returns "", the combined overload
	 * below can concatenate its output directly.
	 */
	public String convertRequestsToJSONString (final ArrayList<GameRequest> requests) 
	{
		String dataJSONStr = "[]";
		
		JSONArray data = new JSONArray();
		
		if (requests != null && requests.size() > 0)
		{
			JSONObject dataJSON;
			
			for (int i = 0, size = requests.size(); i < size; i++)
			{
				dataJSON = _convertRequestToJSONObject (requests.get(i));
				
				data.put (dataJSON);
			}
			
			dataJSONStr = data.toString();
		
		}
		
 		return dataJSONStr;
	}
	
	
	/**
	 * Builds the object by string concatenation instead of JSONObject. The result stays valid JSON
	 * because both parts are always arrays. For example, a null inbox and an empty outbox give
	 * {"inbox":[],"outbox":[]}.
	 */
	public String convertRequestsToJSONString (final ArrayList<GameRequest> inboxRequests, final ArrayList<GameRequest> outboxRequests) 
	{
		String inboxRequestsStr = convertRequestsToJSONString (inboxRequests);
		String outboxRequestsStr = convertRequestsToJSONString (outboxRequests);
		
		String dataJSONStr = "{\"inbox\":" + inboxRequestsStr + 
				",\"outbox\":" + outboxRequestsStr + "}";
		
 		return dataJSONStr;
	}
	
	
}
