// Stand-in for the Fabric loader's Mixin service (the host's part): runs sponge-mixin over the game class loader.
package standin.host;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;

public class MixinHost extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    static MixinHost instance;
    private IMixinTransformer transformer;

    public MixinHost() {
        instance = this;
        try { // the side decides whether the configs' "client" lists apply; this host is the client
            Field side = MixinServiceAbstract.class.getDeclaredField("sideName");
            side.setAccessible(true);
            side.set(this, "CLIENT");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The transformer Mixin offered this service, once Mixin is booted. */
    static IMixinTransformer transformer() {
        if (instance.transformer == null) instance.transformer = instance.getInternal(IMixinTransformerFactory.class).createTransformer();
        return instance.transformer;
    }

    /** Moves Mixin to its DEFAULT phase, once the configs are added. */
    static void defaultPhase() throws ReflectiveOperationException {
        Method goTo = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        goTo.setAccessible(true);
        goTo.invoke(null, MixinEnvironment.Phase.INIT);
        goTo.invoke(null, MixinEnvironment.Phase.DEFAULT);
    }

    @Override public String getName() { return "standin-host"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return Collections.emptyList(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return MixinHost.class.getClassLoader().getResourceAsStream(name); }
    @Override public MixinEnvironment.CompatibilityLevel getMaxCompatibilityLevel() { return MixinEnvironment.CompatibilityLevel.JAVA_17; }

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
        ClassLoader loader = Main.loader != null ? Main.loader : MixinHost.class.getClassLoader();
        return Class.forName(name, init, loader);
    }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, MixinHost.class.getClassLoader());
    }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, 0); }
    /**
     * The runTransformers argument is ignored. The node is always parsed from the raw class bytes
     * on the classpath, so it lacks the enum additions that GameClassLoader applies. Fabric's
     * Mixin service, by contrast, can hand Mixin the bytes after its own transformers have run.
     */
    @Override public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws ClassNotFoundException, IOException {
        byte[] bytes = GameClassLoader.readClass(name.replace('/', '.'));
        if (bytes == null) throw new ClassNotFoundException(name);
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, flags);
        return node;
    }
}
