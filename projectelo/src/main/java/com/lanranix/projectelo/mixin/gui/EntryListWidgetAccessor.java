/*
 * Declares a Mixin accessor giving project code a setter for class_350's itemHeight field.
 */
package com.lanranix.projectelo.mixin.gui;

import net.minecraft.class_350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_350.class)
public interface EntryListWidgetAccessor {
	@Accessor("itemHeight") void setItemHeight(int itemHeight);
}
