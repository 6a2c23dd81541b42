// Stand-in for Minecraft 1.16.1 net.minecraft.item.ItemStack (intermediary class_1799).
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null);

    private final class_1792 item;
    private int count;
    private class_2487 tag;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0; }
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { this.count = count; }
    public void method_7980(class_2487 tag) { this.tag = tag; }

    public class_2487 method_7948() {
        if (tag == null) tag = new class_2487();
        return tag;
    }

    public class_2487 method_7911(String key) {
        class_2487 root = method_7948();
        if (!root.method_10545(key)) root.method_10566(key, new class_2487());
        return root.method_10562(key);
    }

    public boolean method_7942() {
        return tag != null && tag.method_10554("Enchantments").size() > 0;
    }

    public void method_7978(class_1887 enchantment, int level) {
        class_2499 list = method_7948().method_10554("Enchantments");
        class_2487 entry = new class_2487();
        entry.method_10582("id", String.valueOf(class_2378.field_11160.method_10221(enchantment)));
        // The level is stored as an int tag here, where Minecraft stores it as a short.
        entry.method_10569("lvl", level);
        list.add(entry);
        tag.method_10566("Enchantments", list);
    }

    @Override public String toString() { return method_7947() + " " + method_7909(); }
}
