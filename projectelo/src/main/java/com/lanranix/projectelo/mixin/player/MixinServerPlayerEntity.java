/*
 * Adds match logic to the server player, all gated on MCSREloProject.getMatchInfo(). Construction
 * applies the ICARUS item loadout or the HALF_HEART health limit. changeDimension records the
 * position in the static lastPortalPos, which the per-tick hook reads later. Each playerTick runs
 * the match start command once per world, sends inventory snapshots when they change, records
 * blind travel once per world, warns about idling in the End and stores the position. The
 * once-only flags live in the command_setup and blind_state persistent states, and onDeath sends a
 * death timeline entry.
 */
package com.lanranix.projectelo.mixin.player;

import com.lanranix.projectelo.EloWebSocket;
import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.info.match.InventoryParser;
import com.lanranix.projectelo.info.match.MatchFlag;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.info.match.MatchType;
import com.lanranix.projectelo.world.BlindState;
import com.lanranix.projectelo.world.CommandSetupState;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2680;
import net.minecraft.class_2881;
import net.minecraft.class_3218;
import net.minecraft.class_3225;
import net.minecraft.class_3442;
import net.minecraft.class_3468;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.include.com.google.common.collect.Lists;

@Mixin(net.minecraft.class_3222.class)
public abstract class MixinServerPlayerEntity extends class_1657 {
    @Shadow @Final public class_3225 field_13974; // interactionManager
    @Shadow @Final private class_3442 field_13966; // statHandler
    @Shadow @Final public MinecraftServer field_13995; // server

    @Shadow private class_5321<class_1937> field_23191; // spawnPointDimension
    @Shadow @Nullable private class_2338 field_23192; // spawnPointPosition
    @Shadow public abstract boolean method_26282(); // isSpawnPointSet

    @Shadow public abstract void method_5859(double x, double y, double z);

    @Shadow public abstract class_3218 method_14220();

    @Shadow public abstract void method_9203(class_2561 message, UUID sender);

    public MixinServerPlayerEntity(class_1937 world, class_2338 blockPos, GameProfile gameProfile) {
        super(world, blockPos, gameProfile);
    }

    /**
     * Static, so all server player instances share it rather than each keeping its own. It stays
     * null until the first dimension change.
     */
    @Unique
    private static class_2338 lastPortalPos = null;
    /**
     * Counts ticks while the End condition below holds. A value of -1 means the warning has fired,
     * which stops further counting for this player object.
     */
    @Unique
    private int inEndTicks = 0;
    /**
     * Tick cooldown between inventory sends. It is set to 100 after a send and counted down each
     * tick.
     */
    @Unique
    private int inventoryUpdateTick = 0;
    /**
     * The last inventory string sent; a new one goes out only when the parse differs from it.
     */
    @Unique
    private String lastInventoryParse = "";

    @Shadow protected abstract void method_5623(double heightDifference, boolean onGround, class_2680 landedState, class_2338 landedPosition);

    /**
     * Acts only when a match is present and playing; the two flags are checked independently, so
     * both may apply.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    public void onInit(MinecraftServer server, class_3218 world, GameProfile profile, class_3225 interactionManager, CallbackInfo ci) {
        MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
            if (!matchInfo.getStatus().isInPlaying()) return;

            // Set up Icarus's Challenge
            if (matchInfo.getOption().getFlag().isEnableFlag(MatchFlag.Flag.ICARUS)) {
                // Set up Elytra and Rocket
                class_1799 elytra = new class_1799(class_1802.field_8833);
                // The Unbreakable tag is set before the stack is placed at index 2 of field_7548.
                elytra.method_7948().method_10556("Unbreakable", true);

                this.field_7514.field_7548.set(2, elytra);
                class_1799 fireworks = new class_1799(class_1802.field_8639, 64);
                // Sets Flight to 3 inside the Fireworks sub-tag of the 64-item stack placed at
                // index 0 of field_7547.
                fireworks.method_7911("Fireworks").method_10569("Flight", 3);
                this.field_7514.field_7547.set(0, fireworks);
            }

            // Set up Half-Heart's Challenge
            if (matchInfo.getOption().getFlag().isEnableFlag(MatchFlag.Flag.HALF_HEART)) {
                this.method_6033(1.0f);
                // Health and the field_23716 attribute's base value are both set to 1.0.
                // requireNonNull throws if the player lacks that attribute.
                Objects.requireNonNull(this.method_5996(class_5134.field_23716)).method_6192(1.0D);
            }

        });
    }

    @Inject(method = "changeDimension", at = @At("HEAD"))
    public void onChangeDimension(class_3218 destination, CallbackInfoReturnable<class_1297> cir) {
        // At HEAD the player has not moved yet, so this records the position in the world being
        // left.
        lastPortalPos = this.method_24515();
    }

    @Inject(method = "playerTick", at = @At("TAIL"))
    public void onPlayerTick(CallbackInfo ci) {
        // Fetched or created under the key command_setup in field_30002's persistent state. It is
        // therefore shared by every player on the server, and the start command runs once per
        // world rather than once per player.
        CommandSetupState commandSetupState = field_13995.method_30002().method_17983().method_17924(CommandSetupState::new, "command_setup");

        // Set up command
        if (!commandSetupState.isCommandSetup() && MCSREloProject.getMatchInfo().map(matchInfo -> matchInfo.getStatus().isInPlaying()).orElse(false) && field_13966.method_15024(class_3468.field_15419, class_3468.field_15417) >= 20 && MCSREloProject.getMatchInfo().get().getOption().getStartCommand() != null) {
            // Reached only after the stat read by method_15024 hits 20 and a start command exists.
            // method_14607 is turned on around the commands and turned off through execute, which
            // queues the call on the server thread instead of running it immediately.
            field_13995.method_3760().method_14607(true);
            // The start command is split on semicolons; for example, "a;b" runs a and then b, each
            // with this player's command source.
            for (String command : Objects.requireNonNull(MCSREloProject.getMatchInfo().get().getOption().getStartCommand()).split(";")) {
                this.field_13995.method_3734().method_9249(this.method_5671(), command);
            }
            this.field_13995.execute(() -> {
                this.field_13995.method_3760().method_14607(false);
            });
            // Marked after the commands are dispatched, which keeps this block from running again.
            commandSetupState.setCommandSetup(true);
        }

        // Update inventory information
        List<class_1799> totalInv = Lists.newArrayList();
        // The three inventory lists are merged so that both the parser and the blind-travel scan
        // see every slot.
        totalInv.addAll(field_7514.field_7547);
        totalInv.addAll(field_7514.field_7544);
        totalInv.addAll(field_7514.field_7548);

        // Counts down to zero, so after a send the next comparison happens 100 ticks later.
        if (inventoryUpdateTick > 0) {
            inventoryUpdateTick--;
        }

        // Needs a playing match, a REPLAY_SEND_LEVEL that includes 0, and an expired cooldown. An
        // unchanged inventory sends nothing and leaves the cooldown at 0, so it is compared again
        // on the next tick.
        if (MCSREloProject.getMatchInfo().map(match -> match.getStatus().isInPlaying()).orElse(false) && MCSREloProject.REPLAY_SEND_LEVEL.includeValue(0) && inventoryUpdateTick == 0) {
            String invParse = InventoryParser.toString(totalInv);
            if (!Objects.equals(lastInventoryParse, invParse)) {
                lastInventoryParse = invParse;
                inventoryUpdateTick = 100;
                EloWebSocket.getInstance().send("match_inventory", lastInventoryParse);
            }
        }

        // Same persistent-state mechanism as command_setup, under the key blind_state, so blind
        // travel is recorded once per world.
        BlindState blindState = field_13995.method_30002().method_17983().method_17924(BlindState::new, "blind_state");

        // Blind Travel detection
        if (!blindState.isBlinded() && this.field_6002.method_27983() == class_1937.field_25179 && lastPortalPos != null) {
            // Reached only when not yet blinded, in world class_1937.field_25179, and after some
            // player has changed dimension, because lastPortalPos is static.
            boolean blaze = false;
            boolean pearl = false;

            // Both flags must end true. field_8449 sets both and stops the scan, while each other
            // listed item sets only one.
            for (class_1799 itemStack : totalInv) {
                if (itemStack == null) {
                    continue;
                }

                if (itemStack.method_7909() == class_1802.field_8634) {
                    pearl = true;
                }

                if (itemStack.method_7909() == class_1802.field_8894) {
                    blaze = true;
                }

                if (itemStack.method_7909() == class_1802.field_8183) {
                    blaze = true;
                }

                if (itemStack.method_7909() == class_1802.field_8449) {
                    pearl = true;
                    blaze = true;
                    break;
                }
            }

            // The blinded state is set even when the status is not STARTED, so the timeline event
            // can fire at most once per world.
            if (blaze && pearl) {
                if (MCSREloProject.getMatchInfo().map(match -> match.getStatus() == MatchInfo.Status.STARTED).orElse(false)) {
                    // Sends the recorded portal coordinates, true, and the personal tracker's
                    // current tick count.
                    EloWebSocket.getInstance().send("match_timeline", "projectelo.timeline.blind_travel", lastPortalPos.method_10263(), lastPortalPos.method_10264(), lastPortalPos.method_10260(), true, MCSREloProject.getMatchInfo().get().getReplay().getPersonalPlayerTracker().getCurrentTicks());
                }
                blindState.setBlinded(true);
            }
        }


        // AFK detection in the End
        if (inEndTicks != -1 && this.method_14220().method_27983() == class_1937.field_25181 && Optional.ofNullable(this.method_14220().method_29198()).map(class_2881::method_12536).orElse(false)) {
            // Counting runs in any match state, but the warning needs a STARTED, non-PRIVATE
            // match. The first tick past 600 (tick 601) sets -1, so the websocket message and chat
            // warning go out once.
            inEndTicks++;
            if (MCSREloProject.getMatchInfo().map(match -> match.getStatus() == MatchInfo.Status.STARTED
                    && match.getMatchType() != MatchType.PRIVATE).orElse(false)) {
                if (inEndTicks > 600) {
                    inEndTicks = -1;
                    EloWebSocket.getInstance().sendSingle("match_afk_try");
                    // Sends the translatable afk_warning text, formatted with
                    // class_124.field_1061, with class_156.field_25140 as the sender.
                    this.method_9203(new class_2588("projectelo.text.afk_warning").method_27692(class_124.field_1061), class_156.field_25140);
                }
            }
        }



        // Mirrors the client-side tick hook, so the static position is updated from server ticks
        // as well.
        if (this.method_5770().method_27983() == class_3218.field_25179) {
            MCSREloProject.LATEST_PLAYER_OVERWORLD_POS = new class_2338(this.method_24515());
        }
    }

    /**
     * Runs at RETURN, after the original death handling has finished.
     */
    @Inject(method = "onDeath", at = @At("RETURN"))
    public void injectOnDeath(class_1282 source, CallbackInfo ci) {
        MCSREloProject.getMatchInfo().ifPresent(matchInfo -> {
            if (!matchInfo.getStatus().isInPlaying()) return;
            boolean isDeathReset = false;
            // A death counts as a spawn-point reset only when a spawn point is set, lies in the
            // current world, and method_19771 places the death position within 48.0 of it.
            if (this.method_26282() && field_23192 != null && field_23191 == this.field_6002.method_27983() && field_23192.method_19771(this.method_24515(), 48.0)) {
                isDeathReset = true;
            }
            // The _spawnpoint suffix marks that case in the timeline key.
            EloWebSocket.getInstance().send("match_timeline", "projectelo.timeline.death" + (isDeathReset ? "_spawnpoint" : ""), this.method_24515().method_10263(), this.method_24515().method_10264(), this.method_24515().method_10260(), false, matchInfo.getReplay().getPersonalPlayerTracker().getCurrentTicks());
        });
    }

    /**
     * Reads the game mode from field_13974 before deferring to the parent method_5825; any other
     * mode runs the parent unchanged.
     */
    @Override
    protected void method_5825() {
        // skipped while in spectator mode
        if (this.field_13974.method_14257() == class_1934.field_9219) {
            return;
        }
        super.method_5825();
    }
}
