package com.lanranix.projectelo.gui.screen;

import static com.lanranix.projectelo.GameHarness.command;
import static com.lanranix.projectelo.GameHarness.inGame;
import static com.lanranix.projectelo.GameHarness.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.config.EloOptions;
import com.lanranix.projectelo.utils.ClientUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import net.minecraft.class_310;
import net.minecraft.class_437;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.jupiter.api.Test;

public class EloMenuScreenTest {
    /** The numbers the console gives the menu's unlabelled icon buttons. */
    public static final int PROFILE = 4, LEADERBOARD = 5, INFO = 7, SEARCH = 8;

    @Test
    void titleScreenButtonOpensAgreementThenTheConnectedMenu() throws Exception {
        System.setProperty("t.agreement", "");
        inGame(SetAgreement.class);
        String title = title();
        String screen = command("click " + number(title, "Ranked"));
        assertTrue(screen.contains("ContentsAgreementScreen"), screen);
        screen = command("click " + number(screen, "I Disagree"));
        assertTrue(screen.contains("Title Screen"), screen);
        assertEquals("", inGame(GetAgreement.class));

        screen = command("click " + number(command("click " + number(screen, "Ranked")), "I Agree"));
        assertTrue(inGame(GetAgreement.class).matches("\\d+"));
        assertTrue(screen.contains("EloMenuScreen"), screen);
        screen = tickUntil("Start Match", 200);
        assertTrue(screen.contains("Version 1.0.0") && screen.contains("Search Profile"), screen);
    }

    @Test
    void serverClosingTheSocketLeavesOnlyDoneWhichRetriesFromScratch() throws Exception {
        menu();
        // The same account logging in elsewhere makes the server close the game's socket.
        WebSocketClient other = new WebSocketClient(URI.create("ws://localhost:4561"), Map.of("elo-nickname", "Player", "elo-server-id", "0".repeat(40))) {
            public void onOpen(ServerHandshake h) {}
            public void onMessage(String m) {}
            public void onClose(int c, String r, boolean remote) {}
            public void onError(Exception e) {}
        };
        assertTrue(other.connectBlocking());
        String screen = tickUntil("ERROR: logged in from another place", 200);
        other.closeBlocking();
        assertTrue(screen.contains("Disconnected") && screen.contains("[1] Cancel") && !screen.contains("[2]"), screen);
        screen = command("click 1");
        assertTrue(screen.contains("Title Screen"), screen);
        command("click " + number(screen, "Ranked"));
        assertFalse(tickUntil("Start Match", 200).contains("ERROR"));
    }

    @Test
    void helloVersionAtOrBelowTheRunningOneConnectsAndAnUnreadableOneIsAnError() throws Exception {
        menu();
        hello("1.0.0", "");
        assertTrue(tickUntil("Start Match", 5).contains("EloMenuScreen"));
        hello("not a version", "");
        // The socket closes and a new menu opens with only Done.
        String screen = command("tick 1");
        for (int i = 0; i < 200 && screen.contains("Start Match"); i++) {
            Thread.sleep(20);
            screen = command("tick 1");
        }
        screen = settled();
        assertTrue(screen.contains("Connection error") && screen.contains("[1] Cancel") && !screen.contains("[2]"), screen);
        command("click 1");
        menu();
    }

    // ------------------------------------------------------------------ helpers shared by the screen tests

    /** Leaves any world and screen for the title screen. */
    public static String title() throws Exception {
        inGame(LeaveWorld.class);
        String screen = command("esc");
        for (int i = 0; i < 8 && !screen.contains("class_442: Title Screen"); i++) screen = command("esc");
        // Screens that Esc does not close (the update screen) are left the way the game leaves them: a new title screen.
        if (!screen.contains("class_442: Title Screen")) inGame(OpenTitle.class);
        return command("tick 1");
    }

    /** From the title screen's Ranked button to the connected main menu, agreeing if asked. */
    public static String menu() throws Exception {
        for (int attempt = 0; ; attempt++) {
            String screen = command("click " + number(title(), "Ranked"));
            if (screen.contains("ContentsAgreementScreen")) command("click " + number(screen, "I Agree"));
            screen = settled();
            if (screen.contains("Start Match") || attempt == 1) return tickUntil("Start Match", 1);
            command("click 1"); // a failed connection leaves only Done, which lets the next opening retry
        }
    }

    /** Ticks until the menu shows its buttons: the connected ones, or only Done after a failure. */
    static String settled() throws Exception {
        String screen = command("tick 1");
        for (int i = 0; i < 300 && !screen.contains("Start Match") && !screen.contains("[1] Cancel\n  drawn"); i++) {
            Thread.sleep(20);
            screen = command("tick 1");
        }
        return screen;
    }

    /** The number the console gives the button labelled {@code label}. */
    public static int number(String screen, String label) {
        for (String line : screen.split("\n")) { // a button of exactly that label first
            line = line.trim();
            if (line.startsWith("[") && line.substring(line.indexOf(']') + 1).replace(" (inactive)", "").trim().equals(label)) {
                return Integer.parseInt(line.substring(1, line.indexOf(']')));
            }
        }
        for (String line : screen.split("\n")) {
            line = line.trim();
            if (line.startsWith("[") && line.substring(line.indexOf(']') + 1).trim().startsWith(label)) {
                return Integer.parseInt(line.substring(1, line.indexOf(']')));
            }
        }
        throw new AssertionError("no button " + label + " in\n" + screen);
    }

    /** What the program prints to standard output (e.g. the browser it opens) while {@code line} runs and the game ticks until it prints {@code expected}. */
    public static String printed(String line, String expected) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            command(line);
            for (int i = 0; i < 200 && !out.toString(StandardCharsets.UTF_8).contains(expected); i++) {
                Thread.sleep(20);
                command("tick 1");
            }
        } finally {
            System.setOut(old);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The server's HTTP answer's data. */
    public static JsonElement api(String path) throws Exception {
        try (var in = new URL("http://localhost:4561/api/" + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
    }

    /** Hands the game's socket a `hello` as the server sends it, with this latest version and download URL. */
    public static void hello(String version, String url) throws Exception {
        JsonObject me = api("users/Player").getAsJsonObject();
        JsonArray p = new JsonArray();
        p.add(version); p.add(me.get("uuid")); p.add(0); p.add(""); p.add(url); p.add(me.toString()); p.add(false);
        p.add("{\"patreon\":null,\"discord\":null,\"twitch\":null,\"flags\":3}"); p.add("{\"none\":true}"); p.add("150,300,20,7,1500");
        JsonObject message = new JsonObject();
        message.addProperty("e", "hello");
        message.add("p", p);
        System.setProperty("t.hello", message.toString());
        inGame(Hello.class);
    }

    /** Right-clicks the middle of widget {@code number} of the current screen (the console only left-clicks). */
    public static void rightClick(int number) throws Exception {
        System.setProperty("t.widget", String.valueOf(number));
        inGame(RightClick.class);
    }

    /** Left-clicks the current screen at a point where no widget is. */
    public static void clickAt(int x, int y) throws Exception {
        System.setProperty("t.at", x + "," + y);
        inGame(ClickAt.class);
    }

    public static class ClickAt implements Callable<Boolean> {
        public Boolean call() {
            String[] at = System.getProperty("t.at").split(",");
            class_437 screen = class_310.method_1551().field_1755;
            screen.method_25402(Integer.parseInt(at[0]), Integer.parseInt(at[1]), 0);
            return screen.method_25406(Integer.parseInt(at[0]), Integer.parseInt(at[1]), 0);
        }
    }

    /** The stored value of the option in EloOptions field {@code field}, as text. */
    public static String option(String field) throws Exception {
        System.setProperty("t.option", field);
        System.clearProperty("t.value");
        return inGame(Option.class);
    }

    /** Stores {@code value} (in the option's text form) for EloOptions field {@code field}. */
    public static void option(String field, String value) throws Exception {
        System.setProperty("t.option", field);
        System.setProperty("t.value", value);
        inGame(Option.class);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class Option implements Callable<String> {
        public String call() throws Exception {
            com.redlimerl.speedrunigt.option.OptionArgument option = (com.redlimerl.speedrunigt.option.OptionArgument) EloOptions.class.getField(System.getProperty("t.option")).get(null);
            if (System.getProperty("t.value") != null) SpeedRunOption.setOption(option, option.valueFromString(System.getProperty("t.value")));
            return option.valueToString(SpeedRunOption.getOption(option));
        }
    }

    /** Left-clicks row {@code index} of the current screen's list (rows are not widgets the console numbers). */
    public static void clickRow(int index) throws Exception {
        System.setProperty("t.row", String.valueOf(index));
        inGame(ClickRow.class);
    }

    public static class ClickRow implements Callable<Boolean> {
        public Boolean call() throws Exception {
            class_437 screen = class_310.method_1551().field_1755;
            for (Object child : screen.method_25396()) {
                if (!(child instanceof net.minecraft.class_350<?> list)) continue;
                java.lang.reflect.Method top = net.minecraft.class_350.class.getDeclaredMethod("method_25337", int.class);
                top.setAccessible(true);
                int y = (int) top.invoke(list, Integer.getInteger("t.row")) + 2;
                return screen.method_25402(list.method_25342() + 2, y, 0) | true;
            }
            throw new AssertionError("no list on " + screen);
        }
    }

    public static class Hello implements Callable<Boolean> {
        public Boolean call() {
            EloWebSocket.getInstance().onMessage(System.getProperty("t.hello"));
            return true;
        }
    }

    public static class LeaveWorld implements Callable<Boolean> {
        public Boolean call() {
            if (class_310.method_1551().field_1687 == null) return false;
            ClientUtils.leaveWorld();
            return true;
        }
    }

    public static class OpenTitle implements Callable<Boolean> {
        public Boolean call() {
            class_310.method_1551().method_1507(new net.minecraft.class_442());
            return true;
        }
    }

    public static class SetAgreement implements Callable<Boolean> {
        public Boolean call() {
            SpeedRunOption.setOption(EloOptions.PRODUCT_AGREEMENT, System.getProperty("t.agreement"));
            return true;
        }
    }

    public static class GetAgreement implements Callable<String> {
        public String call() {
            return SpeedRunOption.getOption(EloOptions.PRODUCT_AGREEMENT);
        }
    }

    public static class RightClick implements Callable<Boolean> {
        public Boolean call() throws Exception {
            class_437 screen = class_310.method_1551().field_1755;
            java.util.List<net.minecraft.class_339> widgets = new java.util.ArrayList<>();
            for (Object child : screen.method_25396()) if (child instanceof net.minecraft.class_339 w) widgets.add(w);
            net.minecraft.class_339 w = widgets.get(Integer.getInteger("t.widget") - 1);
            return screen.method_25402(w.field_22760 + w.method_25368() / 2.0, w.field_22761 + w.method_25364() / 2.0, 1);
        }
    }
}
