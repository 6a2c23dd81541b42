/*
 * Bridges Mixin's config-plugin hooks to the anti-cheat manager. Each hook is forwarded when
 * MCSREloProject.getAntiCheatManager returns a manager; otherwise the hook falls back to a neutral
 * answer. The first call loads MCSREloProject, whose static block builds the manager, so the
 * manager exists before any mixin decision is made. As a client initializer, it also starts
 * Replay's client setup.
 */
package com.lanranix.projectelo.anticheat;

import com.lanranix.projectelo.MCSREloProject;
import com.lanranix.projectelo.anticheat.replay.Replay;

import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public class AntiCheatMixinClient implements IMixinConfigPlugin, ClientModInitializer {
    @Override
    public void onLoad(String mixinPackage) {
        MCSREloProject.getAntiCheatManager().ifPresent(antiCheatManager -> antiCheatManager.onLoad(mixinPackage));
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // With no manager, every mixin is applied.
        return MCSREloProject.getAntiCheatManager()
                .map(antiCheatManager -> antiCheatManager.shouldApplyMixin(targetClassName, mixinClassName))
                .orElse(true);
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
        MCSREloProject.getAntiCheatManager().ifPresent(antiCheatManager -> antiCheatManager.acceptTargets(myTargets, otherTargets));
    }

    @Override
    public List<String> getMixins() {
        // With no manager this returns null, which tells Mixin there are no extra mixin classes to
        // add.
        return MCSREloProject.getAntiCheatManager().map(AntiCheatManager::getMixins).orElse(null);
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
        MCSREloProject.getAntiCheatManager().ifPresent(antiCheatManager -> antiCheatManager.preApply(targetClassName, targetClass, mixinClassName, mixinInfo));
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
        MCSREloProject.getAntiCheatManager().ifPresent(antiCheatManager -> antiCheatManager.postApply(targetClassName, targetClass, mixinClassName, mixinInfo));
    }

    @Override
    public void onInitializeClient() {
        Replay.onInitializeClient();
    }
}
