// Stand-in for the game's display, mouse and keyboard (the host's part): prints the current screen and reads commands
// from standard input. It lives in the game class loader beside the game, and drives it through the game's own methods.
package standin.host;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_350;
import net.minecraft.class_364;
import net.minecraft.class_4069;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import standin.DrawLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public final class Console {
    private static final String QUIT = "\u0000quit";
    private final Object client;
    private String lastSummary = "";
    /** The keys pressed and not yet released (hold), whose modifier bits go with the next key events. */
    private final Set<Integer> held = new LinkedHashSet<>();

    private Console(Object client) {
        this.client = client;
    }

    /**
     * Runs the console on the game: ticks the game 20 times a second (-Dstandin.autotick=false: only on `tick`), runs
     * each command read from standard input between ticks, prints the screen after each command and whenever it changes.
     */
    public static void run(Object client) throws Exception {
        Console console = new Console(client);
        LinkedBlockingQueue<String> commands = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) commands.add(line);
            } catch (Exception ignored) {
            }
            commands.add(QUIT);
        }, "console-input");
        reader.setDaemon(true);
        reader.start();
        boolean autoTick = !"false".equals(System.getProperty("standin.autotick"));
        System.out.println(console.screen());
        while ((boolean) call(client, "isRunning")) {
            String line = autoTick ? commands.poll(50, java.util.concurrent.TimeUnit.MILLISECONDS) : commands.take();
            if (line == null) {
                console.tick(1);
                String summary = console.summary();
                if (!summary.equals(console.lastSummary)) System.out.println(console.screen());
                continue;
            }
            if (line.equals(QUIT) || line.trim().equals("quit")) break;
            if (line.isBlank()) continue;
            try {
                String reply = console.execute(line.trim());
                if (reply != null) System.out.println(reply);
            } catch (Throwable e) {
                System.out.println("! " + (e.getCause() != null && e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e));
            }
            System.out.println(console.screen());
        }
        System.exit(0);
    }

    private static Console forTests;

    /** Runs one command on the game, as typed at the console, and returns what the console prints after it. */
    public static synchronized String command(Object client, String line) throws Exception {
        if (forTests == null || forTests.client != client) forTests = new Console(client);
        String reply = forTests.execute(line.trim());
        return (reply == null ? "" : reply + "\n") + forTests.screen();
    }

    /** Runs one command (see {@link #HELP}); returns a line to print, or null. */
    public String execute(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        switch (words[0]) {
            case "click" -> {
                class_339 widget = widget(Integer.parseInt(words[1]));
                double[] centre = centre(widget);
                double x = centre[0], y = centre[1];
                if (words.length > 2 && words[2].equals("right")) { mouse(x, y, 1); return null; }
                class_437 screen = currentScreen();
                if (!(screen != null && screen.method_25396().contains(widget) && screen.method_25402(x, y, 0))) widget.method_25402(x, y, 0);
                if (screen != null) screen.method_25406(x, y, 0);
            }
            case "type" -> {
                class_339 widget = widget(Integer.parseInt(words[1]));
                if (!(widget instanceof class_342 field)) return "! widget " + words[1] + " is not a text field";
                class_437 screen = currentScreen();
                if (screen != null && screen.method_25396().contains(field)) screen.method_25395(field);
                field.method_1876(true);
                for (char c : (words.length > 2 ? words[2] : "").toCharArray()) field.method_25400(c, 0);
            }
            case "key" -> keys(words[1]);
            case "esc" -> key(256);
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "chat" -> call(get(client, "field_1724"), "method_3142", rest);
            case "die" -> die();
            case "break" -> Game.breakBlock(client, pos(words, 1));
            case "place" -> {
                String[] w = line.split("\\s+");
                Game.placeBlock(client, new int[]{Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])}, w[4]);
            }
            case "advancement" -> Game.grantAdvancement(client, rest);
            case "dimension" -> Game.changeDimension(client, rest);
            case "rows" -> { return rows(); }
            case "row" -> {
                double[] at = rowPoint(Integer.parseInt(words[1]));
                mouse(at[0], at[1], words.length > 2 && words[2].equals("right") ? 1 : 0);
            }
            case "hover" -> hover(words);
            case "hold" -> keyEvent(keyCode(words[1]), 1);
            case "release" -> keyEvent(keyCode(words[1]), 0);
            case "give" -> { return Game.give(client, words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1); }
            case "killdragon" -> Game.killDragon(client);
            case "help" -> { return HELP; }
            default -> { return "! unknown command; " + HELP; }
        }
        return null;
    }

    public static final String HELP = "commands: click N [right] | type N text | key NAME|code[+NAME...] | esc | tick [n] | chat text | die"
            + " | rows | row N [right] | hover N|row N|x y | hold NAME | release NAME"
            + " | break x y z | place x y z block | advancement id | dimension overworld|the_nether|the_end"
            + " | give item [count] | killdragon | quit";

    private void die() throws Exception {
        Game.kill(client);
    }

    private int[] pos(String[] words, int from) {
        String[] w = String.join(" ", words).split("\\s+");
        return new int[]{Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2])};
    }

    /** A key press and release through the game's keyboard handler (which hands it to the screen). */
    private void key(int code) throws Exception {
        keyEvent(code, 1);
        keyEvent(code, 0);
    }

    private static int keyCode(String name) throws Exception {
        if (name.matches("-?\\d{2,}")) return Integer.parseInt(name);
        if (name.length() == 1) return Character.toUpperCase(name.charAt(0)); // letters, digits, punctuation: their own codes
        if (name.matches("(?i)f\\d+")) return 289 + Integer.parseInt(name.substring(1));
        return switch (name.toLowerCase()) {
            case "shift" -> 340;
            case "ctrl" -> 341;
            case "alt" -> 342;
            default -> Class.forName("org.lwjgl.glfw.GLFW").getField("GLFW_KEY_" + name.toUpperCase()).getInt(null);
        };
    }

    void tick(int n) throws Exception {
        for (int i = 0; i < n; i++) call(client, "runTick");
    }

    class_437 currentScreen() throws Exception {
        return (class_437) get(client, "field_1755");
    }

    /** The widgets of the current screen, numbered from 1 in the order the console prints them. */
    List<class_339> widgets() throws Exception {
        List<class_339> out = new ArrayList<>();
        class_437 screen = currentScreen();
        if (screen != null) collect(screen.method_25396(), out);
        return out;
    }

    private static void collect(List<? extends class_364> children, List<class_339> out) {
        for (class_364 child : children) {
            if (child instanceof class_339 widget) {
                if (!out.contains(widget)) out.add(widget);
            } else if (child instanceof class_4069 parent) {
                collect(parent.method_25396(), out);
            }
        }
    }

    /** The middle of the widget, where the console clicks and hovers it. */
    private static double[] centre(class_339 widget) {
        return new double[]{widget.field_22760 + widget.method_25368() / 2.0, widget.field_22761 + widget.method_25364() / 2.0};
    }

    private class_339 widget(int number) throws Exception {
        List<class_339> widgets = widgets();
        if (number < 1 || number > widgets.size()) throw new IllegalArgumentException("no widget " + number);
        return widgets.get(number - 1);
    }

    private String summary() throws Exception {
        class_437 screen = currentScreen();
        StringBuilder sb = new StringBuilder("== ");
        sb.append(screen == null ? "(no screen: in game)" : screen.getClass().getName() + ": " + text(screen.method_25440()));
        int n = 1;
        for (class_339 w : widgets()) {
            sb.append("\n  [").append(n++).append("] ");
            if (w instanceof class_342 field) sb.append("text field: \"").append(field.method_1882()).append('"');
            else if (text(w.method_25369()).isBlank()) sb.append('<').append(w.getClass().getSimpleName().isEmpty() ? w.getClass().getName() : w.getClass().getSimpleName()).append('>');
            else sb.append(text(w.method_25369()));
            sb.append(w.field_22763 ? "" : " (inactive)").append(w.field_22764 ? "" : " (hidden)");
        }
        return sb.toString();
    }

    /** The current screen: title, numbered widgets, and the text the game drew for one frame. */
    public String screen() throws Exception {
        String summary = summary();
        lastSummary = summary;
        DrawLog.drain();
        call(client, "method_1523", false);
        List<String> drawn = DrawLog.drain();
        return summary + (drawn.isEmpty() ? "" : "\n  drawn: " + String.join(" | ", drawn));
    }

    private static String text(class_2561 text) {
        return text == null ? "" : text.getString();
    }

    /** The game actions that the mod's mixins hook, done on the integrated server's player and worlds. */
    static final class Game {
        /** The first player of the integrated server (class_3222), the one the client plays. */
        static Object player(Object client) throws Exception {
            Object server = call(client, "method_1576");
            List<?> players = (List<?>) call(call(server, "method_3760"), "method_14571");
            if (players.isEmpty()) throw new IllegalStateException("no player on the server (no world open)");
            return players.get(0);
        }

        static Object blockPos(int[] p) throws Exception {
            return Class.forName("net.minecraft.class_2338").getConstructor(int.class, int.class, int.class).newInstance(p[0], p[1], p[2]);
        }

        static Object identifier(String id) throws Exception {
            return Class.forName("net.minecraft.class_2960").getConstructor(String.class).newInstance(id);
        }

        /** LivingEntity.damage with the out-of-world source and more than any health. */
        static void kill(Object client) throws Exception {
            Object source = Class.forName("net.minecraft.class_1282").getField("field_5849").get(null);
            call(player(client), "method_5643", source, Float.MAX_VALUE);
        }

        /** As a player holding attack on the block's top: ClientPlayerInteractionManager.attackBlock, then one
         *  updateBlockBreakingProgress a tick until the block is gone (at most 40 ticks). */
        static void breakBlock(Object client, int[] p) throws Exception {
            Object manager = get(client, "field_1761"), pos = blockPos(p), up = Class.forName("net.minecraft.class_2350").getField("field_11036").get(null);
            if (!(boolean) call(manager, "method_2910", pos, up)) throw new IllegalArgumentException("nothing to break there");
            for (int i = 0; i < 40 && !(boolean) call(call(get(client, "field_1687"), "method_8320", pos), "method_26215"); i++) {
                call(client, "runTick");
                call(manager, "method_2902", pos, up);
            }
        }

        /** World.setBlockState of the block's default state, then Block.onPlaced by the player. */
        static void placeBlock(Object client, int[] p, String id) throws Exception {
            Object player = player(client);
            Object world = call(player, "method_14220");
            Object block = call(Class.forName("net.minecraft.class_2378").getField("field_11146").get(null), "method_10223", identifier(id));
            Object state = call(block, "method_9564");
            Object pos = blockPos(p);
            call(world, "method_8652", pos, state, 3);
            Object empty = Class.forName("net.minecraft.class_1799").getField("field_8037").get(null);
            call(block, "method_9567", world, pos, state, player, empty);
        }

        /** PlayerAdvancementTracker.grantCriterion for each criterion of the advancement. */
        static void grantAdvancement(Object client, String id) throws Exception {
            Object player = player(client);
            Object advancement = call(call(call(client, "method_1576"), "method_3851"), "method_12896", identifier(id));
            if (advancement == null) throw new IllegalArgumentException("no advancement " + id);
            Object tracker = call(player, "method_14236");
            for (Object criterion : ((java.util.Map<?, ?>) call(advancement, "method_682")).keySet()) call(tracker, "method_12878", advancement, criterion);
        }

        /** Entity.changeDimension to the server's world of that key. */
        static void changeDimension(Object client, String name) throws Exception {
            String field = switch (name) {
                case "overworld" -> "field_25179";
                case "the_nether" -> "field_25180";
                case "the_end" -> "field_25181";
                default -> throw new IllegalArgumentException("dimension overworld|the_nether|the_end");
            };
            Object key = Class.forName("net.minecraft.class_1937").getField(field).get(null);
            Object world = call(call(client, "method_1576"), "method_3847", key);
            call(player(client), "method_5731", world);
        }

        /** As the give command: PlayerInventory.insertStack of a stack of the item; returns the inventory's stacks after it. */
        static String give(Object client, String id, int count) throws Exception {
            Object items = Class.forName("net.minecraft.class_2378").getField("field_11142").get(null);
            Object item = call(items, "method_10223", identifier(id));
            if (item == null) throw new IllegalArgumentException("no item " + id);
            Object stack = Class.forName("net.minecraft.class_1799").getConstructor(Class.forName("net.minecraft.class_1935"), int.class).newInstance(item, count);
            Object inventory = get(player(client), "field_7514");
            if (!(boolean) call(inventory, "method_7394", stack)) throw new IllegalStateException("inventory full");
            StringBuilder out = new StringBuilder("inventory:");
            for (int i = 0; i < (int) call(inventory, "method_5439"); i++) {
                Object s = call(inventory, "method_5438", i);
                if (!(boolean) call(s, "method_7960")) out.append(' ').append(call(s, "method_7947")).append(' ').append(call(items, "method_10221", call(s, "method_7909")));
            }
            return out.toString();
        }

        /** As the kill command on the End's living dragons: Entity.kill, the out-of-world damage. */
        static void killDragon(Object client) throws Exception {
            Object end = call(call(client, "method_1576"), "method_3847", Class.forName("net.minecraft.class_1937").getField("field_25181").get(null));
            List<?> dragons = (List<?>) call(end, "method_18776");
            if (dragons.isEmpty()) throw new IllegalStateException("no living dragon in the End");
            Object source = Class.forName("net.minecraft.class_1282").getField("field_5849").get(null);
            for (Object dragon : dragons) call(dragon, "method_5643", source, Float.MAX_VALUE);
        }
    }

    /** Calls the named method (by name and argument count) of the target's class or its supers. */
    static Object call(Object target, String name, Object... args) throws Exception {
        if (target == null) throw new IllegalStateException("nothing to call " + name + " on (no world or player?)");
        List<Method> candidates = new ArrayList<>(List.of(target.getClass().getMethods())); // interface defaults too
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) candidates.addAll(List.of(c.getDeclaredMethods()));
        for (Method m : candidates) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + name);
    }

    static Object get(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(target.getClass().getName() + "." + name);
    }

    /** Presses the keys of a chord ("f3+b", "ctrl+z") in order, then releases them in reverse order. */
    private void keys(String chord) throws Exception {
        List<Integer> codes = new ArrayList<>();
        for (String name : chord.split("\\+")) codes.add(keyCode(name));
        for (int code : codes) keyEvent(code, 1);
        for (int i = codes.size() - 1; i >= 0; i--) keyEvent(codes.get(i), 0);
    }

    /** A key press (1) or release (0) through the game's keyboard handler, with the modifier bits of the modifier keys
     *  held before it (GLFW_MOD_SHIFT 1, CONTROL 2, ALT 4, SUPER 8), as GLFW reports them; a key stays held until released. */
    private void keyEvent(int code, int action) throws Exception {
        int mods = 0;
        for (int key : held) if (key >= 340 && key <= 347) mods |= 1 << ((key - 340) % 4);
        if (action == 1) held.add(code);
        else held.remove(code);
        long window = (long) call(call(client, "method_22683"), "method_4490");
        call(get(client, "field_1774"), "method_1466", window, code, 0, action, mods);
    }

    /** Moves the game's mouse to the point (GUI coordinates), then presses and releases the button there (0 left,
     *  1 right; -1 none). */
    private void mouse(double x, double y, int button) throws Exception {
        Object mouse = get(client, "field_1729");
        long window = (long) call(call(client, "method_22683"), "method_4490");
        double scale = (double) call(call(client, "method_22683"), "method_4495");
        call(mouse, "method_1600", window, x * scale, y * scale);
        if (button < 0) return;
        call(mouse, "method_1601", window, button, 1, 0);
        call(mouse, "method_1601", window, button, 0, 0);
    }

    /** Moves the mouse over widget N, row N or a point; the tooltip drawn there shows in the next screen print. */
    private void hover(String[] words) throws Exception {
        if (words[1].equals("row")) {
            double[] at = rowPoint(Integer.parseInt(words[2]));
            mouse(at[0], at[1], -1);
        } else if (words.length > 2) {
            mouse(Double.parseDouble(words[1]), Double.parseDouble(words[2]), -1);
        } else {
            double[] centre = centre(widget(Integer.parseInt(words[1])));
            mouse(centre[0], centre[1], -1);
        }
    }

    /** The rows of the current screen's list widgets as {list, index}, numbered from 1 in the order `rows` prints them. */
    private List<Object[]> rowList() throws Exception {
        List<Object[]> out = new ArrayList<>();
        class_437 screen = currentScreen();
        if (screen != null) collectRows(screen.method_25396(), out);
        return out;
    }

    private static void collectRows(List<? extends class_364> children, List<Object[]> out) {
        for (class_364 child : children) {
            if (child instanceof class_350<?> list) {
                for (int i = 0; i < list.method_25396().size(); i++) out.add(new Object[]{list, i});
            } else if (child instanceof class_4069 parent) {
                collectRows(parent.method_25396(), out);
            }
        }
    }

    /** Each row's text as the row draws it, numbered; the selected row is marked. */
    private String rows() throws Exception {
        StringBuilder sb = new StringBuilder("rows:");
        int n = 1;
        for (Object[] row : rowList()) {
            class_350<?> list = (class_350<?>) row[0];
            int index = (int) row[1];
            class_350.class_351<?> entry = list.method_25396().get(index);
            DrawLog.drain();
            entry.method_25343(new class_4587(), index, (int) call(list, "method_25337", index), list.method_25342(), list.method_25322(),
                    (int) get(list, "field_22741") - 4, -1, -1, false, 0);
            sb.append("\n  row ").append(n++).append(": ").append(String.join(" | ", DrawLog.drain())).append(list.method_25334() == entry ? " (selected)" : "");
        }
        return n == 1 ? "no rows" : sb.toString();
    }

    /** A point on row N (its left end, halfway down), the list scrolled first to bring the row into view. */
    private double[] rowPoint(int number) throws Exception {
        List<Object[]> rows = rowList();
        if (number < 1 || number > rows.size()) throw new IllegalArgumentException("no row " + number);
        class_350<?> list = (class_350<?>) rows.get(number - 1)[0];
        int index = (int) rows.get(number - 1)[1], itemHeight = (int) get(list, "field_22741"), top = (int) get(list, "field_19085");
        int y = (int) call(list, "method_25337", index);
        if (y < top || y + itemHeight > (int) get(list, "field_19086")) list.method_25307(list.method_25341() + y - top - 4);
        return new double[]{list.method_25342() + 2, (int) call(list, "method_25337", index) + (itemHeight - 4) / 2.0};
    }
}
