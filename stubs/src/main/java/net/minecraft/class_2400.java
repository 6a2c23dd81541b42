// Stand-in for Minecraft 1.16.1 net.minecraft.particle.DefaultParticleType (intermediary class_2400).
package net.minecraft;

public class class_2400 implements class_2394 {
    private final String id;

    public class_2400(String id) { this.id = id; }

    @Override public String toString() { return id; }
}
