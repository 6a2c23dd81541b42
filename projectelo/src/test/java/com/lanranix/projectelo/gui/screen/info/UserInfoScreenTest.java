/*
 * Opens the older profile screen for one fixed player id over the connected menu. It then waits
 * until that player's data from the server is shown: Alice, with 1240.
 */
package com.lanranix.projectelo.gui.screen.info;

import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static com.lanranix.projectelo.gui.screen.EloMenuScreenTest.menu;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;

import com.lanranix.projectelo.utils.UUIDUtils;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

class UserInfoScreenTest {

    @Test
    void olderProfileScreenShowsTheServersUser() throws Exception {
        menu();
        inGame(Open.class); // no caller in the program opens this older screen
        String screen = tickUntil("Alice", 200);
        assertTrue(screen.contains("UserInfoScreen") && screen.contains("1240"), screen);
    }

    public static class Open implements Callable<Boolean> {
        public Boolean call() {
            // The id is given as 32 hexadecimal digits without dashes and turned into a UUID by
            // UUIDUtils.fromString, and the current screen is passed as the parent.
            class_310.method_1551().method_1507(new UserInfoScreen(UUIDUtils.fromString("8dda7accf5674d83985b24dd1f309159"), class_310.method_1551().field_1755));
            return true;
        }
    }
}
