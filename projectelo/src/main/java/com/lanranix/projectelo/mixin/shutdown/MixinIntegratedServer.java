package com.lanranix.projectelo.mixin.shutdown;

import com.lanranix.projectelo.vanillafix.GenerationShutdownOwner;

import net.minecraft.class_1132;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_1132.class)
public class MixinIntegratedServer implements GenerationShutdownOwner {
    /**
     * Leaving while the world still generates: each world's chunk storage shuts its workers down,
     * then the server is told to stop without waiting for it.
     */
    @Override
    public void ranked$shutdown() {
        MinecraftServer server = (MinecraftServer) (Object) this;
        for (class_3218 world : server.method_3738()) ((GenerationShutdownOwner) world.method_14178().field_17254).ranked$shutdown();
        server.method_3747(false);
    }
}
