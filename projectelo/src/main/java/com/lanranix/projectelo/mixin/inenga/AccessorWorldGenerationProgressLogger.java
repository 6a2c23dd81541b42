/*
 * Exposes a setter for the targeted class's totalCount field so another mixin can overwrite it
 * after the object is built.
 */
package com.lanranix.projectelo.mixin.inenga;

import net.minecraft.class_3951;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3951.class)
public interface AccessorWorldGenerationProgressLogger {
    @Accessor("totalCount")
    void setTotalCount(int val);
}
