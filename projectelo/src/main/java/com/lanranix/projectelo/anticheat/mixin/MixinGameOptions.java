/*
 * At the end of the options' pack-loading method, rebuilds the enabled pack set from the captured
 * packNames local. A name is kept if it resolves to a profile and that profile's method_29483
 * equals class_5352.field_25348, or if the verifier rejects none of its packs. The filtered set
 * then replaces the manager's selection. CAPTURE_FAILHARD makes the injection fail outright if
 * that local cannot be captured.
 */
package com.lanranix.projectelo.anticheat.mixin;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.lanranix.projectelo.MCSREloProject;

import java.util.Objects;
import java.util.Set;

import net.minecraft.class_1075;
import net.minecraft.class_315;
import net.minecraft.class_3283;
import net.minecraft.class_5352;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(class_315.class)
public abstract class MixinGameOptions {

    @Inject(method = "addResourcePackProfilesToManager", at=@At(value="TAIL"), locals = LocalCapture.CAPTURE_FAILHARD)
    public void checkResourcePackHash(class_3283<class_1075> resourcePackManager, CallbackInfo ci, Set<String> packNames) {
        Set<String> newPackSet = Sets.newLinkedHashSet(); // keeps the options' pack order (their priority)
        for (String resourcePackName : packNames) {
            class_1075 resourcePackProfile = resourcePackManager.method_14449(resourcePackName);
            // Names with no matching profile in the manager are dropped without notice.
            if (resourcePackProfile == null) continue;
            if (resourcePackProfile.method_29483() == class_5352.field_25348) newPackSet.add(resourcePackName);
            else {
                // The single pack is wrapped in a list so the stream-based verifier can be reused,
                // and any non-null result counts as a rejection. With no anti-cheat manager, every
                // pack is allowed.
                boolean allowed = MCSREloProject.getAntiCheatManager().map(antiCheatManager ->
                        !antiCheatManager.getResourcePackVerifier().filterStream(Lists.newArrayList(resourcePackProfile.method_14458()).stream()).anyMatch(Objects::nonNull)
                ).orElse(true);
                if (allowed) newPackSet.add(resourcePackName);
            }
        }
        // Passing the filtered names to method_14447 at the tail leaves rejected packs out of the
        // final selection.
        resourcePackManager.method_14447(newPackSet);
    }
}
