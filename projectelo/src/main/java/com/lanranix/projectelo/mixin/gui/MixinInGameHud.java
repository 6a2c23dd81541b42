package com.lanranix.projectelo.mixin.gui;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.MatchInfoHud;
import com.lanranix.projectelo.gui.QueueInfoHud;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.screen.match.MatchRoomScreen;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class MixinInGameHud {
    /**
     * In a world: the match HUD while a match is in play, otherwise the queue HUD outside the room
     * screen. An EloScreen whose shouldRenderMatchHud is false hides both.
     */
    @Inject(method = "method_1753", remap = false, at = @At("TAIL"))
    public void onRender(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        class_437 screen = class_310.method_1551().field_1755;
        if (screen instanceof EloScreen && !((EloScreen) screen).shouldRenderMatchHud()) return;
        MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
            if (matchInfo.getStatus().isInPlaying()) MatchInfoHud.getInstance().render(matchInfo, matrices);
            else if (!(screen instanceof MatchRoomScreen)) QueueInfoHud.getInstance().render(matrices);
        });
    }
}
