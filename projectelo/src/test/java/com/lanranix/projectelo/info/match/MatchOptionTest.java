/*
 * Parses two match option payloads through MatchOption inside the game and checks the nine values
 * they carry, in order; empty texts must read back as null, just like a JSON null.
 */
package com.lanranix.projectelo.info.match;

import static com.lanranix.projectelo.GameHarness.inGame;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.Callable;

import com.lanranix.projectelo.EloWebSocket;
import org.junit.jupiter.api.Test;

class MatchOptionTest {

    @Test
    void readsTheNineValuesInOrderWithEmptyTextsAsNone() throws Exception {
        // In the first payload, flags 33 set REDUCE_WAITING_TIME and both "" texts become null. In
        // the second, flags 0 leave it unset, while "123" and "Room" stay as given.
        assertEquals("null false true ANY null null 8 3 50 | 123 true false ANY null Room 2 3 0", inGame(Parse.class));
    }

    public static class Parse implements Callable<String> {
        static String read(String payload) {
            MatchOption o = new MatchOption(new EloWebSocket.Event("{\"e\":\"match_update\",\"p\":" + payload + "}"));
            return o.getSeed() + " " + o.isSetSeed() + " " + o.getFlag().isEnableFlag(MatchFlag.Flag.REDUCE_WAITING_TIME) + " " + o.getCategoryName()
                    + " " + o.getStartCommand() + " " + o.getRoomName() + " " + o.getMaxPlayers() + " " + o.getMaxReset() + " " + o.getCompletionCount();
        }

        @Override
        public String call() {
            return read("[null,false,33,\"ANY\",\"\",\"\",8,3,50]") + " | " + read("[\"123\",true,0,\"ANY\",null,\"Room\",2,3,0]");
        }
    }
}
