// Stand-in for Minecraft 1.16.1 net.minecraft.entity.player.PlayerEntity (intermediary class_1657).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    public final class_1661 field_7514 = new class_1661(this);
    private final GameProfile gameProfile;
    public int field_7495;

    public class_1657(class_1937 world, class_2338 pos, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.gameProfile = profile;
        if (profile != null && profile.getId() != null) this.uuid = profile.getId();
        method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
    }

    public GameProfile method_7334() { return gameProfile; }
    public void method_7336(class_1934 gameMode) {}
    /**
     * Experience is only summed into this field here, with no clamp, level-up or progress, unlike
     * Minecraft's addExperience.
     */
    public void method_7255(int experience) { field_7495 += experience; }
    public void method_7353(class_2561 message, boolean actionBar) {}
    public boolean method_7325() { return false; }

    public boolean method_21824() { return method_18376() == class_4050.field_18081; }

    @Override public Iterable<class_1799> method_5661() { return field_7514.field_7548; }
    @Override public Iterable<class_1799> method_5877() { return java.util.List.of(method_6047(), field_7514.field_7544.get(0)); }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> field_7514.method_7391();
            case field_6171 -> field_7514.field_7544.get(0);
            default -> field_7514.field_7548.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        switch (slot) {
            case field_6173 -> field_7514.field_7547.set(field_7514.field_7545, stack);
            case field_6171 -> field_7514.field_7544.set(0, stack);
            default -> field_7514.field_7548.set(slot.ordinal() - 2, stack);
        }
    }

    /**
     * The main arm is fixed here, where Minecraft reads it from the player's tracked data.
     */
    @Override public class_1306 method_6068() { return class_1306.field_6183; }
}
