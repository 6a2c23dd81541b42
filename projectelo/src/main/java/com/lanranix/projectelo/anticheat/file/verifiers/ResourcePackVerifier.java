/*
 * Checks resource packs against the allowed list, which the base constructor fetches from the
 * allowed-resourcepacks endpoint. A pack is accepted only when the Base64-encoded SHA-256 of its
 * assets entry equals the first hash of some allowed file; names and versions play no part. None
 * of the three lifecycle hooks does anything.
 */
package com.lanranix.projectelo.anticheat.file.verifiers;

import java.io.IOException;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_3262;

/**
 * This implementation takes resource packs as its subjects and hashes their "assets" root entry for comparison.
 */
public class ResourcePackVerifier<T extends class_3262> extends FileVerifier<T> {

    public ResourcePackVerifier() throws IOException, IllegalStateException {
        super("allowed-resourcepacks");
    }

    @Override
    public void preLaunch() {
        // no-op
    }

    @Override
    public void preMixin() {
        // no-op
    }

    @Override
    public void preClient() {
        // no-op
    }

    @Override
    public Optional<RejectionReason> compareFiles(T file, Set<VerifiableFile> verifiableFiles) {
        Optional<String> resourcePackHash = fileToHash(file);
        // A missing hash and a hash with no match both give ID; this verifier never returns
        // VERSION or HASH.
        return resourcePackHash
                .filter(s -> verifiableFiles.stream().anyMatch(vf -> Objects.equals(vf.getFirstHash(), s)))
                .map(s -> Optional.<RejectionReason>empty())
                .orElseGet(() -> Optional.of(RejectionReason.ID));
    }

    @Override
    public Optional<String> fileToHash(T file) {
        try {
            // Any error while opening or reading assets gives an empty result, which compareFiles
            // counts as a rejection.
            return digestFileStream(file.method_14410("assets"));
        } catch (Throwable t) {
            return Optional.empty();
        }
    }
}
