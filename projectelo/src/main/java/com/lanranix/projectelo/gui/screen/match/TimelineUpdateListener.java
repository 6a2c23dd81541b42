/*
 * A callback through which screens receive match timelines one at a time as they are added.
 */
package com.lanranix.projectelo.gui.screen.match;

import com.lanranix.projectelo.info.match.MatchInfo;

public interface TimelineUpdateListener {
    void onAddNewTimeline(MatchInfo.Timeline timeline);
}
