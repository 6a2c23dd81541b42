/*
 * Changes the in-game pause menu while a match is being played. Init adds a reset-world button,
 * and the leave handler routes to forfeit or end-match confirmation screens. The share-to-LAN
 * button is turned into a seed-change or draw vote button. Each render frame finds the vanilla
 * buttons by comparing their labels with translated strings, then moves, relabels, hides or
 * enables them from the current MatchInfo. tickCount is reset in init and raised each tick; for
 * the first 20 ticks it keeps the vote button disabled, and the tail render draws a countdown over
 * it.
 */
package com.lanranix.projectelo.mixin.gui;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.MessageToast;
import com.lanranix.projectelo.gui.screen.EndMatchConfirmScreen;
import com.lanranix.projectelo.gui.screen.LeaveConfirmScreen;
import com.lanranix.projectelo.gui.screen.ResetConfirmScreen;
import com.lanranix.projectelo.info.match.MatchInfo;

import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5253;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_433.class)
public class MixinGameMenuScreen extends class_437 {

    protected MixinGameMenuScreen(class_2561 title) {
        super(title);
    }

    /**
     * Held so the render hook can recognise this widget and update its active state every frame.
     */
    private class_4185 resetButton;
    private int tickCount = 0;
    /**
     * Records whether the vote button would be enabled without the opening delay; the tail render
     * draws its countdown only when this is true.
     */
    private boolean isActivateVoteButton = false;

    @Inject(method = "initWidgets", at = @At("TAIL"))
    public void onInit(CallbackInfo ci) {
        // Without a client instance, neither the button nor the confirm screen could be shown, so
        // init leaves the menu unchanged.
        if (field_22787 == null) return;

        if (!MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false)) return;

        // A 200x20 button centred 40 pixels above the bottom edge. The click checks canResetWorld
        // again, so a stale enabled state cannot open the confirm screen.
        resetButton = method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 40, 200, 20, new class_2588("projectelo.button.reset_world"), (buttonWidget) -> {
            if (MCSREloProject.getMatchInfo().map(MatchInfo::canResetWorld).orElse(false)) field_22787.method_1507(new ResetConfirmScreen(this));
        }));
        // Reopening or resizing the menu runs init again and restarts the vote-button delay.
        tickCount = 0;
    }

    @Inject(method = "method_19836", remap = false, at = @At("HEAD"), cancellable = true)
    public void leaveConfirm(CallbackInfo ci) {
        if (!MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false)) return;

        if (field_22787 == null) return;

        // A player who has neither forfeited nor joined as a spectator is sent to the forfeit
        // confirmation, and the vanilla disconnect is cancelled.
        if (!MCSREloProject.FORFEITED_MATCH && !MCSREloProject.LOCAL_PLAYER.isSpectatorAccount()) {
            field_22787.method_1507(new LeaveConfirmScreen(this));
            ci.cancel();
        } else if (MCSREloProject.getMatchInfo().map(MatchInfo::isHost).orElse(false)) {
            field_22787.method_1507(new EndMatchConfirmScreen(this));
            ci.cancel();
        } else {
            // Everyone else drops the local match state and tells the server, and the vanilla
            // handler then runs on and leaves the world.
            MCSREloProject.clearMatchInfo();
            EloWebSocket.getInstance().sendSingle("match_leave");
        }
    }

    @Inject(method = "method_19838", remap = false, at = @At("HEAD"), cancellable = true)
    public void blockOpenLan(class_4185 button, CallbackInfo ci) {
        if (!MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false)) return;
        // get() relies on the previous line having returned when no match is present.
        MatchInfo matchInfo = MCSREloProject.getMatchInfo().get();

        if (field_22787 != null && matchInfo.canStartVote()) {
            // Outside the draw-vote window the click starts or joins a seed-change vote. The toast
            // appears only when no such vote was already running.
            if (!matchInfo.isDrawVoteTime() && matchInfo.canResetSeed()) {
                if (!matchInfo.isChangeSeedVoting()) field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.start_seed_change_vote")));
                matchInfo.setChangeSeedVoting(true);
                matchInfo.setChangeSeedVoteClicked(true);
                EloWebSocket.getInstance().sendSingle("match_change_seed");
            } else if (matchInfo.isDrawVoteTime() && matchInfo.canDraw()) {
                if (!matchInfo.isDrawVoting()) field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.start_draw_vote")));
                matchInfo.setDrawVoting(true);
                matchInfo.setDrawClicked(true);
                EloWebSocket.getInstance().sendSingle("match_draw");
            }
        }
        // The button is deactivated and the LAN handler is always cancelled during play, so the
        // LAN screen never opens and one click casts at most one vote until the render hook
        // re-enables the button.
        button.field_22763 = false;
        ci.cancel();
    }


    /**
     * Kept across frames because relabelling the button stops its label from matching
     * "menu.shareToLan".
     */
    private class_339 openLanButton = null;

    @Inject(method = "render", at = @At("HEAD"))
    public void onRenderHead(CallbackInfo ci) {
        if (!MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false)) return;
        MatchInfo matchInfo = MCSREloProject.getMatchInfo().get();

        for (class_339 widget : field_22791) {
            // Widgets are matched by their displayed text, so this works only while the label
            // still equals the translated vanilla string.
            if (widget.method_25369().getString().equals(new class_2588("menu.returnToMenu").getString())) {
                widget.field_22760 = this.field_22789 / 2 - 102;
                widget.field_22761 = this.field_22790 / 4 + 104;
                widget.method_25358(204);

                // The button's label follows the leave handler's branches: forfeit, then end match
                // for a host, and otherwise it is disabled for spectators.
                if (!MCSREloProject.FORFEITED_MATCH && !MCSREloProject.LOCAL_PLAYER.isSpectatorAccount()) {
                    widget.method_25355(new class_2588("projectelo.button.forfeit_match"));
                } else if (matchInfo.isHost()) {
                    widget.method_25355(new class_2588("projectelo.button.end_match"));
                } else if (MCSREloProject.LOCAL_PLAYER.isSpectatorAccount()) {
                    widget.field_22763 = false;
                }

                // While the world is resetting or once a result exists, the button is disabled
                // whatever its label is.
                if (matchInfo.isResetting() || matchInfo.getResult() != null) {
                    widget.field_22763 = false;
                }
            }
            // The quit-world button is hidden rather than disabled, so it is neither drawn nor
            // clickable.
            if (widget.method_25369().getString().equals(new class_2588("menu.quitWorld").getString())) {
                widget.field_22764 = false;
            }

            if (openLanButton == widget || widget.method_25369().getString().equals(new class_2588("menu.shareToLan").getString())) {
                // The label shows which vote a click would cast, and the button is enabled only if
                // that vote is currently allowed.
                if (matchInfo.canStartVote()) {
                    if (!matchInfo.isDrawVoteTime()) {
                        widget.method_25355(new class_2588("projectelo.button.seed_change_vote"));
                        widget.field_22763 = matchInfo.canResetSeed();
                    } else {
                        widget.method_25355(new class_2588("projectelo.button.draw_vote"));
                        widget.field_22763 = matchInfo.canDraw();
                    }
                } else {
                    widget.field_22763 = false;
                }

                isActivateVoteButton = widget.field_22763;

                // Keep the vote button disabled during the first ticks after the menu opens
                if (tickCount < 20) {
                    widget.field_22763 = false;
                }

                openLanButton = widget;
            }

            if (resetButton == widget) {
                // Re-evaluated each frame, so the reset button follows changes in the match state
                // while the menu stays open.
                resetButton.field_22763 = matchInfo.canResetWorld();
            }
        }
    }

    @Inject(method = "render", at = @At("TAIL"))
    public void onRenderTail(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // The overlay is drawn only when the vote would be allowed but the button is inactive,
        // which happens only because of the opening delay.
        if (openLanButton == null || !isActivateVoteButton || openLanButton.field_22763) return;

        class_332.method_25294(matrices, openLanButton.field_22760, openLanButton.field_22761, openLanButton.field_22760 + openLanButton.method_25368(), openLanButton.field_22761 + openLanButton.method_25364(), class_5253.class_5254.method_27764(150, 0, 0, 0));
        // Each step lasts two ticks. tickCount 0 gives 10, shown as "1.0...", and tickCount 19
        // gives 1, shown as "0.1...".
        int countdown = 10 - tickCount / 2;
        // The text is centred on the button, and the 8 accounts for the font's line height when
        // centring vertically.
        method_27534(matrices, field_22793, class_2561.method_30163(String.format("%s.%s...", countdown / 10, countdown % 10)), openLanButton.field_22760 + openLanButton.method_25368() / 2, openLanButton.field_22761 + (openLanButton.method_25364() - 8) / 2, 0xFFFFFF);
    }

    @Inject(method = "tick", at = @At("HEAD"))
    public void onTick(CallbackInfo ci) {
        tickCount++;
    }
}
