// Stand-in for Minecraft 1.16.1 net.minecraft.server.world.ServerWorld (intermediary class_3218).
package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final Int2ObjectMap<class_1297> entitiesById = new Int2ObjectLinkedOpenHashMap<>();
    private final Map<UUID, class_1297> field_13960 = new ConcurrentHashMap<>();
    private final List<class_3222> players = new ArrayList<>();
    private final class_3215 chunkManager;
    private final class_26 persistentStateManager;
    private final class_2881 enderDragonFight;
    private final LongOpenHashSet forcedChunks = new LongOpenHashSet();
    private final List<Runnable> scheduledFluidTicks = new ArrayList<>();
    private final long seed;

    public class_3218(MinecraftServer server, File worldDirectory, class_5269 properties, class_5321<class_1937> registryKey, class_5321<class_2874> dimensionKey, class_2874 dimension, class_3949 progressListener, long seed) {
        super(properties, registryKey, dimensionKey, dimension, server::method_16044, false, false, seed);
        this.server = server;
        this.seed = seed;
        this.persistentStateManager = new class_26(new File(worldDirectory, "data"), null);
        this.chunkManager = new class_3215(this, worldDirectory, progressListener);
        this.enderDragonFight = dimension.method_28540() ? new class_2881(this) : null;
    }

    @Override public MinecraftServer method_8503() { return server; }
    public class_3215 method_14178() { return chunkManager; }
    public class_26 method_17983() { return persistentStateManager; }
    public class_2881 method_29198() { return enderDragonFight; }
    public class_2338 method_27911() { return new class_2338(field_9232.method_215(), field_9232.method_144(), field_9232.method_166()); }
    @Override public List<class_3222> method_18456() { return players; }

    public long method_8412() { return seed; }

    public List<class_1510> method_18776() {
        List<class_1510> dragons = new ArrayList<>();
        for (class_1297 entity : entitiesById.values()) if (entity instanceof class_1510 d && d.method_5805()) dragons.add(d);
        return dragons;
    }

    public <T extends class_1297> List<T> method_18467(Class<? extends T> type, class_238 box) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entitiesById.values()) {
            // Tests only the entity's position, where the game tests whether the entity's bounding
            // box intersects the box.
            if (type.isInstance(entity) && box.method_1006(entity.method_19538())) found.add(type.cast(entity));
        }
        return found;
    }

    public class_1297 method_8469(int id) { return entitiesById.get(id); }

    public void method_18765(BooleanSupplier shouldKeepTicking) {
        List<Runnable> ticks = new ArrayList<>(scheduledFluidTicks);
        scheduledFluidTicks.clear();
        ticks.forEach(Runnable::run);
        if (enderDragonFight != null) enderDragonFight.method_12538();
        for (class_1297 entity : new ArrayList<>(entitiesById.values())) {
            if (!entity.field_5988) entity.method_5773();
            if (entity.field_5988) method_18216(entity);
        }
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        return method_14175(entity);
    }

    protected boolean method_14175(class_1297 entity) {
        if (entity.field_5988 || field_13960.containsKey(entity.method_5667())) return false;
        entity.field_6002 = this;
        method_8497(entity.field_6024, entity.field_5980);
        entitiesById.put(entity.method_5628(), entity);
        field_13960.put(entity.method_5667(), entity);
        chunkManager.field_17254.method_18701(entity);
        return true;
    }

    public void method_18216(class_1297 entity) {
        entitiesById.remove(entity.method_5628());
        field_13960.remove(entity.method_5667());
        chunkManager.field_17254.method_18716(entity);
        if (entity instanceof class_3222 player) players.remove(player);
    }

    public void method_18771(class_3222 player) {
        players.add(player);
        player.field_5988 = false;
        // On a duplicate UUID the player stays listed but is not added to the entity maps; the
        // game removes the earlier entity instead.
        method_14175(player);
    }

    public void method_18770(class_3222 player) {
        player.method_5650();
        method_18216(player);
    }

    public boolean method_17988(int x, int z, boolean forced) {
        long key = class_1923.method_8331(x, z);
        if (forced) {
            method_8497(x, z);
            return forcedChunks.add(key);
        }
        return forcedChunks.remove(key);
    }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Sends no particles and counts every player in the world; the game sends only to players
        // in range and returns how many it sent to.
        return players.size();
    }

    @Override
    public class_1951<class_3611> method_8405() {
        // Ignores the delay: the task runs at the start of the next method_18765 call and only
        // puts the fluid's default block where the position is air, whereas the game waits the
        // given ticks and runs the fluid's own scheduled tick.
        return (pos, fluid, delay) -> scheduledFluidTicks.add(() -> {
            if (method_8320(pos).method_26215()) method_8652(pos, fluid.method_15785().method_15759(), 3);
        });
    }
}
