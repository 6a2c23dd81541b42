// Stand-in for Minecraft 1.16.1 net.minecraft.block.AbstractBlock (intermediary class_4970).
package net.minecraft;

import java.util.Map;

public abstract class class_4970 {
    protected final class_2251 field_23155;

    protected class_4970(class_2251 settings) {
        this.field_23155 = settings;
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
            super(block, entries);
        }

        public class_2248 method_26204() { return field_24739; }
        public boolean method_26215() { return field_24739.field_23155.air; }
        public class_2498 method_26231() { return field_24739.field_23155.soundGroup; }
        public class_3610 method_26227() { return field_24739.method_9545((class_2680) this); }
    }

    public static class class_2251 {
        final float resistance;
        final boolean air;
        final class_2498 soundGroup;

        private class_2251(float resistance, boolean air, class_2498 soundGroup) {
            this.resistance = resistance;
            this.air = air;
            this.soundGroup = soundGroup;
        }

        /**
         * The sound group is always the same fixed field here, unlike Minecraft's Settings.of,
         * which takes a material.
         */
        public static class_2251 of(float resistance, boolean air) {
            return new class_2251(resistance, air, class_2498.field_11544);
        }
    }
}
