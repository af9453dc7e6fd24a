// Stand-in for Google Play services, which the game brings: not served by the registries here,
// and a game's server, sign-in and ad service. In memory, set up by the host; not in the packed jar.
package com.google.android.gms.games.event;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Events {
    private final Map<String, Event> events = new LinkedHashMap<String, Event>();

    /** Host side: an event the game defines. */
    public void add(Event event) {
        events.put(event.getEventId(), event);
    }

    public PendingResult<LoadEventsResult> load(GoogleApiClient client, boolean forceReload) {
        Games.requireConnected(client);
        final EventBuffer buffer = new EventBuffer(new ArrayList<Event>(events.values()));
        return new PendingResult<LoadEventsResult>(new LoadEventsResult() {
            @Override
            public EventBuffer getEvents() {
                return buffer;
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        });
    }

    /** Adds to the event's value and advances the accepted quests that count it; unknown ids are ignored. */
    public void increment(GoogleApiClient client, String eventId, int incrementAmount) {
        Games.requireConnected(client);
        Event e = events.get(eventId);
        if (e == null) {
            return;
        }
        events.put(eventId, new Event(eventId, e.getName(), e.getDescription(), e.getIconImageUrl(),
                e.getValue() + incrementAmount, e.isVisible()));
        Games.Quests.onEventIncremented(eventId, incrementAmount);
    }

    public interface LoadEventsResult extends Result {
        EventBuffer getEvents();
    }
}
