/*
 * Runs the extension the way an AIR host would, under Robolectric. It seeds the Games state with a
 * signed-in player, two events, two quests and a pending gift, builds a plain activity, creates
 * the extension context on it, and looks functions up by name. Each semicolon-separated call runs
 * in list order against the same context and static Games state, so earlier calls shape later
 * ones. After each call it drains the activities the game started, launches any NikaGPGActivity
 * and answers its screen through answer, then prints the status events the call produced.
 */
import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.gartanor.googlegamesextension.NikaGPGActivity;
import com.gartanor.googlegamesextension.NikaGPGExtension;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.Quests;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.Requests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as AIR would do it, under Robolectric: a game activity, a Play services device
 * with a signed-in player, the extension created as AIR creates it, and calls by name.
 * mvn -q test -Dtest=AirHostExample [-Dcalls="name arg arg;name ..."]
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {
    /**
     * Each call is a function name followed by space-separated arguments; "questsGetAllFromServer
     * 2,3" passes "2,3" as one string argument because the comma fails the integer pattern used
     * when the arguments are built.
     */
    static final String DEFAULT_CALLS = "login;getPlayerId;getDisplayName;submitScore lb_main 1200;"
            + "unlockAchievement ach_first 0;eventsSubmit ev_kills 5;eventsGetAllFromServer;"
            + "questsGetAllFromServer 2,3;questAccept q_hunt;giftsGetAllRequestsFromServer;giftsShowInbox;"
            + "giftsGetInboxIntentResult;giftsAcceptRequests gift_1;logout;isConnected";

    @Test
    public void run() throws Exception {
        // One timestamp is the base for every start and expiry time below; 86400000L is one day in
        // milliseconds, so q_hunt ends seven days after it.
        long now = System.currentTimeMillis();
        Player me = new Player("player_1", "Nika", "https://example.org/icon.png", "https://example.org/hires.png");
        Player friend = new Player("player_2", "Gart", "https://example.org/icon2.png", "https://example.org/hires2.png");
        Games.account = me;
        Games.allowed = true;
        Games.Events.add(new Event("ev_kills", "Kills", "Monsters killed", "", 0, true));
        Games.Events.add(new Event("ev_coins", "Coins", "Coins found", "", 40, true));
        // q_hunt is open with its milestone at 0 of 10 on ev_kills; q_rich is completed with its
        // milestone at 50 of 50, not yet claimed.
        Games.Quests.add(new Quest("q_hunt", "Hunt", "Kill 10 monsters", "", Quest.QUEST_STATE_OPEN, now, 0,
                now + 7 * 86400000L, now, new Milestone("m_hunt", "ev_kills", 0, 10, Milestone.STATE_NOT_STARTED,
                "100 gold".getBytes())));
        Games.Quests.add(new Quest("q_rich", "Rich", "Find 50 coins", "", Quest.QUEST_STATE_COMPLETED, now, now,
                now + 3 * 86400000L, now, new Milestone("m_rich", "ev_coins", 50, 50,
                Milestone.STATE_COMPLETED_NOT_CLAIMED, "1 gem".getBytes())));
        // A pending gift from the second player to the signed-in one, expiring one day after the
        // base time.
        Games.Requests.add(new GameRequest("gift_1", GameRequest.TYPE_GIFT, friend, Arrays.asList(me),
                "5 lives".getBytes(), now, now + 86400000L, GameRequest.STATUS_PENDING));

        // setup() drives the activity through create, start and resume before the context is
        // attached to it.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        NikaGPGExtension extension = new NikaGPGExtension();
        extension.initialize();
        FREContext context = extension.createContext("");
        context.setActivity(game);
        Map<String, FREFunction> functions = context.getFunctions();

        // The -Dcalls system property replaces the whole default list when it is set.
        for (String call : System.getProperty("calls", DEFAULT_CALLS).split(";")) {
            String[] words = call.trim().split("\\s+");
            FREObject[] args = new FREObject[words.length - 1];
            for (int i = 1; i < words.length; i++) {
                // Arguments are chosen in this order: an optionally negative run of digits becomes
                // an int, the word bitmap becomes a 1x1 bitmap built from the four bytes, and
                // anything else stays a string.
                args[i - 1] = words[i].matches("-?\\d+") ? FREObject.newObject(Integer.parseInt(words[i]))
                        : words[i].equals("bitmap") ? new FREBitmapData(1, 1, new byte[] {0, 0, (byte) 255, (byte) 255})
                        : FREObject.newObject(words[i]);
            }
            FREObject result = functions.get(words[0]).call(context, args);
            System.out.println("> " + call.trim() + " returns " + describe(result));

            // Every intent the call started is taken off the game's queue; a component intent
            // prints its short class name and an implicit one prints its action, but only
            // NikaGPGActivity intents are launched and answered.
            for (Intent started; (started = shadowOf(game).getNextStartedActivity()) != null; ) {
                System.out.println("  starts " + (started.getComponent() != null
                        ? started.getComponent().getShortClassName() : started.getAction()));
                if (started.getComponent() != null && started.getComponent().getClassName().equals(NikaGPGActivity.class.getName())) {
                    answer(Robolectric.buildActivity(NikaGPGActivity.class, started).setup().get());
                }
            }
            // Events are read after any screen has been answered, so results delivered by answer
            // appear under the call that opened the screen.
            for (String[] event : context.takeStatusEvents()) {
                System.out.println("  " + event[0] + ": " + event[1]);
            }
        }
    }

    /** The Play Games app's part: the screen NikaGPGActivity opens is answered OK with its first item. */
    private static void answer(NikaGPGActivity activity) {
        // A null result means the activity started nothing for a result, and there is nothing to
        // answer.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        if (screen == null) {
            return;
        }
        shadowOf(activity).getNextStartedActivity(); // the same screen
        System.out.println("  screen " + screen.intent.getAction() + " answered OK");
        Intent data = new Intent();
        // The quests screen is answered with its first quest, or with a null extra when the list
        // it was given is empty.
        if (Quests.ACTION_SHOW.equals(screen.intent.getAction())) {
            ArrayList<Quest> quests = screen.intent.getParcelableArrayListExtra(Quests.EXTRA_QUESTS);
            data.putExtra(Quests.EXTRA_QUEST, quests.isEmpty() ? null : quests.get(0));
        } else if (Requests.ACTION_SHOW_INBOX.equals(screen.intent.getAction())) {
            ArrayList<GameRequest> requests = screen.intent.getParcelableArrayListExtra(Requests.EXTRA_REQUESTS);
            // The inbox screen is answered with at most its first request; an empty list gives an
            // empty answer.
            data.putParcelableArrayListExtra(Requests.EXTRA_REQUESTS,
                    new ArrayList<GameRequest>(requests.subList(0, Math.min(1, requests.size()))));
        } else if (GoogleApiClient.ACTION_SIGN_IN.equals(screen.intent.getAction())) {
            // allowGame runs before the OK result is delivered, so the state it sets is already in
            // place when that result reaches the activity.
            Games.allowGame();
        }
        // Delivers OK with the built data to the activity, for the intent it started, as the Play
        // Games app would.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, data);
    }

    /**
     * Tries string, then int, then boolean, and the first read that does not throw wins; strings
     * are quoted, and "?" means all three failed.
     */
    private static String describe(FREObject result) {
        if (result == null) {
            return "null";
        }
        try {
            return '"' + result.getAsString() + '"';
        } catch (Exception notAString) {
            // an int or a boolean
        }
        try {
            return String.valueOf(result.getAsInt());
        } catch (Exception notAnInt) {
            // a boolean
        }
        try {
            return String.valueOf(result.getAsBool());
        } catch (Exception e) {
            return "?";
        }
    }
}
