// Stand-in for Minecraft 1.16.1 net.minecraft.client.render.RenderPhase (intermediary class_4668).
// A named phase with a begin and an end action; RenderLayer runs them around a (here empty) draw.
package net.minecraft;

public abstract class class_4668 {
    protected final String field_21363;
    private final Runnable beginAction;
    private final Runnable endAction;

    /**
     * The phases built in this file all get empty begin and end actions, unlike Minecraft, where
     * these set OpenGL state such as blending, alpha test, lightmap and write masks.
     */
    protected static final class_4685 field_21370 = new class_4685("translucent_transparency", () -> {}, () -> {});
    protected static final class_4671 field_21372 = new class_4671(0.003921569F);
    protected static final class_4672 field_21346 = new class_4672("always", 519);
    protected static final class_4676 field_21383 = new class_4676(true);
    protected static final class_4686 field_21349 = new class_4686(true, true);

    public class_4668(String name, Runnable beginAction, Runnable endAction) {
        this.field_21363 = name;
        this.beginAction = beginAction;
        this.endAction = endAction;
    }

    public void method_23516() { beginAction.run(); }
    public void method_23518() { endAction.run(); }

    @Override public String toString() { return field_21363; }

    /** Transparency */
    public static class class_4685 extends class_4668 {
        public class_4685(String name, Runnable beginAction, Runnable endAction) { super(name, beginAction, endAction); }
    }

    /** Alpha: the alpha test threshold. */
    public static class class_4671 extends class_4668 {
        private final float alpha;
        public class_4671(float alpha) {
            super("alpha", () -> {}, () -> {});
            this.alpha = alpha;
        }
        @Override public String toString() { return field_21363 + "[" + alpha + "]"; }
    }

    /** DepthTest: the depth comparison function. */
    public static class class_4672 extends class_4668 {
        private final String depthFunction;
        /**
         * The numeric function is dropped here; Minecraft's phase passes it to the depth function
         * call.
         */
        public class_4672(String depthFunction, int func) {
            super("depth_test", () -> {}, () -> {});
            this.depthFunction = depthFunction;
        }
        @Override public String toString() { return field_21363 + "[" + depthFunction + "]"; }
    }

    /** Lightmap on or off. */
    public static class class_4676 extends class_4668 {
        private final boolean lightmap;
        public class_4676(boolean lightmap) {
            super("lightmap", () -> {}, () -> {});
            this.lightmap = lightmap;
        }
        @Override public String toString() { return field_21363 + "[" + lightmap + "]"; }
    }

    /** Texture: the bound texture id, blur and mipmap flags. */
    public static class class_4683 extends class_4668 {
        private final class_2960 id;
        /**
         * Blur and mipmap are ignored here; Minecraft applies them as the texture's filter when
         * binding it.
         */
        public class_4683(class_2960 id, boolean blur, boolean mipmap) {
            super("texture", () -> {}, () -> {});
            this.id = id;
        }
        @Override public String toString() { return field_21363 + "[" + id + "]"; }
    }

    /** WriteMaskState: colour and depth writes. */
    public static class class_4686 extends class_4668 {
        private final boolean color, depth;
        public class_4686(boolean color, boolean depth) {
            super("write_mask_state", () -> {}, () -> {});
            this.color = color;
            this.depth = depth;
        }
        @Override public String toString() { return field_21363 + "[writeColor=" + color + ", writeDepth=" + depth + "]"; }
    }
}
