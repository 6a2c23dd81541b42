// Stand-in for Minecraft 1.16.1 net.minecraft.client.resource.language.I18n (intermediary class_1074).
// The language is en_us, read from every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class class_1074 {
    private static Map<String, String> translations;

    /** translate(key, args): the translated pattern formatted with the arguments */
    public static String method_4662(String key, Object... args) {
        String pattern = translationOf(key);
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + pattern;
        }
    }

    /** hasTranslation */
    public static boolean method_4663(String key) {
        return translations().containsKey(key);
    }

    /** The en_us string for a key, or the key itself when no lang file has it. */
    public static String translationOf(String key) {
        return translations().getOrDefault(key, key);
    }

    /**
     * The map is built once, holds only en_us and is never reloaded, whereas Minecraft rebuilds
     * its translations for the selected language, with en_us as fallback, on each resource reload.
     */
    private static synchronized Map<String, String> translations() {
        if (translations == null) {
            Map<String, String> map = new HashMap<>();
            for (String path : langFiles()) {
                ClassLoader loader = class_1074.class.getClassLoader();
                try {
                    Enumeration<URL> urls = loader.getResources(path);
                    while (urls.hasMoreElements()) {
                        try (InputStream in = urls.nextElement().openStream()) {
                            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                            // When two lang files define a key, the first one found on the class
                            // path wins, whereas in Minecraft a later resource pack overrides it.
                            for (Map.Entry<String, JsonElement> e : json.entrySet()) map.putIfAbsent(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } catch (Exception ignored) {
                    // a broken lang file adds nothing
                }
            }
            translations = map;
        }
        return translations;
    }

    /** Paths assets/<namespace>/lang/en_us.json of every namespace found under "assets" on the class path. */
    private static Set<String> langFiles() {
        Set<String> namespaces = new LinkedHashSet<>();
        try {
            Enumeration<URL> roots = class_1074.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] dirs = new File(url.toURI()).listFiles(File::isDirectory);
                    if (dirs != null) for (File dir : dirs) namespaces.add(dir.getName());
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith("assets/") && name.endsWith("/lang/en_us.json")) {
                            namespaces.add(name.substring(7, name.length() - 16));
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // nothing more to find
        }
        Set<String> paths = new LinkedHashSet<>();
        for (String ns : namespaces) paths.add("assets/" + ns + "/lang/en_us.json");
        return paths;
    }
}
