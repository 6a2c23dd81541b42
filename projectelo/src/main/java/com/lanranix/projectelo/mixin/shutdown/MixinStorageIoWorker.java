/*
 * Gives the patched storage worker a shutdown hook that closes field_24468 and then field_21499.
 */
package com.lanranix.projectelo.mixin.shutdown;

import com.lanranix.projectelo.vanillafix.GenerationShutdownOwner;

import java.io.IOException;

import net.minecraft.class_2867;
import net.minecraft.class_3846;
import net.minecraft.class_3847;
import net.minecraft.class_4698;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_4698.class)
public class MixinStorageIoWorker implements GenerationShutdownOwner {

    @Final @Shadow private class_3846<class_3847.class_3907> field_24468;

    @Final @Shadow private class_2867 field_21499;

    @Override
    public void ranked$shutdown() {
        this.field_24468.close();
        // An IOException from the second close is printed, not thrown, so the caller's shutdown
        // carries on.
        try {
            this.field_21499.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
