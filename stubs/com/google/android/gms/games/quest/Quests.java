// Stand-in for Google Play services, which the game brings: not served by the registries here,
// and a game's server, sign-in and ad service. In memory, set up by the host; not in the packed jar.
package com.google.android.gms.games.quest;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Quests {
    /** Selectors 1 to 6 select the quests in that state. */
    public static final int SELECT_COMPLETED_UNCLAIMED = 101;
    public static final int SELECT_ENDING_SOON = 102;
    public static final int SORT_ORDER_ENDING_SOON_FIRST = 1;
    public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_QUESTS";
    public static final String EXTRA_QUESTS = "quests";
    public static final String EXTRA_QUEST = "quest";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Map<String, Quest> quests = new LinkedHashMap<String, Quest>();
    private final Map<QuestUpdateListener, GoogleApiClient> listeners = new LinkedHashMap<QuestUpdateListener, GoogleApiClient>();

    /** Host side: a quest the game defines. */
    public void add(Quest quest) {
        quests.put(quest.getQuestId(), quest);
    }

    private static boolean isSelected(Quest q, int selector, long now) {
        switch (selector) {
            case SELECT_COMPLETED_UNCLAIMED:
                return q.state == Quest.QUEST_STATE_COMPLETED
                        && q.getCurrentMilestone().state == Milestone.STATE_COMPLETED_NOT_CLAIMED;
            case SELECT_ENDING_SOON:
                return (q.state == Quest.QUEST_STATE_OPEN || q.state == Quest.QUEST_STATE_ACCEPTED)
                        && q.getEndTimestamp() - now < DAY;
            default:
                return q.state == selector;
        }
    }

    private ArrayList<Quest> select(int[] selectors) {
        long now = System.currentTimeMillis();
        ArrayList<Quest> selected = new ArrayList<Quest>();
        for (Quest q : quests.values()) {
            for (int selector : selectors) {
                if (isSelected(q, selector, now)) {
                    selected.add(new Quest(q));
                    break;
                }
            }
        }
        return selected;
    }

    /** The quest screen; the quests it shows travel as EXTRA_QUESTS, the chosen one comes back as EXTRA_QUEST. */
    public Intent getQuestsIntent(GoogleApiClient client, int[] questSelectors) {
        Games.requireConnected(client);
        return new Intent(ACTION_SHOW).putParcelableArrayListExtra(EXTRA_QUESTS, select(questSelectors));
    }

    /**
     * forceReload is ignored, so each call reads the same in-memory quests, unlike the library,
     * where true drops cached data and fetches from the server.
     */
    public PendingResult<LoadQuestsResult> load(GoogleApiClient client, int[] questSelectors, int sortOrder,
            boolean forceReload) {
        Games.requireConnected(client);
        ArrayList<Quest> selected = select(questSelectors);
        if (sortOrder == SORT_ORDER_ENDING_SOON_FIRST) {
            selected.sort(Comparator.comparingLong(Quest::getEndTimestamp));
        }
        final QuestBuffer buffer = new QuestBuffer(selected);
        return new PendingResult<LoadQuestsResult>(new LoadQuestsResult() {
            @Override
            public QuestBuffer getQuests() {
                return buffer;
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        });
    }

    /** An open quest becomes accepted; any other fails. */
    public PendingResult<AcceptQuestResult> accept(GoogleApiClient client, String questId) {
        Games.requireConnected(client);
        Quest q = quests.get(questId);
        boolean ok = q != null && q.state == Quest.QUEST_STATE_OPEN;
        if (ok) {
            q.state = Quest.QUEST_STATE_ACCEPTED;
            q.acceptedTimestamp = q.lastUpdatedTimestamp = System.currentTimeMillis();
            q.getCurrentMilestone().state = Milestone.STATE_NOT_COMPLETED;
        }
        return new PendingResult<AcceptQuestResult>(new QuestResult(q, ok));
    }

    /** Claims the completed, unclaimed milestone of a completed quest; anything else fails. */
    public PendingResult<ClaimMilestoneResult> claim(GoogleApiClient client, String questId, String milestoneId) {
        Games.requireConnected(client);
        Quest q = quests.get(questId);
        boolean ok = q != null && q.state == Quest.QUEST_STATE_COMPLETED
                && q.getCurrentMilestone().getMilestoneId().equals(milestoneId)
                && q.getCurrentMilestone().state == Milestone.STATE_COMPLETED_NOT_CLAIMED;
        if (ok) {
            q.getCurrentMilestone().state = Milestone.STATE_CLAIMED;
            q.lastUpdatedTimestamp = System.currentTimeMillis();
        }
        return new PendingResult<ClaimMilestoneResult>(new QuestResult(q, ok));
    }

    /**
     * Each listener is kept alongside its client and every connected one is told of completions,
     * unlike the library, where only one quest listener is active and a new registration replaces
     * the old one.
     */
    public void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener listener) {
        Games.requireConnected(client);
        listeners.put(listener, client);
    }

    /** Events.increment: accepted quests whose milestone counts the event advance, and complete at target. */
    public void onEventIncremented(String eventId, long amount) {
        for (Quest q : quests.values()) {
            Milestone m = q.getCurrentMilestone();
            if (q.state != Quest.QUEST_STATE_ACCEPTED || !m.getEventId().equals(eventId)) {
                continue;
            }
            m.currentProgress = Math.min(m.currentProgress + amount, m.getTargetProgress());
            q.lastUpdatedTimestamp = System.currentTimeMillis();
            if (m.currentProgress == m.getTargetProgress()) {
                m.state = Milestone.STATE_COMPLETED_NOT_CLAIMED;
                q.state = Quest.QUEST_STATE_COMPLETED;
                for (QuestUpdateListener listener : Games.connectedListeners(listeners)) {
                    listener.onQuestCompleted(new Quest(q));
                }
            }
        }
    }

    /** The answer to an accept or a claim: the quest as it is now. */
    private static final class QuestResult implements AcceptQuestResult, ClaimMilestoneResult {
        private final Quest quest;
        private final boolean ok;

        QuestResult(Quest quest, boolean ok) {
            this.quest = quest == null ? null : new Quest(quest);
            this.ok = ok;
        }

        @Override
        public Quest getQuest() {
            return quest;
        }

        @Override
        public Status getStatus() {
            // Every failed accept or claim gives the general error status here, unlike the
            // service, which reports quest- and milestone-specific Games status codes.
            return ok ? Status.RESULT_SUCCESS : Status.RESULT_ERROR;
        }
    }

    public interface LoadQuestsResult extends Result {
        QuestBuffer getQuests();
    }

    public interface AcceptQuestResult extends Result {
        Quest getQuest();
    }

    public interface ClaimMilestoneResult extends Result {
        Quest getQuest();
    }
}
