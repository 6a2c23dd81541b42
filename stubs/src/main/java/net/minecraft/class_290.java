// Stand-in for Minecraft 1.16.1 net.minecraft.client.render.VertexFormats (intermediary class_290).
package net.minecraft;

import java.util.List;

public class class_290 {
    /** POSITION_COLOR_TEXTURE_OVERLAY_LIGHT_NORMAL, the entity vertex format. */
    public static final class_293 field_20888 = new class_293(List.of("Position", "Color", "UV0", "UV1", "UV2", "Normal", "Padding"));
}
