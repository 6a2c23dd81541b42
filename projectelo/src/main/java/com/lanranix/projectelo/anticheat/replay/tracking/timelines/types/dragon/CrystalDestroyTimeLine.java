/*
 * Records that the crystal on one End spike was destroyed and stores the spike's index in a single
 * byte. Replaying looks the spike up in the End's spike list and removes each crystal inside its
 * box, playing a sound unless silenced. Undoing it spawns a crystal on the spike when none is
 * there. defaultExecute finds the spike again from the index carried in the identifier.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.dragon;

import com.lanranix.projectelo.anticheat.replay.tracking.OpponentPlayerTracker;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineBuilder;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineFactorySingleton;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.WorldEntityAddable;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.TimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.util.WorldTypes;
import com.lanranix.projectelo.anticheat.replay.tracking.util.identifier.UUIDIdentifier;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1511;
import net.minecraft.class_3218;
import net.minecraft.class_3310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * The end crystal on one of the End's spikes (by spike index) was destroyed.
 */
public class CrystalDestroyTimeLine extends TimeLine<UUIDIdentifier> {
    private final byte destroyIndex;

    protected CrystalDestroyTimeLine(byte destroyIndex) {
        super(TimeLineType.CRYSTAL_DESTROY);
        this.destroyIndex = destroyIndex;
    }

    private static class_3310.class_3181 getSpike(class_3218 end, int index) {
        // Returns null for a missing world, a negative index or an index past the end of the list,
        // so callers skip bad indexes instead of throwing.
        if (end == null || index < 0) return null;
        List<class_3310.class_3181> spikes = class_3310.method_14506(end);
        return index < spikes.size() ? spikes.get(index) : null;
    }

    @Override
    public void runTimeLine(OpponentPlayerTracker tracker, MinecraftServer server, boolean silence) {
        class_3218 end = WorldTypes.END.toWorld(server);
        class_3310.class_3181 spike = getSpike(end, destroyIndex);
        if (spike == null) return;
        for (class_1511 crystal : end.method_18467(class_1511.class, spike.method_13968())) {
            // The sound plays at the crystal's position with volume 4 and pitch 1, and only when
            // not silenced. The crystal is removed either way.
            if (!silence) end.method_8465(null, crystal.method_23317(), crystal.method_23318(), crystal.method_23321(), class_3417.field_15152, class_3419.field_15245, 4.0f, 1.0f);
            crystal.method_5650();
        }
    }

    /**
     * The low bits hold the index widened to a long, so index 3 gives UUID(1, 3). The high bits of
     * 1 keep it apart from the dragon's UUID(2, 0).
     */
    @Override
    public UUIDIdentifier getIdentifier() {
        // One identifier per spike.
        return new UUIDIdentifier(new UUID(1L, destroyIndex));
    }

    @Override
    public ByteBuffer toBytes() {
        ByteBuffer buf = super.toBytes().rewind();
        return ByteBuffer.allocate(buf.remaining() + 1).put(buf).put(destroyIndex);
    }

    public static class CrystalDestroyTimeLineFactory implements TimeLineFactorySingleton<UUIDIdentifier> {
        public static final CrystalDestroyTimeLineFactory INSTANCE = new CrystalDestroyTimeLineFactory();

        @Override
        public CrystalDestroyTimeLineBuilder getBuilder() {
            return new CrystalDestroyTimeLineBuilder();
        }

        @Override
        public CrystalDestroyTimeLine getFromBytes(ByteBuffer buf) {
            // Reads the single index byte that toBytes wrote.
            return new CrystalDestroyTimeLine(buf.get());
        }

        /**
         * Puts a crystal back on top of the spike when none is there.
         */
        @Override
        public void defaultExecute(OpponentPlayerTracker tracker, MinecraftServer server, UUIDIdentifier id) {
            class_3218 end = WorldTypes.END.toWorld(server);
            // Casts the low UUID bits back to the index, so an identifier made by getIdentifier
            // for index 3 finds spike 3 again.
            class_3310.class_3181 spike = getSpike(end, (int) id.getUuid().getLeastSignificantBits());
            // Returns when the spike is unknown or its box already holds a crystal, so undoing
            // twice does not stack crystals.
            if (spike == null || !end.method_18467(class_1511.class, spike.method_13968()).isEmpty()) return;
            class_1511 crystal = new class_1511(end, spike.method_13966() + 0.5, spike.method_13964() + 1, spike.method_13967() + 0.5);
            ((WorldEntityAddable) end).ranked$spawnEntityInReplay(crystal);
        }

        @Override
        public TimeLineType[] getInvertedTypes() {
            return new TimeLineType[]{TimeLineType.CRYSTAL_DESTROY};
        }
    }

    public static class CrystalDestroyTimeLineBuilder implements TimeLineBuilder {
        /**
         * Defaults to spike index 0.
         */
        private byte destroyIndex;

        public CrystalDestroyTimeLineBuilder setDestroyIndex(byte destroyIndex) {
            this.destroyIndex = destroyIndex;
            return this;
        }

        @Override
        public CrystalDestroyTimeLine build() {
            return new CrystalDestroyTimeLine(destroyIndex);
        }
    }
}
