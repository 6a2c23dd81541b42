// Stand-in for Minecraft 1.16.1 net.minecraft.world.level.storage.LevelStorage (intermediary class_32).
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

public class class_32 {
    private final Path savesDirectory;

    public class_32(Path savesDirectory) {
        this.savesDirectory = savesDirectory;
    }

    public java.nio.file.Path method_19636() { return savesDirectory; }

    public boolean method_230(String name) {
        return Files.isDirectory(savesDirectory.resolve(name));
    }

    public class_5143 method_27002(String name) throws IOException {
        return new class_5143(name);
    }

    public class class_5143 implements AutoCloseable {
        private final String directoryName;
        private final Path directory;

        class_5143(String directoryName) throws IOException {
            this.directoryName = directoryName;
            this.directory = savesDirectory.resolve(directoryName);
            Files.createDirectories(directory);
            // Writes the time into session.lock without locking it, so a second session on one
            // world still opens; the game locks the file and throws if it is already locked.
            Files.writeString(directory.resolve("session.lock"), String.valueOf(System.currentTimeMillis()));
        }

        public File getDirectory() { return directory.toFile(); }

        /** Deletes the world folder with everything in it. */
        public void method_27015() throws IOException {
            if (!Files.exists(directory)) return;
            try (Stream<Path> paths = Files.walk(directory)) {
                for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                    Files.deleteIfExists(p);
                }
            }
        }

        @Override
        public void close() throws IOException {
            Files.deleteIfExists(directory.resolve("session.lock"));
        }
    }
}
