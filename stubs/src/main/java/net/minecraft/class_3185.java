// Stand-in for Minecraft 1.16.1 net.minecraft.world.gen.feature.SpringFeature (intermediary class_3185).
package net.minecraft;

import java.util.Random;

public class class_3185 {
    /** Places the spring's fluid when the surrounding blocks match the config's rock and hole counts. */
    public boolean method_13979(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, Random random, class_2338 pos, class_4642 config) {
        if (!config.field_21287.contains(world.method_8320(pos.method_10084()).method_26204())) return false;
        if (config.field_21284 && !config.field_21287.contains(world.method_8320(pos.method_10074()).method_26204())) return false;
        class_2680 state = world.method_8320(pos);
        if (!state.method_26215() && !config.field_21287.contains(state.method_26204())) return false;
        int rock = 0;
        int hole = 0;
        for (class_2350 direction : class_2350.values()) {
            if (direction == class_2350.field_11036) continue;
            class_2680 side = world.method_8320(pos.method_10093(direction));
            // Each side counts once here; the game counts rock and hole apart, so a valid-set air
            // block adds to both there.
            if (config.field_21287.contains(side.method_26204())) rock++;
            else if (side.method_26215()) hole++;
        }
        if (rock == config.field_21285 && hole == config.field_21286) {
            world.method_8652(pos, config.field_21283.method_15759(), 2);
            world.method_8405().method_8676(pos, config.field_21283.method_15772(), 0);
            return true;
        }
        return false;
    }
}
