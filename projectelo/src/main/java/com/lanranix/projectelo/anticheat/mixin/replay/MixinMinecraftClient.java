/*
 * Adds three client-side replay hooks. At the end of each client tick, it advances the personal
 * player tracker of a started match while no replay is running. During render, it draws a centred
 * loading label near the bottom of the window while the replay processor is moving. When the pause
 * menu would open and no match is in play, it shows the replay time-offset screen instead. All
 * three read shared state through MCSREloProject.
 */
package com.lanranix.projectelo.anticheat.mixin.replay;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.ReplayProcessor;
import com.lanranix.projectelo.gui.screen.match.replay.LiveReplayTimeOffsetScreen;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;

import net.minecraft.class_1041;
import net.minecraft.class_1132;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_638;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MixinMinecraftClient {
    @Shadow
    @Nullable
    public class_638 field_1687;

    @Shadow
    @Final
    public class_327 field_1772;

    @Shadow @Nullable public abstract class_1132 method_1576();

    @Shadow public abstract void method_1507(@Nullable class_437 screen);

    @Shadow public abstract class_1041 method_22683();

    @Inject(method = "tick", at = @At("TAIL"))
    public void onClientTick(CallbackInfo ci) {
        // Nothing is recorded unless both the integrated server and the client world exist.
        if (method_1576() == null || field_1687 == null) return;

        Optional<MatchInfo> matchInfo = MCSREloProject.getMatchInfo();
        // Only a STARTED match with no result records the player, and the tracker is left
        // untouched while a replay is running.
        if (matchInfo.map(match -> match.getStatus() == MatchInfo.Status.STARTED && match.getResult() == null).orElse(false)) {
            if (!MCSREloProject.RUNNING_REPLAY) {
                matchInfo.ifPresent(m -> m.getReplay().getPersonalPlayerTracker().tickTracker());
            }
        }
    }

    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/toast/ToastManager;draw(Lnet/minecraft/client/util/math/MatrixStack;)V", shift = At.Shift.AFTER))
    public void onRender(boolean tick, CallbackInfo ci) {
        if (MCSREloProject.getReplayProcessor().map(ReplayProcessor::isMoving).orElse(false)) {
            RenderSystem.pushMatrix();
            // The origin moves to the horizontal centre, 68 pixels above the bottom edge, and the
            // drawing below uses offsets from that point.
            RenderSystem.translatef(this.method_22683().method_4486() / 2.0F, (float)(this.method_22683().method_4502() - 68), 0.0F);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            class_2561 text = new class_2588("projectelo.text.loading_replay").method_27693("...");
            class_4587 matrixStack = new class_4587();
            int loadingWidth = this.field_1772.method_27525(text);
            // This centres the text. For example, a width of 80 gives an offset of -40, so the
            // background spans -43 to 43 across and -6 to 7 down.
            float loadingOffset = -loadingWidth / 2f;
            class_329.method_25294(matrixStack, (int)(loadingOffset - 3), -6, (int)(loadingOffset + loadingWidth + 3), -2 + 9, -2013265920);
            this.field_1772.method_27528(new class_4587(), text, loadingOffset, -4f, 16777215);

            RenderSystem.disableBlend();
            RenderSystem.popMatrix();
        }
    }

    @Inject(method = "openPauseMenu", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/MinecraftClient;isIntegratedServerRunning()Z"), cancellable = true)
    public void onOpenPauseMenu(boolean pause, CallbackInfo ci) {
        // This check runs at the point where openPauseMenu calls isIntegratedServerRunning, and
        // cancelling there skips the rest of the method, so no pause screen opens.
        if (MCSREloProject.getReplayProcessor().isPresent() && !MCSREloProject.getMatchInfo().map(matchInfo -> matchInfo.getStatus().isInPlaying()).orElse(false)) {
            this.method_1507(new LiveReplayTimeOffsetScreen(MCSREloProject.getReplayProcessor().get()));
            ci.cancel();
        }
    }
}
