/*
 * Changes the tab player list during a match. The player collection is replaced with a copy that
 * also holds an entry for each non-spectator match player other than the local one. While the
 * match is playing, skins are looked up through TextureUtils, and a finished player's final time
 * replaces the score text. Two pairs of hooks share state through fields. The local capture at the
 * first Math.max stores the current entry for the width redirect. The HEAD inject into
 * renderScoreboardObjective stores the final time that the ModifyVariable on the same call reads.
 */
package com.lanranix.projectelo.mixin.gui;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.gui.widget.MatchPlayerEntry;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.player.PlayerInfo;
import com.lanranix.projectelo.utils.TextureUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_355;
import net.minecraft.class_4587;
import net.minecraft.class_634;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(class_355.class)
public class MixinPlayerListHud {

    @Redirect(method = "render",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/network/ClientPlayNetworkHandler;getPlayerList()Ljava/util/Collection;"))
    public Collection<class_640> getTotalPlayerList(class_634 instance) {
        // A new ArrayList is built, so appending match players leaves the network handler's own
        // collection untouched.
        Collection<class_640> playerList = Lists.newArrayList(instance.method_2880());
        // With no match the loop runs over an empty list, and the local UUID is skipped so the
        // local player gets no match entry.
        for (PlayerInfo player : MCSREloProject.getMatchInfo().map(MatchInfo::getPlayersWithoutSpectators).orElse(Lists.newCopyOnWriteArrayList())) {
            if (!player.getUuid().equals(MCSREloProject.LOCAL_UUID))
                playerList.add(new class_640(new MatchPlayerEntry(player).getEntry()));
        }
        return playerList;
    }

    @Redirect(method = "render",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/network/PlayerListEntry;getSkinTexture()Lnet/minecraft/util/Identifier;"))
    public class_2960 getPlayerSkin(class_640 instance) {
        // During play the skin is looked up by the profile's UUID string; otherwise the entry's
        // own skin texture is used.
        return MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false) ? TextureUtils.getPlayerSkin(instance.method_2966().getId().toString()) : instance.method_2968();
    }



    private class_640 targetSizePlayerEntry;

    @Inject(method = "render",
            at = @At(value = "INVOKE",
                    target = "Ljava/lang/Math;max(II)I",
                    ordinal = 0),
            locals = LocalCapture.CAPTURE_FAILHARD)
    public void getRenderObjects(class_4587 matrixStack, int width, class_269 scoreboard, class_266 scoreboardObjective, CallbackInfo ci, class_634 clientPlayNetworkHandler, List<?> list, int maxNameWidth, int maxScoreWidth, Iterator<?> iterator, class_640 playerListEntry, int nameWidth) {
        // CAPTURE_FAILHARD makes Mixin raise an error if the captured locals do not match this
        // signature, rather than skipping the hook.
        targetSizePlayerEntry = playerListEntry;
    }

    @Redirect(method = "render",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/font/TextRenderer;getWidth(Ljava/lang/String;)I"))
    public int getScoreWidth(class_327 instance, String text) {
        // Uses the entry stored by getRenderObjects; a time of 0 means no final time or no match,
        // and then the original text is measured.
        long time = MCSREloProject.getMatchInfo().map(match -> match.getPlayerFinalTime(targetSizePlayerEntry.method_2966().getId())).orElse(0L);
        // The measured string matches the one modifyObjectiveScoreForTimeString draws, with a
        // leading space, so the score column is wide enough for the time.
        if (time != 0) return instance.method_1727(" " + InGameTimerUtils.timeToStringFormat(time));
        return instance.method_1727(text);
    }

    /**
     * Written at the start of each renderScoreboardObjective call and read later in the same call;
     * 0 means the score is left alone.
     */
    private long targetObjectiveResult = 0;

    @Inject(method = "renderScoreboardObjective", at = @At("HEAD"))
    public void getObjectiveScoreObjects(class_266 objective, int y, String name, int centerX, int entryWidth, class_640 entry, class_4587 matrices, CallbackInfo ci) {
        targetObjectiveResult = MCSREloProject.getMatchInfo().map(match -> match.getPlayerFinalTime(entry.method_2966().getId())).orElse(0L);
    }

    @ModifyVariable(method = "renderScoreboardObjective", at = @At("STORE"), ordinal = 1)
    public String modifyObjectiveScoreForTimeString(String value) {
        // ordinal = 1 targets the second String local stored in renderScoreboardObjective. A
        // nonzero time replaces it with the formatted time, prefixed with the class_124.field_1075
        // formatting code.
        if (targetObjectiveResult == 0) return value;
        return class_124.field_1075 + InGameTimerUtils.timeToStringFormat(targetObjectiveResult);
    }

}
