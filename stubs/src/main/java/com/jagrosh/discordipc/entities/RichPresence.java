// Stand-in for discordipc's com.jagrosh.discordipc.entities.RichPresence (the activity shown on the Discord profile) and its Builder.
package com.jagrosh.discordipc.entities;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class RichPresence {
    private final JsonObject json;

    private RichPresence(JsonObject json) {
        this.json = json;
    }

    /** The activity object as the Discord client's SET_ACTIVITY command takes it. */
    public JsonObject toJson() {
        return this.json.deepCopy();
    }

    public static class Builder {
        private String details;
        private String state;
        private long startTimestamp;
        private String largeImageKey;
        private String largeImageText;
        private JsonArray buttons;
        private String partyId;
        private int partySize;
        private int partyMax;
        private int partyPrivacy;
        private String joinSecret;

        public Builder setDetails(String details) {
            this.details = details;
            return this;
        }

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        /** Epoch milliseconds. */
        public Builder setStartTimestamp(long startTimestamp) {
            this.startTimestamp = startTimestamp;
            return this;
        }

        public Builder setLargeImage(String key, String text) {
            this.largeImageKey = key;
            this.largeImageText = text;
            return this;
        }

        /** Objects of "label" and "url"; null for none. */
        public Builder setButtons(JsonArray buttons) {
            this.buttons = buttons;
            return this;
        }

        public Builder setParty(String id, int size, int max, int privacy) {
            this.partyId = id;
            this.partySize = size;
            this.partyMax = max;
            this.partyPrivacy = privacy;
            return this;
        }

        public Builder setJoinSecret(String joinSecret) {
            this.joinSecret = joinSecret;
            return this;
        }

        public RichPresence build() {
            JsonObject json = new JsonObject();
            if (this.state != null) json.addProperty("state", this.state);
            if (this.details != null) json.addProperty("details", this.details);
            if (this.startTimestamp > 0) {
                JsonObject timestamps = new JsonObject();
                timestamps.addProperty("start", this.startTimestamp / 1000);
                json.add("timestamps", timestamps);
            }
            if (this.largeImageKey != null) {
                JsonObject assets = new JsonObject();
                assets.addProperty("large_image", this.largeImageKey);
                assets.addProperty("large_text", this.largeImageText);
                json.add("assets", assets);
            }
            if (this.partyId != null) {
                JsonObject party = new JsonObject();
                party.addProperty("id", this.partyId);
                JsonArray size = new JsonArray();
                size.add(this.partySize);
                size.add(this.partyMax);
                party.add("size", size);
                party.addProperty("privacy", this.partyPrivacy);
                json.add("party", party);
            }
            if (this.joinSecret != null) {
                JsonObject secrets = new JsonObject();
                secrets.addProperty("join", this.joinSecret);
                json.add("secrets", secrets);
            }
            if (this.buttons != null) json.add("buttons", this.buttons.deepCopy());
            return new RichPresence(json);
        }
    }
}
