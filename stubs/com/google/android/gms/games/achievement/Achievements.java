// Stand-in for Google Play services, which the game brings: not served by the registries here,
// and a game's server, sign-in and ad service. In memory, set up by the host; not in the packed jar.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Achievements {
    public static final String ACTION_SHOW = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

    private final Set<String> unlocked = new HashSet<String>();
    private final Map<String, Integer> steps = new HashMap<String, Integer>();

    public Intent getAchievementsIntent(GoogleApiClient client) {
        Games.requireConnected(client);
        return new Intent(ACTION_SHOW);
    }

    public void unlock(GoogleApiClient client, String id) {
        Games.requireConnected(client);
        unlocked.add(id);
    }

    public void increment(GoogleApiClient client, String id, int numSteps) {
        Games.requireConnected(client);
        // This stub never unlocks; Play services unlocks on reaching the total steps.
        steps.merge(id, numSteps, Integer::sum);
    }

    /** Host side: what the service holds for the achievement. */
    public boolean isUnlocked(String id) {
        return unlocked.contains(id);
    }

    public int getSteps(String id) {
        return steps.getOrDefault(id, 0);
    }
}
