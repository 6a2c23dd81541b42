/*
 * During a private match, sets the integrated server's difficulty to hard and then to peaceful. It
 * expects the difficulty to still be hard after the second call, so peaceful is refused while the
 * match runs. SetDifficulties runs in the game's loader and reads the difficulty through a server
 * field by reflection after each call.
 */
package com.lanranix.projectelo.anticheat;

import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.forfeit;
import static com.lanranix.projectelo.anticheat.replay.ReplayTestSupport.startPrivateMatch;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import net.minecraft.class_1267;
import net.minecraft.class_310;
import net.minecraft.class_5219;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class MixinMinecraftServerTest {

    @Test
    void noPeacefulDuringAMatch() throws Exception {
        startPrivateMatch();
        assertEquals("hard -> hard", inGame(SetDifficulties.class));
        forfeit();
    }

    /** Sets hard, then peaceful, on the integrated server; the difficulty after each. */
    public static class SetDifficulties implements Callable<String> {
        @Override
        public String call() throws Exception {
            MinecraftServer server = class_310.method_1551().method_1576();
            // Looked up by its field_ name as it stands at run time, and opened with setAccessible
            // so a non-public field can be read.
            Field properties = MinecraftServer.class.getDeclaredField("field_24372");
            properties.setAccessible(true);
            server.method_3776(class_1267.field_5807, true);
            // The constant's name() is its field_ name, which the helper below turns into a word.
            String hard = ((class_5219) properties.get(server)).method_207().name();
            server.method_3776(class_1267.field_5801, true);
            return name(hard) + " -> " + name(((class_5219) properties.get(server)).method_207().name());
        }

        private static String name(String field) {
            // Maps the two constants this test sets to words. Any other value is returned raw, so
            // an unexpected difficulty still shows in the failure.
            return field.equals("field_5807") ? "hard" : field.equals("field_5801") ? "peaceful" : field;
        }
    }
}
