// Stand-in for Minecraft 1.16.1 net.minecraft.entity.boss.dragon.EnderDragonFight (intermediary class_2881).
package net.minecraft;

public class class_2881 {
    private final class_3218 world;
    private boolean dragonKilled;
    private class_1510 dragon;

    public class_2881(class_3218 world) { this.world = world; }

    public boolean method_12536() { return dragonKilled; }

    public void method_12528(class_1510 dragon) {
        this.dragon = dragon;
        if (dragon.method_29504()) dragonKilled = true;
    }

    public void method_12526(class_1511 crystal, class_1282 source) {
        if (dragon != null) dragon.method_6828(crystal, crystal.method_24515(), source);
    }
}
