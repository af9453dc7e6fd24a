// Stand-in for Google Play services, which the game brings: not served by the registries here,
// and a game's server, sign-in and ad service. In memory, set up by the host; not in the packed jar.
// The device (its Games account and whether it has allowed this game) and the Games service.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.quest.Quests;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.Requests;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Games {
    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final Players Players = new Players();

    public static Achievements Achievements;
    public static Leaderboards Leaderboards;
    public static Events Events;
    public static Quests Quests;
    public static Requests Requests;

    /** Host side: the device's Games account (null: none) and whether it has allowed this game. */
    public static Player account;
    public static boolean allowed;
    /** Host side: the request the game was launched from, or null. */
    public static GameRequest launchRequest;

    static {
        reset();
    }

    private Games() {
    }

    /** Host side: a new device with no account and an empty service. */
    public static void reset() {
        Achievements = new Achievements();
        Leaderboards = new Leaderboards();
        Events = new Events();
        Quests = new Quests();
        Requests = new Requests();
        account = null;
        allowed = false;
        launchRequest = null;
    }

    /** Host side: the consent screen answered OK. */
    public static void allowGame() {
        allowed = true;
    }

    public static void requireConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        if (!client.hasApi(API)) {
            throw new IllegalStateException("Games.API was not added to the GoogleApiClient.");
        }
    }

    /** The listeners whose client is still connected: only they hear of changes. */
    public static <L> List<L> connectedListeners(Map<L, GoogleApiClient> listeners) {
        List<L> connected = new ArrayList<L>();
        for (Map.Entry<L, GoogleApiClient> e : listeners.entrySet()) {
            if (e.getValue().isConnected()) {
                connected.add(e.getKey());
            }
        }
        return connected;
    }

    /** The next connect needs the player to sign in again. */
    public static PendingResult<Status> signOut(GoogleApiClient client) {
        requireConnected(client);
        allowed = false;
        return new PendingResult<Status>(Status.RESULT_SUCCESS);
    }
}
