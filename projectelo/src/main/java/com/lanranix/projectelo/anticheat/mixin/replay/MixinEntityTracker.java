/*
 * Intercepts the entity tracker's broadcast to nearby players during replay playback. While a
 * replay processor is present, active and not moving, a class_2684 packet for a tracked entity
 * that is not a class_1657 is replaced. Each player in field_18250 gets a class_2777 built from
 * the entity instead, and the original broadcast is cancelled.
 */
package com.lanranix.projectelo.anticheat.mixin.replay;

import com.lanranix.projectelo.MCSREloProject;

import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2596;
import net.minecraft.class_2684;
import net.minecraft.class_2777;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.server.world.ThreadedAnvilChunkStorage$EntityTracker")
public class MixinEntityTracker {
    @Shadow @Final private class_1297 field_18247;
    @Shadow @Final private Set<class_3222> field_18250;

    @Inject(method = "sendToOtherNearbyPlayers", at = @At("HEAD"), cancellable = true)
    public void onSendPacket(class_2596<?> packet, CallbackInfo ci) {
        // An absent processor maps to false, so outside replay every packet goes through
        // unchanged.
        if (MCSREloProject.getReplayProcessor().map(processor -> processor.isActive() && !processor.isMoving()).orElse(false)) {
            // Player entities and packets of any other type fall through to the normal send.
            if (!(field_18247 instanceof class_1657) && packet instanceof class_2684) {
                for (class_3222 serverPlayerEntity : field_18250) {
                    serverPlayerEntity.field_13987.method_14364(new class_2777(this.field_18247)); // absolute position packet instead of the relative one
                }
                // Cancelling is needed because the replacement packets have already been sent;
                // without it each watcher would also get the relative packet.
                ci.cancel();
            }
        }
    }
}
