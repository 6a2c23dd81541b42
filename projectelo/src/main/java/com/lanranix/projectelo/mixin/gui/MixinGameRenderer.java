package com.lanranix.projectelo.mixin.gui;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.QueueInfoHud;
import com.lanranix.projectelo.gui.screen.EloScreen;
import com.lanranix.projectelo.gui.screen.match.MatchRoomScreen;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_757.class)
public class MixinGameRenderer {
    /**
     * After the screen draws: the queue HUD when no world shows it (outside the room screen and
     * before the match is in play), then the EloScreen's pending tooltip on top.
     */
    @Redirect(method = "method_3192", remap = false, at = @At(value = "INVOKE", target = "Lnet/minecraft/class_437;method_25394(Lnet/minecraft/class_4587;IIF)V"))
    public void onRenderScreen(class_437 screen, class_4587 matrices, int mouseX, int mouseY, float delta) {
        screen.method_25394(matrices, mouseX, mouseY, delta);
        if (class_310.method_1551().field_1687 == null && !(screen instanceof MatchRoomScreen) && !MCSREloProject.getMatchInfo().map(m -> m.getStatus().isInPlaying()).orElse(true)) QueueInfoHud.getInstance().render(matrices);
        if (screen instanceof EloScreen) ((EloScreen) screen).postRender(matrices, mouseX, mouseY, delta);
    }
}
