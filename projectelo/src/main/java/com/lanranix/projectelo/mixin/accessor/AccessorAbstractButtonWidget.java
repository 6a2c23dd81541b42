package com.lanranix.projectelo.mixin.accessor;

import net.minecraft.class_339;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_339.class)
public interface AccessorAbstractButtonWidget {
	/**
	 * Lets callers change the height of a button after construction; class_339 has no setter.
	 */
	@Accessor("height") void setHeightAccessor(int height);
}
