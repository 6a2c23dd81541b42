// Stand-in for SpeedRunIGT's com.redlimerl.speedrunigt.option.SpeedRunOption: option values kept in <gameDir>/config/speedrunigt/options.properties.
package com.redlimerl.speedrunigt.option;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public final class SpeedRunOption {
    private static Properties values;

    private SpeedRunOption() {
    }

    public static Path getOptionsFile() {
        return FabricLoader.getInstance().getGameDir().resolve("config").resolve("speedrunigt").resolve("options.properties");
    }

    private static Properties load() {
        if (values == null) {
            values = new Properties();
            Path file = getOptionsFile();
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    values.load(reader);
                } catch (IOException e) {
                    throw new UncheckedIOException("Could not read " + file, e);
                }
            }
        }
        return values;
    }

    /** The stored value, or the option's default when none is stored or the stored text does not parse. */
    public static synchronized <T> T getOption(OptionArgument<T> option) {
        String text = load().getProperty(option.getKey().toString());
        if (text == null) return option.getDefaultValue();
        try {
            T value = option.valueFromString(text);
            return value == null ? option.getDefaultValue() : value;
        } catch (RuntimeException e) {
            return option.getDefaultValue();
        }
    }

    /** Stores the value and writes the file. */
    public static synchronized <T> void setOption(OptionArgument<T> option, T value) {
        load().setProperty(option.getKey().toString(), option.valueToString(value));
        Path file = getOptionsFile();
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                values.store(writer, "SpeedRunIGT options");
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not write " + file, e);
        }
    }
}
