/*
 * Checks the build's start-up surface: the version printed by GetVersionCode, the exact set of
 * function names the extension context registers, and the two check functions testAne and
 * testDispatch. The function set is compared with set equality, so adding, removing or renaming a
 * function makes the test fail until the list here changes too.
 */
package com.gartanor.googlegamesextension;

import air.com.sq.kitchen.GetVersionCode;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class StartTest extends ExtensionTestBase {

    @Test
    public void versionPrintsTheVersionString() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured here, and the finally block restores it even if main throws,
        // so later tests still print normally.
        System.setOut(new PrintStream(printed));
        try {
            GetVersionCode.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("1.4.50", printed.toString().trim());
    }

    @Test
    public void contextMapHoldsEveryFunction() {
        // Set equality: a missing name fails this test, and so does an extra or renamed one.
        assertEquals(new HashSet<String>(Arrays.asList("login", "connectGPG", "isConnected", "logout",
                "getPlayerId", "getDisplayName", "getPlayerAvatarURIHires", "getPlayerAvatarURIIcon",
                "submitScore", "showLeaderboard", "unlockAchievement", "showAchievements", "loadAdvertisingID",
                "eventsSubmit", "eventsGetAllFromServer", "eventsGetAll",
                "questsGetAllFromServer", "questsGetAll", "questAccept", "questClaimReward", "questsShow", "questReset",
                "giftsGetAllRequestsFromServer", "giftsGetAllRequests", "giftsGetInboxRequests",
                "giftsGetOutboxRequests", "giftsSendRequest", "giftsShowInbox", "giftsGetInboxIntentResult",
                "giftsGetLaunchedFromRequest", "giftsAcceptRequests", "giftsDismissRequests",
                "testAne", "testDispatch")), functions.keySet());
    }

    @Test
    public void checksAnswerAndEcho() throws Exception {
        assertEquals("myMessage Test Text Hello :3", call("testAne").getAsString());
        // A string argument is dispatched as a status event and the call returns null.
        assertNull(call("testDispatch", "ping"));
        assertEquals(Arrays.asList("statusEvent=ping"), events());
        // An int argument or no argument dispatches nothing. The second events() call is empty, so
        // the earlier ping is not reported again either.
        call("testDispatch", 7);
        call("testDispatch");
        assertEquals(Arrays.asList(), events());
    }
}
