// Stand-in for Minecraft 1.16.1 net.minecraft.entity.boss.dragon.EnderDragonFight (intermediary class_2881).
package net.minecraft;

public class class_2881 {
    private final class_3218 world;
    private boolean dragonKilled;
    private class_1510 dragon;

    public class_2881(class_3218 world) { this.world = world; }

    /** tick: once a player is in the End, the fight makes its dragon if it has none and none was killed */
    public void method_12538() {
        if (!dragonKilled && dragon == null && !world.method_18456().isEmpty()) dragon = method_12523();
    }

    /** createDragon: a dragon in its holding pattern above the End's centre */
    private class_1510 method_12523() {
        class_1510 dragon = class_1299.field_6116.method_5883(world);
        dragon.method_5808(0.0, 128.0, 0.0, 0.0F, 0.0F);
        world.method_8649(dragon);
        return dragon;
    }

    public boolean method_12536() { return dragonKilled; }

    /** dragonKilled(dragon): the fight is won when its own dragon dies */
    public void method_12528(class_1510 dragon) {
        if (dragon == this.dragon) dragonKilled = true;
    }

    public void method_12526(class_1511 crystal, class_1282 source) {
        if (dragon != null) dragon.method_6828(crystal, crystal.method_24515(), source);
    }
}
