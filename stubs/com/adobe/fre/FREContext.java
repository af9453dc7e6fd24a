// Stand-in for the Adobe AIR runtime's Java API, which AIR itself brings; not part of the packed jar.
// The host (AIR, here the example or a test) hands in the activity and reads the status events.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class FREContext {
    private Activity activity;
    private final ConcurrentLinkedQueue<String[]> statusEvents = new ConcurrentLinkedQueue<String[]>();

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return activity;
    }

    /** Host side: the activity AIR runs in. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Queues the event for the host; any thread may call it. */
    public void dispatchStatusEventAsync(String code, String level) {
        statusEvents.add(new String[] {code, level});
    }

    /** Host side: the events queued since the last call, each {code, level}, in order. */
    public List<String[]> takeStatusEvents() {
        List<String[]> events = new ArrayList<String[]>();
        for (String[] event; (event = statusEvents.poll()) != null; ) {
            events.add(event);
        }
        return events;
    }
}
