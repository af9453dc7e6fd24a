package com.gartanor.googlegamesextension;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.example.games.basegameutils.GameHelper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Starts the extension as AIR does, on a plain game activity, with a new Play services device. */
@RunWith(RobolectricTestRunner.class)
public abstract class ExtensionTestBase {
    static final Player ME = new Player("p1", "Nika", "icon/p1", "hires/p1");
    /**
     * This is the "code=level" form of the not-logged-in event, as returned by events().
     */
    static final String NOT_LOGGED_IN = "logging=Error: GoogleApiClient is null!";

    Activity game;
    FREContext context;
    Map<String, FREFunction> functions;

    @Before
    public void startAsAir() {
        // The extension and the fake service keep their state in static fields, which would
        // otherwise carry over from one test to the next.
        Games.reset();
        AdvertisingIdClient.deviceInfo = null;
        NikaGPGExtension._mGoogleApiClient = null;
        NikaGPGExtension.mHelper = null;
        NikaGPGExtension.SIActivity = null;
        GameHelper.mEvents = null;
        GameHelper.mQuests = null;
        GiftsInboxHelper.mGiftActivityMode = false;
        GiftsInboxHelper.mRequestsInbox = GiftsInboxHelper.mRequestsOutbox = GiftsInboxHelper.mLastInboxResult = null;
        GiftsInboxHelper.mRequestLaunchedFrom = null;
        QuestsInboxHelper.mQuestActivityMode = false;

        game = Robolectric.buildActivity(Activity.class).setup().get();
        NikaGPGExtension extension = new NikaGPGExtension();
        extension.initialize();
        context = extension.createContext("");
        context.setActivity(game);
        functions = context.getFunctions();
    }

    /** Calls a function by name as AIR does: strings, ints and booleans become FREObjects. */
    FREObject call(String name, Object... args) throws Exception {
        FREObject[] objects = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            // An FREObject is passed as it is, for example a bitmap. Any type other than Integer
            // or Boolean is cast to String.
            objects[i] = a instanceof FREObject ? (FREObject) a
                    : a instanceof Integer ? FREObject.newObject((Integer) a)
                    : a instanceof Boolean ? FREObject.newObject((Boolean) a)
                    : FREObject.newObject((String) a);
        }
        return functions.get(name).call(context, objects);
    }

    /** The status events since the last look, each "code=level". */
    List<String> events() {
        List<String> events = new ArrayList<String>();
        for (String[] e : context.takeStatusEvents()) {
            events.add(e[0] + "=" + e[1]);
        }
        return events;
    }

    /** The level of the one event with this code among the new ones, or null. */
    String event(String code) {
        // Every new event is consumed, not only the match. Events with other codes seen here are
        // gone for later lookups.
        for (String e : events()) {
            if (e.startsWith(code + "=")) {
                return e.substring(code.length() + 1);
            }
        }
        return null;
    }

    void signIn() throws Exception {
        Games.account = ME;
        Games.allowed = true;
        call("login");
        // The login events are drained so each test starts with none.
        events();
    }

    /** The comma-joined values of key in each object of the array. */
    static String ids(JSONArray items, String key) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < items.length(); i++) {
            // Items with ids "a" and "b" give "a,b", and an empty array gives "".
            ids.append(i == 0 ? "" : ",").append(items.getJSONObject(i).getString(key));
        }
        return ids.toString();
    }

    /** Launches the NikaGPGActivity that the game started, as Android would. */
    NikaGPGActivity launchStartedNikaGPGActivity() {
        Intent started = shadowOf(game).getNextStartedActivity();
        // Fails when the next started screen is not a NikaGPGActivity.
        org.junit.Assert.assertEquals(NikaGPGActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(NikaGPGActivity.class, started).setup().get();
    }

    /** The screen the activity started last, for result. */
    static Intent startedForResult(Activity activity, int requestCode) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The request code must match the one the function used.
        org.junit.Assert.assertEquals(requestCode, started.requestCode);
        return started.intent;
    }
}
