// Stand-in for Google Play services, which the game brings: not served by the registries here,
// and a game's server, sign-in and ad service. In memory, set up by the host; not in the packed jar.
// The signed-in player's inbox (requests sent to the player) and outbox (requests the player sent).
package com.google.android.gms.games.request;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Requests {
    public static final int REQUEST_DIRECTION_INBOUND = 0;
    public static final int REQUEST_DIRECTION_OUTBOUND = 1;
    public static final int SORT_ORDER_EXPIRING_SOON_FIRST = 0;
    public static final int REQUEST_UPDATE_OUTCOME_SUCCESS = 0;
    public static final int REQUEST_UPDATE_OUTCOME_FAIL = 1;
    public static final String EXTRA_REQUESTS = "requests";
    public static final String ACTION_SHOW_INBOX = "com.google.android.gms.games.SHOW_REQUEST_INBOX";
    public static final String ACTION_SEND = "com.google.android.gms.games.SEND_REQUEST";

    private final Map<String, GameRequest> inbox = new LinkedHashMap<String, GameRequest>();
    private final Map<String, GameRequest> outbox = new LinkedHashMap<String, GameRequest>();
    private final Map<OnRequestReceivedListener, GoogleApiClient> listeners = new LinkedHashMap<OnRequestReceivedListener, GoogleApiClient>();

    /** Host side: a request the player sent goes to the outbox, any other arrives in the inbox. */
    public void add(GameRequest request) {
        if (Games.account != null && Games.account.getPlayerId().equals(request.getSender().getPlayerId())) {
            outbox.put(request.getRequestId(), request);
            return;
        }
        inbox.put(request.getRequestId(), request);
        for (OnRequestReceivedListener listener : Games.connectedListeners(listeners)) {
            listener.onRequestReceived(request);
        }
    }

    /** Host side: an inbox request goes away (it expired, or was answered elsewhere). */
    public void remove(String requestId) {
        if (inbox.remove(requestId) != null) {
            for (OnRequestReceivedListener listener : Games.connectedListeners(listeners)) {
                listener.onRequestRemoved(requestId);
            }
        }
    }

    /** The inbox screen; the requests it shows travel as EXTRA_REQUESTS, and so do the chosen ones coming back. */
    public Intent getInboxIntent(GoogleApiClient client) {
        Games.requireConnected(client);
        return new Intent(ACTION_SHOW_INBOX).putParcelableArrayListExtra(EXTRA_REQUESTS, new ArrayList<>(inbox.values()));
    }

    public Intent getSendIntent(GoogleApiClient client, int type, byte[] data, int requestLifetimeDays, Bitmap icon,
            String description) {
        Games.requireConnected(client);
        return new Intent(ACTION_SEND).putExtra("type", type).putExtra("data", data)
                .putExtra("lifetimeDays", requestLifetimeDays).putExtra("icon", icon)
                .putExtra("description", description);
    }

    private static ArrayList<GameRequest> requestsOf(ArrayList<GameRequest> requests) {
        return requests == null ? new ArrayList<GameRequest>() : requests;
    }

    public ArrayList<GameRequest> getGameRequestsFromInboxResponse(Intent response) {
        return requestsOf(response.<GameRequest>getParcelableArrayListExtra(EXTRA_REQUESTS));
    }

    public ArrayList<GameRequest> getGameRequestsFromBundle(Bundle extras) {
        return requestsOf(extras.<GameRequest>getParcelableArrayList(EXTRA_REQUESTS));
    }

    public PendingResult<LoadRequestsResult> loadRequests(GoogleApiClient client, int requestDirection, int types,
            int sortOrder) {
        Games.requireConnected(client);
        final List<GameRequest> found = new ArrayList<>((requestDirection == REQUEST_DIRECTION_INBOUND ? inbox : outbox).values());
        found.removeIf(r -> (r.getType() & types) == 0);
        if (sortOrder == SORT_ORDER_EXPIRING_SOON_FIRST) {
            found.sort(Comparator.comparingLong(GameRequest::getExpirationTimestamp));
        }
        return new PendingResult<LoadRequestsResult>(new LoadRequestsResult() {
            @Override
            public GameRequestBuffer getRequests(int requestType) {
                List<GameRequest> ofType = new ArrayList<>(found);
                ofType.removeIf(r -> r.getType() != requestType);
                return new GameRequestBuffer(ofType);
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        });
    }

    /** Accepting or dismissing takes each inbox request out of the inbox; other ids fail. */
    private PendingResult<UpdateRequestsResult> update(GoogleApiClient client, List<String> requestIds) {
        Games.requireConnected(client);
        final Map<String, Integer> outcomes = new HashMap<String, Integer>();
        for (String id : requestIds) {
            outcomes.put(id, inbox.remove(id) != null ? REQUEST_UPDATE_OUTCOME_SUCCESS : REQUEST_UPDATE_OUTCOME_FAIL);
        }
        return new PendingResult<UpdateRequestsResult>(new UpdateRequestsResult() {
            @Override
            public Set<String> getRequestIds() {
                return outcomes.keySet();
            }

            @Override
            public int getRequestOutcome(String requestId) {
                return outcomes.get(requestId);
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        });
    }

    public PendingResult<UpdateRequestsResult> acceptRequests(GoogleApiClient client, List<String> requestIds) {
        return update(client, requestIds);
    }

    public PendingResult<UpdateRequestsResult> dismissRequests(GoogleApiClient client, List<String> requestIds) {
        return update(client, requestIds);
    }

    /**
     * Each listener is kept alongside its client and every connected one hears of arrivals and
     * removals, unlike the library, where only one request listener is active and a new
     * registration replaces the old one.
     */
    public void registerRequestListener(GoogleApiClient client, OnRequestReceivedListener listener) {
        Games.requireConnected(client);
        listeners.put(listener, client);
    }

    public interface LoadRequestsResult extends Result {
        GameRequestBuffer getRequests(int requestType);
    }

    public interface UpdateRequestsResult extends Result {
        Set<String> getRequestIds();

        int getRequestOutcome(String requestId);
    }
}
