/*
 * Converts a loaded event buffer into frozen copies before releasing it, so the cached list stays
 * usable afterward.
 */
package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.Events;
import com.gartanor.googlegamesextension.NikaGPGExtension;

import java.util.ArrayList;

/**
 * Receives the loaded events, stores them in GameHelper.mEvents and dispatches them as JSON.
 */
class EventCallback implements ResultCallback
{
	public EventCallback()
	{
		
	}
	
	@Override
    public void onResult(Result result) {
		// The cast assumes the callback is registered for an events load; any other result type
		// throws ClassCastException.
		Events.LoadEventsResult eventResult = (Events.LoadEventsResult) result;
		EventBuffer eventBuffer = eventResult.getEvents();
		ArrayList<Event> events = new ArrayList<Event>();
		for(int i=0; i<eventBuffer.getCount(); i++)
		{
			events.add(eventBuffer.get(i).freeze());
		}
		eventBuffer.release();
		// The whole list is replaced, not merged, so events missing from this load disappear from
		// the cache.
		GameHelper.mEvents = events;
		NikaGPGExtension.context.dispatchEvent("events_loaded", NikaGPGExtension.context.convertEventsToJSONString(events));
    }
}
