package com.lanranix.projectelo.mixin.shutdown;

import com.lanranix.projectelo.vanillafix.GenerationShutdownOwner;
import com.mojang.datafixers.DataFixer;

import java.io.File;

import net.minecraft.class_3898;
import net.minecraft.class_3900;
import net.minecraft.class_3977;
import net.minecraft.class_4153;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_3898.class)
public abstract class MixinThreadedAnvilChunkStorage extends class_3977 implements GenerationShutdownOwner {


    @Final @Shadow private class_3900 field_17223;

    @Shadow protected abstract class_4153 method_19488();

    public MixinThreadedAnvilChunkStorage(File directory, DataFixer dataFixer, boolean dsync) {
        super(directory, dataFixer, dsync);
    }



    /**
     * The finally block shuts down field_21494 even when closing field_17223 or the method_19488()
     * owner throws, and that exception still propagates afterwards. Both casts throw
     * ClassCastException unless the objects implement GenerationShutdownOwner.
     */
    @Override
    public void ranked$shutdown() {
        try {
            this.field_17223.close();
            ((GenerationShutdownOwner) this.method_19488().field_21505).ranked$shutdown();
        } finally {
            ((GenerationShutdownOwner) this.field_21494).ranked$shutdown();
        }

    }
}
