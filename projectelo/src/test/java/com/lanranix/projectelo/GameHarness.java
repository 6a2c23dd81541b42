package com.lanranix.projectelo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import com.lanranix.projectelo.gui.screen.match.MatchFlow;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;
import rankedserver.RankedServer;
import standin.host.Main;

/**
 * Starts the ranked server stand-in and the stand-in game once for all tests, the way the README starts them: the
 * loader applies the mod's mixins and calls its entrypoints, and the game opens at the title screen.
 */
public final class GameHarness {
    private static ClassLoader loader;

    public static synchronized ClassLoader boot() throws Exception {
        if (loader == null) {
            Path dir = Files.createTempDirectory("projectelo-test");
            // The mod keeps its global files under user.home.
            System.setProperty("user.home", dir.toString());
            RankedServer.start(4561);
            loader = Main.boot(dir.toFile());
        }
        return loader;
    }

    /** Runs one console command, as the user types it, and returns the screen the console prints after it. */
    public static String command(String line) throws Exception {
        boot();
        return Main.command(line);
    }

    /** Ticks the game until the printed screen contains {@code text}; fails after {@code maxTicks}. */
    public static String tickUntil(String text, int maxTicks) throws Exception {
        String screen = command("tick 1");
        for (int i = 0; i < maxTicks && !screen.contains(text); i++) {
            Thread.sleep(20);
            screen = command("tick 1");
        }
        if (!screen.contains(text)) throw new AssertionError("\"" + text + "\" never shown; last screen:\n" + screen);
        return screen;
    }

    /**
     * Registered for every test (src/test/resources): once the game runs, each test starts at the title screen with no
     * room, match or world left by the test before it, whatever the order.
     */
    public static final class CleanStart implements BeforeEachCallback {
        @Override
        public void beforeEach(ExtensionContext context) throws Exception {
            if (loader != null) MatchFlow.reset();
        }
    }

    /**
     * Test set-up: waits (ticking) until the mod's background tasks are done, so none left by an earlier test acts on
     * this one (the result screen is due 10 s after a match ends, even when its match info was cleared meanwhile).
     */
    public static void settle() throws Exception {
        for (int i = 0; i < 1000 && !inGame(Idle.class); i++) {
            Thread.sleep(20);
            command("tick 1");
        }
        command("tick 1");
    }

    public static class Idle implements Callable<Boolean> {
        @Override
        public Boolean call() {
            ThreadPoolExecutor executor = (ThreadPoolExecutor) MCSREloProject.THREAD_EXECUTOR;
            return executor.getActiveCount() == 0 && executor.getQueue().isEmpty();
        }
    }

    /** Runs {@code job} inside the game's class loader, where the mod's classes have their mixins applied. */
    @SuppressWarnings("unchecked")
    public static <T> T inGame(Class<? extends Callable<T>> job) throws Exception {
        Class<?> inside = Class.forName(job.getName(), true, boot());
        return ((Callable<T>) inside.getDeclaredConstructor().newInstance()).call();
    }
}
