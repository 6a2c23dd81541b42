// Stand-in for Minecraft 1.16.1 net.minecraft.client.toast.SystemToast (intermediary class_370).
package net.minecraft;

public class class_370 implements class_368 {
    private final class_371 type;
    private final class_2561 title;
    private final class_2561 description;

    public class_370(class_371 type, class_2561 title, class_2561 description) {
        this.type = type;
        this.title = title;
        this.description = description;
    }

    /** create(client, type, title, description) */
    public static class_370 method_29047(class_310 client, class_371 type, class_2561 title, class_2561 description) {
        return new class_370(type, title, description);
    }

    /** Shown for 5 seconds. */
    @Override
    public class_369 method_1986(class_4587 matrices, class_374 manager, long startTime) {
        // Only text is drawn; Minecraft also draws the toast background from the toasts texture.
        class_327 textRenderer = manager.method_1995().field_1772;
        textRenderer.method_27528(matrices, title, 18.0F, 7.0F, 0xFFFF00);
        if (description != null) textRenderer.method_27528(matrices, description, 18.0F, 18.0F, 0xFFFFFF);
        return startTime < 5000L ? class_369.field_2210 : class_369.field_2209;
    }

    /** SystemToast.Type */
    public enum class_371 {
        field_23774, field_25039
    }
}
