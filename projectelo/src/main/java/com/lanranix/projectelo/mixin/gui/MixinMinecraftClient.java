package com.lanranix.projectelo.mixin.gui;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.screen.match.MatchWaitingScreen;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.utils.TextureUtils;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_638;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MixinMinecraftClient {
    @Shadow @Nullable public class_638 field_1687;

    @Shadow public abstract void method_1507(@Nullable class_437 screen);

    /**
     * The texture manager exists once the client is built; the registrations themselves run later
     * on the render thread.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    public void onInit(CallbackInfo ci) {
        try {
            TextureUtils.initGuiAssets();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The match world has loaded when the game closes its loading screen inside the world; while
     * the match is still GENERATING the waiting screen opens instead (its init sends match_ready).
     */
    @Inject(method = "method_1507", remap = false, at = @At("HEAD"), cancellable = true)
    public void onOpenScreen(@Nullable class_437 screen, CallbackInfo ci) {
        if (screen == null && this.field_1687 != null && MCSREloProject.getMatchInfo().map(m -> m.getStatus() == MatchInfo.Status.GENERATING).orElse(false)) {
            ci.cancel();
            this.method_1507(new MatchWaitingScreen());
        }
    }
}
