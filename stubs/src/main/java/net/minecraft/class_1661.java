// Stand-in for Minecraft 1.16.1 net.minecraft.entity.player.PlayerInventory (intermediary class_1661).
package net.minecraft;

public class class_1661 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) { this.field_7546 = player; }

    public class_1799 method_7391() { return field_7547.get(field_7545); }

    public int method_5439() { return field_7547.size() + field_7548.size() + field_7544.size(); }

    public class_1799 method_5438(int slot) {
        if (slot < field_7547.size()) return field_7547.get(slot);
        slot -= field_7547.size();
        if (slot < field_7548.size()) return field_7548.get(slot);
        return field_7544.get(slot - field_7548.size());
    }

    public void method_5447(int slot, class_1799 stack) {
        if (slot < field_7547.size()) { field_7547.set(slot, stack); return; }
        slot -= field_7547.size();
        if (slot < field_7548.size()) { field_7548.set(slot, stack); return; }
        field_7544.set(slot - field_7548.size(), stack);
    }

    /** insertStack: into the first empty slot of the main inventory; false when there is none */
    public boolean method_7394(class_1799 stack) {
        // Unlike Minecraft, nothing merges into matching stacks: the whole stack object goes into
        // the first empty main slot, and its count is not reduced.
        for (int slot = 0; slot < field_7547.size(); slot++) {
            if (field_7547.get(slot).method_7960()) {
                field_7547.set(slot, stack);
                return true;
            }
        }
        return false;
    }

    public class_1799 method_5441(int slot) {
        class_1799 old = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return old;
    }

}
