/*
 * Tests sign-in, sign-out and the player getters by setting the in-memory account and consent
 * state on Games before each call. Direct logins use login or connectGPG. The consent path goes
 * through NikaGPGActivity: the test feeds a result to the consent screen the activity started, and
 * the activity must finish whatever the answer. Outcomes are read from the login_success and
 * login_failed events, whose payload is the player id, or empty when there is none.
 */
package com.gartanor.googlegamesextension;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends ExtensionTestBase {

    @Test
    public void loginSignsInThenReportsConnected() throws Exception {
        Games.account = ME;
        // The account has already allowed the game, so connecting succeeds without a consent
        // screen.
        Games.allowed = true;
        assertEquals(1, call("login").getAsInt());
        assertEquals("p1", event("login_success"));
        // Once signed in, a further login returns -1 instead of starting again.
        assertEquals(-1, call("login").getAsInt());
    }

    @Test
    public void connectGPGSignsIn() throws Exception {
        Games.account = ME;
        Games.allowed = true;
        call("connectGPG");
        assertEquals("p1", event("login_success"));
        assertTrue(call("isConnected").getAsBool());
    }

    @Test
    public void noAccountFails() throws Exception {
        // With no account set, login still returns 1, but the connection fails with no consent
        // screen to offer.
        assertEquals(1, call("login").getAsInt());
        assertEquals("", event("login_failed"));
        assertFalse(call("isConnected").getAsBool());
    }

    /** The account has not allowed the game: NikaGPGActivity starts the consent screen. */
    private NikaGPGActivity signInThroughActivityToConsent() {
        Games.account = ME;
        // Games.allowed is left unset here, so the connection fails with a consent intent that the
        // activity then starts.
        NikaGPGExtension.context.signInGPGWithSignInActivity();
        return launchStartedNikaGPGActivity();
    }

    @Test
    public void consentAnsweredOkSignsInAndFinishesTheActivity() {
        NikaGPGActivity activity = signInThroughActivityToConsent();
        // The activity starts the consent screen with request code 9001.
        Intent consent = startedForResult(activity, 9001);
        assertEquals(GoogleApiClient.ACTION_SIGN_IN, consent.getAction());
        // The game must be allowed before the OK answer arrives, so that the retried connection
        // succeeds.
        Games.allowGame();
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        assertEquals("p1", event("login_success"));
        assertTrue(activity.isFinishing());
        // After success, the extension releases its reference to the sign-in activity.
        assertNull(NikaGPGExtension.SIActivity);
    }

    @Test
    public void consentCancelledFailsAndFinishesTheActivity() {
        NikaGPGActivity activity = signInThroughActivityToConsent();
        Intent consent = startedForResult(activity, 9001);
        shadowOf(activity).receiveResult(consent, Activity.RESULT_CANCELED, null);
        assertEquals("", event("login_failed"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInWithNoCurrentPlayerStillReportsSuccess() throws Exception {
        signIn();
        Games.account = null;
        // With no current player, success is still reported, but with an empty payload.
        NikaGPGExtension.context.onSignInSucceeded();
        assertEquals("", event("login_success"));
    }

    @Test
    public void activityRecreatedWithoutAnExtensionContextCloses() {
        NikaGPGExtension.context = null;
        // Without an extension context, the activity finishes during create instead of running.
        assertTrue(Robolectric.buildActivity(NikaGPGActivity.class).create().get().isFinishing());
    }

    @Test
    public void oldSignInActivityStartsTheResolution() {
        SingInActivityOld activity = Robolectric.buildActivity(SingInActivityOld.class).create().get();
        Intent consent = new Intent(GoogleApiClient.ACTION_SIGN_IN);
        // A failure that carries a resolution makes this activity start it with request code 0 and
        // stay open while it waits.
        activity.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, consent));
        assertEquals(consent, startedForResult(activity, 0));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logoutLeavesCallsNotLoggedIn() throws Exception {
        signIn();
        assertTrue(call("isConnected").getAsBool());
        assertNull(call("logout"));
        assertFalse(call("isConnected").getAsBool());
        assertNull(call("getPlayerId"));
        // After logout, player calls answer with NOT_LOGGED_IN and return null.
        assertTrue(events().contains(NOT_LOGGED_IN));
        // Login returns 1 again, so a fresh sign-in starts.
        assertEquals(1, call("login").getAsInt());
    }

    @Test
    public void playerGettersGiveTheSignedInPlayer() throws Exception {
        signIn();
        assertEquals("p1", call("getPlayerId").getAsString());
        assertEquals("Nika", call("getDisplayName").getAsString());
        assertEquals("hires/p1", call("getPlayerAvatarURIHires").getAsString());
        assertEquals("icon/p1", call("getPlayerAvatarURIIcon").getAsString());
    }
}
