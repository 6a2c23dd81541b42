// Stand-in for discordipc's com.jagrosh.discordipc.IPCClient (the connection to the local Discord client). It has no IPC transport, so connecting always finds no Discord client.
package com.jagrosh.discordipc;

import com.google.gson.JsonObject;
import com.jagrosh.discordipc.entities.RichPresence;
import com.jagrosh.discordipc.entities.pipe.PipeStatus;
import com.jagrosh.discordipc.exceptions.NoDiscordClientException;

import java.util.EnumSet;
import java.util.Set;

public class IPCClient implements AutoCloseable {
    public enum Event {
        ACTIVITY_JOIN,
        ACTIVITY_SPECTATE,
        ACTIVITY_JOIN_REQUEST
    }

    private final String applicationId;
    private final Set<Event> subscriptions = EnumSet.noneOf(Event.class);
    private IPCListener listener;
    private PipeStatus status = PipeStatus.UNINITIALIZED;
    private RichPresence presence;

    public IPCClient(long clientId, boolean debugMode, String applicationId) {
        this.applicationId = applicationId;
    }

    public void setListener(IPCListener listener) {
        this.listener = listener;
    }

    /** There is no Discord client to reach in the stand-in game, so this always fails. */
    public void connect() throws NoDiscordClientException {
        if (this.status == PipeStatus.CONNECTED) throw new IllegalStateException("Already connected");
        this.status = PipeStatus.DISCONNECTED;
        throw new NoDiscordClientException("No Discord client found (application " + this.applicationId + ")");
    }

    public void subscribe(Event event) {
        if (this.status != PipeStatus.CONNECTED) throw new IllegalStateException("Not connected to Discord");
        this.subscriptions.add(event);
    }

    /** Shows the presence on the profile; null clears it. */
    public void sendRichPresence(RichPresence presence) {
        if (this.status != PipeStatus.CONNECTED) throw new IllegalStateException("Not connected to Discord");
        this.presence = presence;
    }

    public RichPresence getRichPresence() {
        return this.presence;
    }

    public PipeStatus getStatus() {
        return this.status;
    }

    @Override
    public void close() {
        if (this.status != PipeStatus.CONNECTED) return;
        this.status = PipeStatus.CLOSED;
        if (this.listener != null) this.listener.onClose(this, new JsonObject());
    }
}
