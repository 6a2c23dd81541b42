// Stand-in for Minecraft 1.16.1 net.minecraft.sound.SoundEvents (intermediary class_3417): the events the code plays, each
// registered in the sound event registry under an id named after its field.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14622 = of("field_14622");
    public static final class_3414 field_14665 = of("field_14665");
    public static final class_3414 field_14785 = of("field_14785");
    public static final class_3414 field_14803 = of("field_14803");
    public static final class_3414 field_14839 = of("field_14839");
    public static final class_3414 field_14879 = of("field_14879");
    public static final class_3414 field_14895 = of("field_14895");
    public static final class_3414 field_14920 = of("field_14920");
    public static final class_3414 field_14977 = of("field_14977");
    public static final class_3414 field_14981 = of("field_14981");
    public static final class_3414 field_15008 = of("field_15008");
    public static final class_3414 field_15015 = of("field_15015");
    public static final class_3414 field_15104 = of("field_15104");
    public static final class_3414 field_15115 = of("field_15115");
    public static final class_3414 field_15151 = of("field_15151");
    public static final class_3414 field_15152 = of("field_15152");
    public static final class_3414 field_15195 = of("field_15195");
    public static final class_3414 field_15213 = of("field_15213");
    public static final class_3414 field_20610 = of("field_20610");

    /**
     * Unlike Minecraft, where each id is the sound's own name, the id path here is the field name.
     */
    private static class_3414 of(String name) {
        class_2960 id = new class_2960("minecraft", name);
        return class_2378.method_10230(class_2378.field_11156, id, new class_3414(id));
    }
}
