package com.lanranix.projectelo.utils;

/**
 * Anchor class of the mod's own code source: TextureUtils looks up the mod's asset folder through
 * this class when the mod runs from a folder instead of a jar.
 */
public final class TranslationUtils {
    private TranslationUtils() {
    }
}
