/*
 * Hides entities from the world render for short windows after a pose change or a reload, unless
 * the player can see them or they are near. The render head hook stores the camera, then the
 * redirect on the world's getEntities call reads it and asks isNeedCulling whether to filter. The
 * reload hook stamps CHANGE_RD_TIME, while CHANGE_POSE_TIME is only read here.
 */
package com.lanranix.projectelo.anticheat.mixin;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.anticheat.AntiCheatConfig;

import java.util.stream.Collectors;

import net.minecraft.class_1159;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class MixinWorldRenderer {
    @Shadow private class_638 field_4085;
    /**
     * Stays null until the first render call, so the redirect depends on onRenderStart having run
     * earlier in the same render call.
     */
    private class_4184 clientCamera = null;

    @Shadow
    protected abstract int method_3246();

    @Inject(method = "reload", at = @At("HEAD"))
    public void onReload(CallbackInfo ci) {
        // Opens the three-second reload window that isNeedCulling checks.
        AntiCheatConfig.CHANGE_RD_TIME = System.currentTimeMillis();
    }

    @Inject(method = "render", at = @At("HEAD"))
    public void onRenderStart(final class_4587 matrices, final float tickDelta, final long limitTime, final boolean renderBlockOutline, final class_4184 camera, final class_757 gameRenderer, final class_765 lightmapTextureManager, final class_1159 matrix4f, final CallbackInfo ci) {
        this.clientCamera = camera;
    }

    // While culling is active, only render entities the player can see or that are close by
    @Redirect(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/world/ClientWorld;getEntities()Ljava/lang/Iterable;"))
    public Iterable<class_1297> onGetEntities(final class_638 instance) {
        // Filtering happens only when the camera's entity is a class_1657, because isTargetCulling
        // casts it to that type.
        if (this.isNeedCulling() && this.clientCamera.method_19331() instanceof class_1657) {
            return (Iterable<class_1297>) Lists.newArrayList(instance.method_18112()).stream().filter(this::isTargetCulling).collect(Collectors.toList());
        }
        return instance.method_18112();
    }

    private boolean isTargetCulling(final class_1297 entity) {
        final boolean isCanSee = ((class_1657)this.clientCamera.method_19331()).method_6057(entity);
        final double distance = entity.method_5739(this.clientCamera.method_19331());
        // A distance below 18 keeps the entity even when it is out of sight.
        final boolean distanceInner = distance < 18.0;
        return isCanSee || distanceInner;
    }

    // Culling applies shortly after a pose change, or after a reload while few chunks are loaded yet
    private boolean isNeedCulling() {
        // For 1500 ms after a pose change, culling is forced whatever the chunk load.
        if (AntiCheatConfig.CHANGE_POSE_TIME + 1500L > System.currentTimeMillis()) { return true; }
        if (AntiCheatConfig.CHANGE_RD_TIME + 3000L < System.currentTimeMillis()) { return false; }
        final double maxChunks = this.field_4085.method_2935().method_20182();
        final float chunkCount = this.method_3246();
        final double chunkLoad = chunkCount / maxChunks;
        // Inside the reload window, culling lasts while the ratio is under 0.05: 20 of 500 gives
        // 0.04, so it culls, and 30 of 500 gives 0.06, so it stops. A zero maximum gives Infinity
        // or NaN, and both fail the test.
        return chunkLoad < 0.05f;
    }
}
