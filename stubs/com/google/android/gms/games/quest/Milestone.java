// Stand-in for Google Play services, which the game brings: not served by the registries here,
// and a game's server, sign-in and ad service. In memory, set up by the host; not in the packed jar.
package com.google.android.gms.games.quest;

/**
 * A plain class with settable state here; in Play services Milestone is an interface.
 */
public final class Milestone {
    public static final int STATE_NOT_STARTED = 1;
    public static final int STATE_NOT_COMPLETED = 2;
    public static final int STATE_COMPLETED_NOT_CLAIMED = 3;
    public static final int STATE_CLAIMED = 4;

    private final String milestoneId;
    private final String eventId;
    private final long targetProgress;
    private final byte[] completionRewardData;
    long currentProgress;
    int state;

    public Milestone(String milestoneId, String eventId, long currentProgress, long targetProgress,
            int state, byte[] completionRewardData) {
        this.milestoneId = milestoneId;
        this.eventId = eventId;
        this.currentProgress = currentProgress;
        this.targetProgress = targetProgress;
        this.state = state;
        this.completionRewardData = completionRewardData;
    }

    Milestone(Milestone m) {
        this(m.milestoneId, m.eventId, m.currentProgress, m.targetProgress, m.state, m.completionRewardData);
    }

    public String getMilestoneId() {
        return milestoneId;
    }

    public String getEventId() {
        return eventId;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public long getTargetProgress() {
        return targetProgress;
    }

    public int getState() {
        return state;
    }

    public byte[] getCompletionRewardData() {
        return completionRewardData;
    }
}
