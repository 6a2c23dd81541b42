// Stand-in for Minecraft 1.16.1 net.minecraft.server.integrated.IntegratedServer (intermediary class_1132).
package net.minecraft;

import java.net.Proxy;
import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    /**
     * Starts the world of a session: writes level.dat (name and seed), makes the three dimensions and
     * generates the chunks around spawn, with the progress logged by a WorldGenerationProgressLogger.
     */
    public class_1132(class_32.class_5143 session, class_1940 levelInfo, class_5285 generatorOptions) {
        super(Thread.currentThread(), class_5318.method_29117(), session, new class_31(levelInfo, generatorOptions), null, Proxy.NO_PROXY, null, null, null, null, null, class_3951::new);
        ((class_31) field_24372).write(session.getDirectory());
        class_3949 listener = method_3789();
        method_3786(listener);
        method_3774(listener);
    }

    @Override
    public void method_3748(BooleanSupplier shouldKeepTicking) {
        super.method_3748(shouldKeepTicking);
    }
}
