// Stand-in for Minecraft 1.16.1 net.minecraft.item.Items (intermediary class_1802).
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792());
    public static final class_1792 field_8705 = register("water_bucket", new class_1755(class_3612.field_15910));
    public static final class_1792 field_8187 = register("lava_bucket", new class_1755(class_3612.field_15908));
    public static final class_1792 field_8550 = register("bucket", new class_1755(class_3612.field_15906));
    /**
     * The wools are plain items with no block here, unlike Minecraft, where they are block items,
     * so block lookups never return them.
     */
    public static final class_1792 field_19044 = register("white_wool", new class_1792());
    public static final class_1792 field_19045 = register("orange_wool", new class_1792());
    public static final class_1792 field_19046 = register("magenta_wool", new class_1792());
    public static final class_1792 field_19047 = register("light_blue_wool", new class_1792());
    public static final class_1792 field_19048 = register("yellow_wool", new class_1792());
    public static final class_1792 field_19049 = register("lime_wool", new class_1792());
    public static final class_1792 field_19050 = register("pink_wool", new class_1792());
    public static final class_1792 field_19051 = register("gray_wool", new class_1792());
    public static final class_1792 field_19052 = register("light_gray_wool", new class_1792());
    public static final class_1792 field_19053 = register("cyan_wool", new class_1792());
    public static final class_1792 field_19054 = register("purple_wool", new class_1792());
    public static final class_1792 field_19055 = register("blue_wool", new class_1792());
    public static final class_1792 field_19056 = register("brown_wool", new class_1792());
    public static final class_1792 field_19057 = register("green_wool", new class_1792());
    public static final class_1792 field_19058 = register("red_wool", new class_1792());
    public static final class_1792 field_19059 = register("black_wool", new class_1792());
    /**
     * Crying obsidian, soul sand, gravel, glowstone, gold block and crafting table are also plain
     * items here, while in Minecraft they are block items.
     */
    public static final class_1792 field_22421 = register("crying_obsidian", new class_1792());
    public static final class_1792 field_8067 = register("soul_sand", new class_1792());
    public static final class_1792 field_8110 = register("gravel", new class_1792());
    public static final class_1792 field_8135 = register("magma_cream", new class_1792());
    public static final class_1792 field_8143 = register("item_8143", new class_1792());
    public static final class_1792 field_8155 = register("quartz", new class_1792());
    public static final class_1792 field_8183 = register("blaze_powder", new class_1792());
    public static final class_1792 field_8204 = register("item_8204", new class_1792());
    public static final class_1792 field_8220 = register("item_8220", new class_1792());
    public static final class_1792 field_8251 = register("item_8251", new class_1792());
    public static final class_1792 field_8258 = register("white_bed", new class_1748(class_2246.field_10120));
    public static final class_1792 field_8276 = register("string", new class_1792());
    public static final class_1792 field_8281 = register("obsidian", new class_1792(class_2246.field_10540));
    /**
     * End crystal, ender eye, ender pearl, crossbow, potions, fire charge, firework rocket and
     * elytra keep the default use here, which passes, unlike their own item classes in Minecraft.
     */
    public static final class_1792 field_8301 = register("end_crystal", new class_1792());
    public static final class_1792 field_8367 = register("item_8367", new class_1792());
    public static final class_1792 field_8377 = register("item_8377", new class_1792());
    public static final class_1792 field_8387 = register("item_8387", new class_1792());
    public static final class_1792 field_8399 = register("crossbow", new class_1792());
    public static final class_1792 field_8403 = register("item_8403", new class_1792());
    public static final class_1792 field_8436 = register("splash_potion", new class_1792());
    public static final class_1792 field_8449 = register("ender_eye", new class_1792());
    public static final class_1792 field_8465 = register("crafting_table", new class_1792());
    public static final class_1792 field_8477 = register("diamond", new class_1792());
    public static final class_1792 field_8494 = register("gold_block", new class_1792());
    public static final class_1792 field_8529 = register("enchanted_book", new class_1792());
    public static final class_1792 field_8557 = register("item_8557", new class_1792());
    public static final class_1792 field_8574 = register("potion", new class_1792());
    public static final class_1792 field_8575 = register("player_head", new class_1792());
    public static final class_1792 field_8601 = register("glowstone_dust", new class_1792());
    public static final class_1792 field_8620 = register("iron_ingot", new class_1792());
    public static final class_1792 field_8634 = register("ender_pearl", new class_1792());
    public static final class_1792 field_8639 = register("firework_rocket", new class_1792());
    public static final class_1792 field_8660 = register("iron_boots", new class_1792());
    public static final class_1792 field_8674 = register("item_8674", new class_1792());
    public static final class_1792 field_8675 = register("iron_nugget", new class_1792());
    public static final class_1792 field_8695 = register("gold_ingot", new class_1792());
    public static final class_1792 field_8729 = register("nether_brick", new class_1792());
    public static final class_1792 field_8745 = register("leather", new class_1792());
    public static final class_1792 field_8801 = register("glowstone", new class_1792());
    public static final class_1792 field_8814 = register("fire_charge", new class_1792());
    public static final class_1792 field_8833 = register("elytra", new class_1792());
    public static final class_1792 field_8894 = register("blaze_rod", new class_1792());

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_2378.field_11142, new class_2960(id), item);
    }
}
