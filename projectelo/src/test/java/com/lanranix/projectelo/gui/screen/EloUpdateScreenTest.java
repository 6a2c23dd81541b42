package com.lanranix.projectelo.gui.screen;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.hello;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.menu;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.number;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.concurrent.Callable;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;

class EloUpdateScreenTest {

    @Test
    void helloWithANewerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        menu();
        // The server stand-in's data names an older version; the update path is fed the hello a newer server sends.
        hello("1.2.0", "http://localhost:4561/api/users/Player");
        try {
            String screen = tickUntil("EloUpdateScreen", 50);
            assertTrue(screen.contains("Please update") && screen.contains("1.2.0"), screen);
            command("click " + number(screen, "Download")); // from localhost it may be done before the screen is printed
            tickUntil("Close Game", 1000);
            assertTrue(inGame(Downloaded.class));
        } finally { // the socket back to connected for the tests after this one
            hello("0.0.0", "");
            menu();
        }
    }

    @Test
    void aFailedDownloadEndsOnFailedWithCloseGame() throws Exception {
        menu();
        hello("1.2.0", "");
        try {
            command("click " + number(tickUntil("EloUpdateScreen", 50), "Download"));
            String screen = tickUntil("Close Game", 200);
            assertTrue(screen.contains("Failed") && !screen.contains("(inactive)"), screen);
        } finally {
            hello("0.0.0", "");
            menu();
        }
    }

    public static class Downloaded implements Callable<Boolean> {
        public Boolean call() throws Exception {
            return Files.size(FabricLoader.getInstance().getGameDir().resolve("mods/mcsrranked-1.2.0.jar")) > 0;
        }
    }
}
