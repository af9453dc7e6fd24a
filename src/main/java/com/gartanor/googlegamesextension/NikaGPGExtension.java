/*
 * Entry point of the AIR native extension and holder of the state shared by its functions and
 * NikaGPGActivity. createContext stores the new context in a static field, and the functions and
 * the activity dispatch events through that field. The static client, helper and activity fields
 * let them share one sign-in session. The string constants are event codes sent to ActionScript.
 */
package com.gartanor.googlegamesextension;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;

/**
 * Google Play Game Services Integration
 */
public class NikaGPGExtension implements FREExtension{

    public static final String ADVERTISING_ID_LOADED = "advertising_id_loaded";
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String LOGIN_FAILED = "login_failed";

    public static final String EVENTS_LOADED = "events_loaded";

    public static final String QUESTS_LOADED = "quests_loaded";
    public static final String QUEST_COMPLETED = "quest_completed";
    public static final String QUEST_REWARDED = "quest_rewarded";
    public static final String QUEST_ACCEPTED = "quest_accepted";
    public static final String QUEST_REWARD_FAILED = "quest_reward_failed";
    public static final String QUEST_ACCEPT_FAILED = "quest_accept_failed";

    public static final String REQUESTS_LOADED = "requests_loaded";
    public static final String REQUESTS_DISMISSED = "requests_dismissed";
    public static final String REQUESTS_INBOX_OK = "requests_inbox_ok";
    public static final String REQUESTS_INBOX_CANCEL = "requests_inbox_cancel";
    public static final String REQUESTS_APPLIED = "requests_applied";
    public static final String REQUEST_REMOVED = "request_removed";
    public static final String REQUEST_RECEIVED = "request_received";


    public static final String DEBUG_LOG = "logging";


    /**
     * The current NikaGPGActivity, set in each branch of its onCreate that keeps it open.
     */
    public static Activity SIActivity;


    /**
     * Google API client used by the extension functions
     */
    public static GoogleApiClient _mGoogleApiClient;
    public static NikaGPGExtensionContext context;
    /**
     * Starts null, and LogoutFunction resets it to null; NikaGPGActivity rebuilds it through the
     * context's recreateHelper.
     */
    public static GameHelper mHelper;

    @Override
    public void initialize() {
    }

    @Override
    public FREContext createContext(String extId) {
    	Log.i("~NIKAGPG~", "------------- CREATE MY EXTENSION -------------");
        // Each call replaces the static context, so events go to the most recently created one.
        return (context = new NikaGPGExtensionContext());
    }

    @Override
    public void dispose() {
    }



}
