// Stand-in for Minecraft 1.16.1 net.minecraft.client.texture.NativeImageBackedTexture (intermediary class_1043).
package net.minecraft;

public class class_1043 extends class_1044 {
    private class_1011 image;

    public class_1043(class_1011 image) {
        // Nothing is uploaded here, whereas Minecraft's constructor uploads the image to a GL
        // texture.
        this.image = image;
    }

    /** getImage */
    public class_1011 method_4525() {
        return image;
    }

    @Override
    public void close() {
        if (image != null) image.close();
        image = null;
        super.close();
    }
}
