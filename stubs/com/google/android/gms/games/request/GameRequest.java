// Stand-in for Google Play services, which the game brings: not served by the registries here,
// and a game's server, sign-in and ad service. In memory, set up by the host; not in the packed jar.
package com.google.android.gms.games.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.Player;

import java.util.List;

/**
 * A final class the host builds through its public constructor, unlike the library's GameRequest,
 * which is an interface the service hands to the app.
 */
public final class GameRequest implements Parcelable {
    public static final int TYPE_GIFT = 1;
    public static final int TYPE_WISH = 2;
    public static final int TYPE_ALL = 65535;
    public static final int STATUS_PENDING = 0;

    private final String requestId;
    private final int type;
    private final Player sender;
    private final List<Player> recipients;
    private final byte[] data;
    private final long creationTimestamp;
    private final long expirationTimestamp;
    private final int status;

    public GameRequest(String requestId, int type, Player sender, List<Player> recipients, byte[] data,
            long creationTimestamp, long expirationTimestamp, int status) {
        this.requestId = requestId;
        this.type = type;
        this.sender = sender;
        this.recipients = recipients;
        this.data = data;
        this.creationTimestamp = creationTimestamp;
        this.expirationTimestamp = expirationTimestamp;
        this.status = status;
    }

    /** A copy that outlives its buffer; a GameRequest here never changes, so itself. */
    public GameRequest freeze() {
        return this;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getType() {
        return type;
    }

    public Player getSender() {
        return sender;
    }

    public List<Player> getRecipients() {
        return recipients;
    }

    public byte[] getData() {
        return data;
    }

    public long getCreationTimestamp() {
        return creationTimestamp;
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(requestId);
        out.writeInt(type);
        out.writeTypedObject(sender, flags);
        out.writeTypedList(recipients);
        out.writeByteArray(data);
        out.writeLong(creationTimestamp);
        out.writeLong(expirationTimestamp);
        out.writeInt(status);
    }

    public static final Creator<GameRequest> CREATOR = new Creator<GameRequest>() {
        @Override
        public GameRequest createFromParcel(Parcel in) {
            return new GameRequest(in.readString(), in.readInt(), in.readTypedObject(Player.CREATOR),
                    in.createTypedArrayList(Player.CREATOR), in.createByteArray(), in.readLong(), in.readLong(),
                    in.readInt());
        }

        @Override
        public GameRequest[] newArray(int size) {
            return new GameRequest[size];
        }
    };
}
