/*
 * Exposes the private activeButton field of class_312 as a read-only getter through a Mixin
 * accessor.
 */
package com.lanranix.projectelo.anticheat.mixin.replay;

import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_312.class)
public interface MouseAccessor {
    @Accessor("activeButton")
    int getActiveButton();
}
