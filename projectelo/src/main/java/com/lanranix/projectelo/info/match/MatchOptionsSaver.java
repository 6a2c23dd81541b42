/*
 * Takes a snapshot of a match's options as a Gson tree and later writes a freshly deserialized
 * copy back onto a MatchInfo. Edits made to the options in between do not touch the snapshot.
 */
package com.lanranix.projectelo.info.match;

import com.google.gson.JsonElement;
import com.lanranix.projectelo.MCSREloProject;

public class MatchOptionsSaver {

    private final JsonElement jsonData;

    public MatchOptionsSaver(MatchInfo matchInfo) {
        this(MCSREloProject.GSON.toJsonTree(matchInfo.getOption()));
    }

    public MatchOptionsSaver(JsonElement jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Builds a new MatchOption on each call, so two calls never share an instance.
     */
    public void copyToMatchInfo(MatchInfo matchInfo) {
        MatchOption optionClone = MCSREloProject.GSON.fromJson(this.jsonData, MatchOption.class);
        matchInfo.setOption(optionClone);
    }

}
