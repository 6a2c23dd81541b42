// Stand-in for the Fabric loader's launcher (the host's part): reads each fabric.mod.json, starts Mixin, runs the
// mod's early risers and entrypoints through the game class loader and starts the stand-in game at the title screen.
package standin.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class Main {
    static GameClassLoader loader;
    static Object game;
    private static List<JsonObject> mods;

    /**
     * Starts the game (argument: the game folder, default -Dfabric.gameDir or the working folder) and hands it to the
     * console. With -Dstandin.server=true it first starts the ranked server stand-in in this process (localhost:4561),
     * unless something listens there already.
     */
    public static void main(String[] args) throws Exception {
        if (Boolean.getBoolean("standin.server")) {
            try {
                Class.forName("rankedserver.RankedServer").getMethod("start", int.class).invoke(null, 4561);
                System.out.println("Ranked server stand-in listening on localhost:4561");
            } catch (java.lang.reflect.InvocationTargetException e) { // e.g. another game of this machine runs it already
                System.out.println("Ranked server stand-in not started here: " + e.getCause());
            }
        }
        File dir = new File(args.length > 0 ? args[0] : System.getProperty("fabric.gameDir", "."));
        ClassLoader l = boot(dir);
        Class.forName("standin.host.Console", true, l).getMethod("run", Object.class).invoke(null, game);
    }

    /** Boots the loader, the mod and the game once per JVM; returns the class loader that holds the game and the mod. */
    public static synchronized ClassLoader boot(File gameDir) throws Exception {
        if (loader != null) return loader;
        gameDir = gameDir.getAbsoluteFile();
        gameDir.mkdirs();
        if (System.getProperty("fabric.development") == null) System.setProperty("fabric.development", "true");
        System.setProperty("fabric.gameDir", gameDir.getPath());
        mods = readMods();
        MixinBootstrap.init();
        IMixinTransformer transformer = MixinHost.transformer();
        try {
            Class.forName("com.llamalad7.mixinextras.MixinExtrasBootstrap").getMethod("init").invoke(null);
        } catch (ClassNotFoundException ignored) { // no mod of this run uses MixinExtras
        }
        for (JsonObject mod : mods) for (String config : strings(mod.get("mixins"))) Mixins.addConfiguration(config);
        MixinHost.defaultPhase();
        loader = new GameClassLoader(Main.class.getClassLoader(), transformer);
        Thread.currentThread().setContextClassLoader(loader);
        for (JsonObject mod : mods) {
            for (String riser : entrypoints(mod, "mm:early_risers")) ((Runnable) create(riser)).run();
            JsonObject custom = mod.getAsJsonObject("custom");
            if (custom != null) for (String riser : strings(custom.get("mm:early_risers"))) ((Runnable) create(riser)).run();
        }
        for (JsonObject mod : mods) for (String e : entrypoints(mod, "preLaunch")) call(create(e), "onPreLaunch");
        for (JsonObject mod : mods) for (String e : entrypoints(mod, "main")) call(create(e), "onInitialize");
        for (JsonObject mod : mods) for (String e : entrypoints(mod, "client")) call(create(e), "onInitializeClient");
        game = loader.loadClass("net.minecraft.class_310").getConstructor(File.class).newInstance(gameDir);
        return loader;
    }

    /** Runs one console command on the booted game (e.g. "click 3", "tick 20") and returns the screen printed after it. */
    public static String command(String line) throws Exception {
        return (String) Class.forName("standin.host.Console", true, loader).getMethod("command", Object.class, String.class).invoke(null, game, line);
    }

    /** The game (the MinecraftClient stand-in) that {@link #boot} started. */
    public static Object game() { return game; }

    /**
     * Loads every class that the mixin configs target (Mixin's audit), so that their mixins apply, and returns each
     * mixin listed in the configs' common and client lists that did not apply.
     */
    public static List<String> unappliedMixins() throws Exception {
        MixinEnvironment.getCurrentEnvironment().audit();
        List<String> out = new ArrayList<>();
        for (JsonObject mod : mods) {
            for (String name : strings(mod.get("mixins"))) {
                JsonObject config;
                try (InputStreamReader in = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream(name), StandardCharsets.UTF_8)) {
                    config = JsonParser.parseReader(in).getAsJsonObject();
                }
                String pkg = config.get("package").getAsString() + ".";
                for (String list : new String[]{"mixins", "client"}) {
                    for (String mixin : strings(config.get(list))) if (Mixins.getMixinsForClass(pkg + mixin).isEmpty()) out.add(pkg + mixin);
                }
            }
        }
        return out;
    }

    private static List<JsonObject> readMods() throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(in).getAsJsonObject());
            }
        }
        return mods;
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null) return out;
        for (JsonElement item : e.isJsonArray() ? e.getAsJsonArray() : List.of(e)) {
            out.add(item.isJsonObject() ? item.getAsJsonObject().get(item.getAsJsonObject().has("value") ? "value" : "config").getAsString() : item.getAsString());
        }
        return out;
    }

    private static List<String> entrypoints(JsonObject mod, String key) {
        JsonObject eps = mod.getAsJsonObject("entrypoints");
        return eps == null ? List.of() : strings(eps.get(key));
    }

    private static Object create(String name) throws Exception {
        return Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
    }

    private static void call(Object target, String method) throws Exception {
        target.getClass().getMethod(method).invoke(target);
    }
}
