// Stand-in for Minecraft 1.16.1 net.minecraft.client.MinecraftClient (intermediary class_310).
// One client per JVM, made by the stand-in loader with the game folder. runTick() is one game tick plus one
// frame: queued tasks, the tick (screen, HUD, world and integrated server), then the screen and toasts "drawn"
// (their text recorded in standin.DrawLog).
package net.minecraft;

import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.minecraft.OfflineSessionService;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class class_310 implements Executor {
    private static class_310 instance;

    /** runDirectory */
    public final File field_1697;
    /** options */
    public final class_315 field_1690;
    /** textRenderer */
    public final class_327 field_1772;
    /** keyboard */
    public final class_309 field_1774;
    /** mouse */
    public final class_312 field_1729;
    /** inGameHud */
    public final class_329 field_1705;
    /** gameRenderer */
    public final class_757 field_1773;
    /** worldRenderer */
    public final class_761 field_1769;
    /** debugRenderer */
    public final class_863 field_1709;
    /** interactionManager (null without a world) */
    public class_636 field_1761;
    /** world */
    public class_638 field_1687;
    /** player */
    public class_746 field_1724;
    /** currentScreen */
    public class_437 field_1755;
    private final class_1041 window = new class_1041();
    private final class_1060 textureManager = new class_1060();
    private final class_1144 soundManager = new class_1144();
    private final class_374 toastManager;
    private final class_1071 skinProvider = new class_1071();
    private final class_918 itemRenderer;
    private final class_898 entityRenderDispatcher = new class_898();
    private class_634 networkHandler;
    private final class_3283<class_1075> resourcePackManager;
    private final MinecraftSessionService sessionService = new OfflineSessionService();
    private final class_320 session;
    private final class_32 levelStorage;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Thread thread = Thread.currentThread();
    private class_1132 server;
    private boolean paused;
    private boolean hardcore;
    private volatile boolean running = true;

    public class_310(File runDirectory) {
        instance = this;
        this.field_1697 = runDirectory;
        this.field_1690 = new class_315(this, runDirectory);
        this.field_1772 = new class_327();
        this.field_1774 = new class_309(this);
        this.field_1729 = new class_312(this);
        this.toastManager = new class_374(this);
        this.field_1705 = new class_329(this);
        this.field_1773 = new class_757(this);
        this.field_1769 = new class_761(this);
        this.field_1709 = new class_863(this);
        this.itemRenderer = new class_918();
        this.resourcePackManager = new class_3283<>(() -> class_1075.scan(new File(runDirectory, "resourcepacks")));
        this.resourcePackManager.method_14445();
        this.field_1690.method_1627(this.resourcePackManager);
        String name = System.getProperty("standin.username", "Player");
        String uuid = System.getProperty("standin.uuid");
        if (uuid == null) uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
        this.session = new class_320(name, uuid.replace("-", ""), "0");
        this.levelStorage = new class_32(new File(runDirectory, "saves").toPath());
        this.method_1507(null);
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** One tick of the game and one frame. */
    public void runTick() {
        method_1523(true);
    }

    /** Whether the game still runs (false after scheduleStop). */
    public boolean isRunning() {
        return running;
    }

    /** render(tick): runs queued tasks, ticks when asked, then the game renderer draws the world, HUD and screen,
     *  and the toasts are drawn over them */
    public void method_1523(boolean tick) {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        com.mojang.blaze3d.systems.RenderSystem.replayQueue();
        if (tick) method_1574();
        field_1773.method_3192(1.0F, System.nanoTime(), tick);
        toastManager.method_1996(new class_4587());
    }

    /** tick: the screen always; the integrated server, HUD, world and player unless a pause screen is open (the paused
     *  server still runs its tasks, such as the packets the client sent) */
    public void method_1574() {
        if (field_1755 != null) field_1755.method_25393();
        paused = method_1496() && field_1755 != null && field_1755.method_25421();
        if (!paused) {
            if (server != null) server.method_3748(() -> true);
            if (field_1687 != null) {
                field_1705.method_1742();
                field_1773.method_3182();
                field_1769.method_3252();
                field_1687.method_18116();
                if (field_1755 == null && field_1724 != null && field_1724.method_29504()) method_1507(null);
            }
        } else if (server != null) {
            server.method_5383();
        }
    }

    /** openScreen: the old screen is removed, the new one initialised at the window's scaled size; no screen
     *  opens the title screen without a world and the death screen while the player is dead */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        if (screen == null && field_1687 == null) screen = new class_442();
        else if (screen == null && field_1724 != null && field_1724.method_29504()) screen = new class_418(null, hardcore);
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** openPauseMenu(pause) */
    public void method_20539(boolean pause) {
        if (field_1755 != null) return;
        boolean singleplayer = method_1496();
        method_1507(new class_433(!pause || !singleplayer));
    }

    /** createWorld(worldName, levelInfo, registries, generatorOptions): starts the integrated server on a new save
     *  and joins it: the server's player, then the client's network handler, world, player and interaction manager */
    public void method_29607(String worldName, class_1940 levelInfo, class_5318.class_5319 registries, class_5285 generatorOptions) {
        if (server != null || field_1687 != null) method_18096(null);
        class_32.class_5143 save;
        try {
            save = levelStorage.method_27002(worldName);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Failed to open the save " + worldName, e);
        }
        server = new class_1132(save, levelInfo, generatorOptions);
        hardcore = levelInfo.method_28383();
        com.mojang.authlib.GameProfile profile = session.method_1677();
        class_3222 serverPlayer = server.method_3760().method_14613(profile);
        class_2535 connection = new class_2535();
        server.method_3760().method_14570(connection, serverPlayer);
        networkHandler = new class_634(this, connection, profile);
        field_1687 = new class_638(networkHandler, serverPlayer.method_14220(), field_1769, field_1690.field_1870);
        field_1769.method_3244(field_1687);
        field_1724 = new class_746(this, field_1687, networkHandler);
        field_1761 = new class_636(this, networkHandler);
        field_1724.method_5808(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), serverPlayer.field_6031, serverPlayer.field_5965);
        method_1507(null);
    }

    /** disconnect(screen): stops the integrated server and forgets the world, showing the screen meanwhile */
    public void method_18096(class_437 screen) {
        class_1132 stopping = server;
        server = null;
        if (stopping != null) stopping.method_3747(false);
        field_1687 = null;
        field_1724 = null;
        field_1761 = null;
        networkHandler = null;
        field_1769.method_3244(null);
        method_1507(screen);
    }

    /** disconnect */
    public void method_18099() {
        method_18096(new class_424(new class_2588("menu.savingLevel")));
    }

    /** scheduleStop */
    public void method_1592() {
        running = false;
    }

    /** isIntegratedServerRunning */
    public boolean method_1496() {
        return server != null;
    }

    /** isInSingleplayer */
    public boolean method_1542() {
        return method_1496();
    }

    /** isPaused */
    public boolean method_1493() {
        return paused;
    }

    /** isWindowFocused */
    public boolean method_1569() {
        return true;
    }

    /** getServer */
    public class_1132 method_1576() {
        return server;
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    /** getTextureManager */
    public class_1060 method_1531() {
        return textureManager;
    }

    /** getSoundManager */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** getToastManager */
    public class_374 method_1566() {
        return toastManager;
    }

    /** getItemRenderer */
    public class_918 method_1480() {
        return itemRenderer;
    }

    /** getNetworkHandler */
    public class_634 method_1562() {
        return networkHandler;
    }

    /** getEntityRenderDispatcher */
    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    /** getSession */
    public class_320 method_1548() {
        return session;
    }

    /** getSessionService */
    public MinecraftSessionService method_1495() {
        return sessionService;
    }

    /** getSkinProvider */
    public class_1071 method_1582() {
        return skinProvider;
    }

    /** getLevelStorage */
    public class_32 method_1586() {
        return levelStorage;
    }

    /** getResourcePackManager */
    public class_3283<class_1075> method_1520() {
        return resourcePackManager;
    }

    /** Runs the task now on the client thread, or queues it for the next tick from any other thread. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) task.run();
        else tasks.add(task);
    }
}
