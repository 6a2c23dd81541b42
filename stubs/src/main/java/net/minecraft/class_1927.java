// Stand-in for Minecraft 1.16.1 net.minecraft.world.explosion.Explosion (intermediary class_1927).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1927 {
    private class_1937 field_9187;
    private final class_1297 entity;
    private final double x, y, z;
    private final float power;
    private class_4179 field_9184;
    private List<class_2338> field_9188 = new ArrayList<>();

    public class_1927(class_1937 world, class_1297 entity, double x, double y, double z, float power, class_4179 destructionType) {
        this.field_9187 = world;
        this.entity = entity;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
        this.field_9184 = destructionType;
    }

    /** Collects the blocks within the explosion's reach whose blast resistance it overcomes. */
    public void method_8348() {
        // Minecraft casts randomly weakened rays and also hurts entities; this scans a cube of
        // blocks and touches no entity.
        int r = (int) Math.ceil(power);
        class_2338 center = new class_2338(x, y, z);
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    class_2338 pos = center.method_10069(dx, dy, dz);
                    class_2680 state = field_9187.method_8320(pos);
                    if (distance <= power && !state.method_26215() && state.method_26204().method_9520() < power * (1.0 - distance / power) * 4.0) {
                        field_9188.add(pos);
                    }
                }
            }
        }
    }

    public void method_8350(boolean particles) {
        // The particles flag is ignored, and no sound, drop or fire comes of it, unlike Minecraft.
        if (field_9184 == class_4179.field_18685) return;
        for (class_2338 pos : field_9188) {
            field_9187.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        }
    }


    public enum class_4179 { field_18685, field_18686, field_18687 }
}
