// Stand-in for Minecraft 1.16.1 net.minecraft.world.level.LevelProperties (intermediary class_31).
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class class_31 implements class_5219, class_5269 {
    private final class_1940 levelInfo;
    private final class_5285 generatorOptions;
    private class_1267 difficulty;
    private int spawnX, spawnY = 64, spawnZ;

    public class_31(class_1940 levelInfo, class_5285 generatorOptions) {
        this.levelInfo = levelInfo;
        this.generatorOptions = generatorOptions;
        this.difficulty = levelInfo.method_27341();
    }

    @Override public int method_215() { return spawnX; }
    @Override public int method_144() { return spawnY; }
    @Override public int method_166() { return spawnZ; }

    @Override public class_5285 method_28057() { return generatorOptions; }
    @Override public class_1928 method_146() { return levelInfo.method_27343(); }
    @Override public class_1267 method_207() { return difficulty; }
    @Override public void method_208(class_1267 difficulty) { this.difficulty = difficulty; }
    @Override public class_1934 method_210() { return levelInfo.method_27340(); }
    @Override public String method_150() { return levelInfo.method_27339(); }

    /** Writes the level's name, seed, game mode and difficulty into level.dat in the world folder. */
    public void write(File worldDirectory) {
        // Plain key=value text, unlike Minecraft's level.dat, which is gzip-compressed NBT.
        String text = "LevelName=" + method_150() + "\nRandomSeed=" + generatorOptions.method_28028()
                + "\nGameType=" + method_210().method_8379() + "\nHardcore=" + levelInfo.method_28383()
                + "\nDifficulty=" + difficulty.method_5461() + "\n";
        try {
            Files.createDirectories(worldDirectory.toPath());
            Files.writeString(new File(worldDirectory, "level.dat").toPath(), text);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
