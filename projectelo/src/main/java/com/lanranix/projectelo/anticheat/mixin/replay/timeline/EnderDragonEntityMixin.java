/*
 * Records the dragon's behaviour for replays and freezes it during playback. Outside replay, on a
 * world where method_8608 is false, two events are added to the personal player tracker. At the
 * end of each tickMovement the dragon's position, yaw and pitch are appended. When a crystal is
 * destroyed, the index of the spike holding it is recorded. Both need a local player whose
 * dimension type is the same instance, and method_29504 false. During replay, both phase ticks are
 * skipped, and AI counts as disabled only while the processor is paused.
 */
package com.lanranix.projectelo.anticheat.mixin.replay.timeline;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.Replay;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.dragon.CrystalDestroyTimeLine;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.dragon.DragonPositionTimeLine;
import com.lanranix.projectelo.info.match.MatchInfo;
import com.lanranix.projectelo.utils.ClientUtils;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1510;
import net.minecraft.class_1511;
import net.minecraft.class_1521;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1510.class)
public class EnderDragonEntityMixin extends class_1308 {

    protected EnderDragonEntityMixin(class_1299<? extends class_1308> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Redirect(method = "tickMovement", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/boss/dragon/EnderDragonEntity;isAiDisabled()Z"))
    public boolean redirectDisableAI(class_1510 instance) {
        // orElse is evaluated eagerly, so instance.method_5987 runs every tick. Its value is used
        // only when no processor exists.
        return MCSREloProject.getReplayProcessor()
                .map(replayProcessor -> replayProcessor.isPaused() && MCSREloProject.RUNNING_REPLAY)
                .orElse(instance.method_5987());
    }

    @Redirect(method = "tickMovement", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/boss/dragon/phase/Phase;serverTick()V"))
    public void redirectDisableServerTick(class_1521 instance) {
        // Skipped whenever RUNNING_REPLAY is set, paused or not, so phases cannot steer the dragon
        // during playback.
        if(!MCSREloProject.RUNNING_REPLAY)  instance.method_6855();
    }

    @Redirect(method = "tickMovement", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/boss/dragon/phase/Phase;clientTick()V"))
    public void redirectDisableClientTick(class_1521 instance) {
        // Same rule as the server tick: the phase's client tick runs only outside replay.
        if(!MCSREloProject.RUNNING_REPLAY)  instance.method_6853();
    }

    @Inject(method = "tickMovement", at = @At("TAIL"))
    public void onTick(CallbackInfo ci) {
        class_1657 playerEntity = class_310.method_1551().field_1724;

        // Dimension types are compared with !=, which is by reference, so only the identical
        // instance counts as the same dimension.
        if (field_6002.method_8608() || MCSREloProject.RUNNING_REPLAY || playerEntity == null || playerEntity.field_6002.method_8597() != this.field_6002.method_8597() || method_29504())
            return;

        // Any empty step, such as no match or no replay, drops the sample silently.
        MCSREloProject.getMatchInfo()
                .map(MatchInfo::getReplay)
                .map(Replay::getPersonalPlayerTracker)
                .ifPresent(personalPlayerTracker ->
                        personalPlayerTracker.addTimeLine(DragonPositionTimeLine.DragonPositionTimeLineFactory.INSTANCE
                                .getBuilder()
                                .setPosition(ClientUtils.vec3dToVector3f(method_19538()))
                                .setYaw(field_6031)
                                .setPitch(field_5965)
                                .build()));
    }

    @Inject(method = "crystalDestroyed", at = @At("TAIL"))
    public void onCrystalDestroyed(class_1511 crystal, class_2338 pos, class_1282 source, CallbackInfo ci) {
        class_1657 playerEntity = class_310.method_1551().field_1724;

        if (field_6002.method_8608() || MCSREloProject.RUNNING_REPLAY || playerEntity == null || playerEntity.field_6002.method_8597() != this.field_6002.method_8597() || method_29504())
            return;

        // -1 marks that no spike matched; it is checked before recording.
        byte index = -1;
        // Spikes are read from the server world, so their list order defines what each recorded
        // index means.
        List<class_3310.class_3181> spikes = class_3310.method_14506((class_3218) this.field_6002);
        for (int i = 0; i < spikes.size(); i++) {
            class_3310.class_3181 spike = spikes.get(i);

            // The first spike whose box holds the crystal's position wins. For example, a crystal
            // in the third spike gives index 2.
            if (spike.method_13968().method_1006(crystal.method_19538())) {
                index = (byte) i;
                break;
            }
        }
        // A crystal outside every spike box leaves no timeline entry.
        if(index == -1) return;
        // The lambda below needs an effectively final copy, since index is reassigned in the loop.
        byte finalIndex = index;

        MCSREloProject.getMatchInfo()
                .map(MatchInfo::getReplay)
                .map(Replay::getPersonalPlayerTracker)
                .ifPresent(personalPlayerTracker ->
                        personalPlayerTracker.addTimeLine(CrystalDestroyTimeLine.CrystalDestroyTimeLineFactory.INSTANCE
                                .getBuilder()
                                .setDestroyIndex(finalIndex)
                                .build()));
    }

}
