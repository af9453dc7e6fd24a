// Stand-in for Google Play services, which the game brings: not served by the registries here,
// and a game's server, sign-in and ad service. In memory, set up by the host; not in the packed jar.
package com.google.android.gms.games.quest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A final class the host builds through its public constructor, unlike the library's Quest, which
 * is an interface; Quests changes its state and timestamps in place. Only three states are named
 * here, unlike the library, which also names upcoming, expired and failed; those states still use
 * the numbers above.
 */
public final class Quest implements Parcelable {
    /** 1 upcoming, 2 open, 3 accepted, 4 completed, 5 expired, 6 failed */
    public static final int QUEST_STATE_OPEN = 2;
    public static final int QUEST_STATE_ACCEPTED = 3;
    public static final int QUEST_STATE_COMPLETED = 4;

    private final String questId;
    private final String name;
    private final String description;
    private final String iconImageUrl;
    private final long startTimestamp;
    private final long endTimestamp;
    private final Milestone milestone;
    int state;
    long acceptedTimestamp;
    long lastUpdatedTimestamp;

    /** One milestone, the current one. */
    public Quest(String questId, String name, String description, String iconImageUrl, int state,
            long startTimestamp, long acceptedTimestamp, long endTimestamp, long lastUpdatedTimestamp,
            Milestone milestone) {
        this.questId = questId;
        this.name = name;
        this.description = description;
        this.iconImageUrl = iconImageUrl;
        this.state = state;
        this.startTimestamp = startTimestamp;
        this.acceptedTimestamp = acceptedTimestamp;
        this.endTimestamp = endTimestamp;
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
        this.milestone = milestone;
    }

    /** A snapshot, as the service hands it out. */
    Quest(Quest q) {
        this(q.questId, q.name, q.description, q.iconImageUrl, q.state, q.startTimestamp, q.acceptedTimestamp,
                q.endTimestamp, q.lastUpdatedTimestamp, new Milestone(q.milestone));
    }

    /** A copy that outlives its buffer; a buffer here already holds snapshots, so itself. */
    public Quest freeze() {
        return this;
    }

    public String getQuestId() {
        return questId;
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

    public int getState() {
        return state;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public long getAcceptedTimestamp() {
        return acceptedTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public long getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    public Milestone getCurrentMilestone() {
        return milestone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(questId);
        out.writeString(name);
        out.writeString(description);
        out.writeString(iconImageUrl);
        out.writeInt(state);
        out.writeLongArray(new long[] {startTimestamp, acceptedTimestamp, endTimestamp, lastUpdatedTimestamp,
                milestone.currentProgress, milestone.getTargetProgress()});
        out.writeString(milestone.getMilestoneId());
        out.writeString(milestone.getEventId());
        out.writeInt(milestone.state);
        out.writeByteArray(milestone.getCompletionRewardData());
    }

    public static final Creator<Quest> CREATOR = new Creator<Quest>() {
        @Override
        public Quest createFromParcel(Parcel in) {
            String id = in.readString();
            String name = in.readString();
            String description = in.readString();
            String icon = in.readString();
            int state = in.readInt();
            long[] t = in.createLongArray();
            Milestone m = new Milestone(in.readString(), in.readString(), t[4], t[5], in.readInt(),
                    in.createByteArray());
            return new Quest(id, name, description, icon, state, t[0], t[1], t[2], t[3], m);
        }

        @Override
        public Quest[] newArray(int size) {
            return new Quest[size];
        }
    };
}
