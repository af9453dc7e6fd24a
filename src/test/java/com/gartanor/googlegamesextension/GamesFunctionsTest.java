/*
 * Exercises the scores, achievements, advertising-id and sign-in checks through the base class,
 * which starts the extension as AIR does. Each test signs in or deliberately stays signed out. It
 * then checks the stored Games state, the screens the game activity started with their request
 * codes, and the status events.
 */
package com.gartanor.googlegamesextension;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GamesFunctionsTest extends ExtensionTestBase {

    @Test
    public void submitScoreKeepsTheScoreAndShowLeaderboardStartsItsScreen() throws Exception {
        signIn();
        // An int score is stored as a Long; a string score in place of an int leaves lb2 with no
        // score at all.
        call("submitScore", "lb1", 120);
        assertEquals(Long.valueOf(120), Games.Leaderboards.getScore("lb1"));
        call("submitScore", "lb2", "high");
        assertNull(Games.Leaderboards.getScore("lb2"));

        call("showLeaderboard", "lb1");
        // The leaderboard screen must be started for a result with request code 5001, carrying the
        // leaderboard id as an extra.
        Intent screen = startedForResult(game, 5001);
        assertEquals(Leaderboards.ACTION_SHOW, screen.getAction());
        assertEquals("lb1", screen.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void unlockAchievementUnlocksOnZeroAndIncrementsOtherwise() throws Exception {
        signIn();
        // A step count of 0 unlocks outright; any other value increments, so a2 gets 3 + 2 = 5
        // steps and stays locked.
        call("unlockAchievement", "a1", 0);
        call("unlockAchievement", "a2", 3);
        call("unlockAchievement", "a2", 2);
        assertTrue(Games.Achievements.isUnlocked("a1"));
        assertFalse(Games.Achievements.isUnlocked("a2"));
        assertEquals(5, Games.Achievements.getSteps("a2"));

        call("showAchievements");
        assertEquals(Achievements.ACTION_SHOW, startedForResult(game, 5001).getAction());
    }

    /**
     * The id arrives asynchronously, so the loop idles the main looper every 10 ms for up to 5
     * seconds until the event shows up; event() consumes every new event on each pass.
     */
    private String loadAdvertisingId() throws Exception {
        call("loadAdvertisingID");
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            String id = event(NikaGPGExtension.ADVERTISING_ID_LOADED);
            if (id != null) {
                return id;
            }
        }
        throw new AssertionError("no advertising_id_loaded");
    }

    @Test
    public void advertisingIdGivesTheIdLimitedOrEmpty() throws Exception {
        // An info with limited tracking yields "limited" in place of the id, and no device info at
        // all yields an empty string.
        AdvertisingIdClient.deviceInfo = new AdvertisingIdClient.Info("ad-42", false);
        assertEquals("ad-42", loadAdvertisingId());
        AdvertisingIdClient.deviceInfo = new AdvertisingIdClient.Info("ad-42", true);
        assertEquals("limited", loadAdvertisingId());
        AdvertisingIdClient.deviceInfo = null;
        assertEquals("", loadAdvertisingId());
    }

    @Test
    public void everyFunctionThatNeedsASignInReportsNotLoggedIn() throws Exception {
        String[] needSignIn = {"showLeaderboard", "showAchievements", "getPlayerId", "getDisplayName",
                "getPlayerAvatarURIHires", "getPlayerAvatarURIIcon", "submitScore", "unlockAchievement",
                "eventsSubmit", "eventsGetAllFromServer", "eventsGetAll",
                "questsGetAllFromServer", "questsGetAll", "questAccept", "questClaimReward", "questsShow",
                "giftsGetAllRequestsFromServer", "giftsGetAllRequests", "giftsGetInboxRequests",
                "giftsGetOutboxRequests", "giftsSendRequest", "giftsGetInboxIntentResult",
                "giftsGetLaunchedFromRequest", "giftsAcceptRequests", "giftsDismissRequests"};
        // Each function is called with no arguments and must return null and send the
        // not-logged-in event.
        for (String name : needSignIn) {
            assertNull(name, call(name));
            List<String> events = events();
            assertTrue(name + " " + events, events.contains(NOT_LOGGED_IN));
        }
        // These two must also send requests_inbox_cancel with an empty level besides the error.
        for (String name : new String[] {"giftsShowInbox", "questReset"}) {
            assertNull(name, call(name));
            List<String> events = events();
            assertTrue(name, events.contains(NOT_LOGGED_IN) && events.contains("requests_inbox_cancel="));
        }
        // None of the signed-out calls may have started a screen.
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
