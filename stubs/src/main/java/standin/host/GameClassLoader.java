// Stand-in for the Fabric loader's game class loader (the host's part): defines game and mod classes with the mixins applied.
package standin.host;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;

public class GameClassLoader extends ClassLoader {
    static { registerAsParallelCapable(); }
    /** The JDK, Mixin, ASM, the host itself and the served libraries come from the parent; the game and the mod from here. */
    private static final String[] PARENT = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.w3c.", "org.xml.", "org.spongepowered.",
            "org.objectweb.asm.", "com.llamalad7.mixinextras.", "standin.host.", "org.junit.", "org.opentest4j.", "org.apiguardian.",
            "com.google.", "org.apache.", "org.slf4j.", "org.eclipse.jetty.", "it.unimi.dsi.", "org.jetbrains.", "org.intellij.",
            "org.java_websocket.", "org.ocpsoft."};
    private final IMixinTransformer transformer;

    GameClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super("game", parent);
        this.transformer = transformer;
    }

    static byte[] readClass(String name) throws IOException {
        try (InputStream in = MixinHost.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static boolean fromParent(String name) {
        if (name.startsWith("standin.host.Console")) return false; // the console drives the game, so it lives beside it
        for (String p : PARENT) if (name.startsWith(p)) return true;
        return false;
    }

    Class<?> loaded(String name) { return findLoadedClass(name); }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (fromParent(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = findClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        byte[] bytes;
        try {
            bytes = readClass(name);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        if (bytes == null) {
            bytes = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            if (bytes == null) throw new ClassNotFoundException(name);
        } else {
            bytes = EnumAdditions.apply(this, name, bytes);
            bytes = transformer.transformClassBytes(name, name, bytes);
        }
        return defineClass(name, bytes, 0, bytes.length, domain(name));
    }

    private ProtectionDomain domain(String name) {
        String path = name.replace('.', '/') + ".class";
        URL url = getParent().getResource(path);
        if (url == null) return null;
        try {
            String s = url.toString();
            URL source = s.startsWith("jar:") ? new URL(s.substring(4, s.indexOf("!/"))) : new URL(s.substring(0, s.length() - path.length()));
            return new ProtectionDomain(new CodeSource(source, (Certificate[]) null), null, this, null);
        } catch (IOException e) {
            return null;
        }
    }
}
