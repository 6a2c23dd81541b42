/*
 * Per-type factory contract for timelines: it hands out a builder, rebuilds a timeline from a byte
 * buffer, runs a default action on the tracker for an identifier of type H, and lists the timeline
 * types it reports as inverted.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines;

import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.TimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.Identifier;

import java.nio.ByteBuffer;

import net.minecraft.server.MinecraftServer;

public interface TimeLineFactorySingleton<H extends Identifier> {
    TimeLineBuilder getBuilder();
    TimeLine<?> getFromBytes(ByteBuffer buf);

    void defaultExecute(OpponentPlayerTracker playerTracker, MinecraftServer server, H id);

    TimeLineType[] getInvertedTypes();
}
