/*
 * Adds client-side player hooks. Non-command chat sent during a playing match is forwarded to the
 * match websocket and echoed into the local match chat widget. After each tick, the block position
 * is stored in MCSREloProject.LATEST_PLAYER_OVERWORLD_POS while the player's world key equals
 * class_3218.field_25179.
 */
package com.lanranix.projectelo.mixin.player;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.widget.MatchChatWidget;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.mojang.authlib.GameProfile;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Client side specific
@Mixin(net.minecraft.class_746.class)
public abstract class MixinClientPlayerEntity extends class_1657 {
    /**
     * Exists only to satisfy the superclass constructor; Mixin does not merge a mixin's
     * constructors into the target.
     */
    public MixinClientPlayerEntity(class_1937 world, class_2338 blockPos, GameProfile gameProfile) {
        super(world, blockPos, gameProfile);
    }

    @Inject(method = "sendChatMessage", at = @At("RETURN"))
    public void onSendChat(String message, CallbackInfo ci) {
        // Messages starting with a slash are treated as commands and not forwarded.
        if (MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false) && !message.startsWith("/")) {
            EloWebSocket.getInstance().send("match_chat", message);
            // Show own message in the match chat
            PlayerInfo playerInfo = MCSREloProject.getMatchInfo().get().me();
            // If me() returns null, the message is still sent but not shown locally.
            if (playerInfo != null) {
                MatchChatWidget.addPlayerChat(playerInfo, message, false);
            }
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    public void afterPlayerTick(CallbackInfo ci) {
        if (this.method_5770().method_27983() == class_3218.field_25179) {
            // Overwritten on every tick in that world, so it holds the last position seen there.
            MCSREloProject.LATEST_PLAYER_OVERWORLD_POS = new class_2338(this.method_24515());
        }
    }
}
