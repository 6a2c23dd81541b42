/*
 * Defines a fixed barter loot table, built once when the class loads, with one pool holding
 * fifteen weighted item entries. Two entries also get an enchantment function and two get a
 * fire-resistance Potion tag. Each of the other eleven gets a count range.
 */
package com.lanranix.projectelo.standardrng;

import net.minecraft.class_109;
import net.minecraft.class_141;
import net.minecraft.class_156;
import net.minecraft.class_159;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2487;
import net.minecraft.class_44;
import net.minecraft.class_52;
import net.minecraft.class_55;
import net.minecraft.class_61;
import net.minecraft.class_77;

/**
 * Each potion entry builds its own new compound, and its lambda fills it with Potion set to
 * minecraft:fire_resistance. The table is a single shared static instance produced by method_338
 * at class initialization, so edits to entries only ever happen in this builder chain.
 */
public class NewPiglinBarterLootTable {
    /**
     * Weights total 363. They are 5 and 8 for the two enchanted entries, 10 each for the two
     * potions and field_8675, 20 for four entries and 40 for six. So the weight-5 entry comes up
     * about 5/363, roughly 1.4% of rolls, and each weight-40 entry about 40/363, roughly 11%.
     * Changing any weight shifts the odds of every other entry. The float pairs set count ranges,
     * e.g. 9.0F to 36.0F for field_8675 and 1.0F to 3.0F for field_22421.
     */
    public static final class_52 LOOT_TABLE = class_52.method_324()
            .method_336(class_55.method_347()
                    .method_352(class_44.method_289(1))
                    .method_351(
                            class_77.method_411(class_1802.field_8529)
                                    .method_437(5)
                                    .method_438(new class_109.class_4954().method_25992(class_1893.field_23071))
                    )
                    .method_351(
                            class_77.method_411(class_1802.field_8660)
                                    .method_437(8)
                                    .method_438(new class_109.class_4954().method_25992(class_1893.field_23071))
                    )
                    .method_351(
                            class_77.method_411(class_1802.field_8574)
                                    .method_437(10)
                                    .method_438(class_159.method_677(class_156.method_654(new class_2487(),
                                            compoundTag -> compoundTag.method_10582("Potion", "minecraft:fire_resistance"))))
                    )
                    .method_351(
                            class_77.method_411(class_1802.field_8436)
                                    .method_437(10)
                                    .method_438(class_159.method_677(class_156.method_654(new class_2487(),
                                            compoundTag -> compoundTag.method_10582("Potion", "minecraft:fire_resistance"))))
                    )
                    .method_351(
                            class_77.method_411(class_1802.field_8675)
                                    .method_437(10)
                                    .method_438(class_141.method_621(class_61.method_377(9.0F, 36.0F)))
                    )
                    .method_351(
                            class_77.method_411(class_1802.field_8155)
                                    .method_437(20)
                                    .method_438(class_141.method_621(class_61.method_377(8.0F, 16.0F)))
                    )
                    .method_351(
                            class_77.method_411(class_1802.field_8601)
                                    .method_437(20)
                                    .method_438(class_141.method_621(class_61.method_377(5.0F, 12.0F)))
                    )
                    .method_351(
                            class_77.method_411(class_1802.field_8135)
                                    .method_437(20)
                                    .method_438(class_141.method_621(class_61.method_377(2.0F, 6.0F)))
                    )
                    .method_351(
                            class_77.method_411(class_1802.field_8276)
                                    .method_437(20)
                                    .method_438(class_141.method_621(class_61.method_377(8.0F, 24.0F)))
                    )
                    .method_351(
                            class_77.method_411(class_1802.field_8814)
                                    .method_437(40)
                                    .method_438(class_141.method_621(class_61.method_377(1.0F, 5.0F)))
                    )
                    .method_351(
                            class_77.method_411(class_1802.field_8110)
                                    .method_437(40)
                                    .method_438(class_141.method_621(class_61.method_377(8.0F, 16.0F)))
                    )
                    .method_351(
                            class_77.method_411(class_1802.field_8745)
                                    .method_437(40)
                                    .method_438(class_141.method_621(class_61.method_377(4.0F, 10.0F)))
                    )
                    .method_351(
                            class_77.method_411(class_1802.field_8729)
                                    .method_437(40)
                                    .method_438(class_141.method_621(class_61.method_377(4.0F, 16.0F)))
                    )
                    .method_351(
                            class_77.method_411(class_1802.field_22421)
                                    .method_437(40)
                                    .method_438(class_141.method_621(class_61.method_377(1.0F, 3.0F)))
                    )
                    .method_351(
                            class_77.method_411(class_1802.field_8067)
                                    .method_437(40)
                                    .method_438(class_141.method_621(class_61.method_377(4.0F, 16.0F)))
                    )
            ).method_338();
}
