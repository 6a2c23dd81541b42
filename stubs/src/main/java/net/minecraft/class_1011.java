// Stand-in for Minecraft 1.16.1 net.minecraft.client.texture.NativeImage (intermediary class_1011).
// Reads PNG (and other ImageIO) data into ARGB pixels.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public final class class_1011 implements AutoCloseable {
    private final class_1012 format;
    private final int width;
    private final int height;
    private int[] pixels;

    public class_1011(class_1012 format, int width, int height, boolean useStb) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** read(InputStream) */
    public static class_1011 method_4309(InputStream stream) throws IOException {
        return method_4310(class_1012.field_4997, stream);
    }

    /** read(Format, InputStream) */
    public static class_1011 method_4310(class_1012 format, InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) throw new IOException("Could not load image: not a readable image");
        class_1011 nativeImage = new class_1011(format == null ? class_1012.field_4997 : format, image.getWidth(), image.getHeight(), false);
        // Pixels stay as ARGB ints in a Java array, whereas Minecraft's NativeImage keeps ABGR in
        // native memory and reads only PNG, not every ImageIO format.
        image.getRGB(0, 0, image.getWidth(), image.getHeight(), nativeImage.pixels, 0, image.getWidth());
        return nativeImage;
    }

    /** getWidth */
    public int method_4307() { return width; }

    /** getHeight */
    public int method_4323() { return height; }

    @Override
    public void close() {
        pixels = null;
    }

    /** NativeImage.Format */
    public enum class_1012 {
        field_4997, field_4998, field_5001, field_4993
    }
}
