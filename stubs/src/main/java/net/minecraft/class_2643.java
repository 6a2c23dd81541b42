// Stand-in for Minecraft 1.16.1 net.minecraft.block.entity.EndGatewayBlockEntity (intermediary class_2643).
package net.minecraft;

public class class_2643 {
    /** The highest non-air block near pos (within searchRadius), or pos when there is none. */
    private static class_2338 method_11410(class_1922 world, class_2338 pos, int searchRadius, boolean exact) {
        class_2338 best = null;
        for (int dx = -searchRadius; dx <= searchRadius; dx++) {
            for (int dz = -searchRadius; dz <= searchRadius; dz++) {
                if (exact && (dx != 0 || dz != 0)) continue;
                for (int y = 255; y > (best == null ? 0 : best.method_10264()); y--) {
                    class_2338 candidate = new class_2338(pos.method_10263() + dx, y, pos.method_10260() + dz);
                    if (!world.method_8320(candidate).method_26215()) {
                        best = candidate;
                        break;
                    }
                }
            }
        }
        return best == null ? pos : best;
    }
}
