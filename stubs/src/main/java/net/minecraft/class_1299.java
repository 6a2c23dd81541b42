// Stand-in for Minecraft 1.16.1 net.minecraft.entity.EntityType (intermediary class_1299).
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1676> field_6045 = register("potion", class_1676::new, class_1311.field_17715);
    public static final class_1299<class_1668> field_6049 = register("small_fireball", class_1668::new, class_1311.field_17715);
    public static final class_1299<class_1668> field_6066 = register("fireball", class_1668::new, class_1311.field_17715);
    public static final class_1299<class_1676> field_6068 = register("snowball", class_1676::new, class_1311.field_17715);
    public static final class_1299<class_1676> field_6082 = register("ender_pearl", class_1676::new, class_1311.field_17715);
    public static final class_1299<class_1308> field_6099 = register("blaze", class_1308::new, class_1311.field_6302);
    public static final class_1299<class_1676> field_6100 = register("shulker_bullet", class_1676::new, class_1311.field_17715);
    public static final class_1299<class_1510> field_6116 = register("ender_dragon", class_1510::new, class_1311.field_6302);
    public static final class_1299<class_1676> field_6122 = register("arrow", class_1676::new, class_1311.field_17715);
    public static final class_1299<class_1676> field_6127 = register("trident", class_1676::new, class_1311.field_17715);
    public static final class_1299<class_1668> field_6129 = register("dragon_fireball", class_1668::new, class_1311.field_17715);
    public static final class_1299<class_1668> field_6130 = register("wither_skull", class_1668::new, class_1311.field_17715);
    public static final class_1299<class_1676> field_6133 = register("firework_rocket", class_1676::new, class_1311.field_17715);
    public static final class_1299<class_1511> field_6110 = register("end_crystal", class_1511::new, class_1311.field_17715);
    public static final class_1299<class_1542> field_6052 = register("item", class_1542::new, class_1311.field_17715);
    public static final class_1299<class_3222> field_6097 = class_2378.method_10230(class_2378.field_11145, new class_2960("player"), new class_1299<>((t, w) -> null, class_1311.field_17715, 0.6F, 1.8F));

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final float width, height;

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, float width, float height) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.width = width;
        this.height = height;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_4049<T> factory, class_1311 group) {
        // Every type registered here gets a 0.5 by 0.5 size, unlike Minecraft, where each type has
        // its own size (a blaze, for example, is 0.6 by 1.8).
        return class_2378.method_10230(class_2378.field_11145, new class_2960(id), new class_1299<>(factory, group, 0.5F, 0.5F));
    }

    public static class_2960 method_5890(class_1299<?> type) { return class_2378.field_11145.method_10221(type); }

    public T method_5883(class_1937 world) { return factory.create(this, world); }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private float width = 0.6F, height = 1.8F;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) { this.factory = factory; this.spawnGroup = spawnGroup; }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) { return new class_1300<>(factory, spawnGroup); }
        public class_1300<T> method_17687(float width, float height) { this.width = width; this.height = height; return this; }
        public class_1299<T> method_5905(String id) { return new class_1299<>(factory, spawnGroup, width, height); }
    }
}
