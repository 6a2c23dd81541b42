/*
 * Holds the settings of a match: seed, a MatchFlag, run category, start command, room name, and
 * the player, reset and completion counts. The public constructor fills every field from an
 * EloWebSocket.Event by reading its values one after another. EMPTY keeps the field defaults. Only
 * seed, category, start command, room name and completion count have setters.
 */
package com.lanranix.projectelo.info.match;

import com.lanranix.projectelo.EloWebSocket;
import com.redlimerl.speedrunigt.timer.category.RunCategories;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class MatchOption {
    // Shared instance that holds only the defaults: null seed, flag value 0, the ANY category id,
    // 2 players, 3 resets and 0 completions.
    public static final MatchOption EMPTY = new MatchOption();

    @Nullable private String seed = null;
    private boolean isSetSeed = false;
    // The field is final and reused: the constructor changes its value in place, and getFlag hands
    // out this same object, so changes made through it show up here.
    private final MatchFlag flag = new MatchFlag(0);
    private String categoryName = RunCategories.ANY.getID();
    @Nullable private String startCommand = null;
    @Nullable private String roomName = null;
    private int maxPlayers = 2;
    private int maxReset = 3;
    private int completionCount = 0;

    // Reads nine values in a fixed order, so the sender must write them in exactly this order and
    // with these types; swapping any two shifts every later field.
    public MatchOption(EloWebSocket.Event payload) {
        this.seed = payload.getNextString();
        this.isSetSeed = payload.getNextBoolean();
        this.flag.setFlagValue(payload.getNextInteger());
        this.categoryName = payload.getNextString();
        this.startCommand = payload.getNextString();
        this.roomName = payload.getNextString();
        this.maxPlayers = payload.getNextInteger();
        this.maxReset = payload.getNextInteger();
        this.completionCount = payload.getNextInteger();
    }

    private MatchOption() {
    }

    public @Nullable String getSeed() {
        return seed;
    }

    public void setSeed(@Nullable String seed) {
        this.seed = seed;
    }

    public boolean isSetSeed() {
        return isSetSeed;
    }

    public MatchFlag getFlag() {
        return flag;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    // An empty command counts as none, so callers only need a null check.
    public @Nullable String getStartCommand() {
        return startCommand == null || startCommand.isEmpty() ? null : startCommand;
    }

    public void setStartCommand(@Nullable String startCommand) {
        this.startCommand = startCommand;
    }

    // Works like getStartCommand: both "" and null give null.
    public @Nullable String getRoomName() {
        return roomName == null || roomName.isEmpty() ? null : roomName;
    }

    public void setRoomName(@Nullable String roomName) {
        this.roomName = roomName;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public int getMaxReset() {
        return maxReset;
    }

    public int getCompletionCount() {
        return completionCount;
    }

    public void setCompletionCount(int completionCount) {
        this.completionCount = completionCount;
    }
}
