// Stand-in for Minecraft 1.16.1 net.minecraft.block.Blocks (intermediary class_2246).
package net.minecraft;

public class class_2246 {
    /**
     * Raw state ids are handed out as each block here is built, so they follow this short list
     * rather than Minecraft's numbering.
     */
    public static final class_2248 field_10124 = register("air", new class_2248("air", class_4970.class_2251.of(0.0F, true)));
    public static final class_2248 field_10340 = register("stone", new class_2248("stone", class_4970.class_2251.of(6.0F, false)));
    public static final class_2248 field_10382 = register("water", new class_2404("water", class_3612.field_15910, class_4970.class_2251.of(100.0F, false)));
    public static final class_2248 field_10164 = register("lava", new class_2404("lava", class_3612.field_15908, class_4970.class_2251.of(100.0F, false)));
    public static final class_2248 field_10540 = register("obsidian", new class_2248("obsidian", class_4970.class_2251.of(1200.0F, false)));
    public static final class_2248 field_10316 = register("nether_portal", new class_2423("nether_portal", class_4970.class_2251.of(-1.0F, false)));
    public static final class_2248 field_10036 = register("fire", new class_4770("fire", class_4970.class_2251.of(0.0F, false)));
    public static final class_2248 field_10375 = register("tnt", new class_2530("tnt", class_4970.class_2251.of(0.0F, false)));
    public static final class_2248 field_10120 = register("white_bed", new class_2244("white_bed", class_4970.class_2251.of(0.2F, false)));
    public static final class_2248 field_10149 = register("oak_door", new class_2323("oak_door", class_4970.class_2251.of(3.0F, false)));
    public static final class_2248 field_10398 = register("end_portal_frame", new class_2333("end_portal_frame", class_4970.class_2251.of(3600000.0F, false)));
    public static final class_2248 field_10027 = register("end_portal", new class_2248("end_portal", class_4970.class_2251.of(3600000.0F, false)));
    public static final class_2248 field_23152 = register("respawn_anchor", new class_4969("respawn_anchor", class_4970.class_2251.of(1200.0F, false)));
    public static final class_2248 field_10499 = register("barrier", new class_2248("barrier", class_4970.class_2251.of(3600000.8F, false)));

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_2378.field_11146, new class_2960(id), block);
    }
}
