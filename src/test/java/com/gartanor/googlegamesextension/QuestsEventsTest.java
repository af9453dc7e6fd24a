/*
 * Tests the extension's event and quest functions against an in-memory game holding one event and
 * three quests, and signs in before each test. A test calls functions by name through call(...)
 * and then checks the payload of a named status event or the value returned. Loads from the server
 * fill a snapshot that the matching "GetAll" function later returns unchanged. The quest inbox is
 * driven by feeding a result to the started activity, which must then finish and clear
 * QuestsInboxHelper.mQuestActivityMode.
 */
package com.gartanor.googlegamesextension;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.Quests;
import com.google.example.games.basegameutils.GameHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestsEventsTest extends ExtensionTestBase {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Builds a quest that began a day ago and ends in seven days, with a single milestone on
     * eventId. Reaching a progress of 10 on that milestone completes the quest, as the completion
     * test shows. The reward bytes spell "reward " plus the id, which is the text a claim later
     * reports.
     */
    static Quest quest(String id, int state, int milestoneState, String eventId) {
        long now = System.currentTimeMillis();
        return new Quest(id, "Quest " + id, "", "icon/" + id, state, now - DAY, 0, now + 7 * DAY, now,
                new Milestone("m-" + id, eventId, 0, 10, milestoneState, ("reward " + id).getBytes()));
    }

    @Before
    public void setUpTheGame() throws Exception {
        // Event e1 starts at 3, so submitting 4 later loads as 7.
        Games.Events.add(new Event("e1", "Kills", "Monsters killed", "icon/e1", 3, true));
        Games.Quests.add(quest("open", Quest.QUEST_STATE_OPEN, Milestone.STATE_NOT_STARTED, "e1"));
        // This quest has state 1. Neither the default load nor selector "2" returns it.
        Games.Quests.add(quest("upcoming", 1, Milestone.STATE_NOT_STARTED, "e1"));
        // Completed but not yet claimed, so the inbox test can claim it without accepting it
        // first.
        Games.Quests.add(quest("done", Quest.QUEST_STATE_COMPLETED, Milestone.STATE_COMPLETED_NOT_CLAIMED, "e1"));
        signIn();
    }

    /**
     * Reduces a quest list to its questID values, which the tests compare as a comma-joined string
     * in load order.
     */
    private static String ids(String questsJson) throws Exception {
        return ids(new JSONArray(questsJson), "questID");
    }

    @Test
    public void eventsSubmitThenLoadGivesTheNewValueAndKeepsIt() throws Exception {
        call("eventsSubmit", "e1", 4);
        call("eventsGetAllFromServer");
        String loaded = event(NikaGPGExtension.EVENTS_LOADED);
        JSONObject e1 = new JSONArray(loaded).getJSONObject(0);
        assertEquals("e1", e1.getString("eventID"));
        assertEquals(7, e1.getLong("value"));
        // The last load is kept as a snapshot: this extra submit does not change what eventsGetAll
        // returns until the next server load.
        call("eventsSubmit", "e1", 1);
        assertEquals(loaded, call("eventsGetAll").getAsString());
    }

    @Test
    public void questsLoadBySelectorsOrTheDefaults() throws Exception {
        // Selector "2" narrows the load to the open quest alone.
        call("questsGetAllFromServer", "2");
        assertEquals("open", ids(event(NikaGPGExtension.QUESTS_LOADED)));
        // An empty selector string falls back to the default set: the open and the completed
        // quest, but not the state-1 one.
        call("questsGetAllFromServer", "");
        String loaded = event(NikaGPGExtension.QUESTS_LOADED);
        assertEquals("open,done", ids(loaded));
        assertEquals(loaded, call("questsGetAll").getAsString());
    }

    @Test
    public void questAcceptOpensAndFailsOnUnknown() throws Exception {
        call("questAccept", "open");
        assertEquals(Quest.QUEST_STATE_ACCEPTED, new JSONObject(event(NikaGPGExtension.QUEST_ACCEPTED)).getInt("state"));
        // An unknown quest id fails with that id as the failure payload.
        call("questAccept", "nope");
        assertEquals("nope", event(NikaGPGExtension.QUEST_ACCEPT_FAILED));
    }

    @Test
    public void eventsCompleteAnAcceptedQuestThenItsRewardIsClaimedOnce() throws Exception {
        call("questAccept", "open");
        // 6 is not enough to complete the quest, so no completion event is sent yet.
        call("eventsSubmit", "e1", 6);
        assertNull(event(NikaGPGExtension.QUEST_COMPLETED));
        // A further 4 brings the milestone to its target of 10 and completes the quest.
        call("eventsSubmit", "e1", 4);
        JSONObject completed = new JSONObject(event(NikaGPGExtension.QUEST_COMPLETED));
        assertEquals(Quest.QUEST_STATE_COMPLETED, completed.getInt("state"));
        assertEquals(10, completed.getJSONObject("currentMilestone").getLong("progressCurrent"));

        call("questClaimReward", "open", "m-open");
        JSONObject milestone = new JSONObject(event(NikaGPGExtension.QUEST_REWARDED)).getJSONObject("currentMilestone");
        assertEquals(Milestone.STATE_CLAIMED, milestone.getInt("state"));
        assertEquals("reward open", milestone.getString("reward"));
        // A milestone that has already been claimed cannot be claimed again, and the failure
        // carries the quest id.
        call("questClaimReward", "open", "m-open");
        assertEquals("open", event(NikaGPGExtension.QUEST_REWARD_FAILED));
    }

    /**
     * questsShow must set the inbox mode flag before the activity launches, because the result
     * handler relies on it.
     */
    private NikaGPGActivity showQuests() throws Exception {
        call("questsShow", "");
        assertTrue(QuestsInboxHelper.mQuestActivityMode);
        return launchStartedNikaGPGActivity();
    }

    @Test
    public void questsShowClaimsTheCompletedQuestChosen() throws Exception {
        NikaGPGActivity activity = showQuests();
        Intent screen = startedForResult(activity, QuestsShowFunction.SHOW_INBOX);
        ArrayList<Quest> shown = screen.getParcelableArrayListExtra(Quests.EXTRA_QUESTS);
        // The inbox lists all three quests in the order they were added, so the completed one is
        // at index 2.
        assertEquals(3, shown.size());
        Quest done = shown.get(2);
        assertEquals("done", done.getQuestId());
        // Returning RESULT_OK with a completed quest makes the activity claim its reward.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent().putExtra(Quests.EXTRA_QUEST, done));
        assertEquals("done", new JSONObject(event(NikaGPGExtension.QUEST_REWARDED)).getString("questID"));
        assertTrue(activity.isFinishing());
        assertFalse(QuestsInboxHelper.mQuestActivityMode);
    }

    @Test
    public void questsShowCancelledClaimsNothing() throws Exception {
        NikaGPGActivity activity = showQuests();
        Intent screen = startedForResult(activity, QuestsShowFunction.SHOW_INBOX);
        // A cancel carries no data; the activity still finishes and resets the mode flag.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_CANCELED, null);
        assertNull(event(NikaGPGExtension.QUEST_REWARDED));
        assertTrue(activity.isFinishing());
        assertFalse(QuestsInboxHelper.mQuestActivityMode);
    }

    @Test
    public void questResetDoesNothingWhileSignedIn() throws Exception {
        // While signed in, questReset returns null, and exactly one event is recorded.
        assertNull(call("questReset"));
        assertEquals(1, events().size());
    }

    @Test
    public void convertStringToFlagsTakesCommaSeparatedIntegersOnly() {
        // Only comma-separated integers parse. An empty string, another separator or a non-integer
        // entry each give null instead of a partial array.
        assertArrayEquals(new int[] {2, 101, 3}, GameHelper.convertStringToFlags("2,101,3"));
        assertNull(GameHelper.convertStringToFlags(""));
        assertNull(GameHelper.convertStringToFlags("2;3"));
        assertNull(GameHelper.convertStringToFlags("2,x"));
    }
}
