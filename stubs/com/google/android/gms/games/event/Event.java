// Stand-in for Google Play services, which the game brings: not served by the registries here,
// and a game's server, sign-in and ad service. In memory, set up by the host; not in the packed jar.
package com.google.android.gms.games.event;

public final class Event {
    private final String eventId;
    private final String name;
    private final String description;
    private final String iconImageUrl;
    private final long value;
    private final boolean visible;

    public Event(String eventId, String name, String description, String iconImageUrl, long value, boolean visible) {
        this.eventId = eventId;
        this.name = name;
        this.description = description;
        this.iconImageUrl = iconImageUrl;
        this.value = value;
        this.visible = visible;
    }

    /** A copy that outlives its buffer; an Event here never changes, so itself. */
    public Event freeze() {
        return this;
    }

    public String getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public long getValue() {
        return value;
    }

    public boolean isVisible() {
        return visible;
    }
}
