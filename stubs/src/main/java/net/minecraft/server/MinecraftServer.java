// Stand-in for Minecraft 1.16.1 net.minecraft.server.MinecraftServer.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.datafixers.DataFixer;
import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.*;

public abstract class MinecraftServer extends class_4093<class_3738> implements AutoCloseable {
    private final Thread serverThread;
    protected final class_32.class_5143 field_23784;
    protected final class_5219 field_24372;
    private final class_3950 worldGenerationProgressListenerFactory;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager = new class_2170();
    private final class_60 lootManager = new class_60();
    private final class_2989 advancementLoader = new class_2989();
    private final class_3695 profiler = new class_3695() {
        @Override public void method_15396(String location) {}
        @Override public void method_15407() {}
        @Override public void method_24270(String marker) {}
    };
    private int ticks;
    private volatile boolean running = true;

    public MinecraftServer(Thread serverThread, class_5318.class_5319 registryTracker, class_32.class_5143 session, class_5219 saveProperties, class_3283<class_3288> dataPackManager, Proxy proxy, DataFixer dataFixer, class_5350 serverResourceManager, MinecraftSessionService sessionService, GameProfileRepository gameProfileRepo, class_3312 userCache, class_3950 worldGenerationProgressListenerFactory) {
        super("Server");
        this.serverThread = serverThread;
        this.field_23784 = session;
        this.field_24372 = saveProperties;
        this.worldGenerationProgressListenerFactory = worldGenerationProgressListenerFactory;
    }

    /** Makes the overworld, the nether and the end in the session's world folder. */
    protected void method_3786(class_3949 listener) {
        File dir = field_23784.getDirectory();
        class_31 properties = (class_31) field_24372;
        long seed = field_24372.method_28057().method_28028();
        worlds.put(class_1937.field_25179, new class_3218(this, dir, properties, class_1937.field_25179, null, class_2874.OVERWORLD, listener, seed));
        worlds.put(class_1937.field_25180, new class_3218(this, new File(dir, "DIM-1"), properties, class_1937.field_25180, null, class_2874.THE_NETHER, listener, seed));
        worlds.put(class_1937.field_25181, new class_3218(this, new File(dir, "DIM1"), properties, class_1937.field_25181, null, class_2874.THE_END, listener, seed));
    }

    /** Generates the chunks around the overworld spawn, reporting each to the listener. */
    protected void method_3774(class_3949 listener) {
        class_3218 overworld = method_30002();
        class_1923 spawn = new class_1923(overworld.method_27911());
        listener.method_17669(spawn);
        class_3898 storage = overworld.method_14178().field_17254;
        for (int dx = -11; dx <= 11; dx++) {
            for (int dz = -11; dz <= 11; dz++) {
                class_1923 pos = new class_1923(spawn.field_9181 + dx, spawn.field_9180 + dz);
                storage.method_17225(pos, class_2806.field_12798);
                storage.method_17225(pos, class_2806.field_12803);
            }
        }
        listener.method_17671();
    }

    protected class_3949 method_3789() {
        return worldGenerationProgressListenerFactory.create(11);
    }

    public void method_3748(BooleanSupplier shouldKeepTicking) {
        // Only the tick counter and world ticking run here; the game's tick also autosaves on a
        // tick interval and measures how long each tick took.
        ++ticks;
        method_3813(shouldKeepTicking);
    }

    protected void method_3813(BooleanSupplier shouldKeepTicking) {
        for (class_3218 world : new ArrayList<>(worlds.values())) {
            world.method_18765(shouldKeepTicking);
            world.method_14178().field_17254.method_18727();
        }
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) {
            if (player.field_13987 != null) player.field_13987.method_18784();
        }
        method_5383();
    }

    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public Iterable<class_3218> method_3738() { return worlds.values(); }
    public class_3324 method_3760() { return playerManager; }
    public class_2170 method_3734() { return commandManager; }
    public int method_3780() { return ticks; }
    public class_60 method_3857() { return lootManager; }
    public class_2989 method_3851() { return advancementLoader; }
    public class_3695 method_16044() { return profiler; }
    public class_1934 method_3790() { return field_24372.method_210(); }

    /** The single player who owns the world may run every command. */
    public int method_3835(GameProfile profile) { return 4; }

    /**
     * forceUpdate is ignored and the difficulty is always set; the game skips a locked difficulty
     * unless forced, and also updates mob spawning and tells each player.
     */
    public void method_3776(class_1267 difficulty, boolean forceUpdate) {
        field_24372.method_208(difficulty);
    }

    public int method_3829(class_3218 world) {
        return field_24372.method_146().method_20746(class_1928.field_19399).method_20763();
    }

    public class_3738 method_16209(Runnable runnable) { return new class_3738(ticks, runnable); }
    /**
     * A task runs whenever the server is running; the game also holds back a fresh task while the
     * tick is out of time.
     */
    protected boolean method_19464(class_3738 task) { return running; }
    protected void method_24306(class_3738 task) { task.run(); }

    @Override protected Runnable method_16211(Runnable runnable) { return method_16209(runnable); }
    @Override protected boolean method_18856(Runnable task) { return method_19464((class_3738) task); }
    @Override protected void method_18859(Runnable task) { method_24306((class_3738) task); }
    @Override protected Thread method_3777() { return serverThread; }

    /**
     * waitForShutdown is ignored, so this returns at once without joining the server thread.
     */
    public void method_3747(boolean waitForShutdown) {
        running = false;
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) { // the network's last tick: who closed its connection left
            if (!player.field_13987.field_14127.method_10758()) player.field_13987.method_10839(player.field_13987.field_14127.method_10748());
        }
        playerManager.method_14617();
        for (class_3218 world : worlds.values()) {
            world.method_14178().field_17254.method_17242();
            world.close();
        }
    }

    @Override
    public void close() { method_3747(false); }
}
