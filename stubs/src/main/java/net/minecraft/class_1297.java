// Stand-in for Minecraft 1.16.1 net.minecraft.entity.Entity (intermediary class_1297).
package net.minecraft;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 implements class_2165 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final class_1299<?> type;
    private int id = NEXT_ID.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    public class_1937 field_6002;
    private double x, y, z;
    public double field_6014, field_6036, field_5969;
    public int field_6024, field_5980;
    public float field_6031, field_5965;
    private float headYaw;
    private class_243 velocity = class_243.field_1353;
    private class_4050 pose = class_4050.field_18076;
    public boolean field_5988;
    public int field_6012;
    private class_1297 vehicle;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.field_6002 = world;
    }

    public class_1299<?> method_5864() { return type; }
    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public class_1937 method_5770() { return field_6002; }
    public MinecraftServer method_5682() { return field_6002 == null ? null : field_6002.method_8503(); }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return new class_2338(x, y, z); }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    public float method_5791() { return headYaw; }
    public void method_5847(float headYaw) { this.headYaw = headYaw; }

    public void method_5814(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        this.field_6024 = (int) Math.floor(x) >> 4;
        this.field_5980 = (int) Math.floor(z) >> 4;
    }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.field_6031 = yaw;
        this.field_5965 = pitch;
    }
    public void method_5859(double x, double y, double z) { method_5808(x, y, z, field_6031, field_5965); }

    /**
     * Unlike Minecraft, this does not move the previous yaw and pitch along and does not tell a
     * vehicle.
     */
    public void method_5872(double dx, double dy) {
        field_6031 += (float) dx * 0.15F;
        field_5965 = Math.max(-90.0F, Math.min(90.0F, field_5965 + (float) dy * 0.15F));
    }

    public class_4050 method_18376() { return pose; }
    public void method_18380(class_4050 pose) { this.pose = pose; }

    public void method_5773() {
        field_6014 = x; field_6036 = y; field_5969 = z;
        field_6012++;
    }

    public boolean method_5643(class_1282 source, float amount) { return false; }

    public void method_5650() { field_5988 = true; }
    public boolean method_5805() { return !field_5988; }
    protected void method_5825() { method_5650(); }

    protected void method_5623(double heightDifference, boolean onGround, class_2680 landedState, class_2338 landedPosition) {}

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_19538().method_1025(other.method_19538()));
    }

    public class_1297 method_5731(class_3218 destination) {
        if (!(field_6002 instanceof class_3218 origin) || field_5988) return null;
        origin.method_18216(this);
        class_2338 target = new class_2338(x, y, z);
        new class_1946(destination).method_8654(this);
        this.field_6002 = destination;
        method_5814(target.method_10263() + 0.5, target.method_10264() + 1, target.method_10260() + 0.5);
        destination.method_8649(this);
        return this;
    }

    /**
     * Only this entity's side is set here; Minecraft also checks whether riding is allowed and
     * adds this entity to the vehicle's passengers, and stopping removes it again.
     */
    public boolean method_5873(class_1297 entity, boolean force) {
        if (entity == this || vehicle != null) return false;
        vehicle = entity;
        return true;
    }
    public void method_5848() { vehicle = null; }
    public class_1297 method_5854() { return vehicle; }

    public Iterable<class_1799> method_5877() { return java.util.Collections.emptyList(); }

    /**
     * There is no silent check here, unlike Minecraft, which plays nothing for a silent entity.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (field_6002 != null) field_6002.method_8465(null, x, y, z, sound, class_3419.field_15254, volume, pitch);
    }

    /**
     * The permission level is fixed at 2 here, unlike Minecraft, which asks the entity for its own
     * level.
     */
    public class_2168 method_5671() {
        return new class_2168(this, method_19538(), field_6002 instanceof class_3218 w ? w : null, 2, method_5682());
    }

    @Override
    public void method_9203(class_2561 message, UUID sender) {}
}
