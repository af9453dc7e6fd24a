/*
 * Tests the gift and wish functions against three pending requests: gift r1 and wish r2 sent to
 * the player, and gift r3 sent by the player. It covers loading into the cached inbox and outbox,
 * accept and dismiss counts and events, the launched-from request, live received and removed
 * events, and the send screen's extras and icon bytes. It also drives the inbox screen through
 * NikaGPGActivity for both OK and cancel.
 */
package com.gartanor.googlegamesextension;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.adobe.fre.FREBitmapData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.Requests;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GiftsTest extends ExtensionTestBase {
    static final Player FRIEND = new Player("p2", "Friend", "icon/p2", "hires/p2");
    /**
     * One day in milliseconds, used to turn the expiry in days into a timestamp.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    static GameRequest request(String id, int type, Player from, Player to, long expiresInDays) {
        long now = System.currentTimeMillis();
        // The payload is "data " followed by the id, so tests can check that it survives the JSON
        // conversion.
        return new GameRequest(id, type, from, Arrays.asList(to), ("data " + id).getBytes(), now,
                now + expiresInDays * DAY, GameRequest.STATUS_PENDING);
    }

    @Before
    public void setUpTheRequests() {
        Games.account = ME;
        Games.allowed = true;
        Games.Requests.add(request("r1", GameRequest.TYPE_GIFT, FRIEND, ME, 2));
        Games.Requests.add(request("r2", GameRequest.TYPE_WISH, FRIEND, ME, 1));
        Games.Requests.add(request("r3", GameRequest.TYPE_GIFT, ME, FRIEND, 3));
    }

    private static String ids(JSONArray requests) throws Exception {
        return ids(requests, "requestID");
    }

    @Test
    public void requestsLoadIntoTheCachedInboxAndOutbox() throws Exception {
        signIn();
        call("giftsGetAllRequestsFromServer");
        String loaded = event(NikaGPGExtension.REQUESTS_LOADED);
        JSONObject all = new JSONObject(loaded);
        // Gifts come before wishes, so the inbox reads r1,r2 even though r2 expires sooner.
        assertEquals("r1,r2", ids(all.getJSONArray("inbox")));
        assertEquals("r3", ids(all.getJSONArray("outbox")));
        JSONObject r1 = all.getJSONArray("inbox").getJSONObject(0);
        assertEquals("Friend", r1.getString("senderName"));
        assertEquals("data r1", r1.getString("data"));
        assertEquals("p1", r1.getJSONArray("recipients").getJSONObject(0).getString("id"));
        // giftsGetAllRequests answers from the cache and must match the loaded event text exactly.
        assertEquals(loaded, call("giftsGetAllRequests").getAsString());
        assertEquals("r1,r2", ids(new JSONArray(call("giftsGetInboxRequests").getAsString())));
        assertEquals("r3", ids(new JSONArray(call("giftsGetOutboxRequests").getAsString())));
    }

    @Test
    public void acceptAndDismissCountCachedRequestsAndReportTheDoneOnes() throws Exception {
        signIn();
        call("giftsGetAllRequestsFromServer");
        // Discards the load event so the next lookups see only the accept and dismiss events.
        events();
        // r9 is not in the cached inbox, so the count for "r1,r9" is 1, and only r1 is reported as
        // applied.
        assertEquals(1, call("giftsAcceptRequests", "r1,r9").getAsInt());
        assertEquals("r1", event(NikaGPGExtension.REQUESTS_APPLIED));
        assertEquals("r2", ids(new JSONArray(call("giftsGetInboxRequests").getAsString())));
        assertEquals(1, call("giftsDismissRequests", "r2").getAsInt());
        assertEquals("r2", event(NikaGPGExtension.REQUESTS_DISMISSED));
        call("giftsGetAllRequestsFromServer");
        // A fresh load returns an empty inbox, since both inbound requests were handled on the
        // service.
        assertEquals(0, new JSONObject(event(NikaGPGExtension.REQUESTS_LOADED)).getJSONArray("inbox").length());
    }

    @Test
    public void launchedFromRequestGivesItOrEmpty() throws Exception {
        signIn();
        assertEquals("", call("giftsGetLaunchedFromRequest").getAsString());
        call("logout");
        // The launch request is set between logout and the new sign-in, so the next connect finds
        // it in its hint.
        Games.launchRequest = request("r1", GameRequest.TYPE_GIFT, FRIEND, ME, 2);
        signIn();
        assertEquals("r1", new JSONObject(call("giftsGetLaunchedFromRequest").getAsString()).getString("requestID"));
    }

    @Test
    public void requestsReceivedAndRemovedAreReportedWhileSignedIn() throws Exception {
        signIn();
        // Adding a request while signed in reaches the registered listener at once; after logout,
        // a new request sends nothing.
        Games.Requests.add(request("r4", GameRequest.TYPE_GIFT, FRIEND, ME, 2));
        assertEquals("r4", new JSONObject(event(NikaGPGExtension.REQUEST_RECEIVED)).getString("requestID"));
        Games.Requests.remove("r4");
        assertEquals("r4", event(NikaGPGExtension.REQUEST_REMOVED));
        call("logout");
        events();
        Games.Requests.add(request("r5", GameRequest.TYPE_GIFT, FRIEND, ME, 2));
        assertEquals(0, events().size());
    }

    @Test
    public void sendRequestStartsTheSendScreenWithTheIconInAndroidsOrder() throws Exception {
        signIn();
        // Two pixels in BGRA order; the test expects the first and third byte of each pixel to
        // swap places with alpha kept, so 0x10, 0x20, 0x30 comes back as 0x30, 0x20, 0x10.
        byte[] bgra = {0x10, 0x20, 0x30, (byte) 0xFF, 0x40, 0x50, 0x60, (byte) 0xFF};
        call("giftsSendRequest", GameRequest.TYPE_GIFT, "coins", 3, "Have some", new FREBitmapData(2, 1, bgra));
        // The send screen must be started for a result with request code 8888.
        Intent screen = startedForResult(game, 8888);
        assertEquals(Requests.ACTION_SEND, screen.getAction());
        assertEquals(GameRequest.TYPE_GIFT, screen.getIntExtra("type", 0));
        assertArrayEquals("coins".getBytes(), screen.getByteArrayExtra("data"));
        assertEquals(3, screen.getIntExtra("lifetimeDays", 0));
        assertEquals("Have some", screen.getStringExtra("description"));
        Bitmap icon = screen.getParcelableExtra("icon");
        ByteBuffer rgba = ByteBuffer.allocate(8);
        icon.copyPixelsToBuffer(rgba);
        assertArrayEquals(new byte[] {0x30, 0x20, 0x10, (byte) 0xFF, 0x60, 0x50, 0x40, (byte) 0xFF}, rgba.array());
    }

    private NikaGPGActivity showInbox() throws Exception {
        signIn();
        call("giftsShowInbox");
        return launchStartedNikaGPGActivity();
    }

    @Test
    public void inboxChoiceIsReportedAndGivenOnce() throws Exception {
        NikaGPGActivity activity = showInbox();
        Intent screen = startedForResult(activity, GiftsShowInboxFunction.SHOW_INBOX);
        ArrayList<GameRequest> shown = screen.getParcelableArrayListExtra(Requests.EXTRA_REQUESTS);
        // The inbox screen receives both inbound requests, r1 and r2.
        assertEquals(2, shown.size());
        ArrayList<GameRequest> chosen = new ArrayList<GameRequest>(shown.subList(0, 1));
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Requests.EXTRA_REQUESTS, chosen));
        // OK sends an event with an empty level and finishes the activity.
        assertEquals("", event(NikaGPGExtension.REQUESTS_INBOX_OK));
        assertTrue(activity.isFinishing());
        assertEquals("r1", ids(new JSONArray(call("giftsGetInboxIntentResult").getAsString())));
        // The chosen requests are given only once, so a second call returns null.
        assertNull(call("giftsGetInboxIntentResult"));
    }

    @Test
    public void inboxCancelledIsReported() throws Exception {
        NikaGPGActivity activity = showInbox();
        Intent screen = startedForResult(activity, GiftsShowInboxFunction.SHOW_INBOX);
        // Cancelling with no data sends the cancel event and leaves no result to fetch.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_CANCELED, null);
        assertEquals("", event(NikaGPGExtension.REQUESTS_INBOX_CANCEL));
        assertTrue(activity.isFinishing());
        assertNull(call("giftsGetInboxIntentResult"));
    }
}
