/*
 * Replaces method_13979 of class_3185 with a version that places the configured block only when
 * the position and its neighbours match the config, reading side neighbours only inside the
 * position's own chunk. The block above must be in field_21287, the block below too when
 * field_21284 is set, and the position itself must be air or in that set. Neighbours in every
 * direction but field_11036 are then counted as rock (in the set) or hole (air), and both counts
 * must equal field_21285 and field_21286 exactly.
 */
package com.lanranix.projectelo.standardrng.mixin.world.gen;

import java.util.Random;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_3185;
import net.minecraft.class_4642;
import net.minecraft.class_5138;
import net.minecraft.class_5281;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(class_3185.class)
public class MixinSpringFeature {
    @Overwrite
    public boolean method_13979(class_5281 serverWorldAccess, class_5138 structureAccessor, class_2794 chunkGenerator, Random random, class_2338 blockPos, class_4642 springFeatureConfig) {
        if (!springFeatureConfig.field_21287.contains(serverWorldAccess.method_8320(blockPos.method_10084()).method_26204())) {
            return false;
        } else if (springFeatureConfig.field_21284 && !springFeatureConfig.field_21287.contains(serverWorldAccess.method_8320(blockPos.method_10074()).method_26204())) {
            return false;
        } else {
            class_2680 blockState = serverWorldAccess.method_8320(blockPos);
            if (!blockState.method_26215() && !springFeatureConfig.field_21287.contains(blockState.method_26204())) {
                return false;
            } else {
                int rock = 0;
                int hole = 0;
                // A neighbour whose chunk differs from this one is skipped, so the side counts
                // depend only on blocks in this chunk.
                class_1923 mainChunk = new class_1923(blockPos);

                for (class_2350 direction : class_2350.values()) {
                    if (direction != class_2350.field_11036) {
                        class_2338 sidePos = blockPos.method_10093(direction);
                        if (mainChunk.equals(new class_1923(sidePos))) {
                            class_2680 sideBlockState = serverWorldAccess.method_8320(sidePos);
                            // A neighbour that is neither in the set nor air adds to neither
                            // count.
                            if (springFeatureConfig.field_21287.contains(sideBlockState.method_26204())) {
                                rock++;
                            } else if (sideBlockState.method_26215()) {
                                hole++;
                            }
                        }
                    }
                }

                // Counts must match exactly: with field_21285 of 4 and field_21286 of 1, four rock
                // and one hole pass, but if one rock neighbour lies in the next chunk rock drops
                // to 3 and nothing is placed.
                if (rock == springFeatureConfig.field_21285 && hole == springFeatureConfig.field_21286) {
                    // Writes field_21283's method_15759 state with flag 2, then schedules a tick
                    // for it at the position with delay 0.
                    serverWorldAccess.method_8652(blockPos, springFeatureConfig.field_21283.method_15759(), 2);
                    serverWorldAccess.method_8405().method_8676(blockPos, springFeatureConfig.field_21283.method_15772(), 0);
                    return true;
                } else {
                    return false;
                }
            }
        }
    }
}
