package com.lanranix.projectelo.info.event;

/**
 * The event ("custom") match mode the server announced: its name, description and the time window,
 * in milliseconds, during which it can be queued.
 */
public class CustomModeInfo {
    private final int id;
    private final String title;
    private final String description;
    private final long startTime;
    private final long endTime;

    public CustomModeInfo(int id, String title, String description, long startTime, long endTime) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
