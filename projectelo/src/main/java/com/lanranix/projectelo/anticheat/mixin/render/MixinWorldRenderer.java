/*
 * Hooks the reload and render methods of class_761 so that entities are hidden from rendering
 * during two short windows. The first is 1.5 s after the pose-change time in AntiCheatConfig. The
 * second is up to 3 s after a reload, while under 5% of chunks are rendered. onRenderStart must
 * run at the head of render so that the redirected getEntities call can read the camera it stores.
 * The mixin also implements BlockBreakingStack by emptying both shadowed breaking-info maps.
 */
package com.lanranix.projectelo.anticheat.mixin.render;

import com.google.common.collect.Lists;
import com.lanranix.projectelo.anticheat.AntiCheatConfig;
import com.lanranix.projectelo.anticheat.replay.render.BlockBreakingStack;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import java.util.SortedSet;
import java.util.stream.Collectors;

import net.minecraft.class_1159;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_3191;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class MixinWorldRenderer implements BlockBreakingStack {
    @Shadow private class_638 field_4085;

    @Shadow @Final private Int2ObjectMap<class_3191> field_4058;
    @Shadow @Final private Long2ObjectMap<SortedSet<class_3191>> field_20950;

    @Shadow protected abstract int method_3246();

    /**
     * Set at the start of each render call and read later in that same call; it stays null until
     * the first frame.
     */
    @Unique
    private class_4184 clientCamera = null;

    @Inject(method = "reload", at = @At("HEAD"))
    public void onReload(CallbackInfo ci) {
        // This time opens the 3-second window that isNeedCulling checks.
        AntiCheatConfig.CHANGE_RD_TIME = System.currentTimeMillis();
    }

    @Inject(method = "render", at = @At("HEAD"))
    public void onRenderStart(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline, class_4184 camera, class_757 gameRenderer, class_765 lightmapTextureManager, class_1159 matrix4f, CallbackInfo ci) {
        clientCamera = camera;
    }

    @Redirect(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/world/ClientWorld;getEntities()Ljava/lang/Iterable;"))
    public Iterable<class_1297> onGetEntities(class_638 instance) {
        // Culling applies only when the camera's focused entity is a class_1657, because
        // isTargetCulling casts it to that type. The world's entities are copied before filtering,
        // so the caller gets a new list and not the world's own iterable.
        if (isNeedCulling() && clientCamera.method_19331() instanceof class_1657) {
            return Lists.newArrayList(instance.method_18112()).stream()
                    .filter(this::isTargetCulling)
                    .collect(Collectors.toList());
        }
        return instance.method_18112();
    }

    @Unique
    private boolean isTargetCulling(class_1297 entity) {
        // An entity stays in the list if method_6057 on the camera entity returns true for it, or
        // if method_5739 gives a distance under 18.
        boolean isCanSee = ((class_1657) clientCamera.method_19331()).method_6057(entity);
        double distance = entity.method_5739(clientCamera.method_19331());
        boolean distanceInner = distance < 18;
        return isCanSee || distanceInner;
    }

    // Cull right after a pose change, or shortly after a reload while only a small share of chunks is rendered
    @Unique
    private boolean isNeedCulling() {
        // A pose change within the last 1500 ms culls at once, whatever the reload timing.
        if (AntiCheatConfig.CHANGE_POSE_TIME + 1500 > System.currentTimeMillis()) return true;
        // Otherwise nothing is culled more than 3000 ms after the last reload.
        if (AntiCheatConfig.CHANGE_RD_TIME + 3000 < System.currentTimeMillis()) return false;
        double maxChunks = this.field_4085.method_2935().method_20182();
        float chunkCount = this.method_3246();
        // Example: 100 of 4000 chunks gives 0.025, which is below 0.05, so entities are culled;
        // 1000 of 4000 gives 0.25, so they are not. A zero maximum gives infinity or NaN, and both
        // fail the comparison.
        double chunkLoad = chunkCount / maxChunks;
        return chunkLoad < 0.05f;
    }

    @Override
    public void ranked$clearAllBreakingInfo() {
        // Both maps are cleared together, so neither keeps an entry the other has dropped.
        field_4058.clear();
        field_20950.clear();
    }
}
