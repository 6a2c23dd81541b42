// Stand-in for Minecraft 1.16.1 net.minecraft.client.network.AbstractClientPlayerEntity (intermediary class_742).
// A player as the client world holds it; its tab-list entry comes from the network handler.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    public class_742(class_638 world, GameProfile profile) {
        super(world, world.spawnPos(), profile);
    }

    private class_640 listEntry() {
        class_634 handler = class_310.method_1551().method_1562();
        return handler == null ? null : handler.method_2871(this.method_5667());
    }

    /** isSpectator: from the tab-list entry's game mode. */
    @Override
    public boolean method_7325() {
        class_640 entry = this.listEntry();
        return entry != null && entry.method_2958() == class_1934.field_9219;
    }
}
