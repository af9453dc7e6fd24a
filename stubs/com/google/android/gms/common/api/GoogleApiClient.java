// Stand-in for Google Play services, which the game brings: not served by the registries here,
// and a game's server, sign-in and ad service. In memory, set up by the host; not in the packed jar.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.Requests;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GoogleApiClient {
    /** The consent screen's action; answering it OK allows the game (Games.allowGame). */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";

    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private final Set<Object> apis;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        callbacks = builder.callbacks;
        failedListener = builder.failedListener;
        apis = builder.apis;
    }

    public boolean hasApi(Api api) {
        return apis.contains(api);
    }

    public boolean isConnected() {
        return connected;
    }

    /** Signed in and allowed: connects; an account that has not allowed the game, or none: fails. */
    public void connect() {
        // Calls back before connect returns, whereas in Play services connect is asynchronous and
        // the callbacks arrive later.
        if (connected) {
            return;
        }
        if (Games.account == null || !Games.allowed) {
            Intent consent = Games.account == null ? null
                    : new Intent(ACTION_SIGN_IN).putExtra("playerId", Games.account.getPlayerId());
            failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, consent));
            return;
        }
        connected = true;
        Bundle hint = null;
        if (Games.launchRequest != null) {
            ArrayList<GameRequest> requests = new ArrayList<GameRequest>();
            requests.add(Games.launchRequest);
            hint = new Bundle();
            hint.putParcelableArrayList(Requests.EXTRA_REQUESTS, requests);
        }
        callbacks.onConnected(hint);
    }

    public void disconnect() {
        connected = false;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final ConnectionCallbacks callbacks;
        private final OnConnectionFailedListener failedListener;
        private final Set<Object> apis = new HashSet<Object>();

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            apis.add(scope);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
