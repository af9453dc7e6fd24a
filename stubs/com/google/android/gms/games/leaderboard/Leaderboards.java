// Stand-in for Google Play services, which the game brings: not served by the registries here,
// and a game's server, sign-in and ad service. In memory, set up by the host; not in the packed jar.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.Map;

public final class Leaderboards {
    public static final String ACTION_SHOW = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    private final Map<String, Long> bestScores = new HashMap<String, Long>();

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        Games.requireConnected(client);
        return new Intent(ACTION_SHOW).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    /** The leaderboard keeps the player's best score. */
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Games.requireConnected(client);
        // Keeps the higher score; Play services keeps the lower on smaller-is-better boards.
        bestScores.merge(leaderboardId, score, Math::max);
    }

    /** Host side: the player's best score on the leaderboard, or null. */
    public Long getScore(String leaderboardId) {
        return bestScores.get(leaderboardId);
    }
}
