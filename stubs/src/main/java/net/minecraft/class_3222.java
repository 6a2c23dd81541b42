// Stand-in for Minecraft 1.16.1 net.minecraft.server.network.ServerPlayerEntity (intermediary class_3222).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;
    public final MinecraftServer field_13995;
    public final class_3225 field_13974;
    private final class_3442 field_13966 = new class_3442();
    private final class_2985 advancementTracker;
    private class_5321<class_1937> field_23191 = class_1937.field_25179;
    private class_2338 field_23192;
    private boolean seenCredits;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile, class_3225 interactionManager) {
        super(world, world.method_27911(), profile);
        this.field_13995 = server;
        this.field_13974 = interactionManager;
        interactionManager.field_14008 = this;
        this.advancementTracker = new class_2985(this);
        this.method_14245(world);
    }

    /** moveToSpawn: a random place within the server's spawn radius of the world spawn */
    private void method_14245(class_3218 world) {
        class_2338 spawn = world.method_27911();
        int radius = Math.max(0, field_13995.method_3829(world));
        java.util.Random random = new java.util.Random();
        // Keeps the spawn's Y and does no surface search or world border clamp, unlike the game,
        // which looks for a free spot on the ground.
        method_5808(spawn.method_10263() + random.nextInt(radius * 2 + 1) - radius + 0.5, spawn.method_10264(), spawn.method_10260() + random.nextInt(radius * 2 + 1) - radius + 0.5, 0.0F, 0.0F);
    }

    public class_3218 method_14220() { return (class_3218) field_6002; }
    public class_2985 method_14236() { return advancementTracker; }
    public class_3442 method_14248() { return field_13966; }

    public boolean method_26282() { return field_23192 != null; }
    public class_2338 method_26280() { return field_23192; }
    public class_5321<class_1937> method_26281() { return field_23191; }
    public void method_26284(class_5321<class_1937> dimension, class_2338 pos) {
        this.field_23191 = dimension;
        this.field_23192 = pos;
    }

    @Override
    public void method_7336(class_1934 gameMode) { field_13974.method_14261(gameMode); }
    @Override
    public boolean method_7325() { return field_13974.method_14257() == class_1934.field_9219; }

    @Override
    public void method_5773() {
        super.method_5773();
        field_13966.method_15025(class_3468.field_15419, class_3468.field_15417, 1);
    }

    /** Runs once per server tick from the network handler. */
    public void method_14226() {
        if (method_23318() < -64.0) {
            method_5825();
        }
    }

    @Override
    public void method_5859(double x, double y, double z) {
        if (field_13987 != null) {
            field_13987.method_14363(x, y, z, field_6031, field_5965);
        } else {
            super.method_5859(x, y, z);
        }
    }

    @Override
    public boolean method_5873(class_1297 entity, boolean force) {
        return super.method_5873(entity, force);
    }

    @Override
    public void method_5848() {
        class_1297 vehicle = method_5854();
        super.method_5848();
        if (vehicle != null && field_13987 != null) {
            field_13987.method_14363(method_23317(), method_23318(), method_23321(), field_6031, field_5965);
        }
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
    }

    @Override
    public class_1297 method_5731(class_3218 destination) {
        class_3218 origin = method_14220();
        if (origin == destination) return this;
        // Shows the credits when leaving the End for any world and still moves the player, while
        // the game does so only when going to the overworld and then removes the player without
        // moving it.
        if (origin.method_27983() == class_1937.field_25181 && field_13987 != null) { // leaving the End: the game is won, the client shows the credits once
            field_13987.method_14364(new class_2668(4, seenCredits ? 0 : 1));
            seenCredits = true;
        }
        origin.method_18770(this);
        this.field_6002 = destination;
        class_2338 target = destination.method_27911();
        if (destination.method_27983() == class_1937.field_25180 || origin.method_27983() == class_1937.field_25180) {
            // Keeps x and z as they are, whereas the game scales them by the two dimensions'
            // coordinate scale, 8 to 1 for the Nether.
            target = new class_2338(method_23317(), method_23318(), method_23321());
            new class_1946(destination).method_8654(this);
        }
        method_5814(target.method_10263() + 0.5, target.method_10264() + 1, target.method_10260() + 0.5);
        destination.method_18771(this);
        if (destination.method_27983() == class_1937.field_25180) grant("story/enter_the_nether", "entered_nether");
        if (destination.method_27983() == class_1937.field_25181) grant("story/enter_the_end", "entered_end");
        return this;
    }

    private void grant(String advancement, String criterion) {
        class_161 adv = field_13995.method_3851().method_12896(new class_2960(advancement));
        if (adv != null) advancementTracker.method_12878(adv, criterion);
    }

    @Override
    protected void method_5623(double heightDifference, boolean onGround, class_2680 landedState, class_2338 landedPosition) {
        super.method_5623(heightDifference, onGround, landedState, landedPosition);
    }

    @Override
    public void method_9203(class_2561 message, UUID sender) {
        method_14254(message, class_2556.field_11735, sender);
    }

    @Override
    public void method_7353(class_2561 message, boolean actionBar) {
        method_14254(message, actionBar ? class_2556.field_11733 : class_2556.field_11737, class_156.field_25140);
    }

    /** sendMessage(message, type, sender): to this player's client */
    public void method_14254(class_2561 message, class_2556 location, UUID sender) {
        if (field_13987 != null) field_13987.method_14364(new class_2635(message, location, sender));
    }
}
