// Stand-in for Minecraft 1.16.1 net.minecraft.world.gen.feature.EndSpikeFeature (intermediary class_3310).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3310 {
    /** The ten spikes around the End's centre, on a circle of radius 42. */
    public static List<class_3181> method_14506(class_5281 world) {
        List<class_3181> spikes = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            double angle = 2.0 * (-Math.PI + Math.PI / 10.0 * i);
            int x = (int) Math.floor(42.0 * Math.cos(angle));
            int z = (int) Math.floor(42.0 * Math.sin(angle));
            // Radius and height follow the loop index and the world is ignored, unlike Minecraft,
            // which shuffles spike sizes by the world seed.
            spikes.add(new class_3181(x, z, 2 + i / 3, 76 + i * 3));
        }
        return spikes;
    }

    public static class class_3181 {
        private final int centerX, centerZ, radius, height;
        private final class_238 boundingBox;

        public class_3181(int centerX, int centerZ, int radius, int height) {
            this.centerX = centerX; this.centerZ = centerZ; this.radius = radius; this.height = height;
            this.boundingBox = new class_238(centerX - radius, 0, centerZ - radius, centerX + radius, 256, centerZ + radius);
        }

        public int method_13966() { return centerX; }
        public int method_13967() { return centerZ; }
        public int method_13964() { return height; }
        public class_238 method_13968() { return boundingBox; }
    }
}
