// Stand-in for Minecraft 1.16.1 net.minecraft.client.render.BlockBreakingInfo (intermediary class_3191).
// One actor's breaking progress on one block: stage 0..9 and the tick it was last updated.
package net.minecraft;

public class class_3191 implements Comparable<class_3191> {
    private final int actorNetworkId;
    private final class_2338 field_13860;
    private int field_13858;
    private int lastUpdateTick;

    public class_3191(int actorNetworkId, class_2338 pos) {
        this.actorNetworkId = actorNetworkId;
        this.field_13860 = pos;
    }

    int actorId() { return actorNetworkId; }
    class_2338 pos() { return field_13860; }

    /** setStage */
    public void method_13987(int stage) {
        if (stage > 10) stage = 10;
        this.field_13858 = stage;
    }

    int stage() { return field_13858; }
    void setLastUpdateTick(int tick) { this.lastUpdateTick = tick; }
    int lastUpdateTick() { return lastUpdateTick; }

    @Override
    public int compareTo(class_3191 other) {
        return this.field_13858 != other.field_13858 ? Integer.compare(this.field_13858, other.field_13858)
                : Integer.compare(this.actorNetworkId, other.actorNetworkId);
    }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof class_3191 b && actorNetworkId == b.actorNetworkId;
    }

    @Override public int hashCode() { return Integer.hashCode(actorNetworkId); }
}
