// Stand-in for Minecraft 1.16.1 net.minecraft.client.texture.AbstractTexture (intermediary class_1044).
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    /** clearGlId: there is no GL texture to free */
    public void method_4528() {}

    @Override
    public void close() {
        method_4528();
    }
}
