// Stand-in for Minecraft 1.16.1 net.minecraft.resource.DefaultResourcePack (intermediary class_3268).
// The game's own resources: whatever the class path holds.
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class class_3268 implements class_3262 {
    @Override
    public InputStream method_14410(String fileName) throws IOException {
        InputStream in = class_3268.class.getResourceAsStream("/" + fileName);
        if (in == null) throw new FileNotFoundException(fileName);
        return in;
    }

    @Override
    public String method_14409() { return "Default"; }
}
