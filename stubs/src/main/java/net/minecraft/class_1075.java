// Stand-in for Minecraft 1.16.1 net.minecraft.client.resource.ClientResourcePackProfile (intermediary class_1075).
// A resource pack profile of the client; scan lists the built-in "vanilla" pack and each pack in a folder.
package net.minecraft;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class class_1075 extends class_3288 {
    public class_1075(String name, boolean alwaysEnabled, Supplier<class_3262> packFactory, class_2561 displayName, class_5352 source) {
        super(name, alwaysEnabled, packFactory, displayName, source);
    }

    /** The client's packs: "vanilla" (built in, always on), then "file/<name>" for each zip or folder in resourcePacksDir. */
    public static List<class_1075> scan(File resourcePacksDir) {
        List<class_1075> profiles = new ArrayList<>();
        profiles.add(new class_1075("vanilla", true, class_3268::new, new class_2585("Default"), class_5352.field_25348));
        File[] files = resourcePacksDir == null ? null : resourcePacksDir.listFiles(f -> f.isDirectory() || f.getName().endsWith(".zip"));
        if (files != null) {
            Arrays.sort(files, Comparator.comparing(File::getName));
            for (File file : files) {
                String fileName = file.getName();
                profiles.add(new class_1075("file/" + fileName, false, () -> new FilePack(file), new class_2585(fileName), class_5352.NONE));
            }
        }
        return profiles;
    }

    /** A pack from the resourcepacks folder: a folder or a zip file. */
    private record FilePack(File file) implements class_3262 {
        @Override
        public InputStream method_14410(String fileName) throws IOException {
            if (file.isDirectory()) return new FileInputStream(new File(file, fileName));
            ZipFile zip = new ZipFile(file);
            ZipEntry entry = zip.getEntry(fileName);
            if (entry == null) {
                zip.close();
                throw new FileNotFoundException(fileName + " in " + file.getName());
            }
            return new FilterInputStream(zip.getInputStream(entry)) {
                @Override
                public void close() throws IOException {
                    super.close();
                    zip.close();
                }
            };
        }

        @Override
        public String method_14409() { return file.getName(); }
    }
}
