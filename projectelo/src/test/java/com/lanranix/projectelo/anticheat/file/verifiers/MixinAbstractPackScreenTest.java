/*
 * Enables an allowed and a disallowed pack, opens the pack screen over the mod's menu and closes
 * it. It expects a warning that names only the disallowed pack. Cancel must lead back to the menu
 * the pack screen was opened from. VanillaOnly then turns the extra packs off, so later tests
 * start with vanilla alone.
 */
package com.lanranix.projectelo.anticheat.file.verifiers;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.number;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.toMenu;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanranix.projectelo.anticheat.MixinGameOptionsTest.Packs;

import java.util.List;
import java.util.concurrent.Callable;

import net.minecraft.class_1075;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_3283;
import net.minecraft.class_5369;
import net.minecraft.class_5375;

import org.junit.jupiter.api.Test;

class MixinAbstractPackScreenTest {

    @Test
    void closingThePackScreenWarnsOfPacksTheServerDoesNotAllow() throws Exception {
        // The menu must be the current screen, since OpenPackScreen makes that screen the pack
        // screen's parent.
        toMenu();
        inGame(OpenPackScreen.class);
        // Escape closes the pack screen, which is when the warning is expected.
        String screen = command("esc");
        assertTrue(screen.contains("WarningScreen") && screen.contains("bad.zip") && !screen.contains("good.zip"), screen);
        screen = command("click " + number(screen, "Cancel"));
        assertTrue(screen.contains("EloMenuScreen"), screen); // back where the pack screen was opened from
        inGame(VanillaOnly.class);
    }

    /** The good and the bad pack enabled, then the pack screen opened over the current screen. */
    public static class OpenPackScreen implements Callable<String> {
        @Override
        public String call() throws Exception {
            class_3283<class_1075> manager = Packs.write();
            // Enabled directly on the manager, without applying the options, so the pack screen
            // sees the disallowed pack as enabled.
            manager.method_14447(List.of("vanilla", "file/good.zip", "file/bad.zip"));
            class_310 client = class_310.method_1551();
            // The current screen becomes the parent, which is where Cancel returns.
            client.method_1507(new class_5375(client.field_1755, new class_5369<>(manager), new class_2585("Resource Packs")));
            return "";
        }
    }

    public static class VanillaOnly implements Callable<String> {
        @Override
        public String call() {
            class_310.method_1551().method_1520().method_14447(List.of("vanilla"));
            return "";
        }
    }
}
