package com.lanranix.projectelo.anticheat;

import com.lanranix.projectelo.anticheat.file.verifiers.FileVerifier;
import com.lanranix.projectelo.anticheat.file.verifiers.ResourcePackVerifier;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_3262;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Owns the file verifiers and forwards the launch stages and the mixin plugin's hooks to them.
 * The verifiers are created lazily: their constructors fetch the allowed lists from the API, which
 * must not happen while the mixin plugin is being loaded.
 */
public class AntiCheatManager {
    private final List<FileVerifier<?>> verifiers = new CopyOnWriteArrayList<>();
    private ResourcePackVerifier<class_3262> resourcePackVerifier;

    public AntiCheatManager() throws IOException {
    }

    public void onLoad(String mixinPackage) {
        verifiers.forEach(FileVerifier::preMixin);
    }

    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        return true;
    }

    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    public List<String> getMixins() {
        return null;
    }

    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    public void preLaunch() {
        verifiers.forEach(FileVerifier::preLaunch);
    }

    public void preClient() {
        try {
            getResourcePackVerifier();
        } catch (RuntimeException e) {
            // The allowed list is fetched again on the next check.
            e.printStackTrace();
        }
        verifiers.forEach(FileVerifier::preClient);
    }

    /**
     * The verifier of resource packs against the server's "allowed-resourcepacks" list. Throws
     * UncheckedIOException while that list cannot be fetched.
     */
    public synchronized ResourcePackVerifier<class_3262> getResourcePackVerifier() {
        if (resourcePackVerifier == null) {
            try {
                resourcePackVerifier = new ResourcePackVerifier<>();
            } catch (IOException e) {
                throw new UncheckedIOException("The allowed resource pack list could not be loaded", e);
            }
            verifiers.add(resourcePackVerifier);
        }
        return resourcePackVerifier;
    }
}
