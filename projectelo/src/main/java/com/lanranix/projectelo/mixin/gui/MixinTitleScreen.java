/*
 * Adds a button to the title screen that opens the mod's menu. It is added at the tail of the
 * screen's own init, after the screen's width and height are set, so its position follows the
 * current window size.
 */
package com.lanranix.projectelo.mixin.gui;

import com.lanranix.projectelo.gui.screen.EloMenuScreen;
import com.lanranix.projectelo.utils.CompatibleWorker;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public class MixinTitleScreen extends class_437 {

    /**
     * Needed only because the mixin extends class_437, whose constructor takes a title.
     */
    protected MixinTitleScreen(class_2561 title) {
        super(title);
    }

    /**
     * The entry to the mod's menu, right of the singleplayer button. The Atum warning comes first
     * while Atum is resetting.
     */
    @Inject(method = "method_25426", remap = false, at = @At("TAIL"))
    public void onInit(CallbackInfo ci) {
        this.method_25411(new class_4185(this.field_22789 / 2 + 104, this.field_22790 / 4 + 48, 60, 20, new class_2588("projectelo.title.menu"), button -> {
            // The menu opens only when submitAtumWarning returns false and the client reference is
            // set, so a pending Atum warning takes the click instead.
            if (this.field_22787 != null && !CompatibleWorker.submitAtumWarning()) this.field_22787.method_1507(EloMenuScreen.create());
        }));
    }
}
