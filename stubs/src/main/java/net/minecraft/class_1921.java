// Stand-in for Minecraft 1.16.1 net.minecraft.client.render.RenderLayer (intermediary class_1921),
// with its MultiPhaseParameters (class_4688) and their Builder (class_4689).
// A layer is a named set of phases with a vertex format; startDrawing/endDrawing run the phases' actions.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1921 extends class_4668 {
    private final class_293 vertexFormat;
    private final int drawMode, expectedBufferSize;
    private final boolean hasCrumbling, translucent;
    private final class_4688 phases;

    protected class_1921(String name, class_293 vertexFormat, int drawMode, int expectedBufferSize, boolean hasCrumbling,
                         boolean translucent, class_4688 phases) {
        super(name, () -> phases.phases.forEach(class_4668::method_23516), () -> phases.phases.forEach(class_4668::method_23518));
        this.vertexFormat = vertexFormat;
        this.drawMode = drawMode;
        this.expectedBufferSize = expectedBufferSize;
        this.hasCrumbling = hasCrumbling;
        this.translucent = translucent;
        this.phases = phases;
    }

    /** of(name, vertexFormat, drawMode, expectedBufferSize, hasCrumbling, translucent, phases) */
    public static class_1921 method_24049(String name, class_293 vertexFormat, int drawMode, int expectedBufferSize,
                                          boolean hasCrumbling, boolean translucent, class_4688 phases) {
        return new class_1921(name, vertexFormat, drawMode, expectedBufferSize, hasCrumbling, translucent, phases);
    }

    @Override public String toString() { return "RenderLayer[" + field_21363 + ":" + vertexFormat + ":" + phases.phases + "]"; }

    /** MultiPhaseParameters */
    public static final class class_4688 {
        final List<class_4668> phases;
        final boolean affectsOutline;

        private class_4688(List<class_4668> phases, boolean affectsOutline) {
            this.phases = phases;
            this.affectsOutline = affectsOutline;
        }

        /** builder() */
        public static class_4689 method_23598() { return new class_4689(); }

        /** MultiPhaseParameters.Builder */
        public static class class_4689 {
            private class_4668.class_4683 texture;
            private class_4668.class_4685 transparency;
            private class_4668.class_4671 alpha;
            private class_4668.class_4672 depthTest;
            private class_4668.class_4676 lightmap;
            private class_4668.class_4686 writeMaskState;

            public class_4689 method_23613(class_4668.class_4683 texture) { this.texture = texture; return this; }
            public class_4689 method_23615(class_4668.class_4685 transparency) { this.transparency = transparency; return this; }
            public class_4689 method_23602(class_4668.class_4671 alpha) { this.alpha = alpha; return this; }
            public class_4689 method_23604(class_4668.class_4672 depthTest) { this.depthTest = depthTest; return this; }
            public class_4689 method_23608(class_4668.class_4676 lightmap) { this.lightmap = lightmap; return this; }
            public class_4689 method_23616(class_4668.class_4686 writeMaskState) { this.writeMaskState = writeMaskState; return this; }

            /** build(affectsOutline): the phases that were set, in a fixed order. */
            public class_4688 method_23617(boolean affectsOutline) {
                List<class_4668> list = new ArrayList<>();
                // An unset phase is left out of the list here, while in Minecraft the builder has
                // more slots than these six and keeps a default phase in each slot that is not
                // set.
                for (class_4668 phase : new class_4668[] {texture, transparency, alpha, depthTest, lightmap, writeMaskState}) {
                    if (phase != null) list.add(phase);
                }
                return new class_4688(List.copyOf(list), affectsOutline);
            }
        }
    }
}
